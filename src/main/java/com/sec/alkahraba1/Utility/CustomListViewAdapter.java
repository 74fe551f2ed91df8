/*
 * Shows a fixed three-row picker for the pay amount: row 0 shows the other amount under the
 * total_amount label, row 1 shows the threshold amount, and row 2 is an editable amount. The
 * selected position, holder, radio button and amount are kept in static fields, so all instances
 * share them, and the static isValidAmt and getTotalAmt read them. A tap on a row or on its radio
 * button moves the highlight, checks row 2 against the threshold, stores the chosen amount in
 * totalAmt and writes it, formatted, to the data set. The constructor clears the selection, so the
 * next draw picks row 0 again.
 */
package com.sec.alkahraba1.Utility;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.newui.paybills.PayBillsFragment;
import com.sec.alkahraba1.models.PayFortCA;
import com.sec.alkahraba1.models.PayFortResp;

import java.util.Locale;

import sa.com.se.alkahrabasmart.R;

public class CustomListViewAdapter extends ArrayAdapter<PayFortResp> {
    /**
     * Static so that isValidAmt can read the threshold, and each new adapter replaces it for every
     * instance.
     */
    private static PayFortCA dataSet;


    /**
     * Holder of the last tapped row; isValidAmt reads it when row 2 is selected.
     */
    private static ViewHolder mSelectedHolder;
    private LinearLayout mSelectedRow;
    private RadioButton mSelectedRB;
    /**
     * Selected row index; -1 means none chosen yet.
     */
    private static int mSelectedPosition = -1;
    /**
     * Last accepted amount; it keeps its old value when a check fails or the row text is empty.
     */
    public static double totalAmt;
    private static boolean mValidAmt = false;

    /**
     * Views of one row; row 2 fills txtedit and txtlayout, rows 0 and 1 fill txtreqstatus.
     */
    private static class ViewHolder {
        TextView txtreqstatus, txtid;
        EditText txtedit;
        TextInputLayout txtlayout;
        LinearLayout llitem;
        View mView;
        RadioButton rbselect;
    }

    /**
     * Resets the validity flag and the selection; the first bind of row 0 selects it again.
     */
    public CustomListViewAdapter(Context context, PayFortCA data) {
        super(context, R.layout.paybill_listitem);
        this.dataSet = data;

        this.mValidAmt = false;
        mSelectedPosition = -1;
    }

    @Override
    public int getCount() {
        // The row count is fixed at three, whatever the data set holds; getView handles only
        // positions 0 to 2.
        return 3;
    }


    @Override

