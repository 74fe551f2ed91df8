/*
 * Holds the "results" list of PayFortCreditCard entries; getResults is null when the key is
 * absent, not an empty list.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayFortCreditCardSet {
    @SerializedName("results")
    @Expose
    private List<PayFortCreditCard> results = null;

    public List<PayFortCreditCard> getResults() {
        return results;
    }

}
