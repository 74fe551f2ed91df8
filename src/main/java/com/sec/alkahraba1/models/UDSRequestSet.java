/*
 * Reads the UDSRequestSet key, an object that wraps the "results" list, into UDSRequests.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UDSRequestSet {
    @SerializedName("UDSRequestSet")
    @Expose
    private UDSRequests uDSRequestSet;

    public UDSRequests getUDSRequestSet() {
        return uDSRequestSet;
    }

}
