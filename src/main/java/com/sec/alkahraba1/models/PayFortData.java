/*
 * Mutable card-entry holder with a getter and setter for each of five string fields, written to
 * JSON by Gson under the keys shown. Setters accept any text or null; nothing here validates or
 * formats a value.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * It does not implement Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException.
 */
public class PayFortData {
    @SerializedName("CardNumber")
    @Expose
    private String cardNumber;
    @SerializedName("Csc")
    @Expose
    private String csc;
    @SerializedName("TokenName")
    @Expose
    private String tokenName;
    @SerializedName("CardHolderName")
    @Expose
    private String cardHolderName;
    /**
     * One string in whatever form setExpiryDate received; it is not split or checked here.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCsc() {
        return csc;
    }

    public void setCsc(String csc) {
        this.csc = csc;
    }

    public String getTokenName() {
        return tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

}
