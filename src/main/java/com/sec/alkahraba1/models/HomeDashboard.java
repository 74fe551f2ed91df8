/*
 * Holds a set of Integer counts together with an account id, a currency and an outstanding amount,
 * all filled by Gson from one JSON object. The accessors only store and return the values, and
 * fields whose keys are absent stay null. Nothing checks that the counts agree with each other;
 * for example, AccActive plus AccInactive is never checked against any total.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeDashboard {

    @SerializedName("AccountId")
    @Expose
    private String accountId;
    @SerializedName("Currency")
    @Expose
    private String currency;
    /**
     * Counts are boxed Integer. An absent key leaves null, and assigning getReqPending() to an int
     * then throws NullPointerException. A JSON value such as 2.5 or "abc" makes Gson throw
     * JsonSyntaxException for the whole response.
     */
    @SerializedName("ReqPending")
    @Expose
    private Integer reqPending;
    /**
     * Unlike the counts, the amount is a String, so a JSON number like 12.75 is kept as the text
     * "12.75" and is not rounded.
     */
    @SerializedName("OutStandingAmount")
    @Expose
    private String outStandingAmount;
    @SerializedName("ComplaintPending")
    @Expose
    private Integer complaintPending;
    /**
     * The accessors say FBEligible while the field is fBEligible. Gson only looks at the
     * annotation, so the names can differ.
     */
    @SerializedName("FBEligible")
    @Expose
    private Integer fBEligible;
    @SerializedName("ReqInprog")
    @Expose
    private Integer reqInprog;
    @SerializedName("ReqComple")
    @Expose
    private Integer reqComple;
    @SerializedName("ReqCreate")
    @Expose
    private Integer reqCreate;
    @SerializedName("ReqCancel")
    @Expose
    private Integer reqCancel;
    @SerializedName("NotifPend")
    @Expose
    private Integer notifPend;
    @SerializedName("AccActive")
    @Expose
    private Integer accActive;
    @SerializedName("AccInactive")
    @Expose
    private Integer accInactive;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getReqPending() {
        return reqPending;
    }

    public void setReqPending(Integer reqPending) {
        this.reqPending = reqPending;
    }

    public String getOutStandingAmount() {
        return outStandingAmount;
    }

    public void setOutStandingAmount(String outStandingAmount) {
        this.outStandingAmount = outStandingAmount;
    }

    public Integer getComplaintPending() {
        return complaintPending;
    }

    public void setComplaintPending(Integer complaintPending) {
        this.complaintPending = complaintPending;
    }

    public Integer getFBEligible() {
        return fBEligible;
    }

    public void setFBEligible(Integer fBEligible) {
        this.fBEligible = fBEligible;
    }

    public Integer getReqInprog() {
        return reqInprog;
    }

    public void setReqInprog(Integer reqInprog) {
        this.reqInprog = reqInprog;
    }

    public Integer getReqComple() {
        return reqComple;
    }

    public void setReqComple(Integer reqComple) {
        this.reqComple = reqComple;
    }

    public Integer getReqCreate() {
        return reqCreate;
    }

    public void setReqCreate(Integer reqCreate) {
        this.reqCreate = reqCreate;
    }

    public Integer getReqCancel() {
        return reqCancel;
    }

    public void setReqCancel(Integer reqCancel) {
        this.reqCancel = reqCancel;
    }

    public Integer getNotifPend() {
        return notifPend;
    }

    public void setNotifPend(Integer notifPend) {
        this.notifPend = notifPend;
    }

    public Integer getAccActive() {
        return accActive;
    }

    public void setAccActive(Integer accActive) {
        this.accActive = accActive;
    }

    public Integer getAccInactive() {
        return accInactive;
    }

    public void setAccInactive(Integer accInactive) {
        this.accInactive = accInactive;
    }
}
