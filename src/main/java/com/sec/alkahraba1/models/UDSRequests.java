/*
 * Wraps the "results" array of UDS request rows, and the list stays null when the array is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UDSRequests {
    @SerializedName("results")
    @Expose
    private List<UDSRequestResult> results = null;

    public List<UDSRequestResult> getResults() {
        return results;
    }

}
