/*
 * Carries the server's OTPValidated answer, and the Boolean is null when the response omits that
 * key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendOTPSet {
    @SerializedName("OTPValidated")
    @Expose
    private Boolean oTPValidated;

    public Boolean getOTPValidated() {
        return oTPValidated;
    }

}
