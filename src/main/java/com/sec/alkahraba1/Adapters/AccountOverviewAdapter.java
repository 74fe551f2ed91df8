/*
 * Binds AccountOverviewResult items to rows showing a contract account ID and a status label.
 * getView inflates a fresh row on each call, sets both text views bold, and passes the status
 * through GetStatusDescription. That method turns "A" or "i", in any case, into localized active
 * or inactive strings and passes other values through unchanged. getCount reads the size of the
 * list given to the constructor.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.alkahraba1.models.AccountOverviewResult;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AccountOverviewAdapter extends ArrayAdapter<AccountOverviewResult> {
    private List<AccountOverviewResult> dataSet;
    Context mContext;
    private List<AccountOverviewResult> dataSetfilter;

    // View lookup cache
    private static class ViewHolder {
        TextView txtid;
        TextView txtreqstatus;
    }

    public AccountOverviewAdapter(List<AccountOverviewResult> data, Context context) {
        super(context, R.layout.activity_account_overview, data);
        this.dataSet = data;
        this.mContext = context;
        this.dataSetfilter = data;
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountOverviewResult dataModel = getItem(position);
        Typeface boldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
        // view lookup cache stored in tag
        final ViewHolder viewHolder = new ViewHolder();

        // A new row view is inflated for every position
        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.accountoverview_item, parent, false);
        viewHolder.txtid = (TextView) convertView.findViewById(R.id.txt_reqid);
        viewHolder.txtreqstatus = (TextView) convertView.findViewById(R.id.txt_reqstatus);

        viewHolder.txtid.setTypeface(boldTypeface);
        viewHolder.txtreqstatus.setTypeface(boldTypeface);

        // Cache the viewHolder object inside the fresh view
        convertView.setTag(viewHolder);
        // The status column is always drawn in colorSec4, whatever the status value is.
        viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorSec4));
        viewHolder.txtreqstatus.setText(GetStatusDescription(dataModel.getStatus()));
        viewHolder.txtid.setText(dataModel.getContractAccountID());

        return convertView;
    }

    @Override
    public int getCount() {
        // Counting the constructor's list directly means a null list shows no rows instead of
        // failing.
        if (dataSet != null)
            return dataSet.size();
        else
            return 0;

    }

    public String GetStatusDescription(String Type) {
        // Both sides are lowercased, so the match ignores case: "a" and "A" both map to active,
        // "I" maps to inactive, and a value such as "X" is shown unchanged. A null Type throws
        // here because toLowerCase is called on it.
        if (Type.toLowerCase().equals("A".toLowerCase()))
            return mContext.getString(R.string.ACCOUNT_OVERVIEW_ACTIVE);
        else if (Type.toLowerCase().equals("i".toLowerCase()))
            return mContext.getString(R.string.ACCOUNT_OVERVIEW_INACTIVE);
        else {
            return Type;

        }

    }
}
