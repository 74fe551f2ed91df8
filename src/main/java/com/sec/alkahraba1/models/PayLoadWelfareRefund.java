/*
 * Holds the string fields for one refund request, each bound to a PascalCase JSON key, with
 * accessors that pass values through unchanged. Amounts and account numbers are text, so no
 * arithmetic or format check happens here. Unlike RequestFrom in PayLoadTawasulRequest, this
 * RequestFrom has no default value.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayLoadWelfareRefund {

	@SerializedName("AccountId")
	@Expose
	private String accountId;
	@SerializedName("IdNumber")
	@Expose
	private String idNumber;
	/**
	 * The field is spelled iBAN and pairs with getIBAN and setIBAN; the JSON key is IBAN
	 * regardless of that spelling.
	 */
	@SerializedName("IBAN")
	@Expose
	private String iBAN;
	@SerializedName("ContractAccount")
	@Expose
	private String contractAccount;
	@SerializedName("CCContractAcc")
	@Expose
	private String cCContractAcc;
	/**
	 * Both amounts are Strings, so comparing them, for example checking that the refund does not
	 * exceed the total, needs parsing by the caller first.
	 */
	@SerializedName("TotalWelfareAmount")
	@Expose
	private String totalWelfareAmount;

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	@SerializedName("RefundAmount")
	@Expose
	private String refundAmount;
	/**
	 * Has no default; if never set, it stays null and default Gson omits the key.
	 */
	@SerializedName("RequestFrom")
	@Expose
	private String requestFrom;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getIBAN() {
		return iBAN;
	}

	public void setIBAN(String iBAN) {
		this.iBAN = iBAN;
	}

	public String getContractAccount() {
		return contractAccount;
	}

	public void setContractAccount(String contractAccount) {
		this.contractAccount = contractAccount;
	}

	public String getCCContractAcc() {
		return cCContractAcc;
	}

	public void setCCContractAcc(String cCContractAcc) {
		this.cCContractAcc = cCContractAcc;
	}

	public String getTotalWelfareAmount() {
		return totalWelfareAmount;
	}

	public void setTotalWelfareAmount(String totalWelfareAmount) {
		this.totalWelfareAmount = totalWelfareAmount;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getRequestFrom() {
		return requestFrom;
	}

	public void setRequestFrom(String requestFrom) {
		this.requestFrom = requestFrom;
	}
}
