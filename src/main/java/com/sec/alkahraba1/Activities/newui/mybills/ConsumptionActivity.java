/*
 * Shows one contract account's consumption history as two combined bar and line charts: one of
 * billed amounts (mChart) and one of energy use (mEnergyChart). onCreate picks the account id from
 * the intent and requests the history. The response list feeds both charts: first the billed one,
 * which also labels the year chips and totals the amounts, then the energy one. Each chart is
 * built along the same path: an axis method sets the average limit line, generateBarData and
 * generateLineData build data from entry lists held in fields, setChartData combines and draws it,
 * and setBarFactors labels the x axis. Toggle groups and chips only change mode fields or chip
 * state and then run that path again, with 1 selecting the billed chart and 2 the energy chart.
 */
package com.sec.alkahraba1.Activities.newui.mybills;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ui.mybills.BillDetailFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.CustomMarkerView;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.ConsumptionHistory;
import com.sec.alkahraba1.models.ConsumptionHistoryRespAdapter;
import com.sec.alkahraba1.models.InstallmentPlansResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for the toggle groups, the chip groups and each chip, so every
 * selection change arrives in one of the callbacks below.
 */
public class ConsumptionActivity extends AppCompatActivity implements MaterialButtonToggleGroup.OnButtonCheckedListener, ChipGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Shared holder whose authInfo is sent as the Basic credential of the history request.
     */
    private Globals globals;
    /**
     * The chips are read by generateLineData. They point at the views of this instance.
     */
    private Chip chip22;
    private Chip chip21;
    private Chip chip2;
    private Chip chip1;
    /**
     * Shared by setChartData and setBarFactors. setChartData points it at the x axis of the chart
     * being drawn, and setBarFactors then labels that axis, so both must run in that order for the
     * same chart.
     */
    private XAxis xAxis;
    private CombinedChart mChart;
    private CombinedChart mEnergyChart;
    /**
     * Bar and line data built at load time. Redraws started by the user build fresh data and pass
     * it in rather than reading these.
     */
    private BarData bData;
    private LineData lData;
    /**
     * Bar entries at x = record index. entriesMon and entriesMon1 hold current- and previous-year
     * energy; entriesMonAmt and entriesMonAmt1 hold the same years' billed amounts.
     */
    private List<BarEntry> entriesMon, entriesWeek, entriesDay, entriesMon1, entriesMonAmt, entriesMonAmt1;
    /**
     * dateMon holds one short month name per record, in record order. averageVals holds, at index
     * 0, the energy chart's average line value as a string.
     */
    private ArrayList<String> dateMon, dateWeek, dateDay, barFactors, dateArray, caArray, averageVals;
    /**
     * Line counterparts of the bar entry lists, with the same x index and values. Because they are
     * static they belong to the class, and each load replaces them.
     */
    private static ArrayList<Entry> entriesLMonAmt, entriesLDay, entriesLWeek, entriesLMon, entriesLMon1, entriesLMonAmt1;
    private MaterialButtonToggleGroup tb_period, tb_graph, tb_graph1, tb_period1;
    /**
     * cYear and pYear are taken from the first record and become the chip labels.
     */
    private String cYear, selectedCA = "", selecteddate;
    /**
     * Period selector: 1 means monthly. Each screen starts monthly, as its toggle shows.
     */
    private int periodVal = 1;
    /**
     * Billed chart mode: 1 draws bars and 2 draws lines. energyGraphVal does the same for the
     * energy chart.
     */
    private int graphVal = 1;
    private int energyGraphVal = 1;
    private MaterialCardView chartView;
    private List<ConsumptionHistory> billConsumptionHistorySetList;
    private AutoCompleteTextView et_ca;
    private TextInputEditText et_fromdate;
    private Button bt_calc;
    private List<InstallmentPlansResult> calist;
    private TextInputLayout layoutUser, caError;
    private String pYear = "";
    /**
     * Total of the current-year billed amounts. Divided by entriesMonAmt.size() it gives the
     * billed chart's average line.
     */
    private float sum = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_consumption);
        setTitle(getString(R.string.my_consumption_details));
        globals = Globals.getInstance();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        tb_period = findViewById(R.id.tb_period);
        tb_graph = findViewById(R.id.tb_graphtype);
        tb_graph1 = findViewById(R.id.tb_graphtype1);
        chartView = findViewById(R.id.cv_billamt);
        chip1 = findViewById(R.id.chip_1);
        chip2 = findViewById(R.id.chip_2);
        chip21 = findViewById(R.id.chip_21);
        chip22 = findViewById(R.id.chip_22);
        // The billed card stays hidden until a successful response fills its chart.
        chartView.setVisibility(View.GONE);
        // All three toggle groups and all four chips report to this activity, which redraws on
        // each change.
        tb_period.addOnButtonCheckedListener(this);
        tb_graph.addOnButtonCheckedListener(this);
        tb_graph1.addOnButtonCheckedListener(this);
        chip1.setOnCheckedChangeListener(this);
        chip2.setOnCheckedChangeListener(this);
        chip21.setOnCheckedChangeListener(this);
        chip22.setOnCheckedChangeListener(this);
        ChipGroup cg_chart1 = findViewById(R.id.cg_chart1);
        ChipGroup cg_chart2 = findViewById(R.id.cg_chart2);
        cg_chart1.setOnCheckedChangeListener(this);
        cg_chart2.setOnCheckedChangeListener(this);
        // Uses item_id when it is non-empty and falls back to cano otherwise. The intent must
        // carry an item_id string, because isEmpty is called on it directly.
        if (getIntent().getStringExtra("item_id").isEmpty()) {
            getConsumptionHistorySetAPI(getIntent().getStringExtra("cano"));
        } else
            getConsumptionHistorySetAPI(getIntent().getStringExtra("item_id"));
    }

    /**
     * Fetches the history of one contract account through a $filter string and, on success, draws
     * both charts. The loading indicator is shown before enqueue and closed in every callback
     * path.
     */
    private void getConsumptionHistorySetAPI(String id) {
        MyApiEndpointInterface mApiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // escape single quotes so the id cannot break out of the OData string literal
        String safeId = id == null ? null : id.replace("'", "''");
        // For account 100 the filter reads ContractAccount eq '100'; an id written 1'2 becomes
        // '1''2'.
        String filter = "".concat("" + "ContractAccount eq '" + safeId + "'");
        // The Authorization value is the literal "Basic " prefix followed by globals.authInfo.
        Call<ConsumptionHistoryRespAdapter> call = mApiService.getConsumptionHistorySet("Basic " + globals.authInfo, filter);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<ConsumptionHistoryRespAdapter>() {
            @Override
            public void onResponse(Call<ConsumptionHistoryRespAdapter> call, Response<ConsumptionHistoryRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryConsAPI", "" + response.body());
                    // Both chart builders index this list by position and read record 0 for years
                    // and averages, so the code expects a successful response to carry at least
                    // one record.
                    billConsumptionHistorySetList = response.body().getD().getResults();
                    // Drawn in this order, so after loading the xAxis field refers to the energy
                    // chart's axis until the next redraw.
                    populateConsumptionGraph(billConsumptionHistorySetList);
                    populateEnergyConsumptionGraph(billConsumptionHistorySetList);
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(ConsumptionActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ConsumptionHistoryRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                Toast.makeText(ConsumptionActivity.this, "" + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Draws the energy chart only when the period is monthly. With any other periodVal the chart
     * is left as it was.
     */
    private void populateEnergyConsumptionGraph(List<ConsumptionHistory> billConsumptionHistorySetList) {
        mEnergyChart = findViewById(R.id.bc_consump);
        if (periodVal == 1)
            setMonthlyEnergyConsumptionBarChartData(billConsumptionHistorySetList);
    }

    /**
     * Converts each record's consumption strings to floats at x = record index. A value that is
     * not a number makes Float.parseFloat throw and stops the build.
     */
    private void setMonthlyEnergyConsumptionBarChartData(List<ConsumptionHistory> billConsumptionHistorySetList) {
        entriesMon = new ArrayList<>();
        entriesMon1 = new ArrayList<>();
        entriesLMon = new ArrayList<>();
        entriesLMon1 = new ArrayList<>();
        averageVals = new ArrayList<>();
        dateMon = new ArrayList<>();
        cYear = billConsumptionHistorySetList.get(0).getCYear();
        pYear = billConsumptionHistorySetList.get(0).getPYear();
        for (int i = 0; i < billConsumptionHistorySetList.size(); i++) {
            entriesMon.add(new BarEntry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumption())));
            entriesLMon.add(new Entry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumption())));
            entriesMon1.add(new BarEntry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getPyConsumption())));
            entriesLMon1.add(new Entry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getPyConsumption())));
            // The record's month number is turned into a short name by ReusableMethods, one label
            // per bar position.
            String month = ReusableMethods.getMonthShortName(Integer.parseInt(billConsumptionHistorySetList.get(i).getMonth()));
            dateMon.add(month);
        }
        // The average line is the midpoint of record 0's min and max consumption: min 100 and max
        // 300 give 200.0. It is stored as a string and parsed back in setXYAxes.
        averageVals.add(0, String.valueOf(((Float.parseFloat(billConsumptionHistorySetList.get(0).getMinConsumption()) + Float.parseFloat(billConsumptionHistorySetList.get(0).getMaxConsumption())) / 2)));

        lData = new LineData();
        lData = generateLineData(this, 2);

        bData = new BarData();
        bData = generateBarData(2);

        // Unit 2 sends every step to mEnergyChart and the chip21/chip22 pair.
        setXYAxes(2);
        setChartData(bData, lData, 2);
    }

    /**
     * Shows the billed card and fills mChart for the monthly period.
     */
    private void populateConsumptionGraph(List<ConsumptionHistory> billConsumptionHistorySetList) {
        mChart = findViewById(R.id.chart);
        chartView.setVisibility(View.VISIBLE);
        if (periodVal == 1)
            setMonthlyConsumptionBarChartData(billConsumptionHistorySetList);
    }

    /**
     * Builds the billed chart from each record's amount strings and also sets the year chip labels
     * and sum.
     */
    private void setMonthlyConsumptionBarChartData(List<ConsumptionHistory> billConsumptionHistorySetList) {
        entriesMonAmt = new ArrayList<>();
        entriesMonAmt1 = new ArrayList<>();
        entriesLMonAmt = new ArrayList<>();
        entriesLMonAmt1 = new ArrayList<>();
        averageVals = new ArrayList<>();
        dateMon = new ArrayList<>();
        cYear = billConsumptionHistorySetList.get(0).getCYear();
        pYear = billConsumptionHistorySetList.get(0).getPYear();
        // When the last record belongs to a different year than the first, the chips show a span:
        // cYear 2022 and a last year 2023 give "2022 - 23" through substring(2). Otherwise they
        // show the single year. Both chip pairs get the same text, so the two charts label their
        // years alike.
        if (!billConsumptionHistorySetList.get(billConsumptionHistorySetList.size() - 1).getCYear().equals(cYear)) {
            chip1.setText(String.format("%s - %s", cYear, billConsumptionHistorySetList.get((billConsumptionHistorySetList.size() - 1)).getCYear().substring(2)));
            chip21.setText(String.format("%s - %s", cYear, billConsumptionHistorySetList.get((billConsumptionHistorySetList.size() - 1)).getCYear().substring(2)));
        } else {
            chip1.setText(cYear);
            chip21.setText(cYear);
        }
        // Same span rule for the previous year, applied to chip2 and chip22.
        if (!billConsumptionHistorySetList.get(billConsumptionHistorySetList.size() - 1).getPYear().equals(pYear)) {
            chip2.setText(String.format("%s - %s", pYear, billConsumptionHistorySetList.get((billConsumptionHistorySetList.size() - 1)).getPYear().substring(2)));
            chip22.setText(String.format("%s - %s", pYear, billConsumptionHistorySetList.get((billConsumptionHistorySetList.size() - 1)).getPYear().substring(2)));
        } else {
            chip2.setText(pYear);
            chip22.setText(pYear);
        }
        // Reset before summing, so a repeated load does not add to the old total.
        sum = 0f;
        for (int i = 0; i < billConsumptionHistorySetList.size(); i++) {
            entriesMonAmt.add(new BarEntry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumptionAmt())));
            entriesLMonAmt.add(new Entry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumptionAmt())));
            sum += Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumptionAmt());
            entriesMonAmt1.add(new BarEntry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getPyConsumptionAmt())));
            entriesLMonAmt1.add(new Entry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getPyConsumptionAmt())));
            String month = ReusableMethods.getMonthShortName(Integer.parseInt(billConsumptionHistorySetList.get(i).getMonth()));
            dateMon.add(month);
        }
        // averageVals is rebuilt from consumption, not amounts. The billed chart's line uses the
        // amount mean passed below instead.
        averageVals.add(0, String.valueOf(((Float.parseFloat(billConsumptionHistorySetList.get(0).getMinConsumption()) + Float.parseFloat(billConsumptionHistorySetList.get(0).getMaxConsumption())) / 2)));

        lData = new LineData();
        lData = generateLineData(this, 1);

        bData = new BarData();
        bData = generateBarData(1);

        // Mean of the current-year amounts: 120, 80 and 100 give 300 / 3 = 100.
        setXYAxesBilled((sum / entriesMonAmt.size()));
        setChartData(bData, lData, 1);
    }

    /**
     * Records the new mode from whichever toggle group fired, then redraws one chart. unitVal
     * stays 1 for the period and billed graph groups and becomes 2 only in the two energy groups,
     * and only on a check.
     */
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // unitVal: 1 = billed amount chart, 2 = energy consumption chart
        int unitVal = 1;
        switch (group.getId()) {
            case R.id.tb_period:
                switch (checkedId) {
                    case R.id.button1:
                        if (isChecked)
                            periodVal = 1;
                        break;
                    case R.id.button2:
                        if (isChecked)
                            periodVal = 2;
                        break;
                }
                break;
            case R.id.tb_graphtype:
                switch (checkedId) {
                    case R.id.bt_graph1:
                        if (isChecked)
                            graphVal = 1;
                        break;
                    case R.id.bt_graph2:
                        if (isChecked)
                            graphVal = 2;
                        break;
                }
                break;
            case R.id.tb_graphtype1:
                switch (checkedId) {
                    case R.id.bt_graph3:
                        if (isChecked) {
                            energyGraphVal = 1;
                            unitVal = 2;
                        }
                        break;
                    case R.id.bt_graph4:
                        if (isChecked) {
                            energyGraphVal = 2;
                            unitVal = 2;
                        }
                        break;
                }
                break;
            case R.id.tb_period1:
                switch (checkedId) {
                    case R.id.button1:
                        if (isChecked) {
                            periodVal = 1;
                            unitVal = 2;
                        }
                        break;
                    case R.id.button2:
                        if (isChecked) {
                            periodVal = 2;
                            unitVal = 2;
                        }
                        break;
                }
                break;
        }
        // Only check events redraw. An uncheck event falls through, and the mode fields keep their
        // values because each assignment is guarded by isChecked.
        if (isChecked) {
            if (unitVal == 2)
                setXYAxes(unitVal);
            else
                setXYAxesBilled(sum / entriesMonAmt.size());

            setChartData(generateBarData(unitVal), generateLineData(this, unitVal), unitVal);
        }
    }


    /**
     * Puts one labelled limit line at the given average on mChart's left axis and formats tick
     * values as numbers followed by the currency string. removeAllLimitLines runs first so that
     * redraws do not stack lines.
     */
    private void setXYAxesBilled(float average) {
        LimitLine line = new LimitLine(average, "");
        line.setLineWidth(2f);
        line.setLineColor(getResources().getColor(R.color.colorSecBlue1));
        line.setTextColor(getResources().getColor(R.color.colorSecBlue1));
        line.setLabel(getString(R.string.average));
        line.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            // Locale.ENGLISH fixes digits and separators whatever the device locale, so 1234.5 is
            // shown as 1,234.5.
            NumberFormat noFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%s %s", noFormat.format(value), getString(R.string.SAUDI_CURRENCY));
            }
        });
        leftAxis.setDrawAxisLine(false);
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(line);
    }

    /**
     * Same as the billed version, but for mEnergyChart, with kWh units and the line at
     * averageVals[0]. The argument is not read, so this always targets the energy chart, and a
     * load must have filled averageVals first.
     */
    private void setXYAxes(int unitVal) {
        LimitLine line = new LimitLine(Float.parseFloat(averageVals.get(0)), "");
        line.setLineWidth(2f);
        line.setLineColor(getResources().getColor(R.color.colorSecBlue1));
        line.setTextColor(getResources().getColor(R.color.colorSecBlue1));
        line.setLabel(getString(R.string.average));
        line.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);

        YAxis leftAxis =  mEnergyChart.getAxisLeft();
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            NumberFormat noFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%s %s", noFormat.format(value), getString(R.string.KWH));
            }
        });
        leftAxis.setDrawAxisLine(false);
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(line);
    }

    /**
     * Combines one of the two data kinds, lays out and animates the chart chosen by val (2 is the
     * energy chart, any other value the billed chart), then passes on to setBarFactors.
     */
    public void setChartData(BarData bData, LineData lData, int val) {
        CombinedData data = new CombinedData();
        Description description = new Description();
        YAxis rightAxis;
        if (val == 2)
            rightAxis = mEnergyChart.getAxisRight();
        else
            rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        // Labels are centred only when both year chips of that chart are checked. That is when
        // generateBarData groups the bars and each group spans one x unit.
        if (val == 2) {
            mEnergyChart.getDescription().setEnabled(false);
            xAxis = mEnergyChart.getXAxis();
            if (chip21.isChecked() && chip22.isChecked())
                xAxis.setCenterAxisLabels(true);
            else
                xAxis.setCenterAxisLabels(false);
        } else {
            mChart.getDescription().setEnabled(false);
            xAxis = mChart.getXAxis();
            if (chip1.isChecked() && chip2.isChecked())
                xAxis.setCenterAxisLabels(true);
            else
                xAxis.setCenterAxisLabels(false);
        }
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Half a bar width, 0.125, of padding on each side keeps the first and last bars from
        // being clipped at the axis ends.
        xAxis.setSpaceMin(bData.getBarWidth() / 2f);
        xAxis.setSpaceMax(bData.getBarWidth() / 2f);
        // Only one kind is shown at a time. The other kind is swapped for empty data, so graphVal
        // (energyGraphVal for the energy chart) 1 draws bars only and 2 draws lines only.
        if ((val == 2 ? energyGraphVal : graphVal) == 1) {
            lData = new LineData();
            lData.clearValues();
            data.setData(lData);
            data.setData(bData);
        } else {
            bData = new BarData();
            bData.clearValues();
            data.setData(bData);
            data.setData(lData);
        }

        // The maximum sits a quarter unit past the last x value: with 12 ungrouped records that is
        // 11 + 0.25 = 11.25.
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);
        if (val == 1) {
            mChart.setData(data);
            mChart.notifyDataSetChanged();
            // At most six x units are visible at once, so a year of months scrolls sideways. This
            // is set after setData because the range is measured against the loaded data.
            mChart.setVisibleXRangeMaximum(6f);
            mChart.animateX(2000, Easing.EasingOption.Linear);
            // create a custom MarkerView (extend MarkerView) and specify the layout
            // to use for it
            CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view_layout);

            // set the marker to the chart
            mChart.setMarker(mv);

            mChart.setTouchEnabled(true);
        } else {
            mEnergyChart.setData(data);
            mEnergyChart.notifyDataSetChanged();
            mEnergyChart.setTouchEnabled(true);
            mEnergyChart.setVisibleXRangeMaximum(6f);
            mEnergyChart.animateX(2000, Easing.EasingOption.Linear);

            // create a custom MarkerView (extend MarkerView) and specify the layout
            // to use for it
            CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view_layout);

            // set the marker to the chart
            mEnergyChart.setMarker(mv);
            mEnergyChart.setTouchEnabled(true);
        }
        // Runs last because it relies on xAxis having just been aimed at this chart's axis.
        setBarFactors(val);
    }

    /**
     * Redraws the chosen chart, then sets the labels on the shared xAxis field and fixes the
     * legend and draw order.
     */
    private void setBarFactors(int val) {
        if (val == 1)
            mChart.invalidate();
        else
            mEnergyChart.invalidate();
        switch (periodVal) {
            case 1:
                // The index formatter maps x = i to dateMon[i], so with 12 records positions 0 to
                // 11 show the 12 month names.
                xAxis.setValueFormatter(new IndexAxisValueFormatter(dateMon));
                xAxis.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // The bars are still one per monthly record, so they keep the month labels.
                        return dateMon.get((int) value % dateMon.size());
                    }
                });
                break;
            case 3:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return dateDay.get((int) value % dateDay.size());
                    }
                });
                break;
            default:
                // The modulo wraps larger positions: x 13 with 12 months gives dateMon[1].
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return dateMon.get((int) value % dateMon.size());
                    }
                });
                break;
        }
        // Bars are drawn before lines, so lines appear on top whenever both kinds are present.
        if (val == 1) {
            mChart.getLegend().setEnabled(false);
            mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
            });
        } else {
            mEnergyChart.getLegend().setEnabled(false);
            mEnergyChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                    CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
            });
        }
    }

    /**
     * Builds up to two filled cubic line sets for the chart given by val: the current year from
     * chip1/chip21 and the previous year from chip2/chip22. With neither chip checked it returns
     * an empty LineData. The entry lists depend only on val.
     */
    private LineData generateLineData(Context context, int val) {
        ArrayList<Entry> chrtArr, chrtArr1;
        if (periodVal == 1) {
            if (val == 1) {
                chrtArr = entriesLMonAmt;
                chrtArr1 = entriesLMonAmt1;
            } else {
                chrtArr = entriesLMon;
                chrtArr1 = entriesLMon1;
            }
        } else {
            if (val == 1) {
                chrtArr = entriesLMonAmt;
                chrtArr1 = entriesLMonAmt1;
            } else {
                chrtArr = entriesLMon;
                chrtArr1 = entriesLMon1;
            }
        }
        LineData d = new LineData();
        if ((val == 1 && chip1.isChecked()) || (val == 2 && chip21.isChecked())) {
            LineDataSet set = new LineDataSet(chrtArr, "Token");
            set.setLineWidth(2.5f);
            set.setDrawCircles(false);
            set.setColors(new int[]{ContextCompat.getColor(context, R.color.colorSecBlue3)});
            set.setFillColor(ContextCompat.getColor(context, R.color.colorAccent));
            set.setValueTextColor(ContextCompat.getColor(context, R.color.colorSecBlueMedium));
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setValueTextSize(10f);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            set.setDrawValues(false);
            set.setHighlightEnabled(true);
            set.setDrawHighlightIndicators(false);
            set.setDrawFilled(true);
            // The current-year line fills down to the axis with chart_gradient, and the
            // previous-year line with chart_gradient_accent.
            set.setFillDrawable(AppCompatResources.getDrawable(context, R.drawable.chart_gradient));
            d.addDataSet(set);
        }
        if ((val == 1 && chip2.isChecked()) || (val == 2 && chip22.isChecked())) {
            LineDataSet set1 = new LineDataSet(chrtArr1, "Token1");
            set1.setLineWidth(2.5f);
            set1.setDrawCircles(false);
            set1.setColors(new int[]{ContextCompat.getColor(context, R.color.colorSecOrange)});
            set1.setFillColor(ContextCompat.getColor(context, R.color.colorSecBlue3));
            set1.setValueTextColor(ContextCompat.getColor(context, R.color.colorSecBlueMedium));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setValueTextSize(10f);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawValues(false);
            set1.setHighlightEnabled(true);
            set1.setDrawHighlightIndicators(false);
            set1.setDrawFilled(true);
            set1.setFillDrawable(AppCompatResources.getDrawable(context, R.drawable.chart_gradient_accent));
            d.addDataSet(set1);
        }
        return d;
    }

    /**
     * Picks current- and previous-year bar sets, then returns one or both according to the chart's
     * chips. When periodVal is not 1, both charts take the energy entries.
     */
    private BarData generateBarData(int val) {
        BarDataSet set1;
        BarDataSet set2;
        if (periodVal != 1) {
            set1 = new BarDataSet(entriesMon, "");
            set2 = new BarDataSet(entriesMon1, "");
        } else {
            if (val == 1) {
                set1 = new BarDataSet(entriesMonAmt, "");
                set2 = new BarDataSet(entriesMonAmt1, "");
            } else {
                set1 = new BarDataSet(entriesMon, "");
                set2 = new BarDataSet(entriesMon1, "");
            }
        }
        set1.setColors(new int[]{getResources().getColor(R.color.colorSecBlue3)});
        set1.setHighLightColor(getResources().getColor(R.color.colorAccent));
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set2.setColors(new int[]{getResources().getColor(R.color.colorAccent)});
        set2.setHighLightColor(getResources().getColor(R.color.colorSecBlue3));
        set2.setHighlightEnabled(true);
        set2.setHighLightAlpha(255);
        // Both sets use BillDetailFragment's value formatter with argument 2.
        set1.setValueFormatter(new BillDetailFragment.MyValueFormatter(2));
        set2.setValueFormatter(new BillDetailFragment.MyValueFormatter(2));
        BarData d;
        if (val == 1) {
            // With both years checked, the previous year is placed first. groupBars(0, 0.48, 0.01)
            // makes each group 2 × (0.25 + 0.01) + 0.48 = 1 x unit wide.
            if (chip1.isChecked() && chip2.isChecked()) {
                d = new BarData(set2, set1);
                d.setBarWidth(0.25f);
                d.groupBars(0f, 0.48f, 0.01f);
            } else if (chip2.isChecked()) {
                d = new BarData(set2);
                d.setBarWidth(0.25f);
            } else {
                d = new BarData(set1);
                d.setBarWidth(0.25f);
            }
        } else {
            if (chip21.isChecked() && chip22.isChecked()) {
                d = new BarData(set2, set1);
                d.setBarWidth(0.25f);
                d.groupBars(0f, 0.48f, 0.01f);
            } else if (chip22.isChecked()) {
                d = new BarData(set2);
                d.setBarWidth(0.25f);
            } else {
                d = new BarData(set1);
                d.setBarWidth(0.25f);
            }
        }
        d.setValueTextSize(8f);
        // Bar values are not printed; the CustomMarkerView set in setChartData is what shows a
        // value on touch.
        d.setDrawValues(false);
        return d;
    }

    /**
     * Receives the checked id from a chip group and rebuilds the matching chart exactly as the
     * per-chip listener below does. Ids of other views are ignored.
     */
    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int i) {
        switch (i) {
            case R.id.chip_1:
            case R.id.chip_2:
                setXYAxesBilled(sum / entriesMonAmt.size());
                setChartData(generateBarData(1), generateLineData(this, 1), 1);
                break;
            case R.id.chip_21:
            case R.id.chip_22:
                setXYAxes(2);
                setChartData(generateBarData(2), generateLineData(this, 2), 2);
                break;
        }
    }

    /**
     * Fires on each chip toggle, checked or unchecked, and rebuilds the chart that chip belongs to
     * from the chip states as they now stand.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.chip_1:
            case R.id.chip_2:
                setXYAxesBilled(sum / entriesMonAmt.size());
                setChartData(generateBarData(1), generateLineData(this, 1), 1);
                break;
            case R.id.chip_21:
            case R.id.chip_22:
                setXYAxes(2);
                setChartData(generateBarData(2), generateLineData(this, 2), 2);
                break;
        }
    }

    /**
     * The action bar's up arrow acts as the back button and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
