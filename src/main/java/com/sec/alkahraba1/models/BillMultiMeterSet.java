/*
 * Holds the meter rows under "results". It is Serializable because BillHistoryHeader holds it in a
 * field, and the list is null when the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BillMultiMeterSet implements Serializable {
    @SerializedName("results")
    @Expose
    private List<BillMultiMeter> results = null;

    public List<BillMultiMeter> getResults() {
        return results;
    }

}
