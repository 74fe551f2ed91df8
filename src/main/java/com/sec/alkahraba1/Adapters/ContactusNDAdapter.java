/*
 * Lists DataItems as rows with a name, a description taken from Value, and an icon. Recycled views
 * are reused through the ViewHolder stored in the tag. The icon is picked only by position: row
 * index 2 gets survey2 and every other row gets survey1, so the choice depends on list order and
 * not on item content.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.alkahraba1.models.DataItem;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class ContactusNDAdapter extends ArrayAdapter<DataItem> {
    private List<DataItem> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView txtreq_header, txtreq_value,txt_reqdesc;
        ImageView img_icon;
    }

    public ContactusNDAdapter(List<DataItem> data, Context context) {
        super(context, R.layout.activity_fixedbill_details, data);
        this.dataSet = data;
        this.mContext = context;
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DataItem dataModel = getItem(position);

        // Content is set for every row, whether newly inflated or a recycled convertView.
        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder(); // view lookup cache stored in tag

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.contactuslistnd_item, parent, false);
            viewHolder.txtreq_header = (TextView) convertView.findViewById(R.id.txt_reqid);
            viewHolder.txt_reqdesc = (TextView) convertView.findViewById(R.id.txt_reqdesc);
            viewHolder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            // The tag is set only when a row is inflated; recycled views already hold their
            // ViewHolder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
            viewHolder.txtreq_header.setText(dataModel.getName());
            viewHolder.txt_reqdesc.setText(dataModel.Value);
            // Both branches set the drawable, because a recycled view may have shown the other
            // icon; for example, the view from row 2 reused at row 5 switches back to survey1.
            if (position==2){
                viewHolder.img_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.survey2));

            }else {
                viewHolder.img_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.survey1));
            }

        // Return the completed view to render on screen
        return convertView;
    }


}
