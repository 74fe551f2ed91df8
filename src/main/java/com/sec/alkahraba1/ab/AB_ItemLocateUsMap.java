package com.sec.alkahraba1.ab;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One office pin for AB_LocateUsMapsActivity's cluster manager: the office position, its
 * department as title, office and region as snippet, and its row in the office list.
 */
public class AB_ItemLocateUsMap implements ClusterItem {
    private final LatLng position;
    private final String title;
    private final String snippet;
    final int index;

    public AB_ItemLocateUsMap(Double lat, Double lng, String title, String snippet, int index) {
        this.position = new LatLng(lat, lng);
        this.title = title;
        this.snippet = snippet;
        this.index = index;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }
}
