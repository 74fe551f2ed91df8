/*
 * Asks for the mobile number whose tickets should be tracked and opens TrackerListActivity for it.
 * The last verified number is kept in shared preferences and prefilled, and submitting that same
 * number opens the list at once. A different valid number first goes through a one-time-code
 * exchange: getOTP requests a code, ShowOtp opens a dialog with a resend countdown, and a
 * four-digit code the server accepts saves the number and opens the list. An SMS receiver is
 * registered before the code is requested and unregistered when the view is destroyed, and
 * onActivityResult can write a received code into the dialog field ed_otp.
 */
package com.sec.alkahraba1.Activities.newui.quickservices.tracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.textfield.TextInputEditText;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
import com.sec.alkahraba1.models.TawasulTicketDetailsResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackerFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextInputEditText editMobileNumber;
    TextView subtitle;
    static String Header    = "";
    private Button SaveMobil;
    /**
     * Assigned each time ShowOtp builds a dialog and null until then. onActivityResult writes into
     * it only when it is non-null, so a code always lands in the most recently opened dialog.
     */
    private EditText ed_otp;
    private String mParam1;
    private String mParam2;
    List<TawasulTicketDetailsResult> tawasulTicketDetailsAdapter;

    public TrackerFragment() {
        // Required empty public constructor
    }

    public static TrackerFragment newInstance(String param1, String param2) {
        TrackerFragment fragment = new TrackerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tracker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subtitle        = (TextView) view.findViewById(R.id.subtitle);
        // The subtitle shows the "Header" argument, the same text that displayTawasulTicketDetails
        // later forwards to TrackerListActivity.
        subtitle.setText(getArguments().getString("Header"));
        editMobileNumber = (TextInputEditText)view.findViewById(R.id.editMobileNumber);
        SaveMobil       = view.findViewById(R.id.SaveMobile);
        // Prefills the last verified number, or leaves the field empty when none has been saved.
        editMobileNumber.setText(GetMobileNo(view.getContext()));
        SaveMobil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number is accepted only with exactly 10 characters starting with "05", e.g.
                // "0512345678". Entries such as "512345678" or "0612345678" get the contact-us
                // mobile message instead.
                if(editMobileNumber.getText().toString().length() == 10 && editMobileNumber.getText().toString().startsWith("05")){
                    // Matching the saved number skips verification and opens the ticket list
                    // directly.
                    if(editMobileNumber.getText().toString().equals(GetMobileNo(v.getContext()))){
                        displayTawasulTicketDetails(GetMobileNo(view.getContext()));
                    }
else if(!editMobileNumber.getText().toString().equals(GetMobileNo(v.getContext()))) {
                        // A new number has to be verified by OTP before it is saved
                        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

                        // Registered here and unregistered in onDestroyView, so the receiver stays
                        // active across repeated code requests for as long as the view exists.
                        ReusableMethods.registerSmsReceiver(v.getContext(), filter);

                        // An empty service string is passed here and carried through to the
                        // dialog. From there it reaches every later send, resend and verify call.
                        getOTP(getActivity(),"",editMobileNumber.getText().toString());
                    }

                }else{
                    ReusableMethods.ShowErrorMessage(v.getContext(), getString(R.string.Contact_Us_MobileMsg));
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Runs on every view destruction, including when no code was ever requested in this view.
        ReusableMethods.unregisterSmsReceiver(requireActivity());
        super.onDestroyView();
    }

    private void getOTP(Activity context, String Service, String mobileno) {
        ReusableMethods.Loading(context);
        // Here the code argument is empty. The Verify handler calls the same endpoint with the
        // entered code in that position, and Resend calls it again with it empty.
        Call<SendOTPSetRespAdapter> call1 = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno,"",Service);
        call1.enqueue(new Callback<SendOTPSetRespAdapter>() {
            @Override public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The dialog opens only after the server accepts the send request. An error
                    // response or a failure leaves the user on the form with the handler's
                    // message.
                    ShowOtp(context,Service,mobileno);
                }else{
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(context, response);
                }
            }
            @Override public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context,t);
            }
        });
    }

    private void ShowOtp(Activity context, String Service, String mobileno) {

        Dialog MessageDialog = new Dialog(context);
        MessageDialog.setContentView(R.layout.otp_dialog);
        MessageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MessageDialog.setCanceledOnTouchOutside(false);

        Button Verify               = (Button) MessageDialog.findViewById(R.id.btn_Verify);
        Button Resend               =  MessageDialog.findViewById(R.id.btn_Resend);
        Button cancel               = (Button) MessageDialog.findViewById(R.id.btn_cancel);
        ed_otp                      = (EditText)MessageDialog.findViewById(R.id.ed_otp);
        TextView Msgtitle           = (TextView) MessageDialog.findViewById(R.id.txt_mobmsg);
        TextView txt_resendmsq      = (TextView) MessageDialog.findViewById(R.id.txt_resendmsq);

        // Only the last four digits of the number are shown, e.g. "0512345678" appears as "5678"
        // after the message text.
        Msgtitle.setText(getString(R.string.OTP_MESSAGE_MOBILE)+""+mobileno.substring(mobileno.length() - 4));
        Resend.setEnabled(false);
        ReusableMethods.startSmsTask(context);

        // Counts down 59 seconds in one-second ticks and shows millisUntilFinished / 1000, so
        // roughly 59 down to 1, while keeping Resend disabled. onFinish then enables Resend and
        // clears the text.
        CountDownTimer timer  = new CountDownTimer(59000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Fragment.getString throws IllegalStateException once the fragment is detached,
                // which can happen while the timer is still ticking. The exception is logged
                // instead of ending the app.
                try{
                    txt_resendmsq.setText(getString(R.string.OTP_RESEND_TEXT,""+ millisUntilFinished / 1000));

                    Resend.setEnabled(false);
                }catch (Exception e){
                    mdl.Log(e);
                }

            }

            public void onFinish() {
                Resend.setEnabled(true);
                txt_resendmsq.setText("");
            }

        }.start();
        // Cancelling on dismissal stops the ticks from updating views of a closed dialog. This
        // holds whether the dialog is closed by Cancel, by a verified code or otherwise.
        MessageDialog.setOnDismissListener(d -> timer.cancel());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.dismiss();
            }
        });



        Verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a four-character code is sent to the server; any other length is ignored
                // without a message.
                if(ed_otp.getText().toString().length() == 4) {
                    ReusableMethods.Loading(context);
                    Call<SendOTPSetRespAdapter> call1 = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno, ed_otp.getText().toString(), Service);
                    call1.enqueue(new Callback<SendOTPSetRespAdapter>() {
                        @Override
                        public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                            ReusableMethods.CloseLoading();
                            if (context == null) return;
                            if (response.isSuccessful()) {
                                // When OTPValidated is false, the dialog stays open with no
                                // message so the user can try again. On validation the number is
                                // saved before displayTawasulTicketDetails reads it back from
                                // preferences, so the list opens for the newly verified number,
                                // and the field is locked with the button relabelled.
                                if(response.body().getSendOTPSet().getOTPValidated()){
                                    MessageDialog.dismiss();
                                    SetMobileNo(context, editMobileNumber.getText().toString());
                                    SaveMobil.setText(getResources().getString(R.string.Edit_Mobile));
                                    editMobileNumber.setEnabled(false);
                                    displayTawasulTicketDetails((GetMobileNo(context)));
                                }
                            } else {
                                ReusableMethods.CloseLoading();
                                ReusableMethods.handleError(context, response);
                            }
                        }

                        @Override
                        public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            ReusableMethods.handleFailure(context, t);
                        }
                    });
                }

            }
        });

        Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once to block repeated taps. A failed resend enables it again; a
                // successful one restarts the timer, whose onFinish enables it.
                Resend.setEnabled(false);
                ReusableMethods.Loading(context);
                Call<SendOTPSetRespAdapter> call1 = RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class).getAlkahrabaFriendSendOTPSet(mobileno,"", Service);
                call1.enqueue(new Callback<SendOTPSetRespAdapter>() {
                    @Override public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                        ReusableMethods.CloseLoading();
                        Resend.setEnabled(!response.isSuccessful());
                        if (response.isSuccessful()) {
                            ReusableMethods.ShowErrorMessage(context, getString(R.string.OTP_RESENT_SUCCESS));
                            // Restarting the same timer runs the full 59-second countdown again,
                            // and its onFinish re-enables Resend.
                            timer.start();
                        }else{
                            ReusableMethods.handleError(context, response);
                        }
                    }
                    @Override public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        Resend.setEnabled(true);
                        ReusableMethods.handleFailure(context,t);
                    }
                });
            }
        });

        MessageDialog.show();
    }


    /**
     * Both values go to TrackerListActivity: the verified number as "mobile" and the screen title
     * as "Header".
     */
    private void displayTawasulTicketDetails(final String mobileNo) {
        Intent intent = new Intent(getActivity(), TrackerListActivity.class);
        intent.putExtra("mobile", mobileNo );
        intent.putExtra("Header", getArguments().getString("Header"));
        startActivity(intent);
    }


    /**
     * Returns an empty string when nothing has been saved. An empty string never equals a valid
     * 10-digit entry, so a first-time user always goes through the code exchange.
     */
    public String GetMobileNo(Context context) {
        SharedPreferences Mobilepref = context.getApplicationContext().getSharedPreferences("MobileNoAKFN", Context.MODE_PRIVATE);
        String Mobile = Mobilepref.getString("MobilePhone", "");
        return Mobile;
    }

    /**
     * Uses the same preferences file and key that GetMobileNo reads. apply writes to disk
     * asynchronously, but the in-memory value changes immediately, so the GetMobileNo call right
     * after verification already returns the new number.
     */
    public void SetMobileNo(Context context,String MobileNumber) {
        SharedPreferences Mobilepref = context.getSharedPreferences("MobileNoAKFN", Context.MODE_PRIVATE);
        Mobilepref.edit().putString("MobilePhone", MobileNumber).apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of the SMS consent flow: fill in the received one-time code
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            if (intent == null) return;
            String oneTimeCode = ReusableMethods.parseOneTimeCode(intent.getStringExtra( SmsRetriever.EXTRA_SMS_MESSAGE));
            Log.d("okhttp","oneTimeCode =="+oneTimeCode);
            // Only a four-character parsed code is filled in, matching the length the Verify
            // button accepts. Anything else leaves the field for the user to type.
            if(oneTimeCode.length()==4){
                if(ed_otp !=null) {
                    ed_otp.setText(oneTimeCode);
                }
            }
        }
    }
}
