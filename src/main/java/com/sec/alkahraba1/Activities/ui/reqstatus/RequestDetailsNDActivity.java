/*
 * Shows the details of one user request chosen by the intent extras "ReqID", "ProcessType" and
 * "RSTitle". GetDetails first makes a fetch call to obtain a CSRF token and cookie, stores them in
 * the shared Globals object, then requests the details and turns them into label/value DataItem
 * rows chosen by the returned process type, shown through RequestDetailsAdapter in a ListView. For
 * "PDEC" requests a cancel button appears when every sub-result qualifies; confirming it sends a
 * cancel call, reloads the details and clears the cancel flag. onBackPressed hands that flag back
 * to the caller as the "resultref" extra.
 */
package com.sec.alkahraba1.Activities.ui.reqstatus;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.RequestDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.RequestDetails;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is rebuilt by each GetDetails response, which replaces reqset and the adapter, so
 * calling GetDetails again after a cancellation gives a fresh list rather than an appended one.
 */
public class RequestDetailsNDActivity extends AppCompatActivity {

    RequestDetailsAdapter reqadp;
    /**
     * Holds the rows for the current response only; it is replaced with a new list at the start of
     * every successful details response.
     */
    List <DataItem> reqset = new ArrayList<DataItem>();
    private Toolbar mTopToolbar;
    /**
     * Shared singleton supplying lang and authInfo, and receiving csrfToken and cookieVal from the
     * token fetch in GetDetails.
     */
    private Globals globals = Globals.getInstance();
    ListView Req_listview;
    TextView Cancel;
    SearchView et_search;
    /**
     * Returned to the caller on back: stays 1 unless a cancel call succeeds, which sets it to 0.
     */
    int cancel=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReusableMethods.changeLang(getBaseContext(),globals.lang);
        // On SDK 25 and below the resource configuration is also updated here through
        // notifyLangChange.
        if (Build.VERSION.SDK_INT <= 25) {
          notifyLangChange();
        }
        setContentView(R.layout.activity_request_details);
        Cancel = findViewById(R.id.fab_cancel);
        Cancel.setVisibility(View.GONE);
        Req_listview=findViewById(R.id.detailslist);

