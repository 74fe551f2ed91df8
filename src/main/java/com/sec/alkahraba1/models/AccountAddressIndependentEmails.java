/*
 * Gson wrapper that maps a JSON object's "results" array to AcctAddrIndEmailsResult entries; the
 * list stays null when the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountAddressIndependentEmails {


    @SerializedName("results")
    @Expose
    private List<AcctAddrIndEmailsResult> results = null;

    public List<AcctAddrIndEmailsResult> getResults() {
        return results;
    }

    public void setResults(List<AcctAddrIndEmailsResult> results) {
        this.results = results;
    }
}
