/*
 * The reply to a building property request, read from BuildingPropertysRespAdapter's "d" object.
 * The declaration rows sit in a nested object under "BuildingToPropertyDecl" rather than a bare
 * array. Callers reach the rows one level deeper and must check each level for null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingPropertysResp {
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    @SerializedName("BldSeqNo")
    @Expose
    private String bldSeqNo;
    @SerializedName("Role")
    @Expose
    private String role;
    @SerializedName("BuildingToPropertyDecl")
    @Expose
    private BuildingToPropertyDeclSet buildingToPropertyDecl;

    public String getRefNo() {
        return refNo;
    }

    public String getBldSeqNo() {
        return bldSeqNo;
    }

    public String getRole() {
        return role;
    }

    public BuildingToPropertyDeclSet getBuildingToPropertyDecl() {
        return buildingToPropertyDecl;
    }

}
