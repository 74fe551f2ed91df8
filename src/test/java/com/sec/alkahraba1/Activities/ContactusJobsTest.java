/*
 * Tests logged-in flows through the complaint and request screens, driven by clicks and started
 * intents under Robolectric and checked against the records BACKEND keeps. Each test starts with
 * TestSupport.logIn, opens a dashboard entry, and follows the intents. ContactusActivity loads
 * categories and forwards to ContactusSubMenuActivity, whose choice opens ComplaintNDActivity or
 * another form. The forms move through pages with btn_1, btn_2 and btn_submit, and page4 becoming
 * visible marks a finished submit. The package-visible static helpers build each next activity
 * from its intent, make spinner choices take effect, and read text.
 */
package com.sec.alkahraba1.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.ui.reqstatus.RequestListActivity;
import com.sec.alkahraba1.TestSupport;
import com.sec.alkahraba1.ab.AB_Fragment_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class ContactusJobsTest {

    /** Dashboard -> my complaints -> submit -> bill complaints -> account, category, details -> ticket number. */
    @Test
    public void complaintIsFiledForTheChosenAccountAndCategory() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        Activity host = next(dashboard, AB_Fragment_Activity.class, R.id.btn_qsvs6);
        host.findViewById(R.id.submit_com).performClick();
        Activity sub = contactus(shadowOf(host).getNextStartedActivity());
        ListView subs = sub.findViewById(R.id.Contactus_listview);
        // The complaints entry yields three sub-categories, the first named Bill complaints.
        assertEquals(3, subs.getCount());
        assertEquals("Bill complaints", ((com.sec.alkahraba1.models.DataItem) subs.getAdapter().getItem(0)).Name);
        shadowOf(subs).performItemClick(0);
        sub.findViewById(R.id.button).performClick();
        ComplaintNDActivity form = Robolectric.buildActivity(ComplaintNDActivity.class, shadowOf(sub).getNextStartedActivity()).setup().get();
        Spinner accounts = form.findViewById(R.id.AccountList);
        // The account list holds three entries once loaded. Choosing position 2 shows meter
        // SM40022222 and puts Vkont 300000000002 in the ticket.
        TestSupport.waitFor(() -> accounts.getCount() == 3);
        pick(accounts, 2);
        assertEquals("SM40022222", text(form, R.id.txt_meter_number));
        form.findViewById(R.id.btn_1).performClick();
        Spinner cat = form.findViewById(R.id.Cat);
        assertEquals(3, cat.getCount());
        pick(cat, 2);
        form.findViewById(R.id.btn_2).performClick(); // no details yet: stays on the form and says so
        assertEquals(View.GONE, form.findViewById(R.id.page3).getVisibility());
        // The refusal is reported in the latest dialog, whose message must be the REQUEST_DETAILS
        // string.
        assertEquals(form.getString(R.string.REQUEST_DETAILS), text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) form.findViewById(R.id.details)).setText("No bill for two months");
        form.findViewById(R.id.btn_2).performClick();
        assertEquals("Bill not received", text(form, R.id.txt_com_category));
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> form.findViewById(R.id.page4).getVisibility() == View.VISIBLE);

        // last takes the newest TawasulRequestSet record, the one this submit added.
        JsonObject ticket = last(TestSupport.BACKEND.all("TawasulRequestSet"));
        assertEquals(ticket.get("TicketNumber").getAsString(), text(form, R.id.tickat_id));
        assertEquals("20002", ticket.get("TicketCode").getAsString());
        assertEquals("300000000002", ticket.get("Vkont").getAsString());
        // AccountID is the same 1000000001 that mine() filters on, whichever account was chosen.
        assertEquals("1000000001", ticket.get("AccountID").getAsString());
        assertEquals("No bill for two months", ticket.get("TicketDescription").getAsString());
    }

    /** Leaving the contact screen before its categories arrive opens no sub-menu and breaks nothing. */
    @Test
    public void leavingBeforeTheCategoriesArriveOpensNothing() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        Activity host = next(dashboard, AB_Fragment_Activity.class, R.id.btn_qsvs6);
        host.findViewById(R.id.submit_com).performClick();
        ActivityController<ContactusActivity> contact;
        synchronized (TestSupport.BACKEND) {  // the stand-in answers only once the screen is gone
            contact = Robolectric.buildActivity(ContactusActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            contact.pause().stop().destroy();
        }
        // With the screen already destroyed, settle lets pending work finish. peek then finding no
        // started intent shows the late answer opened nothing.
        TestSupport.settle();
        assertNull(shadowOf(contact.get()).peekNextStartedActivity());
    }

    /** Routing: an outage report goes to FFMS, a service-connection complaint carries the UDS request number. */
    @Test
    public void outageGoesToFfmsAndUdsComplaintCarriesTheRequestNumber() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        dashboard.findViewById(R.id.btn_outages).performClick();
        Activity only = contactus(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(only.isFinishing()); // one sub-category (401): straight on to the form
        ComplaintNDActivity outage = Robolectric.buildActivity(ComplaintNDActivity.class, shadowOf(only).getNextStartedActivity()).setup().get();
        // Account position 1 and category position 3 produce an FFMSRequestSet record with code
        // 40103 and Vkont 300000000001.
        fill(outage, 1, 3, "Whole street is dark");
        assertEquals("40103", last(TestSupport.BACKEND.all("FFMSRequestSet")).get("TicketCode").getAsString());
        assertEquals("300000000001", last(TestSupport.BACKEND.all("FFMSRequestSet")).get("Vkont").getAsString());

        // The same dashboard is reused for a second flow, so last() is relied on to pick the
        // newest record of each set.
        Activity host = next(dashboard, AB_Fragment_Activity.class, R.id.btn_qsvs6);
        host.findViewById(R.id.submit_com).performClick();
        Activity sub = contactus(shadowOf(host).getNextStartedActivity());
        shadowOf((ListView) sub.findViewById(R.id.Contactus_listview)).performItemClick(2); // service connection complaints (UDS)
        sub.findViewById(R.id.button).performClick();
        ComplaintNDActivity uds = Robolectric.buildActivity(ComplaintNDActivity.class, shadowOf(sub).getNextStartedActivity()).setup().get();
        // The UDS sub-category sends the request number 7000000102 with the ticket, and page4
        // shows the stored ticket number.
        fill(uds, 2, 1, "Nobody came");
        JsonObject ticket = last(TestSupport.BACKEND.all("TawasulRequestSet"));
        assertEquals("7000000102", ticket.get("UdsNumber").getAsString());
        assertEquals("40001", ticket.get("TicketCode").getAsString());
        assertEquals(ticket.get("TicketNumber").getAsString(), text(uds, R.id.tickat_id));
    }

    /** A request: dashboard -> my requests -> submit -> substation rent, no image -> the station-rent fields reach StationRentSet. */
    @Test
    public void substationRentRequestWithoutImageSendsTheStationRentFields() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        Activity host = next(dashboard, AB_Fragment_Activity.class, R.id.btn_qsvs66);
        host.findViewById(R.id.submit_com).performClick();
        Activity sub = contactus(shadowOf(host).getNextStartedActivity());
        shadowOf((ListView) sub.findViewById(R.id.Contactus_listview)).performItemClick(3); // substation rent (800)
        sub.findViewById(R.id.button).performClick();
        ComplaintNDActivity form = Robolectric.buildActivity(ComplaintNDActivity.class, shadowOf(sub).getNextStartedActivity()).setup().get();
        Spinner accounts = form.findViewById(R.id.AccountList);
        TestSupport.waitFor(() -> accounts.getCount() == 3);
        pick(accounts, 1);
        form.findViewById(R.id.btn_1).performClick();
        pick(form.findViewById(R.id.Cat), 1);
        ((EditText) form.findViewById(R.id.et_sr_0)).setText("SS-4471");
        ((EditText) form.findViewById(R.id.et_sr_1)).setText("12 months");
        ((EditText) form.findViewById(R.id.details)).setText("Rent for 2025 not paid");
        form.findViewById(R.id.btn_2).performClick();
        // tickets is counted before submit, so the wait ends whether the form writes to
        // StationRentSet or to TawasulRequestSet. The asserts then require exactly one
        // StationRentSet record.
        int tickets = TestSupport.BACKEND.all("TawasulRequestSet").size();
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> !TestSupport.BACKEND.all("StationRentSet").isEmpty() || TestSupport.BACKEND.all("TawasulRequestSet").size() > tickets);

        assertEquals(1, TestSupport.BACKEND.all("StationRentSet").size());
        JsonObject rent = last(TestSupport.BACKEND.all("StationRentSet"));
        assertEquals("SS-4471", rent.get("SubStationNo").getAsString());
        assertEquals("12 months", rent.get("RentDuePeriod").getAsString());
        // ContractAccount and PartnerNo carry the chosen account's Vkont and the customer's
        // AccountID seen in the other tickets.
        assertEquals("300000000001", rent.get("ContractAccount").getAsString());
        assertEquals("1000000001", rent.get("PartnerNo").getAsString());
    }

    /** Dashboard -> reconnection after payment -> account, details -> ticket number -> my requests list, which holds it. */
    @Test
    public void reconnectionIsRequestedAndLinksToMyRequests() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        // next returns Activity; the cast holds because next already asserted the started class.
        ReconnectionAfterActivity form = (ReconnectionAfterActivity) next(dashboard, ReconnectionAfterActivity.class, R.id.btn_reconn);
        Spinner accounts = form.findViewById(R.id.AccountList);
        TestSupport.waitFor(() -> accounts.getCount() == 3);
        pick(accounts, 1);
        // Picking account 1 fills the office field from that account.
        assertEquals("Riyadh Olaya", text(form, R.id.txt_office_dept));
        form.findViewById(R.id.btn_1).performClick();
        ((EditText) form.findViewById(R.id.details)).setText("Paid the bill today");
        form.findViewById(R.id.btn_2).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> form.findViewById(R.id.page4).getVisibility() == View.VISIBLE);
        JsonObject ticket = last(TestSupport.BACKEND.all("TawasulRequestSet"));
        assertEquals(ticket.get("TicketNumber").getAsString(), text(form, R.id.tickat_id));
        assertEquals("0001", ticket.get("TicketCode").getAsString());
        assertEquals("300000000001", ticket.get("Vkont").getAsString());

        // The track link is found by its text among page4's direct children. Each matching
        // TextView is clicked, and getNextStartedActivity then reads the intent it started.
        ViewGroup page4 = form.findViewById(R.id.page4);
        for (int i = 0; i < page4.getChildCount(); i++) {
            if (page4.getChildAt(i) instanceof TextView && text(page4.getChildAt(i)).equals(form.getString(R.string.track_my_requests))) page4.getChildAt(i).performClick();
        }
        Intent list = shadowOf(form).getNextStartedActivity();
        assertEquals(RequestListActivity.class.getName(), list.getComponent().getClassName());
        Activity requests = Robolectric.buildActivity(RequestListActivity.class, list).setup().get();
        ListView rows = requests.findViewById(R.id.requestlist);
        // The list is ready when its row count equals what mine() finds for the customer, which by
        // now includes the new ticket.
        TestSupport.waitFor(() -> rows.getCount() == mine().size());
        assertEquals(requests.getString(R.string.find_your_requests), text(requests, R.id.textView26));
        // The last row is built through the adapter with no recycled view and must be the ticket
        // just filed.
        View filed = rows.getAdapter().getView(rows.getCount() - 1, null, rows);
        assertEquals(ticket.get("TicketNumber").getAsString(), text(filed.findViewById(R.id.txt_reqid)));
        assertEquals(requests.getString(R.string.REQUEST_STATUS_TAWR), text(filed.findViewById(R.id.txt_reqtype)));
        assertEquals("300000000001", text(filed.findViewById(R.id.account)));
    }

    /**
     * Runs a ComplaintNDActivity form from account choice to submit. It first waits until position
     * account exists (account 2 needs three entries) and returns once page4 is visible.
     */
    private static void fill(ComplaintNDActivity form, int account, int category, String details) {
        Spinner accounts = form.findViewById(R.id.AccountList);
        TestSupport.waitFor(() -> accounts.getCount() > account);
        pick(accounts, account);
        form.findViewById(R.id.btn_1).performClick();
        pick(form.findViewById(R.id.Cat), category);
        ((EditText) form.findViewById(R.id.details)).setText(details);
        form.findViewById(R.id.btn_2).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> form.findViewById(R.id.page4).getVisibility() == View.VISIBLE);
    }

    /** Builds ContactusActivity from the intent and returns the sub-menu it forwards to once the categories arrived. */
    static Activity contactus(Intent intent) {
        Activity contact = Robolectric.buildActivity(ContactusActivity.class, intent).setup().get();
        // ContactusActivity starts its next activity only after its categories arrive, so the test
        // waits on the pending intent. peek leaves that intent queued for getNextStartedActivity.
        TestSupport.waitFor(() -> shadowOf(contact).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ContactusSubMenuActivity.class, shadowOf(contact).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicks button, asserts the started intent targets type, and builds that activity through
     * setup, which runs the lifecycle up to resume.
     */
    static Activity next(Activity from, Class<? extends Activity> type, int button) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The Spinner's selection callback is delivered through the main looper, so idling it lets the
     * form react before the next step.
     */
    static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** The logged-in customer's requests in the stand-in. */
    public static List<JsonObject> mine() {
        // Keeps UserRefereneSet records whose PartnerNo is 1000000001, the AccountID seen in the
        // tickets; an empty set gives an empty list.
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : TestSupport.BACKEND.all("UserRefereneSet")) if ("1000000001".equals(o.get("PartnerNo").getAsString())) out.add(o);
        return out;
    }

    static JsonObject last(List<JsonObject> list) {
        // An empty list throws IndexOutOfBoundsException, failing the test.
        return list.get(list.size() - 1);
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View v) {
        // A view that is not a TextView fails with ClassCastException.
        return ((TextView) v).getText().toString();
    }
}
