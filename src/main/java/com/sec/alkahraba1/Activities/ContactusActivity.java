/*
 * Hosts ContactusFragment: it applies the language from g, sets the Contact Us title, copies the
 * int "requesttype" extra (-1 when absent) into the fragment's arguments, and places the fragment
 * in myprofile_container.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;

public class ContactusActivity extends AB_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReusableMethods.changeLang(getBaseContext(), g.lang);
        setContentView(R.layout.activity_contactus);

        superTitleBackArray(getString(R.string.Contact_Us));

        Intent intent       = getIntent();
        int requesttype     = intent.getIntExtra("requesttype",-1);
        Bundle bundle       = new Bundle();
        bundle.putInt("requesttype",requesttype);
        ContactusFragment mf = new ContactusFragment();
        mf.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.myprofile_container, mf).commit();
    }
}
