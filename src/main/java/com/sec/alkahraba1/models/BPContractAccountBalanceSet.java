/*
 * One open-balance row for a contract account, keyed by partner and contract account, read-only
 * once Gson fills it.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BPContractAccountBalanceSet {
    @SerializedName("PartnerID")
    @Expose
    private String partnerID;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    /**
     * TotalOpenBalance stays text as received; convert it before any arithmetic.
     */
    @SerializedName("TotalOpenBalance")
    @Expose
    private String totalOpenBalance;

    public String getPartnerID() {
        return partnerID;
    }

    public String getContractAccount() {
        return contractAccount;
    }

    public String getTotalOpenBalance() {
        return totalOpenBalance;
    }

}
