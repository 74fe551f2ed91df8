/*
 * Drives the quick services screen shown after login, reusing the guest screen's layout and button
 * ids while routing several buttons differently. Three buttons open ContactusActivity with an
 * integer "requesttype" extra. Two set a static fragment id and then open AB_Fragment_Activity.
 * The rest start fixed activities. The labels come from the shared layout, while the handlers here
 * alone decide each destination.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.alkahraba1.Activities.ContactusActivity;
import com.sec.alkahraba1.Activities.newui.quickservices.ViewBillActivity;
import com.sec.alkahraba1.ab.utils.mdl;

import sa.com.se.alkahrabasmart.R;

public class AB_QuickServicesAfterLoginActivity extends AB_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout is shared with the guest screen, so every id looked up below must exist in
        // ab_activity_quick_services.
        setContentView(R.layout.ab_activity_quick_services);
        superTitleBackArray(R.string.Quick_Services);
        findViewById(R.id.btn_qsvs1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(myContext, ViewBillActivity.class));
            }
        });
        findViewById(R.id.btn_qsvs2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(myContext, AB_FixedBillActivity.class));
            }
        });
        findViewById(R.id.btn_qsvs3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AB_QuickServicesAfterLoginActivity.this, ContactusActivity.class);
                // The requesttype values here are 4, 3 and 5, for the third, fourth and seventh
                // buttons. That number is the only difference between these three launches of
                // ContactusActivity.
                intent.putExtra("requesttype", 4);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_qsvs4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AB_QuickServicesAfterLoginActivity.this, ContactusActivity.class);
                intent.putExtra("requesttype", 3);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_qsvs5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(myContext, AB_HasibatiActivity.class));
            }
        });
        findViewById(R.id.btn_qsvs6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragmentId is a static field assigned before the start rather than an Intent
                // extra, so it must be set first. The sixth button uses nav_contactus2 and the 66
                // button uses nav_contactus, with the same target activity.
                mdl.fragmentId = R.id.nav_contactus2;
                startActivity(new Intent(AB_QuickServicesAfterLoginActivity.this, AB_Fragment_Activity.class));
            }
        });


        findViewById(R.id.btn_qsvs66).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdl.fragmentId = R.id.nav_contactus;
                startActivity(new Intent(AB_QuickServicesAfterLoginActivity.this, AB_Fragment_Activity.class));
            }
        });


        findViewById(R.id.btn_qsvs7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AB_QuickServicesAfterLoginActivity.this, ContactusActivity.class);
                intent.putExtra("requesttype", 5);
                startActivity(intent);
            }
        });


    }

}
