/*
 * Holds the "results" list of PropertyDeclToDisownPropertyResult rows; null, not empty, when the
 * key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropertyDeclToDisownPropertySet {
    @SerializedName("results")
    @Expose
    private List<PropertyDeclToDisownPropertyResult> results = null;

    public List<PropertyDeclToDisownPropertyResult> getResults() {
        return results;
    }

}
