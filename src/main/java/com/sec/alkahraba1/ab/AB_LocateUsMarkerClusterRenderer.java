/*
 * Draws the locate-us map with its own rules: groups of three or more items become clusters, every
 * cluster uses one fixed opaque colour, and each single item uses the pin drawable as its icon.
 */
package com.sec.alkahraba1.ab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import sa.com.se.alkahrabasmart.R;

public class AB_LocateUsMarkerClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {
    Context context;

    public AB_LocateUsMarkerClusterRenderer(Context context, GoogleMap map,
                                            ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
        // Groups of one or two items are drawn as separate pins, not as a cluster.
        return cluster.getSize() >= 3;
    }

    @Override
    protected int getColor(int clusterSize) {
        // Ignores clusterSize, so clusters of every size share this colour.
        return Color.argb(255/*alpha*/, 247/*R*/, 143/*G*/, 58/*B*/);
    }

    @Override
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);

        // We use a custom renderer, so replace the default icon.
        markerOptions.icon(getItemIcon());
    }

    /**
     * Decodes the pin drawable again each time an item is rendered.
     */
    private BitmapDescriptor getItemIcon() {
        Bitmap mutableBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin);
        return BitmapDescriptorFactory.fromBitmap(mutableBitmap);
    }
}
