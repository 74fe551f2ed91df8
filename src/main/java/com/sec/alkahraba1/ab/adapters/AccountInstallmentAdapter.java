/*
 * Binds each installment account to a row showing its account number, an eligibility label
 * coloured green when isEligible is set and red otherwise, and the due amount followed by the
 * currency string. The row whose index equals selectedPosition shows a checked radio button and,
 * while it is bound, copies its account number into the owning activity's AccountNumber field, so
 * the activity reads the current choice from there. A private helper can fetch premise data for an
 * account, keep it on the activity and open the move-in details screen with the result as JSON.
 */
package com.sec.alkahraba1.ab.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.ab.AB_AccountInstallmentActivity;
import com.sec.alkahraba1.ab.AB_AccountMoveInDetailsActivity;
import com.sec.alkahraba1.ab.models.InstallmentAccounts;
import com.sec.alkahraba1.ab.sapservice.AB_SAP_AccInfo;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.PremiseSearchSet;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AccountInstallmentAdapter extends ArrayAdapter<InstallmentAccounts> {
    Context myContext;
    Globals globals;
    AB_AccountInstallmentActivity ab_accountMoveOutActivity;

    private int selectedPosition;

    public AccountInstallmentAdapter(Context context, List<InstallmentAccounts> list, Globals globals, AB_AccountInstallmentActivity accountMoveOutActivity) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using a
        // default one.
        super(context, 0, list);
        this.myContext = context;
        this.globals = globals;
        this.ab_accountMoveOutActivity = accountMoveOutActivity;
    }
    public AccountInstallmentAdapter(Context context, List<InstallmentAccounts> list, Globals globals) {
        super(context, 0, list);
        this.myContext = context;
        this.globals = globals;
        // The context is cast to the installment activity, so this constructor only works when
        // created from that activity; any other context throws ClassCastException.
        this.ab_accountMoveOutActivity = (AB_AccountInstallmentActivity) context;
    }


    @Override
    public View getView(final int position, View oldView, ViewGroup parent) {
        View v = oldView;

        // A recycled row arrives as oldView and is rebound rather than inflated again.
        if (v == null)
            v = LayoutInflater.from(myContext).inflate(R.layout.ab_item_account_installment, parent, false);

        InstallmentAccounts accountMoveOut = getItem(position);

        mdl.SetTVText(v, R.id.tv_number, accountMoveOut.account);

        if (accountMoveOut.isEligible)
            ((TextView) v.findViewById(R.id.tv_eligible)).setTextColor(ContextCompat.getColor(myContext, R.color.colorSecGreen));
        else
            ((TextView) v.findViewById(R.id.tv_eligible)).setTextColor(ContextCompat.getColor(myContext, R.color.colorSecRed));

        mdl.SetTVText(v, R.id.tv_eligible, accountMoveOut.sEligible);

        mdl.SetTVText(v,R.id.tv_dueamt, accountMoveOut.dueamount + " " + myContext.getString(R.string.sr));

        RadioButton rb_select = v.findViewById(R.id.rb_select);

        // selectedPosition starts at 0, so the first row is checked until setSelectedIndex is
        // called. Because the activity field is written only here, a new index reaches the
        // activity only after the list redraws that row, for example after notifyDataSetChanged.
        // Recycled rows can carry a checked state from another row, which is why the else branch
        // clears it.
        if (selectedPosition == position) {
            rb_select.setChecked(true);
            ab_accountMoveOutActivity.AccountNumber = accountMoveOut.account;
        }
        else
            rb_select.setChecked(false);

        return v;
    }

    private void LoadSAPService(final String account) {
        AB_SAP_AccInfo psi= new AB_SAP_AccInfo(new AB_SAP_AccInfo.SapServiceListener() {
            @Override
            public void OnSuccessfull(List<PremiseSearchSet> result) {
                mdl.Log("Got result " + result.size());

                // The result list is kept on the activity and also sent to the details screen as a
                // JSON extra.
                ab_accountMoveOutActivity.results = result;

                Intent i = new Intent(myContext, AB_AccountMoveInDetailsActivity.class);
                i.putExtra("account",account);
                i.putExtra("json",new Gson().toJson(result));


                myContext.startActivity(i);
            }
            @Override
            public void OnFailure(String error) {
                mdl.Toaster(error, myContext);
            }
        });
        // The same account string is passed as both lookup arguments.
        psi.getPremiseSearchSetAPI(myContext, account,account);
    }

    public void setSelectedIndex(int index) {
        selectedPosition = index;
    }
}
