/*
 * Unwraps the outer "d" object; getPropDeclNotificationResp().getResults() yields the notification
 * entries.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropDeclNotificationRespAdapter {
    @SerializedName("d")
    @Expose
    private PropDeclNotificationResp d;

    public PropDeclNotificationResp getPropDeclNotificationResp() {
        return d;
    }

}
