/*
 * Builds a step-progress indicator inside a given LinearLayout and colours its parts on and off.
 * MakeSteps must run first: it adds total views to parentLayout, with connector lines at even
 * positions and numbered step boxes at odd ones, then an optional end image. Each view is also
 * recorded in views, so that position n in the layout is views.get(n). StepOn and StepOff then
 * find a position by that index and by the tags MakeSteps assigned, turning it orange or back to
 * grey. The context must be an Activity, because every constructor casts it to one.
 */
package com.sec.alkahraba1.ab.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sec.alkahraba1.ab.utils.mdl;

import java.util.ArrayList;
import java.util.List;

import sa.com.se.alkahrabasmart.R;

public class Steps extends View {
    // Section Declare Elements
    Context myContext;
    Activity activity;
    private LinearLayout parentLayout;
    /**
     * Drawable resource id for the optional end image; 0 means none is added.
     */
    private int finalStep=0;
    /**
     * Count of positions MakeSteps creates, lines and boxes together, not the count of numbered
     * steps.
     */
    private Integer total = 0;
    /**
     * Holds views in the order they were added to parentLayout, and the list index is the position
     * used by StepOn and StepOff.
     */
    List<View> views=new ArrayList<>();
    /**
     * Labels for the numbered boxes, read in order; at least total/2 entries (rounded down) are
     * needed.
     */
    List<String> info=new ArrayList<>();

    public Steps(Context context) {
        super(context);
        myContext = context;
        activity= (Activity) context;
    }

    public Steps(Context context, int steps, List<String> infos, LinearLayout myLayout, int finalStep) {
        super(context);
        myContext = context;
        activity= (Activity) context;
        this.total=steps;
        parentLayout=myLayout;
        this.info=infos;
        this.finalStep=finalStep;
    }

    public Steps(Context context, Integer steps, List<String> infos, LinearLayout myLayout) {
        super(context);
        myContext = context;
        activity= (Activity) context;
        this.total=steps;
        parentLayout=myLayout;
        this.info=infos;

    }

    /**
     * Looks up steptitle in the whole activity, not inside parentLayout.
     */
    public  void SetTitleStep(String title){
        mdl.SetTVText(activity, R.id.steptitle, title);
    }

