/*
 * Shows installment-plan rows with a contract account, a due amount, a radio button and a coloured
 * status, and tracks one selected row. The caller stores the selection through setSelectedIndex.
 * When getView draws that row, it checks the radio and writes the row's account number and model
 * into the AB_AccountInstallmentActivity passed to the three-argument constructor. In both the
 * status text and its colour, an active plan (InsPlanStatus "A") takes priority over the
 * eligibility codes in Status.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sec.alkahraba1.ab.AB_AccountInstallmentActivity;
import com.sec.alkahraba1.models.InstallmentPlansResult;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class InstallmentPlansAdapter extends ArrayAdapter<InstallmentPlansResult> {
    private List<InstallmentPlansResult> dataSet;
    Context mContext;
    private List<InstallmentPlansResult> dataSetfilter;
    /**
     * Only the three-argument constructor sets this field; with the two-argument constructor it
     * stays null, so a selected row must only be drawn by an adapter built with the activity.
     */
    AB_AccountInstallmentActivity ab_accountMoveOutActivity;

    // View lookup cache
    private static class ViewHolder {
        TextView txtid, tv_dueamt;
        TextView txtreqstatus;
    }

    public InstallmentPlansAdapter(List<InstallmentPlansResult> data, Context context) {
        super(context, R.layout.activity_installment_plans, data);
        this.dataSet = data;
        this.mContext = context;
        this.dataSetfilter = data;
    }

    public InstallmentPlansAdapter(List<InstallmentPlansResult> data, Context context, AB_AccountInstallmentActivity ab_accountMoveOutActivity) {
        super(context, R.layout.activity_installment_plans, data);
        this.dataSet = data;
        this.mContext = context;
        this.dataSetfilter = data;
        this.ab_accountMoveOutActivity = ab_accountMoveOutActivity;
    }

    private int lastPosition = -1;
    /**
     * The value -1 means no row is selected: no position matches, so every radio starts unchecked.
     */
    private int selectedPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        InstallmentPlansResult dataModel = getItem(position);

        ViewHolder viewHolder = new ViewHolder(); // view lookup cache stored in tag

        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.item_account_installment, parent, false);
        viewHolder.txtid = (TextView) convertView.findViewById(R.id.txt_reqid);
        viewHolder.txtreqstatus = (TextView) convertView.findViewById(R.id.txt_reqstatus);
        viewHolder.tv_dueamt = (TextView) convertView.findViewById(R.id.tv_dueamt);
        Typeface boldTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        viewHolder.tv_dueamt.setText(dataModel.getAmount());
        viewHolder.txtid.setTypeface(boldTypeface);
        RadioButton rb_select = (RadioButton) convertView.findViewById(R.id.rb_select);
        // The selected row also pushes its account to the hosting activity
        if (selectedPosition == position) {
            rb_select.setChecked(true);
            // The activity fields are updated only when the selected row is actually drawn, not
            // when setSelectedIndex is called.
            ab_accountMoveOutActivity.AccountNumber = dataModel.getContractAcc();
            ab_accountMoveOutActivity.SelectedAccount = dataModel;

        } else {
            rb_select.setChecked(false);
        }

        // Cache the viewHolder object inside the fresh view
        convertView.setTag(viewHolder);
        if (dataModel != null) {

            viewHolder.txtreqstatus.setText(GetStatusDescription(dataModel.getInsPlanStatus(), dataModel.getStatus()));
            viewHolder.txtid.setText(dataModel.getContractAcc());
            // The colour follows the same priority as the text. An active plan is green whatever
            // its Status is; otherwise 01 gives blue, 02 red and 03 orange, and any other code
            // keeps the layout's default colour.
            if (dataModel.getInsPlanStatus().toLowerCase().equals("A".toLowerCase())) {
                viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorStatusGreen));

            } else if (dataModel.getStatus().toLowerCase().equals("01".toLowerCase())) {
                viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorRequest_Statusblue));

            } else if (dataModel.getStatus().toLowerCase().equals("02".toLowerCase())) {
                viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorStatusRed));

            } else if (dataModel.getStatus().toLowerCase().equals("03".toLowerCase())) {
                viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorStatusOrange));

            }
        }

        return convertView;
    }

    /**
     * Type is checked first, so Type "a" with Status "02" still returns ACTIVE_PLANS. Type "X"
     * with Status "05" returns a single space, which makes the status cell look blank.
     */
    public String GetStatusDescription(String Type, String Status) {
        if (Type.toLowerCase().equals("A".toLowerCase()))
            return mContext.getString(R.string.ACTIVE_PLANS);
        else if (Status.toLowerCase().equals("01".toLowerCase()))
            return mContext.getString(R.string.Eligible_PLANS);
        else if (Status.toLowerCase().equals("02".toLowerCase())) {

            return mContext.getString(R.string.Not_Eligible_PLANS);

        } else if (Status.toLowerCase().equals("03".toLowerCase())) {

            return mContext.getString(R.string.In_Progress_PLANS);

        } else {
            return " ";

        }


    }

    /**
     * This only stores the index; the radio and the activity fields reflect it once the list
     * redraws the matching row.
     */
    public void setSelectedIndex(int position) {
        selectedPosition = position;
    }
}
