/*
 * Holds the "results" array of a JSON response as MoveOutSet items; getResults returns null when
 * that key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoveOutSetResp {
    @SerializedName("results")
    @Expose
    private List<MoveOutSet> results = null;

    public List<MoveOutSet> getResults() {
        return results;
    }

}
