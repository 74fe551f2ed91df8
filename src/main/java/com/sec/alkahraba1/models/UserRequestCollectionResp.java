/*
 * Unwraps the OData "d" wrapper into a UserRequestCollectionResult, and getUserRequestCollection
 * returns null when "d" is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequestCollectionResp {
    @SerializedName("d")
    @Expose
    private UserRequestCollectionResult d;

    public UserRequestCollectionResult getUserRequestCollection() {
        return d;
    }

}
