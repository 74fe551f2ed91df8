/*
 * Request body paired with FixedbillPayLoad, filled through setters and serialized by Gson with
 * the keys in each @SerializedName. It carries no authorization or history flags, only amount,
 * currency, contract ID, reason, starting month and year, all as Strings. Unset fields stay null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedbillWOLPayLoad {
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("ContractID")
    @Expose
    private String contractID;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("StartingMonth")
    @Expose
    private String startingMonth;
    @SerializedName("Year")
    @Expose
    private String year;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setContractID(String contractID) {
        this.contractID = contractID;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartingMonth(String startingMonth) {
        this.startingMonth = startingMonth;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
