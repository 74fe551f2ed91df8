/*
 * Shows a fixed bill plan's details and lets the user subscribe or unsubscribe. onCreate reads the
 * FixedBillWOLResult passed under BillHistHdr and fills the text views. From the subscribe and
 * unsubscribe flags and the status code, it decides whether the action button appears, what it
 * says, and whether the terms checkbox row stays. ClickFBSU needs the checkbox ticked, then calls
 * Subscribe or starts the two-step UnSubscribe. A final successful request opens
 * AB_FixedBillSUFinalActivity with the result and the response text, then finishes this screen.
 */
package com.sec.alkahraba1.ab;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.ui.acservices.fixedbill.FixedBillTActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.FixedBillWOLResult;
import com.sec.alkahraba1.models.FixedbillWOLPayLoad;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_FixedBillSUActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_fixed_bill_su);
        superTitleBackArray(R.string.FIXED_BILL);

        Intent intent = getIntent();
        // Sets the result field that ClickFBSU, Subscribe and UnSubscribe read later; if the extra
        // is absent, every view keeps its layout default.
        result = (FixedBillWOLResult) intent.getSerializableExtra("BillHistHdr");

        if (result != null) {
            ReusableMethods2.SetTVText(this, R.id.tvFB1AccountNumber,  result.getContractAcc().trim());
            ReusableMethods2.SetTVText(this, R.id.tvFB1AccountNumber2, result.getContractAcc().trim());
            ReusableMethods2.SetTVText(this, R.id.tvFB1address,  result.getPropertyName().trim());
            ReusableMethods2.SetTVText(this, R.id.tvFB1Estimated,  result.getAmount() + " " + getString(R.string.sr));
            // Start and end dates show as the GetMonth text for the month, a comma, then the year.
            ReusableMethods2.SetTVText(this, R.id.tvFB1StartDate,  ReusableMethods2.GetMonth(result.getStartMonth(), g)  + ", " + result.getStartYear());
            ReusableMethods2.SetTVText(this, R.id.tvFB1EndDate,  ReusableMethods2.GetMonth(result.getEndMonth(), g) + ", " + result.getEndYear());

            // status
            ReusableMethods2.SetVisibility(this, R.id.btn_fb_su, false);
            // The button starts hidden and is shown only in two cases: subscribable with status
            // 01, or unsubscribable with status 03 or 06. Status 02, 05 or 07, or a false flag,
            // leave it hidden.
            if (result.getSubscribeFlag() == true && result.getStatus().equals("01")) { // Eligible
                ReusableMethods2.SetVisibility(this, R.id.btn_fb_su, true);
            }

            if (result.getUnsubscribeFlag() == true && (result.getStatus().equals("03") || result.getStatus().equals("06"))) { // Subscribed
                ReusableMethods2.SetVisibility(this, R.id.btn_fb_su, true);
            }
            // The description depends on the status code alone, not on the flags.
            ReusableMethods2.SetTVText(this, R.id.tvFB1EligibilityStatus,  GetStatusDescription(result.getStatus()));




            // Uses the same conditions as the visibility checks above, with unsubscribe tested
            // first, so if both held the unsubscribe label and terms win. ClickSpan.Make gets the
            // two unsubscribe strings, and its listener opens FixedBillTActivity.
            if (result.getUnsubscribeFlag() == true && (result.getStatus().equals("03") || result.getStatus().equals("06"))) {
                ReusableMethods2.SetButtonText(this, R.id.btn_fb_su, getString(R.string.DE_ACTIVATE_FIXED_BILL_PLAN));

                ClickSpan.Make(
                    myContext,
                    (TextView) findViewById(R.id.tvFV1checkbox1),
                    getString(R.string.ab_fb_cb_unsub1),
                    getString(R.string.ab_fb_cb_unsub2),
                    new ClickSpan.ClickSpanListener() {
                        @Override
                        public void OnClick() {
                            startActivity(new Intent(myContext, FixedBillTActivity.class));
                        }
                    }
                );

            } else if (result.getSubscribeFlag() == true && result.getStatus().equals("01")) {
                ReusableMethods2.SetButtonText(this, R.id.btn_fb_su, getString(R.string.ACTIVATE_FIXED_BILL_PLAN));

                // Terms & Condtions
                ClickSpan.Make(
                    myContext,
                    (TextView) findViewById(R.id.tvFV1checkbox1),
                    getString(R.string.ab_fb_cb_sub1),
                    getString(R.string.ab_fb_cb_sub2),
                    new ClickSpan.ClickSpanListener() {
                        @Override
                        public void OnClick() {
                            startActivity(new Intent(myContext, FixedBillTActivity.class));
                        }
                    }
                );

            } else {
                // Neither action applies, so the whole checkbox row is removed from the layout.
                LinearLayout laytvFV1checkbox1 = (LinearLayout) findViewById(R.id.laytvFV1checkbox1);
                laytvFV1checkbox1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the status code to display text: 01 eligible, 02 not eligible, 03 subscribed, 06 and 99
     * the same subscribed-through string, 05 unsubscription in progress, 07 unsubscription
     * completed. Any other code shows in progress.
     */
    public String GetStatusDescription(String Type) {
        if (Type.equals("02")) {
            return getString(R.string.NOT_ELIGIBLE);
        } else if (Type.equals("03")) {
            return getString(R.string.SUBSCRIBED);
        } else if (Type.equals("01")) {
            return getString(R.string.ELIGIBLE);
        } else if (Type.equals("06")) {
            return getString(R.string.SUBSCRIBED_THROUGH_TAYSEER);
        } else if (Type.equals("99")) {
            return getString(R.string.SUBSCRIBED_THROUGH_TAYSEER);
        } else if (Type.equals("05")) {
            return getString(R.string.UNSUBSCRIPTION_IN_PROGRESS);
        } else if (Type.equals("07")) {
            return getString(R.string.UNSUBSCRIPTION_COMPLETED);
        } else {
            return getString(R.string.IN_PROGRESS);
        }
    }

    /**
     * Set once in onCreate from the intent; the request callbacks read it again and forward it to
     * the final screen.
     */
    FixedBillWOLResult result;
    public void ClickFBSU(View view) {
        // This id is the same view onCreate passed to ClickSpan as a TextView, so the terms text
        // and the tick are one control. If neither action condition holds, a ticked click does
        // nothing.
        if (((CheckBox) findViewById(R.id.tvFV1checkbox1)).isChecked()) {
            if (result.getUnsubscribeFlag() == true && (result.getStatus().equals("03") || result.getStatus().equals("06"))) {
                // Contract and type are sent in quotes, as in '01'; type '01' is the first step,
                // and on success it only asks for confirmation.
                UnSubscribe("\'" +result.getContractAcc()+"\'", "\'01\'");
            } else if (result.getSubscribeFlag() == true && result.getStatus().equals("01")) {
                Subscribe();
            }
        } else {
            mdl.ShowMessage(myContext, "Please agree to terms and condtions", false);
        }
    }
    public void ClickFBCancel(View view) { finish(); }

    /**
     * Builds the subscribe payload from the loaded result. Currency is fixed to SAR, and the
     * starting month and year come from the plan's start.
     */
    public void Subscribe() {
        FixedbillWOLPayLoad fixedbillwolpayload = new FixedbillWOLPayLoad();
        fixedbillwolpayload.setAmount(result.getAmount());
        fixedbillwolpayload.setCurrency("SAR");
        fixedbillwolpayload.setContractID(result.getContract());
        fixedbillwolpayload.setReason(result.getReason());
        fixedbillwolpayload.setStartingMonth(result.getStartMonth());
        fixedbillwolpayload.setYear(result.getStartYear());

        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JSONObject> call = apiService.SubFixedBillWOL("", fixedbillwolpayload);
        ReusableMethods.Loading(AB_FixedBillSUActivity.this);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                // Logged before the success check; for an error response body() is null, and Gson
                // writes the text null.
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                Log.d("No. of items received:", "" + gson.toJson(response.body()));
                // On success the final screen gets the original result, plus the JSON body as text
                // under BillHistHdr1. This screen then finishes, so Back does not return to it.
                if (response.isSuccessful()) {
                    Intent intent = new Intent(myContext, AB_FixedBillSUFinalActivity.class);
                    intent.putExtra("BillHistHdr", result);
                    intent.putExtra("BillHistHdr1", response.body().toString());
                    startActivity(intent);
                    finish();
                } else if (response.code() >= 400 & response.code() < 500) {
                    try {
                        String errorBody = response.errorBody().string();
                        String Message = ReusableMethods.getMessage(errorBody);
                        if (Message.length() > 5)
                            ReusableMethods.showError(AB_FixedBillSUActivity.this, "", errorBody);
                        else
                            ReusableMethods.ShowErrorMessage(AB_FixedBillSUActivity.this, getString(R.string.General_Error, "" + response.code()));
                    } catch (Exception e) {
                        ReusableMethods.ShowErrorMessage(AB_FixedBillSUActivity.this, getString(R.string.General_Error, "" + response.code()));
                    }
                } else {
                    // Any other non-success code, such as 3xx or 5xx, shows the general error with
                    // that code.
                    ReusableMethods.ShowErrorMessage(AB_FixedBillSUActivity.this, getString(R.string.General_Error, "" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                if (t instanceof IOException)
                    ReusableMethods.NoInternetMessage(AB_FixedBillSUActivity.this);
                else
                    ReusableMethods.ShowErrorMessage(AB_FixedBillSUActivity.this, getString(R.string.General_Error, "" + t.getMessage()));
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Unsubscribing takes two requests through this same method. The first, with type '01', shows
     * a yes/no dialog on success. Yes sends a second request with type '03' when the status is 06,
     * and '02' otherwise; that request's success opens the final screen. Contract keeps its quotes
     * across both calls.
     */
    public void UnSubscribe(String Contract, String Type) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JSONObject> call = apiService.UnSubFixedBillWOL("", Contract, Type);
        ReusableMethods.Loading(myContext);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                mdl.LogJson(response.body());
                if (response.isSuccessful()) {
                    if (Type.equals("\'01\'")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
                        builder.setTitle("");
                        // The listener returns false for Back so the dialog handles it, and true
                        // for every other key so it is consumed. With setCancelable(false), Back
                        // does not close the dialog.
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return false;
                                }
                                return true;
                            }
                        });
                        builder.setMessage(getString(R.string.UNSUBSCRIBE_MESSAGE_TEXT))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (result.getStatus().equals("06")) {
                                        UnSubscribe(Contract, "\'03\'");
                                    }else{
                                        UnSubscribe(Contract, "\'02\'");
                                    }

                                }
                            })
                            .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                // No closes the dialog without sending the second request.
                                public void onClick(DialogInterface dialog, int id) { }
                            });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }else{
                        Intent intent = new Intent(myContext, AB_FixedBillSUFinalActivity.class);
                        intent.putExtra("BillHistHdr", result);
                        intent.putExtra("BillHistHdr1", response.body().toString());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handlePreloginError(myContext, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // The whole throwable goes to handleFailure, unlike Subscribe, which separates
                // IOException itself.
                ReusableMethods.handleFailure(myContext, t);
            }
        });
    }
}
