/*
 * Fragment form of the survey menu. It lists three fixed survey entries and, in the background,
 * loads every survey answer row from the server into Surveyitems. Tapping entry 0, 1 or 2 hands
 * all loaded rows to ShowSurveyNDActivity through its static field and opens it with questionnaire
 * ID 1, 2 or 3. Until a non-empty result has arrived, a tap does nothing beyond a toast showing
 * its position.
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
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Adapters.ContactusNDAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.SurveyAnswer;
import com.sec.alkahraba1.models.SurveyAnswerResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Survey extends Fragment {
    ListView Survey_listview;
    Button btn_Survey1;
    Button btn_Survey2;
    Button btn_Survey3;
    /**
     * Stays null until the request succeeds with at least one row. The click listener checks this,
     * so taps before then are ignored.
     */
    public List<SurveyAnswerResult> Surveyitems;
    private Globals globals = Globals.getInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_survey, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The language is applied before the title and list strings are read with getString.
        ReusableMethods.changeLang(getActivity(), globals.lang);
        getActivity().setTitle(getString(R.string.Survey));
        Survey_listview = view.findViewById(R.id.Survey_listview);
        // List positions map to questionnaire IDs by order: position 0 opens ID 1, 1 opens 2, and
        // 2 opens 3. Reordering these entries changes which questionnaire opens.
        List<DataItem> list = new ArrayList<>();
        list.add(new DataItem(getString(R.string.Survey_Electricity_Service), getString(R.string.Survey_Msg7), ""));
        list.add(new DataItem(getString(R.string.Survey_Existing_Subscribers), getString(R.string.Survey_Msg7), ""));
        list.add(new DataItem(getString(R.string.Survey_Users_Applicaiton), getString(R.string.Survey_Msg8), ""));
        ContactusNDAdapter contactusNDAdapter = new ContactusNDAdapter(list, getActivity());
        Survey_listview.setAdapter(contactusNDAdapter);
        Survey_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Toast.makeText(getActivity(), i + "", Toast.LENGTH_SHORT).show();
                if (Surveyitems == null || Surveyitems.size() == 0) {
                } else if (i == 0) {

                    // The rows travel through ShowSurveyNDActivity's static field, not the intent;
                    // only the questionnaire ID goes in the extras.
                    ShowSurveyNDActivity.Surveyitems = Surveyitems;
                    Intent ind1 = new Intent(getActivity(), ShowSurveyNDActivity.class);
                    ind1.putExtra("ID", 1);
                    startActivity(ind1);
                } else if (i == 1) {

                    ShowSurveyNDActivity.Surveyitems = Surveyitems;
                    Intent ind2 = new Intent(getActivity(), ShowSurveyNDActivity.class);
                    ind2.putExtra("ID", 2);
                    startActivity(ind2);

                } else if (i == 2) {

                    ShowSurveyNDActivity.Surveyitems = Surveyitems;
                    Intent ind3 = new Intent(getActivity(), ShowSurveyNDActivity.class);
                    ind3.putExtra("ID", 3);
                    startActivity(ind3);

                }
            }
        });


        // The request runs each time the view is created, and the loading indicator stays up until
        // a callback closes it.
        final Call<SurveyAnswer> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).SurveyAnswerSet("Basic " + globals.authInfo);
        ReusableMethods.Loading(getActivity());
        call.enqueue(new Callback<SurveyAnswer>() {
            @Override
            public void onResponse(Call<SurveyAnswer> call, Response<SurveyAnswer> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {

                    // An empty result shows a no-data dialog and leaves Surveyitems unchanged, so
                    // the list stays inert.
                    if (response.body().getD().getResults().size() == 0) {
                        ReusableMethods.ShowNoDataAV(getActivity(), "No Survey to display");
                    } else {
                        Log.d("items", "" + response.body().getD().getResults().size());
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        Log.d("No. of items received:", "" + gson.toJson(response.body().getD().getResults()));
                        // All rows of every questionnaire are kept together; the tap handler
                        // passes the whole list along with the chosen ID.
                        Surveyitems = response.body().getD().getResults();
                    }
                } else {
                    // Only 4xx responses show an error. The server text is shown when getMessage
                    // extracts more than 5 characters; otherwise a generic error with the status
                    // code is shown, also when reading the body throws.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String errorMessage = response.errorBody().string();
                            if (ReusableMethods.getMessage(errorMessage).length() > 5) {
                                ReusableMethods.showError(getActivity(), "", errorMessage);
                            } else {
                                ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.General_Error, "" + response.code()));
                            }
                        } catch (Exception e) {
                            //handle failure at error parse
                            ReusableMethods.ShowErrorMessage(getActivity(), getString(R.string.General_Error, "" + response.code()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SurveyAnswer> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // A transport failure shows the no-internet message and leaves Surveyitems as it
                // was.
                ReusableMethods.NoInternetMessage(getActivity());
                Log.d("items 0", "" + t.getLocalizedMessage());


            }
        });
    }

}
