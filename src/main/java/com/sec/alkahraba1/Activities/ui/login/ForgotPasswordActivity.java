/*
 * Resets a forgotten password for the user typed in one field. A value of only digits is treated
 * as an ID number and needs a customer type; anything else must be a valid e-mail. The e-mail
 * button makes a single request and closes the screen on success. The SMS button first asks for a
 * code with an empty OTP, then opens a dialog whose Verify sends the typed code through the same
 * method. The otpDialog field is shared between these steps: it is replaced each time a code is
 * sent and dismissed once the code validates. The user value is read again for every request, so
 * editing the field between steps changes which user the code is checked for.
 */
package com.sec.alkahraba1.Activities.ui.login;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.models.UserRequestCollectionResp;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resets a forgotten password for a user named, as at login, by ID number or e-mail. "By e-mail"
 * has the reset sent to the user's e-mail (ResetUserCredentialUsingID / UsingEmail); "by SMS"
 * first asks for a code (ResetUserCredentialUsingIDSMS / UsingEmailSMS with an empty OTP), then
 * sends the typed code with the same call, which resets the password when it validates.
 */
public class ForgotPasswordActivity extends AB_Activity {
    /**
     * Read through user() on every request, never cached.
     */
    private TextInputEditText userId;
    private RadioGroup custType;
    /**
     * Null until the first code is sent; afterwards it holds the dialog currently open.
     */
    private Dialog otpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        superTitleBackArray(R.string.forgot_pwd_title);
        userId = findViewById(R.id.et_fp_userid);
        custType = findViewById(R.id.rg_fp_custtype);
        // Both buttons validate first, so no request is sent with an empty or malformed user
        // value.
        findViewById(R.id.btn_fp_email).setOnClickListener(v -> {
            if (isInputValid()) postResetByEmailAPI();
        });
        findViewById(R.id.btn_fp_sms).setOnClickListener(v -> {
            if (isInputValid()) postResetBySmsAPI("");
        });
    }

    private String user() {
        // Gives a trimmed value and "" when the field has no text, so callers never see null.
        return userId.getText() == null ? "" : userId.getText().toString().trim();
    }

    /** An ID number needs the customer type; anything else must be an e-mail address. */
    private boolean isInputValid() {
        TextInputLayout layout = findViewById(R.id.til_fp_userid);
        if (user().isEmpty()) {
            layout.setError(getString(R.string.ALL_FIELDS));
            return false;
        }
        // An empty value would also count as digits-only, but it was already rejected above.
        if (TextUtils.isDigitsOnly(user())) {
            // -1 means no radio button in the group is checked.
            if (custType.getCheckedRadioButtonId() == -1) {
                ReusableMethods.displayError(this, getString(R.string.CUSTOMER_TYPE_ERROR));
                return false;
            }
        } else if (!ReusableMethods.isValidEmail(user())) {
            layout.setError(getString(R.string.ERROR_EMAIL_VALIDATION));
            return false;
        }
        // Clears an error left by an earlier failed attempt.
        layout.setError(null);
        return true;
    }

    private String quoted(String value) {
        // Values are sent wrapped in single quotes, e.g. 12345 becomes '12345' and an empty OTP
        // becomes ''.
        return "'" + value + "'";
    }

    /** "1" individual, "2" business, as the registration sends UserCategory. */
    private String quotedCategory() {
        // Any selection other than the business button, including none, gives '1'; only the
        // ID-number calls pass the category.
        return custType.getCheckedRadioButtonId() == R.id.rb_fp_business ? "'2'" : "'1'";
    }

    private void postResetByEmailAPI() {
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        ReusableMethods.Loading(this);
        // The same digits-only test as isInputValid picks the ID call or the e-mail call.
        if (TextUtils.isDigitsOnly(user())) {
            maei.postResetUserCredentialUsingID(quoted(user()), quotedCategory()).enqueue(emailSentCallback());
        } else {
            maei.postResetUserCredentialUsingEmail(quoted(user())).enqueue(emailSentCallback());
        }
    }

    /**
     * Generic so that one callback can serve both reset calls whatever their response type.
     */
    private <T> Callback<T> emailSentCallback() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The user must confirm the message, and only then does the screen close.
                    ReusableMethods.displayMsgDialogOK(ForgotPasswordActivity.this, getString(R.string.SUCCESS),
                            getString(R.string.forgot_pwd_email_sent), getString(R.string.OK_BUTTON),
                            ForgotPasswordActivity.this::finish);
                } else {
                    ReusableMethods.handlePreloginError(ForgotPasswordActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(ForgotPasswordActivity.this, t);
            }
        };
    }

    /**
     * An empty otp asks for a code, and the code dialog opens (again) once it is sent; a filled
     * one resets the password when the backend validates it.
     */
    private void postResetBySmsAPI(final String otp) {
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // Both the first code request and the later verification go through this one call pair;
        // only the otp value differs.
        Call<UserRequestCollectionResp> call = TextUtils.isDigitsOnly(user())
                ? maei.postResetUserCredentialUsingIDSMS(quoted(user()), quoted(otp), quotedCategory())
                : maei.postResetUserCredentialUsingEmailSMS(quoted(user()), quoted(otp));
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<UserRequestCollectionResp>() {
            @Override
            public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                ReusableMethods.CloseLoading();
                if (!response.isSuccessful()) {
                    ReusableMethods.handlePreloginError(ForgotPasswordActivity.this, response);
                } else if (otp.isEmpty()) {
                    showOtpDialog();
                } else if (response.body() != null && Boolean.TRUE.equals(response.body().getUserRequestCollection().getOTPValidated())) {
                    // A non-empty otp only comes from the dialog's Verify button, so otpDialog is
                    // set here.
                    otpDialog.dismiss();
                    ReusableMethods.displayMsgDialogOK(ForgotPasswordActivity.this, getString(R.string.SUCCESS),
                            getString(R.string.forgot_pwd_sms_sent), getString(R.string.OK_BUTTON),
                            ForgotPasswordActivity.this::finish);
                } else {
                    // The dialog stays open after a mismatch so the user can retype or resend.
                    ReusableMethods.displayError(ForgotPasswordActivity.this, getString(R.string.VALIDATION_OTP_DOESNOT_MATCH));
                }
            }

            @Override
            public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(ForgotPasswordActivity.this, t);
            }
        });
    }

    private void showOtpDialog() {
        // Dismissing the old dialog also cancels its countdown through its dismiss listener.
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
        ((TextView) otpDialog.findViewById(R.id.textView17)).setText(R.string.forgot_pwd_title);
        ((TextView) otpDialog.findViewById(R.id.txt_mobmsg)).setText(R.string.OTP_MESSAGE_2F);

        resend.setEnabled(false);
        // Ticks every second for 59 s, showing the seconds left before Resend is enabled again.
        CountDownTimer timer = new CountDownTimer(59000, 1000) {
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
        // Stops the countdown on any dismissal so it no longer updates views of a closed dialog.
        otpDialog.setOnDismissListener(d -> timer.cancel());

        otpDialog.findViewById(R.id.btn_Verify).setOnClickListener(v -> {
            // Only a code of exactly 4 characters is sent; any other length shows an error on the
            // field.
            if (edOtp.getText().toString().length() == 4) {
                postResetBySmsAPI(edOtp.getText().toString());
            } else {
                edOtp.setError(getString(R.string.OTP_LENGTH_ERROR));
            }
        });
        // Asks for a new code; when that succeeds, showOtpDialog replaces this dialog and restarts
        // the countdown.
        resend.setOnClickListener(v -> postResetBySmsAPI(""));
        otpDialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> otpDialog.dismiss());
        otpDialog.show();
    }
}
