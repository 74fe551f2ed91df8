/*
 * Credential holder written as JSON under the UserName, CurrentPassword and Password keys. Only
 * the user name has a getter, so the password values set here can be read back only through
 * serialization; the same type is also read inside CurrentUserResp.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentUser {
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("CurrentPassword")
    @Expose
    private String currentPassword;
    @SerializedName("Password")
    @Expose
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
