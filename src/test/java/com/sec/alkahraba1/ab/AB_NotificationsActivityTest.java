/*
 * Drives the message centre end to end under Robolectric. The bell item on a logged-in dashboard
 * starts the centre, whose list mixes month header rows with message rows. The test narrows that
 * list first with the search view and then with the filter screen's result, and finally opens one
 * message in the detail screen. Each screen is built from the intent the previous one started, so
 * the steps must run in this order.
 */
package com.sec.alkahraba1.ab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.TestSupport;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.MessageCenterResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sa.com.se.alkahrabasmart.R;

/** Message centre: from the dashboard's bell, the customer's messages by month, searched, filtered, opened. */
@RunWith(RobolectricTestRunner.class)
public class AB_NotificationsActivityTest {

    @Test
    public void messagesGroupedByMonthThenSearchedFilteredAndOpened() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        shadowOf(dashboard).clickMenuItem(R.id.action_notif);
        AB_NotificationsActivity centre = Robolectric.buildActivity(AB_NotificationsActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ListView list = centre.findViewById(R.id.lv_notifications);
        // The list fills only after an answer arrives, so the test polls the count instead of
        // reading it straight after setup.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        // the customer's four messages (not another partner's) under two month headers: March, February 2024
        assertEquals(6, list.getAdapter().getCount());
        // Header rows carry no message text. With headers at rows 0 and 3, rows 1–2 hold one
        // month's messages and rows 4–5 hold the other's.
        assertEquals(null, row(list, 0).getMessageText());
        assertEquals(null, row(list, 3).getMessageText());
        // A header's date is the formatted sent date of a message listed beneath it: here row 0 is
        // compared with row 2, and row 3 with row 4.
        assertEquals(mdl.getDateInFormat(row(list, 2).getSentDate()), row(list, 0).getSentDate());
        assertEquals(mdl.getDateInFormat(row(list, 4).getSentDate()), row(list, 3).getSentDate());

        SearchView search = centre.findViewById(R.id.sv_account);
        // Setting the query without submitting still narrows the list at once. Two rows remain:
        // one header and, at row 1, the single FBNO message.
        search.setQuery("fixed", false);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("FBNO", row(list, 1).getMsgCat());
        // Clearing the query brings back all six rows before the type filter is applied.
        search.setQuery("", false);

        ((ViewGroup) search.getParent()).getChildAt(1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(centre).getNextStartedActivityForResult();
        AB_NotificationFilterActivity filter = Robolectric.buildActivity(AB_NotificationFilterActivity.class, asked.intent).setup().get();
        ListView types = filter.findViewById(R.id.selectlistview);
        assertEquals(3, types.getAdapter().getCount());
        shadowOf(types).performItemClick(0);
        filter.findViewById(R.id.btn_ok).performClick();
        // The filter screen's result intent is handed back to the centre as if that screen had
        // finished.
        shadowOf(centre).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // the two bill reminders, one in each month
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Bill Reminder", row(list, 3).getMsgCatDesc());

        // After filtering, row 1 is the first reminder. The detail screen is built from the intent
        // that this click started.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(centre).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(AB_NotificationsDetailActivity.class, open).setup().get();
        assertEquals(row(list, 1).getMessageText(), ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("Bill Reminder", ((TextView) detail.findViewById(R.id.tv_header)).getText().toString());
    }

    private static MessageCenterResult row(ListView list, int i) {
        return (MessageCenterResult) list.getAdapter().getItem(i);
    }
}
