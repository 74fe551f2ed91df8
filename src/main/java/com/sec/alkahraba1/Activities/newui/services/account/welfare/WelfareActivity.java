/*
 * Runs the welfare refund request as three network steps tied to the screen. On start it asks
 * whether a refund is available and stores the returned contract account. The check button
 * validates the IBAN and fetches the amounts into refund. The submit button fetches a CSRF token
 * and session cookie, then posts a payload built from refund and contractAccount. Every call shows
 * the shared loading indicator and closes it on each outcome, and errors go to the ReusableMethods
 * handlers.
 */
package com.sec.alkahraba1.Activities.newui.services.account.welfare;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.CheckWelfareRefundAvailable;
import com.sec.alkahraba1.models.GetWelfareRefund;
import com.sec.alkahraba1.models.GetWelfareRefundResult;
import com.sec.alkahraba1.models.PayLoadWelfareRefund;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Welfare refund: finds the account the refund applies to, asks GetWelfareRefund for the amounts
 * to the IBAN typed, and posts the request to WelfareRefundSet; the request number is shown.
 */
public class WelfareActivity extends AppCompatActivity {

    private Globals g = Globals.getInstance();
    private MyApiEndpointInterface apiService;
    private TextView tvCa, tvTotal, tvRefund, tvResult;
    private EditText etIban;
    private View amountsView;
    /**
     * Set only by the availability reply. An empty value means no refund and disables the check
     * button.
     */
    private String contractAccount;
    /**
     * Amounts from the check step with the validated IBAN added. The submit step takes the IBAN,
     * the amounts and the CC contract account from it.
     */
    private GetWelfareRefundResult refund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ReusableMethods.changeLang(getBaseContext(), g.lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.welfare_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // One Retrofit service instance serves all three calls.
        apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        tvCa = findViewById(R.id.tv_welfare_ca);
        etIban = findViewById(R.id.et_welfare_iban);
        amountsView = findViewById(R.id.ll_welfare_amounts);
        tvTotal = findViewById(R.id.tv_welfare_total);
        tvRefund = findViewById(R.id.tv_welfare_refund);
        tvResult = findViewById(R.id.tv_welfare_result);
        findViewById(R.id.btn_welfare_check).setOnClickListener(v -> getWelfareRefundAPI());
        findViewById(R.id.btn_welfare_submit).setOnClickListener(v -> postWelfareRefundAPI());
        // Availability is queried once per creation, while the buttons can already be pressed.
        checkWelfareRefundAvailableAPI();
    }

    private void checkWelfareRefundAvailableAPI() {
        // bpid and idnumber are wrapped in single quotes so they go out as OData string literals.
        Call<CheckWelfareRefundAvailable> call = apiService.CheckWelfareRefundAvailable("'" + g.bpid + "'", "'" + g.idnumber + "'");
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<CheckWelfareRefundAvailable>() {
            @Override
            public void onResponse(Call<CheckWelfareRefundAvailable> call, Response<CheckWelfareRefundAvailable> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    contractAccount = response.body().getD().getContractAccount();
                    tvCa.setText(contractAccount);
                    // An empty contract account shows the not-available message and disables the
                    // check button, so no amounts can be fetched.
                    if (contractAccount.isEmpty()) {
                        tvResult.setText(R.string.welfare_not_available);
                        findViewById(R.id.btn_welfare_check).setEnabled(false);
                    }
                } else {
                    ReusableMethods.handleError(WelfareActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<CheckWelfareRefundAvailable> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(WelfareActivity.this, t);
            }
        });
    }

    /**
     * The IBAN must be a Saudi one: SA and 22 digits.
     */
    private void getWelfareRefundAPI() {
        String iban = etIban.getText().toString().trim().toUpperCase();
        // Example: " sa1234567890123456789012 " is trimmed and uppercased to SA plus 22 digits and
        // passes. A space inside the number, or only 21 digits, fails and no request is sent.
        if (!iban.matches("SA\\d{22}")) {
            etIban.setError(getString(R.string.INVALID_IBAN));
            return;
        }
        Call<GetWelfareRefund> call = apiService.GetWelfareRefund("Basic " + g.authInfo, "'" + g.bpid + "'",
                "'" + g.idnumber + "'", "'" + contractAccount + "'", "'" + iban + "'");
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<GetWelfareRefund>() {
            @Override
            public void onResponse(Call<GetWelfareRefund> call, Response<GetWelfareRefund> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The IBAN is stored on the reply object, so submit sends the IBAN these
                    // amounts were computed for even if the field is edited afterwards.
                    refund = response.body().getD();
                    refund.setIBAN(iban);
                    tvTotal.setText(refund.getTotalWelfareAmount() + " " + getString(R.string.SAUDI_CURRENCY));
                    tvRefund.setText(refund.getRefundAmount() + " " + getString(R.string.SAUDI_CURRENCY));
                    // The amounts appear only after a successful check and are hidden again once
                    // the request is submitted.
                    amountsView.setVisibility(View.VISIBLE);
                } else {
                    ReusableMethods.handleError(WelfareActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<GetWelfareRefund> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(WelfareActivity.this, t);
            }
        });
    }

    private void postWelfareRefundAPI() {
        // The payload is built before the token call, from the last successful check and the
        // stored contract account.
        PayLoadWelfareRefund payload = new PayLoadWelfareRefund();
        payload.setAccountId(g.bpid);
        payload.setIdNumber(g.idnumber);
        payload.setIBAN(refund.getIBAN());
        payload.setContractAccount(contractAccount);
        payload.setCCContractAcc(refund.getCCContractAcc());
        payload.setTotalWelfareAmount(refund.getTotalWelfareAmount());
        payload.setRefundAmount(refund.getRefundAmount());
        payload.setRequestFrom(g.source);
        // The GET with "Fetch" only obtains the token and session cookie the POST must carry.
        ReusableMethods.Loading(this);
        // The loading indicator stays open across both calls and is closed in whichever callback
        // ends the chain.
        apiService.TawasulRequestGT("Basic " + g.authInfo, "Fetch").enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> tokenCall, Response<JSONObject> tokenResponse) {
                if (!tokenResponse.isSuccessful()) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(WelfareActivity.this, tokenResponse);
                    return;
                }
                // The token and cookie are copied from the fetch reply's headers and passed as
                // they came.
                Call<JsonObject> call = apiService.WelfareRefundSet("Basic " + g.authInfo,
                        tokenResponse.headers().get("x-csrf-token"), tokenResponse.headers().get("set-cookie"), payload);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        ReusableMethods.CloseLoading();
                        if (response.isSuccessful()) {
                            // The request number is read from d.RequestNo in the reply and
                            // formatted into the welfare_submitted text.
                            String requestNo = response.body().getAsJsonObject("d").get("RequestNo").getAsString();
                            // Hiding the amounts and disabling the check button ends the flow on
                            // this screen.
                            amountsView.setVisibility(View.GONE);
                            findViewById(R.id.btn_welfare_check).setEnabled(false);
                            tvResult.setText(getString(R.string.welfare_submitted, requestNo));
                        } else {
                            ReusableMethods.handleError(WelfareActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleFailure(WelfareActivity.this, t);
                    }
                });
            }

            @Override
            public void onFailure(Call<JSONObject> tokenCall, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(WelfareActivity.this, t);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up arrow does the same as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
