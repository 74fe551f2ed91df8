/*
 * Gson maps the top-level JSON "d" object onto a single DeactivateInstallmentPlansResult,
 * reachable through getD and null when that key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeactivateInstallmentPlans {

    @SerializedName("d")
    @Expose
    private DeactivateInstallmentPlansResult d;

    public DeactivateInstallmentPlansResult getD() {
        return d;
    }

    public void setD(DeactivateInstallmentPlansResult d) {
        this.d = d;
    }

}
