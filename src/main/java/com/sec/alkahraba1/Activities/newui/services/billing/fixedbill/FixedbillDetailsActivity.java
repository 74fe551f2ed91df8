/*
 * Shows one fixed-bill payment plan received through the launching intent and lets the user
 * subscribe to it or unsubscribe from it. onCreate reads the FixedBillListResult extra and calls
 * FillData, which fills the views and uses the plan's status code to decide whether the action
 * button appears and how it is labelled. Once the terms checkbox is ticked, the button opens a
 * confirmation dialog whose Yes goes through getOTP to ShowOtp with code 100 (subscribe) or 200
 * (unsubscribe). Subscribing first fetches a CSRF token and cookie into Globals, then Subscribe
 * posts the plan. Either path, on success, opens FixedBillFinalActivity and finishes, and UnSubRe
 * is returned as the "result" extra when leaving through Back or the message dialog.
 */
package com.sec.alkahraba1.Activities.newui.services.billing.fixedbill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_AboutUsActivity;
import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.FBPUnSubscribe;
import com.sec.alkahraba1.models.FixedBillListResult;
import com.sec.alkahraba1.models.FixedbillPayLoad;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FixedbillDetailsActivity extends AppCompatActivity {
    /**
     * Shared singleton: it supplies authInfo for every Basic auth header and the locale for month
     * names, and it stores the CSRF token and cookie between the fetch call and the subscribe
     * call.
     */
    private Globals globals = Globals.getInstance();
    private ActionBar actionBar;
    ListView FixedbillDetails_listview;
    /**
     * The plan being shown, set in onCreate from the "FixedBillSet" extra before FillData runs.
     * FillData and both network paths dereference it. Its status "01" enables subscribing, while
     * "03" or "06" enables unsubscribing.
     */
    FixedBillListResult FixedbillDetail;
    TextView tv_status, tv_fbamount,txt_ACCOUNT_NUMBER ,txt_ALIAS_NAME,header_ALIAS_NAME;
    Button Sub;

    String RID;
    /**
     * FillData replaces this with a new empty list on every call.
     */
    List<DataItem> reqset  = new ArrayList<>();
    int Indexof = -1;
    /**
     * Starts at -1 and becomes 1 after a subscribe or unsubscribe request succeeds. onBackPressed
     * and ShowMessage put it in the result intent as "result".
     */
    int UnSubRe = -1;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_fixedbilldetail);
        setTitle(getString(R.string.billing_services));

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        Sub =  findViewById(R.id.fab_Sub);
        txt_ACCOUNT_NUMBER = findViewById(R.id.txt_ACCOUNT_NUMBER);
        txt_ALIAS_NAME = findViewById(R.id.txt_ALIAS_NAME);
        header_ALIAS_NAME = findViewById(R.id.header_ALIAS_NAME);

        tv_status = findViewById(R.id.tvFB1EligibilityStatus);
        tv_fbamount = findViewById(R.id.tvFB1Estimated);
        checkBox = findViewById(R.id.tvFV1checkbox1);

        Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
        txt_ALIAS_NAME.setTypeface(tf);
        header_ALIAS_NAME.setTypeface(tf);

        // Hidden until FillData shows it for statuses "01", "03" and "06".
        Sub.setVisibility(View.GONE);
        Sub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FixedbillDetailsActivity.this);
                // The confirmation dialog only appears after the terms checkbox is ticked.
                // Otherwise the user gets the agree_terms message and nothing is sent.
                if(checkBox.isChecked()){
                    builder.setTitle("");

                    // Consume every key except Back while the dialog is shown
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return false;
                            }
                            return true;
                        }
                    });

                    // Eligible plan: Yes leads to the subscribe path (code 100), and No just
                    // dismisses the dialog.
                    if (FixedbillDetail.getStatus().equals("01")) {
                        builder.setMessage(getString(R.string.SUBSCRIBE_MESSAGE_TEXT)).setCancelable(false)
                                .setPositiveButton(FixedbillDetailsActivity.this.getString(R.string.yes), new  DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getOTP(FixedbillDetailsActivity.this,"BPP",100);
                                    }
                                }).setNegativeButton(FixedbillDetailsActivity.this.getString(R.string.no), new  DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                    } else if (FixedbillDetail.getStatus().equals("03") || FixedbillDetail.getStatus().equals("06")) {
                        builder.setMessage(getString(R.string.UNSUBSCRIBE_MESSAGE_TEXT)).setCancelable(false)
                                .setPositiveButton(FixedbillDetailsActivity.this.getString(R.string.yes), new  DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getOTP(FixedbillDetailsActivity.this,"BPP",200);
                                    }
                                }).setNegativeButton(FixedbillDetailsActivity.this.getString(R.string.no), new  DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                    }
                    AlertDialog alert = builder.create();
                    alert.show();
                }else{
                    mdl.ShowMessage(FixedbillDetailsActivity.this,getString(R.string.agree_terms),false);
                }
            }
        });

        Intent intent = getIntent();
        // The cast assumes the caller put a FixedBillListResult under "FixedBillSet". FillData
        // runs right away, so the views reflect the plan before the user can act.
        FixedbillDetail = (FixedBillListResult) intent.getSerializableExtra("FixedBillSet");
        FillData();
    }

    // methodtocall: 100 subscribes (after fetching a CSRF token), 200 unsubscribes
    public void ShowOtp(final Activity context, String Service,int methodtocall) {

        if(methodtocall==100){
            // Subscribing needs a token first: this request goes through the fetch Retrofit
            // instance with the "Fetch" argument, and only its response headers are used.
            Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).TawasulRequestGT("Basic " + globals.authInfo,"Fetch");
            ReusableMethods.Loading(context);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                    ReusableMethods.CloseLoading();

                    if (!response.isSuccessful()) {
                        ReusableMethods.handleError(FixedbillDetailsActivity.this,response);
                        return;
                    }

                   // The token and cookie from these headers are kept in Globals and passed
                   // straight to Subscribe, which sends them back with the POST. The POST must
                   // wait for this response, which is why it is started from inside the callback.
                   globals.csrfToken = (response).headers().get("x-csrf-token");
                   globals.cookieVal = (response).headers().get("set-cookie");
                    Subscribe(globals.csrfToken,globals.cookieVal);
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    ReusableMethods.CloseLoading();

                    ReusableMethods.NoInternetMessage(context);
                    Log.d("items ", "" + t.getLocalizedMessage());
                }
            });
        }else if(methodtocall==200){

            // Each argument is wrapped in single quotes before sending. For example, contract 123
            // is sent as '123', alongside the fixed values '02' and '03'.
            Call<FBPUnSubscribe> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).FBPUnSubscribe("'" + FixedbillDetail.getContract() + "'", "'02'","'03'", "Basic " + globals.authInfo);

            ReusableMethods.Loading(this);
            call.enqueue(new Callback<FBPUnSubscribe>() {
                @Override
                public void onResponse(Call<FBPUnSubscribe> call, Response<FBPUnSubscribe> response) {
                    ReusableMethods.CloseLoading();

                    if (response.isSuccessful()) {
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        String json = gson.toJson(response.body());
                        Log.d("No. of items received:", "" + json);

                        // Success is judged by the contract account in the reply being longer than
                        // 5 characters. A 5-character value such as "12345" only closes the
                        // loading indicator and leaves the screen unchanged.
                        if(response.body().getD().getContractAcc().length() > 5){
                            UnSubRe = 1;
                            Sub.setVisibility(View.GONE);
                            // Clearing the status and refilling shows the GetStatusDescription
                            // text for "" (IN_PROGRESS) and takes FillData's last branch, which
                            // hides the checkbox.
                            FixedbillDetail.setStatus("");
                            FillData();
                            // The confirmation dialog is shown, and then the final screen is
                            // started and this activity finished in the same callback. The
                            // dialog's OK handler would also set a result and call finish.
                            ShowMessage(FixedbillDetailsActivity.this, getString(R.string.SUBSCRIPTION_DEACTIVATED,response.body().getD().getContractAcc()));

                            Intent intent = new Intent(FixedbillDetailsActivity.this, FixedBillFinalActivity.class);

                            intent.putExtra("FBDetail", FixedbillDetail);
                            intent.putExtra("Subscribe", false);
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        ReusableMethods.handleError(FixedbillDetailsActivity.this,response);
                    }
                }

                @Override
                public void onFailure(Call<FBPUnSubscribe> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleFailure(FixedbillDetailsActivity.this,t);
                }
            });

        }
    }

    /**
     * Passes its arguments unchanged to ShowOtp. The Service value ("BPP" from the dialogs) is
     * handed along as is.
     */
    private void getOTP(final Activity context, final String Service, final int methodtocall) {

        ShowOtp(context, Service,methodtocall);

    }

    /**
     * Can be called again after a status change to redraw the screen. The account number fills
     * both the number field and the alias field. The header shows the property name only when it
     * has at least 2 characters.
     */
    public void FillData() {

        txt_ACCOUNT_NUMBER.setText(FixedbillDetail.getContractAcc());
        txt_ALIAS_NAME.setText(FixedbillDetail.getContractAcc());
        txt_ALIAS_NAME.setVisibility(View.VISIBLE);
        if(FixedbillDetail.getPropertyName().length()>=2){
            header_ALIAS_NAME.setText(FixedbillDetail.getPropertyName());
            header_ALIAS_NAME.setVisibility(View.VISIBLE);
        }else{
            header_ALIAS_NAME.setVisibility(View.GONE);
        }
        reqset = new ArrayList<>();

        // For "01" the status text is not set here, so the view keeps whatever text it already
        // had.
        if (!FixedbillDetail.getStatus().equals("01")) {
            tv_status.setText(GetStatusDescription(FixedbillDetail.getStatus()));
        }

        // Amount is followed by the currency label, and each date is the month name from
        // ReusableMethods2.GetMonth, then a comma and the year.
        ReusableMethods2.SetTVText(this,R.id.tvFB1Estimated,FixedbillDetail.getAmount() + " " + getString(R.string.SAUDI_CURRENCY));
        ReusableMethods2.SetTVText(this,R.id.tvFB1StartDate,(ReusableMethods2.GetMonth(FixedbillDetail.getStartMonth(),globals)) + ", " +  FixedbillDetail.getStartYear());
        ReusableMethods2.SetTVText(this,R.id.tvFB1EndDate,(ReusableMethods2.GetMonth(FixedbillDetail.getEndMonth(),globals)) + ", " +  FixedbillDetail.getEndYear());

        if (FixedbillDetail.getStatus().equals("01")) {
            Sub.setVisibility(View.VISIBLE);
            // The subscribe button keeps its existing label. The checkbox text gets a tappable
            // span that opens AB_AboutUsActivity.
            ClickSpan.Make(this,findViewById(R.id.tvFV1checkbox1),getString(R.string.ab_fb_cb_sub1),getString(R.string.ab_fb_cb_sub2),
                    new ClickSpan.ClickSpanListener() {
                        public void OnClick() {
                            startActivity(new Intent(FixedbillDetailsActivity.this, AB_AboutUsActivity.class));
                        }
                    });
        } else if (FixedbillDetail.getStatus().equals("03") || FixedbillDetail.getStatus().equals("06")) {
            // Relabels the button as the deactivate action, with the unsubscribe wording for the
            // checkbox span.
            Sub.setText(getString(R.string.DE_ACTIVATE_FIXED_BILL_PLAN));
            Sub.setVisibility(View.VISIBLE);
            ClickSpan.Make(this,findViewById(R.id.tvFV1checkbox1),getString(R.string.ab_fb_cb_unsub1),getString(R.string.ab_fb_cb_unsub2),
                    new ClickSpan.ClickSpanListener() {
                        public void OnClick() {
                            startActivity(new Intent(FixedbillDetailsActivity.this, AB_AboutUsActivity.class));
                        }
                    });
        }else{
            // Any other status, including "" after an unsubscribe, hides the checkbox, and the
            // button keeps its current visibility.
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a 1-based month number into a month name in globals.locale. For example, "3" becomes
     * index 2, the third month's name. An empty string, a non-number or an out-of-range value such
     * as "13" comes back unchanged, because the exception is swallowed.
     */
    public String GetMonth(String Month) {
        if (Month.length() > 0) {
            try {
                Month = new DateFormatSymbols(globals.locale).getMonths()[Integer.parseInt(Month) - 1];

            } catch (Exception ex) {
            }
        }
        return Month;
    }

    /**
     * Builds the plan payload by copying fields from FixedbillDetail. It sends the payload with
     * the token and cookie obtained in ShowOtp, so it should only be called after that fetch
     * succeeds.
     */
    public void Subscribe(String crftoken,String cookie) {

        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        FixedbillPayLoad load = new FixedbillPayLoad();
        load.setContractID(FixedbillDetail.getContract());
        load.setAmount(FixedbillDetail.getAmount());
        load.setCurrency(FixedbillDetail.getCurrency());
        load.setStartingMonth(FixedbillDetail.getStartMonth());
        load.setYear(FixedbillDetail.getStartYear());
        load.setAuthorizationFlag(FixedbillDetail.getAuthorizationFlag());
        load.setHistoryFlag(FixedbillDetail.getHistoryFlag());
        load.setReason(FixedbillDetail.getReason());

        Call<JsonObject> call = maei.PaymentPlans("Basic " + globals.authInfo, crftoken , cookie, load);

        ReusableMethods.Loading(this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();

                // Any successful HTTP status counts as subscribed, and the response body is not
                // inspected.
                if (response.isSuccessful()) {
                    UnSubRe = 1;

                        Intent intent = new Intent(FixedbillDetailsActivity.this, FixedBillFinalActivity.class);

                        intent.putExtra("FBDetail", FixedbillDetail);
                        intent.putExtra("Subscribe", true);
                        startActivity(intent);
                        finish();
                } else {
                    ReusableMethods.handleError(FixedbillDetailsActivity.this,response);

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(FixedbillDetailsActivity.this,t);
            }
        });
    }

    /**
     * Maps a status code to display text. "06" and "99" share the same text, and any unlisted
     * code, including "", falls back to IN_PROGRESS.
     */
    public String GetStatusDescription(String Type) {
        if (Type.equals("02")) {
            return getString(R.string.NOT_ELIGIBLE);
        } else if (Type.equals("03")) {
            return getString(R.string.SUBSCRIBED);
        }else if (Type.equals("01")) {
            return getString(R.string.ELIGIBLE);
        }else if (Type.equals("06")) {
            return getString(R.string.SUBSCRIBED_THROUGH_TAYSEER);
        }else if (Type.equals("99")) {
            return getString(R.string.SUBSCRIBED_THROUGH_TAYSEER);
        }else if (Type.equals("05")) {
            return getString(R.string.UNSUBSCRIPTION_IN_PROGRESS);
        }else if (Type.equals("07")) {
            return getString(R.string.UNSUBSCRIPTION_COMPLETED);
        } else
        {
            return getString(R.string.IN_PROGRESS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls the superclass back handling directly, so the override below does not run and
            // no result intent is set on this path.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving by Back always reports RESULT_OK, with "result" set to -1 if nothing changed or 1
     * after a successful request.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

            intent.putExtra("result", UnSubRe);
            setResult(RESULT_OK,intent);
            finish();
    }

    /**
     * The only button, OK, sets the same result as onBackPressed and finishes this activity.
     */
    public void ShowMessage(final Activity AContext, String Message) {
        new androidx.appcompat.app.AlertDialog.Builder(AContext)
                .setTitle("")
                .setMessage(Message)
                .setNeutralButton(AContext.getString(R.string.OK_BUTTON), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("result", UnSubRe);
                        setResult(RESULT_OK,intent);
                        finish();

                    }
                })
                .show();


    }
    /**
     * Finishes without calling setResult itself.
     */
    public void ClickFBCancel(View view) {

        finish();

    }
}
