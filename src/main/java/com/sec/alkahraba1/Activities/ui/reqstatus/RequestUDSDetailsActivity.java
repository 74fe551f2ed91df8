/*
 * Shows the details of one UDS request that arrives as the serializable "ReqList" extra. When its
 * smart-con flag is "1", it makes two network calls in order: a Fetch call whose response headers
 * give the CSRF token and cookie, stored in the shared Globals, then a timeline call that fills
 * the header fields and a timeline adapter. Any other flag builds label/value rows from the intent
 * data alone. The account link passes the accounts to UDSAccountListActivity through a static
 * field, and Back returns a result to the caller.
 */
package com.sec.alkahraba1.Activities.ui.reqstatus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.FixedbillDetailsAdapter;
import com.sec.alkahraba1.Adapters.UDSDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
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

public class RequestUDSDetailsActivity extends AppCompatActivity {
    private Toolbar mTopToolbar;
    /**
     * Rows for the local branch's FixedbillDetailsAdapter; the timeline response replaces it with
     * a new empty list, and that list is not used further.
     */
    List<DataItem> reqset=new ArrayList<DataItem>();
    private ListView reqexpandableListView;
    TextView req_id,reqtername,req_city,req_dist,txt_expand_list,accountlist;
    LinearLayout request_info;
    SearchView et_search;
    ListView Req_listview;
    /**
     * Filled only by a successful timeline response and null before that; the account link becomes
     * visible only after it is set.
     */
    List<UDSRequestAccountsResult> accountsResults;
    private Globals AppGlobals = Globals.getInstance();
    /**
     * Never changed, so Back always sends 1 as "resultref".
     */
    int cancel=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uds_request_details);
        reqexpandableListView = (ListView) findViewById(R.id.expand_list);
        req_id=(TextView)findViewById(R.id.req_id);
        reqtername=(TextView)findViewById(R.id.reqer_name);
        req_city=(TextView)findViewById(R.id.req_city);
        req_dist=(TextView)findViewById(R.id.req_dist);
        accountlist=(TextView)findViewById(R.id.accountlist);
        txt_expand_list=(TextView)findViewById(R.id.txt_expand_list);
        request_info=(LinearLayout) findViewById(R.id.request_info);
        // Stays hidden unless the timeline response reports at least one account.
        accountlist.setVisibility(View.GONE);
        accountlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list goes through a static field on the target activity, not through the
                // intent, so it must be assigned before startActivity.
                UDSAccountListActivity.accountlist=accountsResults;
                startActivity( new Intent(RequestUDSDetailsActivity.this,UDSAccountListActivity.class));
            }
        });
        // Stored in a static field so the asynchronous callbacks in GetDetails can read it after
        // onCreate returns.
        results = (RequestListResults) getIntent().getSerializableExtra("ReqList");
        // Flag "1" uses the server timeline. Any other value, including a non-null request with
        // another flag, falls through to the locally built rows.
        if(results!=null&&results.getSmartConFlag().equals("1"))
        {
            GetDetails();
        }
        else {
            request_info.setVisibility(View.GONE);
            reqset.add(new DataItem(getString(R.string.UDS_ReqNum),results.getUserRequestNo(),""));
            reqset.add(new DataItem(getString(R.string.UDS_ReqName),results.getReqTypeDesc(),""));
            // Both the localized description and the raw status go into this row, together with a
            // type marker for the adapter.
            reqset.add(new DataItem(getString(R.string.Request_Stages),GetStatusDescription(results.getStatus()),results.getStatus(),"STATUS2"));
            reqset.add(new DataItem(getString(R.string.REQUEST_STATUS_REQUEST_DATE),results.getCreatedOn(),"D"));
            reqset.add(new DataItem(getString(R.string.Inspection_Date),results.getInspectionDate(),"D"));
            reqset.add(new DataItem(getString(R.string.UDS_ReqCity),results.getCityName(),""));
            reqset.add(new DataItem(getString(R.string.UDS_ReqDist),results.getDistrict(),""));
            // The amount row is added only when the text does not start with "0" and has two or
            // more characters: "150" is shown, while "0.00" and "5" are left out.
            if(!results.getAmount().startsWith("0")&&results.getAmount().length()>=2)
            reqset.add(new DataItem(getString(R.string.UDS_Amount),results.getAmount(),""));
            FixedbillDetailsAdapter mdp = new FixedbillDetailsAdapter(reqset, RequestUDSDetailsActivity.this);

            // A light grey divider 1 pixel high between rows.
            ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.colorlightGrey));
            reqexpandableListView.setDivider(divider);
            reqexpandableListView.setDividerHeight(1);
            reqexpandableListView.setAdapter(mdp);

        }
        // The title comes from the "RSTitle" extra in both branches. In the network branch it is
        // set before the data arrives.
        setTitle((getIntent().getStringExtra("RSTitle")));



    }
    /**
     * Static, so opening another instance replaces the request that earlier callbacks read.
     */
    static RequestListResults results;

    /**
     * Maps English status keywords, ignoring case, to localized strings: "inprogress" gives
     * REQUEST_STATUS_IN_PROG, and an unknown value such as "Hold" is returned unchanged. Type must
     * not be null, because toLowerCase is called on it.
     */
    public String GetStatusDescription(String Type)
    {

        if (Type.toLowerCase().equals(("Created").toLowerCase()))

            return getString(R.string.REQUEST_STATUS_CREATED);
        else if (Type.toLowerCase().equals(("Completed").toLowerCase()))

            return getString(R.string.REQUEST_STATUS_COMPLETED);
        else if (Type.toLowerCase().equals(("InProgress").toLowerCase()))

            return getString(R.string.REQUEST_STATUS_IN_PROG);
        else if (Type.toLowerCase().equals(("Cancelled").toLowerCase()))

            return getString(R.string.REQUEST_STATUS_CANCELLED);
        else
            return Type;
    }

    public void GetDetails() {
        // Created before the Fetch call and captured by its callback, which uses it for the
        // timeline request.
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // The loading dialog stays open through both calls and is closed in each final callback:
        // timeline success, timeline failure or Fetch failure.
        ReusableMethods.Loading(RequestUDSDetailsActivity.this);
        MyApiEndpointInterface fetchService = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);
        // Sends Basic authorization built from the shared authInfo, with the "Fetch" value, so the
        // server returns the CSRF token in its headers.
        Call<JSONObject> call = fetchService.TawasulRequestGT(("Basic " + AppGlobals.authInfo), "Fetch");

        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> fetchResponse) {
                // The token and cookie must be stored before the timeline call, because that call
                // passes csrfToken and other screens may read these shared values.
                AppGlobals.csrfToken = fetchResponse.headers().get("x-csrf-token");
                AppGlobals.cookieVal = fetchResponse.headers().get("set-cookie");
                // The request id and process type come from the "ReqID" and "ProcessType" extras,
                // not from the serialized request.
                Call<UDSRequestList> call1 = apiService.getUDSTimeline_New(getIntent().getStringExtra("ReqID"),getIntent().getStringExtra("ProcessType"), AppGlobals.csrfToken);
                call1.enqueue(new Callback<UDSRequestList>() {
                    @Override
                    public void onResponse(Call<UDSRequestList> call, final Response<UDSRequestList> response) {
                        // Closed before the success check so that every response dismisses the
                        // dialog.
                        ReusableMethods.CloseLoading();
                        if (response.isSuccessful()) {
                            reqset=new ArrayList<>();

                            Log.d("UDS Accounts", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getuDSRequestAccounts()));
                            Log.d("UDS Time Line", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getuDSTimelineSteps()));
                            // Saved before the process-type check, but the link is shown only
                            // inside the "SERV" branch.
                            accountsResults=response.body().getD().getuDSRequestAccounts().getResults();
                            // Only the "SERV" process type updates the screen; any other type
                            // leaves it with just the title.
                            if(response.body().getD().getProcessType().equals("SERV")) {
                                req_id.setText(results.getUserRequestNo());
                                reqtername.setText(results.getReqTypeDesc());
                                req_city.setText(results.getCityName());
                                req_dist.setText(results.getDistrict());


                                // Same flag that onCreate checked before calling GetDetails, read
                                // again from the static request.
                                if (results.getSmartConFlag().equals("1")) {


                                    // Timeline steps are shown with a fixed Arabic heading text
                                    // passed to the adapter.
                                    UDSDetailsAdapter mdp = new UDSDetailsAdapter(response.body().getD().getuDSTimelineSteps().getResults(), RequestUDSDetailsActivity.this,"مراحل طلب الخدمة الكهربائية");

                                    reqexpandableListView.setAdapter(mdp);
                                    // Shows the account link for one or more accounts; an empty
                                    // list keeps it hidden.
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
                                        ReusableMethods.showError(RequestUDSDetailsActivity.this, "", errorBody);
                                    } else {
                                        ReusableMethods.ShowErrorMessage(RequestUDSDetailsActivity.this, getString(R.string.General_Error,
                                                response.code() + ""));
                                    }
                                } catch (Exception ex) {
                                    // Reading or parsing the error body failed, so the status code
                                    // is shown in the generic message.
                                    Log.d("items ", "" + ex.getLocalizedMessage());
                                    ReusableMethods.ShowErrorMessage(RequestUDSDetailsActivity.this, getString(R.string.General_Error,
                                            response.code() + ""));
                                }

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<UDSRequestList> call, Throwable t) {
                        // Network or conversion failure of the timeline call; the screen keeps its
                        // empty header.
                        ReusableMethods.CloseLoading();

                        ReusableMethods.NoInternetMessage(RequestUDSDetailsActivity.this);
                        Log.d("items ", "" + t.getLocalizedMessage());
                    }

                });
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // The Fetch call failed, so no token is stored and the timeline call is never
                // made.
                ReusableMethods.CloseLoading();

                ReusableMethods.NoInternetMessage(RequestUDSDetailsActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }


        });

    }

   /**
    * Sets RESULT_OK with "resultref" and finishes directly, so the caller always receives a result
    * when the user leaves with Back.
    */
   @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("resultref",cancel);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
}
