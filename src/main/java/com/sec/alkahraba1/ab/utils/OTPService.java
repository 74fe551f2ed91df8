/*
 * Runs a one-time-password check for a mobile number in two steps through the same endpoint.
 * getOTP calls the endpoint with an empty code to request an OTP and, on a successful response,
 * opens a dialog. In the dialog the user types a 4-character code, which is sent with the same
 * number and service. A body with OTPValidated true ends in OnSuccessfull; a rejected code or an
 * error ends in OnFailure. The dialog also offers a resend once a 59-second countdown ends.
 * SetOTPText lets outside code fill the dialog's code field.
 */
package com.sec.alkahraba1.ab.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.util.EventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class OTPService {
    /**
     * Only the verify step reports here. A failed first request or a resend never calls the
     * listener, and neither does the cancel button.
     */
    OTPListener otpListener;
    Context myContext;
    /**
     * The code field of the most recently shown dialog. It is null until showOtp runs, and
     * SetOTPText checks for that.
     */
    EditText ed_otp;

    public OTPService(Context context,OTPListener _otplistener) {
        myContext = context;
        otpListener = _otplistener;
    }

    public interface OTPListener extends EventListener {
        void OnSuccessfull();
        void OnFailure();
    }

    /**
     * Dialogs and the loader use the activity parameter, while strings and some messages use the
     * context given to the constructor.
     */
    public void getOTP(final Activity context,final String Service, final String mobileno){
        ReusableMethods.Loading(context);

        RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class)
            .getAlkahrabaFriendSendOTPSet(mobileno,"", Service).enqueue(new Callback<SendOTPSetRespAdapter>() {
            @Override
            public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                // Only a 2xx response opens the dialog. A 4xx response shows the error body text,
                // and any other code closes the loader and shows nothing.
                if (response.isSuccessful()) {

                    showOtp(context,Service,mobileno);
                } else if (response.code() >= 400 && response.code() < 500) {
                    try {
                        String errorMessage = response.errorBody().string();
                        ReusableMethods.showError(context, "", errorMessage);
                    } catch (Exception e) {
                        Log(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // An IOException is treated as no connection. Any other throwable shows a general
                // error with its message.
                if (t instanceof IOException) {
                    ReusableMethods.NoInternetMessage(context);
                } else {
                    ReusableMethods.ShowErrorMessage(myContext, myContext.getString(R.string.General_Error, t.getMessage() + ""));
                }
            }
        });
    }

    private void showOtp(final Activity context,final String Service,final String mobileno) {
        final Dialog MessageDialog = new Dialog(context);
        MessageDialog.setContentView(R.layout.otp_dialog);

        Window w = MessageDialog.getWindow();
        if (w != null) {
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            MessageDialog.setCanceledOnTouchOutside(false);
        }

        Button btn_send = MessageDialog.findViewById(R.id.btn_Verify);
        Button btn_Resend = MessageDialog.findViewById(R.id.btn_Resend);
        Button btn_cancel = MessageDialog.findViewById(R.id.btn_cancel);
        ed_otp = MessageDialog.findViewById(R.id.ed_otp);
        TextView txt_mobmsg = MessageDialog.findViewById(R.id.txt_mobmsg);
        TextView txt_resendmsq = MessageDialog.findViewById(R.id.txt_resendmsq);
        // Only the last four characters are shown; for example, "0551234567" shows "4567".
        // mobileno must have at least four characters, or substring throws.
        txt_mobmsg.setText(String.format("%s%s",myContext.getString(R.string.OTP_MESSAGE_MOBILE),mobileno.substring(mobileno.length() - 4)));

        // Resend stays off until the countdown finishes.
        btn_Resend.setEnabled(false);

        ReusableMethods.startSmsTask(context);
        // Runs 59000 ms with 1000 ms ticks. Integer division drops the remainder, so 58400 ms left
        // shows 58.
        CountDownTimer timer =new CountDownTimer(59000, 1000) {
            public void onTick(long millisUntilFinished) {
                txt_resendmsq.setText(myContext.getString(R.string.OTP_RESEND_TEXT,millisUntilFinished / 1000+""));
                // Disabling on every tick keeps resend off while the countdown runs, even if a
                // failed resend re-enabled it.
                btn_Resend.setEnabled(false);
            }

            public void onFinish() {
                btn_Resend.setEnabled(true);
                txt_resendmsq.setText("");
            }
        }.start();
        // Cancelling on dismiss stops ticks from updating the views of a closed dialog.
        MessageDialog.setOnDismissListener(d -> timer.cancel());

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.dismiss();
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is not exactly four characters long is ignored with no message and no
                // request.
                if (ed_otp.getText().toString().length() == 4) {
                    ReusableMethods.Loading(context);

                    RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class)
                        .getAlkahrabaFriendSendOTPSet(mobileno,ed_otp.getText().toString(), Service).enqueue(new Callback<SendOTPSetRespAdapter>() {
                        @Override
                        public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                            ReusableMethods.CloseLoading();
                            if (response.isSuccessful()) {
                                // Success needs a body with OTPValidated true. Otherwise the
                                // dialog stays open, the mismatch message shows and OnFailure runs.
                                if (response.body() != null && response.body().getSendOTPSet().getOTPValidated()) {
                                    MessageDialog.dismiss();
                                    // The dialog is dismissed before OnSuccessfull runs.
                                    otpListener.OnSuccessfull();
                                } else {
                                    ReusableMethods.displayError(context, myContext.getString(R.string.VALIDATION_OTP_DOESNOT_MATCH));
                                    otpListener.OnFailure();
                                }
                            } else if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    String errorMessage = response.errorBody().string();
                                    ReusableMethods.showError(context, "", errorMessage);
                                    otpListener.OnFailure();
                                } catch (Exception e) {
                                    Log(e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            if (t instanceof IOException) {
                                ReusableMethods.NoInternetMessage(context);
                            } else {
                                ReusableMethods.displayMsgDialogOK(context, myContext.getString(R.string.ALERT), myContext.getString(R.string.UNABLE_TO_CONNECT), myContext.getString(R.string.OK_BUTTON), null);
                                // Only non-network failures are logged, and under a fixed tag.
                                Log("AlkahrabaFriendActivity", myContext.getString(R.string.General_Error, t.getMessage() + ""));
                            }
                            // Runs after either message, so every transport failure ends in
                            // OnFailure.
                            otpListener.OnFailure();
                        }
                    });
                }
            }
        });

        btn_Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so that repeated taps cannot start another request while one is
                // in flight.
                btn_Resend.setEnabled(false);
                ReusableMethods.Loading(context);

                RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class)
                    .getAlkahrabaFriendSendOTPSet(mobileno,"", Service).enqueue(new Callback<SendOTPSetRespAdapter>() {
                    @Override
                    public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                        ReusableMethods.CloseLoading();
                        // A successful response leaves resend off until the restarted countdown
                        // finishes. An error response turns it back on at once for another try.
                        btn_Resend.setEnabled(!response.isSuccessful());
                        if (response.isSuccessful()) {

                            ReusableMethods.ShowErrorMessage(myContext, myContext.getString(R.string.OTP_RESENT_SUCCESS));
                            // Restarts the countdown from the full 59 seconds.
                            timer.start();
                        } else if (response.code() >= 400 && response.code() < 500) {
                            try {
                                String errorMessage = response.errorBody().string();
                                ReusableMethods.showError(context, "", errorMessage);
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        // A transport failure always re-enables resend so the user can try again.
                        btn_Resend.setEnabled(true);
                        if (t instanceof IOException) {
                            ReusableMethods.NoInternetMessage(context);
                        } else {
                            ReusableMethods.ShowErrorMessage(myContext, myContext.getString(R.string.General_Error, t.getMessage() + ""));
                        }
                    }
                });
            }
        });

        MessageDialog.show();

    }

    /**
     * Fills the field of the most recently shown dialog, and does nothing before any dialog is
     * shown. The text is set as given, without trimming or a length check.
     */
    public void SetOTPText(String smsMessage){
        if (ed_otp!=null) {
            ed_otp.setText(smsMessage);
        }
    }
    /**
     * Both Log overloads pass straight through to mdl.
     */
    private void Log(String tag ,String msg) {
        mdl.Log(tag, msg);
    }

    private void Log(Exception e) {
        mdl.Log(e);
    }

}
