/*
 * Adds the fields the request screens read to the inherited GetTawasulComplaintResult fields, and
 * Gson fills each private field from the JSON key named in its @SerializedName. Every value stays
 * the raw string the server sent, or null when its key is missing, and there are only getters.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A UserRefereneSet row, as GetTawasulComplaintResult maps it, with the fields the request screens also read.
 */
public class RequestListResults extends GetTawasulComplaintResult implements Serializable {
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    /**
     * Amount is a String, not a number, so callers must parse it before any arithmetic and must
     * handle null.
     */
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("District")
    @Expose
    private String district;
    @SerializedName("InspectionDate")
    @Expose
    private String inspectionDate;
    @SerializedName("ReqTypeDesc")
    @Expose
    private String reqTypeDesc;
    @SerializedName("SmartConFlag")
    @Expose
    private String smartConFlag;

    public String getCreatedOn() {
        return createdOn;
    }

    public String getAmount() {
        return amount;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrict() {
        return district;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public String getReqTypeDesc() {
        return reqTypeDesc;
    }

    public String getSmartConFlag() {
        return smartConFlag;
    }

}
