/*
 * Request body that pairs an activation key with a request id, with setters only. Gson writes both
 * values under ActivationKey and RequestID, and default Gson drops any value left null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequestActivationRequestCollectionBody {
    @SerializedName("ActivationKey")
    @Expose
    private String activationKey;
    @SerializedName("RequestID")
    @Expose
    private String requestID;

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

}
