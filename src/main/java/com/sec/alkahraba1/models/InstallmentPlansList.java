/*
 * Top-level Gson target whose "d" key holds an InstallmentPlansAdapter, returned by getD.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallmentPlansList {
    @SerializedName("d")
    @Expose
    private InstallmentPlansAdapter d;

    public InstallmentPlansAdapter getD() {
        return d;
    }

}
