/*
 * Holds the "results" array as TawasulTicketDetailsResult entries and is reached through the "d"
 * key of TawasulTicketDetailsAdapter; the list is null when the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TawasulTicketDetails {
    @SerializedName("results")
    @Expose
    private List<TawasulTicketDetailsResult> results = null;

    public List<TawasulTicketDetailsResult> getResults() {
        return results;
    }

    public void setResults(List<TawasulTicketDetailsResult> results) {
        this.results = results;
    }
}
