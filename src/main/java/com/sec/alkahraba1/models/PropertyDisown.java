/*
 * Unwraps the outer "d" object; getD().getResults() yields PropertyDisownResult rows.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyDisown {
    @SerializedName("d")
    @Expose
    private PropertyDisownResp d;

    public PropertyDisownResp getD() {
        return d;
    }

}
