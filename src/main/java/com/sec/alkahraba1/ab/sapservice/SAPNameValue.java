package com.sec.alkahraba1.ab.sapservice;

/**
 * A name shown in a selector with the value it stands for.
 */
public class SAPNameValue {
    public String Name;
    public String Value;

    public SAPNameValue(String name, String value) {
        Name = name;
        Value = value;
    }
}
