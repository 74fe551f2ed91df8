/*
 * Gson maps the JSON "d" object onto one FixedBillAttachment, which getD returns, or null when the
 * key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedBillAttachmentResp {

    @SerializedName("d")
    @Expose
    private FixedBillAttachment d;

    public FixedBillAttachment getD() {
        return d;
    }

    public void setD(FixedBillAttachment d) {
        this.d = d;
    }

}
