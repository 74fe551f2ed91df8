/*
 * Follows the office map opened from the guest drawer. The map is received through getMapAsync,
 * markers are found by title and snippet with marker(), and the test waits until the backend's
 * offices are drawn before tapping. It then checks the expanded cluster, a pin's card, the office
 * page's directions and contact actions, and the search filter.
 */
package com.sec.alkahraba1.ab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;

/** Offices on a map: from the guest drawer, clustered pins of the office list, a cluster opened, a pin's card, the office page, search. */
@RunWith(RobolectricTestRunner.class)
public class AB_LocateUsMapsActivityTest {

    @Test
    public void clusteredOfficesOpenToAnOfficePageAndFilterBySearch() {
        TestSupport.BACKEND.toString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_left_locate_us, 0);
        AB_LocateUsMapsActivity screen = Robolectric.buildActivity(AB_LocateUsMapsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // A one-element array lets the callback hand back the map, since a local captured by a
        // lambda must be effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // seven offices: the five of the central region drawn as one cluster, the two in Jeddah as pins
        TestSupport.waitFor(() -> map[0] != null && map[0].getMarkers().size() == 3);
        // The cluster marker has neither title nor snippet, so marker(null, null) finds it;
        // tapping it expands it into all seven office pins.
        map[0].tapMarker(marker(map[0], null, null));
        assertEquals(7, map[0].getMarkers().size());

        map[0].tapMarker(marker(map[0], "Riyadh Customer Services", "Al Malaz Office Central Region"));
        // Tapping an office pin shows the info card with that office's snippet.
        View card = screen.findViewById(R.id.marker);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Al Malaz Office Central Region", ((TextView) screen.findViewById(R.id.ab_marker_snippet)).getText().toString());
        card.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The card passes the office's coordinates as string extras.
        assertEquals("24.666", open.getStringExtra("Latitude"));
        AB_LocateUsMapsOfficeInfoActivity office = Robolectric.buildActivity(AB_LocateUsMapsOfficeInfoActivity.class, open).setup().get();
        assertEquals("Riyadh Customer Services", ((TextView) office.findViewById(R.id.ab_marker_title)).getText().toString());
        ViewGroup page = (ViewGroup) office.findViewById(R.id.ab_marker_title).getParent();
        // The office page's children are used by position: child 2 starts a maps directions intent
        // with the coordinates as daddr, and child 3 opens ContactActivity.
        page.getChildAt(2).performClick();
        assertEquals("http://maps.google.com/maps?daddr=24.666,46.735", shadowOf(office).getNextStartedActivity().getDataString());
        page.getChildAt(3).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(office).getNextStartedActivity().getComponent().getClassName());

        SearchView search = screen.findViewById(R.id.et_search);
        // With the query Jed all seven pins stay; after Jeddah and an idle of the main looper only
        // the two Jeddah offices remain.
        search.setQuery("Jed", false);
        assertEquals(7, map[0].getMarkers().size());
        search.setQuery("Jeddah", false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, map[0].getMarkers().size());
        assertEquals("Jeddah Customer Services", map[0].getMarkers().get(1).getTitle());
    }

    private static Marker marker(GoogleMap map, String title, String snippet) {
        for (Marker m : map.getMarkers()) {
            // Objects.equals matches null with null, which is how the untitled cluster marker is
            // found.
            if (java.util.Objects.equals(title, m.getTitle()) && java.util.Objects.equals(snippet, m.getSnippet())) return m;
        }
        // A missing marker fails the test with the title it looked for.
        throw new AssertionError("no marker " + title);
    }
}
