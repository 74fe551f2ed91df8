/*
 * Displays the fixed-bill terms page in a WebView with JavaScript enabled. It loads the English
 * page when g.lang is "en" and the other page for any other value.
 */
package com.sec.alkahraba1.Activities.ui.acservices.fixedbill;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;

public class FixedBillTActivity extends AppCompatActivity {

    WebView webView;
    /**
     * g.lang is read once in onCreate to choose which page to load.
     */
    Globals g = Globals.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_bill_t);
        setTitle(getString(R.string.FixedBillTerms));
        webView = (WebView) findViewById(R.id.GIwebview);
        webView.getSettings().setJavaScriptEnabled(true);
        if(g.lang.equals("en"))
            webView.loadUrl("https://help.example/fixedbill/index.html");
        else
            webView.loadUrl("https://help.example/fixedbill/index-ar.html");

    }

    @Override
    public void onBackPressed() {
        // Back goes through WebView history only while the current URL does not end in ".html". On
        // the starting pages, or with no history, the activity closes instead.
        if (webView.canGoBack() && !webView.getUrl().endsWith(".html")) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
