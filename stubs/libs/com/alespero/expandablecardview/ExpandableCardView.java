// Stand-in for the expandablecardview library's ExpandableCardView: a card with a title row and
// the child views the layout puts in it; tapping the title shows or hides the children (it
// starts folded, as the library's card does).
package com.alespero.expandablecardview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableCardView extends LinearLayout {
    private final TextView title;
    private boolean expanded;

    public ExpandableCardView(Context context) {
        this(context, null);
    }

    public ExpandableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setOnClickListener(v -> setExpanded(!expanded));
        super.addView(title, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        child.setVisibility(expanded ? VISIBLE : GONE);
        super.addView(child, index, params);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != title) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }
}
