/*
 * Holds the contract account that a welfare refund check returns, as a string that stays null if
 * the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WelfareRefundAvailability {
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;

    public String getContractAccount() {
        return contractAccount;
    }

}
