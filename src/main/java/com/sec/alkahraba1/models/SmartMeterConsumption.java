/*
 * Holds one consumption reading, meaning its date, its amount and its interval type, all as the
 * strings the server sent. Nothing is parsed here, so callers meet any format change in these
 * strings unchanged.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartMeterConsumption {
    @SerializedName("ConDate")
    @Expose
    private String conDate;
    @SerializedName("Consumption")
    @Expose
    private String consumption;
    @SerializedName("IntervalTy")
    @Expose
    private String intervalTy;

    public String getConDate() {
        return conDate;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getIntervalTy() {
        return intervalTy;
    }

}
