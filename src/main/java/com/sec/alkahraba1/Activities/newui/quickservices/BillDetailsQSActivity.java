package com.sec.alkahraba1.Activities.newui.quickservices;

import android.os.Bundle;
import android.widget.TextView;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.models.BillHistoryHeader;

import java.util.Locale;

/**
 * Guest view of the latest bill of a contract account: the BillHistoryHeader passed as extra
 * "BillHistHdr" by ViewBillActivity, the guest bills tab and QuickServicesActivity.
 */
public class BillDetailsQSActivity extends AB_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details_qs);
        superTitleBackArray(R.string.BILL_DETAILS);

        BillHistoryHeader header = (BillHistoryHeader) getIntent().getSerializableExtra("BillHistHdr");
        setValue(R.id.tv_qs_ca, header.getContractAccount());
        setValue(R.id.tv_qs_invno, header.getOpbel());
        setValue(R.id.tv_qs_invdate, displayDate(header.getInvDate()));
        setValue(R.id.tv_qs_period, displayDate(header.getFromDate()) + " - " + displayDate(header.getToDate()));
        setValue(R.id.tv_qs_days, header.getNoOfDays());
        setValue(R.id.tv_qs_consumption, header.getTotalConsumption());
        setValue(R.id.tv_qs_tariff, header.getTarifType());
        if (header.getTotalDueAmt() != null) {
            setValue(R.id.tv_qs_totaldue, String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(header.getTotalDueAmt().trim())));
        }
        setValue(R.id.tv_qs_duedate, displayDate(header.getDueDate()));
        setValue(R.id.tv_qs_status, getString(Boolean.TRUE.equals(header.getInvPaymentStat()) ? R.string.paid : R.string.notpaid));
    }

    private String displayDate(String msDate) {
        return msDate == null ? "" : ReusableMethods.extractDateFromMsStringforDisp(msDate.trim(), "MMM d, yyyy");
    }

    /** A null value leaves the row empty. */
    private void setValue(int viewId, String value) {
        if (value != null) {
            ((TextView) findViewById(viewId)).setText(value.trim());
        }
    }
}
