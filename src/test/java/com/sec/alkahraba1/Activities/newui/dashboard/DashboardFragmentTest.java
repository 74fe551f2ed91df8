/*
 * Logs in through TestSupport and checks the main dashboard as drawn: the first account's texts
 * and counters, the unpaid-bills notice, and the combined consumption chart. Both tests wait for
 * the chart's data before going on. The account picker opens from dropdown_menu as a RecyclerView
 * that can be narrowed with its SearchView, and picking a row changes both the account shown and
 * the one passed to the next screen. amountOfThirdMonth() and text() read the chart and the text
 * views.
 */
package com.sec.alkahraba1.Activities.newui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.newui.mybills.ConsumptionActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /** After log-in the overview shows the first account, its due amount and date, the counts, the bill notice and the monthly chart; the year buttons and another account's chart. */
    @Test
    public void overviewShowsFirstAccountCountsNoticeAndChart() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        TestSupport.waitFor(() -> ((CombinedChart) dashboard.findViewById(R.id.consump_chart)).getData() != null);
        assertEquals("300000000001", text(dashboard, R.id.contractId));
        assertEquals("Home", text(dashboard, R.id.aliasName));
        // Only the start is compared, so whatever the view shows after 362.50 is not checked.
        assertTrue(text(dashboard, R.id.billamt).startsWith("362.50"));
        assertEquals("Jan 1, 2026", text(dashboard, R.id.tv_duedate));
        assertEquals("2", text(dashboard, R.id.tv_pendBills));
        assertEquals("2", text(dashboard, R.id.tv_pendReq));
        assertEquals("1", text(dashboard, R.id.tv_pendComp));
        assertEquals("2", text(dashboard, R.id.txt_Active));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.cv_notification).getVisibility());
        assertTrue(text(dashboard, R.id.tv_notifmsg).contains("2 unpaid months"));
        // Polls until the year label reads 2025 before reading bars, since the chart's year may
        // settle after its data first appears.
        TestSupport.waitFor(() -> text(dashboard, R.id.tv_year).equals("2025"));
        // Bar index 2 of the first bar data set is the third month, 300 for the first account in
        // 2025.
        assertEquals(300f, amountOfThirdMonth(dashboard), 0.01f);

        // The previous-year button moves the label back by one, from 2025 to 2024.
        dashboard.findViewById(R.id.bt_prevyr).performClick();
        assertEquals("2024", text(dashboard, R.id.tv_year));

        dashboard.findViewById(R.id.dropdown_menu).performClick();
        // Waits until the picker exists and holds two row views. RecyclerView.getChildCount counts
        // attached views, not adapter items.
        TestSupport.waitFor(() -> dashboard.findViewById(R.id.rv_aclist) != null && ((RecyclerView) dashboard.findViewById(R.id.rv_aclist)).getChildCount() == 2);
        ((RecyclerView) dashboard.findViewById(R.id.rv_aclist)).getChildAt(1).findViewById(R.id.rb_select1).performClick();
        // Exact float equality: 33.48f must be the very value the chart holds for the second
        // account's third month, or the wait never ends.
        TestSupport.waitFor(() -> amountOfThirdMonth(dashboard) == 33.48f);
        assertEquals("300000000002", text(dashboard, R.id.contractId));
        // Switching account shows 2025 again, although 2024 was selected before the switch.
        assertEquals("2025", text(dashboard, R.id.tv_year));
    }

    /** An account picked from a search of the dashboard's account picker is the one the next screen gets. */
    @Test
    public void accountPickedFromSearchGoesToConsumption() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        TestSupport.waitFor(() -> ((CombinedChart) dashboard.findViewById(R.id.consump_chart)).getData() != null);
        dashboard.findViewById(R.id.dropdown_menu).performClick();
        TestSupport.waitFor(() -> dashboard.findViewById(R.id.rv_aclist) != null && ((RecyclerView) dashboard.findViewById(R.id.rv_aclist)).getChildCount() == 2);
        ((SearchView) dashboard.findViewById(R.id.sv_mybill)).setQuery("002", false);
        RecyclerView accounts = dashboard.findViewById(R.id.rv_aclist);
        TestSupport.waitFor(() -> accounts.getChildCount() == 1);
        accounts.getChildAt(0).findViewById(R.id.rb_select1).performClick();
        assertEquals("300000000002", text(dashboard, R.id.contractId));

        dashboard.findViewById(R.id.bt_more).performClick();
        Intent more = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ConsumptionActivity.class.getName(), more.getComponent().getClassName());
        // The consumption screen receives the picked account in the extra named cano.
        assertEquals("300000000002", more.getStringExtra("cano"));
    }

    /**
     * Reads the y value of entry 2 in bar data set 0; callers wait for chart data first, since
     * there is nothing to read before it arrives.
     */
    private static float amountOfThirdMonth(MainDashboardActivity a) {
        CombinedData data = (CombinedData) ((CombinedChart) a.findViewById(R.id.consump_chart)).getData();
        return data.getBarData().getDataSetByIndex(0).getEntryForIndex(2).getY();
    }

    private static String text(MainDashboardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
