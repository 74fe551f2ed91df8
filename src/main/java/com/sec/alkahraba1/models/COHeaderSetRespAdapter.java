/*
 * Unwraps the top-level "d" key of the COHeaderSet reply; getResponseAdapter returns null when "d"
 * is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class COHeaderSetRespAdapter {
    @SerializedName("d")
    @Expose
    private COHeaderSetResp d;

    public COHeaderSetResp getResponseAdapter() {
        return d;
    }

}
