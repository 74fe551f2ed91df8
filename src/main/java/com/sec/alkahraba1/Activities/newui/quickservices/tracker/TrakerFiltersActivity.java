/*
 * Lets the user pick which request types to filter a ticket list by, and returns the choice to the
 * calling activity. filllist turns the static RequestListResultslist into distinct display names
 * through GetProcessDescription. It checks the names already present in the "Type" extra and wraps
 * them in a SelectListviewAdapter. Taps toggle checked flags on the shared Typeitem list, reset
 * rebuilds from an empty selection, and OK returns the selection under the same "Type" key that
 * onCreate reads, so reopening restores it.
 */
package com.sec.alkahraba1.Activities.newui.quickservices.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.SelectListviewAdapter;
import com.sec.alkahraba1.models.SelectDataItem;
import com.sec.alkahraba1.models.TawasulTicketDetailsResult;

import java.util.ArrayList;
import java.util.List;

public class TrakerFiltersActivity extends AppCompatActivity {
    Button btn_reset;
    Button btn_show_filter ;
    LinearLayout role_layout;
    ListView selectlistview;
    /**
     * Display items built by filllist; the adapter is created over this same list, so flipping an
     * element's checked flag in the click listener shows once the adapter is notified.
     */
    List<SelectDataItem> Typeitem;
    /**
     * Static, so it must be assigned before this activity starts. When it is null, filllist builds
     * no items and creates an empty TypeselectListviewAdapter.
     */
    static List<TawasulTicketDetailsResult> RequestListResultslist ;
    /**
     * Selected names from the launching intent; filllist checks each item whose name appears here,
     * and reset swaps in an empty list so every item comes back unchecked.
     */
    ArrayList<String> Type = new ArrayList<>();
    SelectListviewAdapter TypeselectListviewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_filters);
        btn_show_filter = (Button)findViewById(R.id.btn_ok);
        btn_reset = (Button) findViewById(R.id.btn_reset) ;
        role_layout = (LinearLayout) findViewById(R.id.role_layout) ;
        selectlistview = (ListView) findViewById(R.id.selectlistview) ;
        setTitle(getString(R.string.REQUEST_STATUS_Filter));
        // get the data from previous Activity
        Type = getIntent().getExtras().getStringArrayList("Type");
        // reset button funactionality
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Type  = new ArrayList<>();
                // filllist creates a new adapter instance, so the one still attached to the list
                // is stale; the list is detached and then pointed at the new adapter.
                filllist();

                selectlistview.setAdapter(null);
                TypeselectListviewAdapter.notifyDataSetChanged();
                selectlistview.setAdapter(TypeselectListviewAdapter);

            }
        });
        // ListView item clickListener
        selectlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes Typeitem directly because the adapter is backed by that list.
                if (selectlistview.getAdapter().equals(TypeselectListviewAdapter))
                    {
                            Typeitem.get(pos).checked = !Typeitem.get(pos).checked;
                        TypeselectListviewAdapter.notifyDataSetChanged();
                    }

            }
        });
        // fill the list
        filllist();
        // filllist must run first because it creates the adapter, and it reads Type, so the extra
        // has to be loaded above.
        selectlistview.setAdapter(TypeselectListviewAdapter);
        // button for pass the data to previous activity
        btn_show_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", 1);
                // Returned under "Type", the key onCreate reads, with "result" set to 1, and
                // delivered to the caller after finish.
                returnIntent.putStringArrayListExtra("Type",  TypeselectListviewAdapter.getSelectedItems());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    /**
     * Rebuilds Typeitem and a new adapter, keeping each description once, compared after trim, and
     * only if longer than one character. For the codes BPP, EBPP and COO, BPP and EBPP map to the
     * same label, so the list ends with two entries.
     */
    public void filllist()
    {
        if(RequestListResultslist!= null) {
        Typeitem = new ArrayList<>();
        boolean flag ;
        for (int i = 0; i < RequestListResultslist.size() ; i++) {
                String item = GetProcessDescription(RequestListResultslist.get(i).getTicketTypeDesc());
            Log.d("item" , "" +item);

            // add only distinct descriptions longer than one character
            if (Typeitem.size() != 0 || item.length() <= 1) {
                     // With an empty list this starts false, so a one-character first description
                     // is dropped; otherwise the item is kept unless the loop finds a match or the
                     // text is too short.
                     flag = Typeitem.size() != 0;
                for (int j = 0; j < Typeitem.size(); j++) {
                    if (Typeitem.get(j).Name.equals(item.trim()) ||  item.length() <= 1)
                    {
                        flag = false;
                        break;
                   }
                }
                if (flag) {
                    Log.d("item add" , "" +item);
                    Typeitem.add(new SelectDataItem(item.trim(),  false));
                }
            }
            else {
                    Typeitem.add(new SelectDataItem(item.trim(), false));
                Log.d("item add" , "" +item);
                }
            }
        // Checked state comes only from Type, so taps made before a rebuild are discarded.
        for (int i = 0; i < Typeitem.size(); i++) {
            if (Type.contains(Typeitem.get(i).Name)) {
                Typeitem.get(i).checked = true;
            } else {
                Typeitem.get(i).checked = false;
            }
        }
        TypeselectListviewAdapter = new SelectListviewAdapter(Typeitem, this);}
        else {
            Typeitem = new ArrayList<>();
            TypeselectListviewAdapter = new SelectListviewAdapter(Typeitem, this);
        }
    }

    /**
     * Maps a ticket type code to a localized label from string resources; unlisted codes are
     * returned unchanged and show as raw codes.
     */
    public String GetProcessDescription(String ProcessType) {
        if (ProcessType.equals("BPP") || ProcessType.equals("EBPP")) {
            return getString(R.string.REQUEST_STATUS_BPP);
        } else if (ProcessType.equals("COO")) {
            return getString(R.string.REQUEST_STATUS_COO);
        } else if (ProcessType.equals("MOIN")) {
            return getString(R.string.REQUEST_STATUS_MOIN);
        } else if (ProcessType.equals("MOUT")) {
            return getString(R.string.REQUEST_STATUS_MOUT);
        } else if (ProcessType.equals("PDEC")) {
            return getString(R.string.REQUEST_STATUS_PDEC);
        } else if (ProcessType.equals("PDIS")) {
            return getString(R.string.REQUEST_STATUS_PDIS);
        } else if (ProcessType.equals("WREF")) {
            return getString(R.string.REQUEST_STATUS_WREF); }
        else if (ProcessType.equals("TAWC")) {
            return getString(R.string.REQUEST_STATUS_TAWC);
        } else if (ProcessType.equals("TAWR")) {
            return getString(R.string.REQUEST_STATUS_TAWR);
        } else if (ProcessType.equals("FFMS")) {
            return getString(R.string.REQUEST_STATUS_FFMS);
        } else if (ProcessType.equals("SERV")) {
            return getString(R.string.REQUEST_STATUS_SERV);
        } else if (ProcessType.equals("INSC")) {
            return getString(R.string.REQUEST_STATUS_INSC);
        } else {
            return ProcessType;
        }
    }

    /**
     * Copies each Boolean in order into a primitive array of the same size; a null element throws
     * NullPointerException when unboxed.
     */
    private boolean[] toPrimitiveArray(final List<Boolean> booleanList) {
        final boolean[] primitives = new boolean[booleanList.size()];
        int index = 0;
        for (Boolean object : booleanList) {
            primitives[index++] = object;
        }
        return primitives;
    }
}
