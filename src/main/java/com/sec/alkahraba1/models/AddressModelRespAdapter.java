/*
 * Outer Gson wrapper: the top-level "d" object becomes the AddressModelResp returned by
 * getResponseAdapter.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressModelRespAdapter {
    @SerializedName("d")
    @Expose
    private AddressModelResp d;

    public AddressModelResp getResponseAdapter() {
        return d;
    }

}
