/*
 * Holds one UDS request detail: its process type plus two nested collections, the request's
 * accounts and its timeline steps. Gson fills the nested objects from the UDSRequestAccounts and
 * UDSTimelineSteps keys, and either getter returns null when its key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UDSRequestListResults {
    @SerializedName("ProcessType")
    @Expose
    private String processType;
    @SerializedName("UDSRequestAccounts")
    @Expose
    private UDSRequestAccounts uDSRequestAccounts;
    @SerializedName("UDSTimelineSteps")
    @Expose
    private UDSTimelineSteps uDSTimelineSteps;

    public String getProcessType() {
        return processType;
    }

    public UDSRequestAccounts getuDSRequestAccounts() {
        return uDSRequestAccounts;
    }

    public UDSTimelineSteps getuDSTimelineSteps() {
        return uDSTimelineSteps;
    }

}
