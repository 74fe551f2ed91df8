/*
 * Envelope whose "d" object is parsed into a TawasulTicketImage; call getD and then getResults to
 * reach the entries.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TawasulTicketImageAdapter {
    @SerializedName("d")
    @Expose
    private TawasulTicketImage d;

    public TawasulTicketImage getD() {
        return d;
    }

    public void setD(TawasulTicketImage d) {
        this.d = d;
    }
}
