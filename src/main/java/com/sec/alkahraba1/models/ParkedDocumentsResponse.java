/*
 * Read-only view of the parked-document reply: two identifiers, an amount kept as text, and nested
 * move-out data, each left null when its key is absent.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParkedDocumentsResponse {
    @SerializedName("ParkedDocumentID")
    @Expose
    private String parkedDocumentID;
    @SerializedName("RequestNo")
    @Expose
    private String requestNo;
    @SerializedName("SDAmount")
    @Expose
    private String sDAmount;
    @SerializedName("MoveOut")
    @Expose
    private MoveOut moveOut;
    /**
     * Read as an object whose "results" holds the MoveOutSet rows, not as the plain array the
     * request sends under this key.
     */
    @SerializedName("ParkDocuMoveOut")
    @Expose
    private MoveOutSetResp parkDocuMoveOut;

    public String getParkedDocumentID() {
        return parkedDocumentID;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getSDAmount() {
        return sDAmount;
    }

    public MoveOut getMoveOut() {
        return moveOut;
    }

    public MoveOutSetResp getParkDocuMoveOut() {
        return parkDocuMoveOut;
    }

}
