/*
 * Lists the contract accounts that can be disowned, lets the user filter them by contract account
 * text, and opens a detail screen for the tapped row. onCreate applies the saved language, wires
 * the search box and the list click handler, and then calls GetFixedbillList. That method enqueues
 * the Retrofit request, and its callback stores the full result in fixbillset and installs a new
 * adapter. A tapped row is handed to PropertyDisownDetailsActivity through that class's static
 * field, and the activity is started with request code 1. When it returns RESULT_OK with extra
 * "result" equal to 1, the list is fetched again.
 */
package com.sec.alkahraba1.Activities.newui.services.account.disown;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.PropertyDisownAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.PropertyDisown;
import com.sec.alkahraba1.models.PropertyDisownResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PropertyDisownActivity extends AppCompatActivity {

    /**
     * Shared singleton that holds the language, auth info and bpid used here; the instance
     * initializer fills it before onCreate runs.
     */
    private Globals AppGlobals;
    {
        AppGlobals = Globals.getInstance();
    }
    ListView PremiseDetailslist;
    PropertyDisownAdapter reqadp;
    SearchView et_search;
    /**
     * Full list from the last successful fetch and the source for every search filter; it stays
     * null until the first response, so typing before then changes nothing.
     */
    List<PropertyDisownResult> fixbillset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so the layout inflates in the chosen language;
        // on API 25 and below, notifyLangChange also rewrites the resource configuration.
        ReusableMethods.changeLang(getBaseContext(), AppGlobals.lang);
        if (Build.VERSION.SDK_INT <= 25) {
            notifyLangChange();
        }
        setContentView(R.layout.activity_property_disown);
        PremiseDetailslist = findViewById(R.id.propertydisownlist);
        setTitle(getString(R.string.DISOWN_PROPERTY));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        et_search=findViewById(R.id.et_search);
        et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match on the contract account, e.g. accounts "5001"
                // and "6123" with query "12" leave only "6123"; with an empty query every account
                // contains "", so all rows are kept.
                if( fixbillset != null) {
                    List<PropertyDisownResult> filterlist = new ArrayList<>();
                    for (int i = 0; i < fixbillset.size(); i++) {
                        if (fixbillset.get(i).getMcContractAccount().toLowerCase().contains(s.toLowerCase())) {
                            filterlist.add(fixbillset.get(i));
                        }
                    }
                    if (filterlist.size() == 0 && s.length() == 0) {
                        filterlist = fixbillset;
                    }
                    // A fresh adapter is built on each change instead of altering fixbillset, so
                    // the full list stays intact for the next query.
                    reqadp = new PropertyDisownAdapter(filterlist, PropertyDisownActivity.this);
                    PremiseDetailslist.setAdapter(reqadp);
                }

                return false;
            }
        });
        GetFixedbillList();
        PremiseDetailslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long arg3) {
                Intent i = new Intent(PropertyDisownActivity.this,PropertyDisownDetailsActivity.class);
                // The detail screen reads its input from this static field, so it must be set
                // before the activity starts; the item comes from the current adapter because row
                // positions refer to the filtered list.
                PropertyDisownDetailsActivity.propertyDisownResult = (PropertyDisownResult) PremiseDetailslist.getAdapter().getItem(position);
                startActivityForResult(i,1);
            }

        });
    }

    /**
     * "ar" selects Arabic and any other value selects English; the layout direction is set first,
     * then the process default and the resource locale.
     */
    private void notifyLangChange() {
        if(AppGlobals.lang.equals("ar")) {
            Locale locale = new Locale( "ar" );
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection( locale );
            getResources().updateConfiguration( config, getResources().getDisplayMetrics() );
            Locale.setDefault( locale );
            Configuration config1 = new Configuration();
            config1.locale = locale;
            getResources().updateConfiguration( config1, getResources().getDisplayMetrics() );
        } else {
            Locale locale = new Locale( "en" );
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection( locale );
            getResources().updateConfiguration( config, getResources().getDisplayMetrics() );
            Locale.setDefault( locale );
            Configuration config1 = new Configuration();
            config1.locale = locale;
            getResources().updateConfiguration( config1, getResources().getDisplayMetrics() );
        }
    }

    public void GetFixedbillList(){

        // The bpid is sent wrapped in single quotes, e.g. 123 goes out as '123', with a Basic
        // authorization header built from authInfo.
        Call<PropertyDisown> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .GetMCAccountsDisown("Basic "+AppGlobals.authInfo,"'"+AppGlobals.bpid+"'");
        // The loading indicator is shown before enqueue and closed first thing in both callbacks.
        ReusableMethods.Loading(PropertyDisownActivity.this);
        call.enqueue(new Callback<PropertyDisown>() {
            @Override
            public void onResponse(Call<PropertyDisown> call, Response<PropertyDisown> response) {

                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // An empty result still installs an empty adapter, so rows from an earlier
                    // load are cleared before the no-data notice appears.
                    if(response.body().getD().getResults().size()==0){
                        fixbillset = response.body().getD().getResults();
                        reqadp = new PropertyDisownAdapter(fixbillset, PropertyDisownActivity.this);
                        PremiseDetailslist.setAdapter(reqadp);
                        ReusableMethods.ShowNoDataAV(PropertyDisownActivity.this, getString(R.string.DISOWN_NA));
                    }else {
                        Log.d("items", "" + response.body().getD().getResults().size());
                        Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getResults()));
                        fixbillset = response.body().getD().getResults();
                        reqadp = new PropertyDisownAdapter(fixbillset, PropertyDisownActivity.this);
                        PremiseDetailslist.setAdapter(reqadp);
                    }

                } else {

                    // For 4xx codes the raw error body is shown when getMessage extracts more than
                    // five characters from it. A shorter message, a read exception or any other
                    // status code, e.g. 500, gets the generic error with the code.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String data_res = response.errorBody().string();
                            if(ReusableMethods.getMessage(data_res).length()>5){
                                ReusableMethods.showError(PropertyDisownActivity.this, "",data_res);
                            }else{
                                ReusableMethods.ShowErrorMessage(PropertyDisownActivity.this, getString(R.string.General_Error,""+response.code()));
                            }
                        }catch (Exception e){
                            ReusableMethods.ShowErrorMessage(PropertyDisownActivity.this, getString(R.string.General_Error,""+response.code()));
                        }
                    } else {
                        ReusableMethods.ShowErrorMessage(PropertyDisownActivity.this, getString(R.string.General_Error,""+response.code()));
                    }

                }
            }

            @Override
            public void onFailure(Call<PropertyDisown> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // onFailure means the request never got an HTTP response, and it is reported as a
                // connectivity problem.
                ReusableMethods.NoInternetMessage(PropertyDisownActivity.this);
                Log.d("items ",""+ t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {

            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // The default 0 means only an explicit result of 1 from the detail screen's
                // success button triggers a reload.
                int result=data.getIntExtra("result",0);
                if (result==1){
                    GetFixedbillList();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item is treated as Up and closes the screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }

}
