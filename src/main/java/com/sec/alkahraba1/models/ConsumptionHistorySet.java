/*
 * Holds the "results" array of ConsumptionHistory rows in JSON order; getResults returns null when
 * the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsumptionHistorySet {
    @SerializedName("results")
    @Expose
    private List<ConsumptionHistory> results = null;

    public List<ConsumptionHistory> getResults() {
        return results;
    }

}
