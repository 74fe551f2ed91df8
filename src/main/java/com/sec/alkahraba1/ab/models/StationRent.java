/*
 * Gson target for a reply whose result object sits under the "d" key; null if absent.
 */
package com.sec.alkahraba1.ab.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StationRent {
    @SerializedName("d")
    @Expose
    private StationRentResult d;

    public StationRentResult getD() {
        return d;
    }

}
