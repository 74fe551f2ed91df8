/*
 * Request body filled through setters only and written as JSON, keyed by each field's
 * SerializedName. It names an account, installation, meter and premise, along with request dates,
 * an SDAmount and two flags. The reply maps onto ConsumptionGenrateSetResp, which returns Premise,
 * SDAmount and ServiceReqDate and adds ConsumptionNo and RequestNo.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumptionGenrateSet {
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    /**
     * COOFlag and RentalAgreement are Boolean wrappers, so an unset flag stays null and, under
     * Gson's default settings, is left out of the JSON instead of being sent as false.
     */
    @SerializedName("COOFlag")
    @Expose
    private Boolean cOOFlag;
    @SerializedName("RentalAgreement")
    @Expose
    private Boolean rentalAgreement;
    @SerializedName("RequestDate")
    @Expose
    private String requestDate;
    /**
     * SDAmount is text, so the caller decides its number format; nothing here parses or checks it.
     */
    @SerializedName("SDAmount")
    @Expose
    private String sDAmount;
    @SerializedName("ServiceReqDate")
    @Expose
    private String serviceReqDate;
    @SerializedName("InstallationNo")
    @Expose
    private String installationNo;
    @SerializedName("InstallationType")
    @Expose
    private String installationType;
    @SerializedName("MeterNo")
    @Expose
    private String meterNo;
    @SerializedName("Premise")
    @Expose
    private String premise;

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setCOOFlag(Boolean cOOFlag) {
        this.cOOFlag = cOOFlag;
    }

    public void setRentalAgreement(Boolean rentalAgreement) {
        this.rentalAgreement = rentalAgreement;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setSDAmount(String sDAmount) {
        this.sDAmount = sDAmount;
    }

    public void setServiceReqDate(String serviceReqDate) {
        this.serviceReqDate = serviceReqDate;
    }

    public void setInstallationNo(String installationNo) {
        this.installationNo = installationNo;
    }

    public void setInstallationType(String installationType) {
        this.installationType = installationType;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public void setPremise(String premise) {
        this.premise = premise;
    }

}
