/*
 * One object used both as an outgoing payment request and as the reply read back: five fields have
 * only setters, nine only getters, and three both. Gson fills or writes each field by its
 * @SerializedName key, and Serializable lets an instance go through Java serialization as long as
 * every field value is serializable.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayFortResp implements Serializable {
    @SerializedName("Language")
    @Expose
    private String language;
    @SerializedName("PayableAmount")
    @Expose
    private String payableAmount;
    /**
     * Boxed and set independently: it is not derived from the PayFortCA list or its Selected
     * flags, so it holds only what setSelectedAccountsCount last received, e.g. 2 after
     * setSelectedAccountsCount(2).
     */
    @SerializedName("SelectedAccountsCount")
    @Expose
    private Integer selectedAccountsCount;
    /**
     * Declared as Object, so Gson writes it by its runtime type, while reading it back yields
     * Gson's generic map or list structures. For Java serialization the assigned value must also
     * be Serializable, or writing the response throws NotSerializableException.
     */
    @SerializedName("PayFortCard")
    @Expose
    private Object payFortCard;
    @SerializedName("Source")
    @Expose
    private String source;
    @SerializedName("ReturnURL")
    @Expose
    private String returnURL;
    @SerializedName("SavedCard")
    @Expose
    private Boolean savedCard;
    @SerializedName("RememberMe")
    @Expose
    private Boolean rememberMe;
    @SerializedName("ServiceCommand")
    @Expose
    private String serviceCommand;
    @SerializedName("AccessCode")
    @Expose
    private String accessCode;
    @SerializedName("MerchantIdentifier")
    @Expose
    private String merchantIdentifier;
    @SerializedName("MerchantRef")
    @Expose
    private String merchantRef;
    /**
     * Received as text and only returned by its getter; nothing in this class computes or checks
     * it.
     */
    @SerializedName("Signature")
    @Expose
    private String signature;
    @SerializedName("FormActionURL")
    @Expose
    private String formActionURL;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("PaymentURL")
    @Expose
    private String paymentURL;
    /**
     * Nested object whose "results" holds PayFortCA rows, each Serializable along with this set.
     */
    @SerializedName("PayFortCA")
    @Expose
    private PayFortCASet payFortCA;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setSelectedAccountsCount(Integer selectedAccountsCount) {
        this.selectedAccountsCount = selectedAccountsCount;
    }

    public void setPayFortCard(Object payFortCard) {
        this.payFortCard = payFortCard;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getReturnURL() {
        return returnURL;
    }

    public void setReturnURL(String returnURL) {
        this.returnURL = returnURL;
    }

    public void setSavedCard(Boolean savedCard) {
        this.savedCard = savedCard;
    }

    public Boolean getRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(Boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    public String getServiceCommand() {
        return serviceCommand;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getMerchantIdentifier() {
        return merchantIdentifier;
    }

    public String getMerchantRef() {
        return merchantRef;
    }

    public String getSignature() {
        return signature;
    }

    public String getFormActionURL() {
        return formActionURL;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getPaymentURL() {
        return paymentURL;
    }

    public PayFortCASet getPayFortCA() {
        return payFortCA;
    }

}
