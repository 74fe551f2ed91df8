/*
 * Lets a user look up a bill by contract account number without logging in. The submit handler
 * checks that the entered number has exactly 11 characters, then requests the bill history header
 * together with a fixed list of bill sections. On a successful response with a body, the header is
 * passed as the "BillHistHdr" extra to BillDetailsQSActivity. An unsuccessful response goes to the
 * pre-login error handler and a transport failure to the generic failure handler, and a progress
 * indicator stays open for the length of the request.
 */
package com.sec.alkahraba1.Activities.newui.quickservices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.models.BillHistoryHdrSetRespAdapter;
import com.sec.alkahraba1.models.BillHistoryHeader;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewBillActivity extends AB_Activity {
    private TextInputEditText ContractNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bill);
        superTitleBackArray(R.string.Quick_Services);

        Button Submit   =   findViewById(R.id.submit_btn);
        ContractNumber  =   findViewById(R.id.accountnumber);

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, not the characters: an 11-character entry such as
                // "12345678901" passes, while "1234567890" sets the invalid-account error on the
                // tv_can layout. A valid entry clears any earlier error before the request starts.
                if(ContractNumber.getText() != null && ContractNumber.getText().length() ==11) {
                    ((TextInputLayout)findViewById(R.id.tv_can)).setError("");
                    getBillHistoryHeaderSetQsAPI(v,ContractNumber.getText().toString());
                }else{
                    ((TextInputLayout)findViewById(R.id.tv_can)).setError(getString(R.string.INVALID_CA_ERROR));
                }
            }
        });
    }

    private void getBillHistoryHeaderSetQsAPI(View v, String CA) {
        // The comma-separated second argument lists the bill sections requested alongside the
        // header for this contract account.
        Call<BillHistoryHdrSetRespAdapter> call1 =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                        .getBillHistoryHeaderSetQS(CA,"Bill_InstallmentPlanInfo,Bill_ConsumptionHistory,Bill_SlabPriceInfo,Bill_OtherCharges,Bill_MultiMeterDetail,Bill_BillMessage");

        Context context =   v.getContext();

        ProgressLoading progressLoading = new ProgressLoading(context);
        // The Intent is built before the call, so the callback only has to attach the header and
        // start it.
        Intent in = new Intent(ViewBillActivity.this, BillDetailsQSActivity.class);
        progressLoading.ProgressOpenLoad();
        call1.enqueue(new Callback<BillHistoryHdrSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryHdrSetRespAdapter> call, Response<BillHistoryHdrSetRespAdapter> response) {
                // The loader is closed first in both callbacks, so it is dismissed whatever the
                // outcome of the request.
                progressLoading.ProgressOpenClose();
                if (context == null) return;
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryHdrSetAPI", "" + response.body());
                    // A successful response with an empty body shows nothing and does not
                    // navigate.
                    if(response.body() != null) {
                        BillHistoryHeader BillHistoryHdrSetRespAdapter = response.body().getBillHistoryHeader();
                        in.putExtra("BillHistHdr", BillHistoryHdrSetRespAdapter);
                        startActivity(in);
                    }
                } else {
                    ReusableMethods.handlePreloginError(context, response);
                }
            }
            @Override
            public void onFailure(Call<BillHistoryHdrSetRespAdapter> call, Throwable t) {
                progressLoading.ProgressOpenClose();
                ReusableMethods.handleFailure(context, t);
            }
        });

    }
}
