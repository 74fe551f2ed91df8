/*
 * Unwraps the outer "d" object; getD().getResults() yields the PayFortCA rows.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayFortCAListRespAdapter {
    @SerializedName("d")
    @Expose
    private PayFortCASet d;

    public PayFortCASet getD() {
        return d;
    }

}
