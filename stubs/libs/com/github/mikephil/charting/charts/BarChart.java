// Stand-in for MPAndroidChart 3.0.x BarChart: a bar chart view (draws nothing).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    /** Groups the bars of the data already set; see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        getData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }
}
