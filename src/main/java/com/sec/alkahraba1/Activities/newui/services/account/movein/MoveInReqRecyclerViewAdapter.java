/*
 * Lists premise search results as selectable cards and enforces the move-in rules when a card is
 * tapped. onBindViewHolder fills each card and attaches a click handler. On a tap, the handler
 * first runs getCollectiveCheckAPI, a blocking network call, and then checks the item's flags in a
 * fixed order. If every check passes, the premise is stored in the static fields premiseItem,
 * premisePartnerNo, premiseOpenBalance and premiseSelected, where other code can read the choice.
 * The per-adapter flag and msg fields are shared by all rows and reset on every bind.
 */
package com.sec.alkahraba1.Activities.newui.services.account.movein;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Interfaces.OnListFragmentInteractionListener;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.MIMOValidationRespAdapter;
import com.sec.alkahraba1.models.PremiseSearchSet;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;

import retrofit2.Call;
import retrofit2.Response;

public class MoveInReqRecyclerViewAdapter extends RecyclerView.Adapter<MoveInReqRecyclerViewAdapter.ViewHolder> {

    private final List<PremiseSearchSet> mValues;
    private final OnListFragmentInteractionListener mListener;
    /**
     * Static, so the selection survives adapter re-creation; together with premiseItem it decides
     * which row binds as checked.
     */
    public static boolean premiseSelected = false;
    public static String premisePartnerNo = "";
    public static float premiseOpenBalance;
    private Context context;
    /**
     * The chosen premise; bind compares rows to it by object identity, not by value.
     */
    public static PremiseSearchSet premiseItem;
    List<String> msg = new ArrayList<>();
    /**
     * Collective-check result: 0 means not yet run, 1 means the service set the collective flag, 2
     * means not set or the call failed.
     */
    private int flag = 0;
    private static Globals AppGlobals = Globals.getInstance();



    public MoveInReqRecyclerViewAdapter(List<PremiseSearchSet> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so the click handler can load strings and show dialogs long after this method
        // returns.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.premisecardlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PremiseSearchSet premiseItem = mValues.get(position);
        holder.mIdView.setText(premiseItem.getContractAccount());
        // A row shows as checked only while selection is on and this exact object is the
        // remembered one, so an equal but freshly loaded item binds as unchecked.
        holder.mIdView.setChecked(premiseSelected && premiseItem == MoveInReqRecyclerViewAdapter.premiseItem);
        holder.mIdView.setCheckMarkDrawable(holder.mIdView.isChecked() ? R.drawable.ic_ok_24 : R.drawable.ic_orange_circle);
        holder.mAddrView.setText(premiseItem.getAddress());
        holder.mSubNoView.setText(premiseItem.getSubscriptionNo());
        holder.mPremNoView.setText(premiseItem.getPremise());
        holder.mName.setText(premiseItem.getPartnerName());
        holder.mMeterNo.setText(premiseItem.getMeterNo());
        holder.mOffice.setText(premiseItem.getRegionName());
        holder.mUsage.setText(premiseItem.getRateCategory());
        // Clearing the shared flag on every bind means the next tap on any row runs the collective
        // check again.
        flag = 0;
        msg.clear();


        holder.mView.setOnClickListener ( new View.OnClickListener ( ) {

            @Override
            public void onClick(View view) {
                // Tapping a checked row only turns selection off; the static premiseItem and
                // partner number keep their last values.
                if ( holder.mIdView.isChecked ( ) ) {
                    premiseSelected = false;
                    holder.mIdView.setChecked ( false );
                    holder.mIdView.setCheckMarkDrawable ( R.drawable.ic_orange_circle );
                } else {
                    // This network call holds the tapping thread until the reply arrives; it runs
                    // only when no result is cached since the last bind.
                    if ( flag == 0)
                    {
                        flag = getCollectiveCheckAPI( context, premiseItem.getPartnerNo(), premiseItem.getPremise(),
                                premiseItem.getContractAccount() );
                    }
                    msg.clear();
                    // The rules are tested in this order and only the first failure is shown; the
                    // collective result is consulted only after every item flag passes.
                    if ( !premiseItem.getPremiseAllowed() ) {
                        msg.add ( context.getString( R.string.NON_SAUDI_CHECK_FOR_COMMERCIAL_PROPERTIES ) );
                        ReusableMethods.showError ( context, "Error", msg );
                    } else if ( !premiseItem.getMoveInAllowed() ) {
                        msg.add ( context.getString( R.string.NON_SAUDI_CHECK_FOR_OWNER_ONLY_NOT_ALLOWED ) );
                        ReusableMethods.showError ( context, "Error", msg );
                    } else if ( premiseItem.getOwnerFlag().contains ( "B" )) {
                        msg.add ( context.getString( R.string.VALIDATION_MOVE_IN_NOT_ALLOWED_AS_A_OWNER ) );
                        ReusableMethods.showError ( context, "Error", msg );
                    } else if ( premiseItem.getOwnerFlag().contains ( "N" )) {
                        msg.add ( context.getString( R.string.VALIDATION_MOVE_IN_NOT_ALLOWED_AS_A_OWNER_UPGRADE_TO_BENEFICIARY ) );
                        ReusableMethods.showError ( context, "Error", msg );
                    } else if ( premiseItem.getOrgFlag()) {
                        msg.add ( context.getString( R.string.VALIDATION_MOVE_IN_NOT_ALLOWED_AS_A_INDIVIDUAL ) );
                        ReusableMethods.showError ( context, "Error", msg );
                    } else if (premiseItem.getDeclareFlag()) {
                        msg.add ( context.getString( R.string.VALIDATION_MOVE_IN_NOT_ALLOWED_DECLARE_FIRST ) );
                        ReusableMethods.showError ( context, "Error", msg );
                    } else if (flag==1) {
                        msg.add ( context.getString( R.string.VALIDATION_COLLECTIVE_MOVE_IN_USER_NOT_ALLOWED ) );
                        ReusableMethods.showError ( context, "Error", msg );
                    } else {
                        // Keep the open balance only if it is greater than zero.
                        if(Float.parseFloat(premiseItem.getMCOpenBalance())>0)
                            premiseOpenBalance = Float.parseFloat(premiseItem.getMCOpenBalance());
                        else
                            premiseOpenBalance = 0;

                        // Selecting a new row replaces the earlier choice, but other rows'
                        // checkmarks only update when they are rebound.
                        MoveInReqRecyclerViewAdapter.premiseItem = premiseItem;
                        premisePartnerNo = premiseItem.getPartnerNo();
                        premiseSelected = true;
                        holder.mIdView.setChecked ( true );
                        holder.mIdView.setCheckMarkDrawable ( R.drawable.ic_ok_24 );
                    }
                }
            }
        } );
    }

