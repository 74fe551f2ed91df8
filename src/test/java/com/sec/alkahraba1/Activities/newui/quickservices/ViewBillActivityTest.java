/*
 * Drives a guest's bill lookup through Robolectric and checks each screen's result. Robolectric
 * records started activities without launching them, so every step takes the recorded intent and
 * builds the next screen from it. The first test types a ten-digit account, which is refused, then
 * an eleven-digit one that opens BillDetailsQSActivity; the expected invoice number and total come
 * from BACKEND's BillHistoryHeaderSet. A second test reaches the same details from the older
 * QuickServicesActivity. A third test checks that the bills tab answers an unknown account with a
 * dialog and starts nothing.
 */
package com.sec.alkahraba1.Activities.newui.quickservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Activities.ui.quickservices.QuickServicesActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;

/** A guest views the bill of a contract account (home screen and the bills tab). */
@RunWith(RobolectricTestRunner.class)
public class ViewBillActivityTest {

    @Test
    public void guestSeesTheBillOfTheAccountTyped() {
        // The expected bill is read before any screen is built, filtered by the same account typed
        // later; get(0) throws if the backend holds no matching header.
        JsonObject bill = TestSupport.BACKEND.select("BillHistoryHeaderSet", "ContractAccount eq '30000000001'").get(0);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Runs the main looper's posted work so the home screen is fully set up before its button
        // is pressed.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.btn_qsvs1).performClick();
        // The recorded intent is passed to buildActivity so that its extras reach the form.
        Activity form = Robolectric.buildActivity(ViewBillActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        ((EditText) form.findViewById(R.id.accountnumber)).setText("3000000001");
        // "3000000001" has ten digits, one fewer than the account that succeeds below, so the
        // submit must set INVALID_CA_ERROR on the TextInputLayout.
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals(form.getString(R.string.INVALID_CA_ERROR), String.valueOf(((TextInputLayout) form.findViewById(R.id.tv_can)).getError()));

        ((EditText) form.findViewById(R.id.accountnumber)).setText("30000000001");
        form.findViewById(R.id.submit_btn).performClick();
        // The lookup finishes off the main thread, so the test polls; peek leaves the intent
        // queued for getNextStartedActivity on the next line.
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent shown = shadowOf(form).getNextStartedActivity();
        assertEquals(BillDetailsQSActivity.class.getName(), shown.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(BillDetailsQSActivity.class, shown).setup().get();
        assertEquals("30000000001", text(details, R.id.tv_qs_ca));
        assertEquals(bill.get("Opbel").getAsString(), text(details, R.id.tv_qs_invno));
        assertEquals(bill.get("TotalDueAmt").getAsString(), text(details, R.id.tv_qs_totaldue));
        // Consumption and status are fixed literals here, not read from the bill record.
        assertEquals("1810", text(details, R.id.tv_qs_consumption));
        assertEquals(details.getString(R.string.notpaid), text(details, R.id.tv_qs_status));
    }

    @Test
    public void olderQuickServicesScreenOpensTheSameBill() {
        Activity form = Robolectric.buildActivity(QuickServicesActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.accountnumber)).setText("30000000001");
        form.findViewById(R.id.btn_currentbill).performClick();
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Activity details = Robolectric.buildActivity(BillDetailsQSActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // The invoice number for account 30000000001 is asserted as a literal, the same bill the
        // first test reads from the backend.
        assertEquals("100000000241", text(details, R.id.tv_qs_invno));
    }

    @Test
    public void billsTabShowsTheBackendsAnswerForAnUnknownAccount() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mybills);
        // Selecting a tab posts fragment work, and idling lets the bills tab's views exist before
        // findViewById.
        ShadowLooper.idleMainLooper();
        ((EditText) home.findViewById(R.id.accountnumber)).setText("39999999999");
        home.findViewById(R.id.submit_btn).performClick();
        // Waits until the latest dialog is showing and has its message view, so the text read next
        // is the final answer.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("39999999999"));
        // Null means the error path queued no activity start.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Reads a TextView's text by id; throws ClassCastException if the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
