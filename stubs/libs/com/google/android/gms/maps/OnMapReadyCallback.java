// Stand-in for Google Maps SDK OnMapReadyCallback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
