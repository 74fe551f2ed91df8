/*
 * Builds the department list for one region from the static results list, using the region id and
 * title from the "ID" and "Name" extras. Each distinct department becomes a row whose subtitle
 * joins up to three office descriptions. After the first department, a header row with id "-100"
 * is inserted. Position 0 therefore opens a map for the first department, header rows ignore taps,
 * and other rows open OfficesActivity.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Adapters.OfficesAdapter;
import com.sec.alkahraba1.ab.utils.JsonMaps;

import java.util.ArrayList;
import java.util.List;

public class OurOfficesSectorActivity extends AppCompatActivity {

    ListView officies_listview;

    /**
     * Assigned by the calling screen before launch. When it is null, no adapter is set and the
     * list stays empty.
     */
    static List<JsonMaps.JsonMapsResults> results;

    List<String> ID = new ArrayList<>();
    List<String> Name = new ArrayList<>();
    List<String> SubName = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_offices_sector);

        final Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("Name"));
        officies_listview = findViewById(R.id.officiessectorlist);

        if (results != null) {


            String RID = bundle.getString("ID");

            for (int i = 0; i < results.size(); i++) {
                if (RID.equals(results.get(i).getRegionId()) && !ID.contains(results.get(i).getDeptId())) {


                    // Runs once, right after the first department is added, so ID becomes [first,
                    // "-100", …] with the header at position 1.
                    if (ID.size() == 1) {
                        ID.add("-100");
                        Name.add(getString(R.string.DEPT));
                        SubName.add("-100");
                    }
                    ID.add(results.get(i).getDeptId());
                    Name.add(results.get(i).getDeptDesc());
                    SubName.add(GetDesc(RID, results.get(i).getDeptId()));
                }
            }


            OfficesAdapter adapter = new OfficesAdapter(Name, OurOfficesSectorActivity.this, 2, SubName);
            officies_listview.setAdapter(adapter);
        }

        officies_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // Position 0 always holds the region's first department, which is shown on a map
                // instead of an office list.
                if (i == 0) {

                    JsonMaps.JsonMapsResults result = GetObject(bundle.getString("ID"), ID.get(i));

                    Intent intent = new Intent(OurOfficesSectorActivity.this, OfficeLocationActivity.class);
                    intent.putExtra("Name", Name.get(i));
                    intent.putExtra("Longitude", result.getLongitude());
                    intent.putExtra("Latitude", result.getLatitude());

                    startActivity(intent);


                } else if (!ID.get(i).equals("-100")) {

                    Intent intent = new Intent(OurOfficesSectorActivity.this, OfficesActivity.class);
                    // Passed on through OfficesActivity's static field, the same way this screen
                    // received it.
                    OfficesActivity.results = results;
                    intent.putExtra("ID", ID.get(i));
                    intent.putExtra("Name", Name.get(i));
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Joins OfficeDesc from at most the first three records matching both ids, each followed by "
     * |   ". Cutting four characters removes the final "|   ", so for A and B, "A  |   B  |   "
     * becomes "A  |   B  ".
     */
    public String GetDesc(String RID, String SID) {

        String temp = "";
        int count = 0;

        for (int i = 0; i < results.size(); i++) {
            if (RID.equals(results.get(i).getRegionId()) && SID.equals(results.get(i).getDeptId()) && count < 3) {
                temp += results.get(i).getOfficeDesc() + "  |   ";
                count++;
            }
        }

        temp = temp.substring(0, temp.length() - 4);

        return temp;
    }

    /**
     * Returns the first record matching both region and department, or null when none does.
     */
    public JsonMaps.JsonMapsResults GetObject(String RID, String SID) {

        for (int i = 0; i < results.size(); i++) {
            if (RID.equals(results.get(i).getRegionId()) && SID.equals(results.get(i).getDeptId())) {
                return results.get(i);
            }
        }
        return null;
    }

}
