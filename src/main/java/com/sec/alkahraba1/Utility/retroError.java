/*
 * Gson fills each field from the key named in its @SerializedName, and a key missing from the JSON
 * leaves that field null. Callers reach the text through getMessage().getValue(), so getMessage()
 * needs a null check first.
 */
package com.sec.alkahraba1.Utility;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SAP Gateway's error object, the value of "error" in
 * {"error":{"code":..,"message":{"lang":"en","value":..},"innererror":{..}}}.
 */
public class retroError {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private Message message;
    @SerializedName("innererror")
    @Expose
    private Innererror innererror;

    public String getCode() {
        return code;
    }

    public Message getMessage() {
        return message;
    }

    public static class Message {
        @SerializedName("lang")
        @Expose
        private String lang;
        @SerializedName("value")
        @Expose
        private String value;

        /**
         * Returns the message text, not its language code.
         */
        public String getValue() {
            return value;
        }
    }
}
