package com.sec.alkahraba1.Activities.newui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /** Job 21: after log-in the overview shows the first account, its due amount and date, the counts, the bill notice and the monthly chart. */
    @Test
    public void overviewShowsFirstAccountCountsNoticeAndChart() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        TestSupport.waitFor(() -> ((CombinedChart) dashboard.findViewById(R.id.consump_chart)).getData() != null);
        assertEquals("300000000001", text(dashboard, R.id.contractId));
        assertEquals("Home", text(dashboard, R.id.aliasName));
        assertTrue(text(dashboard, R.id.billamt).startsWith("362.50"));
        assertEquals("Jan 1, 2026", text(dashboard, R.id.tv_duedate));
        assertEquals("2", text(dashboard, R.id.tv_pendBills));
        assertEquals("2", text(dashboard, R.id.tv_pendReq));
        assertEquals("1", text(dashboard, R.id.tv_pendComp));
        assertEquals("2", text(dashboard, R.id.txt_Active));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.cv_notification).getVisibility());
        assertTrue(text(dashboard, R.id.tv_notifmsg).contains("2 unpaid months"));
        CombinedData data = (CombinedData) ((CombinedChart) dashboard.findViewById(R.id.consump_chart)).getData();
        assertEquals(3, data.getBarData().getDataSetByIndex(0).getEntryCount());
        assertEquals(212.5f, data.getBarData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.01f);
    }

    private static String text(MainDashboardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
