/*
 * Runs a multi-page wizard for filing a reconnection request: page1 confirms the mobile number,
 * page2 looks up an 11-character contract account, page3 takes the category and details, page4
 * reviews and submits, and page5 shows the returned ticket number. Pages advance by toggling
 * visibility and by switching on more positions of the shared Steps stepper. A mobile number that
 * differs from the stored one must first pass an SMS one-time-code check (getOTP, then showOtp),
 * and a successful check stores that number. The SMS receiver is registered before each code
 * request and unregistered in onDestroy. The account lookup fills caDetails, which the final
 * submit reads.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.ab.utils.SpinSelect;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.ContractAccountDetailAdapter;
import com.sec.alkahraba1.models.GetContractAccountsResult;
import com.sec.alkahraba1.models.PayLoadTawasulRequest;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReconnectionQS_NDActivity extends AB_Activity {
    /**
     * ed_otp stays null until showOtp first builds the dialog; onActivityResult checks for that
     * before autofilling a code.
     */
    private EditText details, Account, ed_otp;
    Button btn_1, btn_2, btn_3, submit;
    TextView caNo;
    TextView tickat_id, txt_mob_number, txt_office_dept, txt_meter_number;
    /**
     * Null until a lookup returns a body whose getD() is non-null; submit adds the account number
     * to the payload only when this is set.
     */
    private GetContractAccountsResult caDetails;
    LinearLayout page1;
    ScrollView page2;
    ScrollView page3;
    ScrollView page4;
    LinearLayout page5;
    TextView step1, step2, step3, account_txt, contract_txt, txt_com_details, txt_com_category, account_sel1, account_sel2, account_title1;
    private TextInputEditText mobNo;
    ImageView image_selected1;
    View line_zero, line_one, line_two, line_three;
    LinearLayout layout_office_dept;
    /**
     * Positions are switched on cumulatively: 0 and 1 at start, 2 and 3 once the mobile number is
     * confirmed, and 4 and 5 once the details are accepted.
     */
    Steps steps;
    private TextInputLayout til_desc;

    /**
     * Rebuilt on every SelectCat call, so it holds only the options of the latest picker.
     */
    List<String> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reconnectionqs_nd_activity);
        superTitleBackArray(getString(R.string.RECONNECTION_TITLE));
        caNo = findViewById(R.id.tv_cano);
        txt_office_dept = findViewById(R.id.txt_office_dept);
        txt_meter_number = findViewById(R.id.txt_meter_number);
        layout_office_dept = findViewById(R.id.layout_office_dept);
        details = findViewById(R.id.details);
        submit = findViewById(R.id.btn_submit);
        mobNo = findViewById(R.id.Mobile);
        Account = findViewById(R.id.Account);
        // Kept as a local because only the submit listener, which captures it, sets its error.
        TextInputLayout til_mobno = findViewById(R.id.til_mobno);
        til_desc = findViewById(R.id.til_desc);
        List<String> steps_arr = new ArrayList<>();
        steps_arr.add(getString(R.string.REQUEST_TYPE));
        steps_arr.add(getString(R.string.create_request));
        steps_arr.add(getString(R.string.review_and_submit));
        // Built with a count of 7 but only three labels; the numbered positions passed to
        // SetStepOn below refer to this count.
        steps = new Steps(this, 7, steps_arr, (LinearLayout) findViewById(R.id.ll_stepper));
        steps.MakeSteps();
        steps.SetStepOn(this, 0);
        steps.SetStepOn(this, 1);
        mdl.SetTVText(this, R.id.steptitle, getString(R.string.submit_a_request));
        line_zero = findViewById(R.id.line_zero);
        line_one = findViewById(R.id.line_one);
        line_two = findViewById(R.id.line_two);
        line_three = findViewById(R.id.line_three);
        step1 = findViewById(R.id.step1);
        step2 = findViewById(R.id.step2);
        step3 = findViewById(R.id.step3);
        txt_com_details = findViewById(R.id.txt_com_details);
        txt_com_category = findViewById(R.id.txt_com_category);
        txt_mob_number = findViewById(R.id.txt_mob_number);
        account_sel2 = findViewById(R.id.account_sel2);
        tickat_id = findViewById(R.id.tickat_id);
        page1 = findViewById(R.id.page1);
        page2 = findViewById(R.id.page2);
        page3 = findViewById(R.id.page3);
        page4 = findViewById(R.id.page4);
        page5 = findViewById(R.id.page5);
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching the stored number skips the code check entirely and moves straight from
                // page1 to page2.
                if (mobNo.getText().toString().equals(ReusableMethods.getMobileNo(getApplicationContext()))) {
                    line_one.setBackgroundColor(getResources().getColor(R.color.colororange));
                    step2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangleorange));
                    step2.setTextColor(Color.WHITE);
                    steps.SetStepOn(myContext, 2);
                    steps.SetStepOn(myContext, 3);
                    txt_mob_number.setText(mobNo.getText().toString());
                    page1.setVisibility(View.GONE);
                    page2.setVisibility(View.VISIBLE);
                } else {

                    // A changed number must be 10 characters starting with "05", e.g.
                    // "0512345678". Anything else, such as the 9-character "512345678", does
                    // nothing and shows no error here.
                    if (mobNo.getText().toString().length() == 10 &&
                            mobNo.getText().toString().startsWith("05") && !mobNo.getText().toString().equals(ReusableMethods.getMobileNo(getApplicationContext()))) {
                        txt_mob_number.setText(mobNo.getText().toString());

                        // The receiver is registered before the request so that the SMS-retrieved
                        // broadcast for the new code can be caught while the dialog is open.
                        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                        ReusableMethods.registerSmsReceiver(ReconnectionQS_NDActivity.this, intentFilter);
                        // An empty service string is used for this first-page check, whereas the
                        // submit path passes "TAWR"; in both cases the same showOtp dialog follows
                        // on success.
                        getOTP(ReconnectionQS_NDActivity.this, "", mobNo.getText().toString());
                    }
                }
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account must be exactly 11 characters. Only a successful lookup moves the
                // wizard from page2 to page3; a wrong length just sets the field error.
                if (Account.getText() != null && Account.getText().length() == 11) {
                    postGetContractAccountDetailsAPI(Account.getText().toString());
                } else {
                    TextInputLayout til_account = findViewById(R.id.til_account);
                    til_account.setError(getString(R.string.INVALID_CA_ERROR));
                }
            }
        });
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs more than one character of details (so "a" is rejected) and a category
                // equal to the single option SelectCat offers. Failing either leaves page3 showing
                // with no message.
                if (details.getText().toString().length() > 1 && mdl.GetTVText(myContext, R.id.tv_category).equals(getString(R.string.reconnection_after_payment))) {
                    txt_com_details.setText(details.getText().toString());
                    page3.setVisibility(View.GONE);
                    page4.setVisibility(View.VISIBLE);
                    line_two.setBackgroundColor(getResources().getColor(R.color.colororange));
                    step3.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangleorange));
                    step3.setTextColor(Color.WHITE);
                    steps.SetStepOn(myContext, 4);
                    steps.SetStepOn(myContext, 5);
                }
            }
        });
        // Prefilling with the stored number makes the first check in btn_1 and submit succeed,
        // unless the user edits the field.
        mobNo.setText(ReusableMethods.getMobileNo(getApplicationContext()));
        details.addTextChangedListener(new TextWatcher() {
            // Shows the "details required" error while the field is empty and clears it as soon as
            // one character is typed.
            public void afterTextChanged(Editable s) {
                if (s.length() == 0)
                    til_desc.setError(getString(R.string.REQUEST_DETAILS));
                else
                    til_desc.setError("");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // Repeats the 10-character, "05"-prefix check because the mobile field can
                    // still be edited after page1.
                    if (mobNo.getText().toString().length() == 10 && mobNo.getText().toString().startsWith("05")) {
                        // A number that differs from the stored one triggers another code request
                        // instead of submitting. A successful verification stores the number, so
                        // the next press takes the submit branch.
                        if (!mobNo.getText().toString().equals(ReusableMethods.getMobileNo(getApplicationContext()))) {

                            til_mobno.setError("");
                            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                            ReusableMethods.registerSmsReceiver(ReconnectionQS_NDActivity.this, intentFilter);
                            getOTP(ReconnectionQS_NDActivity.this, "TAWR", mobNo.getText().toString());
                        } else {
                            if (details.getText().toString().length() == 0)
                                til_desc.setError(getString(R.string.REQUEST_DETAILS));
                            else {
                                til_desc.setError("");
                                // The ticket code is a fixed "0001", and the description and
                                // mobile come straight from the fields.
                                PayLoadTawasulRequest Tr = new PayLoadTawasulRequest();
                                Tr.setTicketDescription(details.getText().toString());
                                Tr.setTicketCode("0001");
                                Tr.setMobile(mobNo.getText().toString());
                                // The account number is taken from the Account field's current
                                // text, not from caDetails; caDetails only decides whether it is
                                // included.
                                if (caDetails != null) Tr.setVkont(Account.getText().toString());
                                postTawasulRequestSetAPI(Tr);
                            }
                        }
                    } else {
                        // Reached for any number that fails the length or prefix check, whether or
                        // not it matches the stored one.
                        til_mobno.setError(getString(R.string.Contact_Us_MobileMsg));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerSmsReceiver calls in the btn_1 and submit listeners so the
        // receiver does not outlive the activity.
        ReusableMethods.unregisterSmsReceiver(this);
        super.onDestroy();
    }

    /**
     * Sends the account number wrapped in single quotes, shows the loading overlay and fills the
     * page3 summary from the response. Any response other than 2xx goes to the shared pre-login
     * error handler; a transport failure shows a connection error.
     */
    private void postGetContractAccountDetailsAPI(String contractAc) {
        final Call<ContractAccountDetailAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).postGetContractAccountDetails(ReusableMethods.wrapInSingleQuotes(contractAc));
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<ContractAccountDetailAdapter>() {
            @Override
            public void onResponse(Call<ContractAccountDetailAdapter> call, Response<ContractAccountDetailAdapter> response) {
                ReusableMethods.CloseLoading();
                // A successful response clears any earlier length error on the account field
                // before the result is read.
                if (response.isSuccessful()) {
                    TextInputLayout til_account = findViewById(R.id.til_account);
                    til_account.setError("");
                    if (response.body() != null) {
                        caDetails = response.body().getD();
                        if (caDetails != null) {
                            caNo.setText(caDetails.getContractAccountID());
                            // An empty meter number or office name is shown as "-" so that the
                            // summary rows never appear blank.
                            if (caDetails.getMeterNumber().length() > 0)
                                txt_meter_number.setText(caDetails.getMeterNumber());
                            else {
                                txt_meter_number.setText("-");
                            }
                            if (caDetails.getOfficeName().length() > 0) {
                                txt_office_dept.setText(caDetails.getOfficeName());

                            } else {
                                txt_office_dept.setText("-");
                            }
                        }
                        // The page still advances when the body is non-null but getD() is null;
                        // only the detail rows are left unfilled in that case.
                        account_sel2.setText(Account.getText().toString());
                        line_two.setBackgroundColor(getResources().getColor(R.color.colororange));
                        page2.setVisibility(View.GONE);
                        page3.setVisibility(View.VISIBLE);
                    }
                } else {
                    ReusableMethods.handlePreloginError(ReconnectionQS_NDActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ContractAccountDetailAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayError(ReconnectionQS_NDActivity.this, getString(R.string.UNABLE_TO_CONNECT));
                Log.e("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Uses the getRetrofitInstanceFetch client, unlike the account lookup. On success it reads
     * TicketNumber from the "d" object of the JSON body and switches from page4 to page5.
     */
    public void postTawasulRequestSetAPI(PayLoadTawasulRequest Tr) {
        Call<JsonObject> call = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).postTawasulRequestSet(Tr);

        ReusableMethods.Loading(this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The whole response is pretty-printed only for the debug log.
                    String responseString = new GsonBuilder().setPrettyPrinting().create().toJson(response.body());
                    Log.d("No. of items received:", "" + responseString);
                    JsonObject jobj = response.body().getAsJsonObject("d");
                    Runnable runnable = new Runnable() {
                        public void run() {
                            finish();
                        }
                    };

                    page5.setVisibility(View.VISIBLE);
                    page4.setVisibility(View.GONE);
                    line_three.setBackgroundColor(getResources().getColor(R.color.colororange));
                    tickat_id.setText(jobj.get("TicketNumber").getAsString());
                } else if (response.code() >= 400 && response.code() < 500) {
                    try {
                        String responseBody = response.errorBody().string();
                        if (ReusableMethods.getMessage(responseBody).length() > 5)
                            ReusableMethods.showError(ReconnectionQS_NDActivity.this, "", responseBody);
                        else
                            ReusableMethods.ShowErrorMessage(ReconnectionQS_NDActivity.this, getString(R.string.General_Error, "" + response.code()));
                    } catch (Exception ignored) {
                        ReusableMethods.ShowErrorMessage(ReconnectionQS_NDActivity.this, getString(R.string.General_Error, "" + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // An IOException is treated as lost connectivity; any other throwable shows the
                // generic error with its message.
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(ReconnectionQS_NDActivity.this);
                } else {
                    ReusableMethods.ShowErrorMessage(ReconnectionQS_NDActivity.this, getString(R.string.General_Error, "" + t.getMessage()));
                }
                Log.d("items ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Asks the server to send a code by calling the send/verify endpoint with an empty code value;
     * the same endpoint later verifies a typed code. The dialog opens only after a 2xx response.
     */
    private void getOTP(final Activity context, final String Service, final String mobileno) {
        ReusableMethods.Loading(context);
        RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, "", Service).enqueue(new Callback<SendOTPSetRespAdapter>() {
            @Override
            public void onResponse(final Call<SendOTPSetRespAdapter> call, final Response<SendOTPSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The service and number are handed on so the verify and resend calls in the
                    // dialog repeat the same request.
                    showOtp(context, Service, mobileno);

                } else if (response.code() >= 400 && response.code() < 500) {
                    try {
                        String responseBody = response.errorBody().string();
                        ReusableMethods.showError(context, "", responseBody);
                    } catch (Exception ignored) {
                        ReusableMethods.ShowErrorMessage(ReconnectionQS_NDActivity.this, getString(R.string.General_Error, "" + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(final Call<SendOTPSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(context);
                } else {
                    ReusableMethods.ShowErrorMessage(ReconnectionQS_NDActivity.this, getString(R.string.General_Error, "" + t.getMessage()));
                }
            }
        });

    }

    /**
     * Builds the code-entry dialog with a resend cooldown, SMS autofill and verify, resend and
     * cancel buttons. Tapping outside does not close it.
     */
    private void showOtp(final Activity context, final String Service, final String mobileno) {
        final Dialog MessageDialog = new Dialog(context);
        MessageDialog.setContentView(R.layout.otp_dialog);
        MessageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        MessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MessageDialog.setCanceledOnTouchOutside(false);
        final Button btn_Verify = MessageDialog.findViewById(R.id.btn_Verify);
        final Button btn_Resend = MessageDialog.findViewById(R.id.btn_Resend);
        final Button btn_cancel = MessageDialog.findViewById(R.id.btn_cancel);
        // Stored in the field rather than a local so onActivityResult can write the auto-read code
        // into it.
        ed_otp = MessageDialog.findViewById(R.id.ed_otp);
        final TextView txt_mobmsg = MessageDialog.findViewById(R.id.txt_mobmsg);
        final TextView txt_resendmsq = MessageDialog.findViewById(R.id.txt_resendmsq);

        // Shows only the last four digits of the number; callers pass numbers of at least 10
        // characters, so the substring index is never negative.
        txt_mobmsg.setText(getString(R.string.OTP_MESSAGE_MOBILE) + mobileno.substring(mobileno.length() - 4));
        btn_Resend.setEnabled(false);
        ReusableMethods.startSmsTask(context);
        // A 59-second countdown with 1-second ticks keeps resend disabled and shows the whole
        // seconds left, e.g. 30500 ms left shows "30". onFinish re-enables resend and clears the
        // text.
        final CountDownTimer cntr_aCounter = new CountDownTimer(59000, 1000) {
            public void onTick(long millisUntilFinished) {
                txt_resendmsq.setText(getString(R.string.OTP_RESEND_TEXT, "" + (millisUntilFinished / 1000)));
                btn_Resend.setEnabled(false);
            }

            public void onFinish() {
                btn_Resend.setEnabled(true);
                txt_resendmsq.setText("");
            }
        };
        cntr_aCounter.start();
        // Cancelling on dismiss stops ticks from updating the dialog's views after it has closed.
        MessageDialog.setOnDismissListener(d -> cntr_aCounter.cancel());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.dismiss();
            }
        });
        btn_Verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a 4-character code is sent; any other length does nothing.
                if (ed_otp.getText().toString().length() == 4) {
                    ReusableMethods.Loading(context);
                    RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, ed_otp.getText().toString(), Service).enqueue(new Callback<SendOTPSetRespAdapter>() {
                        @Override
                        public void onResponse(final Call<SendOTPSetRespAdapter> call, final Response<SendOTPSetRespAdapter> response) {
                            ReusableMethods.CloseLoading();
                            // Returns early when the captured activity reference is null, before
                            // the response is used.
                            if (context == null) return;
                            if (response.isSuccessful()) {
                                // A 2xx response whose validated flag is false leaves the dialog
                                // open and shows nothing.
                                if (response.body().getSendOTPSet().getOTPValidated()) {
                                    MessageDialog.dismiss();
                                    // Saves the mobile field's current text, not the mobileno
                                    // argument, as the stored number, so later comparisons in
                                    // btn_1 and submit treat it as verified.
                                    ReusableMethods.setMobileNo(getApplicationContext(), mobNo.getText().toString());
                                    line_one.setBackgroundColor(getResources().getColor(R.color.colororange));
                                    step2.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangleorange));
                                    step2.setTextColor(Color.WHITE);
                                    steps.SetStepOn(myContext, 2);
                                    steps.SetStepOn(myContext, 3);

                                    page1.setVisibility(View.GONE);
                                    page2.setVisibility(View.VISIBLE);
                                }
                            } else if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    String responseBody = response.errorBody().string();
                                    ReusableMethods.showError(context, "", responseBody);
                                } catch (Exception ignored) {
                                    ReusableMethods.ShowErrorMessage(ReconnectionQS_NDActivity.this, getString(R.string.General_Error, "" + response.code()));
                                }
                            }
                        }

                        @Override
                        public void onFailure(final Call<SendOTPSetRespAdapter> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            if (t instanceof IOException) {
                                ReusableMethods.NoInternetMessage(context);
                            } else {
                                ReusableMethods.displayMsgDialogOK(context, getString(R.string.ALERT), getString(R.string.UNABLE_TO_CONNECT), getString(R.string.OK_BUTTON), null);
                                Log.e("AlkahrabaFriendActivity", getString(R.string.General_Error, "" + t.getMessage()));
                            }
                        }
                    });
                }
            }
        });
        btn_Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_Resend.setEnabled(false);
                ReusableMethods.Loading(context);
                RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, "", Service).enqueue(new Callback<SendOTPSetRespAdapter>() {
                    @Override
                    public void onResponse(final Call<SendOTPSetRespAdapter> call, final Response<SendOTPSetRespAdapter> response) {
                        ReusableMethods.CloseLoading();
                        // Resend stays disabled after a successful send, because the restarted
                        // countdown re-enables it; it is re-enabled at once on an error response.
                        btn_Resend.setEnabled(!response.isSuccessful());
                        if (response.isSuccessful()) {
                            ReusableMethods.ShowErrorMessage(ReconnectionQS_NDActivity.this, getString(R.string.OTP_RESENT_SUCCESS));
                            // Restarting the same timer resets the 59-second cooldown.
                            cntr_aCounter.start();
                        } else if (response.code() >= 400 && response.code() < 500) {
                            try {
                                String responseBody = response.errorBody().string();
                                ReusableMethods.showError(context, "", responseBody);
                            } catch (Exception ignored) {
                                ReusableMethods.ShowErrorMessage(ReconnectionQS_NDActivity.this, getString(R.string.General_Error, "" + response.code()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(final Call<SendOTPSetRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        // A transport failure re-enables resend immediately so the user can retry
                        // without waiting.
                        btn_Resend.setEnabled(true);
                        if (t instanceof IOException) {
                            ReusableMethods.NoInternetMessage(context);
                        } else {
                            ReusableMethods.ShowErrorMessage(ReconnectionQS_NDActivity.this, getString(R.string.General_Error, "" + t.getMessage()));
                        }
                    }
                });
            }
        });
        MessageDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the SMS user consent prompt
        if (requestCode == 4000) {
            // A non-OK result or missing intent, such as a declined consent prompt, leaves the
            // code field untouched.
            if (resultCode == RESULT_OK && data != null) {
                // Get SMS message contents
                final String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

                // Extract the one-time code from the message and fill it into the OTP field
                String oneTimeCode = ReusableMethods.parseOneTimeCode(message);
                Log.d("okhttp", "oneTimeCode received");
                // The code is filled only when it parses to exactly 4 characters, the same length
                // the verify button requires, and only once a dialog has created the field.
                if (oneTimeCode.length() == 4 && ed_otp != null) {
                    ed_otp.setText(oneTimeCode);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers a single category in the SpinSelect picker and writes the choice into tv_category,
     * which btn_3 compares against that same string. Cancelling leaves the current category
     * unchanged.
     */
    public void SelectCat(View view) {
        categories = new ArrayList<>();
        categories.add(getString(R.string.reconnection_after_payment));
        String[] array;
        if (categories != null && categories.size() > 0) {
            array = categories.toArray(new String[categories.size()]);
            SpinSelect select = new SpinSelect(ReconnectionQS_NDActivity.this, array, "", new SpinSelect.SpinSelectListener() {
                @Override
                public void OnSelection(String value, int position) {
                    mdl.SetTVText(myContext, R.id.tv_category, value);
                }

                @Override
                public void OnCancel(String cancelled) {

                }
            });
            select.show();
        } else {
            mdl.ShowMessage(myContext, getString(R.string.no_accounts_selected_yet));
        }
    }

    /**
     * Ends the activity; it takes a View so it matches the signature of a click handler.
     */
    public void Close(View view) {
        finish();
    }
}
