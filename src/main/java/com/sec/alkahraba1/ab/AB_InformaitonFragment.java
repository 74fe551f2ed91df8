/*
 * Shows the guest information screen: it inflates the information layout, sets the host activity's
 * title, and wires buttons to open the about, locate-us, survey, contact and fixed-bill
 * activities. The user-guide button starts a showcase sequence built by presentHelp. That sequence
 * highlights views found in the host activity, not in this fragment's own layout, so it depends on
 * the activity having those navigation items and a toolbar.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.Activities.SurveyActivity;
import com.sec.alkahraba1.ab.ug.MaterialShowcaseSequence;
import com.sec.alkahraba1.ab.ug.ShowcaseConfig;
import com.sec.alkahraba1.ab.utils.mdl;

import sa.com.se.alkahrabasmart.R;

public class AB_InformaitonFragment extends Fragment {

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The layout is inflated with attachToRoot false, because the fragment manager adds the
        // returned view to the container itself.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.ab_activity_guest_information, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is set on the host activity, since a fragment has no title of its own.
        getActivity().setTitle(R.string.information);


        view.findViewById(R.id.tv_see_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(),AB_AboutUsActivity.class));

            }
        });

        view.findViewById(R.id.btnLocateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(),AB_LocateUsMapsActivity.class));

            }
        });


        view.findViewById(R.id.btnProvideFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(),SurveyActivity.class));

            }
        });

        view.findViewById(R.id.btnContactUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(),ContactActivity.class));

            }
        });


        view.findViewById(R.id.btnFAQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });




        view.findViewById(R.id.btnUserGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true selects the form that builds the sequence with no id.
                presentHelp(true);
            }
        });

        view.findViewById(R.id.btnServiceTariffs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        view.findViewById(R.id.btnConsumptionTariffs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        view.findViewById(R.id.btnThermalInsulation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        view.findViewById(R.id.btnFixedBill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentFixedBill=new Intent(getContext(),AB_FixedBillActivity.class);
                startActivity(intentFixedBill);
            }
        });



        view.findViewById(R.id.btnSmartMeter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        view.findViewById(R.id.btnEnergyConsumption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        view.findViewById(R.id.btnEnergySafety).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });




    }



    /**
     * Builds a six-step guide over the host activity's home, bills, services, info and support
     * actions and its toolbar, in that order, then starts it. When test is false, the sequence is
     * given the activity's local class name as its id instead. Each target is looked up with
     * getActivity().findViewById, so the ids are resolved in the activity's view hierarchy rather
     * than this fragment's view.
     */
    public void presentHelp(boolean test) {
        mdl.Log("Showing help");
        ShowcaseConfig config = new ShowcaseConfig();
        MaterialShowcaseSequence sequence;
        // without a sequence id the guide is shown every time
        if (test) {
            sequence = new MaterialShowcaseSequence(getActivity());
        } else {
            sequence = new MaterialShowcaseSequence(getActivity(), getActivity().getLocalClassName());
        }
        // The config is attached before any items are added, so the same ShowcaseConfig settings
        // cover every step of the sequence.
        sequence.setConfig(config);
        sequence.addSequenceItem(getActivity().findViewById(R.id.action_home),
                getString(R.string.help_dashboard_1o7), "", "5");
        sequence.addSequenceItem(getActivity().findViewById(R.id.action_mybills),
                getString(R.string.help_dashboard_2o7), "", "5");
        sequence.addSequenceItem(getActivity().findViewById(R.id.action_services),
                getString(R.string.help_dashboard_3o7), "", "5");
        sequence.addSequenceItem(getActivity().findViewById(R.id.action_info),
                getString(R.string.help_dashboard_4o7), "", "5");
        sequence.addSequenceItem(getActivity().findViewById(R.id.action_support),
                getString(R.string.help_dashboard_5o7), "", "5");
        sequence.addSequenceItem(getActivity().findViewById(R.id.toolbar),
                getString(R.string.help_dashboard_7o7), "", "5");

        sequence.start();
    }

}
