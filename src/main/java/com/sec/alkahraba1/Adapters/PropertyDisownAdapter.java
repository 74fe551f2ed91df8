/*
 * Turns a list of PropertyDisownResult entries into list rows, inflating a fresh
 * fixedbilllist_item view for each position and filling its three text fields from the property's
 * getters. The address line is built from up to four optional parts, so a partly filled address
 * shows no stray separators.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.alkahraba1.models.PropertyDisownResult;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

/**
 * Properties the customer can disown: contract account, installation type and the address parts
 * that are filled. getItem returns the property, which the list's click handler passes on.
 */
public class PropertyDisownAdapter extends ArrayAdapter<PropertyDisownResult> {
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView tvContractAccount, tvInstallationType, tvAddress;
    }

    public PropertyDisownAdapter(List<PropertyDisownResult> data, Context context) {
        super(context, R.layout.fixedbilllist_item, data);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropertyDisownResult dataModel = getItem(position);
        // The convertView passed in is replaced by a newly inflated row on every call, so no state
        // from an earlier position carries over.
        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.fixedbilllist_item, parent, false);
        // The layout's ids are reused: txt_reqid shows the contract account, txt_reqstatus the
        // installation type and txt_reqdist the address.
        viewHolder.tvContractAccount = convertView.findViewById(R.id.txt_reqid);
        viewHolder.tvInstallationType = convertView.findViewById(R.id.txt_reqstatus);
        viewHolder.tvAddress = convertView.findViewById(R.id.txt_reqdist);
        convertView.setTag(viewHolder);
        viewHolder.tvContractAccount.setText(dataModel.getMcContractAccount());
        viewHolder.tvInstallationType.setText(dataModel.getInstTypeDesc());
        // Empty parts are left out, e.g. "12, King Fahd Rd, Riyadh".
        StringBuilder address = new StringBuilder();
        // Parts are taken in the order house number, street, city2, city1. A comma goes only
        // before the second and later non-empty parts, so one part shows with no comma and
        // all-empty parts give an empty line.
        for (String part : new String[]{dataModel.getHouseNum1(), dataModel.getStreet(), dataModel.getCity2(), dataModel.getCity1()}) {
            if (part != null && part.length() > 0) {
                address.append(address.length() > 0 ? ", " : "").append(part);
            }
        }
        viewHolder.tvAddress.setText(address.toString());
        return convertView;
    }
}
