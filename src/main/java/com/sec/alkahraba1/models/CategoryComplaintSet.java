/*
 * Holds the "results" array of CategoryComplaintResult rows; getResults returns null, not an empty
 * list, when the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryComplaintSet {
    @SerializedName("results")
    @Expose
    private List<CategoryComplaintResult> results = null;

    public List<CategoryComplaintResult> getResults() {
        return results;
    }

}
