/*
 * Request body filled only through setters; Gson reads the private fields directly and writes each
 * under its @SerializedName key, so no getters are needed. Every field starts null and stays null
 * until its setter runs.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the ParkedDocuments POST: a move-in or move-out with its meter reads.
 */
public class ParkedDocuments {
    @SerializedName("PartnerNo")
    @Expose
    private String partnerNo;
    @SerializedName("Premise")
    @Expose
    private String premise;
    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("MoveType")
    @Expose
    private String moveType;
    /**
     * The date travels as an unchecked string: whatever format the caller passes to setMoveDate is
     * sent unchanged.
     */
    @SerializedName("MoveDate")
    @Expose
    private String moveDate;
    @SerializedName("BankKey")
    @Expose
    private String bankKey;
    /**
     * The three flags are boxed Booleans, so an unset flag stays null rather than false; whether a
     * null key is written depends on the Gson instance's serializeNulls setting.
     */
    @SerializedName("CustomerMR")
    @Expose
    private Boolean customerMR;
    @SerializedName("Parked")
    @Expose
    private Boolean parked;
    @SerializedName("SmartMeterFlag")
    @Expose
    private Boolean smartMeterFlag;
    @SerializedName("RequestFrom")
    @Expose
    private String requestFrom;
    @SerializedName("AgreementNo")
    @Expose
    private String agreementNo;
    @SerializedName("UserRequestNo")
    @Expose
    private String userRequestNo;
    /**
     * Sent as a JSON array of MoveOutSet objects, while ParkedDocumentsResponse reads the same key
     * back as an object holding a "results" list.
     */
    @SerializedName("ParkDocuMoveOut")
    @Expose
    private List<MoveOutSet> parkDocuMoveOut = null;

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public void setPremise(String premise) {
        this.premise = premise;
    }

    public void setContractAccount(String contractAccount) {
        this.contractAccount = contractAccount;
    }

    public void setMoveType(String moveType) {
        this.moveType = moveType;
    }

    public void setMoveDate(String moveDate) {
        this.moveDate = moveDate;
    }

    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }

    public void setCustomerMR(Boolean customerMR) {
        this.customerMR = customerMR;
    }

    public void setParked(Boolean parked) {
        this.parked = parked;
    }

    public void setSmartMeterFlag(Boolean smartMeterFlag) {
        this.smartMeterFlag = smartMeterFlag;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public void setUserRequestNo(String userRequestNo) {
        this.userRequestNo = userRequestNo;
    }

    /**
     * Stores the caller's list reference, so items added to it before serialization still appear
     * in the body.
     */
    public void setParkDocuMoveOut(List<MoveOutSet> parkDocuMoveOut) {
        this.parkDocuMoveOut = parkDocuMoveOut;
    }

}
