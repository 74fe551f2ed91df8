/*
 * One month of consumption data read from JSON, holding values for two years side by side: CYear
 * with CyConsumption and CyConsumptionAmt, and PYear with PyConsumption and PyConsumptionAmt, plus
 * MinConsumption and MaxConsumption. Every field is a String, so charting or comparing the figures
 * needs parsing first, and a missing key gives null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumptionHistory {
    @SerializedName("Month")
    @Expose
    private String month;
    @SerializedName("CYear")
    @Expose
    private String cYear;
    @SerializedName("PYear")
    @Expose
    private String pYear;
    @SerializedName("CyConsumption")
    @Expose
    private String cyConsumption;
    @SerializedName("PyConsumption")
    @Expose
    private String pyConsumption;
    @SerializedName("CyConsumptionAmt")
    @Expose
    private String cyConsumptionAmt;
    @SerializedName("PyConsumptionAmt")
    @Expose
    private String pyConsumptionAmt;
    /**
     * MinConsumption and MaxConsumption are stored per row, so each month's object carries its own
     * copy of whatever bounds the server sends.
     */
    @SerializedName("MinConsumption")
    @Expose
    private String minConsumption;
    @SerializedName("MaxConsumption")
    @Expose
    private String maxConsumption;

    public String getMonth() {
        return month;
    }

    public String getCYear() {
        return cYear;
    }

    public String getPYear() {
        return pYear;
    }

    public String getCyConsumption() {
        return cyConsumption;
    }

    public String getPyConsumption() {
        return pyConsumption;
    }

    public String getCyConsumptionAmt() {
        return cyConsumptionAmt;
    }

    public String getPyConsumptionAmt() {
        return pyConsumptionAmt;
    }

    public String getMinConsumption() {
        return minConsumption;
    }

    public String getMaxConsumption() {
        return maxConsumption;
    }

}
