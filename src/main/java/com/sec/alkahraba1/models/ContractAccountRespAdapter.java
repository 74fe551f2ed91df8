/*
 * Unwraps the "d" key of the reply into ContractAccounts; getContractAccounts returns null when
 * "d" is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAccountRespAdapter {
    @SerializedName("d")
    @Expose
    private ContractAccounts d;

    public ContractAccounts getContractAccounts() {
        return d;
    }

}
