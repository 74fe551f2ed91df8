/*
 * Unwraps the outer "d" object; getD() returns the RequestListSet, or null if "d" is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestList {
    @SerializedName("d")
    @Expose
    private RequestListSet d;

    public RequestListSet getD() {
        return d;
    }

}
