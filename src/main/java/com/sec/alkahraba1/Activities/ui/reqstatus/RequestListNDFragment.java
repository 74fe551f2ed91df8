/*
 * Shows the signed-in customer's requests or complaints, fetched from a service by partner number,
 * and lets the user narrow the list by request number or by process type and open a detail screen
 * for an entry. The full server list is kept in reqset, and every search, filter or reload builds
 * a new RequestListAdapter from reqset or from a filtered copy of it. The filter screen gets the
 * list through a static field and returns the chosen type descriptions (kept in Type) under
 * request code 1. Detail screens return under request code 2, and a "resultref" of 0 reloads the
 * list. Search and the filter button do nothing until the first successful response has set
 * reqset.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.RequestListAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Interfaces.onClickInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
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
 * The layout must contain requestlist, btn_filter and et_search, and the fragment must be created
 * with a "complaint" string argument, because several callbacks read it without a null check.
 */
public class RequestListNDFragment extends Fragment {

    /**
     * Always shows the adapter built most recently, so item clicks resolve against the filtered
     * list on screen and not against reqset.
     */
    ListView Req_listview;
    private RequestListAdapter reqadp;
    /**
     * Full result list from the last successful fetch. It stays null until then, which is why
     * search and the filter button check it first.
     */
    private List<RequestListResults> reqset;
    onClickInterface onClickInterface;
    /**
     * Replaced with a fresh list on each successful details response and filled with label/value
     * rows chosen by process type.
     */
    List<DataItem> req_details_set;
    CardView btn_filter;
    LinearLayout showinfo;
    /**
     * Shared instance supplying the partner number (bpid) and the Basic credentials (authInfo)
     * used by every call here.
     */
    private Globals globals = Globals.getInstance();
    /**
     * Process-type descriptions chosen on the filter screen. Empty at first, sent to the filter
     * screen so it can show the current choice, and replaced by what that screen returns.
     */
    ArrayList<String> Type = new ArrayList<>();

    SearchView et_search;
    /**
     * Sets the activity title and inflates the layout without attaching it, since the fragment
     * manager attaches the returned view.
     */
    @Override public View
    onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle(getString(R.string.customer_services));

