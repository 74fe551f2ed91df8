/*
 * Runs a reconnection request screen: it shows the contract account passed in the launching
 * intent, collects a description and a mobile number, and posts a ticket through Retrofit. When
 * the entered number differs from the one stored by ReusableMethods, submitting first goes through
 * an OTP round trip. getOTP asks the server to send a code, showOtp opens a dialog that checks the
 * typed code against the same endpoint, and only a validated code saves the number and posts the
 * ticket. An SMS receiver registered before the OTP request, together with onActivityResult, can
 * fill the code in automatically. The receiver is unregistered in onDestroy.
 */
package com.sec.alkahraba1.Activities.ui.quickservices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.GetContractAccountsResult;
import com.sec.alkahraba1.models.PayLoadTawasulRequest;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReconnectionQSActivity extends AppCompatActivity {

    /**
     * Account read from the "CADetails" extra. It may be null, and then the info views keep their
     * layout text and the ticket is posted without a contract account id.
     */
    private GetContractAccountsResult caDetails;
    /**
     * ed_otp is a field rather than a local because onActivityResult writes the auto-read code
     * into it. It stays null until showOtp has run, and each new dialog replaces it.
     */
    private EditText details, mobNo, ed_otp;
    /**
     * Kept as a field because the text watcher, the submit listener and the OTP verify callback
     * all set or clear its error.
     */
    private TextInputLayout til_desc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById lookup below, or every lookup
        // returns null.
        setContentView(R.layout.reconnectionqsactivity);

        TextView caNumberView = (TextView) findViewById(R.id.tv_cano);
        TextView officeView = (TextView) findViewById(R.id.txt_office_dept);
        TextView meterView = (TextView) findViewById(R.id.txt_meter_number);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_office_dept);
        details = (EditText) findViewById(R.id.details);
        Button button=(Button)findViewById(R.id.submit);
        mobNo = (EditText)findViewById(R.id.tv_mobno);
        final TextInputLayout til_mobno = (TextInputLayout)findViewById(R.id.til_mobno);
        til_desc = (TextInputLayout)findViewById(R.id.til_desc);


        // getSerializableExtra returns null when the launching intent carries no "CADetails"
        // extra, which the null check below relies on.
        caDetails = (GetContractAccountsResult) getIntent().getSerializableExtra("CADetails");

        setTitle(getString(R.string.RECONNECTION_TITLE));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // The field is prefilled with the stored number. If the user leaves it unchanged,
        // submitting skips the OTP step entirely.
        mobNo.setText(ReusableMethods.getMobileNo(getApplicationContext()));


        if(caDetails != null) {
            caNumberView.setText(caDetails.getContractAccountID());

            // An empty meter number or office name is shown as "-" instead of a blank line.
            if(caDetails.getMeterNumber().length() > 0) {
                meterView.setText(caDetails.getMeterNumber());
            } else {
                meterView.setText("-");
            }

            if(caDetails.getOfficeName().length() > 0) {
                officeView.setText(caDetails.getOfficeName());
            } else {
                officeView.setText("-");
            }
        }

        details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live validation: clearing the description shows the required-field error, and
                // any text clears it again by setting an empty error.
                if(s.length() == 0){
                    til_desc.setError(getString(R.string.REQUEST_DETAILS));
                }else {
                    til_desc.setError("");
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number must be exactly 10 characters and start with "05". For example,
                // "0512345678" passes, while "512345678" (9 characters) or "0612345678" show the
                // mobile error and stop here.
                if(mobNo.getText().toString().length() != 10 || !mobNo.getText().toString().startsWith("05") ) {
                    til_mobno.setError(getString(R.string.Contact_Us_MobileMsg));
                    return;
                }
                // A number different from the stored one takes the OTP path. The description is
                // not checked on this path; the verify callback checks it once the code is
                // validated. The return keeps the ticket from being posted before verification.
                if(!mobNo.getText().toString().equals(ReusableMethods.getMobileNo(getApplicationContext())) ) {
                    til_mobno.setError("");

                    // The SMS receiver is registered before the OTP request is sent, so it is in
                    // place by the time the code message can arrive.
                    IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                    ReusableMethods.registerSmsReceiver(ReconnectionQSActivity.this, intentFilter);
                    // "TAWR" is passed on as Service to getOTP, then to showOtp, and then to both
                    // the verify and resend calls. All three requests therefore name the same
                    // service.
                    getOTP( ReconnectionQSActivity.this, "TAWR", mobNo.getText().toString());
                            return;

                } else if(details.getText().toString().length() == 0) {
                    til_desc.setError(getString(R.string.REQUEST_DETAILS));
                    return;
                }else{
                    til_desc.setError("");
                }

                // Builds the ticket with the fixed code "0001". The OTP verify callback builds an
                // identical payload, so a change here has to be made there too.
                PayLoadTawasulRequest Tr = new PayLoadTawasulRequest();
                Tr.setTicketDescription(details.getText().toString());
                Tr.setTicketCode("0001");
                Tr.setMobile(mobNo.getText().toString());
                if(caDetails != null) {

                    Tr.setVkont(caDetails.getContractAccountID());
                }

                postTawasulRequestSetAPI(Tr);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in the submit handler before the activity is torn down.
        ReusableMethods.unregisterSmsReceiver(this);
        super.onDestroy();
    }






    /**
     * Posts the ticket asynchronously. On success it shows the server's ticket number, and the
     * dialog's runnable closes the screen. A 4xx error shows either the server's error body or a
     * generic message with the status code. A network exception shows a no-internet message.
     */
    public void postTawasulRequestSetAPI(PayLoadTawasulRequest Tr){

        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);

        Call<JsonObject> call = apiService.postTawasulRequestSet(Tr);

        // The loading indicator is shown before enqueue. Each callback path calls CloseLoading
        // first, so the indicator never outlives the request.
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<JsonObject>(){
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if(response.isSuccessful()) {
                    Log.d("No. of items received:", ""+ new GsonBuilder().setPrettyPrinting().create().toJson(response.body()));
                    // The success body is read as an object holding a "d" object whose
                    // "TicketNumber" string is put into the Contact_Us_Message text.
                    JsonObject ConRsults = response.body().getAsJsonObject("d");

                    // This runnable finishes the activity when displayMsgDialogOK runs it, so
                    // after the ticket message the user leaves the form.
                    Runnable cancelPressed = new Runnable() {
                        @Override
                        public void run() {
                            ReconnectionQSActivity.this.finish();
                        }
                    };

                    ReusableMethods.displayMsgDialogOK(
                            ReconnectionQSActivity.this,
                            getString(R.string.INFO),
                            getString(R.string.Contact_Us_Message,ConRsults.get("TicketNumber").getAsString()),
                            null,
                            cancelPressed);

                }else if(response.code()  >= 400 && response.code() < 500) {
                    // The error body is shown as is only when ReusableMethods.getMessage extracts
                    // more than 5 characters from it. Otherwise the generic error names the status
                    // code, e.g. 404 gives General_Error formatted with "404". Any exception while
                    // reading the body falls back to that same generic message.
                    try {
                        String errorMsg = response.errorBody().string();
                        // Show error
                        if(ReusableMethods.getMessage(errorMsg).length() > 5) {
                            ReusableMethods.showError(ReconnectionQSActivity.this, "", errorMsg);
                        } else {
                            ReusableMethods.ShowErrorMessage(ReconnectionQSActivity.this,getString(R.string.General_Error, response.code()+""));
                        }
                    } catch (Exception x) { ReusableMethods.ShowErrorMessage(ReconnectionQSActivity.this, getString(R.string.General_Error, "" + response.code())); }
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // An IOException means the request never got a response, so a connectivity message
                // is shown. Any other throwable shows its own message inside General_Error.
                if(t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(ReconnectionQSActivity.this);
                } else {
                    ReusableMethods.ShowErrorMessage(ReconnectionQSActivity.this,getString(R.string.General_Error, t.getMessage()));
                }
                Log.d("items ", "" +t.getLocalizedMessage());

            }
        });
    }

















    /**
     * Asks the server to send an OTP by calling the verify endpoint with an empty code. Only a
     * successful response opens the OTP dialog; the response body is not inspected here.
     */
    private void  getOTP(Activity context, String Service,String mobileno) {

        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);

        Call<SendOTPSetRespAdapter> call = apiService.getAlkahrabaFriendSendOTPSet(mobileno,"",Service);

        ReusableMethods.Loading(context);
        call.enqueue(new Callback<SendOTPSetRespAdapter>(){
            @Override
            public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                ReusableMethods.CloseLoading();

                if(response.isSuccessful()) {
                    showOtp(context,Service,mobileno);
                } else if(response.code()  >= 400 && response.code() < 500) {
                    try {
                        String errorMsg = response.errorBody().string();
                        // Show error
                        ReusableMethods.showError(context, "", errorMsg);
                    } catch (Exception x) { ReusableMethods.ShowErrorMessage(ReconnectionQSActivity.this, getString(R.string.General_Error, "" + response.code())); }
                }
            }

            @Override
            public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                if(t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(context);
                } else {
                    ReusableMethods.ShowErrorMessage(ReconnectionQSActivity.this,getString(R.string.General_Error, t.getMessage()));
                }

            }
        });

    }

    /**
     * Builds and shows the OTP dialog for mobileno. It wires a 59-second resend countdown, a
     * Verify button that checks a 4-character code and then posts the ticket, a Resend button that
     * requests a new code and restarts the countdown, and a Cancel button. The countdown is
     * cancelled whenever the dialog is dismissed.
     */
    private void  showOtp(Activity context, String Service,String mobileno) {
        final Dialog MessageDialog = new Dialog(context);

        MessageDialog.setContentView(R.layout.otp_dialog);
        // The dialog is stretched to full width with a transparent window background. Touches
        // outside it are ignored, so only Cancel or a successful verify close it.
        MessageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MessageDialog.setCanceledOnTouchOutside(false);
        final Button button=(Button)MessageDialog.findViewById(R.id.btn_Verify);
        final Button Resend=(Button)MessageDialog.findViewById(R.id.btn_Resend);
        final Button cancelButton=(Button)MessageDialog.findViewById(R.id.btn_cancel);
        ed_otp = (EditText)MessageDialog.findViewById(R.id.ed_otp);
        TextView messageView = (TextView)MessageDialog.findViewById(R.id.txt_mobmsg);
        final TextView txt_resendmsq = (TextView)MessageDialog.findViewById(R.id.txt_resendmsq);



        // The number was already checked to be 10 characters, so taking the last 4 is in range.
        // For example, "0512345678" is shown as the message followed by "5678".
        messageView.setText(getString(R.string.OTP_MESSAGE_MOBILE) + mobileno.substring(mobileno.length()-4));





        // Resend starts disabled and is enabled only when the countdown finishes. startSmsTask
        // starts listening for the incoming code.
        Resend.setEnabled(false);
        ReusableMethods.startSmsTask(context);


        // Ticks every second for 59 seconds. Integer division turns the remaining milliseconds
        // into whole seconds for the resend text; for example, 42750 ms shows "42".
        final CountDownTimer countDownTimer = new CountDownTimer(59 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                txt_resendmsq.setText(getString(R.string.OTP_RESEND_TEXT, millisUntilFinished / 1000 + ""));
                Resend.setEnabled(false);
            }

            public void onFinish() {
                Resend.setEnabled(true);
                txt_resendmsq.setText("");
            }

        }.start();
        // Cancelling on dismiss stops the timer from updating views of a dialog that is already
        // closed.
        MessageDialog.setOnDismissListener(d -> countDownTimer.cancel());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MessageDialog.dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a code of exactly 4 characters is sent. Any other length makes the button
                // do nothing, with no message.
                if(ed_otp.getText().toString().length()==4){

                    ReusableMethods.Loading(context);

                    MyApiEndpointInterface apiService =
                            RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);

                    // Same endpoint as the send request, but with the typed code. The response
                    // reports whether the code was validated.
                    Call<SendOTPSetRespAdapter> call = apiService.getAlkahrabaFriendSendOTPSet(mobileno,ed_otp.getText().toString(),Service);

                    call.enqueue(new Callback<SendOTPSetRespAdapter>() {
                        @Override
                        public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                            ReusableMethods.CloseLoading();

                            if (context == null) {
                                return;
                            }

                            if (response.isSuccessful()) {
                                // Only a validated code continues. A false result shows nothing
                                // and leaves the dialog open for another try.
                                if(response.body().getSendOTPSet().getOTPValidated()){
                                    MessageDialog.dismiss();
                                    // Storing the verified number means a later submit with the
                                    // same number goes straight to the description check and skips
                                    // OTP.
                                    ReusableMethods.setMobileNo(getApplicationContext(),mobNo.getText().toString());
                                    // The OTP path skipped this check. If the description is
                                    // empty, the dialog is already gone, so the user lands back on
                                    // the form with focus on the description. The next submit
                                    // needs no new code.
                                    if(details.getText().toString().length() == 0) {
                                        til_desc.setError(getString(R.string.REQUEST_DETAILS));
                                        details.requestFocus();
                                        return;
                                    }else{
                                        til_desc.setError("");
                                    }

                                    // Same payload as the submit handler, built from the form
                                    // fields as they stand after verification.
                                    PayLoadTawasulRequest Tr = new PayLoadTawasulRequest();
                                    Tr.setTicketDescription(details.getText().toString());
                                    Tr.setTicketCode("0001");
                                    Tr.setMobile(mobNo.getText().toString());
                                    if(caDetails != null) {

                                        Tr.setVkont(caDetails.getContractAccountID());
                                    }

                                    postTawasulRequestSetAPI(Tr);
                                }


                            } else if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    String errorMsg = response.errorBody().string();
                                    // Show error
                                    ReusableMethods.showError(context, "", errorMsg);
                                } catch (Exception x) {
                                    ReusableMethods.ShowErrorMessage(ReconnectionQSActivity.this, getString(R.string.General_Error, "" + response.code()));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            if (t instanceof IOException) {
                                ReusableMethods.NoInternetMessage(context);
                            } else {
                                // A non-network failure shows an alert dialog and logs the generic
                                // error text.
                                ReusableMethods.displayMsgDialogOK(context,
                                        getString(R.string.ALERT),
                                        getString(R.string.UNABLE_TO_CONNECT),
                                        getString(R.string.OK_BUTTON),
                                        null);
                                Log.e("AlkahrabaFriendActivity", getString(R.string.General_Error, t.getMessage()));

                            }
                        }
                    });
                }






            }
        });
        // Resend is disabled while the request runs so repeated taps cannot send several requests
        // at once.
        Resend.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Resend.setEnabled(false);
                ReusableMethods.Loading(context);

                MyApiEndpointInterface apiService =
                        RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);

                Call<SendOTPSetRespAdapter> call = apiService.getAlkahrabaFriendSendOTPSet(mobileno,"",Service);

                call.enqueue(new Callback<SendOTPSetRespAdapter>() {
                    @Override
                    public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                        ReusableMethods.CloseLoading();
                        // On success the button stays disabled until the restarted countdown
                        // finishes. On failure it is enabled again so the user can retry.
                        Resend.setEnabled(!response.isSuccessful());

                        if (response.isSuccessful()) {

                            ReusableMethods.ShowErrorMessage(ReconnectionQSActivity.this,getString(R.string.OTP_RESENT_SUCCESS));
                            // start() on an existing CountDownTimer restarts it from the full 59
                            // seconds.
                            countDownTimer.start();
                        } else if (response.code() >= 400 && response.code() < 500) {
                            try {
                                String errorMsg = response.errorBody().string();
                                // Show error
                                ReusableMethods.showError(context, "", errorMsg);
                            } catch (Exception x) {
                                ReusableMethods.ShowErrorMessage(ReconnectionQSActivity.this, getString(R.string.General_Error, "" + response.code()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        // Re-enables Resend after a failed request so the user is not left without
                        // a way to get a new code.
                        Resend.setEnabled(true);
                        if (t instanceof IOException) {
                            ReusableMethods.NoInternetMessage(context);
                        } else {
                            ReusableMethods.ShowErrorMessage(ReconnectionQSActivity.this,getString(R.string.General_Error, t.getMessage()));
                        }
                    }
                });

            }
        });

        // The dialog is shown only after every listener and the timer are set up.
        MessageDialog.show();

    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 4000 are handled; others pass through to the superclass.
        if (requestCode == 4000) {
            if (resultCode == RESULT_OK && data != null) {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                String oneTimeCode = ReusableMethods.parseOneTimeCode(message);
                Log.d("okhttp", "oneTimeCode length ==" + oneTimeCode.length());
                // Only a 4-character code is filled in, matching the length the Verify button
                // accepts. The user still has to tap Verify.
                if (oneTimeCode.length() == 4){
                    // ed_otp is null if no OTP dialog has been opened yet, so the parsed code is
                    // then dropped.
                    if (ed_otp != null) {
                        ed_otp.setText(oneTimeCode);
                    }
                }
            }
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow behaves like the back button.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
