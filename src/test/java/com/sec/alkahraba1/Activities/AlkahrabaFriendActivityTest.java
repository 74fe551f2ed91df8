/*
 * Drives the guest hazard report end to end under Robolectric. The home screen's button opens
 * AlkahrabaFriendActivity, and a mobile number is checked by one-time code. Then a category,
 * details, a map point and a picked photo are filled in and submitted. Each step acts on the
 * activity and reads back either its views or the records BACKEND holds, so the asserts check both
 * the screen and what was sent. The order matters: page2 appears only after the code is verified,
 * and the summary only after the second page is confirmed.
 */
package com.sec.alkahraba1.Activities;

import static com.sec.alkahraba1.TestSupport.BACKEND;
import static com.sec.alkahraba1.TestSupport.otpDialog;
import static com.sec.alkahraba1.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import sa.com.se.alkahrabasmart.R;

/** Report a hazard as a guest, with its place picked on the map and a photo. */
@RunWith(RobolectricTestRunner.class)
public class AlkahrabaFriendActivityTest {

    @Test
    public void reportsAHazardWithPlaceAndPhoto() throws Exception {
        // The returned string is unused; reading BACKEND forces TestSupport's static
        // initialisation before the first activity is built.
        BACKEND.toString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_qsvs3).performClick();
        // The friend screen is built from the intent the home button started, so it receives
        // whatever that intent carries.
        AlkahrabaFriendActivity a = Robolectric.buildActivity(AlkahrabaFriendActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The category spinner is filled asynchronously, so its count of 3 is checked only once an
        // adapter is set.
        waitFor(() -> a.Cat.getAdapter() != null);
        assertEquals(3, a.Cat.getAdapter().getCount());

        // a number that does not start with 05 gets no code
        ((EditText) a.findViewById(R.id.Mobile)).setText("0661112244");
        a.findViewById(R.id.btn_1).performClick();
        ShadowLooper.idleMainLooper();
        // No dialog and no stored code for the rejected number both show the request never reached
        // BACKEND.
        assertNull(otpDialog());
        assertNull(BACKEND.lastCode("0661112244"));

        ((EditText) a.findViewById(R.id.Mobile)).setText("0561112244");
        a.findViewById(R.id.btn_1).performClick();
        // The code typed next is whatever BACKEND last issued for this number, so the test needs
        // no fixed value.
        waitFor(() -> otpDialog() != null);
        ((EditText) otpDialog().findViewById(R.id.ed_otp)).setText(BACKEND.lastCode("0561112244"));
        otpDialog().findViewById(R.id.btn_Verify).performClick();
        waitFor(() -> a.page2.getVisibility() == View.VISIBLE);

        a.Cat.setSelection(1);
        ((EditText) a.findViewById(R.id.details)).setText("Cables hanging low over the road");
        // Permissions and an enabled GPS provider are in place before the location button is
        // pressed, so the map dialog path is the one exercised.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        a.findViewById(R.id.location).performClick();
        ShadowLooper.idleMainLooper();
        a.mMap.tapMap(new LatLng(24.7136, 46.6753));
        a.dialog.findViewById(R.id.btn_ok).performClick();
        // The tapped point comes back as latitude and longitude joined by a comma: 24.7136 and
        // 46.6753 give 24.7136,46.6753. The same two values are checked separately in the sent
        // record.
        assertEquals("24.7136,46.6753", ((TextView) a.findViewById(R.id.locationtxt)).getText().toString());

        a.findViewById(R.id.Cam).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the chooser starts an activity for result. Answering it with a file Uri to a
        // freshly written 40x30 PNG supplies the photo.
        choose.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("hazard", ".png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        a.findViewById(R.id.btn_2).performClick();
        // Spinner position 1, chosen earlier, shows on the summary page as Exposed cables.
        assertEquals("Exposed cables", ((TextView) a.findViewById(R.id.txt_com_category)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> a.page4.getVisibility() == View.VISIBLE);

        // The record is matched by the verified mobile number; get() fails the test if none was
        // stored.
        JsonObject sent = BACKEND.all("TawasulRequestSet").stream()
                .filter(o -> "0561112244".equals(o.get("Mobile").getAsString())).findFirst().get();
        assertEquals(sent.get("TicketNumber").getAsString(), ((TextView) a.findViewById(R.id.tickat_id)).getText().toString());
        assertEquals("30002", sent.get("TicketCode").getAsString());
        assertEquals("24.7136", sent.get("Latitude").getAsString());
        assertEquals("46.6753", sent.get("Longitude").getAsString());
        // The request's AttachmentId must match exactly one stored attachment, which ties the
        // photo to this ticket.
        assertEquals(1, BACKEND.select("TawasulMobileAttachmentSet", "AttachmentId eq '" + sent.get("AttachmentId").getAsString() + "'").size());
    }
}
