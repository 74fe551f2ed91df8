/*
 * Drives the guest bill services through the home screen, its services tab and the
 * billing-services hub, and also runs the estimate screen logged in. Most tests chain screens with
 * open(), which clicks a view and builds whatever activity that click started, and they find
 * buttons by visible text with button(). Backend effects are read back from TestSupport.BACKEND,
 * and plan() finds a fixed-bill plan by its contract. Waits go through TestSupport.waitFor,
 * because screens fill from asynchronous answers.
 */
package com.sec.alkahraba1.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Activities.newui.paybills.PayBillListActivity;
import com.sec.alkahraba1.Activities.ui.acservices.fixedbill.FixedBillTActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.DateFormatSymbols;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

/** The guest bill services, started from the home screen and its services tab, and the estimate logged in. */
@RunWith(RobolectricTestRunner.class)
public class GuestBillServicesTest {

    @Test
    public void billHistoryByAccountOpensTheBillPdf() throws Exception {
        Fragment tab = tab();
        // The tab's entries are found by tag. "OpenServicesAll" leads to the billing menu, whose
        // buttons are found by text.
        Activity menu = open(tab.getActivity(), tab.getView().findViewWithTag("OpenServicesAll"));
        Activity form = open(menu, button(menu, R.string.my_bill_history));
        ((EditText) form.findViewById(R.id.ContractNumber)).setText("30000000001");
        Activity result = open(form, button(form, R.string.next));

        ListView years = result.findViewById(R.id.lv_bill_history);
        // Two year rows come back, the newest first, so 2025 sits at position 0.
        assertEquals(2, years.getAdapter().getCount());
        View y2025 = row(years, 0);
        assertEquals("2025", text(y2025, R.id.tv_ab_year));
        // Clicking a year row shows its nested list of bills. row() inflates a fresh view on each
        // call, so the click and the reads must all use the same view, y2025.
        y2025.performClick();
        ListView bills = y2025.findViewById(R.id.lv_bill_history_details);
        assertEquals(View.VISIBLE, bills.getVisibility());
        assertEquals(2, bills.getAdapter().getCount());
        View feb = row(bills, 0);
        assertEquals("February", text(feb, R.id.tv_ab_month));
        assertEquals("SAR 312.40", text(feb, R.id.tv_ab_amount));
        assertEquals(result.getString(R.string.paid), text(feb, R.id.tv_ab_paid));
        // The first bill under the second year is shown as parked rather than paid.
        View dec = row(row(years, 1).findViewById(R.id.lv_bill_history_details), 0);
        assertEquals(result.getString(R.string.PARKED), text(dec, R.id.tv_ab_paid));

        // The download writes Bill_30000000001.pdf under the external files dir and then starts a
        // view intent. The wait covers the time until that intent exists.
        feb.findViewById(R.id.iv_ab_download_pdf).performClick();
        TestSupport.waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(result).getNextStartedActivity().getAction());
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text for its
        // header and fields.
        String pdf = new String(Files.readAllBytes(new File(result.getExternalFilesDir(null), "Bill_30000000001.pdf")
                .toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("InvoiceNo: 100000000214") && pdf.contains("Amount: 312.40"));
    }

