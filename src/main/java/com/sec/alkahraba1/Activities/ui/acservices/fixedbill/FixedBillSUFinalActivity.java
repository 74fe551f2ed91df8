/*
 * A confirmation screen shown after a fixed-bill subscribe or unsubscribe request succeeds. It
 * reads the request number passed under "BillHistHdr1", displays it, and links the explanatory
 * text to the request list. The span listener opens RequestListActivity with "complaint" set to
 * "2", and the go-back handler only closes this screen.
 */
package com.sec.alkahraba1.Activities.ui.acservices.fixedbill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ui.reqstatus.RequestListActivity;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.ab.utils.mdl;

public class FixedBillSUFinalActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_fixed_bill_su_final);
        superTitleBackArray(R.string.FixedBill_Desc);

        // Both success paths in FixedBillSUActivity put this extra before starting this screen.
        String  BillHistHdr1 = getIntent().getStringExtra("BillHistHdr1");
        mdl.Log(BillHistHdr1);
        ReusableMethods2.SetTVText(this, R.id.tvFB1RquestNumber, BillHistHdr1);
        ClickSpan.Make(myContext, (TextView)findViewById(R.id.tvFB2text1),
                getString(R.string.we_are_checking_your_fixed_bill_subscription_request_we_will_notify_you_once_it_is_approved_by_our_sec_team_to_check_the_status_go_to_track_my_requests_in_my_services_section),
                getString(R.string.ab_fb_txt21), new ClickSpan.ClickSpanListener() {
            @Override
            public void OnClick() {

                startActivity(new Intent(myContext, RequestListActivity.class).putExtra("complaint", "2"));
            }
        });

    }

    public void ClickGoBack(View view) { finish();  }

}
