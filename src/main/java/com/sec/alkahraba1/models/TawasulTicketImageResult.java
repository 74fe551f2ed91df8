/*
 * Holds FileContent exactly as the JSON string carried it, and nothing is decoded or converted
 * here.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TawasulTicketImageResult {
    @SerializedName("FileContent")
    @Expose
    private String fileContent;

    public String getFileContent() {
        return fileContent;
    }

}
