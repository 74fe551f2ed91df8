/*
 * Shows a checklist of SelectDataItem names in a ListView, making a check mark visible on each
 * item whose checked flag is set. getSelectedItems reads the same list and collects the names of
 * the checked items.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.alkahraba1.models.SelectDataItem;

import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class SelectListviewAdapter extends ArrayAdapter<SelectDataItem> {
    private List<SelectDataItem> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView txt_name;
        TextView txt_check;


    }

    public SelectListviewAdapter(List<SelectDataItem> data, Context context) {
        super(context, R.layout.activity_account_overview_filters, data);
        this.dataSet = data;
        this.mContext=context;


    }

    /**
     * Walks dataSet in order and returns the names of the checked items; if nothing is checked,
     * the result is an empty list.
     */
    public ArrayList<String> getSelectedItems(){
        ArrayList<String> selected=new ArrayList<>();

        for(int i=0;i<dataSet.size();i++){
            if(this.dataSet.get(i).checked){
                selected.add(dataSet.get(i).Name);
            }
        }

        return selected;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        final SelectDataItem dataModel = getItem(position);
        final SelectListviewAdapter.ViewHolder viewHolder = new SelectListviewAdapter.ViewHolder(); // view lookup cache stored in tag

        LayoutInflater inflater = LayoutInflater.from(getContext());


        // A fresh row is inflated on every call, so the check mark always reflects the item's
        // current flag.
        convertView = inflater.inflate(R.layout.selectlistview_item, parent, false);

        viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
        viewHolder.txt_check = (TextView) convertView.findViewById(R.id.txt_check);

        convertView.setTag(viewHolder);

        if(dataModel.checked){
            viewHolder.txt_check.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether
            // checked or not.
            viewHolder.txt_check.setVisibility(View.INVISIBLE);
        }

        viewHolder.txt_name.setText(dataModel.Name);


        return convertView;
    }
}
