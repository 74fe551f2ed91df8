/*
 * Pays bills along the whole app path. open() logs in, taps the dashboard's pay button, filters
 * the bill list by search text, ticks the first row shown and proceeds to the payment screen. Each
 * test picks an amount and a card and proceeds; finish3ds() then plays the browser's part in 3-D
 * Secure. It fetches the page the WebView was told to load and passes that page's Location
 * redirect to the app's WebViewClient. Results are checked on screen and in TestSupport.BACKEND's
 * transaction records; approval happens only while approvePayments(true) is set.
 */
package com.sec.alkahraba1.Activities.newui.paybills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class PayBillsTest {

    /** Dashboard pay button, search and pick the second account, pay its total with a new card; 3-D Secure; the gateway declines. */
    @Test
    public void newCardPaymentEndsOnGatewayDecline() throws Exception {
        // Searching 0002 leaves the second account as the first row, so it is the one ticked.
        PayBillsActivity pay = open("0002");
        assertEquals("300000000002", ((TextView) pay.findViewById(R.id.contractId)).getText().toString());
        // Row 1 is the first amount row after the header, the account's total, which is paid as
        // 50.00.
        pick(pay.findViewById(R.id.list_view), 1);
        pay.findViewById(R.id.tv_addcardtitle).performClick();
        ((EditText) pay.findViewById(R.id.cardnumber)).setText("41111111");
        ((EditText) pay.findViewById(R.id.monthval)).setText("07");
        ((EditText) pay.findViewById(R.id.yearval)).setText("2030");
        ((EditText) pay.findViewById(R.id.et_name)).setText("AHMED ALQAHTANI");
        ((EditText) pay.findViewById(R.id.et_cvv)).setText("123");
        // Counts transactions before the refused attempt, so the check after it proves nothing was
        // sent.
        int before = TestSupport.BACKEND.all("PayFortTransactions").size();
        pay.findViewById(R.id.bt_proceed).performClick();  // a card number too short: refused on the phone
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(before, TestSupport.BACKEND.all("PayFortTransactions").size());
        ((EditText) pay.findViewById(R.id.cardnumber)).setText("4111111111111111");
        // With all sixteen digits the card passes the check on the phone and the payment goes on
        // to 3-D Secure.
        pay.findViewById(R.id.bt_proceed).performClick();
        finish3ds(pay);
        TextView title = pay.findViewById(R.id.success_layout).findViewById(R.id.tv_title);
        // With approval off, the decline text becomes the title of the result panel.
        assertEquals("The payment failed. Transaction declined", title.getText().toString());
        JsonObject tx = last("PayFortTransactions");
        assertEquals("50.00", tx.get("Amount").getAsString());
        assertEquals("failed", tx.get("State").getAsString());
        // The reference shown on screen is the stored transaction's MerchantRef.
        assertEquals(tx.get("MerchantRef").getAsString(), ((TextView) pay.findViewById(R.id.tv_refno)).getText().toString());
    }

    /** The editable other-amount row, picked and then emptied: proceed shows the enter-amount error and records no payment. */
    @Test
    public void emptiedOtherAmountAsksForAnAmount() {
        PayBillsActivity pay = open("");
        ListView amounts = pay.findViewById(R.id.list_view);
        // Row 3 is the editable other-amount row, picked here and then emptied.
        pick(amounts, 3);
        // getChildAt counts from the first visible row, so 3 matches the adapter position only
        // because the list is unscrolled.
        View other = amounts.getChildAt(3);
        ((EditText) other.findViewById(R.id.txt_reqstatus)).setText("");
        int before = TestSupport.BACKEND.all("PayFortTransactions").size();
        pay.findViewById(R.id.bt_proceed).performClick();
        // The error is set on that row's TextInputLayout, and the transaction count stays
        // unchanged.
        assertEquals(pay.getString(R.string.VALIDATION_ENTER_AMOUNT), ((TextInputLayout) other.findViewById(R.id.til_val7)).getError().toString());
        assertEquals(before, TestSupport.BACKEND.all("PayFortTransactions").size());
    }

    /** An other amount, typed and picked, is still the amount paid after the amount list redraws. */
    @Test
    public void otherAmountHoldsWhenTheListRedraws() throws Exception {
        PayBillsActivity pay = open("");
        ListView amounts = pay.findViewById(R.id.list_view);
        // An unlaid ListView has no child rows, so it is measured and laid out before
        // getChildAt(3).
        layout(amounts);
        ((EditText) amounts.getChildAt(3).findViewById(R.id.txt_reqstatus)).setText("200");
        amounts.getChildAt(3).performClick();
        ((BaseAdapter) ((HeaderViewListAdapter) amounts.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        layout(amounts);
        RecyclerView cards = pay.findViewById(R.id.rv_cardlist);
        layout(cards);
        // Card row 1 is the saved card; its CVV field is filled before proceeding.
        cards.getChildAt(1).performClick();
        ((EditText) cards.getChildAt(1).findViewById(R.id.tv_val7)).setText("321");
        pay.findViewById(R.id.bt_proceed).performClick();
        finish3ds(pay);
        // The stored amount is the other amount, 200, written with two decimals.
        assertEquals("200.00", last("PayFortTransactions").get("Amount").getAsString());
    }

    /** Paid only when the test switches the gateway: the pre-ticked total with a saved card and its CVV, the success panel shows amount and reference, the due goes down. */
    @Test
    public void savedCardPaymentApprovedLowersTheDue() throws Exception {
        // Approval is on for this test only; the finally block turns it off even if an assertion
        // fails, so the other tests still see declines.
        TestSupport.BACKEND.approvePayments(true);
        try {
            PayBillsActivity pay = open("");
            // Reads the due text before paying, to compare it with the paid amount and the success
            // message.
            String due = dueOf("300000000001");
            layout(pay.findViewById(R.id.list_view));  // the total row is drawn ticked and is not tapped
            RecyclerView cards = pay.findViewById(R.id.rv_cardlist);
            layout(cards);
            // Two card rows are laid out, and index 1 is used as the saved card below.
            assertEquals(2, cards.getChildCount());
            pay.findViewById(R.id.bt_proceed).performClick();
            assertNotNull(ShadowDialog.getLatestDialog());  // neither a saved card nor a new one
            cards.getChildAt(1).performClick();
            ((EditText) cards.getChildAt(1).findViewById(R.id.tv_val7)).setText("321");
            pay.findViewById(R.id.bt_proceed).performClick();
            finish3ds(pay);
            JsonObject tx = last("PayFortTransactions");
            assertEquals("paid", tx.get("State").getAsString());
            assertEquals(due, tx.get("Amount").getAsString());
            assertEquals("300000000001", tx.getAsJsonArray("Accounts").get(0).getAsJsonObject().get("ContractAccount").getAsString());
            assertEquals("Your payment of " + due + " SAR was successful", ((TextView) pay.findViewById(R.id.tv_desc)).getText().toString());
            assertEquals(tx.get("MerchantRef").getAsString(), ((TextView) pay.findViewById(R.id.tv_refno)).getText().toString());
            // After approval, the account's TotalDueAmount in the backend reads 0.00.
            assertEquals("0.00", dueOf("300000000001"));
        } finally {
            TestSupport.BACKEND.approvePayments(false);
        }
    }

    /**
     * Ticks the first laid-out row of the search result, so the search must leave at least one. An
     * empty search leaves the first account, 300000000001, on top.
     */
    private static PayBillsActivity open(String search) {
        Activity dash = TestSupport.logIn();
        dash.findViewById(R.id.bt_paybill).performClick();
        PayBillListActivity list = Robolectric.buildActivity(PayBillListActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_paybills);
        TestSupport.waitFor(() -> rv.getAdapter() != null);
        ((SearchView) list.findViewById(R.id.searchview)).setQuery(search, false);
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.rb_select1).performClick();
        list.findViewById(R.id.bt_proceed).performClick();
        PayBillsActivity pay = Robolectric.buildActivity(PayBillsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Returns once the card list has an adapter, which every caller goes on to use.
        TestSupport.waitFor(() -> ((RecyclerView) pay.findViewById(R.id.rv_cardlist)).getAdapter() != null);
        return pay;
    }

    /** Taps a row of the amount list (row 0 is its header). */
    private static void pick(ListView lv, int row) {
        layout(lv);
        lv.getChildAt(row).performClick();
    }

    /**
     * Measures at exactly 1080 px wide and at most 4000 px high, then lays out at the measured
     * height, so list and recycler views create their rows without being attached to a window.
     */
    private static void layout(ViewGroup v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** Acts as the WebView's page: opens the 3-D Secure page and hands the page's redirect to the app's client. */
    private static void finish3ds(PayBillsActivity pay) throws Exception {
        WebView web = pay.findViewById(R.id.webview);
        TestSupport.waitFor(() -> web.getVisibility() == View.VISIBLE);
        // Redirects are turned off so the Location header of the 3-D Secure page's reply can be
        // read instead of being followed.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        Uri back = Uri.parse(c.getHeaderField("Location"));
        // Passes the redirect target to the app's WebViewClient as a main-frame GET redirect
        // without a user gesture. Map.of() gives it empty request headers.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return back; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        // Polls until the result panel shows; declines use it as well, as the first test reads the
        // decline title from it.
        TestSupport.waitFor(() -> pay.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);
    }

    private static JsonObject last(String set) {
        // Calls all() twice and indexes its last element, which throws when the set holds no
        // records.
        return TestSupport.BACKEND.all(set).get(TestSupport.BACKEND.all(set).size() - 1);
    }

    /**
     * Searches BillHistoryCASet in a straight pass and returns the matching TotalDueAmount as
     * stored text, or null when no ContractAccountID equals ca.
     */
    private static String dueOf(String ca) {
        for (JsonObject o : TestSupport.BACKEND.all("BillHistoryCASet")) {
            if (o.get("ContractAccountID").getAsString().equals(ca)) return o.get("TotalDueAmount").getAsString();
        }
        return null;
    }
}
