package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A request category row: the sub-category code and its text.
 */
public class CategoryComplaintResult {
    @SerializedName("ReqSubCat")
    @Expose
    private String reqSubCat;
    @SerializedName("SubCatDesc")
    @Expose
    private String subCatDesc;

    public String getReqSubCat() {
        return reqSubCat;
    }

    public String getSubCatDesc() {
        return subCatDesc;
    }

}
