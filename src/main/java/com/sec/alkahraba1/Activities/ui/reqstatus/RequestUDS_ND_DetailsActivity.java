/*
 * Shows one UDS request taken from the "ReqList" extra, with a header of request number, type and
 * a status coloured by its value. With smart-con flag "1", a Fetch call first stores the CSRF
 * token and cookie in the shared Globals, then a timeline call fills the header and a timeline
 * list and reveals the account link when accounts exist. Any other flag shows a single "request
 * submitted" row with the creation date in a list of fixed height. The account link and Back
 * behave as on the sibling UDS details screen, and a click handler opens the contact screen.
 */
package com.sec.alkahraba1.Activities.ui.reqstatus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.RequestDetailsAdapter;
import com.sec.alkahraba1.Adapters.UDSDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.RequestListResults;
import com.sec.alkahraba1.models.UDSRequestAccountsResult;
import com.sec.alkahraba1.models.UDSRequestList;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestUDS_ND_DetailsActivity extends AppCompatActivity {
    private Toolbar mTopToolbar;
    /**
     * Holds the single local row. The timeline response replaces it with an empty list that is not
     * used.
     */
    List<DataItem> reqset=new ArrayList<DataItem>();
    private ListView reqexpandableListView;
    TextView txt_reqtype,txt_reqid,txtreqstatus,req_dist,txt_expand_list,accountlist;
    LinearLayout request_info;
    SearchView et_search;
    ListView Req_listview;
    /**
     * Set only by a successful timeline response. The account link stays hidden until then.
     */
    List<UDSRequestAccountsResult> accountsResults;
    private Globals AppGlobals = Globals.getInstance();
    /**
     * Constant 1, returned as "resultref" on Back.
     */
    int cancel=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uds_request_nd_details);
        // Serves as the local one-row list and, in the network branch, as the timeline list.
        reqexpandableListView = (ListView) findViewById(R.id.detailslist);
        txt_reqtype=(TextView)findViewById(R.id.txt_reqtype);
        txt_reqid=(TextView)findViewById(R.id.txt_reqid);
        txtreqstatus=(TextView)findViewById(R.id.txt_reqstatus);
        accountlist=(TextView)findViewById(R.id.accountlist);
        txt_expand_list=(TextView)findViewById(R.id.txt_expand_list);
        accountlist.setVisibility(View.GONE);
        accountlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assigned to the static field before the activity starts, because
                // UDSAccountListActivity reads it from there.
                UDSAccountListActivity.accountlist=accountsResults;
                startActivity( new Intent(RequestUDS_ND_DetailsActivity.this,UDSAccountListActivity.class));
            }
        });
        // Kept in a static field for the asynchronous callbacks in GetDetails.
        results = (RequestListResults) getIntent().getSerializableExtra("ReqList");
        // Any flag other than "1" goes to the local header and one-row list.
        if(results!=null&&results.getSmartConFlag().equals("1"))
        {
            GetDetails();
        }
        else {

            txt_reqid.setText(results.getUserRequestNo());
            txt_reqtype.setText(results.getReqTypeDesc());
            txtreqstatus.setText(GetStatusDescription(results.getStatus()));
            // The raw status is compared with localized strings: cancelled turns red, completed
            // green, created colorSec4. The in-progress test compares the mapped description and
            // uses colorSec2. A status that matches none keeps the layout's default colour.
            if(results.getStatus().equals(getString(R.string.REQUEST_STATUS_CANCELLED)))
            {
                txtreqstatus.setTextColor(getResources().getColor(R.color.colorStatusRed));
            }
            else if(results.getStatus().equals(getString(R.string.REQUEST_STATUS_COMPLETED)))
            {
                txtreqstatus.setTextColor(getResources().getColor(R.color.colorStatusGreen));
            }else if(GetStatusDescription(results.getStatus()).equals(getString(R.string.REQUEST_STATUS_IN_PROGRESS)))
            {
                txtreqstatus.setTextColor(getResources().getColor(R.color.colorSec2));
            }else if(results.getStatus().equals(getString(R.string.REQUEST_STATUS_CREATED)))
            {
                txtreqstatus.setTextColor(getResources().getColor(R.color.colorSec4));
            }
            // One fixed row: title, fixed message, creation date and a type marker for
            // RequestDetailsAdapter.
            reqset.add(new DataItem(getString(R.string.request_submitted),getString(R.string.you_have_submitted_your_request_to_declare_property),results.getCreatedOn(),"NewItem"));
            RequestDetailsAdapter mdp = new RequestDetailsAdapter(reqset, RequestUDS_ND_DetailsActivity.this);

            ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.colorlightGrey));
            ViewGroup.LayoutParams params = reqexpandableListView.getLayoutParams();
            // Fixed list height in pixels
            params.height = 300;
            // The changed height takes effect through setLayoutParams and requestLayout, before
            // the adapter is attached.
            reqexpandableListView.setLayoutParams(params);
            reqexpandableListView.requestLayout();
            reqexpandableListView.setAdapter(mdp);

        }
        setTitle((getIntent().getStringExtra("RSTitle")));



    }
    static RequestListResults results;

    /**
     * Compares Type with the localized status strings, ignoring case, and returns the localized
     * string. For example, a status equal to REQUEST_STATUS_COMPLETED in any case returns that
     * string, and anything unmatched returns "", which leaves the status view blank. Type must not
     * be null.
     */
    public String GetStatusDescription(String Type)
    {

        if (Type.toLowerCase().equals((getString(R.string.REQUEST_STATUS_CREATED)).toLowerCase()))

            return getString(R.string.REQUEST_STATUS_CREATED);
        else if (Type.toLowerCase().equals((getString(R.string.REQUEST_STATUS_COMPLETED)).toLowerCase()))

            return getString(R.string.REQUEST_STATUS_COMPLETED);
        else if (Type.toLowerCase().equals((getString(R.string.REQUEST_STATUS_IN_PROG)).toLowerCase()))

            return getString(R.string.REQUEST_STATUS_IN_PROG);
        else if (Type.toLowerCase().equals((getString(R.string.REQUEST_STATUS_CANCELLED)).toLowerCase()))

            return getString(R.string.REQUEST_STATUS_CANCELLED);
        else
            return "";
    }


    public void GetDetails() {
        // Built before the Fetch call and used inside its callback for the timeline request.
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // The dialog is dismissed only in the final callbacks: timeline success, timeline failure
        // or Fetch failure.
        ReusableMethods.Loading(RequestUDS_ND_DetailsActivity.this);
        MyApiEndpointInterface fetchService = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);
        // Basic authorization from the shared authInfo with the "Fetch" value asks the server for
        // the CSRF token in its headers.
        Call<JSONObject> call = fetchService.TawasulRequestGT(("Basic " + AppGlobals.authInfo), "Fetch");

        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> fetchResponse) {
                // The token and cookie are stored before the timeline call because that call sends
                // csrfToken.
                AppGlobals.csrfToken = fetchResponse.headers().get("x-csrf-token");
                AppGlobals.cookieVal = fetchResponse.headers().get("set-cookie");
                // The id and process type come from the "ReqID" and "ProcessType" extras.
                Call<UDSRequestList> call1 = apiService.getUDSTimeline_New(getIntent().getStringExtra("ReqID"),getIntent().getStringExtra("ProcessType"), AppGlobals.csrfToken);
                call1.enqueue(new Callback<UDSRequestList>() {
                    @Override
                    public void onResponse(Call<UDSRequestList> call, final Response<UDSRequestList> response) {
                        // Closed first, so both successful and error responses dismiss the dialog.
                        ReusableMethods.CloseLoading();
                        if (response.isSuccessful()) {
                            reqset=new ArrayList<>();

                            Log.d("UDS Accounts", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getuDSRequestAccounts()));
                            Log.d("UDS Time Line", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getuDSTimelineSteps()));
                            // Stored for every successful response, though only the "SERV" branch
                            // can show the link.
                            accountsResults=response.body().getD().getuDSRequestAccounts().getResults();
                            // Only process type "SERV" fills the header. Other types leave it
                            // empty.
                            if(response.body().getD().getProcessType().equals("SERV")) {
                                txt_reqid.setText(results.getUserRequestNo());
                                txt_reqtype.setText(results.getReqTypeDesc());
                                txtreqstatus.setText(GetStatusDescription(results.getStatus()));

                                // The same mapping as the local branch, except that in-progress
                                // compares the raw status and uses colorSec5.
                                if(results.getStatus().equals(getString(R.string.REQUEST_STATUS_CANCELLED)))
                                {
                                    txtreqstatus.setTextColor(getResources().getColor(R.color.colorStatusRed));
                                }
                                else if(results.getStatus().equals(getString(R.string.REQUEST_STATUS_COMPLETED)))
                                {
                                    txtreqstatus.setTextColor(getResources().getColor(R.color.colorStatusGreen));
                                }else if(results.getStatus().equals(getString(R.string.REQUEST_STATUS_IN_PROGRESS)))
                                {
                                    txtreqstatus.setTextColor(getResources().getColor(R.color.colorSec5));
                                }else if(results.getStatus().equals(getString(R.string.REQUEST_STATUS_CREATED)))
                                {
                                    txtreqstatus.setTextColor(getResources().getColor(R.color.colorSec4));
                                }
                                // The flag onCreate already required before calling GetDetails,
                                // read again from the static request.
                                if (results.getSmartConFlag().equals("1")) {


                                    // Timeline steps go into UDSDetailsAdapter with a fixed Arabic
                                    // heading text.
                                    UDSDetailsAdapter mdp = new UDSDetailsAdapter(response.body().getD().getuDSTimelineSteps().getResults(), RequestUDS_ND_DetailsActivity.this,"مراحل طلب الخدمة الكهربائية");

                                    reqexpandableListView.setAdapter(mdp);
                                    // One or more accounts show the link; an empty list hides it.
                                    if(response.body().getD().getuDSRequestAccounts().getResults().size()>0)
                                    {
                                        accountlist.setVisibility(View.VISIBLE);

                                    }else
                                    {
                                        accountlist.setVisibility(View.GONE);
                                    }

                                }
                            }


                        } else {
                            // Only 4xx responses show a message. The raw error body is shown when
                            // its parsed message is longer than 5 characters; otherwise a generic
                            // error with the status code is shown, also when reading the body
                            // fails. Other codes leave no visible message.
                            if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    String errorBody = response.errorBody().string();
                                    if (ReusableMethods.getMessage(errorBody).length() > 5) {
                                        ReusableMethods.showError(RequestUDS_ND_DetailsActivity.this, "", errorBody);
                                    } else {
                                        ReusableMethods.ShowErrorMessage(RequestUDS_ND_DetailsActivity.this, getString(R.string.General_Error,
                                                response.code() + ""));
                                    }
                                } catch (Exception ex) {
                                    // Reading or parsing the error body failed; only the generic
                                    // message with the status code is shown, and nothing is
                                    // logged.
                                    ReusableMethods.ShowErrorMessage(RequestUDS_ND_DetailsActivity.this, getString(R.string.General_Error,
                                            response.code() + ""));
                                }

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<UDSRequestList> call, Throwable t) {
                        // The timeline call failed without a response; the header stays empty.
                        ReusableMethods.CloseLoading();

                        ReusableMethods.NoInternetMessage(RequestUDS_ND_DetailsActivity.this);
                        Log.d("items ", "" + t.getLocalizedMessage());
                    }

                });
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // The Fetch call failed, so no token is stored and no timeline request is sent.
                ReusableMethods.CloseLoading();

                ReusableMethods.NoInternetMessage(RequestUDS_ND_DetailsActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }


        });

    }
     /**
      * Takes a View as a click handler would, ignores it and opens ContactActivity.
      */
     public void OpenContactUs(View v) {

         startActivity( new Intent(RequestUDS_ND_DetailsActivity.this, ContactActivity.class));

    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with "resultref" set to 1 and finishes, so the caller always gets a
        // result on Back.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("resultref",cancel);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }


}
