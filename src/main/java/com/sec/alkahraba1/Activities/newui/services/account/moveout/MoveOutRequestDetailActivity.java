/*
 * Opens the detail screen for one request by passing the RequestNo intent extra as a fragment
 * argument.
 */
package com.sec.alkahraba1.Activities.newui.services.account.moveout;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.R;

/**
 * Shows one request (extra "RequestNo") in MoveOutRequestDetailFragment; the fragment puts the
 * number in toolbar_layout.
 */
public class MoveOutRequestDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moveoutrequest_detail);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // and its arguments itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("RequestNo", getIntent().getStringExtra("RequestNo"));
            MoveOutRequestDetailFragment fragment = new MoveOutRequestDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.moveoutrequest_detail_container, fragment)
                    .commit();
        }
    }
}
