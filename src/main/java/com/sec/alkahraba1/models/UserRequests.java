/*
 * Wraps the "results" array of a user's account links into a list that is null when the array is
 * absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRequests {
    @SerializedName("results")
    @Expose
    private List<UserRequest> results = null;

    public List<UserRequest> getResults() {
        return results;
    }

}
