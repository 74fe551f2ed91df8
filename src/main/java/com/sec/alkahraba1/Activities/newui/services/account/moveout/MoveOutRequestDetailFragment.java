/*
 * Shows the details of one move-out request. onCreate reads the "RequestNo" argument, puts it in
 * the host activity's collapsing toolbar title and starts an asynchronous Retrofit call for that
 * request with its Notifications expanded. onCreateView inflates the detail layout, relabels the
 * first row for move-out and keeps the five value TextViews in fields. When the call succeeds, the
 * callback stores the result in mItem and fills those TextViews, so the views must exist by then.
 * Server errors are shown in a dialog and network failures are only logged.
 */
package com.sec.alkahraba1.Activities.newui.services.account.moveout;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.APIError;
import com.sec.alkahraba1.Utility.ErrorUtils;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.RequestDetails;
import com.sec.alkahraba1.models.RequestDetailsResults;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoveOutRequestDetailFragment extends Fragment {

    /**
     * Shared singleton whose authInfo is sent as the Basic credential on the detail request.
     */
    Globals AppGlobals = Globals.getInstance();

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * The request details this fragment is presenting.
     */
    private RequestDetailsResults mItem;

    /**
     * Bound in onCreateView; tv_value1 to tv_value5 show move date, request number, premise,
     * address and status, in that order.
     */
    TextView tv_label1, tv_value1, tv_value2, tv_value3, tv_value4, tv_value5;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MoveOutRequestDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a request number nothing is fetched, and the views keep the text from the
        // layout.
        if (getArguments() != null && getArguments().getString("RequestNo")!=null) {

            // requireActivity throws if the fragment is not attached. The toolbar belongs to the
            // host activity's layout, so the title is set only when that layout contains it.
            Activity activity = this.requireActivity();
            CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout);
            if (appBarLayout != null) {
                appBarLayout.setTitle("Move-Out Request No. " + getArguments().getString("RequestNo"));
            }

            getUserRefereneSetAPI(getArguments().getString("RequestNo"));


        }
    }

    /**
     * Builds the endpoint from the shared Retrofit instance and enqueues the call, so the callback
     * runs after onCreate has returned.
     */
    private void getUserRefereneSetAPI(String requestNo)
    {
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // Asks the service to include the request's Notifications in the same reply.
        String expand = "Notifications";

        // The request number and expand value go first, then the Authorization value, formed by
        // prefixing authInfo with "Basic ".
        Call<RequestDetails> call = apiService.getUserRefereneSet(requestNo,expand,"Basic " +this.AppGlobals.authInfo);

        call.enqueue(new Callback<RequestDetails>() {
            @Override
            public void onResponse(Call<RequestDetails> call, Response<RequestDetails> response) {
                if (response.isSuccessful()) {
                    // The body's d wrapper holds the actual request result.
                    mItem = response.body().getD();
                    Log.d("getUserRefereneSet", mItem.getMoveDate() + "" );
                    setMoveOutReqResultView();
                }
                else
                {
                    APIError apiError = ErrorUtils.parseError(response);

                    // Only an error body that parses and carries a message reaches the user; any
                    // other unsuccessful reply is dropped without a message.
                    if (apiError != null && apiError.getError() != null) {
                        List<String> errors = new ArrayList<String>();

                        errors.add(apiError.getError().getMessage().getValue());
                        ReusableMethods.showError(getContext(),"Error",errors);
                        Log.e("getUserRefereneSet::",  apiError.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestDetails> call, Throwable t) {
                // A failed call is only logged, and the screen stays without values.
                Log.d("Network Error :: ", t.getLocalizedMessage() + "");
            }
        });

    }

    /**
     * Runs only after a successful fetch. tv_value1 keeps its old text when the move date is null,
     * while the other four fields are always set.
     */
    private void setMoveOutReqResultView() {

        if (mItem.getMoveDate() != null) {
            // Converts the service's date string to the dd-MM-yyyy pattern before display.
            String moveInDate = ReusableMethods.extractDateFromMsString(mItem.getMoveDate(), "dd-MM-yyyy");
            tv_value1.setText(moveInDate);
        }

        tv_value2.setText(mItem.getUserRequestNo());
        tv_value3.setText(mItem.getPremise());
        tv_value4.setText(mItem.getAddress());
        tv_value5.setText(mItem.getStatus());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the move-in detail layout; only the first label is changed for move-out.
        View rootView = inflater.inflate(R.layout.moveinreqdetailactivity, container, false);

        tv_label1 = (TextView) rootView.findViewById(R.id.tv_label1);
        tv_label1.setText("Requested Move-Out Date");

        tv_value1 = (TextView)rootView.findViewById(R.id.tv_value1);
        tv_value2 = (TextView)rootView.findViewById(R.id.tv_value2);
        tv_value3 = (TextView)rootView.findViewById(R.id.tv_value3);
        tv_value4 = (TextView)rootView.findViewById(R.id.tv_value4);
        tv_value5 = (TextView)rootView.findViewById(R.id.tv_value5);

        return rootView;
    }
}
