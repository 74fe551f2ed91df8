package com.sec.alkahraba1;

import android.app.Application;

import androidx.core.content.FileProvider;

import com.sec.alkahraba1.Activities.Globals;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

/**
 * The application of every test (robolectric.properties): each test starts as a new app process would, logged out,
 * in the app's default language, no account picked, with FileProvider's path cache empty, on the stand-in's store as seeded.
 */
public class TestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TestSupport.BACKEND.reset();
        Globals g = Globals.getInstance();
        g.clearCookies();
        g.authInfo = g.idnumber = g.mobileno = g.bpid = g.cookieVal = g.csrfToken = g.fullName = "";
        g.customertype = 0;
        g.acIndex = -2;
        g.lang = "ar";
        g.locale = new Locale("ar", "SA");
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Called as the test ends. An answer still on its way would be posted to the main looper while the next test
     * sets up, before its application exists, and run there: wait (at most 10 s) until the app's clients are quiet.
     */
    @Override
    public void onTerminate() {
        long end = System.currentTimeMillis() + 10_000;
        while (!TestSupport.quiet() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onTerminate();
    }
}
