/*
 * Outer wrapper: the list is reached through getD().getResults(), and each step is null when its
 * key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankAccountsRespAdapter {
    @SerializedName("d")
    @Expose
    private BankAccountsResp d;

    public BankAccountsResp getD() {
        return d;
    }

}
