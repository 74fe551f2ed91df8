/*
 * Write-only request body: five setters and no getters, since Gson reads the private fields
 * directly when serializing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileContractAccount {
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("ContractAccountID")
    @Expose
    private String contractAccountID;
    @SerializedName("AddressNumber")
    @Expose
    private String addressNumber;
    /**
     * Nested AddressModel written as a JSON object under "AddressInfo"; the reference is stored,
     * so later edits to it still reach the body.
     */
    @SerializedName("AddressInfo")
    @Expose
    private AddressModel addressInfo;
    /**
     * Boxed Boolean: left unset it stays null, not false.
     */
    @SerializedName("UpdateAddress")
    @Expose
    private Boolean updateAddress;

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setContractAccountID(String contractAccountID) {
        this.contractAccountID = contractAccountID;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public void setAddressInfo(AddressModel addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setUpdateAddress(Boolean updateAddress) {
        this.updateAddress = updateAddress;
    }

}
