// Stand-in for MPAndroidChart 3.0.x ViewPortHandler: nothing is drawn here, so it only names the
// type that IValueFormatter.getFormattedValue receives.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
