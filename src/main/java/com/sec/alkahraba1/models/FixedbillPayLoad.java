/*
 * Request body that the caller fills through setters and Gson turns into JSON, each field under
 * the key in its @SerializedName. There are no getters, so Java code can only write it. Fields
 * left unset stay null; a default Gson instance leaves null fields out of the output, while one
 * configured to serialize nulls writes them as JSON null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedbillPayLoad {
    @SerializedName("ContractID")
    @Expose
    private String contractID;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("StartingMonth")
    @Expose
    private String startingMonth;
    @SerializedName("Year")
    @Expose
    private String year;
    /**
     * Boxed Booleans, so a flag can be left unset and omitted instead of being sent as false.
     */
    @SerializedName("AuthorizationFlag")
    @Expose
    private Boolean authorizationFlag;
    @SerializedName("HistoryFlag")
    @Expose
    private Boolean historyFlag;
    @SerializedName("Reason")
    @Expose
    private String reason;

    public void setContractID(String contractID) {
        this.contractID = contractID;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setStartingMonth(String startingMonth) {
        this.startingMonth = startingMonth;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setAuthorizationFlag(Boolean authorizationFlag) {
        this.authorizationFlag = authorizationFlag;
    }

    public void setHistoryFlag(Boolean historyFlag) {
        this.historyFlag = historyFlag;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
