/*
 * Unwraps the "d" key into a ConsumptionHistorySet; getD returns null when "d" is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumptionHistoryRespAdapter {
    @SerializedName("d")
    @Expose
    private ConsumptionHistorySet d;

    public ConsumptionHistorySet getD() {
        return d;
    }

}
