/*
 * Unwraps the "d" key of the configuration reply; getD returns null when "d" is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigurationRespAdapter {
    @SerializedName("d")
    @Expose
    private ConfigurationSetResp d;

    public ConfigurationSetResp getD() {
        return d;
    }

}
