/*
 * Gson model of one balance record: contract, partner ID, contract account, address and three
 * amounts. Every value, the amounts included, is kept as the raw JSON string, and a key missing
 * from the response leaves its field null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountBPBalance {

    @SerializedName("Contract")
    @Expose
    private String contract;
    @SerializedName("PartnerID")
    @Expose
    private String partnerID;
    @SerializedName("SDAmount")
    @Expose
    private String sDAmount;
    /**
     * TotalOpenBalance and Balance are separate keys, and this class neither computes nor checks
     * one from the other.
     */
    @SerializedName("TotalOpenBalance")
    @Expose
    private String totalOpenBalance;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("Balance")
    @Expose
    private String balance;
    /**
     * Address is one flat string, not a nested object.
     */
    @SerializedName("Address")
    @Expose
    private String address;

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }

    public String getSDAmount() {
        return sDAmount;
    }

    public void setSDAmount(String sDAmount) {
        this.sDAmount = sDAmount;
    }

    public String getTotalOpenBalance() {
        return totalOpenBalance;
    }

    public void setTotalOpenBalance(String totalOpenBalance) {
        this.totalOpenBalance = totalOpenBalance;
    }

    public String getContractAccount() {
        return contractAccount;
    }

    public void setContractAccount(String contractAccount) {
        this.contractAccount = contractAccount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
