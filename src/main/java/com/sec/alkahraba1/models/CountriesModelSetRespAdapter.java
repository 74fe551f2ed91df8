package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the top-level "d" object onto a CountriesModelSetResp, read back through getD. Gson
 * fills the field directly, so the differently named setter plays no part in parsing.
 */
public class CountriesModelSetRespAdapter {

    @SerializedName("d")
    @Expose
    private CountriesModelSetResp d;

    public CountriesModelSetResp getD() {
        return d;
    }

    public void setCountriesModelSetResp(CountriesModelSetResp d) {
        this.d = d;
    }

}
