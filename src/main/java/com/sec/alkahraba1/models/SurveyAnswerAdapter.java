/*
 * Holds the "results" array as SurveyAnswerResult objects; Gson leaves the list null, not empty,
 * when the key is missing, so check it before iterating.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyAnswerAdapter {
    @SerializedName("results")
    @Expose
    private List<SurveyAnswerResult> results = null;

    public List<SurveyAnswerResult> getResults() {
        return results;
    }

    public void setResults(List<SurveyAnswerResult> results) {
        this.results = results;
    }
}
