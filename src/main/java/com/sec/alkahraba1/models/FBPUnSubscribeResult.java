/*
 * Holds the outcome of an unsubscribe request as one JSON object, with each field bound to its key
 * by Gson annotations. Start and end periods are split into separate month and year strings, and
 * the amount stays text, so no date or numeric logic happens here. Flags use Boolean wrappers,
 * which stay null rather than false when the response omits them. Getters and setters only copy
 * values in and out.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FBPUnSubscribeResult {

    /**
     * Stored as text, not a number. No method parses it or checks it against Currency.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;

    /**
     * A Boolean wrapper in which null means the key was absent. A test such as if
     * (getAuthorizationFlag()) unboxes the value and throws NullPointerException in that case.
     */
    @SerializedName("AuthorizationFlag")
    @Expose
    private Boolean authorizationFlag;

    @SerializedName("Contract")
    @Expose
    private String contract;

    @SerializedName("ContractAcc")
    @Expose
    private String contractAcc;

    @SerializedName("Currency")
    @Expose
    private String currency;

    /**
     * EndMonth and EndYear are independent strings. Forming a period from them, along with
     * StartMonth and StartYear, is left to callers.
     */
    @SerializedName("EndMonth")
    @Expose
    private String endMonth;

    @SerializedName("EndYear")
    @Expose
    private String endYear;

    /**
     * Follows the same null-versus-false rule as authorizationFlag.
     */
    @SerializedName("HistoryFlag")
    @Expose
    private Boolean historyFlag;

    @SerializedName("PartnerNo")
    @Expose
    private String partnerNo;

    /**
     * ProcessType is passed through unchanged, and this class attaches no meaning to its values.
     */
    @SerializedName("ProcessType")
    @Expose
    private String processType;

    @SerializedName("Reason")
    @Expose
    private String reason;

    /**
     * Kept as a string, so a JSON string value is stored exactly as sent, leading zeros included.
     */
    @SerializedName("RequestNo")
    @Expose
    private String requestNo;

    @SerializedName("StartMonth")
    @Expose
    private String startMonth;

    @SerializedName("StartYear")
    @Expose
    private String startYear;

    @SerializedName("Status")
    @Expose
    private String status;

    /**
     * Uses the same InsPlanStatus key as DeactivateInstallmentPlansResult, though the two classes
     * are otherwise unrelated here.
     */
    @SerializedName("InsPlanStatus")
    @Expose
    private String insPlanStatus;

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getInsPlanStatus() {
        return insPlanStatus;
    }

    public void setInsPlanStatus(String insPlanStatus) {
        this.insPlanStatus = insPlanStatus;
    }

    public Boolean getAuthorizationFlag() {
        return authorizationFlag;
    }

    public void setAuthorizationFlag(Boolean authorizationFlag) {
        this.authorizationFlag = authorizationFlag;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public Boolean getHistoryFlag() {
        return historyFlag;
    }

    public void setHistoryFlag(Boolean historyFlag) {
        this.historyFlag = historyFlag;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getEndYear() {
        return endYear;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getContractAcc() {
        return contractAcc;
    }

    public void setContractAcc(String contractAcc) {
        this.contractAcc = contractAcc;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPartnerNo() {
        return partnerNo;
    }

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
