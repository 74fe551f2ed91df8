/*
 * Shows one account's details in two collapsible lists: account facts (contract number, status,
 * beneficiary, owner, move-in and move-out dates, balance, premise) and meter facts (premise,
 * installation, meter, subscription, breaker capacity, address). onCreate reads the
 * AccountOverviewResult from the "acDetails" serializable extra into a static field. When that
 * value is present, FillData builds DataItem rows from it and binds each list to its own
 * AccountOverviewDetailsAdapter. Each header TextView toggles its list between shown and GONE and
 * swaps its arrow icon. Tapping the account row tagged "Button" starts PremiseDetailsActivity with
 * the same result.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.sec.alkahraba1.R;
import com.sec.alkahraba1.Adapters.AccountOverviewDetailsAdapter;
import com.sec.alkahraba1.models.AccountOverviewResult;
import com.sec.alkahraba1.models.DataItem;

import java.util.ArrayList;
import java.util.List;

public class AccountOverviewDetailsActivity extends AppCompatActivity {
    String RID;

    ListView AccountOverviewDetails_listview;
    ListView AccountOverviewDetails_listview1;
    List<DataItem> reqset;
    List<DataItem> reqset1;

    /**
     * Static, so every instance shares the result from the most recent onCreate; FillData and the
     * premise click both read it.
     */
    static AccountOverviewResult AccountOverviewResultlist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_overview_details);
        AccountOverviewDetails_listview=findViewById(R.id.accountoverviewdetailslist);
        AccountOverviewDetails_listview1=findViewById(R.id.accountoverviewdetailslist1);
        TextView acInfoHdr=findViewById(R.id.aclisthdr);
        TextView meterInfoHdr=findViewById(R.id.aclisthdr1);

        setTitle(getString(R.string.manage_my_accounts));

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }
        // A missing extra yields null, so FillData is skipped and both lists keep no adapter and
        // show no rows.
        AccountOverviewResultlist=(AccountOverviewResult) getIntent().getSerializableExtra("acDetails");

        if (AccountOverviewResultlist != null) {
            FillData();
        }

        acInfoHdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE turns into VISIBLE with the up arrow; any other state, including INVISIBLE,
                // turns into GONE with the down arrow.
                if(AccountOverviewDetails_listview.getVisibility()==View.GONE){
                    acInfoHdr.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, AppCompatResources.getDrawable(AccountOverviewDetailsActivity.this,R.drawable.ab_ic_up),null);

                    AccountOverviewDetails_listview.setVisibility(View.VISIBLE);
                }else{
                    acInfoHdr.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,AppCompatResources.getDrawable(AccountOverviewDetailsActivity.this,R.drawable.ic_downarrow),null);
                    AccountOverviewDetails_listview.setVisibility(View.GONE);
                }

            }
        });

        meterInfoHdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AccountOverviewDetails_listview1.getVisibility()==View.GONE){
                    meterInfoHdr.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, AppCompatResources.getDrawable(AccountOverviewDetailsActivity.this,R.drawable.ab_ic_up),null);

                    AccountOverviewDetails_listview1.setVisibility(View.VISIBLE);
                }else{
                    meterInfoHdr.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,AppCompatResources.getDrawable(AccountOverviewDetailsActivity.this,R.drawable.ic_downarrow),null);
                    AccountOverviewDetails_listview1.setVisibility(View.GONE);
                }

            }
        });

        AccountOverviewDetails_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

                // position indexes reqset because the adapter wraps that list; only the premise
                // row, the eighth entry (index 7), carries the "Button" tag, so only it opens the
                // premise screen.
                if (reqset.get(position).Type.equals("Button")) {

                    Intent i;
                    i=new Intent(AccountOverviewDetailsActivity.this, PremiseDetailsActivity.class);
                    // The result is handed over through PremiseDetailsActivity's static field
                    // rather than the Intent, so it must be assigned before startActivity.
                    PremiseDetailsActivity.AccountOverviewResultlist=AccountOverviewResultlist;
                    startActivity(i);
                }



            }
        });


    }


    /**
     * Precondition: AccountOverviewResultlist is non-null. The third DataItem argument is a tag:
     * "D" on the two date rows, "Button" on the premise row that the item click listener checks,
     * and empty on all other rows.
     */
    public void FillData() {

        TextView tv_ca = (TextView) findViewById(R.id.tv_ca);

        tv_ca.setText(AccountOverviewResultlist.getContractAccountID());


        reqset = new ArrayList<DataItem>();
        reqset.add(new DataItem(getString(R.string.HEADER_CONTRACT_ACCOUNT_NUMBER), AccountOverviewResultlist.getContractAccountID(),  ""));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_STATUS), GetStatusDescription(AccountOverviewResultlist.getStatus()),  ""));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_BENEFICIARY_Titel), AccountOverviewResultlist.getBeneficiary(),  ""));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_Owner), AccountOverviewResultlist.getOwnerName(),  ""));
        // Concatenating with "" turns the value into text, so a null date shows as the word
        // "null".
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_MOVE_IN_DATE), ""+AccountOverviewResultlist.getMoveInDate(),  "D"));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_Move_Out_Date), ""+AccountOverviewResultlist.getMoveOutDate(),  "D"));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_ACCOUNT_BALANCE), AccountOverviewResultlist.getOpenBalance(),  ""));
        reqset.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_PREMISE_NO), AccountOverviewResultlist.getPremiseID(),  "Button"));

        AccountOverviewDetailsAdapter adapter=new AccountOverviewDetailsAdapter(reqset,this);
        AccountOverviewDetails_listview.setAdapter(adapter);

        reqset1 = new ArrayList<DataItem>();

        reqset1.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_PREMISE_NO), AccountOverviewResultlist.getPremiseID(),  ""));
        reqset1.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_Insallation_No), AccountOverviewResultlist.getInstallationID(),  ""));
        reqset1.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_Meter_No), AccountOverviewResultlist.getMeterNo(),  ""));
        reqset1.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_SUBSCRIPTION_NUMBER), AccountOverviewResultlist.getSubscriptionNo(),  ""));
        // Appending "." guarantees indexOf finds a dot, and the substring keeps only the part
        // before the first dot. For example, "63.5" becomes "63.5.", the dot is at index 2, and
        // the result is "63"; "100" becomes "100." and gives "100".
        reqset1.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_BREAKER_CAPACITY), ""+(AccountOverviewResultlist.getBreakerCapacity()+".").substring(0,(AccountOverviewResultlist.getBreakerCapacity()+".").indexOf(".")).replace(".",""),  ""));
        reqset1.add(new DataItem(getString(R.string.ACCOUNT_OVERVIEW_Address), ""+AccountOverviewResultlist.getPremiseAddress(),  ""));
        AccountOverviewDetailsAdapter adapter1=new AccountOverviewDetailsAdapter(reqset1,this);
        AccountOverviewDetails_listview1.setAdapter(adapter1);

    }

    /**
     * The match ignores case: "A" or "a" maps to the active text and "I" or "i" to the inactive
     * text, and any other code is returned unchanged. A null code throws NullPointerException at
     * toLowerCase.
     */
    public String GetStatusDescription(String Type){
        if(Type.toLowerCase().equals("A".toLowerCase())){
            return getString(R.string.ACCOUNT_OVERVIEW_ACTIVE);
        }else
        if(Type.toLowerCase().equals("i".toLowerCase())){
            return getString(R.string.ACCOUNT_OVERVIEW_INACTIVE);
        }else{
            return Type;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
