/*
 * Unwraps the top-level "d" key holding one bill header; the getter returns null when the reply
 * has no "d".
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillHistoryHdrSetRespAdapter {
    @SerializedName("d")
    @Expose
    private BillHistoryHeader d;

    public BillHistoryHeader getBillHistoryHeader() {
        return d;
    }

}
