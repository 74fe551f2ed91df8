/*
 * Gson model of one bank account record; it is the list element of BankAccountsResp and the single
 * value of BankAccountRespAdapter.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankAccounts {
    @SerializedName("BankAccountID")
    @Expose
    private String bankAccountID;
    @SerializedName("BankAccountName")
    @Expose
    private String bankAccountName;
    @SerializedName("BankAccountNo")
    @Expose
    private String bankAccountNo;
    /**
     * IBAN and BankID can be read and changed; the three fields above them are read-only.
     */
    @SerializedName("IBAN")
    @Expose
    private String iBAN;
    @SerializedName("BankID")
    @Expose
    private String bankID;
    /**
     * AccountHolder and AccountID have only setters, so they are filled in for serialization and
     * cannot be read back here.
     */
    @SerializedName("AccountHolder")
    @Expose
    private String accountHolder;
    @SerializedName("AccountID")
    @Expose
    private String accountID;

    public String getBankAccountID() {
        return bankAccountID;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getIBAN() {
        return iBAN;
    }

    /**
     * setIBAN stores the text as given; no format check happens here.
     */
    public void setIBAN(String iBAN) {
        this.iBAN = iBAN;
    }

    public String getBankID() {
        return bankID;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

}
