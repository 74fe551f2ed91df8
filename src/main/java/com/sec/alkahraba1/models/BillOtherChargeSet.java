/*
 * Holds the other-charge rows under "results"; the list is null when the key is missing, so check
 * it before iterating.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BillOtherChargeSet implements Serializable {
    @SerializedName("results")
    @Expose
    private List<BillOtherCharge> results = null;

    public List<BillOtherCharge> getResults() {
        return results;
    }

}
