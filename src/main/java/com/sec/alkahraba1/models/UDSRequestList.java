/*
 * Envelope mapping the JSON object under "d" to a UDSRequestListResults, reached through getD.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UDSRequestList {
    @SerializedName("d")
    @Expose
    private UDSRequestListResults d;

    public UDSRequestListResults getD() {
        return d;
    }

    public void setD(UDSRequestListResults d) {
        this.d = d;
    }
}
