/*
 * Exercises the bill screens through the dashboard's my-bills tab and through older activities
 * built directly. Two public helpers are shared. myBills logs in and waits until the first
 * account's bill is rendered, and secondAccount opens the account picker, switches to the second
 * row and waits for its bill amount. The tests then trace clicks into PDF download, bill detail
 * tabs, the all-accounts view, a customer without accounts, and the older bill list with its
 * services grid and tiles. Each follow-on screen is built from the intent the previous one queued,
 * and most checks poll because data loads asynchronously.
 */
package com.sec.alkahraba1.Activities.ui.mybills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.newui.mybills.PaymentHistoryActivity;
import com.sec.alkahraba1.Activities.newui.services.billing.fixedbill.FixedbillDetailsActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sa.com.se.alkahrabasmart.R;

/** My bills (account picker, PDF) and the bill detail in tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyBillsTest {

    /**
     * Casts without checking, so the id must name a TextView under root or the call throws.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in and opens the my-bills tab, once the first account's bill and the amount due are shown. */
    public static MainDashboardActivity myBills() {
        MainDashboardActivity home = TestSupport.logIn();
        View root = home.getWindow().getDecorView();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mybills);
        // Both conditions are needed. The bill view can exist before its text arrives, and the due
        // amount of 362.50 confirms that the first account's data is the one shown.
        TestSupport.waitFor(() -> home.findViewById(R.id.billvalue5) != null && text(root, R.id.billvalue5).length() > 0
                && text(root, R.id.tv_dueamt).contains("362.50"));
        return home;
    }

    /** Picks the second account (the farm, 300000000002) in the my-bills account picker. */
    public static void secondAccount(MainDashboardActivity home) {
        home.findViewById(R.id.dropdown_menu).performClick();
        // Exactly two rows means the list is bound, so the click below does not reach for a
        // missing second row.
        TestSupport.waitFor(() -> home.findViewById(R.id.rv_aclist) != null && ((RecyclerView) home.findViewById(R.id.rv_aclist)).getChildCount() == 2);
        ((RecyclerView) home.findViewById(R.id.rv_aclist)).getChildAt(1).findViewById(R.id.rb_select1).performClick();
        // 50.00 is the second account's bill value, so a match shows the switch has been applied.
        TestSupport.waitFor(() -> text(home.getWindow().getDecorView(), R.id.billvalue5).equals("50.00"));
    }

    /** Bill history from the bill services opens for the account picked, also when the first account has an mc number. */
    @Test
    public void billHistoryServiceOpensThePickedAccount() {
        // Gives the first account's bill history record an McVkont equal to its own ID. The
        // service must still open for the account picked, not the one carrying the mc number.
        TestSupport.BACKEND.select("BillHistoryCASet", "ContractAccountID eq '300000000001'").get(0).addProperty("McVkont", "300000000001");
        MainDashboardActivity home = myBills();
        secondAccount(home);
        home.findViewById(R.id.btn_billsvcs7).performClick();
        // The cano extra carries the account, and it must be the second one picked.
        assertEquals("300000000002", shadowOf(home).getNextStartedActivity().getStringExtra("cano"));
    }

    /**
     * Checks the summary, the downloaded PDF and the bill detail tabs for each account in turn,
     * then the all-accounts choice.
     */
    @Test
    public void myBillsShowsEachAccountsBillItsPdfAndDetail() throws Exception {
        MainDashboardActivity home = myBills();
        View root = home.getWindow().getDecorView();
        assertEquals("300000000001", text(root, R.id.contractId));
        assertEquals("362.50", text(root, R.id.billvalue5));
        // Looked up inside ll_financial, so only that section's field is read.
        assertEquals("200.00", text(home.findViewById(R.id.ll_financial), R.id.billinvalue1));

        home.findViewById(R.id.fab_download).performClick();
        // Both downloads write to this same file, so the second read sees the second account's
        // invoice.
        File pdf = new File(home.getExternalFilesDir(null), "Invoice.pdf");
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        // ISO-8859-1 maps each byte to one char, so the PDF bytes can be searched as text without
        // decoding errors.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).contains("700000000012"));

        home.findViewById(R.id.bt_billdetails).performClick();
        // There is no wait here, because the detail intent is expected to be queued directly by
        // the click.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("300000000001", detail.getStringExtra("cano"));
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, detail).setup().get();
        TabLayout tabs = bill.findViewById(R.id.tabLayout);
        // The first account shows three tabs with the installment plan third, while the farm
        // account later shows the fixed-bill tab in that place.
        TestSupport.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(bill.getString(R.string.INSTALLMENT_PLAN), tabs.getTabAt(2).getText().toString());

        secondAccount(home);
        assertEquals("300000000002", text(root, R.id.contractId));
        home.findViewById(R.id.fab_download).performClick();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Drains the view intent so that the next getNextStartedActivity returns the bill-detail
        // intent.
        shadowOf(home).getNextStartedActivity();
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).contains("700000000021"));

        // Waits for billinvalue52 to read yes, so the second account's data has loaded before bill
        // details is opened.
        TestSupport.waitFor(() -> text(root, R.id.billinvalue52).equals(home.getString(R.string.yes)));
        home.findViewById(R.id.bt_billdetails).performClick();
        BillDetailActivity farm = Robolectric.buildActivity(BillDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TabLayout farmTabs = farm.findViewById(R.id.tabLayout);
        TestSupport.waitFor(() -> farmTabs.getTabCount() == 3);
        assertEquals(farm.getString(R.string.FIXED_BILL_QS), farmTabs.getTabAt(2).getText().toString());
        farmTabs.getTabAt(2).select();
        // Runs queued main-thread work so that the selected tab's fragment is created and laid
        // out.
        ShadowLooper.idleMainLooper();
        // The fixed-bill fragment sits in the child manager of the first top-level fragment, so it
        // is found there by type.
        View fixedBill = farm.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillDetailFragment.FixedBillFragment).findFirst().get().getView();
        assertEquals("60.00", text(fixedBill, R.id.billinvalue6));
        assertEquals("12", text(fixedBill, R.id.billinvalue2));

        home.findViewById(R.id.dropdown_menu).performClick();
        TestSupport.waitFor(() -> home.findViewById(R.id.rb_select) != null);
        // Choosing rb_select shows the all-accounts label and one card for each of the two
        // accounts.
        home.findViewById(R.id.rb_select).performClick();
        RecyclerView cards = home.findViewById(R.id.allaclist);
        TestSupport.waitFor(() -> cards.getAdapter() != null);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals(home.getString(R.string.all_accounts), text(root, R.id.contractId));
        assertTrue(((PieChart) home.findViewById(R.id.allacs_chart)).getData().getEntryCount() > 0);
    }

    /** A customer with no contract account (1098765432): my bills opens without a crash, pay stays off, bill details opens nothing. */
    @Test
    public void myBillsWithoutAccountsKeepsPayOffAndOpensNoDetail() {
        // Logs in with explicit user, password and phone instead of the no-argument helper, to
        // reach a user with no account.
        MainDashboardActivity home = TestSupport.logIn("1098765432", "Welcome#1", "0557654321");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mybills);
        // An alpha of 0.5 is how the pay button shows as dimmed, so waiting for it marks the
        // empty-account setup as done.
        TestSupport.waitFor(() -> home.findViewById(R.id.bt_paybill) != null && home.findViewById(R.id.bt_paybill).getAlpha() == 0.5f);
        assertFalse(home.findViewById(R.id.bt_paybill).isEnabled());
        home.findViewById(R.id.bt_billdetails).performClick();
        // getNextStartedActivity returns null when no intent was queued, so the click must start
        // nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The older screens, joined through the manifest: bill list (biometric consent), an account's services grid and its tiles. */
    @Test
    public void olderBillScreensAskBiometricConsentAndListTheBills() {
        TestSupport.logIn();
        // Built directly with no intent once the session exists.
        BillListActivity list = Robolectric.buildActivity(BillListActivity.class).setup().get();
        // Takes the last AlertDialog shown, skipping other dialog types, as the consent prompt.
        AlertDialog consent = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // yes
        ShadowLooper.idleMainLooper();
        // The consent is stored under the biometric key of the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(list).getBoolean("biometric", false));
        assertEquals("Biometric Login Enabled", ShadowToast.getTextOfLatestToast());

        RecyclerView accounts = list.findViewById(R.id.bill_list);
        assertEquals(2, accounts.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition works here because setup laid out the list, so row 0 is
        // bound.
        View first = accounts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Home", text(first, R.id.aliasName));
        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("300000000001", open.getStringExtra("cano"));
        BillServicesActivity services = Robolectric.buildActivity(BillServicesActivity.class, open).setup().get();
        View root = services.getWindow().getDecorView();
        TestSupport.waitFor(() -> text(root, R.id.tv_premiseno).length() > 0);
        assertEquals("6000000001", text(root, R.id.tv_premiseno));
        GridView grid = services.findViewById(R.id.gridview);
        // GridView item clicks are driven with the child view and its position: tile 0 opens bill
        // history, 1 opens payment history and 2 opens the fixed-bill plan.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        BillHistoryActivity history = Robolectric.buildActivity(BillHistoryActivity.class,
                shadowOf(services).getNextStartedActivity()).setup().get();
        RecyclerView bills = history.findViewById(R.id.rv_billhistory);
        TestSupport.waitFor(() -> bills.getAdapter() != null);
        assertEquals(3, bills.getAdapter().getItemCount());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PaymentHistoryActivity payments = Robolectric.buildActivity(PaymentHistoryActivity.class,
                shadowOf(services).getNextStartedActivity()).setup().get();
        ExpandableListView years = payments.findViewById(R.id.expandableListView);
        TestSupport.waitFor(() -> years.getExpandableListAdapter() != null);
        // Payments are grouped in the expandable list, and two groups are expected.
        assertEquals(2, years.getExpandableListAdapter().getGroupCount());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Unlike the first two tiles, this one starts its screen only after a load, hence the
        // wait.
        TestSupport.waitFor(() -> shadowOf(services).peekNextStartedActivity() != null);
        FixedbillDetailsActivity plan = Robolectric.buildActivity(FixedbillDetailsActivity.class,
                shadowOf(services).getNextStartedActivity()).setup().get();
        // The estimate is shown with the currency string appended after a single space.
        assertEquals("285.00 " + plan.getString(R.string.SAUDI_CURRENCY), text(plan.getWindow().getDecorView(), R.id.tvFB1Estimated));

        services.findViewById(R.id.btn_billdetails).performClick();
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, shadowOf(services).getNextStartedActivity()).setup().get();
        TabLayout tabs = bill.findViewById(R.id.tabLayout);
        TestSupport.waitFor(() -> tabs.getTabCount() == 3);
        // On this path the second tab is meter information.
        assertEquals(bill.getString(R.string.meter_information), tabs.getTabAt(1).getText().toString());
    }
}
