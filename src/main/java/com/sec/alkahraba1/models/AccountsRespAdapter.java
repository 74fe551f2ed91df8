/*
 * Gson wrapper that unwraps the top-level "d" object into AccountsResp; its accessors use that
 * name instead of d.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountsRespAdapter {

    @Expose
    @SerializedName("d")
    private AccountsResp d;

    public AccountsResp getAccountsResp() {
        return d;
    }

    public void setAccountsResp(AccountsResp accountsResp) {
        this.d = accountsResp;
    }

}
