/*
 * Loads the signed-in partner's fixed-billing contracts from the API and shows them in a list,
 * with a search box that narrows the rows by contract account. GetFixedbillList sends a filter
 * built from globals.bpid with a Basic authorization header built from globals.authInfo, then
 * stores the results in fixbillset and binds a new adapter. Search filtering reads fixbillset and
 * binds its own adapter, so a row click reads its item from whichever adapter is currently bound.
 * A click opens the details screen with request code 1, and when that screen answers RESULT_OK
 * with "result" equal to 1 the list is fetched again.
 */
package com.sec.alkahraba1.Activities.ui.acservices.fixedbill;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.billing.fixedbill.FixedbillDetailsActivity;
import com.sec.alkahraba1.Adapters.FixedBillListAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.FixedBillList;
import com.sec.alkahraba1.models.FixedBillListResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FixedBillListActivity extends AppCompatActivity {

    ListView FixedBill_listview;
    /**
     * Null until the first successful response; until then the search listener binds nothing.
     */
    List<FixedBillListResult> fixbillset;
    FixedBillListAdapter reqadp;
    TextView viewT;
    private Globals globals = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_bill_list);
        setTitle(getString(R.string.FIXED_BILL_QS));
        FixedBill_listview = findViewById(R.id.FixedBill_listview);
        viewT = findViewById(R.id.viewT);

        SearchView search = (SearchView) findViewById(R.id.et_search);
        TextView searchTxt = (TextView) search.findViewById(R.id.search_src_text);
        searchTxt.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        // Caps the search text at 11 characters through a length filter on the SearchView's inner
        // text field.
        int maxLength = 11;
        searchTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});


        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; all
                // filtering runs per keystroke in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                List<FixedBillListResult> search_list = new ArrayList<>();
                if (fixbillset != null) {
                    for (int i = 0; i < fixbillset.size(); i++) {
                        // Case-insensitive substring match, so an empty query matches every row
                        // because contains("") is true.
                        if (fixbillset.get(i).getContractAcc().toLowerCase().contains(newText.toLowerCase())) { // here you can add any condition to search matching items
                            search_list.add(fixbillset.get(i));
                        }
                    }

                    if (search_list.size() == 0 && newText.length() == 0) {
                        search_list = fixbillset;
                    }
                    // A fresh adapter is bound on each change; with accounts "1234" and "5678" and
                    // the query "23", only the "1234" row remains.
                    reqadp = new FixedBillListAdapter(search_list, FixedBillListActivity.this);
                    FixedBill_listview.setAdapter(reqadp);
                }
                return false;
            }
        });

        viewT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FixedBillListActivity.this, FixedBillTActivity.class));
            }
        });

        // The fetch is asynchronous, so the list stays empty until the callback binds an adapter.
        GetFixedbillList();

        FixedBill_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(FixedBillListActivity.this, FixedbillDetailsActivity.class);
                // The item comes from the bound adapter, so the position refers to the filtered
                // rows on screen, not to fixbillset.
                i.putExtra("ReqID", ((FixedBillListResult) FixedBill_listview.getAdapter().getItem(position)).getContract());
                // The details screen reads the one picked contract under "FixedBillSet".
                i.putExtra("FixedBillSet", (FixedBillListResult) FixedBill_listview.getAdapter().getItem(position));
                // Request code 1 is the value onActivityResult checks before reloading.
                startActivityForResult(i, 1);
            }
        });

    }

    /**
     * Shows the loading dialog, then enqueues the call; Retrofit runs the callbacks on the main
     * thread, and both callbacks close the dialog before anything else.
     */
    public void GetFixedbillList() {

        // The partner number is placed between single quotes, so a bpid of 100 gives PartnerNo eq
        // '100'.
        String filter = "PartnerNo eq '" + globals.bpid + "'";

        Call<FixedBillList> call = RetroFitClientInstance.getRetrofitInstance().
                create(MyApiEndpointInterface.class).FixedBillingContractSet(filter, "Basic " + globals.authInfo);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<FixedBillList>() {
            @Override
            public void onResponse(Call<FixedBillList> call, Response<FixedBillList> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // An empty result also replaces fixbillset and the adapter, so a reload that
                    // returns nothing clears the earlier rows.
                    if (response.body().getD().getResults().size() == 0) {
                        fixbillset = response.body().getD().getResults();
                        reqadp = new FixedBillListAdapter(fixbillset, FixedBillListActivity.this);
                        FixedBill_listview.setAdapter(reqadp);
                        ReusableMethods.ShowNoDataAV(FixedBillListActivity.this, getString(R.string.No_FIXED_BILL));
                    } else {
                        Log.d("items", "" + response.body().getD().getResults().size());
                        // Logs the full results as pretty-printed JSON through Gson.
                        Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getResults()));
                        fixbillset = response.body().getD().getResults();
                        reqadp = new FixedBillListAdapter(fixbillset, FixedBillListActivity.this);
                        FixedBill_listview.setAdapter(reqadp);
                    }
                } else {
                    // 4xx responses show the server's message; other status codes a generic one.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String ErrorBody = response.errorBody().string();
                            // When the message extracted from the body is longer than 5
                            // characters, the raw body is shown; otherwise, for example on a 404,
                            // the generic error text is filled with "404".
                            if (ReusableMethods.getMessage(ErrorBody).length() > 5) {
                                ReusableMethods.showError(FixedBillListActivity.this, "", ErrorBody);
                            } else {
                                ReusableMethods.ShowErrorMessage(FixedBillListActivity.this, getString(R.string.General_Error, "" + response.code()));
                            }
                        } catch (Exception ex) {
                            // Reading or parsing the error body can throw, and then the generic
                            // text with the status code is shown instead.
                            ReusableMethods.ShowErrorMessage(FixedBillListActivity.this, getString(R.string.General_Error, "" + response.code()));
                        }
                    } else {
                        ReusableMethods.ShowErrorMessage(FixedBillListActivity.this, getString(R.string.General_Error, "" + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<FixedBillList> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Any failure without an HTTP response, whatever its cause, shows the no-internet
                // message.
                ReusableMethods.NoInternetMessage(FixedBillListActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "result" extra reads as 0, so the list is fetched again only when the details
        // screen explicitly returns 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int bol = data.getIntExtra("result", 0);
            if (bol == 1)
                GetFixedbillList();
        }
    }
}
