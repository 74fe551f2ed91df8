/*
 * Shows planned outage results with two collapsible detail sections, both hidden at start. Each
 * ClickShowDetails handler toggles its own section between GONE and VISIBLE and swaps the label
 * and arrow icon to match. On expanding, it also scrolls the page back to the top. The two
 * sections are independent.
 */
package com.sec.alkahraba1.ab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sec.alkahraba1.ab.utils.mdl;

import sa.com.se.alkahrabasmart.R;

public class AB_PlannedOutagesResultActivity extends AB_Activity {

    ScrollView ab_sv;
    LinearLayout ab_ll_more_details1, ab_ll_more_details2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_planned_outages_result);
        superTitleBackArray(getString(R.string.planned_outage));

        ab_sv=(ScrollView)findViewById(R.id.ab_sv);

        ab_ll_more_details1=(LinearLayout)findViewById(R.id.ab_ll_more_details1);
        ab_ll_more_details2=(LinearLayout)findViewById(R.id.ab_ll_more_details2);
        // Starting collapsed means the first tap on either toggle takes the expand branch.
        ab_ll_more_details1.setVisibility(View.GONE);
        ab_ll_more_details2.setVisibility(View.GONE);
    }

    public void ClickShowDetails1(View v){
        // The section's visibility is the only toggle state; no separate flag is kept. Collapsing
        // sets the "More Details" label and the down arrow.
        if(ab_ll_more_details1.getVisibility()==View.VISIBLE){
            mdl.SetTextImage((TextView)findViewById(R.id.ab_tv_slide_ud1),"More Details",
                    (ImageView)findViewById(R.id.ab_iv_slide_ud1),R.drawable.ab_ic_down);

            ab_ll_more_details1.setVisibility(View.GONE);
        }
        else{
            mdl.SetTextImage((TextView)findViewById(R.id.ab_tv_slide_ud1),"Less Details",
                    (ImageView)findViewById(R.id.ab_iv_slide_ud1),R.drawable.ab_ic_up);

            ab_ll_more_details1.setVisibility(View.VISIBLE);
            // Scrolls the ScrollView back to its top after expanding.
            ab_sv.smoothScrollTo(0,0);
        }
    }
    /**
     * Same toggle as ClickShowDetails1, using the second section's label, icon and layout.
     */
    public void ClickShowDetails2(View v){
        if(ab_ll_more_details2.getVisibility()==View.VISIBLE){
            mdl.SetTextImage((TextView)findViewById(R.id.ab_tv_slide_ud2),"More Details",
                    (ImageView)findViewById(R.id.ab_iv_slide_ud2),R.drawable.ab_ic_down);

            ab_ll_more_details2.setVisibility(View.GONE);
        }
        else{
            mdl.SetTextImage((TextView)findViewById(R.id.ab_tv_slide_ud2),"Less Details",
                    (ImageView)findViewById(R.id.ab_iv_slide_ud2),R.drawable.ab_ic_up);

            ab_ll_more_details2.setVisibility(View.VISIBLE);
            ab_sv.smoothScrollTo(0,0);
        }
    }

}
