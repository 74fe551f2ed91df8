/*
 * Wraps the slab array under "results"; the list stays null, not empty, when the reply carries no
 * "results" key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillEstimateSlabSet {
    @SerializedName("results")
    @Expose
    private List<BillEstimateSlab> results = null;

    public List<BillEstimateSlab> getResults() {
        return results;
    }

}
