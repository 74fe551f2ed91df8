/*
 * One result row carrying only the reference number; getRefNo is null if the key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyDeclToDisownPropertyResult {
    @SerializedName("RefNo")
    @Expose
    private String refNo;

    public String getRefNo() {
        return refNo;
    }

}
