/*
 * Unwraps the OData "d" wrapper into the UserAlias it contains.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAliasResp {
    @SerializedName("d")
    @Expose
    private UserAlias d;

    public UserAlias getD() {
        return d;
    }

}
