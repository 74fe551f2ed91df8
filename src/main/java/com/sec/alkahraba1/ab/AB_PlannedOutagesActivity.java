/*
 * Entry screen for planned outages; ClickCheckPlannedOutage opens the result screen without
 * passing any data to it.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import sa.com.se.alkahrabasmart.R;

public class AB_PlannedOutagesActivity extends AB_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_planned_outages);
        superTitleBackArray(getString(R.string.planned_outage));
    }

    public void ClickCheckPlannedOutage(View v){
        startActivity(new Intent(this, AB_PlannedOutagesResultActivity.class));
    }

}
