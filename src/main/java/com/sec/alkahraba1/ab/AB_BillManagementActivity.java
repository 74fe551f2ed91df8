/*
 * Menu for bill management: it inflates its layout, sets the title, and has four click handlers
 * that each start one of the AB_BillManagement1 to AB_BillManagement4 screens. It keeps no state.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import sa.com.se.alkahrabasmart.R;

public class AB_BillManagementActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_bill_management);
        superTitleBackArray(R.string.bill_management);
    }

    /**
     * The public signature taking a View matches what an android:onClick layout attribute needs.
     * Open2 to Open4 follow the same pattern.
     */
    public void Open1(View view) {
        startActivity(new Intent(myContext, AB_BillManagement1Activity.class));
    }

    public void Open2(View view) {
        startActivity(new Intent(myContext, AB_BillManagement2Activity.class));
    }

    public void Open3(View view) {
        startActivity(new Intent(myContext, AB_BillManagement3Activity.class));
    }

    public void Open4(View view) {
        startActivity(new Intent(myContext, AB_BillManagement4Activity.class));
    }
}
