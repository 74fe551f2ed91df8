/*
 * Wraps a bill's message list under "results". It is Serializable because BillHistoryHeader holds
 * it in a field, and the list is null when the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BillMessageSet implements Serializable {
    @SerializedName("results")
    @Expose
    private List<BillMessage> results = null;

    public List<BillMessage> getResults() {
        return results;
    }

}
