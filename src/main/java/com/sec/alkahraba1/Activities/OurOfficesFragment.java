/*
 * Shows the same region grid as OurOfficesActivity, but inside a fragment hosted by another
 * activity. onCreateView only inflates the shared layout. All setup waits for onViewCreated, when
 * the grid view exists. The host activity supplies the title, the loading and error dialogs, and
 * the adapter context. Tapping a region hands the full record list to OurOfficesSectorActivity
 * through its static field and passes the region id and name as extras.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

public class OurOfficesFragment extends Fragment {

    GridView officies_listview;

    /**
     * Every record from the last successful response; null until then, and read by the click
     * listener.
     */
    List<JsonMaps.JsonMapsResults> results;
    /**
     * Distinct region ids, parallel to Name. The grid position i indexes both lists.
     */
    List<String> ID = new ArrayList<>();
    List<String> Name = new ArrayList<>();
    /**
     * Process-wide settings holder that supplies the language code and the stored credential.
     */
    private Globals globals = Globals.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The fragment is not attached to the container here; attachToRoot is false, and the
        // fragment manager adds the view itself.
        return inflater.inflate(R.layout.activity_our_officies, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the fragment's context, so the language change reaches the host activity's
        // resources.
        ReusableMethods.changeLang(getContext(), globals.lang);
        // Devices on API 25 or lower also get the manual configuration update below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            notifyLangChange();
        // The title belongs to the host activity, so changing it replaces whatever title that
        // activity showed.
        getActivity().setTitle(getString(R.string.ouroffices));

        officies_listview = view.findViewById(R.id.officieslist);

        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // Prefixes the stored credential with the Basic scheme for the Authorization value.
        Call<JsonMaps.Root> call = apiService.OfficeLocationSet("Basic " + globals.authInfo);
        Log.d("items", "ok1");



        // Both callbacks call CloseLoading, so the dialog closes on success, error and failure
        // alike.
        ReusableMethods.Loading(getActivity());

        call.enqueue(new Callback<JsonMaps.Root>() {
            @Override
            public void onResponse(Call<JsonMaps.Root> call, Response<JsonMaps.Root> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("items", String.valueOf(response.body().getD().getResults().size()));
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body().getD().getResults()));
                    // Skips any record whose region is already listed, so each region keeps its
                    // first description. Regions X, Y, X give ID [X, Y].
                    for (int i = 0; i < response.body().getD().getResults().size(); i++) {
                        if (ID.contains(response.body().getD().getResults().get(i).getRegionId()))
                            continue;
                        ID.add(response.body().getD().getResults().get(i).getRegionId());
                        Name.add(response.body().getD().getResults().get(i).getRegionDesc());
                    }
                    results = response.body().getD().getResults();


                    // The adapter gets the names first and the ids last, the same order the
                    // activity version uses.
                    OfficesAdapter adapter = new OfficesAdapter(Name, getActivity(), 1, ID);
                    officies_listview.setAdapter(adapter);


                }else if (response.code() >= 400 && response.code() < 500) {
                    try {
                        String errorBody = response.errorBody().string();
                        // Shows the raw error body when its extracted message has more than five
                        // characters; otherwise shows the generic error with the code.
                        if (ReusableMethods.getMessage(errorBody).length() > 5)
                            ReusableMethods.showError(getActivity(), "", errorBody);
                        else
                            ReusableMethods.ShowErrorMessage(getActivity(), OurOfficesFragment.this.getString(R.string.General_Error, response.code() + ""));


                    } catch (Exception e) {
                        // Any exception while reading or parsing the error body falls back to the
                        // generic error with the status code.
                        Log.e("items", "Error body could not be read", e);
                        ReusableMethods.ShowErrorMessage(getActivity(), OurOfficesFragment.this.getString(R.string.General_Error, response.code() + ""));
                    }

                }


            }

            @Override
            public void onFailure(Call<JsonMaps.Root> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Every transport failure is reported with the no-internet message.
                ReusableMethods.NoInternetMessage(getActivity());
                Log.d("items", "Error " + t.getLocalizedMessage());
            }
        });


        officies_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getActivity(), OurOfficesSectorActivity.class);

                // Must be set before startActivity because OurOfficesSectorActivity reads this
                // static list in onCreate.
                OurOfficesSectorActivity.results = results;
                intent.putExtra("ID", ID.get(i));
                intent.putExtra("Name", Name.get(i));
                startActivity(intent);

            }
        });

    }

    /**
     * Applies the direction and locale matching globals.lang ("ar" or otherwise English) through
     * two updateConfiguration calls. The second call uses a new Configuration that holds only the
     * locale.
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
