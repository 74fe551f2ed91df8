/*
 * Unwraps the "d" key into a ComplaintsCategorySet; getD returns null when the reply lacks "d".
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintsCategoryAdapter {
    @SerializedName("d")
    @Expose
    private ComplaintsCategorySet d;

    public ComplaintsCategorySet getD() {
        return d;
    }

}
