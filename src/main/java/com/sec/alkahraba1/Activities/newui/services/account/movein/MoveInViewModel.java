/*
 * Searches the user's premises through the backend and publishes the matches as LiveData.
 * getResult must run before getPremiseSearchSetAPI, because result is only created lazily there
 * and the callback writes into it. The search builds an OData-style filter in which only the field
 * picked by checkedId carries the escaped search value and the partner number comes from Globals.
 * A successful reply replaces the list and records the first match's premise in
 * MoveInFragment.searchVal.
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
import com.sec.alkahraba1.models.PremiseSearchSet;
import com.sec.alkahraba1.models.PremiseSearchSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoveInViewModel extends ViewModel {

    /**
     * Created on first getResult call; observers keep the same instance across searches.
     */
    private MutableLiveData<List<PremiseSearchSet>> result;
    Globals AppGlobals = Globals.getInstance();

    public LiveData<List<PremiseSearchSet>> getResult()
    {
        if ( result == null ) {
            result = new MutableLiveData <> ( );
        }
        return result;
    }

        public void getPremiseSearchSetAPI(Context context, int checkedId, String searchval)
        {
            // Escaping first keeps a quote in user input from ending the literal early.
            searchval = escapeODataLiteral(searchval);
            String filterQuery = "";
            // 0 searches contract account, 1 premise, 2 subscription number, 3 meter number; each
            // branch leaves the ContractAccount quote open for the shared tail below.
            switch (checkedId)
            {
                case 0:
                    filterQuery = "(Premise eq '' and " +
                            "MeterNo eq '' and " +
                            "SubscriptionNo eq '' and " +
                            "ContractAccount eq '" + searchval;
                    break;
                case 1:
                    filterQuery = "(Premise eq '" + searchval + "' and " +
                            "MeterNo eq '' and " +
                            "SubscriptionNo eq '' and " +
                            "ContractAccount eq '";
                    break;
                case 2:
                    filterQuery = "(Premise eq '' and " +
                            "MeterNo eq '' and " +
                            "SubscriptionNo eq '" + searchval + "' and " +
                            "ContractAccount eq '";
                    break;
                case 3:
                    filterQuery = "(Premise eq '' and " +
                            "MeterNo eq '" + searchval + "' and " +
                            "SubscriptionNo eq '' and " +
                            "ContractAccount eq '";
                    break;
            }
            // For example, checkedId 1 with "77" gives "(Premise eq '77' and MeterNo eq '' and
            // SubscriptionNo eq '' and ContractAccount eq '' and Installation eq '' ... PartnerNo
            // eq '<bpid>')".
            String filter = filterQuery + "' and " +
                    "Installation eq '' and " +
                    "Contract eq '' and " +
                    "RegionId eq null and " +
                    "CityCode eq null and " +
                    "PartnerNo eq '" + AppGlobals.bpid + "')";

            MyApiEndpointInterface apiService =
                    RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
            Call<PremiseSearchSetRespAdapter> premiseSearchSetCall = apiService.getPremiseSearchSet
                    ("Basic " + AppGlobals.authInfo, filter  );
            Log.d("filterQuery:::", ""+filter);
            premiseSearchSetCall.enqueue(new Callback<PremiseSearchSetRespAdapter>() {
                @Override
                public void onResponse(Call<PremiseSearchSetRespAdapter> call, Response<PremiseSearchSetRespAdapter> response) {
                    if (response.isSuccessful()) {
                        // Retrofit on Android runs enqueue callbacks on the main thread, so
                        // setValue is allowed here.
                        result.setValue(response.body().getPremiseSearchSetResponse().getResults());
                        // An empty search result has no premise to remember
                        if (!response.body().getPremiseSearchSetResponse().getResults().isEmpty()) {
                            // Only the first match's premise is kept, whatever the number of
                            // results.
                            MoveInFragment.searchVal = response.body().getPremiseSearchSetResponse().getResults().get(0).getPremise();
                        }
                        Log.d("getPremiseSearchSetAPI", ""+String.valueOf(result));
                    } else {
                        // On an HTTP error, result keeps its previous list.
                        ReusableMethods.handleError ( context, response );
                    }
                }

                @Override
                public void onFailure(Call<PremiseSearchSetRespAdapter> call, Throwable t) {
                    // A network failure is logged and shown; result keeps its previous value.
                    Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                    ReusableMethods.handleFailure(context, t);
                }
            });

        }

    /**
     * Doubles each single quote, so O'Neil becomes O''Neil; null passes through unchanged.
     */
    private static String escapeODataLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
