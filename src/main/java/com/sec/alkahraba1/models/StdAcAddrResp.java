/*
 * Binds an account-address response: two string identifiers plus nested objects for address
 * details, dependent faxes, mobile phones, phones, emails and usages, each mapped from its own
 * JSON key. Gson fills the fields directly, so the getters and setters serve only app code.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StdAcAddrResp {
    /**
     * Nested JSON object parsed into an AddressModel; it is null if the key is absent or holds
     * JSON null.
     */
    @SerializedName("AddressInfo")
    @Expose
    private AddressModel addressInfo;
    /**
     * Kept as strings, so any leading zeros in a quoted JSON value are preserved rather than lost
     * to numeric parsing.
     */
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("AddressID")
    @Expose
    private String addressID;
    /**
     * Each of the four dependent-contact fields and the usages field is a single nested object
     * type, not a list, so the JSON under each key must be an object; an array there makes Gson
     * throw JsonSyntaxException.
     */
    @SerializedName("AccountAddressDependentFaxes")
    @Expose
    private AccountAddressDependentFaxes accountAddressDependentFaxes;
    @SerializedName("AccountAddressDependentMobilePhones")
    @Expose
    private AccountAddressDependentMobilePhones accountAddressDependentMobilePhones;
    @SerializedName("AccountAddressDependentPhones")
    @Expose
    private AccountAddressDependentPhones accountAddressDependentPhones;
    @SerializedName("AccountAddressDependentEmails")
    @Expose
    private AccountAddressDependentEmails accountAddressDependentEmails;
    @SerializedName("AccountAddressUsages")
    @Expose
    private AccountAddressUsages accountAddressUsages;

    /**
     * The getters return the stored reference itself, so changing a returned nested object also
     * changes this response.
     */
    public AddressModel getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressModel addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public AccountAddressDependentFaxes getAccountAddressDependentFaxes() {
        return accountAddressDependentFaxes;
    }

    public void setAccountAddressDependentFaxes(AccountAddressDependentFaxes accountAddressDependentFaxes) {
        this.accountAddressDependentFaxes = accountAddressDependentFaxes;
    }

    public AccountAddressDependentMobilePhones getAccountAddressDependentMobilePhones() {
        return accountAddressDependentMobilePhones;
    }

    public void setAccountAddressDependentMobilePhones(AccountAddressDependentMobilePhones accountAddressDependentMobilePhones) {
        this.accountAddressDependentMobilePhones = accountAddressDependentMobilePhones;
    }

    public AccountAddressDependentPhones getAccountAddressDependentPhones() {
        return accountAddressDependentPhones;
    }

    public void setAccountAddressDependentPhones(AccountAddressDependentPhones accountAddressDependentPhones) {
        this.accountAddressDependentPhones = accountAddressDependentPhones;
    }

    public AccountAddressDependentEmails getAccountAddressDependentEmails() {
        return accountAddressDependentEmails;
    }

    public void setAccountAddressDependentEmails(AccountAddressDependentEmails accountAddressDependentEmails) {
        this.accountAddressDependentEmails = accountAddressDependentEmails;
    }

    public AccountAddressUsages getAccountAddressUsages() {
        return accountAddressUsages;
    }

    public void setAccountAddressUsages(AccountAddressUsages accountAddressUsages) {
        this.accountAddressUsages = accountAddressUsages;
    }

}
