/*
 * Walks the forgot-password flow from the log-in link. The SMS button first fails because no
 * customer type is picked. Once one is picked, an OTP dialog appears, and its code is read back
 * from the test backend for the user's phone. After verification, the test checks the success
 * message and that the user record now holds that same code as its password, flagged as initial.
 */
package com.sec.alkahraba1.Activities.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /** From the log-in screen's link, reset by ID and SMS code; the backend gives a new initial password. */
    @Test
    public void resetsPasswordByIdWithSmsCode() {
        LoginActivity login = TestSupport.openLogin();
        login.findViewById(R.id.link_forgotpwd).performClick();
        // Built from the intent the link queued, so the screen gets the same extras it would get
        // from the log-in screen.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forgot.findViewById(R.id.et_fp_userid)).setText("1098765432");
        forgot.findViewById(R.id.btn_fp_sms).performClick();
        assertEquals(forgot.getString(R.string.CUSTOMER_TYPE_ERROR), message()); // no customer type picked yet
        // Dismissed so that the next latest-dialog lookup does not find this error again.
        ShadowDialog.getLatestDialog().dismiss();

        forgot.findViewById(R.id.rb_fp_individual).performClick();
        forgot.findViewById(R.id.btn_fp_sms).performClick();
        TestSupport.waitFor(() -> TestSupport.otpDialog() != null);
        Dialog otp = TestSupport.otpDialog();
        ((EditText) otp.findViewById(R.id.ed_otp)).setText(TestSupport.BACKEND.lastCode("0557654321"));
        otp.findViewById(R.id.btn_Verify).performClick();
        // Verification runs in the background, and the OTP dialog closing marks its end.
        TestSupport.waitFor(() -> !otp.isShowing());

        assertEquals(forgot.getString(R.string.forgot_pwd_sms_sent), message());
        JsonObject user = TestSupport.BACKEND.all("Users").stream()
                .filter(u -> u.get("UserName").getAsString().equals("1098765432")).findFirst().get();
        // The code sent by SMS doubles as the new password, so the same lookup is compared with
        // the stored one.
        assertEquals(TestSupport.BACKEND.lastCode("0557654321"), user.get("Password").getAsString());
        assertTrue(user.get("PasswordInitial").getAsBoolean());
    }

    /**
     * Reads android.R.id.message, the standard message view of an alert dialog. It throws a null
     * pointer exception if the latest dialog has no such view.
     */
    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
