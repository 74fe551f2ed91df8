/*
 * Holds the "results" array as TawasulTicketStatusResult entries, reached via the "d" key of
 * TawasulTicketStatusAdapter; the list is null rather than empty when the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TawasulTicketStatus {
    @SerializedName("results")
    @Expose
    private List<TawasulTicketStatusResult> results = null;

    public List<TawasulTicketStatusResult> getResults() {
        return results;
    }

    public void setResults(List<TawasulTicketStatusResult> results) {
        this.results = results;
    }
}
