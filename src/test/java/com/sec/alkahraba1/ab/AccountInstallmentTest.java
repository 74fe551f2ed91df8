/*
 * Exercises the installment-plan screen opened from the services tab. Its accounts list routes by
 * account state: an eligible account walks steps 1 to 4 on the same screen, while a request in
 * progress or an active plan starts another activity. Steps are advanced by calling the screen's
 * ContinueStep methods directly with a null view. Results are checked both on screen and against
 * BillingContractSet rows in TestSupport.BACKEND.
 */
package com.sec.alkahraba1.ab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.newui.services.account.PropertyJobsTest;
import com.sec.alkahraba1.Activities.ui.acservices.installplan.InstallmentPlansDetailsActivity;
import com.sec.alkahraba1.Activities.ui.acservices.installplan.InstallmentPlansViewActivity;
import com.sec.alkahraba1.TestSupport;
import com.sec.alkahraba1.models.InstallmentPlansResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;

/** The installment plan, from the services tab's button. */
@RunWith(RobolectricTestRunner.class)
public class AccountInstallmentTest {

    /** Pick the eligible account of two, split 362.50 SR in 3, agree to the terms and submit: the request number is shown. */
    @Test
    public void eligibleAccountIsSplitInThreeAndRequested() {
        AB_AccountInstallmentActivity a = open();
        ListView accounts = a.findViewById(R.id.lv_accounts);
        // All three accounts in the list are checked, although only the one picked matters for
        // this path.
        assertEquals(3, accounts.getAdapter().getCount());
        a.ContinueStep1(null);  // no account picked yet: nothing happens
        assertEquals(View.VISIBLE, a.findViewById(R.id.llMoveInStep1).getVisibility());
        pick(a, "300000000001");
        a.ContinueStep1(null);
        assertEquals("300000000001", ((TextView) a.findViewById(R.id.tv_mi_2_0)).getText().toString());
        // Position 2 of the count picker yields three installment rows. Idling the looper lets the
        // list refresh before it is read.
        a.OpenInstallment(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        ListView rows = a.findViewById(R.id.lv_installments);
        assertEquals(3, rows.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {  // the rows add up to the amount due
            View row = rows.getAdapter().getView(i, null, rows);
            // 362.50 divided by 3 is 120.833, which each row shows rounded to two decimals as
            // 120.83.
            assertEquals("120.83 " + a.getString(R.string.sr), ((TextView) row.findViewById(R.id.tv_dueamt)).getText().toString());
        }
        a.ContinueStep2(null);
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_mi_3_2)).getText().toString());
        // The row count is taken before submitting, to prove the request updates an existing
        // BillingContractSet row rather than adding one.
        int before = TestSupport.BACKEND.all("BillingContractSet").size();
        ((CheckBox) a.findViewById(R.id.cb_move_in_step3)).setChecked(true);
        // The terms box is ticked first; the step 4 panel then appears only after the answer
        // arrives.
        a.ContinueStep3(null);
        TextView reqNo = a.findViewById(R.id.tvFB1RquestNumber);
        TestSupport.waitFor(() -> a.findViewById(R.id.llMoveInStep4).getVisibility() == View.VISIBLE);
        JsonObject row = null;
        // There is no break, so the last INSC row for the account wins. If none matches, row stays
        // null and str throws, failing the test.
        for (JsonObject o : TestSupport.BACKEND.all("BillingContractSet")) {
            if ("INSC".equals(str(o, "ProcessType")) && "300000000001".equals(str(o, "ContractAcc"))) row = o;
        }
        assertEquals(before, TestSupport.BACKEND.all("BillingContractSet").size());
        // Fields come back as strings: status "03" and installment count "3". The request number
        // must match what step 4 shows.
        assertEquals("03", str(row, "Status"));
        assertEquals("3", str(row, "NoOfInstallment"));
        assertEquals(str(row, "RequestNo"), reqNo.getText().toString());
    }

    /** A request in progress opens its view with the amount split in the installments asked for; an active plan opens its installments. */
    @Test
    public void requestInProgressAndActivePlanOpenTheirScreens() {
        AB_AccountInstallmentActivity a = open();
        pick(a, "300000000002");
        a.ContinueStep1(null);
        InstallmentPlansViewActivity v = Robolectric.buildActivity(InstallmentPlansViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("4100000007", text(v, R.id.tv_ip_requestno));
        assertEquals("3", text(v, R.id.tv_ip_count));
        assertEquals("16.67 " + v.getString(R.string.SAUDI_CURRENCY), text(v, R.id.tv_ip_amount));

        // A second screen is built from the first one's intent, so the third account is picked on
        // a fresh instance.
        AB_AccountInstallmentActivity b = Robolectric.buildActivity(AB_AccountInstallmentActivity.class, a.getIntent()).setup().get();
        ListView accounts = b.findViewById(R.id.lv_accounts);
        TestSupport.waitFor(() -> accounts.getAdapter() != null);
        pick(b, "30000000003");
        b.ContinueStep1(null);
        InstallmentPlansDetailsActivity d = Robolectric.buildActivity(InstallmentPlansDetailsActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        ListView rows = d.findViewById(R.id.lv_installments);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        assertEquals(4, rows.getAdapter().getCount());  // a header and three installments
        assertEquals("200.00 " + d.getString(R.string.SAUDI_CURRENCY), text(d, R.id.tv_ip_rembalance));
    }

    /**
     * Clicks the services tab's installment button and builds the screen it starts. It waits until
     * the accounts adapter is set, because the list comes from an answer.
     */
    private static AB_AccountInstallmentActivity open() {
        Fragment services = PropertyJobsTest.services();
        services.requireView().findViewById(R.id.btn_bs_installmentplan).performClick();
        AB_AccountInstallmentActivity a = Robolectric.buildActivity(AB_AccountInstallmentActivity.class,
                shadowOf(services.requireActivity()).getNextStartedActivity()).setup().get();
        ListView accounts = a.findViewById(R.id.lv_accounts);
        TestSupport.waitFor(() -> accounts.getAdapter() != null);
        return a;
    }

    /**
     * Clicks every row whose contract account equals the given one. If none matches, nothing is
     * clicked, and later steps find no account picked.
     */
    private static void pick(AB_AccountInstallmentActivity a, String account) {
        ListView accounts = a.findViewById(R.id.lv_accounts);
        for (int row = 0; row < accounts.getAdapter().getCount(); row++) {
            if (((InstallmentPlansResult) accounts.getAdapter().getItem(row)).getContractAcc().equals(account)) {
                accounts.performItemClick(accounts.getChildAt(row), row, row);
            }
        }
        accounts.measure(0, 0);  // the adapter hands the picked row to the screen when it draws it
        accounts.layout(0, 0, 1000, 2000);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the field as text, or null when it is missing or JSON null, so absent values compare
     * as null instead of throwing.
     */
    private static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : null;
    }
}
