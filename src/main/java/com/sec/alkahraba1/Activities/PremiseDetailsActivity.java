/*
 * Shows six label/value rows for one premise, taken from the static AccountOverviewResultlist. The
 * rows are premise, installation, meter and subscription numbers, breaker capacity and address, in
 * that order.
 */
package com.sec.alkahraba1.Activities;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Adapters.AccountOverviewDetailsAdapter;
import com.sec.alkahraba1.models.AccountOverviewResult;
import com.sec.alkahraba1.models.DataItem;

import java.util.ArrayList;
import java.util.List;

public class PremiseDetailsActivity extends AppCompatActivity {

    ListView AccountOverviewDetails_listview;


    String RID;
    /**
     * Static, so the launching screen must assign it before this activity's onCreate runs
     * FillData.
     */
    static AccountOverviewResult AccountOverviewResultlist;
    List<DataItem> reqset = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premise_details);
        AccountOverviewDetails_listview = findViewById(R.id.PremiseDetailslist);
        setTitle(getString(R.string.ACCOUNT_OVERVIEW_Premise_Details));

        getIntent();
        FillData();

    }

    public void FillData() {

        // Rebuilt on each call so repeated calls do not append duplicate rows.
        reqset = new ArrayList<>();
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_PREMISE_NO), AccountOverviewResultlist.getPremiseID(), ""));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_Insallation_No), AccountOverviewResultlist.getInstallationID(), ""));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_Meter_No), AccountOverviewResultlist.getMeterNo(), ""));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_SUBSCRIPTION_NUMBER), AccountOverviewResultlist.getSubscriptionNo(), ""));

        // Keeps only the text before the first dot, so "63.00" becomes "63"; a value without a dot
        // passes through unchanged.
        String BreakerCapacityTemp = AccountOverviewResultlist.getBreakerCapacity().split("\\.", -1)[0].replace(".", "");

        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_BREAKER_CAPACITY), BreakerCapacityTemp + "", ""));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_Address), AccountOverviewResultlist.getPremiseAddress() + "", ""));
        AccountOverviewDetailsAdapter adapter = new AccountOverviewDetailsAdapter(reqset, PremiseDetailsActivity.this);
        AccountOverviewDetails_listview.setAdapter(adapter);


    }
}
