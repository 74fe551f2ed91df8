/*
 * Walks the guest home screen through its toolbar menu, drawer menu and bottom navigation, and
 * checks which screen each button on the information screens starts. Each screen after the first
 * is built from the next intent queued on the home screen with
 * shadowOf(home).getNextStartedActivity(), which removes that intent from the queue. Every click
 * that starts something must therefore be read right after it, in the same order, or a later build
 * would get the wrong intent.
 */
package com.sec.alkahraba1.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.Activities.GeneralInformationActivity;
import com.sec.alkahraba1.Activities.SurveyActivity;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;

/** About / contact / FAQs / general information, from the guest home's toolbar, drawer and info tab. */
@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest {

    @Test
    public void aboutContactFaqAndInformationScreensOpenWhatTheyOffer() {
        // Reading the static field makes Java initialize TestSupport before any screen is built;
        // the returned string is not used.
        TestSupport.BACKEND.toString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_mybills);
        AB_AboutUsActivity about = Robolectric.buildActivity(AB_AboutUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Goes from the content frame to the layout's root and then to that root's first child,
        // whose children are the buttons picked by index below.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertStarts(about, buttons.getChildAt(1), AB_LocateUsMapsActivity.class);
        assertStarts(about, buttons.getChildAt(3), SurveyActivity.class);
        assertStarts(about, buttons.getChildAt(4), ContactActivity.class);
        // The sixth child starts nothing: it sets result code 901 and finishes the screen, so no
        // intent is read here.
        buttons.getChildAt(5).performClick();
        assertEquals(901, shadowOf(about).getResultCode());
        assertTrue(about.isFinishing());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_left_contact_us, 0);
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        contact.findViewById(R.id.tv_contact1).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555010001", dial.getDataString());
        contact.findViewById(R.id.tv_contact4).performClick();
        assertEquals(android.view.View.VISIBLE, contact.findViewById(R.id.ll_contactform).getVisibility());

        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_info);
        // Lets the main looper run what the navigation selection posted, so the started intent is
        // queued before it is read.
        ShadowLooper.idleMainLooper();
        Activity faq = Robolectric.buildActivity(AB_FAQsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(faq.getString(R.string.menu_faqs), faq.getTitle().toString());

        // the information hub (joined through the manifest) and the dashboard's information fragment share one page
        AB_GuestInformaitonActivity hub = Robolectric.buildActivity(AB_GuestInformaitonActivity.class).setup().get();
        assertStarts(hub, hub.findViewById(R.id.btnFixedBill), AB_FixedBillActivity.class);
        // commitNow attaches the fragment at once, so its buttons can be found on the home screen
        // in the next lines.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new AB_InformaitonFragment()).commitNow();
        assertStarts(home, home.findViewById(R.id.btnContactUs), ContactActivity.class);
        assertStarts(home, home.findViewById(R.id.tv_see_all), AB_AboutUsActivity.class);

        GeneralInformationActivity info = Robolectric.buildActivity(GeneralInformationActivity.class).setup().get();
        String page = shadowOf((WebView) info.findViewById(R.id.GIwebview)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("General_Info_Arabic.html"));
    }

    /**
     * Clicks the view, takes the next intent started from the given activity and compares its
     * target class by name; if the click started nothing, getNextStartedActivity returns null and
     * the test fails with an exception.
     */
    private static void assertStarts(Activity from, android.view.View button, Class<?> screen) {
        button.performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
