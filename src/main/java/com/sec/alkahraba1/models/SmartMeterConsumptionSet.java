/*
 * Wraps the "results" array of consumption readings, and the list is null when the array is
 * absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmartMeterConsumptionSet {
    @SerializedName("results")
    @Expose
    private List<SmartMeterConsumption> results = null;

    public List<SmartMeterConsumption> getResults() {
        return results;
    }

}
