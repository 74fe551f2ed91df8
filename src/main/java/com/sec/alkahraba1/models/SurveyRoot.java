/*
 * Survey submission body: partner number, device id and type, app version, free-text comments and
 * a list of SurveyRes answers, each under a capitalized JSON key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyRoot {
    @SerializedName("PartnerNo")
    @Expose
    private String PartnerNo;
    @SerializedName("DeviceID")
    @Expose
    private String deviceID;
    @SerializedName("DeviceType")
    @Expose
    private String DeviceType;
    @SerializedName("AppVersion")
    @Expose
    private String AppVersion;
    /**
     * Null until setSurveyAnswer is called; Gson's default serializer omits null fields, so the
     * "SurveyAnswer" key is then absent from the output rather than written as null.
     */
    @SerializedName("SurveyAnswer")
    @Expose
    private List<SurveyRes> surveyAnswer = null;
    @SerializedName("Comments")
    @Expose
    private String Comments;

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }


    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setPartnerNo(String partnerNo) {
        PartnerNo = partnerNo;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public String getPartnerNo() {
        return PartnerNo;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public List<SurveyRes> getSurveyAnswer() {
        return surveyAnswer;
    }

    public void setSurveyAnswer(List<SurveyRes> surveyAnswer) {
        this.surveyAnswer = surveyAnswer;
    }

}
