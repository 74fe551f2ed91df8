/*
 * Unwraps the top-level "d" key of the consumption history reply; the getter's name differs, but
 * it returns that field unchanged.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillHistoryConsumptionSetRespAdapter {
    @SerializedName("d")
    @Expose
    private BillHistoryConsumptionSetResp d;

    public BillHistoryConsumptionSetResp getBillHistoryConsumptionSetResp() {
        return d;
    }

}
