/*
 * Shows the meter rent screen: base set-up, its layout and a title through superTitleBackArray,
 * with no handlers or state.
 */
package com.sec.alkahraba1.ab;

import android.os.Bundle;

import sa.com.se.alkahrabasmart.R;

public class AB_StationRentActivity extends AB_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_station_rent);
        superTitleBackArray(R.string.meter_rent);

    }
}