    /**
     * Calls the collective check with execute on a worker thread, as Android refuses network I/O
     * on the main thread; the calling thread waits until the reply arrives. Returns 1 only when
     * the service reports the collective flag. An HTTP error or a failed call yields 2, which the
     * click handler treats as allowed.
     */
    public static int getCollectiveCheckAPI(Context context, String partnerNo, String premise, String contractAccount)
    {
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create( MyApiEndpointInterface.class );
        // Each key is wrapped in single quotes, as in partner 100 becoming '100', and the header
        // is "Basic " followed by the global auth info.
        Call<MIMOValidationRespAdapter> CollectiveCheckCall = apiService.getCollectiveCheck
                ("Basic " + AppGlobals.authInfo, "'"+partnerNo+"'",
                        "'"+premise+"'", "'"+contractAccount+"'"  );

        List<String> msg = new ArrayList <> ( );
        boolean flag = false;
        try {
            // Submitting to the common pool and calling get blocks the caller until execute
            // finishes or throws.
            Response<MIMOValidationRespAdapter> response = ForkJoinPool.commonPool().submit(CollectiveCheckCall::execute).get();
            if (response.isSuccessful()) {
                flag = response.body().getMIMOValidationResp().getCollectiveFlag();
            } else {
                // The error is reported through the shared helper, while flag stays false, so the
                // method returns 2.
                ReusableMethods.handleError ( context, response );
                msg.add("CollectiveCheck Unsuccessful");

            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace ( );
        }
        if(flag)
            return 1;
        else
            return 2;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up each card's views once per inflated layout so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final CheckedTextView mIdView;
        public final TextView mAddrView;
        public final TextView mSubNoView;
        public final TextView mPremNoView;
        public final TextView mName;
        public final TextView mMeterNo;
        public final TextView mUsage;
        public final TextView mOffice;

        public PremiseSearchSet mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mIdView = (CheckedTextView) view.findViewById(R.id.contractAcId);
            mAddrView = (TextView) view.findViewById(R.id.premiseAddr);
            mSubNoView = (TextView) view.findViewById(R.id.subscriptNo);
            mPremNoView = (TextView) view.findViewById(R.id.premiseNo);
            mName= view.findViewById(R.id.tv_mi_1);
            mMeterNo = view.findViewById(R.id.tv_mi_3);
            mUsage = view.findViewById(R.id.tv_mi_4);
            mOffice = view.findViewById(R.id.tv_mi_5);

        }
    }
}
