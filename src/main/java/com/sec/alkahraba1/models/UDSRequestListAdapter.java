/*
 * Maps the "results" key to one UDSRequestListResults value, held and returned as is; the field
 * starts null and stays so if the key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UDSRequestListAdapter {
    @SerializedName("results")
    @Expose
    private UDSRequestListResults results = null;

    public UDSRequestListResults getResults() {
        return results;
    }

    public void setResults(UDSRequestListResults results) {
        this.results = results;
    }
}
