/*
 * Mirrors the complaints fragment for general requests. It uses its own layout and title, and its
 * two cards open the same request list and contact form but pass the request markers (2) instead
 * of the complaint ones (1), so both screens share the same target activities.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.sec.alkahraba1.R;
import com.sec.alkahraba1.Activities.ui.reqstatus.RequestListActivity;

public class MyrequestsNdActivity extends Fragment {

    CardView submit_com, track;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.activity_myrequests_nd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This sets the same title the hosting activity already set, so the title is also right
        // when the fragment is hosted elsewhere.
        getActivity().setTitle(getString(R.string.my_requests));
        submit_com = view.findViewById(R.id.submit_com);
        track = view.findViewById(R.id.track);

        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), RequestListActivity.class);
                // The marker is the String "2", matching the type of the complaints screen's "1"
                // extra under the same key.
                in.putExtra("complaint", "2");
                startActivity(in);
            }
        });
        submit_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), ContactusActivity.class);
                // An int 2, following the int 1 used for complaints under the same key.
                in.putExtra("requesttype", 2);
                startActivity(in);
            }
        });
    }
}
