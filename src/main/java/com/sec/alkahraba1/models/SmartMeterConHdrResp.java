/*
 * Holds a smart-meter consumption header: daily, weekly and monthly averages as raw strings, plus
 * the nested SMHeader_Consumption collection of readings. Gson fills all four from JSON and
 * nothing is computed here, so callers parse the averages themselves.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartMeterConHdrResp {
    @SerializedName("AvgDaily")
    @Expose
    private String avgDaily;
    @SerializedName("AvgWeekly")
    @Expose
    private String avgWeekly;
    @SerializedName("AvgMonthly")
    @Expose
    private String avgMonthly;
    @SerializedName("SMHeader_Consumption")
    @Expose
    private SmartMeterConsumptionSet sMHeaderConsumption;

    public String getAvgDaily() {
        return avgDaily;
    }

    public String getAvgWeekly() {
        return avgWeekly;
    }

    public String getAvgMonthly() {
        return avgMonthly;
    }

    public SmartMeterConsumptionSet getSMHeaderConsumption() {
        return sMHeaderConsumption;
    }

}
