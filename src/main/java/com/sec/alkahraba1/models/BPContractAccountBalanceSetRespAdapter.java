/*
 * Outermost wrapper: rows are reached through getD().getResults(), and either step returns null
 * when its key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BPContractAccountBalanceSetRespAdapter {
    @SerializedName("d")
    @Expose
    private BPContractAccountBalanceSetResp d;

    public BPContractAccountBalanceSetResp getD() {
        return d;
    }

}
