/*
 * Unwraps the "d" key into a single ContractAccountInfo object; getD returns null when "d" is
 * missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAccountInfoAdapter {
    @SerializedName("d")
    @Expose
    private ContractAccountInfo d;

    public ContractAccountInfo getD() {
        return d;
    }

}
