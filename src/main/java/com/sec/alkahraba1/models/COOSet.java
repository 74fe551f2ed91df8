/*
 * One installation row for a premise, with meter and subscription numbers, previous, expected and
 * proposed readings, and several flags. It arrives inside COOSetResp or COHeaderSetResp and goes
 * out inside the COOwnerShip list of COHeaderSet. Only MRCustomerValue, MRImplausible,
 * ImplausibleTask and Selected have setters, so those are the values a caller can change on a
 * received row before sending it back. All readings and dates are kept as text, with no parsing or
 * checks here.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class COOSet {
    @SerializedName("Premise")
    @Expose
    private String premise;
    @SerializedName("Installation")
    @Expose
    private String installation;
    @SerializedName("InstallationType")
    @Expose
    private String installationType;
    @SerializedName("MeterNo")
    @Expose
    private String meterNo;
    @SerializedName("SubscriptionNo")
    @Expose
    private String subscriptionNo;
    @SerializedName("IndSector")
    @Expose
    private String indSector;
    @SerializedName("BreakerCapacity")
    @Expose
    private String breakerCapacity;
    @SerializedName("PreviousMR")
    @Expose
    private String previousMR;
    @SerializedName("PreviousMRDate")
    @Expose
    private String previousMRDate;
    /**
     * MRCustomer has only a getter, while MRCustomerValue beside it can be set, so a caller's
     * value goes into MRCustomerValue and MRCustomer keeps what the server sent.
     */
    @SerializedName("MRCustomer")
    @Expose
    private String mRCustomer;
    @SerializedName("MRCustomerValue")
    @Expose
    private String mRCustomerValue;
    /**
     * MRImplausible is a String, while PrvMRImplausible further down is a Boolean; the two cannot
     * be swapped without conversion.
     */
    @SerializedName("MRImplausible")
    @Expose
    private String mRImplausible;
    @SerializedName("ExpectedMR")
    @Expose
    private String expectedMR;
    @SerializedName("ProposedMR")
    @Expose
    private String proposedMR;
    @SerializedName("ProposedMRDate")
    @Expose
    private String proposedMRDate;
    /**
     * Boolean fields read back as null when the JSON omits them, so unboxing a getter result such
     * as getProposedMRFlag() into a boolean throws NullPointerException; comparing against
     * Boolean.TRUE treats null as false.
     */
    @SerializedName("ProposedMRFlag")
    @Expose
    private Boolean proposedMRFlag;
    @SerializedName("NextMRFlag")
    @Expose
    private Boolean nextMRFlag;
    @SerializedName("NextMrDate")
    @Expose
    private String nextMrDate;
    @SerializedName("MultiRegisterFlag")
    @Expose
    private Boolean multiRegisterFlag;
    @SerializedName("NoCurrentRead")
    @Expose
    private Boolean noCurrentRead;
    @SerializedName("PrvMRImplausible")
    @Expose
    private Boolean prvMRImplausible;
    /**
     * ImplausibleTask and Selected have setters but no getters, so they are filled only to be
     * written out.
     */
    @SerializedName("ImplausibleTask")
    @Expose
    private String implausibleTask;
    @SerializedName("Selected")
    @Expose
    private Boolean selected;

    public String getPremise() {
        return premise;
    }

    public String getInstallation() {
        return installation;
    }

    public String getInstallationType() {
        return installationType;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getSubscriptionNo() {
        return subscriptionNo;
    }

    public String getIndSector() {
        return indSector;
    }

    public String getBreakerCapacity() {
        return breakerCapacity;
    }

    public String getPreviousMR() {
        return previousMR;
    }

    public String getPreviousMRDate() {
        return previousMRDate;
    }

    public String getMRCustomer() {
        return mRCustomer;
    }

    public String getMRCustomerValue() {
        return mRCustomerValue;
    }

    /**
     * Replaces the value read from the response; the server sees the change only when this row is
     * serialized again.
     */
    public void setMRCustomerValue(String mRCustomerValue) {
        this.mRCustomerValue = mRCustomerValue;
    }

    public String getMRImplausible() {
        return mRImplausible;
    }

    public void setMRImplausible(String mRImplausible) {
        this.mRImplausible = mRImplausible;
    }

    public String getExpectedMR() {
        return expectedMR;
    }

    public String getProposedMR() {
        return proposedMR;
    }

    public String getProposedMRDate() {
        return proposedMRDate;
    }

    public Boolean getProposedMRFlag() {
        return proposedMRFlag;
    }

    public Boolean getNextMRFlag() {
        return nextMRFlag;
    }

    public String getNextMrDate() {
        return nextMrDate;
    }

    public Boolean getMultiRegisterFlag() {
        return multiRegisterFlag;
    }

    public Boolean getNoCurrentRead() {
        return noCurrentRead;
    }

    public Boolean getPrvMRImplausible() {
        return prvMRImplausible;
    }

    public void setImplausibleTask(String implausibleTask) {
        this.implausibleTask = implausibleTask;
    }

    /**
     * Selected keeps whatever the response held, or null, until this sets it.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

}
