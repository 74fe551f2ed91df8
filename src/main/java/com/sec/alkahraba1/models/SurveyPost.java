/*
 * Envelope placing a SurveyRoot under JSON key "d" when Gson serializes or parses it.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyPost {

    @SerializedName("d")
    @Expose
    private SurveyRoot d;

    public SurveyRoot getD() {
        return d;
    }

    public void setD(SurveyRoot d) {
        this.d = d;
    }
}
