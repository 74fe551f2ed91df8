/*
 * Shows and hides a modal loading dialog for an activity. The context must be an Activity, since
 * both methods cast it. Nothing is shown or dismissed once the activity is finishing. Each
 * ProgressOpenLoad call builds a new dialog and overwrites the stored reference, so
 * ProgressOpenClose can reach only the newest one.
 */
package com.sec.alkahraba1.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import sa.com.se.alkahrabasmart.R;

public class ProgressLoading {

    Context context;
    Dialog progressLoading;

    public ProgressLoading(Context context) {
        this.context = context;
    }

    public void ProgressOpenClose() {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                if (progressLoading != null && progressLoading.isShowing()) {
                    progressLoading.dismiss();
                }
            }
        } catch (final IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void ProgressOpenLoad() {
        if (context != null && !((Activity) context).isFinishing()) {

            progressLoading = new Dialog(context);
            progressLoading.setContentView(R.layout.dialog_load);
            // Color 0 is fully transparent, so only the dialog_load layout is visible.
            progressLoading.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressLoading.setCanceledOnTouchOutside(false);
            // Consume all key events so the dialog cannot be dismissed with back
            progressLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            // Checks again just before show, because the activity may have started finishing while
            // the dialog was being built.
            if (!((Activity) context).isFinishing()) {
                // show dialog
                progressLoading.show();
            }
        }
    }
}
