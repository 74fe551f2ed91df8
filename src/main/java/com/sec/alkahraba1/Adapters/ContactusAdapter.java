/*
 * Shows each DataItem as a card with its name. Type "T" items get a filled orange background with
 * white text; all other items get an orange-bordered background with black text. Recycled row
 * views are reused through the ViewHolder kept in the tag, so each call has to reset the styling
 * in both branches. The description view is filled with Value but then hidden.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.alkahraba1.models.DataItem;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class ContactusAdapter extends ArrayAdapter<DataItem> {
    private List<DataItem> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView txtreq_header, txtreq_value,txt_reqdesc;
        LinearLayout cardviwe;
    }

    public ContactusAdapter(List<DataItem> data, Context context) {
        super(context, R.layout.activity_fixedbill_details, data);
        this.dataSet = data;
        this.mContext = context;
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DataItem dataModel = getItem(position);

        // A new row is inflated only when no recycled convertView arrives; content is set on every
        // call.
        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder(); // view lookup cache stored in tag

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.contactuslist_nd_item, parent, false);
            viewHolder.txtreq_header = (TextView) convertView.findViewById(R.id.txt_reqid);
            viewHolder.txt_reqdesc = (TextView) convertView.findViewById(R.id.txt_reqdesc);
            viewHolder.cardviwe = (LinearLayout) convertView.findViewById(R.id.card_view);
        } else {
            // A recycled view is expected to carry a ViewHolder tag; the tag is set further down
            // on every call, including the first inflation.
            viewHolder = (ViewHolder) convertView.getTag();
        }
            // Both branches set the background and the text colour, because a recycled card may
            // still carry the styling of an item of the other type.
            if (dataModel.Type.equals("T")){
                viewHolder.cardviwe.setBackground(mContext.getResources().getDrawable(R.drawable.round_btn_orange));
                viewHolder.txtreq_header.setTextColor(Color.WHITE);
            }else {
                viewHolder.cardviwe.setBackground(mContext.getResources().getDrawable(R.drawable.round_btn_border_orange));
                viewHolder.txtreq_header.setTextColor(Color.BLACK);

            }

            // The tag is set after the styling branch, so a freshly inflated view has its holder
            // before it can ever come back as a recycled view.
            convertView.setTag(viewHolder);
            viewHolder.txtreq_header.setText(dataModel.getName());
            viewHolder.txt_reqdesc.setText(dataModel.Value);
            // The description text is set and then hidden with GONE, so the value is kept on the
            // view but takes no space in the card.
            viewHolder.txt_reqdesc.setVisibility(View.GONE);
        // Return the completed view to render on screen
        return convertView;
    }


}