        return inflater.inflate(R.layout.activity_request_nd_list, container, false);


    }

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.customer_services));

        // Chooses the heading text: "1" means the list shows complaints, any other value means
        // requests. A missing argument bundle or key makes this call throw.
        if (getArguments().getString("complaint").equals("1")) {
            mdl.SetTVText(getContext(), R.id.textView26, getString(R.string.find_your_complaints));
        } else {
            mdl.SetTVText(getContext(), R.id.textView26, getString(R.string.find_your_requests));
        }


        Req_listview = (ListView) view.findViewById(R.id.requestlist);

        btn_filter = view.findViewById(R.id.btn_filter);
        // Hands the full list to the filter screen through a static field on
        // RequestFiltersActivity rather than through the intent, and passes the current selection
        // as the "Type" extra. The result comes back to onActivityResult under request code 1.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (reqset != null) {
                    Intent intent = new Intent(getContext(),
                            RequestFiltersActivity.class);
                    RequestFiltersActivity.RequestListResultslist = reqset;
                    intent.putStringArrayListExtra("Type", Type);
                    startActivityForResult(intent, 1);
                }

            }
        });


        // Maps a position to reqset, the unfiltered list, then fetches that request's details and
        // shows its number in a toast.
        onClickInterface = new onClickInterface() {
            @Override
            public void setClick(int abc) {

                GetDetails(reqset.get(abc).getUserRequestNo() + "");
                Toast.makeText(getContext(), reqset.get(abc).getUserRequestNo() + "", Toast.LENGTH_LONG).show();

            }
        };

        // Create Service
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // Filter by partner number
        String url = "(" + "PartnerNo" + " eq " + "'" + globals.bpid + "')";

        Call<RequestList> call;
        // The filter expression is built from the partner number, so bpid "1000" gives "(PartnerNo
        // eq '1000')". The credentials go in a Basic Authorization header.
        call = apiService.getUserRefereneSet(url, "Basic " + globals.authInfo);


        et_search = view.findViewById(R.id.et_search);



        et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to the SearchView's default handling;
                // filtering happens on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the full reqset by substring match on the request number.
                // For example, "12" keeps "1203" and "5124". Any type filter on screen is replaced
                // by this result.
                if (reqset != null) {
                    List<RequestListResults> fil_reqset = new ArrayList<>();
                    for (int i = 0; i < reqset.size(); i++) {
                        if (reqset.get(i).getUserRequestNo().contains(newText)) {
                            fil_reqset.add(reqset.get(i));
                        }
                    }

                    // An empty query already matches every item, because contains("") is true. So
                    // this fallback only changes anything when reqset itself is empty.
                    if (fil_reqset.size() == 0 && newText.length() == 0) {
                        fil_reqset = reqset;
                    }
                    reqadp = new RequestListAdapter(fil_reqset, getContext(), getArguments().getString("complaint"));
                    Req_listview.setAdapter(reqadp);
                }
                return false;
            }
        });

        // The loading indicator is shown before the asynchronous call. Both callbacks close it
        // first, whatever the outcome.
        ReusableMethods.Loading(getContext());
        call.enqueue(new Callback<RequestList>() {

            @Override
            public void onResponse(Call<RequestList> call, Response<RequestList> response) {


                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // An empty result shows a message and leaves reqset unchanged. On first load
                    // it stays null, so search and filter remain inactive.
                    if (response.body().getD().getResults().size() == 0) {
                        // getString needs an attached fragment, so the message is skipped if the
                        // response arrives after the fragment has been detached.
                        if (getContext() != null)
                            ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.NO_REQUEST_FOUND_TEXT));
                    } else {

                        List<RequestListResults> list_data;
                        list_data = response.body().getD().getResults();
                        reqset = response.body().getD().getResults();
                        Context context = getContext();

                        // The context is null when the fragment was detached before the response
                        // arrived; the adapter is then not built.
                        if (reqset != null && context != null) {
                            reqadp = new RequestListAdapter(reqset, context, getArguments().getString("complaint"));
                            Req_listview.setAdapter(reqadp);
                        }

                    }
                } else if (response.code() >= 400 && response.code() < 500) {
                    try {
                        // Reading the error body consumes it and can throw an IOException, which
                        // falls through to the general error below.
                        String errBody = response.errorBody().string();// getting error message
                        // A server message longer than 5 characters is shown with the raw body.
                        // Otherwise a general error carrying the code is shown, for example "404",
                        // also when reading the body fails.
                        if (ReusableMethods.getMessage(errBody).length() > 5)
                            ReusableMethods.showError(getActivity(), "", errBody);
                        else
                            ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.General_Error, "" + response.code()));

                    } catch (Exception e) {
                        if (getContext() != null)
                            ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.General_Error, "" + response.code()));
                    }
                }
            }


            @Override
            public void onFailure(Call<RequestList> call, Throwable t) {
                ReusableMethods.CloseLoading();

                // An IOException means the request never got a usable reply, for example no
                // connection or a timeout. Other throwables show a general error with their
                // message.
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(getActivity());
                } else if (getContext() != null) {
                    ReusableMethods.ShowMessage(getActivity(), getString(R.string.General_Error, t.getMessage()));
                }
                android.util.Log.d("items ", "" + t.getLocalizedMessage());
            }
        });


        // Each click reads the item from the adapter currently set, so positions match what the
        // user sees after search or filtering.
        Req_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // "SERV" items open their own detail screen and carry the whole item as an extra.
                // Both branches use request code 2, so a returned "resultref" of 0 triggers a
                // reload.
                if (((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType().equals("SERV")) {
                    Intent intent = new Intent(getContext(),
                            RequestUDS_ND_DetailsActivity.class);
                    intent.putExtra("ReqList", (RequestListResults) (((RequestListAdapter) Req_listview.getAdapter()).getItem(i)));
                    intent.putExtra("RSTitle", GetProcessDescription(((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType()));
                    intent.putExtra("ProcessType", ((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType());
                    intent.putExtra("ReqID", ((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getUserRequestNo());
                    startActivityForResult(intent, 2);
                } else if (!GetProcessCheck(((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType()).equals("")) {
                    Intent intent = new Intent(getContext(),
                            RequestDetailsActivity.class);
                    intent.putExtra("complaint", getArguments().getString("complaint"));
                    intent.putExtra("RSTitle", GetProcessDescription(((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType()));
                    intent.putExtra("ProcessType", ((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getProcessType());
                    intent.putExtra("ReqID", ((RequestListAdapter) Req_listview.getAdapter()).getItem(i).getUserRequestNo());
                    startActivityForResult(intent, 2);
                }

            }
        });


    }

    /**
     * Fetches one request by number and turns the response into req_details_set rows according to
     * its process type. It shows no loading indicator, and a failure is only logged.
     */
    public void GetDetails(String ReqID) {


        // Create Service
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        Call<RequestDetails> call;
        call = apiService.UserRefereneSet(ReqID, "Basic " + globals.authInfo);
        call.enqueue(new Callback<RequestDetails>() {

            @Override
            public void onResponse(Call<RequestDetails> call, Response<RequestDetails> response) {
                if (response.isSuccessful()) {

                    req_details_set = new ArrayList<>();
                    // Logs the whole response payload as indented JSON.
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    String json = gson.toJson(response.body().getD());
                    android.util.Log.d("No. of items received:", "" + json);

                    // COO, MOUT, PDIS and MOIN all produce the same six rows: a header, creation
                    // time (marked "D"), request number, premise number, premise address and
                    // status.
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
                            // Each period boundary is shown as the month and the year joined by a
                            // comma with no space.
                            req_details_set.add(new DataItem("Fixed Bill Period Start", response.body().getD().getStartMonth() + "," + response.body().getD().getStartYear(), ""));
                            req_details_set.add(new DataItem("Fixed Bill Period End", response.body().getD().getEndMonth() + "," + response.body().getD().getEndYear(), ""));
                            req_details_set.add(new DataItem("Status", "Subscribed", ""));
                        } else {
                            req_details_set.add(new DataItem("Status", "In progress", ""));
                        }


                    } else if (response.body().getD().getProcessType().equals("PDEC")) {
                        req_details_set.add(new DataItem("Status Details", "", "Header", ""));
                        if (!response.body().getD().getStatus().toLowerCase().equals("InProgress".toLowerCase())) {
                            response.body().getD().getStatus().toLowerCase().equals("Created".toLowerCase());
                        }


                        // Adds five rows for each entry in the nested result list, so two entries
                        // give ten rows after the header.
                        for (int i = 0; i < response.body().getD().getUserRequest().getResults().size(); i++) {
                            String Ben = "No";
                            // Relation type "01" is shown as "No" for Beneficiary; any other code
                            // is shown as "Yes".
                            if (response.body().getD().getUserRequest().getResults().get(i).getRelationType().equals("01"))
                                Ben = "No";
                            else Ben = "Yes";
                            req_details_set.add(new DataItem("Contract Account ", response.body().getD().getUserRequest().getResults().get(i).getOldContractAccount(), ""));
                            req_details_set.add(new DataItem("Beneficiary", Ben, ""));
                            req_details_set.add(new DataItem("Relationship Type", response.body().getD().getUserRequest().getResults().get(i).getRelationType(), ""));
                            req_details_set.add(new DataItem("Meter Number", response.body().getD().getUserRequest().getResults().get(i).getMeterNo(), ""));
                            // This row uses the four-argument constructor, carrying both the
                            // entry's own status and the request's overall status.
                            req_details_set.add(new DataItem("Status", response.body().getD().getUserRequest().getResults().get(i).getStatus(), response.body().getD().getStatus(), ""));

                        }


                    } else if (response.body().getD().getProcessType().equals("WREF")) {
                        // WREF rows show welfare number and IBAN in place of the premise fields.
                        // Process types not handled above leave req_details_set empty.
                        req_details_set.add(new DataItem("Status Details", "", "Header", ""));
                        req_details_set.add(new DataItem("Created On", response.body().getD().getCreatedOn(), "D"));
                        req_details_set.add(new DataItem("Request No", response.body().getD().getUserRequestNo(), ""));
                        req_details_set.add(new DataItem("Welfare No", response.body().getD().getWelfareNo(), ""));
                        req_details_set.add(new DataItem("IBAN", response.body().getD().getIBAN(), ""));

                        req_details_set.add(new DataItem("Status", response.body().getD().getStatus(), ""));
                    }
                    android.util.Log.d("items ", "gfhjvkl " + req_details_set.size());
                }
            }

            @Override
            public void onFailure(Call<RequestDetails> call, Throwable t) {
                android.util.Log.d("items ", "" + t.getLocalizedMessage());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the filter screen. Only RESULT_OK with a "result" of 1 applies
        // a new selection, and any other result leaves the list as it is.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getIntExtra("result", 0) == 1) {
                    Type = data.getExtras().getStringArrayList("Type");

                    StringBuilder builder = new StringBuilder();
                    // The joined string is built only for the log line below.
                    for (String details : Type) {
                        // Join the selected types, separated by tabs
                        builder.append(details).append("\t");
                    }
                    android.util.Log.d("items 1 main", "" + builder.toString());
                    List<RequestListResults> fil_reqset = new ArrayList<>();
                    // An empty selection restores the full reqset.
                    if (Type.size() == 0) {
                        reqadp = new RequestListAdapter(reqset, getContext(), getArguments().getString("complaint"));
                        Req_listview.setAdapter(reqadp);
                    } else {

                        // Keeps items whose upper-cased process code maps to one of the selected
                        // descriptions. For example, an item with "coo" becomes "COO", and it
                        // stays if that type's title is in Type. reqset is non-null here because
                        // the filter screen is only started once it is loaded.
                        for (int i = 0; i < reqset.size(); i++) {
                            RequestListResults det = reqset.get(i);
                            boolean t = false;
                            if (Type.size() > 0 && (Type.contains(GetProcessDescription(det.getProcessType().toUpperCase()))) || (Type.size() == 0))
                                t = true;
                            android.util.Log.d("item", "T" + t);

                            if (t == true) {
                                android.util.Log.d("item added", "t" + t);
                                fil_reqset.add(det);
                            }

                        }
                        reqadp = new RequestListAdapter(fil_reqset, getContext(), getArguments().getString("complaint"));
                        Req_listview.setAdapter(reqadp);
                    }

                }
            }
        }else if(requestCode == 2){
            if (resultCode == Activity.RESULT_OK) {
                // Request code 2 comes from a detail screen. A "resultref" of 0 reloads the list,
                // while a missing extra reads as -1 and is ignored.
                if (data.getIntExtra("resultref", -1) == 0) {
                    // Repeats the first load's partner-number filter and authorization so the
                    // reload returns the same set of requests.
                    String url = "(" + "PartnerNo" + " eq " + "'" + globals.bpid + "')";

                    Call<RequestList> call;
                    // Create Service
                    MyApiEndpointInterface apiService =
                            RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                    call = apiService.getUserRefereneSet(url, "Basic " + globals.authInfo);
                    ReusableMethods.Loading(getContext());
                    call.enqueue(new Callback<RequestList>() {
                        @Override
                        public void onResponse(Call<RequestList> call, Response<RequestList> response) {

                            ReusableMethods.CloseLoading();
                            if (response.isSuccessful()) {
                                if (response.body().getD().getResults().size() == 0) {
                                    ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.NO_REQUEST_FOUND_TEXT));
                                } else {

                                    List<RequestListResults> list_data;
                                    list_data = response.body().getD().getResults();
                                    android.util.Log.d("items", "" + response.body().getD().getResults().size());
                                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                                    String json = gson.toJson(response.body().getD());
                                    android.util.Log.d("items123", "" + json);

                                    // The reload replaces reqset and shows the full list. Type
                                    // keeps its last selection, but that selection is not
                                    // reapplied.
                                    reqset = response.body().getD().getResults();
                                    reqadp = new RequestListAdapter(reqset, getContext(), getArguments().getString("complaint"));
                                    Req_listview.setAdapter(reqadp);

                                }

                            } else if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    String errBody = response.errorBody().string();// getting error message
                                    // Unlike the first load, this path always passes the raw error
                                    // body on, without checking the message length.
                                    ReusableMethods.showError(getContext(), "", errBody);
                                } catch (Exception e) {
                                    if (getContext() != null)
                                        ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.General_Error, "" + response.code()));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RequestList> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            // Every failure here is reported as a connection problem, whatever the
                            // throwable.
                            ReusableMethods.NoInternetMessage(getActivity());

                            android.util.Log.d("items ", "" + t.getLocalizedMessage());
                        }
                    });
                }
            }
        }
    }

    /**
     * Maps a process code to its localized title for screen titles and type filtering. BPP and
     * EBPP share one title, so selecting it matches both. Unknown codes are returned unchanged,
     * for example "XYZ" gives "XYZ". A null code throws.
     */
    public String GetProcessDescription(String Type) {
        String Process = "";
        if (Type.equals("BPP") || Type.equals("EBPP")) {
            Process = getString(R.string.REQUEST_STATUS_BPP);

        } else if (Type.equals("COO")) {
            Process = getString(R.string.REQUEST_STATUS_COO);
        } else if (Type.equals("MOIN")) {
            Process = getString(R.string.REQUEST_STATUS_MOIN);
        } else if (Type.equals("MOUT")) {
            Process = getString(R.string.REQUEST_STATUS_MOUT);
        } else if (Type.equals("PDEC")) {
            Process = getString(R.string.REQUEST_STATUS_PDEC);
        } else if (Type.equals("PDIS")) {
            Process = getString(R.string.REQUEST_STATUS_PDIS);
        } else if (Type.equals("WREF")) {
            Process = getString(R.string.REQUEST_STATUS_WREF);
        } else if (Type.equals("TAWC")) {
            Process = getString(R.string.REQUEST_STATUS_TAWC);
        } else if (Type.equals("TAWR")) {
            Process = getString(R.string.REQUEST_STATUS_TAWR);
        } else if (Type.equals("FFMS")) {
            Process = getString(R.string.REQUEST_STATUS_FFMS);
        } else if (Type.equals("SERV")) {
            Process = getString(R.string.REQUEST_STATUS_SERV);
        } else if (Type.equals("INSC")) {
            Process = getString(R.string.REQUEST_STATUS_INSC);
        } else {
            Process = Type;
        }
        return Process;

    }

    /**
     * Same mapping as GetProcessDescription, except unknown codes give "". Item clicks use that
     * empty result to decide that a request has no detail screen.
     */
    public String GetProcessCheck(String Type) {
        String Process = "";
        if (Type.equals("BPP") || Type.equals("EBPP")) {
            Process = getString(R.string.REQUEST_STATUS_BPP);

        } else if (Type.equals("COO")) {
            Process = getString(R.string.REQUEST_STATUS_COO);
        } else if (Type.equals("MOIN")) {
            Process = getString(R.string.REQUEST_STATUS_MOIN);
        } else if (Type.equals("MOUT")) {
            Process = getString(R.string.REQUEST_STATUS_MOUT);
        } else if (Type.equals("PDEC")) {
            Process = getString(R.string.REQUEST_STATUS_PDEC);
        } else if (Type.equals("PDIS")) {
            Process = getString(R.string.REQUEST_STATUS_PDIS);
        } else if (Type.equals("WREF")) {
            Process = getString(R.string.REQUEST_STATUS_WREF);
        } else if (Type.equals("TAWC")) {
            Process = getString(R.string.REQUEST_STATUS_TAWC);
        } else if (Type.equals("TAWR")) {
            Process = getString(R.string.REQUEST_STATUS_TAWR);
        } else if (Type.equals("FFMS")) {
            Process = getString(R.string.REQUEST_STATUS_FFMS);
        } else if (Type.equals("SERV")) {
            Process = getString(R.string.REQUEST_STATUS_SERV);
        } else if (Type.equals("INSC")) {
            Process = getString(R.string.REQUEST_STATUS_INSC);
        }
        return Process;

    }


}
