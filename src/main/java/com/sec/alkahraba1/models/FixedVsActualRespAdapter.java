/*
 * Top-level Gson target: the "d" key holds a FixedVsActualSet, which in turn holds the row list.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedVsActualRespAdapter {
    @SerializedName("d")
    @Expose
    private FixedVsActualSet d;

    public FixedVsActualSet getD() {
        return d;
    }

}
