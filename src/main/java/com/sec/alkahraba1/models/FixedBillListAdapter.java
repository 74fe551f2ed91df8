/*
 * Inner layer under FixedBillList's "d" key. Gson binds the "results" array to a list of
 * FixedBillListResult, which stays null if the array is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FixedBillListAdapter {

    @SerializedName("results")
    @Expose
    private List<FixedBillListResult> results = null;

    public List<FixedBillListResult> getResults() {
        return results;
    }

    public void setResults(List<FixedBillListResult> results) {
        this.results = results;
    }

}
