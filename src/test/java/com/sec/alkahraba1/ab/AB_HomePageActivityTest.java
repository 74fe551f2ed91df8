/*
 * Drives AB_HomePageActivity and the screens it opens through their visible labels, against the
 * ODataStub backend that TestSupport starts. Each test builds a fresh home with home(), reaches a
 * screen with open(), which clicks a shown label and builds the started activity from the recorded
 * intent, then types, clicks and picks list-dialog items as a user would. Steps that wait on the
 * network go through TestSupport.waitFor so that Retrofit's answers reach the main looper. Results
 * are checked in the views and, for submitted requests, in the records the backend stored, read
 * back with last().
 */
package com.sec.alkahraba1.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.github.mikephil.charting.charts.PieChart;
import com.sec.alkahraba1.Activities.OTPActivity;
import com.sec.alkahraba1.Activities.ShowSurveyNDActivity;
import com.sec.alkahraba1.Activities.newui.mybills.MyBillsFragment;
import com.sec.alkahraba1.Activities.newui.quickservices.tracker.TrackingDetailActivity;
import com.sec.alkahraba1.Activities.ui.quickservices.TrackingDetailsActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.com.se.alkahrabasmart.R;

/** The developer home (joined through the manifest) and the screens only it opens. */
@RunWith(RobolectricTestRunner.class)
public class AB_HomePageActivityTest {

