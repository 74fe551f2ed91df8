/*
 * Holds the "results" array as TawasulTicketImageResult entries, reached via the "d" key of
 * TawasulTicketImageAdapter; the list is null when the key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TawasulTicketImage {
    @SerializedName("results")
    @Expose
    private List<TawasulTicketImageResult> results = null;

    public List<TawasulTicketImageResult> getResults() {
        return results;
    }

    public void setResults(List<TawasulTicketImageResult> results) {
        this.results = results;
    }

}
