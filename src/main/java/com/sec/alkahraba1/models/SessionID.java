/*
 * Holds the session id and the PasswordInitial flag that a response returns, and either one stays
 * null if its key is missing from the JSON.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionID {
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("PasswordInitial")
    @Expose
    private Boolean passwordInitial;

    public String getSessionId() {
        return sessionId;
    }

    public Boolean getPasswordInitial() {
        return passwordInitial;
    }

}
