/*
 * Builds the guest information screen as a grid of buttons, each wired in onCreate to a click
 * listener. Most of the wired buttons start another activity through an Intent built with the
 * activity itself as the Context. The user guide button is hidden, so its guided tour in
 * presentHelp can only run if that button is made visible or if presentHelp is called from
 * elsewhere. The tour highlights seven views, one after another, in the order they are added.
 */
package com.sec.alkahraba1.ab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.Activities.SurveyActivity;
import com.sec.alkahraba1.ab.ug.MaterialShowcaseSequence;
import com.sec.alkahraba1.ab.ug.ShowcaseConfig;
import com.sec.alkahraba1.ab.utils.mdl;

import sa.com.se.alkahrabasmart.R;

public class AB_GuestInformaitonActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_guest_information);
        superTitleBackArray(R.string.information);
        // Setting the view to GONE removes it from the layout entirely, not just from sight, so
        // its listener below cannot fire while this stays.
        findViewById(R.id.btnUserGuide).setVisibility(View.GONE);

        // Inside these lambdas getContext() resolves to this activity, which serves as the Context
        // for every Intent.
        findViewById(R.id.tv_see_all).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), AB_AboutUsActivity.class));
        });
        findViewById(R.id.btnLocateUs).setOnClickListener(v -> {
            mdl.Log("Showing locate us");
            startActivity(new Intent(getContext(), AB_LocateUsMapsActivity.class));
        });
        findViewById(R.id.btnProvideFeedback).setOnClickListener(v -> {
            mdl.Log("clicked feedback");
            startActivity(new Intent(getContext(), SurveyActivity.class));
        });

        findViewById(R.id.btnContactUs).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ContactActivity.class));
        });
        findViewById(R.id.btnFAQ).setOnClickListener(v -> {
        });
        findViewById(R.id.btnUserGuide).setOnClickListener(v -> {
            mdl.Log("Clicked User Guide");
            presentHelp(true);
        });
        findViewById(R.id.btnServiceTariffs).setOnClickListener(v -> {
        });
        findViewById(R.id.btnConsumptionTariffs).setOnClickListener(v -> {
        });
        findViewById(R.id.btnThermalInsulation).setOnClickListener(v -> {
        });
        findViewById(R.id.btnFixedBill).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), AB_FixedBillActivity.class));
        });
        findViewById(R.id.btnSmartMeter).setOnClickListener(v -> {
        });
        findViewById(R.id.btnEnergyConsumption).setOnClickListener(v -> {
        });
        findViewById(R.id.btnEnergySafety).setOnClickListener(v -> {
        });

    }

    /**
     * When test is true, the sequence is built without an identifier. Otherwise the activity's
     * local class name is passed as the sequence's identifier.
     */
    public void presentHelp(boolean test) {
        mdl.Log("Showing help");
        ShowcaseConfig config = new ShowcaseConfig();

        MaterialShowcaseSequence sequence;
        sequence = test ? new MaterialShowcaseSequence(this) : new MaterialShowcaseSequence(this, getLocalClassName());

        // The config is attached before any item is added.
        sequence.setConfig(config);

        // The tour steps appear in the order of these calls. Each target view is looked up by id
        // in this activity's window, and every step passes the same empty second text and the same
        // "5" argument.
        sequence.addSequenceItem(findViewById(R.id.action_home), getString(R.string.help_dashboard_1o7), "", "5");
        sequence.addSequenceItem(findViewById(R.id.action_mybills), getString(R.string.help_dashboard_2o7), "", "5");
        sequence.addSequenceItem(findViewById(R.id.action_services), getString(R.string.help_dashboard_3o7), "", "5");
        sequence.addSequenceItem(findViewById(R.id.action_info), getString(R.string.help_dashboard_4o7), "", "5");
        sequence.addSequenceItem(findViewById(R.id.action_support), getString(R.string.help_dashboard_5o7), "", "5");
        sequence.addSequenceItem(findViewById(android.R.id.home), getString(R.string.help_dashboard_6o7), "", "5");
        sequence.addSequenceItem(findViewById(R.id.toolbar), getString(R.string.help_dashboard_7o7), "", "5");

        // start() comes after all seven items are queued, so the sequence begins with the first
        // one added, the home action.
        sequence.start();

    }


    /**
     * Returns the activity itself. The listeners above call this instead of writing out the
     * class-qualified this.
     */
    private Context getContext() {
        return this;
    }
}
