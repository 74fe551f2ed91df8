/*
 * Gson wrapper that binds the JSON "results" array to a list of ContractAccountSet. The list stays
 * null until a response or setResults fills it.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractAccountSets {

    @SerializedName("results")
    @Expose
    private List<ContractAccountSet> results = null;

    public List<ContractAccountSet> getResults() {
        return results;
    }

    public void setResults(List<ContractAccountSet> results) {
        this.results = results;
    }

}
