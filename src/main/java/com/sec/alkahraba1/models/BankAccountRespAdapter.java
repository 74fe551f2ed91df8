/*
 * Here "d" holds a single BankAccounts object, unlike BankAccountsRespAdapter, where it wraps a
 * results list.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankAccountRespAdapter {
    @SerializedName("d")
    @Expose
    private BankAccounts d;

    public BankAccounts getBankAccounts() {
        return d;
    }

}
