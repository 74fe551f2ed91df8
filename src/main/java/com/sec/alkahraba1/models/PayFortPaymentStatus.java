/*
 * One payment entry: a merchant reference and an amount kept as text. Serializable because
 * PayFortPaymentStatusSet, nested in the Serializable PayFortCA, holds a list of these.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayFortPaymentStatus implements Serializable {
    @SerializedName("MerchantRef")
    @Expose
    private String merchantRef;
    @SerializedName("Amount")
    @Expose
    private String amount;

    public String getMerchantRef() {
        return merchantRef;
    }

    public String getAmount() {
        return amount;
    }

}
