/*
 * Gson model pairing an account ID with the ProfileContractAccount list read from the
 * ContractAccounts key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountSet {

    @SerializedName("AccountID")
    @Expose
    private String accountID;
    /**
     * Stays null, not an empty list, when ContractAccounts is missing, so check for null before
     * iterating.
     */
    @SerializedName("ContractAccounts")
    @Expose
    private List<ProfileContractAccount> contractAccounts = null;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public List<ProfileContractAccount> getContractAccounts() {
        return contractAccounts;
    }

    public void setContractAccounts(List<ProfileContractAccount> contractAccounts) {
        this.contractAccounts = contractAccounts;
    }

}
