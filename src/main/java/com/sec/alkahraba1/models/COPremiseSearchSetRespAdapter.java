/*
 * Reads the "d" wrapper of the premise search reply; getCOPremiseSearchSetResp returns null when
 * "d" is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class COPremiseSearchSetRespAdapter {
    @SerializedName("d")
    @Expose
    private COPremiseSearchSetResp d;

    public COPremiseSearchSetResp getCOPremiseSearchSetResp() {
        return d;
    }

}
