/*
 * Renders fixed-bill detail rows from DataItem as header/value pairs, inflating a fresh row on
 * each call with a normal-weight header and a bold value. Two separate checks colour the value
 * from Value2. For Type "STATUS", codes 02, 03 and 01 give red, green and green, and other codes
 * give colorSec2. For Type "STATUS2", Created, Completed, InProgress and Cancelled, matched
 * without regard to case, give orange, green, orange and red. The displayed text is then chosen by
 * Type.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.DataItem;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class FixedbillDetailsAdapter extends ArrayAdapter<DataItem> {
    private List<DataItem> dataSet;
    Context mContext;
    private List<DataItem> dataSetfilter;

    // View lookup cache
    private static class ViewHolder {
        TextView txtreq_header, txtreq_value;

    }

    public FixedbillDetailsAdapter(List<DataItem> data, Context context) {
        super(context, R.layout.activity_fixedbill_details, data);
        this.dataSet = data;
        this.mContext = context;
        this.dataSetfilter = data;
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DataItem dataModel = getItem(position);

        // view lookup cache stored in tag
        final ViewHolder viewHolder = new ViewHolder();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.fixedbilldetailsnew_item, parent, false);
        viewHolder.txtreq_header = (TextView) convertView.findViewById(R.id.txt_req_header);
        viewHolder.txtreq_value = (TextView) convertView.findViewById(R.id.txt_req_value);
        Typeface boldTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        Typeface boldTypefaceBold = Typeface.create("sans-serif", Typeface.BOLD);
        viewHolder.txtreq_header.setTypeface(boldTypeface);
        viewHolder.txtreq_value.setTypeface(boldTypefaceBold);
        // Cache the viewHolder object inside the fresh view
        convertView.setTag(viewHolder);

        // STATUS and STATUS2 are compared with equals, so an item matches at most one of the two
        // colouring blocks; items of any other type keep the layout's default value colour.
        if (dataModel.getType().equals("STATUS")) {
            if (dataModel.getValue2().toLowerCase().equals("02".toLowerCase())) {
                viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusRed));

            } else if (dataModel.getValue2().toLowerCase().equals("03".toLowerCase())) {
                viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusGreen));

            } else if (dataModel.getValue2().toLowerCase().equals("01".toLowerCase())) {
                viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusGreen));

            } else {
                viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorSec2));
            }
        }
        // A STATUS2 value outside the four names leaves the default value colour; for example,
        // "Pending" gets no colour change.
        if (dataModel.getType().equals("STATUS2")) {
            // The comparison ignores case, so "COMPLETED" and "completed" both turn green.
            if (dataModel.getValue2().toLowerCase().toLowerCase().equals("Created".toLowerCase())) {
                viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusOrange));

            } else if (dataModel.getValue2().toLowerCase().toLowerCase().equals("Completed".toLowerCase())) {
                viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusGreen));

            } else if (dataModel.getValue2().toLowerCase().toLowerCase().equals("InProgress".toLowerCase())) {
                viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusOrange));

            } else if (dataModel.getValue2().toLowerCase().toLowerCase().equals("Cancelled".toLowerCase())) {
                viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusRed));

            }

        }
        viewHolder.txtreq_header.setText(dataModel.getName());

        // STATUS-typed rows fall into the raw branch, so their text comes from Value while their
        // colour came from Value2.
        if (dataModel.Type.equals("T")) {
            viewHolder.txtreq_value.setText(GetProcessDescription(dataModel.getValue()));
        } else if (dataModel.Type.equals("D")) {
            // Unlike AccountOverviewDetailsAdapter, no length check comes before the date
            // conversion, so every "D" value goes to the formatter.
            viewHolder.txtreq_value.setText(ReusableMethods.getDateInSAPFormatRequestStatus(dataModel.getValue()));
        } else {
            viewHolder.txtreq_value.setText(dataModel.getValue());
        }


        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Uses the same exact-match code table as AccountOverviewDetailsAdapter; an unknown code such
     * as "XYZ" is returned as given.
     */
    public String GetProcessDescription(String Type) {
        if (Type.equals("BPP"))
            return ("Fixed Bill Plan");
        else if (Type.equals("COO"))
            return ("Change Of Ownership");
        else if (Type.equals("MOIN"))
            return ("Move In");
        else if (Type.equals("MOUT"))
            return ("Move Out");
        else if (Type.equals("PDEC"))
            return ("Property Declaration");
        else if (Type.equals("PDIS"))
            return ("Property Disown");
        else if (Type.equals("WREF"))
            return ("Welfare Refund");
        else {
            return Type;

        }

    }
}
