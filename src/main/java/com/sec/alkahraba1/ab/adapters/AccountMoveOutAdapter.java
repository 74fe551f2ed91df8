/*
 * Shows the user's contract accounts as single-choice rows with ID, alias name and a fixed label,
 * and hands the row at selectedPosition to the owning move-out activity by setting its
 * contractAccountSelected field while that row is bound.
 */
package com.sec.alkahraba1.ab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.ab.AB_AccountMoveOutActivity;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.ContractAccount;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AccountMoveOutAdapter extends ArrayAdapter<ContractAccount> {
    Context myContext;
    Globals globals;
    AB_AccountMoveOutActivity ab_accountMoveOutActivity;

    private int selectedPosition;

    public AccountMoveOutAdapter(Context context, List<ContractAccount> list, Globals globals) {
        super(context, 0, list);
        this.myContext = context;
        this.globals = globals;
        // The context must be the move-out activity; any other context makes this cast throw
        // ClassCastException.
        this.ab_accountMoveOutActivity = (AB_AccountMoveOutActivity) context;
    }

    @Override
    public View getView(final int position, View oldView, ViewGroup parent) {
        View v = oldView;

        if (v == null)
            v = LayoutInflater.from(myContext).inflate(R.layout.ab_item_account_move_out, parent, false);

        ContractAccount contractAccount = getItem(position);

        mdl.SetTVText(v,R.id.tv_number,contractAccount.getContractAccountID());
        mdl.SetTVText(v,R.id.tv_name,contractAccount.getAliasName());
        mdl.SetTVText(v,R.id.tv_dated,myContext.getString(R.string.not_that_well));

        RadioButton rb_select = v.findViewById(R.id.rb_select);

        // The activity field is written only during binding, so a call to setSelectedIndex takes
        // effect once the list redraws; selectedPosition defaults to 0, so the first row starts
        // selected.
        if (selectedPosition == position) {
            rb_select.setChecked(true);
            ab_accountMoveOutActivity.contractAccountSelected = contractAccount;
        }
        else
            rb_select.setChecked(false);

        return v;
    }


    public void setSelectedIndex(int index) {
        selectedPosition = index;
    }

}
