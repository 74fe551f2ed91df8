/*
 * Holds the "results" array of a JSON object as a list of InstallmentPlansResult. The list stays
 * null when the key is absent and is empty for [].
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstallmentPlansAdapter {

    @SerializedName("results")
    @Expose
    private List<InstallmentPlansResult> results = null;

    public List<InstallmentPlansResult> getResults() {
        return results;
    }

    public void setResults(List<InstallmentPlansResult> results) {
        this.results = results;
    }

}
