/*
 * Fetches the current partner's installment billing contracts through a Retrofit endpoint and
 * reports the outcome to an APIServiceEvents listener. Creating the service or setting a listener
 * shows the loading indicator, and either callback of the call closes it, so a call should follow.
 * Each outcome is written into one shared APIOperationResult: onCompleted receives that whole
 * object, and onError receives only its Exception.
 */
package com.sec.alkahraba1.ab.ws;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.InstallmentPlansList;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APIService {
    boolean enableLogging = false;

    /**
     * One instance serves every call, and each callback overwrites its fields, so a listener that
     * keeps it later sees the newest values.
     */
    APIOperationResult operationResult = new APIOperationResult();
    MyApiEndpointInterface apiService =
            RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

    APIServiceEvents callback;
    AnimatorSet mAnimationSet;
    private Dialog progress;
    Context context;

    public APIService(Context ctx, APIServiceEvents callback) {
        this.callback = callback;
        context = ctx;

        ShowLoading();

    }

    public void setListener(APIServiceEvents listener) {
        this.callback = listener;
        ShowLoading();

    }

    private void ShowLoading() {
        if (context != null)
            ReusableMethods.Loading(context);
    }

    private void CloseLoading() {

        ReusableMethods.CloseLoading();
    }

    public void InstallmentBillingContractSet() {
        // Example: a bpid of 100 yields (PartnerNo eq '100' and ProcessType eq 'INSC').
        String filter = "(PartnerNo eq '"+Globals.getInstance().bpid+"' and ProcessType eq 'INSC')";
        // enqueue runs the request asynchronously, so this method returns before either callback
        // fires.
        Call<InstallmentPlansList> call = apiService.InstallmentBillingContractSet(filter, "Basic " + Globals.getInstance().authInfo);
        call.enqueue(new Callback<InstallmentPlansList>() {

            @Override
            public void onResponse(Call<InstallmentPlansList> call, Response<InstallmentPlansList> response) {
                CloseLoading();
                if (response.isSuccessful()) {
                    operationResult.Result = response.body();
                    operationResult.MethodName = "InstallmentBillingContractSet";
                    operationResult.Exception = null;
                    callback.onCompleted(operationResult);
                } else {

                    // If reading the error body throws, Result keeps its previous value, and
                    // String.valueOf then turns a null into the message "null".
                    try {
                        operationResult.Result = response.errorBody().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mdl.Log(e);
                    }
                    operationResult.MethodName = "InstallmentBillingContractSet";
                    operationResult.Exception = new Exception(String.valueOf(operationResult.Result));
                    callback.onError(operationResult.Exception);
                }
            }

            @Override
            public void onFailure(Call<InstallmentPlansList> call, Throwable t) {
                CloseLoading();
                // Result holds the failure text, while the new Exception wraps the original
                // Throwable as its cause.
                operationResult.Result = t.getLocalizedMessage();
                operationResult.MethodName = "InstallmentBillingContractSet";
                operationResult.Exception = new Exception(t);
                callback.onError(operationResult.Exception);
            }
        });
    }

}
