package com.sec.alkahraba1.ab.models;

/**
 * An appliance the user added in the bill simulator, with days per month and hours per day.
 */
public class SMBAppliances {
    public String name;
    public int days;
    public int hours;

    public SMBAppliances(String name, int days) {
        this.name = name;
        this.days = days;
    }

}
