/*
 * Lists the user's contract accounts as radio rows and lets the user pick one premise to move out
 * of, validating each tap with the server before accepting it. A tap calls the check-BP service. A
 * MIMO check of "X" rejects the premise, a smart-meter flag accepts it at once, and any other
 * reply goes on to a collective check, which rejects collective premises and owners. An accepted
 * pick is stored in the static selectedPremiseNo and premiseItem, and MoveOutRequestListActivity
 * is set to stage 2. selectedHolder tracks the row drawn as checked, so that row can be cleared
 * when another pick is accepted.
 */
package com.sec.alkahraba1.Activities.newui.services.account.moveout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.Contract;
import com.sec.alkahraba1.models.ContractAccount;
import com.sec.alkahraba1.models.MIMOValidationResp;
import com.sec.alkahraba1.models.MIMOValidationRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PremisesRecyclerViewAdapter
        extends RecyclerView.Adapter<PremisesRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list; every premise lookup in this adapter uses the first contract of each account.
     */
    private final List<ContractAccount> mValues;
    private Globals AppGlobals=Globals.getInstance();

    /**
     * Static, so it outlives the adapter; every successful check-BP reply overwrites it, whether
     * or not the pick is then accepted.
     */
    public static MIMOValidationResp mIMOValidationResp;
    /**
     * Premise ID of the accepted pick, empty until one is accepted; being static, it keeps its
     * value for any new adapter and drives which rows are drawn checked.
     */
    public static String selectedPremiseNo = "";
    /**
     * Account of the accepted pick; starts as an empty ContractAccount rather than null.
     */
    public static ContractAccount premiseItem = new ContractAccount();
    /**
     * Holder currently drawn as the accepted row, or null when no visible row shows it.
     */
    private ViewHolder selectedHolder;
    /**
     * One message list reused for the alert dialogs; it is cleared before each new message.
     */
    private List<String> msg = new ArrayList<>();
    /**
     * Set from the parent in onCreateViewHolder and used for dialogs, strings and the loading
     * indicator, so it is null until the first holder is created.
     */
    private Context context;

    public PremisesRecyclerViewAdapter(MoveOutRequestListActivity moInActivity, List<ContractAccount> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mo_accounts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The shared premiseItem is set only when a selection is accepted.
        final ContractAccount premiseItem = mValues.get(position);


        holder.mIdView.setText(premiseItem.getContractAccountID());
        String aliasName=premiseItem.getAliasName();
        holder.mAliasView.setText(aliasName);

        // Recycled holders are redrawn checked only for the accepted premise.
        boolean isAccepted = selectedPremiseNo != null && !selectedPremiseNo.isEmpty()
                && selectedPremiseNo.equals(premiseItem.getContracts().getResults().get(0).getPremiseID());
        holder.mSelected.setChecked(isAccepted);
        // Records this holder as the checked row. If a recycled holder that was the checked row
        // now shows another item, the reference is dropped, so a later pick does not uncheck a row
        // that now shows a different account.
        if (isAccepted) {
            selectedHolder = holder;
        } else if (selectedHolder == holder) {
            selectedHolder = null;
        }

        // Each account must have at least one contract, or get(0) throws here and in the click
        // handlers.
        String moveInDate = ReusableMethods.extractDateFromMsStringforDisp(premiseItem.getContracts().getResults().get(0).getMoveInDate(), "MMM d, yyyy");
        holder.mMoveInDateView.setText(moveInDate);

       // A RadioButton checks itself when tapped, so every rejection, error and failure path below
       // sets it back. Each such path leaves it checked only if this holder is already the
       // accepted row. The listener uses the position captured at bind time.
       holder.mSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCheckBPAPI(mValues.get(position).getAccountID(),mValues.get(position).getContracts().getResults().get(0).getPremiseID());

            }


            // Wraps both values in single quotes before sending them and shows a loading indicator
            // that each callback closes first.
            private void getCheckBPAPI(String Premise,String contractAccountID) {

                Call<MIMOValidationRespAdapter> call =
                        RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).getCheckBP("'"+ Premise + "'","'" +contractAccountID+"'");
                ReusableMethods.Loading(context);
                call.enqueue(new Callback<MIMOValidationRespAdapter>() {
                    @Override
                    public void onResponse(Call<MIMOValidationRespAdapter> call, Response<MIMOValidationRespAdapter> response) {


                        ReusableMethods.CloseLoading();
                        if (response.isSuccessful()) {

                            mIMOValidationResp = response.body().getMIMOValidationResp();

                            // A MIMO check of "X" rejects the premise with a message, and no
                            // stored selection changes.
                            if(mIMOValidationResp.getMIMOCheck().equals("X")){
                                ReusableMethods.displayError(context, context.getString(R.string.mimocheckmsg));
                                holder.mSelected.setChecked(holder == PremisesRecyclerViewAdapter.this.selectedHolder);
                            }
                            else if(mIMOValidationResp.getSmartMeterFlag()){
                                mIMOValidationResp = response.body().getMIMOValidationResp();
                                // Unchecks the previously accepted row before marking this one, so
                                // the old row does not stay checked next to the new one.
                                if (PremisesRecyclerViewAdapter.selectedPremiseNo != "" && PremisesRecyclerViewAdapter.this.selectedHolder != null) {
                                    PremisesRecyclerViewAdapter.this.selectedHolder.mSelected.setChecked(false);
                                }
                                holder.mSelected.setChecked(true);
                                PremisesRecyclerViewAdapter.selectedPremiseNo = mValues.get(position).getContracts().getResults().get(0).getPremiseID();
                                PremisesRecyclerViewAdapter.premiseItem = mValues.get(position);
                                PremisesRecyclerViewAdapter.this.selectedHolder = holder;
                                // Moves the list activity to stage 2 once premiseItem and
                                // selectedPremiseNo hold the new pick.
                                MoveOutRequestListActivity.setProcessStage(2);
                            }else{

                                String Premise_iC = mValues.get(position).getAccountID();
                                        String contractAccountIDc = mValues.get(position).getContracts().getResults().get(0).getPremiseID();
                                        String contractAccountIDcS = mValues.get(position).getContractAccountID();
                                // Any other reply needs the collective check, which gets the
                                // account ID, the premise ID and the contract account ID.
                                getCollectiveCheckAPI(Premise_iC, contractAccountIDc,contractAccountIDcS);
                            }


                        } else {
                            // An unsuccessful HTTP reply is reported, and the button goes back to
                            // this row's accepted state.
                            ReusableMethods.handleError(context, response);
                            holder.mSelected.setChecked(holder == PremisesRecyclerViewAdapter.this.selectedHolder);
                        }
                    }

                    @Override
                    public void onFailure(Call<MIMOValidationRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleFailure(context, t);
                        holder.mSelected.setChecked(holder == PremisesRecyclerViewAdapter.this.selectedHolder);
                    }
                });
            }

            // Second validation, run only for premises that passed the MIMO check without the
            // smart-meter flag. It sends the Basic credential with the three quoted IDs and closes
            // the loading indicator again when it answers.
            private void getCollectiveCheckAPI(String Premise_iC,String contractAccountIDc,String contractAccountIDcS) {
                MyApiEndpointInterface premiseRef =
                        RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

                Call<MIMOValidationRespAdapter> call = premiseRef.getCollectiveCheck("Basic " +AppGlobals.authInfo,"'" + Premise_iC + "'","'" +contractAccountIDc+"'","'"+contractAccountIDcS+"'");

                call.enqueue(new Callback<MIMOValidationRespAdapter>() {
                    @Override
                    public void onResponse(Call<MIMOValidationRespAdapter> call, Response<MIMOValidationRespAdapter> response) {

                        ReusableMethods.CloseLoading();
                        if (response.isSuccessful()) {

                            boolean collectiveFlag = response.body().getMIMOValidationResp().getCollectiveFlag();
                            String mIMOCheck =response.body().getMIMOValidationResp().getOwner();

                            // A collective premise is rejected first, then an owner flag of "X".
                            // Either rejection unchecks this row outright and leaves the stored
                            // selection unchanged.
                            if (collectiveFlag) {
                                msg.clear();
                                msg.add(context.getString(R.string.VALIDATION_COLLECTIVE_MOVE_OUT_USER_NOT_ALLOWED));
                                ReusableMethods.showError(context, "Alert", msg);
                                holder.mSelected.setChecked(false);
                            } else {
                                if(mIMOCheck.equals("X")){

                                    msg.clear();
                                    msg.add(context.getString(R.string.MO_VALIDATION_MOVE_IN_NOT_ALLOWED_AS_A_OWNER));
                                    ReusableMethods.showError(context, "Alert", msg);
                                    holder.mSelected.setChecked(false);
                                } else {
                                    // Same acceptance steps as the smart-meter path: clear the old
                                    // row, check this one, store the pick and set stage 2.
                                    if(PremisesRecyclerViewAdapter.selectedPremiseNo != "" && PremisesRecyclerViewAdapter.this.selectedHolder != null) {
                                        PremisesRecyclerViewAdapter.this.selectedHolder.mSelected.setChecked(false);
                                    }
                                    holder.mSelected.setChecked(true);
                                    PremisesRecyclerViewAdapter.selectedPremiseNo = mValues.get(position).getContracts().getResults().get(0).getPremiseID();
                                    PremisesRecyclerViewAdapter.premiseItem = mValues.get(position);
                                    PremisesRecyclerViewAdapter.this.selectedHolder = holder;
                                    MoveOutRequestListActivity.setProcessStage(2);
                                }
                            }

                        } else {
                            ReusableMethods.handleError(context, response);
                            holder.mSelected.setChecked(holder == PremisesRecyclerViewAdapter.this.selectedHolder);
                        }
                    }

                    @Override
                    public void onFailure(Call<MIMOValidationRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleFailure(context, t);
                        holder.mSelected.setChecked(holder == PremisesRecyclerViewAdapter.this.selectedHolder);
                    }
                });
            }

        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Finds each row view once when the holder is created, so binding a recycled row does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mAliasView;
        public final RadioButton mSelected;
        public final TextView mAddrView;
        private final TextView mMoveInDateLabel;
        public final TextView mMoveInDateView;
        public final TextView mPremNoView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.contractAcId);
            mAliasView = (TextView) view.findViewById(R.id.aliasName);
            mSelected = (RadioButton) view.findViewById(R.id.rb_select1);
            mAddrView = (TextView) view.findViewById(R.id.premiseAddr);
            mMoveInDateLabel = (TextView) view.findViewById(R.id.tv_label);
            mMoveInDateView = (TextView) view.findViewById(R.id.tv_mi_date);
            mPremNoView = (TextView) view.findViewById(R.id.premiseNo);
        }
    }


}