        // GetDetails is asynchronous, so the title set on the next line is shown while the loading
        // indicator is up.
        GetDetails();
        setTitle(getIntent().getStringExtra("RSTitle"));
// The cancel flow: a confirmation dialog, then the CancelDeclaration call, then a reload of the
// details on success.
Cancel.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(RequestDetailsNDActivity.this);
        alertDialog.setTitle("");
        // Every key except back is consumed by returning true; back is left to default handling,
        // and because the dialog is made not cancelable below, back does not dismiss it either, so
        // the user must choose yes or no.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                return true;
            }
        });
        // Setting Dialog Message
        alertDialog.setMessage(getString(R.string.REQUEST_STATUS_Msg)).setCancelable(false).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MyApiEndpointInterface apiService =
                        RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                Call<RequestDetails> call = null;


                // The request id from the intent is wrapped in single quotes before being sent,
                // and the stored authInfo is sent as a Basic authorization value.
                call = apiService.CancelDeclaration("\'"+getIntent().getStringExtra("ReqID")+"\'","Basic "+globals.authInfo);
                // The loading indicator opened here is closed in both onResponse and onFailure.
                ReusableMethods.Loading(RequestDetailsNDActivity.this);
                call.enqueue(new Callback<RequestDetails>() {
                    @Override
                    public void onResponse(Call<RequestDetails> call, Response<RequestDetails> response) {
                        ReusableMethods.CloseLoading();

                        if(response.isSuccessful()){
                            // A successful cancel reloads the details so the new statuses are
                            // shown and the button visibility is recomputed, and sets cancel to 0
                            // so the caller is told on back.
                            GetDetails();cancel=0;
                        }
                        else{
                            // Only 4xx codes produce a message; any other unsuccessful code falls
                            // through with no dialog.
                            if(response.code()>=400 && response.code()<500){
                                try{
                                    String resp = response.errorBody().string();
                                    // If getMessage finds a message longer than five characters in
                                    // the error body, the whole body goes to showError; otherwise,
                                    // or if reading the body throws, a generic error is shown with
                                    // the code formatted in, for example 404 becomes "404".
                                    if(ReusableMethods.getMessage(resp).length()>5) {
                                         ReusableMethods.showError(RequestDetailsNDActivity.this, "", resp);
                                    }
                                    else{
                                        ReusableMethods.ShowErrorMessage(RequestDetailsNDActivity.this,getString(R.string.General_Error,""+response.code()));}
                                }
                                catch(Exception e){
                                    ReusableMethods.ShowErrorMessage(RequestDetailsNDActivity.this,getString(R.string.General_Error,""+response.code()));
                                }

                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<RequestDetails> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                       // onFailure covers transport failures, such as no network, not HTTP error
                       // codes.
                       ReusableMethods.NoInternetMessage(RequestDetailsNDActivity.this);
                        Log.d("items ", "" + t.getLocalizedMessage());

                    }
                });
            }
        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User pressed cancel
            }
        });
        // Showing Alert Message
        AlertDialog alert = alertDialog.create();
        alert.show();

    }
});
    }

    /**
     * Sets the layout direction on the current configuration, then the process-wide default
     * Locale, then applies a fresh Configuration carrying only the locale. Any lang other than
     * "ar" is treated as English.
     */
    private void notifyLangChange() {
        if(globals.lang.equals("ar")){
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("ar"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

            Locale locale = new Locale("ar");
            // The default locale set here is also what new DateFormatSymbols() in GetMonth uses,
            // so month names follow the selected language.
            Locale.setDefault(locale);
            Configuration configNew = new Configuration();
            configNew.locale = locale;
            getResources().updateConfiguration(configNew, getResources().getDisplayMetrics());
        }
        else{
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configNew = new Configuration();
            configNew.locale = locale;
            getResources().updateConfiguration(configNew, getResources().getDisplayMetrics());
        }

    }

    /**
     * Two chained calls: the fetch call returns headers with the token, and only inside its
     * onResponse is the details call built, because that call needs the token just stored. One
     * loading indicator spans both calls and is closed by whichever callback ends the chain.
     */
    public void GetDetails(){

        // Details and token requests use two different Retrofit instances: the token call comes
        // from getRetrofitInstanceFetch.
        final MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
            Call<JSONObject> call_token = null;
            MyApiEndpointInterface apiService_fetch =
                    RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);

            // The second argument "Fetch" is passed with the Basic authorization to
            // TawasulRequestGT.
            call_token = apiService_fetch.TawasulRequestGT("Basic " +globals.authInfo, "Fetch");

        ReusableMethods.Loading(RequestDetailsNDActivity.this);
        // fill the list
        call_token.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // onResponse runs for HTTP error statuses too, so the stored values are whatever
                // headers came back, or null if a header is absent, and the details call still
                // proceeds.
                globals.csrfToken = response.headers().get("x-csrf-token");
                globals.cookieVal = response.headers().get("set-cookie");


        // Request id and process type come from the intent extras, and the token just saved in
        // globals goes in as the third argument.
        Call<RequestDetails> call1 = apiService.UserRefereneSet_New(getIntent().getStringExtra("ReqID"),getIntent().getStringExtra("ProcessType"),globals.csrfToken);
        call1.enqueue(new Callback<RequestDetails>() {
            @Override
            public void onResponse(Call<RequestDetails> call, Response<RequestDetails> response) {
                ReusableMethods.CloseLoading();
                if(response.isSuccessful()){
                    // A new list for each response keeps a reload after cancellation from adding
                    // rows to the old list.
                    reqset = new ArrayList<DataItem>();
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create()
                            .toJson(response
                                    .body()
                                    .getD()));
                    // Each branch builds rows for one process type code. The third constructor
                    // argument tags rows: "D" on date rows, "T" on some status rows, "divider" on
                    // empty separator rows. Status rows use a four-argument form that passes both
                    // the displayed text and the raw status.
                    if(response.body().getD().getProcessType().equals("COO")) {
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(), "D"));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Request_No), response.body().getD().getUserRequestNo(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_PREMISE_NO), response.body().getD().getPremise(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_PREMISE_ADDRESS), response.body().getD().getAddress(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getStatus(), response.body().getD().getStatus(), ""));

                        } else if(response.body().getD().getProcessType().equals("MOUT")) {
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(), "D"));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Request_No), response.body().getD().getUserRequestNo(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_PREMISE_NO), response.body().getD().getPremise(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_PREMISE_ADDRESS), response.body().getD().getAddress(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getStatus(), response.body().getD().getStatus(), ""));

                        } else if(response.body().getD().getProcessType().equals("PDIS")) {
                            // PDIS reads the first entry of the UserRequest results, so that list
                            // must have at least one element for this branch.
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Request_No), response.body().getD().getUserRequestNo(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(), "D"));
                            reqset.add(new DataItem(getString(R.string.HEADER_CONTRACT_ACCOUNT_NUMBER),response.body().getD().getUserRequest().getResults().get(0).getOldContractAccount(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Meter_No), response.body().getD().getUserRequest().getResults().get(0).getMeterNo(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getStatus(), response.body().getD().getStatus(), ""));

                        } else if(response.body().getD().getProcessType().equals("MOIN")) {
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(), "D"));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Request_No), response.body().getD().getUserRequestNo(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_PREMISE_NO), response.body().getD().getPremise(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_PREMISE_ADDRESS), response.body().getD().getAddress(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getStatus(), response.body().getD().getStatus(), ""));

                        }
                    else if(response.body().getD().getProcessType().equals("BPP") || response.body().getD().getProcessType().equals("EBPP")){
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Contract_Account),response.body().getD().getContractAccount(), ""));
                        // Status is compared case-insensitively with "completed". Completed with
                        // unsubscribe set shows the unsubscription-in-progress text; completed
                        // without it shows amount and the start and end periods; anything else
                        // shows the in-progress text.
                        if( response.body().getD().getUnsubscribe()&& response.body().getD().getStatus().toLowerCase().equals("Completed".toLowerCase())){
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), getString(R.string.REQUEST_STATUS_UNSUBSCRIPTION_IN_PROGRESS)  , response.body().getD().getStatus(), ""));
                        }
                        else if( !response.body().getD().getUnsubscribe() && response.body().getD().getStatus().toLowerCase().equals("Completed".toLowerCase())){
                        reqset.add(new DataItem(getString(R.string.FIXED_BILL_ESTIMATED_AMOUNT), response.body().getD().getAmount()  , ""));
                        // Periods are built as month name, comma and year; a start month of "3"
                        // shows as "March," followed by the start year when the default locale is
                        // English.
                        reqset.add(new DataItem(getString(R.string.FIXED_BILL_START_DATE), GetMonth(response.body().getD().getStartMonth())+","+response.body().getD().getStartYear(), ""));
                        reqset.add(new DataItem(getString(R.string.FIXED_BILL_END_DATE), GetMonth(response.body().getD().getEndMonth())+","+response.body().getD().getEndYear(), ""));
                        // The displayed status is the fixed subscribed text, while the raw server
                        // status is still passed alongside it.
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), getString(R.string.REQUEST_STATUS_SUBSCRIBED), response.body().getD().getStatus(), ""));


                        }
                        else{
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), getString(R.string.REQUEST_STATUS_IN_PROGRESS)  , response.body().getD().getStatus(), ""));
                        }
                    }
                    else if(response.body().getD().getProcessType().equals("PDEC")){
                        // Hiding first means a reload after cancellation keeps the button hidden
                        // unless the count below still covers every result.
                        Cancel.setVisibility(View.GONE);

                    // The relation row uses only the first result's role: "01" or "03" shows
                    // Owner, any other value shows Tenant.
                    String role=    response.body().getD().getUserRequest().getResults().get(0).getRole();

                    if(role.equals("01")){
                    reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Relation_with_Property),getString(R.string.Owner), ""));}
                        else if(role.equals("03")){
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Relation_with_Property),getString(R.string.Owner), ""));
                    }
                        else{
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Relation_with_Property),getString(R.string.Tenant), ""));

                    }
                        reqset.add(new DataItem("", "", "divider"));

                    if(response.body().getD().getUserRequest().getResults()!=null) {
                        // counts the results that can still be cancelled
                        int c=0;
                        // For each result: beneficiary shows no for role "01" and yes otherwise,
                        // and the request number is added only when there is exactly one result,
                        // so it appears once in that case and not at all for several results.
                        for (int in = 0; in < response.body().getD().getUserRequest().getResults().size(); in++) {
                            String role1 = response.body().getD().getUserRequest().getResults().get(in).getRole();
                            String role_result;
                            if (role1.equals("01")) {
                                role_result = getString(R.string.no);
                            } else {
                                role_result = getString(R.string.yes);
                            }
                            if(response.body().getD().getUserRequest().getResults().size()==1){
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Request_No), response.body().getD().getUserRequestNo(), ""));
                        }
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(), "D"));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Contract_Account), response.body().getD().getUserRequest().getResults().get(in).getOldContractAccount(), ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Beneficiary), role_result, ""));
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Meter_No), response.body().getD().getUserRequest().getResults().get(in).getMeterNo(), ""));
                                // The new contract account row appears only when that value is
                                // longer than five characters.
                                if(response.body().getD().getUserRequest().getResults().get(in).getContractAccount().length()>5){
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_CONTRACT_ACCOUNT_NEW), response.body().getD().getUserRequest().getResults().get(in).getContractAccount(), ""));
                        }

                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getUserRequest().getResults().get(in).getStatus(), response.body().getD().getStatus(), ""));
                            // Dividers go between results but not after the last one.
                            if (in != response.body().getD().getUserRequest().getResults().size() - 1) {
                                reqset.add(new DataItem("", "", "divider"));
                            }
                            // Because && binds tighter than ||, a result counts when it is
                            // InProgress with a status code other than RCON and CNIP, or when it
                            // is Created. For example, three results with two Created and one
                            // InProgress with code RCON give c = 2.
                            if(response.body().getD().getUserRequest().getResults().get(in).getStatus().toLowerCase().equals("InProgress".toLowerCase()) && !response.body().getD().getUserRequest().getResults().get(in).getStatusCode().toLowerCase().equals("RCON".toLowerCase()) && !response.body().getD().getUserRequest().getResults().get(in).getStatusCode().toLowerCase().equals("CNIP".toLowerCase()) || response.body().getD().getUserRequest().getResults().get(in).getStatus().toLowerCase().equals("Created".toLowerCase())) {
                                c++;
                            }
                        }
                        // The button shows only when all results count; in the example above 2
                        // differs from 3 and it stays hidden.
                        if(response.body().getD().getUserRequest().getResults().size()==c){
                       Cancel.setVisibility(View.VISIBLE);
                    }
                    }
                }
                    else if(response.body().getD().getProcessType().equals("WREF")){
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(),"D"));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Request_No), response.body().getD().getUserRequestNo(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Welfare_No), response.body().getD().getWelfareNo(), ""));
                        reqset.add(new DataItem(getString(R.string.IBAN), response.body().getD().getIBAN(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getStatus(), response.body().getD().getStatus(), ""));
                    }
                    else if(response.body().getD().getProcessType().equals("TAWC")){
                        reqset =new ArrayList<DataItem>();
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(),"D"));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Ticket_No), response.body().getD().getTawasulTicketNumber(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Ticket_Description), response.body().getD().getTicketDescription(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Ticket_Type), response.body().getD().getTicketCodeDescription(), ""));
                        // Installation and contract account rows are added only when those strings
                        // are non-empty.
                        if(response.body().getD().getInstallation().length()>0) {
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Installation), response.body().getD().getInstallation(), ""));

                        }
                        if(response.body().getD().getContractAccount().length()>0) {
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Contract_Account), response.body().getD().getContractAccount(), ""));
                        }
                        // Concatenating with "" turns whatever getActionDate returns into text for
                        // the row.
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Action_Date),  response.body().getD().getActionDate()+"", "D"));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Action_Description),  response.body().getD().getActionDescription(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getTicketStatus(), response.body().getD().getTicketStatus(), "T"));
                    }
                    else if(response.body().getD().getProcessType().equals("TAWR")){
                        reqset =new ArrayList<DataItem>();
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(),"D"));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Ticket_No), response.body().getD().getTawasulTicketNumber(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Ticket_Description), response.body().getD().getTicketDescription(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Ticket_Type), response.body().getD().getTicketCodeDescription(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Action_Date), response.body().getD().getActionDate()+"","D"));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Action_Description),  response.body().getD().getActionDescription(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getTicketStatus(), response.body().getD().getTicketStatus(), "T"));
                    }
                    else if(response.body().getD().getProcessType().equals("FFMS")){
                        reqset =new ArrayList<DataItem>();
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(),"D"));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Ticket_No), response.body().getD().getUserRequestNo(), ""));
                        reqset.add(new DataItem(getString(R.string.RequestStatus_TICKET_DESCRIPTION), response.body().getD().getTicketDescription(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Ticket_Type), response.body().getD().getTicketCodeDescription(), ""));
                        if(response.body().getD().getContractAccount().length()>0) {
                            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Contract_Account), response.body().getD().getContractAccount(), ""));
                        }

                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getStatus(), response.body().getD().getStatus(), "T"));
                    }
                    else if(response.body().getD().getProcessType().equals("INSC")){
                        reqset =new ArrayList<DataItem>();
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE), response.body().getD().getCreatedOn(),"D"));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Request_No), response.body().getD().getUserRequestNo(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Contract_Account), response.body().getD().getContractAccount(), ""));
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Total_Due_Amount),  response.body().getD().getAmount(), ""));
                        // Leading zeros are removed, keeping at least one digit, so "006" becomes
                        // "6".
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Number_of_Installments_Selected),response.body().getD().getNoOfInstallment().replaceFirst("^0+(?!$)",""), ""));
                        // The payment plan value is likewise turned into text by concatenation.
                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_Payment_Plan),response.body().getD().getPaymentplan()+"", ""));

                        reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_STATUS), response.body().getD().getStatus(), response.body().getD().getStatus(), "T"));
                    }

                    // A process type matching none of the branches leaves the list empty, which
                    // shows the Request_Status_null message instead of setting an adapter.
                    if(reqset.size()==0){
                        ReusableMethods.ShowMessage(RequestDetailsNDActivity.this, getString(R.string.Request_Status_null));
                    }
                    else {
                        // A new adapter is built on every successful load, replacing the previous
                        // one.
                        reqadp = new RequestDetailsAdapter(reqset, RequestDetailsNDActivity.this);
                        Req_listview.setAdapter(reqadp);
                    }
                }
                else{
                    // Same handling as the cancel call: 4xx codes show the server message or a
                    // generic error with the code, other codes show nothing.
                    if(response.code()>=400 && response.code()<500){
                        try{
                            String resp = response.errorBody().string();
                            if(ReusableMethods.getMessage(resp).length()>5) {
                                 ReusableMethods.showError(RequestDetailsNDActivity.this, "", resp);
                            }
                            else{
                                ReusableMethods.ShowErrorMessage(RequestDetailsNDActivity.this,getString(R.string.General_Error,""+response.code()));}

                        }
                        catch(Exception e){
                            ReusableMethods.ShowErrorMessage(RequestDetailsNDActivity.this,getString(R.string.General_Error,""+response.code()));
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<RequestDetails> call, Throwable t) {
                // A transport failure on the details call closes the loading indicator opened
                // before the token call.
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(RequestDetailsNDActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());

            }
        });


            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // If the token call fails, the details call is never made.
                ReusableMethods.CloseLoading();
               ReusableMethods.NoInternetMessage(RequestDetailsNDActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());

            }
        });

    }
    /**
     * Parses a 1-based month number and returns its name from the default locale, so "1" gives
     * January. An empty string is returned unchanged, as is any input whose parse or lookup
     * throws: "0" hits index -1 and comes back as "0". getMonths has 13 entries with an empty last
     * one, so "13" returns an empty string.
     */
    public String GetMonth(String Month){
        if(Month.length()>0)
            try {
        Month =    new DateFormatSymbols().getMonths()[Integer.parseInt(Month) - 1];
    }
        catch(Exception e){

        }

    return Month;

    }
    /**
     * Back returns RESULT_OK with "resultref" set to the cancel flag, 0 after a successful
     * cancellation and 1 otherwise, and ends the screen with finish.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("resultref", cancel);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
