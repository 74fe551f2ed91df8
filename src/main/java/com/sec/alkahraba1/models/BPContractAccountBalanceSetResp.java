/*
 * Gson wrapper turning the "results" array into a list of BPContractAccountBalanceSet rows, null
 * if absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BPContractAccountBalanceSetResp {
    @SerializedName("results")
    @Expose
    private List<BPContractAccountBalanceSet> results = null;

    public List<BPContractAccountBalanceSet> getResults() {
        return results;
    }

}
