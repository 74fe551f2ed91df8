/*
 * Shows the office locations on a clustered Google map, with a search box that narrows the pins.
 * Once the map is ready, setUpClusterer wires the listeners and addItems fetches the office list
 * with Volley. The response's results array is kept in jsonArrayOrig so a search can be cleared,
 * and the AddArrayValues overloads rebuild the cluster items from it. Tapping a pin fills a panel.
 * Tapping the panel finds the matching JSON entry by exact coordinates in the parallel lists
 * jsonMapsResultsList and jsonObjects, then opens the office info screen with it.
 */
package com.sec.alkahraba1.ab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.JsonMaps;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sa.com.se.alkahrabasmart.R;

public class AB_LocateUsMapsActivity extends AB_Activity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady; every map call below runs after that.
     */
    private GoogleMap mMap;
    private ClusterManager<AB_ItemLocateUsMap> clusterManager;
    /**
     * Stays null until the office list arrives, so the search handlers do nothing before then.
     */
    JSONArray jsonArrayOrig;
    /**
     * Pin detail panel. It is hidden until a titled marker is tapped.
     */
    LinearLayout markerLL;
    TextView ab_marker_title, ab_marker_snippet;
    SearchView et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_locate_us_maps);

        superTitleBackArray(R.string.ab_locate_us);
        markerLL = findViewById(R.id.marker);
        markerLL.setVisibility(View.INVISIBLE);
        ab_marker_title = findViewById(R.id.ab_marker_title);
        ab_marker_snippet = findViewById(R.id.ab_marker_snippet);
        // The loading indicator shown here is closed in both the response and the error callback
        // of addItems.
        ReusableMethods.Loading(AB_LocateUsMapsActivity.this);
        // Must exist before onMapReady runs addItems, which adds its request to this queue.
        requestQueue = Volley.newRequestQueue(this);

        // Get the GoogleMap object and set it up for clustering
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        SearchConfig();
    }


    private void SearchConfig() {
        //region SEARCH VIEWS
        et_search = (SearchView) findViewById(R.id.et_search);
        et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                mdl.Log(query);
                if (jsonArrayOrig == null)
                    return false;
                // Only a trimmed query of four or more characters filters the pins. One to three
                // characters leave the map as it is, and an empty query restores every office. For
                // example, "ab" changes nothing, while "abcd" filters.
                if (query.trim().length() > 3)
                    AddArrayValues(jsonArrayOrig, query);
                else if (query.trim().length() == 0) {
                    AddArrayValues(jsonArrayOrig);
                    hideKeyboardFrom(AB_LocateUsMapsActivity.this, et_search);
                }
                // Returning false lets the SearchView keep its default handling of the text.
                return false;
            }
        });
        et_search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (jsonArrayOrig != null)
                    AddArrayValues(jsonArrayOrig);
                hideKeyboardFrom(AB_LocateUsMapsActivity.this, et_search);
                // Returning true overrides the SearchView's default close behaviour of clearing
                // and collapsing itself.
                return true;
            }
        });
        //endregion
    }

    /**
     * Clears focus from the search box first, then asks the input method service to hide the
     * keyboard using the given view's window token.
     */
    public void hideKeyboardFrom(Context context, View view) {
        et_search.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Initialize the manager with the context and the map.
        // (Activity extends context, so we can pass 'this' in the constructor.)
        mMap = googleMap;
        clusterManager = new ClusterManager<AB_ItemLocateUsMap>(this, googleMap);
        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        setUpClusterer();
    }

    /**
     * Raw JSON strings and parsed results, matched by index at pin-tap time. jsonObjects gains an
     * entry for every object in each AddArrayValues call, while jsonMapsResultsList grows only in
     * the unfiltered overload.
     */
    List<String> jsonObjects = new ArrayList<>();
    List<JsonMaps.JsonMapsResults> jsonMapsResultsList = new ArrayList<JsonMaps.JsonMapsResults>();

    private void setUpClusterer() {
        // Position the map.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.16086, 45.062826), 5));
        // A cluster tap zooms to level 10. Pin taps go to the cluster manager first and then to
        // the handler below.
        clusterManager.setOnClusterClickListener(cluster -> {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), 10f);
            mMap.moveCamera(update);
            // Returning false leaves the tap unconsumed, so the chained handler set on the map
            // also sees it.
            return false;
        });
        GoogleMap.OnMarkerClickListener pinClickListener = marker -> {
                // A marker without a title hides the detail panel instead.
                if (marker.getTitle() != null) {
                    markerLL.setVisibility(View.VISIBLE);
                    ab_marker_title.setText(marker.getTitle());
                    ab_marker_snippet.setText(marker.getSnippet());
                    // The listener is replaced on every tap, so the panel always opens the most
                    // recently tapped pin.
                    markerLL.setOnClickListener(viw -> {
                        Double latitude, longitude;
                        String Title, Snippet;
                        latitude = marker.getPosition().latitude;
                        longitude = marker.getPosition().longitude;
                        Title = marker.getTitle();
                        Snippet = marker.getSnippet();
                        Intent intent = new Intent(this, AB_LocateUsMapsOfficeInfoActivity.class);

                        mdl.Log("jsonMapsResultsList.size() is " + jsonMapsResultsList.size() + " jsonObjects " + jsonObjects.size() + " " + latitude + " " + longitude);
                        String result = "";
                        // Compares coordinates with exact Double equality and stops at the first
                        // match. For example, a pin whose latitude and longitude equal those of
                        // entry 7 sends jsonObjects.get(7). If nothing matches, an empty string is
                        // sent.
                        for (int i = 0; i < jsonMapsResultsList.size(); i++) {
                            JsonMaps.JsonMapsResults jsonMapsResults = jsonMapsResultsList.get(i);
                            if (jsonMapsResults.getLatitudeDbl().equals(latitude) && jsonMapsResults.getLongitudeDbl().equals(longitude)) {
                                result = jsonObjects.get(i);
                                break;
                            }
                        }
                        mdl.Log("Result for json = " + result);
                        intent.putExtra("MapCluster", result);
                        intent.putExtra("Title", Title);
                        intent.putExtra("Snippet", Snippet);
                        // Coordinates travel as strings; the info screen reads them back with
                        // getString.
                        intent.putExtra("Longitude", "" + longitude);
                        intent.putExtra("Latitude", "" + latitude);
                        startActivity(intent);
                    });
                } else
                    markerLL.setVisibility(View.INVISIBLE);
                // Returning false keeps the map's default marker behaviour of moving the camera
                // and showing the info window.
                return false;
        };

        // Set listeners for changes in the camera and when markers are
        // clicked.
        mMap.setOnCameraIdleListener(clusterManager);
        // The cluster manager gets the tap first. Because of short-circuit ||, the pin handler
        // runs only when the manager returns false.
        mMap.setOnMarkerClickListener(marker -> clusterManager.onMarkerClick(marker) || pinClickListener.onMarkerClick(marker));
        // addItems returns before the data arrives. The renderer is set and the first clustering
        // runs now, and the response callback adds the items later.
        addItems();
        setRenderer();
        clusterManager.cluster();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so no more requests are processed after the screen is
        // destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    RequestQueue requestQueue;

    /**
     * Loads the office locations from the server and shows them on the map.
     */
    private void addItems() {
        String JsonUrl = RetroFitClientInstance.getLocateUsMapJson();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, JsonUrl, null, response -> {
                    ReusableMethods.CloseLoading();
                    try {
                        // Expects a body shaped as {"d":{"results":[...]}}. A missing key throws
                        // JSONException, which is logged, and the map stays empty.
                        JSONObject data = response.getJSONObject("d");
                        JSONArray jsonArray = data.getJSONArray("results");
                        jsonArrayOrig = data.getJSONArray("results");

                        // Centers at zoom 5 before adding the pins, then zooms out to 4 after
                        // adding them.
                        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(24.16086, 45.062826), 5);
                        mMap.moveCamera(update);
                        AddArrayValues(jsonArray);
                        update = CameraUpdateFactory.newLatLngZoom(new LatLng(24.16086, 45.062826), 4);
                        mMap.moveCamera(update);

                    } catch (JSONException e) {
                        mdl.Log(e);
                        e.printStackTrace();
                    }
                }, error -> {
                    error.printStackTrace();
                    ReusableMethods.CloseLoading();
                });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Rebuilds the pins from the given array, keeping only offices whose department, office or
     * region description contains the query, ignoring case. For example, "north" matches a region
     * description of "Northern". Each item keeps its index i in the full array.
     */
    private void AddArrayValues(JSONArray results, String newText) {
        clusterManager.clearItems();
        for (int i = 0; i < results.length(); i++) {
            JSONObject labels = null;
            try {
                // An unreadable element is logged and skipped; the index still advances, so later
                // items keep their original positions.
                labels = results.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (labels != null) {
                jsonObjects.add(labels.toString());
                JsonMaps.JsonMapsResults jsonMapsResults = new Gson().fromJson(labels.toString(), JsonMaps.JsonMapsResults.class);
                {
                    if (jsonMapsResults.getDeptDesc().toLowerCase().contains(newText.toLowerCase()) || jsonMapsResults.getOfficeDesc().toLowerCase().contains(newText.toLowerCase()) || jsonMapsResults.getRegionDesc().toLowerCase().contains(newText.toLowerCase())) {
                        // The pin's second text joins the office and region descriptions with one
                        // space.
                        AB_ItemLocateUsMap offsetItem = new AB_ItemLocateUsMap(jsonMapsResults.getLatitudeDbl(), jsonMapsResults.getLongitudeDbl(), jsonMapsResults.getDeptDesc(), jsonMapsResults.getOfficeDesc() + " " + jsonMapsResults.getRegionDesc(), i);
                        clusterManager.addItem(offsetItem);
                    }
                }
            }
        }
        // Clustering must run again for the cleared and re-added items to appear on the map.
        clusterManager.cluster();
    }

    /**
     * Shows every office with no filtering. This is the only path that fills jsonMapsResultsList,
     * which the pin lookup depends on.
     */
    private void AddArrayValues(JSONArray results) {
        clusterManager.clearItems();
        for (int i = 0; i < results.length(); i++) {
            JSONObject labels = null;
            try {
                labels = results.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (labels != null) {
                jsonObjects.add(labels.toString());
                JsonMaps.JsonMapsResults jsonMapsResults = new Gson().fromJson(labels.toString(), JsonMaps.JsonMapsResults.class);

                {
                    jsonMapsResultsList.add(jsonMapsResults);
                    AB_ItemLocateUsMap offsetItem = new AB_ItemLocateUsMap(jsonMapsResults.getLatitudeDbl(), jsonMapsResults.getLongitudeDbl(), jsonMapsResults.getDeptDesc(), jsonMapsResults.getOfficeDesc() + " " + jsonMapsResults.getRegionDesc(), i);
                    clusterManager.addItem(offsetItem);
                }
            }
        }
        clusterManager.cluster();
    }

    /* Uses the custom renderer for markers and clusters */
    private void setRenderer() {
        // Replaces the default renderer so pins use the custom icon and cluster rules.
        AB_LocateUsMarkerClusterRenderer<AB_ItemLocateUsMap> renderer =
                new AB_LocateUsMarkerClusterRenderer<AB_ItemLocateUsMap>(this, mMap, clusterManager);
        clusterManager.setRenderer(renderer);
    }
}
