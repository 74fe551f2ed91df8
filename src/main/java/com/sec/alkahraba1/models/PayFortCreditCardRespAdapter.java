/*
 * Unwraps the outer "d" object; getD().getResults() yields the saved-card list.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayFortCreditCardRespAdapter {
    @SerializedName("d")
    @Expose
    private PayFortCreditCardSet d;

    public PayFortCreditCardSet getD() {
        return d;
    }

}
