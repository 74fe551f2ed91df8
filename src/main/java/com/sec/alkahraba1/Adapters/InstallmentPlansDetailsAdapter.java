/*
 * Lays out DataItem rows in a ListView as a table of two or four text columns, chosen by each
 * row's type. A fresh row view is inflated for each call to getView. The first row is bold unless
 * its type is "2C". "2C" names are formatted as dates, and columns three and four are hidden for
 * types that do not start with "4".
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
 * Table rows of two or four columns. Type "2R"/"2C" fills Name and Value, "4R"/"4C" also Value2
 * and Value3. In "R" and "4C" tables the first row is the column header; "2C" rows carry a
 * "/Date(ms)/" in Name (meter reading history) and have no header.
 */
public class InstallmentPlansDetailsAdapter extends ArrayAdapter<DataItem> {
    /**
     * The context passed in, also handed to the superclass.
     */
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        /**
         * The four text columns of one table row.
         */
        TextView txtcol1, txtcol2, txtcol3, txtcol4;
    }

    public InstallmentPlansDetailsAdapter(List<DataItem> data, Context context) {
        super(context, R.layout.installmentplansdetails_item, data);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataItem dataModel = getItem(position);
        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.installmentplansdetails_item, parent, false);
        viewHolder.txtcol1 = convertView.findViewById(R.id.txt_col1);
        viewHolder.txtcol2 = convertView.findViewById(R.id.txt_col2);
        viewHolder.txtcol3 = convertView.findViewById(R.id.txt_col3);
        viewHolder.txtcol4 = convertView.findViewById(R.id.txt_col4);
        convertView.setTag(viewHolder);

        // Only position 0 can be bold, and never in a "2C" list, which has no header row.
        boolean header = position == 0 && !dataModel.getType().equals("2C");
        int style = header ? Typeface.BOLD : Typeface.NORMAL;
        viewHolder.txtcol1.setTypeface(Typeface.create("sans-serif", style));
        viewHolder.txtcol2.setTypeface(Typeface.create("sans-serif", style));
        viewHolder.txtcol3.setTypeface(Typeface.create("sans-serif", style));
        viewHolder.txtcol4.setTypeface(Typeface.create("sans-serif", style));

        // For "2C" rows the Name holds a "/Date(ms)/" string, shown as dd/MM/yyyy.
        if (dataModel.getType().equals("2C")) {
            viewHolder.txtcol1.setText(ReusableMethods.extractDateFromMsStringforDisp(dataModel.getName(), "dd/MM/yyyy"));
        } else {
            viewHolder.txtcol1.setText(dataModel.getName());
        }
        viewHolder.txtcol2.setText(dataModel.getValue());
        // Types starting with "4" fill all four columns.
        if (dataModel.getType().startsWith("4")) {
            viewHolder.txtcol3.setText(dataModel.getValue2());
            viewHolder.txtcol4.setText(dataModel.getValue3());
        } else {
            // Two-column rows hide the last two columns; each row is freshly inflated, so no
            // earlier visibility carries over.
            viewHolder.txtcol3.setVisibility(View.GONE);
            viewHolder.txtcol4.setVisibility(View.GONE);
        }
        return convertView;
    }
}
