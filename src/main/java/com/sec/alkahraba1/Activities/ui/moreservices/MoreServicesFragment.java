/*
 * Shows a fixed set of service headings in an expandable list and, for any bill records filed
 * under a heading, lets the user fetch that bill's PDF. onViewCreated builds the heading list and
 * a heading-to-records map, then passes both to the nested adapter. The adapter reads them by
 * position: a group position picks a heading, and that heading string is the key into the map.
 * Each record row shows a month, an amount and a status. Its button either queues an asynchronous
 * download that writes the PDF to app-specific external storage and opens it, or shows a
 * not-available dialog.
 */
package com.sec.alkahraba1.Activities.ui.moreservices;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.BillHistoryConsumptionSet;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MoreServicesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MoreServicesFragment extends Fragment {
    /**
     * Bundle keys that newInstance uses to store the two arguments and onCreate uses to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Built in onViewCreated after prepareMoreServicesList has run, so the heading list and child
     * map already exist when the adapter first reads them.
     */
    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;
    /**
     * Group titles in display order; the adapter maps group position N to element N, so the order
     * here is the order on screen.
     */
    private ArrayList<String> listDataHeader;
    /**
     * Keyed by the heading text itself. Headings with no entry have zero children, and two
     * headings with identical text would share one child list.
     */
    private HashMap<String, List<BillHistoryConsumptionSet>> listDataChild;

    /**
     * onButtonPressed forwards to this only when it is non-null, and onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;

    public MoreServicesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MoreServicesFragment.
     */
    public static MoreServicesFragment newInstance(String param1, String param2) {
        // Arguments travel in a Bundle so the framework can rebuild the fragment with the same
        // values, for example after rotation, which needs the empty constructor above.
        MoreServicesFragment fragment = new MoreServicesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.moreservicesfragment, container, false);
    }

    /**
     * Runs after onCreateView has returned the inflated layout, so lvExp can be found here; the
     * list data must be prepared before the adapter is created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get the listview
        expListView = (ExpandableListView) view.findViewById(R.id.lvExp);

        // preparing list data
        prepareMoreServicesList();

        // The adapter keeps this context to inflate rows, read colors and show dialogs, so it is
        // tied to the host the fragment is attached to now.
        listAdapter = new ExpandableListAdapter(getContext(), listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);
    }

    /*
     * Preparing the list data
     */
    private void prepareMoreServicesList() {
        // Fresh collections on every call, so a view that is created again starts over instead of
        // appending a second set of headings.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<BillHistoryConsumptionSet>>();

        // Adding header data
        listDataHeader.add(getString(R.string.elec_svc_reqs));
        listDataHeader.add(getString(R.string.mtr_reqs));
        listDataHeader.add(getString(R.string.equip_req));
        listDataHeader.add(getString(R.string.bill_svcs_sub));
        listDataHeader.add(getString(R.string.small_scale_solar));
        listDataHeader.add(getString(R.string.visit_reqs));
        listDataHeader.add(getString(R.string.outage));
        listDataHeader.add(getString(R.string.complaints));
        listDataHeader.add(getString(R.string.alkahraba_frnd));
        listDataHeader.add(getString(R.string.follow_my_reqs));
        listDataHeader.add(getString(R.string.other_svcs));

        // Adding child data
        List<BillHistoryConsumptionSet> electricityServiceRequest = new ArrayList<BillHistoryConsumptionSet>();

        // Only the first heading gets a map entry, and its list is empty, so it expands to zero
        // rows. The other ten headings return null from the map, which getChildrenCount turns into
        // 0.
        listDataChild.put(listDataHeader.get(0), electricityServiceRequest);
    }

    /**
     * Forwards a URI to the host listener; when no listener is set, the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener once the fragment leaves its host, so later calls to onButtonPressed
        // do nothing.
        mListener = null;
    }

    /**
     * Callback for interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Serves the headings as groups and the BillHistoryConsumptionSet records as children. Every
     * lookup goes from group position to heading string to map entry.
     */
    public static class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        /**
         * Reassigned on each successful download; all rows share this field and the same Bill.pdf
         * path.
         */
        private File fileBill;

        private List<String> _listDataHeader; // header titles
        // child data in format of header title, child title
        private HashMap<String, List<BillHistoryConsumptionSet>> _listDataChild;
        /**
         * Supplies authInfo for the Basic authorization header on the PDF request.
         */
        private Globals globals = Globals.getInstance();

        public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                     HashMap<String, List<BillHistoryConsumptionSet>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // The map lookup is null for a heading without an entry. getChildrenCount reports 0
            // for those headings, so the list never asks for their children.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Plain position within the group; because hasStableIds is false, these ids need not
            // stay the same when the data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            // Children are always BillHistoryConsumptionSet instances, so the cast matches what
            // the map holds.
            BillHistoryConsumptionSet billSet = (BillHistoryConsumptionSet) getChild(groupPosition, childPosition);
            View mView;

            // A recycled row is reused as is; a new one is inflated only when none is supplied.
            // Every field below is reset on each bind.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mView = infalInflater.inflate(R.layout.moresvcsitemlayout, parent, false);
            } else
                mView = convertView;

            TextView txtListChild = (TextView) mView.findViewById(R.id.lblListItem);
            TextView txtAmount = (TextView) mView.findViewById(R.id.txt_Amount);
            TextView txtStatus = (TextView) mView.findViewById(R.id.txt_Status);
            FloatingActionButton btbill = mView.findViewById(R.id.bt_bill);

            // Only the month part of the invoice date is shown, formatted with the pattern MMM.
            txtListChild.setText(ReusableMethods.extractDateFromMsStringforDisp(billSet.getInvDate(), "MMM"));
            // The amount string is parsed and printed with grouping and two decimals in the
            // English locale; for example, "1234.5" becomes "1,234.50".
            txtAmount.setText(String.format(Locale.ENGLISH,"%,.2f",Double.valueOf(billSet.getAmount())));
            // Copied into a final local so the click listener below still sees this row's flag
            // after the row is rebound.
            final Boolean pdfFlag = billSet.getPDFFlag();
            // Status 01 shows paid in green, 02 not paid in red, and 03 parked in green; any other
            // code falls through to paid in green.
            if (billSet.getStatus().contentEquals("01")) {
                txtStatus.setText(R.string.paid);
                txtStatus.setTextColor(_context.getResources().getColor(R.color.colorStatusGreen));
            } else if (billSet.getStatus().contentEquals("02")) {
                txtStatus.setText(R.string.notpaid);
                txtStatus.setTextColor(_context.getResources().getColor(R.color.colorStatusRed));
            } else if (billSet.getStatus().contentEquals("03")) {
                txtStatus.setText(R.string.PARKED);
                txtStatus.setTextColor(_context.getResources().getColor(R.color.colorStatusGreen));
            } else {
                txtStatus.setText(R.string.paid);
                txtStatus.setTextColor(_context.getResources().getColor(R.color.colorStatusGreen));
            }

            // A new listener is set on every bind, replacing the one a recycled row carried, so
            // the button always acts on this row's billSet.
            btbill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pdfFlag == true) {
                        /*
                         * Call API to retrieve fixed bill PDF file
                         */
                        final MyApiEndpointInterface myAPI = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                        final Call<ResponseBody> call;
                        // The invoice number is trimmed before sending; the contract account is
                        // passed unchanged.
                        call = myAPI.getFixedBillAttachments1(
                                billSet.getInvoiceNo().trim(),
                                billSet.getContractAccount(),
                                "Basic " + globals.authInfo
                        );
                        //Instantiate entity for HUD (Heads Up Display)
                        final ProgressLoading progressLoading = new ProgressLoading(_context);
                        // The overlay opens before enqueue and is closed first in both callbacks,
                        // so it comes down on success, on an HTTP error and on failure.
                        progressLoading.ProgressOpenLoad();
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                progressLoading.ProgressOpenClose();
                                if (response.isSuccessful()) {
                                    // A fixed file name in the app-specific external files
                                    // directory, so each download overwrites the previous
                                    // Bill.pdf.
                                    fileBill = new File(_context.getExternalFilesDir(null) + File.separator + "Bill.pdf");

                                    boolean writtenToDisk = ReusableMethods.writeResponseBodyToDisk(response.body(), fileBill);
                                    Log.d("File download success? ", String.valueOf(writtenToDisk));
                                    // The viewer is launched only when the writer reports true;
                                    // otherwise the log line is the only trace of the failed
                                    // write.
                                    if (writtenToDisk) {
                                        ReusableMethods.openFile(fileBill, _context);
                                    }
                                } else {
                                    // Non-success HTTP responses go to the shared error handler
                                    // with this row's context.
                                    ReusableMethods.handleError(_context, response);

                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                progressLoading.ProgressOpenClose();
                                // A network failure is logged and shown to the user in a dialog.
                                Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                                ReusableMethods.displayMsgDialogOK(_context, _context.getString(R.string.ALERT),
                                        _context.getString(R.string.UNABLE_TO_CONNECT), _context.getString(R.string.OK_BUTTON), null);
                            }
                        });
                    } else {
                        /*
                         * Display message that bill PDF is not available for this bill
                         */
                        ReusableMethods.displayMsgDialogOK(_context, _context.getString(R.string.error),
                                _context.getString(R.string.BILL_PDF_NOT_AVAILABLE),
                                _context.getString(R.string.OK_BUTTON), null);

                    }


                }
            });
            return mView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The lookup uses the heading at this position as the map key.
            List<BillHistoryConsumptionSet> children = this._listDataChild.get(this._listDataHeader.get(groupPosition));
            // groups without child data have no children
            return children == null ? 0 : children.size();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // getGroup returns the heading string for this position, which is the same key used
            // for the child map.
            String headerTitle = (String) getGroup(groupPosition);

            View headView;
            // Group rows are recycled the same way as child rows; only the title text changes per
            // bind.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                headView = infalInflater.inflate(R.layout.moresvcsgrouplayout, parent, false);
            } else
                headView = convertView;

            TextView lblListHeader = (TextView) headView
                    .findViewById(R.id.lblListHeader);

            lblListHeader.setText(headerTitle);
            return headView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so the list must not treat them as stable across data
            // changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child row reports itself as selectable; the download itself is triggered by
            // the button, not the row.
            return true;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Equals the number of headings added in prepareMoreServicesList, which is 11.
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }


    }
}
