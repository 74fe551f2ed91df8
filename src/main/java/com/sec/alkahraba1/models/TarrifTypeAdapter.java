/*
 * Binds the "results" array to TarrifTypeResult objects; the list remains null if the key is
 * missing, so callers should test it first.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TarrifTypeAdapter {

    @SerializedName("results")
    @Expose
    private List<TarrifTypeResult> results = null;

    public List<TarrifTypeResult> getResults() {
        return results;
    }

    public void setResults(List<TarrifTypeResult> results) {
        this.results = results;
    }
}
