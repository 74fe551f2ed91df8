/*
 * Outer layer of a two-level wrapper, in which "d" holds a FixedBillListAdapter whose "results"
 * list holds the bill entries.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedBillList {

    @SerializedName("d")
    @Expose
    private FixedBillListAdapter d;

    public FixedBillListAdapter getD() {
        return d;
    }

    public void setD(FixedBillListAdapter d) {
        this.d = d;
    }

}
