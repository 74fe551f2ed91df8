/*
 * Binds each request result to a reqlist_content row: the request number, the status text, and the
 * creation date as dd-MM-yyyy after the label. The status background is orange for InProgress, red
 * for Cancelled and green for any other status. The adapter keeps the list it was given and reads
 * it on every bind.
 */
package com.sec.alkahraba1.Activities.newui.services.account.movein;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.RequestListResults;

import java.util.List;

/**
 * Lists move-in requests with request number, creation date and status, in the row layout and
 * status colours of the move-out request list.
 */
public class MoveInReqListRecyclerViewAdapter extends RecyclerView.Adapter<MoveInReqListRecyclerViewAdapter.ViewHolder> {

    private final List<RequestListResults> mValues;

    public MoveInReqListRecyclerViewAdapter(List<RequestListResults> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reqlist_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RequestListResults item = mValues.get(position);
        // extractDateFromMsString turns the CreatedOn string into dd-MM-yyyy text, for example
        // 05-03-2021, which then reads " Created on 05-03-2021".
        String reqDate = " Created on " + ReusableMethods.extractDateFromMsString(item.getCreatedOn(), "dd-MM-yyyy");
        holder.mDate.setText(reqDate);
        holder.mReqNo.setText(item.getUserRequestNo());
        holder.mStatus.setText(item.getStatus());
        // The comparison is exact and case-sensitive, so "inprogress" or any status not listed
        // here falls through to the green background.
        if (item.getStatus().equals("InProgress")) {
            holder.mStatus.setBackgroundColor(Color.rgb(255, 153, 51));
        } else if (item.getStatus().equals("Cancelled")) {
            holder.mStatus.setBackgroundColor(Color.rgb(255, 51, 51));
        } else {
            holder.mStatus.setBackgroundColor(Color.rgb(102, 204, 0));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding never searches the row's
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mDate;
        public final TextView mReqNo;
        public final TextView mStatus;

        public ViewHolder(View view) {
            super(view);
            mDate = view.findViewById(R.id.creationdate);
            mReqNo = view.findViewById(R.id.requestno);
            mStatus = view.findViewById(R.id.reqstatus);
        }
    }
}
