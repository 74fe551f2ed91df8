/*
 * Reply read from JSON and exposed through getters only: the new ConsumptionNo and RequestNo, plus
 * Premise, SDAmount and ServiceReqDate as read back from the reply rather than copied from the
 * request. Each getter returns null for a key the JSON lacks.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumptionGenrateSetResp {
    @SerializedName("ConsumptionNo")
    @Expose
    private String consumptionNo;
    @SerializedName("Premise")
    @Expose
    private String premise;
    @SerializedName("RequestNo")
    @Expose
    private String requestNo;
    @SerializedName("SDAmount")
    @Expose
    private String sDAmount;
    @SerializedName("ServiceReqDate")
    @Expose
    private String serviceReqDate;

    public String getConsumptionNo() {
        return consumptionNo;
    }

    public String getPremise() {
        return premise;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getSDAmount() {
        return sDAmount;
    }

    public String getServiceReqDate() {
        return serviceReqDate;
    }

}
