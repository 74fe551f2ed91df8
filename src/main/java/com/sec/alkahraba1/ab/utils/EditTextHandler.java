/*
 * Turns an ImageView into an edit/confirm toggle for an EditText. The icon's tag holds the state:
 * "0" shows the edit icon, and "1" shows the checked icon while the field is enabled. Confirming
 * compares the text with the value captured at construction and calls OnUpdate if it changed, or
 * OnCancel if not. The click handler is attached only when MakeEditible is called.
 */
package com.sec.alkahraba1.ab.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import sa.com.se.alkahrabasmart.R;

public class EditTextHandler {
    Context myContext;
    EditText et;
    ImageView iv;
    Activity activity;
    String orig;
    EditPopupListener editPopupListener;


    public EditTextHandler(Context context,EditText et,ImageView iv,EditPopupListener editPopupListener) {
        this.editPopupListener = editPopupListener;
        this.myContext = context;
        // The context must be an Activity, or the cast throws ClassCastException.
        this.activity = (Activity) myContext;
        this.et = et;
        this.iv = iv;
        // The original text is captured once and never refreshed. After an update, later confirms
        // still compare against this first value.
        this.orig = et.getText().toString();
        SetIVSrcAndTag0();
    }
    public EditTextHandler(Context context,int etInt,int iv,EditPopupListener editPopupListener) {
        this.editPopupListener = editPopupListener;
        this.myContext = context;
        this.activity = (Activity) myContext;
        this.et = (EditText)activity.findViewById(etInt);
        this.iv = (ImageView)activity.findViewById(iv);
        this.orig = et.getText().toString();
        SetIVSrcAndTag0();
    }

    public void SetIVSrcAndTag0(){
        iv.setTag("0");
        iv.setImageResource(R.drawable.ic_edit);
    }
    public void SetIVSrcAndTag1(){
        iv.setTag("1");
        iv.setImageResource(R.drawable.ic_checked);
    }

    public void MakeEditible(){
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag counts as state "0", so the first click enables editing.
                if (v.getTag()==null || v.getTag().equals("0")) {
                    SetIVSrcAndTag1();
                    et.setEnabled(true);
                }else {
                    // The comparison ignores case. A change from "abc" to "ABC" counts as
                    // unchanged and leads to OnCancel.
                    if (!et.getText().toString().equalsIgnoreCase(orig)) {
                        editPopupListener.OnUpdate(et.getText().toString());
                    }else {
                        editPopupListener.OnCancel();
                    }
                    SetIVSrcAndTag0();
                    et.setEnabled(false);
                }
            }
        });
    }

}
