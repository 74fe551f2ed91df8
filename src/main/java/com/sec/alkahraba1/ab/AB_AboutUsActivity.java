/*
 * Shows the about-us layout under a back-enabled title and routes its button taps. Three handlers
 * open other screens, and the user-guide handler sends result code 901 back to the caller and
 * closes. Each handler takes the tapped View, the signature Android requires for layout onClick
 * handlers.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.Activities.SurveyActivity;

import sa.com.se.alkahrabasmart.R;

public class AB_AboutUsActivity extends AB_Activity {


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.ab_activity_about_us );
        superTitleBackArray(R.string.ab_about_sec);
    }


    public void OpenLocateUs(View v){
        startActivity(new Intent(this, AB_LocateUsMapsActivity.class));
    }
    public void OpenFAQs(View v){
    }
    public void OpenProvideFeedback(View v){
        startActivity(new Intent(this, SurveyActivity.class));
    }
    public void OpenContactUs(View v){
        startActivity(new Intent(this, ContactActivity.class));
    }
    public void OpenUserGuide(View v){
        // The caller gets only the code 901, with no data Intent, and decides what follows once
        // this screen finishes.
        setResult( 901);
        finish();
    }
}
