/*
 * Fetches complaint and request categories from the server and either forwards straight to
 * ContactusSubMenuActivity or lets the user pick a main category from a list. onViewCreated reads
 * requesttype, builds three step titles and starts the asynchronous fetch; the response callback
 * collapses the results to one row per distinct main category. For request types 1 to 5 the full
 * results go to ContactusSubMenuActivity through its static field, it is started with a fixed
 * CatID, and the host activity finishes. Any other type shows the list and a submit button, which
 * forwards the selected row's category ID the same way.
 */
package com.sec.alkahraba1.Activities;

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

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Adapters.ContactusAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.ComplaintsCategoryAdapter;
import com.sec.alkahraba1.models.ComplaintsCategoryResult;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactusFragment extends Fragment {

    ListView Contactus_listview;
    /**
     * Contactuslist and ID are parallel lists built in the response callback: ID.get(i) is the
     * main category code of row Contactuslist.get(i), so a tapped list position indexes both.
     */
    List<DataItem> Contactuslist;
    ContactusAdapter reqadp;
    Button service,bills,disconnection,reconnection,submit;
    /**
     * The full server results, handed to ContactusSubMenuActivity through its static field, not
     * through the intent.
     */
    List<ComplaintsCategoryResult> getComplaintTypesResults;
    List<String> ID;
    /**
     * Stays empty until a row is tapped; submit does nothing while it is empty.
     */
    String SelectID = "";
    private com.sec.alkahraba1.Activities.Globals globals = com.sec.alkahraba1.Activities.Globals.getInstance();

    Steps steps;
    /**
     * Stays -1 when no argument was given; types 1 to 5 each take a fixed forwarding path in the
     * response callback, and every other value shows the picker list.
     */
    int requesttype = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_contactus, container, false); return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        getActivity().setTitle(getString(R.string.Contact_Us));

        List<String> StepName = new ArrayList<>();

        // Arguments are null when the fragment was created without setArguments, leaving
        // requesttype at -1.
        if(getArguments() != null){
            requesttype         = getArguments().getInt("requesttype",-1);
        }

        LinearLayout ll_stepper = rootView.findViewById(R.id.ll_stepper);
        // The step-name list is passed while still empty; the three titles are added to this same
        // list further down, before MakeSteps is called.
        steps = new Steps(getContext(), 7, StepName, ll_stepper);

        // Retrofit delivers the callback later on the main thread, after this method has assigned
        // Contactus_listview and submit, which the callback uses.
        GetComplaintTypes();

        Contactus_listview       = (ListView)rootView.findViewById(R.id.Contactus_listview);

        // Types 1 and 4 get complaint step titles, 3 gets report titles. Everything else,
        // including -1, gets request titles.
        if(requesttype == 1 || requesttype == 4){
            StepName.add(getString(R.string.complaint_type));
            StepName.add(getString(R.string.create_complaint));
            StepName.add(getString(R.string.review_and_submit));
            mdl.SetTVText(getContext(),R.id.steptitle,getString(R.string.submit_a_complaint));
        }else if(requesttype == 3){
            StepName.add(getString(R.string.report_type));
            StepName.add(getString(R.string.Create_report));
            StepName.add(getString(R.string.review_and_submit));
            mdl.SetTVText(getContext(),R.id.steptitle,getString(R.string.submit_a_report));
        }else{
            StepName.add(getString(R.string.REQUEST_TYPE));
            StepName.add(getString(R.string.create_request));
            StepName.add(getString(R.string.review_and_submit));
            mdl.SetTVText(getContext(),R.id.steptitle,getString(R.string.submit_a_request));
        }
        steps.MakeSteps();


        submit = rootView.findViewById(R.id.button);
        // Hidden until the response callback reaches the list-picker branch.
        submit.setVisibility(View.GONE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SelectID.equals("")){
                    // The result list travels through a static field, so it is set before
                    // startActivity.
                    ContactusSubMenuActivity.getComplaintTypesResults = getComplaintTypesResults;
                    Intent newAct = new Intent(getActivity(),ContactusSubMenuActivity.class);
                    newAct.putExtra("requesttype",requesttype);
                    newAct.putExtra("CatID",SelectID);
                    startActivity(newAct);
                }
            }
        });

        Contactus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets every row's Type to "F" and then marks only the tapped row "T", so
                // exactly one row is flagged; the adapter is rebuilt from the updated list.
                // Example: tapping position 2 sets SelectID to ID.get(2) and flags row 2.
                for(int i=0;i<Contactuslist.size();i++){
                    Contactuslist.get(i).Type ="F";
                }
                SelectID = ID.get(position);
                Contactuslist.get(position).Type = "T";
                reqadp = new ContactusAdapter(Contactuslist,getContext());
                Contactus_listview.setAdapter(reqadp);
                mdl.Log("XXXXOOXOOOXO",position+"");
            }
        });

    }

    /**
     * Shows the loading indicator and enqueues the category request, passing "Basic " followed by
     * globals.authInfo as its credential argument; the indicator is closed at the top of both
     * callbacks.
     */
    public void GetComplaintTypes(){
        ReusableMethods.Loading(getContext());
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<ComplaintsCategoryAdapter> call = apiService.GetComplaintsCategory("Basic "+globals.authInfo);
        call.enqueue(new Callback<ComplaintsCategoryAdapter>() {
            @Override
            public void onResponse(Call<ComplaintsCategoryAdapter> call, Response<ComplaintsCategoryAdapter> response) {

                // Closed before any branch, so it is dismissed for error responses too.
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {
                    // Serialised only for the log call below.
                    String json = new GsonBuilder().setPrettyPrinting().create().toJson(response.body());
                    mdl.Log("No. of items received:", "" + json);
                    // A successful response is expected to carry a body with d.results; every
                    // later step reads from this list.
                    getComplaintTypesResults = response.body().getD().getResults();
                    Contactuslist = new ArrayList<>();
                    ID = new ArrayList<>();
                    // one list entry per distinct main category
                    for(int x=0;x<response.body().getD().getResults().size();x++){
                        // ID.contains keeps first-seen order and drops repeats: main categories
                        // 01, 03, 01 give ID [01, 03] and two rows, each named and described from
                        // the first result carrying that category.
                        if(!ID.contains(getComplaintTypesResults.get(x).getReqMainCat())){
                            ID.add(getComplaintTypesResults.get(x).getReqMainCat());
                            Contactuslist.add(new DataItem(getComplaintTypesResults.get(x).getReqMainCatDesc(),
                                    GetDesc(getComplaintTypesResults.get(x).getReqMainCatDesc()),"F"));
                        }
                    }

                    // With no categories, or once the fragment has left its activity, nothing is
                    // shown and submit stays hidden.
                    if(Contactuslist.size() > 0 && getActivity() != null){
                        // Types 2, 3, 5, 4 and 1 each skip the picker: the sub-menu activity
                        // starts with a fixed CatID, and the host activity finishes so back does
                        // not return here.
                        if(requesttype == 2){
                            ContactusSubMenuActivity.getComplaintTypesResults = getComplaintTypesResults;
                            Intent newAct = new Intent(getActivity(),ContactusSubMenuActivity.class);
                            newAct.putExtra("requesttype",requesttype);
                            newAct.putExtra("CatID","01");
                            startActivity(newAct);
                            getActivity().finish();
                        }else if(requesttype == 3){
                            ContactusSubMenuActivity.getComplaintTypesResults = getComplaintTypesResults;
                            Intent newAct = new Intent(getActivity(),ContactusSubMenuActivity.class);
                            newAct.putExtra("requesttype",requesttype);
                            newAct.putExtra("CatID","02");
                            // Types 3 and 5 send the same CatID and differ only in the SubSelected
                            // extra.
                            newAct.putExtra("SubSelected","401");
                            startActivity(newAct);
                            getActivity().finish();
                        }else if(requesttype == 5){
                            ContactusSubMenuActivity.getComplaintTypesResults = getComplaintTypesResults;
                            Intent newAct = new Intent(getActivity(),ContactusSubMenuActivity.class);
                            newAct.putExtra("requesttype",requesttype);
                            newAct.putExtra("CatID","02");
                            newAct.putExtra("SubSelected","001");
                            startActivity(newAct);
                            getActivity().finish();
                        }else if(requesttype == 4){
                            ContactusSubMenuActivity.getComplaintTypesResults = getComplaintTypesResults;
                            Intent newAct = new Intent(getActivity(),ContactusSubMenuActivity.class);
                            newAct.putExtra("requesttype",requesttype);
                            newAct.putExtra("CatID","04");
                            startActivity(newAct);
                            getActivity().finish();
                        }else if(requesttype == 1){
                            ContactusSubMenuActivity.getComplaintTypesResults = getComplaintTypesResults;
                            Intent newAct = new Intent(getActivity(),ContactusSubMenuActivity.class);
                            newAct.putExtra("requesttype",requesttype);
                            newAct.putExtra("CatID","03");
                            startActivity(newAct);
                            getActivity().finish();
                        }else {
                            if(requesttype == 1){
                                for(int x =0;x<ID.size();x++){
                                    Log.d("ReqMainCat","->"+ID.get(x)+"----"+ID.get(x).equals("02"));

                                    if(ID.get(x).trim().equals("01")){
                                        ID.remove(x);
                                        Contactuslist.remove(x);
                                    }
                                }
                                for(int x =0;x<ID.size();x++){
                                    Log.d("ReqMainCat","->"+ID.get(x)+"----"+ID.get(x).equals("02"));
                                    if(ID.get(x).trim().equals("02")){
                                        ID.remove(x);
                                        Contactuslist.remove(x);
                                    }
                                }
                            }
                            if(requesttype == 1){
                                for(int x =0;x<ID.size();x++){
                                    Log.d("ReqMainCat","->"+ID.get(x)+"----"+ID.get(x).equals("02"));
                                    if(ID.get(x).trim().equals("01")){
                                        ID.remove(x);
                                        Contactuslist.remove(x);
                                    }
                                }
                                for(int x =0;x<ID.size();x++){
                                    Log.d("ReqMainCat","->"+ID.get(x)+"----"+ID.get(x).equals("02"));
                                    if(ID.get(x).trim().equals("02")){
                                        ID.remove(x);
                                        Contactuslist.remove(x);
                                    }
                                }
                            }
                            // Reached for every other type, including -1, so the user picks a
                            // category from the list and confirms with submit.
                            submit.setVisibility(View.VISIBLE);
                            try {
                                // getContext() is null once the fragment has been detached while
                                // the request ran; the adapter is set only when a context exists,
                                // and an IllegalStateException here is recorded in Crashlytics
                                // instead of crashing.
                                if (getContext() != null) {
                                    reqadp = new ContactusAdapter(Contactuslist, getContext());
                                    Contactus_listview.setAdapter(reqadp);
                                }
                            }catch (IllegalStateException e){
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Only 4xx responses are reported to the user; other unsuccessful codes, such
                    // as 5xx, end with the indicator closed and no message.
                    if(response.code() >=400 && response.code() < 500){
                        try {
                            if (response.errorBody() != null) {
                                String errorRet = response.errorBody().string();
                                String msg = ReusableMethods.getMessage(errorRet);
                                // The error is shown only when getMessage extracts more than five
                                // characters; the raw body, not the extracted message, is what is
                                // passed to showError.
                                if(msg.length() > 5) {
                                    ReusableMethods.showError(getActivity(), "", errorRet);
                                }
                            } else {
                                ReusableMethods.ShowErrorMessage(getActivity(), getResources().getString(R.string.General_Error, "" + response.code()));
                            }
                        }catch (Exception e){
                            // An IOException from reading the body, or any failure while showing
                            // the error, is recorded rather than thrown.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ComplaintsCategoryAdapter> call, Throwable t) {
                // Any call that fails without an HTTP response lands here and is shown as the same
                // no-internet message.
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(getActivity());
                mdl.Log("items ", t.getLocalizedMessage() + "");
            }
        });
    }

    /**
     * Maps an English main-category name to a fixed English subtitle, comparing case-insensitively
     * by lowercasing both sides; unmatched names give an empty string. Example: "bills complaints"
     * returns "Complaints related to Account Services". General and Safety complaints share one
     * subtitle, and a null Name throws NullPointerException.
     */
    public String GetDesc(String Name){
        if(Name.toLowerCase().equals("Reconnection".toLowerCase())){
            return "Reconnect after payment";
        }else if(Name.toLowerCase().equals("Service Connection Complaints".toLowerCase())){
            return "Complaints related to Service Connection Requests";
        }else if(Name.toLowerCase().equals("Move In / Move Out Complaints".toLowerCase())){
            return "Complaints related to Move In/ Move Out Services";
        }else if(Name.toLowerCase().equals("Bills Complaints".toLowerCase())){
            return "Complaints related to Account Services";
        }else if(Name.toLowerCase().equals("General Complaints".toLowerCase())){
            return "Complaints related to Company Facilities";
        }else if(Name.toLowerCase().equals("Service Connection Requests".toLowerCase())){
            return "Request Service Connection Appointments";
        }else if(Name.toLowerCase().equals("Outages".toLowerCase())){
            return "Report an Outage";
        }else if(Name.toLowerCase().equals("Bills Requests".toLowerCase())){
            return "Request Account Services";
        }else if(Name.toLowerCase().equals("Safety Complaints".toLowerCase())){
            return "Complaints related to Company Facilities";
        }
        return "";
    }
}
