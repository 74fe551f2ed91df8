/*
 * Holds the "results" array of payment rows; the list is null when the key is absent and empty
 * when the array is.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillHistoryPaymentSetResp {
    @SerializedName("results")
    @Expose
    private List<BillHistoryPaymentSet> results = null;

    public List<BillHistoryPaymentSet> getResults() {
        return results;
    }

}