    @Test
    public void fixedBillPlanAsGuestIsSubscribed() {
        HomePageActivity home = home();
        Activity form = open(home, home.findViewById(R.id.btn_qsvs2));
        EditText account = form.findViewById(R.id.ContractNumber);
        // A ten-digit account is refused with an alert. Dismissing it lets the later alert be read
        // as the latest dialog.
        account.setText("3000000001");
        button(form, R.string.next).performClick();
        assertEquals(form.getString(R.string.INVALID_CA_ERROR), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        account.setText("30000000001");
        Activity offer = open(form, button(form, R.string.next));
        assertEquals("Villa 12, Al Olaya, Riyadh", text(offer, R.id.tvFB1address));
        assertEquals("286.53 " + offer.getString(R.string.sr), text(offer, R.id.tvFB1Estimated));
        // Month names come from the app's locale. Index 2 is March and index 1 is February, so the
        // plan runs from March 2025 to February 2026, and its StartingMonth is stored as "03".
        String[] months = new DateFormatSymbols(Globals.getInstance().locale).getMonths();
        assertEquals(months[2] + ", 2025", text(offer, R.id.tvFB1StartDate));
        assertEquals(months[1] + ", 2026", text(offer, R.id.tvFB1EndDate));
        assertEquals(offer.getString(R.string.ELIGIBLE), text(offer, R.id.tvFB1EligibilityStatus));
        // Only the first clickable span is fired, and it starts the terms screen. The plain click
        // on the whole view follows before submitting.
        TextView terms = offer.findViewById(R.id.tvFV1checkbox1);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(FixedBillTActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());

        terms.performClick();
        Activity done = open(offer, offer.findViewById(R.id.btn_fb_su));
        assertEquals("30000000001", text(done, R.id.tvFB1RquestNumber));
        // The stored plan is found by its ContractID and holds the offered amount as a string.
        JsonObject plan = plan("5000000101");
        assertEquals("286.53", plan.get("Amount").getAsString());
        assertEquals("03", plan.get("StartingMonth").getAsString());
    }

    @Test
    public void billEstimateAsGuestFromServicesTab() {
        Fragment tab = tab();
        Activity calc = open(tab.getActivity(), tab.getView().findViewWithTag("OpenHasibati"));
        ((EditText) calc.findViewById(R.id.et_number)).setText("30000000001");
        button(calc, R.string.next).performClick();
        TestSupport.waitFor(() -> calc.findViewById(R.id.llMoveInStep2).getVisibility() == View.VISIBLE);
        // Step 2 shows the meter number and a reading of 15230 taken from the answer.
        assertEquals("SM40012345", text(calc, R.id.tv_mi_2_1));
        assertEquals("15230", text(calc, R.id.tv_mi_2_5));

        button(calc, R.string.next).performClick();
        // Next with an empty reading gives a toast and does not advance.
        assertEquals(calc.getString(R.string.enter_number), ShadowToast.getTextOfLatestToast());
        ((EditText) calc.findViewById(R.id.et_meter_reading)).setText("22230");
        button(calc, R.string.next).performClick();
        TestSupport.waitFor(() -> calc.findViewById(R.id.llMoveInStep3).getVisibility() == View.VISIBLE);
        // 7000 kWh is the entered 22230 minus the last reading 15230. The pie splits it into two
        // slices, 6000 and 1000.
        assertEquals("7000 " + calc.getString(R.string.KWH), text(calc, R.id.tv_mi_3_2));
        assertEquals("1380.00 " + calc.getString(R.string.sr), text(calc, R.id.tv_mi_3_5));
        assertEquals(List.of(6000f, 1000f), slices(calc));
    }

    @Test
    public void billEstimateLoggedInFromDashboard() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        Activity calc = open(dashboard, dashboard.findViewById(R.id.btn_billcalc));
        // the picker lists the accounts once their load has answered: open it until it does
        TestSupport.waitFor(() -> {
            // Each poll either finishes, when a showing picker has more than one entry, or
            // dismisses a picker with too few rows, or clicks the field when no dialog is showing.
            // Any other showing dialog is left alone for that poll.
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            boolean picker = d instanceof androidx.appcompat.app.AlertDialog && d.isShowing();
            ListView l = picker ? ((androidx.appcompat.app.AlertDialog) d).getListView() : null;
            if (l != null && l.getAdapter() != null && l.getAdapter().getCount() > 1) return true;
            if (picker) d.dismiss();
            else if (d == null || !d.isShowing()) calc.findViewById(R.id.et_numberList).performClick();
            return false;
        });
        ListView accounts = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The second account sits at position 1 of the picker.
        assertEquals("30000000002", accounts.getAdapter().getItem(1));
        accounts.performItemClick(accounts.getChildAt(1), 1, 1);
        button(calc, R.string.next).performClick();
        assertEquals("SM40067890", text(calc, R.id.tv_mi_2_1));
        ((EditText) calc.findViewById(R.id.et_meter_reading)).setText("942");
        button(calc, R.string.next).performClick();
        TestSupport.waitFor(() -> calc.findViewById(R.id.llMoveInStep3).getVisibility() == View.VISIBLE);
        assertEquals("30000000002", text(calc, R.id.tv_mi_3_0));
        assertEquals("1000 " + calc.getString(R.string.KWH), text(calc, R.id.tv_mi_3_2));
        assertEquals("180.00 " + calc.getString(R.string.sr), text(calc, R.id.tv_mi_3_5));
        // 1000 kWh gives a single slice.
        assertEquals(List.of(1000f), slices(calc));
    }

