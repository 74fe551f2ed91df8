/*
 * Covers property declaration: an owner searches by one account, selects both contracts found,
 * marks each one's beneficiary role and submits. A first submit without roles must store nothing
 * in BuildingPropertys. After the roles are set, PropertyJobsTest.submitted returns the stored
 * declaration, whose lines are checked in row order. frame() idles the main looper from inside
 * wait conditions.
 */
package com.sec.alkahraba1.Activities.newui.services.account.propdeclare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.PropertyJobsTest;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** An owner finds his building by one account, declares its two flats with their beneficiaries and submits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DeclarationJobTest {

    @Test
    public void ownerDeclaresTwoAccountsAndGetsTheReferenceNo() {
        Fragment services = PropertyJobsTest.services();
        services.requireView().findViewById(R.id.btn_acsvs1).performClick();
        DeclarationActivity a = Robolectric.buildActivity(DeclarationActivity.class,
                shadowOf(services.requireActivity()).getNextStartedActivity()).setup().get();
        // ll_owner chooses the owner path before the account is searched.
        a.findViewById(R.id.ll_owner).performClick();
        ((EditText) a.findViewById(R.id.et_val1)).setText("30000000021");
        a.findViewById(R.id.submit_btn).performClick();
        RecyclerView rows = a.findViewById(R.id.contractlist);
        // The adapter must hold two items and the RecyclerView two laid-out children; frame() sits
        // between the checks so layout can catch up.
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && frame() && rows.getChildCount() == 2);
        for (int i = 0; i < 2; i++) rows.getChildAt(i).findViewById(R.id.cb_select_contract).performClick();
        // fab_declare carries the two selected contracts into the declaration list.
        a.findViewById(R.id.fab_declare).performClick();
        RecyclerView declared = a.findViewById(R.id.declarelist);
        TestSupport.waitFor(() -> frame() && declared.getChildCount() == 2);
        ((CheckBox) a.findViewById(R.id.cbconsumpagmt)).setChecked(true);
        // an owner must say for each account who the beneficiary is
        a.findViewById(R.id.fab_addcontract).performClick();
        // Idling lets any posted work run before the backend is checked to be still empty.
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.BACKEND.all("BuildingPropertys").isEmpty());
        // Row 0 gets the owner-beneficiary option and row 1 the non-beneficiary one; the asserts
        // expect Role 01 and then 03 in that order.
        declared.getChildAt(0).findViewById(R.id.rb_owner_benf).performClick();
        declared.getChildAt(1).findViewById(R.id.rb_owner_nonbenf).performClick();
        JsonObject decl = PropertyJobsTest.submitted(a, R.id.fab_addcontract, "BuildingPropertys", "RefNo");
        assertTrue(decl.get("Submitted").getAsBoolean());
        JsonArray lines = decl.getAsJsonObject("BuildingToPropertyDecl").getAsJsonArray("results");
        assertEquals(2, lines.size());
        // Only the first line's account is checked, and it is the number searched.
        assertEquals("30000000021", lines.get(0).getAsJsonObject().get("McVkont").getAsString());
        assertEquals("01", lines.get(0).getAsJsonObject().get("Role").getAsString());
        assertEquals("03", lines.get(1).getAsJsonObject().get("Role").getAsString());
    }

    /**
     * Idles 20 ms of main-looper time and always returns true, so it can sit within && conditions.
     */
    static boolean frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }
}
