/*
 * Wraps the JSON array under "results" as a list of SmartMeterReading; the list stays null when
 * the key is absent, so check it before iterating.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmartMeterReadingResp {
    @SerializedName("results")
    @Expose
    private List<SmartMeterReading> results = null;

    public List<SmartMeterReading> getResults() {
        return results;
    }

    public void setResults(List<SmartMeterReading> results) {
        this.results = results;
    }

}
