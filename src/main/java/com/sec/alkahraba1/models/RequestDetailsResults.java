/*
 * Adds sixteen detail fields to RequestListResults, so one Gson parse fills the inherited list
 * fields and these together. No key here may repeat a superclass key, or Gson throws when building
 * the adapter.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A UserRefereneSet entry read by key, with its UserRequest lines.
 */
public class RequestDetailsResults extends RequestListResults {
    @SerializedName("Premise")
    @Expose
    private String premise;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("MoveDate")
    @Expose
    private String moveDate;
    @SerializedName("ActionDate")
    @Expose
    private String actionDate;
    @SerializedName("TicketStatus")
    @Expose
    private String ticketStatus;
    /**
     * The period comes as four separate strings; comparing periods needs Integer.parseInt, which
     * throws NumberFormatException on null, empty or non-numeric text.
     */
    @SerializedName("StartMonth")
    @Expose
    private String startMonth;
    @SerializedName("StartYear")
    @Expose
    private String startYear;
    @SerializedName("EndMonth")
    @Expose
    private String endMonth;
    @SerializedName("EndYear")
    @Expose
    private String endYear;
    /**
     * Boxed: a missing key leaves null, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("Unsubscribe")
    @Expose
    private Boolean unsubscribe;
    /**
     * The field name iBAN does not matter to Gson, which matches the JSON key "IBAN" from the
     * annotation; getIBAN returns it.
     */
    @SerializedName("IBAN")
    @Expose
    private String iBAN;
    @SerializedName("WelfareNo")
    @Expose
    private String welfareNo;
    @SerializedName("Installation")
    @Expose
    private String installation;
    /**
     * The instalment count is a string; arithmetic on it needs parsing first.
     */
    @SerializedName("NoOfInstallment")
    @Expose
    private String noOfInstallment;
    @SerializedName("Paymentplan")
    @Expose
    private String paymentplan;
    /**
     * Nested UserRequests object, read by getUserRequest; null when the reply omits the key.
     */
    @SerializedName("UserRequest")
    @Expose
    private UserRequests userRequest;

    public String getPremise() {
        return premise;
    }

    public String getAddress() {
        return address;
    }

    public String getMoveDate() {
        return moveDate;
    }

    public String getActionDate() {
        return actionDate;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public String getStartYear() {
        return startYear;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public String getEndYear() {
        return endYear;
    }

    public Boolean getUnsubscribe() {
        return unsubscribe;
    }

    public String getIBAN() {
        return iBAN;
    }

    public String getWelfareNo() {
        return welfareNo;
    }

    public String getInstallation() {
        return installation;
    }

    public String getNoOfInstallment() {
        return noOfInstallment;
    }

    public String getPaymentplan() {
        return paymentplan;
    }

    public UserRequests getUserRequest() {
        return userRequest;
    }

}
