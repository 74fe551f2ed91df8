/*
 * Pairs a display name with a mutable checked flag for one selectable list entry.
 */
package com.sec.alkahraba1.models;

public class SelectDataItem {
    public String Name;
    public boolean checked;

    public SelectDataItem(String name, boolean checked) {
        this.Name = name;
        this.checked = checked;
    }

}
