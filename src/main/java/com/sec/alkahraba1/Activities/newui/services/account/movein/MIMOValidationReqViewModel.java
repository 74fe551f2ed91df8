package com.sec.alkahraba1.Activities.newui.services.account.movein;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.MIMOValidationResp;
import com.sec.alkahraba1.models.MIMOValidationRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks a move-in/move-out date for a premise (working day, requests in progress or completed)
 * and publishes the answer through result.
 */
public class MIMOValidationReqViewModel extends ViewModel {

    private MutableLiveData<MIMOValidationResp> result;
    Globals AppGlobals = Globals.getInstance();

    public LiveData<MIMOValidationResp> getResult()
    {
        if ( result == null ) {
            result = new MutableLiveData <> ( );
        }
        return result;
    }

    /**
     * mimoType, workingDayCheck and accelerate come already quoted from the callers ("'I'",
     * "'X'", "''"); the date (yyyy-MM-ddTHH:mm:ss) and the premise are quoted here.
     */
    public void getMIMOValidationAPI(Context context, String date, String mimoType, String premise, String workingDayCheck, String accelerate)
    {
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<MIMOValidationRespAdapter> call = apiService.getMIMOValidation("Basic " + AppGlobals.authInfo,
                "datetime'" + date + "'", mimoType, "'" + premise.trim() + "'", workingDayCheck, accelerate);
        call.enqueue(new Callback<MIMOValidationRespAdapter>() {
            @Override
            public void onResponse(Call<MIMOValidationRespAdapter> call, Response<MIMOValidationRespAdapter> response) {
                if (response.isSuccessful()) {
                    getResult();
                    result.setValue(response.body().getMIMOValidationResp());
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<MIMOValidationRespAdapter> call, Throwable t) {
                ReusableMethods.handleFailure(context, t);
            }
        });
    }
}
