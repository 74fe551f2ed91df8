/*
 * One installment line of a plan, parsed by Gson: item number, amount, date, count, paid status,
 * remaining balance and start period. Every value, counts and money included, is a String as sent,
 * so callers convert before comparing or summing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, with String fields only.
 */
public class InstallmentPlansDetailsResult implements Serializable {
    @SerializedName("InstItemNo")
    @Expose
    private String instItemNo;
    @SerializedName("InstallmentAmount")
    @Expose
    private String installmentAmount;
    @SerializedName("InstallmentDate")
    @Expose
    private String installmentDate;
    @SerializedName("NoOfInstallment")
    @Expose
    private String noOfInstallment;
    @SerializedName("PaidStatus")
    @Expose
    private String paidStatus;
    /**
     * RemBalance is taken from the response as is; nothing here derives it from the installment
     * amounts.
     */
    @SerializedName("RemBalance")
    @Expose
    private String remBalance;
    @SerializedName("StartPeriod")
    @Expose
    private String startPeriod;

    public String getInstItemNo() {
        return instItemNo;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public String getInstallmentDate() {
        return installmentDate;
    }

    public String getNoOfInstallment() {
        return noOfInstallment;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public String getRemBalance() {
        return remBalance;
    }

    public String getStartPeriod() {
        return startPeriod;
    }

}
