/*
 * Shows requests as cards in a RecyclerView, each with the creation date and user request number,
 * and highlights one card as selected. Tapping a card passes its position to the onClickInterface
 * callback and stores it in itemclicked. It then rebinds every row so that only the card at that
 * position gets the highlight background, white text and visible selection icon. Because
 * itemclicked starts at -1, no card is highlighted until the first tap.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.alkahraba1.Interfaces.onClickInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.RequestListResults;

import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class RequestListRecyclerViewAdapter extends RecyclerView.Adapter<RequestListRecyclerViewAdapter.MyViewHolder> {


    private List<RequestListResults> dataSet;

    onClickInterface onClickInterface;
    Context mContext;

    // View lookup cache

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtreqdate;
        TextView txtreqid;
        TextView txtreqstatus;
        TextView txtreqtype;
        CardView card_view;
        View v;
        TextView selectedicon;
        /**
         * Looks up only the date, number, icon and card views; txtreqstatus and txtreqtype stay
         * null in every holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            txtreqdate = (TextView) itemView.findViewById(R.id.txt_reqdate);
            txtreqid = (TextView) itemView.findViewById(R.id.txt_reqid);
            selectedicon=(TextView) itemView.findViewById(R.id.selectedicon);
            card_view = (CardView) itemView.findViewById(R.id.card_view);

        }


    }


    public RequestListRecyclerViewAdapter(List<RequestListResults> data, Context context,onClickInterface onClickInterface) {
        this.dataSet = data;
        this.mContext=context;
        this.onClickInterface=onClickInterface;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // The view type is only logged, and the same card layout is inflated for every type.
        Log.d("viewType",""+viewType);


            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.requestlist_item_w, parent, false);//inflate the layout file




        final RequestListRecyclerViewAdapter.MyViewHolder myViewHolder = new RequestListRecyclerViewAdapter.MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder , final int position )
    {
        final RequestListResults dataModel = dataSet.get(position);

                    String date;
            // The date shown is getDateInSAPFormat applied to createdOn's string form.
            date= ReusableMethods.getDateInSAPFormat(dataModel.getCreatedOn().toString());

            holder.txtreqdate.setText(date);

            holder.txtreqid.setText(dataModel.getUserRequestNo());



            // Both branches set the background, icon visibility and both text colors, because a
            // recycled holder keeps whatever styling it was last bound with; dropping either
            // branch would leave stale highlights on reused cards.
            if(itemclicked==position){
                holder.card_view.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorRequest_StatusOrange));
                holder.selectedicon.setVisibility(View.VISIBLE);
                holder.txtreqdate.setTextColor(Color.WHITE);
                holder.txtreqid.setTextColor(Color.WHITE);
            }else{
                holder.card_view.setCardBackgroundColor(Color.WHITE);
                holder.selectedicon.setVisibility(View.INVISIBLE);
                holder.txtreqdate.setTextColor(mContext.getResources().getColor(R.color.colorRequest_StatusOrange));
                holder.txtreqid.setTextColor(mContext.getResources().getColor(R.color.colorRequest_StatusOrange));
            }
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position captured at bind time is reported to the callback and stored as
                    // the selection.
                    onClickInterface.setClick(position);
                    itemclicked=position;
                    // Rebinds all rows so that the previously selected card returns to the plain
                    // style and the tapped one is highlighted.
                    notifyDataSetChanged();

                }
            });



    }





    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    /**
     * Index of the selected card; -1 matches no position, so every card uses the plain style until
     * the first tap.
     */
    int itemclicked = -1;
    View VSelected;


    /**
     * Returns fixed English labels for exact, case-sensitive code matches; any other code is
     * returned as it stands.
     */
    public String GetProcessDescription(String Type) {
        if (Type.equals("BPP")) {
            return "Fixed Bill Plan";
        } else if (Type.equals("COO")) {
            return "Change Of Ownership";
        } else if (Type.equals("MOIN")) {
            return "Move In";
        } else if (Type.equals("MOUT")) {
            return "Move Out";
        } else if (Type.equals("PDEC")) {
            return "Property Declaration";
        } else if (Type.equals("PDIS")) {
            return "Property Disown";
        } else if (Type.equals("WREF")) {
            return "Welfare Refund";
        } else {
            return Type;
        }
    }
}
