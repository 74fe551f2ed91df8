/*
 * Fetches the office location set with Basic authorization and turns it into a grid with one cell
 * per distinct region. Tapping a cell opens that region's sector screen. The request runs
 * asynchronously under a loading dialog that both callbacks close. The full record list goes to
 * OurOfficesSectorActivity through its static field. ID and Name are parallel lists whose index
 * matches the grid position.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Adapters.OfficesAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.JsonMaps;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OurOfficesActivity extends AppCompatActivity {

    GridView officies_listview;

    /**
     * Every record from the last successful response, with repeated regions included; null until a
     * response arrives.
     */
    List<JsonMaps.JsonMapsResults> results;
    /**
     * Distinct region ids in first-seen order. Name holds the matching description at the same
     * index, so both lists must be appended together.
     */
    List<String> ID = new ArrayList<>();
    List<String> Name = new ArrayList<>();
    private Globals globals = Globals.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so the layout and title resources come from the chosen
        // language.
        ReusableMethods.changeLang(getBaseContext(), globals.lang);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            notifyLangChange();
        setContentView(R.layout.activity_our_officies);
        setTitle(getString(R.string.ouroffices));

        officies_listview = findViewById(R.id.officieslist);
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);


        // The Basic scheme prefix is prepended to the stored credential to form the Authorization
        // value.
        Call<JsonMaps.Root> call = apiService.OfficeLocationSet("Basic " + globals.authInfo);
        Log.d("items", "ok1");


        // Shown before enqueue; CloseLoading in both callbacks dismisses it whatever the outcome.
        ReusableMethods.Loading(this);


        call.enqueue(new Callback<JsonMaps.Root>() {
            @Override
            public void onResponse(Call<JsonMaps.Root> call, Response<JsonMaps.Root> response) {
                ReusableMethods.CloseLoading();


                if (response.isSuccessful()) {
                    Log.d("items", String.valueOf(response.body().getD().getResults().size()));
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getResults()));
                    // Keeps the first record seen for each region. Records with regions A, A, B
                    // give ID [A, B] and Name [first description of A, description of B].
                    for (int i = 0; i < response.body().getD().getResults().size(); i++) {
                        if (ID.contains(response.body().getD().getResults().get(i).getRegionId()))
                            continue;
                        ID.add(response.body().getD().getResults().get(i).getRegionId());
                        Name.add(response.body().getD().getResults().get(i).getRegionDesc());
                    }
                    results = response.body().getD().getResults();
                    // These are aliases of the same lists, not copies. The adapter receives the
                    // names first and the ids last.
                    List colorsList = Name;
                    List textList = ID;
                    OfficesAdapter adapter = new OfficesAdapter(colorsList, OurOfficesActivity.this, 1, textList);
                    officies_listview.setAdapter(adapter);
                } else if (response.code() >= 400 && response.code() < 500) {
                    try {
                        String errorBody = response.errorBody().string();
                        // A parsed message longer than five characters counts as meaningful, and
                        // the raw body is shown. Otherwise a generic error carrying the status
                        // code appears.
                        if (ReusableMethods.getMessage(errorBody).length() > 5)
                            ReusableMethods.showError(OurOfficesActivity.this, "", errorBody);
                        else
                            ReusableMethods.ShowErrorMessage(OurOfficesActivity.this, OurOfficesActivity.this.getString(R.string.General_Error, response.code() + ""));


                    } catch (Exception e) {
                        // Reading or parsing the body failed, so the generic message with the
                        // status code is shown instead.
                        Log.e("items", "Error body could not be read", e);
                        ReusableMethods.ShowErrorMessage(OurOfficesActivity.this, OurOfficesActivity.this.getString(R.string.General_Error, response.code() + ""));
                    }

                }




            }

            @Override
            public void onFailure(Call<JsonMaps.Root> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Any transport failure, not only lost connectivity, ends in the no-internet
                // message.
                ReusableMethods.NoInternetMessage(OurOfficesActivity.this);
                Log.d("items", "Error " + t.getLocalizedMessage());
            }
        });


        officies_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(OurOfficesActivity.this, OurOfficesSectorActivity.class);

                // The list travels through a static field rather than the intent. It has to be
                // assigned before startActivity because the sector screen reads it in onCreate.
                OurOfficesSectorActivity.results = results;
                intent.putExtra("ID", ID.get(i));
                intent.putExtra("Name", Name.get(i));
                startActivity(intent);

            }
        });
    }
    /**
     * Sets layout direction and default locale by hand: "ar" selects Arabic and any other value
     * selects English. The first updateConfiguration writes the direction into the current
     * configuration. The second sends a fresh Configuration that carries only the locale.
     */
    private void notifyLangChange() {
        if (globals.lang.equals("ar")) {
            final Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("ar"));
            final Resources resources = getResources();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration appConfig = new Configuration();
            appConfig.locale = locale;
            resources.updateConfiguration(appConfig, resources.getDisplayMetrics());
        } else {
            final Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("en"));
            final Resources resources = getResources();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration appConfig = new Configuration();
            appConfig.locale = locale;
            resources.updateConfiguration(appConfig, resources.getDisplayMetrics());
        }
    }

}
