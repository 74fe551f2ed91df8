/*
 * Carries one fixed-bill record parsed by Gson, with each field bound to the JSON key named in its
 * @SerializedName and read back through getters. Amounts, months and years arrive as Strings, so
 * any arithmetic or date handling is left to the caller. Status is the only field with a setter.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can go through Java serialization; every field is a
 * String or a Boolean, and both are serializable themselves.
 */
public class FixedBillListResult implements Serializable {
    @SerializedName("ContractAcc")
    @Expose
    private String contractAcc;
    @SerializedName("Contract")
    @Expose
    private String contract;
    @SerializedName("PropertyName")
    @Expose
    private String propertyName;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("StartMonth")
    @Expose
    private String startMonth;
    @SerializedName("StartYear")
    @Expose
    private String startYear;
    @SerializedName("EndMonth")
    @Expose
    private String endMonth;
    @SerializedName("EndYear")
    @Expose
    private String endYear;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * These are Boolean wrappers, not primitives, so a flag missing from the JSON reads back as
     * null rather than false; unboxing it directly would throw NullPointerException.
     */
    @SerializedName("AuthorizationFlag")
    @Expose
    private Boolean authorizationFlag;
    @SerializedName("HistoryFlag")
    @Expose
    private Boolean historyFlag;
    @SerializedName("Reason")
    @Expose
    private String reason;

    public String getContractAcc() {
        return contractAcc;
    }

    public String getContract() {
        return contract;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public String getStartYear() {
        return startYear;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public String getEndYear() {
        return endYear;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Lets code overwrite the Status parsed from the JSON; no other field changes with it.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getAuthorizationFlag() {
        return authorizationFlag;
    }

    public Boolean getHistoryFlag() {
        return historyFlag;
    }

    public String getReason() {
        return reason;
    }

}
