/*
 * One slab row of an estimate, read from BillEstimateSlabSet's "results" array. Both values stay
 * as JSON text, so a caller doing arithmetic on the consumption must parse it first.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillEstimateSlab {
    @SerializedName("Slab")
    @Expose
    private String slab;
    @SerializedName("ConsumptionPerSlab")
    @Expose
    private String consumptionPerSlab;

    public String getSlab() {
        return slab;
    }

    public String getConsumptionPerSlab() {
        return consumptionPerSlab;
    }

}
