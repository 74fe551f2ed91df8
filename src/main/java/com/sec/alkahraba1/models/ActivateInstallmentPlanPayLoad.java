/*
 * Gson request body with five string fields for partner, contract account, installment amount,
 * installment count and request source, each filled through its setter and written under its
 * @SerializedName key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivateInstallmentPlanPayLoad {
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    /**
     * Amount and count are strings, so they appear in the JSON as quoted text, e.g. "3" rather
     * than 3, and any number formatting happens before setting them.
     */
    @SerializedName("InstallmentAmount")
    @Expose
    private String installmentAmount;
    @SerializedName("NoOfInstallment")
    @Expose
    private String noOfInstallment;
    /**
     * The key is spelled "ReqeustFrom"; the server receives exactly that spelling, so changing the
     * annotation changes the request.
     */
    @SerializedName("ReqeustFrom")
    @Expose
    private String reqeustFrom;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getContractAccount() {
        return contractAccount;
    }

    public void setContractAccount(String contractAccount) {
        this.contractAccount = contractAccount;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public String getNoOfInstallment() {
        return noOfInstallment;
    }

    public void setNoOfInstallment(String noOfInstallment) {
        this.noOfInstallment = noOfInstallment;
    }

    public String getReqeustFrom() {
        return reqeustFrom;
    }

    public void setReqeustFrom(String reqeustFrom) {
        this.reqeustFrom = reqeustFrom;
    }

}
