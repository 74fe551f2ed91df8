/*
 * Wraps an Android View as a Target and gives its centre point and bounding rectangle in window
 * coordinates. Both are read from the view again on each call, so they follow later layout
 * changes.
 */
package com.sec.alkahraba1.ab.ug.target;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewTarget implements Target {
  private final View mView;

  public ViewTarget(View view) {
    mView = view;
  }
  public ViewTarget(int id,Activity activity) {
    // The view is looked up once, here, so the activity's layout must already be set. findViewById
    // returns null when the id is not in it.
    mView = activity.findViewById(id);
  }
  public Point getPoint() {
    int[] location = new int[2];
    mView.getLocationInWindow(location);
    // Uses the laid-out size. For example, a view at (100, 40) that is 200 wide and 60 high gives
    // the centre (200, 70).
    int x = location[0] + mView.getWidth() / 2;
    int y = location[1] + mView.getHeight() / 2;
    return new Point(x, y);
  }

  public Rect getBounds() {
    int[] location = new int[2];
    mView.getLocationInWindow(location);
    // Uses the measured size, not the laid-out width and height that getPoint uses.
    return new Rect(location[0], location[1], location[0] + mView.getMeasuredWidth(),
    location[1] + mView.getMeasuredHeight());
  }

  public View getView() {
    return mView;
  }
}
