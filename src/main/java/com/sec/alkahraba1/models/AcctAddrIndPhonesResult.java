/*
 * Gson model of one entry in the results list of AccountAddressIndependentPhones. It has the same
 * ten keys and types as AcctAddrIndMobPhonesResult, but as a separate class, a change to one
 * layout is not mirrored in the other. Identifiers, number fields and the phone type are strings,
 * the three flags are Boolean, and any key missing from the JSON leaves its field null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcctAddrIndPhonesResult {

    /**
     * CompletePhoneNo and PhoneNo are independent fields, so setting one does not update the
     * other.
     */
    @SerializedName("CompletePhoneNo")
    @Expose
    private String completePhoneNo;
    @SerializedName("CountryID")
    @Expose
    private String countryID;
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    /**
     * DefaultFlag, like HomeFlag and StandardFlag, may be null, so compare it with
     * Boolean.TRUE.equals(...) rather than unboxing it.
     */
    @SerializedName("DefaultFlag")
    @Expose
    private Boolean defaultFlag;
    /**
     * Kept as text, so "2" sorts after "10"; convert it to a number before ordering entries.
     */
    @SerializedName("SequenceNo")
    @Expose
    private String sequenceNo;
    @SerializedName("PhoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("HomeFlag")
    @Expose
    private Boolean homeFlag;
    @SerializedName("StandardFlag")
    @Expose
    private Boolean standardFlag;
    /**
     * Extension is kept as its own field, and nothing here appends it to PhoneNo or
     * CompletePhoneNo.
     */
    @SerializedName("Extension")
    @Expose
    private String extension;
    /**
     * PhoneType holds whatever string arrives, and this class maps no type codes to meanings.
     */
    @SerializedName("PhoneType")
    @Expose
    private String phoneType;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Boolean getHomeFlag() {
        return homeFlag;
    }

    public void setHomeFlag(Boolean homeFlag) {
        this.homeFlag = homeFlag;
    }

    public Boolean getStandardFlag() {
        return standardFlag;
    }

    public void setStandardFlag(Boolean standardFlag) {
        this.standardFlag = standardFlag;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCompletePhoneNo() {
        return completePhoneNo;
    }

    public void setCompletePhoneNo(String completePhoneNo) {
        this.completePhoneNo = completePhoneNo;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public Boolean getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

}
