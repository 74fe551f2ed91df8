/*
 * Maps one premise record to PascalCase JSON keys. It has string IDs and address text, plus nested
 * objects for address info, premise type, installations, move-out and premise searches. Gson fills
 * each nested field by recursing into that field's own class. Any key missing from the JSON leaves
 * its field null.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Premise {

	public AddressModel getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressModel addressInfo) {
		this.addressInfo = addressInfo;
	}

	@SerializedName("PremiseTypeID")
	@Expose
	private String premiseTypeID;

	public String getPremiseTypeID() {
		return premiseTypeID;
	}

	public void setPremiseTypeID(String premiseTypeID) {
		this.premiseTypeID = premiseTypeID;
	}

	/**
	 * AddressInfo is a structured object, while AddressDetail below is plain text; both can be
	 * present, and neither is derived from the other here.
	 */
	@SerializedName("AddressInfo")
	@Expose
	private AddressModel addressInfo;

	@SerializedName("PremiseID")
	@Expose
	private String premiseID;

	public String getPremiseID() {
		return premiseID;
	}

	public void setPremiseID(String premiseID) {
		this.premiseID = premiseID;
	}

	@SerializedName("AddressDetail")
	@Expose
	private String addressDetail;

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	@SerializedName("PremiseType")
	@Expose
	private PremiseType premiseType;

	public PremiseType getPremiseType() {
		return premiseType;
	}

	public void setPremiseType(PremiseType premiseType) {
		this.premiseType = premiseType;
	}

	/**
	 * Each nested getter returns null when its key was absent, so callers must check, for example
	 * getInstallations(), before reading deeper.
	 */
	@SerializedName("Installations")
	@Expose
	private Installations installations;

	public Installations getInstallations() {
		return installations;
	}

	public void setInstallations(Installations installations) {
		this.installations = installations;
	}

	@SerializedName("MoveOut")
	@Expose
	private MoveOut moveOut;

	public MoveOut getMoveOut() {
		return moveOut;
	}

	public void setMoveOut(MoveOut moveOut) {
		this.moveOut = moveOut;
	}

	@SerializedName("PremiseSearches")
	@Expose
	private PremiseSearches premiseSearches;

	public PremiseSearches getPremiseSearches() {
		return premiseSearches;
	}

	public void setPremiseSearches(PremiseSearches premiseSearches) {
		this.premiseSearches = premiseSearches;
	}

	
}
