/*
 * Holds a ticket's number, its type and status descriptions, and the name of an attached file, all
 * read from JSON as strings. Each one, fileName included, stays null when its key is absent from
 * the response.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TawasulTicketDetailsResult {
    @SerializedName("TicketNumber")
    @Expose
    private String ticketNumber;
    @SerializedName("TicketTypeDesc")
    @Expose
    private String ticketTypeDesc;
    @SerializedName("TicketStatusDesc")
    @Expose
    private String ticketStatusDesc;
    @SerializedName("FileName")
    @Expose
    private String fileName;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getTicketTypeDesc() {
        return ticketTypeDesc;
    }

    public String getTicketStatusDesc() {
        return ticketStatusDesc;
    }

    public String getFileName() {
        return fileName;
    }

}
