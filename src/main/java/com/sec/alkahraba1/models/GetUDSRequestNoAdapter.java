/*
 * Unwraps a JSON object whose "d" key holds a UDSRequestSet; getD returns null when that key is
 * absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUDSRequestNoAdapter {

    @SerializedName("d")
    @Expose
    private UDSRequestSet d;

    public UDSRequestSet getD() {
        return d;
    }

    public void setD(UDSRequestSet d) {
        this.d = d;
    }
}
