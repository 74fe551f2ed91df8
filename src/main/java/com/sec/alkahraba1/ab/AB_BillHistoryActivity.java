/*
 * Asks for a contract account number, fetches its bill history and consumption records, and hands
 * them to AB_BillHistoryResultActivity. NextBillHistory passes the typed text to the request,
 * which shows a loader until the response arrives. On success the results list is serialized back
 * to JSON and sent with the account in the "Account" and "BillHistory" extras; otherwise the
 * shared error handler runs.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.BillHistoryConsumptionSet;
import com.sec.alkahraba1.models.BillHistoryConsumptionSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_BillHistoryActivity extends AB_Activity {

    EditText ContractNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab_activity_bill_history);
        superTitleBackArray(getString(R.string.billing_services));

        ContractNumber = (EditText) findViewById(R.id.ContractNumber);
    }

    public void NextBillHistory(View v) {
        // The text is sent as typed, with no trimming or empty check, so an empty field produces
        // the filter ContractAccount eq ''.
        getBillHistoryConsumptionSetAPI(ContractNumber.getText().toString());
    }

    /**
     * For input 30012345 the filter becomes ContractAccount eq '30012345'. The same contractID is
     * reused as the Account extra.
     */
    private void getBillHistoryConsumptionSetAPI(String contractID) {

        //Creating service instance
        MyApiEndpointInterface service = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // Single quotes are doubled so the input stays inside the OData string literal
        String filter = "ContractAccount eq '" + contractID.replace("'", "''") + "'";
        //Creating api instance
        Call<BillHistoryConsumptionSetRespAdapter> call = service.getBillHistoryConsumptionSet("Basic " + g.authInfo, filter);

        // The loader opens before enqueue and is closed in every callback path.
        final ProgressLoading progressLoading = new ProgressLoading(myContext);
        progressLoading.ProgressOpenLoad();

        //Execute api Call
        call.enqueue(new Callback<BillHistoryConsumptionSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryConsumptionSetRespAdapter> call, Response<BillHistoryConsumptionSetRespAdapter> response) {
                progressLoading.ProgressOpenClose();
                if (response.isSuccessful()) {
                    // A successful response is assumed to carry a body with a results list. The
                    // list is re-encoded with Gson because the intent extra carries it as a
                    // string.
                    List<BillHistoryConsumptionSet> results = response.body().getBillHistoryConsumptionSetResp().getResults();
                    Gson gson = new Gson();
                    String resultsJson = gson.toJson(results);
                    Intent intent = new Intent(myContext, AB_BillHistoryResultActivity.class);
                    // The typed ID, not a value from the response, is passed on as the account.
                    intent.putExtra("Account", contractID);
                    intent.putExtra("BillHistory", resultsJson);
                    startActivity(intent);
                } else {
                    progressLoading.ProgressOpenClose();
                    // Non-success codes keep the user on this screen with the message from
                    // handleError.
                    ReusableMethods.handleError(myContext, response);
                }
            }

            @Override
            public void onFailure(Call<BillHistoryConsumptionSetRespAdapter> call, Throwable t) {
                // A network failure closes the loader, logs, and shows the error message to the
                // user.
                progressLoading.ProgressOpenClose();
                mdl.Log(t.getLocalizedMessage());
                String message = t.getLocalizedMessage();
                Toast.makeText(myContext, message != null ? message : t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
