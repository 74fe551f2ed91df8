/*
 * Holds one account link of a user as read from JSON: the contract account, an older account
 * number, the meter number, the relation type, the role, and a status given both as text and as a
 * code. All are strings with getters only, so a missing key gives null and any status check must
 * compare strings.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequest {
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("OldContractAccount")
    @Expose
    private String oldContractAccount;
    @SerializedName("MeterNo")
    @Expose
    private String meterNo;
    @SerializedName("RelationType")
    @Expose
    private String relationType;
    @SerializedName("Role")
    @Expose
    private String role;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;

    public String getContractAccount() {
        return contractAccount;
    }

    public String getOldContractAccount() {
        return oldContractAccount;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

}
