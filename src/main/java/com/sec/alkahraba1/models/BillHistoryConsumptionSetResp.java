/*
 * Holds the "results" array of consumption rows; the list is null when the key is absent and empty
 * when the array is.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillHistoryConsumptionSetResp {
    @SerializedName("results")
    @Expose
    private List<BillHistoryConsumptionSet> results = null;

    public List<BillHistoryConsumptionSet> getResults() {
        return results;
    }

}
