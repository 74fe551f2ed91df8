/*
 * Feeds a ListView with request rows, inflating one row layout per position and filling in the
 * date, request number, contract account, translated process type and status, with the status text
 * colored by its raw value. The rows shown always come from dataSet, not the list handed to the
 * ArrayAdapter superclass. getFilter lazily builds one CustomFilter that keeps the list dataSet
 * referred to at that moment. Each query picks the entries whose user request number contains the
 * query text, swaps dataSet for that result and refreshes the list. The type string given at
 * construction switches the column headers to complaint wording when it is "1".
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.OfficesModel;
import com.sec.alkahraba1.models.RequestListResults;

import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class RequestListAdapter extends ArrayAdapter<RequestListResults> implements View.OnClickListener{

    /**
     * The list that getCount, getItem and getView read. publishResults reassigns it to each filter
     * result.
     */
    private List<RequestListResults> dataSet;
    /**
     * Starts as the same list reference as dataSet.
     */
    private List<RequestListResults> dataSetfilter;
    Context mContext;
    /**
     * Only the value "1" changes behaviour, by relabelling the headers in getView; the default
     * "-1" keeps the request wording.
     */
    String type="-1";
    private int lastPosition = -1;
    /**
     * Built on the first getFilter call and reused afterwards, so its source list is whatever
     * dataSet referred to at that first call.
     */
    CustomFilter filter;
    // View lookup cache
    private static class ViewHolder {
        TextView txtreqdate,Account;
        TextView txtreqid;
        TextView txtreqstatus;
        TextView txtreqtype;

    }

    public RequestListAdapter(List<RequestListResults> data, Context context) {
        super(context, R.layout.activity_request_list, data);
        this.dataSet = data;
        this.mContext=context;
        this.dataSetfilter=data;

    }

    /**
     * The third argument becomes type; passing "1" makes every row label its number and type
     * columns as complaint number and complaint type.
     */
    public RequestListAdapter(List<RequestListResults> data, Context context,String complaint) {
        super(context, R.layout.activity_request_list, data);
        this.dataSet = data;
        this.mContext=context;
        this.dataSetfilter=data;
        this.type=complaint;

    }


    @Override
    public void onClick(View v) {

        // Reads the row position from the clicked view's tag, which must hold an Integer for this
        // cast to succeed.
        int position=(Integer) v.getTag();
        Object object= getItem(position);
        OfficesModel Offices=(OfficesModel)object;

        int i =v.getId();

    }

    // The shown rows are dataSet's, which the filter replaces with its matches.
    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public RequestListResults getItem(int position) {
        // Indexes dataSet, so after filtering, position 0 is the first matching request rather
        // than the first request overall.
        return dataSet.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        final RequestListResults dataModel = getItem(position);
        // A new holder and a freshly inflated row are made on every call, and the convertView
        // passed in is overwritten, so no earlier row is reused.
        final RequestListAdapter.ViewHolder viewHolder = new RequestListAdapter.ViewHolder(); // view lookup cache stored in tag

        LayoutInflater inflater = LayoutInflater.from(getContext());


        convertView = inflater.inflate(R.layout.requestlist_nd_item, parent, false);

        viewHolder.txtreqdate = (TextView) convertView.findViewById(R.id.txt_reqdate);
        viewHolder.txtreqid = (TextView) convertView.findViewById(R.id.txt_reqid);
        viewHolder.txtreqstatus = (TextView) convertView.findViewById(R.id.txt_reqstatus);
        viewHolder.txtreqtype = (TextView) convertView.findViewById(R.id.txt_reqtype);
        viewHolder.Account = (TextView) convertView.findViewById(R.id.account);

        // Header text lives in the row layout, so it has to be replaced per row when the adapter
        // was built for complaints.
        if(type.equals("1")){
            ((TextView) convertView.findViewById(R.id.reqidheader)).setText(mContext.getString(R.string.complaint_number));
            ((TextView) convertView.findViewById(R.id.reqtypeheader)).setText(mContext.getString(R.string.complaint_type));

        }

        convertView.setTag(viewHolder);


        String date;
        // Formats the createdOn value for display as a two-digit day, short month name and
        // four-digit year.
        date=ReusableMethods.extractDateFromMsStringforDisp(dataModel.getCreatedOn(),"dd MMM, yyyy");


        viewHolder.txtreqdate.setText(date);


        // Known process codes become localized labels; any other code is shown exactly as
        // received.
        viewHolder.txtreqtype.setText(GetProcessDescription(dataModel.getProcessType()));
        // A status that matches none of the known statuses displays as an empty string.
        viewHolder.txtreqstatus.setText(GetStatusDescription(dataModel.getStatus()));
        viewHolder.txtreqid.setText(dataModel.getUserRequestNo());



        Typeface font = Typeface.create("sans-serif", Typeface.NORMAL);
        viewHolder.txtreqdate.setTypeface(font);
        viewHolder.txtreqid.setTypeface(font, Typeface.BOLD);

        viewHolder.Account.setText(dataModel.getContractAccount());
        viewHolder.Account.setVisibility(View.VISIBLE);

        convertView.findViewById(R.id.accountheder).setVisibility(View.VISIBLE);

        // Compares the raw status case-sensitively against the localized status strings; a status
        // matching none of the four keeps the layout's default text color.
        if(dataModel.getStatus().equals(mContext.getString(R.string.REQUEST_STATUS_CANCELLED))){
            viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorStatusRed));
        }else if(dataModel.getStatus().equals(mContext.getString(R.string.REQUEST_STATUS_COMPLETED))){
            viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorStatusGreen));
        }
        else if(dataModel.getStatus().equals(mContext.getString(R.string.REQUEST_STATUS_IN_PROGRESS))){
            viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colororange));
        }
        else if(dataModel.getStatus().equals(mContext.getString(R.string.REQUEST_STATUS_CREATED))){
            viewHolder.txtreqstatus.setTextColor(mContext.getResources().getColor(R.color.colorSec4));
        }




        return convertView;
    }


    @Override
    public Filter getFilter() {
        if(filter==null)
        {
            // Hands the filter the current dataSet, which then serves as the fixed source for
            // every later query.
            filter=new CustomFilter(dataSet,this);
        }
        return filter;
    }


    class  CustomFilter extends Filter
    {
        List<RequestListResults> filterList;
        RequestListAdapter adapter;
        public  CustomFilter(List<RequestListResults> filterList,RequestListAdapter adapter)
        {
            this.filterList = filterList;
            this.adapter=adapter;
        }

        //FILTERING OCCURS
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            //CHECK CONSTRAINT VALIDITY
            if(constraint != null && constraint.length() > 0)
            {
                constraint=constraint.toString();
                //STORE THE MATCHING REQUESTS
                List<RequestListResults> filteredRequests=new ArrayList<>();

                // The match is a case-sensitive substring test on the user request number; for
                // example, the query "12" keeps both "1012" and "1200".
                for (int i=0;i<filterList.size();i++)
                {
                    Log.d("Index",filterList.get(i).getUserRequestNo()+"-"+filterList.get(i).getUserRequestNo().contains(constraint.toString()));
                    if(filterList.get(i).getUserRequestNo().contains(constraint.toString()))
                    {

                        filteredRequests.add(filterList.get(i));
                    }
                }

                Log.d("Index","Count -> "+filteredRequests.size());

                results.count=filteredRequests.size();
                results.values=filteredRequests;
            }else
            {
                // A null or empty query returns the whole source list, which restores every row.
                results.count=filterList.size();
                results.values=filterList;

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Log.d("Index","publishResults"+ results.count);
            // Swaps the list the adapter reads, and the following notifyDataSetChanged makes the
            // ListView call getCount and getView again against the new list.
            adapter.dataSet= (ArrayList<RequestListResults>) results.values;
            //REFRESH
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Lower-cases both sides so that case differences are ignored, and on a match returns the
     * localized resource string rather than the input. An unmatched status yields "", and a null
     * Type throws NullPointerException.
     */
    public String GetStatusDescription(String Type){

        if(Type.toLowerCase().equals(mContext.getString(R.string.REQUEST_STATUS_CREATED).toLowerCase())){
            return mContext.getString(R.string.REQUEST_STATUS_CREATED);
        }
        if(Type.toLowerCase().equals(mContext.getString(R.string.REQUEST_STATUS_COMPLETED).toLowerCase())){
            return mContext.getString(R.string.REQUEST_STATUS_COMPLETED);
        }
        if(Type.toLowerCase().equals(mContext.getString(R.string.REQUEST_STATUS_IN_PROG).toLowerCase())){
            return mContext.getString(R.string.REQUEST_STATUS_IN_PROG);
        }
        if(Type.toLowerCase().equals(mContext.getString(R.string.REQUEST_STATUS_CANCELLED).toLowerCase())){
            return mContext.getString(R.string.REQUEST_STATUS_CANCELLED);
        }

        return "";
    }

    /**
     * Matches codes exactly and case-sensitively, with "BPP" and "EBPP" sharing one label; any
     * unlisted code is returned unchanged.
     */
    public String GetProcessDescription(String Type){
        if (Type.equals("BPP") || Type.equals("EBPP")) {
            return mContext.getString(R.string.REQUEST_STATUS_BPP);
        } else if (Type.equals("COO")) {
            return mContext.getString(R.string.REQUEST_STATUS_COO);
        } else if (Type.equals("MOIN")) {
            return mContext.getString(R.string.REQUEST_STATUS_MOIN);
        } else if (Type.equals("MOUT")) {
            return mContext.getString(R.string.REQUEST_STATUS_MOUT);
        } else if (Type.equals("PDEC")) {
            return mContext.getString(R.string.REQUEST_STATUS_PDEC);
        } else if (Type.equals("PDIS")) {
            return mContext.getString(R.string.REQUEST_STATUS_PDIS);
        } else if (Type.equals("WREF")) {
            return mContext.getString(R.string.REQUEST_STATUS_WREF);
        } else if (Type.equals("TAWC")) {
            return mContext.getString(R.string.REQUEST_STATUS_TAWC);
        } else if (Type.equals("TAWR")) {
            return mContext.getString(R.string.REQUEST_STATUS_TAWR);
        } else if (Type.equals("FFMS")) {
            return mContext.getString(R.string.REQUEST_STATUS_FFMS);
        }
        else if (Type.equals("SERV")) {
            return mContext.getString(R.string.REQUEST_STATUS_SERV);
        }
        else if (Type.equals("INSC")) {
            return mContext.getString(R.string.REQUEST_STATUS_INSC);
        }
        else{
            return Type;
        }
    }
}
