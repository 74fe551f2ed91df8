/*
 * Gson maps the top-level JSON "d" object onto one FBPUnSubscribeResult, which getD returns, or
 * null if the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FBPUnSubscribe {

    @SerializedName("d")
    @Expose
    private FBPUnSubscribeResult d;

    public FBPUnSubscribeResult getD() {
        return d;
    }

    public void setD(FBPUnSubscribeResult d) {
        this.d = d;
    }

}
