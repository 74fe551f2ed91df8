/*
 * Shows a list of strings, one row per entry, writing each string into the tv_ab_amount view of
 * the ab_item_outage_cats layout. The Globals object and contract ID are only stored on the
 * instance.
 */
package com.sec.alkahraba1.ab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.ab.utils.mdl;

import java.io.File;
import java.util.ArrayList;

import sa.com.se.alkahrabasmart.R;

public class OutageCatAdapter extends ArrayAdapter<String> {
    Context myContext;
    Globals g;
	String contractID;
    private File futureStudioIconFile;
	
    public OutageCatAdapter(Context context, ArrayList<String> BillHistorys, Globals g, String ContractID) {
        super(context, 0, BillHistorys);
        this.myContext = context;
        this.g = g;
		this.contractID = ContractID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final String strItem = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Rows are recycled: a passed-in convertView keeps its layout and only its text is
            // overwritten, which works because every row uses the same layout.
            convertView = LayoutInflater.from(myContext).inflate(R.layout.ab_item_outage_cats, parent, false);
        }

        TextView outageCat = (TextView) convertView.findViewById(R.id.ab_tv_item_outage_cat);
        // The list entry is passed to mdl.SetTVText unchanged, including when it is null.
        mdl.SetTVText(convertView, R.id.tv_ab_amount, strItem);

        return convertView;
    }
}
