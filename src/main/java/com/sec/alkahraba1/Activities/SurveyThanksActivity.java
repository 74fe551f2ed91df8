package com.sec.alkahraba1.Activities;

import android.os.Bundle;

import com.sec.alkahraba1.ab.AB_Activity;

/**
 * Shown once a survey has been sent: a thank-you message and a button that closes the screen.
 */
public class SurveyThanksActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_thanks);
        superTitleBackArray(R.string.Survey);
        findViewById(R.id.btn_survey_done).setOnClickListener(v -> finish());
    }
}
