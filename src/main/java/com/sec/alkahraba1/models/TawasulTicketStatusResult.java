/*
 * One status entry for a ticket: number, date, numeric code, Arabic and English header and comment
 * texts, and a completion flag, each bound from its JSON key.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, Integer or Boolean, all serializable, so instances pass through Java
 * serialization. With no serialVersionUID declared, the runtime derives one from the class shape,
 * so adding or renaming fields breaks reading earlier serialized copies.
 */
public class TawasulTicketStatusResult implements java.io.Serializable {
    @SerializedName("TicketNumber")
    @Expose
    private String ticketNumber;
    @SerializedName("LevelDate")
    @Expose
    private String levelDate;
    /**
     * Integer wrapper that is null when the key is absent; == between two Integers checks
     * identity, so compare them with equals.
     */
    @SerializedName("LevelCode")
    @Expose
    private Integer levelCode;
    /**
     * The Ar and En fields bind separate JSON keys and Gson never fills one from the other, so
     * either can be null on its own.
     */
    @SerializedName("LevelHeaderAr")
    @Expose
    private String levelHeaderAr;
    @SerializedName("LevelHeaderEn")
    @Expose
    private String levelHeaderEn;
    @SerializedName("LevelCommentAr")
    @Expose
    private String levelCommentAr;
    @SerializedName("LevelCommentEn")
    @Expose
    private String levelCommentEn;
    /**
     * Boolean wrapper that is null if the key is missing, so unboxing it directly throws
     * NullPointerException.
     */
    @SerializedName("Completed")
    @Expose
    private Boolean completed;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getLevelDate() {
        return levelDate;
    }

    public void setLevelDate(String levelDate) {
        this.levelDate = levelDate;
    }

    public Integer getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(Integer levelCode) {
        this.levelCode = levelCode;
    }

    public String getLevelHeaderAr() {
        return levelHeaderAr;
    }

    public void setLevelHeaderAr(String levelHeaderAr) {
        this.levelHeaderAr = levelHeaderAr;
    }

    public String getLevelHeaderEn() {
        return levelHeaderEn;
    }

    public void setLevelHeaderEn(String levelHeaderEn) {
        this.levelHeaderEn = levelHeaderEn;
    }

    public String getLevelCommentAr() {
        return levelCommentAr;
    }

    public void setLevelCommentAr(String levelCommentAr) {
        this.levelCommentAr = levelCommentAr;
    }

    public String getLevelCommentEn() {
        return levelCommentEn;
    }

    public void setLevelCommentEn(String levelCommentEn) {
        this.levelCommentEn = levelCommentEn;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }
}
