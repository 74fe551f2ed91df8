/*
 * One declaration row that Gson writes as an element of BuildingPropertys' declaration list and
 * that can also be filled from JSON. Gson reads and writes the annotated fields directly, not
 * through the accessors, so each key can appear in JSON whichever accessors exist. The accessors
 * only limit what Java callers can set or read. All values are text except six boxed Boolean
 * flags, which read null when their key is missing.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingToPropertyDecl {
    /**
     * AdvAmt, DisputeAmount, McSdAmount, OpenCredits and OpenDebits are strings, so whatever text
     * is set goes out verbatim with no rounding or format check.
     */
    @SerializedName("AdvAmt")
    @Expose
    private String advAmt;
    /**
     * Anlage, ParentAnlage and Vertrag are plain text with both accessors; nothing here ties one
     * row's ParentAnlage to another row's Anlage.
     */
    @SerializedName("Anlage")
    @Expose
    private String anlage;
    /**
     * Boxed Boolean: left unset it stays null, and Gson's default output omits null fields, so the
     * key is absent from the request rather than sent as false.
     */
    @SerializedName("AutoOwner")
    @Expose
    private Boolean autoOwner;
    /**
     * Banka and Iban have setters but no getters, so once set they leave the object only through
     * Gson serialization.
     */
    @SerializedName("Banka")
    @Expose
    private String banka;
    @SerializedName("Begru")
    @Expose
    private String begru;
    /**
     * BenfDeclared, Declared, InactiveFlag, NonSaudi and OwnerDeclared have getters but no
     * setters. They hold a value only when Gson fills them from JSON, and otherwise read null.
     */
    @SerializedName("BenfDeclared")
    @Expose
    private Boolean benfDeclared;
    /**
     * Setter only; BuildingPropertysResp reads a key of the same name from the reply, but nothing
     * here copies one into the other.
     */
    @SerializedName("BldSeqNo")
    @Expose
    private String bldSeqNo;
    @SerializedName("CbCapVal")
    @Expose
    private String cbCapVal;
    /**
     * The row key is "CcPartner", while BuildingPropertys sends "CcPartnerId" at the top level;
     * the two fields are set separately.
     */
    @SerializedName("CcPartner")
    @Expose
    private String ccPartner;
    @SerializedName("Declared")
    @Expose
    private Boolean declared;
    @SerializedName("DisputeAmount")
    @Expose
    private String disputeAmount;
    @SerializedName("Iban")
    @Expose
    private String iban;
    @SerializedName("InactiveFlag")
    @Expose
    private Boolean inactiveFlag;
    /**
     * IndSector is read-only here, like McBpName and OfficeName further down; with no setter, only
     * deserialized JSON fills them.
     */
    @SerializedName("IndSector")
    @Expose
    private String indSector;
    /**
     * InstType and InstTypeDesc are set independently; nothing keeps the description in step with
     * the code.
     */
    @SerializedName("InstType")
    @Expose
    private String instType;
    @SerializedName("InstTypeDesc")
    @Expose
    private String instTypeDesc;
    @SerializedName("McBpName")
    @Expose
    private String mcBpName;
    @SerializedName("McPartner")
    @Expose
    private String mcPartner;
    @SerializedName("McSdAmount")
    @Expose
    private String mcSdAmount;
    @SerializedName("McVkont")
    @Expose
    private String mcVkont;
    @SerializedName("MeterNumber")
    @Expose
    private String meterNumber;
    @SerializedName("NonSaudi")
    @Expose
    private Boolean nonSaudi;
    @SerializedName("OfficeName")
    @Expose
    private String officeName;
    @SerializedName("OpenCredits")
    @Expose
    private String openCredits;
    @SerializedName("OpenDebits")
    @Expose
    private String openDebits;
    /**
     * OwnerBp, OwnerCa and TenantBp have setters only and are not read back anywhere in this
     * class.
     */
    @SerializedName("OwnerBp")
    @Expose
    private String ownerBp;
    @SerializedName("OwnerCa")
    @Expose
    private String ownerCa;
    @SerializedName("OwnerDeclared")
    @Expose
    private Boolean ownerDeclared;
    @SerializedName("ParentAnlage")
    @Expose
    private String parentAnlage;
    @SerializedName("Qmnum")
    @Expose
    private String qmnum;
    @SerializedName("Reason")
    @Expose
    private String reason;
    /**
     * RefNo also exists on the parent BuildingPropertys; setting one leaves the other unchanged,
     * so a caller needing both must set both.
     */
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    @SerializedName("RequestFrom")
    @Expose
    private String requestFrom;
    /**
     * Role here is per row, separate from the Role that BuildingPropertysResp reads at the top of
     * the reply.
     */
    @SerializedName("Role")
    @Expose
    private String role;
    @SerializedName("SubscriptionNo")
    @Expose
    private String subscriptionNo;
    @SerializedName("TenantBp")
    @Expose
    private String tenantBp;
    @SerializedName("Vertrag")
    @Expose
    private String vertrag;

    public String getAdvAmt() {
        return advAmt;
    }

    public void setAdvAmt(String advAmt) {
        this.advAmt = advAmt;
    }

    public String getAnlage() {
        return anlage;
    }

    public void setAnlage(String anlage) {
        this.anlage = anlage;
    }

    public Boolean getAutoOwner() {
        return autoOwner;
    }

    public void setAutoOwner(Boolean autoOwner) {
        this.autoOwner = autoOwner;
    }

    public void setBanka(String banka) {
        this.banka = banka;
    }

    public String getBegru() {
        return begru;
    }

    public void setBegru(String begru) {
        this.begru = begru;
    }

    public Boolean getBenfDeclared() {
        return benfDeclared;
    }

    public void setBldSeqNo(String bldSeqNo) {
        this.bldSeqNo = bldSeqNo;
    }

    public String getCbCapVal() {
        return cbCapVal;
    }

    public void setCbCapVal(String cbCapVal) {
        this.cbCapVal = cbCapVal;
    }

    public String getCcPartner() {
        return ccPartner;
    }

    public void setCcPartner(String ccPartner) {
        this.ccPartner = ccPartner;
    }

    public Boolean getDeclared() {
        return declared;
    }

    public void setDisputeAmount(String disputeAmount) {
        this.disputeAmount = disputeAmount;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public String getIndSector() {
        return indSector;
    }

    public String getInstType() {
        return instType;
    }

    public void setInstType(String instType) {
        this.instType = instType;
    }

    public String getInstTypeDesc() {
        return instTypeDesc;
    }

    public void setInstTypeDesc(String instTypeDesc) {
        this.instTypeDesc = instTypeDesc;
    }

    public String getMcBpName() {
        return mcBpName;
    }

    public String getMcPartner() {
        return mcPartner;
    }

    public void setMcPartner(String mcPartner) {
        this.mcPartner = mcPartner;
    }

    public String getMcSdAmount() {
        return mcSdAmount;
    }

    public void setMcSdAmount(String mcSdAmount) {
        this.mcSdAmount = mcSdAmount;
    }

    public String getMcVkont() {
        return mcVkont;
    }

    public void setMcVkont(String mcVkont) {
        this.mcVkont = mcVkont;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public Boolean getNonSaudi() {
        return nonSaudi;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getOpenCredits() {
        return openCredits;
    }

    public void setOpenCredits(String openCredits) {
        this.openCredits = openCredits;
    }

    public String getOpenDebits() {
        return openDebits;
    }

    public void setOpenDebits(String openDebits) {
        this.openDebits = openDebits;
    }

    public void setOwnerBp(String ownerBp) {
        this.ownerBp = ownerBp;
    }

    public void setOwnerCa(String ownerCa) {
        this.ownerCa = ownerCa;
    }

    public Boolean getOwnerDeclared() {
        return ownerDeclared;
    }

    public String getParentAnlage() {
        return parentAnlage;
    }

    public void setParentAnlage(String parentAnlage) {
        this.parentAnlage = parentAnlage;
    }

    public String getQmnum() {
        return qmnum;
    }

    public void setQmnum(String qmnum) {
        this.qmnum = qmnum;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSubscriptionNo() {
        return subscriptionNo;
    }

    public void setSubscriptionNo(String subscriptionNo) {
        this.subscriptionNo = subscriptionNo;
    }

    public void setTenantBp(String tenantBp) {
        this.tenantBp = tenantBp;
    }

    public String getVertrag() {
        return vertrag;
    }

    public void setVertrag(String vertrag) {
        this.vertrag = vertrag;
    }

}
