/*
 * One meter row of a bill, read from BillMultiMeterSet's "results" array inside BillHistoryHeader.
 * Every value, the readings and factor included, stays as text, and the class computes nothing
 * from them.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillMultiMeter implements Serializable {
    @SerializedName("MeterNo")
    @Expose
    private String meterNo;
    @SerializedName("SubscriptionNo")
    @Expose
    private String subscriptionNo;
    /**
     * Consumption is stored as sent, not derived from the readings or this factor. A caller that
     * recomputes it must parse all of those texts first and allow for nulls.
     */
    @SerializedName("MultiplicationFactor")
    @Expose
    private String multiplicationFactor;
    @SerializedName("BreakerCap")
    @Expose
    private String breakerCap;
    @SerializedName("Consumption")
    @Expose
    private String consumption;
    @SerializedName("PreMeterRead")
    @Expose
    private String preMeterRead;
    /**
     * Each reading's date is a plain string with no enforced format, paired with its reading only
     * by field position.
     */
    @SerializedName("PreReadDate")
    @Expose
    private String preReadDate;
    @SerializedName("CurrentMtrRead")
    @Expose
    private String currentMtrRead;
    @SerializedName("CurrentReadDate")
    @Expose
    private String currentReadDate;

    public String getMeterNo() {
        return meterNo;
    }

    public String getSubscriptionNo() {
        return subscriptionNo;
    }

    public String getMultiplicationFactor() {
        return multiplicationFactor;
    }

    public String getBreakerCap() {
        return breakerCap;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getPreMeterRead() {
        return preMeterRead;
    }

    public String getPreReadDate() {
        return preReadDate;
    }

    public String getCurrentMtrRead() {
        return currentMtrRead;
    }

    public String getCurrentReadDate() {
        return currentReadDate;
    }

}
