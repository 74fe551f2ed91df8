/*
 * One consumption entry, with amount and period kept as the raw strings received; it is
 * Serializable, so it can go into an Intent extra or a Bundle.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillConsumptionHist implements Serializable {
    @SerializedName("ConsAmt")
    @Expose
    private String consAmt;
    @SerializedName("Yearperiod")
    @Expose
    private String yearperiod;

    public String getConsAmt() {
        return consAmt;
    }

    public String getYearperiod() {
        return yearperiod;
    }

}
