/*
 * Checks the smart-meter consumption analysis reached from the dashboard: picking an account, the
 * error shown without a date, the monthly chart once a date is chosen, and the switch to the
 * weekly view. The emulated clock is moved forward first, and the chart's numbers are read through
 * the charting library's dataset API.
 */
package com.sec.alkahraba1.Activities.newui.services.billing.consanalysis;

import static com.sec.alkahraba1.Activities.ui.mybills.MyBillsTest.myBills;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import sa.com.se.alkahrabasmart.R;

/** Smart-meter consumption analysis, monthly then weekly, with the average line. */
@RunWith(RobolectricTestRunner.class)
public class SMConsumptionTest {

    @Test
    public void analysisChartsTheMeterFromTheDatePicked() {
        MainDashboardActivity home = myBills();
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis())); // the phone's clock to today
        home.findViewById(R.id.btn_acsvs8).performClick();
        SMConsumptionActivity screen = Robolectric.buildActivity(SMConsumptionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        AutoCompleteTextView ca = screen.findViewById(R.id.calist);
        TestSupport.waitFor(() -> ca.getAdapter() != null);
        // onItemClick needs a parent AdapterView that holds the adapter; this ListView gives it
        // one so that position 0 resolves to the first account.
        ListView dropDown = new ListView(screen); // the account picked from the field's drop-down
        dropDown.setAdapter(ca.getAdapter());
        // Passing false sets the text without filtering, so no popup opens.
        ca.setText(ca.getAdapter().getItem(0).toString(), false);
        ca.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        assertEquals("300000000001", ca.getText().toString());

        screen.findViewById(R.id.btn_calc).performClick();
        TextInputLayout date = screen.findViewById(R.id.til_fromdate);
        // Calculating without a from-date sets this error on the layout and loads no data.
        assertEquals(screen.getString(R.string.select_from_date), String.valueOf(date.getError()));

        screen.findViewById(R.id.et_fromdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 8 means September.
        picker.updateDate(2025, 8, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_calc).performClick();
        CombinedChart chart = screen.findViewById(R.id.chart);
        TestSupport.waitFor(() -> chart.getData() != null);
        // The monthly bar set has three entries, and the first limit line on the left axis sits at
        // the average of 1900.
        assertEquals(3, chart.getData().getBarData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1900f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0.01);

        // button2 switches to the weekly view; the same chart then holds two bars, the first at
        // 390.
        screen.findViewById(R.id.button2).performClick();
        assertEquals(2, chart.getData().getBarData().getDataSetByIndex(0).getEntryCount());
        assertEquals(390f, chart.getData().getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01);
    }
}
