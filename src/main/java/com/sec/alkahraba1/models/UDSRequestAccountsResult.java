/*
 * One entry of the accounts list: a user request number, a subscription and a contract account,
 * each bound as a string from its JSON key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UDSRequestAccountsResult {
    /**
     * All three are strings, so leading zeros in quoted JSON values are kept and comparisons need
     * equals.
     */
    @SerializedName("UserRequestNo")
    @Expose
    private String userRequestNo;
    @SerializedName("Subscription")
    @Expose
    private String subscription;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;

    public String getUserRequestNo() {
        return userRequestNo;
    }

    public void setUserRequestNo(String userRequestNo) {
        this.userRequestNo = userRequestNo;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public String getContractAccount() {
        return contractAccount;
    }

    public void setContractAccount(String contractAccount) {
        this.contractAccount = contractAccount;
    }
}
