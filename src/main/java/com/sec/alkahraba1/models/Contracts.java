/*
 * Binds the JSON "results" array to a list of Contract objects for Gson. Without that key the list
 * remains null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contracts {

    @SerializedName("results")
    @Expose
    private List<Contract> results = null;

    public List<Contract> getResults() {
        return results;
    }

    public void setResults(List<Contract> results) {
        this.results = results;
    }

}
