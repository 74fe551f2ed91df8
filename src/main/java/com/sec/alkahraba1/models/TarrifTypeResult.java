/*
 * One entry from the results list: a rate-category code and its description, read from "RateCat"
 * and "RateCatDesc".
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TarrifTypeResult {
    /**
     * The code is kept as a string, so comparisons must use equals, not ==.
     */
    @SerializedName("RateCat")
    @Expose
    private String rateCat;
    @SerializedName("RateCatDesc")
    @Expose
    private String rateCatDesc;

    public String getRateCat() {
        return rateCat;
    }

    public void setRateCat(String rateCat) {
        this.rateCat = rateCat;
    }

    public String getRateCatDesc() {
        return rateCatDesc;
    }

    public void setRateCatDesc(String rateCatDesc) {
        this.rateCatDesc = rateCatDesc;
    }
}
