/*
 * Wraps the "results" array as AcctAddrIndMobPhonesResult objects; when the key is absent,
 * getResults returns null, not an empty list.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountAddressIndependentMobilePhones {


    @SerializedName("results")
    @Expose
    private List<AcctAddrIndMobPhonesResult> results = null;

    public List<AcctAddrIndMobPhonesResult> getResults() {
        return results;
    }

    public void setResults(List<AcctAddrIndMobPhonesResult> results) {
        this.results = results;
    }
}
