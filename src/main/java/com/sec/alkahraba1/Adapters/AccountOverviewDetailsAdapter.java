/*
 * Renders DataItem rows as header/value pairs, choosing the layout and the value formatting from
 * each item's Type tag. "Button" items get an underlined value in a button-style layout. All other
 * items use a plain layout: "T" values go through GetProcessDescription, "D" values are formatted
 * as dates by ReusableMethods, and anything else is shown as is. Each call inflates a new row, so
 * a recycled convertView is never reused.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Paint;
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

public class AccountOverviewDetailsAdapter extends ArrayAdapter<DataItem> {
    private List<DataItem> dataSet;
    Context mContext;
    private List<DataItem> dataSetfilter;

    // View lookup cache
    private static class ViewHolder {
        TextView txtreq_header, txtreq_value;

    }

    public AccountOverviewDetailsAdapter(List<DataItem> data, Context context) {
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
        // A new holder and a new row are made on every call, and the incoming convertView is
        // overwritten, so no view state carries over between positions.
        ViewHolder viewHolder = new ViewHolder();
        // Button rows use an underlined link-style layout
        if (dataModel.Type.equals("Button")) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.requestdetails_btn_item, parent, false);
            viewHolder.txtreq_header = (TextView) convertView.findViewById(R.id.txt_req_header);
            viewHolder.txtreq_value = (TextView) convertView.findViewById(R.id.txt_req_btn);
            // OR-ing in UNDERLINE_TEXT_FLAG keeps any paint flags the layout already set.
            viewHolder.txtreq_value.setPaintFlags(viewHolder.txtreq_value.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(viewHolder);
            viewHolder.txtreq_header.setText(dataModel.getName());
            // Button rows show Value raw, with none of the T or D formatting applied to plain
            // rows.
            viewHolder.txtreq_value.setText(dataModel.Value);
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.requestdetails_item, parent, false);
            viewHolder.txtreq_header = (TextView) convertView.findViewById(R.id.txt_req_header);
            viewHolder.txtreq_value = (TextView) convertView.findViewById(R.id.txt_req_value);
            // Despite its name, this typeface has normal weight, and it is applied to the header
            // only.
            Typeface boldTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
            viewHolder.txtreq_header.setTypeface(boldTypeface);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(viewHolder);
            viewHolder.txtreq_header.setText(dataModel.getName());
            if (dataModel.Type.equals("T")) {
                viewHolder.txtreq_value.setText(GetProcessDescription(dataModel.getValue()));
            } else if (dataModel.Type.equals("D")) {
                // Values of four characters or fewer, for example "0" or "123", show as blank
                // instead of reaching the date formatter; a null value throws here.
                if (dataModel.getValue().length()>4)
                {
                    viewHolder.txtreq_value.setText(ReusableMethods.getDateInSAPFormatRequestStatus(dataModel.getValue()));

                }else {
                    viewHolder.txtreq_value.setText("");

                }
            } else {
                viewHolder.txtreq_value.setText(dataModel.getValue());
            }


        }


        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Maps fixed process codes to English labels by exact, case-sensitive match: "MOIN" becomes
     * "Move In", while "moin" or any unknown code is returned unchanged.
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
