/*
 * Unwraps the OData "d" wrapper into the SmartMeterConHdrResp header, and getD returns null when
 * "d" is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartMeterConHdrRespAdapter {
    @SerializedName("d")
    @Expose
    private SmartMeterConHdrResp d;

    public SmartMeterConHdrResp getD() {
        return d;
    }

}
