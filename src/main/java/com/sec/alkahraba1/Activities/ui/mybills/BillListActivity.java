/*
 * Lists the signed-in partner's contract accounts and sends a tap on one to that account's bills.
 * onCreate detects two-pane mode from the presence of the detail container, then fetches the
 * accounts with a blocking call on the common ForkJoinPool while the main thread waits, and binds
 * them through the nested adapter. After that it reads the default shared preferences and may
 * offer a biometric-login dialog. Tapping a row shows a no-bills dialog, replaces the detail
 * fragment in two-pane mode, or starts BillServicesActivity with the account identifiers. The
 * activity listens for changes to the biometric preference and unregisters in onDestroy.
 */
package com.sec.alkahraba1.Activities.ui.mybills;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.ContractAccountSet;
import com.sec.alkahraba1.models.ResponseAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;

import retrofit2.Call;
import retrofit2.Response;

/**
 * An activity representing a list of Bills. When a detail container is
 * present in the layout, the activity runs in two-pane mode.
 */
public class BillListActivity extends AppCompatActivity
            implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Supplies authInfo for the authorization header and bpid for the partner filter.
     */
    private Globals globals = Globals.getInstance();

    /*
     * Response of the contract account list call
     */
    Response<ResponseAdapter> response;
    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean mTwoPane;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_mybills);

        if (findViewById(R.id.bill_detail_container) != null) {
            // The detail container view will be present only in the
            // large-screen layouts.
            // If this view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;
        }

        View recyclerView = findViewById(R.id.bill_list);
        // mTwoPane has to be set first because the adapter copies it. This call blocks until the
        // account request returns, so the list appears only after the network round trip.
        setupRecyclerView((RecyclerView) recyclerView);

        /*
         * Instantiate a shared preferences and register the preference changed listener
         * biometric login is enabled or not
         */
        setupSharedPreferences();


    }

    /**
     * Shared preferences control the settings of the App,
     * which persist through the App sessions (called if the APP is restarted).
     * We need it to control the prompt of the biometric login option
     */

    private void setupSharedPreferences() {

        // The same default preferences are unregistered in onDestroy, which pairs with this
        // registration.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        /*
         * Get whether biometric login is allowed on the device or not?
         * This is set by setting preferences within the app
         */
        boolean syncUserPrefrence = mSharedPreferences.getBoolean("sync",true);
        // The dialog appears only when sync is on (true if unset) and biometric is off (false if
        // unset). For example, a fresh install with neither key stored sees the prompt each time
        // this activity is created.
        boolean enableBiometric = mSharedPreferences.getBoolean("biometric", false);

        if (syncUserPrefrence && !enableBiometric )
            displayBiometricConsentDialog();

    }
    /**
     * Builds the Yes action, which stores biometric as true, and shows a two-button dialog.
     */
    private void displayBiometricConsentDialog() {
       // Yes path
        Runnable enableBiometricAction = new Runnable() {
            @Override
            public void run() {
                // stores value in the default shared preferences of the app to remember the biometric selection for that user
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(BillListActivity.this);
                SharedPreferences.Editor editor = sharedPref.edit();
                // commit writes synchronously. When the stored value changes,
                // onSharedPreferenceChanged fires for this key and shows the enabled toast.
                editor.putBoolean("biometric", true);
                editor.commit();
            }
        };

        // The No button gets a null action and nothing here stores a refusal, so biometric stays
        // false and the check above prompts again on the next onCreate.
        ReusableMethods.displayMsgDialog(this,
                        "Biometric Login" ,
                        "Would you like to enable biometric authentication for Example Power Customer Services?",
                        getString(R.string.yes),
                        getString(R.string.no),
                          enableBiometricAction,
                        null);
    }
    private void setupRecyclerView(RecyclerView recyclerView) {
        /**
         * Starting from here everything is done by API call to get the list of contract accounts
         */
        List<ContractAccountSet> contractAccountSetList = new ArrayList<>();

        /**
         * Call API to get the list of contract account Sets
         */
        final MyApiEndpointInterface myAPI = RetroFitClientInstance.getRetrofitInstance().
                                                    create(MyApiEndpointInterface.class);
        /*
         * Only get Contract Accounts with the user BP only, not any BP
         */

        final Call<ResponseAdapter> call;
        // Limits results to the signed-in partner; for example, bpid 100 gives Partner eq '100'.
        call = myAPI.getBillHistoryCASet(
                    "Basic "+ globals.authInfo,
                    "Partner eq '"+globals.bpid+"'"
                );
        try {
            // Blocking call, run on a worker thread because Android refuses network I/O on the
            // main thread; its result is kept in the response field. When the call fails the stack
            // trace is printed and an error toast shown, and response keeps its prior value, which
            // is null on the first run. A response without a body shows the same toast.
            response = ForkJoinPool.commonPool().submit(call::execute).get();
            if (response.body() == null) {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                return;
            }
            // Logs the number of accounts returned before binding them.
            Log.d("No. of items received:",
                    ""+response.body().getResponseAdapter().getResults().size());
            // This runs before setupSharedPreferences, so the account list is bound before any
            // biometric dialog appears.
            recyclerView.setAdapter(new SimpleItemRecyclerViewAdapter(this, response.body().getResponseAdapter().getResults(), mTwoPane));
        }catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only the biometric key is handled; changes to other keys are ignored. The default of
        // true applies only if the key was removed.
        if (s.equals("biometric")) {
            boolean biometric = sharedPreferences.getBoolean(s,true);
            setBiometricEnable(biometric);
        }
    }
    /**
     * Shows a toast confirming the new biometric setting, with one message for on and another for
     * off.
     */
    private void setBiometricEnable(boolean enabling) {
        if (enabling) {
            Toast toast = Toast.makeText(this, "Biometric Login Enabled", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Toast toast = Toast.makeText(this, "setBiometricEnable False", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any shared loading overlay first, then drops the listener registered in
        // setupSharedPreferences before the activity is torn down.
        ReusableMethods.CloseLoading();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Binds one row per ContractAccountSet and routes taps by the two-pane flag it was given.
     */
    public static class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        /**
         * Used for its fragment manager in two-pane mode and for string resources when binding.
         */
        private final BillListActivity mParentActivity;
        private final List<ContractAccountSet> mContractAccounts;
        private final boolean mTwoPane;
        /**
         * One listener is shared by every row; each row's account is read back from the view tag
         * set in onBindViewHolder.
         */
        private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContractAccountSet contractAccount = (ContractAccountSet) view.getTag();
                if (mTwoPane) {
                    // item_id carries getMcVkont and cano carries getContractAccountID for the
                    // detail fragment.
                    Bundle arguments = new Bundle();
                    Context context = view.getContext();

                    if (contractAccount.getMcVkont().isEmpty()) {
                        arguments.putString("item_id", contractAccount.getMcVkont());
                        arguments.putString("cano",contractAccount.getContractAccountID());
                    } else {
                        arguments.putString("item_id", contractAccount.getMcVkont());
                        arguments.putString("cano",contractAccount.getContractAccountID());
                    }
                    // An account flagged as having no bills gets an error dialog instead of a
                    // detail pane; the dialog's action does nothing.
                    if (contractAccount.isNoBills()) {
                        Runnable confNoAction = new Runnable() {
                            @Override
                            public void run() {

                            }
                        };
                        ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.error),
                                context.getString(R.string.NO_BILL_FOUND),context.getString(R.string.OK_BUTTON),confNoAction);
                    } else {
                        BillDetailFragment fragment = new BillDetailFragment();
                        fragment.setArguments(arguments);

                        // replace keeps a single detail fragment in the container. The transaction
                        // is not added to the back stack, so back leaves the activity rather than
                        // the pane.
                        mParentActivity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.bill_detail_container, fragment)
                                .commit();
                    }
                } else {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, BillServicesActivity.class);

                    if (contractAccount.getMcVkont().isEmpty()) {
                        intent.putExtra("item_id", contractAccount.getMcVkont());
                        intent.putExtra("cano",contractAccount.getContractAccountID());
                    } else {
                        intent.putExtra("item_id", contractAccount.getMcVkont());
                        intent.putExtra("cano",contractAccount.getContractAccountID());
                    }
                    // The alias is sent only on this single-pane path; the fragment arguments
                    // above do not include it.
                    intent.putExtra("alias", contractAccount.getAlias());
                    if (contractAccount.isNoBills()) {
                        Runnable confNoAction = new Runnable() {
                            @Override
                            public void run() {

                            }
                        };
                        ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.error),
                                context.getString(R.string.NO_BILL_FOUND),context.getString(R.string.OK_BUTTON),confNoAction);
                    } else {

                        // Started only for accounts that have bills, with the same identifiers
                        // used in two-pane mode plus the alias.
                        context.startActivity(intent);
                    }
                }
            }
        };

        /**
         * Holds the list as given; getItemCount and binding read it directly.
         */
        public SimpleItemRecyclerViewAdapter(BillListActivity parent,
                                             List<ContractAccountSet> items,
                                             boolean twoPane) {
            mParentActivity = parent;
            mContractAccounts = items;
            mTwoPane = twoPane;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated into the parent without attaching, as RecyclerView requires, so it manages
            // the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_list_content, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            ContractAccountSet mContractAccount = mContractAccounts.get(position);
            // A new formatter on each bind. Its pattern matches the dd/MM/yyyy string extracted
            // below, which parse needs in order to succeed.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // A starting value that parse overwrites; it matters only for the color check.
            Date dueDate = new Date();
            holder.mIdView.setText(mContractAccount.getContractAccountID());
            holder.mAlias.setText(mContractAccount.getAlias().trim());
            // For example, a total of 1500 becomes the currency string, a space, and 1,500.00.
            String billamt = mParentActivity.getString(R.string.SAUDI_CURRENCY)+" "+
                    String.format(Locale.ENGLISH,"%,.2f",Double.parseDouble(mContractAccount.getTotalDueAmount()));
            holder.mBillAmt.setText(billamt);

            // Accounts without a due date hide the label and clear the text, which also wipes text
            // left on a recycled holder.
            if (mContractAccount.getDueDate() != null) {
                String duedate = ReusableMethods.extractDateFromMsString(mContractAccount.getDueDate().trim(),"dd/MM/yyyy");
                // Fails at once with NullPointerException if extraction gives null, instead of
                // later inside parse.
                Objects.requireNonNull(duedate);
                String curDate = duedate;
                try {
                    dueDate = dateFormat.parse(curDate);
                    // The parsed date is midnight in the device's default time zone. The GMT+3
                    // calendar changes only the zone, not getTimeInMillis, so this compares the
                    // current instant with that midnight. For example, a due date of 15/06 shows
                    // yellow until that midnight and red from then on, including on the due date
                    // itself.
                    TimeZone tz=TimeZone.getTimeZone("GMT+3");
                    Calendar cur = Calendar.getInstance(tz);
                    if (cur.getTimeInMillis() < dueDate.getTime()){
                        holder.mDueDate.setTextColor(Color.rgb(255,255,100));
                    } else {
                        holder.mDueDate.setTextColor(Color.rgb(255,110,110));
                    }
                } catch (ParseException e) {
                    // A parse failure only prints the trace; the color stays as it was, and the
                    // display text below is still set.
                    e.printStackTrace();
                }
                // Shown in a second format, for example 05 Mar, 2024 style, separate from the
                // dd/MM/yyyy form used for the comparison.
                String dueDate1 = ReusableMethods.extractDateFromMsStringforDisp(mContractAccount.getDueDate().trim(),"dd MMM, yyyy");
                holder.mDueDate.setText(dueDate1);
                holder.mDueDateLbl.setVisibility(View.VISIBLE);
            }
            else {
                holder.mDueDateLbl.setVisibility(View.INVISIBLE);
                holder.mDueDate.setText("");
            }

            holder.mAddress.setText(mContractAccount.getAddress().trim());
            Log.d("ContractAccountSet:", ""+mContractAccount.getContractAccountID());
            // The tag is what the shared click listener casts back to ContractAccountSet.
            holder.itemView.setTag(mContractAccount);
            holder.itemView.setOnClickListener(mOnClickListener);
        }

        @Override
        public int getItemCount() {
            // Row count equals the size of the list returned by the account call.
            return mContractAccounts.size();
        }

        /**
         * Finds the row's views once, when the holder is created, so each bind only sets text and
         * colors.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView mIdView;
            final TextView mAlias;
            final TextView mAddress;
            final TextView mBillAmt;
            final TextView mDueDate;
            final TextView mCurrency;
            final TextView mDueDateLbl;

            ViewHolder(View view) {
                super(view);
                mIdView = (TextView) view.findViewById(R.id.contractId);
                mAlias = (TextView) view.findViewById(R.id.aliasName);
                mAddress = (TextView) view.findViewById(R.id.address);
                mBillAmt = (TextView) view.findViewById(R.id.billamt);
                mDueDate = (TextView) view.findViewById(R.id.duedate);
                mCurrency = (TextView) view.findViewById(R.id.billcurrency);
                mDueDateLbl = view.findViewById(R.id.duedatelbl);
            }
        }
    }
}
