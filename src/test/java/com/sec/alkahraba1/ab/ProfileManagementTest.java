/*
 * Logs in seeded customers through TestSupport and drives the profile screens: viewing and editing
 * the e-mail, the mobile number with a one-time code, the alias, the password, contact persons,
 * the national address and contract account aliases. Each change is checked against the stored
 * records in TestSupport.BACKEND, which one() searches. Screens are built from the intent the
 * previous screen started, so each button click is followed straight away by building that screen.
 * restore() runs after every test and puts back the records that the other tests read.
 */
package com.sec.alkahraba1.ab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.newui.profilemgmt.ChangePassActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileManagementTest {

    /**
     * Returns the first record in the named set whose field, read as a string, equals value, or
     * null when none matches; value must not be null, because equals is called on it.
     */
    private static JsonObject one(String set, String field, String value) {
        for (JsonObject o : TestSupport.BACKEND.all(set)) if (value.equals(o.get(field).getAsString())) return o;
        return null;
    }

    /** The shared customer's log-in data stay as the other tests expect them. */
    @After
    public void restore() {
        // Puts back the password, the mobile number and the contract account alias that the first
        // and last tests change, so the default log-in and the "Farm" alias are as other tests
        // expect them.
        one("Users", "UserName", "1012345678").addProperty("Password", "Passw0rd1");
        JsonObject mobile = one("AccountAddressIndependentMobilePhones", "AccountID", "1000000001");
        mobile.addProperty("PhoneNo", "0551234567");
        mobile.addProperty("CompletePhoneNo", "+966551234567");
        one("ContractAccounts", "ContractAccountID", "300000000002").addProperty("AliasName", "Farm");
    }

    /** The profile from the drawer: name and ID, e-mail, mobile with a one-time code, alias, password. */
    @Test
    public void profileShowsAndChangesContactsAliasAndPassword() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        AB_ProfileManagementActivity profile = openProfile(dashboard);
        TextView name = profile.findViewById(R.id.tv_value2);
        // The profile fills its fields after an asynchronous load, so the test waits for the name
        // before reading the ID.
        TestSupport.waitFor(() -> name.getText().toString().equals("Ahmed Saleh Al-Qahtani"));
        assertEquals("1012345678", ((TextView) profile.findViewById(R.id.tv_value4)).getText().toString());

        EditText email = profile.findViewById(R.id.tv_value23);
        // The edit control is clicked once before typing and once after, so the typed address is
        // sent by the second click; the stored record is then polled until the request lands.
        profile.findViewById(R.id.tv_value23_edit).performClick();
        email.setText("ahmed@example.com");
        profile.findViewById(R.id.tv_value23_edit).performClick();
        TestSupport.waitFor(() -> "ahmed@example.com".equals(one("AccountAddressIndependentEmails", "AccountID", "1000000001").get("Email").getAsString()));

        EditText mobile = profile.findViewById(R.id.tv_value22);
        profile.findViewById(R.id.tv_value22_edit).performClick();
        mobile.setText("0559876543");
        profile.findViewById(R.id.tv_value22_edit).performClick();
        // Changing the mobile opens a code dialog. The code is looked up under the old number
        // 0551234567, because the backend issues it for the number that is stored.
        TestSupport.waitFor(() -> TestSupport.otpDialog() != null);
        ((EditText) TestSupport.otpDialog().findViewById(R.id.ed_otp)).setText(TestSupport.BACKEND.lastCode("0551234567"));
        TestSupport.otpDialog().findViewById(R.id.btn_Verify).performClick();
        // The field shows the new number with the +966 prefix, while the stored PhoneNo keeps the
        // local form 0559876543.
        TestSupport.waitFor(() -> mobile.getText().toString().equals("+966559876543"));
        assertEquals("0559876543", one("AccountAddressIndependentMobilePhones", "AccountID", "1000000001").get("PhoneNo").getAsString());

        // The click handlers are called directly with a null view, so they must not use their
        // argument.
        profile.OpenDetailInfo(null);
        AB_ProfileManagementDetailActivity detail = Robolectric.buildActivity(AB_ProfileManagementDetailActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        EditText alias = detail.findViewById(R.id.et_value);
        // The first click unlocks the field. Clicking again with it empty must give the MSG041
        // error and must not save.
        detail.findViewById(R.id.tv_update).performClick();
        alias.setText("");
        detail.findViewById(R.id.tv_update).performClick();
        assertEquals(detail.getString(R.string.MSG041), alias.getError().toString());
        alias.setText("Abu Saleh");
        detail.findViewById(R.id.tv_update).performClick();
        // After a successful save the field is disabled again, which is the sign the test waits
        // for before checking the stored Nickname.
        TestSupport.waitFor(() -> !alias.isEnabled());
        assertEquals("Abu Saleh", one("Accounts", "AccountID", "1000000001").get("Nickname").getAsString());

        profile.ChangePassword(null);
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.tv_value211)).setText("Passw0rd1");
        ((EditText) change.findViewById(R.id.tv_value221)).setText("N3wPassw0rd");
        ((EditText) change.findViewById(R.id.tv_value231)).setText("N3wPassw0rd");
        change.findViewById(R.id.bt_save).performClick();
        // The screen clears the current-password field once the change succeeds; only then is the
        // stored password checked.
        TestSupport.waitFor(() -> ((EditText) change.findViewById(R.id.tv_value211)).getText().length() == 0);
        assertEquals("N3wPassw0rd", one("Users", "UserName", "1012345678").get("Password").getAsString());
    }

    /** A customer with no contact person (the second seeded user): the profile still shows name and ID. */
    @Test
    public void profileOfACustomerWithoutContactPersonShowsNameAndId() {
        // The second seeded customer logs in with user name, password and the mobile number that
        // receives the log-in code.
        MainDashboardActivity dashboard = TestSupport.logIn("1098765432", "Welcome#1", "0557654321");
        AB_ProfileManagementActivity profile = openProfile(dashboard);
        TextView name = profile.findViewById(R.id.tv_value2);
        TestSupport.waitFor(() -> name.getText().toString().equals("Sara Ali Al-Harbi"));
        assertEquals("1098765432", ((TextView) profile.findViewById(R.id.tv_value4)).getText().toString());
    }

    /** The profile, opened from the drawer header. */
    private static AB_ProfileManagementActivity openProfile(MainDashboardActivity dashboard) {
        dashboard.findViewById(R.id.bt_profile).performClick();
        return Robolectric.buildActivity(AB_ProfileManagementActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /** The contact details screen, opened from the profile (its button shows for businesses only). */
    private static AB_ProfileManagementContactActivity openContactDetails(MainDashboardActivity dashboard) {
        // ViewContactPerson is called directly, so the button being hidden for non-business
        // customers does not stop this path.
        AB_ProfileManagementActivity profile = openProfile(dashboard);
        profile.ViewContactPerson(null);
        return Robolectric.buildActivity(AB_ProfileManagementContactActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /** The code the customer types for a new e-mail, checked as the screen checks it. */
    private static void verifyEmail(AB_ProfileManagementContactActivity contact, int verify, String email) {
        // Clicking verify makes the backend issue a code for the e-mail. The test then passes that
        // code straight to getSendOTPSetAPI, as the screen does after the code is typed, and
        // settle() lets the reply finish.
        contact.findViewById(verify).performClick();
        TestSupport.waitFor(() -> TestSupport.BACKEND.lastCode(email) != null);
        Globals g = Globals.getInstance();
        contact.getSendOTPSetAPI(g.bpid, "", TestSupport.BACKEND.lastCode(email), email, "", g.authInfo);
        TestSupport.settle();
    }

    /** A customer without a stored e-mail saves a verified one: the account gets its first e-mail. */
    @Test
    public void contactDetailsCreateTheFirstEmailOfAnAccount() {
        // Sara has no stored e-mail, so the check at the end waits for a record for account
        // 1000000002 to exist at all.
        AB_ProfileManagementContactActivity contact = openContactDetails(TestSupport.logIn("1098765432", "Welcome#1", "0557654321"));
        TestSupport.waitFor(() -> ((EditText) contact.findViewById(R.id.tv_value22)).getText().toString().equals("+966557654321"));
        contact.findViewById(R.id.bt_edit).performClick();
        ((EditText) contact.findViewById(R.id.tv_value23)).setText("sara@example.com");
        verifyEmail(contact, R.id.tv_update2, "sara@example.com");
        // The same edit button, pressed after verification, saves the e-mail.
        contact.findViewById(R.id.bt_edit).performClick();
        TestSupport.waitFor(() -> one("AccountAddressIndependentEmails", "AccountID", "1000000002") != null);
        assertEquals("sara@example.com", one("AccountAddressIndependentEmails", "AccountID", "1000000002").get("Email").getAsString());
    }

    /** A new contact person whose code is never typed leaves the stored one as it was, so editing that one sends its own data. */
    @Test
    public void anUnverifiedNewContactPersonLeavesTheStoredOneAsItWas() {
        AB_ProfileManagementContactActivity contact = openContactDetails(TestSupport.logIn());
        EditText email = contact.findViewById(R.id.tv_value02);
        TestSupport.waitFor(() -> email.getText().toString().equals("customer@example.com"));
        // The add button first shows a notice; its negative button acts as "ok" and leads to the
        // form dialog waited for below.
        contact.findViewById(R.id.bt_cancel01).performClick(); // add new
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // ok
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.fname) != null);
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.fname)).setText("Nabil");
        ((EditText) add.findViewById(R.id.famname)).setText("Al-Otaibi");
        ((EditText) add.findViewById(R.id.idnoval1)).setText("1055555555");
        ((EditText) add.findViewById(R.id.contmobno)).setText("0561112223");
        ((EditText) add.findViewById(R.id.contemailid1)).setText("nabil@example.com");
        // Confirming the form only sends a code to the new person's mobile, 0561112223; that code
        // is never entered.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> TestSupport.BACKEND.lastCode("0561112223") != null);

        // The existing person's e-mail is then edited. The stored record must keep Fname "Ahmed"
        // and MobileNumber 0551234567, so the unverified new person's data must not be sent with
        // it.
        contact.findViewById(R.id.bt_edit01).performClick();
        email.setText("ahmed.work@example.com");
        verifyEmail(contact, R.id.tv_update20, "ahmed.work@example.com");
        contact.findViewById(R.id.bt_edit01).performClick();
        TestSupport.waitFor(() -> "ahmed.work@example.com".equals(one("ContactPersonSet", "Partner", "1000000101").get("Email").getAsString()));
        JsonObject stored = one("ContactPersonSet", "Partner", "1000000101");
        assertEquals("Ahmed", stored.get("Fname").getAsString());
        assertEquals("0551234567", stored.get("MobileNumber").getAsString());
    }

    /** The address screens: the national address found by a premise search (all three fields needed), a contract account's alias. */
    @Test
    public void nationalAddressSearchAndContractAlias() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        AB_ProfileManagementActivity profile = openProfile(dashboard);
        profile.ViewNationalAddress(null);
        AB_ProfileManagementNationalAddActivity national = Robolectric.buildActivity(AB_ProfileManagementNationalAddActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        TextView address = national.findViewById(R.id.tv_value13);
        TestSupport.waitFor(() -> address.getText().toString().equals("8228, King Fahd Road - Al Olaya, Riyadh, 12214 - 7421, Riyadh Region"));
        // The same button first opens the premise search. After a premise is picked and the room
        // is typed, a second click saves.
        national.findViewById(R.id.bt_cancel1).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_value1)).setText("4512");
        ((EditText) search.findViewById(R.id.et_value2)).setText("3344");
        // With only two of the three fields filled, OK must flag the empty postal code field and
        // not search.
        search.findViewById(R.id.dialog_btn_ok).performClick();
        assertEquals(national.getString(R.string.VALIDATION_POSTAL_CODE_LESS_THAN_REQUIRED),
                ((EditText) search.findViewById(R.id.et_value3)).getError().toString());
        ((EditText) search.findViewById(R.id.et_value3)).setText("13521");
        search.findViewById(R.id.dialog_btn_ok).performClick();
        ListView premises = search.findViewById(R.id.lv_premises);
        TestSupport.waitFor(() -> premises.getAdapter() != null);
        assertEquals(1, premises.getAdapter().getCount());
        // Picking the single result, then room "9", gives the Al Malqa address and RoomNo "9" in
        // address 40001.
        premises.performItemClick(null, 0, 0);
        ((EditText) national.findViewById(R.id.tv_value11)).setText("9");
        national.findViewById(R.id.bt_cancel1).performClick();
        TestSupport.waitFor(() -> address.getText().toString().startsWith("4512, Anas Ibn Malik Road - Al Malqa"));
        JsonObject stored = one("AccountAddresses", "AddressID", "40001").getAsJsonObject("AddressInfo");
        assertEquals("9", stored.get("RoomNo").getAsString());

        profile.ViewContractAccounts(null);
        AB_ProfileManagementContractsActivity contracts = Robolectric.buildActivity(AB_ProfileManagementContractsActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView list = contracts.findViewById(R.id.ca_list);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand; without a layout pass no rows are bound and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Position 1 is the second contract account, 300000000002, whose alias restore() resets to
        // "Farm".
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Farm", ((EditText) row.findViewById(R.id.tv_value32)).getText().toString());
        row.findViewById(R.id.bt_edit2).performClick();
        ((EditText) row.findViewById(R.id.tv_value32)).setText("Family farm");
        row.findViewById(R.id.bt_edit2).performClick();
        TestSupport.waitFor(() -> "Family farm".equals(one("ContractAccounts", "ContractAccountID", "300000000002").get("AliasName").getAsString()));
    }
}
