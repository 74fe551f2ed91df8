/*
 * Shows the bills screen: it inflates its layout, listens to a toggle button group and draws a
 * consumption-slab pie chart. Once the view exists, onViewCreated finds the toggle group and chart
 * in the host activity's view hierarchy. It records the last toggled button and fills the chart
 * through setConsumptionSlabPieChartData. The slice values, slab count and center amount are fixed
 * in the code.
 */
package com.sec.alkahraba1.Activities.newui.mybills;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ui.mybills.BillDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class MyBillsFragment  extends Fragment {
    MaterialButtonToggleGroup buttonToggleGroup;
    /**
     * Last button reported by the toggle group listener, set for both check and uncheck events.
     */
    MaterialButton toggleButton;
    private PieChart pie;

    public static MyBillsFragment newInstance() {
        return new MyBillsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.new_mybills, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found through the activity rather than the fragment's own view, so the toggle group must
        // already be in the activity's layout.
        buttonToggleGroup = getActivity().findViewById(R.id.toggleButton);
        buttonToggleGroup.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                toggleButton = buttonToggleGroup.findViewById(checkedId);
            }
        });
        // The chart view must be a PieChart, or the cast in setConsumptionSlabPieChartData throws
        // ClassCastException.
        setConsumptionSlabPieChartData(getActivity().findViewById(R.id.bill_pie_chart), null);
    }
    /**
     * Configures the chart with a center label, a custom legend and one equal slice per slab, then
     * animates it in. Colors are taken from field_colors by slab index, so the slab count must
     * stay within its six entries.
     */
    public void setConsumptionSlabPieChartData(View view_consumptionInfoActivity, List<Integer> slablist) {
        List<PieEntry> entries = new ArrayList<>();
        int[] field_colors = new int[] {ColorTemplate.rgb("#F8D2A6"), ColorTemplate.rgb("#F78F3A"), ColorTemplate.rgb("#808080"),
                                        ColorTemplate.rgb("#124A91"), ColorTemplate.rgb("#F78F3A"), ColorTemplate.rgb("#808080")};
        // Two slabs of value 50 each give two equal halves of the circle.
        int actualslabcount=2;  // define number of slabs....
        pie = (PieChart) view_consumptionInfoActivity;
        pie.setNoDataText("No Data");
        pie.setNoDataTextColor(field_colors[0]);
        pie.invalidate();

        pie.setHoleRadius(60f);//center hole...
        pie.setDrawHoleEnabled(true);
        String centerText = "371 " +  getString(R.string.SAUDI_CURRENCY);
        pie.setCenterText(centerText);
        pie.setCenterTextSize(18);
        pie.setCenterTextColor(ContextCompat.getColor(requireContext(), R.color.colorSecBlueMedium));

        Legend legend = pie.getLegend();
        List<LegendEntry> entrylist = new ArrayList<>();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        // Legend entries are built by hand so each shares its color index with its slice. Legend
        // labels are localized and numbered from 0, while slice labels use a fixed English word.
        for(int i = 0; i < actualslabcount;i++)
        {
            LegendEntry entry1 = new LegendEntry();
            entry1.formColor = field_colors[i];
            entry1.label=getString(R.string.slab)+" " + i;
            entries.add(new PieEntry(50, "Slab "+i));
            entrylist.add(entry1);
        }
        // setCustom replaces the automatically computed legend with these entries.
        legend.setCustom(entrylist);

        // A null label gives the data set no legend label of its own.
        PieDataSet slabset = new PieDataSet(entries,null);
        slabset.setDrawIcons(false);
        slabset.setValueLinePart1Length(0.4f); //length of line after outside of the circle...
        slabset.setValueLinePart2Length(0.4f); //length of line ...end
        slabset.setValueLinePart1OffsetPercentage(80.f); //length of line before outside of the circle..
        slabset.setValueLineColor(Color.parseColor("#a1a1a1"));
        // Values are drawn outside the slices, joined by lines whose segment lengths and start
        // offset are set above.
        slabset.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        slabset.setSliceSpace(0f);
        slabset.setIconsOffset(new MPPointF(0f, 40f));
        slabset.setSelectionShift(5f);

        slabset.setValueFormatter(new BillDetailFragment.MyValueFormatter(1));
        // Six colors are supplied; with two slices only the first two are used.
        slabset.setColors(field_colors);


        PieData data = new PieData(slabset);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // An empty description stops the chart from drawing its default description text.
        Description dec = new Description();
        dec.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        dec.setText("");
        pie.setDescription(dec);
        pie.setData(data);
        // Animates both axes over 5000 ms; the data is set first so the animation has values to
        // draw.
        pie.animateXY(5000, 5000);
    }
}
