/*
 * Result object inside StationRent's "d": Gson reads only TicketNo, which stays null when absent.
 */
package com.sec.alkahraba1.ab.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StationRentResult {
    @SerializedName("TicketNo")
    @Expose
    private String ticketNo;

    public String getTicketNo() {
        return ticketNo;
    }

}
