/*
 * Reply to a COHeaderSet request, read out of the "d" wrapper; COOwnerShip is an object whose
 * "results" list holds COOSet rows.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class COHeaderSetResp {
    @SerializedName("UserRequestNo")
    @Expose
    private String userRequestNo;
    @SerializedName("COOwnerShip")
    @Expose
    private COOSetResp cOOwnerShip;

    public String getUserRequestNo() {
        return userRequestNo;
    }

    public COOSetResp getCOOwnerShip() {
        return cOOwnerShip;
    }

}
