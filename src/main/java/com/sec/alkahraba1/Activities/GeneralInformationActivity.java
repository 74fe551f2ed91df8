/*
 * Shows a general-information web page in a WebView, choosing the English or Arabic page from the
 * language held in Globals. The language is applied before the content view is set. On SDK 25 and
 * lower, notifyLangChange also rewrites the resource configuration.
 */
package com.sec.alkahraba1.Activities;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;

import java.util.Locale;

public class GeneralInformationActivity extends AB_Activity {
    WebView webView;
    private Globals globals = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReusableMethods.changeLang(getBaseContext(), globals.lang);
        // On SDK 25 and lower the locale is also pushed straight into the resources through
        // notifyLangChange.
        if (Build.VERSION.SDK_INT <= 25) {
            notifyLangChange();
        }
        superTitleBackArray(getString(R.string.menu_services_gi));
        setContentView(R.layout.activity_general_information);
        webView = findViewById(R.id.GIwebview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Any language value other than "en" loads the Arabic page.
        if(globals.lang.equals("en")){
            webView.loadUrl("https://webservices.example/genhelpnew/General_Info_English.html");
        }else {
            webView.loadUrl("https://webservices.example/genhelpnew/General_Info_Arabic.html");
        }
    }
    /**
     * Treats "ar" as Arabic and anything else as English. It first sets the layout direction on
     * the current configuration, then sets the JVM default locale. It then applies a fresh
     * Configuration that carries only that locale.
     */
    private void notifyLangChange() {
        if (globals.lang.equals("ar")) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("ar"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } else {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        }
    }
    @Override
    public void onBackPressed() {
        // Back moves through the WebView history only while the current URL does not end in
        // ".html". On an .html page, or with no history, the activity closes.
        if (webView.canGoBack() && !webView.getUrl().endsWith(".html")) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
