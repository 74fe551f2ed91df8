/*
 * Lets the user choose message categories for filtering the notification list. Categories come
 * from the static MessageCenterResultlist, which the caller fills before starting this screen.
 * filllist turns their descriptions into a deduplicated list of checkable items and pre-checks the
 * names found in Type. Tapping a row toggles it, reset unchecks everything, and OK returns the
 * checked names under "Type" with "result" set to 1. The checked names are saved across recreation
 * through onSaveInstanceState.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Adapters.SelectListviewAdapter;
import com.sec.alkahraba1.models.MessageCenterResult;
import com.sec.alkahraba1.models.SelectDataItem;

import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AB_NotificationFilterActivity extends AppCompatActivity {
    Button btn_show_filter, btn_reset;
    LinearLayout role_layout;
    /**
     * Checkable category rows. filllist rebuilds this list each time, and item clicks change its
     * elements in place.
     */
    List<SelectDataItem> Typeitem;
    SelectListviewAdapter TypeselectListviewAdapter;
    /**
     * Names that should be checked. It comes from the caller or from saved state, and reset
     * replaces it with an empty list.
     */
    ArrayList<String> Type = new ArrayList<String>();
    ListView selectlistview;
    /**
     * Static so the caller can hand over the full message list without extras. It must be assigned
     * before this activity starts; if it is null, the list shows no categories.
     */
    public static List<MessageCenterResult> MessageCenterResultlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_notifications_filter);
        setTitle(getString(R.string.MESSAGE_TYPE_Filter));
        btn_show_filter = findViewById(R.id.btn_ok);
        btn_reset = findViewById(R.id.btn_reset);
        role_layout=findViewById(R.id.role_layout);

        selectlistview = findViewById(R.id.selectlistview);
        Intent intent=getIntent();
        // Saved state wins over the Intent extras, so boxes the user toggled before a rotation
        // stay checked. In either case the bundle must carry a "Type" list, because filllist calls
        // Type.contains.
        Bundle bundle=savedInstanceState != null ? savedInstanceState : intent.getExtras();

        // Names already selected by the caller, or by the user before recreation. They are
        // re-checked when the list is built.
        Type=bundle.getStringArrayList("Type");




        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty Type makes filllist leave every item unchecked.
                Type=new ArrayList<String>();
                // filllist creates a new adapter object, so the new adapter must be attached to
                // the list again afterwards.
                filllist();
                selectlistview.setAdapter(null);
                TypeselectListviewAdapter.notifyDataSetChanged();
                selectlistview.setAdapter(TypeselectListviewAdapter);

            }
        });

        selectlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                // Toggles only when the list is showing this adapter. The flag is flipped on the
                // shared SelectDataItem, and notifyDataSetChanged redraws the checkbox.
                if(selectlistview.getAdapter().equals(TypeselectListviewAdapter)) {
                    Typeitem.get(position).checked = !Typeitem.get(position).checked;
                    TypeselectListviewAdapter.notifyDataSetChanged();

                }

            }
        });


        // Must run before setAdapter and before any onSaveInstanceState, because it is what
        // creates TypeselectListviewAdapter.
        filllist();
        selectlistview.setAdapter(TypeselectListviewAdapter);




        btn_show_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The caller checks for the value 1 here before it reads "Type".
                intent.putExtra("result", 1);
                intent.putStringArrayListExtra("Type", TypeselectListviewAdapter.getSelectedItems());

                setResult(RESULT_OK,intent);
                finish();

            }
        });


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current checks under the same key onCreate reads, so they are restored after
        // recreation.
        outState.putStringArrayList("Type", TypeselectListviewAdapter.getSelectedItems());
    }

    public void filllist(){

        // A new list is built on every call, so an older adapter keeps its old items.
        Typeitem = new ArrayList<>();
        if(MessageCenterResultlist!=null) {
            for (int x = 0; x < MessageCenterResultlist.size(); x++) {
                String item = MessageCenterResultlist.get(x).getMsgCatDesc();
                Log.d("item", "" + item);
                // The first description is accepted only if it is longer than one character. If it
                // is not, Typeitem stays empty, the inner loop below never runs, and add stays
                // false, so nothing can be added after that.
                if (Typeitem.size() == 0 && item.length()>1) {

                    Typeitem.add(new SelectDataItem(item.trim(), false));
                    Log.d("item add", "" + item);

                } else {
                    boolean add = false;
                    // add becomes true only when the loop passes every existing name without a
                    // match. Example: "Bills", "Bills " and "X" give one item "Bills", because the
                    // trimmed duplicate and the one-character entry stop the loop.
                    for (int config = 0; config < Typeitem.size(); config++) {
                        if (Typeitem.get(config).Name.equals(item.trim()) || item.length()<=1) {

                            add = false;
                            break;
                        }
                        add = true;
                    }
                    if (add) {
                        Log.d("item add", "" + item);
                        Typeitem.add(new SelectDataItem(item.trim(), false));

                    }
                }

            }
        }
        // The match is exact and case-sensitive against the trimmed names. Any name not in Type is
        // explicitly unchecked.
        for (int x = 0; x < Typeitem.size(); x++) {
            if(Type.contains(Typeitem.get(x).Name))
                Typeitem.get(x).checked=true;
            else
                Typeitem.get(x).checked=false;
        }

        TypeselectListviewAdapter =new SelectListviewAdapter(Typeitem, this);

    }




}
