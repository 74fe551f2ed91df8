/*
 * Carries the fields of a two-factor step, an ID number, mobile number, one-time code, validation
 * flag, session id and device id, bound by Gson from capitalized JSON keys.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoFactorValidSet {
    @SerializedName("IdNumber")
    @Expose
    private String idNumber;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * The field is oTP, Gson uses the "OTP" key, and the accessors are getOTP and setOTP; only the
     * quoted key matters for the JSON.
     */
    @SerializedName("OTP")
    @Expose
    private String oTP;
    /**
     * Boolean wrapper, so a missing "OTPValidated" leaves null; test it with Boolean.TRUE.equals
     * rather than unboxing it.
     */
    @SerializedName("OTPValidated")
    @Expose
    private Boolean oTPValidated;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("DeviceID")
    @Expose
    private String deviceID;

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOTP() {
        return oTP;
    }

    public void setOTP(String oTP) {
        this.oTP = oTP;
    }

    public Boolean getOTPValidated() {
        return oTPValidated;
    }

    public void setOTPValidated(Boolean oTPValidated) {
        this.oTPValidated = oTPValidated;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
