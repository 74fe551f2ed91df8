/*
 * Checks that the logged-in services tab and its two hubs route each button to its screen, and
 * that the age rule holds back a minor. The started helper clicks ids in order and takes one
 * recorded intent per click, so each expected list must line up with its ids. The ownership-change
 * button needs a confirmation dialog first. The billing hub's buttons are gathered by walking
 * their layout instead of listing ids. The second test sets Globals.dob to about 17 years ago and
 * clears it in finally.
 */
package com.sec.alkahraba1.Activities.newui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.AcServicesActivity;
import com.sec.alkahraba1.Activities.newui.services.account.PropertyJobsTest;
import com.sec.alkahraba1.Activities.newui.services.billing.BillingServicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The service hubs send each button to its job; the age check holds back a minor. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHubsTest {

    @Test
    public void eachHubButtonOpensItsJob() {
        // services() logs in and returns the tab's fragment; ids are looked up in its view, and
        // starts are recorded on its host activity.
        Fragment services = PropertyJobsTest.services();
        assertEquals(Arrays.asList("DeclarationActivity", "MoveInActivity", "MoveOutRequestListActivity",
                        "PropertyDisownActivity", "AcServicesActivity", "BillingServicesActivity", "FixedBillListActivity"),
                started(services.requireActivity(), services.requireView(), R.id.btn_acsvs1, R.id.btn_acsvs2,
                        R.id.btn_acsvs3, R.id.btn_acsvs4, R.id.tv_viewall1, R.id.tv_viewall3, R.id.btn_bs_fixedbill));
        // This button opens a confirmation first, so its positive button is pressed and the looper
        // idled before the start is read.
        services.requireView().findViewById(R.id.btn_acsvs5).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("OwnershipChangeActivity", name(shadowOf(services.requireActivity()).getNextStartedActivity()));

        Activity hub = Robolectric.buildActivity(AcServicesActivity.class).setup().get();
        assertEquals(Arrays.asList("DeclarationActivity", "MoveInActivity", "MoveOutRequestListActivity", "PropertyDisownActivity"),
                started(hub, hub.getWindow().getDecorView(), R.id.btn_acsvs1, R.id.btn_acsvs2, R.id.btn_acsvs3, R.id.btn_acsvs4));

        Activity billing = Robolectric.buildActivity(BillingServicesActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        // The billing buttons are siblings of btn_acsvs8; only visible Button children are
        // clicked, in layout order, so a hidden button drops out of the expected list.
        ViewGroup list = (ViewGroup) billing.findViewById(R.id.btn_acsvs8).getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof Button && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                list.getChildAt(i).performClick();
                opened.add(name(shadowOf(billing).getNextStartedActivity()));
            }
        }
        assertEquals(Arrays.asList("FixedBillListActivity", "AB_AccountInstallmentActivity", "PayBillListActivity",
                "ReconnectionAfterActivity", "BillHistoryActivity", "PaymentHistoryActivity", "AB_HasibatiActivity", "SMConsumptionActivity", "CurrentConsumpActivity"), opened);
    }

    @Test
    public void aMinorIsHeldBackFromMoveInMoveOutAndChangeOfOwner() {
        Fragment services = PropertyJobsTest.services();
        // Builds a date in the "/Date(millis)/" form 17*365 days back: 6205 days is
        // 536,112,000,000 ms. Leap days are ignored, so this is a few days short of 17 calendar
        // years. The 17L keeps the product in long, since it overflows an int.
        Globals.getInstance().dob = "/Date(" + (System.currentTimeMillis() - 17L * 365 * 24 * 3600 * 1000) + ")/";
        try {
            for (int id : new int[]{R.id.btn_acsvs2, R.id.btn_acsvs3, R.id.btn_acsvs5}) {
                services.requireView().findViewById(id).performClick();
                ShadowLooper.idleMainLooper();
                // Each of the three buttons must show VALIDATION_AGE and queue no activity.
                assertEquals(services.getString(R.string.VALIDATION_AGE), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
                assertNull(shadowOf(services.requireActivity()).getNextStartedActivity());
            }
        } finally {
            // Runs even when an assertion fails, so later tests start with no date of birth set.
            Globals.getInstance().dob = null;
        }
    }

    /**
     * If a click starts nothing, getNextStartedActivity returns null and name() throws
     * NullPointerException, so a missing route fails here.
     */
    private static List<String> started(Activity activity, View root, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            root.findViewById(id).performClick();
            out.add(name(shadowOf(activity).getNextStartedActivity()));
        }
        return out;
    }

    private static String name(Intent intent) {
        String c = intent.getComponent().getClassName();
        // Keeps the simple class name, e.g.
        // "com.sec.alkahraba1.Activities.newui.services.account.AcServicesActivity" becomes
        // "AcServicesActivity"; with no dot, lastIndexOf gives -1 and the whole name is kept.
        return c.substring(c.lastIndexOf('.') + 1);
    }
}
