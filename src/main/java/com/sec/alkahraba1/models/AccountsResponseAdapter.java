/*
 * Same "d" wrapper pattern, but the inner object maps to Account through getAccount and
 * setAccount.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountsResponseAdapter {
    @SerializedName("d")
    @Expose
    private Account d;

    public Account getAccount() {
        return d;
    }

    public void setAccount(Account account) {
        this.d = account;
    }
}
