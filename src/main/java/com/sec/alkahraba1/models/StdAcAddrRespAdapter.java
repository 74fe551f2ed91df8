/*
 * Envelope holding the object under JSON key "d"; Gson binds by field, so the differently named
 * getter and setter do not affect parsing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StdAcAddrRespAdapter {
    @SerializedName("d")
    @Expose
    private StdAcAddrResp d;

    public StdAcAddrResp getStdAcAddrResp() {
        return d;
    }

    public void setStdAcAddrResp(StdAcAddrResp d) {
        this.d = d;
    }
}
