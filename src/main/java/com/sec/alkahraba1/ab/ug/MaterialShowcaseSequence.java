package com.sec.alkahraba1.ab.ug;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.alkahraba1.ab.ug.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * The app tour: shows each added item in turn as an overlay over the activity, with its title and
 * text beside the target view and its dismiss text. A tap on the overlay dismisses the item and
 * shows the next one. A sequence with an id is shown once: after its last item it is stored as
 * fired in the preferences, and start() shows nothing again. Without an id it shows every time.
 */
public class MaterialShowcaseSequence {
  private static final String PREFS_NAME = "material_showcaseview_prefs";
  private static final String STATUS_PREFIX = "status_";

  private final Activity activity;
  private final String sequenceId;
  private final List<Item> items = new ArrayList<>();
  private ShowcaseConfig config = new ShowcaseConfig();
  private int current;

  public MaterialShowcaseSequence(Activity activity) {
    this(activity, null);
  }

  public MaterialShowcaseSequence(Activity activity, String sequenceId) {
    this.activity = activity;
    this.sequenceId = sequenceId;
  }

  public void setConfig(ShowcaseConfig config) {
    this.config = config;
  }

  public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
    return addSequenceItem(targetView, "", content, dismissText);
  }

  public MaterialShowcaseSequence addSequenceItem(View targetView, String title, String content,
      String dismissText) {
    items.add(new Item(targetView, title, content, dismissText));
    return this;
  }

  public void start() {
    if (sequenceId != null && prefs().getBoolean(STATUS_PREFIX + sequenceId, false)) {
      return;
    }
    current = 0;
    showNext();
  }

  private SharedPreferences prefs() {
    return activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
  }

  private void showNext() {
    // A target that is not in the current layout (findViewById gave null) is passed over.
    while (current < items.size() && items.get(current).target == null) {
      current++;
    }
    if (current >= items.size()) {
      if (sequenceId != null) {
        prefs().edit().putBoolean(STATUS_PREFIX + sequenceId, true).apply();
      }
      return;
    }
    final Item item = items.get(current++);
    final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    decor.postDelayed(() -> {
      if (activity.isFinishing()) {
        return;
      }
      final View overlay = buildOverlay(decor, item);
      overlay.setOnClickListener(v -> {
        decor.removeView(overlay);
        showNext();
      });
      decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
    }, config.getDelay());
  }

  /** Mask over the window with the text block below the target, or above it in the lower half. */
  private View buildOverlay(ViewGroup decor, Item item) {
    FrameLayout overlay = new FrameLayout(activity);
    overlay.setBackgroundColor(config.getMaskColor());
    overlay.setClickable(true);

    LinearLayout text = new LinearLayout(activity);
    text.setOrientation(LinearLayout.VERTICAL);
    int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
    text.setPadding(pad, pad, pad, pad);
    text.addView(label(item.title, 20, config.getTextColor(), true));
    text.addView(label(item.content, 16, config.getTextColor(), false));
    TextView dismiss = label(item.dismissText, 16, config.getDismissTextColor(), true);
    dismiss.setGravity(Gravity.END);
    text.addView(dismiss);

    Rect bounds = new ViewTarget(item.target).getBounds();
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    if (bounds.centerY() < decor.getHeight() / 2) {
      lp.gravity = Gravity.TOP;
      lp.topMargin = bounds.bottom;
    } else {
      lp.gravity = Gravity.BOTTOM;
      lp.bottomMargin = Math.max(0, decor.getHeight() - bounds.top);
    }
    overlay.addView(text, lp);
    return overlay;
  }

  private TextView label(String s, int sp, int color, boolean bold) {
    TextView tv = new TextView(activity);
    tv.setText(s);
    tv.setTextSize(sp);
    tv.setTextColor(color);
    if (bold) {
      tv.setTypeface(Typeface.DEFAULT_BOLD);
    }
    tv.setVisibility(s == null || s.isEmpty() ? View.GONE : View.VISIBLE);
    return tv;
  }

  private static class Item {
    final View target;
    final String title;
    final String content;
    final String dismissText;

    Item(View target, String title, String content, String dismissText) {
      this.target = target;
      this.title = title;
      this.content = content;
      this.dismissText = dismissText;
    }
  }
}
