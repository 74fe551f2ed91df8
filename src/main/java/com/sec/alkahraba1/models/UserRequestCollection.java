/*
 * Builds a JSON request body: the caller fills fields through setters, and Gson writes each field
 * under its @SerializedName key. There are no getters, so values are only ever read back through
 * serialization, and nothing here checks format, length or emptiness. A field that is never set
 * stays null, and default Gson leaves its key out rather than sending null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequestCollection {
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("Birthday")
    @Expose
    private String birthday;
    /**
     * The Contact fields form a separate set beside IdNumber, IdType and CountryID, and each is
     * written on its own, so filling one set does not fill the other.
     */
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
    /**
     * EngFirst to EngLast form a four-part name separate from FirstName, FatherName,
     * GrandFatherName and LastName, and neither set is derived from the other, so a caller that
     * needs both must set all eight.
     */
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
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("GrandFatherName")
    @Expose
    private String grandFatherName;
    @SerializedName("IdNumber")
    @Expose
    private String idNumber;
    @SerializedName("IdType")
    @Expose
    private String idType;
    /**
     * IssueDate is typed Object, so Gson writes it by its runtime type: a String becomes a JSON
     * string, a Long becomes a JSON number, and a Map becomes a nested object. The caller must
     * choose the form the server expects.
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
     * OTP and OTPRayah are two separate codes, each sent under its own key, so setting one leaves
     * the other null and therefore absent from the body.
     */
    @SerializedName("OTP")
    @Expose
    private String oTP;
    @SerializedName("OTPRayah")
    @Expose
    private String oTPRayah;
    @SerializedName("OrgName")
    @Expose
    private String orgName;
    @SerializedName("OrgName2")
    @Expose
    private String orgName2;
    @SerializedName("OwnerCPId")
    @Expose
    private String ownerCPId;
    /**
     * PassportNumber is independent of IdNumber, so both may be set, and the body carries each one
     * that is non-null.
     */
    @SerializedName("PassportNumber")
    @Expose
    private String passportNumber;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("Source")
    @Expose
    private String source;
    /**
     * TnC is a String rather than a Boolean, so whatever text is set is written as it stands, with
     * no true or false conversion.
     */
    @SerializedName("TnC")
    @Expose
    private String tnC;
    @SerializedName("UserCategory")
    @Expose
    private String userCategory;
    @SerializedName("UserName")
    @Expose
    private String userName;

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setContactCountry(String contactCountry) {
        this.contactCountry = contactCountry;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactIdNumber(String contactIdNumber) {
        this.contactIdNumber = contactIdNumber;
    }

    public void setContactIdType(String contactIdType) {
        this.contactIdType = contactIdType;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEngFirst(String engFirst) {
        this.engFirst = engFirst;
    }

    public void setEngSecond(String engSecond) {
        this.engSecond = engSecond;
    }

    public void setEngThird(String engThird) {
        this.engThird = engThird;
    }

    public void setEngLast(String engLast) {
        this.engLast = engLast;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGrandFatherName(String grandFatherName) {
        this.grandFatherName = grandFatherName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * Accepts any object, including a java.util.Date, which default Gson formats with its own date
     * pattern unless the Gson instance is configured otherwise.
     */
    public void setIssueDate(Object issueDate) {
        this.issueDate = issueDate;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOTP(String oTP) {
        this.oTP = oTP;
    }

    public void setOTPRayah(String oTPRayah) {
        this.oTPRayah = oTPRayah;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgName2(String orgName2) {
        this.orgName2 = orgName2;
    }

    public void setOwnerCPId(String ownerCPId) {
        this.ownerCPId = ownerCPId;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTnC(String tnC) {
        this.tnC = tnC;
    }

    public void setUserCategory(String userCategory) {
        this.userCategory = userCategory;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
