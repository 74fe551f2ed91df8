/*
 * Hosts the requests fragment: sets its own layout and title, then puts a fresh
 * MyrequestsNdActivity into the profile container.
 */
package com.sec.alkahraba1.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.R;

public class MyrequestsNdAActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrequests_nd_aactivity);
        setTitle(getString(R.string.my_requests));

        // This runs on every onCreate, including recreation, so any restored fragment is replaced
        // by a new one.
        MyrequestsNdActivity nextFrag= new MyrequestsNdActivity();
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.myprofile_container, nextFrag)
                .commit();
    }
}
