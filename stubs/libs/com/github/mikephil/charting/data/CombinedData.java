// Stand-in for MPAndroidChart 3.0.x CombinedData: the bar data and line data of one combined
// chart; its data sets are the bar sets followed by the line sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private BarData barData;
    private LineData lineData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        this.barData = data;
    }

    public void setData(LineData data) {
        this.lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    @Override
    public List<DataSet<? extends Entry>> getDataSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (barData != null) {
            sets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            sets.addAll(lineData.getDataSets());
        }
        return sets;
    }

    /** Lets go of the bar and line data, so the chart has nothing to show. */
    @Override
    public void clearValues() {
        barData = null;
        lineData = null;
    }
}
