/*
 * Adds three setter-only fields; Gson also writes inherited fields, so one JSON object carries
 * both sets of keys.
 */
package com.sec.alkahraba1.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A BuildingToPropertyDecl line sent to disown a property, with the disown reason.
 */
public class PropertyDeclToDisownProperty extends BuildingToPropertyDecl {
    /**
     * These keys must not repeat a key of BuildingToPropertyDecl, or Gson throws building this
     * class's adapter.
     */
    @SerializedName("DisownCa")
    @Expose
    private Boolean disownCa;
    @SerializedName("DisownReason")
    @Expose
    private String disownReason;
    @SerializedName("DisownLongtext")
    @Expose
    private String disownLongtext;

    public void setDisownCa(Boolean disownCa) {
        this.disownCa = disownCa;
    }

    public void setDisownReason(String disownReason) {
        this.disownReason = disownReason;
    }

    public void setDisownLongtext(String disownLongtext) {
        this.disownLongtext = disownLongtext;
    }

}
