/*
 * Holds one contract account record that Gson reads from or writes to JSON, with each private
 * field bound to a JSON key through @SerializedName and plain getters and setters around it.
 * Amounts, dates and identifiers stay as the strings received, so any arithmetic or date handling
 * is left to callers. Implementing Serializable lets a whole record pass through Java object
 * serialization, which works because every field is a String, Integer or Boolean.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractAccountSet implements Serializable {

    @SerializedName("Contract")
    @Expose
    private String contract;

    @SerializedName("ContractAccountID")
    @Expose
    private String contractAccountID;

    @SerializedName("McVkont")
    @Expose
    private String mcVkont;

    @SerializedName("Opbel")
    @Expose
    private String opbel;

    @SerializedName("Alias")
    @Expose
    private String alias;

    @SerializedName("Address")
    @Expose
    private String address;

    /**
     * Amounts such as this one, thresholdAmount, bPDueAmount and totalAmt are strings, and nothing
     * in this class parses or compares them.
     */
    @SerializedName("TotalDueAmount")
    @Expose
    private String totalDueAmount;

    @SerializedName("Currency")
    @Expose
    private String currency;

    @SerializedName("ThresholdAmount")
    @Expose
    private String thresholdAmount;

    @SerializedName("Partner")
    @Expose
    private String partner;

    @SerializedName("City1")
    @Expose
    private String city1;

    @SerializedName("City2")
    @Expose
    private String city2;

    @SerializedName("DueDate")
    @Expose
    private String dueDate;

    /**
     * A wrapper type, so a missing or null JSON value leaves it null rather than 0, and the getter
     * passes that null on.
     */
    @SerializedName("PendingBillCount")
    @Expose
    private Integer pendingBillCount;

    @SerializedName("BPDueAmount")
    @Expose
    private String bPDueAmount;

    @SerializedName("TotalAmt")
    @Expose
    private String totalAmt;

    /**
     * Kept as a Boolean so that absent JSON leaves it null. isNoBills and getNoBills both read
     * this one field.
     */
    @SerializedName("NoBills")
    @Expose
    private Boolean noBills;

    @SerializedName("NoPayButton")
    @Expose
    private Boolean noPayButton;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMcVkont() {
        return mcVkont;
    }

    public void setMcVkont(String mcvkont) {
        this.mcVkont = mcvkont;
    }

    public String getCity1() {
        return city1;
    }

    public void setCity1(String city1) {
        this.city1 = city1;
    }

    /**
     * Unboxes noBills to a primitive, so it throws NullPointerException while the field is still
     * null. getNoBills returns the wrapper for callers that must handle absence.
     */
    public boolean isNoBills() {
        return noBills;
    }

    /**
     * Both setNoBills overloads write the same field. A primitive argument picks this one, and a
     * Boolean argument picks the wrapper version, which also accepts null.
     */
    public void setNoBills(boolean noBills) {
        this.noBills = noBills;
    }

    public String getCity2() {
        return city2;
    }

    public void setCity2(String city2) {
        this.city2 = city2;
    }

    public String getContractAccountID() {
        return contractAccountID;
    }

    public void setContractAccountID(String contractAccountID) {
        this.contractAccountID = contractAccountID;
    }

    public String getTotalDueAmount() {
        return totalDueAmount;
    }

    public void setTotalDueAmount(String totalDueAmount) {
        this.totalDueAmount = totalDueAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOpbel() {
        return opbel;
    }

    public void setOpbel(String opbel) {
        this.opbel = opbel;
    }

    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(String thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public Integer getPendingBillCount() {
        return pendingBillCount;
    }

    public void setPendingBillCount(Integer pendingBillCount) {
        this.pendingBillCount = pendingBillCount;
    }

    public String getBPDueAmount() {
        return bPDueAmount;
    }

    public void setBPDueAmount(String bPDueAmount) {
        this.bPDueAmount = bPDueAmount;
    }

    public Boolean getNoPayButton() {
        return noPayButton;
    }

    public void setNoPayButton(Boolean noPayButton) {
        this.noPayButton = noPayButton;
    }

    public Boolean getNoBills() {
        return noBills;
    }

    public void setNoBills(Boolean noBills) {
        this.noBills = noBills;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }
}
