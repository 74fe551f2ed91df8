/*
 * Top-level Gson target whose "d" key holds a MessageCenterSet, returned by getD.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageCenter {
    @SerializedName("d")
    @Expose
    private MessageCenterSet d;

    public MessageCenterSet getD() {
        return d;
    }

}
