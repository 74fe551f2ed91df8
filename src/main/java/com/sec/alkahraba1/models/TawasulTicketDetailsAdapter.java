/*
 * Outer envelope: the JSON object under "d" becomes a TawasulTicketDetails, from which
 * getD().getResults() yields the entries.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TawasulTicketDetailsAdapter {
    @SerializedName("d")
    @Expose
    private TawasulTicketDetails d;

    public TawasulTicketDetails getD() {
        return d;
    }

    public void setD(TawasulTicketDetails d) {
        this.d = d;
    }
}
