/*
 * Renders DataItem rows of a request's details, choosing one of three layouts per row from its
 * Type: a bare divider, a timeline entry with a formatted date, or a header/value row. For
 * header/value rows the value text is chosen by Type and then tinted by the status in Value2.
 * Divider and timeline rows return before that tinting, so they never take a status colour.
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

/**
 * Request detail rows. Type "NewItem" is a timeline step (title, comment, "/Date(ms)/" in Value2),
 * "divider" a separator line, "D" a date value, "T" a process code shown by name; any other type
 * shows Value as it is. A row with a status in Value2 is coloured by that status.
 */
public class RequestDetailsAdapter extends ArrayAdapter<DataItem> {
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView txtreq_header, txtreq_value, txtreq_date;
    }

    public RequestDetailsAdapter(List<DataItem> data, Context context) {
        super(context, R.layout.requestdetails_item, data);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type is compared with equals without a null check, so each item is expected to carry a
        // Type.
        DataItem dataModel = getItem(position);
        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Divider rows return straight after inflation, with no text and no holder tag.
        if (dataModel.Type.equals("divider")) {
            return inflater.inflate(R.layout.requestdetails_divider_item, parent, false);
        }
        if (dataModel.Type.equals("NewItem")) {
            convertView = inflater.inflate(R.layout.requestdetails_timeline_item, parent, false);
            viewHolder.txtreq_header = convertView.findViewById(R.id.txt_req_header);
            viewHolder.txtreq_value = convertView.findViewById(R.id.txt_req_value);
            viewHolder.txtreq_date = convertView.findViewById(R.id.txt_req_date);
            convertView.setTag(viewHolder);
            viewHolder.txtreq_header.setText(dataModel.getName());
            viewHolder.txtreq_value.setText(dataModel.getValue());
            // Value2 carries the date string, which ReusableMethods turns into day/month/year for
            // display.
            viewHolder.txtreq_date.setText(ReusableMethods.extractDateFromMsStringforDisp(dataModel.getValue2(), "dd/MM/yyyy"));
            return convertView;
        }
        convertView = inflater.inflate(R.layout.requestdetails_item, parent, false);
        viewHolder.txtreq_header = convertView.findViewById(R.id.txt_req_header);
        viewHolder.txtreq_value = convertView.findViewById(R.id.txt_req_value);
        // The header of value rows is set to normal weight explicitly.
        viewHolder.txtreq_header.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        convertView.setTag(viewHolder);
        viewHolder.txtreq_header.setText(dataModel.getName());

        if (dataModel.Type.equals("T")) {
            // A process code such as "MOIN" shows as "Move In"; a code GetProcessDescription does
            // not know appears exactly as sent.
            viewHolder.txtreq_value.setText(GetProcessDescription(dataModel.getValue()));
        } else if (dataModel.Type.equals("D")) {
            // Four characters or fewer count as no date, e.g. "" or "null".
            if (dataModel.getValue() != null && dataModel.getValue().length() > 4) {
                // Only longer values are handed to ReusableMethods.getDateInSAPFormatRequestStatus
                // for display formatting.
                viewHolder.txtreq_value.setText(ReusableMethods.getDateInSAPFormatRequestStatus(dataModel.getValue()));
            } else {
                viewHolder.txtreq_value.setText("");
            }
        } else {
            viewHolder.txtreq_value.setText(dataModel.getValue());
        }

        // Value2 is lowercased before the comparisons, so "Completed" and "COMPLETED" both turn
        // green. A null Value2 becomes "" and, like any unlisted status, leaves the text in its
        // layout colour.
        String status = dataModel.getValue2() == null ? "" : dataModel.getValue2().toLowerCase();
        if (status.equals("completed")) {
            viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusGreen));
        } else if (status.equals("created") || status.equals("inprogress")) {
            // "inprogress" must arrive as one word; "in progress" matches no branch and gets no
            // colour.
            viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusOrange));
        } else if (status.equals("cancelled") || status.equals("rejected")) {
            viewHolder.txtreq_value.setTextColor(mContext.getResources().getColor(R.color.colorStatusRed));
        }
        return convertView;
    }

    /**
     * Maps process codes to English titles, case-sensitive; unknown codes come back unchanged.
     */
    public String GetProcessDescription(String Type) {
        // Matching is exact and case-sensitive, so "moin" or " MOIN" falls through to the last
        // branch and is returned as given. Type must not be null, since equals is called on it.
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
        else
            return Type;
    }
}
