// Stand-in for MPAndroidChart 3.0.x PieDataSet: the slices and their spacing and label lines.
// A slice is addressed by its index, which is the x of its highlight.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * getEntryForXValue treats x as a slice index and truncates it, so 1.9 gives slice 1 and a
 * negative or too-large index gives null; spacing and value-line settings are only stored.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float sliceSpace;
    private float selectionShift = 18f;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float valueLinePart1Length;
    private float valueLinePart2Length;
    private float valueLinePart1OffsetPercentage;
    private int valueLineColor;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    @Override
    public PieEntry getEntryForXValue(float x) {
        int index = (int) x;
        return index >= 0 && index < getEntryCount() ? getEntryForIndex(index) : null;
    }

    public void setSliceSpace(float space) {
        this.sliceSpace = space;
    }

    public void setSelectionShift(float shift) {
        this.selectionShift = shift;
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        this.valueLinePart1OffsetPercentage = percentage;
    }

    public void setValueLineColor(int color) {
        this.valueLineColor = color;
    }
}
