/*
 * Unwraps the "d" key of a category reply into a CategoryComplaintSet; getD returns null when "d"
 * is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryComplaint {
    @SerializedName("d")
    @Expose
    private CategoryComplaintSet d;

    public CategoryComplaintSet getD() {
        return d;
    }

}
