/*
 * One extra charge line of a bill, read from BillOtherChargeSet. NoTax is a boxed Boolean, so an
 * absent key gives null and unboxing it directly throws; Amount stays text.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillOtherCharge implements Serializable {
    @SerializedName("ChargeLabel")
    @Expose
    private String chargeLabel;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("NoTax")
    @Expose
    private Boolean noTax;

    public String getChargeLabel() {
        return chargeLabel;
    }

    public String getAmount() {
        return amount;
    }

    public Boolean getNoTax() {
        return noTax;
    }

}
