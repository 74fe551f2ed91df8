/*
 * Plain holder of a named value with up to two extra values, a type and a cell type, all kept in
 * public fields. The three constructors differ only in how many values they take. Value2 and
 * Value3 default to the empty string when omitted, while Value, Type and CellType have no default.
 */
package com.sec.alkahraba1.models;

public class DataItem {

    public String Name;
    public String Value ;
    public String Value2 = "";
    public String Value3 = "";
    public String Type ;
    /**
     * No constructor sets CellType, so it stays null until setCellType is called.
     */
    public String CellType ;

    public DataItem(String name, String value,String type) {
        this.Name = name;
        this.Value = value;
        this.Type = type;
    }

    public DataItem(String name, String value, String value2,String type) {
        this.Name = name;
        this.Value = value;
        this.Value2 = value2;
        this.Type = type;
    }

    public DataItem(String name, String value, String value2,String value3,String type) {
        this.Name = name;
        this.Value = value;
        this.Value2 = value2;
        this.Value3 = value3;
        this.Type = type;
    }

    public String getCellType() {
        return CellType;
    }

    public void setCellType(String cellType) {
        CellType = cellType;
    }

    public void setValue2(String value2) {
        this.Value2 = value2;
    }

    public String getValue2() {
        return Value2;
    }

    public void setValue3(String value3) {
        this.Value3 = value3;
    }

    public String getValue3() {
        return Value3;
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public String getType() {
        return Type;
    }
}
