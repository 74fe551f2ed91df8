/*
 * Unwraps the OData "d" wrapper into the SessionID object it contains.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionIDResp {
    @SerializedName("d")
    @Expose
    private SessionID d;

    public SessionID getD() {
        return d;
    }

}
