/*
 * Groups static helpers used across screens: caller-tagged Logcat output under the tag "ErrorTag",
 * app-wide language switching, saving the language choice, toolbar back navigation, and setters
 * for views looked up by id. The Globals instance carries the shared state. changeLang writes its
 * lang and locale fields, and IsArabic, GetMonth and notifyLangChange read them, so those reflect
 * a new language only after changeLang has run. Each view helper looks the view up in the
 * activity's current layout and does nothing when the id is not found.
 */
package com.sec.alkahraba1.ab.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Utility.ReusableMethods;

import java.text.DateFormatSymbols;
import java.util.Locale;

import sa.com.se.alkahrabasmart.R;

public class ReusableMethods2 {
    /**
     * Every Log overload writes at info level under this single tag, so filtering Logcat by it
     * shows all of them.
     */
    private static final String TAG = "ErrorTag";

    /**
     * Logs a trimmed call stack, one "Class.method" line per frame. Frames are counted from 1 and
     * those numbered up to skip are dropped, so skip=2 drops the first two. Framework frames
     * (android, androidx, java, com.android) and any frame whose class or method name contains
     * ReusableMethods are dropped too, and nothing is logged when every frame is filtered out.
     */
    public static void Log(int skip) {
        StringBuilder logMsgsb = new StringBuilder();
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int indecount = 0;
        for (StackTraceElement traceline : trace) {
            indecount++;
            if (indecount > skip) {
                if (traceline.getClassName().startsWith("androidx."))
                    continue;
                if (traceline.getClassName().startsWith("android."))
                    continue;
                if (traceline.getClassName().startsWith("java."))
                    continue;
                if (traceline.getClassName().startsWith("com.android."))
                    continue;
                if (traceline.getClassName().contains("ReusableMethods"))
                    continue;
                if (traceline.getMethodName().contains("ReusableMethods"))
                    continue;
                // The package prefix is cut to keep lines short; classes outside that package keep
                // their full name.
                logMsgsb.append(traceline.getClassName().replace("sa.com.se.alkahrabasmart.", ""));
                logMsgsb.append(".").append(traceline.getMethodName()).append("\n");

            }
        }
        if (logMsgsb.length() > 0) {
            Log.i(TAG, logMsgsb.toString());
        }
    }

    public static void Log(String msg) {
        try {
            // Frame 3 is read as the caller. Which method that is depends on call depth, so
            // wrapping this call in another helper shifts the reported name. A stack too short for
            // index 3 throws, the exception is caught, and nothing is logged.
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
            Log.i(TAG, className + "." + methodName + "->" + msg);
        } catch (Exception ignored) {
        }
    }

    /**
     * Exception arguments pick this overload and other Throwables pick the next one. Both log only
     * getMessage(), which prints as "null" when no message is set. A null argument logs nothing,
     * because the exception is swallowed.
     */
    public static void Log(Exception msg) {
        try {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
            Log.i(TAG, className + "." + methodName + "->" + msg.getMessage());
        } catch (Exception ignored) {
        }
    }

    public static void Log(Throwable msg) {
        try {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
            Log.i(TAG, className + "." + methodName + "->" + msg.getMessage());
        } catch (Exception ignored) {
        }
    }


    /**
     * Applies a language to the application resources and to the JVM default locale. An empty code
     * returns before anything changes. "en" gives a plain locale and any other code gets country
     * SA, so "ar" becomes ar_SA. The check is case-sensitive, so "EN" becomes EN_SA.
     */
    public static void changeLang(Context applicationContext2, String lang_local, Globals myApp, Context anyContext) {
        mdl.Log("Activity Lang2: " + anyContext.getClass().getSimpleName());
        if (lang_local.equalsIgnoreCase(""))
            return;
        myApp.lang = lang_local;

        if (lang_local.equals("en"))
            myApp.locale = new Locale(lang_local);
        else
            myApp.locale = new Locale(lang_local, "SA");
        Locale.setDefault(myApp.locale);
        Configuration config = new Configuration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(myApp.locale);
        } else {
            config.locale = myApp.locale;
        }
        applicationContext2.getResources().updateConfiguration(config,
                applicationContext2.getResources().getDisplayMetrics());

