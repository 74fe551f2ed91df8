/*
 * A Shape that takes up no space and draws nothing: width, height and total radius are always 0,
 * and padding and target updates are ignored.
 */
package com.sec.alkahraba1.ab.ug.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sec.alkahraba1.ab.ug.target.Target;

public class NoShape implements Shape {
  @Override
  public int getWidth() {
    return 0;
  }

  @Override
  public int getHeight() {
    return 0;
  }

  @Override
  public int getTotalRadius() {
    return 0;
  }

  @Override
  public void setPadding(int padding) {
    // Padding is meaningless for this shape
  }

  @Override
  public void updateTarget(Target target) {

  }

  @Override
  public void draw(Canvas canvas, Paint paint, int x, int y) {
    // Nothing to draw here
  }

}
