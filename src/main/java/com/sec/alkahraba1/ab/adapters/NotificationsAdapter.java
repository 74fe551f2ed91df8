/*
 * Builds list rows for message-center notifications, choosing one of two row layouts for each
 * item. An item without message text is drawn as a placeholder row that shows only its sent date.
 * An item with text gets its category description, a formatted date, the message body and a
 * category icon. Rows read their items through ArrayAdapter's getItem from the list given to the
 * constructor.
 */
package com.sec.alkahraba1.ab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.MessageCenterResult;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class NotificationsAdapter extends  ArrayAdapter<MessageCenterResult> {

    private List<MessageCenterResult> dataSet;
    Context mContext;

    public NotificationsAdapter (Context context, List<MessageCenterResult> data) {
        super(context, 0, data);
        this.dataSet = data;
        this.mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        MessageCenterResult item = getItem(position);
        View cv;
        // A null message text marks a placeholder item, and its sent date is shown as it is,
        // without going through convertDate.
        if(item.getMessageText()==null){
            cv = LayoutInflater.from(getContext()).inflate(R.layout.ab_item_notification_empty, parent, false);
            mdl.SetTVText(cv, R.id.tv_empty, item.getSentDate());
        }
        else{
            // A new row is inflated on every call instead of reusing convertView, so a row built
            // from one layout is never filled as the other.
            cv = LayoutInflater.from(getContext()).inflate(R.layout.ab_item_notifications, parent, false);
            mdl.SetTVText(cv, R.id.tv_notification_cat, item.getMsgCatDesc());
            mdl.SetTVText(cv, R.id.tv_dated,  mdl.convertDate(item.getSentDate(),"dd/MM/yyyy"));
            mdl.SetTVText(cv, R.id.tv_message, item.getMessageText());
            ImageView image = (ImageView) cv.findViewById(R.id.iv_notification_cat);
            // Pick the category icon
            switch (item.getMsgCat()){
                // getMsgCat must not be null here, since a switch on a null String throws
                // NullPointerException; any unlisted code gets the msg_else icon.
                case "ACNO":
                    image.setImageResource(R.drawable.msg_acno);
                    break;
                case "FBNO":
                    image.setImageResource(R.drawable.msg_fbno);
                    break;
                case "PANO":
                    image.setImageResource(R.drawable.msg_pano);
                    break;
                case "SUBS":
                    image.setImageResource(R.drawable.msg_subs);
                    break;
                default:
                    image.setImageResource(R.drawable.msg_else);
            }
        }
        return cv;
    }
}
