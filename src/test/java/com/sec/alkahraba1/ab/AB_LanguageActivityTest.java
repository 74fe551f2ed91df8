/*
 * Checks that language choices made in the guest screens are saved under the "language" key of the
 * default preferences and applied to Globals.lang: the drawer's language screen, the drawer's
 * toggle item and the log-in screen's link. Globals holds the current language across screens, so
 * each test reads it before and after acting and derives what it expects from that.
 */
package com.sec.alkahraba1.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.StartActivity;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Activities.ui.login.LoginActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class AB_LanguageActivityTest {

    /** The guest drawer's language screen saves English, the home restarts, and the next start applies it. */
    @Test
    public void englishChosenInDrawerAppliesOnNextStart() {
        Globals.getInstance().clearCookies(); // a guest (no session left by another test)
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_lang, 0);
        AB_LanguageActivity language = Robolectric.buildActivity(AB_LanguageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        language.findViewById(R.id.ll_rb_english).performClick();
        language.findViewById(R.id.btn_save).performClick();
        // Saving finishes both the language screen and the home, which is then restarted.
        assertTrue(language.isFinishing() && home.isFinishing());
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(home).getString("language", null));

        // Globals.lang is set back to ar so that only StartActivity reading the saved preference
        // can turn it into en; idling the looper for 3 s runs the work it posts with a delay.
        Globals.getInstance().lang = "ar";
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("en", Globals.getInstance().lang);
    }

    /** The drawer's toggle and the log-in screen's link each switch to the other language and save it. */
    @Test
    public void toggleAndLoginLinkSwitchLanguage() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        String before = Globals.getInstance().lang;
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.grp6, 0);
        // The toggle flips whichever language is current, so the expected value is derived from
        // the one read before the tap.
        String after = before.equals("ar") ? "en" : "ar";
        assertEquals(after, PreferenceManager.getDefaultSharedPreferences(home).getString("language", null));

        LoginActivity login = TestSupport.openLogin();
        // The log-in link flips the language again, bringing both Globals and the saved preference
        // back to the starting value.
        login.findViewById(R.id.link_lang).performClick();
        assertEquals(before, Globals.getInstance().lang);
        assertEquals(before, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("language", null));
    }
}
