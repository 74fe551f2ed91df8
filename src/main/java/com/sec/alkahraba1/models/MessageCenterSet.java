/*
 * Holds the "results" array of MessageCenterResult messages.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageCenterSet {
    /**
     * Null when "results" is absent, so callers check before iterating.
     */
    @SerializedName("results")
    @Expose
    private List<MessageCenterResult> results = null;

    public List<MessageCenterResult> getResults() {
        return results;
    }

}
