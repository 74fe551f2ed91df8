/*
 * One configuration entry read from JSON: a Name and its ValueLow, both plain text with no
 * conversion here.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigurationSet {
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ValueLow")
    @Expose
    private String valueLow;

    public String getName() {
        return name;
    }

    public String getValueLow() {
        return valueLow;
    }

}
