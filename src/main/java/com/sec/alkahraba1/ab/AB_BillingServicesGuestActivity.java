/*
 * Reduced billing services menu: it inflates the guest layout, and each handler starts one
 * activity. Unlike AB_BillingServicesActivity, OpenViewBill here opens ViewBillActivity, and there
 * are no installment-plan or payment-history handlers.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.alkahraba1.Activities.newui.paybills.PayBillListActivity;
import com.sec.alkahraba1.Activities.newui.quickservices.ViewBillActivity;

import sa.com.se.alkahrabasmart.R;

public class AB_BillingServicesGuestActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_billing_services_guest);
        superTitleBackArray(R.string.billing_services);
    }

    public void OpenViewBill(View v) { startActivity(new Intent(this, ViewBillActivity.class)); }
    public void OpenFixedBill(View v) { startActivity(new Intent(this, AB_FixedBillActivity.class)); }
    public void OpenReportanOutage(View v) { startActivity(new Intent(this, AB_OutageComplaintActivity.class)); }

    public void OpenPayMyBill(View v) {
        startActivity(new Intent(this, PayBillListActivity.class));
    }
    /**
     * Bill history and Hasibati open the same screens as in the full billing services menu.
     */
    public void OpenMyBillsHistory(View v) { startActivity(new Intent(this, AB_BillHistoryActivity.class)); }
    public void OpenHasibati(View v) { startActivity(new Intent(this, AB_HasibatiActivity.class)); }
}
