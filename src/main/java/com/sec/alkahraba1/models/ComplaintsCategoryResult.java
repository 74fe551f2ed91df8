/*
 * Gson also reads fields declared in superclasses, so each row fills ReqSubCat and SubCatDesc
 * through the inherited getters as well. The main category and category code and description pairs
 * have only getters and are filled only by deserialization.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The same category entity as CategoryComplaintResult, with its main category and category levels.
 */
public class ComplaintsCategoryResult extends CategoryComplaintResult {
    /**
     * ReqMainCat pairs with ReqMainCatDesc, and ReqCat with ReqCatDesc; code and text arrive as
     * separate keys, and nothing here checks that they match.
     */
    @SerializedName("ReqMainCat")
    @Expose
    private String reqMainCat;
    @SerializedName("ReqMainCatDesc")
    @Expose
    private String reqMainCatDesc;
    @SerializedName("ReqCat")
    @Expose
    private String reqCat;
    @SerializedName("ReqCatDesc")
    @Expose
    private String reqCatDesc;

    public String getReqMainCat() {
        return reqMainCat;
    }

    public String getReqMainCatDesc() {
        return reqMainCatDesc;
    }

    public String getReqCat() {
        return reqCat;
    }

    public String getReqCatDesc() {
        return reqCatDesc;
    }

}
