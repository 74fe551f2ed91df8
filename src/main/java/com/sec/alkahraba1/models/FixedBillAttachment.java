/*
 * Gson fills the one Boolean here from the JSON key PDFFlag; it stays null when the key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedBillAttachment {
    @SerializedName("PDFFlag")
    @Expose
    private Boolean pDFFlag;

    public Boolean getPDFFlag() {
        return pDFFlag;
    }

}
