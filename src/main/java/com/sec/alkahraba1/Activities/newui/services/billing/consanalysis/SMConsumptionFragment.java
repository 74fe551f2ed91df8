/*
 * Shows a smart-meter consumption chart for one of the customer's contract accounts, starting from
 * a date the user picks. When the view is created, a request loads the user's contract accounts
 * into a dropdown, with each account's install time kept alongside it. Choosing an account sets
 * the earliest date the picker allows. Pressing the button sends the account and date to the
 * consumption service, and the response is split into monthly, weekly and daily series that feed a
 * combined bar/line chart. The two toggle groups store the period and the graph type in fields,
 * and they rebuild the chart from the stored series without a new request.
 */
package com.sec.alkahraba1.Activities.newui.services.billing.consanalysis;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ui.mybills.BillDetailFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.CustomMarkerView;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.InstallmentPlansList;
import com.sec.alkahraba1.models.InstallmentPlansResult;
import com.sec.alkahraba1.models.SmartMeterConHdrResp;
import com.sec.alkahraba1.models.SmartMeterConHdrRespAdapter;
import com.sec.alkahraba1.models.SmartMeterConsumption;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMConsumptionFragment extends Fragment  implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        MaterialButtonToggleGroup.OnButtonCheckedListener{
    /**
     * Shared singleton holding the partner id, the auth header value and the language code used by
     * the requests and the locale switch.
     */
    private Globals globals = Globals.getInstance();
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private AutoCompleteTextView et_ca;
    private Button bt_calc;
    private TextInputLayout caError;
    private String selectedCA = "";
    /**
     * caArray and dateArray are filled together in populateCADropdown, so the same index refers to
     * the same account in both lists.
     */
    private ArrayList<String> caArray;
    private ArrayList<String> dateArray;
    private List<InstallmentPlansResult> calist;
    private TextInputEditText et_fromdate;
    private String selecteddate;
    private MaterialButtonToggleGroup tb_period;
    private MaterialButtonToggleGroup tb_graph;
    private MaterialCardView chartView;
    /**
     * These three lists are static, so every instance of this fragment shares them; each
     * consumption response replaces them with new lists.
     */
    private static List<BarEntry> entriesMon;
    private static List<BarEntry> entriesWeek;
    private static List<BarEntry> entriesDay;

    private ArrayList<Entry> entriesLMon;
    private ArrayList<Entry> entriesLWeek;
    private ArrayList<Entry> entriesLDay;

    /**
     * Holds the monthly, weekly and daily averages at indexes 0, 1 and 2, in that order.
     */
    private ArrayList<String> averageVals;
    private ArrayList<String> dateMon;
    private ArrayList<String> dateWeek;
    private ArrayList<String> dateDay;
    /**
     * periodVal picks the series (1 month, 2 week, 3 day) and graphVal picks the chart type (1
     * bars, 2 line); both start at 1, matching the default chart.
     */
    private int periodVal = 1;
    private int graphVal = 1;
    private ArrayList<String> barFactors;
    private CombinedChart mChart;
    private BarData bData;
    private LineData lData;
    private XAxis xAxis;
    private TextView tvYear;
    private TextInputLayout layoutUser;
    /**
     * Earliest selectable date in epoch milliseconds; it stays 0 until an account is picked, and
     * the picker treats 0 as no lower bound.
     */
    private long minDate;
    public SMConsumptionFragment() {
        // Required empty public constructor
    }
    /**
     * Stores the two strings in the arguments bundle rather than in fields, so they are read back
     * in onCreate after the fragment is recreated.
     */
    public static SMConsumptionFragment newInstance(String param1, String param2) {
        SMConsumptionFragment fragment = new SMConsumptionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_smconsumption, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 25 and below the locale from globals.lang is pushed into the resources before any
        // string is loaded for this view.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            notifyLangChange(view);
        }
        et_ca = view.findViewById(R.id.calist);
        bt_calc = view.findViewById(R.id.btn_calc);
        et_fromdate = view.findViewById(R.id.et_fromdate);
        tb_period = view.findViewById(R.id.tb_period);
        tb_graph = view.findViewById(R.id.tb_graphtype);
        caError = view.findViewById(R.id.til_calist);
        chartView = view.findViewById(R.id.cv_chart);
        layoutUser = view.findViewById(R.id.til_fromdate);
        // The chart card stays hidden until a consumption response has been bound to it.
        chartView.setVisibility(View.GONE);
        tb_period.addOnButtonCheckedListener(this);
        tb_graph.addOnButtonCheckedListener(this);
        tvYear = view.findViewById(R.id.tv_year);
        requireActivity().setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        et_ca.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dropdown holds plain account strings, so the selected text is looked up in
                // caArray to find its install time at the same index in dateArray; a duplicated
                // account number always resolves to its first entry.
                selectedCA = parent.getItemAtPosition(position).toString();
                int selectedidx = caArray.indexOf(selectedCA);
                caError.setError("");
                // Long.parseLong throws on text that is not all digits, so this depends on
                // populateCADropdown trimming the install value down to its digits.
                minDate = Long.parseLong(dateArray.get(selectedidx));
                // Clearing the date and hiding the chart stops a date or graph from the previous
                // account being reused with the new one.
                et_fromdate.setText("");
                et_fromdate.requestFocus();
                selecteddate = "";
                chartView.setVisibility(View.GONE);

            }
        });
        et_ca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCA = parent.getItemAtPosition(position).toString();
                caError.setError("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                caError.setError("Select Contract Account");
            }
        });

        et_fromdate.setOnClickListener(this);
        bt_calc.setOnClickListener(this);

        getBillingContractSetAPI(getContext());
    }

    private void getBillingContractSetAPI(Context context) {
        // Builds a query filter from the partner id; with bpid "100" the string is "(PartnerNo eq
        // '100' and ProcessType eq 'SMRT')".
        String filter = "(" + "PartnerNo eq '" + globals.bpid + "' and " + "ProcessType eq 'SMRT'" + ")";

        Call<InstallmentPlansList> installmentPlansAPICall = RetroFitClientInstance.getRetrofitInstance()
                .create(MyApiEndpointInterface.class).InstallmentBillingContractSet(filter, "Basic " + globals.authInfo);
        // The loading indicator is shown before the call is queued, and each callback closes it
        // before doing anything else.
        ReusableMethods.Loading(context);
        installmentPlansAPICall.enqueue(new Callback<InstallmentPlansList>() {
            @Override
            public void onResponse(Call<InstallmentPlansList> call, Response<InstallmentPlansList> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // An empty result list leaves the dropdown without an adapter, so there is
                    // nothing for the user to choose.
                    if (response.body().getD().getResults().size() != 0) {
                        calist = response.body().getD().getResults();
                        caArray = new ArrayList<>();
                        dateArray = new ArrayList<>();
                        populateCADropdown(caArray, dateArray, calist);
                        // The adapter is built only after both parallel lists are filled, so list
                        // positions line up with caArray indexes.
                        ArrayAdapter<String> caAdapter =
                                new ArrayAdapter<>(context, R.layout.spinner_item, caArray);
                        caAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        et_ca.setAdapter(caAdapter);
                    }
                } else
                    ReusableMethods.handleError(context, response);
            }

            @Override
            public void onFailure(Call<InstallmentPlansList> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context, t);
            }
        });
    }
    private void populateCADropdown(ArrayList<String> caArray, ArrayList<String> dateArray, List<InstallmentPlansResult> calist) {
        // Trims each account number and keeps the install value minus its first six and last two
        // characters; a 21-character value keeps characters 6 through 18, which onItemClick parses
        // as milliseconds.
        for (int i = 0; i < calist.size(); i++) {
            caArray.add(calist.get(i).getContractAcc().trim());
            dateArray.add(calist.get(i).getSmInstDate().substring(6, (calist.get(i).getSmInstDate().length()) - 2));
        }
    }
    private void getSmartMeterConHeaderSetAPI(Context context, String contractAc, String fromDate) {
        Call<SmartMeterConHdrRespAdapter> smartMeterConAPICall = RetroFitClientInstance.getRetrofitInstance()
                .create(MyApiEndpointInterface.class).getSmartMeterConHeaderSet(contractAc, fromDate, "Basic " + globals.authInfo);
        ReusableMethods.Loading(context);
        smartMeterConAPICall.enqueue(new Callback<SmartMeterConHdrRespAdapter>() {
            @Override
            public void onResponse(Call<SmartMeterConHdrRespAdapter> call, Response<SmartMeterConHdrRespAdapter> response) {
                ReusableMethods.CloseLoading();
                // The response can arrive after the context is gone; in that case the loading
                // indicator is closed and the body is ignored.
                if(context == null){
                    return;
                }
                if (response.isSuccessful()) {
                    // A successful body goes straight to binding, which rebuilds every series, the
                    // axes and the chart data.
                    populateConsumptionGraph(response.body().getD());
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(context, response);
                }
            }
            @Override
            public void onFailure(Call<SmartMeterConHdrRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context, t);
            }
        });
    }

    private void populateConsumptionGraph() {
        mChart = getView().findViewById(R.id.chart);
        chartView.setVisibility(View.VISIBLE);
        if (periodVal == 1 && graphVal == 1) {
            setMonthlyConsumptionBarChartData();
        }


    }

    private void setMonthlyConsumptionBarChartData() {
        LimitLine avgLine = new LimitLine(Float.parseFloat(averageVals.get(0)), "");
        avgLine.setLineWidth(2.0f);
        avgLine.setLineColor(getResources().getColor(R.color.colorSecBlue1));
        avgLine.setLabel(getString(R.string.average));
        avgLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        YAxis leftYAxis = mChart.getAxisLeft();
        leftYAxis.setValueFormatter(new IAxisValueFormatter() {
            NumberFormat noFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%s %s",
                        noFormat.format(value),
                        getString(R.string.KWH));
            }
        });
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.removeAllLimitLines();
        leftYAxis.addLimitLine(avgLine);
        BarDataSet set1 = new BarDataSet(entriesMon, "");
        set1.setColors(new int[]{getResources().getColor(R.color.colorSecBlue3)});
        set1.setHighLightColor(getResources().getColor(R.color.colorAccent));
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setValueFormatter(new BillDetailFragment.MyValueFormatter(2));
        YAxis rightYAxis = mChart.getAxisRight();
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawGridLines(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(bData.getBarWidth() / 2);
        xAxis.setSpaceMax(bData.getBarWidth() / 2);
        BarData data = new BarData(set1);
        data.setBarWidth(0.25f);
        bData.setValueTextSize(8f);
        bData.setDrawValues(false);
        CombinedData comboData = new CombinedData();
        mChart.getDescription().setEnabled(false);
        LineData line = new LineData();
        line.clearValues();
        comboData.setData(line);
        comboData.setData(data);
        Log.d("okhttp", "setMonthlyConsumptionBarChartData " + dateMon.get(0));
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dateMon));
        xAxis.setAxisMaximum(comboData.getXMax() + 0.25f);
        mChart.setVisibleXRangeMaximum(6);
        mChart.animateX(2000, Easing.EasingOption.Linear);
        mChart.setTouchEnabled(true);
        mChart.getLegend().setEnabled(false);
        mChart.setData(comboData);
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

    private void storeConsumptionData(SmartMeterConHdrResp smartMeterConHdrResp) {
        List<SmartMeterConsumption> consumptionList = smartMeterConHdrResp.getSMHeaderConsumption().getResults();
        entriesMon = new ArrayList<>();
        entriesWeek = new ArrayList<>();
        entriesDay = new ArrayList<>();
        entriesLMon = new ArrayList<>();
        entriesLWeek = new ArrayList<>();
        entriesLDay = new ArrayList<>();
        averageVals = new ArrayList<>();
        dateMon = new ArrayList<>();
        dateWeek = new ArrayList<>();
        dateDay = new ArrayList<>();
        for (int i = 0; i < consumptionList.size(); i++) {
            switch (consumptionList.get(i).getIntervalTy()) {
                case "M":
                    entriesMon.add(new BarEntry(i, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    entriesLMon.add(new Entry(i, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    String datflt = ReusableMethods.extractDateFromMsString(consumptionList.get(i).getConDate(), "MMM y");
                    dateMon.add(datflt);
                    Log.d("okhttp", "setMonthlyConsumptionBarChartData:M " + dateMon.get(0));

                    break;
                case "W":
                    entriesWeek.add(new BarEntry(i, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    entriesLWeek.add(new Entry(i, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    String datflt1 = ReusableMethods.extractDateFromMsString(consumptionList.get(i).getConDate(), "ww MMM");
                    dateWeek.add("W" + datflt1);
                    Log.d("okhttp", "setMonthlyConsumptionBarChartData:W " + datflt1);
                    break;
                case "D":
                    entriesDay.add(new BarEntry(i, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    entriesLDay.add(new Entry(i, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    String datflt2 = ReusableMethods.extractDateFromMsString(consumptionList.get(i).getConDate(), "d MMM");
                    dateDay.add(datflt2);
                    Log.d("okhttp", "setMonthlyConsumptionBarChartData:D " + datflt2);
                    break;
            }
        }
        averageVals.add(0, smartMeterConHdrResp.getAvgMonthly());
        averageVals.add(1, smartMeterConHdrResp.getAvgWeekly());
        averageVals.add(2, smartMeterConHdrResp.getAvgDaily());

        if (consumptionList.size() > 0) {
            populateConsumptionGraph();
        }
    }

    private void populateConsumptionGraph(SmartMeterConHdrResp smartMeterConHdrResp) {
        bindConsumptionChart(getView(), smartMeterConHdrResp);
    }

    private void bindConsumptionChart(View v, SmartMeterConHdrResp smartMeterConHdrResp) {
        // The chart and the series lists are rebuilt on every response, so values from an earlier
        // account or date are never mixed in.
        mChart = v.findViewById(R.id.chart);
        chartView.setVisibility(View.VISIBLE);

        entriesMon = new ArrayList<>();
        entriesWeek = new ArrayList<>();
        entriesDay = new ArrayList<>();
        entriesLMon = new ArrayList<>();
        entriesLWeek = new ArrayList<>();
        entriesLDay = new ArrayList<>();
        averageVals = new ArrayList<>();
        dateMon = new ArrayList<>();
        dateWeek = new ArrayList<>();
        dateDay = new ArrayList<>();
        // Resets any zoom or scroll left from the previous data before the new entries are added.
        mChart.fitScreen();
        //get list of consumptions
        List<SmartMeterConsumption> consumptionList = smartMeterConHdrResp.getSMHeaderConsumption().getResults();

        //monthly iterator
        int mIdx = 0;
        //weekly iterator
        int wIdx = 0;
        //daily iterator
        int dIdx = 0;

        // Each interval type keeps its own x counter, so each series starts at x = 0 whatever the
        // mix of types in the response; for types M, W, M the monthly bars get x 0 and 1 and the
        // weekly bar gets x 0. Those x values are the indexes the axis label formatter later maps
        // to dateMon, dateWeek or dateDay.
        for (int i = 0; i < consumptionList.size(); i++) {
            switch (consumptionList.get(i).getIntervalTy()) {
                case "M":
                    // Float.parseFloat throws NumberFormatException for a consumption value that
                    // is not numeric, which ends the binding.
                    entriesMon.add(new BarEntry(mIdx, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    entriesLMon.add(new Entry(mIdx, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    String datflt = ReusableMethods.extractDateFromMsString(consumptionList.get(i).getConDate(), "MMM");
                    dateMon.add(datflt);
                    String datflt1 = ReusableMethods.extractDateFromMsString(consumptionList.get(i).getConDate(), "y");
                    // The year label is overwritten for every monthly entry, so it ends up showing
                    // the year of the last monthly entry in the response.
                    tvYear.setText(datflt1);
                    mIdx++;
                    Log.d("okhttp", "setMonthlyConsumptionBarChartData:M " + datflt1);

                    break;
                case "W":
                    entriesWeek.add(new BarEntry(wIdx, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    entriesLWeek.add(new Entry(wIdx, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    String datflt3 = ReusableMethods.extractWeekRange(consumptionList.get(i).getConDate());
                    dateWeek.add(datflt3);
                    Log.d("okhttp", "setMonthlyConsumptionBarChartData:W " + datflt3);
                    wIdx++;
                    break;
                case "D":
                    entriesDay.add(new BarEntry(dIdx, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    entriesLDay.add(new Entry(dIdx, Float.parseFloat(consumptionList.get(i).getConsumption())));
                    String datflt2 = ReusableMethods.extractDateFromMsString(consumptionList.get(i).getConDate(), "d MMM");
                    dateDay.add(datflt2);
                    dIdx++;

                    Log.d("okhttp", "setMonthlyConsumptionBarChartData:D " + datflt2);
                    break;
            }
        }
        // add with an explicit index on an empty list keeps the monthly, weekly and daily averages
        // at 0, 1 and 2.
        averageVals.add(0, smartMeterConHdrResp.getAvgMonthly());
        averageVals.add(1, smartMeterConHdrResp.getAvgWeekly());
        averageVals.add(2, smartMeterConHdrResp.getAvgDaily());
        //Set Y Axis
        setXYAxes(averageVals.get(0));
        lData = new LineData();

        lData = generateLineData();

        bData = new BarData();

        bData = generateBarData();
        setChartData(bData, lData);

        // The marker view is attached after the data is set and shows the value of a tapped entry.
        CustomMarkerView mv = new CustomMarkerView(getContext(), R.layout.custom_marker_view_layout);
        mChart.setMarker(mv);
    }

    private void setXYAxes(String avgMon) {
        // Float.parseFloat throws on a missing or non-numeric average, so the response must carry
        // a numeric monthly average.
        LimitLine avgLine = new LimitLine(Float.parseFloat(avgMon), "");
        avgLine.setLineWidth(2.0f);
        avgLine.setLineColor(getResources().getColor(R.color.colorSecBlue1));
        avgLine.setTextColor(getResources().getColor(R.color.colorSecBlue1));
        avgLine.setLabel(getString(R.string.average));
        avgLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        final YAxis leftAxis = mChart.getAxisLeft();
        // Every left-axis label is formatted with English digits followed by the localized unit
        // string; 1234.5 is shown as "1,234.5" plus the unit.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            NumberFormat noFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%s %s",
                        noFormat.format(value),
                        getString(R.string.KWH));
            }
        });
        leftAxis.setDrawAxisLine(false);
        // Old limit lines are removed first, so each binding adds exactly one average line.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(avgLine);
    }

    private BarData generateBarData() {
        //Set Bar BarEntries Based On Selection
        BarDataSet barSet;
        // Any periodVal outside 1 to 3 falls back to the monthly entries, the same as the default
        // selection.
        switch (periodVal) {
            case 1:
                barSet = new BarDataSet(entriesMon, "");
                break;
            case 2:
                barSet = new BarDataSet(entriesWeek, "");
                break;
            case 3:
                barSet = new BarDataSet(entriesDay, "");
                break;
            default:
                barSet = new BarDataSet(entriesMon, "");
                break;
        }

        //Set Bar Colors
        barSet.setColors(new int[]{getResources().getColor(R.color.colorSecBlue3)});
        barSet.setHighLightColor(getResources().getColor(R.color.colorAccent));
        barSet.setHighlightEnabled(true);
        barSet.setHighLightAlpha(255);
        barSet.setValueFormatter(new BillDetailFragment.MyValueFormatter(2));

        BarData bd = new BarData(barSet);
        // Bar width 0.25 is also the figure setChartData uses for the x-axis padding and the 0.25
        // added to the axis maximum.
        bd.setBarWidth(0.25f);
        bd.setValueTextSize(8f);
        bd.setDrawValues(false);

        return bd;
    }

    private LineData generateLineData() {

        ArrayList<Entry> lineEnt;
        //Set Line Entries Based On Selection
        switch (periodVal) {
            case 1:
                lineEnt = entriesLMon;
                break;
            case 2:
                lineEnt = entriesLWeek;
                break;
            case 3:
                lineEnt = entriesLDay;
                break;
            default:
                lineEnt = entriesLMon;
                break;
        }
        // Returns null when the selected series has no entries, so no empty line data set is
        // built.
        if (lineEnt.size() <= 0)
            return null;
        LineData d = new LineData();

        // A cubic line with circle markers and a gradient fill, kept on the left axis so it shares
        // the kWh labels and the average line with the bar view.
        LineDataSet set = new LineDataSet(lineEnt, "Token");

        set.setLineWidth(2.5f);
        set.setDrawCircles(true);
        set.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorSecOrange));
        set.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.colorSecBlue3)});
        set.setFillColor(ContextCompat.getColor(getContext(), R.color.colorSecOrange));
        set.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorSecBlueMedium));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setValueTextSize(10f);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        set.setHighlightEnabled(true);
        set.setDrawHighlightIndicators(false);
        set.setDrawFilled(true);
        set.setFillDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.chart_gradient));

        d.addDataSet(set);
        return d;
    }


    /**
     * Runs at the end of setChartData, after xAxis has been fetched from the chart there.
     */
    void setBarFactors() {
        mChart.invalidate();
        switch (periodVal) {
            case 1:
                // Index labels follow the x values built in bindConsumptionChart: entry x = 2
                // shows dateMon.get(2). An empty label list leaves the earlier formatter in place.
                if (dateMon.size() != 0) {
                    xAxis.setValueFormatter(new IndexAxisValueFormatter(dateMon));
                    xAxis.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                break;
            case 2:
                if (dateWeek.size() != 0) {
                    xAxis.setValueFormatter(new IndexAxisValueFormatter(dateWeek));
                    xAxis.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                break;
            case 3:
                if (dateDay.size() != 0) {
                    mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dateDay));
                    xAxis.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                break;
        }
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        // Bars are drawn before lines when both kinds of data are present.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

    }

    /**
     * Builds the combined data from only one of the two inputs: bars when graphVal is 1, otherwise
     * the line. The other slot gets an empty data object of its kind.
     */
    public void setChartData(BarData bd, LineData ld) {
        CombinedData data = new CombinedData();
        Description desc = new Description();

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);

        xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Half a bar width of padding on each side keeps the first and last bars inside the chart;
        // with width 0.25 that is 0.125 per side.
        xAxis.setSpaceMin(bd.getBarWidth() / 2);
        xAxis.setSpaceMax(bd.getBarWidth() / 2);
        xAxis.setCenterAxisLabels(false);

        desc.setTextColor(R.color.colorPrimary);
        mChart.getDescription().setEnabled(false);
        if (graphVal == 1) {
            data.setData(new LineData());
            data.getLineData().clearValues();
            data.setData(bd);

        } else {
            data.setData(new BarData());
            data.getBarData().clearValues();
            data.setData(ld);
        }
        // With 12 monthly entries at x 0 to 11 the axis maximum is 11.25, which leaves room for
        // the last bar.
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
        // Called after setData and notifyDataSetChanged, so the six-entry window is measured
        // against the new axis range; longer series scroll horizontally.
        mChart.setVisibleXRangeMaximum(6);
        mChart.animateX(2000, Easing.EasingOption.Linear);
        mChart.setTouchEnabled(true);
        setBarFactors();
    }

    public void notifyLangChange(View v) {
        // Any code other than "ar" falls back to English. Locale.setDefault changes the default
        // for the whole process, not only for this view.
        if (globals.lang.equals("ar")) {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            v.getResources().updateConfiguration(config,
                    v.getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            v.getResources().updateConfiguration(config,
                    v.getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_calc:
                // The check reads the dropdown's text, while the request sends selectedCA, which
                // is set only from a dropdown selection.
                if (!et_ca.getText().toString().isEmpty()) {
                    caError.setError("");
                    if (et_fromdate.getText().length() > 0) {
                        layoutUser.setError("");
                        // selecteddate is the zero-padded value from onDateSet, not the text shown
                        // in the date field.
                        getSmartMeterConHeaderSetAPI(getContext(), selectedCA, selecteddate);
                    } else {
                        layoutUser.setError(getString(R.string.select_from_date));
                    }

                }else {
                    caError.setError(getString(R.string.Contact_Us_Select_Accounts));
                }
                break;
            case R.id.et_fromdate:
                // The picker opens on today's date in GMT+3, and that same instant is its maximum,
                // so future dates cannot be picked.
                Calendar dobCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
                DatePickerDialog dialog = new DatePickerDialog(requireContext(), this, dobCalendar.get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH), dobCalendar.get(Calendar.DAY_OF_MONTH));
                // A lower bound is applied only after an account has supplied a positive install
                // time.
                if (minDate > 0){
                dialog.getDatePicker().setMinDate(minDate);}
                dialog.getDatePicker().setMaxDate(dobCalendar.getTimeInMillis());
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                // The chart is hidden while a new date is being picked, because its data belongs
                // to the previous request.
                chartView.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (group.getId()) {
            case R.id.tb_period:
                switch (checkedId) {
                    case R.id.button1:
                        // The group also reports buttons being unchecked; only the checked event
                        // updates the stored choice.
                        if (isChecked) {
                            periodVal = 1;
                        }
                        break;
                    case R.id.button2:
                        if (isChecked) {
                            periodVal = 2;
                        }
                        break;
                    case R.id.button3:
                        if (isChecked) {
                            periodVal = 3;
                        }
                        break;
                }
                break;
            case R.id.tb_graphtype:
                switch (checkedId) {
                    case R.id.bt_graph1:
                        if (isChecked) {
                            graphVal = 1;
                        }
                        break;
                    case R.id.bt_graph2:
                        if (isChecked) {
                            graphVal = 2;
                        }
                        break;
                }
                break;
        }
        // the chart only exists once consumption data has been loaded
        if (isChecked && mChart != null) {
            // fitScreen clears any zoom before the chart is rebuilt from the stored series for the
            // new period or graph type, without a new request.
            mChart.fitScreen();
            setChartData(generateBarData(), generateLineData());
        }
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, so one is added before formatting; March arrives as 2 and
        // becomes 3.
        month = month + 1;
        // Zero-padded, as the OData datetime literal needs. For example, 5 March 2023 gives "2023-03-05", which is sent as the from
        // date.
        selecteddate = String.format(Locale.ENGLISH, "%d-%02d-%02d", year, month, dayOfMonth);
        // convertDate gets the same pattern for input and output; its result is only shown in the
        // field, and the request uses selecteddate.
        String gregorianDate = ReusableMethods.convertDate(dayOfMonth + "/" + month + "/" + year, "dd/MM/yyyy", "dd/MM/yyyy");
        et_fromdate.setText(gregorianDate);
        Log.d("Gregori", "" + selecteddate);
    }
}
