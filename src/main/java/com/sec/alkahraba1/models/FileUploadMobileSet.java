/*
 * Upload request filled through setters only and written as JSON: the uploader's ID number and
 * type, a process type, and the file's name, content and MIME type. FileContent is a String, so
 * binary data must already be turned into text by the caller; this class sends whatever string it
 * is given.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileUploadMobileSet {
    @SerializedName("IdNumber")
    @Expose
    private String idNumber;
    @SerializedName("IdType")
    @Expose
    private String idType;
    @SerializedName("ProcessType")
    @Expose
    private String processType;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("FileContent")
    @Expose
    private String fileContent;
    @SerializedName("MimeType")
    @Expose
    private String mimeType;

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}
