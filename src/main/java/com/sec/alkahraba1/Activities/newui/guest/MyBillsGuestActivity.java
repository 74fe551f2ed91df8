package com.sec.alkahraba1.Activities.newui.guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.quickservices.BillDetailsQSActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.BillHistoryHdrSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The guest "my bills" tab of HomePageActivity: ViewBillActivity's form (an 11-character contract
 * account) as a Fragment; the bill header it fetches opens BillDetailsQSActivity.
 */
public class MyBillsGuestActivity extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_view_bill, container, false);
        TextInputEditText contractNumber = view.findViewById(R.id.accountnumber);
        TextInputLayout contractLayout = view.findViewById(R.id.tv_can);
        view.findViewById(R.id.submit_btn).setOnClickListener(v -> {
            if (contractNumber.getText() != null && contractNumber.getText().length() == 11) {
                contractLayout.setError("");
                getBillHistoryHeaderSetQsAPI(v.getContext(), contractNumber.getText().toString());
            } else {
                contractLayout.setError(getString(R.string.INVALID_CA_ERROR));
            }
        });
        return view;
    }

    private void getBillHistoryHeaderSetQsAPI(Context context, String CA) {
        Call<BillHistoryHdrSetRespAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .getBillHistoryHeaderSetQS(CA, "Bill_InstallmentPlanInfo,Bill_ConsumptionHistory,Bill_SlabPriceInfo,Bill_OtherCharges,Bill_MultiMeterDetail,Bill_BillMessage");
        ProgressLoading progressLoading = new ProgressLoading(context);
        progressLoading.ProgressOpenLoad();
        call.enqueue(new Callback<BillHistoryHdrSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryHdrSetRespAdapter> call, Response<BillHistoryHdrSetRespAdapter> response) {
                progressLoading.ProgressOpenClose();
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Intent intent = new Intent(context, BillDetailsQSActivity.class);
                        intent.putExtra("BillHistHdr", response.body().getBillHistoryHeader());
                        startActivity(intent);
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
