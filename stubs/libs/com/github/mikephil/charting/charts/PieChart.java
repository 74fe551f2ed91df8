// Stand-in for MPAndroidChart 3.0.x PieChart: keeps the hole and centre-text settings and draws
// nothing. A tap selects the slice under it (slices run clockwise from 12 o'clock), when touch is
// enabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Unlike the library's pie, dragging never rotates it, so slice angles stay fixed: with values 1
 * and 3, slice 0 spans 0 to 90 degrees, so a tap at 100 degrees selects slice 1, and a tap farther
 * out than half the shorter side clears the selection.
 */
public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private int holeColor;
    private boolean drawHole = true;
    private boolean drawSlicesUnderHole;
    private CharSequence centerText = "";
    private float centerTextSize;
    private int centerTextColor;
    private Typeface centerTextTypeface;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        this.drawSlicesUnderHole = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        this.centerTextTypeface = typeface;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || getData() == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            if (Math.hypot(dx, dy) > Math.min(getWidth(), getHeight()) / 2f) {
                highlightValue(-1, 0);
            } else {
                // degrees clockwise from 12 o'clock
                double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
                highlightValue(sliceAt(angle), 0);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int sliceAt(double angle) {
        PieDataSet set = getData().getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += set.getEntryForIndex(i).getValue() / total * 360f;
            if (angle < start) {
                return i;
            }
        }
        return -1;
    }
}
