/*
 * Covers three kinds of registration through OrgRegFormActivity: an individual found by ID and
 * Hijri birthday, a new organisation with a contact person and an authorization document, and a
 * pending registration sent to OnlineActivationActivity. The form advances by making sections
 * visible, so each step waits for the next section with shown() before typing. Codes sent to a
 * mobile are read back from BACKEND with lastCode. Results are checked against the records in
 * Users, UserRequestCollection and FileUploadMobileSet.
 */
package com.sec.alkahraba1.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Activities.ui.login.LoginActivity;
import com.sec.alkahraba1.TestSupport;

import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class OrgRegFormActivityTest {

    /** Individual: a customer on file gives ID and Hijri birthday, the code sent to their mobile, a password; the account is activated. */
    @Test
    public void existingCustomerRegistersAsIndividual() {
        // checkIndividual only submits the ID and birthday; the code form follows, and its code is
        // read for 0559876543.
        OrgRegFormActivity reg = checkIndividual("1023456789", "14051410");
        TestSupport.waitFor(() -> shown(reg, R.id.otpform));
        typeCode(reg, TestSupport.BACKEND.lastCode("0559876543"));
        TestSupport.waitFor(() -> shown(reg, R.id.submitheader));
        // The customer's name appears on the password section only after the code is accepted.
        assertEquals("Khalid Omar Saad Al-Harbi", text(reg, R.id.custname));
        type(reg, R.id.pwd, "Khalid#2024");
        type(reg, R.id.cpwd, "Khalid#2024");
        ((CheckBox) reg.findViewById(R.id.cb_terms)).setChecked(true);
        reg.findViewById(R.id.submit_btn).performClick();
        TestSupport.waitFor(() -> shown(reg, R.id.rl_successscreen));
        assertTrue(text(reg, R.id.tv_desc).contains("Khalid"));
        // The activated user is found by a UserName equal to the ID. Its Password must be the one
        // typed and its AccountID 1000000003.
        JsonObject user = TestSupport.BACKEND.all("Users").stream()
                .filter(u -> u.get("UserName").getAsString().equals("1023456789")).findFirst().get();
        assertEquals("Khalid#2024", user.get("Password").getAsString());
        assertEquals("1000000003", user.get("AccountID").getAsString());
    }

    /** Organisation: from the log-in screen's sign-up, a new CR, its contact person, the authorization letter, the code to the contact's mobile; a reference number. */
    @Test
    public void newOrganizationGetsReferenceNumber() {
        LoginActivity login = TestSupport.openLogin();
        login.findViewById(R.id.btn_signup).performClick();
        // Row 1 of the sign-up sheet opens the organisation form.
        pick(login, 1);
        OrgRegFormActivity reg = Robolectric.buildActivity(OrgRegFormActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Waiting for the nationality value means the form has finished loading before the ID is
        // typed.
        TestSupport.waitFor(() -> text(reg, R.id.nationalityval1).equals("Saudi Arabia"));
        // Unlike the individual check, no birthday is typed before proceeding.
        type(reg, R.id.idnoval, "4030123456");
        reg.findViewById(R.id.proceedbtn).performClick();
        TestSupport.waitFor(() -> shown(reg, R.id.submitheader));
        assertEquals("Red Sea Trading Establishment", text(reg, R.id.custname));
        type(reg, R.id.landlineno, "0126543210");
        type(reg, R.id.emailid, "info@redsea.example");
        type(reg, R.id.fname, "Yousef");
        type(reg, R.id.famname, "Al-Ghamdi");
        type(reg, R.id.idnoval1, "1067890123");
        type(reg, R.id.contmobno, "0567778899");
        type(reg, R.id.pwd, "RedSea#2024");
        type(reg, R.id.cpwd, "RedSea#2024");
        ((CheckBox) reg.findViewById(R.id.cb_terms)).setChecked(true);
        // Camera permission is granted first. Row 0 of the upload sheet then starts an activity
        // for result, answered with a 40x30 bitmap in the data extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        reg.findViewById(R.id.docupload).performClick();
        pick(reg, 0);
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // tvSelectedItem becoming visible shows the document was attached before submit.
        TestSupport.waitFor(() -> shown(reg, R.id.tvSelectedItem));
        reg.findViewById(R.id.submit_btn).performClick();
        // For the organisation, the code comes after submit and goes to the contact person's
        // mobile, not before the password section as for the individual.
        TestSupport.waitFor(() -> shown(reg, R.id.otpform));
        typeCode(reg, TestSupport.BACKEND.lastCode("0567778899"));
        TestSupport.waitFor(() -> shown(reg, R.id.rl_successscreen));
        JsonObject filed = TestSupport.BACKEND.select("UserRequestCollection", "IdNumber eq '4030123456'").get(0);
        // The reference number shown must be the Notification of the filed UserRequestCollection
        // record.
        assertEquals(filed.get("Notification").getAsString(), text(reg, R.id.tv_refno));
        assertEquals("1067890123", filed.get("ContactIdNumber").getAsString());
        assertEquals("ZAUTH", TestSupport.BACKEND.select("FileUploadMobileSet", "IdNumber eq '4030123456'").get(0).get("IdType").getAsString());
    }

    /** A registration filed but not activated: the check offers activation, done with a code to its mobile. */
    @Test
    public void pendingRegistrationIsActivatedOnline() {
        OrgRegFormActivity reg = checkIndividual("1045678901", "05101402");
        // For this ID, the check answers with an alert whose negative button starts
        // OnlineActivationActivity.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        OnlineActivationActivity act = Robolectric.buildActivity(OnlineActivationActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        ((RadioButton) act.findViewById(R.id.rb_act_individual)).setChecked(true);
        act.findViewById(R.id.btn_act_sms).performClick();
        TestSupport.waitFor(() -> TestSupport.otpDialog() != null);
        ((EditText) TestSupport.otpDialog().findViewById(R.id.ed_otp)).setText(TestSupport.BACKEND.lastCode("0554567890"));
        TestSupport.otpDialog().findViewById(R.id.btn_Verify).performClick();
        TestSupport.waitFor(() -> TestSupport.BACKEND.all("Users").stream().anyMatch(u -> u.get("UserName").getAsString().equals("1045678901")));
        // Activation must clear ActivationPending on the registration record as well as create a
        // Users entry for the ID.
        assertTrue(TestSupport.BACKEND.select("UserRequestCollection", "IdNumber eq '1045678901'").get(0).get("ActivationPending").getAsString().isEmpty());
    }

    /** The individual form opened from the guest home's sign-up sheet, with an ID and a Hijri birthday checked. */
    static OrgRegFormActivity checkIndividual(String id, String hijriBirthday) {
        // The string is unused; reading BACKEND forces TestSupport's static initialisation before
        // the home activity is built.
        TestSupport.BACKEND.toString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.bt_signup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_individual).performClick();
        OrgRegFormActivity reg = Robolectric.buildActivity(OrgRegFormActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> text(reg, R.id.nationalityval).equals("Saudi Arabia"));
        type(reg, R.id.idnoval, id);
        type(reg, R.id.dobval, hijriBirthday);
        reg.findViewById(R.id.proceedbtn).performClick();
        return reg;
    }

    /** Taps a row of the bottom sheet of choices that the activity just opened. */
    static void pick(FragmentActivity a, int row) {
        // Idling first lets the bottom sheet fragment be added; findFirst().get() throws if no
        // ActionBottomDialogFragment is present.
        ShadowLooper.idleMainLooper();
        Fragment sheet = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActionBottomDialogFragment).findFirst().get();
        ((ViewGroup) sheet.requireView().findViewById(R.id.ll_sheet_items)).getChildAt(row).performClick();
    }

    static String text(OrgRegFormActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(OrgRegFormActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static boolean shown(OrgRegFormActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Each of the four boxes gets one character of code, in order. A code shorter than four
     * characters throws StringIndexOutOfBoundsException, and characters past the fourth are
     * ignored.
     */
    static void typeCode(OrgRegFormActivity a, String code) {
        int[] boxes = {R.id.otpno1, R.id.otpno2, R.id.otpno3, R.id.otpno4};
        for (int i = 0; i < 4; i++) type(a, boxes[i], code.substring(i, i + 1));
        a.findViewById(R.id.otpsubmit_btn).performClick();
    }
}
