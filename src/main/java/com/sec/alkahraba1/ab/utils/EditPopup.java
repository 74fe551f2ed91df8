/*
 * Shows a modal dialog with a title, the original text and an input field with a hint, and reports
 * the result through an EditPopupListener. Confirm with non-empty input dismisses the dialog and
 * calls OnUpdate with the typed text. Confirm with empty input shows the error text as a toast and
 * keeps the dialog open. Cancel dismisses the dialog and calls OnCancel. Each ShowEdit call builds
 * a new dialog, and all of them report to the same listener given to the constructor.
 */
package com.sec.alkahraba1.ab.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import sa.com.se.alkahrabasmart.R;

public class EditPopup {

    EditPopupListener otpListener;
    Context myContext;
    EditText ed_otp;

    public EditPopup(Context context,EditPopupListener _otplistener) {
        myContext = context;
        otpListener = _otplistener;
    }

    public void ShowEdit(String Title,String OrigText,String HintText,final String errorText) {
        // The context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        Activity a = (Activity) myContext;
        final Dialog MessageDialog = new Dialog(a);
        MessageDialog.setContentView(R.layout.ab_dialog_edit_popup);

        Window w = MessageDialog.getWindow();
        if (w != null) {
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Taps outside the dialog no longer close it. This is only set when the dialog has a
            // window.
            MessageDialog.setCanceledOnTouchOutside(false);
        }

        Button btn_confirm = MessageDialog.findViewById(R.id.btn_confirm);
        Button btn_cancel = MessageDialog.findViewById(R.id.btn_cancel);
        mdl.SetTVText(MessageDialog, R.id.tv_original_txt,OrigText);
        mdl.SetTVText(MessageDialog, R.id.tv_title,Title);

        final EditText editText = (EditText) MessageDialog.findViewById(R.id.ed_new_txt);
        editText.setHint(HintText);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.dismiss();
                otpListener.OnCancel();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text passes, including text that is only spaces. Nothing is
                // trimmed.
                if (editText.getText().toString().length() > 0) {
                    // The dialog is dismissed before the listener runs, so the listener sees it
                    // already closed.
                    MessageDialog.dismiss();
                    otpListener.OnUpdate(editText.getText().toString());
                }else {
                    mdl.Toaster(errorText,myContext);
                }
            }
        });

        MessageDialog.show();
    }
}
