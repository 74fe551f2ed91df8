/*
 * One country entry read from JSON: a display Name, a CountryID and a GCC flag. The flag is a
 * Boolean wrapper, so it is null when the key is missing, and unboxing it then throws.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountriesModel {
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("GCC")
    @Expose
    private Boolean gCC;
    @SerializedName("CountryID")
    @Expose
    private String countryID;

    public String getName() {
        return name;
    }

    public Boolean getGCC() {
        return gCC;
    }

    public String getCountryID() {
        return countryID;
    }

}
