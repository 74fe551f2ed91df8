/*
 * Walks a guest outage report from the home screen's quick-service button through its panels:
 * mobile number and one-time code, contract number, details with a category and a photo, then
 * submission. Progress is read from the activity's iStep field and from panel visibility. Answers
 * arrive asynchronously, so every network step is followed by waitFor. Afterwards the rows stored
 * in BACKEND are checked against what the success screen shows.
 */
package com.sec.alkahraba1.ab;

import static com.sec.alkahraba1.TestSupport.BACKEND;
import static com.sec.alkahraba1.TestSupport.otpDialog;
import static com.sec.alkahraba1.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import sa.com.se.alkahrabasmart.R;

/** Report an outage as a guest, from the home screen's quick service. */
@RunWith(RobolectricTestRunner.class)
public class AB_OutageComplaintActivityTest {

    @Test
    public void reportsAnOutageWithAPhotoAndShowsTheTicket() throws Exception {
        // Reading the static BACKEND field forces TestSupport's class initialization before any
        // activity is built.
        BACKEND.toString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.btn_qsvs4).performClick();
        AB_OutageComplaintActivity a = Robolectric.buildActivity(AB_OutageComplaintActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The categories come from an answer, so the screen is only driven once that field is set.
        waitFor(() -> a.categories != null);

        // a number of the wrong length is refused before any code is sent
        ((EditText) a.findViewById(R.id.tv_mobno)).setText("05611122");
        a.findViewById(R.id.btnNext).performClick();
        assertEquals(a.getString(R.string.Contact_Us_MobileMsg), ((TextInputLayout) a.findViewById(R.id.til_mobno)).getError());
        assertNull(BACKEND.lastCode("05611122"));

        ((EditText) a.findViewById(R.id.tv_mobno)).setText("0561112233");
        a.findViewById(R.id.btnNext).performClick();
        // The code typed into the dialog is the one BACKEND recorded for this number, so
        // verification succeeds without reading any message.
        waitFor(() -> otpDialog() != null);
        ((EditText) otpDialog().findViewById(R.id.ed_otp)).setText(BACKEND.lastCode("0561112233"));
        otpDialog().findViewById(R.id.btn_Verify).performClick();
        // A verified code reveals the first outage panel.
        waitFor(() -> a.findViewById(R.id.ab_ll_outage_1).getVisibility() == View.VISIBLE);

        // a contract number of the wrong length stays on the contract panel
        ((EditText) a.findViewById(R.id.ContractNumber)).setText("3000000");
        // "3000000" has seven digits and is refused, so iStep stays at 1. The eleven-digit number
        // typed next is accepted.
        a.findViewById(R.id.btnNext).performClick();
        assertEquals(1, a.iStep);
        ((EditText) a.findViewById(R.id.ContractNumber)).setText("30000000001");
        a.findViewById(R.id.btnNext).performClick();
        // Once its answer arrives, the accepted contract moves the counter from 1 to 3, so the
        // wait checks both the counter and the details panel.
        waitFor(() -> a.iStep == 3 && a.findViewById(R.id.ab_ll_outage_3).getVisibility() == View.VISIBLE);
        // details without a category stay on the details panel and ask for one
        ((EditText) a.findViewById(R.id.details)).setText("No power in the street since noon");
        // Details without a category leave iStep at 3 and raise a toast instead of advancing.
        a.findViewById(R.id.btnNext).performClick();
        assertEquals(3, a.iStep);
        assertEquals(a.getString(R.string.SELECT_CATEGORY), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_category).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks position 1 of the category list directly through the dialog's list view.
        pick.getListView().performItemClick(null, 1, 1);
        ((EditText) a.findViewById(R.id.details)).setText("No power in the street since noon");

        ArrayList<View> upload = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(upload, a.getString(R.string.upload_image_or_take_picture), View.FIND_VIEWS_WITH_TEXT);
        // The upload button is found by its visible text. Idling the main looper lets the bottom
        // sheet it opens be attached before the sheet is searched.
        upload.get(0).performClick();
        ShadowLooper.idleMainLooper();
        // The storage permission is granted before the import option is tapped.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<View> gallery = new ArrayList<>();
        // The sheet is looked up by the tag it was shown under. requireView then throws if the
        // sheet has no view yet.
        com.sec.alkahraba1.Activities.ActionBottomDialogFragment sheet = (com.sec.alkahraba1.Activities.ActionBottomDialogFragment)
                a.getSupportFragmentManager().findFragmentByTag("AB_OutageComplaintActivity");
        sheet.requireView().findViewsWithText(gallery, a.getString(R.string.action_import), View.FIND_VIEWS_WITH_TEXT);
        gallery.get(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        // A real 40 by 30 PNG is written to a temp file, and its file URI is returned as the
        // document picker's result, so the screen has an actual image to load.
        File photo = File.createTempFile("outage", ".png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A visible preview shows that the returned image was accepted.
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_selected).getVisibility());

        a.findViewById(R.id.btnNext).performClick();
        assertEquals("Outage in the whole neighbourhood", ((TextView) a.findViewById(R.id.tv_ab_rao_details)).getText().toString());
        // After the details Next, the screen shows the summary text. This second Next submits, and
        // the success screen appears once the answer arrives.
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> a.findViewById(R.id.rl_successscreen).getVisibility() == View.VISIBLE);

        // get(0) throws if no request was stored for this mobile number, which fails the test.
        JsonObject sent = BACKEND.select("FFMSRequestSet", "Mobile eq '0561112233'").get(0);
        assertEquals(sent.get("TicketNumber").getAsString(), ((TextView) a.findViewById(R.id.tv_refno)).getText().toString());
        assertEquals("40102", sent.get("TicketCode").getAsString());
        assertEquals("30000000001", sent.get("Vkont").getAsString());
        assertEquals("0561112233", sent.get("Mobile").getAsString());
        // The attachment is joined to the request through its AttachmentId and must carry the same
        // ticket code and non-empty file content.
        JsonObject photoSent = BACKEND.select("TawasulMobileAttachmentSet", "AttachmentId eq '" + sent.get("AttachmentId").getAsString() + "'").get(0);
        assertEquals("40102", photoSent.get("TicketCode").getAsString());
        assertFalse(photoSent.get("FileContent").getAsString().isEmpty());
        assertNotNull(BACKEND.select("TawasulTicketDetailsSet", "Mobile eq '0561112233'").get(0));
    }
}
