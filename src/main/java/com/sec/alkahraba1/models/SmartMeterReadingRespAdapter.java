/*
 * Outer envelope: Gson reads the JSON object under key "d" into a SmartMeterReadingResp, reached
 * with getD and then getResults.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartMeterReadingRespAdapter {
    @SerializedName("d")
    @Expose
    private SmartMeterReadingResp d;

    public SmartMeterReadingResp getD() {
        return d;
    }

    public void setD(SmartMeterReadingResp d) {
        this.d = d;
    }
}
