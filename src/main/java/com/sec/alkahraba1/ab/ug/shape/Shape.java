/*
 * A drawable shape: its size and radius, its padding, updates from a Target, and drawing at a
 * given x, y on a canvas with a paint.
 */
package com.sec.alkahraba1.ab.ug.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sec.alkahraba1.ab.ug.target.Target;

public interface Shape {
  int getWidth();

  int getHeight();

  int getTotalRadius();

  void setPadding(int padding);

  void updateTarget(Target target);

  void draw(Canvas canvas, Paint paint, int x, int y);
}
