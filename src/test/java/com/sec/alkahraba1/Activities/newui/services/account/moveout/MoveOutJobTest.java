/*
 * Exercises move out from the services tab through meter reads, the choice of refund bank and the
 * review, then checks the ParkedDocuments record that is submitted. open() starts the activity and
 * picks a premise row, waiting on the adapter's static selectedPremiseNo. reads() writes into the
 * newest meter holders of the static holderList. toReviewWithTheSavedBank() walks from the meters
 * past the single saved bank account to the review. The three tests cover a rejected then
 * corrected read with a new IBAN account, a smart meter that takes no read, and a list filtered
 * after picking.
 */
package com.sec.alkahraba1.Activities.newui.services.account.moveout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.PropertyJobsTest;
import com.sec.alkahraba1.Activities.newui.services.account.movein.MoveOutSetRecyclerViewAdapter;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Move out of one of two accounts, reading two meters, refunding to a bank account added by IBAN. */
@RunWith(RobolectricTestRunner.class)
public class MoveOutJobTest {

    @Test
    public void moveOutWithOwnReadsAndANewBankAccountGivesARefNo() {
        // Row 0 holds premise 6000000001, which has two meters in this backend.
        MoveOutRequestListActivity a = open(0, "6000000001");

        a.findViewById(R.id.fab).performClick();
        RecyclerView meters = a.findViewById(R.id.meterrdlist);
        // holderList can lag behind the visible rows, so both conditions are awaited before
        // reads() indexes into it.
        TestSupport.waitFor(() -> meters.getChildCount() == 2 && MoveOutSetRecyclerViewAdapter.holderList.size() >= 2);
        // 1490 on the first meter is the read that gets rejected; the second call below enters
        // 1610, which is accepted.
        reads("1490", "900");
        a.findViewById(R.id.fab).performClick();
        // a read below the last one comes back implausible and the meters are asked again
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The meter step comes back with both rows; reads() then writes into the newest two
        // holders, those of the rebuilt rows.
        TestSupport.waitFor(() -> meters.getChildCount() == 2);
        reads("1610", "900");
        a.findViewById(R.id.fab).performClick();
        RecyclerView banks = a.findViewById(R.id.bankdetails);
        // One saved bank account is listed before the new one is added.
        TestSupport.waitFor(() -> banks.getAdapter() != null && banks.getChildCount() == 1);

        // fab_mini opens the dialog for adding a bank account.
        a.findViewById(R.id.fab_mini).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        EditText iban = add.findViewById(R.id.et_value1);
        iban.setText("SA4480000204608016212908");
        // The bank name is filled when the field loses focus; the listener is called directly
        // because no real focus change happens here.
        iban.getOnFocusChangeListener().onFocusChange(iban, false);
        TestSupport.waitFor(() -> ((TextView) add.findViewById(R.id.et_value3)).getText().length() > 0);
        // The bank name fills asynchronously from the IBAN entered, and the exact derived text is
        // asserted.
        assertEquals("Al Rajhi Bank - 80", ((TextView) add.findViewById(R.id.et_value3)).getText().toString());
        ((EditText) add.findViewById(R.id.et_value2)).setText("Ahmed Al-Qahtani");
        add.findViewById(R.id.bt_save).performClick();
        // The new account appears as the second row, which is the one selected next.
        TestSupport.waitFor(() -> banks.getChildCount() == 2);
        banks.getChildAt(1).findViewById(R.id.rb_select1).performClick();
        a.findViewById(R.id.fab).performClick();
        TextView due = a.findViewById(R.id.dueamt);
        TestSupport.waitFor(() -> a.findViewById(R.id.mrconfirm_layout).getVisibility() == View.VISIBLE);
        // This is the due amount on the review for reads 1610 and 900; the third test reaches the
        // same figure with the same reads.
        assertEquals("212.50", due.getText().toString());

        JsonObject doc = PropertyJobsTest.submitted(a, R.id.bt_submit, "ParkedDocuments", "ParkedDocumentID");
        assertEquals("O", doc.get("MoveType").getAsString());
        List<JsonObject> accounts = TestSupport.BACKEND.all("BankAccounts");
        // BankKey must be the ID of the newest stored bank account, the one added in this test.
        assertEquals(accounts.get(accounts.size() - 1).get("BankAccountID").getAsString(), doc.get("BankKey").getAsString());
        assertEquals("1610", doc.getAsJsonObject("ParkDocuMoveOut").getAsJsonArray("results").get(0).getAsJsonObject().get("MRCustomerValue").getAsString());
    }

