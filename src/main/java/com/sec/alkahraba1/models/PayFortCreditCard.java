/*
 * Read-only saved-card entry: card number, token name, type, holder name and expiry split into
 * month and year strings, each null when its key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayFortCreditCard {
    @SerializedName("CardNo")
    @Expose
    private String cardNo;
    @SerializedName("TokenName")
    @Expose
    private String tokenName;
    @SerializedName("CardType")
    @Expose
    private String cardType;
    /**
     * PayFortData holds a single ExpiryDate instead, so these two fields do not map onto it one to
     * one.
     */
    @SerializedName("ExpiryMonth")
    @Expose
    private String expiryMonth;
    @SerializedName("ExpiryYear")
    @Expose
    private String expiryYear;
    @SerializedName("CardHolderName")
    @Expose
    private String cardHolderName;

    public String getCardNo() {
        return cardNo;
    }

    public String getTokenName() {
        return tokenName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

}
