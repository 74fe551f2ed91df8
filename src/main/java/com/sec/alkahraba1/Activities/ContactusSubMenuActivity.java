/*
 * Lists the sub-categories under one main category, taken from a shared static list of
 * complaint-category results, and sends the user on to one of two follow-up activities. onCreate
 * reads the "requesttype", "CatID" and "SubSelected" extras and builds the stepper wording from
 * requesttype. It then filters getComplaintTypesResults into the parallel lists SubID and SubDesc
 * and the adapter rows. Tapping a row records its position, and the button forwards that choice.
 * When the filter leaves exactly one sub-category, onCreate forwards it at once and finishes.
 * Before ComplaintNDActivity starts, the results, ID and chosen code are copied into its static
 * fields.
 */
package com.sec.alkahraba1.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sec.alkahraba1.Adapters.ContactusAdapter;
import com.sec.alkahraba1.ab.control.Steps;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.ComplaintsCategoryResult;
import com.sec.alkahraba1.models.DataItem;

import java.util.ArrayList;
import java.util.List;

public class ContactusSubMenuActivity extends AppCompatActivity {
    ListView Contactus_listview;
    /**
     * Selected is the tapped row position, -1 until a row is tapped; it indexes SubID and SubDesc,
     * which are filled in the same order as the adapter rows. requesttype is -1 when the extra is
     * absent.
     */
    int Selected = -1,requesttype=-1;
    static String ID;
    List<String> SubID;
    List<String> SubDesc;
    static String SelectedID = "";
    ContactusAdapter reqadp;
    Steps steps;

