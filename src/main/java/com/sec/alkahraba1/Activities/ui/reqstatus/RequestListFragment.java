/*
 * Loads the signed-in partner's service requests with Retrofit and lists them in a ListView, with
 * a search box, a filter screen and per-status counters. The query filters on globals.bpid and
 * sends "Basic " plus globals.authInfo with the call. onViewCreated finds the views, registers the
 * search, filter and row-click handlers, and starts the first load. A successful load stores the
 * rows in reqset, which the search box, the filter result and showCount all read. Request code 1
 * carries filter choices back from RequestFiltersActivity, and request code 2 with resultref 0
 * from a detail screen triggers a reload.
 */
package com.sec.alkahraba1.Activities.ui.reqstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.RequestListAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Interfaces.onClickInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.RequestDetails;
import com.sec.alkahraba1.models.RequestList;
import com.sec.alkahraba1.models.RequestListResults;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * reqset stays null until the first non-empty successful load, so the search and filter handlers
 * test it before use and do nothing before then.
 */
public class RequestListFragment extends Fragment {
    /**
     * Shared singleton that supplies the partner number (bpid) and the credential string
     * (authInfo) for every request built in this class.
     */
    private Globals globals = Globals.getInstance();

    ListView Req_listview;
    /**
     * Full list from the latest successful load. Search and filter build new lists from it and
     * show those instead, but never change it, so showCount and later filtering always start from
     * every row.
     */
    private List<RequestListResults> reqset;
    Button btn_filter;
    SearchView et_search;
    /**
     * Process descriptions chosen on the filter screen. They are sent back to that screen on each
     * open and are matched against GetProcessDescription output. An empty list means no filter.
     */
    ArrayList<String> Type = new ArrayList<>();
    /**
     * Counters filled by showCount for the statuses Created, Cancelled, Completed and InProgress.
     */
    TextView txt_CREATED, txt_CANCELLED, txt_COMPLETED, txt_PROGRESS;

    LinearLayout showinfo;
    /**
     * Rebuilt from scratch by each successful GetDetails response; in this class it is only
     * logged.
     */
    List<DataItem> req_details_set;
    private RequestListAdapter reqadp;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;


    /**
     * Built in onViewCreated. Its index argument is read from reqset, the unfiltered list, not
     * from the adapter currently shown.
     */
    onClickInterface onClickInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle(getString(R.string.REQUEST_STATUS_MASTER_TITLE));
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_request_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        getActivity().setTitle(getString(R.string.REQUEST_STATUS_MASTER_TITLE));

