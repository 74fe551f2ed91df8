/*
 * Request body for a building property declaration, filled through setters and turned into JSON by
 * Gson under the keys shown. The three lists go out as JSON arrays of rows, whereas
 * BuildingPropertysResp reads its declaration rows from a set object instead. Gson omits null
 * fields by default when writing, so an unset list or id is left out rather than sent empty.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuildingPropertys {
    @SerializedName("CcPartnerId")
    @Expose
    private String ccPartnerId;
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    @SerializedName("BuildingToPropertyDecl")
    @Expose
    private List<BuildingToPropertyDecl> buildingToPropertyDecl = null;
    @SerializedName("BuildingToPropertyDeclAddtnl")
    @Expose
    private List<BuildingToPropertyDeclAddtnl> buildingToPropertyDeclAddtnl = null;
    @SerializedName("BuildingToAttachment")
    @Expose
    private List<BuildingToAttachment> buildingToAttachment = null;

    public void setCcPartnerId(String ccPartnerId) {
        this.ccPartnerId = ccPartnerId;
    }

    /**
     * RefNo is the only value with a getter here; the reply type also carries its own RefNo.
     */
    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setBuildingToPropertyDecl(List<BuildingToPropertyDecl> buildingToPropertyDecl) {
        this.buildingToPropertyDecl = buildingToPropertyDecl;
    }

    public void setBuildingToPropertyDeclAddtnl(List<BuildingToPropertyDeclAddtnl> buildingToPropertyDeclAddtnl) {
        this.buildingToPropertyDeclAddtnl = buildingToPropertyDeclAddtnl;
    }

    public void setBuildingToAttachment(List<BuildingToAttachment> buildingToAttachment) {
        this.buildingToAttachment = buildingToAttachment;
    }

}
