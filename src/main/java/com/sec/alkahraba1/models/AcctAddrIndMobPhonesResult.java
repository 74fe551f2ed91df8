/*
 * Gson model of one entry in the results list of AccountAddressIndependentMobilePhones, with the
 * same ten keys as AcctAddrIndPhonesResult. It carries PhoneNo, Extension and CountryID alongside
 * CompletePhoneNo and never derives one from the others, so each value is used exactly as the JSON
 * delivered it. Binding goes by @SerializedName, so the order of fields and accessors has no
 * effect on parsing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcctAddrIndMobPhonesResult {

    /**
     * CompletePhoneNo is kept as sent, and nothing here checks that it agrees with PhoneNo or
     * CountryID.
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
     * The three flags are boxed Boolean: each is true, false, or null when absent, and
     * auto-unboxing a null one throws NullPointerException.
     */
    @SerializedName("DefaultFlag")
    @Expose
    private Boolean defaultFlag;
    /**
     * SequenceNo is a string, so text ordering puts "10" before "9"; parse it when sorting
     * entries.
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
    @SerializedName("Extension")
    @Expose
    private String extension;
    /**
     * PhoneType is raw text, and no fixed set of values is checked.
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
