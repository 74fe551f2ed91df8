/*
 * Holds one listed UDS request, meaning its request number and its type description, both strings
 * that stay null if absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UDSRequestResult {
    @SerializedName("UDSRequestNo")
    @Expose
    private String uDSRequestNo;
    @SerializedName("ReqTypeDesc")
    @Expose
    private String reqTypeDesc;

    public String getUDSRequestNo() {
        return uDSRequestNo;
    }

    public String getReqTypeDesc() {
        return reqTypeDesc;
    }

}
