/*
 * Runs a request form that loads contract accounts for g.bpid into a spinner, takes one account
 * and a text description, shows a review page, then submits and displays the returned ticket
 * number. The user moves from page1 to page2 to page3 with btn_1 and btn_2, each gated by its own
 * input check, and the stepper, line and step views turn orange as pages advance. Submitting
 * chains two network calls: GetToken reads response headers, then TawasulRequestSet posts the
 * payload with them and on success reveals page4. The spinner's first entry is a prompt, so every
 * lookup into contractaccountsResult subtracts one from the selected position.
 */
package com.sec.alkahraba1.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.R;
import com.sec.alkahraba1.Activities.ui.reqstatus.RequestListActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.models.GetContractAccountsAdapter;
import com.sec.alkahraba1.models.GetContractAccountsResult;
import com.sec.alkahraba1.models.PayLoadTawasulRequest;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All view fields are bound in onCreate; the anonymous listeners read them only when they fire, so
 * they rely on onCreate having finished binding.
 */
public class ReconnectionAfterActivity extends AB_Activity {
    private ActionBar actionBar;
    LinearLayout page1;
    ScrollView page2, page3;
    LinearLayout page4;
    Spinner AccountList;
    EditText details;
    View line_zero, line_one, line_two, line_three;
    TextView step1, step2, step3, contract_txt, txt_meter_number;
    Button btn_1, btn_2, btn_3, submit;
    LinearLayout layout_office_dept;
    /**
     * Account rows from the last successful GetMyAccounts response, in the same order as spinner
     * entries 1..n; spinner position p maps to index p - 1. It stays null until that response has
     * been handled.
     */
    List<com.sec.alkahraba1.models.GetContractAccountsResult> contractaccountsResult;
    TextView txt_com_details, txt_com_category, account_title1, tickat_id;
    TextView txt_office_dept, account_txt, account_sel1, account_sel2;
    ImageView image_selected1;

    /**
     * Stepper created with seven markers; btn_1 switches on indices 0 to 3 and btn_2 indices 4 to
     * 6, so all seven are lit once the review page is reached.
     */
    Steps steps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconnection_after);
        String title = getIntent().getStringExtra("Title");
        superTitleBackArray(title);

        // Three labels for the stepper, one per form stage before the result page.
        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.REQUEST_TYPE));
        titles.add(getString(R.string.create_request));
        titles.add(getString(R.string.review_and_submit));
        steps = new Steps(myContext, 7, titles, (LinearLayout) findViewById(R.id.ll_stepper));

        steps.MakeSteps();


        line_zero = findViewById(R.id.line_zero);
        line_one = findViewById(R.id.line_one);
        line_two = findViewById(R.id.line_two);
        line_three = findViewById(R.id.line_three);

        step1 = findViewById(R.id.step1);
        step2 = findViewById(R.id.step2);
        step3 = findViewById(R.id.step3);
        contract_txt = findViewById(R.id.contract_txt);


        txt_com_details = findViewById(R.id.txt_com_details);
        txt_com_category = findViewById(R.id.txt_com_category);
        account_title1 = findViewById(R.id.account_title1);
        image_selected1 = findViewById(R.id.image_selected1);
        account_sel1 = findViewById(R.id.account_sel1);
        account_sel2 = findViewById(R.id.account_sel2);
        tickat_id = findViewById(R.id.tickat_id);

        page1 = findViewById(R.id.page1);
        page2 = findViewById(R.id.page2);
        page3 = findViewById(R.id.page3);
        page4 = findViewById(R.id.page4);


        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        // Advances only when a real account is chosen, that is, the selected position is above the
        // prompt at 0. The chosen ID string is copied into both account_sel labels so both later
        // pages show it. AccountList is assigned further down in onCreate, which works because
        // this body only runs on a click.
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountList.getSelectedItemPosition() > 0) {
                    account_sel1.setText(AccountList.getAdapter().getItem(AccountList.getSelectedItemPosition()).toString());
                    account_sel2.setText(AccountList.getAdapter().getItem(AccountList.getSelectedItemPosition()).toString());
                    line_one.setBackgroundColor(getResources().getColor(R.color.colororange));
                    step2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangleorange));
                    step2.setTextColor(Color.WHITE);
                    steps.SetStepOn(myContext, 0);
                    steps.SetStepOn(myContext, 1);
                    steps.SetStepOn(myContext, 2);
                    steps.SetStepOn(myContext, 3);
                    page1.setVisibility(View.GONE);
                    page2.setVisibility(View.VISIBLE);
                }
            }
        });

        // Advances only when the details text is non-empty; the text is copied into
        // txt_com_details at this moment, so edits made later on page2 are not reflected on the
        // review page unless btn_2 is pressed again.
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details.getText().toString().length() > 0) {
                    line_two.setBackgroundColor(getResources().getColor(R.color.colororange));
                    step3.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangleorange));
                    step3.setTextColor(Color.WHITE);
                    steps.SetStepOn(myContext, 4);
                    steps.SetStepOn(myContext, 5);
                    steps.SetStepOn(myContext, 6);
                    page2.setVisibility(View.GONE);
                    page3.setVisibility(View.VISIBLE);
                    txt_com_details.setText(details.getText().toString());
                    account_title1.setText(getString(R.string.HEADER_CONTRACT_ACCOUNT_NUMBER));
                }
            }
        });

        // details, submit and AccountList are bound after the listeners above that use them; they
        // must remain bound somewhere in onCreate, since clicks can only arrive after it returns.
        details = findViewById(R.id.details);
        submit = findViewById(R.id.btn_submit);

        AccountList = findViewById(R.id.AccountList);
        txt_office_dept = findViewById(R.id.txt_office_dept);
        txt_meter_number = findViewById(R.id.txt_meter_number);
        layout_office_dept = findViewById(R.id.layout_office_dept);


        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }


