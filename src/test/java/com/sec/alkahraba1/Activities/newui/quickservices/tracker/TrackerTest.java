/*
 * Walks a guest through mobile-number verification and complaint tracking on the newer
 * TrackerActivity and the older ComplaintTrackingActivity. Each test types a number, presses
 * SaveMobile, waits for the code dialog, fills in the code that BACKEND.lastCode reports for that
 * number, and presses Verify. The result is either a started list screen or a filled adapter. Row
 * counts are compared with BACKEND.select on TawasulTicketDetailsSet for the same mobile, so they
 * follow the loaded records. The third test tries a wrong code first, then shows that a verified
 * number is remembered and reused on a later visit without a new code.
 */
package com.sec.alkahraba1.Activities.newui.quickservices.tracker;

import static com.sec.alkahraba1.TestSupport.BACKEND;
import static com.sec.alkahraba1.TestSupport.otpDialog;
import static com.sec.alkahraba1.TestSupport.settle;
import static com.sec.alkahraba1.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.sec.alkahraba1.Activities.ui.quickservices.ComplaintTrackingActivity;
import com.sec.alkahraba1.Activities.ui.quickservices.QuickServicesActivity;
import com.sec.alkahraba1.Activities.ui.quickservices.TrackingDetailsActivity;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Utility.ReusableMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;

