package com.sec.alkahraba1.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sec.alkahraba1.Activities.ui.mybills.BillDetailFragment;
import com.sec.alkahraba1.models.BillMessage;

/**
 * Bottom sheet of choices. Mode 1 asks for the customer type and hands back "1" (individual) or
 * "2" (business); mode 2 offers the camera or the gallery and hands back the chosen label
 * (R.string.action_camera / action_import); mode 3 lists the bill messages kept in
 * BillDetailFragment.billNotifications and hands back the tapped message. The choice goes to the
 * host activity when it implements ItemClickListener.
 */
public class ActionBottomDialogFragment extends BottomSheetDialogFragment {

    private ItemClickListener mListener;

    public static ActionBottomDialogFragment newInstance(int mode) {
        ActionBottomDialogFragment fragment = new ActionBottomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_action, container, false);
        TextView title = view.findViewById(R.id.tv_sheet_title);
        LinearLayout items = view.findViewById(R.id.ll_sheet_items);
        int mode = requireArguments().getInt("mode");
        if (mode == 1) {
            title.setText(R.string.bottom_sheet_customer_title);
            addItem(inflater, items, getString(R.string.acTypeIndividual), "1");
            addItem(inflater, items, getString(R.string.acTypeBusiness), "2");
        } else if (mode == 2) {
            title.setText(R.string.Contact_Us_PIC_Title);
            addItem(inflater, items, getString(R.string.action_camera), getString(R.string.action_camera));
            addItem(inflater, items, getString(R.string.action_import), getString(R.string.action_import));
        } else {
            title.setText(R.string.BILL_NOTIFICATIONS);
            if (BillDetailFragment.billNotifications == null || BillDetailFragment.billNotifications.isEmpty()) {
                addItem(inflater, items, getString(R.string.NO_DATA2), null);
            } else {
                for (BillMessage message : BillDetailFragment.billNotifications) {
                    addItem(inflater, items, message.getMessage(), message.getMessage());
                }
            }
        }
        return view;
    }

    /**
     * A row shows label; tapping it hands value to the listener and closes the sheet. A null value
     * makes a row that only informs.
     */
    private void addItem(LayoutInflater inflater, LinearLayout items, String label, final String value) {
        TextView row = (TextView) inflater.inflate(R.layout.bottom_sheet_action_item, items, false);
        row.setText(label);
        if (value != null) {
            row.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(value);
                }
                dismiss();
            });
        }
        items.addView(row);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ItemClickListener) {
            mListener = (ItemClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface ItemClickListener {
        void onItemClick(String item);
    }
}
