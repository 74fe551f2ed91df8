/*
 * Holds the "results" array of MCContractAccounts records.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MCContractsResp {
    /**
     * Null unless "results" is present in the JSON; an empty array gives an empty list.
     */
    @SerializedName("results")
    @Expose
    private List<MCContractAccounts> results = null;

    public List<MCContractAccounts> getResults() {
        return results;
    }

}
