/*
 * Unwraps the outer "d" object of a single-entry read; getD() returns the RequestDetailsResults or
 * null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestDetails {
    @SerializedName("d")
    @Expose
    private RequestDetailsResults d;

    public RequestDetailsResults getD() {
        return d;
    }

}
