/*
 * Shows the one-time-code entry step. It reads the code value and two flags from the launching
 * intent, marks the first progress line orange, and sets the step title and description text. It
 * also looks up six single-field inputs for the code digits and the submit button.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.sec.alkahraba1.R;

public class OTPActivity extends AppCompatActivity {

    /**
     * One EditText per digit, otpno1 through otpno6 in order.
     */
    private EditText otp1,otp2,otp3,otp4,otp5, otp6;
    private View line1;
    private TextView stepDesc,stepTitle;
    private Button submitBtn;
    private boolean otpFlag,otpStatus;
    private String otpVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_otp);

        Intent loginIntent=getIntent();
        otpVal=loginIntent.getStringExtra("OTPValue");
        // The field's own value (false at this point) is the default, so a missing extra leaves
        // the flag false.
        otpFlag=loginIntent.getBooleanExtra("OTPFlag",otpFlag);
        otpStatus=loginIntent.getBooleanExtra("OTPStatus",otpStatus);

        submitBtn=findViewById(R.id.otpsubmit_btn);

        line1=findViewById(R.id.line_one);

        // Only the first progress line is recolored, which marks this as the first step.
        line1.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_orange_line,null));

        stepTitle=findViewById(R.id.steptitle);
        stepTitle.setText(getString(R.string.steptitleotp));
        stepDesc=findViewById(R.id.steptext);
        stepDesc.setText(getString(R.string.steptextotp));

        otp1=findViewById(R.id.otpno1);
        otp2=findViewById(R.id.otpno2);
        otp3=findViewById(R.id.otpno3);
        otp4=findViewById(R.id.otpno4);
        otp5=findViewById(R.id.otpno5);
        otp6=findViewById(R.id.otpno6);
        // These values are read while the activity is being created, so they reflect the fields'
        // initial contents.
        String otppart1=otp1.getText().toString().trim();
        String otppart2=otp2.getText().toString().trim();
        String otppart3=otp3.getText().toString().trim();
        String otppart4=otp4.getText().toString().trim();
        String otppart5=otp5.getText().toString().trim();
        String otppart6=otp6.getText().toString().trim();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
