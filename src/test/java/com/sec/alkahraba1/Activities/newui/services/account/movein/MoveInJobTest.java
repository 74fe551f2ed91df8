/*
 * Runs the move-in flow against the test backend: a meter-number search that fails, a search by
 * premise number, a premise pick, one meter read, the agreement and the submission. Progress is
 * judged from static state exposed by the screen (MoveInFragment.processStage, the adapter's
 * holderList and ParkedDocumentViewModel.requestNo) as well as from views. The last asserts
 * compare the reference shown with the newest ParkedDocuments record. The w411dp-h891dp qualifier
 * fixes the window size in which the childCount checks run.
 */
package com.sec.alkahraba1.Activities.newui.services.account.movein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.PropertyJobsTest;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Find a vacant premise by its number, read its meter, agree to the consumption agreement and submit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MoveInJobTest {

    @Test
    public void moveInWithOwnReadGivesTheAgreementsRequestNo() {
        Fragment services = PropertyJobsTest.services();
        services.requireView().findViewById(R.id.btn_acsvs2).performClick();
        MoveInActivity a = Robolectric.buildActivity(MoveInActivity.class,
                shadowOf(services.requireActivity()).getNextStartedActivity()).setup().get();
        View search = a.findViewById(R.id.movein_search);
        // The search panel becomes visible only after the activity has loaded, so it is awaited
        // before use.
        TestSupport.waitFor(() -> search.getVisibility() == View.VISIBLE);
        // a meter number that matches nothing ends in the gateway's message, and the search stays
        search.findViewById(R.id.ctv_4).performClick();
        ((EditText) search.findViewById(R.id.et_val1)).setText("SEC9999");
        search.findViewById(R.id.submit_btn).performClick();
        // The failure comes back as a dialog; its text is read through the platform message view.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No premise matches MeterNo SEC9999",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // After the dismiss the search is still the visible step, so a second search can run at
        // once.
        assertEquals(View.VISIBLE, search.getVisibility());
        search.findViewById(R.id.ctv_2).performClick();
        ((EditText) search.findViewById(R.id.et_val1)).setText("6000000010");
        search.findViewById(R.id.submit_btn).performClick();
        RecyclerView premises = a.findViewById(R.id.moveinreqlist);
        // frame() always returns true; placed first, it idles the main looper on each poll so new
        // rows are laid out before childCount is read.
        TestSupport.waitFor(() -> frame() && premises.getChildCount() == 1);
        // the next step wants a premise picked first
        a.findViewById(R.id.fab_addcontract).performClick();
        // No premise is picked yet, so the fab raises a dialog instead of advancing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        premises.getChildAt(0).performClick();

        a.findViewById(R.id.fab_addcontract).performClick();
        RecyclerView meters = a.findViewById(R.id.meterrdlist);
        // The test waits for processStage to reach 3 and for the meter list to show its one row
        // before it fills the card.
        TestSupport.waitFor(() -> frame() && meters.getChildCount() == 1 && MoveInFragment.processStage == 3);
        // holderList is static and can keep holders from earlier bindings, so the last one is
        // taken as the visible card.
        MoveOutSetRecyclerViewAdapter.ViewHolder card = MoveOutSetRecyclerViewAdapter.holderList.get(MoveOutSetRecyclerViewAdapter.holderList.size() - 1);
        card.mMRView.setText("4460");
        card.mCbView.setChecked(true);
        a.findViewById(R.id.fab_addcontract).performClick();
        CheckBox agree = a.findViewById(R.id.cbconsumpagmt);
        // The agreement step counts as ready once requestNo is non-empty; the same number is later
        // shown as the reference.
        TestSupport.waitFor(() -> ParkedDocumentViewModel.requestNo.length() > 0);
        agree.setChecked(true);
        a.findViewById(R.id.fab_addcontract).performClick();
        TextView refNo = a.findViewById(R.id.tv_refno);
        TestSupport.waitFor(() -> refNo.getText().length() > 0);

        // The newest ParkedDocuments record is taken as the one this run created.
        List<JsonObject> docs = TestSupport.BACKEND.all("ParkedDocuments");
        JsonObject doc = docs.get(docs.size() - 1);
        assertEquals(ParkedDocumentViewModel.requestNo, refNo.getText().toString());
        assertEquals(doc.get("RequestNo").getAsString(), refNo.getText().toString());
        assertEquals("I", doc.get("MoveType").getAsString());
        assertEquals("6000000010", doc.get("Premise").getAsString());
        // Only the first ten characters, the date part, are compared with today, so any time part
        // is ignored.
        assertEquals(LocalDate.now().toString(), doc.get("MoveDate").getAsString().substring(0, 10));
        assertEquals("4460", doc.getAsJsonObject("ParkDocuMoveOut").getAsJsonArray("results").get(0).getAsJsonObject().get("MRCustomerValue").getAsString());
    }

    /** Lets a frame pass, so that views shown since the last one are laid out. */
    static boolean frame() {
        // Idles 20 ms of main-looper time per call; returning true lets it be chained with &&
        // inside waitFor conditions.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }
}
