/*
 * Builds the guest quick services screen. After the base class set-up, it loads the layout and
 * passes the title string to superTitleBackArray. It then wires eight buttons, and each one starts
 * one other activity. No state is kept here. The only shared state touched is the static title
 * field of TrackerActivity, which is written just before that activity starts.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.alkahraba1.Activities.AlkahrabaFriendActivity;
import com.sec.alkahraba1.Activities.newui.quickservices.ViewBillActivity;
import com.sec.alkahraba1.Activities.newui.quickservices.tracker.TrackerActivity;
import com.sec.alkahraba1.Activities.ui.quickservices.ReconnectionQS_NDActivity;

import sa.com.se.alkahrabasmart.R;

public class AB_QuickServicesActivity extends AB_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById below, or each lookup returns null and
        // the setOnClickListener call on it throws.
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
                startActivity(new Intent(myContext, AlkahrabaFriendActivity.class));
            }
        });
        findViewById(R.id.btn_qsvs4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(myContext, AB_OutageComplaintActivity.class));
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
                // One TrackerActivity serves both complaints and requests, and only the static
                // TitleText differs between them. It has to be assigned before startActivity, and
                // it keeps its value until some other screen assigns it again.
                TrackerActivity.TitleText=getString( R.string.my_complaints );
                Intent intent = new Intent(myContext, TrackerActivity.class);
                startActivity(intent);

            }
        });
        findViewById(R.id.btn_qsvs66).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This mirrors the complaints button: same target activity, with the title
                // switched to the requests string.
                TrackerActivity.TitleText=getString( R.string.my_requests );
                Intent intent = new Intent(myContext, TrackerActivity.class);
                startActivity(intent);
            }
        });


        findViewById(R.id.btn_qsvs7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are attached, so the reconnection screen gets only the bare Intent.
                startActivity(new Intent(myContext, ReconnectionQS_NDActivity.class));
            }
        });

    }

}
