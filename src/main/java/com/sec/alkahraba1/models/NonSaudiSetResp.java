/*
 * Maps three flags of a JSON object onto boxed Booleans, matched by the exact keys in
 * @SerializedName.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NonSaudiSetResp {
    @SerializedName("NotAllowed")
    @Expose
    private Boolean notAllowed;
    @SerializedName("NonSaudiFlag")
    @Expose
    private Boolean nonSaudiFlag;
    @SerializedName("OwnerBeneficiary")
    @Expose
    private Boolean ownerBeneficiary;

    /**
     * Unboxing a null result into a primitive boolean throws NullPointerException, so check for
     * null first.
     */
    public Boolean getNotAllowed() {
        return notAllowed;
    }

    public Boolean getNonSaudiFlag() {
        return nonSaudiFlag;
    }

    public Boolean getOwnerBeneficiary() {
        return ownerBeneficiary;
    }

}
