/*
 * Carries one file attachment as string fields bound to PascalCase JSON keys; the accessors store
 * and return values unchanged.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayLoadTawasulAttachment {

	/**
	 * Wire names come from the annotations, so a field can be renamed without changing the JSON,
	 * but editing a key string changes what is sent and read.
	 */
	@SerializedName("AccountID")
	@Expose
	private String AccountID;
	@SerializedName("FileIdentifier")
	@Expose
	private String FileIdentifier;
	@SerializedName("TicketCode")
	@Expose
	private String TicketCode;
	@SerializedName("FileName")
	@Expose
	private String FileName;
	@SerializedName("AttachmentId")
	@Expose
	private String AttachmentId;

	/**
	 * Because FileContent is a String, a binary file must already be turned into text before it is
	 * set; nothing here encodes or decodes it.
	 */
	@SerializedName("FileContent")
	@Expose
	private String FileContent;

	public String getAccountID() {
		return AccountID;
	}

	public void setAccountID(String AccountID) {
		this.AccountID = AccountID;
	}

	public String getFileIdentifier() {
		return FileIdentifier;
	}

	public void setFileIdentifier(String FileIdentifier) {
		this.FileIdentifier = FileIdentifier;
	}

	public String getTicketCode() {
		return TicketCode;
	}

	public void setTicketCode(String TicketCode) {
		this.TicketCode = TicketCode;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String FileName) {
		this.FileName = FileName;
	}

	public String getAttachmentId() {
		return AttachmentId;
	}

	public void setAttachmentId(String AttachmentId) {
		this.AttachmentId = AttachmentId;
	}

	public String getFileContent() {
		return FileContent;
	}

	public void setFileContent(String FileContent) {
		this.FileContent = FileContent;
	}


}
