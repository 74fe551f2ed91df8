/*
 * Binds the JSON "results" array to a list of ContractAccount for Gson. A response without that
 * key leaves the list null, as initialized.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractAccounts {

    @SerializedName("results")
    @Expose
    private List<ContractAccount> results = null;

    public List<ContractAccount> getResults() {
        return results;
    }

    public void setResults(List<ContractAccount> results) {
        this.results = results;
    }

}
