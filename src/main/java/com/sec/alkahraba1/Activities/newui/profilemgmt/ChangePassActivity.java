/*
 * Lets the signed-in user change their password: three fields are checked, then two asynchronous
 * requests run in a chain. Saving with an empty field puts an inline error on the first empty one,
 * and new passwords that don't match open an error dialog. Otherwise getCurrentUserAPI fetches the
 * user name and passes it to putCredentialCollectionAPI, which sends the user name, current and
 * new passwords along with globals.csrfToken. One loading indicator covers both requests: it opens
 * before the first and closes on any failure or after the second response.
 */
package com.sec.alkahraba1.Activities.newui.profilemgmt;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.CurrentUser;
import com.sec.alkahraba1.models.CurrentUserRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassActivity extends AppCompatActivity implements View.OnClickListener {

	private TextInputEditText et_current, et_newpass, et_rptpass;
	private Globals globals = Globals.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ReusableMethods.changeLang(getBaseContext(), globals.lang);

		setContentView(R.layout.iv_change_pass);

		setTitle(R.string.security_settings);

		et_current = (TextInputEditText) findViewById(R.id.tv_value211);
		et_newpass = (TextInputEditText) findViewById(R.id.tv_value221);
		et_rptpass = (TextInputEditText) findViewById(R.id.tv_value231);
		MaterialButton bt_save = (MaterialButton) findViewById(R.id.bt_save);

		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		bt_save.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.bt_save) {

			String newpassString = et_newpass.getText().toString();
			String currentString = et_current.getText().toString();
			String newpassrepeatString = et_rptpass.getText().toString();
			// Only the first empty field, in the order current, new, repeat, gets an error, so the
			// user fixes them one at a time.
			if (currentString.isEmpty() || newpassString.isEmpty() || newpassrepeatString.isEmpty()) {
				if (currentString.isEmpty()) {
					et_current.setError(getString(R.string.CHANGE_PASSWORD_EMPTY_OLD_PASSWORD));
				} else if (newpassString.isEmpty()) {
					et_newpass.setError(getString(R.string.CHANGE_PASSWORD_ERROR_MESSAGE1));
				} else {
					et_rptpass.setError(getString(R.string.CHANGE_PASSWORD_ERROR_MESSAGE2));
				}
			} else if (newpassString.contentEquals(newpassrepeatString)) {
				getCurrentUserAPI(view.getContext(), currentString, newpassString);
			} else {
				ReusableMethods.displayMsgDialogOK(view.getContext(), getString(R.string.error), getString(R.string.CHANGE_PASSWORD_ERROR_MESSAGE2), getString(R.string.OK_BUTTON), null);
			}
		}
	}

	private void getCurrentUserAPI(final Context context, final String curspass, final String newpass) {

		MyApiEndpointInterface apiInterface = RetroFitClientInstance.getRetrofitInstance1().create(MyApiEndpointInterface.class);
		Call<CurrentUserRespAdapter> call = apiInterface.getCurrentUser();
		ReusableMethods.Loading(context);
		call.enqueue(new Callback<CurrentUserRespAdapter>() {
			@Override
			public void onResponse(Call<CurrentUserRespAdapter> call, Response<CurrentUserRespAdapter> response) {
				// On success the loading indicator stays open, because the second request closes
				// it.
				if (response.isSuccessful()) {
					String strusername = response.body().getCurrentUserResp().getCurrentUser().getUserName();
					Log.d("getCurrentUserAPI", " " + strusername);
					putCredentialCollectionAPI(context, strusername, curspass, newpass);
				} else {
					ReusableMethods.CloseLoading();
					ReusableMethods.handleError(context, response);
				}
			}

			@Override
			public void onFailure(Call<CurrentUserRespAdapter> call, Throwable t) {
				ReusableMethods.CloseLoading();
				ReusableMethods.handleFailure(context, t);
			}
		});
	}

	private void putCredentialCollectionAPI(final Context context, String uname, String curspass, String newpass) {

		MyApiEndpointInterface apiInterface = RetroFitClientInstance.getRetrofitInstance1().create(MyApiEndpointInterface.class);

		CurrentUser currentUser = new CurrentUser();
		currentUser.setUserName(uname);
		currentUser.setCurrentPassword(curspass);
		currentUser.setPassword(newpass);

		// The user name is passed as a separate argument and again inside the request body.
		Call<CurrentUserRespAdapter> call = apiInterface.putCredentialCollection(globals.csrfToken, uname, currentUser);
		call.enqueue(new Callback<CurrentUserRespAdapter>() {
			@Override
			public void onResponse(Call<CurrentUserRespAdapter> call, Response<CurrentUserRespAdapter> response) {
				ReusableMethods.CloseLoading();
				if (response.isSuccessful()) {
					ReusableMethods.displayMsgDialogOK(context, getString(R.string.SUCCESS), getString(R.string.CONFIRMATION), getString(R.string.OK_BUTTON), null);
					// The fields are cleared only after success, so a failed attempt keeps what
					// the user typed.
					et_current.setText("");
					et_newpass.setText("");
					et_rptpass.setText("");
					Log.d("putCredCollectionAPI", " ");
				} else {
					ReusableMethods.handleError(context, response);
				}
			}

			@Override
			public void onFailure(Call<CurrentUserRespAdapter> call, Throwable t) {
				ReusableMethods.CloseLoading();
				ReusableMethods.handleFailure(context, t);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow leaves directly, without any confirmation.
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
