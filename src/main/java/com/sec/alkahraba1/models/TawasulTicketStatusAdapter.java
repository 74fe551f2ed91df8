/*
 * Envelope whose "d" object becomes a TawasulTicketStatus; getD().getResults() gives the status
 * entries.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TawasulTicketStatusAdapter {
    @SerializedName("d")
    @Expose
    private TawasulTicketStatus d;

    public TawasulTicketStatus getD() {
        return d;
    }

    public void setD(TawasulTicketStatus d) {
        this.d = d;
    }
}
