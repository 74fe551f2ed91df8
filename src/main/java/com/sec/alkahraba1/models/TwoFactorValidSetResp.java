/*
 * Envelope mapping the JSON object under "d" to a TwoFactorValidSet, read back through getD.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoFactorValidSetResp {
    @SerializedName("d")
    @Expose
    private TwoFactorValidSet d;

    public TwoFactorValidSet getD() {
        return d;
    }

    public void setD(TwoFactorValidSet d) {
        this.d = d;
    }
}
