/*
 * Unwraps the outer "d" object of the response; getNonSaudiSetResp returns null if "d" is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NonSaudiSetRespAdapter {
    @SerializedName("d")
    @Expose
    private NonSaudiSetResp d;

    public NonSaudiSetResp getNonSaudiSetResp() {
        return d;
    }

}
