/*
 * Unwraps a JSON object whose "d" key holds a HomeDashboard; getD returns it, or null if the key
 * is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeDashboardRespAdaptor {

    @SerializedName("d")
    @Expose
    private HomeDashboard d;

    public HomeDashboard getD() {
        return d;
    }

    public void setD(HomeDashboard d) {
        this.d = d;
    }
}
