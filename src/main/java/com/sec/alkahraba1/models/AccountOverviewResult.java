/*
 * Gson model of one entry in AccountOverviewAdapter's results list, holding account, contract
 * account, contract, premise and installation identifiers, owner and tenant references,
 * coordinates, meter and subscription data, amounts and a status. Each private field is bound to
 * its JSON key by @SerializedName, so Java names can change without affecting the mapping. Values
 * arrive as raw strings, apart from the two Object-typed move dates, and any key missing from the
 * JSON leaves its field null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets instances travel through Java serialization; because no serialVersionUID is
 * declared, adding, removing or retyping a field changes the computed ID, and older serialized
 * copies then fail to load.
 */
public class AccountOverviewResult implements Serializable {

    @SerializedName("AccountID")
    @Expose
    private String accountID;
    /**
     * Longitude and Latitude stay text, so a caller must parse them before doing any map or
     * distance math; for example, Double.parseDouble("46.7") gives 46.7.
     */
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("PremiseAddress")
    @Expose
    private String premiseAddress;
    @SerializedName("Role")
    @Expose
    private String role;
    @SerializedName("City1")
    @Expose
    private String city1;
    @SerializedName("ContractAccountID")
    @Expose
    private String contractAccountID;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("City2")
    @Expose
    private String city2;
    @SerializedName("ContractID")
    @Expose
    private String contractID;
    @SerializedName("PremiseID")
    @Expose
    private String premiseID;
    @SerializedName("InstallationID")
    @Expose
    private String installationID;
    /**
     * OwnerBp and TenantBp are separate keys, so the owner and tenant references can differ, or
     * either may be null.
     */
    @SerializedName("OwnerBp")
    @Expose
    private String ownerBp;
    @SerializedName("OwnerName")
    @Expose
    private String ownerName;
    @SerializedName("TenantBp")
    @Expose
    private String tenantBp;
    @SerializedName("Beneficiary")
    @Expose
    private String beneficiary;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value: a string stays a String, a
     * number such as 5 becomes Double 5.0, an object becomes a map, and null stays null. Callers
     * must check the type before casting.
     */
    @SerializedName("MoveInDate")
    @Expose
    private Object moveInDate;
    /**
     * Uses the same Object typing as moveInDate, so it needs the same type check before use.
     */
    @SerializedName("MoveOutDate")
    @Expose
    private Object moveOutDate;
    @SerializedName("MeterNo")
    @Expose
    private String meterNo;
    @SerializedName("SubscriptionNo")
    @Expose
    private String subscriptionNo;
    @SerializedName("BreakerCapacity")
    @Expose
    private String breakerCapacity;
    /**
     * SDAmount and OpenBalance are amounts kept as strings; parse them before comparing, since
     * "100" sorts before "9" as text.
     */
    @SerializedName("SDAmount")
    @Expose
    private String sDAmount;
    @SerializedName("OpenBalance")
    @Expose
    private String openBalance;
    /**
     * Status is the raw string from the response, and no set of allowed values is enforced here.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPremiseAddress() {
        return premiseAddress;
    }

    public void setPremiseAddress(String premiseAddress) {
        this.premiseAddress = premiseAddress;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCity1() {
        return city1;
    }

    public void setCity1(String city1) {
        this.city1 = city1;
    }

    public String getContractAccountID() {
        return contractAccountID;
    }

    public void setContractAccountID(String contractAccountID) {
        this.contractAccountID = contractAccountID;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCity2() {
        return city2;
    }

    public void setCity2(String city2) {
        this.city2 = city2;
    }

    public String getContractID() {
        return contractID;
    }

    public void setContractID(String contractID) {
        this.contractID = contractID;
    }

    public String getPremiseID() {
        return premiseID;
    }

    public void setPremiseID(String premiseID) {
        this.premiseID = premiseID;
    }

    public String getInstallationID() {
        return installationID;
    }

    public void setInstallationID(String installationID) {
        this.installationID = installationID;
    }

    public String getOwnerBp() {
        return ownerBp;
    }

    public void setOwnerBp(String ownerBp) {
        this.ownerBp = ownerBp;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTenantBp() {
        return tenantBp;
    }

    public void setTenantBp(String tenantBp) {
        this.tenantBp = tenantBp;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    /**
     * Returns Object, not String, so callers cast according to what Gson produced.
     */
    public Object getMoveInDate() {
        return moveInDate;
    }

    public void setMoveInDate(Object moveInDate) {
        this.moveInDate = moveInDate;
    }

    public Object getMoveOutDate() {
        return moveOutDate;
    }

    public void setMoveOutDate(Object moveOutDate) {
        this.moveOutDate = moveOutDate;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getSubscriptionNo() {
        return subscriptionNo;
    }

    public void setSubscriptionNo(String subscriptionNo) {
        this.subscriptionNo = subscriptionNo;
    }

    public String getBreakerCapacity() {
        return breakerCapacity;
    }

    public void setBreakerCapacity(String breakerCapacity) {
        this.breakerCapacity = breakerCapacity;
    }

    public String getSDAmount() {
        return sDAmount;
    }

    public void setSDAmount(String sDAmount) {
        this.sDAmount = sDAmount;
    }

    public String getOpenBalance() {
        return openBalance;
    }

    public void setOpenBalance(String openBalance) {
        this.openBalance = openBalance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
