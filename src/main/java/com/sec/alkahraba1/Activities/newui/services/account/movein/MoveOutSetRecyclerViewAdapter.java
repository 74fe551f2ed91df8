/*
 * Builds one expandable meter card per MoveOutSet row and records every created ViewHolder in a
 * static list, so the hosting screens can validate and collect the cards without holding the
 * adapter. Binding picks one of three layouts: smart meter, customer reading entry, or SEC
 * proposed read. The static helpers work over that list: they test the visible reading fields for
 * blanks, copy typed reads into meterReadVal and the rows, collect checked rows into
 * selectedMoveOutSet, and lock or unlock input. A new adapter resets the card list and the reads.
 * In the customer layout, reads and checks survive recycling through the rows and checkedItems.
 */
package com.sec.alkahraba1.Activities.newui.services.account.movein;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alespero.expandablecardview.ExpandableCardView;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.MoveOutSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One meter card per MoveOutSet row for move in (processType 1) and move out (2). With customer
 * reads the card takes the reading; otherwise it shows the proposed and next SEC reads; smart
 * meters show subscription and breaker capacity. The static lists let the screens read the typed
 * values: holderList (every card), meterReadVal (reads by row) and selectedMoveOutSet.
 */
public class MoveOutSetRecyclerViewAdapter
        extends RecyclerView.Adapter<MoveOutSetRecyclerViewAdapter.ViewHolder> {

    /**
     * Grows by one in each onCreateViewHolder and is replaced only by the constructor. It
     * therefore holds every card created since the last adapter, on screen or recycled, in
     * creation order rather than row order.
     */
    public static List<ViewHolder> holderList = new ArrayList<>();
    /**
     * Rebuilt by checkMRSelection with one entry per card in holderList order, including empty
     * strings for unread or hidden fields.
     */
    public static List<String> meterReadVal = new ArrayList<>();
    /**
     * Holds the rows whose card was checked at the last checkMRSelection call. The constructor
     * does not clear it, so it keeps the previous result until that method runs again.
     */
    public static List<MoveOutSet> selectedMoveOutSet = new ArrayList<>();
    /**
     * Static so that a lock set by setMREnabled also reaches cards bound later. The constructor
     * turns it back on.
     */
    private static boolean mrEnabled = true;

    private final List<MoveOutSet> mValues;
    /**
     * Rows of the customer-read layout that were checked when their card was recycled.
     * onBindViewHolder restores each card's check from this list.
     */
    private final List<MoveOutSet> checkedItems = new ArrayList<>();
    private final boolean customerMRFlag;
    private final int processType;
    private final boolean smartMeterFlag;

    /**
     * Creating an adapter resets holderList and meterReadVal and enables reading entry again.
     */
    public MoveOutSetRecyclerViewAdapter(List<MoveOutSet> items, boolean custMRFlag, int processType, boolean smartMeterFlag) {
        mValues = items;
        customerMRFlag = custMRFlag;
        this.processType = processType;
        this.smartMeterFlag = smartMeterFlag;
        // Replacing the static lists drops the cards and reads of any previous adapter, so the
        // static checks see only this adapter's cards.
        holderList = new ArrayList<>();
        meterReadVal = new ArrayList<>();
        mrEnabled = true;
    }

    /**
     * True when a card shown for customer reads has no reading typed.
     */
    public static boolean checkEmptyMRValues() {
        // Example: card A holds "1234" and card B is visible with "  ". B trims to empty, so the
        // method returns true. A hidden field, as in the smart or SEC layout, is never counted.
        for (int i = 0; i < holderList.size(); i++) {
            if (holderList.get(i).mMRView.getVisibility() == View.VISIBLE
                    && holderList.get(i).mMRView.getText().toString().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the typed reads into meterReadVal and the rows, collects the checked rows in
     * selectedMoveOutSet and tells whether any card is checked.
     */
    public static boolean checkMRSelection() {
        // Both lists are rebuilt from scratch so that repeated calls do not pile up entries.
        meterReadVal.clear();
        selectedMoveOutSet.clear();
        for (int i = 0; i < holderList.size(); i++) {
            ViewHolder holder = holderList.get(i);
            String read = holder.mMRView.getText().toString().trim();
            // Every card adds an entry, checked or not, so index i here matches holderList index
            // i. postParkedDocumentsAPI pairs these values with its rows by index.
            meterReadVal.add(read);
            // Also writes the read into the bound row, so rows taken into selectedMoveOutSet carry
            // their own read.
            holder.mItem.setMRCustomerValue(read);
            if (holder.mCbView.isChecked()) {
                selectedMoveOutSet.add(holder.mItem);
            }
        }
        // Smart and SEC cards are checked when bound and their box is hidden, so each bound card
        // of those layouts is selected here.
        return !selectedMoveOutSet.isEmpty();
    }

    /**
     * Locks (false) or unlocks the reading fields and check boxes of every card.
     */
    public static void setMREnabled(boolean enabled) {
        // The flag is stored first so that cards bound later follow it; cards already created
        // switch right away.
        mrEnabled = enabled;
        for (int i = 0; i < holderList.size(); i++) {
            holderList.get(i).mMRView.setEnabled(enabled);
            holderList.get(i).mCbView.setEnabled(enabled);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meterreadcardlayout, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        // Registered at creation rather than at bind, so each card appears once in holderList
        // however often it is rebound to other rows.
        holderList.add(mViewHolder);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.mView.getContext();
        MoveOutSet meterReadItem = mValues.get(position);
        // mItem is how the static helpers and the click listener find the row a card currently
        // shows.
        holder.mItem = meterReadItem;
        // the meter cards on screen put the move-in flow at its meter-read step
        if (processType == 1) {
            MoveInFragment.processStage = 3;
        }

        (holder.mCardView).setTitle(context.getString(R.string.Meter_No) + meterReadItem.getMeterNo());
        holder.mUsageTypeView.setText(meterReadItem.getIndSector());
        // The stored lock is applied on every bind so that a card follows the last setMREnabled
        // call whichever row it now shows.
        holder.mMRView.setEnabled(mrEnabled);
        holder.mCbView.setEnabled(mrEnabled);

        // Smart meters are tested first, so they take this layout even when customerMRFlag is
        // true. The previous-read labels are reused for the subscription number and breaker
        // capacity, and reading entry is hidden.
        if (smartMeterFlag) {
            holder.mPreviousMRLbl.setText(context.getString(R.string.subscription_no));
            holder.mPreviousMRView.setText(meterReadItem.getSubscriptionNo());
            holder.mPreviousMRDateLbl.setText(context.getString(R.string.breaker_capacity));
            holder.mPreviousMRDateView.setText(meterReadItem.getBreakerCapacity());
            holder.mCustomerMRLbl.setVisibility(View.GONE);
            holder.mMRView.setVisibility(View.GONE);
            holder.mExpectedMR.setVisibility(View.GONE);
            holder.mExpectedMRLbl.setVisibility(View.GONE);
            holder.mCbView.setChecked(true);
            holder.mCbView.setVisibility(View.GONE);
        } else if (customerMRFlag) {
            if (meterReadItem.getPreviousMR() != null && !meterReadItem.getPreviousMR().isEmpty()) {
                holder.mPreviousMRView.setText(meterReadItem.getPreviousMR());
                holder.mPreviousMRDateView.setText(ReusableMethods.extractDateFromMsString(meterReadItem.getPreviousMRDate(), "dd-MM-yyyy"));
            }
            // The row's customer read shows only as a hint. An otherwise empty field still
            // displays it, but checkEmptyMRValues and checkMRSelection treat that field as empty.
            holder.mMRView.setHint(meterReadItem.getMRCustomer());
            // An "X" anywhere in MRImplausible shows the expected read next to the field;
            // otherwise the expected read and its label are hidden.
            if (meterReadItem.getMRImplausible() != null && meterReadItem.getMRImplausible().contains("X")) {
                holder.mExpectedMR.setText(meterReadItem.getExpectedMR());
                holder.mExpectedMR.setVisibility(View.VISIBLE);
                holder.mExpectedMRLbl.setVisibility(View.VISIBLE);
            } else {
                holder.mExpectedMR.setVisibility(View.GONE);
                holder.mExpectedMRLbl.setVisibility(View.GONE);
            }
            // Restores the check saved in onViewRecycled. A row that was never recycled while
            // checked starts unchecked.
            holder.mCbView.setChecked(checkedItems.contains(meterReadItem));
            // The field is always set, to the kept read or to empty, so a reused card never shows
            // a read typed for another row.
            if (meterReadItem.getMRCustomerValue() != null && !meterReadItem.getMRCustomerValue().isEmpty()) {
                holder.mMRView.setText(meterReadItem.getMRCustomerValue());
            } else {
                holder.mMRView.setText("");
            }
        } else {
            // SEC-read layout: the labels switch to the proposed read and its date, and
            // processType == 1 chooses the move-in wording over the move-out wording.
            holder.mPreviousMRLbl.setText(context.getString(R.string.PROPOSED_METER_READ));
            holder.mPreviousMRView.setText(meterReadItem.getProposedMR());
            holder.mPreviousMRDateLbl.setText(context.getString(processType == 1
                    ? R.string.SELECT_MOVE_IN_DATE_TYPE_PROPOSED_METER_READ
                    : R.string.SELECT_MOVE_OUT_DATE_TYPE_PROPOSED_METER_READ));
            if (meterReadItem.getProposedMRDate() != null) {
                holder.mPreviousMRDateView.setText(ReusableMethods.extractDateFromMsString(meterReadItem.getProposedMRDate(), "dd-MM-yyyy"));
            }
            holder.mCustomerMRLbl.setVisibility(View.GONE);
            holder.mMRView.setVisibility(View.GONE);
            // The expected-read views are reused for the next reading date, shown only when
            // NextMRFlag is set and a date exists.
            if (meterReadItem.getNextMRFlag() && meterReadItem.getNextMrDate() != null) {
                holder.mExpectedMR.setText(ReusableMethods.extractDateFromMsString(meterReadItem.getNextMrDate(), "dd-MM-yyyy"));
                holder.mExpectedMRLbl.setText(context.getString(R.string.NEXT_METER_READING));
                holder.mExpectedMR.setVisibility(View.VISIBLE);
                holder.mExpectedMRLbl.setVisibility(View.VISIBLE);
            } else {
                holder.mExpectedMR.setVisibility(View.GONE);
                holder.mExpectedMRLbl.setVisibility(View.GONE);
            }
            holder.mCbView.setChecked(true);
            holder.mCbView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only the customer layout keeps user input. Before the card moves to another row, its
        // trimmed read goes into the row and its check goes into checkedItems. Removing before
        // adding keeps each row listed at most once.
        if (customerMRFlag && !smartMeterFlag && holder.mItem != null) {
            holder.mItem.setMRCustomerValue(holder.mMRView.getText().toString().trim());
            checkedItems.remove(holder.mItem);
            if (holder.mCbView.isChecked()) {
                checkedItems.add(holder.mItem);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * An inner class so the click listener can read the adapter's customerMRFlag. The card's
     * content views are looked up inside mCardView once per card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final CheckBox mCbView;
        public final ExpandableCardView mCardView;
        public final TextView mUsageTypeView;
        public final TextView mPreviousMRView;
        public final TextView mPreviousMRDateView;
        public final EditText mMRView;
        public final TextView mExpectedMR;
        private final TextView mExpectedMRLbl;
        private final TextView mPreviousMRLbl;
        private final TextView mPreviousMRDateLbl;
        private final TextView mCustomerMRLbl;
        public MoveOutSet mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mCbView = view.findViewById(R.id.meterread_cb);
            mCardView = view.findViewById(R.id.meterreadcard);
            mUsageTypeView = mCardView.findViewById(R.id.usagetype);
            mPreviousMRView = mCardView.findViewById(R.id.premeterread);
            mPreviousMRDateView = mCardView.findViewById(R.id.premeterreaddate);
            mMRView = mCardView.findViewById(R.id.meterreadval);
            mExpectedMR = mCardView.findViewById(R.id.expmrdate);
            mExpectedMRLbl = mCardView.findViewById(R.id.billlabel5);
            mPreviousMRLbl = mCardView.findViewById(R.id.billlabel1);
            mPreviousMRDateLbl = mCardView.findViewById(R.id.billlabel2);
            mCustomerMRLbl = mCardView.findViewById(R.id.billlabel3);

            mCbView.setVisibility(View.VISIBLE);
            // Example: cards 1 and 2 show meter "M1" on a multi-register row. Checking card 1 with
            // read "500" also checks card 2 if its read is not empty. Unchecking a card changes no
            // other card. Only cards already created in holderList are reached.
            mCbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A card cannot be checked without its reading. A multi-register meter is
                    // read as a whole, so checking one of its cards checks its other cards that have a reading.
                    if (mCbView.isChecked()) {
                        if (customerMRFlag && mMRView.getText().toString().trim().isEmpty()) {
                            Toast.makeText(view.getContext(), R.string.VALIDATION_METER_READ_MANDATORY, Toast.LENGTH_SHORT).show();
                            mCbView.setChecked(false);
                        } else if (mItem.getMultiRegisterFlag()) {
                            for (int k = 0; k < holderList.size(); k++) {
                                ViewHolder other = holderList.get(k);
                                // Objects.equals compares the meter numbers and tolerates a null
                                // one. The clicked card matches itself and is already checked.
                                if (other.mItem != null && Objects.equals(other.mItem.getMeterNo(), mItem.getMeterNo())
                                        && !(customerMRFlag && other.mMRView.getText().toString().trim().isEmpty())) {
                                    other.mCbView.setChecked(true);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
