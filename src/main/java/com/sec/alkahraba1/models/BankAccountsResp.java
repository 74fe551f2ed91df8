/*
 * Gson wrapper turning the "results" array into a list of BankAccounts, null if the key is
 * missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankAccountsResp {
    @SerializedName("results")
    @Expose
    private List<BankAccounts> results = null;

    public List<BankAccounts> getResults() {
        return results;
    }

}
