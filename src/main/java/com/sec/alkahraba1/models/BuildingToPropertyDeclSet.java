/*
 * Holds the "results" array of a BuildingToPropertyDecl collection; getResults returns null when
 * the JSON has no "results" key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuildingToPropertyDeclSet {
    @SerializedName("results")
    @Expose
    private List<BuildingToPropertyDecl> results = null;

    public List<BuildingToPropertyDecl> getResults() {
        return results;
    }

}
