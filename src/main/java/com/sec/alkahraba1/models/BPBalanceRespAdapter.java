/*
 * Gson wrapper whose top-level "d" key holds one AccountBPBalance object, not a list.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BPBalanceRespAdapter {
    @SerializedName("d")
    @Expose
    private AccountBPBalance d;

    public AccountBPBalance getAccountBPBalance() {
        return d;
    }

}
