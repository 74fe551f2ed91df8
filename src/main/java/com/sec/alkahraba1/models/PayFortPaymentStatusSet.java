/*
 * Holds the "results" list of PayFortPaymentStatus entries; it is Serializable so a PayFortCA that
 * nests it can be serialized.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayFortPaymentStatusSet implements Serializable {
    @SerializedName("results")
    @Expose
    private List<PayFortPaymentStatus> results = null;

    public List<PayFortPaymentStatus> getResults() {
        return results;
    }

}
