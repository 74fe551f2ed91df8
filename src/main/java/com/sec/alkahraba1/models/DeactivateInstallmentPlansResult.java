/*
 * Holds one installment plan record that DeactivateInstallmentPlans carries under its "d" key,
 * with every field bound to a JSON key by Gson annotations. Amounts, counts and balances such as
 * InstallmentAmount, NoOfInstallment and RemBalance arrive as strings and are never converted
 * here. The three period and date fields are typed Object, so their runtime type follows whatever
 * JSON value Gson met. Getters and setters only read and write fields, and none of them checks or
 * derives a value.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeactivateInstallmentPlansResult {

    /**
     * AccountID and ContractAccount are separate keys, and nothing here links or compares them.
     */
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("CategoryDesc")
    @Expose
    private String categoryDesc;
    @SerializedName("Contract")
    @Expose
    private String contract;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("Currency")
    @Expose
    private String currency;

    /**
     * Declared as Object, so Gson picks the Java type from the JSON itself: a JSON string becomes
     * String, a number becomes Double, an object becomes a map and an array becomes a list.
     * Callers must check with instanceof before casting.
     */
    @SerializedName("EndPeriod")
    @Expose
    private Object endPeriod;
    /**
     * Status text is passed through unchanged, and this class checks or lists none of its possible
     * values.
     */
    @SerializedName("InsPlanStatus")
    @Expose
    private String insPlanStatus;
    @SerializedName("InstItemNo")
    @Expose
    private String instItemNo;
    @SerializedName("InstPlanNo")
    @Expose
    private String instPlanNo;
    @SerializedName("InstType")
    @Expose
    private String instType;
    /**
     * Held as text like RemBalance. No method here parses it or checks that it is numeric.
     */
    @SerializedName("InstallmentAmount")
    @Expose
    private String installmentAmount;
    /**
     * Uses the same Object typing as endPeriod. A JSON null or a missing key leaves it null.
     */
    @SerializedName("InstallmentDate")
    @Expose
    private Object installmentDate;
    @SerializedName("NoOfInstallment")
    @Expose
    private String noOfInstallment;
    @SerializedName("PaidStatus")
    @Expose
    private String paidStatus;
    @SerializedName("ProcessType")
    @Expose
    private String processType;
    @SerializedName("RemBalance")
    @Expose
    private String remBalance;
    /**
     * Also typed Object, so setStartPeriod accepts any value, and Gson serializes whatever was
     * stored according to its runtime type.
     */
    @SerializedName("StartPeriod")
    @Expose
    private Object startPeriod;

    public String getContractAccount() {
        return contractAccount;
    }

    public void setContractAccount(String contractAccount) {
        this.contractAccount = contractAccount;
    }

    public String getInsPlanStatus() {
        return insPlanStatus;
    }

    public void setInsPlanStatus(String insPlanStatus) {
        this.insPlanStatus = insPlanStatus;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getInstPlanNo() {
        return instPlanNo;
    }

    public void setInstPlanNo(String instPlanNo) {
        this.instPlanNo = instPlanNo;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getRemBalance() {
        return remBalance;
    }

    public void setRemBalance(String remBalance) {
        this.remBalance = remBalance;
    }

    public String getInstItemNo() {
        return instItemNo;
    }

    public void setInstItemNo(String instItemNo) {
        this.instItemNo = instItemNo;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public String getInstType() {
        return instType;
    }

    public void setInstType(String instType) {
        this.instType = instType;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    /**
     * Returns the raw Object, and the caller decides how to read a String as opposed to a Double
     * or a map.
     */
    public Object getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(Object startPeriod) {
        this.startPeriod = startPeriod;
    }

    public Object getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(Object endPeriod) {
        this.endPeriod = endPeriod;
    }

    public String getNoOfInstallment() {
        return noOfInstallment;
    }

    public void setNoOfInstallment(String noOfInstallment) {
        this.noOfInstallment = noOfInstallment;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public Object getInstallmentDate() {
        return installmentDate;
    }

    public void setInstallmentDate(Object installmentDate) {
        this.installmentDate = installmentDate;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
