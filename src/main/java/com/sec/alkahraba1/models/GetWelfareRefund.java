/*
 * Wraps a response whose top-level "d" key holds a GetWelfareRefundResult; getD returns null if
 * the key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWelfareRefund {

    @SerializedName("d")
    @Expose
    private GetWelfareRefundResult d;

    public GetWelfareRefundResult getD() {
        return d;
    }

    public void setD(GetWelfareRefundResult d) {
        this.d = d;
    }
}
