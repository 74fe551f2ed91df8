// Stand-in for MPAndroidChart 3.0.x LineData: the line series of a chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }
}
