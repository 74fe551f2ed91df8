/*
 * Top-level Gson target whose "d" key holds a GetContractAccounts carrying the ContractAccounts
 * data.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetContractAccountsAdapter {
    @SerializedName("d")
    @Expose
    private GetContractAccounts d;

    public GetContractAccounts getD() {
        return d;
    }

}
