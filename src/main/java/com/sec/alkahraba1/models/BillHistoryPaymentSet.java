/*
 * One payment row from the payment history, found in BillHistoryPaymentSetResp's "results" list
 * under BillHistoryPaymentSetRespAdapter's "d" object. Date, amount and reference are all text and
 * are not parsed here. Any missing key leaves its getter returning null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillHistoryPaymentSet {
    @SerializedName("PaymentDate")
    @Expose
    private String paymentDate;
    /**
     * The key is "AmountPayment", unlike "Amount" on consumption rows, so the two row types cannot
     * share one mapping.
     */
    @SerializedName("AmountPayment")
    @Expose
    private String amountPayment;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("PaymentRef")
    @Expose
    private String paymentRef;
    @SerializedName("PaymentChannel")
    @Expose
    private String paymentChannel;

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getAmountPayment() {
        return amountPayment;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentRef() {
        return paymentRef;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

}
