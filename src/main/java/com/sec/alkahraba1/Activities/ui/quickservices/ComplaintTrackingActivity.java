/*
 * Shows the complaint tickets filed under a mobile number and lets the user change that number
 * only after it is confirmed by a one-time code. The saved number lives in shared preferences; on
 * start, a saved 10-character number is locked in the field and its tickets are fetched at once.
 * Saving a new number registers an SMS receiver, requests a code through getOTP, then ShowOtp
 * opens a dialog that verifies the code before the number is stored and the tickets reload. The
 * fetched list feeds both the ListView and the search filter, and tapping a row opens the ticket
 * details screen.
 */
package com.sec.alkahraba1.Activities.ui.quickservices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.TrackingAdapter;
import com.sec.alkahraba1.CustomExpandableListAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
import com.sec.alkahraba1.models.TawasulTicketDetailsAdapter;
import com.sec.alkahraba1.models.TawasulTicketDetailsResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The SMS receiver registered on save must be released in onDestroy. ed_otp is set only while a
 * code dialog has been built, so onActivityResult can fill it.
 */
public class ComplaintTrackingActivity extends AppCompatActivity {
    ListView trackingviewlist;
    CustomExpandableListAdapter expandableListAdapter;
    List<TawasulTicketDetailsResult> tawasulTicketDetailsAdapter;
    TrackingAdapter tAdapter;
    EditText editMobileNumber;
    TextView SaveMobil;
    int Click = 0;
    String twitter2 = "https://twitter.com/examplesupport";
    private EditText ed_otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_tracking);
        setTitle(R.string.Complaints_Tracking);
        trackingviewlist = (ListView) findViewById(R.id.trackingviewlist);
        editMobileNumber = (EditText) findViewById(R.id.editMobileNumber);
        SaveMobil = (TextView) findViewById(R.id.SaveMobile);

        // position indexes the list's current adapter, which after a search is the filtered list,
        // so the opened ticket is always the row that was tapped.
        trackingviewlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Four fields of the tapped ticket travel as extras: number, type text, status
                // text and file name.
                Intent _currIntent = new Intent(ComplaintTrackingActivity.this, TrackingDetailsActivity.class);

                _currIntent.putExtra("TID",   ((TawasulTicketDetailsResult)trackingviewlist.getAdapter().getItem(position)).getTicketNumber());
                _currIntent.putExtra("TDesc",   ((TawasulTicketDetailsResult)trackingviewlist.getAdapter().getItem(position)).getTicketTypeDesc());
                _currIntent.putExtra("TStatus",   ((TawasulTicketDetailsResult)trackingviewlist.getAdapter().getItem(position)).getTicketStatusDesc());
                _currIntent.putExtra("FName_img",   ((TawasulTicketDetailsResult)trackingviewlist.getAdapter().getItem(position)).getFileName());


                startActivity(_currIntent);
            }
        });

        TextView tvContact1 = (TextView) findViewById(R.id.tv_contact1);
        TextView tvContact8 = (TextView) findViewById(R.id.tv_contact8);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Opens the dialer with the number filled in rather than calling; a failure to start it is
        // shown as the general error text.
        tvContact1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:920000000"));
                    startActivity(callIntent);
                } catch (Exception ex) {
                    ReusableMethods.ShowErrorMessage(ComplaintTrackingActivity.this, getString(R.string.General_Error, ex.getMessage()));
                    ex.printStackTrace();
                }
            }
        });

        tvContact8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(twitter2);

            }
        });

        // The search box finds tickets by ticket number only.
        SearchView searchView = (SearchView) findViewById(R.id.et_search);
        TextView searchText = (TextView) searchView.findViewById(R.id.search_src_text);
        Typeface myCustomFont = Typeface.create("sans-serif", Typeface.NORMAL);
        searchText.setTypeface(myCustomFont);
        // Queries are capped at 11 characters.
        searchText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                List<TawasulTicketDetailsResult> tawasultrackinglistSearch = new ArrayList<>();
                if (tawasulTicketDetailsAdapter != null) {
                    int len = tawasulTicketDetailsAdapter.size();

                    for (int i = 0; i < len; i++) {
                        if (tawasulTicketDetailsAdapter.get(i).getTicketNumber().toLowerCase().contains(query.toLowerCase())) {
                            tawasultrackinglistSearch.add(tawasulTicketDetailsAdapter.get(i));
                        }
                    }

                    // An empty query shows the full list again
                    if(tawasultrackinglistSearch.size() == 0 && query.length() == 0)
                    {
                        tawasultrackinglistSearch = tawasulTicketDetailsAdapter;
                    }



                    tAdapter = new TrackingAdapter(tawasultrackinglistSearch, ComplaintTrackingActivity.this);
                    trackingviewlist.setAdapter(tAdapter);

                }
                return false;
            }
        });

        // The field starts with the saved number, or empty when none has been saved.
        editMobileNumber.setText(GetMobileNo());

        // The field's enabled state doubles as the button's mode: locked means the button reads
        // Edit and only unlocks the field, unlocked means it saves.
        SaveMobil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number is accepted only if it is exactly 10 characters and starts with "05",
                // e.g. "0512345678"; "512345678" or "0612345678" shows the mobile-number message.
                if (editMobileNumber.isEnabled()) {
                    if (editMobileNumber.getText().toString().length() == 10 && editMobileNumber.getText().toString().startsWith("05")) {
                        // Re-entering the number already saved does nothing: no code is sent and
                        // the field stays unlocked.
                        if (!editMobileNumber.getText().toString().equals(GetMobileNo())) {
                            // The receiver is registered before the code is requested, so an SMS
                            // that arrives quickly is not missed.
                            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

                            ReusableMethods.registerSmsReceiver(ComplaintTrackingActivity.this, intentFilter);
                            // An empty service string is passed through unchanged to every later
                            // send, verify and resend call for this number.
                            getOTP(ComplaintTrackingActivity.this, "", editMobileNumber.getText().toString());
                        }
                    } else {
                        ReusableMethods.ShowErrorMessage(ComplaintTrackingActivity.this, getString(R.string.Contact_Us_MobileMsg));
                    }
                } else {
                    SaveMobil.setText(getResources().getString(R.string.SAVE));
                    editMobileNumber.setEnabled(true);
                }
            }
        });

        // Only a saved number of length 10 triggers the automatic fetch; with nothing saved the
        // field stays editable and the list stays empty.
        if (GetMobileNo().length() == 10) {
            SaveMobil.setText(getResources().getString(R.string.Edit_Mobile));
            editMobileNumber.setEnabled(false);
            TawasulTicketDetails(GetMobileNo());

        }


    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in the save handler.
        ReusableMethods.unregisterSmsReceiver(this);
        super.onDestroy();
    }

    /**
     * If no installed app can handle the link, the tap does nothing.
     */
    private void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }

    }

    /**
     * Fetches every ticket whose Mobile field equals the given number. For "0512345678" the filter
     * sent is Mobile eq '0512345678'.
     */
    public void TawasulTicketDetails(String Mobile) {
        // Single quotes are doubled so the value stays inside the OData string literal
        String filter = "Mobile eq '" + Mobile.replace("'", "''") + "'";

        Call<TawasulTicketDetailsAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).TawasulTicketDetailsSet(filter);
        // The loading indicator opens before the call is queued and is closed first in both
        // callbacks, so it never outlives the request.
        ReusableMethods.Loading(ComplaintTrackingActivity.this);
        call.enqueue(new Callback<TawasulTicketDetailsAdapter>() {
            @Override
            public void onResponse(Call<TawasulTicketDetailsAdapter> call, Response<TawasulTicketDetailsAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // Logs the whole response body as indented JSON.
                    Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                    // Every answer, an empty one too, replaces both the shown list and the search
                    // source, so tickets from an earlier number do not stay on screen.
                    // This full list is the source every search filters from; until the first
                    // response it stays null and typing in search changes nothing.
                    tawasulTicketDetailsAdapter = response.body().getD().getResults();
                    TrackingAdapter trackingAdapter = new TrackingAdapter(response.body().getD().getResults(), ComplaintTrackingActivity.this);
                    trackingviewlist.setAdapter(trackingAdapter);


                } else {
                    // Non-2xx answers leave the previous list and search source as they were.
                    ReusableMethods.handlePreloginError(ComplaintTrackingActivity.this, response);
                }


            }

            @Override
            public void onFailure(Call<TawasulTicketDetailsAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // An IOException means the request never got an answer, so the no-internet message
                // is shown instead of the error text.
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(ComplaintTrackingActivity.this);
                } else
                    ReusableMethods.ShowErrorMessage(ComplaintTrackingActivity.this, ComplaintTrackingActivity.this.getString(R.string.General_Error, "" + t.getMessage()));
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Asks the server to send a code to mobileno. The same endpoint is used to verify, and the
     * empty second argument is what marks this call as a send request.
     */
    private void getOTP(final Activity context, final String Service, final String mobileno) {
        ReusableMethods.Loading(context);
        RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, "", Service).enqueue(new Callback<SendOTPSetRespAdapter>() {
            @Override
            public void onResponse(Call<SendOTPSetRespAdapter> call, final Response<SendOTPSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The dialog opens only once the server accepts the send.
                    ShowOtp(context, Service, mobileno);
                } else if (response.code() >= 400 && response.code() < 500) {
                    try {
                        final String errorMsg = response.errorBody().string();
                        ReusableMethods.showError(context, "", errorMsg);
                    } catch (Exception ex) {
                        ReusableMethods.ShowErrorMessage(context, getString(R.string.General_Error, "" + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(context);
                } else {
                    ReusableMethods.ShowErrorMessage(ComplaintTrackingActivity.this, ComplaintTrackingActivity.this.getString(R.string.General_Error, "" + t.getMessage()));
                }
            }
        });
    }

    /**
     * Builds the code-entry dialog. Verify sends the typed code, Resend asks for a new one, and a
     * 59-second countdown keeps Resend off between sends.
     */
    public void ShowOtp(final Activity context, final String Service, final String mobileno) {
        final Dialog MessageDialog = new Dialog(this);
        MessageDialog.setContentView(R.layout.otp_dialog);
        MessageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        MessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog; Cancel or a successful verify does.
        MessageDialog.setCanceledOnTouchOutside(false);
        Button btnVerify = (Button) MessageDialog.findViewById(R.id.btn_Verify);
        final Button Resend = (Button) MessageDialog.findViewById(R.id.btn_Resend);
        Button btnCancel = (Button) MessageDialog.findViewById(R.id.btn_cancel);
        // Stored in the field, not a local, so codes read from SMS in onActivityResult reach this
        // dialog's input.
        ed_otp = (EditText) MessageDialog.findViewById(R.id.ed_otp);
        TextView txtMobMsg = (TextView) MessageDialog.findViewById(R.id.txt_mobmsg);
        final TextView txt_resendmsq = (TextView) MessageDialog.findViewById(R.id.txt_resendmsq);

        // Shows only the last four digits. For "0512345678" the message ends in "5678". Callers
        // pass a number already checked to be 10 characters long, so the substring cannot go out
        // of range.
        txtMobMsg.setText(getString(R.string.OTP_MESSAGE_MOBILE) + mobileno.substring(mobileno.length() - 4));
        Resend.setEnabled(false);
        // Starts listening for the incoming SMS.
        ReusableMethods.startSmsTask(context);
        CountDownTimer countDownTimer = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, rounded down; 30500 ms remaining shows "30".
                txt_resendmsq.setText(getString(R.string.OTP_RESEND_TEXT, "" + (millisUntilFinished / 1000)));
                Resend.setEnabled(false);

            }

            @Override
            public void onFinish() {
                Resend.setEnabled(true);
                txt_resendmsq.setText("");
            }
        };
        countDownTimer.start();
        // Cancelling the timer on dismiss stops it updating views of a dialog that is gone.
        MessageDialog.setOnDismissListener(d -> countDownTimer.cancel());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.dismiss();
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is not exactly four characters is ignored, with no message.
                if (ed_otp.getText().toString().length() == 4) {
                    ReusableMethods.Loading(context);
                    RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, ed_otp.getText().toString(), Service).enqueue(new Callback<SendOTPSetRespAdapter>() {
                        @Override
                        public void onResponse(Call<SendOTPSetRespAdapter> call, final Response<SendOTPSetRespAdapter> response) {

                            ReusableMethods.CloseLoading();
                            // A null context stops the handler before any view is touched.
                            if (context == null)
                                return;
                            if (response.isSuccessful()) {
                                // A successful reply whose validated flag is false leaves the
                                // dialog open with no message, so the user can retry.
                                if (response.body().getSendOTPSet().getOTPValidated()) {
                                    MessageDialog.dismiss();
                                    // The number is saved from the field's current text, not from
                                    // mobileno. It is saved before the reload so that GetMobileNo
                                    // returns the new value.
                                    SetMobileNo(editMobileNumber.getText().toString());
                                    TawasulTicketDetails(GetMobileNo());
                                    SaveMobil.setText(getResources().getString(R.string.Edit_Mobile));
                                    editMobileNumber.setEnabled(false);
                                }
                            } else if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    final String errorMsg = response.errorBody().string();
                                    ReusableMethods.showError(context, "", errorMsg);
                                } catch (Exception ex) {
                                    ReusableMethods.ShowErrorMessage(context, getString(R.string.General_Error, "" + response.code()));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {

                            ReusableMethods.CloseLoading();
                            if (t instanceof IOException) {
                                ReusableMethods.NoInternetMessage(context);
                            } else {
                                // Non-IO failures here show two messages: the unable-to-connect
                                // alert and the general error text.
                                ReusableMethods.displayMsgDialogOK(context, getString(R.string.ALERT), getString(R.string.UNABLE_TO_CONNECT), getString(R.string.OK_BUTTON), null);
                                ReusableMethods.displayError(ComplaintTrackingActivity.this, getString(R.string.General_Error, "" + t.getMessage()));
                            }
                        }
                    });

                }
            }
        });

        Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot send several requests while one is in
                // flight.
                Resend.setEnabled(false);
                ReusableMethods.Loading(context);
                RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, "", Service).enqueue(new Callback<SendOTPSetRespAdapter>() {
                    @Override
                    public void onResponse(Call<SendOTPSetRespAdapter> call, final Response<SendOTPSetRespAdapter> response) {
                        ReusableMethods.CloseLoading();
                        // After a successful resend, Resend stays off and the restarted timer
                        // turns it on again in onFinish. After a failed one, Resend is re-enabled
                        // right away so the user can retry.
                        Resend.setEnabled(!response.isSuccessful());
                        if (response.isSuccessful()) {
                            ReusableMethods.ShowErrorMessage(ComplaintTrackingActivity.this, getString(R.string.OTP_RESENT_SUCCESS));
                            // Restarting the same timer begins a fresh 59-second count.
                            countDownTimer.start();
                        } else if (response.code() >= 400 && response.code() < 500) {
                            try {
                                final String errorMsg = response.errorBody().string();
                                ReusableMethods.showError(context, "", errorMsg);
                            } catch (Exception ex) {
                                ReusableMethods.ShowErrorMessage(context, getString(R.string.General_Error, "" + response.code()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        // A resend that gets no response can be retried at once.
                        Resend.setEnabled(true);
                        if (t instanceof IOException) {
                            ReusableMethods.NoInternetMessage(context);
                        } else {
                            ReusableMethods.ShowErrorMessage(ComplaintTrackingActivity.this, getString(R.string.General_Error, "" + t.getMessage()));
                        }
                    }
                });
            }
        });
        MessageDialog.show();
    }

    /**
     * Reads from the private preferences file, mode 0. The default is an empty string, never null,
     * so callers can call length() and equals() on the result directly.
     */
    public String GetMobileNo() {

        return getApplicationContext().getSharedPreferences("MobileNoAKFN", 0).getString("MobilePhone", "");

    }

    public void SetMobileNo(String MobileNumber) {

        // commit() writes synchronously, so the GetMobileNo call right after it in the verify
        // handler reads the new number.
        getApplicationContext().getSharedPreferences("MobileNoAKFN", 0).edit().putString("MobilePhone", MobileNumber).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button and closes this screen.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 4000 are handled here; any other code just goes through
        // to the superclass.
        if (requestCode == 4000) {
            if (resultCode == RESULT_OK && data != null) {
                // Get SMS message content
                String message = data.getStringExtra(
                        SmsRetriever.EXTRA_SMS_MESSAGE);
                // The parsed code is used only if it is exactly four characters and a code dialog
                // has already set ed_otp. Otherwise the user types it in by hand.
                String oneTimeCode = ReusableMethods.parseOneTimeCode(message);
                Log.d("okhttp", "oneTimeCode ==" + oneTimeCode);
                if (oneTimeCode.length() == 4 && ed_otp != null)
                    ed_otp.setText(oneTimeCode);
            }
        }
    }

}
