/*
 * One contract account parsed by Gson, with its ID, meter number, office name and an Inactive
 * flag. Serializable, with String and Boolean fields only.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetContractAccountsResult implements Serializable {
    @SerializedName("ContractAccountID")
    @Expose
    private String contractAccountID;
    /**
     * Null when the key is missing, so treat it as three-state rather than unboxing it.
     */
    @SerializedName("Inactive")
    @Expose
    private Boolean inactive;
    @SerializedName("MeterNumber")
    @Expose
    private String meterNumber;
    @SerializedName("OfficeName")
    @Expose
    private String officeName;

    public String getContractAccountID() {
        return contractAccountID;
    }

    public Boolean getInactive() {
        return inactive;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public String getOfficeName() {
        return officeName;
    }

}
