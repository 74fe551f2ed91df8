/*
 * Unwraps the "d" key of the reply into a ConsumptionGenrateSetResp; the getter returns null when
 * "d" is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumptionGenrateSetRespAdapter {
    @SerializedName("d")
    @Expose
    private ConsumptionGenrateSetResp d;

    public ConsumptionGenrateSetResp getConsumptionGenrateSetResp() {
        return d;
    }

}
