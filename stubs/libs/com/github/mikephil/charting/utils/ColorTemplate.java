// Stand-in for MPAndroidChart 3.0.x ColorTemplate: turns a "#RRGGBB" string into an opaque colour int.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static int rgb(String hex) {
        int rgb = (int) Long.parseLong(hex.replace("#", ""), 16);
        return 0xFF000000 | rgb;
    }
}
