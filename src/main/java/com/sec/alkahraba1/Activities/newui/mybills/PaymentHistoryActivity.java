/*
 * Shows a contract account's payments grouped by year in an expandable list, and lets the user
 * switch accounts through an overlay fragment. onCreate takes the account from the intent extras.
 * When no extras are passed, it asks the service for the partner's contract accounts and then
 * loads the first account's payments. getBillHistoryPaymentSetAPI fetches payments filtered by one
 * contract account and passes them to setPaymentHistoryView. That method builds year headers and a
 * header-to-payments map for ExpandableListAdapter. The static views are shared with the nested
 * AccountsFragment, whose selection rewrites the activity's header and starts a new payment fetch,
 * so onCreate assigns them before any fetch runs.
 */
package com.sec.alkahraba1.Activities.newui.mybills;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ui.mybills.BillDetailFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.BillHistoryPaymentSet;
import com.sec.alkahraba1.models.BillHistoryPaymentSetRespAdapter;
import com.sec.alkahraba1.models.ContractAccountSet;
import com.sec.alkahraba1.models.ResponseAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentHistoryActivity extends AppCompatActivity {
    /**
     * Shared singleton whose authInfo goes into every Basic auth header and whose bpid filters the
     * account query.
     */
    private static Globals AppGlobals = Globals.getInstance();

    /**
     * Account list behind the dropdown; null until the intent extras or the accounts call supply
     * it.
     */
    private List<ContractAccountSet> result;
    /**
     * These views are static so the static fetch and render methods, and the nested fragment
     * through them, can reach them; onCreate assigns them.
     */
    private static TextView tvContractId;
    private static TextView tvAlias;
    private static TextView tv_nodata;
    private static ExpandableListView expandableListView;
    private static ActionBar actionBar;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_payment_hist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        this.setTitle(getString(R.string.PAYMENT_HISTORY_TITLE));
        // The toolbar's navigation icon finishes the activity directly, without going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        expandableListView = findViewById(R.id.expandableListView);
        tvContractId = findViewById(R.id.contractId);
        tvAlias = findViewById(R.id.aliasName);
        tv_nodata = findViewById(R.id.tv_nodata);

        // With an "item_id" extra present, the number shown and queried comes from the "cano"
        // extra, and the passed "result" list feeds the dropdown.
        if (getIntent().getStringExtra("item_id") != null) {
            tvContractId.setText(getIntent().getStringExtra("cano"));
            getBillHistoryPaymentSetAPI(PaymentHistoryActivity.this, getIntent().getStringExtra("cano"));
            result = (List<ContractAccountSet>) getIntent().getSerializableExtra("result");
        } else{
            tvContractId.setText(getIntent().getStringExtra("item_id"));
            if(getIntent().getStringExtra("item_id") != null) {
                getBillHistoryPaymentSetAPI(PaymentHistoryActivity.this, getIntent().getStringExtra("item_id"));
                result = (List<ContractAccountSet>) getIntent().getSerializableExtra("result");
            }
            else if (getIntent().getSerializableExtra("result") != null) {
                result = (List<ContractAccountSet>) getIntent().getSerializableExtra("result");
            }
            else {
                //no accounts were passed in, so fetch the contract accounts and then their payment history
                getBillHistoryCASetAPI(PaymentHistoryActivity.this);
            }
        }

        // The dropdown opens AccountsFragment over the current account list.
        findViewById(R.id.dropdown_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a non-empty account list is known.
                if (result != null && !result.isEmpty()) {
                    displayAccountsView(result);
                }
            }
        });
    }

    /**
     * Adds the fragment as an ordinary view over android.R.id.content, not as a floating dialog
     * window, and puts it on the back stack so Back removes it. commitAllowingStateLoss lets the
     * commit go through even after state has been saved.
     */
    private void displayAccountsView(List<ContractAccountSet> results) {
        FragmentManager fragmentManager = getSupportFragmentManager();  //call support instance if using appcompat otherwise getFragmentManager()
        DialogFragment myDialogFragment = new AccountsFragment(results);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, myDialogFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /************************************ Fetch Bills Contact AccountsSet API ************************************/
    private void getBillHistoryCASetAPI(final Context context) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // OData-style filter on the business partner; for example, a bpid of 1001 gives Partner eq
        // '1001'.
        Call<ResponseAdapter> call = apiService.getBillHistoryCASet("Basic " + AppGlobals.authInfo, "Partner eq '" + AppGlobals.bpid + "'");
        // An empty list here keeps the dropdown inert while the request is in flight, because the
        // click handler needs a non-empty list.
        result = new ArrayList<>();
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<ResponseAdapter>() {
            @Override
            public void onResponse(Call<ResponseAdapter> call, Response<ResponseAdapter> response) {
                // The loader is closed first, so an early return or an error still leaves no
                // spinner behind.
                ReusableMethods.CloseLoading();
                if (context == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    Log.d("setupRecyclerView1", "" + String.valueOf(response.body()));
                    // The first account returned becomes the shown one. With no account, nothing
                    // is shown or loaded.
                    result = response.body().getResponseAdapter().getResults();
                    if (result.isEmpty())
                        return;
                    tvContractId.setText(result.get(0).getContractAccountID());
                    // A null or empty alias shows "-".
                    if(result.get(0).getAlias() == null || result.get(0).getAlias().isEmpty())
                        tvAlias.setText("-");
                    else
                        tvAlias.setText(result.get(0).getAlias());

                    // Chains the payment request for the first account; that call opens its own
                    // loader again.
                    getBillHistoryPaymentSetAPI(PaymentHistoryActivity.this, result.get(0).getContractAccountID());
                } else {
                    // On a non-success status, result stays the empty list set above, so the
                    // dropdown stays inert.
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Transport failures (no network, timeout) go to the shared failure handler; no
                // account or payment is shown.
                ReusableMethods.handleFailure(context, t);
            }
        });
    }

    /************************************ Fetch Bill History Bills PaymentSet API ************************************/
    private static void getBillHistoryPaymentSetAPI(final Context context, String contractIDFilter) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // For example, account 300 gives ContractAccount eq '300'.
        String filter = "ContractAccount" + " eq '" + contractIDFilter + "'";
        Call<BillHistoryPaymentSetRespAdapter> call = apiService.getBillHistoryPaymentSet("Basic " + AppGlobals.authInfo, filter);
        // Each call opens the shared loader; each callback path closes it.
        ReusableMethods.Loading(context);
        // The previous account's payments are hidden until this account's arrive.
        expandableListView.setVisibility(View.GONE);
        call.enqueue(new Callback<BillHistoryPaymentSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryPaymentSetRespAdapter> call, Response<BillHistoryPaymentSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryPaySetAPI", "" + String.valueOf(response.body()));
                    // This local result shadows the activity's account list, so the dropdown list
                    // is untouched.
                    List<BillHistoryPaymentSet> result = response.body().getBillHistoryPaymentSetResp().getResults();
                    // An empty response keeps the list hidden; tv_nodata is not changed here.
                    if (!result.isEmpty() && result.size() > 0) {
                        setPaymentHistoryView(context, result);
                        expandableListView.setVisibility(View.VISIBLE);
                    } else {
                        expandableListView.setVisibility(View.GONE);
                    }
                } else {
                    ReusableMethods.CloseLoading();
                    // A non-success status leaves the list hidden and reports the error through
                    // the shared handler.
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<BillHistoryPaymentSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context, t);
            }
        });
    }

    /************************************ End of Fetch Bill History Bills PaymentSet API ************************************/

    /************************************ Set On Payment history Data to View ************************************/
    private static void setPaymentHistoryView(Context context, List<BillHistoryPaymentSet> billHistoryPaymentSetList) {
        // Clears the default expand arrow before the adapter is set.
        expandableListView.setGroupIndicator(null);
        List<String> listDataHeader;
        List<BillHistoryPaymentSet> listDataChild;
        HashMap<String, List<BillHistoryPaymentSet>> listDataHashMap;

        listDataHeader = new ArrayList<>();
        listDataHashMap = new HashMap<>();
        listDataChild = new ArrayList<>();
        // Index into listDataHeader of the group currently being filled.
        int group_number = 0;
        // group consecutive payments by year
        for (int i = 0; i < billHistoryPaymentSetList.size(); i++) {
            // Each payment date becomes its four-digit year string through ReusableMethods with
            // the pattern "yyyy".
            String yaerOfBillHistoryPaymentSet = ReusableMethods.extractDateFromMsStringforDisp(billHistoryPaymentSetList.get(i).getPaymentDate().trim(), "yyyy");
            // Only consecutive payments with the same year share a group, so the order of the
            // response decides the grouping. For example, years 2024, 2024, 2023 give headers
            // [2024, 2023], with 2024 mapped to two payments and 2023 to one.
            if (listDataHeader.size() > 0) {
                if (!listDataHeader.get(group_number).equals(yaerOfBillHistoryPaymentSet)) {
                    // When the year changes, the finished group is stored under its header before
                    // a new header and child list start.
                    listDataHashMap.put(listDataHeader.get(group_number), listDataChild);
                    listDataHeader.add(yaerOfBillHistoryPaymentSet);
                    group_number++;
                    listDataChild = new ArrayList<>();
                }
            } else {
                listDataHeader.add(yaerOfBillHistoryPaymentSet);
            }
            listDataChild.add(billHistoryPaymentSetList.get(i));
        }
        //Add the last hashmap again
        listDataHashMap.put(listDataHeader.get(group_number), listDataChild);
        ExpandableListAdapter adapter = new ExpandableListAdapter(context, listDataHeader, listDataHashMap);
        expandableListView.setAdapter(adapter);
        // The first header, which is the year of the first payment returned, opens expanded.
        expandableListView.expandGroup(0);
    }

    /************************************ Set on Payment History Data to View ************************************/
    private void setPaymentHistoryView1(List<BillHistoryPaymentSet> billHistoryPaymentSetList) {
        // Fills the RecyclerView layout with BillDetailFragment's payment adapter instead of the
        // expandable list, and hides the no-data text.
        TextView tv_nodata = findViewById(R.id.tv_nodata);
        tv_nodata.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.rv_payhistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BillDetailFragment.PayHistoryRecyclerViewAdapter(this, billHistoryPaymentSetList));
    }

    /**
     * Account picker shown over the activity: a primary row for the first account, an all-accounts
     * row, and, when there is more than one account, a list of every account.
     */
    public static class AccountsFragment extends DialogFragment {
        private Toolbar toolbar;
        private LinearLayout mSelectedRow;
        private RadioButton mSelectedRB;
        /**
         * -2 until the view is built, then 0 for the primary row and -1 for the all-accounts row.
         */
        private int mSelectedPosition = -2;
        private List<ContractAccountSet> mAccountList;
        private ActionBar actionBar;

        /**
         * No-argument constructor for the framework to re-create the fragment; the list then comes
         * from the arguments in onViewCreated.
         */
        public AccountsFragment() {
        }

        public AccountsFragment(List<ContractAccountSet> results) {
            this.mAccountList = results;
            // Kept in the arguments too, so the dialog can be rebuilt after a restore.
            Bundle args = new Bundle();
            // Copied into an ArrayList so it can go into the Bundle as a Serializable; saving it
            // also needs every ContractAccountSet to be serializable.
            args.putSerializable("result", new ArrayList<>(results));
            setArguments(args);
        }

        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.accounts_layout1, container, false);
            toolbar = view.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.my_accounts);
            // Sets the Up indicator and home button on the host activity's action bar, not on the
            // fragment's own toolbar.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
                }
            }
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // After a restore the constructor list is gone, so it is read back from the arguments;
            // an empty list would fail at get(0) below.
            if (mAccountList == null)
                mAccountList = (List<ContractAccountSet>) requireArguments().getSerializable("result");
            TextView tv_val1 = view.findViewById(R.id.aliasName);
            TextView tv_val2 = view.findViewById(R.id.contractId);
            RecyclerView rv_cardlist = view.findViewById(R.id.rv_cardlist);
            RadioButton rb_primary = view.findViewById(R.id.rb_select1);
            RadioButton rb_allacs = view.findViewById(R.id.rb_select);
            LinearLayout ll_primary = view.findViewById(R.id.ll_primaryac);
            LinearLayout ll_allacs = view.findViewById(R.id.ll_allacs);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // A null or empty alias shows "-".
            if (mAccountList.get(0).getAlias() == null || mAccountList.get(0).getAlias().isEmpty())
                tv_val1.setText("-");
            else
                tv_val1.setText(mAccountList.get(0).getAlias());
            // The primary row always shows the first account in the list.
            tv_val2.setText(mAccountList.get(0).getContractAccountID());
            // The primary row starts as the selection, so the first click on either radio button
            // has a previous row to clear.
            mSelectedPosition = 0;
            mSelectedRow = ll_primary;
            mSelectedRB = rb_primary;
            rb_primary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the previous row before marking this one; the order matters when the
                    // previous row is this row, because this row must end up highlighted.
                    mSelectedRow.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecGray9_60));
                    mSelectedRB.setChecked(false);
                    mSelectedPosition = 0;
                    mSelectedRow = ll_primary;
                    mSelectedRB = rb_primary;
                    ll_primary.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecOrange_10));
                    rb_primary.setChecked(true);
                    // Picking the primary row loads the first account's payments and closes the
                    // picker.
                    setBillsHistoryView(getContext(), getView(), mAccountList.get(0));
                }
            });
            rb_allacs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedRow.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecGray9_60));
                    mSelectedRB.setChecked(false);
                    // The all-accounts row only changes the highlight; it starts no fetch and does
                    // not dismiss.
                    mSelectedPosition = -1;
                    mSelectedRow = ll_allacs;
                    mSelectedRB = rb_allacs;
                    ll_allacs.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecOrange_10));
                    rb_allacs.setChecked(true);
                }
            });
            // The list appears only with two or more accounts, and then the first account shows
            // both in the primary row and at list position 0.
            if (mAccountList.size() > 1) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                rv_cardlist.addItemDecoration(dividerItemDecoration);
                rv_cardlist.setLayoutManager(new LinearLayoutManager(getContext()));
                rv_cardlist.setAdapter(new AccountsListRecyclerViewAdapter(getContext(), mAccountList));
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Only has an effect if the fragment is shown as a dialog; displayAccountsView adds it
            // as a plain fragment.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }

        @Override
        public boolean onOptionsItemSelected(@NonNull MenuItem item) {
            // Any menu item, including the host's Up arrow, closes the picker.
            dismiss();
            return super.onOptionsItemSelected(item);
        }

        /**
         * Shows the selected account on the activity, loads its payment history and closes the dialog.
         * @param context
         * @param view
         * @param contractAccountSet
         */

        private void setBillsHistoryView(Context context, View view, ContractAccountSet contractAccountSet) {
            ((TextView) getActivity().findViewById(R.id.contractId)).setText(contractAccountSet.getContractAccountID());

            // Writes straight into the activity's views by id, then reuses the static fetch that
            // also updates the activity's static list.
            if (contractAccountSet.getAlias() == null || contractAccountSet.getAlias().isEmpty())
                ((TextView) getActivity().findViewById(R.id.aliasName)).setText("-");
            else
                ((TextView) getActivity().findViewById(R.id.aliasName)).setText(contractAccountSet.getAlias());

            /************ Fetch Bill History PaymentSet API ************/
            getBillHistoryPaymentSetAPI(context, contractAccountSet.getContractAccountID());
            // Dismissed right after the request is queued; the response is drawn into the
            // activity's views, not into this fragment.
            dismiss();
        }

        /**
         * Renders one selectable row per account and keeps at most one row highlighted.
         */
        public class AccountsListRecyclerViewAdapter extends RecyclerView.Adapter<AccountsListRecyclerViewAdapter.ViewHolder> {
            private final List<ContractAccountSet> mValues;
            private final Context context;
            /**
             * Adapter-local selection, separate from the fragment's field; -1 until row 0 is first
             * bound.
             */
            private int mSelectedPosition = -1;
            private ViewHolder mSelectedHolder;

            public AccountsListRecyclerViewAdapter(Context context, List<ContractAccountSet> items) {
                this.context = context;
                mValues = items;
            }

            @Override
            public AccountsListRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.accounts_item, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final AccountsListRecyclerViewAdapter.ViewHolder holder, final int position) {
                if (mValues.get(position).getAlias() == null || mValues.get(position).getAlias().isEmpty())
                    holder.tv_val1.setText("-");
                else
                    holder.tv_val1.setText(mValues.get(position).getAlias());
                holder.tv_val2.setText(mValues.get(position).getContractAccountID());
                holder.rbselect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking another row first clears the holder saved as selected. That
                        // holder is set when row 0 is first bound.
                        if (position != mSelectedPosition) {
                            mSelectedHolder.rbselect.setChecked(false);
                            mSelectedHolder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));
                        }
                        holder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                        holder.rbselect.setChecked(true);
                        holder.mChecked = false;
                        mSelectedPosition = position;
                        mSelectedHolder = holder;
                        // A pick from the list updates the header, loads that account's payments
                        // and dismisses.
                        setBillsHistoryView(getContext(), getView(), mValues.get(position));
                    }
                });
                // The first bind of position 0 makes it the default selection, matching the
                // primary row above.
                if (mSelectedPosition == -1 && position == 0) {
                    mSelectedHolder = holder;
                    mSelectedPosition = position;
                    holder.mChecked = true;
                }
                // The highlight and radio state are redrawn from the holder's flag on every bind.
                if (holder.mChecked) {
                    holder.rbselect.setChecked(true);
                    holder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                } else {
                    holder.rbselect.setChecked(false);
                    holder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));
                }
            }

            @Override
            public int getItemCount() {
                return mValues.size();
            }

            public class ViewHolder extends RecyclerView.ViewHolder {
                TextView tv_val1, tv_val2;
                LinearLayout llitem;
                RadioButton rbselect;
                boolean mChecked;

                public ViewHolder(View itemView) {
                    super(itemView);
                    tv_val1 = itemView.findViewById(R.id.aliasName);
                    tv_val2 = itemView.findViewById(R.id.contractId);
                    // The item layout's root is cast to LinearLayout, so accounts_item must keep a
                    // LinearLayout root.
                    llitem = (LinearLayout) itemView;
                    rbselect = itemView.findViewById(R.id.rb_select1);
                    mChecked = false;
                }
            }
        }
    }




    /*********************************** Expandable view for Payment History ***********************************/
    public static class ExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Renders the year groups built by setPaymentHistoryView, one child row per payment.
         */
        private Globals AppGlobals = Globals.getInstance();
        private File fileBill;
        private Context _context;
        private List<String> _listDataHeader; // header titles
        // child data in format of header title, child title
        private HashMap<String, List<BillHistoryPaymentSet>> _listDataChild;

        public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                     HashMap<String, List<BillHistoryPaymentSet>> listChildData) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Resolves the group's year title first, then counts the payments stored under it.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds is false, so the list does not rely on
            // them staying the same across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            // Rows are inflated only when no recycled view is given; recycled views are re-filled
            // below.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.moresvcsgrouplayout, parent, false);
            }
            TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
            lblListHeader.setText(headerTitle);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final BillHistoryPaymentSet childText = (BillHistoryPaymentSet) getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.moresvcsitemlayout, parent, false);
            }

            TextView txtListChild = (TextView) convertView
                    .findViewById(R.id.lblListItem);
            TextView txtAmount = (TextView) convertView
                    .findViewById(R.id.txt_Amount);
            TextView txtStatus = (TextView) convertView
                    .findViewById(R.id.txt_Status);
            FloatingActionButton dlButton = convertView.findViewById(R.id.bt_bill);
            // The row label is the payment date shown as a month abbreviation.
            txtListChild.setText(ReusableMethods.extractDateFromMsStringforDisp(childText.getPaymentDate(), "MMM"));
            // The amount string is parsed to a double and shown with grouping and two decimals in
            // English form; for example, "1234.5" shows as "1,234.50". A non-numeric amount throws
            // NumberFormatException.
            txtAmount.setText(String.format(Locale.ENGLISH, "%,.2f", Double.valueOf(childText.getAmountPayment())));
            // Maps the payment channel code to a label; PY, CC, CP and CD have their own strings,
            // and any other code shows the CD text.
            if (childText.getPaymentChannel().contentEquals("PY"))
                txtStatus.setText(R.string.payment_sadad);
            else if (childText.getPaymentChannel().contentEquals("CC"))
                txtStatus.setText(R.string.payment_cc);
            else if (childText.getPaymentChannel().contentEquals("CP"))
                txtStatus.setText(R.string.payment_cp);
            else if (childText.getPaymentChannel().contentEquals("CD"))
                txtStatus.setText(R.string.payment_cd);
            else
                txtStatus.setText(R.string.payment_cd);
            // The bill download button is hidden on every payment row.
            dlButton.setVisibility(View.GONE);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are selectable, so child click listeners can fire.
            return true;
        }

    }
}
