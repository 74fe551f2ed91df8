/*
 * Lets the user choose which request types to filter by. It builds a checklist of distinct type
 * names from the static RequestListResultslist, pre-checks the names passed in the Type extra, and
 * returns the checked names as Type along with result 1. Type must be read from the intent before
 * filllist runs, because filllist uses it to set each check mark. Reset empties Type and rebuilds
 * the list, so every entry starts unchecked.
 */
package com.sec.alkahraba1.Activities.ui.reqstatus;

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
import com.sec.alkahraba1.models.RequestListResults;
import com.sec.alkahraba1.models.SelectDataItem;

import java.util.ArrayList;
import java.util.List;

public class RequestFiltersActivity extends AppCompatActivity {

    SelectListviewAdapter TypeselectListviewAdapter;
    /**
     * Rows backing the adapter; filllist replaces the list, and item clicks toggle its checked
     * flags.
     */
    List<SelectDataItem> Typeitem;
    /**
     * Must be set before this activity starts. When it is null, filllist builds an empty list and
     * adapter.
     */
    static List<RequestListResults> RequestListResultslist;

    ListView selectlistview;

   Button btn_show_filter,btn_reset;
    LinearLayout role_layout;
    /**
     * Names that should start checked; read from the intent in onCreate and emptied by reset.
     */
    ArrayList<String> Type = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_filters);

        btn_show_filter = (Button) findViewById(R.id.btn_ok);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        role_layout = (LinearLayout) findViewById(R.id.role_layout);

        selectlistview = (ListView) findViewById(R.id.selectlistview);

        RequestFiltersActivity.this.setTitle(RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_Filter));

        Type=getIntent().getExtras().getStringArrayList("Type");

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing Type first makes filllist build every row unchecked; filllist also
                // creates a new adapter, which is then attached.
                Type = new ArrayList<>();
                filllist();
                selectlistview.setAdapter(null);
                TypeselectListviewAdapter.notifyDataSetChanged();
                selectlistview.setAdapter(TypeselectListviewAdapter);
            }
        });

        selectlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Toggles only while this adapter is attached; the flag lives on the Typeitem
                // entry, and the adapter is asked to redraw.
                if (parent.getAdapter().equals(TypeselectListviewAdapter)) {
                    Typeitem.get(position).checked = !Typeitem.get(position).checked;
                    TypeselectListviewAdapter.notifyDataSetChanged();
                }
            }
        });

        filllist();
        selectlistview.setAdapter(TypeselectListviewAdapter);

        btn_show_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result",1);
                // Sends back whatever the adapter reports as selected, under the same Type key
                // this screen reads on start, so reopening the filter with that list restores the
                // choice.
                returnIntent.putStringArrayListExtra("Type", TypeselectListviewAdapter.getSelectedItems());
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });
    }
    /**
     * Builds distinct descriptions in first-seen order: each process type is described, and a
     * trimmed name already present is skipped, e.g. types MOIN, MOIN, XYZ give two rows, the MOIN
     * name and XYZ. The length test uses the untrimmed text, while comparison and storage use the
     * trimmed text.
     */
    public void filllist()
    {
        if (RequestListResultslist != null) {
            Typeitem = new ArrayList<>();
            boolean add;
            for (int i = 0; i < RequestListResultslist.size(); i++) {
                String item=GetProcessDescription(RequestListResultslist.get(i).getProcessType());
                Log.d("item", "" + item);
                // The first entry is added here directly. When the list is still empty, the other
                // branch starts with add false, so a too-short first description is skipped.
                if (Typeitem.size()==0&&item.length()>1)
                {
                    Typeitem.add(new SelectDataItem(item.trim(), false));
                    Log.d("item add", "" + item);
                }
                else
                {
                    // descriptions of one character or less are never added
                    add=Typeitem.size()!=0;
                    for (int j=0;j<Typeitem.size();j++)
                    {
                        if (Typeitem.get(j).Name.equals(item.trim())||item.length()<=1)
                        {
                            add=false;
                            break;
                        }
                    }
                    if (add)
                    {
                        Log.d("item add", "" + item);
                        Typeitem.add(new SelectDataItem(item.trim(), false));
                    }
                }
            }

            // A row is checked only when Type contains its exact trimmed name; all others are
            // explicitly unchecked.
            for(int i=0;i<Typeitem.size();i++)
            {
                if (Type.contains(Typeitem.get(i).Name))
                {
                    Typeitem.get(i).checked=true;
                }
                else
                {
                    Typeitem.get(i).checked=false;
                }
            }
                TypeselectListviewAdapter = new SelectListviewAdapter(Typeitem, RequestFiltersActivity.this);
        }
        else
        {
            Typeitem = new ArrayList<>();
            TypeselectListviewAdapter = new SelectListviewAdapter(Typeitem, RequestFiltersActivity.this);
        }

    }

    /**
     * Same code-to-name mapping as RequestDetailsActivity, and the names it produces are what this
     * screen returns as filters, so a change to one mapping should be mirrored in the other.
     */
    public String GetProcessDescription(String Type)
    {
        String result=Type;
        if (Type.equals("BPP") || Type.equals("EBPP"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_BPP);
        }
        else
        if (Type.equals("COO"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_COO);
        }
        else
        if (Type.equals("MOIN"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_MOIN);
        }
        else
        if (Type.equals("MOUT"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_MOUT);
        }
        else
        if (Type.equals("PDEC"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_PDEC);
        }
        else
        if (Type.equals("PDIS"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_PDIS);
        }
        else
        if (Type.equals("WREF"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_WREF);
        }
        else
        if (Type.equals("TAWC"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_TAWC);
        }
        else
        if (Type.equals("TAWR"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_TAWR);
        }
        else
        if (Type.equals("FFMS"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_FFMS);
        }
        else
        if (Type.equals("SERV"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_SERV);
        }
        else
        if (Type.equals("INSC"))
        {
            result= RequestFiltersActivity.this.getString(R.string.REQUEST_STATUS_INSC);
        }
        else
        {
            result=Type;
        }
        return result;
    }

    /**
     * Unboxes each element, in order, into a new array of the same size; a null element throws
     * NullPointerException during unboxing.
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
