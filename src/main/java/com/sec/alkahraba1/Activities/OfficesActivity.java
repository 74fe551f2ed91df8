/*
 * Lists the offices of one department and opens a map for the one tapped. It filters the shared
 * static results by the department ID from the intent. Each matching office is added once, with
 * its name, longitude and latitude kept in parallel lists. A tap uses the row position to pick
 * from those lists and passes the name and coordinates to OfficeLocationActivity.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Adapters.OfficesAdapter;
import com.sec.alkahraba1.R;
import com.sec.alkahraba1.ab.utils.JsonMaps;

import java.util.ArrayList;
import java.util.List;

public class OfficesActivity extends AppCompatActivity {

    ListView officies_listview;
    /**
     * Static, so it is shared by all instances. While it is null, no adapter is set and the list
     * shows nothing.
     */
    static List<JsonMaps.JsonMapsResults> results;
    /**
     * These four lists stay index-aligned: index i in each describes the same office and the same
     * list row.
     */
    List<String> ID = new ArrayList<>();
    List<String> Name = new ArrayList<>();
    List<String> Longitude = new ArrayList<>();
    List<String> Latitude = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offices);
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("Name"));
        officies_listview = findViewById(R.id.officieslist);
        if (results != null) {
            String deptId = bundle.getString("ID");
            for (int i = 0; i < results.size(); i++) {
                // The ID extra must be present whenever results is set, since equals is called on
                // it. Duplicates are skipped by office ID. For example, entries for offices 7, 7
                // and 9 in this department yield two rows.
                if (deptId.equals(results.get(i).getDeptId()) && !ID.contains(results.get(i).getOfficeId())) {
                    ID.add(results.get(i).getOfficeId());
                    Name.add(results.get(i).getOfficeDesc());
                    Longitude.add(results.get(i).getLongitude());
                    Latitude.add(results.get(i).getLatitude());
                }

            }
            // Only the names go to the adapter, so row positions match indices in all four lists.
            OfficesAdapter officesAdapter = new OfficesAdapter(Name, OfficesActivity.this);
            officies_listview.setAdapter(officesAdapter);
        }
        officies_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OfficesActivity.this, OfficeLocationActivity.class);
                // The coordinates travel as Strings, and OfficeLocationActivity parses them with
                // Double.parseDouble.
                intent.putExtra("Name", Name.get(position));
                intent.putExtra("Longitude", Longitude.get(position));
                intent.putExtra("Latitude", Latitude.get(position));
                startActivity(intent);
            }
        });
    }

}
