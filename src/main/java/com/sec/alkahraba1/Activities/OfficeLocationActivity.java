package com.sec.alkahraba1.Activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sec.alkahraba1.R;

/**
 * Shows one office as a titled marker. It expects "Name", "Latitude" and "Longitude" as String
 * extras.
 */
public class OfficeLocationActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    String Name, Longitude, Latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_location);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        Bundle bundle = getIntent().getExtras();
        Name = bundle.getString("Name");
        Longitude = bundle.getString("Longitude");
        Latitude = bundle.getString("Latitude");
    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker at the office location and moves the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Both coordinates must be decimal strings. Double.parseDouble accepts "25.3" but throws
        // on null, "" or any non-numeric text.
        LatLng lngLatLng = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
        mMap.addMarker(new MarkerOptions().position(lngLatLng).title(Name));
        // 20 is close to the map's maximum zoom, giving street-level detail around the marker.
        float zoomLevel = 20.0f;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lngLatLng, zoomLevel));

    }
}
