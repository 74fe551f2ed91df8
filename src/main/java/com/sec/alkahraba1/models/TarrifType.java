/*
 * Envelope mapping JSON key "d" to a TarrifTypeAdapter, whose results list holds the tariff
 * entries.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TarrifType {
    @SerializedName("d")
    @Expose
    private TarrifTypeAdapter d;

    public TarrifTypeAdapter getD() {
        return d;
    }

    public void setD(TarrifTypeAdapter d) {
        this.d = d;
    }
}
