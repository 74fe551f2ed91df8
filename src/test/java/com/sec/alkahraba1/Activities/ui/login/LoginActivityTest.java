/*
 * Covers two log-in scenarios against the test backend. The first gives the emulated device a
 * fresh Android ID, logs in through the shared helper, and then scans UserDeviceSet for a record
 * with that ID and two-factor validation set. The second edits a backend user to hold an initial
 * password and logs in by hand. It then fills the change-password dialog twice: a mismatched
 * repeat keeps the dialog open, and a matching one closes it and changes the stored password and
 * initial flag.
 */
package com.sec.alkahraba1.Activities.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** ID + password, session and device steps, the two-factor code on a new phone, then the dashboard. */
    @Test
    public void logsInWithTwoFactorCodeOnNewPhone() {
        // nanoTime makes the ID unlike any earlier device record, so the app treats the phone as
        // new.
        String phone = "phone-" + System.nanoTime();
        // ANDROID_ID is written into the secure settings before log-in, so the app reads this
        // value as the device ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, phone);
        MainDashboardActivity dashboard = TestSupport.logIn();
        TextView name = ((com.google.android.material.navigation.NavigationView) dashboard.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.tv_name);
        assertTrue(name.getText().toString().contains("Ahmed Saleh Al-Qahtani"));
        boolean validated = false;
        for (JsonObject d : TestSupport.BACKEND.all("UserDeviceSet")) {
            // The |= operator keeps validated true once any record matches, and a matching ID
            // whose flag is false adds nothing.
            validated |= phone.equals(d.get("DeviceID").getAsString()) && d.get("TwoFactorValidated").getAsBoolean();
        }
        assertTrue(validated);
    }

    /** A user holding an initial password is made to change it (current, new, repeat) before going on. */
    @Test
    public void initialPasswordMustBeChanged() {
        JsonObject user = TestSupport.BACKEND.all("Users").stream()
                .filter(u -> u.get("UserName").getAsString().equals("1098765432")).findFirst().get();
        // Set before the log-in screen opens, so the sign-in below meets the initial password.
        user.addProperty("Password", "Start#123");
        user.addProperty("PasswordInitial", true);
        LoginActivity login = TestSupport.openLogin();
        login.findViewById(R.id.btn_ind).performClick();
        ((EditText) login.findViewById(R.id.input_email)).setText("1098765432");
        ((EditText) login.findViewById(R.id.input_password)).setText("Start#123");
        login.findViewById(R.id.btn_login).performClick();
        // Waits for a dialog that has the current-password field, not just any dialog, so an
        // unrelated dialog shown meanwhile does not end the wait.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_value211) != null);
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.tv_value211)).setText("Start#123");
        ((EditText) change.findViewById(R.id.tv_value221)).setText("Mine#2024");
        ((EditText) change.findViewById(R.id.tv_value231)).setText("Mine#2025");
        change.findViewById(R.id.bt_save).performClick();
        assertTrue(change.isShowing()); // the repeat does not match
        ((EditText) change.findViewById(R.id.tv_value231)).setText("Mine#2024");
        change.findViewById(R.id.bt_save).performClick();
        // Saving with a matching repeat sends the change, and the dialog closes once the change
        // completes.
        TestSupport.waitFor(() -> !change.isShowing());
        // Reads the same JsonObject fetched above, so the change made through the app must land in
        // that record.
        assertEquals("Mine#2024", user.get("Password").getAsString());
        assertFalse(user.get("PasswordInitial").getAsBoolean());
    }
}
