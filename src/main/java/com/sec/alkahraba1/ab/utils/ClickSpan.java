/*
 * Shows a full string in a TextView with the first occurrence of a substring made tappable. The
 * link has no underline and no tap highlight, and a tap calls the listener's OnClick. All the
 * setup happens in the single static Make call.
 */
package com.sec.alkahraba1.ab.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.EventListener;

public class ClickSpan {

    public static void Make(Context myContext, TextView textToBeSpanned, final String clickable, String clickableTextStr, final ClickSpanListener clickSpanListener) {

        mdl.Log(clickable);
        mdl.Log(clickableTextStr);

        SpannableString spanned;
        spanned = new SpannableString(clickable);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                clickSpanListener.OnClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour set by the superclass but removes the underline.
                ds.setUnderlineText(false);
            }
        };

        int si = 0;
        int ei = 0;

        // indexOf finds only the first occurrence, and the span end is exclusive. For example,
        // "Read terms here" with "terms" gives si 5 and ei 10.
        si = clickable.indexOf(clickableTextStr);
        ei = clickableTextStr.length() + si;


        // If the substring is absent, si is -1, no span is set and the text shows plain.
        if (si >= 0) {
            {
                mdl.Log("si " + si + " si+len " + (si + "") + clickableTextStr.length());
                spanned.setSpan(
                    clickableSpan, si, ei,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textToBeSpanned.setText(spanned);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        textToBeSpanned.setMovementMethod(LinkMovementMethod.getInstance()); // Make link clickable
        // A transparent highlight hides the colour flash that a tapped link would otherwise show.
        textToBeSpanned.setHighlightColor(Color.TRANSPARENT);

    }

    public interface ClickSpanListener extends EventListener {
        void OnClick();
    }
}
