/*
 * Holds the "results" array of ComplaintsCategoryResult rows; getResults returns null when the
 * JSON has no "results" key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplaintsCategorySet {
    @SerializedName("results")
    @Expose
    private List<ComplaintsCategoryResult> results = null;

    public List<ComplaintsCategoryResult> getResults() {
        return results;
    }

}
