/*
 * Shows an account's bill history as a list grouped by invoice year. onCreate reads a JSON array
 * of bills and an account value from the launching intent, and parses the JSON with Gson into bill
 * objects. It then folds runs of bills that share a year into year groups and hands those groups
 * to BillHistoryMainAdapter for the list view.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.alkahraba1.ab.adapters.BillHistoryMainAdapter;
import com.sec.alkahraba1.ab.models.BillHistoryConsumptionSetMain;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.BillHistoryConsumptionSet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AB_BillHistoryResultActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_bill_history_result);
        superTitleBackArray(getString(R.string.my_bill_history));

        Intent intent = getIntent();
        String BillHistory = intent.getStringExtra("BillHistory");
        String Account = intent.getStringExtra("Account");
        mdl.Log(BillHistory);


        // TypeToken captures the generic List type so Gson builds BillHistoryConsumptionSet
        // objects rather than untyped maps.
        Type beanListType = new TypeToken<List<BillHistoryConsumptionSet>>() {}.getType();
        List<BillHistoryConsumptionSet> bills = new Gson().fromJson(BillHistory, beanListType);


        // Group the bills by invoice year
        ArrayList<BillHistoryConsumptionSetMain> mains = new ArrayList<>();
        List<BillHistoryConsumptionSet> subs = new ArrayList<>();
        int old = 0;
        for (BillHistoryConsumptionSet b : bills) {
            int year = Integer.parseInt(mdl.extractDateFromMsString(b.getInvDate(), "yyyy"));
            // A group closes only when the year changes and subs is non-empty, so the first bill,
            // with old still 0, never makes an empty group. Only consecutive bills merge: invoice
            // years 2023, 2023, 2022 give groups (2023, two bills) and (2022, one bill).
            if (old != year && subs.size() > 0) {
                mains.add(new BillHistoryConsumptionSetMain(old, subs));
                subs = new ArrayList<>();
            }
            subs.add(b);
            old = year;
        }
        // Adds the last open group, which the loop itself never closes; an empty bill list leaves
        // mains empty.
        if (subs.size() > 0) { mains.add(new BillHistoryConsumptionSetMain(old, subs)); }



        BillHistoryMainAdapter adapter = new BillHistoryMainAdapter(this, mains, g, Account);
        ListView lv_bill_history = findViewById(R.id.lv_bill_history);
        if (lv_bill_history != null) { lv_bill_history.setAdapter(adapter); } else { mdl.ShowMessage(myContext, "No List View"); }
    }
}
