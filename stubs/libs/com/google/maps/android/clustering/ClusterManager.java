// Stand-in for android-maps-utils ClusterManager: keeps its items, groups them into grid cells
// of about 100 screen pixels at the map's zoom, has the renderer put them on the map, and passes
// marker taps on clusters to the cluster click listener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private float clusteredZoom = Float.NaN;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.clear();
        this.renderer = renderer;
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        this.clusterClickListener = listener;
    }

    /** Regroups the items at the current zoom and renders the groups. */
    public void cluster() {
        // Grouping and rendering run at once on the calling thread, whereas the library clusters
        // on a background thread and renders afterwards.
        clusteredZoom = map.getCameraPosition().zoom;
        // Cells are 100 pixels wide on a 256-pixel world tile, so zoom 2 gives 360 / 4 × 100 / 256
        // ≈ 35.16 degrees; the library groups by distance around each item, not by fixed cells.
        double cell = 360.0 / Math.pow(2, clusteredZoom) * 100.0 / 256.0;
        Map<String, List<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            LatLng p = item.getPosition();
            String key = Math.floor(p.latitude / cell) + ":" + Math.floor(p.longitude / cell);
            List<T> group = cells.get(key);
            if (group == null) {
                group = new ArrayList<>();
                cells.put(key, group);
            }
            group.add(item);
        }
        List<Cluster<T>> clusters = new ArrayList<>();
        for (List<T> group : cells.values()) {
            clusters.add(new Group<>(group));
        }
        renderer.render(clusters);
    }

    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        return cluster != null && clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    /** A group of items placed at their mean position. */
    private static final class Group<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;
        private final LatLng position;

        Group(List<T> items) {
            this.items = items;
            double lat = 0;
            double lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            // A cluster sits at the mean position of its items, while the library places it at the
            // position of one of its items.
            this.position = new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
