/*
 * Holds the "results" list of ConfigurationSet entries in JSON order; getResults returns null when
 * the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigurationSetResp {
    @SerializedName("results")
    @Expose
    private List<ConfigurationSet> results = null;

    public List<ConfigurationSet> getResults() {
        return results;
    }

}
