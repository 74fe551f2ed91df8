/*
 * Gson wrapper whose "results" array becomes a list of Account records, null when the key is
 * absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountsResp {
    @SerializedName("results")
    @Expose
    private List<Account> results = null;

    public List<Account> getResults() {
        return results;
    }

}
