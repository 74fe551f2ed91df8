/*
 * Unwraps the "d" key of the welfare refund check reply; getD returns null when the key is
 * missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckWelfareRefundAvailable {
    @SerializedName("d")
    @Expose
    private WelfareRefundAvailability d;

    public WelfareRefundAvailability getD() {
        return d;
    }

}
