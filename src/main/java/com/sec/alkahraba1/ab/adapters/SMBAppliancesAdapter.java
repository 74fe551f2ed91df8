/*
 * Renders editable rows for household appliances, each showing an appliance label, days per month
 * and hours per day. Tapping either count opens a SpinSelect picker. A chosen value is written to
 * the row's text and also back into the SMBAppliances item, so the list given to the constructor
 * holds the user's edits for later readers. The appliance name is stored as a key and turned into
 * a localized label through a fixed key/label table.
 */
package com.sec.alkahraba1.ab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sec.alkahraba1.ab.models.SMBAppliances;
import com.sec.alkahraba1.ab.utils.SpinSelect;
import com.sec.alkahraba1.ab.utils.mdl;

import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class SMBAppliancesAdapter extends  ArrayAdapter<SMBAppliances> {

    Context myContext;
    public SMBAppliancesAdapter (Context context, List<SMBAppliances> smbItems) {
        super(context, 0, smbItems);
        this.myContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final SMBAppliances smb = getItem(position);

        // Every call inflates a fresh row; cv is final because both click listeners and their
        // picker callbacks write into this row after getView has returned.
        final View cv = LayoutInflater.from(myContext).inflate(R.layout.ab_item_smb_applicances, parent, false);
        mdl.SetTVText(cv, R.id.tv_applieances_name, getSMBApplicanceDescription(smb.name));
        mdl.SetTVText(cv, R.id.tv_dayspermonth, smb.days+"");
        mdl.SetTVText(cv, R.id.tv_hoursperday, smb.hours+"");

        cv.findViewById(R.id.ll_dayspermonth).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SpinSelect select = new SpinSelect(myContext, new SpinSelect.SpinSelectListener() {
                    @Override
                    public void OnSelection(String selection, int selectionID) {
                        mdl.SetTVText(cv ,R.id.tv_dayspermonth, selection);
                        // Stores selectionID+1, which equals the chosen label when selectionID is
                        // its index in ss: entry 4 reads "5" and stores 5.
                        smb.days=selectionID+1;
                    }
                    @Override
                    public void OnCancel(String selection) {
                        // Cancelling only logs, and both the item's count and the shown text stay
                        // as they were.
                        mdl.Log(selection);
                    }
                });

                /* create a dynamic array of strings */
                String[] ss = new String[30];
                // Builds the choices "1" to "30", so days per month range from 1 to 30.
                for(int j=0;j<ss.length;j++)
                    ss[j]=(j+1) + "";
                select.Show(ss, myContext.getString(R.string.days_per_month));
            }
        });

        cv.findViewById(R.id.ll_hoursperday).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SpinSelect select = new SpinSelect(myContext, new SpinSelect.SpinSelectListener() {
                    @Override
                    public void OnSelection(String selection, int selectionID) {
                        mdl.SetTVText(cv ,R.id.tv_hoursperday, selection);
                        smb.hours=selectionID+1;
                    }
                    @Override
                    public void OnCancel(String selection) {
                        mdl.Log(selection);
                    }
                });

                /* create a dynamic array of strings */
                String[] ss = new String[24];
                // Hours per day range from 1 to 24, using the same index-plus-one scheme as days.
                for(int j=0;j<ss.length;j++)
                    ss[j]=(j+1) + "";
                select.Show(ss, myContext.getString(R.string.hours_per_day));
            }
        });

        return cv;
    }

    /**
     * Returns the localized label for an appliance key, or the key itself when nothing matches; a
     * null key matches nothing and comes back as null.
     */
    private String getSMBApplicanceDescription (String key) {
        String value=key;
        // The list alternates key and label, so a key at index i has its label at i+1; it is
        // rebuilt, with its resource lookups, on every call.
        ArrayList<String> list=new ArrayList<String>(){{
           add("tv_ac_v");add(myContext.getString(R.string.air_conditioner));
           add("tv_fridge_v");add(myContext.getString(R.string.fridge));
           add("tv_washing_v");add(myContext.getString(R.string.washing_machine));
           add("tv_oven_v");add(myContext.getString(R.string.oven));
           add("tv_applieances_v");add(myContext.getString(R.string.appliances));
           add("tv_light_v");add(myContext.getString(R.string.lighting));
           add("tv_tv_v");add(myContext.getString(R.string.tv));
           add("tv_pc_v");add(myContext.getString(R.string.computer));
           add("tv_audio_v");add(myContext.getString(R.string.audio));
        }};
        for (int i=0;i<list.size();i++) {
            // Matching ignores case, so "TV_FRIDGE_V" hits index 2 and yields the fridge string at
            // index 3.
            if (list.get(i).equalsIgnoreCase(key)) {
                value=list.get(i+1);
                break;
            }

        }
        return value;
    }
}
