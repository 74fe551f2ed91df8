/*
 * Unwraps the "d" key into an InstallmentPlansDetailsAdapter, so the full JSON shape read is
 * {"d":{"results":[...]}}.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallmentPlansDetails {
    @SerializedName("d")
    @Expose
    private InstallmentPlansDetailsAdapter d;

    public InstallmentPlansDetailsAdapter getD() {
        return d;
    }

    public void setD(InstallmentPlansDetailsAdapter d) {
        this.d = d;
    }
}
