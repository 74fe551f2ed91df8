/*
 * Gson wrapper for a response whose top-level "d" object holds an AccountOverviewAdapter with the
 * result list.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountOverview {
    @Expose
    @SerializedName("d")
    private AccountOverviewAdapter d;

    public AccountOverviewAdapter getD() {
        return d;
    }

    public void setD(AccountOverviewAdapter d) {
        this.d = d;
    }
}
