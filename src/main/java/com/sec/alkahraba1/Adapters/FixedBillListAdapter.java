/*
 * Builds fixed-bill list rows from FixedBillListResult, showing the contract account, the property
 * name and a coloured status. getView inflates a fresh row on each call, picks the status colour
 * from the status code, and calls GetStatusDescription for the localized label. Code "01" shows as
 * eligible in green, "02" as not eligible in red, and "03" as subscribed in colorSec4. Codes "06"
 * and "99" share the SUBSCRIBED_THROUGH_TAYSEER label, and every other code reads as in progress;
 * all of these use colorSec2.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.alkahraba1.models.FixedBillListResult;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class FixedBillListAdapter extends ArrayAdapter<FixedBillListResult> {
    private List<FixedBillListResult> dataSet;
    Context mContext;
    private List<FixedBillListResult> dataSetfilter;

    // View lookup cache
    private static class ViewHolder {
        TextView txtid;
        TextView txtreqstatus;
        TextView txt_reqdist;
    }

    public FixedBillListAdapter(List<FixedBillListResult> data, Context context) {
        super(context, R.layout.activity_fixed_bill_list, data);
        this.dataSet = data;
        this.mContext = context;
        this.dataSetfilter = data;
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        FixedBillListResult dataModel = getItem(position);

        ViewHolder viewHolder = new ViewHolder(); // view lookup cache stored in tag

        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.fixedbilllist_item, parent, false);
        viewHolder.txtid = (TextView) convertView.findViewById(R.id.txt_reqid);
        viewHolder.txtreqstatus = (TextView) convertView.findViewById(R.id.txt_reqstatus);
        viewHolder.txt_reqdist = (TextView) convertView.findViewById(R.id.txt_reqdist);

        Typeface boldTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        viewHolder.txtid.setTypeface(boldTypeface);

        // The district view is forced visible on every row, whatever the layout sets by default.
        viewHolder.txt_reqdist.setVisibility(View.VISIBLE);
        // Cache the viewHolder object inside the fresh view
        convertView.setTag(viewHolder);

        // This gray is always replaced by one of the branches below, since the final else covers
        // every remaining code.
        viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        // Lowercasing does not change digit codes, so the match is effectively exact; a null
        // status throws here.
        if (dataModel.getStatus().toLowerCase().equals("02".toLowerCase())) {
            viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorStatusRed));

        } else if (dataModel.getStatus().toLowerCase().equals("03".toLowerCase())) {
            viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorSec4));

        } else if (dataModel.getStatus().toLowerCase().equals("01".toLowerCase())) {
            viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorStatusGreen));

        } else {
            viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorSec2));
        }
        viewHolder.txt_reqdist.setText(dataModel.getPropertyName());
        viewHolder.txtreqstatus.setText(GetStatusDescription(dataModel.getStatus()));
        viewHolder.txtid.setText(dataModel.getContractAcc());

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * The match is exact, and any unlisted code falls through to IN_PROGRESS; for example, "04"
     * shows as in progress in colorSec2.
     */
    public String GetStatusDescription(String Type) {
        if (Type.equals("02"))
            return (mContext.getString(R.string.NOT_ELIGIBLE));
        else if (Type.equals("03"))
            return (mContext.getString(R.string.SUBSCRIBED));
        else if (Type.equals("01"))
            return (mContext.getString(R.string.ELIGIBLE));
        else if (Type.equals("06"))
            return (mContext.getString(R.string.SUBSCRIBED_THROUGH_TAYSEER));
        else if (Type.equals("99"))
            return (mContext.getString(R.string.SUBSCRIBED_THROUGH_TAYSEER));

        else
            return (mContext.getString(R.string.IN_PROGRESS));
    }
}
