/*
 * Holds the "results" list of PropertyDisownResult rows; null, not empty, when the key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropertyDisownResp {
    @SerializedName("results")
    @Expose
    private List<PropertyDisownResult> results = null;

    public List<PropertyDisownResult> getResults() {
        return results;
    }

}
