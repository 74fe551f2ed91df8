/*
 * Unwraps the "d" wrapper of an OTP response into a SendOTPSet, which may be null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendOTPSetRespAdapter {
    @SerializedName("d")
    @Expose
    private SendOTPSet d;

    public SendOTPSet getSendOTPSet() {
        return d;
    }

}
