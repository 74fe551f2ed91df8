/*
 * Serializable wrapper for the "results" list; Gson fills a List field with an ArrayList, which is
 * also serializable.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BillConsumptionHistSet implements Serializable {
    @SerializedName("results")
    @Expose
    private List<BillConsumptionHist> results = null;

    public List<BillConsumptionHist> getResults() {
        return results;
    }

}
