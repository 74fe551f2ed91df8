/*
 * Envelope mapping the JSON key "d" to a SurveyAnswerAdapter, whose results list carries the
 * SurveyAnswerResult entries.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyAnswer {
    @SerializedName("d")
    @Expose
    private SurveyAnswerAdapter d;

    public SurveyAnswerAdapter getD() {
        return d;
    }

    public void setD(SurveyAnswerAdapter d) {
        this.d = d;
    }
}
