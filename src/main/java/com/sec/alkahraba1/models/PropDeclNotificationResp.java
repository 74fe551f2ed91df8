/*
 * Holds the "results" list of PropDeclNotification entries; null, not empty, when the key is
 * missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropDeclNotificationResp {
    @SerializedName("results")
    @Expose
    private List<PropDeclNotification> results = null;

    public List<PropDeclNotification> getResults() {
        return results;
    }

}
