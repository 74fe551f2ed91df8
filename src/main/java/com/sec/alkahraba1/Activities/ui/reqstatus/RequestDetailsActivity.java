/*
 * Shows one customer request or complaint, identified by the ReqID and ProcessType intent extras,
 * and lets the user cancel it when it is a PDEC request that is in progress or created. onCreate
 * applies the app language and labels the screen according to the complaint extra. It then calls
 * GetDetails, which first fetches a CSRF token and cookie into the shared Globals and then loads
 * the request. That response fills the header fields, the status color, the cancel button and a
 * one-row timeline. A successful cancel reruns GetDetails and flips the cancel flag that
 * onBackPressed hands back to the caller.
 */
package com.sec.alkahraba1.Activities.ui.reqstatus;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.RequestDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.ab.utils.mdl;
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

public class RequestDetailsActivity extends AppCompatActivity {

    /**
     * Header fields filled by GetDetails; Cancel is the cancel button, hidden until GetDetails
     * decides the request may be cancelled, and Account shows the contract account.
     */
    TextView txtreqid, txtreqdate, txtreqstatus, txtreqtype, Cancel, Account;
    RequestDetailsAdapter reqadp;
    ListView Req_listview;
    SearchView et_search;
    /**
     * Timeline rows for the adapter; GetDetails replaces this list on each successful load, so a
     * refresh after cancelling does not append to old rows.
     */
    List<DataItem> reqset = new ArrayList<>();
    /**
     * Shared singleton holding the language, the Basic credentials, and the CSRF token and cookie
     * that GetDetails stores there.
     */
    private Globals g = Globals.getInstance();

    private Toolbar mTopToolbar;

