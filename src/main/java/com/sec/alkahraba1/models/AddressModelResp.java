/*
 * Gson wrapper whose "results" array becomes a list of AddressModel, null when the key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressModelResp {
    @SerializedName("results")
    @Expose
    private List<AddressModel> results = null;

    public List<AddressModel> getResults() {
        return results;
    }

}
