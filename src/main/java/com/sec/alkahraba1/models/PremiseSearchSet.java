/*
 * Holds one premise lookup result as flat fields bound to PascalCase JSON keys. They cover
 * permission flags, partner and contract identifiers, region and city, rate category, meter and
 * subscription numbers, address and a set of dates. Flags such as MoveInAllowed and PremiseAllowed
 * are boxed Booleans with three states, where null means the key was absent. OwnerFlag and
 * MIMOCheck are Strings instead. Dates and balances stay as text, and no accessor parses, compares
 * or validates them.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiseSearchSet {

	/**
	 * Testing this result with a plain if statement unboxes it and throws NullPointerException
	 * when the key was missing; Boolean.TRUE.equals(...) treats null as false.
	 */
	public Boolean getMoveInAllowed() {
		return moveInAllowed;
	}

	public void setMoveInAllowed(Boolean moveInAllowed) {
		this.moveInAllowed = moveInAllowed;
	}

	@SerializedName("MoveInAllowed")
	@Expose
	private Boolean moveInAllowed;
	@SerializedName("PremiseAllowed")
	@Expose
	private Boolean premiseAllowed;

	public Boolean getPremiseAllowed() {
		return premiseAllowed;
	}

	public void setPremiseAllowed(Boolean premiseAllowed) {
		this.premiseAllowed = premiseAllowed;
	}

	/**
	 * Breaker capacity is text, so any number or unit it holds is not parsed here.
	 */
	@SerializedName("BreakerCapacity")
	@Expose
	private String breakerCapacity;

	public String getBreakerCapacity() {
		return breakerCapacity;
	}

	public void setBreakerCapacity(String breakerCapacity) {
		this.breakerCapacity = breakerCapacity;
	}

	@SerializedName("DeclareFlag")
	@Expose
	private Boolean declareFlag;
 
	public Boolean getDeclareFlag() {
		return declareFlag;
	}

	public void setDeclareFlag(Boolean declareFlag) {
		this.declareFlag = declareFlag;
	}

	@SerializedName("OrgFlag")
	@Expose
	private Boolean orgFlag;

	public Boolean getOrgFlag() {
		return orgFlag;
	}

	public void setOrgFlag(Boolean orgFlag) {
		this.orgFlag = orgFlag;
	}

	/**
	 * Unlike the Boolean flags, OwnerFlag is a String and is compared as text; a JSON true would
	 * arrive as the string "true" through Gson's string coercion.
	 */
	@SerializedName("OwnerFlag")
	@Expose
	private String ownerFlag;

	public String getOwnerFlag() {
		return ownerFlag;
	}

	public void setOwnerFlag(String ownerFlag) {
		this.ownerFlag = ownerFlag;
	}

	@SerializedName("CollCustomer")
	@Expose
	private Boolean collCustomer;

	public Boolean getCollCustomer() {
		return collCustomer;
	}

	public void setCollCustomer(Boolean collCustomer) {
		this.collCustomer = collCustomer;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@SerializedName("City")
	@Expose
	private String city;
	/**
	 * The open balance is a String, so sums need parsing first; the field name mCOpenBalance pairs
	 * with getMCOpenBalance.
	 */
	@SerializedName("MCOpenBalance")
	@Expose
	private String mCOpenBalance;

	public String getMCOpenBalance() {
		return mCOpenBalance;
	}

	public void setMCOpenBalance(String mCOpenBalance) {
		this.mCOpenBalance = mCOpenBalance;
	}

	@SerializedName("PartnerNo")
	@Expose
	private String partnerNo;

	public String getPartnerNo() {
		return partnerNo;
	}

	public void setPartnerNo(String partnerNo) {
		this.partnerNo = partnerNo;
	}

	@SerializedName("RateCategory")
	@Expose
	private String rateCategory;

	public String getRateCategory() {
		return rateCategory;
	}

	public void setRateCategory(String rateCategory) {
		this.rateCategory = rateCategory;
	}

	/**
	 * City and CityCode, and likewise RegionId and RegionName, are stored independently; nothing
	 * here keeps a code consistent with its name.
	 */
	@SerializedName("CityCode")
	@Expose
	private String cityCode;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	@SerializedName("ContractAccount")
	@Expose
	private String contractAccount;

	public String getContractAccount() {
		return contractAccount;
	}

	public void setContractAccount(String contractAccount) {
		this.contractAccount = contractAccount;
	}

	@SerializedName("RateCategoryDesc")
	@Expose
	private String rateCategoryDesc;

	public String getRateCategoryDesc() {
		return rateCategoryDesc;
	}

	public void setRateCategoryDesc(String rateCategoryDesc) {
		this.rateCategoryDesc = rateCategoryDesc;
	}

	@SerializedName("Contract")
	@Expose
	private String contract;

	public String getContract() {
		return contract;
	}

	public void setContract(String contract) {
		this.contract = contract;
	}

	public String getPartnerType() {
		return partnerType;
	}

	public void setPartnerType(String partnerType) {
		this.partnerType = partnerType;
	}

	@SerializedName("PartnerType")
	@Expose
	private String partnerType;
	@SerializedName("RegionId")
	@Expose
	private String regionId;

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	@SerializedName("PartnerName")
	@Expose
	private String partnerName;

	public String getPremise() {
		return premise;
	}

	public void setPremise(String premise) {
		this.premise = premise;
	}

	@SerializedName("Premise")
	@Expose
	private String premise;

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	@SerializedName("RegionName")
	@Expose
	private String regionName;

	public String getInstallation() {
		return installation;
	}

	public void setInstallation(String installation) {
		this.installation = installation;
	}

	@SerializedName("Installation")
	@Expose
	private String installation;
	@SerializedName("MeterNo")
	@Expose
	private String meterNo;

	public String getMeterNo() {
		return meterNo;
	}

	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}

	public String getSubscriptionNo() {
		return subscriptionNo;
	}

	public void setSubscriptionNo(String subscriptionNo) {
		this.subscriptionNo = subscriptionNo;
	}

	@SerializedName("SubscriptionNo")
	@Expose
	private String subscriptionNo;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@SerializedName("Address")
	@Expose
	private String address;

	public String getMIMOCheck() {
		return mIMOCheck;
	}

	public void setMIMOCheck(String mIMOCheck) {
		this.mIMOCheck = mIMOCheck;
	}

	/**
	 * MIMOCheck is a String rather than a Boolean, so it holds whatever text the JSON carries.
	 */
	@SerializedName("MIMOCheck")
	@Expose
	private String mIMOCheck;
	/**
	 * MaximumDate and MinimumDate are kept as text. Nothing here checks that the minimum comes
	 * before the maximum or where DefaultDate falls, so any comparison needs parsing by the
	 * caller.
	 */
	@SerializedName("MaximumDate")
	@Expose
	private String maximumDate;
	@SerializedName("MinimumDate")
	@Expose
	private String minimumDate;

	public String getMaximumDate() {
		return maximumDate;
	}

	public void setMaximumDate(String maximumDate) {
		this.maximumDate = maximumDate;
	}

	public String getMinimumDate() {
		return minimumDate;
	}

	public void setMinimumDate(String minimumDate) {
		this.minimumDate = minimumDate;
	}
	
	/**
	 * Boxed like the other flags; it is null when SmartMeterFlag is absent from the JSON.
	 */
	@SerializedName("SmartMeterFlag")
	@Expose
	private Boolean smartMeterFlag;
	public Boolean getSmartMeterFlag() {
		return smartMeterFlag;
	}

	public void setSmartMeterFlag(Boolean smartMeterFlag) {
		this.smartMeterFlag = smartMeterFlag;
	}
	
	/**
	 * Stored exactly as received, independent of the other two dates.
	 */
	@SerializedName("DefaultDate")
	@Expose
	private String defaultDate;

	public String getDefaultDate() {
		return defaultDate;
	}

	public void setDefaultDate(String defaultDate) {
		this.defaultDate = defaultDate;
	}
	
}
