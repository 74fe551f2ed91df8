/*
 * Walks the office screens as a user would, building each activity from the intent that the
 * previous one started, read from that activity's Robolectric shadow. The chain runs from the
 * regions grid to the tapped region's departments, then to a department's offices, and ends on the
 * map screen for the tapped office. The map arrives through a callback, so it is captured and
 * checked for the office's marker and the camera target.
 */
package com.sec.alkahraba1.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.sec.alkahraba1.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sa.com.se.alkahrabasmart.R;

/** Offices by region (joined through the manifest): region, its departments, a department's offices, one on the map. */
@RunWith(RobolectricTestRunner.class)
public class OurOfficesActivityTest {

    @Test
    public void regionThenDepartmentThenOfficeOnTheMap() {
        // Reading the static BACKEND forces TestSupport's class initialisation before any activity
        // is built; the returned string is discarded.
        TestSupport.BACKEND.toString();
        OurOfficesActivity regions = Robolectric.buildActivity(OurOfficesActivity.class).setup().get();
        AdapterView<?> grid = regions.findViewById(R.id.officieslist);
        // Polls until the grid has an adapter, since the counts and items below would fail on a
        // null adapter.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Western Region", grid.getAdapter().getItem(1));
        grid.performItemClick(null, 0, 0);

        OurOfficesSectorActivity sector = Robolectric.buildActivity(OurOfficesSectorActivity.class,
                shadowOf(regions).getNextStartedActivity()).setup().get();
        AdapterView<?> depts = sector.findViewById(R.id.officiessectorlist);
        // the first department, a header row, then the other department
        assertEquals(3, depts.getAdapter().getCount());
        assertEquals("Riyadh Customer Services", depts.getAdapter().getItem(0));
        assertEquals("Al Kharj Customer Services", depts.getAdapter().getItem(2));
        // Position 2 is the second department; position 1 would be the header row between the two.
        depts.performItemClick(null, 2, 2);

        OfficesActivity offices = Robolectric.buildActivity(OfficesActivity.class, shadowOf(sector).getNextStartedActivity()).setup().get();
        AdapterView<?> list = offices.findViewById(R.id.officieslist);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent pick = shadowOf(offices).getNextStartedActivity();
        assertEquals("Al Dilam Office", pick.getStringExtra("Name"));

        OfficeLocationActivity location = Robolectric.buildActivity(OfficeLocationActivity.class, pick).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) location.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        Marker pin = map[0].getMarkers().get(0);
        assertEquals("Al Dilam Office", pin.getTitle());
        // Both coordinates are compared with a tolerance of 1e-9: the pin's latitude, and only the
        // longitude of the camera's target.
        assertEquals(23.99, pin.getPosition().latitude, 1e-9);
        assertEquals(47.16, map[0].getCameraPosition().target.longitude, 1e-9);
    }
}
