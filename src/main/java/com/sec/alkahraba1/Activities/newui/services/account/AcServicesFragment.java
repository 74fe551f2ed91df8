/*
 * Shows the account-service buttons and opens the matching screen for each tap, with move-in,
 * move-out and change of owner gated by ReusableMethods.validateAge. In onViewCreated the fragment
 * registers itself as the click listener. It then asks the welfare refund endpoint, using customer
 * ids from the Globals singleton, whether a contract account exists, and shows the welfare button
 * btn_acsvs6 only when one does. A loading indicator covers the call and is closed in both
 * callbacks. Values passed to newInstance are kept in the arguments Bundle and read back in
 * onCreate.
 */
package com.sec.alkahraba1.Activities.newui.services.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.coo.OwnershipChangeActivity;
import com.sec.alkahraba1.Activities.newui.services.account.disown.PropertyDisownActivity;
import com.sec.alkahraba1.Activities.newui.services.account.movein.MoveInActivity;
import com.sec.alkahraba1.Activities.newui.services.account.moveout.MoveOutRequestListActivity;
import com.sec.alkahraba1.Activities.newui.services.account.propdeclare.DeclarationActivity;
import com.sec.alkahraba1.Activities.newui.services.account.welfare.WelfareActivity;
import com.sec.alkahraba1.Activities.newui.services.billing.consanalysis.SMConsumptionActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.CheckWelfareRefundAvailable;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AcServicesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AcServicesFragment extends Fragment implements View.OnClickListener{
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    // Global Instance
    private Globals AppGlobals = Globals.getInstance();

    public AcServicesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AcServicesFragment.
     */
    public static AcServicesFragment newInstance(String param1, String param2) {
        AcServicesFragment fragment = new AcServicesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Kept as arguments rather than plain fields so the values survive when the framework
        // recreates the fragment through its empty constructor; onCreate restores them from here.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, leaving both
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ac_services, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onClick receives every tap from these buttons and dispatches on the tapped view's id.
        view.findViewById(R.id.btn_acsvs1).setOnClickListener(this);
        view.findViewById(R.id.btn_acsvs2).setOnClickListener(this);
        view.findViewById(R.id.btn_acsvs3).setOnClickListener(this);
        view.findViewById(R.id.btn_acsvs4).setOnClickListener(this);
        view.findViewById(R.id.btn_acsvs5).setOnClickListener(this);
        view.findViewById(R.id.btn_acsvs6).setOnClickListener(this);

        // Called after the listeners are set, passing the root view so the response callback can
        // find btn_acsvs6 later.
        getCheckWelfareRefundAvailableAPI(view);
    }

    private void getCheckWelfareRefundAvailableAPI(View view) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // Each id is wrapped in single quotes before it is sent, so a bpid of 5 goes out as '5'.
        String ConID = "'" + AppGlobals.bpid + "'";
        String IDNumber = "'" + AppGlobals.idnumber  + "'";

        Call<CheckWelfareRefundAvailable> call = apiService.CheckWelfareRefundAvailable(ConID,IDNumber);

        // requireActivity throws IllegalStateException when the fragment is detached; here it runs
        // from onViewCreated, while the fragment is attached.
        ReusableMethods.Loading(requireActivity());
        call.enqueue(new Callback<CheckWelfareRefundAvailable>() {
            @Override
            public void onResponse(Call<CheckWelfareRefundAvailable> call
                    , Response<CheckWelfareRefundAvailable> response) {

                ReusableMethods.CloseLoading();
                // On an HTTP error status the button keeps its inflated visibility and handleError
                // reports the response.
                if (response.isSuccessful()){
                    Button btn_acsvs6 = view.findViewById(R.id.btn_acsvs6);
                    if (response.body() != null){
                        if (response.body().getD().getContractAccount().isEmpty()){
                            // INVISIBLE keeps the button's space in the layout. An empty contract
                            // account string hides the button and any other value shows it. With a
                            // null body neither branch runs.
                            btn_acsvs6.setVisibility(View.INVISIBLE);
                        } else {
                            btn_acsvs6.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ReusableMethods.handleError(getContext(),response);
                }
            }

            @Override
            public void onFailure(Call<CheckWelfareRefundAvailable> call, Throwable t) {
                // Closing the loader here as well as in onResponse dismisses it on network failure
                // too.
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(getContext(), t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Used only by the SM consumption case; the other cases build their intents inline.
        Intent intent;
        switch (v.getId()){
            case R.id.btn_acsvs1: //Property Declaration
                startActivity(new Intent(getContext(), DeclarationActivity.class));
                break;
            case R.id.btn_acsvs2: //MoveIn
                // When validateAge returns false nothing is started here, and any message to the
                // user is left to that helper.
                if (ReusableMethods.validateAge(getContext())){
                    startActivity(new Intent(getContext(), MoveInActivity.class));
                }
                break;
            case R.id.btn_acsvs3: //MoveOut
                if (ReusableMethods.validateAge(getContext())) {
                    startActivity(new Intent(getContext(), MoveOutRequestListActivity.class));
                }
                break;
            case R.id.btn_acsvs4: //Property Disowning
                startActivity(new Intent(getContext(), PropertyDisownActivity.class));
                break;
            case R.id.btn_acsvs5: //Change Owner
                if (ReusableMethods.validateAge(getContext())) {
                    // Starting OwnershipChangeActivity is wrapped in a Runnable and passed to
                    // displayMsgDialogOK with the panel header, body and OK label. Opening the
                    // screen is therefore left to that dialog helper instead of happening at once.
                    Runnable openOwnershipChange = new Runnable() {
                        @Override
                        public void run() {
                            Intent intent;
                            intent = new Intent(getContext(), OwnershipChangeActivity.class);
                            startActivity(intent);
                        }
                    };
                    ReusableMethods.displayMsgDialogOK(getContext(),
                            getString(R.string.COO_PANEL_HEADER),
                            getString(R.string.COO_PANEL_CONTENT),
                            getString(R.string.OK_BUTTON), openOwnershipChange);
                }
                break;

            case R.id.btn_acsvs6: //Welfare Request
                startActivity(new Intent(getContext(), WelfareActivity.class));
                break;

            case R.id.btn_acsvs8: //SM Consumption Analysis
                intent = new Intent(getContext(), SMConsumptionActivity.class);
                startActivity(intent);
                break;
        }
    }
}
