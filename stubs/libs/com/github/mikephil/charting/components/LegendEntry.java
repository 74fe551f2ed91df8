// Stand-in for MPAndroidChart 3.0.x LegendEntry: a label and its colour, as public fields.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;

    public LegendEntry() {
    }
}
