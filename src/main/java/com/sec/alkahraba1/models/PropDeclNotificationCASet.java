/*
 * Holds the "results" list of PropDeclNotificationCA rows; null, not empty, when the key is
 * missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropDeclNotificationCASet {
    @SerializedName("results")
    @Expose
    private List<PropDeclNotificationCA> results = null;

    public List<PropDeclNotificationCA> getResults() {
        return results;
    }

}
