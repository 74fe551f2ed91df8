/*
 * Shows one questionnaire as a list of questions built from shared flat answer rows, then posts
 * the user's choices. onCreate filters the static Surveyitems by the questionnaire id from the
 * intent, groups the rows by question number into SurveyItem objects and hands them to
 * SurveyAdapter, which keeps the selection state. The Send button checks that every question
 * outside category "06" has a selection, builds a SurveyPost that wraps a SurveyRoot of SurveyRes
 * rows, and calls GetToken. GetToken fetches a CSRF token and cookie into Globals and only then
 * calls SurveySet, which posts the survey and reports the outcome.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Adapters.SurveyAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.SurveyAnswerResult;
import com.sec.alkahraba1.models.SurveyItem;
import com.sec.alkahraba1.models.SurveyPost;
import com.sec.alkahraba1.models.SurveyRes;
import com.sec.alkahraba1.models.SurveyRoot;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowSurveyActivity extends AppCompatActivity {
    ListView surveylist;
    /**
     * Replaced in onCreate by the "ID" extra. Without the extra it becomes -1, which matches no
     * row unless a row has questionnaire id -1, so the list is then empty.
     */
    int id = 1;
    /**
     * Holds the questionnaire description of the last question added. It becomes the screen title
     * and is copied into every SurveyRes that is sent.
     */
    String QueDesc = "";
    TextView titel_sur;
    /**
     * Question numbers already grouped, so each question number yields one SurveyItem even though
     * it appears on several rows.
     */
    public List<Integer> QID = new ArrayList<>();
    Button Send;
    public List<SurveyItem> dataSet;
    private Globals globals = Globals.getInstance();
    /**
     * Static input shared with the launching screen. It must be assigned before this activity is
     * created, because onCreate iterates it directly.
     */
    public static List<SurveyAnswerResult> Surveyitems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_survey);
        surveylist = findViewById(R.id.surveylist);
        titel_sur = findViewById(R.id.titel_sur);
        Send = findViewById(R.id.Send);
        dataSet = new ArrayList<>();
        Intent i = getIntent();
        id = i.getIntExtra("ID", -1);
        // Group the flat answer rows of this questionnaire into one item per question
        for (int j = 0; j < Surveyitems.size(); j++) {
            // A row starts a new item only on the first occurrence of its question number within
            // this questionnaire, so items keep the order in which questions first appear.
            if (Surveyitems.get(j).getQuestionnaireId() == id && !QID.contains(Surveyitems.get(j).getQuestionNo())) {
                QueDesc = Surveyitems.get(j).getQuestionnaireDesc();
                QID.add(Surveyitems.get(j).getQuestionNo());
                int Qid = Surveyitems.get(j).getQuestionNo();
                String QD = Surveyitems.get(j).getQuestionDesc();
                List<Integer> AnsID = new ArrayList<>();
                List<String> AnsText = new ArrayList<>();
                // The second pass collects every answer of that question, keeping AnsID and
                // AnsText index-aligned. Example: rows (Q3, answer 11) and (Q3, answer 12) give
                // AnsID [11, 12] and two AnsText entries in the same order.
                for (int k = 0; k < Surveyitems.size(); k++) {
                    if (Surveyitems.get(k).getQuestionnaireId() == id && Surveyitems.get(k).getQuestionNo() == Qid) {
                        AnsID.add(Surveyitems.get(k).getAnswerId());
                        // When the question's category is "06", an empty string is stored for each
                        // answer id instead of the answer description.
                        if (Surveyitems.get(j).getAnsCategory().equals("06")) {
                            AnsText.add("");
                        } else
                            AnsText.add(Surveyitems.get(k).getAnswerDesc());
                    }
                }
                Log.d("items", Qid + "-" + AnsID.size());
                SurveyItem surveyItem = new SurveyItem(Qid, QD, AnsID, AnsText, Surveyitems.get(j).getAnsCategory());
                dataSet.add(surveyItem);
            }

        }
        titel_sur.setText(QueDesc);
        setTitle(QueDesc);
        surveylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("items", i + "-");
            }
        });
        final SurveyAdapter surveyAdapter = new SurveyAdapter(dataSet, this);
        surveylist.setAdapter(surveyAdapter);
        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the selections back from the adapter's data set, where each SurveyItem
                // carries the chosen answer id in selectAnd.
                SurveyAdapter adapter = (SurveyAdapter) surveylist.getAdapter();
                boolean hasUnanswered = false;
                for (int j = 0; j < adapter.getCount(); j++) {
                    Log.d("items", j + "+++" + ((SurveyItem) adapter.getDataSet().get(j)).selectAnd + "-----" + ((SurveyItem) adapter.getDataSet().get(j)).Type);
                    // Category "06" items are exempt. Any other item whose selectAnd is still -2
                    // counts as unanswered, and one such item is enough to block sending.
                    if (!((SurveyItem) adapter.getDataSet().get(j)).Type.equals("06")) {
                        if (((SurveyItem) adapter.getDataSet().get(j)).selectAnd == -2)
                            hasUnanswered = true;
                    }

                }
                if (hasUnanswered) {
                    ReusableMethods.ShowErrorMessage(ShowSurveyActivity.this, getString(R.string.Survey_Q_Msg));
                } else {
                    Log.d("items", "" + globals.deviceId);
                    SurveyPost SP = new SurveyPost();
                    SurveyRoot SR = new SurveyRoot();

                    SR.setDeviceType("01");
                    try {
                        // The installed version name is sent. If the package lookup throws
                        // NameNotFoundException, "1.1.0" is sent instead.
                        PackageManager manager = getApplicationContext().getPackageManager();
                        PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
                        SR.setAppVersion(info.versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        SR.setAppVersion("1.1.0");
                    }
                    SR.setDeviceID("" + globals.deviceId);
                    SR.setPartnerNo(globals.bpid);
                    List<SurveyRes> surveyRes = new ArrayList<>();
                    // One SurveyRes is built per item, in list order. Regular items carry the
                    // selected answer id and its text. Category "06" items carry their first
                    // answer id, their first AnsText entry as short text, and the question text.
                    for (int k = 0; k < adapter.getDataSet().size(); k++) {
                        SurveyRes SA = new SurveyRes();
                        if (!((SurveyItem) adapter.getDataSet().get(k)).Type.equals("06")) {
                            SA.setQuestionNo(((SurveyItem) adapter.getDataSet().get(k)).QueID);
                            SA.setQuestionnaireId(id);
                            SA.setQuestionnaireDesc(QueDesc);
                            SA.setShortText("");
                            SA.setAnswerId(((SurveyItem) adapter.getDataSet().get(k)).selectAnd);
                            // Linear search for the position of selectAnd in AnsID; the Integer is
                            // unboxed, so values are compared, not references. Example: AnsID [11,
                            // 12, 13] with selectAnd 12 stops at index 1, and AnsText.get(1) is
                            // sent.
                            int index = 0;
                            while (index < ((SurveyItem) adapter.getDataSet().get(k)).AnsID.size()
                                    && ((SurveyItem) adapter.getDataSet().get(k)).AnsID.get(index) != ((SurveyItem) adapter.getDataSet().get(k)).selectAnd) {
                                index++;
                            }
                            SA.setAnswerDesc(((SurveyItem) adapter.getDataSet().get(k)).AnsText.get(index));
                            SA.setAnswerType("");
                            surveyRes.add(SA);
                        } else {
                            SA.setQuestionNo(((SurveyItem) adapter.getDataSet().get(k)).QueID);
                            SA.setQuestionnaireId(id);
                            SA.setQuestionnaireDesc(QueDesc);
                            SA.setShortText(((SurveyItem) adapter.getDataSet().get(k)).AnsText.get(0));
                            SA.setAnswerId(((SurveyItem) adapter.getDataSet().get(k)).AnsID.get(0));
                            SA.setQuestionDesc(((SurveyItem) adapter.getDataSet().get(k)).Que);
                            SA.setAnswerType("");
                            surveyRes.add(SA);
                        }
                        Log.d("items QID", "" + SA.getQuestionNo());
                        Log.d("items Ans", "" + SA.getAnswerDesc());
                        Log.d("items QuestionnaireId", "" + SA.getQuestionnaireId());
                        Log.d("items QuestionnaireDesc", "" + SA.getQuestionnaireDesc());
                        Log.d("items AnswerId", "" + SA.getAnswerId());
                    }
                    SR.setComments("");
                    SR.setSurveyAnswer(surveyRes);
                    SP.setD(SR);
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    Log.d("No. of items received:", "" + gson.toJson(SP));
                    // Posting takes two requests in sequence. The token fetch must finish first,
                    // because the post needs its CSRF token and cookie.
                    GetToken(SP);

                }
            }
        });


    }


    /**
     * Sends a "Fetch" request whose only use here is its response headers: x-csrf-token and
     * set-cookie are stored in Globals for SurveySet. Any HTTP response, whatever its status,
     * continues to SurveySet. Only a transport failure stops the flow, with the no-internet
     * message.
     */
    public void GetToken(SurveyPost SP) {
        Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).
                TawasulRequestGT("Basic " + globals.authInfo, "Fetch");
        // The loading indicator opened here is closed in either callback before SurveySet opens
        // its own.
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                globals.csrfToken = response.headers().get("x-csrf-token");
                globals.cookieVal = response.headers().get("set-cookie");
                SurveySet(globals.csrfToken, globals.cookieVal, SP);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(ShowSurveyActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());

            }
        });
    }

    /**
     * Posts SP with Basic auth plus the token and cookie read from Globals. GetToken assigned
     * those just before calling, so they hold the same values as crftoken and cookie. Success
     * shows the Survey_Msg string.
     */
    public void SurveySet(String crftoken, String cookie, SurveyPost SP) {

        Call<JsonObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).
                SurveySet("Basic " + globals.authInfo, globals.csrfToken, globals.cookieVal, SP);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    ReusableMethods.ShowMessage(ShowSurveyActivity.this, getString(R.string.Survey_Msg));
                } else {
                    // Non-success codes outside 400–499 only close the loading indicator, with no
                    // message. For 4xx codes, the server text is shown when getMessage yields more
                    // than 5 characters; otherwise General_Error is shown with the code, and the
                    // same happens if reading the body throws.
                    if (response.code() >= 400 && response.code() < 500) {
                        try {
                            String errorMessage = response.errorBody().string();
                            if (ReusableMethods.getMessage(errorMessage).length() > 5) {
                                ReusableMethods.showError(ShowSurveyActivity.this, "", errorMessage);
                            } else {
                                ReusableMethods.ShowErrorMessage(ShowSurveyActivity.this, getString(R.string.General_Error, "" + response.code()));
                            }
                        } catch (Exception e) {
                            //handle failure at error parse
                            ReusableMethods.ShowErrorMessage(ShowSurveyActivity.this, getString(R.string.General_Error, "" + response.code()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(ShowSurveyActivity.this);
                Log.d("items ", "" + t.getLocalizedMessage());

            }
        });

    }
}
