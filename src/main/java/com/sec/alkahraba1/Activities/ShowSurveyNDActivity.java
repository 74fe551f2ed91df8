/*
 * Runs one questionnaire from the static answer-row list as a step-by-step survey and posts the
 * answers to the server. onCreate groups the flat rows for the questionnaire id from the intent
 * into one SurveyItem per question. It then wires the face, radio and comment inputs, which share
 * the fields anserSelected and i, so that Continue stores each choice and advances. Send checks
 * the stored choices and builds a SurveyPost. The post goes through two chained network calls:
 * GetToken fetches a CSRF token and cookie into Globals, then SurveySet submits the survey.
 */
package com.sec.alkahraba1.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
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

/**
 * Survey screen whose progress lives in the fields i (current question index) and anserSelected
 * (current choice). nextQuestions must run whenever i changes so the visible panel matches
 * dataSet.get(i).
 */
public class ShowSurveyNDActivity extends AppCompatActivity {
    TextView Q_txt,Continue,verydissatisfied_txt,dissatisfied_txt,neutral_txt,Satisfied_txt,verysatisfied_txt;
    TextView Count,Multi_txt,Ques_txt,close;
    LinearLayout Qlay,Multilay,faces;
    RadioGroup ridans;
    EditText txtcomment;
    Button Send;
    ImageView verydissatisfied,dissatisfied,neutral,Satisfied,verysatisfied;
    /**
     * Questionnaire id taken from the "ID" extra, or -1 when the extra is absent; only rows with
     * this questionnaire id are shown and it is sent back with every answer.
     */
    int id=1;
    String QueDesc="";
    /**
     * One entry per question, in the order the question numbers first appear in Surveyitems; each
     * entry's selectAnd and AnsText slot 0 are filled in as the user answers.
     */
    public  List<SurveyItem> dataSet;
    /**
     * Question numbers already grouped, so rows sharing a question number produce a single
     * SurveyItem.
     */
    public List<Integer> QID=new ArrayList<>();
    /**
     * Static input list that must be assigned before this activity is created; onCreate calls
     * size() on it directly, so a null list throws.
     */
    public static List<SurveyAnswerResult> Surveyitems;
    private Globals globals = Globals.getInstance();
    /**
     * anserSelected is -1 while nothing is chosen on the current question. A face tap sets it to a
     * rank from 1 to 5; a radio tap sets it to that option's answer id.
     */
    int i=0,anserSelected=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_surveyrn);
        Count=findViewById(R.id.Count);
        close=findViewById(R.id.close);
        Ques_txt=findViewById(R.id.Ques_txt);
        Multi_txt=findViewById(R.id.Multi_txt);
        Q_txt=findViewById(R.id.Q_txt);
        Continue=findViewById(R.id.Continue);
        verydissatisfied=findViewById(R.id.verydissatisfied);
        dissatisfied=findViewById(R.id.dissatisfied);
        neutral=findViewById(R.id.neutral);
        Satisfied=findViewById(R.id.Satisfied);
        verysatisfied=findViewById(R.id.verysatisfied);
        verydissatisfied_txt=findViewById(R.id.verydissatisfied_txt);
        dissatisfied_txt=findViewById(R.id.dissatisfied_txt);
        neutral_txt=findViewById(R.id.neutral_txt);
        Satisfied_txt=findViewById(R.id.satisfied_txt);
        verysatisfied_txt=findViewById(R.id.verysatisfied_txt);
        Multilay=findViewById(R.id.Multilay);
        Qlay=findViewById(R.id.Qlay);
        faces=findViewById(R.id.faces);
        ridans=findViewById(R.id.segmented2);
        txtcomment=findViewById(R.id.txtcomment);
        // All three answer panels start hidden; nextQuestions shows the one that matches the
        // question type.
        faces.setVisibility(View.GONE);
        Send=findViewById(R.id.Send);
        // Closing leaves without sending anything.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // Touching the comment area hides the soft keyboard
        findViewById(R.id.Qlay).setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes the touch, so the layout handles the event itself after the
            // keyboard is hidden.
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager =(InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return true;
            }
        });
        dataSet=new ArrayList<>();
        // Read before grouping, because the grouping loop filters on it.
        id=getIntent().getIntExtra("ID",-1);
        // Group the flat answer rows of this questionnaire into one item per question
        for(int i=0;i<Surveyitems.size();i++){
            if(Surveyitems.get(i).getQuestionnaireId()==id) {
                // A row is only the start of a new question when its question number is not yet in
                // QID. For example, rows (Q1,a),(Q1,b),(Q2,c) produce two items: Q1 with answers
                // a,b and Q2 with answer c.
                if(!QID.contains(Surveyitems.get(i).getQuestionNo())) {

                    // Overwritten for each new question, so the description kept is the one from
                    // the last question grouped; it is sent back with every answer.
                    QueDesc=Surveyitems.get(i).getQuestionnaireDesc();
                    QID.add(Surveyitems.get(i).getQuestionNo());
                    int post=Surveyitems.get(i).getQuestionNo();
                    String Que=Surveyitems.get(i).getQuestionDesc();
                    List<Integer> AnsID=new ArrayList<>();
                    List<String> AnsTExt=new ArrayList<>();
                    // Rescans the whole list to collect every answer row of this question, keeping
                    // AnsID and AnsTExt index-aligned so position x in one matches position x in
                    // the other.
                    for (int j=0;j<Surveyitems.size();j++) {
                        if(Surveyitems.get(j).getQuestionnaireId()==id){
                            if(Surveyitems.get(j).getQuestionNo()==post) {
                                AnsID.add(Surveyitems.get(j).getAnswerId());
                                // The category is taken from row i, the first row of the question,
                                // not row j. Type "06" questions get an empty text slot per row,
                                // and the first slot later holds the typed comment.
                                if (Surveyitems.get(i).getAnsCategory().equals("06")) {
                                    AnsTExt.add("");
                                }else {
                                    AnsTExt.add(Surveyitems.get(j).getAnswerDesc());
                                }
                            }
                        }
                    }
                    Log.d("items",post+"-"+AnsID.size());
                    // The question's type code comes from its first row and decides which panel
                    // nextQuestions shows and how Continue and Send treat the answer.
                    SurveyItem surveyItem=new SurveyItem(post,Que,AnsID,AnsTExt,Surveyitems.get(i).getAnsCategory());
                    dataSet.add(surveyItem);
                }
            }

        }
        // Uses the field i, which is still 0 here, so the counter starts at "1/N" where N is the
        // number of grouped questions.
        Count.setText(i + 1 + "/" + dataSet.size());
        // Reads dataSet.get(0), so at least one row must match the questionnaire id; with none,
        // get(0) throws IndexOutOfBoundsException.
        nextQuestions();
        verydissatisfied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the five face handlers follows the same pattern. It stores its rank (1
                // very dissatisfied up to 5 very satisfied) in anserSelected, resets all faces to
                // their plain drawables and white labels, then sets its own highlighted drawable
                // and orange label. The later setImageDrawable call on the same view is the one
                // that shows.
                anserSelected=1;
                verysatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verysatisfied));
                Satisfied.setImageDrawable(getResources().getDrawable(R.drawable.satisfied));
                verydissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verydissatisfied));
                neutral.setImageDrawable(getResources().getDrawable(R.drawable.neutral));
                dissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.dissatisfied));
                verydissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verydissatisfiedo));
                verydissatisfied_txt.setTextColor(getResources().getColor(R.color.colororange));
                dissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                neutral_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                Satisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                verysatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        dissatisfied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rank 2; the highlight call comes after the reset of this same face, so the
                // highlighted drawable is the one left visible.
                anserSelected=2;
                verysatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verysatisfied));
                Satisfied.setImageDrawable(getResources().getDrawable(R.drawable.satisfied));
                verydissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verydissatisfied));
                neutral.setImageDrawable(getResources().getDrawable(R.drawable.neutral));
                dissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.dissatisfied));
                verydissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                dissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.dissatisfiedo));
                dissatisfied_txt.setTextColor(getResources().getColor(R.color.colororange));
                neutral_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                Satisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                verysatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        neutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rank 3, following the same reset-then-highlight order.
                anserSelected=3;
                verysatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verysatisfied));
                Satisfied.setImageDrawable(getResources().getDrawable(R.drawable.satisfied));
                verydissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verydissatisfied));
                neutral.setImageDrawable(getResources().getDrawable(R.drawable.neutral));
                dissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.dissatisfied));
                verydissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                dissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                neutral.setImageDrawable(getResources().getDrawable(R.drawable.neutralo));
                neutral_txt.setTextColor(getResources().getColor(R.color.colororange));
                Satisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                verysatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        Satisfied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rank 4, following the same reset-then-highlight order.
                anserSelected=4;
                verysatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verysatisfied));
                Satisfied.setImageDrawable(getResources().getDrawable(R.drawable.satisfied));
                verydissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verydissatisfied));
                neutral.setImageDrawable(getResources().getDrawable(R.drawable.neutral));
                dissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.dissatisfied));
                verydissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                dissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                neutral_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                Satisfied.setImageDrawable(getResources().getDrawable(R.drawable.satisfiedo));
                Satisfied_txt.setTextColor(getResources().getColor(R.color.colororange));
                verysatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        verysatisfied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rank 5, following the same reset-then-highlight order.
                anserSelected=5;
                verysatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verysatisfied));
                Satisfied.setImageDrawable(getResources().getDrawable(R.drawable.satisfied));
                verydissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verydissatisfied));
                neutral.setImageDrawable(getResources().getDrawable(R.drawable.neutral));
                dissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.dissatisfied));
                verydissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                dissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                neutral_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                Satisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                verysatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verysatisfiedo));
                verysatisfied_txt.setTextColor(getResources().getColor(R.color.colororange));
            }
        });
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue does nothing until an answer is picked, except on comment questions
                // (type "06"), which may be left blank.
                if (anserSelected==-1&&!dataSet.get(i).Type.equals("06")) {
                    return;
                }
                // Face types ("03","05") and option types ("01","02","04") both store
                // anserSelected unchanged; comment questions keep their text in AnsText instead.
                if(dataSet.get(i).Type.equals("03")||dataSet.get(i).Type.equals("05")) {
                    dataSet.get(i).selectAnd = anserSelected;
                }
                else if(dataSet.get(i).Type.equals("01")||dataSet.get(i).Type.equals("02")||dataSet.get(i).Type.equals("04")) {
                    dataSet.get(i).selectAnd = anserSelected;
                }

                // Reached only when Continue is still visible on the last question; it swaps
                // Continue for Send without advancing past the end.
                if(i+1>=dataSet.size()){
                    Continue.setVisibility(View.GONE);
                    Send.setVisibility(View.VISIBLE);
                    return;
                }
                // Advances and clears the choice, so the next question must be answered afresh.
                i++;
                anserSelected=-1;
                // For example, with 3 questions, a Continue from index 0 moves to i=1 (2<3) and
                // takes this branch. The next Continue moves to i=2 (3==3) and takes the branch
                // below, which also swaps in Send.
                if(i+1<dataSet.size()){
                    Count.setText(i + 1 + "/" + dataSet.size());
                    verydissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    dissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    neutral_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    Satisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    verysatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    verysatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verysatisfied));
                    Satisfied.setImageDrawable(getResources().getDrawable(R.drawable.satisfied));
                    verydissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verydissatisfied));
                    neutral.setImageDrawable(getResources().getDrawable(R.drawable.neutral));
                    dissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.dissatisfied));
                    nextQuestions();
                }
                else if((i+1)==dataSet.size()){
                    // Same reset as the branch above, plus the button swap, because this question
                    // is now the last one.
                    Count.setText(i + 1 + "/" + dataSet.size());
                    Continue.setVisibility(View.GONE);
                    Send.setVisibility(View.VISIBLE);
                    verysatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verysatisfied));
                    Satisfied.setImageDrawable(getResources().getDrawable(R.drawable.satisfied));
                    verydissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.verydissatisfied));
                    neutral.setImageDrawable(getResources().getDrawable(R.drawable.neutral));
                    dissatisfied.setImageDrawable(getResources().getDrawable(R.drawable.dissatisfied));
                    verydissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    dissatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    neutral_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    Satisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    verysatisfied_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                    nextQuestions();
                }

            }
        });
        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last question has no Continue, so its choice is stored here.
                if (anserSelected != -1) dataSet.get(i).selectAnd = anserSelected;
                // Set to true when any non-comment question still has selectAnd equal to -2; in
                // that case an error message is shown and nothing is sent.
                boolean complete=false;
                for (int i=0;i<dataSet.size();i++) {
                    Log.d("items", i + "+++" + dataSet.get(i).selectAnd + "-----" + dataSet.get(i).Type);
                    if (!dataSet.get(i).Type.equals("06") && dataSet.get(i).selectAnd == -2) {
                        complete = true;
                    }
                }
                if (complete){
                    ReusableMethods.ShowErrorMessage(ShowSurveyNDActivity.this,getString(R.string.Survey_Q_Msg));
                    return;
                }
                Log.d("items",""+globals.deviceId);
                // Builds the payload as SurveyPost wrapping a SurveyRoot, which carries device and
                // partner data plus one SurveyRes per question.
                SurveyPost Sp=new SurveyPost();
                SurveyRoot srs=new SurveyRoot();
                // Fixed device type code, sent with every submission.
                srs.setDeviceType("01");
                try {
                    // Reports the installed package's versionName; "1.1.0" is sent only if the
                    // package lookup fails.
                    srs.setAppVersion(getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    srs.setAppVersion("1.1.0");
                }
                // Appending "" turns deviceId into a String whatever its declared type.
                srs.setDeviceID(globals.deviceId+"");
                srs.setPartnerNo(globals.bpid);
                List<SurveyRes> items=new ArrayList<>();
                for (int i=0;i<dataSet.size();i++) {
                    SurveyRes res=new SurveyRes();
                    int anci=0;
                    // Choice questions send the chosen answer id and its text; comment questions
                    // send the typed text as ShortText plus their first answer id.
                    if (!dataSet.get(i).Type.equals("06")) {
                        res.setQuestionNo(dataSet.get(i).QueID);
                        res.setQuestionnaireId(id);
                        res.setQuestionnaireDesc(QueDesc);
                        res.setShortText("");
                        res.setAnswerId(dataSet.get(i).selectAnd);
                        // Linear search for the position whose answer id equals selectAnd. That
                        // position is then used to read the matching text from the parallel
                        // AnsText list.
                        for (anci = 0; anci < dataSet.get(i).AnsID.size(); anci++) {
                            if (dataSet.get(i).AnsID.get(anci)==dataSet.get(i).selectAnd){
                                break;
                            }
                        }
                        // anci is the index where the search stopped; AnsText and AnsID are
                        // aligned, so this yields the chosen option's description.
                        res.setAnswerDesc(dataSet.get(i).AnsText.get(anci));
                        res.setAnswerType("");
                        items.add(res);
                    }else {
                        res.setQuestionNo(dataSet.get(i).QueID);
                        res.setQuestionnaireId(id);
                        res.setQuestionnaireDesc(QueDesc);
                        // Slot 0 holds whatever the comment watcher last wrote, or "" if nothing
                        // was typed.
                        res.setShortText(dataSet.get(i).AnsText.get(0));
                        res.setAnswerId(dataSet.get(i).AnsID.get(0));
                        res.setQuestionDesc(dataSet.get(i).Que);
                        res.setAnswerType("");
                        items.add(res);
                    }
                    Log.d("items QID",""+res.getQuestionNo());
                    Log.d("items Ans",""+res.getAnswerDesc());
                    Log.d("items QuestionnaireId",""+res.getQuestionnaireId());
                    Log.d("items QuestionnaireDesc",""+res.getQuestionnaireDesc());
                    Log.d("items AnswerId",""+res.getAnswerId());
                }
                srs.setComments("");
                srs.setSurveyAnswer(items);
                Sp.setD(srs);
                // The pretty-printed JSON is used only for the log line below; the SurveyPost
                // object itself is what gets sent.
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                String postRecord = gson.toJson(Sp);

                Log.d("No. of items received:", "" + postRecord);
                // Submission is a two-step chain: GetToken fetches the CSRF token and cookie, and
                // its success callback calls SurveySet with this payload.
                GetToken(Sp);
            }
        });

    }

    /**
     * Renders dataSet.get(i): it hides all three panels, then shows and fills the one for the
     * item's type code. A type matching none of the listed codes leaves every panel hidden.
     */
    public void nextQuestions(){
        Multilay.setVisibility(View.GONE);
        Qlay.setVisibility(View.GONE);
        faces.setVisibility(View.GONE);
        if(dataSet.get(i).Type.equals("03")||dataSet.get(i).Type.equals("05")){
            faces.setVisibility(View.VISIBLE);
            Ques_txt.setText(dataSet.get(i).Que);
        }
        else if(dataSet.get(i).Type.equals("01")||dataSet.get(i).Type.equals("02")||dataSet.get(i).Type.equals("04")){
            Multilay.setVisibility(View.VISIBLE);
            Multi_txt.setText(dataSet.get(i).Que);
            LinearLayout rg1 = findViewById(R.id.segmented2);
            // Clears the radio options left from the previous question; removeAllViews afterwards
            // guarantees the group is empty before new buttons are added.
            for(int e=0;e<ridans.getChildCount();e++) {
                ridans.removeViewAt(e);
            }
            ridans.removeAllViews();
            for (int x = 0; x < dataSet.get(i).AnsText.size(); x++) {
                LayoutInflater inflater = getLayoutInflater();

               // Inflates with a null parent, so the layout parameters are supplied when the
               // button is added to the group below.
               RadioButton radioButton= (RadioButton) inflater.inflate(
                        R.layout.item_survey_radiobutton, null).findViewById(R.id.cb_survey_q);
                radioButton.setText(dataSet.get(i).AnsText.get(x));
                radioButton.setTag(dataSet.get(i).AnsID.get(x));
                // The view id and the tag both carry the answer id, so the choice is read straight
                // from the button rather than from its position.
                radioButton.setId(dataSet.get(i).AnsID.get(x));
                mdl.Log(String.valueOf(dataSet.get(i).AnsID.get(x)) +" "+  dataSet.get(i).AnsText.get(x));
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Parses the tag back to the answer id; Send then looks this value up in
                        // AnsID to find its text.
                        anserSelected= Integer.parseInt(radioButton.getTag().toString());
                        mdl.Log("Selected "+anserSelected);
                    }
                });

                // Width fills the group, height wraps content, and weight is 2.0f, so options
                // stack as full-width rows.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                ridans.addView(radioButton, layoutParams);
            }

        }
        else if(dataSet.get(i).Type.equals("06")){
            Qlay.setVisibility(View.VISIBLE);
            Q_txt.setText(dataSet.get(i).Que);
            // A new watcher is attached each time a comment question is shown. It reads the field
            // i when text changes, so it writes into whichever question is current at that moment.
            txtcomment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Replaces slot 0 of the current item's answer texts with the full comment on
                    // every edit, so the stored value is always the latest text.
                    dataSet.get(i).AnsText.set(0,txtcomment.getText().toString());
                }
            });
        }
    }

    /**
     * First half of the submission chain. It calls the Fetch endpoint with Basic auth from
     * globals.authInfo only to obtain the session headers needed by the post.
     */
    public void GetToken(SurveyPost Sp){
        String token=globals.authInfo;
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);
        // Uses getRetrofitInstanceFetch rather than the client SurveySet uses, and passes "Fetch"
        // as the request's second argument.
        Call<JSONObject> call = apiService.TawasulRequestGT("Basic " + token, "Fetch");
        ReusableMethods.Loading(ShowSurveyNDActivity.this);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                // Both headers are read from any HTTP response, successful or not; a missing
                // header is stored as null. The survey is then submitted with them.
                globals.csrfToken=response.headers().get("x-csrf-token");
                globals.cookieVal=response.headers().get("set-cookie");
                SurveySet(globals.csrfToken, globals.cookieVal, Sp);

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure stops the chain here, so SurveySet is never called and the
                // survey is not sent.
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(ShowSurveyNDActivity.this);
                Log.d("items ",""+t.getLocalizedMessage());
            }
        });
    }
    /**
     * Second half of the submission chain. It posts the SurveyPost and, on success, closes this
     * screen and opens the thanks screen.
     */
    public void SurveySet(String crftoken,String cookie,SurveyPost Sp){
        String token=globals.authInfo;
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // Sends globals.csrfToken and globals.cookieVal, which GetToken has just set to the same
        // values passed in as crftoken and cookie.
        Call<JsonObject> call = apiService.SurveySet("Basic " + token, globals.csrfToken, globals.cookieVal, Sp);
        ReusableMethods.Loading(ShowSurveyNDActivity.this);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                // finish is called before startActivity, so pressing back from the thanks screen
                // does not return to this survey.
                if (response.isSuccessful()) {
                    finish();
                    startActivity(new Intent(ShowSurveyNDActivity.this, SurveyThanksActivity.class));
                }else {
                    // Only 4xx errors show a message; other unsuccessful codes just close the
                    // loading indicator and keep the user on the last question.
                    if (response.code() >= 400 && response.code() < 500){
                        try {
                            String error = response.errorBody().string();
                            // When getMessage extracts more than 5 characters from the error body,
                            // the raw body is passed to showError; otherwise a generic message
                            // with the status code is shown.
                            if (ReusableMethods.getMessage(error).length() > 5){
                                ReusableMethods.showError(ShowSurveyNDActivity.this, "", error);
                            }else {
                                ReusableMethods.ShowErrorMessage(ShowSurveyNDActivity.this, getString(R.string.General_Error, response.code()+""));
                            }
                        } catch (Exception ignored) {
                            // Any failure while reading or parsing the error body falls back to
                            // the generic message with the status code.
                            ReusableMethods.ShowErrorMessage(ShowSurveyNDActivity.this, getString(R.string.General_Error, response.code()+""));
                        }
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure, such as no connection or a timeout, shows the no-internet
                // message and leaves the answers on screen so Send can be pressed again.
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(ShowSurveyNDActivity.this);
                Log.d("items ",""+t.getLocalizedMessage());
            }
        });
    }
}
