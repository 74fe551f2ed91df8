/*
 * Shows the first premise record from a JSON list passed in the "json" intent extra as read-only
 * text. Tapping a copyable field copies its displayed text through CopyText.
 */
package com.sec.alkahraba1.ab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.PremiseSearchSet;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AB_AccountMoveInDetailsActivity extends AB_Activity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab_activity_account_move_in_details);
        superTitleBackArray(R.string.account_services);

        String json = getIntent().getStringExtra("json");
        mdl.Log(json);

        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<PremiseSearchSet>>() {}.getType();
        List<PremiseSearchSet> results = gson.fromJson(json, type);

        // Only the first element is shown, so the extra must hold a non-empty JSON array; an empty
        // array makes get(0) throw.
        PremiseSearchSet premiseSearchSet = results.get(0);

        mdl.SetTVText(myContext, R.id.tv_mi_0, premiseSearchSet.getContractAccount());
        mdl.SetTVText(myContext, R.id.tv_mi_1, premiseSearchSet.getPartnerName());
        mdl.SetTVText(myContext, R.id.tv_mi_2, premiseSearchSet.getContractAccount());
        mdl.SetTVText(myContext, R.id.tv_mi_3, premiseSearchSet.getMeterNo());
        mdl.SetTVText(myContext, R.id.tv_mi_5, premiseSearchSet.getRegionName());


    }
    /**
     * Click handler for the copyable fields. The clicked view must be a TextView, and its current
     * text is what gets copied.
     */
    public void CopyText(View view) {
        TextView btnkb = (TextView) view;
        mdl.CopyText(myContext, btnkb.getText().toString());
    }

}
