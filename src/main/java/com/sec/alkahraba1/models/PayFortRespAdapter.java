/*
 * Unwraps the outer "d" object; getD() returns the PayFortResp or null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayFortRespAdapter {
    @SerializedName("d")
    @Expose
    private PayFortResp d;

    public PayFortResp getD() {
        return d;
    }

}
