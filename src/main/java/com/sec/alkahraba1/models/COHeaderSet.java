/*
 * Request body built with setters and turned into JSON by Gson, each field under the key named in
 * its SerializedName annotation. It carries premise, partner, agreement and request values,
 * several flags, and a COOwnerShip array of COOSet rows. The reply maps onto COHeaderSetResp,
 * where the same COOwnerShip key comes back as an object holding a "results" array rather than a
 * bare array. There are no getters, so the values set here can only be seen in the serialized
 * JSON.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class COHeaderSet {
    @SerializedName("PartnerNo")
    @Expose
    private String partnerNo;
    @SerializedName("RequestFrom")
    @Expose
    private String requestFrom;
    @SerializedName("Premise")
    @Expose
    private String premise;
    @SerializedName("RequestedDate")
    @Expose
    private String requestedDate;
    @SerializedName("ServiceNotification")
    @Expose
    private String serviceNotification;
    /**
     * Boolean wrappers let a flag stay null when it is never set; with Gson's default settings a
     * null field is left out of the written JSON rather than sent as false.
     */
    @SerializedName("OwnerFlag")
    @Expose
    private Boolean ownerFlag;
    @SerializedName("PropertyUpdate")
    @Expose
    private Boolean propertyUpdate;
    @SerializedName("RelationshipType")
    @Expose
    private String relationshipType;
    @SerializedName("AgreementNo")
    @Expose
    private String agreementNo;
    @SerializedName("DeedFlag")
    @Expose
    private Boolean deedFlag;
    @SerializedName("BaladiahFlag")
    @Expose
    private Boolean baladiahFlag;
    @SerializedName("SmartMeterFlag")
    @Expose
    private Boolean smartMeterFlag;
    @SerializedName("UserRequestNo")
    @Expose
    private String userRequestNo;
    /**
     * Written as a plain JSON array of COOSet objects; stays null until setCOOwnerShip is called.
     */
    @SerializedName("COOwnerShip")
    @Expose
    private List<COOSet> cOOwnerShip = null;

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }

    public void setPremise(String premise) {
        this.premise = premise;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public void setServiceNotification(String serviceNotification) {
        this.serviceNotification = serviceNotification;
    }

    public void setOwnerFlag(Boolean ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public void setPropertyUpdate(Boolean propertyUpdate) {
        this.propertyUpdate = propertyUpdate;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public void setDeedFlag(Boolean deedFlag) {
        this.deedFlag = deedFlag;
    }

    public void setBaladiahFlag(Boolean baladiahFlag) {
        this.baladiahFlag = baladiahFlag;
    }

    public void setSmartMeterFlag(Boolean smartMeterFlag) {
        this.smartMeterFlag = smartMeterFlag;
    }

    public void setUserRequestNo(String userRequestNo) {
        this.userRequestNo = userRequestNo;
    }

    /**
     * Stores the caller's list itself, so changes made to that list before serialization appear in
     * the request.
     */
    public void setCOOwnerShip(List<COOSet> cOOwnerShip) {
        this.cOOwnerShip = cOOwnerShip;
    }

}
