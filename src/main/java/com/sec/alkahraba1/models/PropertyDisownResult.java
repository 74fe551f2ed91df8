/*
 * Read-only row of fifteen strings filled by Gson through reflection; no constructor or setter
 * exists, so an instance built by hand returns null from every getter.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyDisownResult {
    @SerializedName("McContractAccount")
    @Expose
    private String mcContractAccount;
    @SerializedName("McInstallation")
    @Expose
    private String mcInstallation;
    @SerializedName("McPartnerId")
    @Expose
    private String mcPartnerId;
    /**
     * Its key differs from the payload's "CcPartner", so Gson does not carry this value into
     * PropertyDisownPayLoad; any reuse is a manual setCcPartner call.
     */
    @SerializedName("CcPartnerId")
    @Expose
    private String ccPartnerId;
    @SerializedName("BpName")
    @Expose
    private String bpName;
    /**
     * EgerrInfo and Zexvko are passed through as raw text under their JSON keys.
     */
    @SerializedName("EgerrInfo")
    @Expose
    private String egerrInfo;
    @SerializedName("Zexvko")
    @Expose
    private String zexvko;
    @SerializedName("IndSector")
    @Expose
    private String indSector;
    /**
     * InstType and InstTypeDesc are separate keys; nothing here links or checks one against the
     * other.
     */
    @SerializedName("InstType")
    @Expose
    private String instType;
    @SerializedName("InstTypeDesc")
    @Expose
    private String instTypeDesc;
    /**
     * Address parts arrive as separate strings; building one display line means joining HouseNum1,
     * Floor, Street, City1 and City2 and skipping any that are null.
     */
    @SerializedName("HouseNum1")
    @Expose
    private String houseNum1;
    @SerializedName("Floor")
    @Expose
    private String floor;
    @SerializedName("City1")
    @Expose
    private String city1;
    @SerializedName("City2")
    @Expose
    private String city2;
    @SerializedName("Street")
    @Expose
    private String street;

    public String getMcContractAccount() {
        return mcContractAccount;
    }

    public String getMcInstallation() {
        return mcInstallation;
    }

    public String getMcPartnerId() {
        return mcPartnerId;
    }

    public String getCcPartnerId() {
        return ccPartnerId;
    }

    public String getBpName() {
        return bpName;
    }

    public String getEgerrInfo() {
        return egerrInfo;
    }

    public String getZexvko() {
        return zexvko;
    }

    public String getIndSector() {
        return indSector;
    }

    public String getInstType() {
        return instType;
    }

    public String getInstTypeDesc() {
        return instTypeDesc;
    }

    public String getHouseNum1() {
        return houseNum1;
    }

    public String getFloor() {
        return floor;
    }

    public String getCity1() {
        return city1;
    }

    public String getCity2() {
        return city2;
    }

    public String getStreet() {
        return street;
    }

}
