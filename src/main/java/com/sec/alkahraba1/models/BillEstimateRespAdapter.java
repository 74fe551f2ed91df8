/*
 * Unwraps the top-level "d" key of the estimate reply; getD returns null if that key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillEstimateRespAdapter {
    @SerializedName("d")
    @Expose
    private BillEstimateResp d;

    public BillEstimateResp getD() {
        return d;
    }

}