    public View getView(final int position, final View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view = null;
        // Each call inflates a fresh row and holder, and convertView is never reused, so all row
        // state is set again here from the static selection fields.
        viewHolder = new ViewHolder();
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        // Limits the entered amount to two decimal places
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // An empty source is a deletion, which is always allowed.
                if ("".equals(source.toString())) {
                    return null;
                }
                // Only insertions after the decimal point are limited. With dest "12.34", c = 2
                // + (1 - 2) = 1, so a one-character insert is cut to nothing. With "12.3", c = 0
                // and the input passes.
                String[] str = dest.toString().split("\\.");
                if (str.length > 1 && dstart > dest.toString().indexOf('.')) {
                    int c=str[1].length()+(1-2);
                    if(c>0) {
                        return source.subSequence(start, end-c);
                    }
                }
                return null;
            }
        };

        // Only row 2 uses the editable layout, and only it gets the two-decimal filter.
        if (position == 2) {
            view = inflater.inflate(R.layout.paybill_listitemedit, parent, false);
            viewHolder.txtedit = (EditText) view.findViewById(R.id.txt_reqstatus);
            viewHolder.txtlayout = (TextInputLayout) view.findViewById(R.id.til_val7);
            viewHolder.txtedit.setFilters(new InputFilter[]{filter});
        } else {
            view = inflater.inflate(R.layout.paybill_listitem, parent, false);
            viewHolder.txtreqstatus = view.findViewById(R.id.txt_reqstatus);
        }


        viewHolder.txtid = view.findViewById(R.id.txt_reqid);
        viewHolder.rbselect = view.findViewById(R.id.rb_select);
        viewHolder.llitem = view.findViewById(R.id.ll_paybillitem);
        viewHolder.mView = view;

        // The first bind of row 0 makes it the selected row, so it is the default when the list
        // is first drawn. A later bind, when the list redraws, keeps the user's choice.
        if (position == 0) {
            viewHolder.txtreqstatus.setText(dataSet.getOtherAmount());
            viewHolder.txtid.setText(R.string.total_amount);
            if (mSelectedPosition == -1) {
                viewHolder.rbselect.setChecked(true);
                mSelectedPosition = position;
                mSelectedRow = viewHolder.llitem;
                mSelectedRB = viewHolder.rbselect;
            }
        } else if (position == 1) {
            viewHolder.txtreqstatus.setText(dataSet.getThresholdAmount());
            viewHolder.txtid.setText(R.string.half_amount);
            // Only row 1 gets the gray background when drawn; the other rows keep their layout's
            // background until tapped.
            viewHolder.llitem.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecGray9_60));
        } else if (position == 2) {
            // An empty other amount shows as "0.00" so the field never starts blank.
            if (dataSet.getOtherAmount().equals("")) {
                viewHolder.txtedit.setText("0.00");
            } else {
                viewHolder.txtedit.setText(dataSet.getOtherAmount());
            }
        }



        viewHolder.rbselect.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Clears the radio button and background of the previous row, but only when a
                // different row is tapped.
                if (position != mSelectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);
                    mSelectedRow.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecGray9_60));
                }
                viewHolder.llitem.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecOrange_10));
                mSelectedPosition = position;
                mSelectedRow = viewHolder.llitem;
                mSelectedRB = (RadioButton) v;
                mSelectedHolder = viewHolder;


                // Checks the typed amount against the threshold. With threshold 0 and entry 0 or
                // empty (parsed as 0), it asks for an amount. With threshold 50 and entry 30, it
                // shows the threshold error. With entry 60, it sets totalAmt to 60 and marks the
                // amount valid.
                if (position == 2) {
                    float editF = parseAmount(viewHolder.txtedit.getText().toString());
                    float mF = Float.parseFloat(dataSet.getThresholdAmount());
                    if (mF == 0 && mF >= editF) {
                        viewHolder.txtlayout.setError(getContext().getString(R.string.VALIDATION_ENTER_AMOUNT));
                        mValidAmt = false;
                    } else if (editF < mF) {
                        viewHolder.txtlayout.setError(getContext().getString(R.string.VALIDATION_OTHER_AMOUNT_SHOULD_BE_GREATER_THAN_THRESHOLD_AMOUNT, dataSet.getThresholdAmount()));
                        mValidAmt = false;
                    } else {

                        viewHolder.txtlayout.setError("");
                        // Guards Double.parseDouble, which throws on empty text.
                        if (viewHolder.txtedit.getText() != null && !viewHolder.txtedit.getText().toString().equals("")) {
                            totalAmt = Double.parseDouble(viewHolder.txtedit.getText().toString());
                            mValidAmt = true;
                        }
                    }
                } else if (!viewHolder.txtreqstatus.getText().toString().isEmpty()) {
                    totalAmt = Double.parseDouble(viewHolder.txtreqstatus.getText().toString());
                    mValidAmt = true;
                }

                PayBillsFragment.PayBillsRecyclerViewAdapter.setSelectedAcsNum(1);
                // Locale.ENGLISH keeps '.' as the decimal separator on every device locale, so 60
                // is stored as "60.00".
                dataSet.setActualAmount(String.format(Locale.ENGLISH, "%.2f",
                        totalAmt));
                dataSet.setSelected(true);
            }
        });


        // Does the same as the radio button handler, and also checks the radio button itself,
        // because a tap on the row does not toggle it.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position != mSelectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);
                    mSelectedRow.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecGray9_60));
                }

                viewHolder.llitem.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecOrange_10));
                viewHolder.rbselect.setChecked(true);
                mSelectedPosition = position;
                mSelectedRow = viewHolder.llitem;
                mSelectedRB = viewHolder.rbselect;
                mSelectedHolder = viewHolder;


                if (position == 2) {
                    float editF = parseAmount(viewHolder.txtedit.getText().toString());
                    float mF = Float.parseFloat(dataSet.getThresholdAmount());
                    if (mF == 0 && mF >= editF) {
                        viewHolder.txtlayout.setError(getContext().getString(R.string.VALIDATION_ENTER_AMOUNT));
                        mValidAmt = false;
                    } else if (editF < mF) {
                        viewHolder.txtlayout.setError(getContext().getString(R.string.VALIDATION_OTHER_AMOUNT_SHOULD_BE_GREATER_THAN_THRESHOLD_AMOUNT, dataSet.getThresholdAmount()));
                        mValidAmt = false;
                    } else {

                        viewHolder.txtlayout.setError("");
                        if (viewHolder.txtedit.getText() != null && !viewHolder.txtedit.getText().toString().equals("")) {
                            totalAmt = Double.parseDouble(viewHolder.txtedit.getText().toString());
                            mValidAmt = true;
                        }
                    }
                } else if (!viewHolder.txtreqstatus.getText().toString().isEmpty()) {
                    totalAmt = Double.parseDouble(viewHolder.txtreqstatus.getText().toString());
                    mValidAmt = true;
                }

                PayBillsFragment.PayBillsRecyclerViewAdapter.setSelectedAcsNum(1);
                dataSet.setActualAmount(String.format(Locale.ENGLISH, "%.2f",
                        totalAmt));
                dataSet.setSelected(true);
            }
        });

        // The total row, while it is the selection, counts as chosen exactly as a tap on it does.
        if (position == 0 && mSelectedPosition == 0) {
            viewHolder.mView.performClick();
        }

        // Since rows are inflated anew on each bind, the radio state is set again from
        // mSelectedPosition, and the stored radio button is pointed at the newly inflated one.
        if (mSelectedPosition != position) {
            viewHolder.rbselect.setChecked(false);
        } else {
            viewHolder.rbselect.setChecked(true);
            if (mSelectedRB != null && viewHolder.rbselect != mSelectedRB) {
                mSelectedRB = viewHolder.rbselect;
            }
        }

        // Return the completed view to render on screen
        return view;
    }

    /**
     * For rows 0 and 1, returns true without checks. For row 2, runs the same threshold check
     * again on the current entry, so edits made after the tap are counted. The threshold is parsed
     * directly and must be numeric.
     */
    public static boolean isValidAmt() {
        if (mSelectedPosition == 2) {

            float editF = parseAmount(mSelectedHolder.txtedit.getText().toString());
            float mF = Float.parseFloat(dataSet.getThresholdAmount());
            if (mF == 0 && mF >= editF) {
                mSelectedHolder.txtlayout.setError(mSelectedHolder.txtlayout.getContext().getString(R.string.VALIDATION_ENTER_AMOUNT));
                mValidAmt = false;
            } else if (editF < mF) {
                mSelectedHolder.txtlayout.setError(mSelectedHolder.txtlayout.getContext().getString(R.string.VALIDATION_OTHER_AMOUNT_SHOULD_BE_GREATER_THAN_THRESHOLD_AMOUNT, dataSet.getThresholdAmount()));
                mValidAmt = false;
            } else {

                mSelectedHolder.txtlayout.setError("");
                if (mSelectedHolder.txtedit.getText() != null && !mSelectedHolder.txtedit.getText().toString().equals("")) {
                    totalAmt = Double.parseDouble(mSelectedHolder.txtedit.getText().toString());
                    mValidAmt = true;
                }
            }
        } else {
            mValidAmt = true;
        }
        return mValidAmt;
    }

    /**
     * Treats empty text as 0; any other text must parse as a float.
     */
    private static float parseAmount(String text) {
        return text.isEmpty() ? 0f : Float.parseFloat(text);
    }

    public static double getTotalAmt() {
        return totalAmt;
    }
}
