/*
 * Holds the "results" array as a list of InstallmentPlansDetailsResult, which stays null when the
 * key is absent. Because the class is Serializable, writing an instance also writes the list and
 * each element, and those must be serializable too.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstallmentPlansDetailsAdapter implements java.io.Serializable {
    @SerializedName("results")
    @Expose
    private List<InstallmentPlansDetailsResult> results = null;

    public List<InstallmentPlansDetailsResult> getResults() {
        return results;
    }

    public void setResults(List<InstallmentPlansDetailsResult> results) {
        this.results = results;
    }
}
