/*
 * Shows the fixed-bill terms page in a WebView with JavaScript enabled. The English page loads
 * when g.lang is "en" and the Arabic page loads for any other value. Back steps back inside the
 * WebView only while the current URL does not end in .html; otherwise it closes the screen.
 */
package com.sec.alkahraba1.Activities.newui.services.billing.fixedbill;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;

public class FixedBillTActivity extends AppCompatActivity {

    WebView webView ;
    Globals g = Globals.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_bill_t);
        setTitle(getString(R.string.FixedBillTerms));

        webView = findViewById(R.id.GIwebview);
        webView.getSettings().setJavaScriptEnabled(true);
        if(g.lang.equals("en")) {
            webView.loadUrl("https://services.example/help/FixedBill/index.html");
        }
        else {
            webView.loadUrl("https://services.example/help/FixedBill/index-ar.html");
        }
    }

    @Override
    public void onBackPressed() {
        // Both start pages end in .html, so pressing back from either of them closes the activity.
        if(webView.canGoBack() && !webView.getUrl().endsWith(".html")) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
            finish();
        }
    }
}
