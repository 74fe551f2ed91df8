/*
 * One contract-account row of a payment list, mostly read from JSON, with three fields that can
 * also be set. Amounts are strings, so sums need parsing, and Double.parseDouble throws
 * NumberFormatException on empty or malformed text.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of a row walks every field, so each field type, including
 * PayFortPaymentStatusSet, must itself be Serializable or writeObject throws
 * NotSerializableException.
 */
public class PayFortCA implements Serializable {
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("Alias")
    @Expose
    private String alias;
    @SerializedName("DueDate")
    @Expose
    private String dueDate;
    @SerializedName("DueAmount")
    @Expose
    private String dueAmount;
    @SerializedName("TotalDueAmount")
    @Expose
    private String totalDueAmount;
    @SerializedName("OtherAmount")
    @Expose
    private String otherAmount;
    @SerializedName("ThresholdAmount")
    @Expose
    private String thresholdAmount;
    /**
     * Boxed: a missing key leaves null, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("InProgressFlag")
    @Expose
    private Boolean inProgressFlag;
    @SerializedName("InvoiceNo")
    @Expose
    private String invoiceNo;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("UserRequest")
    @Expose
    private String userRequest;
    /**
     * Only a setter exists in this class, so this value is written for outgoing JSON and never
     * read back through it.
     */
    @SerializedName("ActualAmount")
    @Expose
    private String actualAmount;
    /**
     * Like actualAmount, settable only; an unset value stays null.
     */
    @SerializedName("Selected")
    @Expose
    private Boolean selected;
    /**
     * Nested object whose "results" list holds PayFortPaymentStatus entries; unlike the other
     * fields it has both a getter and a setter.
     */
    @SerializedName("PayFortPayment")
    @Expose
    private PayFortPaymentStatusSet payFortPayment;

    public String getContractAccount() {
        return contractAccount;
    }

    public String getAlias() {
        return alias;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public String getTotalDueAmount() {
        return totalDueAmount;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public Boolean getInProgressFlag() {
        return inProgressFlag;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getUserRequest() {
        return userRequest;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public PayFortPaymentStatusSet getPayFortPayment() {
        return payFortPayment;
    }

    public void setPayFortPayment(PayFortPaymentStatusSet payFortPayment) {
        this.payFortPayment = payFortPayment;
    }

}
