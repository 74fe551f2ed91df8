// Stand-in for MPAndroidChart 3.0.x Legend: keeps the custom entries and the layout settings.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * setCustom copies the given entries over any earlier ones, so later edits to the caller's list
 * don't reach the legend; form, alignments and spacing are only stored.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, CIRCLE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER
    }

    public enum LegendVerticalAlignment {
        BOTTOM, TOP
    }

    private final List<LegendEntry> entries = new ArrayList<>();
    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private float xEntrySpace = 6f;

    public void setCustom(List<LegendEntry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    public List<LegendEntry> getEntries() {
        return entries;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }
}
