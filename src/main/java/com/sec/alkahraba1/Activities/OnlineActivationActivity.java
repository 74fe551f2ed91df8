package com.sec.alkahraba1.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.models.UserRequestCollectionResp;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activates a registration that OrgRegFormActivity found pending. The user gives the ID number
 * (the one just checked is filled in) and the customer type, then either has an activation e-mail
 * sent (OnlineEmailActivation) or activates with a code sent by SMS (OnlineOTPActivation: with an
 * empty OTP it sends the code, with the code it activates).
 */
public class OnlineActivationActivity extends AB_Activity {
    private TextInputEditText idNumber;
    private RadioGroup custType;
    private Dialog otpDialog;
    private CountDownTimer otpTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_activation);
        superTitleBackArray(R.string.activation_screen_title);
        idNumber = findViewById(R.id.et_act_idno);
        custType = findViewById(R.id.rg_act_custtype);
        if (g.idnumber != null) {
            idNumber.setText(g.idnumber);
        }
        findViewById(R.id.btn_act_email).setOnClickListener(v -> {
            if (isInputValid()) postOnlineEmailActivationAPI();
        });
        findViewById(R.id.btn_act_sms).setOnClickListener(v -> {
            if (isInputValid()) postOnlineOTPActivationAPI("");
        });
    }

    private boolean isInputValid() {
        TextInputLayout layout = findViewById(R.id.til_act_idno);
        if (custType.getCheckedRadioButtonId() == -1) {
            ReusableMethods.displayError(this, getString(R.string.CUSTOMER_TYPE_ERROR));
            return false;
        }
        if (idNumber.getText() == null || idNumber.getText().toString().trim().isEmpty()) {
            layout.setError(getString(R.string.CONTACT_ID_MSG));
            return false;
        }
        layout.setError(null);
        return true;
    }

    private String quotedId() {
        return "'" + idNumber.getText().toString().trim() + "'";
    }

    /** "1" individual, "2" business, as the registration sends UserCategory. */
    private String quotedCategory() {
        return custType.getCheckedRadioButtonId() == R.id.rb_act_business ? "'2'" : "'1'";
    }

    private void postOnlineEmailActivationAPI() {
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        ReusableMethods.Loading(this);
        maei.postOnlineEmailActivation(quotedId(), quotedCategory()).enqueue(new Callback<UserRequestCollectionResp>() {
            @Override
            public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    ReusableMethods.displayMsgDialogOK(OnlineActivationActivity.this, getString(R.string.SUCCESS),
                            getString(R.string.activation_screen_email_sent), getString(R.string.OK_BUTTON),
                            OnlineActivationActivity.this::finish);
                } else {
                    ReusableMethods.handleRegError(OnlineActivationActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(OnlineActivationActivity.this, t);
            }
        });
    }

    /**
     * An empty otp asks for a code, and the code dialog opens (again) once it is sent; a filled
     * one activates the account when the backend validates it.
     */
    private void postOnlineOTPActivationAPI(final String otp) {
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        ReusableMethods.Loading(this);
        maei.postOnlineOTPActivation(quotedId(), "'" + otp + "'", quotedCategory()).enqueue(new Callback<UserRequestCollectionResp>() {
            @Override
            public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                ReusableMethods.CloseLoading();
                if (!response.isSuccessful()) {
                    ReusableMethods.handleRegError(OnlineActivationActivity.this, response);
                } else if (otp.isEmpty()) {
                    showOtpDialog();
                } else if (response.body() != null && Boolean.TRUE.equals(response.body().getUserRequestCollection().getOTPValidated())) {
                    otpDialog.dismiss();
                    ReusableMethods.displayMsgDialogOK(OnlineActivationActivity.this, getString(R.string.SUCCESS),
                            getString(R.string.ACTIVATION), getString(R.string.OK_BUTTON),
                            OnlineActivationActivity.this::finish);
                } else {
                    ReusableMethods.displayError(OnlineActivationActivity.this, getString(R.string.VALIDATION_OTP_DOESNOT_MATCH));
                }
            }

            @Override
            public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(OnlineActivationActivity.this, t);
            }
        });
    }

    private void showOtpDialog() {
        if (otpDialog != null) {
            otpDialog.dismiss();
        }
        otpDialog = new Dialog(this);
        otpDialog.setContentView(R.layout.otp_dialog);
        otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otpDialog.setCanceledOnTouchOutside(false);

        EditText edOtp = otpDialog.findViewById(R.id.ed_otp);
        Button resend = otpDialog.findViewById(R.id.btn_Resend);
        TextView resendMsg = otpDialog.findViewById(R.id.txt_resendmsq);
        ((TextView) otpDialog.findViewById(R.id.textView17)).setText(R.string.activation_screen_title);
        ((TextView) otpDialog.findViewById(R.id.txt_mobmsg)).setText(R.string.OTP_MESSAGE_2F);

        resend.setEnabled(false);
        otpTimer = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendMsg.setText(getString(R.string.OTP_RESEND_TEXT, "" + millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                resend.setEnabled(true);
                resendMsg.setText("");
            }
        }.start();
        final CountDownTimer timer = otpTimer;
        otpDialog.setOnDismissListener(d -> timer.cancel());

        otpDialog.findViewById(R.id.btn_Verify).setOnClickListener(v -> {
            if (edOtp.getText().toString().length() == 4) {
                postOnlineOTPActivationAPI(edOtp.getText().toString());
            } else {
                edOtp.setError(getString(R.string.OTP_LENGTH_ERROR));
            }
        });
        resend.setOnClickListener(v -> postOnlineOTPActivationAPI(""));
        otpDialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> otpDialog.dismiss());
        otpDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        super.onDestroy();
    }
}
