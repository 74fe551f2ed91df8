/*
 * Screen with no logic of its own: it inflates the ab_activity_bill_management2 layout and passes
 * the bill management title to the inherited superTitleBackArray.
 */
package com.sec.alkahraba1.ab;

import android.os.Bundle;

import sa.com.se.alkahrabasmart.R;

public class AB_BillManagement2Activity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_bill_management2);
        superTitleBackArray(R.string.bill_management);
    }
}
