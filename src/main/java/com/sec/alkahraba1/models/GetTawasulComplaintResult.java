/*
 * Holds a shorter complaint record that Gson fills from JSON. Its nine keys all also appear in
 * GetTawasulComplaintDetailsResult, with the same String typing and plain accessors. Unlike that
 * class it implements Serializable, so instances can pass through Java object serialization.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, so serialization needs nothing more. No serialVersionUID is declared,
 * so the JVM computes one from the class shape, and adding or removing a field makes earlier
 * serialized copies fail with InvalidClassException.
 */
public class GetTawasulComplaintResult implements java.io.Serializable {

    /**
     * The field name starts with a capital letter, which is why its setter can assign without
     * this. Gson ignores the Java name and uses the annotation string.
     */
    @SerializedName("ProcessType")
    @Expose
    private String ProcessType;
    @SerializedName("TawasulTicketNumber")
    @Expose
    private String tawasulTicketNumber;
    @SerializedName("TicketCode")
    @Expose
    private String ticketCode;
    @SerializedName("TicketCodeDescription")
    @Expose
    private String ticketCodeDescription;

    @SerializedName("TicketDescription")
    @Expose
    private String ticketDescription;

    @SerializedName("ContractAccount")
    @Expose
    private String contractAccount;
    @SerializedName("ActionDescription")
    @Expose
    private String actionDescription;

    @SerializedName("Status")
    @Expose
    private String status;

    public String getProcessType() {
        return ProcessType;
    }

    public void setProcessType(String processType) {
        ProcessType = processType;
    }

    /**
     * Declared after some accessors; where a field sits in the class has no effect on how Gson
     * maps it.
     */
    @SerializedName("UserRequestNo")
    @Expose
    private String userRequestNo;

    public String getTawasulTicketNumber() {
        return tawasulTicketNumber;
    }

    public void setTawasulTicketNumber(String tawasulTicketNumber) {
        this.tawasulTicketNumber = tawasulTicketNumber;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getTicketCodeDescription() {
        return ticketCodeDescription;
    }

    public void setTicketCodeDescription(String ticketCodeDescription) {
        this.ticketCodeDescription = ticketCodeDescription;
    }

    public String getTicketDescription() {
        return ticketDescription;
    }

    public void setTicketDescription(String ticketDescription) {
        this.ticketDescription = ticketDescription;
    }

    public String getContractAccount() {
        return contractAccount;
    }

    public void setContractAccount(String contractAccount) {
        this.contractAccount = contractAccount;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserRequestNo() {
        return userRequestNo;
    }

    public void setUserRequestNo(String userRequestNo) {
        this.userRequestNo = userRequestNo;
    }
}
