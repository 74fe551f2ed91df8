/*
 * Holds the "results" array of COPremiseSearchSet rows; an empty JSON array gives an empty list,
 * and a missing key gives null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class COPremiseSearchSetResp {
    @SerializedName("results")
    @Expose
    private List<COPremiseSearchSet> results = null;

    public List<COPremiseSearchSet> getResults() {
        return results;
    }

}
