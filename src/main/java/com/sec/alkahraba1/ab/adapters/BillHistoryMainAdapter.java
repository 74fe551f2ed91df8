/*
 * Groups bill history by year: each row shows the year and holds a nested list built from that
 * year's bills through BillHistoryDetailAdapter, passing on the same Globals and contract ID. The
 * nested list starts hidden with a down arrow, and a tap anywhere on the row toggles it between
 * hidden and visible, swapping the arrow and its label.
 */
package com.sec.alkahraba1.ab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.ab.models.BillHistoryConsumptionSetMain;
import com.sec.alkahraba1.ab.utils.mdl;

import java.util.ArrayList;

import sa.com.se.alkahrabasmart.R;

public class BillHistoryMainAdapter extends ArrayAdapter<BillHistoryConsumptionSetMain> {
    Context myContext;
    Globals globals;
    String contractID;

    public BillHistoryMainAdapter(Context context, ArrayList<BillHistoryConsumptionSetMain> addresses, Globals globals, String _contractID) {
        super(context, 0, addresses);
        this.myContext = context;
        this.globals = globals;
        this.contractID = _contractID;
    }

    @Override
    public View getView(final int position, View oldView, ViewGroup parent) {
        // Get the data item for this position
        final BillHistoryConsumptionSetMain billHistoryMain = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view

        if (oldView == null) {
            oldView = LayoutInflater.from(getContext()).inflate(R.layout.ab_item_billhistory_main, parent, false);
        }

        mdl.SetTVText(oldView, R.id.tv_ab_year, ""+billHistoryMain.Year);

        // A new detail adapter is built on every bind, so a recycled row always shows the bills of
        // the year now at this position.
        BillHistoryDetailAdapter billHistoryDetailAdapter = new BillHistoryDetailAdapter(myContext, billHistoryMain.billHistory, globals,this.contractID);
        ListView billHistoryDetailsLv = oldView.findViewById(R.id.lv_bill_history_details);
        billHistoryDetailsLv.setAdapter(billHistoryDetailAdapter);
        // This code is to set the height of listview for all items regardless.
        float density  = getContext().getResources().getDisplayMetrics().density;
        // Each bill gets 75 dp, converted to pixels with the screen density and rounded by adding
        // 0.5 before truncation; for 4 bills at density 2.0 the height is 4*75*2 = 600 px.
        int height = (int)(billHistoryMain.billHistory.size()*75*density + 0.5f);
        // The cast requires the nested list's parent in the row layout to be a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) billHistoryDetailsLv.getLayoutParams();
        params.height = height;
        billHistoryDetailsLv.setLayoutParams(params);
        // Every bind collapses the nested list, so expanded state is not kept when a row scrolls
        // off and is recycled.
        billHistoryDetailsLv.setVisibility(View.GONE);
        mdl.SetTextImage(null, "More Details", (ImageView) oldView.findViewById(R.id.iv_ab_expand_lv),R.drawable.ab_ic_down);


        final ListView finalBillHistoryDetailsLv = billHistoryDetailsLv;
        final View finalView = oldView;
        // The listener is replaced on each bind and reads the current visibility, so the toggle
        // works whatever state the recycled view was left in.
        finalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalBillHistoryDetailsLv.getVisibility() == View.VISIBLE) {
                    mdl.SetTextImage(null, "More Details", (ImageView) finalView.findViewById(R.id.iv_ab_expand_lv),R.drawable.ab_ic_down);
                    finalBillHistoryDetailsLv.setVisibility(View.GONE);
                } else {
                    mdl.SetTextImage(null, "Less Details", (ImageView) finalView.findViewById(R.id.iv_ab_expand_lv),R.drawable.ab_ic_up);
                    finalBillHistoryDetailsLv.setVisibility(View.VISIBLE);
                }
            }
        });

        // Return the completed view to render on screen
        return oldView;
    }
}
