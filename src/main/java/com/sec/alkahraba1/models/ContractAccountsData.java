/*
 * Binds a JSON "results" array to a list of GetContractAccountsResult through Gson. getResults
 * returns the stored list reference, which is null until something fills it.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractAccountsData {

    @SerializedName("results")
    @Expose
    private List<GetContractAccountsResult> results = null;

    public List<GetContractAccountsResult> getResults() {
        return results;
    }

    public void setResults(List<GetContractAccountsResult> results) {
        this.results = results;
    }

}
