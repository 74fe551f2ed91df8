/*
 * Holds premise, contract account, installation and meter data parsed by Gson, with the previous,
 * expected and proposed meter readings and their dates. Values are Strings as sent, apart from six
 * Boolean flags. Every field is read through a getter, and one field can also be written.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoveOutSet {
    @SerializedName("Premise")
    @Expose
    private String premise;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("Installation")
    @Expose
    private String installation;
    @SerializedName("MeterNo")
    @Expose
    private String meterNo;
    /**
     * SDAmount is a String, so any sum with other amounts needs parsing first.
     */
    @SerializedName("SDAmount")
    @Expose
    private String sDAmount;
    @SerializedName("SubscriptionNo")
    @Expose
    private String subscriptionNo;
    @SerializedName("IndSector")
    @Expose
    private String indSector;
    @SerializedName("BreakerCapacity")
    @Expose
    private String breakerCapacity;
    /**
     * PreviousMR, ExpectedMR and ProposedMR are separate readings from the JSON; nothing here
     * derives one from another or checks their order.
     */
    @SerializedName("PreviousMR")
    @Expose
    private String previousMR;
    @SerializedName("PreviousMRDate")
    @Expose
    private String previousMRDate;
    @SerializedName("ExpectedMR")
    @Expose
    private String expectedMR;
    @SerializedName("ProposedMR")
    @Expose
    private String proposedMR;
    @SerializedName("MRCustomer")
    @Expose
    private String mRCustomer;
    /**
     * MRImplausible is a String while PrvMRImplausible further down is a Boolean, so the two need
     * different checks.
     */
    @SerializedName("MRImplausible")
    @Expose
    private String mRImplausible;
    /**
     * MRCustomerValue is the only field a caller can write, through setMRCustomerValue; the change
     * exists only in this object until it is serialized again.
     */
    @SerializedName("MRCustomerValue")
    @Expose
    private String mRCustomerValue;
    /**
     * The Boolean flags are wrappers, so a missing key yields null and unboxing it throws
     * NullPointerException; test with Boolean.TRUE.equals.
     */
    @SerializedName("MultiRegisterFlag")
    @Expose
    private Boolean multiRegisterFlag;
    @SerializedName("NextMRFlag")
    @Expose
    private Boolean nextMRFlag;
    /**
     * NextMrDate and ProposedMRDate are Strings that can be read whatever NextMRFlag or
     * ProposedMRFlag holds; no link between a flag and its date is enforced here.
     */
    @SerializedName("NextMrDate")
    @Expose
    private String nextMrDate;
    @SerializedName("NoCalendarFlag")
    @Expose
    private Boolean noCalendarFlag;
    @SerializedName("NoOffCycle")
    @Expose
    private Boolean noOffCycle;
    @SerializedName("ProposedMRFlag")
    @Expose
    private Boolean proposedMRFlag;
    @SerializedName("ProposedMRDate")
    @Expose
    private String proposedMRDate;
    @SerializedName("PrvMRImplausible")
    @Expose
    private Boolean prvMRImplausible;

    public String getPremise() {
        return premise;
    }

    public String getContractAccount() {
        return contractAccount;
    }

    public String getInstallation() {
        return installation;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getSDAmount() {
        return sDAmount;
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

    public String getExpectedMR() {
        return expectedMR;
    }

    public String getProposedMR() {
        return proposedMR;
    }

    public String getMRCustomer() {
        return mRCustomer;
    }

    public String getMRImplausible() {
        return mRImplausible;
    }

    public String getMRCustomerValue() {
        return mRCustomerValue;
    }

    public void setMRCustomerValue(String mRCustomerValue) {
        this.mRCustomerValue = mRCustomerValue;
    }

    public Boolean getMultiRegisterFlag() {
        return multiRegisterFlag;
    }

    public Boolean getNextMRFlag() {
        return nextMRFlag;
    }

    public String getNextMrDate() {
        return nextMrDate;
    }

    public Boolean getNoCalendarFlag() {
        return noCalendarFlag;
    }

    public Boolean getNoOffCycle() {
        return noOffCycle;
    }

    public Boolean getProposedMRFlag() {
        return proposedMRFlag;
    }

    public String getProposedMRDate() {
        return proposedMRDate;
    }

    public Boolean getPrvMRImplausible() {
        return prvMRImplausible;
    }

}
