/*
 * Holds card-payment values as plain strings, each bound by Gson to a snake_case JSON key such as
 * card_number or merchant_reference. Every accessor only reads or writes its field. Nothing is
 * checked, trimmed or formatted, so whatever a caller sets is exactly what gets serialized. Keys
 * such as response_code, status and token_name sit in the same object as the submission keys, so
 * one instance can be filled from a JSON reply and read back through these getters. Only fortID
 * lacks both annotations.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayFortSubmitParams {
	/**
	 * Gson maps fields rather than accessors, so placing this getter before its field has no
	 * effect on the JSON.
	 */
	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@SerializedName("access_code")
	@Expose
	private String accessCode;
	@SerializedName("service_command")
	@Expose
	private String serviceCommand;
	@SerializedName("remember_me")
	@Expose
	private String rememberMe;
	@SerializedName("language")
	@Expose
	private String language;
	@SerializedName("merchant_identifier")
	@Expose
	private String merchantIdentifier;
	@SerializedName("card_holder_name")
	@Expose
	private String cardHolderName;
	@SerializedName("card_number")
	@Expose
	private String cardNumber;
	@SerializedName("return_url")
	@Expose
	private String returnUrl;
	/**
	 * Stored exactly as given, with no format check or conversion, so the caller must supply the
	 * final text to be sent.
	 */
	@SerializedName("expiry_date")
	@Expose
	private String expiryDate;
	@SerializedName("card_security_code")
	@Expose
	private String cardSecurityCode;
	@SerializedName("merchant_reference")
	@Expose
	private String merchantReference;

	/**
	 * Stays null until set; with Gson's defaults, a null field is left out of the output entirely.
	 */
	@SerializedName("signature")
	@Expose
	private String signature;
	/**
	 * Gson fills these reply fields directly by field when parsing and does not go through the
	 * setters below.
	 */
	@SerializedName("response_code")
	@Expose
	private String responseCode;
	@SerializedName("response_message")
	@Expose
	private String responseMessage;
	@SerializedName("token_name")
	@Expose
	private String tokenName;
	@SerializedName("status")
	@Expose
	private String status;
	private String fortID;

	public String getAccessCode() {
		return accessCode;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	public String getServiceCommand() {
		return serviceCommand;
	}

	public void setServiceCommand(String serviceCommand) {
		this.serviceCommand = serviceCommand;
	}

	public String getRememberMe() {
		return rememberMe;
	}

	public void setRememberMe(String rememberMe) {
		this.rememberMe = rememberMe;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMerchantIdentifier() {
		return merchantIdentifier;
	}

	public void setMerchantIdentifier(String merchantIdentifier) {
		this.merchantIdentifier = merchantIdentifier;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getCardSecurityCode() {
		return cardSecurityCode;
	}

	public void setCardSecurityCode(String cardSecurityCode) {
		this.cardSecurityCode = cardSecurityCode;
	}

	public String getMerchantReference() {
		return merchantReference;
	}

	public void setMerchantReference(String merchantReference) {
		this.merchantReference = merchantReference;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseMessage(String rspMsg) {
		this.responseMessage = rspMsg;
	}

	public String getResponseMessage() {
		return this.responseMessage;
	}

	public void setTokenName(String tokenName) {
		this.tokenName = tokenName;
	}

	public String getTokenName() {
		return this.tokenName;
	}

	/**
	 * The parameter is named statusCode, but it lands in status, which maps to the key status
	 * rather than response_code.
	 */
	public void setStatus(String statusCode) {
		this.status = statusCode;
	}

	public String getStatus() {
		return this.status;
	}

	public void setFortID(String fortID) {
		this.fortID = fortID;
	}

	public String getFortID() {
		return fortID;
	}
}
