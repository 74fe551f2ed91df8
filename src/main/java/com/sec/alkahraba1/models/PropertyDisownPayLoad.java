/*
 * Request body for a disown call: three identifier strings plus a list of
 * PropertyDeclToDisownProperty lines, written by Gson as a JSON array. Only setters exist; Gson
 * reads the fields directly.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropertyDisownPayLoad {
    @SerializedName("CcPartner")
    @Expose
    private String ccPartner;
    @SerializedName("Anlage")
    @Expose
    private String anlage;
    @SerializedName("Qmnum")
    @Expose
    private String qmnum;
    @SerializedName("PropertyDeclToDisownProperty")
    @Expose
    private List<PropertyDeclToDisownProperty> propertyDeclToDisownProperty = null;

    public void setCcPartner(String ccPartner) {
        this.ccPartner = ccPartner;
    }

    public void setAnlage(String anlage) {
        this.anlage = anlage;
    }

    public void setQmnum(String qmnum) {
        this.qmnum = qmnum;
    }

    /**
     * Stores the caller's list reference, so lines added afterwards still appear when the body is
     * serialized.
     */
    public void setPropertyDeclToDisownProperty(List<PropertyDeclToDisownProperty> propertyDeclToDisownProperty) {
        this.propertyDeclToDisownProperty = propertyDeclToDisownProperty;
    }

}
