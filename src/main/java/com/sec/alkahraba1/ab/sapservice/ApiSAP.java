/*
 * Fetches the partner's account overviews with Retrofit and passes them to a SapServiceListener.
 * The request takes its partner id and credentials from the shared Globals instance. The enqueued
 * callback turns a successful body into a list of SAPNameValue pairs wrapped in a SAPResult, and
 * reports any other outcome as failure text.
 */
package com.sec.alkahraba1.ab.sapservice;

import android.content.Context;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.models.AccountOverview;
import com.sec.alkahraba1.models.AccountOverviewResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Account calls for the ab screens. getAccountOverviewsAPI hands back the partner's contract
 * accounts as a List of SAPNameValue (contract account, premise address).
 */
public class ApiSAP {
    private final SapServiceListener listener;
    private final Globals g = Globals.getInstance();

    public ApiSAP(Context context, SapServiceListener listener) {
        this.listener = listener;
    }

    public void getAccountOverviewsAPI() {
        // Globals is read when the call is built, so bpid and authInfo must already be set; the
        // header is "Basic " followed by authInfo exactly as stored.
        Call<AccountOverview> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .AccountOverviews(g.bpid, "Basic " + g.authInfo);
        call.enqueue(new Callback<AccountOverview>() {
            @Override
            public void onResponse(Call<AccountOverview> call, Response<AccountOverview> response) {
                if (response.isSuccessful()) {
                    List<SAPNameValue> accounts = new ArrayList<>();
                    // Each result becomes one pair, in response order, with the contract account
                    // ID as Name and the premise address as Value.
                    for (AccountOverviewResult r : response.body().getD().getResults()) {
                        accounts.add(new SAPNameValue(r.getContractAccountID(), r.getPremiseAddress()));
                    }
                    listener.OnSuccessfull(new SAPResult(accounts));
                } else {
                    // A reply outside 200–299 reports only its status code as text, e.g. "401".
                    listener.OnFailure(String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<AccountOverview> call, Throwable t) {
                listener.OnFailure(t.getLocalizedMessage());
            }
        });
    }
}
