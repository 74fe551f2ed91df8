/*
 * Activity form of the survey menu. It shows three fixed survey entries and loads every survey
 * answer row in the background, keeping the result in Surveyitems. Choosing entry 0, 1 or 2 stores
 * the rows in ShowSurveyNDActivity's static field and opens it with questionnaire ID 1, 2 or 3;
 * taps are ignored until a non-empty result has arrived. An empty result shows a no-data dialog,
 * 4xx codes show server or generic text, and a transport failure shows the no-internet message.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Adapters.ContactusNDAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.SurveyAnswer;
import com.sec.alkahraba1.models.SurveyAnswerResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyActivity extends AB_Activity {
    ListView Survey_listview;
    Button btn_Survey1;
    Button btn_Survey2;
    Button btn_Survey3;

    /**
     * Stays null until a successful, non-empty response arrives; the null and empty checks in the
     * click handler rely on this.
     */
    public List<SurveyAnswerResult> Surveyitems;
    private Globals globals = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout inflation and the getString calls below all
        // come after the language change.
        ReusableMethods.changeLang(getBaseContext(), globals.lang);
        setContentView(R.layout.activity_survey);
        setTitle(getString(R.string.Survey));
        superTitleBackArray(R.string.Survey);

        Survey_listview = findViewById(R.id.Survey_listview);
        // Entry order fixes the questionnaire each position opens: 0 opens ID 1, 1 opens ID 2, and
        // 2 opens ID 3.
        List<DataItem> list = new ArrayList<>();
        list.add(new DataItem(getString(R.string.Survey_Electricity_Service), "I would like to give general feedback on the experience with Example Power", ""));
        list.add(new DataItem(getString(R.string.Survey_Existing_Subscribers), "I would like to give general feedback on the experience with Example Power", ""));
        list.add(new DataItem(getString(R.string.Survey_Users_Applicaiton), "I would like to give general feedback on the app experience", ""));
        ContactusNDAdapter contactusNDAdapter = new ContactusNDAdapter(list, this);
        Survey_listview.setAdapter(contactusNDAdapter);
        Survey_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Empty branch: with no rows loaded yet, or an empty result, a tap does nothing.
                if (Surveyitems == null || Surveyitems.size() == 0) {
                } else if (i == 0) {
                    ShowSurveyNDActivity.Surveyitems = Surveyitems;
                    Intent ind1 = new Intent(SurveyActivity.this, ShowSurveyNDActivity.class);
                    ind1.putExtra("ID", 1);
                    startActivity(ind1);
                } else if (i == 1) {
                    ShowSurveyNDActivity.Surveyitems = Surveyitems;
                    Intent ind2 = new Intent(SurveyActivity.this, ShowSurveyNDActivity.class);
                    ind2.putExtra("ID", 2);
                    startActivity(ind2);

                } else if (i == 2) {
                    ShowSurveyNDActivity.Surveyitems = Surveyitems;
                    Intent ind3 = new Intent(SurveyActivity.this, ShowSurveyNDActivity.class);
                    ind3.putExtra("ID", 3);
                    startActivity(ind3);

                }
            }
        });


        // Only one request is made, in onCreate. An empty or failed result is not retried, so the
        // menu stays inert until the activity is created again.
        final Call<SurveyAnswer> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).SurveyAnswerSet("Basic " + globals.authInfo);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<SurveyAnswer>() {
            @Override
            public void onResponse(Call<SurveyAnswer> call, Response<SurveyAnswer> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {

                    if (response.body().getD().getResults().size() == 0) {
                        ReusableMethods.ShowNoDataAV(SurveyActivity.this, "No Survey to display");
                    } else {
                        Log.d("items", "" + response.body().getD().getResults().size());
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        Log.d("No. of items received:", "" + gson.toJson(response.body().getD().getResults()));
                        Surveyitems = response.body().getD().getResults();
                    }
                } else {
                    // For 4xx codes, the server text is shown when getMessage returns more than 5
                    // characters; otherwise General_Error is shown with the code. Other
                    // non-success codes close the loading indicator without a message.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String errorMessage = response.errorBody().string();
                            if (ReusableMethods.getMessage(errorMessage).length() > 5) {
                                ReusableMethods.showError(SurveyActivity.this, "", errorMessage);
                            } else {
                                ReusableMethods.ShowErrorMessage(SurveyActivity.this, getString(R.string.General_Error, "" + response.code()));
                            }
                        } catch (Exception e) {
                            //handle failure at error parse
                            ReusableMethods.ShowErrorMessage(SurveyActivity.this, getString(R.string.General_Error, "" + response.code()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SurveyAnswer> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(SurveyActivity.this);
                Log.d("items 0", "" + t.getLocalizedMessage());


            }
        });


    }

}
