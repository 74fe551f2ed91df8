/*
 * Lets the user pick English or Arabic and applies the choice. The two radio buttons start from
 * g.lang, and every button or row tap sets both buttons so exactly one stays checked. Save stores
 * the locale with ReusableMethods2.saveLocale, switches it with ReusableMethods.changeLang, closes
 * this screen and restarts the screens held in the static fields.
 */
package com.sec.alkahraba1.ab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.ReusableMethods2;
import com.sec.alkahraba1.ab.utils.mdl;

import sa.com.se.alkahrabasmart.R;

public class AB_LanguageActivity extends AB_Activity {

    /**
     * Screens to restart after a language change. Both are null-checked before use, so either may
     * be unset.
     */
    public static HomePageActivity homePageActivity;
    public static MainDashboardActivity mainDashboardActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_language);

        superTitleBackArray(R.string.language);
        final RadioButton rb_arabic = (RadioButton) findViewById(R.id.rb_arabic);
        final RadioButton rb_english = (RadioButton) findViewById(R.id.rb_english);
        // Only the exact value "en" selects English; any other value, including null-free unknown
        // codes, checks Arabic.
        if (g.lang.equals("en")) {
            rb_arabic.setChecked(false);
            rb_english.setChecked(true);
        } else {
            rb_arabic.setChecked(true);
            rb_english.setChecked(false);
        }

        // Each tap handler sets both buttons explicitly, so the pair stays mutually exclusive
        // without relying on a group.
        rb_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_arabic.setChecked(true);
                rb_english.setChecked(false);
            }
        });
        // Tapping the surrounding row selects the same option as tapping the button itself.
        findViewById(R.id.ll_rb_arabic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_arabic.setChecked(true);
                rb_english.setChecked(false);
            }
        });
        rb_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_arabic.setChecked(false);
                rb_english.setChecked(true);
            }
        });

        findViewById(R.id.ll_rb_english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_arabic.setChecked(false);
                rb_english.setChecked(true);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The English branch restarts only one screen: the dashboard when
                // mdl.IsUserLoggedIn(g) is true, otherwise the home page. The Arabic branch
                // restarts whichever of the two is non-null.
                if (rb_english.isChecked()) {
                    ReusableMethods2.saveLocale("en", (Activity) myContext);
                    ReusableMethods.changeLang(myContext, "en");
                    // The screen is finished before the restart calls, so it does not stay on the
                    // back stack after the change.
                    finish();
                    if (mdl.IsUserLoggedIn(g)) {
                        if (mainDashboardActivity != null) {
                            mainDashboardActivity.restart1();
                        }
                    } else {
                        if (homePageActivity != null)
                            homePageActivity.restart1();
                    }
                } else if (rb_arabic.isChecked()) {
                    ReusableMethods2.saveLocale("ar", (Activity) myContext);
                    ReusableMethods.changeLang(myContext, "ar");
                    finish();
                    if (homePageActivity != null)
                        homePageActivity.restart1();
                    if (mainDashboardActivity != null)
                        mainDashboardActivity.restart1();
                }
            }
        });
    }

    /**
     * Relaunches this screen with its own starting intent and closes the current instance.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        startActivity(intent);
        finish();
    }
}
