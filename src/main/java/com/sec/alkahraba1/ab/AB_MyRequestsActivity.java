/*
 * Lets the user look up a request by number. The field is prefilled from mdl.getRandomAccount(),
 * and NextFixedBill passes the typed text to the tracking details screen. TawasulTicketStatus
 * queries the ticket status service through Retrofit with an OData filter. It shows a no-data
 * message when nothing comes back and opens the result screen with the list when there are
 * results.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.ui.quickservices.TrackingDetailsActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.TawasulTicketStatusAdapter;
import com.sec.alkahraba1.models.TawasulTicketStatusResult;
import com.sec.alkahraba1.models.UDSRequestResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_MyRequestsActivity extends AB_Activity {

    EditText ContractNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_my_requests);

        superTitleBackArray(getString(R.string.my_requests));

        ContractNumber = findViewById(R.id.ContractNumber);
        // The prefilled value is only a starting text; NextFixedBill reads whatever the field
        // holds when it is tapped.
        ContractNumber.setText(mdl.getRandomAccount());
    }

    List<UDSRequestResult> UDSRequestResult;

    public void TawasulTicketStatus(String Tid) {
        // Single quotes are doubled so the ticket number stays inside the OData string literal
        Call<TawasulTicketStatusAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).TawasulTicketStatusSet("TicketNumber eq '" + String.valueOf(Tid).replace("'", "''") + "'");
        // The loading indicator is shown before the call is queued and closed first in both
        // callbacks.
        ReusableMethods.Loading(AB_MyRequestsActivity.this);
        call.enqueue(new Callback<TawasulTicketStatusAdapter>() {
            @Override
            public void onResponse(Call<TawasulTicketStatusAdapter> call, Response<TawasulTicketStatusAdapter> response) {
                ReusableMethods.CloseLoading();
                // A successful HTTP response with zero results and an unsuccessful one show the
                // same no-data message.
                if (response.isSuccessful()) {
                    Log.d("No. of items received:", new GsonBuilder().setPrettyPrinting().create().toJson(response.body()) + "--" + response.body().getD().getResults().size());
                    if (response.body().getD().getResults().size() == 0)
                        ReusableMethods.ShowNoDataAV(AB_MyRequestsActivity.this, getString(R.string.NO_Complaints_Tracking_FOUND));
                    else if (response.body().getD().getResults().size() > 0) {
                        List<TawasulTicketStatusResult> tawasulTicketStatusAdapters = response.body().getD().getResults();
                        Intent intent = new Intent(AB_MyRequestsActivity.this, AB_MyRequestsResultActivity.class);
                        intent.putExtra("tawasulticketID", Tid);
                        // The results list goes through the intent as a Serializable together with
                        // the ticket ID, so the result screen needs no second request.
                        intent.putExtra("tawasulticketresult", (Serializable) tawasulTicketStatusAdapters);
                        startActivity(intent);
                    }
                } else
                    ReusableMethods.ShowNoDataAV(AB_MyRequestsActivity.this, getString(R.string.NO_Complaints_Tracking_FOUND));
            }

            @Override
            public void onFailure(Call<TawasulTicketStatusAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // An IOException means the request never completed, so a no-connection message
                // appears. Any other failure shows the general error with the exception's message.
                if (t instanceof IOException)
                    ReusableMethods.NoInternetMessage(AB_MyRequestsActivity.this);
                else ReusableMethods.ShowErrorMessage(AB_MyRequestsActivity.this,getString(R.string.General_Error,""+t.getMessage()));
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the field's current text as TID and an empty FName_img; no check is made on the text
     * before the screen opens.
     */
    public void NextFixedBill(View view) {
        Intent intent = new Intent(AB_MyRequestsActivity.this, TrackingDetailsActivity.class);
        intent.putExtra("TID", ContractNumber.getText().toString());
        intent.putExtra("FName_img", "");
        startActivity(intent);
    }
}
