/*
 * Fetches a premise's meter rows for a move in or move out from the MoveOutSet service, using an
 * OData filter built from the inputs, today's date and the logged-in partner. A successful reply
 * posts the rows to a lazily created LiveData. getResult may be called before or after the
 * request; both paths share the same LiveData. Errors go to the ReusableMethods handlers and leave
 * the LiveData unchanged.
 */
package com.sec.alkahraba1.Activities.newui.services.account.movein;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.MoveOutSet;
import com.sec.alkahraba1.models.MoveOutSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the meter rows (MoveOutSet) of a premise for a move in ("I") or a move out ("O") and
 * publishes them through result.
 */
public class MoveOutSetViewModel extends ViewModel {

    /**
     * Created on the first getResult call and kept across configuration changes together with the
     * ViewModel.
     */
    private MutableLiveData<List<MoveOutSet>> result;
    Globals AppGlobals = Globals.getInstance();

    public LiveData<List<MoveOutSet>> getResult()
    {
        if ( result == null ) {
            result = new MutableLiveData <> ( );
        }
        return result;
    }

    public void getMoveOutSetAPI(Context context, String premise, String moveType, String partnerNo, boolean smartMeterFlag)
    {
        // Same filter shape as the change-of-ownership meter query: today's date, the move type
        // and the premise partner, with the smart-meter flag as an unquoted boolean.
        String filter = "(Premise eq '" + premise.trim() +
                "' and MoveOutDate eq datetime'" + ReusableMethods.currentDateInSAPFormat() +
                "' and MoveType eq '" + moveType +
                "' and PartnerNo eq '" + partnerNo.trim() +
                "' and SmartMeterFlag eq " + smartMeterFlag +
                " and LoginPartner eq '" + AppGlobals.bpid + "')";

        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<MoveOutSetRespAdapter> moveOutSetCall = apiService.getMoveOutSet(null, "Basic " + AppGlobals.authInfo, filter);
        Log.d("filterQuery:::", "" + filter);
        moveOutSetCall.enqueue(new Callback<MoveOutSetRespAdapter>() {
            @Override
            public void onResponse(Call<MoveOutSetRespAdapter> call, Response<MoveOutSetRespAdapter> response) {
                if (response.isSuccessful()) {
                    // Makes sure result exists when the reply arrives before any observer has
                    // called getResult. setValue is allowed here because Retrofit on Android
                    // delivers callbacks on the main thread.
                    getResult();
                    result.setValue(response.body().getMoveOutSetResponse().getResults());
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<MoveOutSetRespAdapter> call, Throwable t) {
                ReusableMethods.handleFailure(context, t);
            }
        });
    }
}
