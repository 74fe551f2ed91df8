/*
 * Shows one notification, whose date, text, category description and category code come as Intent
 * extras from the list screen. It also sets the label of an action button from the category code.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.MessageCenterResult;

import sa.com.se.alkahrabasmart.R;

public class AB_NotificationsDetailActivity extends AB_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_notifications_detail);

        superTitleBackArray(R.string.notifications_center);

        Intent i=getIntent();

        // The incoming "date" extra is reformatted to day/month/year for display.
        mdl.SetTVText(myContext,R.id.tv_dated,mdl.convertDate(i.getStringExtra("date"),"dd/MM/yyyy"));
        mdl.SetTVText(myContext,R.id.tv_message,i.getStringExtra("msg"));
        mdl.SetTVText(myContext,R.id.tv_header,i.getStringExtra("catdesc"));

        Button b=findViewById(R.id.btn_open);
        // The button starts hidden. The switch below only changes its label, except for the codes
        // that hide it again.
        b.setVisibility(View.GONE);
        // The object only holds the category code for the switch below.
        MessageCenterResult result=mdl.getRandomMessage();
        result.setMsgCat(i.getStringExtra("cat"));

        // A String switch throws NullPointerException on null, so the "cat" extra must be present.
        // ACNO, PANO and SUBS share the pay-bill label. FBNO, COMP and RENO each have their own
        // label. OTHR and any unknown code hide the button.
        switch (result.getMsgCat()){
            case "ACNO":
                b.setText(getResources().getString(R.string.pay_your_bill));
                break;
            case "PANO":
                b.setText(getResources().getString(R.string.pay_your_bill));
                break;
            case "SUBS":
                b.setText(getResources().getString(R.string.pay_your_bill));
                break;

            case "FBNO":
                b.setText(getResources().getString(R.string.fixed_bill_subscription));
                break;
            case "COMP":
                b.setText(getResources().getString(R.string.complaint_status));
                break;
            case "RENO":
                b.setText(getResources().getString(R.string.request_status));
                break;
            case "OTHR":
                b.setVisibility(View.GONE);
                break;
            default:
                b.setVisibility(View.GONE);
                break;
        }

    }



}
