/*
 * Unwraps the "d" key into a GetContractAccountsResult; getD returns null when the reply has no
 * "d".
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAccountDetailAdapter {
    @SerializedName("d")
    @Expose
    private GetContractAccountsResult d;

    public GetContractAccountsResult getD() {
        return d;
    }

}
