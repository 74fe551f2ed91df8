/*
 * Carries the TwoFactorValidated flag of a device response, and the Boolean is null when the key
 * is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDeviceSet {
    @SerializedName("TwoFactorValidated")
    @Expose
    private Boolean twoFactorValidated;

    public Boolean getTwoFactorValidated() {
        return twoFactorValidated;
    }

}
