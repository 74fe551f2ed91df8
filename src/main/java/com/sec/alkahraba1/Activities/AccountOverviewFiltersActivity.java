/*
 * Lets the user choose account filters in four categories (role, status, city, district) on one
 * ListView, whose adapter is swapped by four CheckBox tabs. The starting selections arrive as
 * string lists under "role", "city", "dist" and "status", taken from the saved state if present
 * and otherwise from the intent extras. filllist rebuilds every item list and adapter and
 * pre-checks the names found in those lists. City and district choices come from the static
 * AccountOverviewResultlist. Tapping a row flips its checked flag, and setbtn_color highlights
 * each tab that has any selection. OK returns each adapter's selected names under the same four
 * keys with RESULT_OK, and onSaveInstanceState writes them the same way for recreation.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.R;
import com.sec.alkahraba1.Adapters.SelectListviewAdapter;
import com.sec.alkahraba1.models.AccountOverviewResult;
import com.sec.alkahraba1.models.SelectDataItem;

import java.util.ArrayList;
import java.util.List;

public class AccountOverviewFiltersActivity extends AppCompatActivity {

    Button btn_show_filter;
    Button btn_reset;
    CheckBox btn_role;
    CheckBox btn_city;
    CheckBox btn_dist;
    CheckBox btn_status;

    LinearLayout role_layout;
    ListView selectlistview;

    ArrayList<String> role=new ArrayList<>();
    ArrayList<String> city=new ArrayList<>();
    ArrayList<String> dist=new ArrayList<>();
    ArrayList<String> status=new ArrayList<>();

    List<SelectDataItem> roleitem;
    List<SelectDataItem> cityitem;
    List<SelectDataItem> distitem;
    List<SelectDataItem> statusitem;

    SelectListviewAdapter roleselectListviewAdapter;
    SelectListviewAdapter cityselectListviewAdapter;
    SelectListviewAdapter distselectListviewAdapter;
    SelectListviewAdapter statusselectListviewAdapter;

    /**
     * Static list that the launching code fills before starting this screen; it is the only source
     * of city and district names, and when it is null both lists stay empty.
     */
    public static List<AccountOverviewResult> AccountOverviewResultlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_overview_filters);

        btn_show_filter=(Button) findViewById(R.id.btn_ok);
        btn_reset=(Button) findViewById(R.id.btn_reset);
        role_layout=(LinearLayout) findViewById(R.id.role_layout);
        selectlistview=(ListView) findViewById(R.id.selectlistview);
        setTitle(getString(R.string.ACCOUNT_OVERVIEW_FilterAccount));
        btn_status=(CheckBox) findViewById(R.id.btn_status);
        btn_role=(CheckBox) findViewById(R.id.btn_role);
        btn_dist=(CheckBox) findViewById(R.id.btn_dist);
        btn_city=(CheckBox) findViewById(R.id.btn_city);

        // The extras, or the saved state after recreation, must carry all four lists, because
        // filllist calls contains on each one to pre-check items.
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // If there is neither saved state nor any extras, source is null and this call throws
        // NullPointerException.
        role=source.getStringArrayList("role");
        city=source.getStringArrayList("city");
        dist=source.getStringArrayList("dist");
        status=source.getStringArrayList("status");


        // Fresh empty lists make filllist leave every item unchecked. filllist also creates new
        // adapters, so the view is re-pointed at the new role adapter, showing the role tab
        // whatever tab was open, and setbtn_color then repaints all four tabs as unselected.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                role=new ArrayList<>();
                city=new ArrayList<>();
                dist=new ArrayList<>();
                status=new ArrayList<>();
                filllist();
                selectlistview.setAdapter(null);
                roleselectListviewAdapter.notifyDataSetChanged();
                selectlistview.setAdapter(roleselectListviewAdapter);
                setbtn_color();
            }
        });

        selectlistview.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter currently on the view decides which of the four item lists to flip;
                // position indexes that list because each adapter wraps its own list.
                if (selectlistview.getAdapter().equals(roleselectListviewAdapter)) {

                    roleitem.get(position).checked=!roleitem.get(position).checked;
                    roleselectListviewAdapter.notifyDataSetChanged();


                }
                else  if (selectlistview.getAdapter().equals(statusselectListviewAdapter)) {

                    statusitem.get(position).checked=!statusitem.get(position).checked;
                    statusselectListviewAdapter.notifyDataSetChanged();

                }
                else  if (selectlistview.getAdapter().equals(cityselectListviewAdapter)) {

                    cityitem.get(position).checked=!cityitem.get(position).checked;
                    cityselectListviewAdapter.notifyDataSetChanged();

                }
                else  if (selectlistview.getAdapter().equals(distselectListviewAdapter)) {

                    distitem.get(position).checked=!distitem.get(position).checked;
                    distselectListviewAdapter.notifyDataSetChanged();

                }
                // Recoloring after every toggle keeps a tab highlighted exactly while its category
                // has at least one checked item.
                setbtn_color();
            }
        });
        // This order matters: the setAdapter call, setbtn_color and onSaveInstanceState all use
        // the adapters that filllist creates.
        filllist();
        selectlistview.setAdapter(roleselectListviewAdapter);
        setbtn_color();

        btn_show_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // roleitem always holds exactly three entries after filllist, so indexes 0 to 2
                // exist.
                Log.d("item 123",roleitem.get(0).checked+"");
                Log.d("item 123",roleitem.get(1).checked+"");
                Log.d("item 123",roleitem.get(2).checked+"");
                        Intent intent = new Intent();
                        // The selections go back under the same keys this screen reads, so the
                        // caller can pass them in again to restore the choices.
                        intent.putExtra("result", 1);
                        intent.putStringArrayListExtra("role",roleselectListviewAdapter.getSelectedItems());
                        intent.putStringArrayListExtra("city",cityselectListviewAdapter.getSelectedItems());
                        intent.putStringArrayListExtra("dist",distselectListviewAdapter.getSelectedItems());
                        intent.putStringArrayListExtra("status",statusselectListviewAdapter.getSelectedItems());

                        setResult(RESULT_OK, intent);
                        finish();
                    }

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate prefers this saved state over the extras, so the selections made before
        // recreation win over the ones passed at launch.
        outState.putStringArrayList("role", roleselectListviewAdapter.getSelectedItems());
        outState.putStringArrayList("city", cityselectListviewAdapter.getSelectedItems());
        outState.putStringArrayList("dist", distselectListviewAdapter.getSelectedItems());
        outState.putStringArrayList("status", statusselectListviewAdapter.getSelectedItems());
    }

    /**
     * Every call replaces all four item lists and adapters and re-registers the tab listeners so
     * they point at the new adapters. Pre-checking compares display names, so a saved selection
     * matches only while the same string resources are in use.
     */
    public void filllist(){

        roleitem = new ArrayList<>();

        roleitem.add(new SelectDataItem(getString(R.string.ACCOUNT_OVERVIEW_OWNER_NON_BENEFICIARY), false));
        roleitem.add(new SelectDataItem(getString(R.string.ACCOUNT_OVERVIEW_BENEFICIARY), false));
        roleitem.add(new SelectDataItem(getString(R.string.ACCOUNT_OVERVIEW_OWNER_BENEFICIARY), false));




        // The flag is set both ways, so after this loop it reflects only the incoming role list.
        for(int i=0;i<roleitem.size();i++)
        {
            if(role.contains(roleitem.get(i).Name)){
                roleitem.get(i).checked=true;
            }else
            {
                roleitem.get(i).checked=false;
            }
        }

        roleselectListviewAdapter = new SelectListviewAdapter(roleitem,AccountOverviewFiltersActivity.this);
        btn_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectlistview.setAdapter(roleselectListviewAdapter);
            }
        });

        // The status choices are fixed: the active and inactive strings that the details screen
        // also shows as status text.
        statusitem = new ArrayList<>();
        statusitem.add(new SelectDataItem(getString(R.string.ACCOUNT_OVERVIEW_ACTIVE), false));
        statusitem.add(new SelectDataItem(getString(R.string.ACCOUNT_OVERVIEW_INACTIVE), false));



        for(int i=0;i<statusitem.size();i++)
        {
            if(status.contains(statusitem.get(i).Name)){
                statusitem.get(i).checked=true;
            }else
            {
                statusitem.get(i).checked=false;
            }
        }

        statusselectListviewAdapter = new SelectListviewAdapter(statusitem,AccountOverviewFiltersActivity.this);
        btn_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectlistview.setAdapter(statusselectListviewAdapter);
            }
        });

        cityitem = new ArrayList<>();
        // A trimmed city name is added only when its untrimmed length is over 1 and no entry
        // already has that trimmed name, keeping first-seen order. For example, with "Alpha",
        // "Alpha ", "" and "Beta", "Alpha " trims to an existing entry and "" is too short,
        // leaving [Alpha, Beta]. When the list is empty and the name is too short, the inner loop
        // never runs, check_exists stays false and nothing is added.
        if(AccountOverviewResultlist!=null) {
            for (int i = 0; i < AccountOverviewResultlist.size(); i++) {
                boolean check_exists = false;
                if (cityitem.size() != 0 || AccountOverviewResultlist.get(i).getCity1().length() <= 1) {
                    for (int j = 0; j < cityitem.size(); j++) {
                        check_exists = true;
                        if (cityitem.get(j).Name.equals(AccountOverviewResultlist.get(i).getCity1().trim()) || AccountOverviewResultlist.get(i).getCity1().length() <= 1) {
                            check_exists = false;
                            break;
                        }

                    }
                    if (check_exists) {
                        cityitem.add(new SelectDataItem(AccountOverviewResultlist.get(i).getCity1().trim(), false));
                    }

                } else {
                    cityitem.add(new SelectDataItem(AccountOverviewResultlist.get(i).getCity1().trim(), false));
                }


            }
        }
        // An incoming city name with no matching entry is silently dropped from the selection.
        for(int i=0;i<cityitem.size();i++)
        {
            if(city.contains(cityitem.get(i).Name)){
                cityitem.get(i).checked=true;
            }else
            {
                cityitem.get(i).checked=false;
            }
        }

        cityselectListviewAdapter = new SelectListviewAdapter(cityitem,AccountOverviewFiltersActivity.this);
        btn_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectlistview.setAdapter(cityselectListviewAdapter);
            }
        });

        // Districts come from getCity2 and are de-duplicated and length-filtered by the same rule
        // as cities.
        distitem = new ArrayList<>();
        if(AccountOverviewResultlist!=null) {
            for (int i = 0; i < AccountOverviewResultlist.size(); i++) {
                boolean check_exists = false;
                if (distitem.size() != 0 || AccountOverviewResultlist.get(i).getCity2().length() <= 1) {
                    for (int j = 0; j < distitem.size(); j++) {
                        check_exists = true;
                        if (distitem.get(j).Name.equals(AccountOverviewResultlist.get(i).getCity2().trim()) || AccountOverviewResultlist.get(i).getCity2().length() <= 1) {
                            check_exists = false;
                            break;
                        }

                    }
                    if (check_exists) {
                        distitem.add(new SelectDataItem(AccountOverviewResultlist.get(i).getCity2().trim(), false));
                    }

                } else {
                    distitem.add(new SelectDataItem(AccountOverviewResultlist.get(i).getCity2().trim(), false));
                }


            }
        }

        for(int i=0;i<distitem.size();i++)
        {
            if(dist.contains(distitem.get(i).Name)){
                distitem.get(i).checked=true;
            }else
            {
                distitem.get(i).checked=false;
            }
        }


        distselectListviewAdapter = new SelectListviewAdapter(distitem,AccountOverviewFiltersActivity.this);
        btn_dist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectlistview.setAdapter(distselectListviewAdapter);
            }
        });

    }


    /**
     * Each tab gets the checked drawable and white text when its adapter reports any selected
     * item, and otherwise the unchecked drawable and orange text. filllist must have run first,
     * because all four adapters are read here.
     */
    public void  setbtn_color()
    {
      if(distselectListviewAdapter.getSelectedItems().size()>0){
          btn_dist.setBackgroundResource(R.drawable.checkbox_checked);
          btn_dist.setTextColor(getResources().getColor(R.color.colorWhite));
      }
      else
      {
          btn_dist.setBackgroundResource(R.drawable.checkbox_notchecked);
          btn_dist.setTextColor(getResources().getColor(R.color.colorStatusOrange));
      }

        if(statusselectListviewAdapter.getSelectedItems().size()>0){
            btn_status.setBackgroundResource(R.drawable.checkbox_checked);
            btn_status.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        else
        {
            btn_status.setBackgroundResource(R.drawable.checkbox_notchecked);
            btn_status.setTextColor(getResources().getColor(R.color.colorStatusOrange));
        }

        if(cityselectListviewAdapter.getSelectedItems().size()>0){
            btn_city.setBackgroundResource(R.drawable.checkbox_checked);
            btn_city.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        else
        {
            btn_city.setBackgroundResource(R.drawable.checkbox_notchecked);
            btn_city.setTextColor(getResources().getColor(R.color.colorStatusOrange));
        }

        if(roleselectListviewAdapter.getSelectedItems().size()>0){
            btn_role.setBackgroundResource(R.drawable.checkbox_checked);
            btn_role.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        else
        {
            btn_role.setBackgroundResource(R.drawable.checkbox_notchecked);
            btn_role.setTextColor(getResources().getColor(R.color.colorStatusOrange));
        }

    }

    /**
     * Unboxes the values in the list's iteration order; a null element throws NullPointerException
     * during unboxing.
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
