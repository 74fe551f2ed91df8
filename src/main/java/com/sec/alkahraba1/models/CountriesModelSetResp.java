/*
 * Binds the JSON "results" array to a list of CountriesModel. CountriesModelSetRespAdapter holds
 * one of these under its "d" key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountriesModelSetResp {

    @SerializedName("results")
    @Expose
    private List<CountriesModel> results = null;

    public List<CountriesModel> getResults() {
        return results;
    }

    public void setResults(List<CountriesModel> results) {
        this.results = results;
    }

}
