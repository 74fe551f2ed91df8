/*
 * Holds one contract account record parsed by Gson from the "results" array of MCContractsResp,
 * with each field bound to the JSON key in its @SerializedName. Most fields are Strings. AdvAmt,
 * OpenCredits and OpenDebits are primitive doubles and AutoOwner is a primitive boolean, while
 * BenfDeclared, InactiveFlag, NonSaudi and OwnerDeclared are nullable Booleans. Setters let
 * callers change many fields after parsing. A separate transient list, filled only through
 * addSecondaryCA, lets one record act as a parent that groups other MCContractAccounts instances.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MCContractAccounts {
    /**
     * Primitive double, so a missing or null AdvAmt leaves 0.0 and a zero cannot be told apart
     * from an absent value. Gson also reads numeric strings into it: {"AdvAmt":"150.5"} gives
     * 150.5. A non-numeric string makes Gson throw while parsing.
     */
    @SerializedName("AdvAmt")
    @Expose
    private double advAmt;
    /**
     * Primitive boolean, false when the key is absent.
     */
    @SerializedName("AutoOwner")
    @Expose
    private boolean autoOwner;
    @SerializedName("Begru")
    @Expose
    private String begru;
    /**
     * Boxed Boolean, null when the key is absent; check for null before unboxing.
     */
    @SerializedName("BenfDeclared")
    @Expose
    private Boolean benfDeclared;
    @SerializedName("BpName")
    @Expose
    private String bpName;
    @SerializedName("BrCapValue")
    @Expose
    private String brCapValue;
    @SerializedName("CbCapVal")
    @Expose
    private String cbCapVal;
    @SerializedName("CcPartnerId")
    @Expose
    private String ccPartnerId;
    /**
     * DisputeAmount stays a String, unlike the double fields AdvAmt, OpenCredits and OpenDebits,
     * so Gson does not parse it as a number.
     */
    @SerializedName("DisputeAmount")
    @Expose
    private String disputeAmount;
    @SerializedName("EgerrInfo")
    @Expose
    private String egerrInfo;
    /**
     * Null when absent, like the other boxed flags.
     */
    @SerializedName("InactiveFlag")
    @Expose
    private Boolean inactiveFlag;
    @SerializedName("IndSector")
    @Expose
    private String indSector;
    @SerializedName("InstType")
    @Expose
    private String instType;
    @SerializedName("InstTypeDesc")
    @Expose
    private String instTypeDesc;
    @SerializedName("McContract")
    @Expose
    private String mcContract;
    @SerializedName("McContractAccount")
    @Expose
    private String mcContractAccount;
    @SerializedName("McInstallation")
    @Expose
    private String mcInstallation;
    @SerializedName("McPartnerId")
    @Expose
    private String mcPartnerId;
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
    /**
     * OpenCredits and OpenDebits follow the AdvAmt rule: a numeric string or number in the JSON is
     * parsed into the double, and an absent key leaves 0.0.
     */
    @SerializedName("OpenCredits")
    @Expose
    private double openCredits;
    @SerializedName("OpenDebits")
    @Expose
    private double openDebits;
    /**
     * OwnerBp, OwnerCa and TenantBp have getters but no setters, so they can be read after parsing
     * but not changed through this class.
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
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    /**
     * Role is a free String; no set of allowed values is enforced here.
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
    @SerializedName("Zexvko")
    @Expose
    private String zexvko;

    /**
     * Because the field is transient, Gson neither reads nor writes this list. It is therefore
     * null after parsing and never appears in JSON, and it is filled only by addSecondaryCA.
     */
    private transient List<MCContractAccounts> secondaryCAs;

    /**
     * Creates the list on the first call and appends in call order. It rejects neither null nor
     * duplicates, so the same instance can be added more than once.
     */
    public void addSecondaryCA(MCContractAccounts secondaryCA) {
        if (secondaryCAs == null) {
            secondaryCAs = new ArrayList<>();
        }
        secondaryCAs.add(secondaryCA);
    }

    /**
     * Returns null until addSecondaryCA has been called at least once, and after that the live
     * internal list, so changes the caller makes show up in this object.
     */
    public List<MCContractAccounts> getSecondaryCAs() {
        return secondaryCAs;
    }

    public double getAdvAmt() {
        return advAmt;
    }

    /**
     * Overwrites the parsed value; OpenCredits and OpenDebits are not adjusted with it.
     */
    public void setAdvAmt(double advAmt) {
        this.advAmt = advAmt;
    }

    public boolean isAutoOwner() {
        return autoOwner;
    }

    public void setAutoOwner(boolean autoOwner) {
        this.autoOwner = autoOwner;
    }

    public String getBegru() {
        return begru;
    }

    public void setBegru(String begru) {
        this.begru = begru;
    }

    public void setBenfDeclared(Boolean benfDeclared) {
        this.benfDeclared = benfDeclared;
    }

    public void setBpName(String bpName) {
        this.bpName = bpName;
    }

    public String getBrCapValue() {
        return brCapValue;
    }

    public String getCbCapVal() {
        return cbCapVal;
    }

    public void setCbCapVal(String cbCapVal) {
        this.cbCapVal = cbCapVal;
    }

    public String getCcPartnerId() {
        return ccPartnerId;
    }

    public void setCcPartnerId(String ccPartnerId) {
        this.ccPartnerId = ccPartnerId;
    }

    public String getDisputeAmount() {
        return disputeAmount;
    }

    public String getEgerrInfo() {
        return egerrInfo;
    }

    public void setEgerrInfo(String egerrInfo) {
        this.egerrInfo = egerrInfo;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    public void setIndSector(String indSector) {
        this.indSector = indSector;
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

    public String getMcContract() {
        return mcContract;
    }

    public String getMcContractAccount() {
        return mcContractAccount;
    }

    public void setMcContractAccount(String mcContractAccount) {
        this.mcContractAccount = mcContractAccount;
    }

    public String getMcInstallation() {
        return mcInstallation;
    }

    public void setMcInstallation(String mcInstallation) {
        this.mcInstallation = mcInstallation;
    }

    public String getMcPartnerId() {
        return mcPartnerId;
    }

    public void setMcPartnerId(String mcPartnerId) {
        this.mcPartnerId = mcPartnerId;
    }

    public String getMcSdAmount() {
        return mcSdAmount;
    }

    public void setMcSdAmount(String mcSdAmount) {
        this.mcSdAmount = mcSdAmount;
    }

    public void setMcVkont(String mcVkont) {
        this.mcVkont = mcVkont;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public void setNonSaudi(Boolean nonSaudi) {
        this.nonSaudi = nonSaudi;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public double getOpenCredits() {
        return openCredits;
    }

    public void setOpenCredits(double openCredits) {
        this.openCredits = openCredits;
    }

    public double getOpenDebits() {
        return openDebits;
    }

    public void setOpenDebits(double openDebits) {
        this.openDebits = openDebits;
    }

    public String getOwnerBp() {
        return ownerBp;
    }

    public String getOwnerCa() {
        return ownerCa;
    }

    public void setOwnerDeclared(Boolean ownerDeclared) {
        this.ownerDeclared = ownerDeclared;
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

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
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

    public String getTenantBp() {
        return tenantBp;
    }

    public String getVertrag() {
        return vertrag;
    }

    public void setVertrag(String vertrag) {
        this.vertrag = vertrag;
    }

    public String getZexvko() {
        return zexvko;
    }

}
