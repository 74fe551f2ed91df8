/*
 * Lets the user pick one of their fixed-billing contracts and open its details. The contracts are
 * fetched with Retrofit, filtered by the partner number in Globals, and their account numbers fill
 * an ArrayAdapter on the AutoCompleteTextView. A pick is kept as its text (catVal) and mapped to
 * an index in fixbillset (catIdx). The index is recomputed after every reload, so showFBDetailView
 * always passes the matching FixedBillListResult to FixedbillDetailsActivity. The list is fetched
 * in onCreate and onResume, and again when a request-code-1 result comes back with result 1.
 */
package com.sec.alkahraba1.Activities.newui.services.billing.fixedbill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.FixedBillListAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.FixedBillList;
import com.sec.alkahraba1.models.FixedBillListResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FixedBillListActivity extends AppCompatActivity implements View.OnClickListener {

    FixedBillListAdapter reqadp;
    AutoCompleteTextView FixedBill_listview;
    /**
     * Holds the list from the last successful non-empty response. It stays null until then, and
     * keeps its old contents when a later reload returns no entries.
     */
    List<FixedBillListResult> fixbillset;
    TextView viewT;
    private Globals g = Globals.getInstance();
    /**
     * Text of the last picked dropdown item. It is kept across reloads so the pick can be found
     * again.
     */
    private String catVal = "";
    /**
     * -1 means no contract picked yet. Otherwise it is the index in fixbillset of the picked
     * contract.
     */
    private int catIdx = -1;
    private TextInputLayout til_contract;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_fixedbilllist);

        setTitle(getString(R.string.billing_services));
        FixedBill_listview = findViewById(R.id.tv_contract);
        til_contract = findViewById(R.id.til_contract);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        GetFixedbillList();
        FixedBill_listview.setOnClickListener(this);
        // A pick stores its text and its index in fixbillset, and clears any error shown on
        // til_contract.
        FixedBill_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                catVal = (String) parent.getItemAtPosition(position).toString();
                catIdx = indexOfContract(catVal);
                Log.d("okhttp::catVal/calIdx ",catVal+"["+catIdx+"]");
                til_contract.setError("");            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        GetFixedbillList();
        FixedBill_listview.setOnClickListener(this);
        FixedBill_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                catVal = (String) parent.getItemAtPosition(position).toString();
                catIdx = indexOfContract(catVal);
                Log.d("okhttp::catVal/calIdx ",catVal+"["+catIdx+"]");
                til_contract.setError("");            }
        });
    }

    public void GetFixedbillList(){
        // Filter string of the form PartnerNo eq '<bpid>'. The call is authorised with a Basic
        // header built from g.authInfo.
        String query = "PartnerNo eq '"+g.bpid+"'";
        Call<FixedBillList> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).
                FixedBillingContractSet(query,"Basic "+ g.authInfo);
        // Both callbacks close this loading dialog before doing anything else.
        ReusableMethods.Loading(FixedBillListActivity.this);
        call.enqueue(new Callback<FixedBillList>() {
            @Override
            public void onResponse(Call<FixedBillList> call, Response<FixedBillList> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // An empty result only shows an alert. The adapter, fixbillset and catIdx keep
                    // their previous values.
                    if(response.body().getD().getResults().size()==0){
                        ReusableMethods.displayMsgDialogOK(FixedBillListActivity.this , getString(R.string.ALERT) , getString(R.string.No_FIXED_BILL),null, null);
                    }else {
                        List<String> contract = new ArrayList<>();
                        // The dropdown may be filtered, so a pick is looked up in fixbillset by
                        // its text (indexOfContract), also after a reload.
                        fixbillset = response.body().getD().getResults();
                        // Example: if catVal is "4001" and it is at index 2 in the new list,
                        // catIdx becomes 2. If that contract is no longer in the list, catIdx
                        // becomes -1, which makes showFBDetailView do nothing.
                        catIdx = indexOfContract(catVal);

                        // The dropdown strings are built in the same order as fixbillset.
                        for (int i = 0; i < fixbillset.size(); i++) {
                            contract.add(fixbillset.get(i).getContractAcc());

                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(FixedBillListActivity.this, R.layout.spinner_item, contract);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        FixedBill_listview.setAdapter(adapter);

                    }


                }else {
                        // Responses outside the 2xx range go to handleError with the raw response.
                        ReusableMethods.handleError(FixedBillListActivity.this , response);
                }

            }

            @Override
            public void onFailure(Call<FixedBillList> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(FixedBillListActivity.this , t);

            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for request code 1 with RESULT_OK and an int extra "result" of 1.
        // A missing extra reads as 0, so nothing is reloaded.
        if (requestCode == 1) {
            if(resultCode == Activity.RESULT_OK){
                int result=data.getIntExtra("result",0);
                if(result==1){
                    GetFixedbillList();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The contract field is the only view registered with this listener. Clicking it opens the
        // full dropdown without any typing, and any other id throws.
        switch (v.getId()) {
            case R.id.tv_contract:
                FixedBill_listview.showDropDown();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The up arrow goes back; other items get the default handling.
        if(id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Linear search for an exact, case-sensitive match on the contract account. With duplicates it
     * returns the first match. It returns -1 when the list has not loaded yet or nothing matches.
     */
    private int indexOfContract(String contract) {
        if (fixbillset != null) {
            for (int i = 0; i < fixbillset.size(); i++) {
                if (contract.equals(fixbillset.get(i).getContractAcc())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void showFBDetailView(View view) {
        // nothing to show until a contract has been picked from the loaded list
        if (fixbillset == null || catIdx < 0 || catIdx >= fixbillset.size()) {
            return;
        }
        // The whole FixedBillListResult goes in as a Serializable extra under the key
        // "FixedBillSet".
        Intent i = new Intent(this, FixedbillDetailsActivity.class);
        i.putExtra("FixedBillSet",fixbillset.get(catIdx));
        startActivity(i);
    }
}
