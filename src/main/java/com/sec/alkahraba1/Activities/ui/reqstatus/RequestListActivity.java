/*
 * Hosts RequestListNDFragment in the myprofile_container view, passing the complaint extra through
 * unchanged as a fragment argument, and titles the screen as customer services.
 */
package com.sec.alkahraba1.Activities.ui.reqstatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.R;

public class RequestListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_request_list);

        setTitle(RequestListActivity.this.getString(R.string.customer_services));
        RequestListNDFragment f= new RequestListNDFragment();
        Bundle b = new Bundle();
        // A missing extra is passed on as a null argument.
        b.putString("complaint",this.getIntent().getStringExtra("complaint"));
        f.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.myprofile_container, f).commit();
        RequestListActivity.this.setTitle(RequestListActivity.this.getString(R.string.customer_services));

    }



}
