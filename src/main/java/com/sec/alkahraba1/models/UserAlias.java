/*
 * Holds the UserAlias string that a response returns, or null when the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAlias {
    @SerializedName("UserAlias")
    @Expose
    private String userAlias;

    public String getUserAlias() {
        return userAlias;
    }

}