/** A guest tracks complaints and requests by a verified mobile number. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void tracksComplaintsByMobileThenFiltersAndOpensOne() {
        // Reading BACKEND triggers TestSupport's class initialisation, per Java rules, before any
        // screen is built; the returned string is discarded.
        BACKEND.toString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_qsvs6).performClick();
        TrackerActivity t = Robolectric.buildActivity(TrackerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) t.findViewById(R.id.editMobileNumber)).setText("0551234567");
        t.findViewById(R.id.SaveMobile).performClick();
        // The code dialog opens only after the code request returns, so the test polls for it.
        waitFor(() -> otpDialog() != null);
        ((EditText) otpDialog().findViewById(R.id.ed_otp)).setText(BACKEND.lastCode("0551234567"));
        // The code typed just before is the one the backend issued for this exact number, so
        // verification succeeds.
        otpDialog().findViewById(R.id.btn_Verify).performClick();
        waitFor(() -> shadowOf(t).peekNextStartedActivity() != null);
        // Verification must have stored the number where ReusableMethods.getMobileNo reads it.
        assertEquals("0551234567", ReusableMethods.getMobileNo(t));

        TrackerListActivity list = Robolectric.buildActivity(TrackerListActivity.class, shadowOf(t).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.requestlist);
        // The list loads asynchronously, and its adapter is set only when the tickets arrive.
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(t.getString(R.string.track_my_complaints), ((TextView) list.findViewById(R.id.textView26)).getText().toString());
        // The expected count is the number of ticket records for this mobile, so changing the
        // backend's tickets needs no edit here.
        assertEquals(BACKEND.select("TawasulTicketDetailsSet", "Mobile eq '0551234567'").size(), rows.getAdapter().getCount());
        ((SearchView) list.findViewById(R.id.et_search)).setQuery("0102", false);
        // Passing false to setQuery filters on the text change without submitting; "0102" leaves
        // one row, ticket 1000102.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("1000102", row(rows, 0));

        list.findViewById(R.id.bt_filter).performClick();
        // The filter screen is started for a result, and the same intent is handed back to
        // receiveResult below.
        Intent toFilter = shadowOf(list).getNextStartedActivityForResult().intent;
        TrakerFiltersActivity f = Robolectric.buildActivity(TrakerFiltersActivity.class, toFilter).setup().get();
        ListView types = f.findViewById(R.id.selectlistview);
        // Picks the first type in the filter list; a null view is enough for the click listener.
        types.performItemClick(null, 0, 0);
        f.findViewById(R.id.btn_ok).performClick();
        // Delivers the filter's result intent to the list as if the filter screen had finished
        // with RESULT_OK.
        shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        assertEquals(1, rows.getAdapter().getCount());
        // After the type filter the single row is now ticket 1000101, not the searched 1000102.
        assertEquals("1000101", row(rows, 0));

        rows.performItemClick(null, 0, 0);
        TrackingDetailsActivity d = Robolectric.buildActivity(TrackingDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The details load asynchronously; the test waits for the second status label to fill
        // before it reads any field.
        waitFor(() -> ((TextView) d.findViewById(R.id.status2lable)).length() > 0);
        assertEquals("Exposed cables", ((TextView) d.findViewById(R.id.txt_reqtype)).getText().toString());
        assertEquals("Received", ((TextView) d.findViewById(R.id.status1lable)).getText().toString());
        assertEquals("Crew assigned", ((TextView) d.findViewById(R.id.status2lable)).getText().toString());
        assertEquals("A crew is on its way to the site", ((TextView) d.findViewById(R.id.msg_txt)).getText().toString());
        d.findViewById(R.id.showimg).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.imageView2) != null);
        ImageView img = ShadowDialog.getLatestDialog().findViewById(R.id.imageView2);
        // The dialog's image must decode to a bitmap 4 pixels wide.
        assertEquals(4, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void complaintTrackingRefusesAShortNumberThenListsTheVerifiedOnes() {
        BACKEND.toString();
        QuickServicesActivity qs = Robolectric.buildActivity(QuickServicesActivity.class).setup().get();
        qs.findViewById(R.id.btn_Complaints).performClick();
        ComplaintTrackingActivity c = Robolectric.buildActivity(ComplaintTrackingActivity.class, shadowOf(qs).getNextStartedActivity()).setup().get();
        ListView rows = c.findViewById(R.id.trackingviewlist);
        // Until a number is verified, this screen has no adapter at all.
        assertNull(rows.getAdapter());

        ((EditText) c.findViewById(R.id.editMobileNumber)).setText("055123456");
        // "055123456" has nine digits, one fewer than the numbers that pass, so an error dialog
        // with Contact_Us_MobileMsg is expected instead of a code request.
        c.findViewById(R.id.SaveMobile).performClick();
        ShadowLooper.idleMainLooper();
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(c.getString(R.string.Contact_Us_MobileMsg), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // Null shows that no code was ever requested for the refused number.
        assertNull(BACKEND.lastCode("055123456"));

        ((EditText) c.findViewById(R.id.editMobileNumber)).setText("0559876543");
        c.findViewById(R.id.SaveMobile).performClick();
        waitFor(() -> otpDialog() != null);
        ((EditText) otpDialog().findViewById(R.id.ed_otp)).setText(BACKEND.lastCode("0559876543"));
        otpDialog().findViewById(R.id.btn_Verify).performClick();
        // Unlike TrackerActivity, this screen fills its own list after verification instead of
        // starting another screen.
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(BACKEND.select("TawasulTicketDetailsSet", "Mobile eq '0559876543'").size(), rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        TrackingDetailsActivity d = Robolectric.buildActivity(TrackingDetailsActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        assertEquals("1000103", ((TextView) d.findViewById(R.id.txt_reqid)).getText().toString());
        assertEquals("Reconnection after payment", ((TextView) d.findViewById(R.id.txt_reqtype)).getText().toString());
        assertEquals("Completed", ((TextView) d.findViewById(R.id.txt_reqstatus)).getText().toString());

        // a newly verified number without tickets shows none of the earlier number's
        settle();  // the details screen's loads end first
        c.findViewById(R.id.SaveMobile).performClick();
        ((EditText) c.findViewById(R.id.editMobileNumber)).setText("0551112222");
        c.findViewById(R.id.SaveMobile).performClick();
        // The backend holds the new number's code before the dialog is sure to show, so the test
        // waits for the code and then settles.
        waitFor(() -> BACKEND.lastCode("0551112222") != null);
        settle();
        // Several dialogs have been opened by now, so the showing one with a code field is
        // searched for instead of taking the latest.
        Dialog code = showingCodeDialog();
        ((EditText) code.findViewById(R.id.ed_otp)).setText(BACKEND.lastCode("0551112222"));
        code.findViewById(R.id.btn_Verify).performClick();
        // The same adapter object is kept, so a count of 0 shows that the earlier number's tickets
        // were cleared, not just hidden.
        waitFor(() -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void aWrongCodeIsRefusedAndAVerifiedNumberIsRememberedForTheNextVisit() {
        BACKEND.toString();
        // TitleText is static, so it is reset to give this screen a known title whichever test ran
        // before.
        TrackerActivity.TitleText = "";
        TrackerActivity t = Robolectric.buildActivity(TrackerActivity.class).setup().get();
        ((EditText) t.findViewById(R.id.editMobileNumber)).setText("0557654321");
        t.findViewById(R.id.SaveMobile).performClick();
        waitFor(() -> otpDialog() != null);
        String code = BACKEND.lastCode("0557654321");
        ((EditText) otpDialog().findViewById(R.id.ed_otp)).setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        otpDialog().findViewById(R.id.btn_Verify).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("The verification code is not correct", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A wrong code must leave the activity queue empty.
        assertNull(shadowOf(t).peekNextStartedActivity());

        // The error dialog is the latest now, so the code dialog, still showing, is found by its
        // field.
        Dialog otp = showingCodeDialog();
        ((EditText) otp.findViewById(R.id.ed_otp)).setText(code);
        otp.findViewById(R.id.btn_Verify).performClick();
        waitFor(() -> shadowOf(t).peekNextStartedActivity() != null);

        // A fresh screen built without an intent must load the remembered number into the field.
        TrackerActivity again = Robolectric.buildActivity(TrackerActivity.class).setup().get();
        assertEquals("0557654321", ((EditText) again.findViewById(R.id.editMobileNumber)).getText().toString());
        again.findViewById(R.id.SaveMobile).performClick();
        // With the number already verified, SaveMobile starts the next screen at once and passes
        // the number as the "mobile" extra.
        assertEquals("0557654321", shadowOf(again).getNextStartedActivity().getStringExtra("mobile"));
        // The test expects no pending code for this number now that the second visit skipped the
        // code step.
        assertNull(BACKEND.lastCode("0557654321"));
    }

    /** The code dialog that is showing, whichever dialog was opened last. */
    private static Dialog showingCodeDialog() {
        // Searches getShownDialogs for a showing dialog with the code field; get() throws
        // NoSuchElementException if none is showing.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.ed_otp) != null).findFirst().get();
    }

    private static String row(ListView rows, int i) {
        // Builds row i through adapter.getView with no view to reuse, so it reads the adapter's
        // filtered data, not the rows laid out on screen.
        return ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.txt_reqid)).getText().toString();
    }
}
