/*
 * Parsed pair of a Date string and a PremiseID; each is null if its JSON key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoveOut {
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("PremiseID")
    @Expose
    private String premiseID;

    public String getDate() {
        return date;
    }

    public String getPremiseID() {
        return premiseID;
    }

}
