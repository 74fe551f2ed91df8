/*
 * Holds one welfare refund record that Gson fills from JSON: identifiers, amounts kept as text,
 * and two Boolean flags. Accessors read and write the fields directly with no validation, and
 * fields whose keys are absent stay null. Nothing here links TotalWelfareAmount, RefundAmount or
 * ThresholdAmount to each other or to ThresholdReached, so any such comparison must happen in the
 * caller.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWelfareRefundResult {

    /**
     * Gson matches the annotation string CCContractAcc. The lower-case field name and the getter
     * getCCContractAcc need not match it.
     */
    @SerializedName("CCContractAcc")
    @Expose
    private String cCContractAcc;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("IdNumber")
    @Expose
    private String idNumber;
    @SerializedName("RequestNo")
    @Expose
    private String requestNo;
    /**
     * Amounts are strings, so comparing them as text misleads: "900" sorts after "1000". Parse
     * them, for example with BigDecimal, before comparing or adding.
     */
    @SerializedName("TotalWelfareAmount")
    @Expose
    private String totalWelfareAmount;
    @SerializedName("RefundAmount")
    @Expose
    private String refundAmount;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("WelfareNo")
    @Expose
    private String welfareNo;
    @SerializedName("IBAN")
    @Expose
    private String iBAN;
    @SerializedName("AccountId")
    @Expose
    private String accountId;
    /**
     * A boxed Boolean, so a missing value is null rather than false. Unboxing it without a null
     * check throws NullPointerException; Boolean.TRUE.equals(getRefundProcessed()) treats null as
     * false.
     */
    @SerializedName("RefundProcessed")
    @Expose
    private Boolean refundProcessed;
    @SerializedName("ThresholdAmount")
    @Expose
    private String thresholdAmount;
    @SerializedName("ThresholdReached")
    @Expose
    private Boolean thresholdReached;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Boolean getRefundProcessed() {
        return refundProcessed;
    }

    public void setRefundProcessed(Boolean refundProcessed) {
        this.refundProcessed = refundProcessed;
    }

    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(String thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public Boolean getThresholdReached() {
        return thresholdReached;
    }

    public void setThresholdReached(Boolean thresholdReached) {
        this.thresholdReached = thresholdReached;
    }

    public String getCCContractAcc() {
        return cCContractAcc;
    }

    public void setCCContractAcc(String cCContractAcc) {
        this.cCContractAcc = cCContractAcc;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getTotalWelfareAmount() {
        return totalWelfareAmount;
    }

    public void setTotalWelfareAmount(String totalWelfareAmount) {
        this.totalWelfareAmount = totalWelfareAmount;
    }

    public String getContractAccount() {
        return contractAccount;
    }

    public void setContractAccount(String contractAccount) {
        this.contractAccount = contractAccount;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getWelfareNo() {
        return welfareNo;
    }

    public void setWelfareNo(String welfareNo) {
        this.welfareNo = welfareNo;
    }

    public String getIBAN() {
        return iBAN;
    }

    public void setIBAN(String iBAN) {
        this.iBAN = iBAN;
    }
}
