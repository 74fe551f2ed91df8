/*
 * Read-only notification entry with a reference number, Erdat and DeclType strings, and nested
 * contract-account rows.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropDeclNotification {
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    @SerializedName("Erdat")
    @Expose
    private String erdat;
    @SerializedName("DeclType")
    @Expose
    private String declType;
    /**
     * The key holds an object, not an array; reach its rows via
     * getPropDeclNotificationToNotificationCA().getResults(), checking both steps for null.
     */
    @SerializedName("PropDeclNotificationToNotificationCA")
    @Expose
    private PropDeclNotificationCASet propDeclNotificationToNotificationCA;

    public String getRefNo() {
        return refNo;
    }

    public String getErdat() {
        return erdat;
    }

    public String getDeclType() {
        return declType;
    }

    public PropDeclNotificationCASet getPropDeclNotificationToNotificationCA() {
        return propDeclNotificationToNotificationCA;
    }

}
