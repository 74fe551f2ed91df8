/*
 * Hosts a single fragment chosen from the value of mdl.fragmentId, which the caller must set
 * before starting this activity. The language is applied first, then the container layout is
 * inflated, and then the switch maps a navigation menu id to a fragment and a toolbar title. The
 * chosen fragment is placed into the container, or the activity closes when no mapping matches.
 */
package com.sec.alkahraba1.ab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sec.alkahraba1.Activities.MyComplaintNdActivity;
import com.sec.alkahraba1.Activities.MyrequestsNdActivity;
import com.sec.alkahraba1.Activities.Survey;
import com.sec.alkahraba1.Activities.newui.manageacs.ManageAcFragment;
import com.sec.alkahraba1.Activities.newui.services.account.AcServicesFragment;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;

import sa.com.se.alkahrabasmart.R;

public class AB_Fragment_Activity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView so that the layout and the titles set below are resolved
        // with the chosen locale.
        ReusableMethods.changeLang(getBaseContext(), g.lang);
        setContentView(R.layout.ab_activity_fragment_activity);


        Fragment fragment = null;
        mdl.Log("" + mdl.fragmentId);
        // Only these five navigation ids produce a fragment. Any other value leaves fragment null,
        // for example a stale id left over from an earlier screen.
        switch (mdl.fragmentId) {

            case R.id.nav_accounts:
                fragment = new ManageAcFragment();
                superTitleBackArray(R.string.account_information);
                break;
            case R.id.nav_payment:
                fragment = new AcServicesFragment();
                superTitleBackArray(R.string.bill_payment);
                break;

            case R.id.nav_contactus2:
                fragment = new MyComplaintNdActivity();
                superTitleBackArray(R.string.Contact_Us);
                break;
            case R.id.nav_contactus:
                fragment = new MyrequestsNdActivity();
                superTitleBackArray(R.string.my_requests);
                break;

            case R.id.nav_survey:
                fragment = new Survey();
                superTitleBackArray(R.string.Survey);
                break;


        }
        if (fragment != null) {
            // replace() swaps out whatever fragment already sits in the container. When onCreate
            // runs again on recreation, the new fragment is not stacked over the restored one.
            getSupportFragmentManager().beginTransaction().replace(R.id.myprofile_container, fragment).commit();
        }
        else {
            // With no matching id, the activity tells the user and closes rather than leaving an
            // empty container on screen.
            mdl.Toaster("No Fragment found", this);
            finish();
        }
    }
}
