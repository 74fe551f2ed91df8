/*
 * Follows a logged-in user's requests from the dashboard through a fragment host into the request
 * list. There a search filters rows, a declaration is opened and cancelled, and a service
 * request's timeline and account table are shown. The same list is then reached through the
 * dashboard's navigation controller to open a completed complaint. A second test opens a completed
 * complaint directly from intent extras and checks that cancel stays hidden. Row counts are
 * compared with ContactusJobsTest.mine().
 */
package com.sec.alkahraba1.Activities.ui.reqstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.sec.alkahraba1.Activities.ContactusJobsTest;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Adapters.RequestListAdapter;
import com.sec.alkahraba1.TestSupport;
import com.sec.alkahraba1.ab.AB_Fragment_Activity;
import com.sec.alkahraba1.models.RequestListResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class RequestListJobTest {

    /** Dashboard -> my requests -> track -> search -> cancel a declaration; a service request's timeline and accounts; the request status list opens a complaint. */
    @Test
    public void requestsAreListedSearchedAndADeclarationIsCancelled() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        dashboard.findViewById(R.id.btn_qsvs66).performClick();
        // The dashboard button opens AB_Fragment_Activity, built here from the queued intent.
        Activity host = Robolectric.buildActivity(AB_Fragment_Activity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        host.findViewById(R.id.track).performClick();
        Activity list = Robolectric.buildActivity(RequestListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.requestlist);
        // Waits until the list matches the user's requests and holds at least three, so the search
        // below has rows to filter.
        TestSupport.waitFor(() -> rows.getCount() == ContactusJobsTest.mine().size() && rows.getCount() >= 3);
        ((SearchView) list.findViewById(R.id.et_search)).setQuery("50000001", false);
        // The count is checked without a wait, so the query must filter the list at once even
        // though it is not submitted.
        assertEquals(2, rows.getCount());
        assertEquals("5000000101", item(rows, 0).getUserRequestNo());

        // Clicks filtered row 0, the declaration 5000000101.
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        RequestDetailsActivity details = Robolectric.buildActivity(RequestDetailsActivity.class, open).setup().get();
        View cancel = details.findViewById(R.id.fab_cancel);
        // Cancel shows only once the details have loaded for this open declaration.
        TestSupport.waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        assertEquals("In Progress", text(details, R.id.txt_reqstatus));
        assertEquals(details.getString(R.string.REQUEST_STATUS_PDEC), text(details, R.id.txt_reqtype));
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends the cancel, and the status text changes when it completes.
        TestSupport.waitFor(() -> text(details, R.id.txt_reqstatus).equals("Cancelled"));
        assertEquals(View.GONE, cancel.getVisibility());
        // The backend record keyed by the request number must also read Cancelled.
        assertEquals("Cancelled", TestSupport.BACKEND.find("UserRefereneSet", "'5000000101'").get("Status").getAsString());

        ((SearchView) list.findViewById(R.id.et_search)).setQuery("7000000101", false);
        // The new query replaces the filter, so row 0 is now the service request, which opens a
        // different details screen.
        shadowOf(rows).performItemClick(0);
        RequestUDS_ND_DetailsActivity uds = Robolectric.buildActivity(RequestUDS_ND_DetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View accounts = uds.findViewById(R.id.accountlist);
        // The account link appears after loading, so the wait guards the click below.
        TestSupport.waitFor(() -> accounts.getVisibility() == View.VISIBLE);
        assertEquals("New connection", text(uds, R.id.txt_reqtype));
        assertEquals(3, ((ListView) uds.findViewById(R.id.detailslist)).getCount()); // the title row and two steps
        accounts.performClick();
        Activity udsAccounts = Robolectric.buildActivity(UDSAccountListActivity.class, shadowOf(uds).getNextStartedActivity()).setup().get();
        ListView table = udsAccounts.findViewById(R.id.accountlist);
        assertEquals(3, table.getCount()); // the header row and the two accounts

        // Navigates the dashboard's nav host to the request-status destination directly, not
        // through a menu click.
        Navigation.findNavController(dashboard, R.id.nav_host_fragment).navigate(R.id.nav_reqstatus);
        // Runs the pending fragment transaction so that the status list view exists.
        ShadowLooper.idleMainLooper();
        ListView status = dashboard.findViewById(R.id.requestlist);
        TestSupport.waitFor(() -> status.getCount() == ContactusJobsTest.mine().size());
        // In this unfiltered list, row 1 is the complaint 5000000102.
        assertEquals("5000000102", item(status, 1).getUserRequestNo());
        shadowOf(status).performItemClick(1);
        RequestDetailsActivity complaint = Robolectric.buildActivity(RequestDetailsActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> text(complaint, R.id.txt_reqid).equals("5000000102"));
        assertEquals("Completed", text(complaint, R.id.txt_reqstatus));
        assertEquals(complaint.getString(R.string.REQUEST_STATUS_TAWC), text(complaint, R.id.txt_reqtype));
    }

    /** Only an open declaration of one's own can be cancelled. */
    @Test
    public void aCompletedRequestCannotBeCancelled() {
        TestSupport.logIn();
        // The extras give what the list would pass: the complaint flag, the request number and the
        // process type TAWC.
        Intent open = new Intent().putExtra("complaint", "1").putExtra("ReqID", "5000000102").putExtra("ProcessType", "TAWC");
        RequestDetailsActivity details = Robolectric.buildActivity(RequestDetailsActivity.class, open).setup().get();
        TestSupport.waitFor(() -> text(details, R.id.txt_reqstatus).equals("Completed"));
        assertEquals(View.GONE, details.findViewById(R.id.fab_cancel).getVisibility());
        // The complaint flag switches the ID header to the complaint-number label.
        assertEquals(details.getString(R.string.complaint_number), text(details, R.id.reqidheader));
    }

    /**
     * Casts the adapter, so the list must be backed by RequestListAdapter. With a search active, i
     * indexes the filtered rows.
     */
    private static RequestListResults item(ListView rows, int i) {
        return ((RequestListAdapter) rows.getAdapter()).getItem(i);
    }

    /**
     * Casts without checking, so the id must name a TextView in the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
