/*
 * Read-only row of five strings, each taken from the JSON key of the same name, e.g. "McVkont"
 * read by getMcVkont.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropDeclNotificationCA {
    @SerializedName("BpName")
    @Expose
    private String bpName;
    @SerializedName("McVkont")
    @Expose
    private String mcVkont;
    @SerializedName("Vertrag")
    @Expose
    private String vertrag;
    @SerializedName("SubscriptionNo")
    @Expose
    private String subscriptionNo;
    /**
     * All values arrive as text exactly as sent; nothing here parses or trims them, and a missing
     * key gives null.
     */
    @SerializedName("CbCapVal")
    @Expose
    private String cbCapVal;

    public String getBpName() {
        return bpName;
    }

    public String getMcVkont() {
        return mcVkont;
    }

    public String getVertrag() {
        return vertrag;
    }

    public String getSubscriptionNo() {
        return subscriptionNo;
    }

    public String getCbCapVal() {
        return cbCapVal;
    }

}
