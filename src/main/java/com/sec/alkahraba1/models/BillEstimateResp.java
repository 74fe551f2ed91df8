/*
 * Holds a bill estimate as Gson reads it from the "d" object of BillEstimateRespAdapter, with the
 * per-slab breakdown nested under "BillEstimateSlabInfo". Day count, consumption and amount all
 * stay as the raw JSON text. Callers parse them and must allow null for any key the reply leaves
 * out.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillEstimateResp {
    @SerializedName("NoOfDays")
    @Expose
    private String noOfDays;
    @SerializedName("Consumption")
    @Expose
    private String consumption;
    @SerializedName("NextSmrd")
    @Expose
    private String nextSmrd;
    @SerializedName("NextSbild")
    @Expose
    private String nextSbild;
    @SerializedName("ConsumptionAmt")
    @Expose
    private String consumptionAmt;
    /**
     * A nested object, not an array; the slab rows sit one level deeper in its "results" list.
     */
    @SerializedName("BillEstimateSlabInfo")
    @Expose
    private BillEstimateSlabSet billEstimateSlabInfo;

    public String getNoOfDays() {
        return noOfDays;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getNextSmrd() {
        return nextSmrd;
    }

    public String getNextSbild() {
        return nextSbild;
    }

    public String getConsumptionAmt() {
        return consumptionAmt;
    }

    public BillEstimateSlabSet getBillEstimateSlabInfo() {
        return billEstimateSlabInfo;
    }

}