//hide Keyboard on touching spinner
        AccountList.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //hide Keyboard
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(details.getWindowToken(), 0);
                return false;
            }
        });


        // The account load is asynchronous, so the office and meter section starts hidden and is
        // only shown by the selection listener once a real account is picked.
        GetMyAccounts(g.bpid);
        layout_office_dept.setVisibility(View.GONE);
        AccountList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Example: position 2 reads row index 1. An empty meter number or office name is
                // shown as "-" instead of blank; choosing the prompt again hides the section.
                if (position > 0) {
                    if (contractaccountsResult.get(position - 1).getMeterNumber().length() > 0) {
                        txt_meter_number.setText(contractaccountsResult.get(position - 1).getMeterNumber());
                    } else {
                        txt_meter_number.setText("-");
                    }

                    if (contractaccountsResult.get(position - 1).getOfficeName().length() > 0) {
                        txt_office_dept.setText(contractaccountsResult.get(position - 1).getOfficeName());
                    } else {
                        txt_office_dept.setText("-");
                    }
                    layout_office_dept.setVisibility(View.VISIBLE);
                } else {
                    layout_office_dept.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Submit repeats both checks independently of the page buttons: prompt position 0 yields
        // the select-account dialog, empty details yields the request-details dialog, and only
        // otherwise is the payload built.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountList.getSelectedItemPosition() == 0) {
                    ReusableMethods.displayMsgDialogOK(ReconnectionAfterActivity.this, getResources().getString(R.string.ALERT), getString(R.string.Contact_Us_Select_Accounts), getResources().getString(R.string.OK_BUTTON), null);

                } else if (details.getText().toString().length() == 0) {
                    ReusableMethods.displayMsgDialogOK(ReconnectionAfterActivity.this, getResources().getString(R.string.ALERT), getString(R.string.REQUEST_DETAILS), getResources().getString(R.string.OK_BUTTON), null);
                } else {
                    // The payload takes g.bpid as account ID, the typed details, a fixed ticket
                    // code, an empty installation value, and the contract account ID of the
                    // selected row (position minus one).
                    PayLoadTawasulRequest TR = new PayLoadTawasulRequest();
                    TR.setAccountID(g.bpid);
                    TR.setTicketDescription(details.getText().toString());
                    TR.setTicketCode("0001");
                    TR.setInstallation("");
                    TR.setVkont(contractaccountsResult.get(AccountList.getSelectedItemPosition() - 1).getContractAccountID());
                    // Nothing is sent here directly; GetToken runs first and hands the payload on
                    // to TawasulRequestSet.
                    GetToken(TR);

                }


            }
        });
    }

    /**
     * First half of submission. It uses the separate Fetch Retrofit instance and shows the loading
     * indicator until a callback arrives; the header values read in onResponse become arguments of
     * the second call, which keeps the payload via the final parameter.
     */
    public void GetToken(final PayLoadTawasulRequest Tr) {
        MyApiEndpointInterface apiInterfaceFetch = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);
        Call<JSONObject> call = apiInterfaceFetch.TawasulRequestGT("Basic " + g.authInfo, "Fetch");
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                // pass the CSRF token and session cookie on to the actual request
                TawasulRequestSet(response.headers().get("x-csrf-token"), response.headers().get("set-cookie"), Tr);

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // On a transport failure the chain stops here: the no-internet message is shown
                // and TawasulRequestSet is never called.
                ReusableMethods.NoInternetMessage(ReconnectionAfterActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }


    /**
     * Loads the accounts for the given ID and fills the spinner. The loading indicator is closed
     * first in every callback path so a dialog or error never sits behind it.
     */
    public void GetMyAccounts(String BPID) {
        MyApiEndpointInterface apiInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<GetContractAccountsAdapter> call = apiInterface.GetMyAccounts("Basic " + g.authInfo, BPID);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<GetContractAccountsAdapter>() {
            @Override
            public void onResponse(Call<GetContractAccountsAdapter> call, Response<GetContractAccountsAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {

                    // With zero accounts the spinner never receives an adapter; the dialog's
                    // Runnable calls finish() when confirmed, so the screen closes instead of
                    // staying unusable.
                    if (response.body().getD().getContractAccounts().getResults().size() == 0) {
                        // closes the activity once the dialog is confirmed
                        Runnable r = new Runnable() {
                            public void run() {
                                finish();
                            }
                        };
                        ReusableMethods.displayMsgDialogOK(ReconnectionAfterActivity.this, getResources().getString(R.string.ALERT), getString(R.string.NO_CA_CREATE_REQ), getResources().getString(R.string.OK_BUTTON), r);
                    } else {

                        Log.d("items", "" + response.body().getD().getContractAccounts().getResults().size());

                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        Log.d("No. of items received:", "" + gson.toJson(response.body().getD().getContractAccounts()));
                        // The list starts with the prompt, then one contract account ID per
                        // result, so its size is results plus one; for example three accounts give
                        // four entries, with the prompt at position 0.
                        List<String> AccountsList = new ArrayList<String>();


                        AccountsList.add(getString(R.string.Contact_Us_Select_Accounts));

                        for (int index = 0; index < response.body().getD().getContractAccounts().getResults().size(); index++) {
                            AccountsList.add(response.body().getD().getContractAccounts().getResults().get(index).getContractAccountID());
                        }
                        // Stored before the adapter is set so that selection callbacks triggered
                        // by the new adapter can already index into it.
                        contractaccountsResult = response.body().getD().getContractAccounts().getResults();


                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ReconnectionAfterActivity.this, R.layout.spinner_item, AccountsList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// attaching data adapter to spinner
                        AccountList.setAdapter(adapter);


                    }
                } else {
                    // Only 4xx responses produce a message; any other unsuccessful code just
                    // leaves the loading indicator closed with no dialog.
                    if (response.code() >= 400 && response.code() < 500) {
                        // If reading or parsing the error body throws, the generic message with
                        // the code is shown.
                        try {
                            String error_body = response.errorBody().string();
                            // If the message extracted from the body is longer than five
                            // characters the raw body is handed to showError; otherwise
                            // General_Error is shown with the code, for example 404 formatted as
                            // "404".
                            if (ReusableMethods.getMessage(error_body).length() > 5) {
                                ReusableMethods.showError(ReconnectionAfterActivity.this, "", error_body);

                            } else {
                                ReusableMethods.ShowErrorMessage(ReconnectionAfterActivity.this, getString(R.string.General_Error, response.code() + ""));
                            }

                        } catch (Exception e) {
                            ReusableMethods.ShowErrorMessage(ReconnectionAfterActivity.this, getString(R.string.General_Error, response.code() + ""));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetContractAccountsAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(ReconnectionAfterActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });

    }


    /**
     * Second half of submission: posts the payload with the token and cookie taken from GetToken's
     * response headers. On success it moves from the review page to the result page and shows the
     * ticket number.
     */
    public void TawasulRequestSet(String crftoken, String coockie, PayLoadTawasulRequest Tr) {

        MyApiEndpointInterface apiInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JsonObject> call = apiInterface.TawasulRequestSet("Basic " + g.authInfo, crftoken, coockie, Tr);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                    // The ticket number is read from the TicketNumber member of the "d" object in
                    // the body; page3 is hidden, page4 shown and the last stepper line turned
                    // orange.
                    JsonObject result_body = response.body().getAsJsonObject("d");
                    page4.setVisibility(View.VISIBLE);
                    page3.setVisibility(View.GONE);
                    line_three.setBackgroundColor(getResources().getColor(R.color.colororange));

                    tickat_id.setText(result_body.get("TicketNumber").getAsString());


                } else {

                    // Same error handling as in GetMyAccounts: only 4xx codes get a dialog, using
                    // the error body when its extracted message is longer than five characters.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String error_body = response.errorBody().string();
                            if (ReusableMethods.getMessage(error_body).length() > 5) {
                                ReusableMethods.showError(ReconnectionAfterActivity.this, "", error_body);

                            } else {
                                ReusableMethods.ShowErrorMessage(ReconnectionAfterActivity.this, getString(R.string.General_Error, response.code() + ""));
                            }

                        } catch (Exception e) {
                            ReusableMethods.ShowErrorMessage(ReconnectionAfterActivity.this, getString(R.string.General_Error, response.code() + ""));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(ReconnectionAfterActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });


    }


    /**
     * The action bar's up arrow, enabled in onCreate, is treated as a plain back press; other
     * items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    /**
     * A public method taking one View is the form that android:onClick in a layout can call; it
     * opens the request list with the "complaint" extra set to "2".
     */
    public void OpenRequest(View vw) {
        startActivity(new Intent(ReconnectionAfterActivity.this, RequestListActivity.class).putExtra("complaint", "2"));
    }

    /**
     * Both CloseActivaty and close simply finish the activity, so either can be bound from a
     * layout button.
     */
    public void CloseActivaty(View vw) {
        finish();
    }

    public void close(View vw) {
        finish();
    }
}
