/*
 * Hosts TrackerFragment under a title chosen from the static TitleText. A value equal to the
 * my_requests string selects the request-tracking title, and any other value selects the
 * complaint-tracking title. TitleText is then overwritten with the chosen title text, which is
 * passed to the fragment as its "Header" argument.
 */
package com.sec.alkahraba1.Activities.newui.quickservices.tracker;

import android.os.Bundle;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.ab.AB_Activity;

public class TrackerActivity extends AB_Activity {

    public static String TitleText =  "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker);

        if(TitleText!=null && !TitleText.equalsIgnoreCase("")) {
            if(TitleText.equals(getString(R.string.my_requests))){
                superTitleBackArray(R.string.track_my_requests);
                TitleText = getString(R.string.track_my_requests);
            }else {
                superTitleBackArray(R.string.track_my_complaints);
                TitleText = getString(R.string.track_my_complaints);

            }
        }else{
            if(getString(R.string.my_requests).equals(TitleText)){
                superTitleBackArray(R.string.track_my_requests);
                TitleText = getString(R.string.track_my_requests);
            }else {
                superTitleBackArray(R.string.track_my_complaints);
                TitleText = getString(R.string.track_my_complaints);

            }
        }

            // The fragment is added only on first creation. After recreation the fragment manager
            // restores the existing one, so adding it again would stack a second copy in
            // tracker_container.
            if (savedInstanceState == null) {
                Bundle bundle = new Bundle();
                TrackerFragment fragobj = new TrackerFragment();
                bundle.putString("Header", TitleText);
                fragobj.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.tracker_container, fragobj).commit();
            }

    }

}
