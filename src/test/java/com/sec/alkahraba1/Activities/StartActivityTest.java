/*
 * Checks the launch path. The splash screen, once its delayed work runs on the main looper, starts
 * the home activity and finishes itself. The home then shows one fragment per bottom-navigation
 * tab. current() finds the fragment on screen, whether the container holds a navigation host or
 * the fragment itself.
 */
package com.sec.alkahraba1.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Activities.newui.guest.MyBillsGuestActivity;
import com.sec.alkahraba1.TestSupport;
import com.sec.alkahraba1.ab.AB_ServicesMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;
import sa.com.se.alkahrabasmart.ui.home.HomeFragment;

/** The splash opens the guest home, whose tabs show their screens. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void splashOpensHomeWithItsTabs() {
        // Reading BACKEND triggers TestSupport's static initialisation before the splash is built;
        // the string is unused.
        TestSupport.BACKEND.toString();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs main-looper tasks due within three seconds of simulated time, so a delayed start of
        // the next screen fires without real waiting.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(current(home) instanceof HomeFragment);

        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // Each tab selection is followed by idling the main looper, so any queued fragment
        // transaction has run before current() inspects the container.
        tabs.setSelectedItemId(R.id.action_mybills);
        ShadowLooper.idleMainLooper();
        assertTrue(current(home) instanceof MyBillsGuestActivity);
        tabs.setSelectedItemId(R.id.action_services);
        ShadowLooper.idleMainLooper();
        assertTrue(current(home) instanceof AB_ServicesMenuActivity);
    }

    /**
     * When the container holds a NavHostFragment, the shown destination is its child manager's
     * primary navigation fragment. Otherwise the container's fragment is returned as is, which is
     * null if there is none.
     */
    private static Fragment current(HomePageActivity home) {
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host instanceof androidx.navigation.fragment.NavHostFragment
                ? host.getChildFragmentManager().getPrimaryNavigationFragment() : host;
    }
}
