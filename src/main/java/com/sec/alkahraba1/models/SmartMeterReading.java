/*
 * Holds one smart-meter reading record as Gson binds it from JSON, with each private field tied to
 * a capitalized JSON key by @SerializedName and exposed through plain getters and setters.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartMeterReading {
    @SerializedName("MeterRead")
    @Expose
    private String meterRead;
    /**
     * Boolean wrappers rather than boolean, so a key missing from the JSON leaves null, and
     * unboxing that in an if or a boolean assignment throws NullPointerException.
     */
    @SerializedName("MrReq")
    @Expose
    private Boolean mrReq;
    @SerializedName("EnableMrReq")
    @Expose
    private Boolean enableMrReq;
    @SerializedName("Partner")
    @Expose
    private String partner;
    @SerializedName("Vkont")
    @Expose
    private String vkont;
    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date.
     */
    @SerializedName("ReadingDate")
    @Expose
    private String readingDate;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    /**
     * Also a raw string, so callers must convert it before any arithmetic.
     */
    @SerializedName("RetryAfter")
    @Expose
    private String retryAfter;

    public String getMeterRead() {
        return meterRead;
    }

    public void setMeterRead(String meterRead) {
        this.meterRead = meterRead;
    }

    public Boolean getMrReq() {
        return mrReq;
    }

    public void setMrReq(Boolean mrReq) {
        this.mrReq = mrReq;
    }

    public Boolean getEnableMrReq() {
        return enableMrReq;
    }

    public void setEnableMrReq(Boolean enableMrReq) {
        this.enableMrReq = enableMrReq;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getVkont() {
        return vkont;
    }

    public void setVkont(String vkont) {
        this.vkont = vkont;
    }

    public String getReadingDate() {
        return readingDate;
    }

    public void setReadingDate(String readingDate) {
        this.readingDate = readingDate;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getRetryAfter() {
        return retryAfter;
    }

    public void setRetryAfter(String retryAfter) {
        this.retryAfter = retryAfter;
    }

}
