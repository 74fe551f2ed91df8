/*
 * Fills one requestlist_nd_item row per TawasulTicketDetailsResult, copying three strings from the
 * ticket into the row's text views. Nothing is computed or formatted; each position gets a newly
 * inflated view.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.alkahraba1.models.TawasulTicketDetailsResult;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

/**
 * Ticket rows for complaint tracking: ticket number, type and status. getItem returns the ticket,
 * which the list's click handler reads.
 */
public class TrackingAdapter extends ArrayAdapter<TawasulTicketDetailsResult> {
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView txtid, txtreqtype, txtreqstatus;
    }

    public TrackingAdapter(List<TawasulTicketDetailsResult> data, Context context) {
        super(context, R.layout.requestlist_nd_item, data);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The convertView passed in is overwritten below, so every call builds a fresh row instead
        // of recycling one.
        TawasulTicketDetailsResult dataModel = getItem(position);
        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.requestlist_nd_item, parent, false);
        viewHolder.txtid = convertView.findViewById(R.id.txt_reqid);
        viewHolder.txtreqtype = convertView.findViewById(R.id.txt_reqtype);
        viewHolder.txtreqstatus = convertView.findViewById(R.id.txt_reqstatus);
        convertView.setTag(viewHolder);
        // Ticket number, type description and status description go unchanged into the id, type
        // and status fields.
        viewHolder.txtid.setText(dataModel.getTicketNumber());
        viewHolder.txtreqtype.setText(dataModel.getTicketTypeDesc());
        viewHolder.txtreqstatus.setText(dataModel.getTicketStatusDesc());
        return convertView;
    }
}