    @Test
    public void homeOpensTheSurveyAndTheStandInRefusesItsBuiltInLogin() {
        TestSupport.BACKEND.toString();
        AB_HomePageActivity home = home();
        click(home, R.string.Survey);
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ShowSurveyNDActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The survey screen keeps its items in a static list, so its size can be compared with the
        // number of SurveyAnswerSet records the backend serves.
        assertEquals(TestSupport.BACKEND.all("SurveyAnswerSet").size(), ShowSurveyNDActivity.Surveyitems.size());
        // Tapping the individual account type logs in with the screen's built-in credentials; the
        // backend refuses them, and the test waits for a dialog that shows the ERROR_401 text.
        click(home, R.string.acTypeIndividual);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.ERROR_401)) != null);
    }

    @Test
    public void moveInFindsThePremiseAndFilesTheRequest() {
        TestSupport.BACKEND.toString();
        AB_AccountMoveInActivity in = open(home(), R.string.acsrv_movein, AB_AccountMoveInActivity.class);
        EditText number = in.findViewById(R.id.et_number);
        number.setText("3000");
        // A four-digit number is refused on the device with the enter_number toast before any
        // request is sent, so the assert needs no wait.
        click(in, R.string.add_account);
        assertEquals(in.getString(R.string.enter_number), ShadowToast.getTextOfLatestToast());
        number.setText("300000000001");
        click(in, R.string.add_account);
        // A twelve-digit contract account starts the premise lookup; the test waits until the data
        // row is shown, which marks the answer's arrival.
        TestSupport.waitFor(() -> in.findViewById(R.id.ll_data_row).isShown());
        assertEquals("Ahmed Al-Qahtani", text(in, R.id.tv_mi_3_1));
        assertEquals("362.50", text(in, R.id.tv_mi_3_9));
        in.findViewById(R.id.tv_more_detail).performClick();
        // The more-detail link starts a details screen; building it from the recorded intent
        // checks that the extras carry the meter number SEC1001.
        Activity details = Robolectric.buildActivity(AB_AccountMoveInDetailsActivity.class, shadowOf(in).getNextStartedActivity()).setup().get();
        assertEquals("SEC1001", text(details, R.id.tv_mi_3));

        click(in, R.string.Continue);
        in.findViewById(R.id.tv_ab_yesno).performClick();
        // Picks the first item of the yes/no list dialog that the tap just above opened.
        pick(0);
        ((EditText) in.findViewById(R.id.et_current_meter_read)).setText("10250");
        click(in, R.string.Continue);
        // The review step echoes the meter read typed on the step before.
        assertEquals("10250", text(in, R.id.tv_mi_3_6));
        click(in, R.string.submit);
        TestSupport.waitFor(() -> in.findViewById(R.id.llMoveInStep4).isShown());
        JsonObject request = last("ParkedDocuments");
        assertEquals("6000000001", request.get("Premise").getAsString());
        assertEquals("I", request.get("MoveType").getAsString());
        assertEquals(request.get("RequestNo").getAsString(), text(in, R.id.tvFB1RquestNumber));
    }

    @Test
    public void moveOutListsTheCustomersOpenAccountsAndReviewsTheChosenOne() {
        // Move-out lists the logged-in customer's accounts, so a session is made first.
        TestSupport.logIn();
        AB_AccountMoveOutActivity out = open(home(), R.string.move_out_information, AB_AccountMoveOutActivity.class);
        ListView accounts = out.findViewById(R.id.lv_accounts);
        TestSupport.waitFor(() -> accounts.getAdapter() != null);
        assertEquals(2, accounts.getAdapter().getCount());
        // populateItems lays out the list's rows so that getChildAt can reach them; row 1 is the
        // customer's second account.
        shadowOf(accounts).populateItems();
        assertEquals("300000000002", text(accounts.getChildAt(1), R.id.tv_number));
        shadowOf(accounts).performItemClick(1);
        shadowOf(accounts).populateItems();
        click(out, R.string.Continue);
        // Continue loads the chosen account's premise over the network; the test waits until the
        // premise field is filled.
        TestSupport.waitFor(() -> !text(out, R.id.tv_mi_3_8).isEmpty());
        assertEquals("6000000002", text(out, R.id.tv_mi_3_8));
        out.findViewById(R.id.tv_ab_yesno).performClick();
        // With item 1 picked, the review later shows the upload prompt in the field where move-in
        // showed the typed meter read.
        pick(1);
        click(out, R.string.Continue);
        assertEquals(out.getString(R.string.upload_image_or_take_picture), text(out, R.id.tv_mi_3_6));
        click(out, R.string.submit);
        // The final step shows at once after submit, so no wait is needed here.
        assertTrue(out.findViewById(R.id.llMoveInStep4).isShown());
    }

    @Test
    public void declarationSearchesThePremiseAndReviewsIt() {
        TestSupport.BACKEND.toString();
        AB_AccountMoveDeclarationActivity decl = open(home(), R.string.property_declaration, AB_AccountMoveDeclarationActivity.class);
        click(decl, R.string.owner);
        EditText number = decl.findViewById(R.id.et_number);
        number.setText("300000000099");
        click(decl, R.string.add_account);
        // An unknown account makes the backend answer with an error whose message the screen shows
        // word for word in a dialog, while the result row stays empty.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No premise matches ContractAccount 300000000099",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(decl.findViewById(R.id.empty_row_lv).isShown());
        decl.findViewById(R.id.rb_meter_number).performClick();
        number.setText("SEC1010");
        click(decl, R.string.add_account);
        // With the meter-number option chosen, the search is stopped on the device by a toast
        // asking for the current meter read.
        assertEquals(decl.getString(R.string.please_enter_current_meter_read), ShadowToast.getTextOfLatestToast());
        decl.findViewById(R.id.rb_contract_acc).performClick();
        number.setText("300000000010");
        click(decl, R.string.add_account);
        TestSupport.waitFor(() -> decl.findViewById(R.id.ll_data_row).isShown());
        click(decl, R.string.Continue);
        decl.findViewById(R.id.tv_ab_yesno).performClick();
        pick(0);
        click(decl, R.string.Continue);
        assertEquals("Khalid Al-Otaibi", text(decl, R.id.tv_mi_3_1));
        assertEquals("6000000010", text(decl, R.id.tv_mi_3_8));
        // The home label finishes the screen.
        click(decl, R.string.home);
        assertTrue(decl.isFinishing());
    }

    @Test
    public void simulatorListsTheChosenAppliances() {
        AB_SimulateMyBillActivity smb = open(home(), R.string.simulate_my_bill, AB_SimulateMyBillActivity.class);
        smb.findViewById(R.id.tv_kind_of_house).performClick();
        pick(1);
        smb.findViewById(R.id.tv_people).performClick();
        // pick(1) chose the house type and pick(3) the fourth count, which the screen shows as 4.
        pick(3);
        assertEquals(smb.getString(R.string.house), text(smb, R.id.tv_kind_of_house));
        assertEquals("4", text(smb, R.id.tv_people));
        click(smb, R.string.Continue);
        click(smb, R.string.Continue);
        TextView ac = smb.findViewById(R.id.tv_ac_v);
        ViewGroup row = (ViewGroup) ac.getParent();
        // Each appliance row's children are used by position: child 3 raises the count and child 1
        // lowers it. The AC goes up, up, down to 1; the fridge goes up, down, down and stays at 0,
        // so the count does not go below zero.
        row.getChildAt(3).performClick();
        row.getChildAt(3).performClick();
        row.getChildAt(1).performClick();
        ViewGroup fridge = (ViewGroup) smb.findViewById(R.id.tv_fridge_v).getParent();
        fridge.getChildAt(3).performClick();
        fridge.getChildAt(1).performClick();
        fridge.getChildAt(1).performClick();
        assertEquals("1", ac.getText().toString());
        assertEquals("0", text(smb, R.id.tv_fridge_v));
        click(smb, R.string.Continue);
        assertEquals(2, ((ListView) smb.findViewById(R.id.lv_smb)).getAdapter().getCount());
    }

    @Test
    public void plannedOutagesAndRequestTrackingShowTheirDetails() {
        TestSupport.BACKEND.toString();
        AB_HomePageActivity home = home();
        AB_PlannedOutagesActivity outages = open(home, R.string.planned_outage, AB_PlannedOutagesActivity.class);
        AB_PlannedOutagesResultActivity result = open(outages, R.string.ab_activity_planned_outages_check, AB_PlannedOutagesResultActivity.class);
        ((View) result.findViewById(R.id.ab_tv_slide_ud1).getParent()).performClick();
        assertTrue(result.findViewById(R.id.ab_ll_more_details1).isShown());
        assertEquals("Less Details", text(result, R.id.ab_tv_slide_ud1));

        AB_MyRequestsActivity requests = open(home, R.string.my_requests, AB_MyRequestsActivity.class);
        ((EditText) requests.findViewById(R.id.ContractNumber)).setText("1000101");
        click(requests, R.string.next);
        // The next button starts TrackingDetailsActivity with the typed number in the TID extra.
        android.content.Intent track = shadowOf(requests).getNextStartedActivity();
        assertEquals(TrackingDetailsActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("1000101", track.getStringExtra("TID"));
        // TawasulTicketStatus is called directly to load the ticket's levels, whose answer starts
        // AB_MyRequestsResultActivity.
        requests.TawasulTicketStatus("1000101");
        TestSupport.waitFor(() -> shadowOf(requests).peekNextStartedActivity() != null);
        Activity levels = Robolectric.buildActivity(AB_MyRequestsResultActivity.class, shadowOf(requests).getNextStartedActivity()).setup().get();
        assertEquals("1000101", text(levels, R.id.txt_reqid));
        assertEquals(2, ((ListView) levels.findViewById(R.id.detailslist)).getAdapter().getCount());

        // TrackingDetailActivity gets the ticket and an image file name as extras; its status and
        // message come from the backend.
        android.content.Intent start = new android.content.Intent().putExtra("TID", "1000101").putExtra("FName_img", "meter.jpg");
        TrackingDetailActivity detail = Robolectric.buildActivity(TrackingDetailActivity.class, start).setup().get();
        TestSupport.waitFor(() -> !text(detail, R.id.status2lable).equals(""));
        assertEquals("Crew assigned", text(detail, R.id.status2lable));
        assertEquals("A crew is on its way to the site", text(detail, R.id.msg_txt));
        // Showing the image opens a dialog whose ImageView must hold a drawable once the image has
        // loaded.
        detail.findViewById(R.id.showimg).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imageView2) != null);
        assertNotNull(((android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imageView2)).getDrawable());
    }

    @Test
    public void menuScreensOpenWhatTheyName() {
        AB_HomePageActivity home = home();
        AB_BillManagementActivity bills = open(home, R.string.bill_management, AB_BillManagementActivity.class);
        int[] labels = {R.string.ab_activity_bill_management_open1, R.string.ab_activity_bill_management_open2,
                R.string.ab_activity_bill_management_open3, R.string.ab_activity_bill_management_open4};
        Class<?>[] pages = {AB_BillManagement1Activity.class, AB_BillManagement2Activity.class,
                AB_BillManagement3Activity.class, AB_BillManagement4Activity.class};
        // Each of the four labels must open the page at the same index in pages.
        for (int i = 0; i < labels.length; i++) open(bills, labels[i], pages[i].asSubclass(Activity.class));
        // The electricity-services label opens a screen titled with the billing_services text.
        assertEquals(home.getString(R.string.billing_services), open(home, R.string.ab_activity_home_page_elec_services, AB_ElectricityServicesActivity.class).getTitle().toString());
        assertEquals(home.getString(R.string.meter_rent), open(home, R.string.meter_rent, AB_StationRentActivity.class).getTitle().toString());
        AB_BillingServicesActivity billing = open(home, R.string.billing_services, AB_BillingServicesActivity.class);
        click(billing, R.string.HASIBATI_TITLE);
        assertEquals(AB_HasibatiActivity.class.getName(), shadowOf(billing).getNextStartedActivity().getComponent().getClassName());
        click(billing, R.string.my_bill_history);
        assertEquals(AB_BillHistoryActivity.class.getName(), shadowOf(billing).getNextStartedActivity().getComponent().getClassName());

        // OTPActivity is built with no intent and still shows its step title.
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class).setup().get();
        assertEquals(otp.getString(R.string.steptitleotp), text(otp, R.id.steptitle));

        MyBillsFragment fragment = MyBillsFragment.newInstance();
        // commitNow attaches the fragment to the home's content view at once, so its view and
        // chart exist for the asserts that follow.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PieChart pie = fragment.getView().findViewById(R.id.bill_pie_chart);
        // The chart's centre reads the total with the currency text, and its data set holds two
        // slices.
        assertEquals("371 " + home.getString(R.string.SAUDI_CURRENCY), pie.getCenterText().toString());
        assertEquals(2, pie.getData().getDataSet().getEntryCount());
    }

    private static AB_HomePageActivity home() {
        return Robolectric.buildActivity(AB_HomePageActivity.class).setup().get();
    }

    /**
     * The built class comes from the screen argument, with the intent the click recorded; the
     * intent's target class is not compared with screen.
     */
    private static <T extends Activity> T open(Activity from, int label, Class<T> screen) {
        click(from, label);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Clicks the shown view that reads the label, as a user taps a button. */
    private static void click(Activity a, int label) {
        // Searches from the window's decor view; a missing label fails with the label text as the
        // assertion message.
        View v = find(a.getWindow().getDecorView(), a.getString(label));
        assertNotNull(a.getString(label), v);
        v.performClick();
    }

    private static View find(View v, String label) {
        // Matches exact text on shown views only, so a label on a hidden step is skipped and the
        // first shown match in depth-first order is taken.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Picks the item at the position in the shown list dialog. */
    private static void pick(int position) {
        // Expects the latest dialog to be an AppCompat AlertDialog with a list; the position is
        // passed as the item id too.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, position, position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static JsonObject last(String set) {
        java.util.List<JsonObject> all = TestSupport.BACKEND.all(set);
        // The last record of a set is the newest one stored; an empty set throws an
        // IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }
}