    @Test
    public void moveOutOfTheSmartMeteredFarmOnTheUtilitysReadGivesARefNo() {
        // Row 1 holds premise 6000000002, the smart-metered one.
        MoveOutRequestListActivity a = open(1, "6000000002");

        // a smart meter asks for no read: the utility reads it on the date shown
        a.findViewById(R.id.fab).performClick();
        Spinner dates = a.findViewById(R.id.sp_dateselect);
        // Only one date is offered, and mrval holds the day the utility will read.
        TestSupport.waitFor(() -> dates.getCount() == 1);
        String day = ((TextView) a.findViewById(R.id.mrval)).getText().toString();
        toReviewWithTheSavedBank(a);
        // The review's date must match the day shown at the meter step.
        assertEquals(day, ((TextView) a.findViewById(R.id.moveindate)).getText().toString());

        JsonObject doc = PropertyJobsTest.submitted(a, R.id.bt_submit, "ParkedDocuments", "ParkedDocumentID");
        assertEquals("6000000002", doc.get("Premise").getAsString());
        // The move-out line still names the smart meter even though no read was entered.
        assertEquals("SM40022222", doc.getAsJsonObject("ParkDocuMoveOut").getAsJsonArray("results").get(0).getAsJsonObject().get("MeterNo").getAsString());
    }

    /** The premise picked stays the one moved out of when the list is then filtered by typing in its search box. */
    @Test
    public void filteringThePremiseListAfterPickingKeepsThePickedAccount() {
        MoveOutRequestListActivity a = open(0, "6000000001");
        RecyclerView premises = a.findViewById(R.id.moveinreqlist);
        ((SearchView) a.findViewById(R.id.searchview)).setQuery("3000", false);
        TestSupport.waitFor(() -> premises.getChildCount() == 2);

        a.findViewById(R.id.fab).performClick();
        RecyclerView meters = a.findViewById(R.id.meterrdlist);
        TestSupport.waitFor(() -> meters.getChildCount() == 2 && MoveOutSetRecyclerViewAdapter.holderList.size() >= 2);
        reads("1610", "900");
        toReviewWithTheSavedBank(a);
        assertEquals("212.50", ((TextView) a.findViewById(R.id.dueamt)).getText().toString());

        JsonObject doc = PropertyJobsTest.submitted(a, R.id.bt_submit, "ParkedDocuments", "ParkedDocumentID");
        assertEquals("6000000001", doc.get("Premise").getAsString());
        // The contract account confirms that the row picked before filtering is the one moved out
        // of.
        assertEquals("300000000001", doc.get("ContractAccount").getAsString());
    }

    /** Goes on from the meter step with the one saved bank account to the review. */
    private static void toReviewWithTheSavedBank(MoveOutRequestListActivity a) {
        // It clicks row 0 of the bank list, so it relies on exactly one saved account.
        a.findViewById(R.id.fab).performClick();
        RecyclerView banks = a.findViewById(R.id.bankdetails);
        TestSupport.waitFor(() -> banks.getAdapter() != null && banks.getChildCount() == 1);
        banks.getChildAt(0).findViewById(R.id.rb_select1).performClick();
        a.findViewById(R.id.fab).performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.mrconfirm_layout).getVisibility() == View.VISIBLE);
    }

    /** Opens move out from the services tab and picks the premise in the row given. */
    private static MoveOutRequestListActivity open(int row, String premise) {
        Fragment services = PropertyJobsTest.services();
        services.requireView().findViewById(R.id.btn_acsvs3).performClick();
        MoveOutRequestListActivity a = Robolectric.buildActivity(MoveOutRequestListActivity.class,
                shadowOf(services.requireActivity()).getNextStartedActivity()).setup().get();
        RecyclerView premises = a.findViewById(R.id.moveinreqlist);
        TestSupport.waitFor(() -> premises.getAdapter() != null && premises.getChildCount() == 2);
        premises.getChildAt(row).findViewById(R.id.rb_select1).performClick();
        // Waits until the static selectedPremiseNo equals the expected premise, which confirms
        // that row maps to the intended premise.
        TestSupport.waitFor(() -> premise.equals(PremisesRecyclerViewAdapter.selectedPremiseNo));
        return a;
    }

    /**
     * Writes the values into the last values.length holders, in order, because older holders from
     * earlier bindings stay at the front of the static list; with four holders and two values,
     * indices 2 and 3 receive them. It then idles the main looper so work posted by the edits runs
     * before the next click.
     */
    private static void reads(String... values) {
        for (int i = 0; i < values.length; i++) {
            List<MoveOutSetRecyclerViewAdapter.ViewHolder> h = MoveOutSetRecyclerViewAdapter.holderList;
            h.get(h.size() - values.length + i).mMRView.setText(values[i]);
        }
        ShadowLooper.idleMainLooper();
    }
}
