/*
 * Shows a two-column list of contract accounts and subscriptions. onCreate inflates the layout and
 * finds the list view. ShowPlanData then builds a fresh DataItem list: the first row holds the
 * column titles, then one row is added per entry of the static accountlist. The list is bound
 * through InstallmentPlansDetailsAdapter.
 */
package com.sec.alkahraba1.Activities.ui.reqstatus;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.InstallmentPlansDetailsAdapter;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.UDSRequestAccountsResult;

import java.util.ArrayList;
import java.util.List;

public class UDSAccountListActivity extends AppCompatActivity {
    InstallmentPlansDetailsAdapter reqadp;
    List<DataItem> reqset = new ArrayList<>();
    ListView Account_listview;
    /**
     * Static list read by ShowPlanData; it must be filled before this activity is created, since a
     * null list shows only the title row there.
     */
    static List<UDSRequestAccountsResult>accountlist;
    String RID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_d_s_account_list);
        Account_listview = findViewById(R.id.accountlist);

        getIntent();
        // ShowPlanData must run after Account_listview is assigned, because it sets the adapter on
        // that view.
        ShowPlanData();
        setTitle(getString(R.string.UDS_Account_List));
    }

    public void ShowPlanData() {
        reqset = new ArrayList<>();
        // The first row carries the localized column headings, so the list always has at least one
        // row; every row uses the "2R" type tag.
        reqset.add(new DataItem(getString(R.string.UDS_Account_ContractAccount),getString(R.string.UDS_Account_Subscription),"2R"));


        // The null check sits in the loop condition, so a null accountlist gives zero iterations
        // instead of an exception; for example, three accounts give four rows.
        for (int i = 0; accountlist != null && i < accountlist.size(); i++) {
            reqset.add(new DataItem(accountlist.get(i).getContractAccount(), accountlist.get(i).getSubscription(), "2R"));

        }

                    reqadp = new InstallmentPlansDetailsAdapter(reqset, this);
                    Account_listview.setAdapter(reqadp);



    }

}
