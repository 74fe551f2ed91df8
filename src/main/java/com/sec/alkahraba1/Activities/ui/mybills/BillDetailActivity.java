package com.sec.alkahraba1.Activities.ui.mybills;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sec.alkahraba1.Activities.R;

/**
 * Detail half of the bill master/detail pair: hosts BillDetailFragment in a collapsing toolbar.
 * The extras item_id, cano and fixedbill become the fragment's arguments, which its onCreate
 * reads before anything else.
 */
public class BillDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment with its arguments.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString(BillDetailFragment.ARG_ITEM_ID, getIntent().getStringExtra(BillDetailFragment.ARG_ITEM_ID));
            arguments.putString(BillDetailFragment.ARG_CONTRACT_ACCOUNT, getIntent().getStringExtra(BillDetailFragment.ARG_CONTRACT_ACCOUNT));
            arguments.putString(BillDetailFragment.ARG_FIXED_BILL, getIntent().getStringExtra(BillDetailFragment.ARG_FIXED_BILL));
            BillDetailFragment fragment = BillDetailFragment.newInstance();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.bill_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
