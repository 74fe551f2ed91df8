/*
 * Wraps the bill's slab rows under "results"; the list stays null when the key is absent, and
 * Serializable lets a BillHistoryHeader be serialized through it.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BillSlabPriceSet implements Serializable {
    @SerializedName("results")
    @Expose
    private List<BillSlabPrice> results = null;

    public List<BillSlabPrice> getResults() {
        return results;
    }

}
