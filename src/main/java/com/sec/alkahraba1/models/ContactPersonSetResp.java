/*
 * Holds the "results" array of ContactPersonSet records; getResults returns null when the JSON has
 * no "results" key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactPersonSetResp {
    @SerializedName("results")
    @Expose
    private List<ContactPersonSet> results = null;

    public List<ContactPersonSet> getResults() {
        return results;
    }

}
