/*
 * Holds the "results" list of PayFortCA rows; being Serializable keeps PayFortResp, which nests
 * it, serializable.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayFortCASet implements Serializable {
    @SerializedName("results")
    @Expose
    private List<PayFortCA> results = null;

    public List<PayFortCA> getResults() {
        return results;
    }

}
