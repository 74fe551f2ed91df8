/*
 * Holds the "results" list of COOSet rows; getResults returns null when that key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class COOSetResp {
    @SerializedName("results")
    @Expose
    private List<COOSet> results = null;

    public List<COOSet> getResults() {
        return results;
    }

}
