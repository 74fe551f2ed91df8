/*
 * Tests leaving the fixed-bill plan and the older list screen. The first test goes from the
 * services tab through the list, the details screen and a confirmation to the final screen,
 * counting PaymentPlans records before and after. The second filters the older ListView and opens
 * the details of the row picked. text() reads a TextView's string by id.
 */
package com.sec.alkahraba1.Activities.newui.services.billing.fixedbill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.PropertyJobsTest;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Services tab: pick the subscribed account of two, agree to the terms and leave the fixed bill plan. */
@RunWith(RobolectricTestRunner.class)
public class FixedBillListTest {

    @Test
    public void unsubscribesTheSubscribedAccount() {
        Fragment services = PropertyJobsTest.services();
        services.requireView().findViewById(R.id.btn_bs_fixedbill).performClick();
        FixedBillListActivity list = Robolectric.buildActivity(FixedBillListActivity.class,
                shadowOf(services.requireActivity()).getNextStartedActivity()).setup().get();
        AutoCompleteTextView contracts = list.findViewById(R.id.tv_contract);
        TestSupport.waitFor(() -> contracts.getAdapter() != null);
        // The logged-in customer has two contract accounts in the list.
        assertEquals(2, contracts.getAdapter().getCount());
        contracts.performClick();  // opens the list; pick the second contract
        ShadowLooper.idleMainLooper();
        // A completion at position 1 selects the second contract, as a tap on that drop-down row
        // would.
        contracts.onCommitCompletion(new CompletionInfo(1, 1, "300000000002"));
        list.findViewById(R.id.btn_show_detail).performClick();
        FixedbillDetailsActivity details = Robolectric.buildActivity(FixedbillDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The details screen shows the account chosen and that it is subscribed.
        assertEquals("300000000002", text(details, R.id.txt_ACCOUNT_NUMBER));
        assertEquals(details.getString(R.string.SUBSCRIBED), text(details, R.id.tvFB1EligibilityStatus));
        // The count is taken before any submit so that the growth by exactly one can be checked
        // below.
        int before = TestSupport.BACKEND.all("PaymentPlans").size();
        details.findViewById(R.id.fab_Sub).performClick();  // terms not ticked: only a reminder
        ShadowLooper.idleMainLooper();
        // The reminder is a dialog whose message is the agree_terms string.
        assertEquals(details.getString(R.string.agree_terms), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        ((CheckBox) details.findViewById(R.id.tvFV1checkbox1)).setChecked(true);
        details.findViewById(R.id.fab_Sub).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The final screen starts only after the request returns; peek leaves the intent in place
        // for the build below.
        TestSupport.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        FixedBillFinalActivity fin = Robolectric.buildActivity(FixedBillFinalActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals(fin.getString(R.string.unsubscribe_message), text(fin, R.id.tv_subtitle));
        // The request-number field shows the account number on this screen.
        assertEquals("300000000002", text(fin, R.id.tvFB1RquestNumber));
        List<JsonObject> plans = TestSupport.BACKEND.all("PaymentPlans");
        assertEquals(before + 1, plans.size());
        // The new plan record names contract 5000000002, not the account number that was picked.
        assertEquals("5000000002", plans.get(plans.size() - 1).get("ContractID").getAsString());
    }

    /** The older list screen (nothing in the app opens it): search narrows the list, a row opens that contract's details. */
    @Test
    public void olderListOpensThePickedContract() {
        // logIn is called directly because this screen is built without going through the services
        // tab.
        TestSupport.logIn();
        com.sec.alkahraba1.Activities.ui.acservices.fixedbill.FixedBillListActivity old =
                Robolectric.buildActivity(com.sec.alkahraba1.Activities.ui.acservices.fixedbill.FixedBillListActivity.class).setup().get();
        ListView rows = old.findViewById(R.id.FixedBill_listview);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        ((SearchView) old.findViewById(R.id.et_search)).setQuery("002", false);
        // The query 002 leaves a single row.
        assertEquals(1, rows.getAdapter().getCount());
        // Position 0 of the filtered list opens the details of 300000000002, which shows the click
        // follows the filtered rows.
        rows.performItemClick(null, 0, 0);
        FixedbillDetailsActivity details = Robolectric.buildActivity(FixedbillDetailsActivity.class, shadowOf(old).getNextStartedActivity()).setup().get();
        assertEquals("300000000002", text(details, R.id.txt_ACCOUNT_NUMBER));
    }

    /**
     * The view is cast to TextView, so id must name one.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
