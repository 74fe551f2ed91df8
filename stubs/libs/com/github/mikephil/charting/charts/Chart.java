// Stand-in for MPAndroidChart 3.0.x Chart: a plain view that keeps the data, description,
// legend, marker, listener and settings it is given, and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "";
    private int noDataTextColor;
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private IMarker marker;
    private Highlight highlighted;
    private int animationMillisX;
    private int animationMillisY;
    private Easing.EasingOption easing;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /** Drops the data. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    /**
     * Only stores the duration and easing and redraws; no animation runs, whereas the library's
     * animateX animates the chart over that time.
     */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        this.animationMillisX = durationMillis;
        this.easing = option;
        invalidate();
    }

    /**
     * Likewise only stores both durations and redraws, with no animation as in the library.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        this.animationMillisX = durationMillisX;
        this.animationMillisY = durationMillisY;
        invalidate();
    }

    /**
     * Selects the entry at x in the given data set (for a pie, x is the slice index): the marker
     * is refreshed and the listener told, as a tap on the value does. No entry there clears the
     * selection.
     */
    public void highlightValue(float x, int dataSetIndex) {
        Highlight h = new Highlight(x, 0f, dataSetIndex);
        Entry e = data == null ? null : data.getEntryForHighlight(h);
        if (e == null) {
            highlighted = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlighted = new Highlight(x, e.getY(), dataSetIndex);
            if (marker != null) {
                marker.refreshContent(e, highlighted);
            }
            if (selectionListener != null) {
                selectionListener.onValueSelected(e, highlighted);
            }
        }
        invalidate();
    }

    public Highlight getHighlighted() {
        return highlighted;
    }
}
