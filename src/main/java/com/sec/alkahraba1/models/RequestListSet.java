/*
 * Wraps the JSON "results" array of request rows, and the list stays null when that key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestListSet {
    @SerializedName("results")
    @Expose
    private List<RequestListResults> results = null;

    public List<RequestListResults> getResults() {
        return results;
    }

}
