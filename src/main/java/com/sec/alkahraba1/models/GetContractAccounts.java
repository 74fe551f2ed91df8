/*
 * Holds the ContractAccounts object from the JSON as a ContractAccountsData, or null if that key
 * is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetContractAccounts {
    @SerializedName("ContractAccounts")
    @Expose
    private ContractAccountsData contractAccounts;

    public ContractAccountsData getContractAccounts() {
        return contractAccounts;
    }

}
