/*
 * Holds the "results" array of FixedVsActual rows.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FixedVsActualSet {
    /**
     * Null unless the JSON carries "results"; check before iterating.
     */
    @SerializedName("results")
    @Expose
    private List<FixedVsActual> results = null;

    public List<FixedVsActual> getResults() {
        return results;
    }

}
