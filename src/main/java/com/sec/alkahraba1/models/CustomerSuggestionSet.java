/*
 * Carries one customer suggestion as four string fields, each bound to a JSON key (Partner,
 * SgTitle, SgDesc, RequestFrom) through Gson annotations. Nothing is validated or defaulted here,
 * so any field left unset stays null, and under Gson's default settings it is left out of the
 * serialized JSON.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerSuggestionSet {

    @SerializedName("Partner")
    @Expose
    private String partner ;

    @SerializedName("SgTitle")
    @Expose
    private String sgTitle;

    @SerializedName("SgDesc")
    @Expose
    private String sgDesc;

    @SerializedName("RequestFrom")
    @Expose
    private String requestFrom;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSgTitle() {
        return sgTitle;
    }

    public void setSgTitle(String sgTitle) {
        this.sgTitle = sgTitle;
    }

    public String getSgDesc() {
        return sgDesc;
    }

    public void setSgDesc(String sgDesc) {
        this.sgDesc = sgDesc;
    }

    public String getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }
}
