/*
 * Binds the "results" array into UDSRequestAccountsResult entries; the list stays null, not empty,
 * when the key is absent, so iterate only after a null check.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UDSRequestAccounts {
    @SerializedName("results")
    @Expose
    private List<UDSRequestAccountsResult> results = null;

    public List<UDSRequestAccountsResult> getResults() {
        return results;
    }

    public void setResults(List<UDSRequestAccountsResult> results) {
        this.results = results;
    }
}
