/*
 * Gathers the values for one request as JSON-bound fields: account and ticket keys, an image with
 * its extension, coordinates, refund and payment details, an IBAN and a declaration flag. The
 * accessors store and return values unchanged, except getRequestFrom, which wraps the stored value
 * in single quotes. Two fields start with values of their own: RequestFrom at "03" and
 * AttachmentId, which is explicitly null. All other fields start null until set.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayLoadTawasulRequest {

	/**
	 * The fields are scattered among their accessors; Gson binds each one by its annotation, so
	 * where it sits in the class has no meaning for the JSON.
	 */
	@SerializedName("AccountID")
	@Expose
	private String AccountID;
	@SerializedName("Vkont")
	@Expose
	private String Vkont;
	@SerializedName("TicketCode")
	@Expose
	private String TicketCode;
	@SerializedName("TicketDescription")
	@Expose
	private String TicketDescription;
	
	@SerializedName("UdsNumber")
	@Expose
	private String UdsNumber;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@SerializedName("Mobile")
	@Expose
	private String mobile;

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	@SerializedName("TicketNumber")
	@Expose
	private String ticketNumber;

	public String getTicketSource() {
		return ticketSource;
	}

	public void setTicketSource(String ticketSource) {
		this.ticketSource = ticketSource;
	}

	@SerializedName("TicketSource")
	@Expose
	private String ticketSource;

	public String getImageFile() {
		return imageFile;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	/**
	 * The image text and its extension are separate fields; neither is derived from the other
	 * here, so each must be set on its own.
	 */
	@SerializedName("ImageFile")
	@Expose
	private String imageFile;

	public String getImageExtension() {
		return imageExtension;
	}

	public void setImageExtension(String imageExtension) {
		this.imageExtension = imageExtension;
	}

	@SerializedName("ImageExtension")
	@Expose
	private String imageExtension;

	public String getBpName() {
		return bpName;
	}

	public void setBpName(String bpName) {
		this.bpName = bpName;
	}

	@SerializedName("BpName")
	@Expose
	private String bpName;
	/**
	 * Coordinates are kept as text, and no numeric range or format is checked.
	 */
	@SerializedName("Latitude")
	@Expose
	private String Latitude;
	@SerializedName("Longitude")
	@Expose
	private String Longitude;
	
	/**
	 * The explicit null equals the default, so an attachment ID that is never set is left out of
	 * the JSON under Gson's default null handling.
	 */
	@SerializedName("AttachmentId")
	@Expose
	private String AttachmentId=null;

	public String getUdsNumber() {
		return UdsNumber;
	}

	public void setUdsNumber(String udsNumber) {
		UdsNumber = udsNumber;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getAttachmentId() {
		return AttachmentId;
	}

	public void setAttachmentId(String AttachmentId) {
		this.AttachmentId = AttachmentId;
	}      
	/**
	 * Starts at "03", so a request that never calls setRequestFrom still carries that value.
	 */
	@SerializedName("RequestFrom")
	@Expose
	private String RequestFrom="03";

	/**
	 * Returns the value wrapped in single quotes, so the default "03" comes back as "'03'", and a
	 * null field comes back as "'null'" through string concatenation. Gson reads the field itself,
	 * so the JSON still holds the bare value.
	 */
	public String getRequestFrom() {
		return "'" + RequestFrom + "'";
	}

	/**
	 * Overwrites the default; passing null drops the key from default Gson output instead of
	 * sending "03".
	 */
	public void setRequestFrom(String reqeustFrom) {
		this.RequestFrom = reqeustFrom;
	}

	@SerializedName("Installation")
	@Expose
	private String Installation;

	public String getInstallation() {
		return Installation;
	}

	public void setInstallation(String installation) {
		this.Installation = installation;
	}

	public void setAccountID(String AccountID) {
		this.AccountID = AccountID;
	}

	public void setVkont(String Vkont) {
		this.Vkont = Vkont;
	}

	public void setTicketCode(String TicketCode) {
		this.TicketCode = TicketCode;
	}

	public void setTicketDescription(String TicketDescription) {
		this.TicketDescription = TicketDescription;
	}

	public String getAccountID() {
		return AccountID;
	}

	public String getVkont() {
		return Vkont;
	}

	public String getTicketCode() {
		return TicketCode;
	}

	public String getTicketDescription() {
		return TicketDescription;
	}     
		/**
		 * The refund and payment fields below are plain strings; amounts and dates are neither
		 * parsed nor validated here.
		 */
		@SerializedName("RefundReason")
	@Expose
	private String refundReason;
	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}
	
	@SerializedName("PaymentDate")
	@Expose
	private String paymentDate;
	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}
	
	@SerializedName("PaymentAmount")
	@Expose
	private String paymentAmount;
	public String getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	
	@SerializedName("WrongPaymentAccount")
	@Expose
	private String wrongPaymentAccount;

	public String getWrongPaymentAccount() {
		return wrongPaymentAccount;
	}

	public void setWrongPaymentAccount(String wrongPaymentAccount) {
		this.wrongPaymentAccount = wrongPaymentAccount;
	}

	@SerializedName("IBAN")
	@Expose
	private String iban;

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	/**
	 * A boxed Boolean has three states: true, false, or null when never set. Default Gson omits
	 * the null case rather than writing false.
	 */
	@SerializedName("DeclarationFlag")
	@Expose
	private Boolean declarationFlag;

	public Boolean getDeclarationFlag() {
		return declarationFlag;
	}

	public void setDeclarationFlag(Boolean declarationFlag) {
		this.declarationFlag = declarationFlag;
	}
}
