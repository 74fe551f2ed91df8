/*
 * Holds one complaint record that Gson fills from a JSON object. Each field takes the value of the
 * key named in its @SerializedName, and the getters and setters read and write those fields with
 * no checks or conversion. Almost every value stays a String, including amounts, dates, months and
 * years, so any parsing or arithmetic is up to the caller. Keys missing from the payload leave
 * their fields null. No field depends on another, so callers may set or read them in any order.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson creates instances through the implicit no-argument constructor and writes the fields
 * directly by reflection. The setters play no part in parsing, and the order of fields in this
 * class does not affect the JSON mapping.
 */
public class GetTawasulComplaintDetailsResult {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("UserRequestNo")
    @Expose
    private String userRequestNo;
    @SerializedName("NotificationNo")
    @Expose
    private String notificationNo;
    /**
     * Start and end periods arrive as separate month and year strings. Comparing two periods needs
     * both parts parsed as numbers, because as text "10" sorts before "9".
     */
    @SerializedName("StartMonth")
    @Expose
    private String startMonth;
    @SerializedName("Premise")
    @Expose
    private String premise;
    @SerializedName("StartYear")
    @Expose
    private String startYear;
    @SerializedName("EndMonth")
    @Expose
    private String endMonth;
    @SerializedName("EndYear")
    @Expose
    private String endYear;
    @SerializedName("PartnerNo")
    @Expose
    private String partnerNo;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("ProcessType")
    @Expose
    private String processType;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    /**
     * The key is matched exactly as the annotation string spells it. The Java field can be renamed
     * freely, but if this string differs from the key the server sends, the field silently stays
     * null.
     */
    @SerializedName("ReqeustFrom")
    @Expose
    private String reqeustFrom;
    /**
     * Key matching is case-sensitive, so a payload key written as ParkedDocument would leave this
     * field null; the same holds for Paymentplan below.
     */
    @SerializedName("Parkeddocument")
    @Expose
    private String parkeddocument;
    @SerializedName("TicketStatus")
    @Expose
    private String ticketStatus;
    /**
     * The field name iBAN and the getter name getIBAN need not match, because Gson reads the
     * annotation and the field, never the accessors.
     */
    @SerializedName("IBAN")
    @Expose
    private String iBAN;
    @SerializedName("UdsNumber")
    @Expose
    private String udsNumber;
    @SerializedName("TawasulTicketNumber")
    @Expose
    private String tawasulTicketNumber;
    @SerializedName("WelfareNo")
    @Expose
    private String welfareNo;
    @SerializedName("Paymentplan")
    @Expose
    private String paymentplan;
    @SerializedName("Contract")
    @Expose
    private String contract;
    /**
     * Dates are plain strings with no format enforced here, so whatever text the server sends is
     * stored unchanged.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    /**
     * A boxed Boolean, so an absent or JSON null value stays null rather than false. Unboxing it,
     * as in if (getUnsubscribe()), then throws NullPointerException.
     */
    @SerializedName("Unsubscribe")
    @Expose
    private Boolean unsubscribe;

    @SerializedName("Reason")
    @Expose
    private String reason;

    /**
     * Kept as text. Gson's string adapter also accepts a JSON number here, so 150.5 arrives as the
     * string "150.5", and callers must parse it before doing arithmetic.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a string becomes
     * String, a number Double, an object a map and an array a list. Callers must check with
     * instanceof before casting.
     */
    @SerializedName("MoveDate")
    @Expose
    private Object moveDate;
    @SerializedName("ActionDate")
    @Expose
    private String actionDate;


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
    @SerializedName("Installation")
    @Expose
    private String installation;

    @SerializedName("ActionDescription")
    @Expose
    private String actionDescription;

    /**
     * Each getter here returns the stored reference with no default, so any of them may return
     * null.
     */
    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getIBAN() {
        return iBAN;
    }

    public void setIBAN(String iBAN) {
        this.iBAN = iBAN;
    }

    public String getUdsNumber() {
        return udsNumber;
    }

    public void setUdsNumber(String udsNumber) {
        this.udsNumber = udsNumber;
    }

    public String getTawasulTicketNumber() {
        return tawasulTicketNumber;
    }

    public void setTawasulTicketNumber(String tawasulTicketNumber) {
        this.tawasulTicketNumber = tawasulTicketNumber;
    }

    public String getWelfareNo() {
        return welfareNo;
    }

    public void setWelfareNo(String welfareNo) {
        this.welfareNo = welfareNo;
    }

    public String getPaymentplan() {
        return paymentplan;
    }

    public void setPaymentplan(String paymentplan) {
        this.paymentplan = paymentplan;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    public String getInstallation() {
        return installation;
    }

    public void setInstallation(String installation) {
        this.installation = installation;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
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

    public String getNotificationNo() {
        return notificationNo;
    }

    public void setNotificationNo(String notificationNo) {
        this.notificationNo = notificationNo;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getPremise() {
        return premise;
    }

    public void setPremise(String premise) {
        this.premise = premise;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public String getEndYear() {
        return endYear;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public String getPartnerNo() {
        return partnerNo;
    }

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getReqeustFrom() {
        return reqeustFrom;
    }

    public void setReqeustFrom(String reqeustFrom) {
        this.reqeustFrom = reqeustFrom;
    }

    public String getParkeddocument() {
        return parkeddocument;
    }

    public void setParkeddocument(String parkeddocument) {
        this.parkeddocument = parkeddocument;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public Object getMoveDate() {
        return moveDate;
    }

    public void setMoveDate(Object moveDate) {
        this.moveDate = moveDate;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public Boolean getUnsubscribe() {
        return unsubscribe;
    }

    public void setUnsubscribe(Boolean unsubscribe) {
        this.unsubscribe = unsubscribe;
    }
}
