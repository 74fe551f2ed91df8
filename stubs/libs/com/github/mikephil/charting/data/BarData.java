// Stand-in for MPAndroidChart 3.0.x BarData: bar series, their width and grouping.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Puts the i-th bars of all sets side by side: group i starts at fromX + i * group width,
     * where a group is every set's bar plus barSpace, then groupSpace. Each entry's x becomes the
     * centre of its bar.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = getDataSetCount();
        int groups = 0;
        for (BarDataSet set : getDataSets()) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float groupWidth = sets * (barWidth + barSpace) + groupSpace;
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : getDataSets()) {
                x += barSpace / 2f + barWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x);
                }
                x += barWidth / 2f + barSpace / 2f;
            }
        }
    }
}
