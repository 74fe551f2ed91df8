/*
 * Gson model of one entry in the results list of AccountAddressIndependentEmails: account ID,
 * sequence number, email and two flags. Gson ignores unknown keys, and missing keys leave their
 * fields null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcctAddrIndEmailsResult {

    /**
     * SequenceNo is text, so "10" sorts before "2" unless it is parsed first.
     */
    @SerializedName("SequenceNo")
    @Expose
    private String sequenceNo;
    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * Boolean, not boolean: a missing HomeFlag or StandardFlag stays null, and unboxing it, as in
     * if (getHomeFlag()), throws NullPointerException.
     */
    @SerializedName("HomeFlag")
    @Expose
    private Boolean homeFlag;
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("StandardFlag")
    @Expose
    private Boolean standardFlag;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getHomeFlag() {
        return homeFlag;
    }

    public void setHomeFlag(Boolean homeFlag) {
        this.homeFlag = homeFlag;
    }

    public Boolean getStandardFlag() {
        return standardFlag;
    }

    public void setStandardFlag(Boolean standardFlag) {
        this.standardFlag = standardFlag;
    }
}
