/*
 * Unwraps the "d" wrapper of an OData JSON response into its ContractAccountSets payload.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseAdapter {
    @SerializedName("d")
    @Expose
    private ContractAccountSets d;

    public ContractAccountSets getResponseAdapter() {
        return d;
    }

}
