/*
 * One contract read from JSON, linking ContractID to PremiseID with a MoveInDate and MoveOutDate.
 * Both dates stay as raw text and are null when their keys are missing; nothing here orders or
 * checks them.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contract {
    @SerializedName("ContractID")
    @Expose
    private String contractID;
    @SerializedName("PremiseID")
    @Expose
    private String premiseID;
    @SerializedName("MoveInDate")
    @Expose
    private String moveInDate;
    @SerializedName("MoveOutDate")
    @Expose
    private String moveOutDate;

    public String getContractID() {
        return contractID;
    }

    public String getPremiseID() {
        return premiseID;
    }

    public String getMoveInDate() {
        return moveInDate;
    }

    public String getMoveOutDate() {
        return moveOutDate;
    }

}
