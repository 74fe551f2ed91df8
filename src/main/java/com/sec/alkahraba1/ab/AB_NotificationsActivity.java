/*
 * Loads the user's notifications from the message-center endpoint, filtered by partner id, and
 * shows them grouped under date header rows. msgsList holds the raw server results. msgsListMY is
 * the displayed list with the headers inserted, so item clicks index into it. filtered is the
 * working list for search and the category filter. Both search text and the category choice
 * returned by the filter screen rebuild msgsListMY from msgsList and swap in a new adapter.
 * Tapping a real message opens the detail screen with its fields.
 */
package com.sec.alkahraba1.ab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.adapters.NotificationsAdapter;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.MessageCenter;
import com.sec.alkahraba1.models.MessageCenterResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_NotificationsActivity extends AB_Activity {
    NotificationsAdapter adapter;
    ListView listView;
    List<MessageCenterResult> msgsList = new ArrayList<>();
    /**
     * Matches the adapter's rows position for position, header rows included, so it must be
     * replaced whenever the adapter is.
     */
    List<MessageCenterResult> msgsListMY = new ArrayList<>();
    List<MessageCenterResult> filtered = new ArrayList<>();
    /**
     * Categories last chosen in the filter screen. They are sent back to it so they come up
     * pre-checked.
     */
    ArrayList<String> CatType= new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_notifications);
        superTitleBackArray(R.string.NOTIFICATIONS);

        listView=findViewById(R.id.lv_notifications);
        // Starts over an empty list until the server response replaces the adapter.
        adapter=new NotificationsAdapter(myContext,msgsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Header rows have null message text, so tapping a date header does nothing.
                if(msgsListMY.get(i).getMessageText()!=null){
                    Intent intent=new Intent(myContext, AB_NotificationsDetailActivity.class);
                    intent.putExtra("msg",msgsListMY.get(i).getMessageText());
                    intent.putExtra("date",msgsListMY.get(i).getSentDate());
                    intent.putExtra("cat",msgsListMY.get(i).getMsgCat());
                    intent.putExtra("catdesc",msgsListMY.get(i).getMsgCatDesc());
                    startActivity(intent);
                }
            }
        });


        SearchLoader();
        getMessages();
    }

    private void getMessages() {
        // For example, bpid 123 gives the filter expression Partner eq '123'. Credentials go in a
        // Basic Authorization header.
        String partner="Partner eq '"+g.bpid+"'";
        mdl.Log(g.bpid);
        Call<MessageCenter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).SMSAlertSet(partner,"Basic "+g.authInfo);
        // The loading dialog is opened before enqueue, and both callbacks close it.
        ReusableMethods.Loading(myContext);

        call.enqueue(new Callback<MessageCenter>() {

            @Override
            public void onResponse(Call<MessageCenter> call, Response<MessageCenter> response) {


                ReusableMethods.CloseLoading();
                if (!response.isSuccessful()) {
                    // Only 4xx codes produce a message. Other unsuccessful codes just close the
                    // loading dialog.
                    if (response.code() >= 400 && response.code() < 500) {
                        mdl.Log("2");
                        try {

                            String errorBody = response.errorBody().string();
                            // If a message longer than five characters can be pulled from the
                            // error body, the whole body is shown. Otherwise a general error with
                            // the code, such as 404, is shown.
                            if (ReusableMethods.getMessage(errorBody).length() > 5)
                                ReusableMethods.showError(myContext, "", errorBody);
                            else
                                ReusableMethods.ShowErrorMessage(myContext, getString(R.string.General_Error, "" + response.code()));
                        } catch (Exception ex) {
                            mdl.Log(ex);
                        }
                    }
                } else {
                    mdl.Log("1");

                    // With no results, msgsList keeps its earlier contents, and a no-data view is
                    // shown instead of the list.
                    if (response.body().getD().getResults().size()==0) {

                        ReusableMethods.ShowNoDataAV((Activity) myContext, getString(R.string.NO_SMS_FOUND_TEXT));


                    } else {
                        mdl.Log("items", "" + response.body().getD().getResults().size());
                        // Replacing msgsList here is what makes search and the category filter
                        // work on the loaded data.
                        msgsList = response.body().getD().getResults();

                        msgsListMY=AddMonthYear(msgsList);
                        adapter=new NotificationsAdapter(myContext,msgsListMY);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onFailure(Call<MessageCenter> call, Throwable t) {
                mdl.Log("3");
                ReusableMethods.CloseLoading();

                ReusableMethods2.NoInternetMessage(myContext);
                mdl.Log("items 0", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Walks the list in its given order and puts a header before each message whose formatted date
     * differs from the one before it. Dates formatted A, A, B give [header A, m1, m2, header B,
     * m3]. Only neighbours are compared, so A, B, A gives three headers. Each header is a fresh
     * object from getRandomMessage with null text and the formatted date as its sent date.
     */
    private List<MessageCenterResult> AddMonthYear(List<MessageCenterResult> msgsList) {
        List<MessageCenterResult> msgsListMY=new ArrayList<>();
        String LastDate="";
        for(MessageCenterResult result:msgsList){
            mdl.Log(result.getMsgCat()+" "+result.getMsgCatDesc());
            if( mdl.getDateInFormat(result.getSentDate()).equalsIgnoreCase(LastDate)){

                msgsListMY.add(result);
            }else{
                MessageCenterResult dateHeader=mdl.getRandomMessage();
                dateHeader.setMessageText(null);
                dateHeader.setSentDate(mdl.getDateInFormat(result.getSentDate()));
                msgsListMY.add(dateHeader);
                msgsListMY.add(result);
            }
            LastDate=mdl.getDateInFormat(result.getSentDate());
        }
        return msgsListMY;
    }
    private void SearchLoader() {

        SearchView searchView = (SearchView) findViewById(R.id.sv_account);
        searchView.setQueryHint(getString(R.string.filter));
        TextView searchTextView = (TextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        searchTextView.setHint(getString(R.string.filter));

        searchTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        // Search input is capped at 11 characters.
        searchTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView default.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Search always starts from the full msgsList, so it does not keep a category
                // filter that was applied earlier.
                filtered = new ArrayList<>();


                for (int i = 0; i < msgsList.size(); i++) {
                    // A message is kept if its category code, description or text contains the
                    // query, compared in lower case.
                    if ( msgsList.get(i).getMsgCat().toLowerCase().contains(query.toLowerCase())||msgsList.get(i).getMsgCatDesc().toLowerCase().contains(query.toLowerCase())||msgsList.get(i).getMessageText().toLowerCase().contains(query.toLowerCase()))
                        filtered.add(msgsList.get(i));
                }
                if (filtered.size() == 0 && query.length() == 0) {
                    filtered = msgsList;

                }

                msgsListMY=AddMonthYear(filtered);
                adapter=new NotificationsAdapter(myContext,msgsListMY);
                listView.setAdapter(adapter);

                return false;
            }
        });

    }

    /**
     * The message list goes through the static field instead of extras. Request code 1 is the one
     * onActivityResult checks.
     */
    public void OpenFilter(View view){
        Intent intent=new Intent(this, AB_NotificationFilterActivity.class);
        AB_NotificationFilterActivity.MessageCenterResultlist=msgsList;
        intent.putStringArrayListExtra("Type",CatType );
        startActivityForResult(intent,1);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1){
            if(resultCode == RESULT_OK) {
                int result = data.getIntExtra("result", 0);
                if (result == 1) {

                    /// Result from filter Activity
                    Bundle extras = data.getExtras();
                    // Replaces the stored selection, so the next OpenFilter pre-checks these
                    // names.
                    CatType = extras.getStringArrayList("Type");
                    getfilterandsearch();
                }
            }
        }


    }

    /**
     * Keeps each message whose description equals a chosen category, ignoring case. Categories
     * ["bills"] keep messages described "Bills" and "BILLS" and drop "Outage". An empty selection
     * shows every message again. The filter starts from msgsList, so any search text is dropped.
     */
    private void getfilterandsearch(){

        for(String x:CatType){
            mdl.Log(x);
        }
        filtered=new  ArrayList<>();

        if(CatType.size()>0){


            for(MessageCenterResult msg:msgsList){
                for(String Cat:CatType){
                    if(msg.getMsgCatDesc().equalsIgnoreCase(Cat))
                        filtered.add(msg);
                }
            }

            msgsListMY=AddMonthYear(filtered);
            adapter=new NotificationsAdapter(myContext,msgsListMY);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();


        }else{
            msgsListMY=AddMonthYear(msgsList);
            adapter=new NotificationsAdapter(myContext,msgsListMY);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


    }


}
