/*
 * Drives the fixed-bill subscription end to end under Robolectric. It logs in and clicks the
 * dashboard button, then builds each following screen from the intent the previous one queued, so
 * the list, subscription and final screens run in that order. Plans in PaymentPlans are counted
 * before and after the subscribe click to prove that exactly one was added. That plan's ID must
 * match the request number shown on the final screen.
 */
package com.sec.alkahraba1.Activities.ui.acservices.fixedbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class FixedBillNDTest {

    /** Logged in: dashboard fixed-bill button, pick the eligible account of two, tick the terms, subscribe; the request number is shown. */
    @Test
    public void subscribesEligibleAccount() {
        Activity dash = TestSupport.logIn();
        dash.findViewById(R.id.btn_submit).performClick();
        // Robolectric does not launch started activities itself. getNextStartedActivity pops the
        // intent the dashboard fired, and building from it gives the list screen the extras it
        // would get at run time.
        FixedBillListNDActivity list = Robolectric.buildActivity(FixedBillListNDActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        Spinner sp = list.findViewById(R.id.spinner2);
        // The account spinner is filled after a background load, so the test polls until an
        // adapter exists before counting entries.
        TestSupport.waitFor(() -> sp.getAdapter() != null);
        assertEquals(3, sp.getAdapter().getCount());  // the prompt and the two accounts
        // Index 1 is the first account after the prompt at index 0.
        sp.setSelection(1);
        // Calls the screen's handler directly with the spinner as its view argument, rather than
        // clicking a button.
        list.NextFixedBill(list.findViewById(R.id.spinner2));
        FixedBillSUActivity su = Robolectric.buildActivity(FixedBillSUActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(su.getString(R.string.ELIGIBLE), ((TextView) su.findViewById(R.id.tvFB1EligibilityStatus)).getText().toString());
        // Taken before any click, so the later size check proves that exactly one plan came from
        // this subscription.
        int before = TestSupport.BACKEND.all("PaymentPlans").size();
        su.findViewById(R.id.btn_fb_su).performClick();  // terms not ticked: nothing is sent
        // peek leaves the queue untouched, and null means the click queued no screen.
        assertNull(shadowOf(su).peekNextStartedActivity());
        ((CheckBox) su.findViewById(R.id.tvFV1checkbox1)).setChecked(true);
        su.findViewById(R.id.btn_fb_su).performClick();
        // Subscribing is asynchronous, so the test waits until the final screen's intent is queued
        // before taking it.
        TestSupport.waitFor(() -> shadowOf(su).peekNextStartedActivity() != null);
        FixedBillSUFinalActivity fin = Robolectric.buildActivity(FixedBillSUFinalActivity.class, shadowOf(su).getNextStartedActivity()).setup().get();
        List<JsonObject> plans = TestSupport.BACKEND.all("PaymentPlans");
        assertEquals(before + 1, plans.size());
        // The newest plan is taken to be the last entry of the list.
        JsonObject plan = plans.get(plans.size() - 1);
        assertEquals("5000000001", plan.get("ContractID").getAsString());
        assertEquals("285.00", plan.get("Amount").getAsString());
        assertEquals(plan.get("PaymentPlanID").getAsString(), ((TextView) fin.findViewById(R.id.tvFB1RquestNumber)).getText().toString());
    }
}
