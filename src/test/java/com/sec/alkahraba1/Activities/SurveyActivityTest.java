/*
 * Drives the survey flow twice and checks what gets stored: once from the About-us screen reached
 * from the home activity, and once from the Survey fragment hosted by AB_Fragment_Activity. Each
 * question page is answered through its own views, and choose() taps a radio button by its label.
 * lastSurvey() returns the newest SurveySet record in TestSupport.BACKEND, so answers are checked
 * as saved and not only as shown.
 */
package com.sec.alkahraba1.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.TestSupport;
import com.sec.alkahraba1.ab.AB_AboutUsActivity;
import com.sec.alkahraba1.ab.AB_Fragment_Activity;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

/** Survey: from About us' feedback button, one question a page (faces, choices, comment), sent through SurveySet. */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Test
    public void answeredSurveyIsSentAndThanked() {
        // Forces TestSupport's static initialisation before the home activity is built.
        TestSupport.BACKEND.toString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // On the home activity, the my-bills menu click is what starts the About-us screen taken
        // from the next started intent.
        shadowOf(home).clickMenuItem(R.id.action_mybills);
        AB_AboutUsActivity about = Robolectric.buildActivity(AB_AboutUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(3).performClick();
        SurveyActivity list = Robolectric.buildActivity(SurveyActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        // Waits until Surveyitems is filled before tapping row 0, since the list has nothing to
        // tap until then.
        TestSupport.waitFor(() -> list.Surveyitems != null);
        shadowOf((ListView) list.findViewById(R.id.Survey_listview)).performItemClick(0);
        ShowSurveyNDActivity q = Robolectric.buildActivity(ShowSurveyNDActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        TextView count = q.findViewById(R.id.Count);
        // The counter reads current/total, so 1/3 is the first of three questions.
        assertEquals("1/3", count.getText().toString());
        q.findViewById(R.id.Continue).performClick();
        assertEquals("1/3", count.getText().toString()); // no face chosen yet
        // Picking the Satisfied face is what lets Continue move on to question two.
        q.findViewById(R.id.Satisfied).performClick();
        q.findViewById(R.id.Continue).performClick();
        assertEquals("Was your last outage fixed on time?", ((TextView) q.findViewById(R.id.Multi_txt)).getText().toString());
        choose(q, "No");
        q.findViewById(R.id.Continue).performClick();
        // Reaching the third question, the comment, makes Send visible.
        assertEquals(View.VISIBLE, q.findViewById(R.id.Send).getVisibility());
        ((EditText) q.findViewById(R.id.txtcomment)).setText("Quick repair crew");
        q.findViewById(R.id.Send).performClick();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity that
        // follows still returns the thanks screen.
        TestSupport.waitFor(() -> shadowOf(q).peekNextStartedActivity() != null);
        assertEquals(SurveyThanksActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());

        JsonArray answers = lastSurvey().getAsJsonArray("SurveyAnswer");
        assertEquals(3, answers.size());
        // The face answer is stored with AnswerId 4 and its label as AnswerDesc, and the comment
        // is stored in the third answer's ShortText.
        assertEquals(4, answers.get(0).getAsJsonObject().get("AnswerId").getAsInt());
        assertEquals("Satisfied", answers.get(0).getAsJsonObject().get("AnswerDesc").getAsString());
        assertEquals("No", answers.get(1).getAsJsonObject().get("AnswerDesc").getAsString());
        assertEquals("Quick repair crew", answers.get(2).getAsJsonObject().get("ShortText").getAsString());
    }

    /** The dashboard's Survey fragment; a survey ending in a choice is sent only once that choice is made. */
    @Test
    public void lastChoiceMustBeMadeBeforeSending() {
        TestSupport.BACKEND.toString();
        // The static mdl.fragmentId is set before the host is built, so that the host shows the
        // Survey fragment that is cast from its container below.
        mdl.fragmentId = R.id.nav_survey;
        AB_Fragment_Activity host = Robolectric.buildActivity(AB_Fragment_Activity.class).setup().get();
        Survey fragment = (Survey) host.getSupportFragmentManager().findFragmentById(R.id.myprofile_container);
        TestSupport.waitFor(() -> fragment.Surveyitems != null);
        // Row 2 is the third survey, one whose last question is a choice.
        shadowOf((ListView) host.findViewById(R.id.Survey_listview)).performItemClick(2);
        ShowSurveyNDActivity q = Robolectric.buildActivity(ShowSurveyNDActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        q.findViewById(R.id.verydissatisfied).performClick();
        q.findViewById(R.id.Continue).performClick();
        // Counts SurveySet records before the first Send. The later check then proves the refused
        // Send stored nothing and the accepted one stored exactly one.
        int before = TestSupport.BACKEND.all("SurveySet").size();
        q.findViewById(R.id.Send).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The refusal is a dialog whose message is the Survey_Q_Msg string; no record is added
        // while it shows.
        assertEquals(q.getString(R.string.Survey_Q_Msg), ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        shown.dismiss();
        choose(q, "Pay bill");
        q.findViewById(R.id.Send).performClick();
        TestSupport.waitFor(() -> shadowOf(q).peekNextStartedActivity() != null);
        assertEquals(before + 1, TestSupport.BACKEND.all("SurveySet").size());
        JsonObject last = lastSurvey().getAsJsonArray("SurveyAnswer").get(1).getAsJsonObject();
        // The second answer belongs to questionnaire 3, and Pay bill is stored as AnswerId 2.
        assertEquals(3, last.get("QuestionnaireId").getAsInt());
        assertEquals(2, last.get("AnswerId").getAsInt());
    }

    /**
     * Clicks every radio button in segmented2 whose text equals answer. A label with no match
     * clicks nothing, so a wrong label only shows up in later assertions.
     */
    private static void choose(Activity q, String answer) {
        ViewGroup group = q.findViewById(R.id.segmented2);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            if (b.getText().toString().equals(answer)) b.performClick();
        }
    }

    /**
     * The size check fails the test with an assertion, not an index error, when no survey was
     * sent.
     */
    private static JsonObject lastSurvey() {
        List<JsonObject> sent = TestSupport.BACKEND.all("SurveySet");
        assertTrue(sent.size() > 0);
        return sent.get(sent.size() - 1);
    }
}
