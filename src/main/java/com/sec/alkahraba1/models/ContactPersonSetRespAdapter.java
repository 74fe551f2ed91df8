/*
 * Unwraps the "d" key of the contact person reply; getContactPersonSetResp returns null when "d"
 * is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactPersonSetRespAdapter {
    @SerializedName("d")
    @Expose
    private ContactPersonSetResp d;

    public ContactPersonSetResp getContactPersonSetResp() {
        return d;
    }

}
