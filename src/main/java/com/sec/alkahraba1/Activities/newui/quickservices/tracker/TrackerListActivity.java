/*
 * Fetches the service tickets for the mobile number in the "mobile" intent extra and lists each
 * one's number, type and status. The user can narrow the list by typing a ticket number into the
 * search box or by choosing ticket types in TrakerFiltersActivity. The full server result stays in
 * tawasulTicketDetailsAdapter. Search and filter each build a new TrackerAdapter over a subset of
 * it and swap that into the ListView, so a row tap always reads from whatever adapter is showing.
 * Search and filter do nothing until a fetch has stored a non-empty list.
 */
package com.sec.alkahraba1.Activities.newui.quickservices.tracker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ui.quickservices.TrackingDetailsActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.TawasulTicketDetailsAdapter;
import com.sec.alkahraba1.models.TawasulTicketDetailsResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackerListActivity extends AppCompatActivity {

    /**
     * Full, unfiltered ticket list from the last successful fetch that returned rows; null before
     * that, which is why the search listener and GetFilter check it.
     */
    private List<TawasulTicketDetailsResult> tawasulTicketDetailsAdapter;

    private ListView trackingviewlist;
    /**
     * Adapter set by search or filter; the initial fetch sets its own local adapter instead of
     * this field.
     */
    private TrackerAdapter tAdapter;
    SearchView et_search;
    /**
     * Ticket type descriptions chosen in the filter screen; sent back to that screen on the next
     * GetFilter call and replaced by its result.
     */
    ArrayList<String> Type = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_list);

        trackingviewlist = (ListView) findViewById(R.id.requestlist);

        et_search = findViewById(R.id.et_search);
        TextView searchText = (TextView) et_search.findViewById(R.id.search_src_text);
        searchText.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        // Caps search input at 11 characters.
        searchText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        setTitle(getString(R.string.customer_services));

        TextView pageTitle = findViewById(R.id.textView26);
        pageTitle.setText(getIntent().getStringExtra("Header"));

        et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchText) {
                // Every keystroke resets the type selection to empty, so a later GetFilter call
                // sends no selected types.
                Type = new ArrayList<String>();
                List<TawasulTicketDetailsResult> tawasulHistoryResults = new ArrayList<>();

                if (tawasulTicketDetailsAdapter != null) {

                    for (int i = 0; i < tawasulTicketDetailsAdapter.size(); i++) {
                        // Case-insensitive substring match on the ticket number, e.g. the query
                        // "45" keeps ticket "1234567" but drops "9876".
                        if (tawasulTicketDetailsAdapter.get(i).getTicketNumber().toLowerCase().contains(searchText.toLowerCase())) {
                            tawasulHistoryResults.add(tawasulTicketDetailsAdapter.get(i));
                        }
                    }

                    // an empty query shows the full list again
                    if (tawasulHistoryResults.size() == 0 && searchText.length() == 0) {
                        tawasulHistoryResults = tawasulTicketDetailsAdapter;
                    }

                    // A new adapter on each keystroke; the row click listener reads items through
                    // getAdapter(), so a position maps to the filtered row the user tapped.
                    tAdapter = new TrackerAdapter(tawasulHistoryResults, TrackerListActivity.this);
                    trackingviewlist.setAdapter(tAdapter);
                }
                // Returning false leaves SearchView's default handling in place.
                return false;
            }
        });
        // Runs after the search listener is attached; results arrive asynchronously.
        getTawasulTicketDetailsSetAPI(getIntent().getStringExtra("mobile"));
    }

    /**
     * Builds the OData filter "Mobile eq '<mobile>'" and shows the loading indicator before
     * enqueueing. A success with rows stores and shows them and attaches the row click listener. A
     * success with no rows leaves the list empty and unclickable. A non-2xx reply goes to
     * handlePreloginError, and a transport failure to handleFailure. A null mobile becomes the
     * text "null" through String.valueOf.
     */
    private void getTawasulTicketDetailsSetAPI(String mobile) {
        // single quotes are doubled so the value stays inside the OData string literal
        Call<TawasulTicketDetailsAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).TawasulTicketDetailsSet("Mobile eq '" + String.valueOf(mobile).replace("'", "''") + "'");
        ReusableMethods.Loading(TrackerListActivity.this);
        call.enqueue(new Callback<TawasulTicketDetailsAdapter>() {
            @Override
            public void onResponse(Call<TawasulTicketDetailsAdapter> call, Response<TawasulTicketDetailsAdapter> response) {
                // Closed first so every response branch leaves the indicator dismissed.
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {
                    if (response.body().getD().getResults().size() > 0) {
                        tawasulTicketDetailsAdapter = response.body().getD().getResults();
                        TrackerAdapter tAdapter = new TrackerAdapter(response.body().getD().getResults(), TrackerListActivity.this);
                        trackingviewlist.setAdapter(tAdapter);

                        // The click listener is attached only here, once data exists; later
                        // adapter swaps keep it.
                        trackingviewlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent trackingDetaile = new Intent(TrackerListActivity.this, TrackingDetailsActivity.class);
                                // Each extra re-reads the item at this position from the current
                                // adapter.
                                trackingDetaile.putExtra("TID", ((TawasulTicketDetailsResult) trackingviewlist.getAdapter().getItem(position)).getTicketNumber());
                                trackingDetaile.putExtra("TDesc", ((TawasulTicketDetailsResult) trackingviewlist.getAdapter().getItem(position)).getTicketTypeDesc());
                                trackingDetaile.putExtra("TStatus", ((TawasulTicketDetailsResult) trackingviewlist.getAdapter().getItem(position)).getTicketStatusDesc());
                                trackingDetaile.putExtra("Header", getIntent().getStringExtra("Header"));
                                trackingDetaile.putExtra("FName_img", ((TawasulTicketDetailsResult) trackingviewlist.getAdapter().getItem(position)).getFileName());
                                startActivity(trackingDetaile);
                            }
                        });
                    }
                } else {
                    ReusableMethods.handlePreloginError(TrackerListActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<TawasulTicketDetailsAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(TrackerListActivity.this, t);
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler. The full list goes through a static field
     * on TrakerFiltersActivity rather than the intent. Request code 1 is the one onActivityResult
     * checks.
     */
    public void GetFilter(View v) {
        if (tawasulTicketDetailsAdapter != null) {


            Intent filter = new Intent(this, TrakerFiltersActivity.class);
            TrakerFiltersActivity.RequestListResultslist = tawasulTicketDetailsAdapter;
            filter.putStringArrayListExtra("Type", Type);
            startActivityForResult(filter, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK and a "result" extra of 1 changes the list; anything else
        // leaves it as it was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Clears the search text so the type filter applies to the whole list, not to a
                // search subset.
                et_search.setQuery("",false);
                int flag = data.getIntExtra("result", 0);
                if (flag == 1) {

                    Type = data.getExtras().getStringArrayList("Type");
                    StringBuilder items = new StringBuilder();
                    for (String item : Type) {
                        items.append(item).append("\t");
                    }
                    Log.d("items 1 main", "" + items.toString());
                    List<TawasulTicketDetailsResult> requestListResults = new ArrayList<>();
                    // An empty selection restores the full list.
                    if (Type.size() == 0) {
                        tAdapter = new TrackerAdapter(tawasulTicketDetailsAdapter, TrackerListActivity.this);
                        trackingviewlist.setAdapter(tAdapter);
                    } else {
                        for (int i = 0; i < tawasulTicketDetailsAdapter.size(); i++) {
                            TawasulTicketDetailsResult requestListResult = tawasulTicketDetailsAdapter.get(i);
                            boolean T;
                            // Keeps a ticket whose type description is among the selected types,
                            // e.g. Type ["Meter"] keeps rows whose getTicketTypeDesc is exactly
                            // "Meter".
                            if (Type.size() > 0 && (Type.contains(requestListResult.getTicketTypeDesc())) || Type.size() == 0) {
                                T = true;
                            } else {
                                T = false;
                            }

                            Log.d("item", "T" + T + Type.get(0) + "-" + requestListResult.getTicketTypeDesc());

                            if (T) {
                                Log.d("item added", "t" + T);
                                requestListResults.add(requestListResult);
                            }
                        }

                        tAdapter = new TrackerAdapter(requestListResults, TrackerListActivity.this);
                        trackingviewlist.setAdapter(tAdapter);
                    }
                }
            }
        }
    }


    /**
     * Adapter over ticket results. Each getView call inflates a fresh requestlist_nd_item row and
     * fills the number, type and status text views from the item at that position.
     */
    private class TrackerAdapter extends ArrayAdapter<TawasulTicketDetailsResult> {
        private final Context mContext;
        private final List<TawasulTicketDetailsResult> dataSet;


        public TrackerAdapter(List<TawasulTicketDetailsResult> data, Context context) {
            super(context, R.layout.activity_account_overview, data);
            this.dataSet = data;
            this.mContext = context;


        }

        @Override
        public int getCount() {
            // Count comes from the same list passed to super, so getItem and getCount agree.
            return dataSet.size();
        }


        private class ViewHolder {
            TextView txtid, txtreqtype, txtreqstatus;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TawasulTicketDetailsResult dataModel = getItem(position);
            ViewHolder viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.requestlist_nd_item, parent, false);
            viewHolder.txtid = (TextView) convertView.findViewById(R.id.txt_reqid);
            viewHolder.txtreqtype = (TextView) convertView.findViewById(R.id.txt_reqtype);
            viewHolder.txtreqstatus = (TextView) convertView.findViewById(R.id.txt_reqstatus);
            convertView.setTag(viewHolder);
            viewHolder.txtid.setText(dataModel.getTicketNumber());
            viewHolder.txtreqtype.setText(dataModel.getTicketTypeDesc());
            viewHolder.txtreqstatus.setText(dataModel.getTicketStatusDesc());
            return convertView;
        }
    }

}
