/*
 * Checks the logged-in dashboard shell in one pass: the configuration flag arriving, the biometric
 * consent prompt, bottom navigation, the drawer menu and log out. The consent dialog is searched
 * for only after smEnable is set, and log out comes last because it finishes the activity.
 */
package com.sec.alkahraba1.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.sec.alkahraba1.TestSupport;
import com.sec.alkahraba1.ab.AB_LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;

@RunWith(RobolectricTestRunner.class)
public class MainDashboardActivityTest {

    /** Configuration set read, biometric consent, bottom navigation, drawer, log out. */
    @Test
    public void shellReadsConfigurationNavigatesAndLogsOut() {
        MainDashboardActivity dashboard = TestSupport.logIn();
        TestSupport.waitFor(() -> Globals.getInstance().smEnable);

        // The consent dialog is found among shown dialogs by its message, and the last showing
        // match wins. If none matches, consent stays null and the click below fails with a
        // NullPointerException.
        AlertDialog consent = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && ((TextView) d.findViewById(android.R.id.message)).getText().toString().equals(dashboard.getString(R.string.MainDashBordBiometricMsg))) {
                consent = (AlertDialog) d;
            }
        }
        // Pressing the negative button must leave biometric stored as true in the default
        // preferences.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dashboard).getBoolean("biometric", false));

        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_services);
        ShadowLooper.idleMainLooper();
        // The services tab must move the navigation host to nav_myservices.
        assertEquals(R.id.nav_myservices, Navigation.findNavController(dashboard, R.id.nav_host_fragment).getCurrentDestination().getId());

        shadowOf(dashboard).clickMenuItem(android.R.id.home); // the toolbar's drawer button
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_lang, 0);
        assertEquals(AB_LanguageActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        dashboard.findViewById(R.id.bt_logout).performClick();
        assertTrue(dashboard.isFinishing());
        // Log out finishes the dashboard and leaves Globals with no cookies, either null or empty.
        assertTrue(Globals.getInstance().getCookies() == null || Globals.getInstance().getCookies().isEmpty());
    }
}
