/*
 * A contact person record that is read from JSON and can be edited before it is written back. The
 * organisation fields (OrgName, OrgBp, Partner) and IDTypeDesc have only getters, so they keep the
 * values received, while names, ID number and type, mobile number, email and country can be set.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactPersonSet {
    @SerializedName("OrgName")
    @Expose
    private String orgName;
    @SerializedName("OrgBp")
    @Expose
    private String orgBp;
    @SerializedName("Partner")
    @Expose
    private String partner;
    @SerializedName("Fname")
    @Expose
    private String fname;
    @SerializedName("Lname")
    @Expose
    private String lname;
    /**
     * Namemiddle and NameLst2 have setters but no getters, so their received values can be
     * replaced but not read through this class.
     */
    @SerializedName("Namemiddle")
    @Expose
    private String namemiddle;
    @SerializedName("NameLst2")
    @Expose
    private String nameLst2;
    /**
     * IDTypeDesc is only read and IdType is only written, so calling setIdType does not change the
     * description returned by getIDTypeDesc.
     */
    @SerializedName("IDTypeDesc")
    @Expose
    private String iDTypeDesc;
    @SerializedName("IdNumber")
    @Expose
    private String idNumber;
    @SerializedName("IdType")
    @Expose
    private String idType;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("Email")
    @Expose
    private String email;
    /**
     * Country can only be set; a value sent by the server stays in the field and is written out
     * again on serialization unless replaced.
     */
    @SerializedName("Country")
    @Expose
    private String country;

    public String getOrgName() {
        return orgName;
    }

    public String getOrgBp() {
        return orgBp;
    }

    public String getPartner() {
        return partner;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setNamemiddle(String namemiddle) {
        this.namemiddle = namemiddle;
    }

    public void setNameLst2(String nameLst2) {
        this.nameLst2 = nameLst2;
    }

    public String getIDTypeDesc() {
        return iDTypeDesc;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
