/*
 * Shows a contact screen whose text items dial phone numbers, open web pages, or swap the contact
 * panel for a contact form, all through one click handler. onCreate applies the saved language
 * before inflating the layout, so strings and layout direction match. The action bar is kept in a
 * static field so hideActionBar can reach it without an instance. The back key asks for
 * confirmation before leaving, while the toolbar home button leaves directly.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Activity;

import java.util.Locale;

public class ContactActivity extends AB_Activity implements View.OnClickListener {

    /**
     * Two alternative panels: tapping tv_contact4 hides the first and shows the second.
     */
    LinearLayout ll_contactus, ll_contactform;

    /**
     * Static so hideActionBar needs no instance; it holds what the most recent onCreate stored and
     * is null before any onCreate has run.
     */
    private static ActionBar actionBar;
    private com.sec.alkahraba1.Activities.Globals globals = com.sec.alkahraba1.Activities.Globals.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //loading the language
        ReusableMethods.changeLang(getBaseContext(), globals.lang);

        //notifying the language change
        if(Build.VERSION.SDK_INT <= 25) {
            notifyLangChange();
        }

        setContentView(R.layout.contactactivity);

        superTitleBackArray(getString(R.string.title_activity_contact));


        ll_contactus        = findViewById(R.id.ll_contactus);
        ll_contactform      = findViewById(R.id.ll_contactform);

        // Auto-mirroring makes the arrow flip under a right-to-left layout direction.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_orangearrow, null);
        if (drawable != null) {
            drawable.setAutoMirrored(true);
        }

        TextView tv_contact1 = findViewById(R.id.tv_contact1);
        TextView tv_contact2 = findViewById(R.id.tv_contact2);
        TextView tv_contact3 = findViewById(R.id.tv_contact3);
        TextView tv_contact4 = findViewById(R.id.tv_contact4);
        TextView tv_contact6 = findViewById(R.id.tv_contact6);
        TextView tv_contact7 = findViewById(R.id.tv_contact7);
        TextView tv_contact8 = findViewById(R.id.tv_contact8);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // All seven views share this activity as listener; onClick tells them apart by view ID.
        tv_contact1.setOnClickListener(this);
        tv_contact2.setOnClickListener(this);
        tv_contact3.setOnClickListener(this);
        tv_contact4.setOnClickListener(this);
        tv_contact6.setOnClickListener(this);
        tv_contact7.setOnClickListener(this);
        tv_contact8.setOnClickListener(this);
        findViewById(R.id.tv_contact6).setSelected(true);
        findViewById(R.id.tv_contact7).setSelected(true);

    }

    /**
     * Any language code other than "ar" is treated as English. Each branch makes two
     * updateConfiguration passes: the first sets the layout direction on the current
     * configuration, the second sets the default locale and applies a fresh configuration carrying
     * only that locale.
     */
    private void notifyLangChange() {
        if (globals.lang.equals("ar")) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("ar"));
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());

            Locale arabic = new Locale("ar");
            Locale.setDefault(arabic);
            Configuration configuration = new Configuration();
            configuration.locale = arabic;
            getResources().updateConfiguration(configuration,
                    getResources().getDisplayMetrics());
        }else{

            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());

            Locale arabic = new Locale("en");
            Locale.setDefault(arabic);
            Configuration configuration = new Configuration();
            configuration.locale = arabic;
            getResources().updateConfiguration(configuration,
                    getResources().getDisplayMetrics());
        }
    }



    @Override
    public void onClick(View v) {
        // The dial cases use ACTION_DIAL, which opens the dialer with the number filled in without
        // placing the call; a failure to start it is shown as General_Error with the exception
        // text.
        switch (v.getId()){

            case R.id.tv_contact1:
             try{
                 Intent call = new Intent(Intent.ACTION_DIAL);
                 call.setData(Uri.parse("tel:555010001"));
                 startActivity(call);
            } catch (Exception e) {
                 ReusableMethods.ShowErrorMessage(ContactActivity.this,getString(R.string.General_Error,e.getMessage()));
                 e.printStackTrace();
               }
                break;
            case R.id.tv_contact2:
                try{
                    Intent call = new Intent(Intent.ACTION_DIAL);
                    call.setData(Uri.parse("tel:555010002"));
                    startActivity(call);
                }catch (Exception e){
                    ReusableMethods.ShowErrorMessage(ContactActivity.this,getString(R.string.General_Error,e.getMessage()));
                    e.printStackTrace();
                }
                break;
            case R.id.tv_contact3:
                try{
                    Intent call = new Intent(Intent.ACTION_DIAL);
                    call.setData(Uri.parse("tel:555"));
                    startActivity(call);
                }catch (Exception e){
                    ReusableMethods.ShowErrorMessage(ContactActivity.this,getString(R.string.General_Error,e.getMessage()));
                    e.printStackTrace();
                }
                break;

            // These links go through openWebPage.
            case R.id.tv_contact6:
                openWebPage("https://twitter.com/utilitycare");
                break;
            case R.id.tv_contact7:
                openWebPage("https://twitter.com/utilityfriend");
                break;
            case R.id.tv_contact8:
                openWebPage("https://twitter.com/UTILITY");
                break;
            case R.id.tv_contact4:
                ll_contactus.setVisibility(View.GONE); ll_contactform.setVisibility(View.VISIBLE);
                break;
            default:
                // Only the seven registered views reach this switch, so any other ID throws rather
                // than being ignored.
                throw new IllegalStateException("Unexpected value: " + v);
        }
    }

    /**
     * resolveActivity returns null when no installed app handles ACTION_VIEW for the URI; the
     * check keeps startActivity from throwing, and the user sees nothing in that case.
     */
    private void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Calls the superclass back handling directly, so the confirmation dialog in this class's
        // onBackPressed is skipped.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Callable only after an onCreate has stored actionBar; it is also null if the activity has no
     * support action bar.
     */
    public static void hideActionBar() {
        actionBar.hide();
    }

    @Override
    public void onBackPressed(){
        // The first Runnable answers NO and does nothing; the second answers YES.
        ReusableMethods.displayMsgDialog(ContactActivity.this,getString(R.string.CONFIRM),getString(R.string.LEAVE_SCREEN),getString(R.string.NO),getString(R.string.YES), new Runnable() {
            @Override
            public void run() {
                //No clicked
            }
        },new Runnable() {
            @Override
            public void run() {
                // YES finishes the activity and then runs the superclass back handling that this
                // override replaced.
                ContactActivity.this.finish();
                ContactActivity.super.onBackPressed();
            }
        });
    }
}
