/*
 * Shows one fixed-bill record passed in the launching Intent under "FixedBillSet", colours and
 * labels its status, and lets the user subscribe or unsubscribe once the terms checkbox is ticked.
 * The status code drives the screen: "01" offers activation, "03" and "06" offer deactivation, and
 * any other code hides the action button and the checkbox. Activation first calls a fetch endpoint
 * to read the x-csrf-token and set-cookie headers, then posts the payment-plan payload with them.
 * Deactivation sends a single unsubscribe call. Either success opens FixedBillSUFinalActivity with
 * a request number under "BillHistHdr1" and closes this screen.
 */
package com.sec.alkahraba1.Activities.ui.acservices.fixedbill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.FBPUnSubscribe;
import com.sec.alkahraba1.models.FixedBillListResult;
import com.sec.alkahraba1.models.FixedbillPayLoad;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FixedBillSUActivity extends AB_Activity {

    /**
     * Set once in onCreate and read again by ClickFBSU, ShowOtp and Subscribe, which build their
     * requests from its contract, amount and period fields.
     */
    FixedBillListResult result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_fixed_bill_su);
        superTitleBackArray(R.string.FIXED_BILL_QS);

        // When the extra is absent, the result is null and none of the fields below are filled, so
        // the layout stays as inflated.
        result = (FixedBillListResult) getIntent().getSerializableExtra("FixedBillSet");
        if(result != null){
           mdl.Log(result.getContractAcc());
           ReusableMethods2.SetTVText(this,R.id.tvFB1AccountNumber, result.getContractAcc().trim());
           ReusableMethods2.SetTVText(this,R.id.tvFB1AccountNumber2, result.getContractAcc().trim());
           ReusableMethods2.SetTVText(this,R.id.tvFB1address, result.getPropertyName().trim());
           ReusableMethods2.SetTVText(this,R.id.tvFB1Estimated, result.getAmount() +" SR");

           // GetMonth turns the month number into a name using g, and the year is appended after a
           // comma, so the text reads as the month name, a comma and the start year.
           ReusableMethods2.SetTVText(this,R.id.tvFB1StartDate, ReusableMethods2.GetMonth(result.getStartMonth(),g) + ", "+ result.getStartYear());
           ReusableMethods2.SetTVText(this,R.id.tvFB1EndDate, ReusableMethods2.GetMonth(result.getEndMonth(),g) + ", "+ result.getEndYear());
           TextView tvFB1EligibilityStatus = (TextView)findViewById(R.id.tvFB1EligibilityStatus);
           // Gray is only a starting value: the chain below ends in an else, so every status
           // replaces it with one of four colours.
           tvFB1EligibilityStatus.setTextColor(getResources().getColor(R.color.colorGray));
           // The codes are digit strings, so lower-casing both sides changes nothing and this
           // compares like a plain equals.
           if(result.getStatus().toLowerCase().equals("02".toLowerCase()))
               tvFB1EligibilityStatus.setTextColor(getResources().getColor(R.color.colorStatusRed));
           else if(result.getStatus().toLowerCase().equals("03".toLowerCase()))
               tvFB1EligibilityStatus.setTextColor(getResources().getColor(R.color.colorSec4));

           else if(result.getStatus().toLowerCase().equals("01".toLowerCase()))
               tvFB1EligibilityStatus.setTextColor(getResources().getColor(R.color.colorStatusGreen));
           else
               tvFB1EligibilityStatus.setTextColor(getResources().getColor(R.color.colorSec2));

           // Status "03" or "06" sets up deactivation and "01" sets up activation. Every other
           // code, for example "02" or "99", hides the button and the checkbox and only shows the
           // description.
           if(result.getStatus().equals("03") || result.getStatus().equals("06")){
               ReusableMethods2.SetTVText(this,R.id.tvFB1EligibilityStatus, GetStatusDescription(result.getStatus()));
               ReusableMethods2.SetButtonText(this,R.id.btn_fb_su,getString(R.string.DE_ACTIVATE_FIXED_BILL_PLAN));
               // The checkbox label is built from the two unsubscribe strings, with a listener
               // that opens the terms screen FixedBillTActivity.
               ClickSpan.Make(myContext, (TextView)findViewById(R.id.tvFV1checkbox1), getString(R.string.ab_fb_cb_unsub1), getString(R.string.ab_fb_cb_unsub2), new ClickSpan.ClickSpanListener() {
                   @Override
                   public void OnClick() {
                       startActivity(new Intent(myContext,FixedBillTActivity.class));
                   }
               });
           }else
             if(result.getStatus().equals("01")){
           ReusableMethods2.SetTVText(this,R.id.tvFB1EligibilityStatus, GetStatusDescription(result.getStatus()));
           ReusableMethods2.SetButtonText(this,R.id.btn_fb_su,getString(R.string.ACTIVATE_FIXED_BILL_PLAN));

           // Same label setup as the deactivation branch, but with the subscribe strings.
           ClickSpan.Make(myContext, (TextView)findViewById(R.id.tvFV1checkbox1), getString(R.string.ab_fb_cb_sub1), getString(R.string.ab_fb_cb_sub2), new ClickSpan.ClickSpanListener() {
               @Override
               public void OnClick() {
                   startActivity(new Intent(myContext,FixedBillTActivity.class));
               }
           });

           }
             else{

                 ReusableMethods2.SetVisibility(this,R.id.btn_fb_su,false);
                 ReusableMethods2.SetVisibility(this,R.id.tvFV1checkbox1,false);
                 ReusableMethods2.SetTVText(this,R.id.tvFB1EligibilityStatus, GetStatusDescription(result.getStatus()));
             }
        }
    }

    /**
     * Maps a status code to its label string. "06" and "99" share one label, and any code not
     * listed, including an empty string, falls through to IN_PROGRESS. Type must be non-null
     * because equals is called on it.
     */
    public String GetStatusDescription(String Type){
        if(Type.equals("02"))
            return getString(R.string.NOT_ELIGIBLE);
        else if(Type.equals("03"))
            return getString(R.string.SUBSCRIBED);
        else if(Type.equals("01"))
            return getString(R.string.ELIGIBLE);
        else if(Type.equals("06"))
            return getString(R.string.SUBSCRIBED_THROUGH_TAYSEER);
        else if(Type.equals("99"))
            return getString(R.string.SUBSCRIBED_THROUGH_TAYSEER);
        else
            return getString(R.string.IN_PROGRESS);
    }


    /**
     * Acts only when the terms checkbox is ticked. Status "03"/"06" then starts mode 200
     * (unsubscribe) and "01" starts mode 100 (subscribe). Any other status matches no branch and
     * nothing happens; onCreate hides the button for those statuses.
     */
    public void ClickFBSU(View view) {
        // The same view id that onCreate passes to ClickSpan.Make as a TextView is read here as a
        // CheckBox.
        CheckBox checkBox = findViewById(R.id.tvFV1checkbox1);
        if(checkBox.isChecked()) {
            if (result.getStatus().equals("03") || result.getStatus().equals("06")) {
                getOTP(this, "BPP", 200);
            }else if(result.getStatus().equals("01")){
                getOTP(this, "BPP", 100);
            }
        }else
            mdl.ShowMessage(myContext,"Please agree to terms and condtions",false);
    }

    public void ClickFBCancel(View view) {
        finish();
    }

    /**
     * No code is requested here; the arguments are forwarded to ShowOtp unchanged.
     */
    private void getOTP(final Activity context, String Service,int methodtocall){
        ShowOtp(context,Service,methodtocall);
    }

    /* 100: fetch a CSRF token and subscribe; 200: unsubscribe */
    public void ShowOtp(final Activity context, String Service,int methodtocall)
    {
        // Any methodtocall other than 100 or 200 leaves this method without sending a request.
        if(methodtocall == 100){

            // This call goes through the separate fetch Retrofit instance. Only its response
            // headers are used afterwards; the body is ignored.
            Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).TawasulRequestGT("Basic "+g.authInfo,"Fetch");
            ReusableMethods.Loading(context);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    // Each callback path closes the loading indicator first, so it stays open only
                    // while this request runs.
                    ReusableMethods.CloseLoading();
                    // On a non-2xx reply handleError takes over and Subscribe is never reached.
                    if (!response.isSuccessful()) {
                        ReusableMethods.handleError(FixedBillSUActivity.this, response);
                        return;
                    }
                    Log.d("items ", "" + (response.headers().get("x-csrf-token") != null));
                    Log.d("items 1", "" + (response.headers().get("set-cookie") != null));
                    // Both headers are stored on g before Subscribe runs. A missing header yields
                    // null from headers().get, and that null is stored and passed along.
                    g.csrfToken = response.headers().get("x-csrf-token");
                    g.cookieVal = response.headers().get("set-cookie");

                    // Subscribe starts a second request, so activation takes two round trips in
                    // this fixed order.
                    Subscribe(g.csrfToken, g.cookieVal);
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    // Retrofit calls onFailure for transport errors and for bodies that cannot be
                    // converted, and both show the same no-internet message.
                    ReusableMethods.NoInternetMessage(context);
                    Log.d("items ", "" + t.getLocalizedMessage());
                }
            });
        }else
        if(methodtocall == 200){
            // The contract and the two status codes are sent wrapped in single quotes, so contract
            // 123 is passed as '123' and the codes as '02' and '03'.
            Call<FBPUnSubscribe> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).FBPUnSubscribe("'"+result.getContract()+"'","'02'", "'03'","Basic "+g.authInfo);
            // Uses this activity rather than the context parameter; from ClickFBSU both are the
            // same object.
            ReusableMethods.Loading(this);
            call.enqueue(new Callback<FBPUnSubscribe>() {
                @Override
                public void onResponse(Call<FBPUnSubscribe> call, Response<FBPUnSubscribe> response) {
                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                        // A success moves on only when the returned contract account is longer
                        // than five characters. Otherwise the loader closes and the screen stays
                        // as it is, with no message.
                        if(response.body().getD().getContractAcc().length() > 5){
                            Intent intent = new Intent(FixedBillSUActivity.this,FixedBillSUFinalActivity.class);
                            // The final screen shows the unsubscribe request number taken from
                            // RequestNo.
                            intent.putExtra("BillHistHdr1",response.body().getD().getRequestNo());
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        // A 4xx server message longer than five characters is shown as
                        // returned; otherwise a generic error carries the HTTP code.
                        if (response.code() >= 400 && response.code() < 500) {
                            try {
                                // Any exception while reading or parsing the error body falls
                                // back to the generic error carrying the HTTP code.
                                String responseBody = response.errorBody().string();
                                String message = ReusableMethods.getMessage(responseBody);
                                // For example, a parsed message "Error" (five characters) gives
                                // the generic text with the code, while "Invalid contract" shows
                                // the raw body through showError. Note that the body is passed
                                // there, not the parsed message.
                                if(message.length() > 5){
                                    ReusableMethods.showError(FixedBillSUActivity.this, "", responseBody);
                                }else{
                                    ReusableMethods.ShowErrorMessage(FixedBillSUActivity.this,getString(R.string.General_Error,""+response.code()));
                                }
                            }catch (Exception e){
                                ReusableMethods.ShowErrorMessage(FixedBillSUActivity.this,getString(R.string.General_Error,""+response.code()));
                            }
                        }else{
                            ReusableMethods.ShowErrorMessage(FixedBillSUActivity.this,getString(R.string.General_Error,""+response.code()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<FBPUnSubscribe> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.NoInternetMessage(FixedBillSUActivity.this);
                    Log.d("items ", "" + t.getLocalizedMessage());
                }
            });
        }
    }



    /**
     * Builds the payment-plan payload from result and posts it with the token and cookie from the
     * fetch call; ShowOtp mode 100 is its only caller here. On success the PaymentPlanID under "d"
     * becomes the request number shown on the final screen.
     */
    public void Subscribe(String crftoken, String cookie){
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // Every field is copied from result unchanged. The plan's starting month and year come
        // from the start fields only; the end month and year are not sent.
        FixedbillPayLoad fixedbillPayLoad = new FixedbillPayLoad();
        fixedbillPayLoad.setContractID(result.getContract());
        fixedbillPayLoad.setAmount(result.getAmount());
        fixedbillPayLoad.setCurrency(result.getCurrency());
        fixedbillPayLoad.setStartingMonth(result.getStartMonth());
        fixedbillPayLoad.setYear(result.getStartYear());
        fixedbillPayLoad.setAuthorizationFlag(result.getAuthorizationFlag());
        fixedbillPayLoad.setHistoryFlag(result.getHistoryFlag());
        fixedbillPayLoad.setReason(result.getReason());

        Call<JsonObject> call = maei.PaymentPlans("Basic "+g.authInfo,crftoken,cookie,fixedbillPayLoad);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    mdl.Log(new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                    // The plan id is read as a string from the nested object d, field
                    // PaymentPlanID.
                    JsonObject resultJO = response.body().getAsJsonObject("d");

                    Intent intent = new Intent(FixedBillSUActivity.this,FixedBillSUFinalActivity.class);
                    intent.putExtra("BillHistHdr1",resultJO.get("PaymentPlanID").getAsString());
                    startActivity(intent);
                    finish();
                }else{
                    // Same handling as the unsubscribe path. A 4xx whose parsed message exceeds
                    // five characters shows the raw body; everything else shows General_Error with
                    // the HTTP code.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String responseBody = response.errorBody().string();
                            String message = ReusableMethods.getMessage(responseBody);
                            if(message.length() > 5){
                                ReusableMethods.showError(FixedBillSUActivity.this, "", responseBody);
                            }else{
                                ReusableMethods.ShowErrorMessage(FixedBillSUActivity.this,getString(R.string.General_Error,""+response.code()));
                            }
                        }catch (Exception e){
                            ReusableMethods.ShowErrorMessage(FixedBillSUActivity.this,getString(R.string.General_Error,""+response.code()));
                        }
                    }else{
                        ReusableMethods.ShowErrorMessage(FixedBillSUActivity.this,getString(R.string.General_Error,""+response.code()));
                    }
                }
                // Runs after both branches, even after finish(). For an unsuccessful response
                // Retrofit's body() is null, so this logs the text "null".
                Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(FixedBillSUActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

}
