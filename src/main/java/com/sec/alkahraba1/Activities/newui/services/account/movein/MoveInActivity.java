/*
 * Hosts the move-in flow. It applies the saved app language, sets the action bar title and up
 * arrow, and puts a new MoveInFragment into movein_container. The up arrow then acts as the back
 * action.
 */
package com.sec.alkahraba1.Activities.newui.services.account.movein;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Utility.ReusableMethods;

/**
 * Hosts MoveInFragment, the move-in request flow.
 */
public class MoveInActivity extends AppCompatActivity {

    private Globals g = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied to the base context before super.onCreate so that the layout and
        // strings inflated below come out in g.lang.
        ReusableMethods.changeLang(getBaseContext(), g.lang);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_in);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.acsrv_movein);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.movein_container, new MoveInFragment())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up arrow does the same as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
