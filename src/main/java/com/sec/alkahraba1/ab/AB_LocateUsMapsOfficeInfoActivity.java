/*
 * Shows the title and snippet of one office passed in by the map screen. It offers driving
 * directions to the office's coordinates and a link to the contact screen. The public methods take
 * a View so they can be bound as layout click handlers.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.JsonMaps;
import com.sec.alkahraba1.ab.utils.mdl;

import org.json.JSONObject;

import sa.com.se.alkahrabasmart.R;

public class AB_LocateUsMapsOfficeInfoActivity extends AB_Activity {

    RequestQueue requestQueue;
    /**
     * Parsed office entry used by addItems to get its request URI.
     */
    JsonMaps.JsonMapsResults data;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_locate_us_maps_office_info);

        superTitleBackArray(R.string.ab_locate_us);

        // Must be started with the extras put by the map screen, because getExtras returns null
        // when no extras were added.
        bundle = getIntent().getExtras();

        TextView ab_marker_title, ab_marker_snippet;
        ab_marker_title = findViewById(R.id.ab_marker_title);
        ab_marker_snippet = findViewById(R.id.ab_marker_snippet);
        ab_marker_title.setText(bundle.getString("Title"));
        ab_marker_snippet.setText(bundle.getString("Snippet"));
    }

    /**
     * Fetches the entry's metadata URI with a new Volley queue and logs the response. Both
     * callbacks close the loading indicator first.
     */
    private void addItems() {

        requestQueue = Volley.newRequestQueue(this);
        final String uri = data.get__metadata().getUri();
        mdl.Log(uri);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, uri, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ReusableMethods.CloseLoading();
                        try {
                            mdl.Log(response.toString());
                        } catch (Exception e) {
                            mdl.Log(e);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ReusableMethods.CloseLoading();
                        mdl.Log(error);
                        error.printStackTrace();
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Opens any app that handles the maps URL, passing the latitude and longitude strings as the
     * destination address, joined by a comma.
     */
    public void NavigateToOffice(View view) {
        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + bundle.getString("Latitude") + "," + bundle.getString("Longitude"))));
    }

    /**
     * Opens the contact screen; nothing is passed along.
     */
    public void OpenContactUs(View view) {
        startActivity(new Intent(AB_LocateUsMapsOfficeInfoActivity.this, ContactActivity.class));
    }
}
