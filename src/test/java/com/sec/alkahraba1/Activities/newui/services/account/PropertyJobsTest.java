/*
 * Runs the property-disown and welfare-refund flows from the logged-in services tab and checks
 * what the screens sent to BACKEND. Each flow follows recorded intents, builds each next screen
 * itself and waits for asynchronous loads. It then reads the newest record of an entity set with
 * BACKEND.all and compares its fields with what the screen shows. The static helpers click,
 * submitted and services are shared with other tests; ServiceHubsTest calls services().
 */
package com.sec.alkahraba1.Activities.newui.services.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.disown.PropertyDisownActivity;
import com.sec.alkahraba1.Activities.newui.services.account.disown.PropertyDisownDetailsActivity;
import com.sec.alkahraba1.Activities.newui.services.account.welfare.WelfareActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Disowning a property and the welfare refund, from the services tab of the logged-in dashboard. */
@RunWith(RobolectricTestRunner.class)
public class PropertyJobsTest {

    @Test
    public void disownOneOfTwoPropertiesGivesARefNoAndARefreshedList() {
        Intent next = click(services(), R.id.btn_acsvs4);
        PropertyDisownActivity list = Robolectric.buildActivity(PropertyDisownActivity.class, next).setup().get();
        ListView rows = list.findViewById(R.id.propertydisownlist);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        // The logged-in customer is expected to have two properties; the test disowns the second.
        assertEquals(2, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(1);
        // The detail screen is started for a result, and its intent is kept for receiveResult
        // below.
        Intent detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity detail = Robolectric.buildActivity(PropertyDisownDetailsActivity.class, detailIntent).setup().get();
        Spinner reason = detail.findViewById(R.id.remarks_spinner);
        reason.setSelection(1);
        // Idling lets the spinner's selection listener run before submitting; reason index 1 is
        // expected to be sent as DisownReason "01".
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.fab_Deavtive).performClick();
        TextView refNo = detail.findViewById(R.id.tv_refno);
        TestSupport.waitFor(() -> refNo.getText().length() > 0);
        List<JsonObject> sent = TestSupport.BACKEND.all("PropertyDeclarations");
        // Takes the newest declaration, then the first entry of its nested
        // PropertyDeclToDisownProperty results, which is the disowned account line.
        JsonObject line = sent.get(sent.size() - 1).getAsJsonObject("PropertyDeclToDisownProperty").getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("300000000012", line.get("McVkont").getAsString());
        assertEquals("01", line.get("DisownReason").getAsString());
        assertEquals(line.get("RefNo").getAsString(), refNo.getText().toString());

        detail.findViewById(R.id.btn_fb_cancel).performClick();
        // Returns the detail's result to the list as RESULT_OK; the count falling from 2 to 1
        // shows the list reloaded without the disowned property.
        shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void welfareRefundShowsTheAmountDueAndItsRequestNo() {
        Fragment services = services();
        Intent all = click(services, R.id.tv_viewall1);
        AcServicesActivity hub = Robolectric.buildActivity(AcServicesActivity.class, all).setup().get();
        View welfare = hub.findViewById(R.id.btn_acsvs6);
        // The welfare button becomes visible only after something loads, so the test waits for it
        // before clicking.
        TestSupport.waitFor(() -> welfare.getVisibility() == View.VISIBLE);
        welfare.performClick();
        WelfareActivity screen = Robolectric.buildActivity(WelfareActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        TextView ca = screen.findViewById(R.id.tv_welfare_ca);
        TestSupport.waitFor(() -> ca.getText().length() > 0);
        assertEquals("300000000001", ca.getText().toString());
        TextView iban = screen.findViewById(R.id.et_welfare_iban);
        iban.setText("SA12345");
        screen.findViewById(R.id.btn_welfare_check).performClick();
        // "SA12345" is far shorter than the 24-character value used next, so the check must set an
        // error on the field.
        assertTrue(iban.getError() != null);
        iban.setText("SA0380000000608010167519");
        screen.findViewById(R.id.btn_welfare_check).performClick();
        TextView refund = screen.findViewById(R.id.tv_welfare_refund);
        TestSupport.waitFor(() -> refund.getText().length() > 0);
        // The amount is checked only by its start, so text after "450.00" may vary.
        assertTrue(refund.getText().toString().startsWith("450.00"));
        screen.findViewById(R.id.btn_welfare_submit).performClick();
        TextView result = screen.findViewById(R.id.tv_welfare_result);
        TestSupport.waitFor(() -> result.getText().length() > 0);
        List<JsonObject> sent = TestSupport.BACKEND.all("WelfareRefundSet");
        JsonObject req = sent.get(sent.size() - 1);
        assertEquals("SA0380000000608010167519", req.get("IBAN").getAsString());
        // The result text must include the RequestNo of the newest WelfareRefundSet record, the
        // one this submit created.
        assertTrue(result.getText().toString().contains(req.get("RequestNo").getAsString()));
    }

    static Intent click(Fragment services, int id) {
        services.requireView().findViewById(id).performClick();
        // Returns null if the click started nothing.
        return shadowOf(services.requireActivity()).getNextStartedActivity();
    }

    /**
     * Presses the screen's submit button and waits for the request number it shows; returns the newest record of the
     * stand-in's entity set, whose field holds that number.
     */
    public static JsonObject submitted(Activity a, int button, String entitySet, String refField) {
        a.findViewById(button).performClick();
        TextView refNo = a.findViewById(R.id.tv_refno);
        TestSupport.waitFor(() -> refNo.getText().length() > 0);
        List<JsonObject> sent = TestSupport.BACKEND.all(entitySet);
        // Throws if the entity set is empty; the assertion then ties the shown number to the
        // record's field.
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals(last.get(refField).getAsString(), refNo.getText().toString());
        return last;
    }

    /** The services tab of the dashboard the log-in opens. */
    public static Fragment services() {
        MainDashboardActivity dash = TestSupport.logIn();
        ((BottomNavigationView) dash.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_services);
        // Lets the navigation to the services destination finish before the fragment is looked up.
        TestSupport.settle();
        Fragment host = dash.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the NavHostFragment's child manager is the
        // destination now shown, the services tab.
        return ((NavHostFragment) host).getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
