/*
 * Wraps a CurrentUser under the "CurrentUser" key rather than "d"; getCurrentUser returns null
 * when that key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentUserResp {
    @SerializedName("CurrentUser")
    @Expose
    private CurrentUser currentUser;

    public CurrentUser getCurrentUser() {
        return currentUser;
    }

}
