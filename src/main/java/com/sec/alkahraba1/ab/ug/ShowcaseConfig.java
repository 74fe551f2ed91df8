package com.sec.alkahraba1.ab.ug;

import android.graphics.Color;

/**
 * Settings shared by every item of a MaterialShowcaseSequence: the pause before each item and the
 * colours of the mask and the text.
 */
public class ShowcaseConfig {
  private long delay = 0;
  private int maskColor = Color.parseColor("#dd335075");
  private int textColor = Color.WHITE;
  private int dismissTextColor = Color.WHITE;

  public long getDelay() {
    return delay;
  }

  public int getMaskColor() {
    return maskColor;
  }

  public int getTextColor() {
    return textColor;
  }

  public int getDismissTextColor() {
    return dismissTextColor;
  }
}
