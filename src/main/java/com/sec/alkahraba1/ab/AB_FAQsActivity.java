package com.sec.alkahraba1.ab;

import android.os.Bundle;

import sa.com.se.alkahrabasmart.R;

/**
 * Frequently asked questions: a static page of questions and answers.
 */
public class AB_FAQsActivity extends AB_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_faqs);
        superTitleBackArray(R.string.menu_faqs);
    }
}
