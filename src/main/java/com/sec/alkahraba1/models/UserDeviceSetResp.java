/*
 * Unwraps the OData "d" wrapper into the UserDeviceSet it contains.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDeviceSetResp {
    @SerializedName("d")
    @Expose
    private UserDeviceSet d;

    public UserDeviceSet getD() {
        return d;
    }

}
