/*
 * Gson maps the JSON "d" object onto a CurrentUserResp. getCurrentUserResp returns it, or null
 * when the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentUserRespAdapter {

    @SerializedName("d")
    @Expose
    private CurrentUserResp d;

    public CurrentUserResp getCurrentUserResp() {
        return d;
    }

    public void setCurrentUserResp(CurrentUserResp d) {
        this.d = d;
    }

}
