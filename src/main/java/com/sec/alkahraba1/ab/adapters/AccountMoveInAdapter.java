/*
 * Lists stored account entries, each a string of the form account|premise, showing only the
 * account part. Each row has a delete control that removes its entry from the adapter and a
 * details control that looks up premise data for both parts, keeps the result on the owning
 * move-in activity and opens the move-in details screen with the entry string and the result as
 * JSON. A failed lookup is shown as a toast.
 */
package com.sec.alkahraba1.ab.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.ab.AB_AccountMoveInActivity;
import com.sec.alkahraba1.ab.AB_AccountMoveInDetailsActivity;
import com.sec.alkahraba1.ab.sapservice.AB_SAP_AccInfo;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.PremiseSearchSet;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AccountMoveInAdapter extends ArrayAdapter<String> {
    Context myContext;
    Globals globals;
    AB_AccountMoveInActivity ab_accountMoveInActivity;

    public AccountMoveInAdapter(Context context, List<String> list, Globals globals, AB_AccountMoveInActivity accountMoveInActivity) {
        super(context, 0, list);
        this.myContext = context;
        this.globals = globals;
        this.ab_accountMoveInActivity = accountMoveInActivity;

    }

    @Override
    public View getView(final int position, View oldView, ViewGroup parent) {
        View v = oldView;

        if (v == null)
            v = LayoutInflater.from(myContext).inflate(R.layout.ab_item_account_move_in, parent, false);

        String account = getItem(position);

        // Items are stored as "account|premise"
        mdl.SetTVText(v, R.id.tv_number, account.split("\\|")[0]);

        View delete = v.findViewById(R.id.iv_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ArrayAdapter.remove drops the first entry equal to this string, so with
                // duplicate entries the first match goes rather than necessarily this row. The
                // listener uses the position captured at bind time, so it is set again on every
                // bind to stay current for recycled rows.
                remove(getItem(position));
                notifyDataSetChanged();
            }
        });

        View details = v.findViewById(R.id.tv_more_detail);
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadSAPService(getItem(position));
            }
        });
        return v;
    }

    private void LoadSAPService(final String account) {
        AB_SAP_AccInfo psi= new AB_SAP_AccInfo(new AB_SAP_AccInfo.SapServiceListener() {
            @Override
            public void OnSuccessfull(List<PremiseSearchSet> result) {
                mdl.Log("Got result " + result.size());

                ab_accountMoveInActivity.resultPremiseSearchSetList = result;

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
        // split takes a regular expression, so the pipe is escaped; an entry without a pipe has no
        // element [1] and throws ArrayIndexOutOfBoundsException here. For "1001|2002" the call
        // gets "1001" and "2002".
        psi.getPremiseSearchSetAPI(myContext, account.split("\\|")[0],account.split("\\|")[1]);
    }
}
