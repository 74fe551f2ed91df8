/*
 * Screen with no logic of its own: it inflates the electricity services layout but passes the
 * billing services title to superTitleBackArray.
 */
package com.sec.alkahraba1.ab;

import android.os.Bundle;

import sa.com.se.alkahrabasmart.R;

public class AB_ElectricityServicesActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_electricity_services);
        superTitleBackArray(R.string.billing_services);
    }
}
