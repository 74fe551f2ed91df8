/*
 * Meter details for a contract account read from JSON: meter number, from date, multiplication
 * factor, previous bill date and previous meter reading. All are strings with no parsing here, so
 * any arithmetic with the factor or the reading needs conversion first, and a missing key gives
 * null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAccountInfo {
    @SerializedName("MeterNo")
    @Expose
    private String meterNo;
    @SerializedName("FromDate")
    @Expose
    private String fromDate;
    @SerializedName("MultiplicationFactor")
    @Expose
    private String multiplicationFactor;
    @SerializedName("PrevBillDate")
    @Expose
    private String prevBillDate;
    @SerializedName("PreMeterRead")
    @Expose
    private String preMeterRead;

    public String getMeterNo() {
        return meterNo;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getMultiplicationFactor() {
        return multiplicationFactor;
    }

    public String getPrevBillDate() {
        return prevBillDate;
    }

    public String getPreMeterRead() {
        return preMeterRead;
    }

}
