/*
 * Wraps the "results" array of timeline steps into a list that is null when the array is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UDSTimelineSteps {
    @SerializedName("results")
    @Expose
    private List<UDSTimelineStep> results = null;

    public List<UDSTimelineStep> getResults() {
        return results;
    }

}
