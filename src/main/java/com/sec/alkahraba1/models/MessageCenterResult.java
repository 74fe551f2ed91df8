/*
 * One message parsed by Gson, with its identifiers, text, category code and description, partner,
 * sent date and Vkont, all as Strings. Every field has a setter, but getters exist only for the
 * text, category, category description and sent date.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageCenterResult {
    /**
     * Guid, MessageId, Partner and Vkont can be set but not read through this class; Gson still
     * fills them from JSON and writes them out when serializing.
     */
    @SerializedName("Guid")
    @Expose
    private String guid;
    @SerializedName("MessageId")
    @Expose
    private String messageId;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("MsgCat")
    @Expose
    private String msgCat;
    @SerializedName("MsgCatDesc")
    @Expose
    private String msgCatDesc;
    @SerializedName("Partner")
    @Expose
    private String partner;
    /**
     * SentDate stays a String in whatever format the response uses; no date parsing happens here.
     */
    @SerializedName("SentDate")
    @Expose
    private String sentDate;
    @SerializedName("Vkont")
    @Expose
    private String vkont;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMsgCat() {
        return msgCat;
    }

    public void setMsgCat(String msgCat) {
        this.msgCat = msgCat;
    }

    public String getMsgCatDesc() {
        return msgCatDesc;
    }

    public void setMsgCatDesc(String msgCatDesc) {
        this.msgCatDesc = msgCatDesc;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSentDate() {
        return sentDate;
    }

    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }

    public void setVkont(String vkont) {
        this.vkont = vkont;
    }

}
