/*
 * Unwraps the top-level "d" object of the payment history reply; its getter returns that field, or
 * null when "d" is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillHistoryPaymentSetRespAdapter {
    @SerializedName("d")
    @Expose
    private BillHistoryPaymentSetResp d;

    public BillHistoryPaymentSetResp getBillHistoryPaymentSetResp() {
        return d;
    }

}
