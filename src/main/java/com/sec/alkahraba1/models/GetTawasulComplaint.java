/*
 * Top-level Gson target whose "d" key holds a RequestListSet, returned unchanged by getD.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTawasulComplaint {
    @SerializedName("d")
    @Expose
    private RequestListSet d;

    public RequestListSet getD() {
        return d;
    }

}