    @Test
    public void hubsRouteEachButtonToItsJob() {
        Fragment tab = tab();
        // Each pair maps a tag on the services tab to the simple class name the click must start.
        String[][] menu = {{"OpenMessageCenter", "AB_NotificationsActivity"}, {"OpenViewBill", "ViewBillActivity"},
                {"OpenFixedBill", "AB_FixedBillActivity"}, {"OpenHasibati", "AB_HasibatiActivity"},
                {"OpenDisconnection", "AB_OutageComplaintActivity"}, {"OpenReconnection", "ReconnectionQS_NDActivity"},
                {"OpenMyRequest", "TrackerActivity"}, {"OpenServicesAll", "AB_BillingServicesGuestActivity"}};
        for (String[] m : menu) {
            tab.getView().findViewWithTag(m[0]).performClick();
            // started() consumes the intent, so each click is checked against its own intent
            // rather than a leftover one.
            assertTrue(m[0], started(tab.getActivity()).endsWith("." + m[1]));
        }
        Activity guest = Robolectric.buildActivity(AB_BillingServicesGuestActivity.class).setup().get();
        String[][] billing = {{"OpenViewBill", "ViewBillActivity"}, {"OpenFixedBill", "AB_FixedBillActivity"},
                {"OpenReportanOutage", "AB_OutageComplaintActivity"}, {"OpenPayMyBill", "PayBillListActivity"},
                {"OpenMyBillsHistory", "AB_BillHistoryActivity"}, {"OpenHasibati", "AB_HasibatiActivity"}};
        // The text ids follow the same order as billing, and j walks both lists together.
        int[] text = {R.string.BILL_DETAILS, R.string.FIXED_BILL, R.string.report_an_outage, R.string.PAY_BILL_ONLINE,
                R.string.my_bill_history, R.string.HASIBATI_TITLE};
        int j = 0;
        for (String[] b : billing) {
            button(guest, text[j++]).performClick();
            assertTrue(b[0], started(guest).endsWith("." + b[1]));
        }
        // Pay Bill is clicked again because the loop above consumed its earlier intent.
        button(guest, R.string.PAY_BILL_ONLINE).performClick();
        Activity pay = Robolectric.buildActivity(PayBillListActivity.class, shadowOf(guest).getNextStartedActivity()).setup().get();
        // The loading dialog is captured first, so the wait watches that dialog rather than a
        // later one.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
        assertNull(((RecyclerView) pay.findViewById(R.id.rv_paybills)).getAdapter()); // a guest has no accounts to pay
        int[] ids = {R.id.btn_qsvs1, R.id.btn_qsvs2, R.id.btn_qsvs3, R.id.btn_qsvs4, R.id.btn_qsvs5, R.id.btn_qsvs6,
                R.id.btn_qsvs7};
        // For each quick-service id, quick names the screen the guest screen starts and after
        // names the screen the after-login screen starts.
        String[] quick = {"ViewBillActivity", "AB_FixedBillActivity", "AlkahrabaFriendActivity",
                "AB_OutageComplaintActivity", "AB_HasibatiActivity", "TrackerActivity", "ReconnectionQS_NDActivity"};
        String[] after = {"ViewBillActivity", "AB_FixedBillActivity", "ContactusActivity", "ContactusActivity",
                "AB_HasibatiActivity", "AB_Fragment_Activity", "ContactusActivity"};
        HomePageActivity home = home();
        home.findViewById(R.id.tv_viewall).performClick();
        Activity qs = Robolectric.buildActivity(AB_QuickServicesActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        Activity qa = Robolectric.buildActivity(AB_QuickServicesAfterLoginActivity.class).setup().get();
        for (int i = 0; i < ids.length; i++) {
            qs.findViewById(ids[i]).performClick();
            assertTrue(quick[i], started(qs).endsWith("." + quick[i]));
            qa.findViewById(ids[i]).performClick();
            // peek leaves the intent in place for started() while its extras are read. At index 2
            // the after-login click must send requesttype 4.
            Intent in = shadowOf(qa).peekNextStartedActivity();
            assertTrue(after[i], started(qa).endsWith("." + after[i]));
            if (i == 2) assertEquals(4, in.getIntExtra("requesttype", 0));
        }
    }

    /** Rules the jobs rest on: an account with unpaid bills is refused the plan; a subscribed one leaves it. */
    @Test
    public void fixedBillRefusesUnpaidAccountsAndUnsubscribes() {
        Activity form = Robolectric.buildActivity(AB_FixedBillActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.ContractNumber)).setText("30000000002");
        button(form, R.string.next).performClick();
        // The alert is the not-eligible message, and no next screen is started.
        assertEquals(form.getString(R.string.FIXED_BILL_NOT_EL), dialogMessage());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.ContractNumber)).setText("30000000003");
        Activity offer = open(form, button(form, R.string.next));
        // An already subscribed account shows the subscribed status, and its button switches to
        // deactivating the plan.
        assertEquals(offer.getString(R.string.SUBSCRIBED), text(offer, R.id.tvFB1EligibilityStatus));
        assertEquals(offer.getString(R.string.DE_ACTIVATE_FIXED_BILL_PLAN), text(offer, R.id.btn_fb_su));
        offer.findViewById(R.id.tvFV1checkbox1).performClick();
        offer.findViewById(R.id.btn_fb_su).performClick();
        assertEquals(offer.getString(R.string.UNSUBSCRIBE_MESSAGE_TEXT), dialogMessage());
        // Before the alert is confirmed, the stored status is still "03". The positive button then
        // opens the final screen and the status becomes "05".
        assertEquals("03", plan("5000000103").get("Status").getAsString());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(offer).peekNextStartedActivity() != null);
        assertEquals(AB_FixedBillSUFinalActivity.class.getName(),
                shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        assertEquals("05", plan("5000000103").get("Status").getAsString());
    }

    @Test
    public void estimateBelowTheLastReadingIsRefused() {
        // The estimate screen is built directly with the QuickService extra instead of being
        // reached through a button.
        Intent in = new Intent().putExtra("QuickService", true);
        AB_HasibatiActivity calc = Robolectric.buildActivity(AB_HasibatiActivity.class, in).setup().get();
        ((EditText) calc.findViewById(R.id.et_number)).setText("30000000001");
        button(calc, R.string.next).performClick();
        TestSupport.waitFor(() -> calc.findViewById(R.id.llMoveInStep2).getVisibility() == View.VISIBLE);
        ((EditText) calc.findViewById(R.id.et_meter_reading)).setText("15000");
        button(calc, R.string.next).performClick();
        // 15000 is below 15230, so an alert names the last reading and step 3 never shows.
        assertTrue(dialogMessage().contains("lower than the last reading 15230"));
        assertFalse(calc.findViewById(R.id.llMoveInStep3).getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ helpers

    static HomePageActivity home() {
        TestSupport.BACKEND.toString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Idling the main looper runs the work that setup posted before callers use the screen.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The services tab of the guest home. */
    static Fragment tab() {
        HomePageActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_services);
        // Selecting the services item swaps in the services destination, which is attached only
        // after the looper is idled.
        ShadowLooper.idleMainLooper();
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // A NavHostFragment holds the tab as its primary navigation fragment. Any other host is
        // returned as the tab itself.
        return host instanceof androidx.navigation.fragment.NavHostFragment
                ? host.getChildFragmentManager().getPrimaryNavigationFragment() : host;
    }

    /** Clicks the view of the activity and builds the activity that the click starts. */
    static Activity open(Activity from, View click) {
        click.performClick();
        return build(from);
    }

    /** The shown view that carries the text, as a user finds a button. */
    static View button(Activity a, int text) {
        // Returns the first view in tree order whose text contains the string. get(0) throws
        // IndexOutOfBoundsException when no view shows it.
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @SuppressWarnings("unchecked")
    static Activity build(Activity from) {
        // Waits for a started intent, takes it off the queue, loads its component class by name
        // and builds it through setup. A class that cannot be found fails as an AssertionError.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent in = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(in.getComponent().getClassName());
            return Robolectric.buildActivity(c, in).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String started(Activity from) {
        // Takes the next started intent off the queue and returns its full class name. It throws
        // if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static View row(ListView list, int i) {
        // A null convertView makes the adapter create a new view on every call.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the alert shown last, once the answer that shows it has arrived. */
    static String dialogMessage() {
        // Waits until the latest dialog exists and has the standard message view, because the
        // alert appears only after its answer.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static List<Float> slices(Activity calc) {
        List<Float> out = new ArrayList<>();
        // Collects the Y values of the chart's data set in their stored order.
        for (PieEntry e : ((PieChart) calc.findViewById(R.id.chart_hasibati)).getData().getDataSet().getValues()) {
            out.add(e.getY());
        }
        return out;
    }

    static JsonObject plan(String contract) {
        // If several plans match, the last one wins; null is returned when no plan has the
        // ContractID.
        JsonObject found = null;
        for (JsonObject p : TestSupport.BACKEND.all("PaymentPlanSet")) {
            if (contract.equals(p.get("ContractID").getAsString())) found = p;
        }
        return found;
    }
}
