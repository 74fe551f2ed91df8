/*
 * Tests the reconnection request as a guest. The first test walks the five-page screen from home:
 * an OTP-verified mobile, a contract account checked for length and then looked up, a category
 * with details, and submit. It then matches the ticket on page five against the TawasulRequestSet
 * record. The second test reaches the older screen from quick services, submits with an OTP and
 * expects the contact-us message plus one ticket-details record. The third shows page two by hand
 * and checks that an unknown account reports an error while page three stays hidden.
 */
package com.sec.alkahraba1.Activities.ui.quickservices;

import static com.sec.alkahraba1.TestSupport.BACKEND;
import static com.sec.alkahraba1.TestSupport.otpDialog;
import static com.sec.alkahraba1.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sa.com.se.alkahrabasmart.R;

/** A guest asks for reconnection, in the five-page screen from home and in the older one from quick services. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectionQSTest {

    @Test
    public void guestRequestsReconnectionThroughTheFivePages() {
        // Reading BACKEND forces TestSupport's class initialization before any screen is built,
        // and no one logs in, so the flow runs as a guest.
        BACKEND.toString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_qsvs7).performClick();
        ReconnectionQS_NDActivity a = Robolectric.buildActivity(ReconnectionQS_NDActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.Mobile)).setText("0561112255");
        a.findViewById(R.id.btn_1).performClick();
        waitFor(() -> otpDialog() != null);
        ((EditText) otpDialog().findViewById(R.id.ed_otp)).setText(BACKEND.lastCode("0561112255"));
        otpDialog().findViewById(R.id.btn_Verify).performClick();
        // A verified code moves the screen from page one to page two.
        waitFor(() -> a.findViewById(R.id.page2).getVisibility() == View.VISIBLE);

        // ten digits is no contract account
        ((EditText) a.findViewById(R.id.Account)).setText("3000000000");
        a.findViewById(R.id.btn_2).performClick();
        // The error is set on the TextInputLayout that wraps the field, not on the EditText.
        assertEquals(a.getString(R.string.INVALID_CA_ERROR), ((TextInputLayout) a.findViewById(R.id.til_account)).getError());
        ((EditText) a.findViewById(R.id.Account)).setText("30000000001");
        a.findViewById(R.id.btn_2).performClick();
        waitFor(() -> a.findViewById(R.id.page3).getVisibility() == View.VISIBLE);
        // Page three shows the meter and office from that lookup.
        assertEquals("SM40012345", ((TextView) a.findViewById(R.id.txt_meter_number)).getText().toString());
        assertEquals("Riyadh North", ((TextView) a.findViewById(R.id.txt_office_dept)).getText().toString());

        // Opens the category picker, and the next line clicks its first entry.
        a.findViewById(R.id.tv_category).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((EditText) a.findViewById(R.id.details)).setText("Paid the bill today, please reconnect");
        a.findViewById(R.id.btn_3).performClick();
        // Checked without a wait, since page four appears at once after btn_3.
        assertEquals(View.VISIBLE, a.findViewById(R.id.page4).getVisibility());
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> a.findViewById(R.id.page5).getVisibility() == View.VISIBLE);

        // Found by the mobile used only in this test, so only its request is read.
        JsonObject sent = BACKEND.select("TawasulRequestSet", "Mobile eq '0561112255'").get(0);
        assertEquals(sent.get("TicketNumber").getAsString(), ((TextView) a.findViewById(R.id.tickat_id)).getText().toString());
        assertEquals("30000000001", sent.get("Vkont").getAsString());
        // 0001 is the ticket code recorded for the category at position 0.
        assertEquals("0001", sent.get("TicketCode").getAsString());
    }

    @Test
    public void quickServicesOpenTheOlderReconnectionScreen() {
        BACKEND.toString();
        QuickServicesActivity qs = Robolectric.buildActivity(QuickServicesActivity.class).setup().get();
        ((EditText) qs.findViewById(R.id.accountnumber)).setText("30000000001");
        // The account is looked up before the older screen starts, hence the wait below.
        qs.findViewById(R.id.btn_reconn).performClick();
        waitFor(() -> shadowOf(qs).peekNextStartedActivity() != null);
        Intent next = shadowOf(qs).getNextStartedActivity();
        ReconnectionQSActivity a = Robolectric.buildActivity(ReconnectionQSActivity.class, next).setup().get();
        assertEquals("SM40012345", ((TextView) a.findViewById(R.id.txt_meter_number)).getText().toString());

        ((EditText) a.findViewById(R.id.tv_mobno)).setText("0561112266");
        ((EditText) a.findViewById(R.id.details)).setText("Power still off after payment");
        // Submitting first asks for an OTP on the typed mobile.
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> otpDialog() != null);
        ((EditText) otpDialog().findViewById(R.id.ed_otp)).setText(BACKEND.lastCode("0561112266"));
        otpDialog().findViewById(R.id.btn_Verify).performClick();
        // All three must hold: the request is stored, the OTP dialog is gone, and the latest
        // dialog has a message view.
        waitFor(() -> !BACKEND.select("TawasulRequestSet", "Mobile eq '0561112266'").isEmpty() && otpDialog() == null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);

        String no = BACKEND.select("TawasulRequestSet", "Mobile eq '0561112266'").get(0).get("TicketNumber").getAsString();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Contact_Us_Message is a format string, and the ticket number fills its placeholder.
        assertEquals(a.getString(R.string.Contact_Us_Message, no), ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // Exactly one details row must exist for the new ticket.
        assertTrue(BACKEND.select("TawasulTicketDetailsSet", "TicketNumber eq '" + no + "'").size() == 1);
    }

    @Test
    public void anUnknownContractAccountIsReportedAndTheFlowStays() {
        BACKEND.toString();
        // Built with no intent, so there is no OTP step before page two.
        ReconnectionQS_NDActivity a = Robolectric.buildActivity(ReconnectionQS_NDActivity.class).setup().get();
        // Shows page two by hand, skipping the mobile verification on page one.
        a.findViewById(R.id.page1).setVisibility(View.GONE);
        a.findViewById(R.id.page2).setVisibility(View.VISIBLE);
        ((EditText) a.findViewById(R.id.Account)).setText("30000000077");
        a.findViewById(R.id.btn_2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("30000000077 does not exist"));
        // GONE shows that the flow did not move on to page three.
        assertEquals(View.GONE, a.findViewById(R.id.page3).getVisibility());
    }
}
