/*
 * Holds the "results" list of PremiseSearchSet rows; getResults is null rather than empty when the
 * key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PremiseSearchSetResponse {
    @SerializedName("results")
    @Expose
    private List<PremiseSearchSet> results = null;

    public List<PremiseSearchSet> getResults() {
        return results;
    }

}
