/*
 * Shows installments to pay, one row per InstallmentToPay with its installment count and its due
 * amount followed by the currency string; rows are inflated once and rebound when the list view
 * recycles them.
 */
package com.sec.alkahraba1.ab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.ab.models.InstallmentToPay;
import com.sec.alkahraba1.ab.utils.mdl;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AccountInstallmentToPayAdapter extends ArrayAdapter<InstallmentToPay> {
    Context myContext;
    Globals globals;

    private int selectedPosition;

    public AccountInstallmentToPayAdapter(Context context, List<InstallmentToPay> list, Globals globals) {
        super(context, 0, list);
        this.myContext = context;
        this.globals = globals;
    }

    @Override
    public View getView(final int position, View oldView, ViewGroup parent) {
        View v = oldView;

        if (v == null)
            v = LayoutInflater.from(myContext).inflate(R.layout.ab_item_account_installment_to_pay, parent, false);

        InstallmentToPay accountMoveOut = getItem(position);

        // The count is concatenated onto an empty string so it is passed as text, e.g. 3 becomes
        // "3".
        mdl.SetTVText(v, R.id.tv_number, ""+accountMoveOut.nofinstallment);

        mdl.SetTVText(v,R.id.tv_dueamt, accountMoveOut.getDueAmout() + " " + myContext.getString(R.string.sr));

        return v;
    }


    public void setSelectedIndex(int index) {
        selectedPosition = index;
    }
}
