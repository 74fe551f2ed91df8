/*
 * Holds the server's reply to a submitted UserRequestCollection: identifiers, echoes of the
 * identity, name and contact details, and status fields such as ErrorCode, ActivationPending,
 * ExtValidated, ManualProcess and the two OTP flags. Gson fills every field from JSON, and the
 * class has only getters, so a parsed reply cannot be changed.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequestCollectionResult {
    /**
     * ID, AccountID and ActivationID are three separate identifiers, all strings that stay null
     * when absent, so a caller must pick the one its next call needs rather than treat them as the
     * same value.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("ActivationID")
    @Expose
    private String activationID;
    /**
     * ActivationPending and ExtValidated arrive as strings, not booleans, so callers must compare
     * text rather than test a flag. A missing key gives null, which equals no string.
     */
    @SerializedName("ActivationPending")
    @Expose
    private String activationPending;
    @SerializedName("CRNType")
    @Expose
    private String cRNType;
    @SerializedName("ContactCountry")
    @Expose
    private String contactCountry;
    @SerializedName("ContactEmail")
    @Expose
    private String contactEmail;
    @SerializedName("ContactIdNumber")
    @Expose
    private String contactIdNumber;
    @SerializedName("ContactIdType")
    @Expose
    private String contactIdType;
    @SerializedName("CountryID")
    @Expose
    private String countryID;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("EngFirst")
    @Expose
    private String engFirst;
    @SerializedName("EngSecond")
    @Expose
    private String engSecond;
    @SerializedName("EngThird")
    @Expose
    private String engThird;
    @SerializedName("EngLast")
    @Expose
    private String engLast;
    /**
     * ErrorCode is null both when the server sends no code and when the key is missing, so a null
     * check alone cannot tell those two cases apart.
     */
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("ExtValidated")
    @Expose
    private String extValidated;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("GrandFatherName")
    @Expose
    private String grandFatherName;
    /**
     * IssueDate is typed Object, so Gson picks the Java type from the JSON: a string gives a
     * String, a number gives a Double, and an object gives a LinkedTreeMap. Callers must check the
     * type before casting.
     */
    @SerializedName("IssueDate")
    @Expose
    private Object issueDate;
    @SerializedName("Landline")
    @Expose
    private String landline;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    /**
     * ManualProcess, OTPValidated and OTPValidatedRayah are Boolean objects, so a missing key
     * gives null, and unboxing that null in a condition throws NullPointerException. Comparing
     * with Boolean.TRUE.equals avoids this.
     */
    @SerializedName("ManualProcess")
    @Expose
    private Boolean manualProcess;
    @SerializedName("Notification")
    @Expose
    private String notification;
    @SerializedName("OTPValidated")
    @Expose
    private Boolean oTPValidated;
    @SerializedName("OTPValidatedRayah")
    @Expose
    private Boolean oTPValidatedRayah;
    @SerializedName("OrgName")
    @Expose
    private String orgName;
    @SerializedName("OrgName2")
    @Expose
    private String orgName2;
    @SerializedName("OwnerCPId")
    @Expose
    private String ownerCPId;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    public String getID() {
        return iD;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getActivationID() {
        return activationID;
    }

    public String getActivationPending() {
        return activationPending;
    }

    public String getCRNType() {
        return cRNType;
    }

    public String getContactCountry() {
        return contactCountry;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactIdNumber() {
        return contactIdNumber;
    }

    public String getContactIdType() {
        return contactIdType;
    }

    public String getCountryID() {
        return countryID;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEngFirst() {
        return engFirst;
    }

    public String getEngSecond() {
        return engSecond;
    }

    public String getEngThird() {
        return engThird;
    }

    public String getEngLast() {
        return engLast;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getExtValidated() {
        return extValidated;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGrandFatherName() {
        return grandFatherName;
    }

    public Object getIssueDate() {
        return issueDate;
    }

    public String getLandline() {
        return landline;
    }

    public String getLastName() {
        return lastName;
    }

    public Boolean getManualProcess() {
        return manualProcess;
    }

    public String getNotification() {
        return notification;
    }

    public Boolean getOTPValidated() {
        return oTPValidated;
    }

    public Boolean getOTPValidatedRayah() {
        return oTPValidatedRayah;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgName2() {
        return orgName2;
    }

    public String getOwnerCPId() {
        return ownerCPId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

}
