package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

/**
 * Office names. Mode 0 (two-argument constructor) is a plain list; mode 1 is a grid tile per
 * region, with the region ids parallel to the names; mode 2 is a list with a second line from
 * subLines, where a "-100" entry marks a section header row.
 */
public class OfficesAdapter extends ArrayAdapter<String> {
    Context mContext;
    private int mode;
    private List<String> subLines;

    // View lookup cache
    private static class ViewHolder {
        TextView txtname, txtsub;
    }

    public OfficesAdapter(List<String> names, Context context) {
        this(names, context, 0, null);
    }

    public OfficesAdapter(List<String> names, Context context, int mode, List<String> subLines) {
        super(context, R.layout.offices_item, names);
        this.mContext = context;
        this.mode = mode;
        this.subLines = subLines;
    }

    @Override
    public boolean isEnabled(int position) {
        return mode != 2 || !subLines.get(position).equals("-100");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(mode == 1 ? R.layout.offices_grid_item : R.layout.offices_item, parent, false);
        viewHolder.txtname = convertView.findViewById(R.id.txt_office_name);
        viewHolder.txtsub = convertView.findViewById(R.id.txt_office_sub);
        convertView.setTag(viewHolder);
        viewHolder.txtname.setText(getItem(position));
        if (mode == 2 && !subLines.get(position).equals("-100")) {
            viewHolder.txtsub.setText(subLines.get(position));
        } else if (viewHolder.txtsub != null) {
            viewHolder.txtsub.setVisibility(View.GONE);
        }
        if (mode == 2 && subLines.get(position).equals("-100")) {
            viewHolder.txtname.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            viewHolder.txtname.setTextColor(mContext.getResources().getColor(R.color.colorSec2));
        }
        return convertView;
    }
}
