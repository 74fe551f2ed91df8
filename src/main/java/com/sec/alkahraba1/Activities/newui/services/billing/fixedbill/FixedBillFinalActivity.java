/*
 * Final screen of the fixed-bill flow. It reads a FixedBillListResult from the "FBDetail" extra
 * and a boolean from the "Subscribe" extra. When a result is present, it shows the trimmed
 * contract account and, if the flag is false, swaps in the unsubscribe texts. It also links part
 * of a text view to RequestListActivity. On API 25 and lower it reapplies the app language to its
 * resources itself, before the layout is inflated.
 */
package com.sec.alkahraba1.Activities.newui.services.billing.fixedbill;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ui.reqstatus.RequestListActivity;
import com.sec.alkahraba1.ab.AB_Activity;
import com.sec.alkahraba1.ab.utils.ClickSpan;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.models.FixedBillListResult;

import java.util.Locale;

public class FixedBillFinalActivity extends AB_Activity {

    FixedBillListResult result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before setContentView, so the layout is inflated with the
        // updated locale and layout direction.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1)
            notifyLangChange();
        setContentView(R.layout.ab_activity_fixed_bill_su_final);
        superTitleBackArray(R.string.billing_services);
        Intent intent=getIntent();
        result = (FixedBillListResult) intent.getSerializableExtra("FBDetail");
        // A missing "Subscribe" extra counts as true, which leaves tv_subtitle and tv_info as the
        // layout sets them.
        Boolean isSub = intent.getBooleanExtra("Subscribe",true);
        // Without an FBDetail extra, no text is filled in and no link is set up.
        if (result!=null){
            if (!isSub) {
                ReusableMethods2.SetTVText(this, R.id.tv_subtitle, getString(R.string.unsubscribe_message));
                ReusableMethods2.SetTVText(this, R.id.tv_info, getString(R.string.unsubscribe_info));
            }
            ReusableMethods2.SetTVText(this,R.id.tvFB1RquestNumber,result.getContractAcc().trim());
            // The listener given to ClickSpan.Make opens RequestListActivity with the extra
            // complaint set to "2".
            ClickSpan.Make(myContext, (TextView) findViewById(R.id.tvFB2text1), getString(R.string.ab_fb_txt2), getString(R.string.ab_fb_txt21), new ClickSpan.ClickSpanListener() {
                @Override
                public void OnClick() {
                    startActivity(new Intent(myContext, RequestListActivity.class).putExtra("complaint", "2"));
                }
            });
        }
    }

    /**
     * Chooses Arabic when g.lang is "ar" and English for any other value. It first sets the layout
     * direction on the current configuration. It then sets the JVM default locale and updates the
     * resources again with a new Configuration that carries only the locale.
     */
    private void notifyLangChange() {
        if(g.lang.equals("ar"))
        {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("ar")); // To set Arabic
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }else
        {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("en")); // to set English
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }


    /**
     * Closes this screen and returns to the activity below it in the back stack.
     */
    public void ClickGoBack(View view) {
        finish();
        finish();
    }
}
