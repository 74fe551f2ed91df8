/*
 * Walks the user through a five-panel bill simulation on one screen. onCreate shows only ll_smb_1,
 * and each ContinueStep method reveals the next panel and hides the current one. Three pickers
 * write the chosen text into their TextViews. In the appliance step, the plus and minus handlers
 * pass their tag to PlusMinus, which updates a named counter and records appliances in
 * appliancesList. Entering step 4 binds that list to the ListView. Nothing here forces the steps
 * to run in order.
 */
package com.sec.alkahraba1.ab;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.alkahraba1.ab.adapters.SMBAppliancesAdapter;
import com.sec.alkahraba1.ab.models.SMBAppliances;
import com.sec.alkahraba1.ab.utils.SpinSelect;
import com.sec.alkahraba1.ab.utils.mdl;

import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class AB_SimulateMyBillActivity extends AB_Activity {
    /**
     * The list holds at most one entry per counter name, compared ignoring case. Entries are only
     * added, never removed or updated, and each keeps the count it had when it was first added.
     */
    List<SMBAppliances> appliancesList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_simulate_my_bill);
        superTitleBackArray(R.string.simulate_my_bill);
        mdl.SetVisibileVisible(findViewById(R.id.ll_smb_1));
        mdl.SetVisibileGone(findViewById(R.id.ll_smb_2));
        mdl.SetVisibileGone(findViewById(R.id.ll_smb_3));
        mdl.SetVisibileGone(findViewById(R.id.ll_smb_4));
        mdl.SetVisibileGone(findViewById(R.id.ll_smb_5));

    }
    public  void OpenHouseKind(View v) {
        // The selection callback ignores requestID, and a cancel only logs the string it receives.
        new SpinSelect(myContext, new SpinSelect.SpinSelectListener() {
            @Override
            public void OnSelection(String selectedText, int requestID) {

                mdl.SetTVText(myContext, R.id.tv_kind_of_house, selectedText);
            }

            @Override
            public void OnCancel(String location) {
                mdl.Log(location);
            }
        }).Show(new String[]{getString(R.string.apartment), getString(R.string.house)},getString(R.string.kind_of_house));
    }
    public  void OpenBedrooms(View v) {
        new SpinSelect(myContext, new SpinSelect.SpinSelectListener() {
            @Override
            public void OnSelection(String selectedText, int requestID) {

                mdl.SetTVText(myContext, R.id.tv_bedrooms, selectedText);
            }

            @Override
            public void OnCancel(String location) {
                mdl.Log(location);
            }
        }).Show(new String[]{"1", "2", "3","4","5","more than 5"},getString(R.string.of_bedrooms));
    }
    public  void OpenPeople(View v) {
        new SpinSelect(myContext, new SpinSelect.SpinSelectListener() {
            @Override
            public void OnSelection(String selectedText, int requestID) {

                mdl.SetTVText(myContext, R.id.tv_people, selectedText);
            }

            @Override
            public void OnCancel(String location) {
                mdl.Log(location);
            }
        }).Show(new String[]{"1", "2", "3","4","5","more than 5"},getString(R.string.of_people));
    }
    public  void ContinueStep1(View v) {
        mdl.SetVisibileVisible(findViewById(R.id.ll_smb_2));
        mdl.SetVisibileGone(findViewById(R.id.ll_smb_1));
    }
    public  void ContinueStep2(View v) {
        mdl.SetVisibileVisible(findViewById(R.id.ll_smb_3));
        mdl.SetVisibileGone(findViewById(R.id.ll_smb_2));
    }

    // The id names a counter TextView; its parent row is tinted while the count is above zero
    private  void PlusMinus(String id,int type){
        // The counter is found by resource name at run time. getIdentifier returns 0 for an
        // unknown name, findViewById then gives null, and the null check turns the click into a
        // no-op.
        int resId = myContext.getResources().getIdentifier(id, "id", myContext.getPackageName());
        TextView c = findViewById(resId);
        if (c != null) {
            // The cast requires the counter's direct parent to be a LinearLayout, and that row is
            // what gets tinted.
            LinearLayout container  = (LinearLayout) (ViewGroup) c.getParent();
            mdl.Log(id+" "+c.getText().toString());
            // The counter text must parse as an integer, or parseInt throws. Example: text "0"
            // with type -1 gives -1, which fails val>-1, so the text stays "0" and only the tint
            // is cleared. Text "0" with type +1 gives 1, so the row turns orange and the appliance
            // is added with count 1.
            int val  = Integer.parseInt( c.getText().toString())+type;
            if(val>-1){
                 c.setText(Integer.toString(val));
                if(val==0){
                    container.setBackgroundTintList(null);
                }else{
                    container.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSecOrange)));
                    boolean found=false;
                    for (SMBAppliances smb : appliancesList) {

                       if(smb.name.equalsIgnoreCase(id)){ found=true; }

                    }
                    if(found==false){
                        appliancesList.add(new SMBAppliances(id,val));
                    }
               }
            }else {
                container.setBackgroundTintList(null);
            }
        }
    }
    public  void ClickPlus(View v) {
       // The tag on the pressed view must hold the counter's id name; ClickMinus works the same
       // way with -1.
       PlusMinus(v.getTag().toString(),1);
    }
    public  void ClickMinus(View v) {
        PlusMinus(v.getTag().toString(),-1);
    }
    public  void ContinueStep3(View v) {
        mdl.SetVisibileVisible(findViewById(R.id.ll_smb_4));
        mdl.SetVisibileGone(findViewById(R.id.ll_smb_3));
        ((ListView) findViewById(R.id.lv_smb)).setAdapter( new SMBAppliancesAdapter(myContext,appliancesList) );

    }
    public  void ContinueStep4(View v) {
        mdl.SetVisibileVisible(findViewById(R.id.ll_smb_5));
        mdl.SetVisibileGone(findViewById(R.id.ll_smb_4));

    }

}
