/*
 * Unwraps the "d" key around a COOSetResp; getCOOSetResponse returns null when "d" is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class COOSetRespAdapter {
    @SerializedName("d")
    @Expose
    private COOSetResp d;

    public COOSetResp getCOOSetResponse() {
        return d;
    }

}
