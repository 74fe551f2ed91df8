package com.sec.alkahraba1.Activities.ui.acservices.installplan;

import android.os.Bundle;
import android.view.View;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;

import java.util.Locale;

/**
 * An installment plan request that is still being processed: its request number, the amount it
 * covers ("IPAmount"), the number of installments asked for and the amount of each.
 */
public class InstallmentPlansViewActivity extends AB_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_plans_view);
        superTitleBackArray(R.string.INSTALLMENT_PLAN);

        double amount = getIntent().getDoubleExtra("IPAmount", 0);
        // SAP sends the count zero-padded, e.g. "003".
        int count = Integer.parseInt(getIntent().getStringExtra("NoOfInstallment").trim());
        String currency = getString(R.string.SAUDI_CURRENCY);
        ReusableMethods2.SetTVText(this, R.id.tv_ip_requestno, getIntent().getStringExtra("RequestNo"));
        ReusableMethods2.SetTVText(this, R.id.tv_ip_total, String.format(Locale.ENGLISH, "%.2f %s", amount, currency));
        ReusableMethods2.SetTVText(this, R.id.tv_ip_count, String.valueOf(count));
        ReusableMethods2.SetTVText(this, R.id.tv_ip_amount, String.format(Locale.ENGLISH, "%.2f %s", amount / count, currency));
    }

    public void ClickGoBack(View v) {
        finish();
    }
}
