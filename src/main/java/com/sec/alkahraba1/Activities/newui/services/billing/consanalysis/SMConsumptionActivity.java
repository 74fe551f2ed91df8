/*
 * Hosts the consumption-analysis screen. It applies the app language from the shared Globals
 * before the activity is created, then shows an action bar with an up arrow and places a new
 * SMConsumptionFragment in the consump_container view. Every options item, the up arrow included,
 * runs the default back handling.
 */
package com.sec.alkahraba1.Activities.newui.services.billing.consanalysis;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Utility.ReusableMethods;

public class SMConsumptionActivity extends AppCompatActivity {

    private ActionBar actionBar;
    private Globals g = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The language is set before super.onCreate so that the resources used while creating the
        // activity and inflating its layout already use it. On API 25 and lower,
        // ReusableMethods.notifyLangChange is also called with this activity.
        ReusableMethods.changeLang(getBaseContext(),g.lang);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            ReusableMethods.notifyLangChange(getBaseContext(),this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.smconsumptionactivity);
        actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.menu_consumption_analysis);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        SMConsumptionFragment scf = new SMConsumptionFragment();
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransact = fManager.beginTransaction();
        // replace empties consump_container first, so it holds only this fragment. A new instance
        // is committed on each onCreate.
        fTransact.replace(R.id.consump_container, scf);
        fTransact.commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any menu item, not just home, is treated as back and reported as handled.
        super.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
