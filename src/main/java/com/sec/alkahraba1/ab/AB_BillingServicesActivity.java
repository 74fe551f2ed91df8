/*
 * Billing services menu in which each public handler taking a View starts exactly one activity.
 * Targets are either AB_ screens in this package or the newer pay-bill and payment-history
 * screens. No state is kept, and the layout decides which handler each control calls.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.alkahraba1.Activities.newui.paybills.PayBillListActivity;
import com.sec.alkahraba1.Activities.newui.mybills.PaymentHistoryActivity;

import sa.com.se.alkahrabasmart.R;

public class AB_BillingServicesActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_billing_services);
        superTitleBackArray(R.string.billing_services);
    }

    /**
     * OpenViewBill and OpenFixedBill both start AB_FixedBillActivity, so both entries lead to the
     * same contract-number screen.
     */
    public void OpenViewBill(View v) { startActivity(new Intent(this, AB_FixedBillActivity.class)); }
    public void OpenFixedBill(View v) { startActivity(new Intent(this, AB_FixedBillActivity.class)); }
    public void OpenReportanOutage(View v) { startActivity(new Intent(this, AB_OutageComplaintActivity.class)); }

    public void OpenInstallmentPlan(View v) { startActivity(new Intent(this, AB_AccountInstallmentActivity.class)); }

    public void OpenMyBillsHistory(View v) {
        startActivity(new Intent(this, AB_BillHistoryActivity.class));
    }

    /**
     * Paying a bill and payment history go to activities in the newui packages rather than to AB_
     * screens.
     */
    public void OpenPayMyBill(View v) {
        startActivity(new Intent(this, PayBillListActivity.class));
    }

    public void OpenPaymentHistory(View v) {
        startActivity(new Intent(this, PaymentHistoryActivity.class));
    }

    public void OpenHasibati(View v) { startActivity(new Intent(this, AB_HasibatiActivity.class)); }
}
