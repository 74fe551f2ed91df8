/*
 * Unwraps a JSON response whose single record sits under the top-level key "d", as a
 * FixedBillWOLResult.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedBillWOL {
    @SerializedName("d")
    @Expose
    private FixedBillWOLResult d;

    public FixedBillWOLResult getD() {
        return d;
    }

}
