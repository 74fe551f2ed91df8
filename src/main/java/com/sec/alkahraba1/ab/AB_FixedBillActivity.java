/*
 * Takes an 11-character contract number and checks it with the fixed bill service before the
 * subscription screen opens. NextFixedBill checks the length and calls FixedBillWOL, which sends
 * the quoted number through Retrofit while a loading indicator shows. On success the response's
 * result is kept in the result field. A not-eligible answer only shows an alert; otherwise the
 * result goes as a serializable extra to AB_FixedBillSUActivity. HTTP errors and transport
 * failures each go to shared ReusableMethods handlers.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.FixedBillWOL;
import com.sec.alkahraba1.models.FixedBillWOLResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_FixedBillActivity extends AB_Activity {
    /**
     * Bound in onCreate; FixedBillWOL reads its text, so onCreate must have run before any
     * request.
     */
    EditText ContractNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_fixed_bill);
        superTitleBackArray(getString(R.string.Quick_Services));
        ContractNumber = findViewById(R.id.ContractNumber);
    }



    /***
     * ====== Services Calls ==================================================================================================================================================================
     */

    FixedBillWOLResult result;

    /**
     * The request value comes from ContractNumber, wrapped in single quotes: input 12345678901 is
     * sent as '12345678901'.
     */
    public void FixedBillWOL(String LastName, String ZipCode) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<FixedBillWOL> call = apiService.FixedBillWOL("\'" + ContractNumber.getText().toString() + "\'");
        // Loading is shown before enqueue, and both callbacks close it first, so every completed
        // or failed call dismisses it.
        ReusableMethods.Loading(AB_FixedBillActivity.this);
        call.enqueue(new Callback<FixedBillWOL>() {
            @Override
            public void onResponse(Call<FixedBillWOL> call, Response<FixedBillWOL> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    Log.d("No. of items received:", "" + gson.toJson(response.body()));

                    // Stored before branching so the else branch can pass it on to the next
                    // screen.
                    result = response.body().getD();

                    // A plan that cannot be subscribed and has status 02 counts as not eligible:
                    // only an OK dialog appears and no screen opens. Any other combination, for
                    // example status 01, moves on to the subscription screen.
                    if (response.body().getD().getSubscribeFlag() == false && response.body().getD().getStatus().equals("02")) {
                        final Runnable r = new Runnable() {
                            public void run() {
                                finish();
                            }
                        };
                        ReusableMethods.displayMsgDialogOK(AB_FixedBillActivity.this, getString(R.string.ALERT), getString(R.string.FIXED_BILL_NOT_EL), getString(R.string.OK_BUTTON), null);
                    } else {
                        Intent intent = new Intent(AB_FixedBillActivity.this, AB_FixedBillSUActivity.class);
                        // Sent as a Serializable extra; AB_FixedBillSUActivity reads it back under
                        // the same BillHistHdr key.
                        intent.putExtra("BillHistHdr", result);
                        startActivity(intent);
                    }
                } else {
                    ReusableMethods.handlePreloginError(AB_FixedBillActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<FixedBillWOL> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // An IOException marks a network-level failure and gets the no-internet message;
                // any other throwable shows the general error with its message.
                if (t instanceof IOException)
                    ReusableMethods.NoInternetMessage(AB_FixedBillActivity.this);
                else
                    ReusableMethods.ShowErrorMessage(AB_FixedBillActivity.this, getString(R.string.General_Error, "" + t.getMessage()));
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /***
     * ====== Listeners ==================================================================================================================================================================
     */

    public void NextFixedBill(View view) {
        // Exactly 11 characters are required. An input of 10 or 12 characters shows the
        // invalid-account error and sends no request.
        if (ContractNumber.getText() != null && ContractNumber.getText().length() == 11) {
            FixedBillWOL("", "");
        } else {
            ReusableMethods.ShowErrorMessage(AB_FixedBillActivity.this, getString(R.string.INVALID_CA_ERROR));
        }
    }
}
