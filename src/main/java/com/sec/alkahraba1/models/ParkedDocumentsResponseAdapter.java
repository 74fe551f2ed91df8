/*
 * Unwraps the outer "d" object of the parked-document reply; getParkedDocumentsResponse returns
 * null when "d" is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkedDocumentsResponseAdapter {
    @SerializedName("d")
    @Expose
    private ParkedDocumentsResponse d;

    public ParkedDocumentsResponse getParkedDocumentsResponse() {
        return d;
    }

}
