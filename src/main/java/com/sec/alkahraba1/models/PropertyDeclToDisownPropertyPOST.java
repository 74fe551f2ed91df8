/*
 * Reads the "d" object answering a disown POST;
 * getD().getPropertyDeclToDisownProperty().getResults() yields the RefNo rows.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyDeclToDisownPropertyPOST {
    @SerializedName("d")
    @Expose
    private PropertyDeclToDisownPropertyResp d;

    public PropertyDeclToDisownPropertyResp getD() {
        return d;
    }

}