    /**
     * The launching code must assign this before the activity starts; if it is null the list stays
     * empty and the button never acts.
     */
    static List<ComplaintsCategoryResult> getComplaintTypesResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus_sub_menu);
        setTitle(getString(R.string.Contact_Us));
        List<String> titles = new ArrayList<>();
        Intent intent = getIntent();
        // Values 1 and 4 give complaint wording, 3 gives report wording, and anything else,
        // including a missing extra, gives request wording.
        requesttype=intent.getIntExtra("requesttype",-1);
        if(requesttype==1||requesttype==4){
            titles.add(getString(R.string.complaint_type));
            titles.add(getString(R.string.create_complaint));
            titles.add(getString(R.string.review_and_submit));
            mdl.SetTVText(this, R.id.steptitle, getString(R.string.submit_a_complaint));

        }else if(requesttype==3){
            titles.add(getString(R.string.report_type));
            titles.add(getString(R.string.Create_report));
            titles.add(getString(R.string.review_and_submit));
            mdl.SetTVText(this, R.id.steptitle, getString(R.string.submit_a_report));
        }else {
            titles.add(getString(R.string.REQUEST_TYPE));
            titles.add(getString(R.string.create_request));
            titles.add(getString(R.string.review_and_submit));
            mdl.SetTVText(this, R.id.steptitle, getString(R.string.submit_a_request));
        }
        steps = new Steps(this, 7, titles, (LinearLayout) findViewById(R.id.ll_stepper));
        steps.MakeSteps();
        steps.SetStepOn(this,0);
        steps.SetStepOn(this,1);
        Contactus_listview = findViewById(R.id.Contactus_listview);
        ID = intent.getStringExtra("CatID");
        SelectedID = intent.getStringExtra("SubSelected");
        // An empty default lets the filter loop call length() without a null check.
        if (SelectedID == null) SelectedID ="";
        if (ID!= null) {
            // Codes "01" and "02" get the request heading and any other code gets the complaint
            // heading; a null ID leaves the layout's own text.
            if(ID.equals("01")||ID.equals("02")){
                ((TextView) findViewById(R.id.submenu_title)).setText(R.string.SELECT_REQUEST);
            }else{
                ((TextView) findViewById(R.id.submenu_title)).setText(R.string.Select_Complaint);
            }
        }
        List<DataItem> Contactuslist = new ArrayList<DataItem>();
        SubID= new ArrayList<String>();
        SubDesc= new ArrayList<String>();
        // Keeps entries whose main category equals ID and skips repeated sub-category codes, so
        // the first occurrence wins. A non-empty SelectedID keeps only that code, giving at most
        // one row. Example: entries (01,A), (01,A), (01,B), (02,C) with ID "01" give SubID [A, B],
        // or [B] when SelectedID is "B".
        if (getComplaintTypesResults != null) {
            for (int i = 0; i < getComplaintTypesResults.size(); i++) {
                if (getComplaintTypesResults.get(i).getReqMainCat().equals(ID)) {
                    if (!SubID.contains(getComplaintTypesResults.get(i).getReqCat())) {
                        if (SelectedID.length() > 0) {
                            if (getComplaintTypesResults.get(i).getReqCat().equals(SelectedID)) {
                                SubID.add(getComplaintTypesResults.get(i).getReqCat());
                                SubDesc.add(getComplaintTypesResults.get(i).getReqCatDesc());
                                // Only the row text drops "(UDS)" and a second fixed parenthesised
                                // suffix; SubDesc keeps the full description, and that is what is
                                // passed on as Title.
                                Contactuslist.add(new DataItem(getComplaintTypesResults.get(i).getReqCatDesc().replace("(UDS)", "").replace("(" + "\u0627\u0644\u062a\u0648\u0632\u064a\u0639 \u0627\u0644\u0645\u0648\u062d\u062f" +")", ""), "", "F"));
                                // The screen title ends up as the main-category description of the
                                // last entry kept.
                                setTitle(getComplaintTypesResults.get(i).getReqMainCatDesc());
                            }
                        } else {
                            SubID.add(getComplaintTypesResults.get(i).getReqCat());
                            SubDesc.add(getComplaintTypesResults.get(i).getReqCatDesc());
                            Contactuslist.add(new DataItem(getComplaintTypesResults.get(i).getReqCatDesc().replace("(UDS)", "").replace("(" + "\u0627\u0644\u062a\u0648\u0632\u064a\u0639 \u0627\u0644\u0645\u0648\u062d\u062f" +")", ""), "", "F"));
                            setTitle(getComplaintTypesResults.get(i).getReqMainCatDesc());
                        }
                        Log.d("Errrrrrrrrrr", getComplaintTypesResults.get(i).getReqCat() + "-" + getComplaintTypesResults.get(i).getReqCat() + "-" + getComplaintTypesResults.get(i).getReqCatDesc());
                    }
                }
            }
        }

        ((Button)findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button does nothing until a row has been chosen.
                if (Selected != -1) {
                    // Code "001" goes to ReconnectionAfterActivity with CatID "0"; every other
                    // code goes to ComplaintNDActivity with its own code as CatID.
                    if (SubID.get(Selected).equals("001")) {
                        Intent intent = new Intent(ContactusSubMenuActivity.this, ReconnectionAfterActivity.class);
                        intent.putExtra("requesttype",requesttype);
                        intent.putExtra("CatID","0");
                        intent.putExtra("Title",SubDesc.get(Selected));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ContactusSubMenuActivity.this, ComplaintNDActivity.class);
                        intent.putExtra("requesttype",requesttype);
                        intent.putExtra("CatID",SubID.get(Selected));
                        intent.putExtra("Title",SubDesc.get(Selected));
                        // These static fields are set before startActivity so they are in place
                        // when ComplaintNDActivity is created.
                        ComplaintNDActivity.getComplaintTypesResults = getComplaintTypesResults ;
                        ComplaintNDActivity.ID = ID;
                        ComplaintNDActivity.SubID = SubID.get(Selected);
                        startActivity(intent);
                    }
                }
            }
        });

        Contactus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears the "T" flag from every row and sets it on the tapped one, so at most one
                // row is marked; the adapter is rebuilt so the list redraws with the new flags.
                Selected = i;
                for (int j = 0; j < Contactuslist.size(); j++) {
                    Contactuslist.get(j).Type = "F";
                }
                Contactuslist.get(i).Type = "T";
                reqadp = new ContactusAdapter(Contactuslist, ContactusSubMenuActivity.this);
                Contactus_listview.setAdapter(reqadp);

            }
        });
        reqadp = new ContactusAdapter(Contactuslist, ContactusSubMenuActivity.this);
        Contactus_listview.setAdapter(reqadp);
        ActionBar actionbar = getSupportActionBar();
        if ( actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }

        if (!SubID.isEmpty()) {
            Log.d("E1111111", SubID.get(0) + "-" + SubDesc.get(0));
        }
        // Only one sub-category: open it directly
        if (SubID.size() == 1) {
            if (SubID.get(0).equals("001")) {
                // This reuses the local variable that held the incoming intent.
                intent = new Intent(this, ReconnectionAfterActivity.class);
                intent.putExtra("requesttype",requesttype);
                intent.putExtra("CatID","0");
                intent.putExtra("Title",SubDesc.get(0));
                startActivity(intent);
            } else {
                intent = new Intent(this, ComplaintNDActivity.class);
                intent.putExtra("requesttype",requesttype);
                intent.putExtra("CatID",SubID.get(0));
                intent.putExtra("Title",SubDesc.get(0));
                ComplaintNDActivity.getComplaintTypesResults = getComplaintTypesResults ;
                ComplaintNDActivity.ID = ID;
                ComplaintNDActivity.SubID = SubID.get(0);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
