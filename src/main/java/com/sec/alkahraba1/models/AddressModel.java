/*
 * Gson model of one address: every field is a String read from, and written back to, the JSON key
 * named in its @SerializedName. Values are kept as sent, with no parsing or checks, and a key
 * absent from the JSON leaves its field null. Some fields have only setters, some only getters and
 * some both, so the accessors below fix which values a caller can read and which it can change.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressModel {
    /**
     * AccountID, AdditionalNo, NationalID, NationalIDFlag and StandardFlag have setters but no
     * getters; they can be set for serialization but not read back through this class.
     */
    @SerializedName("AccountID")
    @Expose
    private String accountID;
    @SerializedName("AdditionalNo")
    @Expose
    private String additionalNo;
    /**
     * Address, CountryName, Floor and RoomNo are the fields that can be both read and changed.
     */
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Building")
    @Expose
    private String building;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("CountryID")
    @Expose
    private String countryID;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    @SerializedName("District")
    @Expose
    private String district;
    @SerializedName("Floor")
    @Expose
    private String floor;
    @SerializedName("HouseNo")
    @Expose
    private String houseNo;
    @SerializedName("LanguageID")
    @Expose
    private String languageID;
    @SerializedName("NationalID")
    @Expose
    private String nationalID;
    /**
     * NationalIDFlag and StandardFlag are strings, not booleans, so each flag holds whatever text
     * the server sends.
     */
    @SerializedName("NationalIDFlag")
    @Expose
    private String nationalIDFlag;
    /**
     * POBox and POBoxPostalCode are separate from PostalCode; each getter returns only its own
     * key.
     */
    @SerializedName("POBox")
    @Expose
    private String pOBox;
    @SerializedName("POBoxPostalCode")
    @Expose
    private String pOBoxPostalCode;
    @SerializedName("PostalCode")
    @Expose
    private String postalCode;
    @SerializedName("Region")
    @Expose
    private String region;
    @SerializedName("RegionName")
    @Expose
    private String regionName;
    @SerializedName("RoomNo")
    @Expose
    private String roomNo;
    @SerializedName("ShortForm")
    @Expose
    private String shortForm;
    @SerializedName("StandardFlag")
    @Expose
    private String standardFlag;
    @SerializedName("Street")
    @Expose
    private String street;
    @SerializedName("TaxJurisdictionCode")
    @Expose
    private String taxJurisdictionCode;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    /**
     * Coordinates arrive as strings; a caller that needs numbers must parse them and handle null
     * or non-numeric text, because Double.parseDouble throws on both.
     */
    @SerializedName("XCoordinates")
    @Expose
    private String xCoordinates;
    @SerializedName("YCoordinates")
    @Expose
    private String yCoordinates;

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAdditionalNo(String additionalNo) {
        this.additionalNo = additionalNo;
    }

    public String getAddress() {
        return address;
    }

    /**
     * setAddress overwrites the single free-text Address field; it does not rebuild it from
     * Street, HouseNo or the other parts.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuilding() {
        return building;
    }

    public String getCity() {
        return city;
    }

    public String getCountryID() {
        return countryID;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getDistrict() {
        return district;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getLanguageID() {
        return languageID;
    }

    public void setNationalID(String nationalID) {
        this.nationalID = nationalID;
    }

    public void setNationalIDFlag(String nationalIDFlag) {
        this.nationalIDFlag = nationalIDFlag;
    }

    public String getPOBox() {
        return pOBox;
    }

    public String getPOBoxPostalCode() {
        return pOBoxPostalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getShortForm() {
        return shortForm;
    }

    public void setStandardFlag(String standardFlag) {
        this.standardFlag = standardFlag;
    }

    public String getStreet() {
        return street;
    }

    /**
     * TaxJurisdictionCode and TimeZone are getter-only and returned as raw codes.
     */
    public String getTaxJurisdictionCode() {
        return taxJurisdictionCode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getXCoordinates() {
        return xCoordinates;
    }

    public String getYCoordinates() {
        return yCoordinates;
    }

}
