/*
 * Fetches the same partner-filtered contract list as the list screen, but offers the contract
 * accounts in a spinner instead of a list. The response callback stores the results in fixbillset
 * and fills the spinner with a prompt followed by one entry per account. NextFixedBill then reads
 * fixbillset, so spinner position p corresponds to fixbillset index p - 1. Choosing an account and
 * calling NextFixedBill opens FixedBillSUActivity with that contract. Errors and failures are
 * reported the same way as on the list screen.
 */
package com.sec.alkahraba1.Activities.ui.acservices.fixedbill;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.FixedBillListAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.FixedBillList;
import com.sec.alkahraba1.models.FixedBillListResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FixedBillListNDActivity extends AB_Activity {

    ListView FixedBill_listview;
    /**
     * Set only by a non-empty response; it stays null while the spinner has no adapter.
     */
    List<FixedBillListResult> fixbillset;
    FixedBillListAdapter reqadp;
    TextView viewT;
    Spinner spinner2;
    private Globals globals = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_bill_list);
        superTitleBackArray(getString(R.string.FIXED_BILL_QS));
        spinner2 = findViewById(R.id.spinner2);

        // The spinner has no adapter until the asynchronous call returns at least one contract.
        GetFixedbillList();

    }

    public void GetFixedbillList() {

        String filter = "PartnerNo eq '" + globals.bpid + "'";

        Call<FixedBillList> call = RetroFitClientInstance.getRetrofitInstance().
                create(MyApiEndpointInterface.class).FixedBillingContractSet(filter, "Basic " + globals.authInfo);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<FixedBillList>() {
            @Override
            public void onResponse(Call<FixedBillList> call, Response<FixedBillList> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    if (response.body().getD().getResults().size() == 0) {
                        // An empty result only shows the no-data message; fixbillset and the
                        // spinner keep whatever they held before.
                        ReusableMethods.ShowNoDataAV(FixedBillListNDActivity.this, getString(R.string.No_FIXED_BILL));
                    } else {
                        Log.d("items", "" + response.body().getD().getResults().size());
                        Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getResults()));
                        fixbillset = response.body().getD().getResults();
                        reqadp = new FixedBillListAdapter(fixbillset, FixedBillListNDActivity.this);

                        // First entry is a prompt, the account numbers follow
                        String[] spinnerArray = new String[fixbillset.size() + 1];
                        spinnerArray[0] = getString(R.string.select_your_account_number);
                        for (int i = 0; i < fixbillset.size(); i++) {
                            spinnerArray[i + 1] = fixbillset.get(i).getContractAcc();
                        }
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(FixedBillListNDActivity.this,
                                android.R.layout.simple_spinner_item, spinnerArray);
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner2.setAdapter(adapter2);

                    }
                } else {
                    // 4xx responses show a message, the raw body when its extracted message is
                    // longer than 5 characters; other status codes a generic one.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            // Reading the error body can throw; the catch below then shows the
                            // generic text with the status code.
                            String ErrorBody = response.errorBody().string();
                            if (ReusableMethods.getMessage(ErrorBody).length() > 5) {
                                ReusableMethods.showError(FixedBillListNDActivity.this, "", ErrorBody);
                            } else {
                                ReusableMethods.ShowErrorMessage(FixedBillListNDActivity.this, getString(R.string.General_Error, "" + response.code()));
                            }
                        } catch (Exception ex) {
                            ReusableMethods.ShowErrorMessage(FixedBillListNDActivity.this, getString(R.string.General_Error, "" + response.code()));

                        }
                    } else {
                        ReusableMethods.ShowErrorMessage(FixedBillListNDActivity.this, getString(R.string.General_Error, "" + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<FixedBillList> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Any failure without an HTTP response shows the no-internet message, whatever its
                // cause.
                ReusableMethods.NoInternetMessage(FixedBillListNDActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing "result" extra reads as 0, so a reload happens only when the returning
            // screen sends 1 with RESULT_OK under request code 1.
            int bol = data.getIntExtra("result", 0);
            if (bol == 1)
                GetFixedbillList();
        }
    }

    /**
     * Public with a single View parameter, the form Android needs for a click handler named in the
     * layout. Position 0 is the prompt, so it does nothing; position 2 picks fixbillset index 1.
     * fixbillset cannot be null here, because the spinner gets items only after it is set. The
     * intent carries the contract number as "ReqID" and the whole result object as "FixedBillSet".
     */
    public void NextFixedBill(View view) {
        if (spinner2.getSelectedItemPosition() > 0) {
            mdl.Log(spinner2.getSelectedItemPosition() + "-" + fixbillset.size() + "-" + fixbillset.get(spinner2.getSelectedItemPosition() - 1).getContractAcc());
            Intent i = new Intent(FixedBillListNDActivity.this, FixedBillSUActivity.class);
            i.putExtra("ReqID", fixbillset.get(spinner2.getSelectedItemPosition() - 1).getContract());
            i.putExtra("FixedBillSet", fixbillset.get(spinner2.getSelectedItemPosition() - 1));
            startActivity(i);
        }
    }
}
