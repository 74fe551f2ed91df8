/*
 * Top-level Gson target whose "d" key holds an MCContractsResp, returned by getResponseAdapter.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MCContractsRespAdapter {
    @SerializedName("d")
    @Expose
    private MCContractsResp d;

    public MCContractsResp getResponseAdapter() {
        return d;
    }

}
