/*
 * Drives the ownership-change screen end to end under Robolectric, from the services tab to a
 * request read back from the test backend. open() reaches the activity through a confirmation
 * dialog and waits out its first dialog. pickPremise() then searches as an individual and moves
 * past the single premise found. The first test fills two meter reads and has to accept the
 * agreement's terms before it can submit. The second picks a premise that shows an alternative
 * step instead of meters. Both compare the submitted header's fields with what the screen
 * displayed.
 */
package com.sec.alkahraba1.Activities.newui.services.account.coo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.PropertyJobsTest;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tenant buys the premise he lives in: search it, read its two meters, review the agreement, agree, submit. */
@RunWith(RobolectricTestRunner.class)
public class OwnershipChangeJobTest {

    @Test
    public void ownerTakesOverAPremiseAndGetsTheAgreementsRequestNo() {
        OwnershipChangeActivity a = open();
        View search = a.findViewById(R.id.coo_search);
        // a Saudi customer may also take a premise over as its beneficiary
        a.findViewById(R.id.btn_biz).performClick();
        // Clicking the business option must leave the search panel visible; the premise is still
        // searched as an individual below.
        assertEquals(View.VISIBLE, search.getVisibility());
        pickPremise(a, R.id.ctv_21, "6000000001");
        RecyclerView meters = a.findViewById(R.id.meterrdlist);
        // The adapter is checked first so childCount is never read from an unbound list; two rows
        // are expected, one per meter of this premise.
        TestSupport.waitFor(() -> meters.getAdapter() != null && meters.getChildCount() == 2);
        // Row 0 gets 1604 and row 1 gets 871, and each row's checkbox is ticked; the final asserts
        // expect the results array in this same row order.
        for (int i = 0; i < 2; i++) {
            ((EditText) meters.getChildAt(i).findViewById(R.id.meterreadval)).setText(i == 0 ? "1604" : "871");
            meters.getChildAt(i).findViewById(R.id.meterread_cb).performClick();
        }
        // Moves from the meters to the agreement step, whose number text fills in asynchronously
        // and is awaited next.
        a.findViewById(R.id.fab).performClick();
        TextView agreement = a.findViewById(R.id.consumpagree);
        TestSupport.waitFor(() -> agreement.getText().length() > 0);
        // the request goes only with the agreement's terms accepted
        a.findViewById(R.id.fab).performClick();
        // Without the tick, this second click only raises this toast, so the request is sent by
        // the third click below.
        assertEquals(a.getString(R.string.COO_VALIDATION_CHECK_CONSUMPTION_AGREEMENT_TERMS_AND_CONDITIONS), ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cbconsumpagmt)).setChecked(true);
        // submitted is given the button, the backend collection and the key the request should
        // return; its result is read as the stored header.
        JsonObject co = PropertyJobsTest.submitted(a, R.id.fab, "COHeaderSet", "UserRequestNo");
        assertEquals("6000000001", co.get("Premise").getAsString());
        // AgreementNo must equal whatever number the screen displayed, so the test never fixes
        // that value itself.
        assertEquals(agreement.getText().toString(), co.get("AgreementNo").getAsString());
        assertEquals("1000000001", co.get("PartnerNo").getAsString());
        JsonArray rows = co.getAsJsonObject("COOwnerShip").getAsJsonArray("results");
        assertEquals("1604", rows.get(0).getAsJsonObject().get("MRCustomerValue").getAsString());
        assertEquals("871", rows.get(1).getAsJsonObject().get("MRCustomerValue").getAsString());
    }

    /** An owner taking over a premise he does not live in reads no meter: the agreement follows the premise at once. */
    @Test
    public void ownerOfAPremiseWithoutAMeterStepGetsTheAgreementsRequestNo() {
        OwnershipChangeActivity a = open();
        // Searching by ctv_41 with this value leads to premise 6000000010, as the Premise assert
        // below shows.
        pickPremise(a, R.id.ctv_41, "SEC1010");
        // For this premise the alternative step-two text is shown in place of the meter list, so
        // no reads are entered.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvMoveInStep2Alt).getVisibility());
        // The fab is clicked only once the progress bar has gone, so the click lands after the
        // step has loaded.
        TestSupport.waitFor(() -> a.findViewById(R.id.movein_progressBar).getVisibility() != View.VISIBLE);
        a.findViewById(R.id.fab).performClick();
        TextView agreement = a.findViewById(R.id.consumpagree);
        TestSupport.waitFor(() -> agreement.getText().length() > 0);
        ((CheckBox) a.findViewById(R.id.cbconsumpagmt)).setChecked(true);
        JsonObject co = PropertyJobsTest.submitted(a, R.id.fab, "COHeaderSet", "UserRequestNo");
        assertEquals("6000000010", co.get("Premise").getAsString());
        assertEquals(agreement.getText().toString(), co.get("AgreementNo").getAsString());
        // Only this path asserts PropertyUpdate; the metered test leaves that field unchecked.
        assertEquals(true, co.get("PropertyUpdate").getAsBoolean());
    }

    /**
     * Clicking btn_acsvs5 raises an AlertDialog whose positive button starts the activity, which
     * is then built from the started intent; it returns only after the first dialog the activity
     * shows has closed.
     */
    private static OwnershipChangeActivity open() {
        Fragment services = PropertyJobsTest.services();
        services.requireView().findViewById(R.id.btn_acsvs5).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OwnershipChangeActivity a = Robolectric.buildActivity(OwnershipChangeActivity.class,
                shadowOf(services.requireActivity()).getNextStartedActivity()).setup().get();
        // The dialog has to be captured right after setup, before any other dialog shows, or the
        // wait below would watch the wrong one.
        Dialog loading = ShadowDialog.getLatestDialog(); // until the customer's nationality check answers
        TestSupport.waitFor(() -> !loading.isShowing());
        return a;
    }

    /** As an individual, searches by the field given, picks the one premise found and goes on. */
    private static void pickPremise(OwnershipChangeActivity a, int field, String value) {
        View search = a.findViewById(R.id.coo_search);
        a.findViewById(R.id.btn_ind).performClick();
        // field chooses which search criterion is used; value goes into the single text field.
        search.findViewById(field).performClick();
        ((EditText) search.findViewById(R.id.et_val1)).setText(value);
        search.findViewById(R.id.submit_btn).performClick();
        RecyclerView premises = a.findViewById(R.id.moveinreqlist);
        // Exactly one result is required; a search that matched more would never meet this
        // condition rather than fall back to the first row.
        TestSupport.waitFor(() -> premises.getAdapter() != null && premises.getChildCount() == 1);
        premises.getChildAt(0).performClick();
        // Moves on from the premise list to the next step, either meters or the alternative text.
        a.findViewById(R.id.fab).performClick();
    }
}
