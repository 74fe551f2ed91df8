/*
 * Unwraps the top-level "d" object of the building property reply; getResponseAdapter returns it,
 * or null when "d" is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingPropertysRespAdapter {
    @SerializedName("d")
    @Expose
    private BuildingPropertysResp d;

    public BuildingPropertysResp getResponseAdapter() {
        return d;
    }

}
