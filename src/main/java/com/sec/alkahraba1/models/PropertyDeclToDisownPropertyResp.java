/*
 * Maps the "PropertyDeclToDisownProperty" key, which the reply sends as an object with a "results"
 * list rather than the array the request sends.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyDeclToDisownPropertyResp {
    @SerializedName("PropertyDeclToDisownProperty")
    @Expose
    private PropertyDeclToDisownPropertySet propertyDeclToDisownProperty;

    public PropertyDeclToDisownPropertySet getPropertyDeclToDisownProperty() {
        return propertyDeclToDisownProperty;
    }

}
