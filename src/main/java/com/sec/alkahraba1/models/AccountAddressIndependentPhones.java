/*
 * Same "results" wrapper shape, typed to AcctAddrIndPhonesResult; @Expose only matters when Gson
 * is built to require it.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountAddressIndependentPhones {
    @SerializedName("results")
    @Expose
    private List<AcctAddrIndPhonesResult> results = null;

    public List<AcctAddrIndPhonesResult> getResults() {
        return results;
    }

    public void setResults(List<AcctAddrIndPhonesResult> results) {
        this.results = results;
    }
}
