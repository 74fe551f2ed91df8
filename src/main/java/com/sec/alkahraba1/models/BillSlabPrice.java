/*
 * One priced slab of a bill, read from BillSlabPriceSet's "results" array. All five values stay as
 * text and none is computed here; consumption, price, amount and total arrive as the reply gives
 * them. A caller summing SlabTotal over rows must parse each one and skip nulls.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillSlabPrice implements Serializable {
    @SerializedName("PriceBlock")
    @Expose
    private String priceBlock;
    @SerializedName("ConsumptionPerSlab")
    @Expose
    private String consumptionPerSlab;
    @SerializedName("PricePerSlab")
    @Expose
    private String pricePerSlab;
    @SerializedName("ConsumptionAmountPerSlab")
    @Expose
    private String consumptionAmountPerSlab;
    @SerializedName("SlabTotal")
    @Expose
    private String slabTotal;

    public String getPriceBlock() {
        return priceBlock;
    }

    public String getConsumptionPerSlab() {
        return consumptionPerSlab;
    }

    public String getPricePerSlab() {
        return pricePerSlab;
    }

    public String getConsumptionAmountPerSlab() {
        return consumptionAmountPerSlab;
    }

    public String getSlabTotal() {
        return slabTotal;
    }

}
