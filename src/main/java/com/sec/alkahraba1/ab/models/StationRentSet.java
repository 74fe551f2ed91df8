/*
 * Request body for a station rent submission: callers fill each field through its setter, and Gson
 * writes them out under the JSON keys named in @SerializedName. With no getters, the object is
 * only built and serialized, never read back in Java. Dates and numbers are plain strings passed
 * through unchanged, so their format is whatever the caller supplies.
 */
package com.sec.alkahraba1.ab.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StationRentSet {
    @SerializedName("AttachmentId")
    @Expose
    private String attachmentId;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("CustFeedDate")
    @Expose
    private String custFeedDate;
    /**
     * Boxed Boolean, so a flag never set stays null; with Gson's default settings a null field is
     * left out of the JSON rather than written as false.
     */
    @SerializedName("DeclarationFlag")
    @Expose
    private Boolean declarationFlag;
    @SerializedName("LastRentDate")
    @Expose
    private String lastRentDate;
    @SerializedName("OperationDate")
    @Expose
    private String operationDate;
    @SerializedName("OwnerFlag")
    @Expose
    private Boolean ownerFlag;
    @SerializedName("PartnerNo")
    @Expose
    private String partnerNo;
    @SerializedName("RentDuePeriod")
    @Expose
    private String rentDuePeriod;
    @SerializedName("Source")
    @Expose
    private String source;
    /**
     * A string rather than a number, so no parsing or rounding happens here.
     */
    @SerializedName("SpaceArea")
    @Expose
    private String spaceArea;
    @SerializedName("SubStationNo")
    @Expose
    private String subStationNo;

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setContractAccount(String contractAccount) {
        this.contractAccount = contractAccount;
    }

    public void setCustFeedDate(String custFeedDate) {
        this.custFeedDate = custFeedDate;
    }

    public void setDeclarationFlag(Boolean declarationFlag) {
        this.declarationFlag = declarationFlag;
    }

    public void setLastRentDate(String lastRentDate) {
        this.lastRentDate = lastRentDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setOwnerFlag(Boolean ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public void setRentDuePeriod(String rentDuePeriod) {
        this.rentDuePeriod = rentDuePeriod;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpaceArea(String spaceArea) {
        this.spaceArea = spaceArea;
    }

    public void setSubStationNo(String subStationNo) {
        this.subStationNo = subStationNo;
    }

}
