/*
 * Top-level Gson target: the object under "d" becomes a GetTawasulComplaintDetailsResult, returned
 * by getD.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTawasulComplaintDetails {
    @SerializedName("d")
    @Expose
    private GetTawasulComplaintDetailsResult d;

    public GetTawasulComplaintDetailsResult getD() {
        return d;
    }

}