        Req_listview = (ListView) view.findViewById(R.id.requestlist);
        btn_filter = (Button) view.findViewById(R.id.btn_filter);

        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first load reqset is null, so the button does nothing rather than
                // open an empty filter screen.
                if (reqset != null) {
                    Intent i = new Intent(getContext(), RequestFiltersActivity.class);
                    // The list goes to RequestFiltersActivity through a static field instead of an
                    // intent extra. The current selection goes as the "Type" extra, and the answer
                    // comes back to onActivityResult with request code 1.
                    RequestFiltersActivity.RequestListResultslist = reqset;
                    i.putStringArrayListExtra("Type", Type);
                    startActivityForResult(i, 1);
                }
            }
        });

        txt_CREATED = (TextView) view.findViewById(R.id.txt_CREATED);
        txt_CANCELLED = (TextView) view.findViewById(R.id.txt_CANCELLED);
        txt_COMPLETED = (TextView) view.findViewById(R.id.txt_COMPLETED);
        txt_PROGRESS = (TextView) view.findViewById(R.id.txt_PROGRESS);

        // Each click fetches details for reqset[abc] through GetDetails and toasts that request
        // number.
        onClickInterface = new onClickInterface() {
            @Override
            public void setClick(int abc) {
                GetDetails(reqset.get(abc).getUserRequestNo() + "");
                Toast.makeText(getContext(), reqset.get(abc).getUserRequestNo() + "", Toast.LENGTH_LONG).show();
            }
        };
        // OData-style filter expression; for a bpid of 1001 it reads (PartnerNo eq '1001').
        String filter = "(PartnerNo eq '" + globals.bpid + "')";

        // The call is only created here; it is enqueued further down, after the search listener is
        // in place and the loading dialog is shown.
        Call<RequestList> getusersCall = RetroFitClientInstance.getRetrofitInstance()
                .create(MyApiEndpointInterface.class).getUserRefereneSet(filter,  "Basic " + globals.authInfo);


        et_search = (SearchView) view.findViewById(R.id.et_search);


        // Live search by request number, case-sensitive substring match against the full reqset,
        // applied on every change of text.
        et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (reqset != null) {
                    List<RequestListResults> tempresult = new ArrayList<RequestListResults>();

                    for (int i = 0; i < reqset.size(); i++) {
                        if (reqset.get(i).getUserRequestNo().contains(newText))
                            tempresult.add(reqset.get(i));
                    }

                    // An empty query shows the full list again
                    if (tempresult.size() == 0 && newText.length() == 0)
                        tempresult = reqset;
                    // A new adapter is set on each keystroke, and reqset is left as it was. The
                    // row-click handler reads items from the adapter, so positions match the
                    // filtered rows on screen.
                    reqadp = new RequestListAdapter(tempresult, getContext());
                    Req_listview.setAdapter(reqadp);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        // The loading dialog is opened before enqueue, and each callback below closes it first.
        ReusableMethods.Loading(getContext());

        getusersCall.enqueue(new Callback<RequestList>() {
            @Override
            public void onResponse(Call<RequestList> call, Response<RequestList> response) {
                // Closed before any branch, so the dialog goes away whatever the outcome.
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The reply can arrive after the fragment has left its activity, when
                    // getContext returns null; the null checks below skip UI work in that case.
                    Context context = getContext();
                    // With zero rows only a message is shown; reqset keeps its earlier value, so
                    // on the first load search and filter stay inactive.
                    if (response.body().getD().getResults().size() == 0) {
                        if (context != null)
                            ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.NO_REQUEST_FOUND_TEXT));
                    } else {

                        List<RequestListResults> mobjModel = response.body().getD().getResults();

                        reqset = response.body().getD().getResults();


                        if (reqset != null && context != null) {
                            reqadp = new RequestListAdapter(reqset, context);
                            Req_listview.setAdapter(reqadp);
                            // Counters are refreshed only together with a new full list, never
                            // after search or filter.
                            showCount();
                        }
                    }
                } else if (response.code() >= 400 && response.code() < 500) {
                    try {
                        String err = response.errorBody().string();
                        // If the message pulled from the body is longer than 5 characters, the raw
                        // body is shown. Otherwise a generic error is shown with the code, for
                        // example "404".
                        if (ReusableMethods.getMessage(err).length() > 5) {
                            ReusableMethods.showError(getActivity(), "", err);
                        } else {
                            ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.General_Error, "" + response.code()));
                        }
                    } catch (Exception ex) {
                        if (getContext() != null)
                            ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.General_Error, "" + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestList> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Retrofit reports network and I/O failures as IOException, so those get the
                // no-internet message and anything else shows its own text.
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(getActivity());
                } else if (getContext() != null) {
                    ReusableMethods.ShowMessage(getActivity(), getString(R.string.General_Error, t.getMessage()));
                }
                Log.d("items ", t.getLocalizedMessage() + "");

            }
        });


        // Items are read from the current adapter, not reqset, so a click on a searched or
        // filtered list opens the row actually shown.
        Req_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // SERV rows open RequestUDSDetailsActivity with the whole row object plus title,
                // type and number. Every other type goes to the generic details screen. Both use
                // request code 2, so a result can trigger a reload.
                if (((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType().equals("SERV")) {
                    Intent intent = new Intent(getContext(), RequestUDSDetailsActivity.class);
                    intent.putExtra("ReqList", (RequestListResults) ((RequestListAdapter) Req_listview.getAdapter()).getItem(i));
                    intent.putExtra("RSTitle", GetProcessDescription(((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType()));
                    intent.putExtra("ProcessType", ((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType());
                    intent.putExtra("ReqID", ((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getUserRequestNo());
                    startActivityForResult(intent, 2);
                } else {
                    // GetProcessCheck returns "" for codes it does not know, so a click on such a
                    // row opens nothing.
                    if (!GetProcessCheck(((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType()).equals("")) {
                        Intent intent = new Intent(getContext(), RequestDetailsActivity.class);
                        intent.putExtra("complaint", "2");
                        intent.putExtra("RSTitle", GetProcessDescription(((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType()));
                        intent.putExtra("ProcessType", ((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType());
                        intent.putExtra("ReqID", ((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getUserRequestNo());
                        startActivityForResult(intent, 2);
                    }
                }
            }
        });

    }

    /**
     * Fetches one request by its number and turns it into label/value rows in req_details_set. The
     * rows depend on the process type returned, and the result is only logged here. Failures are
     * logged without telling the user.
     */
    public void GetDetails(String ReqID) {
        Call<com.sec.alkahraba1.models.RequestDetails> getusersCall;
        getusersCall = RetroFitClientInstance.getRetrofitInstance()
                .create(MyApiEndpointInterface.class).UserRefereneSet(ReqID, "Basic " + globals.authInfo);

        getusersCall.enqueue(new Callback<com.sec.alkahraba1.models.RequestDetails>() {
            @Override
            public void onResponse(Call<com.sec.alkahraba1.models.RequestDetails> call, Response<com.sec.alkahraba1.models.RequestDetails> response) {
                if (response.isSuccessful()) {
                    // A fresh list per response, so rows from an earlier request never mix with
                    // this one.
                    req_details_set = new ArrayList<DataItem>();

                    // Pretty-printed JSON of the response payload, written to the debug log only.
                    String jsonOutput = new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD());
                    Log.d("No. of items received:", "" + jsonOutput);
                    // COO, MOUT, PDIS and MOIN below each add the same six rows: a header, then
                    // Created On (tagged "D"), number, premise, address and status.
                    if (response.body().getD().getProcessType().equals("COO")) {

                        req_details_set.add(new DataItem("Status Details", "", "Header", ""));
                        req_details_set.add(new DataItem("Created On", response.body().getD().getCreatedOn(), "D"));
                        req_details_set.add(new DataItem("Request No", response.body().getD().getUserRequestNo(), ""));
                        req_details_set.add(new DataItem("Premise No", response.body().getD().getPremise(), ""));
                        req_details_set.add(new DataItem("Premise Address", response.body().getD().getAddress(), ""));
                        req_details_set.add(new DataItem("Status", response.body().getD().getStatus(), ""));

                    } else if (response.body().getD().getProcessType().equals("MOUT")) {
                        req_details_set.add(new DataItem("Status Details", "", "Header", ""));
                        req_details_set.add(new DataItem("Created On", response.body().getD().getCreatedOn(), "D"));
                        req_details_set.add(new DataItem("Request No", response.body().getD().getUserRequestNo(), ""));
                        req_details_set.add(new DataItem("Premise No", response.body().getD().getPremise(), ""));
                        req_details_set.add(new DataItem("Premise Address", response.body().getD().getAddress(), ""));
                        req_details_set.add(new DataItem("Status", response.body().getD().getStatus(), ""));

                    } else if (response.body().getD().getProcessType().equals("PDIS")) {
                        req_details_set.add(new DataItem("Status Details", "", "Header", ""));
                        req_details_set.add(new DataItem("Created On", response.body().getD().getCreatedOn(), "D"));
                        req_details_set.add(new DataItem("Request No", response.body().getD().getUserRequestNo(), ""));
                        req_details_set.add(new DataItem("Premise No", response.body().getD().getPremise(), ""));
                        req_details_set.add(new DataItem("Premise Address", response.body().getD().getAddress(), ""));
                        req_details_set.add(new DataItem("Status", response.body().getD().getStatus(), ""));

                    } else if (response.body().getD().getProcessType().equals("MOIN")) {
                        req_details_set.add(new DataItem("Status Details", "", "Header", ""));
                        req_details_set.add(new DataItem("Created On", response.body().getD().getCreatedOn(), "D"));
                        req_details_set.add(new DataItem("Request No", response.body().getD().getUserRequestNo(), ""));
                        req_details_set.add(new DataItem("Premise No", response.body().getD().getPremise(), ""));
                        req_details_set.add(new DataItem("Premise Address", response.body().getD().getAddress(), ""));
                        req_details_set.add(new DataItem("Status", response.body().getD().getStatus(), ""));

                    } else if (response.body().getD().getProcessType().equals("BPP") || response.body().getD().getProcessType().equals("EBPP")) {
                        req_details_set.add(new DataItem("Status Details", "", "Header", ""));
                        req_details_set.add(new DataItem("Contract Account No", response.body().getD().getContractAccount(), ""));

                        if (response.body().getD().getUnsubscribe() && response.body().getD().getStatus().toLowerCase().equals("Completed".toLowerCase())) {
                            req_details_set.add(new DataItem("Status", "Unsubscription in progress", ""));
                        } else if (!response.body().getD().getUnsubscribe() && response.body().getD().getStatus().toLowerCase().equals("Completed".toLowerCase())) {
                            req_details_set.add(new DataItem("Estimated Amount (Monthly)", response.body().getD().getAmount(), ""));
                            // Each period value is the month, a comma and the year, with no space
                            // between them.
                            req_details_set.add(new DataItem("Fixed Bill Period Start", response.body().getD().getStartMonth() + "," + response.body().getD().getStartYear(), ""));
                            req_details_set.add(new DataItem("Fixed Bill Period End", response.body().getD().getEndMonth() + "," + response.body().getD().getEndYear(), ""));
                            req_details_set.add(new DataItem("Status", "Subscribed", ""));
                        } else
                            req_details_set.add(new DataItem("Status", "In progress", ""));

                    } else if (response.body().getD().getProcessType().equals("PDEC")) {

                        req_details_set.add(new DataItem("Status Details", "", "Header", ""));
                        for (int i = 0; i < response.body().getD().getUserRequest().getResults().size(); i++) {

                            // Relation type "01" shows Beneficiary "No"; any other code, including
                            // an unknown one, shows "Yes".
                            String Beneficiary = response.body().getD().getUserRequest().getResults().get(i).getRelationType().equals("01") ? "No" : "Yes";
                            req_details_set.add(new DataItem("Contract Account ", response.body().getD().getUserRequest().getResults().get(i).getOldContractAccount(), ""));
                            req_details_set.add(new DataItem("Beneficiary", Beneficiary, ""));
                            req_details_set.add(new DataItem("Relationship Type", response.body().getD().getUserRequest().getResults().get(i).getRelationType(), ""));
                            req_details_set.add(new DataItem("Meter Number", response.body().getD().getUserRequest().getResults().get(i).getMeterNo(), ""));
                            // This Status row uses the four-argument constructor and passes both
                            // the nested item's status and the parent request's status.
                            req_details_set.add(new DataItem("Status", response.body().getD().getUserRequest().getResults().get(i).getStatus(), response.body().getD().getStatus(), ""));
                        }
                    } else if (response.body().getD().getProcessType().equals("WREF")) {
                        // WREF shows welfare number and IBAN in place of premise details. Other
                        // types, such as SERV or TAWC, match no branch and leave the list empty.
                        req_details_set.add(new DataItem("Status Details", "", "Header", ""));
                        req_details_set.add(new DataItem("Created On", response.body().getD().getCreatedOn(), "D"));
                        req_details_set.add(new DataItem("Request No", response.body().getD().getUserRequestNo(), ""));
                        req_details_set.add(new DataItem("Welfare No", response.body().getD().getWelfareNo(), ""));
                        req_details_set.add(new DataItem("IBAN", response.body().getD().getIBAN(), ""));
                        req_details_set.add(new DataItem("Status", response.body().getD().getStatus(), ""));
                    }

                    // Logs only the row count; nothing here hands req_details_set to a view.
                    Log.d("items ", "gfhjvkl " + req_details_set.size() + "");
                }
            }

            @Override
            public void onFailure(Call<com.sec.alkahraba1.models.RequestDetails> call, Throwable t) {
                // Only logged; the user gets no message when a detail fetch fails.
                Log.d("items ", t.getLocalizedMessage() + "");
            }
        });
    }

    /**
     * Code 1 comes back from the filter screen and code 2 from either details screen; other codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {
                // Only a result extra of 1 applies the returned selection; a missing extra
                // defaults to 0 and leaves the list as it is.
                if (data.getIntExtra("result", 0) == 1) {
                    // The returned selection replaces Type, so the filter screen opens with it
                    // next time.
                    Type = data.getExtras().getStringArrayList("Type");

                    StringBuilder builder = new StringBuilder();
                    for (String temp : Type) {
                        builder.append(temp).append("\t");
                    }

                    Log.d("items 1 main", "" + builder.toString());

                    List<RequestListResults> tempresult = new ArrayList<RequestListResults>();
                    // An empty selection restores the full reqset, undoing any earlier filter or
                    // search.
                    if (Type.size() == 0) {
                        reqadp = new RequestListAdapter(reqset, getContext());
                        Req_listview.setAdapter(reqadp);
                    } else {
                        for (int i = 0; i < reqset.size(); i++) {
                            boolean t = false;
                            RequestListResults temp = reqset.get(i);
                            // The code is upper-cased and mapped to its description before
                            // matching. Because BPP and EBPP map to the same label, selecting that
                            // label keeps rows of both types.
                            t = ((Type.size() > 0 && Type.contains(GetProcessDescription(temp.getProcessType().toUpperCase()))) || Type.size() == 0);

                            Log.d("item", "T" + t);
                            if (t) {
                                Log.d("item added", "t" + t);
                                tempresult.add(reqset.get(i));
                            }


                        }
                        // The counters are not touched, so they still count all of reqset rather
                        // than the filtered rows.
                        reqadp = new RequestListAdapter(tempresult, getContext());
                        Req_listview.setAdapter(reqadp);
                    }

                }
            }
        } else if (requestCode == 2) {

            // The extra defaults to -1, so only an explicit resultref of 0 reloads the list.
            if (resultCode == Activity.RESULT_OK) {
                if (data.getIntExtra("resultref", -1) == 0) {
                    // The same query as the first load in onViewCreated, rebuilt because a
                    // Retrofit Call can be enqueued only once.
                    String filter = "(PartnerNo eq '" + globals.bpid + "')";
                    Call<RequestList> getusersCall = RetroFitClientInstance.getRetrofitInstance()
                            .create(MyApiEndpointInterface.class).getUserRefereneSet(filter,  "Basic " + globals.authInfo);
                    ReusableMethods.Loading(getContext());
                    getusersCall.enqueue(new Callback<RequestList>() {
                        @Override
                        public void onResponse(Call<RequestList> call, Response<RequestList> response) {
                            ReusableMethods.CloseLoading();

                            if (response.isSuccessful()) {
                                // With zero rows the message is shown and the earlier list and
                                // reqset stay on screen.
                                if (response.body().getD().getResults().size() == 0)
                                    ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.NO_REQUEST_FOUND_TEXT));
                                else {

                                    List<RequestListResults> mobjModel = response.body().getD().getResults();
                                    Log.d("items", mobjModel.size() + "");
                                    String jsonOutput = new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD());
                                    Log.d("items123", "" + jsonOutput);

                                    // reqset is replaced and the full list is shown. Type keeps
                                    // the earlier selection, which is not reapplied here but is
                                    // still sent to the filter screen on its next open.
                                    reqset = response.body().getD().getResults();


                                    reqadp = new RequestListAdapter(reqset, getContext());
                                    Req_listview.setAdapter(reqadp);
                                    showCount();

                                }
                            } else if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    String err = response.errorBody().string();
                                    // Unlike the first load, any 4xx body is passed straight to
                                    // showError with no check on its message length.
                                    ReusableMethods.showError(getContext(), "", err);
                                } catch (Exception ex) {
                                    if (getContext() != null)
                                        ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.General_Error, "" + response.code()));
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<RequestList> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            // Every failure here, not only an IOException, is reported as no
                            // internet.
                            ReusableMethods.NoInternetMessage(getActivity());
                            Log.d("items ", t.getLocalizedMessage() + "");

                        }
                    });

                }

            }

        }
    }

    /**
     * Maps a process code to its localized label by exact, case-sensitive match. BPP and EBPP
     * share one label, and an unknown code comes back unchanged, for example "XYZ" gives "XYZ".
     */
    public String GetProcessDescription(String Type) {
        String name = "";
        if (Type.equals("BPP") || Type.equals("EBPP"))
            name = getString(R.string.REQUEST_STATUS_BPP);
        else if (Type.equals("COO"))
            name = getString(R.string.REQUEST_STATUS_COO);
        else if (Type.equals("MOIN"))
            name = getString(R.string.REQUEST_STATUS_MOIN);
        else if (Type.equals("MOUT"))
            name = getString(R.string.REQUEST_STATUS_MOUT);
        else if (Type.equals("PDEC"))
            name = getString(R.string.REQUEST_STATUS_PDEC);
        else if (Type.equals("PDIS"))
            name = getString(R.string.REQUEST_STATUS_PDIS);
        else if (Type.equals("WREF"))
            name = getString(R.string.REQUEST_STATUS_WREF);
        else if (Type.equals("TAWC"))
            name = getString(R.string.REQUEST_STATUS_TAWC);
        else if (Type.equals("TAWR"))
            name = getString(R.string.REQUEST_STATUS_TAWR);
        else if (Type.equals("FFMS"))
            name = getString(R.string.REQUEST_STATUS_FFMS);
        else if (Type.equals("SERV"))
            name = getString(R.string.REQUEST_STATUS_SERV);
        else if (Type.equals("INSC"))
            name = getString(R.string.REQUEST_STATUS_INSC);
        else
            name = Type;
        return name;
    }

    /**
     * Same mapping as GetProcessDescription, but unknown codes give "". The row-click handler uses
     * that as a test for a supported type.
     */
    public String GetProcessCheck(String Type) {
        String name = "";
        if (Type.equals("BPP") || Type.equals("EBPP"))
            name = getString(R.string.REQUEST_STATUS_BPP);
        else if (Type.equals("COO"))
            name = getString(R.string.REQUEST_STATUS_COO);
        else if (Type.equals("MOIN"))
            name = getString(R.string.REQUEST_STATUS_MOIN);
        else if (Type.equals("MOUT"))
            name = getString(R.string.REQUEST_STATUS_MOUT);
        else if (Type.equals("PDEC"))
            name = getString(R.string.REQUEST_STATUS_PDEC);
        else if (Type.equals("PDIS"))
            name = getString(R.string.REQUEST_STATUS_PDIS);
        else if (Type.equals("WREF"))
            name = getString(R.string.REQUEST_STATUS_WREF);
        else if (Type.equals("TAWC"))
            name = getString(R.string.REQUEST_STATUS_TAWC);
        else if (Type.equals("TAWR"))
            name = getString(R.string.REQUEST_STATUS_TAWR);
        else if (Type.equals("FFMS"))
            name = getString(R.string.REQUEST_STATUS_FFMS);
        else if (Type.equals("SERV"))
            name = getString(R.string.REQUEST_STATUS_SERV);
        else if (Type.equals("INSC"))
            name = getString(R.string.REQUEST_STATUS_INSC);
        else
            name = "";
        return name;
    }


    /**
     * Counts rows of reqset by exact status string. For statuses Created, Completed, Completed and
     * Rejected it shows created 1, completed 2, in progress 0 and cancelled 0. A null status
     * throws inside the try, and the empty catch skips that row.
     */
    public void showCount() {
        int created_count = 0, completed_count = 0, canceled_count = 0, progress_count = 0;
        if (reqset != null) {
            for (int i = 0; i < reqset.size(); i++) {
                Log.d("Status123", reqset.get(i).getStatus() + "");
                try {
                    if (reqset.get(i).getStatus().equals("Created"))
                        created_count++;
                    else if (reqset.get(i).getStatus().equals("Completed"))
                        completed_count++;
                    else if (reqset.get(i).getStatus().equals("InProgress"))
                        progress_count++;
                    else if (reqset.get(i).getStatus().equals("Cancelled"))
                        canceled_count++;
                } catch (Exception e) {

                }
            }
            // The TextViews are written only when reqset is non-null; otherwise they keep their
            // previous text.
            txt_PROGRESS.setText(progress_count + "");
            txt_COMPLETED.setText(completed_count + "");
            txt_CANCELLED.setText(canceled_count + "");
            txt_CREATED.setText(created_count + "");
        }
    }
}
