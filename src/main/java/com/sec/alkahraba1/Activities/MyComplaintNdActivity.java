/*
 * Shows a complaints screen as a fragment with two cards: one opens the request list filtered to
 * complaints, the other opens the contact form set to the complaint type. The layout is inflated
 * first, and the cards are wired once the view exists.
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

public class MyComplaintNdActivity extends Fragment {

    /**
     * Both cards are looked up in onViewCreated, so they are null before the view is created.
     */
    CardView submit_com, track;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passing false leaves attaching the view to the fragment manager; the container only
        // supplies layout parameters.
        return inflater.inflate(R.layout.activity_mycomplaint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title goes on the host activity, which is attached by the time onViewCreated runs.
        getActivity().setTitle(getString(R.string.my_complaints));
        submit_com = view.findViewById(R.id.submit_com);
        track = view.findViewById(R.id.track);

        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), RequestListActivity.class);
                // The marker is passed as the String "1", so the receiver must read it with
                // getStringExtra to see it.
                in.putExtra("complaint", "1");
                startActivity(in);
            }
        });


        submit_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), ContactusActivity.class);
                // Unlike the track extra, this one is an int, so ContactusActivity must read it
                // with getIntExtra.
                in.putExtra("requesttype", 1);//1 for complaint
                startActivity(in);
            }
        });


        }
    }
