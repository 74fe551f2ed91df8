/*
 * Opens each billing screen, either from the my-bills tab of the logged-in dashboard or from the
 * billing services list, and checks what it draws from TestSupport.BACKEND's records, which some
 * tests edit first. open() and fromBillingServices() each turn a tap into a built activity through
 * the next started intent. row() builds a child row straight from an expandable list's adapter.
 * pickerOfUnnamedAccounts() is shared by two tests. It strips the aliases, opens a history screen
 * and its account picker, recreates the activity while the picker is open, picks the second
 * account, and returns the controller so the restored screen can be checked.
 */
package com.sec.alkahraba1.Activities.newui.mybills;

import static com.sec.alkahraba1.Activities.ui.mybills.MyBillsTest.myBills;
import static com.sec.alkahraba1.Activities.ui.mybills.MyBillsTest.secondAccount;
import static com.sec.alkahraba1.Activities.ui.mybills.MyBillsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.newui.services.billing.BillingServicesActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import sa.com.se.alkahrabasmart.R;

/** The billing screens, each opened from the my-bills tab: bill history, payment history, consumption, current reading. */
@RunWith(RobolectricTestRunner.class)
public class BillingScreensTest {

    /**
     * Fails on the class name if the tap starts some other screen, before any cast could fail;
     * otherwise it builds and sets up the started screen.
     */
    static <T extends Activity> T open(MainDashboardActivity home, int button, Class<T> screen) {
        home.findViewById(button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Asks the adapter for a fresh child view, not the last child and with no convertView, so no
     * group needs expanding on screen.
     */
    static View row(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void billHistoryListsBillsByYearAndSavesOnesPdf() {
        BillHistoryActivity history = open(myBills(), R.id.btn_acsvs1, BillHistoryActivity.class);
        ExpandableListView list = history.findViewById(R.id.expandableListView);
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter years = list.getExpandableListAdapter();
        // Two year groups, the first holding two bills. The first bill of the first year is
        // unpaid, and the first bill of the second year is paid.
        assertEquals(2, years.getGroupCount());
        assertEquals(2, years.getChildrenCount(0));
        assertEquals("212.50", text(row(list, 0, 0), R.id.txt_Amount));
        assertEquals(history.getString(R.string.notpaid), text(row(list, 0, 0), R.id.txt_Status));
        assertEquals(history.getString(R.string.paid), text(row(list, 1, 0), R.id.txt_Status));
        // The bill button of a paid bill leads to Bill.pdf in the app's external files directory.
        // The test waits for the next started activity, then requires the file to be non-empty.
        row(list, 1, 0).findViewById(R.id.bt_bill).performClick();
        TestSupport.waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
        assertTrue(new File(history.getExternalFilesDir(null), "Bill.pdf").length() > 0);
    }

    /**
     * Opens a history screen from the billing services list, with accounts that have no alias, then
     * opens its account picker and turns the phone while it is open.
     */
    static <T extends Activity> ActivityController<T> pickerOfUnnamedAccounts(int label, Class<T> screen) {
        TestSupport.logIn();
        // Removing Alias from every BillHistoryCASet record leaves the accounts unnamed, which the
        // screen shows as -.
        for (JsonObject account : TestSupport.BACKEND.all("BillHistoryCASet")) account.remove("Alias");
        ActivityController<T> controller = fromBillingServices(label, screen);
        TestSupport.waitFor(() -> ((ExpandableListView) controller.get().findViewById(R.id.expandableListView)).getExpandableListAdapter() != null);
        assertEquals("-", text(controller.get().getWindow().getDecorView(), R.id.aliasName));
        controller.get().findViewById(R.id.dropdown_menu).performClick();
        // recreate() destroys and rebuilds the activity as a configuration change would, with the
        // picker open. The wait below expects the picker to show both accounts again afterwards.
        controller.recreate();
        TestSupport.waitFor(() -> controller.get().findViewById(R.id.rv_cardlist) != null
                && ((RecyclerView) controller.get().findViewById(R.id.rv_cardlist)).getChildCount() == 2);
        // Settles pending work before the tap and again after it, so the contract id is read only
        // once the pick has been applied.
        TestSupport.settle();
        ((RecyclerView) controller.get().findViewById(R.id.rv_cardlist)).getChildAt(1).findViewById(R.id.rb_select1).performClick();
        TestSupport.settle();
        // The second account's number on the rebuilt screen shows the pick took effect after the
        // restore.
        assertEquals("300000000002", text(controller.get().getWindow().getDecorView(), R.id.contractId));
        return controller;
    }

    static <T extends Activity> ActivityController<T> fromBillingServices(int label, Class<T> screen) {
        Activity billing = Robolectric.buildActivity(BillingServicesActivity.class).setup().get();
        ArrayList<View> button = new ArrayList<>();
        // Finds the service entry by its visible text, the label string, and clicks the first
        // match. A label that is not on screen makes get(0) throw IndexOutOfBoundsException.
        billing.getWindow().getDecorView().findViewsWithText(button, billing.getString(label), View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        // Returns the controller after setup, so callers can get() the screen or drive its
        // lifecycle themselves.
        return Robolectric.buildActivity(screen, shadowOf(billing).getNextStartedActivity()).setup();
    }

    /** A customer without contract accounts: both history screens open, and their account pickers stay closed. */
    @Test
    public void historiesOfACustomerWithoutAccountsKeepThePickerClosed() {
        // Logs in as a different customer, one with no contract accounts.
        TestSupport.logIn("1098765432", "Welcome#1", "0557654321");
        for (Activity screen : new Activity[]{fromBillingServices(R.string.BILL_HISTORY, BillHistoryActivity.class).get(),
                fromBillingServices(R.string.PAYMENT_HISTORY, PaymentHistoryActivity.class).get()}) {
            TestSupport.settle();
            screen.findViewById(R.id.dropdown_menu).performClick();
            TestSupport.settle();
            // rv_cardlist is absent from the hierarchy, so the dropdown tap opened no picker.
            assertNull(screen.findViewById(R.id.rv_cardlist));
        }
    }

    @Test
    public void billHistoryPickerTakesUnnamedAccountsARestoreAndAnAccountWithoutBills() {
        // Moves the second account's consumption record to an account number that is not listed,
        // so 300000000002 has no bills when it is picked.
        TestSupport.BACKEND.select("BillHistoryConsumptionSet", "ContractAccount eq '300000000002'").get(0).addProperty("ContractAccount", "300000000009");
        BillHistoryActivity history = pickerOfUnnamedAccounts(R.string.BILL_HISTORY, BillHistoryActivity.class).get();
        // With no bills for the picked account, the list is left without an adapter.
        assertNull(((ExpandableListView) history.findViewById(R.id.expandableListView)).getExpandableListAdapter());
    }

    @Test
    public void paymentHistoryPickerTakesUnnamedAccountsAndARestore() {
        PaymentHistoryActivity payments = pickerOfUnnamedAccounts(R.string.PAYMENT_HISTORY, PaymentHistoryActivity.class).get();
        // After the restore and the pick, the second account's payments fill one year group.
        assertEquals(1, ((ExpandableListView) payments.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void paymentHistoryGroupsPaymentsByYear() {
        PaymentHistoryActivity payments = open(myBills(), R.id.btn_billsvcs4, PaymentHistoryActivity.class);
        ExpandableListView list = payments.findViewById(R.id.expandableListView);
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        // Two year groups: two payments in the first and one in the second.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void consumptionChartsBothYearsInSarAndKwh() {
        MainDashboardActivity home = myBills();
        ConsumptionActivity consumption = open(home, R.id.btn_acsvs2, ConsumptionActivity.class);
        CombinedChart sar = consumption.findViewById(R.id.chart);
        CombinedChart kwh = consumption.findViewById(R.id.bc_consump);
        TestSupport.waitFor(() -> sar.getData() != null && kwh.getData() != null);
        View root = consumption.getWindow().getDecorView();
        assertEquals("2025", text(root, R.id.chip_1));
        assertEquals("2024", text(root, R.id.chip_2));
        assertEquals(280f, sar.getData().getBarData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01);
        // Data set 1 is 2024 while both years show: after tapping chip_2 the only set left holds
        // its 355 for the second month.
        assertEquals(355f, sar.getData().getBarData().getDataSetByIndex(1).getEntryForIndex(1).getY(), 0.01);
        assertEquals(1950f, kwh.getData().getBarData().getDataSetByIndex(1).getEntryForIndex(1).getY(), 0.01);
        consumption.findViewById(R.id.chip_2).performClick();
        assertEquals(1, sar.getData().getBarData().getDataSetCount());
        assertEquals(355f, sar.getData().getBarData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01);
        // the weekly period keeps one bar, and its month label, per record; the next visit starts monthly
        String month = sar.getXAxis().getValueFormatter().getFormattedValue(1, sar.getXAxis());
        consumption.findViewById(R.id.button2).performClick();
        assertEquals(month, sar.getXAxis().getValueFormatter().getFormattedValue(1, sar.getXAxis()));

        // After secondAccount(home), the reopened screen shows 210 kWh for the second month of the
        // 2024 set, where the first account had 1950.
        secondAccount(home);
        ConsumptionActivity farm = open(home, R.id.btn_acsvs2, ConsumptionActivity.class);
        CombinedChart farmKwh = farm.findViewById(R.id.bc_consump);
        TestSupport.waitFor(() -> farmKwh.getData() != null);
        assertEquals(210f, farmKwh.getData().getBarData().getDataSetByIndex(1).getEntryForIndex(1).getY(), 0.01);
    }

    @Test
    public void currentReadingShowsTodaysReadingAndTheHistory() {
        CurrentConsumpActivity current = open(myBills(), R.id.btn_acsvs9, CurrentConsumpActivity.class);
        ListView history = current.findViewById(R.id.lv_meterreads);
        TestSupport.waitFor(() -> history.getAdapter() != null);
        assertEquals(2, history.getAdapter().getCount());
        // Moves the simulated clock forward by the real current epoch time, so the phone's clock
        // reads a time on today's date.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis())); // the phone's clock to today
        JsonObject today = new JsonObject();
        today.addProperty("Vkont", "300000000001");
        today.addProperty("Partner", "1000000001");
        today.addProperty("MeterRead", "22140");
        today.addProperty("EnableMrReq", true);
        // Dates the reading with the simulated time in the /Date(millis)/ form, so it falls on the
        // phone's today.
        today.addProperty("ReadingDate", "/Date(" + ShadowSystem.currentTimeMillis() + ")/");
        TestSupport.BACKEND.create("SmartMeterReadingSet", today);
        current.findViewById(R.id.bt_currcons).performClick();
        // The refresh button loads the readings again; the centre text shows 22140 once the new
        // record has been read.
        TestSupport.waitFor(() -> text(current.getWindow().getDecorView(), R.id.pc_text1).equals("22140"));
    }
}
