/*
 * Renders survey questions, choosing a layout by each item's Type code. "03" and "05" get numbered
 * rating buttons, with the chosen answer's text shown in a color set by its id. "01", "02" and
 * "04" get buttons labelled with the answer texts, and "06" gets a free-text box. Taps write the
 * answer id into the item's selectAnd in the shared dataSet, then notifyDataSetChanged rebuilds
 * the rows so that the checked button is derived from that stored value. Typed text is written
 * into AnsText at index 0, and getDataSet returns the same list so the caller can read every
 * answer.
 */
package com.sec.alkahraba1.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sec.alkahraba1.models.SurveyItem;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sa.com.se.alkahrabasmart.R;

public class SurveyAdapter extends ArrayAdapter<SurveyItem> {
    private List<SurveyItem> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        SegmentedGroup ridans;
        EditText txtcomment;
        TextView txtid;
        TextView txtAns;

    }

    public SurveyAdapter(List<SurveyItem> data, Context context) {
        super(context, R.layout.activity_account_overview, data);
        this.dataSet = data;
        this.mContext=context;

    }

    /**
     * Returns the live list that button clicks and typing modify, not a copy.
     */
    public List<SurveyItem> getDataSet() {
        return dataSet;
    }

    private int lastPosition = -1;
    Map<Integer, View> views = new HashMap<Integer, View>();
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        final SurveyItem dataModel = getItem(position);
        SurveyAdapter.ViewHolder viewHolder;

        Typeface font = Typeface.create("sans-serif", Typeface.NORMAL);

        // A fresh view is inflated for every known question type; unknown types return convertView unchanged
        if (dataModel.Type.equals("03") || dataModel.Type.equals("05")) {
            viewHolder = new SurveyAdapter.ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.question_item, parent, false);

            viewHolder.ridans = (SegmentedGroup) convertView.findViewById(R.id.segmented2);
            viewHolder.txtid = (TextView) convertView.findViewById(R.id.txtid);
            viewHolder.txtAns = (TextView) convertView.findViewById(R.id.txtans);



            viewHolder.txtid.setTypeface(font);
            // The weight sum is twice the answer count and each button is added with weight 2, so
            // the buttons share the row evenly; for example, 5 answers give a sum of 10, and each
            // button takes a fifth.
            viewHolder.ridans.setWeightSum(dataModel.AnsText.size()*2);

            // Numbering is 1-based from the position, so position 0 shows "1. " before the
            // question.
            viewHolder.txtid.setText((position+1) + ". " + dataModel.Que);
            for (int i = 0; i < dataModel.AnsText.size(); i++) {
                final RadioButton radioButton = new RadioButton(mContext, null, R.attr.radioButtonStyle);
                // Rating buttons show their index plus one, not the answer text; the text appears
                // in txtans once an answer is chosen.
                radioButton.setText((i + 1) + "");
                // The tag carries the answer id, which the click handler parses with
                // Integer.parseInt on its string form, so ids must be integer-valued.
                radioButton.setTag(dataModel.AnsID.get(i));
                radioButton.setButtonDrawable(null);
                radioButton.setTypeface(font);
                radioButton.setGravity(Gravity.CENTER);

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Stores the id on the item at the captured position. The answer text is
                        // then looked up at index id - 1, so id n must correspond to AnsText entry
                        // n - 1; for example, id 3 shows AnsText[2].
                        dataSet.get(position).selectAnd = Integer.parseInt(radioButton.getTag().toString());


                        ((TextView) ((View) v.getParent().getParent()).findViewById(R.id.txtans)).setText(dataModel.AnsText.get(dataSet.get(position).selectAnd - 1));
                        // Ids 1 to 5 each get their own color; any other id leaves the text color
                        // as it was.
                        if (dataSet.get(position).selectAnd == 1) {
                            ((TextView) ((View) v.getParent().getParent()).findViewById(R.id.txtans)).setTextColor(mContext.getResources().getColor(R.color.colorStatusRed));
                        } else if (dataSet.get(position).selectAnd == 2) {
                            ((TextView) ((View) v.getParent().getParent()).findViewById(R.id.txtans)).setTextColor(mContext.getResources().getColor(R.color.colorRed));
                        } else if (dataSet.get(position).selectAnd == 3) {
                            ((TextView) ((View) v.getParent().getParent()).findViewById(R.id.txtans)).setTextColor(mContext.getResources().getColor(R.color.colorRequest_StatusOrange));
                        } else if (dataSet.get(position).selectAnd == 4) {
                            ((TextView) ((View) v.getParent().getParent()).findViewById(R.id.txtans)).setTextColor(mContext.getResources().getColor(R.color.colorSecGreen));
                        } else if (dataSet.get(position).selectAnd == 5) {
                            ((TextView) ((View) v.getParent().getParent()).findViewById(R.id.txtans)).setTextColor(mContext.getResources().getColor(R.color.colorStatusGreen));
                        }


                        // Rebuilds all rows so that each button's checked state is recomputed from
                        // the stored selectAnd values.
                        notifyDataSetChanged();

                        Log.d("items", position + "-" + radioButton.getTag() + "  -" + ((TextView) ((View) v.getParent().getParent()).findViewById(R.id.txtans)).getTag());


                    }
                });


                Log.d("items", position + "-" + dataModel.selectAnd);
                // A button is checked only when its id equals the stored selectAnd; if selectAnd
                // matches no id, no button is checked and txtans keeps its layout text.
                if (dataModel.selectAnd == (int) dataModel.AnsID.get(i)) {
                    radioButton.setChecked(true);
                    // Uses the same id - 1 index rule as the click handler to restore the chosen
                    // answer's text when the row is rebuilt.
                    viewHolder.txtAns.setText(dataModel.AnsText.get(dataSet.get(position).selectAnd - 1));

                    if (dataSet.get(position).selectAnd == 1) {
                        viewHolder.txtAns.setTextColor(mContext.getResources().getColor(R.color.colorStatusRed));
                    } else if (dataSet.get(position).selectAnd == 2) {
                        viewHolder.txtAns.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                    } else if (dataSet.get(position).selectAnd == 3) {
                        viewHolder.txtAns.setTextColor(mContext.getResources().getColor(R.color.colorRequest_StatusOrange));
                    } else if (dataSet.get(position).selectAnd == 4) {
                        viewHolder.txtAns.setTextColor(mContext.getResources().getColor(R.color.colorSecGreen));
                    } else if (dataSet.get(position).selectAnd == 5) {
                        viewHolder.txtAns.setTextColor(mContext.getResources().getColor(R.color.colorStatusGreen));
                    }
                } else {
                    radioButton.setChecked(false);
                }
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 2);
                viewHolder.ridans.addView(radioButton, layoutParams);
            }


            viewHolder.ridans.setTintColor(mContext.getResources().getColor(R.color.colorSec4));


        } else if (dataModel.Type.equals("01") || dataModel.Type.equals("02") || dataModel.Type.equals("04")) {
            viewHolder = new SurveyAdapter.ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.question_mult_item, parent, false);


            viewHolder.ridans = (SegmentedGroup) convertView.findViewById(R.id.segmented2);
            // The same view is also held as a LinearLayout so that its layout params can be set to
            // full width after the buttons are added.
            LinearLayout horiz = (LinearLayout) convertView.findViewById(R.id.segmented2);

            viewHolder.txtid = (TextView) convertView.findViewById(R.id.txtid);
            viewHolder.txtAns = (TextView) convertView.findViewById(R.id.txtans);
            viewHolder.ridans.setWeightSum(2);


            viewHolder.txtid.setText((position + 1) + ". " + dataModel.Que);


            viewHolder.txtid.setTypeface(font);
            for (int i = 0; i < dataModel.AnsText.size(); i++) {

                final RadioButton radioButton = new RadioButton(mContext, null, R.attr.radioButtonStyle);

                // These buttons carry the full answer text as their label, so no separate answer
                // line is updated.
                radioButton.setText(dataModel.AnsText.get(i));
                radioButton.setTag(dataModel.AnsID.get(i));
                radioButton.setButtonDrawable(null);
                radioButton.setTypeface(font);
                radioButton.setPadding(12, 5, 5, 5);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                                // Only the stored id changes here; the redraw that follows marks
                                // the matching button as checked.
                                dataSet.get(position).selectAnd = Integer.parseInt(radioButton.getTag().toString());

                        notifyDataSetChanged();
                        Log.d("items", position + "-" + radioButton.getTag());

                    }
                });
                Log.d("items", position + "-" + dataModel.selectAnd);
                // Restores the checked state from selectAnd each time the row is inflated again.
                if (dataModel.selectAnd == (int) dataModel.AnsID.get(i)) {
                    radioButton.setChecked(true);

                } else {
                    radioButton.setChecked(false);
                }
                // Each button fills the row's width, giving one full-width option per answer text.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 2);
                viewHolder.ridans.addView(radioButton, layoutParams);
            }


            viewHolder.ridans.setTintColor(mContext.getResources().getColor(R.color.colorSec4));

            horiz.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        } else if (dataModel.Type.equals("06")) {
            viewHolder = new SurveyAdapter.ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.question_text_item, parent, false);


            viewHolder.txtid = (TextView) convertView.findViewById(R.id.txtid);
            viewHolder.txtcomment = (EditText) convertView.findViewById(R.id.txtcomment);



            viewHolder.txtid.setTypeface(font);
            viewHolder.txtcomment.setTypeface(font);

            viewHolder.txtid.setText((position + 1) + ". " + dataModel.Que);


            // The watcher is attached before setText below, so restoring the saved text also fires
            // afterTextChanged, which writes the same value back.
            viewHolder.txtcomment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Keeps the typed answer in AnsText at index 0, so the list must already hold
                    // at least one element or set throws.
                    dataModel.AnsText.set(0,viewHolder.txtcomment.getText().toString());
                }
            });
            // Puts the previously typed answer back into the box when the row is rebuilt after a
            // redraw.
            viewHolder.txtcomment.setText(dataModel.AnsText.get(0));


        }

        return convertView;
    }

    /**
     * Maps "A" or "a" to "Active" and "I" or "i" to "Inactive", ignoring case; any other value is
     * returned unchanged.
     */
    public String GetStatusDescription(String Type) {

        if (Type.toLowerCase().equals("A".toLowerCase())) {
            return "Active";
        }
        if (Type.toLowerCase().equals("i".toLowerCase())) {
            return "Inactive";
        }

        return Type;
    }
}
