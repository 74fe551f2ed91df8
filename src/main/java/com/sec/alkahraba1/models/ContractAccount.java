/*
 * A contract account read from JSON, holding its IDs, alias, address text, active flag, nested
 * AddressInfo and its Contracts. AddressInfo and UpdateAddress are the only writable fields, so
 * the object can be sent back carrying a replaced address together with the UpdateAddress flag.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAccount {
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("ContractAccountID")
    @Expose
    private String contractAccountID;
    @SerializedName("AliasName")
    @Expose
    private String aliasName;
    @SerializedName("AddressNumber")
    @Expose
    private String addressNumber;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * ActiveAccount is a Boolean wrapper and is null when the key is missing, so unboxing the
     * result of getActiveAccount() then throws NullPointerException.
     */
    @SerializedName("ActiveAccount")
    @Expose
    private Boolean activeAccount;
    @SerializedName("AddressInfo")
    @Expose
    private AddressModel addressInfo;
    @SerializedName("UpdateAddress")
    @Expose
    private Boolean updateAddress;
    @SerializedName("Contracts")
    @Expose
    private Contracts contracts;

    public String getAccountID() {
        return accountID;
    }

    public String getContractAccountID() {
        return contractAccountID;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public String getAddress() {
        return address;
    }

    public Boolean getActiveAccount() {
        return activeAccount;
    }

    public AddressModel getAddressInfo() {
        return addressInfo;
    }

    /**
     * Stores the given object itself, so later edits to it are seen when this account is
     * serialized.
     */
    public void setAddressInfo(AddressModel addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setUpdateAddress(Boolean updateAddress) {
        this.updateAddress = updateAddress;
    }

    public Contracts getContracts() {
        return contracts;
    }

}
