package com.sec.alkahraba1.ab.ug.target;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Something a showcase points at: its centre and its bounds, in window coordinates.
 */
public interface Target {
  Point getPoint();

  Rect getBounds();
}
