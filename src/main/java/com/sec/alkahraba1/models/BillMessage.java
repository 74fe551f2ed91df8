/*
 * One message line of a bill, listed in BillMessageSet. MessageId is a primitive int, so a missing
 * key reads as 0 rather than null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillMessage implements Serializable {
    @SerializedName("MessageId")
    @Expose
    private int messageId;
    @SerializedName("Message")
    @Expose
    private String message;

    public int getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }

}
