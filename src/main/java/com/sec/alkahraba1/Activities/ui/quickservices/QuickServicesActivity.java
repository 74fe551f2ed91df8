/*
 * Builds a screen where one contract account field feeds several buttons: most check that the
 * entry is exactly 11 characters, then enqueue a Retrofit call and, on success, open a follow-up
 * activity with data from the response as an intent extra. The fixed-bill lookup keeps its record
 * in the shared field result, which Subscribe and UnSubscribe read later for amount, contract,
 * status and account, so that lookup has to succeed before either runs. Each network call opens a
 * loading indicator before enqueueing and closes it first in both callbacks. Failures are split
 * into IOException, shown as no connection, and other throwables. Language setup runs in onCreate
 * before the layout is inflated.
 */
package com.sec.alkahraba1.Activities.ui.quickservices;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.quickservices.BillDetailsQSActivity;
import com.sec.alkahraba1.ab.AB_FixedBillSUActivity;
import com.sec.alkahraba1.ab.AB_OutageComplaintActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_HasibatiActivity;
import com.sec.alkahraba1.models.BillHistoryHdrSetRespAdapter;
import com.sec.alkahraba1.models.BillHistoryHeader;
import com.sec.alkahraba1.models.ContractAccountDetailAdapter;
import com.sec.alkahraba1.models.ContractAccountInfoAdapter;
import com.sec.alkahraba1.models.FixedBillWOL;
import com.sec.alkahraba1.models.FixedBillWOLResult;
import com.sec.alkahraba1.models.FixedbillWOLPayLoad;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the complaints, outages and reconnection buttons; the other
 * buttons get inline listeners in onCreate.
 */
