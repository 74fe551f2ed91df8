/*
 * Shows a titled AlertDialog list and reports the outcome to a SpinSelectListener: OnSelection
 * with the chosen text and its index, or OnCancel with a reason string. Constructors store the
 * context, listener, items and title. show() uses the stored items, while the Show overloads take
 * items and title per call. Only the text-view overload of Show checks the listener for null, so
 * the others need one.
 */
package com.sec.alkahraba1.ab.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.sec.alkahraba1.ab.sapservice.SAPNameValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.List;

public class SpinSelect {
    SpinSelectListener spinSelectListener;
    List<String> values;
    List<SAPNameValue> sapNameValues;
    String defaultText;
    Context myContext;

            public SpinSelect(Context context,SpinSelectListener spinSelectListener) {
                mdl.Log("1");
                this.spinSelectListener = spinSelectListener;
                this.myContext = context;
            }
        /**
         * No listener is set here. Only the text-view overload of Show, which writes the selection
         * itself, works without one.
         */
        public SpinSelect(Context context) {
            mdl.Log("2");
            this.myContext = context;
        }


    /**
     * Names are copied in the order of the given list, so the position passed to OnSelection also
     * indexes sapNameValues.
     */
    public SpinSelect(Context context, List<SAPNameValue> values, String defaultText, SpinSelectListener spinSelectListener) {
        mdl.Log("3");
        this.myContext = context;
        this.sapNameValues = values;
        this.defaultText = defaultText;
        this.spinSelectListener = spinSelectListener;
        this.values = new ArrayList<>();
        for (SAPNameValue SAPNames :values) {
            this.values.add(SAPNames.Name);
        }
    }
    public SpinSelect(Context context, String []values, String defaultText, SpinSelectListener spinSelectListener) {
        mdl.Log("4");
        this.myContext = context;
        // Arrays.asList gives a fixed-size view backed by the caller's array, so later writes to
        // that array change the items.
        this.values = Arrays.asList(values);
        this.defaultText = defaultText;
        this.spinSelectListener = spinSelectListener;
    }



        /**
         * Needs values and defaultText from the list or array constructor. With the other
         * constructors values is null, and the toArray call throws.
         */
        public void show() {
            mdl.Log("11");
            String[] arrItems = this.values.toArray(new String[this.values.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
            builder.setTitle(this.defaultText);
            builder.setItems(arrItems, (dialog, item) -> {
                spinSelectListener.OnSelection(arrItems[item], item);
                dialog.dismiss();
            });
            // Cancelling, for example with back, reports "oncancelled". No dismiss listener is set
            // here, so a selection reports only OnSelection.
            builder.setOnCancelListener(dialog -> spinSelectListener.OnCancel("oncancelled"));
            builder.show();
        }

public void Show(final String[] items,String defaultText) {
    mdl.Log("22");
    AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
    builder.setTitle(defaultText);
    // The index given to the click handler refers to the array passed to setItems, so items[item]
    // is the tapped entry.
    builder.setItems(items, (dialog, item) -> {
        spinSelectListener.OnSelection(items[item],item);
        dialog.dismiss();
    });
    builder.setOnCancelListener(dialog -> spinSelectListener.OnCancel("oncancelled"));
    builder.show();
}
     public void Show(final int textViewId,final String []items,String defaultText) {
         mdl.Log("33");
         AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
         builder.setTitle(defaultText);
         builder.setItems(items, new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int item) {
                 mdl.SetTVText(myContext,textViewId, items[item]);
                 // A selection is not a cancel, so closing here reports nothing.
                 ((AlertDialog) dialog).setOnDismissListener(null);
                 dialog.dismiss();
             }
         });
         builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
             @Override
             public void onCancel(DialogInterface dialog) {
                 if (spinSelectListener != null)
                     spinSelectListener.OnCancel("oncancelled");


             }
         });
         // Dismiss follows a cancel too, so a listener, when set, gets both "oncancelled" and
         // "ondismissed" after a cancel.
         builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
             @Override
             public void onDismiss(DialogInterface dialog) {
                 if (spinSelectListener != null)
                     spinSelectListener.OnCancel("ondismissed");

             }
         });

         builder.show();
         }
    /**
     * OnCancel's argument tells the two closing paths apart: "oncancelled" or "ondismissed".
     */
    public interface SpinSelectListener extends EventListener {
            void OnSelection(String selectedText, int selectedPosition);
            void OnCancel(String noSelection);
        }
    }