    /**
     * A second call appends a second set of views to the layout and the list, while lookups by
     * position still reach the first set.
     */
    public void MakeSteps(){
        int s=0;
        for (int i=0;i<total;i++) {
            if (i % 2 == 0) {
                View temp = LayoutInflater.from(myContext).inflate(R.layout.step_line, parentLayout, false);
                temp.setTag(i+"");
                parentLayout.addView(temp);
                views.add(temp);
            } else {
                View v = LayoutInflater.from(myContext).inflate(R.layout.step_number, parentLayout, false);
                if (v instanceof LinearLayout) {

                    s++;
                    LinearLayout coll = (LinearLayout) v;
                    // Every inflated step_number carries the tags "1" and "1_". They are retagged
                    // to i and i_ so StepOn and StepOff can find this box's number and label by
                    // position, and s is the number shown.
                    Object t = coll.findViewWithTag("1");
                    if (t instanceof TextView) {
                        TextView tv = (TextView) t;
                        tv.setTag(i + "");
                        tv.setText(s+"");
                    }

                    Object t_ = coll.findViewWithTag("1_");
                    if (t_ instanceof TextView) {
                        TextView tv = (TextView) t_;
                        tv.setTag(i + "_");
                        tv.setText(info.get(s-1));
                    }
                }
                parentLayout.addView(v);
                views.add(v);
            }
        }

        // With an end image, the last created view gets a 30dp top margin and a 50dp square image
        // is appended at position total.
        if (finalStep!=0){
            View v=views.get(views.size()-1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( v.getLayoutParams().width,v.getLayoutParams().height, (float) 0.5);
            ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.topMargin=mdl.convertDpToPixels(30, myContext);
            v.setLayoutParams(layoutParams);
            ImageView iv=new ImageView(myContext);
            LinearLayout.LayoutParams linearparams=new LinearLayout.LayoutParams(mdl.convertDpToPixels(50, myContext), mdl.convertDpToPixels(50, myContext));
            iv.setLayoutParams(linearparams);
            iv.setImageResource(finalStep);
            parentLayout.addView(iv);
            views.add(iv);
        }
    }

    /**
     * Delegates to StepOn(int) with the same step number.
     */
    public void StepOn(Context context,int stepNumber){
        StepOn(stepNumber);
    }

    /**
     * Highlights one position: a box gets the orange rectangle with a white number and an orange
     * label, the end image gets an orange filter, and a line gets an orange background. stepNumber
     * must be below views.size(), or views.get throws.
     */
    public void StepOn(int stepNumber){
        Resources res = myContext.getResources();
        View v=views.get(stepNumber);
        if (v instanceof LinearLayout) {
            // The tag is the position set in MakeSteps, so position 3 finds the number tagged "3"
            // and the label tagged "3_".
            View myview=v.findViewWithTag(stepNumber+"");
            if (myview instanceof TextView) {
                TextView failLevelOneDisplay=(TextView) myview;
                failLevelOneDisplay.setBackgroundResource(R.drawable.rectangleorange);
                failLevelOneDisplay.setTextColor(ContextCompat.getColor(myContext,R.color.colorWhite));
            }
            else if (myview instanceof ImageView) {
                ImageView failLevelOneDisplay=(ImageView) myview;
                failLevelOneDisplay.setColorFilter(ContextCompat.getColor(myContext,R.color.colorSecOrange));
            }
            Object myview_ = v.findViewWithTag(stepNumber+"_");
            if (myview_ instanceof TextView) {
                TextView failLevelOneDisplay_=(TextView) myview_;
                failLevelOneDisplay_.setTextColor(ContextCompat.getColor(myContext,R.color.colorSecOrange));
            }
        }
        else if (v instanceof ImageView) {
            ImageView failLevelOneDisplay=(ImageView) v;
            failLevelOneDisplay.setColorFilter(ContextCompat.getColor(myContext,R.color.colorSecOrange));
        }
        else if (v instanceof View) {
            v.setBackgroundColor(res.getColor(R.color.colororange));
        }
    }
    public void StepOff(int stepNumber){

        Resources res = myContext.getResources();
        // The end image (position total) loses its orange filter. Other even positions are reset
        // as connector lines, with a grey background. Odd positions reset the number box and the
        // label colour.
        if (finalStep!=0 && stepNumber==total) {
            ((ImageView) views.get(stepNumber)).clearColorFilter();
        } else if (stepNumber % 2 == 0) {
            views.get(stepNumber).setBackgroundColor(res.getColor(R.color.colorlightGrey));
        } else {
            // Only a LinearLayout box is reset here: its number goes back to the inactive
            // rectangle and both texts turn dark grey.
            View v=views.get(stepNumber);
            if (v instanceof LinearLayout) {
                View myview=v.findViewWithTag(stepNumber+"");
                if (myview instanceof TextView) {
                    TextView failLevelOneDisplay=(TextView) myview;
                    failLevelOneDisplay.setBackgroundResource(R.drawable.inactiverectangle);
                    failLevelOneDisplay.setTextColor(ContextCompat.getColor(myContext,R.color.colordarkgray));
                }
                else if (myview instanceof ImageView) {
                    ImageView failLevelOneDisplay=(ImageView) myview;
                    failLevelOneDisplay.setColorFilter(ContextCompat.getColor(myContext,R.color.colordarkgray));
                }
                Object myview_ = v.findViewWithTag(stepNumber+"_");
                if (myview_ instanceof TextView) {
                    TextView failLevelOneDisplay_=(TextView) myview_;
                    failLevelOneDisplay_.setTextColor(ContextCompat.getColor(myContext,R.color.colordarkgray));
                }
            }

        }
    }

    public void SetStepOn(Context context,int stepNumber){
       StepOn(stepNumber);
    }
}