    /**
     * Result handed back by onBackPressed as resultref: 1 until a cancel request succeeds, then 0.
     */
    int cancel = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is set up before setContentView; on API 25 and below, notifyLangChange also
        // forces the locale and layout direction onto this activity's resources.
        ReusableMethods.changeLang(this.getBaseContext(), g.lang);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            notifyLangChange();
        }

        setContentView(R.layout.activity_request_details);
            // The complaint extra switches the header and the two field labels from request
            // wording to complaint wording; any value other than "1" keeps the request wording.
            if (this.getIntent().getStringExtra("complaint").equals("1")) {
            mdl.SetTVText(this, R.id.headerTitle, getString(R.string.complaint_summary));
        } else {
            mdl.SetTVText(this, R.id.headerTitle, getString(R.string.request_summary));
        }
        txtreqdate = (TextView) findViewById(R.id.txt_reqdate);
        txtreqid = (TextView) findViewById(R.id.txt_reqid);
        txtreqstatus = (TextView) findViewById(R.id.txt_reqstatus);
        txtreqtype = (TextView) findViewById(R.id.txt_reqtype);
        Account = (TextView) findViewById(R.id.account);
        if (this.getIntent().getStringExtra("complaint").equals("1")) {
            TextView reqidheader = (TextView) findViewById(R.id.reqidheader);
            reqidheader.setText(getString(R.string.complaint_number));

            TextView reqtypeheader = (TextView) findViewById(R.id.reqtypeheader);
            reqtypeheader.setText(getString(R.string.complaint_type));
        }

        Cancel = (TextView) findViewById(R.id.fab_cancel);
        // Hidden by default; only GetDetails shows it, for a PDEC request whose status qualifies.
        Cancel.setVisibility(View.GONE);

        Req_listview = (ListView) findViewById(R.id.detailslist);


        // Starts the two chained asynchronous calls; the fields stay empty until the second
        // response arrives.
        GetDetails();

        setTitle(RequestDetailsActivity.this.getString(R.string.customer_services));
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(RequestDetailsActivity.this);
                builder.setTitle("");
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                        // consume every key except Back
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                            return false;
                        return true;
                    }
                });
                // With setCancelable(false), the dialog closes only through its Yes or No button.
                builder.setMessage(RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_Msg))
                        .setCancelable(false)
                        .setPositiveButton(RequestDetailsActivity.this.getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The request id is sent wrapped in single quotes, e.g. ReqID 123
                                // is passed as '123', with a Basic authorization header built from
                                // the stored credentials.
                                Call<RequestDetails> Login = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                                        .CancelDeclaration("'"+getIntent().getStringExtra("ReqID")+"'","Basic"+" "+ g.authInfo);

                                // The loading indicator covers the cancel call; both callbacks
                                // close it before doing anything else.
                                ReusableMethods.Loading(RequestDetailsActivity.this);
                                Login.enqueue(new Callback<RequestDetails>() {
                                    @Override
                                    public void onResponse(Call<RequestDetails> call, Response<RequestDetails> response) {
                                        ReusableMethods.CloseLoading();
                                        if (response.isSuccessful()) {
                                            // Reloads the details so the status, color and button
                                            // visibility reflect the cancellation, and records for
                                            // the caller that something changed.
                                            GetDetails();
                                            cancel =0;
                                        } else {
                                            // Only 4xx statuses produce a message; any other
                                            // failing status just closes the indicator.
                                            if (response.code()>=400 && response.code()<500)
                                            {
                                                try {
                                                    String error=response.errorBody().string();
                                                    // If the message pulled from the error body is
                                                    // longer than five characters, the full body is
                                                    // shown. Otherwise, e.g. for an empty message on a
                                                    // 404, the generic error is shown with the code
                                                    // "404". An exception while reading or parsing the
                                                    // body falls back to that generic error too.
                                                    if (ReusableMethods.getMessage(error).length()>5)
                                                    {
                                                        ReusableMethods.showError(RequestDetailsActivity.this, "", error);
                                                    }
                                                    else
                                                    {
                                                        ReusableMethods.ShowErrorMessage(RequestDetailsActivity.this, RequestDetailsActivity.this.getString(R.string.General_Error, "" + response.code()));

                                                    }
                                                }
                                                catch (Exception ex)
                                                {
                                                    ReusableMethods.ShowErrorMessage(RequestDetailsActivity.this, RequestDetailsActivity.this.getString(R.string.General_Error, "" + response.code()));
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<RequestDetails> call, Throwable t) {
                                        ReusableMethods.CloseLoading();
                                        // A transport failure, such as no connection, is reported
                                        // as a connectivity problem and logged.
                                        ReusableMethods.NoInternetMessage(RequestDetailsActivity.this);
                                        Log.d("items ", "" + t.getLocalizedMessage());

                                    }
                                });

                            }
                        })
                        .setNegativeButton(RequestDetailsActivity.this.getString(R.string.no), new DialogInterface.OnClickListener() {
                            // No only closes the dialog; nothing is sent.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });
    }

    /**
     * Forces Arabic, or English for any other language value, onto this activity's resources and
     * the JVM default locale. The first update sets the layout direction on the current
     * configuration; the second applies a fresh configuration carrying only the locale.
     */
    private void notifyLangChange()
    {
        if (g.lang.equals("ar")) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("ar"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);

            Configuration config1 = new Configuration();
            config1.locale = locale;
            getResources().updateConfiguration(config1, getResources().getDisplayMetrics());
        } else {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            Locale locale = new Locale("en");
            Locale.setDefault(locale);

            Configuration config1 = new Configuration();
            config1.locale = locale;
            getResources().updateConfiguration(config1, getResources().getDisplayMetrics());
        }
    }

        /**
         * Loads the request in two steps that must run in order. A Fetch call on the separate
         * fetch client returns the CSRF token and cookie in its headers, and the details call is
         * made only inside that callback, using the token. One loading indicator spans both calls
         * and is closed by whichever callback ends the chain.
         */
        public void GetDetails() {
        final MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // fetch the CSRF token and cookie before requesting the details
        Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class)
                .TawasulRequestGT("Basic" + " " + g.authInfo, "Fetch");

        ReusableMethods.Loading(this);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                // Kept in the shared Globals so other code reading Globals can reuse the token and
                // cookie.
                g.csrfToken = response.headers().get("x-csrf-token");
                g.cookieVal = response.headers().get("set-cookie");


                // The details call takes the request id and process type straight from the intent
                // extras, plus the token just fetched.
                Call<RequestDetails> Login = apiService.UserRefereneSet_New(getIntent().getStringExtra("ReqID"),getIntent().getStringExtra("ProcessType"), g.csrfToken);

                Login.enqueue(new Callback<RequestDetails>() {
                    @Override
                    public void onResponse(Call<RequestDetails> call, Response<RequestDetails> response) {

                        ReusableMethods.CloseLoading();
                        if (response.isSuccessful()) {
                            // A fresh list on every success, so repeated loads never accumulate
                            // rows.
                            reqset = new ArrayList<>();

                            GsonBuilder builder = new GsonBuilder();
                            builder.setPrettyPrinting();
                            Gson gson = builder.create();

                            Log.d("No. of items received:", "" + gson.toJson(response.body().getD()));

                            // CreatedOn is turned into display text in day, short month name, year
                            // form using the pattern shown.
                            String Date=ReusableMethods.extractDateFromMsStringforDisp(response.body().getD().getCreatedOn(), "dd MMM, yyyy");
                            txtreqdate.setText(Date);
                            txtreqtype.setText(GetProcessDescription(response.body().getD().getProcessType()));
                            txtreqstatus.setText(GetStatusDescription(response.body().getD().getStatus()));
                            txtreqid.setText(response.body().getD().getUserRequestNo());

                            Typeface poppins = Typeface.create("sans-serif", Typeface.NORMAL);
                            txtreqdate.setTypeface(poppins);
                            txtreqid.setTypeface(poppins,Typeface.BOLD);

                            Account.setText(response.body().getD().getContractAccount());

                            // The raw status is compared to the cancelled, completed and created
                            // strings, while the in-progress test compares the described status
                            // ignoring case. A status matching none of these keeps the layout's
                            // default color.
                            if (response.body().getD().getStatus().equals(RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_CANCELLED)))
                            {
                                txtreqstatus.setTextColor(RequestDetailsActivity.this.getResources().getColor(R.color.colorStatusRed));
                            }
                            else
                            if (response.body().getD().getStatus().equals(RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_COMPLETED)))
                            {
                                txtreqstatus.setTextColor(RequestDetailsActivity.this.getResources().getColor(R.color.colorStatusGreen));
                            }
                            else
                            if (GetStatusDescription(response.body().getD().getStatus()).toLowerCase().equals(RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_IN_PROGRESS).toLowerCase()))
                            {
                                txtreqstatus.setTextColor(RequestDetailsActivity.this.getResources().getColor(R.color.colorSec2));
                            }else if (response.body().getD().getStatus().equals(RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_CREATED)))
                            {
                                txtreqstatus.setTextColor(RequestDetailsActivity.this.getResources().getColor(R.color.colorSec4));
                            }

                            Log.d("TestXXXX",GetStatusDescription(response.body().getD().getStatus())+"======"+RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_IN_PROGRESS));

                            // Cancelling is offered only for PDEC requests, and only when the
                            // described status matches in progress ignoring case, or the raw
                            // status contains the created string. Every other case leaves the
                            // button hidden, so a reload after cancelling hides it again once the
                            // status no longer qualifies.
                            if (response.body().getD().getProcessType().equals("PDEC"))
                            {
                                Cancel.setVisibility(View.GONE);
                                if (GetStatusDescription(response.body().getD().getStatus()).toLowerCase().equals(RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_IN_PROGRESS).toLowerCase()))
                                {
                                    Cancel.setVisibility(View.VISIBLE);
                                }
                                else
                                if (response.body().getD().getStatus().contains(RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_CREATED)))
                                {
                                    Cancel.setVisibility(View.VISIBLE);
                                }
                            }


                            // The timeline holds a single submitted entry, dated with CreatedOn
                            // and tagged NewItem.
                            reqset.add(new DataItem(RequestDetailsActivity.this.getString(R.string.request_submitted),RequestDetailsActivity.this.getString(R.string.you_have_submitted_your_request_to_declare_property),response.body().getD().getCreatedOn(),"NewItem"));
                            if (reqset.size() == 0) {
                                ReusableMethods.ShowMessage(RequestDetailsActivity.this, "" + RequestDetailsActivity.this.getString(R.string.Request_Status_null));
                            }
                            else
                            {
                                // A new adapter is attached on each load rather than the old one
                                // being updated.
                                reqadp = new RequestDetailsAdapter(reqset, RequestDetailsActivity.this);
                                Req_listview.setAdapter(reqadp);
                            }
                        }
                        else {

                            // Same handling as the cancel call: only 4xx statuses show a message,
                            // either the server text or the generic error carrying the code.
                            if (response.code()>=400 && response.code()<500)
                            {
                                try {
                                    String error=response.errorBody().string();
                                    if (ReusableMethods.getMessage(error).length()>5)
                                    {
                                        ReusableMethods.showError(RequestDetailsActivity.this, "", error);
                                    }
                                    else
                                    {
                                        ReusableMethods.ShowErrorMessage(RequestDetailsActivity.this, RequestDetailsActivity.this.getString(R.string.General_Error, "" + response.code()));

                                    }
                                }
                                catch (Exception ex)
                                {
                                    ReusableMethods.ShowErrorMessage(RequestDetailsActivity.this, RequestDetailsActivity.this.getString(R.string.General_Error, "" + response.code()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestDetails> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.NoInternetMessage(RequestDetailsActivity.this);
                        Log.d("items ", "" + t.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // If the token fetch itself fails, the details call is never made and the
                // indicator is closed here.
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(RequestDetailsActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Turns a 1-based month number into the full month name of the default locale, e.g. "3" gives
     * the third month's name. Text that is not a number, or is out of range such as "0", makes the
     * lookup throw; the exception is swallowed and the input comes back unchanged, as does an
     * empty string.
     */
    public String GetMonth(String Month) {

        if (Month.length() > 0) {
            try {
                DateFormatSymbols symbols = new DateFormatSymbols();
                String[] monthsArray = symbols.getMonths();
                Month = monthsArray[Integer.parseInt(Month)-1];

            } catch (Exception e) {
            }
        }
        return Month;
    }

    /**
     * Takes a View so it can serve as a click handler, and opens the contact screen on top of this
     * one.
     */
    public void OpenContactUs(View view)
    {
        startActivity(new Intent(this, ContactActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with resultref set to the cancel flag (0 after a successful cancel, 1
        // otherwise) and finishes without calling the default back handling.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("resultref",cancel);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Case-insensitive match of the server status against four status strings, returning the
     * resource's own spelling; a status differing only in letter case maps to the resource text.
     * An unmatched status gives an empty string, which leaves the status field blank.
     */
    public String GetStatusDescription(String Type) {
        String result = "";
        if (Type.toLowerCase().equals(this.getString(R.string.REQUEST_STATUS_CREATED).toLowerCase()))
            result = this.getString(R.string.REQUEST_STATUS_CREATED);
        else if (Type.toLowerCase().equals(this.getString(R.string.REQUEST_STATUS_COMPLETED).toLowerCase()))
            result = this.getString(R.string.REQUEST_STATUS_COMPLETED);
        else if (Type.toLowerCase().equals(this.getString(R.string.REQUEST_STATUS_IN_PROG).toLowerCase()))
            result = this.getString(R.string.REQUEST_STATUS_IN_PROG);
        else if (Type.toLowerCase().equals(this.getString(R.string.REQUEST_STATUS_CANCELLED).toLowerCase()))
            result = this.getString(R.string.REQUEST_STATUS_CANCELLED);

        return result;
    }

    /**
     * Maps a process-type code to its localized name; BPP and EBPP share one name, and an unknown
     * code such as XYZ is returned unchanged. RequestFiltersActivity holds the same mapping, so a
     * change here should be mirrored there.
     */
    public String GetProcessDescription(String Type)
    {
        String result= Type;
        if (Type.equals("BPP") || Type.equals("EBPP"))
        {
            result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_BPP);
        }
        else
            if (Type.equals("COO"))
            {
                result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_COO);
            }
            else
                if (Type.equals("MOIN"))
                {
                    result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_MOIN);
                }
                else
                    if (Type.equals("MOUT"))
                    {
                        result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_MOUT);
                    }
                    else
                        if (Type.equals("PDEC"))
                        {
                            result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_PDEC);
                        }
                        else
                            if (Type.equals("PDIS"))
                            {
                                result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_PDIS);
                            }
                            else
                                if (Type.equals("WREF"))
                                {
                                    result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_WREF);
                                }
                                else
                                    if (Type.equals("TAWC"))
                                    {
                                        result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_TAWC);
                                    }
                                    else
                                        if (Type.equals("TAWR"))
                                        {
                                            result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_TAWR);
                                        }
                                        else
                                            if (Type.equals("FFMS"))
                                            {
                                                result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_FFMS);
                                            }
                                            else
                                                if (Type.equals("SERV"))
                                                {
                                                    result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_SERV);
                                                }
                                                else
                                                    if (Type.equals("INSC"))
                                                    {
                                                        result= RequestDetailsActivity.this.getString(R.string.REQUEST_STATUS_INSC);
                                                    }
                                                    else
                                                    {
                                                        result=Type;
                                                    }
        return result;
    }
}
