/*
 * Hosts PayBillsFragment for the account chosen on the list screen, after applying the stored
 * language, and asks for confirmation before leaving. onCreate copies the "PayFortResp" and
 * "SelectedItem" extras into the fragment's arguments. Both the up arrow and the back key show the
 * same yes/no dialog, and only the YES choice closes the screen.
 */
package com.sec.alkahraba1.Activities.newui.paybills;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Utility.ReusableMethods;

public class PayBillsActivity extends AppCompatActivity {

	private ActionBar actionBar;
	private Globals globals = Globals.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReusableMethods.changeLang(getBaseContext(), globals.lang);
		if (Build.VERSION.SDK_INT <= 25) {
			ReusableMethods.notifyLangChange(getBaseContext(), this);
		}
		// The language is applied before the layout is inflated, so the views pick up the chosen
		// locale's strings.
		setContentView(R.layout.paybillsactivity);

		actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.PAY_BILL_ONLINE);

		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}

		Bundle args = new Bundle();
		args.putSerializable("PayFortResp", getIntent().getSerializableExtra("PayFortResp"));
		// If the extra is missing, the first account (index 0) is used.
		args.putInt("SelectedItem", getIntent().getIntExtra("SelectedItem", 0));
		final PayBillsFragment paybillfrag = new PayBillsFragment();
		paybillfrag.setArguments(args);
		// Replace swaps out any fragment already in the container, including one restored after
		// recreation.
		getSupportFragmentManager().beginTransaction().replace(R.id.paybills_container, paybillfrag).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			final Runnable runExit = new Runnable() {
				@Override
				public void run() {
					PayBillsActivity.this.finish();
					// Calls the superclass back handler directly, because this class's own
					// onBackPressed would show the dialog again.
					PayBillsActivity.super.onBackPressed();
				}
			};

			final Runnable runNoExit = new Runnable() {
				@Override
				public void run() {
				}
			};
			// The argument order pairs the NO label with runNoExit (do nothing) and the YES label
			// with runExit.
			ReusableMethods.displayMsgDialog(this, getString(R.string.CONFIRM), getString(R.string.PROCESS_EXIT), getString(R.string.NO), getString(R.string.YES), runNoExit, runExit);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		final Runnable runExit = new Runnable() {
			@Override
			public void run() {
				PayBillsActivity.this.finish();
				PayBillsActivity.super.onBackPressed();
			}
		};

		final Runnable runNoExit = new Runnable() {
			@Override
			public void run() {
			}
		};
		// The back key goes through the same confirmation as the up arrow, so the screen never
		// closes without a YES.
		ReusableMethods.displayMsgDialog(this, getString(R.string.CONFIRM), getString(R.string.PROCESS_EXIT), getString(R.string.NO), getString(R.string.YES), runNoExit, runExit);
	}
}
