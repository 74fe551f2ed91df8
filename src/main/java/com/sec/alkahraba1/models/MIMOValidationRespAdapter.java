/*
 * Top-level Gson target whose "d" key holds a MIMOValidationResp, returned by
 * getMIMOValidationResp.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MIMOValidationRespAdapter {
    @SerializedName("d")
    @Expose
    private MIMOValidationResp d;

    public MIMOValidationResp getMIMOValidationResp() {
        return d;
    }

}
