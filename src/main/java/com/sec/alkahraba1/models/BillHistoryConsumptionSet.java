/*
 * One invoice row of the consumption history, reached through
 * BillHistoryConsumptionSetRespAdapter's "d" object and its "results" list. Amount, consumption,
 * reading and dates arrive as text. They must be parsed before any arithmetic or sorting.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillHistoryConsumptionSet {
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("InvoiceNo")
    @Expose
    private String invoiceNo;
    @SerializedName("InvDate")
    @Expose
    private String invDate;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Boxed Boolean, so a missing or null key gives null rather than false; test it with
     * Boolean.TRUE.equals before unboxing.
     */
    @SerializedName("PDFFlag")
    @Expose
    private Boolean pDFFlag;
    @SerializedName("PaymentDate")
    @Expose
    private String paymentDate;
    @SerializedName("Consumption")
    @Expose
    private String consumption;
    @SerializedName("Reading")
    @Expose
    private String reading;

    public String getContractAccount() {
        return contractAccount;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvDate() {
        return invDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Gson matches the "PDFFlag" key through the field annotation, not through this getter, so
     * renaming the getter does not change the mapping.
     */
    public Boolean getPDFFlag() {
        return pDFFlag;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getReading() {
        return reading;
    }

}
