/*
 * Shows a title and a list of steps as one list by placing a header row in front of the steps.
 * getCount, getItem and getView share the same offset: position 0 is the title and position n is
 * step n - 1.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sec.alkahraba1.models.UDSTimelineStep;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

/**
 * Timeline of a service (UDS) request: the title row, then one numbered row per step, e.g.
 * "1 / 3". The step model carries no fields, so a row shows only its place in the timeline.
 */
public class UDSDetailsAdapter extends BaseAdapter {
    private final List<UDSTimelineStep> steps;
    Context mContext;
    private final String title;

    public UDSDetailsAdapter(List<UDSTimelineStep> steps, Context context, String title) {
        this.steps = steps;
        this.mContext = context;
        this.title = title;
    }

    @Override
    public int getCount() {
        // The title adds one row, so an empty step list still shows the title alone.
        return steps.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 returns a String and every other row a UDSTimelineStep, so a caller must check the
        // type before casting.
        return position == 0 ? title : steps.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.requestdetails_item, parent, false);
        TextView txtreq_header = convertView.findViewById(R.id.txt_req_header);
        TextView txtreq_value = convertView.findViewById(R.id.txt_req_value);
        // The title row is bold and hides its value view. Step rows share one label, and their
        // value shows the place in the timeline.
        if (position == 0) {
            txtreq_header.setText(title);
            txtreq_header.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            txtreq_value.setVisibility(View.GONE);
        } else {
            txtreq_header.setText(mContext.getString(R.string.sb2_uds_step));
            // Positions count from 1 after the title, so with three steps the rows read "1 / 3",
            // "2 / 3" and "3 / 3".
            txtreq_value.setText(position + " / " + steps.size());
        }
        return convertView;
    }
}
