/*
 * One premise found by a search, read from JSON and exposed only through getters. It joins the
 * premise with its contract account, partner, meter and subscription numbers and address, along
 * with date bounds and eligibility flags. Premise, PartnerNo, MeterNo and SubscriptionNo share key
 * names with fields of COHeaderSet and COOSet, so values from a chosen row can be passed to those
 * requests through their setters.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class COPremiseSearchSet {
    @SerializedName("Premise")
    @Expose
    private String premise;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("PartnerNo")
    @Expose
    private String partnerNo;
    @SerializedName("PartnerName")
    @Expose
    private String partnerName;
    @SerializedName("PartnerType")
    @Expose
    private String partnerType;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("MeterNo")
    @Expose
    private String meterNo;
    @SerializedName("SubscriptionNo")
    @Expose
    private String subscriptionNo;
    @SerializedName("RegionName")
    @Expose
    private String regionName;
    /**
     * Boolean flags here are null, not false, when the key is missing from the JSON, and unboxing
     * such a null throws NullPointerException.
     */
    @SerializedName("DeclareFlag")
    @Expose
    private Boolean declareFlag;
    /**
     * DefaultDate, MinimumDate and MaximumDate are kept as raw text; any range check between them
     * has to parse them first, since nothing in this class does.
     */
    @SerializedName("DefaultDate")
    @Expose
    private String defaultDate;
    @SerializedName("MinimumDate")
    @Expose
    private String minimumDate;
    @SerializedName("MaximumDate")
    @Expose
    private String maximumDate;
    @SerializedName("MIMOCheck")
    @Expose
    private String mIMOCheck;
    @SerializedName("OrgFlag")
    @Expose
    private Boolean orgFlag;
    /**
     * OwnerFlag is a String here, while COHeaderSet sends OwnerFlag as a Boolean, so the value
     * needs conversion before it is passed to setOwnerFlag there.
     */
    @SerializedName("OwnerFlag")
    @Expose
    private String ownerFlag;
    @SerializedName("PremiseAllowed")
    @Expose
    private Boolean premiseAllowed;
    @SerializedName("SmartMeterFlag")
    @Expose
    private Boolean smartMeterFlag;

    public String getPremise() {
        return premise;
    }

    public String getContractAccount() {
        return contractAccount;
    }

    public String getPartnerNo() {
        return partnerNo;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public String getAddress() {
        return address;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getSubscriptionNo() {
        return subscriptionNo;
    }

    public String getRegionName() {
        return regionName;
    }

    public Boolean getDeclareFlag() {
        return declareFlag;
    }

    public String getDefaultDate() {
        return defaultDate;
    }

    public String getMinimumDate() {
        return minimumDate;
    }

    public String getMaximumDate() {
        return maximumDate;
    }

    public String getMIMOCheck() {
        return mIMOCheck;
    }

    public Boolean getOrgFlag() {
        return orgFlag;
    }

    public String getOwnerFlag() {
        return ownerFlag;
    }

    public Boolean getPremiseAllowed() {
        return premiseAllowed;
    }

    public Boolean getSmartMeterFlag() {
        return smartMeterFlag;
    }

}
