/*
 * One row of a comparison parsed by Gson, pairing a fixed amount (FPAmount) with a consumption
 * amount and their differences for a year, month and period. All values are Strings exactly as
 * sent, with no parsing or checks here.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedVsActual {
    @SerializedName("StartYear")
    @Expose
    private String startYear;
    @SerializedName("PeriodMonth")
    @Expose
    private String periodMonth;
    @SerializedName("CurrentPeriod")
    @Expose
    private String currentPeriod;
    @SerializedName("FPAmount")
    @Expose
    private String fPAmount;
    @SerializedName("ConsumptionAmount")
    @Expose
    private String consumptionAmount;
    /**
     * DiffAmount and TotalDiffAmount come from the JSON as given; nothing here recomputes them
     * from FPAmount and ConsumptionAmount, so their agreement is not checked.
     */
    @SerializedName("DiffAmount")
    @Expose
    private String diffAmount;
    @SerializedName("TotalDiffAmount")
    @Expose
    private String totalDiffAmount;

    public String getStartYear() {
        return startYear;
    }

    public String getPeriodMonth() {
        return periodMonth;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public String getFPAmount() {
        return fPAmount;
    }

    public String getConsumptionAmount() {
        return consumptionAmount;
    }

    public String getDiffAmount() {
        return diffAmount;
    }

    public String getTotalDiffAmount() {
        return totalDiffAmount;
    }

}
