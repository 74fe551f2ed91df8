/*
 * Shows the bill history for one contract account, whose id comes from the item_id extra of the
 * starting intent. onCreate sets up the action bar and starts an asynchronous request filtered on
 * that account. When the request succeeds, the results go to a RecyclerView that uses
 * BillDetailFragment's history adapter; HTTP errors and network failures go to the shared handlers
 * instead.
 */
package com.sec.alkahraba1.Activities.ui.mybills;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.BillHistoryConsumptionSet;
import com.sec.alkahraba1.models.BillHistoryConsumptionSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillHistoryActivity extends AppCompatActivity {
    private ActionBar actionBar;
    /**
     * Supplies authInfo for the Basic authorization header on the history request.
     */
    private Globals globals = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_hist_list);
        /**
         * Change Action Bar Title
         */
        getSupportActionBar().setTitle(getString(R.string.BILL_HISTORY_TITLE));
        actionBar = getSupportActionBar();
        //Enabling Up/Back Navigation button
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Show the Up button in the action bar
        actionBar.setDisplayShowHomeEnabled(true);

        // A missing extra yields null, which string concatenation then turns into the literal text
        // null inside the filter.
        getBillHistoryConsumptionSetAPI(getIntent().getStringExtra("item_id"));
    }

    private void getBillHistoryConsumptionSetAPI(String mcVKont) {
        MyApiEndpointInterface myAPI = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // For example, account 3001 gives the filter ContractAccount eq '3001'.
        String filter = "ContractAccount eq '" + mcVKont + "'";
        Call<BillHistoryConsumptionSetRespAdapter> call = myAPI.getBillHistoryConsumptionSet(
                "Basic " + globals.authInfo, filter
        );
        final ProgressLoading progressLoading = new ProgressLoading(this);
        // The overlay stays up while the request runs and is closed at the start of each callback.
        progressLoading.ProgressOpenLoad();
        call.enqueue(new Callback<BillHistoryConsumptionSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryConsumptionSetRespAdapter> call, Response<BillHistoryConsumptionSetRespAdapter> response) {
                progressLoading.ProgressOpenClose();
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryConsAPI", "" + String.valueOf(response.body()));
                    /**
                     * Call the Recycler View to display Bill History list here
                     */
                    List<BillHistoryConsumptionSet> billHistoryConsumptionSetList =
                            response.body().getBillHistoryConsumptionSetResp().getResults();

                    // The list is built only after results arrive, so the RecyclerView has no
                    // adapter until then.
                    setBillHistoryView(billHistoryConsumptionSetList);


                } else {
                    progressLoading.ProgressOpenClose();
                    ReusableMethods.handleError(BillHistoryActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<BillHistoryConsumptionSetRespAdapter> call, Throwable t) {
                progressLoading.ProgressOpenClose();
                // A failure is logged and shown. The RecyclerView never gets an adapter and stays
                // empty.
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                ReusableMethods.handleFailure(BillHistoryActivity.this, t);
            }
        });


    }

    private void setBillHistoryView(List<BillHistoryConsumptionSet> billHistoryConsumptionSetList) {
        // Looked up and configured each time a successful response arrives; the adapter is
        // replaced, not updated.
        RecyclerView recyclerView = findViewById(R.id.rv_billhistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BillDetailFragment.BillHistoryRecyclerViewAdapter(this, billHistoryConsumptionSetList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow behaves like the system back button and returns to the previous screen.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
