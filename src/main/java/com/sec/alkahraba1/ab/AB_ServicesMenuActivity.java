/*
 * Shows the services menu as a fragment. onCreateView inflates the layout. onViewCreated then sets
 * the host activity's title and routes fourteen views, thirteen buttons and one text view, to a
 * single handler. HandleClick picks the destination from each view's tag string, so the layout's
 * tags, not the view ids, decide where a click goes. The two tracker entries also write
 * TrackerActivity's static title before starting it.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sec.alkahraba1.Activities.newui.quickservices.ViewBillActivity;
import com.sec.alkahraba1.Activities.newui.quickservices.tracker.TrackerActivity;
import com.sec.alkahraba1.Activities.ui.quickservices.ReconnectionQS_NDActivity;

import sa.com.se.alkahrabasmart.R;

public class AB_ServicesMenuActivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself. Passing true would attach it here as well.
        return inflater.inflate(R.layout.ab_activity_services_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity is non-null here because onViewCreated runs while the fragment is attached.
        // The host's title is reset every time this view is created.
        getActivity().setTitle(getString(R.string.my_services));
        // Each lambda only forwards the clicked view; the handler never inspects the id, only the
        // tag.
        view.findViewById(R.id.btn_sm_0).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_1).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_2).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_3).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_4).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_5).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_6).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_7).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_8).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_9).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_10).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_11).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.btn_sm_12).setOnClickListener(v->HandleClick(v));
        view.findViewById(R.id.tv_sm_0).setOnClickListener(v->HandleClick(v));

    }

    // Each menu button carries its target screen in its view tag
    private  void HandleClick(View v){
        // Every wired view needs a tag in the layout, because getTag().toString() is called
        // unguarded. A tag that matches no case falls out of the switch, and the click does
        // nothing. For example, the tag "OpenDisconnection1" hits the third of the three
        // disconnection cases, and all three open AB_OutageComplaintActivity.
        switch (v.getTag().toString()){
            case "OpenMessageCenter":
                startActivity(new Intent(getContext(), AB_NotificationsActivity.class));
                break;
            case "OpenViewBill":
                startActivity(new Intent(getContext(), ViewBillActivity.class));
                break;
            case "OpenFixedBill":
                startActivity(new Intent(getContext(), AB_FixedBillActivity.class));
                break;
            case "OpenHasibati":
                startActivity(new Intent(getContext(), AB_HasibatiActivity.class));
                break;
            case "OpenDisconnection":
                startActivity(new Intent(getContext(), AB_OutageComplaintActivity.class));
                break;
            case "OpenDisconnection2":
                startActivity(new Intent(getContext(), AB_OutageComplaintActivity.class));
                break;
            case "OpenDisconnection1":
                startActivity(new Intent(getContext(), AB_OutageComplaintActivity.class));
                break;
            case "OpenMyRequest":
                // As on the quick services screens, one TrackerActivity is reused. The static
                // TitleText, set before the start, is what separates requests from complaints.
                TrackerActivity.TitleText=getString( R.string.my_requests );
                startActivity(new Intent(getContext(), TrackerActivity.class));
                break;
            case "OpenMyComplaint":
                TrackerActivity.TitleText=getString( R.string.my_complaints );
                startActivity(new Intent(getContext(), TrackerActivity.class));
                break;
            case "OpenServicesAll":
                // "OpenServicesAll" leads to AB_BillingServicesGuestActivity from this menu.
                startActivity(new Intent(getContext(), AB_BillingServicesGuestActivity.class));
                break;
            case "OpenReconnection":
                startActivity(new Intent(getContext(), ReconnectionQS_NDActivity.class));
                break;
        }
    }

}
