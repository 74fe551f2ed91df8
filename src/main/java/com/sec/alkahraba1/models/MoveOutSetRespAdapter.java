/*
 * Unwraps the outer "d" object of a response, so the move-out rows are read as
 * getMoveOutSetResponse().getResults().
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoveOutSetRespAdapter {
    @SerializedName("d")
    @Expose
    private MoveOutSetResp d;

    public MoveOutSetResp getMoveOutSetResponse() {
        return d;
    }

}
