/*
 * Covers the accounts list reached from the dashboard drawer: both accounts, a city filter
 * returned by a results activity, one account's details, and its premise. A second test covers an
 * answer that arrives after the screen is destroyed. text() builds a row straight from the
 * adapter, so rows are checked without laying out the ListView.
 */
package com.sec.alkahraba1.Activities.newui.manageacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.sec.alkahraba1.Activities.AccountOverviewDetailsActivity;
import com.sec.alkahraba1.Activities.AccountOverviewFiltersActivity;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.PremiseDetailsActivity;
import com.sec.alkahraba1.TestSupport;
import com.sec.alkahraba1.ab.AB_Fragment_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class ManageAcFragmentTest {

    private static String text(ListView list, int row, int id) {
        // getView with a null convertView inflates a fresh row; row must be below the adapter's
        // count.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The drawer's accounts: both accounts listed, narrowed by city, one opened, its premise opened. */
    @Test
    public void accountsListFilterDetailsAndPremise() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        shadowOf(dashboard).clickMenuItem(android.R.id.home); // the toolbar's drawer button
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_accounts, 0);
        AB_Fragment_Activity host = Robolectric.buildActivity(AB_Fragment_Activity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ListView accounts = host.findViewById(R.id.lv_accounts);
        TestSupport.waitFor(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 2);
        assertEquals("300000000001", text(accounts, 0, R.id.txt_reqid));
        // The second row is the inactive account, whose status shows the ACCOUNT_OVERVIEW_INACTIVE
        // text.
        assertEquals(host.getString(R.string.ACCOUNT_OVERVIEW_INACTIVE), text(accounts, 1, R.id.txt_reqstatus));

        host.findViewById(R.id.btn_ac_filter).performClick();
        // The filter screen is started for a result, so the request is kept for delivering the
        // reply below.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        AccountOverviewFiltersActivity filters = Robolectric.buildActivity(AccountOverviewFiltersActivity.class, asked.intent).setup().get();
        filters.findViewById(R.id.btn_city).performClick();
        ListView choices = filters.findViewById(R.id.selectlistview);
        assertEquals(2, choices.getAdapter().getCount());
        choices.performItemClick(null, 1, 1); // Al Kharj
        filters.findViewById(R.id.btn_ok).performClick();
        // Robolectric does not return the filter's result on its own. receiveResult hands the
        // filter's result intent to the host as RESULT_OK for the original request.
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        // Idles the main looper so work posted by the result handler runs before the rows are
        // counted.
        ShadowLooper.idleMainLooper();
        // Only the Al Kharj account, 300000000002, remains after the city filter.
        assertEquals(1, accounts.getAdapter().getCount());
        assertEquals("300000000002", text(accounts, 0, R.id.txt_reqid));

        accounts.performItemClick(null, 0, 0);
        AccountOverviewDetailsActivity details = Robolectric.buildActivity(AccountOverviewDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView facts = details.findViewById(R.id.accountoverviewdetailslist);
        // Row 6 of the details list holds 88.00 for that account.
        assertEquals("88.00", text(facts, 6, R.id.txt_req_value));
        facts.performItemClick(null, 7, 7); // the premise number
        PremiseDetailsActivity premise = Robolectric.buildActivity(PremiseDetailsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ListView rows = premise.findViewById(R.id.PremiseDetailslist);
        // Rows 0 and 4 of the premise details read 6000000002 and 70.
        assertEquals("6000000002", text(rows, 0, R.id.txt_req_value));
        assertEquals("70", text(rows, 4, R.id.txt_req_value));
    }

    /** Leaving before the accounts arrive: the late answer draws nothing. */
    @Test
    public void leavingBeforeTheAccountsArriveDrawsNothing() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_accounts, 0);
        ListView accounts;
        // Holding BACKEND's monitor through build, pause, stop and destroy keeps any code that
        // synchronises on it waiting until the host is destroyed.
        synchronized (TestSupport.BACKEND) {  // the stand-in answers only once the screen is gone
            ActivityController<AB_Fragment_Activity> host = Robolectric.buildActivity(AB_Fragment_Activity.class,
                    shadowOf(dashboard).getNextStartedActivity()).setup();
            accounts = host.get().findViewById(R.id.lv_accounts);
            host.pause().stop().destroy();
        }
        // Lets the held-back answer arrive now that the screen is gone.
        TestSupport.settle();
        // The list taken before destruction still has no adapter, so the late answer set none.
        assertNull(accounts.getAdapter());
    }
}
