/*
 * Gson model of the "d" object's "results" array, mapped to AccountOverviewResult entries; the
 * list stays null when the key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountOverviewAdapter {

    @SerializedName("results")
    @Expose
    private List<AccountOverviewResult> results = null;

    public List<AccountOverviewResult> getResults() {
        return results;
    }

    public void setResults(List<AccountOverviewResult> results) {
        this.results = results;
    }

}