        // Only on API 25 and below are the layout direction and the passed context's resources
        // also updated, through notifyLangChange.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1){
            ReusableMethods2.notifyLangChange(myApp, applicationContext2, anyContext);
        }
    }

    /**
     * Sets layout direction and locale from myApp.lang: "ar" gives Arabic, and any other value
     * falls back to English. It also resets the default locale without a country, so after
     * changeLang("ar") on these versions the default ends as ar rather than ar_SA. myApp.lang must
     * be non-null.
     */
    public static void notifyLangChange(Globals myApp, Context applicationContext2, Context anyContext) {

        if (myApp.lang.equals("ar")) {
            // The application's current configuration is edited in place to change its layout
            // direction, while the passed context gets a new Configuration holding just the
            // locale.
            Configuration config2 = applicationContext2.getResources().getConfiguration();
            config2.setLayoutDirection(new Locale("ar"));
            applicationContext2.getResources().updateConfiguration(config2,
                    applicationContext2.getResources().getDisplayMetrics());

            Locale locale2 = new Locale("ar");
            Locale.setDefault(locale2);
            Configuration config = new Configuration();
            config.locale = locale2;
            anyContext.getResources().updateConfiguration(config,
                    anyContext.getResources().getDisplayMetrics());

        } else {
            Configuration config2 = applicationContext2.getResources().getConfiguration();
            config2.setLayoutDirection(new Locale("en"));
            applicationContext2.getResources().updateConfiguration(config2,
                    applicationContext2.getResources().getDisplayMetrics());

            Locale locale3 = new Locale("en");
            Locale.setDefault(locale3);
            Configuration config3 = new Configuration();
            config3.locale = locale3;
            anyContext.getResources().updateConfiguration(config3,
                    anyContext.getResources().getDisplayMetrics());
        }
    }


    /**
     * Stores the code under the key "language" in the default shared preferences; commit writes
     * synchronously, and its success result is ignored.
     */
    public static void saveLocale(String lang_local, Activity anyContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(anyContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", lang_local);
        editor.commit();
    }

    /**
     * Must run after the layout is set, since the toolbar is looked up by R.id.toolbar. When
     * found, the toolbar becomes the support action bar and its navigation icon finishes the
     * activity. The up arrow is enabled whenever any action bar exists, including a theme one when
     * no toolbar is found.
     */
    public static void SetBackButton(final AppCompatActivity activity) {

        Log(activity.getClass().getSimpleName() + " Class");

        Toolbar myToolbar = activity.findViewById(R.id.toolbar);
        if (myToolbar != null) {
            activity.setSupportActionBar(myToolbar);
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Exact, case-sensitive match on "ar"; a null lang throws.
     */
    public static boolean IsArabic(Globals myApp) {
        if (myApp.lang.equals("ar"))
            return true;
        else
            return false;
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void NoInternetMessage(Context context) {
        ReusableMethods.NoInternetMessage((Activity) context);

    }


    public static void SetTVText(Activity activity, int id_textview, String text) {
        TextView messtextView = activity.findViewById(id_textview);
        if (messtextView != null)
            messtextView.setText(text);
    }

    /**
     * Turns a 1-based month number into its name in myApp.locale: "3" gives index 2, which is
     * March for English. Leading zeros parse, so "03" works too. A non-numeric or out-of-range
     * value such as "13" throws, is swallowed, and the input comes back unchanged; an empty string
     * is returned as is.
     */
    public static String GetMonth(String Month, Globals myApp) {
        String MonthNamereturn = Month;
        if (Month.length() > 0) {
            try {
                MonthNamereturn = new DateFormatSymbols(myApp.locale).getMonths()[Integer.parseInt(MonthNamereturn) - 1];
            } catch (Exception ignored) {
            }
        }
        return MonthNamereturn;
    }

    public static void SetButtonText(Activity activity, int id_btn, String text) {
        Button messtextView = activity.findViewById(id_btn);
        if (messtextView != null)
            messtextView.setText(text);
    }

    /**
     * GONE removes the view from layout, so a hidden view takes no space.
     */
    public static void SetVisibility(Activity activity, int id_btn, boolean visible) {
        View v = activity.findViewById(id_btn);
        if (v != null)
            if (visible)
                v.setVisibility(View.VISIBLE);
            else
                v.setVisibility(View.GONE);
    }


}
