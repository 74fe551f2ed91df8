/*
 * Validation result that MIMOValidationRespAdapter exposes from its "d" key. It gives a default,
 * minimum and maximum date, two check values, an owner and three Boolean flags, all read-only
 * after parsing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MIMOValidationResp {
    /**
     * The three dates are Strings as sent; nothing here checks that DefaultDate lies between
     * MinimumDate and MaximumDate.
     */
    @SerializedName("DefaultDate")
    @Expose
    private String defaultDate;
    @SerializedName("MinimumDate")
    @Expose
    private String minimumDate;
    @SerializedName("MaximumDate")
    @Expose
    private String maximumDate;
    /**
     * MIMOCheck and MIMOCompleted are Strings, unlike the Boolean flags below, so callers compare
     * their text.
     */
    @SerializedName("MIMOCheck")
    @Expose
    private String mIMOCheck;
    @SerializedName("MIMOCompleted")
    @Expose
    private String mIMOCompleted;
    /**
     * These wrappers are null when their keys are missing.
     */
    @SerializedName("WorkingDay")
    @Expose
    private Boolean workingDay;
    @SerializedName("SmartMeterFlag")
    @Expose
    private Boolean smartMeterFlag;
    @SerializedName("CollectiveFlag")
    @Expose
    private Boolean collectiveFlag;
    @SerializedName("Owner")
    @Expose
    private String owner;

    public String getDefaultDate() {
        return defaultDate;
    }

    public String getMinimumDate() {
        return minimumDate;
    }

    public String getMaximumDate() {
        return maximumDate;
    }

    public String getMIMOCheck() {
        return mIMOCheck;
    }

    public String getMIMOCompleted() {
        return mIMOCompleted;
    }

    public Boolean getWorkingDay() {
        return workingDay;
    }

    public Boolean getSmartMeterFlag() {
        return smartMeterFlag;
    }

    public Boolean getCollectiveFlag() {
        return collectiveFlag;
    }

    public String getOwner() {
        return owner;
    }

}