public class QuickServicesActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayout info;
    LinearLayout detiels;
    Button Submit;
    Button btnCurrentBill;
    Button btnBillCalc;
    TextView fab_Sub;
    TextView fab_UnSub;
    Button btnTracker;
    Button btnComplaints;
    Button btnReconn;
    Button btnOutages;

    ListView fixedbilldetailslist;
    TextInputEditText ContractNumber;

    Typeface face;
    /**
     * Last fixed-bill record returned by FixedBillWOL; Subscribe and UnSubscribe dereference it,
     * so it must hold a record before they are called.
     */
    FixedBillWOLResult result;
    /**
     * Shared singleton whose lang value decides the locale applied in onCreate and in
     * notifyLangChange.
     */
    private Globals AppGlobals = Globals.getInstance();
    ActionBar actionBar;
    private View myView;
    private View finView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the stored language is passed on before any layout or
        // string resource is loaded.
        ReusableMethods.changeLang(getBaseContext(), AppGlobals.lang);
        try {
            // On API level 25 and below the activity's resource configuration is also rewritten
            // directly through notifyLangChange.
            if (Build.VERSION.SDK_INT <= 25) {
                notifyLangChange();
            }
            setContentView(R.layout.quicksvcsactivity);
            setTitle(getString(R.string.Quick_Services));

        } catch (Exception e) {
            // A failure during language setup or inflation is only recorded to Crashlytics; the
            // view lookups below still run afterwards.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        info = (LinearLayout) findViewById(R.id.info);
        detiels = (LinearLayout) findViewById(R.id.detiels);
        Submit = (Button) findViewById(R.id.btn_submit);
        btnCurrentBill = findViewById(R.id.btn_currentbill);
        btnBillCalc = findViewById(R.id.btn_billcalc);

        btnComplaints = findViewById(R.id.btn_Complaints);
        btnReconn = findViewById(R.id.btn_reconn);
        btnOutages = findViewById(R.id.btn_outages);

        fixedbilldetailslist = (ListView) findViewById(R.id.fixedbilldetailslist);
        ContractNumber = (TextInputEditText) findViewById(R.id.accountnumber);
        // Gives the account field a plain sans-serif face whatever font the locale brings.
        face = Typeface.create("sans-serif", Typeface.NORMAL);
        ContractNumber.setTypeface(face);
        actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // set only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry must be exactly 11 characters. A 10-digit or empty entry shows
                // INVALID_CA_ERROR on the surrounding layout and makes no call. An 11-digit entry
                // clears the error and starts the fixed-bill lookup.
                if (ContractNumber.getText() != null &&
                        ContractNumber.getText().length() == 11) {
                    ((TextInputLayout) findViewById(R.id.til_accno)).setError("");
                    // Both arguments are empty strings; the account number sent to the server is
                    // read from the field inside FixedBillWOL.
                    FixedBillWOL("", "");

                } else {
                    ((TextInputLayout) findViewById(R.id.til_accno)).
                            setError(getString(R.string.INVALID_CA_ERROR));
                }
            }
        });
        btnCurrentBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ContractNumber.getText() != null &&
                        ContractNumber.getText().length() == 11) {
                    ((TextInputLayout) findViewById(R.id.til_accno)).setError("");
                    // The clicked view is passed so its context can host the progress dialog and
                    // any error dialog.
                    getBillHistoryHeaderSetQsAPI(v, ContractNumber.getText().toString());
                } else {
                    ((TextInputLayout) findViewById(R.id.til_accno)).
                            setError(getString(R.string.INVALID_CA_ERROR));
                }
            }
        });
        btnBillCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // Opens the calculator screen without checking the account field.
                    Intent intent = new Intent(QuickServicesActivity.this, AB_HasibatiActivity.class);
                    startActivity(intent);
            }
        });
        // These three buttons are routed to onClick at the end of the class, which switches on the
        // view id.
        btnReconn.setOnClickListener(this);
        btnOutages.setOnClickListener(this);
        btnComplaints.setOnClickListener(this);
    }

    /**
     * Reads the saved mobile number from the MobileNoAKFN preferences file (mode 0, private) and
     * returns an empty string when none was stored.
     */
    public String GetMobileNo() {
        return getApplicationContext().getSharedPreferences("MobileNoAKFN", 0).getString("MobilePhone", "");
    }

    public void SetMobileNo(String MobileNumber) {
        // commit writes synchronously and blocks the caller until the value is saved; it uses the
        // same file and key that GetMobileNo reads.
        getApplicationContext().getSharedPreferences("MobileNoAKFN", 0).edit().putString("MobilePhone", MobileNumber).commit();
    }

    /**
     * Only buttonNum 1 is handled: it restyles the current-bill button with the rounded
     * background, orange text and active icon. Any other number changes nothing.
     */
    private void activateButton(int buttonNum) {
        switch (buttonNum) {
            case 1:
                btnCurrentBill.setBackgroundResource(R.drawable.rounded_btn);
                btnCurrentBill.setTextColor(getResources().getColor(R.color.colorSecOrange));
                btnCurrentBill.setCompoundDrawables(null, ContextCompat.
                        getDrawable(this, R.drawable.view_bill_active), null, null);
                break;
        }
    }


    /**
     * Loads account details for two flows. When outagesFlag is true, the result opens
     * AB_OutageComplaintActivity; when it is false, the result opens ReconnectionQSActivity.
     */
    private void postGetContractAccountDetailsAPI(View view,
                                                  String contractAc, boolean outagesFlag) {
        Call<ContractAccountDetailAdapter> call = RetroFitClientInstance.
                getRetrofitInstance().create(MyApiEndpointInterface.class).
                postGetContractAccountDetails(ReusableMethods.wrapInSingleQuotes(contractAc));
        Context context = view.getContext();
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<ContractAccountDetailAdapter>() {
            @Override
            public void onResponse(Call<ContractAccountDetailAdapter> call, final Response<ContractAccountDetailAdapter> response) {
                // The loading indicator is closed before any branch, so it does not stay up on
                // success, on an error code or on an empty body.
                ReusableMethods.CloseLoading();
                if (context == null) return;
                if (response.isSuccessful()) {
                    Intent intent;
                    if(outagesFlag){
                        intent = new Intent(QuickServicesActivity.this, AB_OutageComplaintActivity.class);
                    }
                    else{
                        intent = new Intent(QuickServicesActivity.this, ReconnectionQSActivity.class);
                    }
                    ((TextInputLayout) findViewById(R.id.til_accno)).setError("");
                    // A successful response without a body clears the field error but opens no
                    // screen.
                    if (response.body() != null) {
                        // Only the getD payload is forwarded, under the CADetails key.
                        intent.putExtra("CADetails", response.body().getD());
                        startActivity(intent);
                    }
                } else {
                    // Unsuccessful HTTP codes are passed to handlePreloginError with the clicked
                    // view's context.
                    ReusableMethods.handlePreloginError(context, response);
                }
            }

            @Override
            public void onFailure(Call<ContractAccountDetailAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Transport or conversion failures show UNABLE_TO_CONNECT in addition to the log
                // line.
                ReusableMethods.displayError(context,
                        getString(R.string.UNABLE_TO_CONNECT));
                Log.e("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Starts AB_HasibatiActivity at once, then requests account info. On success it starts the
     * same activity again with the account number, meter number, dates, previous reading,
     * multiplication factor and a QuickService flag as extras.
     */
    private void getContractAccountInfoAPI(View view, String contractAc) {
        Intent intent1 = new Intent(this, AB_HasibatiActivity.class);
        startActivity(intent1);

        Call<ContractAccountInfoAdapter> call = RetroFitClientInstance.
                getRetrofitInstance().create(MyApiEndpointInterface.class).
                getContractAccountInfo("'" + contractAc + "'");
        ProgressLoading pload = new ProgressLoading(this);
        Context context = view.getContext();
        pload.ProgressOpenLoad();
        call.enqueue(new Callback<ContractAccountInfoAdapter>() {
            @Override
            public void onResponse(Call<ContractAccountInfoAdapter> call, final Response<ContractAccountInfoAdapter> response) {
                pload.ProgressOpenClose();
                if (context == null) return;
                if (response.isSuccessful()) {
                    Intent intent = new Intent(QuickServicesActivity.this, AB_HasibatiActivity.class);
                    ((TextInputLayout) findViewById(R.id.til_accno)).setError("");
                    // CANumber is read from the field when the response arrives, not when the
                    // request was made.
                    intent.putExtra("CANumber", ContractNumber.getText().toString());
                    if (response.body() != null) {
                        // The meter extras are added only when there is a body; QuickService is
                        // set to true in either case.
                        intent.putExtra("MeterNumber", response.body().getD().getMeterNo());
                        intent.putExtra("PreviousMRDate", response.body().getD().getFromDate());
                        intent.putExtra("BreakerCap", response.body().getD().getMultiplicationFactor());
                        intent.putExtra("LastBillDate", response.body().getD().getPrevBillDate());
                        intent.putExtra("PreviousMR", response.body().getD().getPreMeterRead());
                    }
                    intent.putExtra("QuickService", true);
                    startActivity(intent);
                } else {
                    ReusableMethods.handlePreloginError(context, response);
                }
            }

            @Override
            public void onFailure(Call<ContractAccountInfoAdapter> call, Throwable t) {
                // On failure the progress dialog is closed and the error logged; no message is
                // shown to the user.
                pload.ProgressOpenClose();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }


    /**
     * Any lang value other than ar falls back to en. Each branch first sets the layout direction
     * on the current configuration, then applies a new Configuration that holds the chosen locale.
     */
    private void notifyLangChange () {
        if ( AppGlobals.lang.equals("ar")){
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("ar"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            Locale locale = new Locale("ar");
            // setDefault is the static Locale.setDefault, so this call changes the default locale
            // for the whole process.
            locale.setDefault(locale);
            // A fresh Configuration starts from default values, with only its locale set here
            // before it is applied.
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }else{
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            Locale locale = new Locale("en");
            locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the action bar up arrow; it acts like back, and returning true
        // consumes the event.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Requests the bill header for the contract together with the comma-separated related sets
     * named in the second argument. On success it hands the header to BillDetailsQSActivity under
     * BillHistHdr.
     */
    private void getBillHistoryHeaderSetQsAPI(View view, String contractID) {
        Call<BillHistoryHdrSetRespAdapter> call = RetroFitClientInstance.
                getRetrofitInstance().create(MyApiEndpointInterface.class).
                getBillHistoryHeaderSetQS(contractID, "Bill_InstallmentPlanInfo,Bill_ConsumptionHistory," +
                        "Bill_SlabPriceInfo,Bill_OtherCharges,Bill_MultiMeterDetail,Bill_BillMessage");
        Context context = view.getContext();
        ProgressLoading pload = new ProgressLoading(context);
        // The intent is built before the call is enqueued and captured by the callback, which
        // fills it in later.
        Intent intent = new Intent(this, BillDetailsQSActivity.class);
        pload.ProgressOpenLoad();
        call.enqueue(new Callback<BillHistoryHdrSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryHdrSetRespAdapter> call, final Response<BillHistoryHdrSetRespAdapter> response) {
                pload.ProgressOpenClose();

                // A null context ends the callback after the progress dialog is closed, so nothing
                // is started or shown.
                if (context == null) return;
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryHdrSetAPI", "" + String.valueOf(response.body()));
                    // Only the header object from the body is forwarded; the rest of the response
                    // is logged and dropped.
                    BillHistoryHeader billHistoryHeader = response.body().getBillHistoryHeader();
                    intent.putExtra("BillHistHdr", billHistoryHeader);
                    startActivity(intent);
                } else {
                    ReusableMethods.handlePreloginError(context, response);
                }
            }

            @Override
            public void onFailure(Call<BillHistoryHdrSetRespAdapter> call, Throwable t) {
                pload.ProgressOpenClose();
                ReusableMethods.displayError(context,
                        getString(R.string.UNABLE_TO_CONNECT));
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }
    /**
     * Type is sent already quoted. After a successful call with "'01'", a confirmation dialog asks
     * again. Answering yes calls UnSubscribe a second time with "'03'" when result status is 06,
     * or with "'02'" otherwise. A successful call with any other type shows
     * SUBSCRIPTION_DEACTIVATED with result's contract account.
     */
    public void UnSubscribe(String Contract, String Type) {
        Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).UnSubFixedBillWOL("", Contract, Type);
        ReusableMethods.Loading(this);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                //Stop our loading animation
                ReusableMethods.
                        CloseLoading();
                // Logs the body as pretty-printed JSON; on an error response the body is null and
                // Gson writes the text null.
                Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));


                if (response.isSuccessful()) {
                    // The comparison includes the quote characters, so a caller must pass "'01'",
                    // not "01", to reach the confirmation step.
                    if ("'01'".equals(Type)) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(QuickServicesActivity.this);
                        builder2.setTitle("");
                        // Returning true consumes every key except back. Back is left to the
                        // dialog, and setCancelable(false) below stops it from dismissing the
                        // dialog.
                        builder2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return false;
                                }
                                return true;
                            }
                        });
                        builder2
                                .setMessage(getString(R.string.UNSUBSCRIBE_MESSAGE_TEXT))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Reads result, so this answer depends on a record
                                            // from an earlier FixedBillWOL lookup. Example: status
                                            // 06 sends "'03'", while status 01 sends "'02'".
                                            if (result.getStatus().equals("06")) {
                                                UnSubscribe(Contract, "'03'");
                                            } else {
                                                UnSubscribe(Contract, "'02'");
                                            }
                                        }
                                    })
                                .setNegativeButton(getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        // No only closes the dialog; no request is made.
                                        public void onClick(DialogInterface dialog, int id) {
                                            }
                                    });
                        AlertDialog alert2 = builder2.create();
                        alert2.show();
                    } else {
                            // Reached for the second-step types, "'02'" or "'03'", once the server
                            // has accepted them.
                            ReusableMethods.ShowMessage(QuickServicesActivity.this, getString(R.string.SUBSCRIPTION_DEACTIVATED, result.getContractAcc()));
                    }

                } else {
                // Only 4xx responses produce a message here. Any other unsuccessful code closes
                // the loading dialog and shows nothing. If reading or parsing the error body
                // fails, a generic error with the HTTP code is shown.
                if (response.code() >= 400 && response.code() < 500) {
                    try {
                        // string() reads and consumes the error body; a null errorBody or a read
                        // failure lands in the catch below.
                        String errorBody = response.errorBody().string();
                        String ServerMessage = ReusableMethods.getMessage(errorBody);
                        // A parsed server message longer than five characters counts as usable,
                        // and the raw error body goes to showError. A shorter one, such as an
                        // empty string, falls back to General_Error with the code, for example
                        // 404.
                        if (ServerMessage.length() > 5) {
                            ReusableMethods.showError(QuickServicesActivity.this, "", errorBody);
                        }else{
                            ReusableMethods.ShowErrorMessage(QuickServicesActivity.this, getString(R.string.General_Error, response.code() + ""));
                        }
                    } catch (Exception e) {
                        ReusableMethods.ShowErrorMessage(QuickServicesActivity.this, getString(R.string.General_Error, response.code() + ""));
                    }
                }
            }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                //Stop our loading animation and hide our progressBar
                ReusableMethods.
                        CloseLoading();
                // IOException means the request did not complete on the network, so the
                // no-internet message is shown. Other throwables, such as a body conversion error,
                // show their message inside General_Error.
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(QuickServicesActivity.this);
                } else {
                    ReusableMethods.ShowErrorMessage(QuickServicesActivity.this, getString(R.string.General_Error, t.getMessage() + ""));
                }
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }
    /**
     * Builds the subscription payload from result (amount, contract, reason, starting month and
     * year), with the currency fixed to SAR, then posts it. result must already hold a lookup
     * record.
     */
    public void Subscribe() {
        FixedbillWOLPayLoad fFixedbillWOLPayLoad = new FixedbillWOLPayLoad();
        fFixedbillWOLPayLoad.setAmount(result.getAmount());
        fFixedbillWOLPayLoad.setCurrency("SAR");
        fFixedbillWOLPayLoad.setContractID(result.getContract());
        fFixedbillWOLPayLoad.setReason(result.getReason());
        fFixedbillWOLPayLoad.setStartingMonth(result.getStartMonth());
        fFixedbillWOLPayLoad.setYear(result.getStartYear());

        Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).SubFixedBillWOL("", fFixedbillWOLPayLoad);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                //Stop our loading animation
                ReusableMethods.
                        CloseLoading();
                Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                // Any 2xx code counts as success, whatever the JSON body contains.
                if (response.isSuccessful()) {
                    ReusableMethods.ShowMessage(QuickServicesActivity.this, "Fixed Bill Plan has been created successfully.");
                } else {
                    // Same handling as UnSubscribe: only 4xx codes produce a message; other
                    // unsuccessful codes close the loading dialog and show nothing.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String errorBody = response.errorBody().string();
                            String ServerMessage = ReusableMethods.getMessage(errorBody);
                            if (ServerMessage.length() > 5) {
                                ReusableMethods.showError(QuickServicesActivity.this, "", errorBody);
                            }else{
                                ReusableMethods.ShowErrorMessage(QuickServicesActivity.this, getString(R.string.General_Error, response.code() + ""));
                            }
                        } catch (Exception e) {
                            ReusableMethods.ShowErrorMessage(QuickServicesActivity.this, getString(R.string.General_Error, response.code() + ""));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                //Stop our loading animation and hide our progressBar
                ReusableMethods.
                        CloseLoading();
                // The IOException split here matches UnSubscribe: no-internet message for network
                // faults, General_Error with the throwable's message otherwise.
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(QuickServicesActivity.this);
                } else {
                    ReusableMethods.ShowErrorMessage(QuickServicesActivity.this, getString(R.string.General_Error, t.getMessage() + ""));
                }
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }
    /**
     * The request key is the current field text wrapped in single quotes; the account number is
     * not taken from this method's arguments.
     */
    public void FixedBillWOL(String Token, String cookie) {
        Call<FixedBillWOL> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).FixedBillWOL("'" + ContractNumber.getText().toString() + "'");
        ReusableMethods.Loading(this);

        call.enqueue(new Callback<FixedBillWOL>() {
            @Override
            public void onResponse(Call<FixedBillWOL> call, Response<FixedBillWOL> response) {
                //Stop our loading animation
                ReusableMethods.
                        CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                    // result is stored before branching, so later Subscribe or UnSubscribe calls
                    // see this record even when the not-eligible dialog is shown.
                    result = response.body().getD();
                    // Only the pair not subscribed and status 02 shows the FIXED_BILL_NOT_EL
                    // dialog. Every other pair opens AB_FixedBillSUActivity with the record under
                    // BillHistHdr; for example, not subscribed with status 01 opens it.
                    if (!response.body().getD().getSubscribeFlag() &&
                            response.body().getD().getStatus().equals("02")) {
                        Runnable goToNextActivity = new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        };
                        ReusableMethods.displayMsgDialogOK(QuickServicesActivity.this,
                                getString(R.string.ALERT),
                                getString(R.string.FIXED_BILL_NOT_EL),
                                getString(R.string.OK_BUTTON),
                                null);
                    } else {
                        Intent intent = new Intent(QuickServicesActivity.this, AB_FixedBillSUActivity.class);
                        intent.putExtra("BillHistHdr", result);
                        startActivity(intent);
                    }

                } else {
                    //Handle errors
                    ReusableMethods.handlePreloginError(QuickServicesActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<FixedBillWOL> call, Throwable t) {
                //Stop our loading animation and hide our progressBar
                ReusableMethods.
                        CloseLoading();

                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(QuickServicesActivity.this);
                } else {
                    ReusableMethods.ShowErrorMessage(QuickServicesActivity.this, getString(R.string.General_Error, t.getMessage() + ""));
                }
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }
    /**
     * Turns a 1-based month number into the default locale's full month name; in English, "3"
     * gives March. An empty string, a non-number or "0" throws inside the try and comes back
     * unchanged. "13" gives the empty thirteenth entry of getMonths.
     */
    public String GetMonth(String Month) {
        if (Month.length() > 0) {
            try {
                Month = new DateFormatSymbols().getMonths()[Integer.parseInt(Month) - 1];
            } catch (Exception ex) {
            }
        }
        return Month;
    }

    /**
     * Maps unquoted status codes to labels. 06 and 99 share one label, and any other code,
     * including an empty string, falls through to IN_PROGRESS.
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
        }
        return getString(R.string.IN_PROGRESS);
    }
    @Override
    public void onClick(View view) {
        // Handles the three buttons registered with this listener in onCreate; any other id is
        // ignored.
        switch(view.getId()){
            case R.id.btn_Complaints:
                // Complaint tracking opens without checking the account field.
                Intent intent = new Intent(this, ComplaintTrackingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_outages:
                // Uses the same 11-character check as the inline listeners before fetching account
                // details.
                if (ContractNumber.getText() != null &&
                        ContractNumber.getText().length() == 11) {
                    // true sends the details on to the outage screen.
                    postGetContractAccountDetailsAPI(view, ContractNumber.getText().toString(), true);
                } else {
                    ((TextInputLayout) findViewById(R.id.til_accno)).
                            setError(getString(R.string.INVALID_CA_ERROR));
                }
                break;
            case R.id.btn_reconn:
                if (ContractNumber.getText() != null &&
                        ContractNumber.getText().length() == 11) {
                    // false sends the details on to the reconnection screen.
                    postGetContractAccountDetailsAPI(view, ContractNumber.getText().toString(), false);
                } else {
                    ((TextInputLayout) findViewById(R.id.til_accno)).
                            setError(getString(R.string.INVALID_CA_ERROR));
                }
                break;
        }
    }
}
