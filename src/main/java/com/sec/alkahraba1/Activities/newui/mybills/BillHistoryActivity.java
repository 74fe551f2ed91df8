/*
 * Shows a customer's bill history grouped by invoice year, for one contract account at a time.
 * onCreate picks a starting point from the intent extras: bills for a given account, an account
 * list passed in, or the customer's accounts fetched from the server, with the first one loaded.
 * The account picker is a fragment added over the activity content. Choosing an account there
 * updates the alias label and calls the static bill request, which updates the contract label,
 * clears the list and fills it with year groups when the response arrives. The list view and both
 * labels sit in static fields set in onCreate, so onCreate must run before any bill request.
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
import android.widget.ExpandableListAdapter;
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

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ui.moreservices.MoreServicesFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.ContractAccountSets;
import com.sec.alkahraba1.models.BillHistoryConsumptionSet;
import com.sec.alkahraba1.models.BillHistoryConsumptionSetRespAdapter;
import com.sec.alkahraba1.models.ContractAccountSet;
import com.sec.alkahraba1.models.ResponseAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillHistoryActivity extends AppCompatActivity {

    /**
     * Static, like the two labels, so the static bill request and view builder can reach it from
     * the nested picker; each onCreate overwrites it with the current activity's view.
     */
    private static ExpandableListView expandableListView;
    /**
     * Supplies the Basic auth value and the customer's partner id used in the request headers and
     * filters.
     */
    private static Globals AppGlobals = Globals.getInstance();
    private static ActionBar actionBar;
    private static TextView tvContractId, tvAlias;
    ContractAccountSets caList;
    /**
     * Accounts offered by the picker: null until filled from the intent or the account request,
     * and an empty list while that request is in flight.
     */
    private List<ContractAccountSet> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_bill_hist);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.my_bill_history));

        // Toolbar navigation closes the whole screen, whereas the menu path in
        // onOptionsItemSelected goes through back handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These views must be set before any bill request, since getBillHistoryConsumptionSetAPI
        // writes to them directly.
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        tvContractId = (TextView) findViewById(R.id.contractId);
        tvAlias = (TextView) findViewById(R.id.aliasName);

        // With an item_id extra, bills load at once for the account in the cano extra, and the
        // account list passed in backs the picker.
        if (getIntent().getStringExtra("item_id")!= null) {
            getBillHistoryConsumptionSetAPI(this, getIntent().getStringExtra("cano"));
            result = (List<ContractAccountSet>) getIntent().getSerializableExtra("result");
        }else {
            if (getIntent().getStringExtra("item_id") != null) {
                getBillHistoryConsumptionSetAPI(this,getIntent().getStringExtra("item_id"));
                    result = (List<ContractAccountSet>) getIntent().getSerializableExtra("result");
            } else {
                // With only an account list, it is kept for the picker and no bills are requested
                // until one is chosen; with no extras at all, the customer's accounts are fetched.
                if (getIntent().getSerializableExtra("result") != null) {
                    result = (List<ContractAccountSet>) getIntent().getSerializableExtra("result");
                } else {
                    getBillHistoryCASetAPI(this);
                }
            }
        }

        // Each tap adds a new picker fragment on top of the content and onto the back stack.
        findViewById(R.id.dropdown_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account picker stays closed until a non-empty account list exists, from the
                // intent or from the account response.
                if (result != null && !result.isEmpty())
                    displayAccountsView(result);
            }
        });
    }

    /**
     * Fetches the customer's contract accounts, filtered by the partner id from Globals, then
     * shows the first one and loads its bills.
     */
    private void getBillHistoryCASetAPI(final Context context) {

        Call<ResponseAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).getBillHistoryCASet("Basic " + AppGlobals.authInfo, "Partner eq '" + AppGlobals.bpid + "'");
        // Reset before the call so the dropdown, which needs a non-empty list, stays closed while
        // the request is in flight.
        result = new ArrayList<>();
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<ResponseAdapter>() {
            @Override
            public void onResponse(Call<ResponseAdapter> call, retrofit2.Response<ResponseAdapter> response) {

                ReusableMethods.CloseLoading();

                // The loader is closed before this check, so a null context still leaves no
                // spinner open.
                if (context == null)
                    return;

                if (response.isSuccessful()) {
                    Log.d("setupRecyclerView1", "" + String.valueOf(response.body()));
                    result = response.body().getResponseAdapter().getResults();

                    // The first account is the default shown and loaded. With no account, nothing
                    // is shown or loaded.
                    if (result.isEmpty())
                        return;
                    tvContractId.setText(result.get(0).getContractAccountID());
                    // Only a null alias becomes "-" here; the picker and setBillsHistoryView also
                    // turn an empty alias into "-".
                    if (result.get(0).getAlias() == null) {
                        tvAlias.setText("-");
                    }else{
                        tvAlias.setText(result.get(0).getAlias());
                    }

                    // This second request also sets the contract label and clears the list before
                    // its own response arrives.
                    getBillHistoryConsumptionSetAPI(context, result.get(0).getContractAccountID());
                } else {
                    ReusableMethods.handleError(context, response);
                }

            }

            @Override
            public void onFailure(Call<ResponseAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // The failure is passed to handleFailure, whereas a failed bill request is only
                // logged.
                ReusableMethods.handleFailure(context, t);
            }
        });


    }

    /**
     * Places the picker over the activity's root content view and records it on the back stack, so
     * back handling removes it before the screen itself closes.
     */
    private void displayAccountsView(List<ContractAccountSet> result) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        AccountsFragment fragment = new AccountsFragment(result);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, so the picker may be lost on a restore.
        ft.add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Full-screen account picker: a fixed top row for the first account, an all-accounts row, and,
     * with more than one account, a list of every account. Choosing an account loads its bills and
     * closes the picker.
     */
    public static class AccountsFragment extends DialogFragment {

        private List<ContractAccountSet> mAccountList;
        /**
         * -2 until the view is set up; then 0 while the first account's top row is selected and -1
         * for the all-accounts row.
         */
        private int mSelectedPosition = -2;
        /**
         * Row and radio button currently highlighted, kept so a new choice can reset them to the
         * grey background and unchecked.
         */
        private LinearLayout mSelectedRow;
        private RadioButton mSelectedRB;
        private Toolbar toolbar;
        private ActionBar actionBar;

        /**
         * No-argument constructor for when the framework recreates the fragment; the list then
         * comes from the arguments in onViewCreated.
         */
        public AccountsFragment() {
        }

        public AccountsFragment(List<ContractAccountSet> userAccountList) {
            mAccountList = userAccountList;
            // Kept in the arguments too, so the picker can be rebuilt after a restore.
            Bundle args = new Bundle();
            args.putSerializable("result", new ArrayList<>(userAccountList));
            setArguments(args);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.accounts_layout1, container, false);
            // The fragment's own toolbar gets the title, while the Up arrow settings go to the
            // host activity's support action bar.
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.my_accounts);
            if ((AppCompatActivity) getActivity() != null) {
                actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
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
            // Null only after recreation through the empty constructor.
            if (mAccountList == null)
                mAccountList = (List<ContractAccountSet>) requireArguments().getSerializable("result");

            TextView tv_val1, tv_val2;

            tv_val1 = (TextView) view.findViewById(R.id.aliasName);
            tv_val2 = (TextView) view.findViewById(R.id.contractId);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_cardlist);
            RadioButton rb_primary = (RadioButton) view.findViewById(R.id.rb_select1);
            RadioButton rb_allacs = (RadioButton) view.findViewById(R.id.rb_select);
            LinearLayout ll_primary = (LinearLayout) view.findViewById(R.id.ll_primaryac);
            LinearLayout ll_allacs = (LinearLayout) view.findViewById(R.id.ll_allacs);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

                // A null or empty alias shows "-".
                if (mAccountList.get(0).getAlias() == null || mAccountList.get(0).getAlias().isEmpty()) {
                    tv_val1.setText("-");
                } else {
                    tv_val1.setText(mAccountList.get(0).getAlias());
                }
                // The list is non-empty here because the dropdown opens the picker only for a
                // non-empty list; get(0) would throw otherwise.
                tv_val2.setText(mAccountList.get(0).getContractAccountID());

                // The top row is recorded as the selection before any tap, so the first click
                // handler has a previous row to reset.
                mSelectedPosition = 0;
                mSelectedRow = ll_primary;
                mSelectedRB = rb_primary;
                // Clears the previous highlight, marks the top row, then loads the first account's
                // bills and closes the picker.
                rb_primary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelectedRow.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecGray9_60));
                        mSelectedRB.setChecked(false);
                        mSelectedPosition = 0;
                        mSelectedRow = ll_primary;
                        mSelectedRB = rb_primary;
                        ll_primary.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecOrange_10));
                        rb_primary.setChecked(true);
                        setBillsHistoryView(getContext(), getView(), mAccountList.get(0));
                    }
                });

                // Choosing all accounts only moves the highlight: no request is made and the
                // picker stays open.
                rb_allacs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelectedRow.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecGray9_60));
                        mSelectedRB.setChecked(false);
                        mSelectedPosition = -1;
                        mSelectedRow = ll_allacs;
                        mSelectedRB = rb_allacs;
                        ll_allacs.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecOrange_10));
                        rb_allacs.setChecked(true);

                    }
                });

            // With a single account the list stays empty and only the fixed rows appear; with
            // more, the list holds every account, the first one included.
            if (mAccountList.size() > 1) {
                recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(new AccountsListRecyclerViewAdapter(getContext(), mAccountList));
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Drops the dialog title bar when the fragment is shown as a dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Any menu item closes the picker.
            dismiss();
            return super.onOptionsItemSelected(item);
        }

        /**
         * Sets the activity's alias label, "-" for a null or empty alias, then requests the
         * account's bills, which also sets the contract label and clears the list, and finally
         * closes the picker.
         */
        private void setBillsHistoryView(final Context context,final View view, final ContractAccountSet contractAccountSet) {

            if(contractAccountSet.getAlias() == null || contractAccountSet.getAlias().isEmpty()) {
                ((TextView) getActivity().findViewById(R.id.aliasName)).setText("-");
            } else {
                ((TextView) getActivity().findViewById(R.id.aliasName)).setText(contractAccountSet.getAlias());
            }
            getBillHistoryConsumptionSetAPI(context,contractAccountSet.getContractAccountID());
            dismiss();

        }


        /**
         * Lists every account with a radio button; tapping one highlights it and hands the account
         * to setBillsHistoryView, which closes the picker.
         */
        public class AccountsListRecyclerViewAdapter extends RecyclerView.Adapter<AccountsListRecyclerViewAdapter.ViewHolder> {

            private final Context context;
            private final List<ContractAccountSet> mValues;
            /**
             * Holder of the highlighted row, first set when position 0 is bound; a click reads it
             * to clear the old highlight, so a click must come after that binding.
             */
            private ViewHolder mSelectedHolder;
            /**
             * -1 until position 0 is first bound; after that it holds the bound default or the
             * last tapped position.
             */
            private int mSelectedPosition = -1;

            public AccountsListRecyclerViewAdapter(Context context, List<ContractAccountSet> items) {
                this.context = context;
                this.mValues = items;

            }


            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.accounts_item, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {

                    if(mValues.get(position).getAlias() == null || mValues.get(position).getAlias().isEmpty()){
                        holder.tv_val1.setText("-");
                    } else {
                        holder.tv_val1.setText(mValues.get(position).getAlias());
                    }
                    holder.tv_val2.setText(mValues.get(position).getContractAccountID());

                holder.rbselect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tap on the row that is already selected skips the reset and just
                        // reloads that account.
                        if (position != mSelectedPosition) {
                            mSelectedHolder.rbselect.setChecked(false);
                            mSelectedHolder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));

                        }
                        holder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                        holder.rbselect.setChecked(true);
                        holder.mChecked = false;
                        mSelectedPosition = position;
                        mSelectedHolder = holder;
                        setBillsHistoryView(getContext(), getView(), mValues.get(position));
                    }
                });

                // Only the first bind of position 0 marks a row checked by default; after that,
                // mSelectedPosition is no longer -1, so this branch is skipped.
                if (mSelectedPosition == -1 && position == 0) {
                    mSelectedHolder = holder;
                    mSelectedPosition = position;
                    holder.mChecked = true;

                }

                // A row's look comes from its holder's mChecked flag, which only the default
                // branch above sets to true.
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
                boolean mChecked;
                RadioButton rbselect;

                public ViewHolder(View itemView) {
                    super(itemView);
                    tv_val1 = (TextView) itemView.findViewById(R.id.aliasName);
                    tv_val2 = (TextView) itemView.findViewById(R.id.contractId);
                    llitem = (LinearLayout) itemView;
                    rbselect = (RadioButton) itemView.findViewById(R.id.rb_select1);
                    mChecked = false;
                }
            }
        }

    }

    /**
     * Loads the bills of one contract account and shows them grouped by year. It is static so both
     * the activity and the nested picker can call it, and it relies on the static views set in
     * onCreate.
     */
    private static void getBillHistoryConsumptionSetAPI(final Context context,final String contractID) {

        MyApiEndpointInterface apiInterface =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // Filter sent with the request, matching bills whose ContractAccount equals the given id,
        // placed between quotes as given.
        String createDate = "ContractAccount eq '" + contractID + "'";
        Call<BillHistoryConsumptionSetRespAdapter> call = apiInterface.getBillHistoryConsumptionSet("Basic " + AppGlobals.authInfo, createDate);

        // The contract id label changes at once, before the response arrives, and the previous
        // account's bills are cleared with it.
        tvContractId.setText(contractID);
        expandableListView.setAdapter((ExpandableListAdapter) null);
        // A new loader for each call, closed in every callback path.
        ProgressLoading loading = new ProgressLoading(context);
        loading.ProgressOpenLoad();
        call.enqueue(new Callback<BillHistoryConsumptionSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryConsumptionSetRespAdapter> call, Response<BillHistoryConsumptionSetRespAdapter> response) {
                loading.ProgressOpenClose();
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryConsAPI", "" + String.valueOf(response.body()));
                    final List<BillHistoryConsumptionSet> billHistoryConsumptionSetList = response.body().getBillHistoryConsumptionSetResp().getResults();
                    // An empty result leaves the list empty.
                    if (billHistoryConsumptionSetList.size() > 0){
                        setBillHistoryView(context,billHistoryConsumptionSetList,contractID);
                    }
                } else {
                    loading.ProgressOpenClose();
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<BillHistoryConsumptionSetRespAdapter> call, Throwable t) {
                // A failure only closes the loader and logs it; the list stays cleared.
                loading.ProgressOpenClose();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });

    }

    /**
     * Builds year headers and per-year bill lists from the response, keeping its order, and shows
     * them in the expandable list. The caller passes a non-empty list, since yearList.get(count)
     * after the loop needs at least one year.
     */
    private static void setBillHistoryView(final Context context,final List<BillHistoryConsumptionSet> billHistoryConsumptionSetList,final String contractID) {

        // Index in yearList of the year whose bills are being collected.
        int count = 0;
        // Removes the default expand arrow from the headers.
        expandableListView.setGroupIndicator(null);
        ArrayList<String> yearList = new ArrayList<>();
        ArrayList<BillHistoryConsumptionSet> item = new ArrayList<>();
        HashMap<String, List<BillHistoryConsumptionSet>> listDataChild = new HashMap<String, List<BillHistoryConsumptionSet>>();
        List<BillHistoryConsumptionSet> billHistoryConsumptionSets = new ArrayList<>();
        // Group consecutive bills by invoice year
        for (int i = 0; i < billHistoryConsumptionSetList.size(); i++) {
            // The invoice date is trimmed and formatted with the pattern "yyyy" to get the group
            // key.
            String strYear = ReusableMethods.extractDateFromMsStringforDisp(billHistoryConsumptionSetList.get(i).getInvDate().trim(), "yyyy");
            if (yearList.size() > 0) {
                // A change of year closes the current run: its bills are stored under its year,
                // the new year is appended and a new list starts. Example: years 2023, 2023, 2022
                // give yearList [2023, 2022], with 2023 mapped to the first two bills and 2022 to
                // the third.
                if (!yearList.get(count).equals(strYear)) {
                    listDataChild.put(yearList.get(count), billHistoryConsumptionSets);
                    yearList.add(strYear);
                    count++;
                    billHistoryConsumptionSets = new ArrayList<>();
                }
            } else {
                yearList.add(strYear);
            }
            billHistoryConsumptionSets.add(billHistoryConsumptionSetList.get(i));

        }
            // The last run is never closed inside the loop, so it is stored here.
            listDataChild.put(yearList.get(count), billHistoryConsumptionSets);
        // The adapter takes the header strings and the map keyed by those same strings.
        MoreServicesFragment.ExpandableListAdapter expListAdapter = new MoreServicesFragment.ExpandableListAdapter(context, yearList, listDataChild);
        expandableListView.setAdapter(expListAdapter);
        // Opens the first header, which is the first bill's year.
        expandableListView.expandGroup(0);
    }


    /**
     * Any menu item, the Up arrow included, runs back handling: an open picker on the back stack
     * is popped first, otherwise the activity finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Respond to the action bar's Up/Home button
        super.onBackPressed();
        return true;


    }

}
