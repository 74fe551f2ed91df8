/*
 * Shows the signed-in customer's home dashboard: request, complaint and account counters, the
 * selected contract account's amount due, due date and pending bills, a bill notification card,
 * quick-service buttons that open other screens, and a consumption chart. Data arrives through a
 * chain of Retrofit calls started in onCreateView, where each successful step starts the next:
 * home counters, then the account list, then the chosen account's bill history, then its 24-month
 * consumption history. Chart series, labels, averages, selectors and the chart view itself live in
 * static fields shared by static builder methods, so generateBarData and generateLineData must run
 * after the series are filled, and setChartData after mChart is bound. Three toggle groups and the
 * year buttons change those selectors or the year label and rebuild the chart from the stored
 * series. The nested AccountsFragment lists accounts, writes the pick to AppGlobals.acIndex and
 * refreshes the dashboard views and chart for it.
 */
package com.sec.alkahraba1.Activities.newui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.sec.alkahraba1.Activities.ContactusActivity;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ReconnectionAfterActivity;
import com.sec.alkahraba1.Activities.newui.mybills.ConsumptionActivity;
import com.sec.alkahraba1.Activities.newui.paybills.PayBillListActivity;
import com.sec.alkahraba1.Activities.ui.acservices.fixedbill.FixedBillListNDActivity;
import com.sec.alkahraba1.Activities.ui.mybills.BillDetailActivity;
import com.sec.alkahraba1.Activities.ui.mybills.BillDetailFragment;
import com.sec.alkahraba1.Activities.ui.reqstatus.RequestListActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.CustomMarkerView;
import com.sec.alkahraba1.Utility.CustomViewPager;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_Fragment_Activity;
import com.sec.alkahraba1.ab.AB_HasibatiActivity;
import com.sec.alkahraba1.ab.AB_QuickServicesAfterLoginActivity;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.AccountOverview;
import com.sec.alkahraba1.models.AccountOverviewResult;
import com.sec.alkahraba1.models.BillConsumptionHist;
import com.sec.alkahraba1.models.BillHistoryHdrSetRespAdapter;
import com.sec.alkahraba1.models.BillMessage;
import com.sec.alkahraba1.models.ConsumptionHistory;
import com.sec.alkahraba1.models.ConsumptionHistoryRespAdapter;
import com.sec.alkahraba1.models.ContractAccountSet;
import com.sec.alkahraba1.models.HomeDashboard;
import com.sec.alkahraba1.models.HomeDashboardRespAdaptor;
import com.sec.alkahraba1.models.ResponseAdapter;
import com.sec.alkahraba1.models.SmartMeterConHdrResp;
import com.sec.alkahraba1.models.SmartMeterConHdrRespAdapter;
import com.sec.alkahraba1.models.SmartMeterConsumption;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment implements View.OnClickListener, MaterialButtonToggleGroup.OnButtonCheckedListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Process-wide holder read for the language code, the bpid value, the auth string and the
     * selected account index acIndex; every request here sends the auth string prefixed with
     * "Basic ".
     */
    private static Globals AppGlobals = Globals.getInstance();
    private String mParam1;
    private String mParam2;
    /**
     * Current-year label from the first row of the 24-month history; generateBarData,
     * generateLineData and the year buttons test whether tv_year's text contains it to decide
     * whether current-year or previous-year values are drawn.
     */
    private static String cYear;
    /**
     * Line-chart twins of the bar series: each list holds the same values as plain Entry objects
     * at the same x positions, so switching graphVal between bars and line shows the same data.
     */
    private static ArrayList<Entry> entriesLWeek;
    private static ArrayList<Entry> entriesLDay;
    private static ArrayList<Entry> entriesLMon;
    private CustomViewPager viewPager;
    private static ArrayList<Entry> entriesLMonAmt;
    private static LineData lData;
    private LinearLayout ll_dropdown;
    private List<ContractAccountSet> result;
    private static TextView tv_alias ;
    private static TextView tv_alias1 ;
    private static TextView tv_contractId;
    private static TextView tv_contractId1;
    private static TextView mBillAmt;
    private static TextView mDueDate;
    private static TextView mBillPeriod;
    private static Button bt_paybills;
    private static Button bt_more;
    private ArrayList<String> barFactors;
    private static BarData bData;
    private static CombinedChart mChart;
    private static XAxis xAxis;
    /**
     * Bar series per period: Day and Week come only from smart-meter data, Mon from smart-meter or
     * 24-month history; names ending in 1 hold previous-year values and names containing Amt hold
     * amounts rather than consumption.
     */
    private static List<BarEntry> entriesDay;
    private static List<BarEntry> entriesWeek;
    private static List<BarEntry> entriesMon;
    private static List<BarEntry> entriesMon1;
    private static List<BarEntry> entriesMonAmt;
    private static List<BarEntry> entriesMonAmt1;
    private static ArrayList<Entry> entriesLMon1;
    private static ArrayList<Entry> entriesLMonAmt1;
    /**
     * Last 24-month history received; the year buttons read its last row and onButtonChecked
     * divides sum by its size, so both rely on a response having arrived.
     */
    private static List<ConsumptionHistory> billConsumptionHistorySetList = null;
    /**
     * X-axis label lists, indexed by the same positions as the entries; setBarFactors picks one of
     * them by periodVal.
     */
    private static ArrayList<String> dateDay;
    private static ArrayList<String> dateWeek;
    private static ArrayList<String> dateMon;
    /**
     * Averages kept as strings: the smart-meter path stores monthly, weekly and daily at indexes
     * 0, 1 and 2, while the 24-month path stores only index 0, the midpoint of the first row's
     * minimum and maximum consumption.
     */
    private static ArrayList<String> averageVals;

    private Button bt_nextyr;
    private Button bt_prevyr;
    /**
     * Chart selectors kept static so they outlive the view: periodVal 1 month, 2 week, 3 day and 4
     * monthly consumption again; graphVal 1 bars, anything else a line; unitVal 1 amounts,
     * anything else consumption.
     */
    private static int periodVal = 1;
    private static int graphVal = 1;
    private static int unitVal = 1;
    private static TextView tv_year;
    private static MaterialCardView chartView;
    private List<AccountOverviewResult> reqset;
    private MaterialButtonToggleGroup tb_period;
    private MaterialButtonToggleGroup tb_graph;
    private MaterialButtonToggleGroup tb_unit;
    /**
     * Previous-year label from the first history row, used by the year buttons the same way cYear
     * is.
     */
    private static String pYear = "";
    private TextView txt_Active;
    private TextView txt_InActive;
    private TextView tv_pendingreq;
    private TextView tv_pendingcomp;
    private static TextView tv_pendingbills;
    private TextView mDueDateLbl;
    /**
     * Running total of amounts whose average is handed to setXYAxesBilled; for amounts 100, 200
     * and 300 the total is 600 and the average 600 / 3 = 200.
     */
    private static float sum;
    private long minDate;

    /**
     * Slider pages and their indicator dots; dots needs one bound ImageView per entry in layouts,
     * because addBottomDots sets a drawable on every dot.
     */
    private ImageView[] dots;
    private  int[] layouts;
    private MyViewPagerAdapter myViewPagerAdapter;

    /**
     * Optional host callback used by onButtonPressed; onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;

    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DashboardFragment.
     */
    public static DashboardFragment newInstance(String param1, String param2) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments travel in a Bundle so the framework can recreate the fragment and hand them
        // back through getArguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the no-argument constructor no Bundle exists, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Applies the saved language first so the layout inflated below uses strings in that
        // language; on API level 25 and below notifyLangChange also pushes the locale into the
        // activity's resources.
        ReusableMethods.changeLang(getActivity().getBaseContext(), AppGlobals.lang);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            notifyLangChange();
        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Most views go into static fields so the static chart and network helpers can reach them;
        // every new view creation rebinds them to the newest layout.
        ll_dropdown = view.findViewById(R.id.dropdown_menu);
        tv_alias = view.findViewById(R.id.aliasName);
        tv_alias1 = view.findViewById(R.id.tv_alias1);
        tv_contractId = view.findViewById(R.id.contractId);
        tv_contractId1 = view.findViewById(R.id.tv_cano1);
        mBillAmt = view.findViewById(R.id.billamt);
        mBillPeriod = view.findViewById(R.id.tv_billperiod);
        mDueDate = view.findViewById(R.id.tv_duedate);
        bt_paybills = view.findViewById(R.id.bt_paybill);
        bt_more = view.findViewById(R.id.bt_more);
        txt_Active = view.findViewById(R.id.txt_Active);
        txt_InActive = view.findViewById(R.id.txt_InActive);
        tv_pendingreq = view.findViewById(R.id.tv_pendReq);
        tv_pendingcomp = view.findViewById(R.id.tv_pendComp);
        tv_pendingbills = view.findViewById(R.id.tv_pendBills);
        tb_period = view.findViewById(R.id.tb_period);
        tb_graph = view.findViewById(R.id.tb_graphtype);
        tb_unit = view.findViewById(R.id.tb_unit);
        chartView = view.findViewById(R.id.consumpcard);
        tv_year = view.findViewById(R.id.tv_year);
        bt_prevyr = view.findViewById(R.id.bt_prevyr);
        bt_nextyr = view.findViewById(R.id.bt_nextyr);
        mChart = view.findViewById(R.id.consump_chart);
        viewPager = view.findViewById(R.id.view_pager);

        // Starts the request chain; enqueue returns at once and the callbacks update the views
        // later, after the listeners below are already in place.
        getHomeDashboardsAPI(view);

        bt_paybills.setOnClickListener(this);
        ll_dropdown.setOnClickListener(this);

        // The fragment handles all three toggle groups itself; onButtonChecked tells them apart by
        // group id.
        tb_period.addOnButtonCheckedListener(this);
        tb_graph.addOnButtonCheckedListener(this);
        tb_unit.addOnButtonCheckedListener(this);

        bt_prevyr.setOnClickListener(this);
        bt_nextyr.setOnClickListener(this);
        bt_more.setOnClickListener(this);

        Button btn_currentbill = view.findViewById(R.id.btn_currentbill);
        Button btn_init = view.findViewById(R.id.btn_submit);
        Button btn_iclat = view.findViewById(R.id.btn_billcalc);
        Button btn_reconn = view.findViewById(R.id.btn_reconn);
        Button btn_outage = view.findViewById(R.id.btn_outages);
        Button btn_complaint = view.findViewById(R.id.btn_Complaints);
        Button btn_qsvs3 = view.findViewById(R.id.btn_qsvs3);
        Button btn_qsvs6 = view.findViewById(R.id.btn_qsvs6);
        Button btn_qsvs66 = view.findViewById(R.id.btn_qsvs66);

        btn_qsvs3.setOnClickListener(this);
        btn_currentbill.setOnClickListener(this);
        btn_init.setOnClickListener(this);
        btn_iclat.setOnClickListener(this);
        btn_reconn.setOnClickListener(this);
        btn_outage.setOnClickListener(this);
        btn_complaint.setOnClickListener(this);
        btn_qsvs6.setOnClickListener(this);
        btn_qsvs66.setOnClickListener(this);

        TextView tv_viewall = view.findViewById(R.id.tv_viewall);
        tv_viewall.setOnClickListener(this);

        // A single slider page, so the pager holds one layout and one indicator dot.
        layouts = new int[]{
                R.layout.slider_welcome
        };

        // the dots
        dots = new ImageView[layouts.length];

        // Only the first dot view is looked up, matching the one entry in layouts.
        dots[0] = (ImageView) view.findViewById(R.id.firstDotImageView);

        // adding bottom dots
        addBottomDots(0);

        // The pager adapter inflates pages from layouts, and the page listener keeps the dots in
        // step with the visible page.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        return view;

    }


    /**
     * Gives the dot at currentPage the selected drawable and every other dot the plain one; with
     * one page, position 0 marks the only dot.
     */
    private void addBottomDots(int currentPage) {
        for (int i = 0; i < dots.length; i++) {
            if (i == currentPage) {
                dots[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.selpageindicator, null));
            } else {
                dots[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pageindicator, null));
            }

        }
    }

    /**
     * Only page selection matters here; scrolling progress and scroll state changes are ignored.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Third step of the chain: fetches the account's bill history header expanded with bill
     * messages and consumption history, shows a qualifying notification, charts billed amounts,
     * then requests the 24-month history for the same account.
     */
    private static void getBillHistoryHeaderSetAPI(View view, String contractID) {
        Context context = view.getContext();
        Call<BillHistoryHdrSetRespAdapter> call = RetroFitClientInstance
                .getRetrofitInstance()
                .create(MyApiEndpointInterface.class)
                .getBillHistoryHeaderSet(contractID, "Bill_BillMessage,Bill_ConsumptionHistory", "Basic " + AppGlobals.authInfo);
        ProgressLoading pd = new ProgressLoading(context);
        // The loader opened with ReusableMethods.Loading is closed first in both callbacks, before
        // any result handling.
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<BillHistoryHdrSetRespAdapter>() {

            @Override
            public void onResponse(Call<BillHistoryHdrSetRespAdapter> call, Response<BillHistoryHdrSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // A null body skips all handling, including the follow-up request below.
                        List<BillMessage> billNotifs = response.body().getBillHistoryHeader().getBillBillMessage().getResults();
                        // An empty message list leaves the notification card as it was;
                        // setNotificationsView runs only when there is something to check.
                        if (billNotifs.size() > 0) {
                            setNotificationsView(view, billNotifs);
                        }

                        // This local list shadows the static field of the same name, so
                        // bill-history rows never reach the year buttons.
                        List<BillConsumptionHist> billConsumptionHistorySetList = response.body().getBillHistoryHeader().getBillConsumptionHistory().getResults();

                        // Empty consumption rows leave the chart untouched until the 24-month
                        // history arrives.
                        if (billConsumptionHistorySetList.size() > 0) {
                            setMonthlyConsumptionBarChartData(context, billConsumptionHistorySetList);
                        }
                        // Requested whenever the body is present, even if both lists above were
                        // empty; its data replaces the billed-amount chart drawn just before.
                        getConsumptionHistorySetAPI(view, contractID);
                    }

                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<BillHistoryHdrSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context, t);
            }
        });

    }

    /**
     * Hides the card first so it disappears when no message qualifies, then shows the first
     * message whose id lies between 9 and 14 inclusive; for ids 3, 10 and 12 only the text of
     * message 10 is shown.
     */
    private static void setNotificationsView(View view, List<BillMessage> billNotifs) {
        view.findViewById(R.id.cv_notification).setVisibility(View.GONE);
        for (int i = 0; i < billNotifs.size(); i++) {
            if (billNotifs.get(i).getMessageId() >= 9 && billNotifs.get(i).getMessageId() <= 14) {
                ((TextView) view.findViewById(R.id.tv_notifmsg)).setText(billNotifs.get(i).getMessage());
                view.findViewById(R.id.cv_notification).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Builds amount series from bill history rows: x is the row's position, y its consumption
     * amount parsed as a float, and the label its year period formatted as short month and year; a
     * non-numeric amount throws NumberFormatException.
     */
    private static void setMonthlyConsumptionBarChartData(Context context, List<BillConsumptionHist> billConsumptionHistorySetList) {
        entriesMonAmt = new ArrayList<BarEntry>();
        entriesLMonAmt = new ArrayList<Entry>();
        dateMon = new ArrayList<>();
        for (int i = 0; i < billConsumptionHistorySetList.size(); i++) {
            entriesMonAmt.add(new BarEntry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getConsAmt())));
            entriesLMonAmt.add(new Entry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getConsAmt())));
            sum += Float.parseFloat(billConsumptionHistorySetList.get(i).getConsAmt());
            String s = ReusableMethods.convertDateforBarChart(billConsumptionHistorySetList.get(i).getYearperiod(), "MMM y");
            dateMon.add(s);
        }
        // generateLineData and generateBarData read the static series chosen by periodVal and
        // unitVal, so they must follow the filling loop; the empty objects created just before are
        // replaced at once.
        lData = new LineData();
        lData = generateLineData(context);
        bData = new BarData();
        bData = generateBarData(context);
        // The average is sum divided by the row count; the caller only gets here with a non-empty
        // list.
        setXYAxesBilled(context, sum / billConsumptionHistorySetList.size());
        DashboardFragment.setChartData(context, bData, lData);
    }

    /**
     * Fourth step of the chain and also the refresh used after an account is picked: requests
     * consumption history filtered by contract account, keeps it statically, and either charts it
     * or clears the chart. For account 300123 the filter reads ContractAccount eq '300123'.
     */
    private static void getConsumptionHistorySetAPI(View view, String contractID) {

        MyApiEndpointInterface apiInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        String cv = "ContractAccount eq '" + contractID + "'";
        Call<ConsumptionHistoryRespAdapter> call = apiInterface.getConsumptionHistorySet("Basic " + AppGlobals.authInfo, cv);
        ProgressLoading pd = new ProgressLoading(view.getContext());
        // Uses its own ProgressLoading dialog instead of ReusableMethods.Loading, and closes it
        // first in each callback.
        pd.ProgressOpenLoad();
        call.enqueue(new Callback<ConsumptionHistoryRespAdapter>() {
            @Override
            public void onResponse(Call<ConsumptionHistoryRespAdapter> call, Response<ConsumptionHistoryRespAdapter> response) {
                pd.ProgressOpenClose();
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryConsAPI", "" + response.body());
                    // Stored in the static field so the year buttons and onButtonChecked later
                    // read the same rows.
                    billConsumptionHistorySetList = response.body().getD().getResults();
                    if (billConsumptionHistorySetList.size() > 0) {
                        set24MonthConsumptionChartData(view, billConsumptionHistorySetList);
                    } else {
                        // An empty history clears every monthly series and the chart itself, so
                        // the previously selected account's data does not stay on screen. Lists
                        // that no earlier call has created are skipped.
                        if (mChart.getData() != null)
                            ((CombinedData) mChart.getData()).clearValues();
                        if (entriesMon != null) entriesMon.clear();
                        if (entriesLMon != null) entriesLMon.clear();
                        if (entriesMonAmt != null) entriesMonAmt.clear();
                        if (entriesLMonAmt != null) entriesLMonAmt.clear();
                        if (entriesMon1 != null) entriesMon1.clear();
                        if (entriesLMon1 != null) entriesLMon1.clear();
                        if (entriesMonAmt1 != null) entriesMonAmt1.clear();
                        if (entriesLMonAmt1 != null) entriesLMonAmt1.clear();
                        // Dropping the x-axis formatter and clearing the chart leaves an empty
                        // chart instead of axis labels belonging to the old account.
                        mChart.getXAxis().setValueFormatter(null);
                        mChart.notifyDataSetChanged();
                        mChart.clear();
                        mChart.invalidate();
                    }
                } else {
                    pd.ProgressOpenClose();
                    ReusableMethods.handleError(view.getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<ConsumptionHistoryRespAdapter> call, Throwable t) {
                pd.ProgressOpenClose();
                ReusableMethods.handleFailure(view.getContext(), t);
            }
        });
    }

    /**
     * Turns each history row into one month slot holding four values, current- and previous-year
     * consumption and their amounts, each added as a bar entry and a line entry at x equal to the
     * row index; labels come from the row's month number.
     */
    private static void set24MonthConsumptionChartData(View view, List<ConsumptionHistory> billConsumptionHistorySetList) {
        chartView.setVisibility(View.VISIBLE);
        entriesMon = new ArrayList<BarEntry>();
        entriesMon1 = new ArrayList<BarEntry>();
        entriesMonAmt = new ArrayList<BarEntry>();
        entriesMonAmt1 = new ArrayList<BarEntry>();
        entriesLMon = new ArrayList<Entry>();
        entriesLMon1 = new ArrayList<Entry>();
        entriesLMonAmt = new ArrayList<Entry>();
        entriesLMonAmt1 = new ArrayList<Entry>();
        averageVals = new ArrayList<>();
        dateMon = new ArrayList<>();

        // Year labels come from the first row; when the last row's current year differs, the label
        // spans both, so first 2023 and last 2024 gives "2023 - 24", because substring(2) drops
        // the first two characters.
        cYear = billConsumptionHistorySetList.get(0).getCYear();
        pYear = billConsumptionHistorySetList.get(0).getPYear();
        if (!billConsumptionHistorySetList.get(billConsumptionHistorySetList.size() - 1).getCYear().equals(cYear)) {
            tv_year.setText(String.format("%s - %s", cYear, billConsumptionHistorySetList.get(billConsumptionHistorySetList.size() - 1).getCYear().substring(2)));
        } else {
            tv_year.setText(cYear);
        }

        // Reset so the average covers only this list's current-year amounts.
        sum = 0;
        for (int i = 0; i < billConsumptionHistorySetList.size(); i++) {
            entriesMon.add(new BarEntry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumption())));
            entriesLMon.add(new Entry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumption())));
            entriesMonAmt.add(new BarEntry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumptionAmt())));
            entriesLMonAmt.add(new Entry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumptionAmt())));
            sum += Float.parseFloat(billConsumptionHistorySetList.get(i).getCyConsumptionAmt());

            entriesMon1.add(new BarEntry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getPyConsumption())));
            entriesLMon1.add(new Entry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getPyConsumption())));
            entriesMonAmt1.add(new BarEntry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getPyConsumptionAmt())));
            entriesLMonAmt1.add(new Entry(i, Float.parseFloat(billConsumptionHistorySetList.get(i).getPyConsumptionAmt())));

            String s = ReusableMethods.getMonthShortName(Integer.parseInt(billConsumptionHistorySetList.get(i).getMonth()));
            dateMon.add(s);
        }

        // Midpoint of the first row's minimum and maximum consumption, stored as text; minimum 100
        // and maximum 300 give "200.0".
        averageVals.add(0, String.valueOf((Float.parseFloat(billConsumptionHistorySetList.get(0).getMinConsumption()) + Float.parseFloat(billConsumptionHistorySetList.get(0).getMaxConsumption())) / 2));

        lData = new LineData();
        lData = generateLineData(view.getContext());
        bData = new BarData();
        bData = generateBarData(view.getContext());
        // The average current-year amount feeds the money axis; which series is drawn still
        // depends on unitVal, periodVal and the year label.
        setXYAxesBilled(view.getContext(), sum / billConsumptionHistorySetList.size());

        setChartData(view.getContext(), bData, lData);
    }

    /**
     * Sets the left axis up for money: each label is the value in English number format followed
     * by the currency string, so 1234.5 becomes "1,234.5" and the currency text; axis line, grid
     * lines and existing limit lines are removed.
     */
    private static void setXYAxesBilled(Context context, float officialVal) {
        LimitLine offLine = new LimitLine(officialVal, "");
        offLine.setLineWidth(2f);
        offLine.setLineColor(context.getResources().getColor(R.color.colorSecBlue1));
        offLine.setLabel(context.getString(R.string.average));
        offLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            NumberFormat noFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (String.format("%s %s", noFormat.format(value), context.getString(R.string.SAUDI_CURRENCY)));

            }
        });
        leftAxis.setDrawAxisLine(false);
        leftAxis.removeAllLimitLines(); //Remove required Line
        leftAxis.setDrawGridLines(false);
    }

    /**
     * Requests smart-meter consumption for an account from a start date and passes the body to
     * populateConsumptionGraph; a null context given by the caller ends the callback right after
     * the loader closes.
     */
    private void getSmartMeterConHeaderSetAPI(Context context, String contractAc, String fromDate) {
        Call<SmartMeterConHdrRespAdapter> call = RetroFitClientInstance
                .getRetrofitInstance()
                .create(MyApiEndpointInterface.class)
                .getSmartMeterConHeaderSet(contractAc, fromDate, "Basic " + AppGlobals.authInfo);

        ReusableMethods.Loading(context);
        call.enqueue(new Callback<SmartMeterConHdrRespAdapter>() {
            @Override
            public void onResponse(Call<SmartMeterConHdrRespAdapter> call, Response<SmartMeterConHdrRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (context == null) {
                    return;
                }
                if (response.isSuccessful()) {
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

    /**
     * Relies on getView, so it only works while the fragment still has its view.
     */
    private void populateConsumptionGraph(SmartMeterConHdrResp smartMeterConHdrResp) {
        setMonthlyConsumptionBarChartData1(getView(),smartMeterConHdrResp);
    }

    /**
     * Splits smart-meter rows by interval type M, D or W into monthly, daily and weekly series and
     * label lists; rows of any other type are skipped. The x value is the row's position in the
     * whole list, so for types M, M, W, D the week bar sits at x 2 and the day bar at x 3.
     */
    private void setMonthlyConsumptionBarChartData1(View view, SmartMeterConHdrResp response) {
        // Rebinds the static chart to the view with id chart, so every later static chart call
        // draws there.
        mChart = view.findViewById(R.id.chart);
        chartView.setVisibility(View.VISIBLE);
        entriesMon = new ArrayList<BarEntry>();
        entriesWeek = new ArrayList<BarEntry>();
        entriesDay = new ArrayList<BarEntry>();
        entriesLMon = new ArrayList<Entry>();
        entriesLWeek = new ArrayList<Entry>();
        entriesLDay = new ArrayList<Entry>();
        averageVals = new ArrayList<>();
        dateMon = new ArrayList<>();
        dateWeek = new ArrayList<>();
        dateDay = new ArrayList<>();
        List<SmartMeterConsumption> consumptions=response.getSMHeaderConsumption().getResults();
        barFactors = new ArrayList<>();


        for (int i = 0; i < consumptions.size(); i++) {
            switch (consumptions.get(i).getIntervalTy()) {
                case "M":
                    entriesMon.add(new BarEntry(i, Float.parseFloat(consumptions.get(i).getConsumption())));
                    entriesLMon.add(new Entry(i, Float.parseFloat(consumptions.get(i).getConsumption())));
                    String s = ReusableMethods.extractDateFromMsString(consumptions.get(i).getConDate(), "MMM y");
                    dateMon.add(s);
                    Log.d("okhttp", "setMonthlyConsumptionBarChartData:M " + s);
                    break;
                case "D":
                    entriesDay.add(new BarEntry(i, Float.parseFloat(consumptions.get(i).getConsumption())));
                    entriesLDay.add(new Entry(i, Float.parseFloat(consumptions.get(i).getConsumption())));
                    String s2 = ReusableMethods.extractDateFromMsString(consumptions.get(i).getConDate(), "d MMM");
                    dateDay.add(s2);
                    Log.d("okhttp", "setMonthlyConsumptionBarChartData:D " + s2);
                    break;
                case "W":
                    entriesWeek.add(new BarEntry(i, Float.parseFloat(consumptions.get(i).getConsumption())));
                    entriesLWeek.add(new Entry(i, Float.parseFloat(consumptions.get(i).getConsumption())));
                    String s1 = ReusableMethods.extractDateFromMsString(consumptions.get(i).getConDate(), "ww MMM");
                    // Week labels carry a W prefix in front of the formatted date.
                    dateWeek.add("W" + s1);
                    Log.d("okhttp", "setMonthlyConsumptionBarChartData:W " + s1);
                    break;
            }
        }
        // Fixed positions: monthly at 0, weekly at 1, daily at 2; onButtonChecked relies on this
        // order when a period button is picked.
        averageVals.add(0, response.getAvgMonthly());
        averageVals.add(1, response.getAvgWeekly());
        averageVals.add(2, response.getAvgDaily());
        // The monthly average is parsed as a float inside setXYAxes, so a non-numeric value throws
        // NumberFormatException.
        setXYAxes(averageVals.get(0));

        lData = new LineData();
        lData = generateLineData(view.getContext());
        bData = new BarData();
        bData = generateBarData(view.getContext());
        DashboardFragment.setChartData(view.getContext(), bData, lData);
    }

    /**
     * Assembles a CombinedData holding either bars or a line according to graphVal, sets axes,
     * padding and animation, then installs x-axis labels through setBarFactors. Half a bar width
     * of padding on each side keeps the outer bars whole; with width 0.5 that is 0.25.
     */
    public static void setChartData(Context context, BarData bData, LineData lData) {
        CombinedData data = new CombinedData();
        final Description description = new Description();
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);

        xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setSpaceMin(bData.getBarWidth() / 2f);
        xAxis.setSpaceMax(bData.getBarWidth() / 2f);
        mChart.getDescription().setEnabled(false);

        // The unused chart type gets an empty placeholder, so only one kind of series is drawn at
        // a time.
        if (graphVal == 1) {
            LineData emptyLine = new LineData();
            emptyLine.clearValues();
            data.setData(emptyLine);
            data.setData(bData);
        } else {
            BarData emptyBar = new BarData();
            emptyBar.clearValues();
            data.setData(emptyBar);
            data.setData(lData);
        }

        // A little room after the last x value; 24 monthly entries at x 0 to 23 give an axis
        // maximum of 23.25.
        xAxis.setAxisMaximum(data.getXMax() + .25f);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
        mChart.setTouchEnabled(true);
        // Draws the data in from left to right over 2000 milliseconds at constant speed.
        mChart.animateX(2000, Easing.EasingOption.Linear);

        // A new marker is attached on each rebuild and shows the touched value.
        CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view_layout);
        mChart.setMarker(mv);
        setBarFactors();
    }

    /**
     * Installs an x-axis formatter chosen by periodVal that maps an x value to its label; the
     * modulo wraps values past the end, so x 13 with 12 month labels shows label 1. Periods 1 and
     * 4 both use month labels.
     */
    static void setBarFactors() {
        // invalidate only schedules a redraw, so the formatter and legend settings below still
        // take effect on that draw.
        mChart.invalidate();
        switch (periodVal) {
            case 1:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {

                        return dateMon.get(((int) value) % dateMon.size());
                    }
                });
                break;
            case 2:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {

                        return dateWeek.get(((int) value) % dateWeek.size());
                    }
                });
                break;
            case 3:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {

                        return dateDay.get(((int) value) % dateDay.size());
                    }
                });
                break;
            default:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {

                        return dateMon.get(((int) value) % dateMon.size());
                    }
                });
        }
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        // Bars are drawn first and lines on top of them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
    }

    /**
     * Sets the left axis up for consumption: each label is the value in English number format
     * followed by the KWH string, so 1500 becomes "1,500" and the unit text. Unlike
     * setXYAxesBilled it uses the fragment's getString, so it needs the fragment attached.
     */
    private void setXYAxes(String largePrivate) {
        LimitLine privLine = new LimitLine(Float.parseFloat(largePrivate), "");
        privLine.setLineWidth(2f);
        privLine.setLineColor(getResources().getColor(R.color.colorSecBlue1));
        privLine.setTextColor(getResources().getColor(R.color.colorSecBlue1));
        privLine.setLabel(getString(R.string.average));
        privLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            NumberFormat noFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (String.format("%s %s", noFormat.format(value), getString(R.string.KWH)));

            }
        });
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.removeAllLimitLines(); //Remove required Line
    }

    /**
     * Picks the bar series by periodVal; for period 1, unitVal 1 gives amounts and any other unit
     * gives consumption, current year when tv_year contains cYear and previous year otherwise.
     * Period 4 and unknown values fall to monthly consumption.
     */
    private static BarData generateBarData(Context context) {
        BarDataSet set1;
        switch (periodVal) {
            case 1:
                if (unitVal == 1) {
                    set1 = new BarDataSet(entriesMonAmt, "");
                } else {
                    // With cYear 2023, the label "2023 - 24" selects the current-year series and
                    // "2022 - 23" the previous-year one.
                    if (tv_year.getText().toString().contains(cYear)) {
                        set1 = new BarDataSet(entriesMon, "");
                    } else {
                        set1 = new BarDataSet(entriesMon1, "");
                    }

                }
                break;
            case 2:
                set1 = new BarDataSet(entriesWeek, "");
                break;
            case 3:
                set1 = new BarDataSet(entriesDay, "");
                break;

            default:
                set1 = new BarDataSet(entriesMon, "");
        }

        // One solid color for all bars, with a fully opaque accent color for the touched bar.
        set1.setColors(ResourcesCompat.getColor(context.getResources(), R.color.colorSecBlue3, null));
        set1.setHighLightColor(ResourcesCompat.getColor(context.getResources(), R.color.colorAccent, null));
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setValueFormatter(new BillDetailFragment.MyValueFormatter(2));

        BarData d = new BarData(set1);
        // Bars fill half of each x unit; setChartData derives the axis padding from this width.
        d.setBarWidth(0.5f);

        d.setValueTextSize(8);
        d.setDrawValues(false);
        return d;
    }

    /**
     * Selects the line series with the same rules as generateBarData, case 4 written out, and
     * wraps it in one data set drawn as a filled cubic curve with a gradient, no circles and no
     * value labels.
     */
    private static LineData generateLineData(Context context) {

        ArrayList<Entry> utilize;
        switch (periodVal) {
            case 1:
                if (unitVal == 1) {
                    utilize = entriesLMonAmt;
                } else {
                    if (tv_year.getText().toString().contains(cYear)) {
                        utilize = entriesLMon;
                    } else {
                        utilize = entriesLMon1;
                    }

                }
                break;
            case 2:
                utilize = entriesLWeek;
                break;
            case 3:
                utilize = entriesLDay;
                break;
            case 4:
                utilize = entriesLMon;
                break;

            default:
                utilize = entriesLMon;
        }

        LineData d = new LineData();
        // The data set label never shows, because setBarFactors turns the legend off.
        LineDataSet set = new LineDataSet(utilize, "Token");
        set.setLineWidth(2.5f);
        set.setDrawCircles(false);
        set.setCircleColor(ContextCompat.getColor(context, R.color.colorAccent));
        set.setColors(new int[]{ContextCompat.getColor(context, R.color.colorSecBlue3)});
        set.setFillColor(ContextCompat.getColor(context, R.color.colorAccent));
        set.setValueTextColor(ContextCompat.getColor(context, R.color.colorSecBlueMedium));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setValueTextSize(10f);
        // Tied to the left axis so the line shares the scale set by setXYAxes or setXYAxesBilled.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawValues(false);
        set.setHighlightEnabled(true);
        set.setDrawHighlightIndicators(false);
        set.setDrawFilled(true);
        set.setFillDrawable(AppCompatResources.getDrawable(context, R.drawable.chart_gradient));
        d.addDataSet(set);

        return d;
    }


    /**
     * Passes the uri to the host only while a listener is present.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * First step of the chain: fetches the home counters for AppGlobals.bpid, fills the pending
     * request, pending complaint, active and inactive account counts, then requests the account
     * list; the success branch leaves the loader for getBillHistoryCASetAPI to close.
     */
    private void getHomeDashboardsAPI(View view) {
        Context context = view.getContext();

        Call<HomeDashboardRespAdaptor> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .getHomeDashboards(AppGlobals.bpid, "Basic " + AppGlobals.authInfo);

        ReusableMethods.Loading(context);
        call.enqueue(new Callback<HomeDashboardRespAdaptor>() {
            @Override
            public void onResponse(Call<HomeDashboardRespAdaptor> call, Response<HomeDashboardRespAdaptor> response) {
                if (response.isSuccessful()) {
                    HomeDashboard homeDashboard = response.body().getD();
                    // Concatenating with an empty string turns the counts into text without a
                    // format pattern.
                    tv_pendingreq.setText("" + homeDashboard.getReqPending());
                    tv_pendingcomp.setText("" + homeDashboard.getComplaintPending());
                    txt_Active.setText("" + homeDashboard.getAccActive());
                    txt_InActive.setText("" + homeDashboard.getAccInactive());
                    getBillHistoryCASetAPI(context, view);
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<HomeDashboardRespAdaptor> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context, t);

            }
        });

    }

    /**
     * Second step of the chain: fetches the customer's contract accounts with the filter Partner
     * eq '<bpid>', shows the selected one's id, alias, pending bills, amount due and due date,
     * sets the pay button and requests that account's bill history.
     */
    private void getBillHistoryCASetAPI(Context context, View view) {
        Call<ResponseAdapter> call = RetroFitClientInstance
                .getRetrofitInstance()
                .create(MyApiEndpointInterface.class)
                .getBillHistoryCASet("Basic " + AppGlobals.authInfo, "Partner eq '" + AppGlobals.bpid + "'");

        ReusableMethods.Loading(context);
        call.enqueue(new Callback<ResponseAdapter>() {

            @Override
            public void onResponse(Call<ResponseAdapter> call, Response<ResponseAdapter> response) {
                ReusableMethods.CloseLoading();
                // A null context means the fragment was detached before the response came, so no
                // view is touched.
                if (getContext() == null)
                    return;
                // Replaced by the response list on success; on error it stays empty, so onClick
                // finds no account.
                result = new ArrayList<>();
                if (response.isSuccessful()) {
                    result = response.body().getResponseAdapter().getResults();
                    Log.d("okhttp:", "Size on receipt" + result.size());
                    if (result.isEmpty()) {
                        // No accounts: the pay button is hidden and dimmed, and the chain stops
                        // before any bill history request.
                        bt_paybills.setVisibility(View.INVISIBLE);
                        bt_paybills.setAlpha(0.5f);
                        return;
                    }
                    // A negative acIndex means no account has been picked yet, so the first
                    // account is shown; the same applies to an index past the end of result.
                    int i = AppGlobals.acIndex < 0 || AppGlobals.acIndex >= result.size() ? 0 : AppGlobals.acIndex;
                    tv_contractId.setText(result.get(i).getContractAccountID());
                    tv_contractId1.setText(result.get(i).getContractAccountID());
                    // An empty alias is shown as "-" in both alias views.
                    if (result.get(i).getAlias().isEmpty()) {
                        tv_alias.setText("-");
                        tv_alias1.setText("-");
                    } else {
                        tv_alias.setText(result.get(i).getAlias());
                        tv_alias1.setText(result.get(i).getAlias());
                    }
                    // Digits formatted with the English locale; any pending bill turns the count
                    // red.
                    tv_pendingbills.setText(String.format(Locale.ENGLISH, "%d", result.get(i).getPendingBillCount()));
                    if (result.get(i).getPendingBillCount() > 0) {
                        tv_pendingbills.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorStatusRed, null));
                    } else {
                        tv_pendingbills.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
                    }
                    mBillAmt.setText(String.format("%s %s", result.get(i).getTotalDueAmount(), getString(R.string.SAUDI_CURRENCY)));
                    // A due date in the past is shown in red; "Mar 5, 2024" parses to the start of
                    // that day in the device's zone, so from that instant on the text is red and
                    // before it white.
                    if (result.get(i).getDueDate() != null) {
                        Date resultdate = null;
                        SimpleDateFormat sdf;
                        sdf = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
                        try {
                            // Parsing the display string again turns it into a Date for comparing
                            // with the current time; a ParseException leaves both color and text
                            // unchanged.
                            String s = ReusableMethods.extractDateFromMsStringforDisp(result.get(i).getDueDate(), "MMM d, yyyy");
                            if (s != null) {
                                resultdate = sdf.parse(s);
                                if (resultdate != null) {
                                    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
                                    if (cal.getTimeInMillis() < resultdate.getTime()) {
                                        mDueDate.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));
                                    } else {
                                        mDueDate.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorStatusRed, null));
                                    }
                                }
                                mDueDate.setText(s);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                    // The account's own flag can hide and dim the pay button even when bills are
                    // pending.
                    if (result.size() == 0 || result.get(i).getNoPayButton()) {
                        bt_paybills.setVisibility(View.INVISIBLE);
                        bt_paybills.setAlpha(0.5f);
                    } else {
                        bt_paybills.setVisibility(View.VISIBLE);
                    }
                    // The next step uses the same index, so the chart belongs to the account shown
                    // in the header.
                    getBillHistoryHeaderSetAPI(view, result.get(i).getContractAccountID());
                } else {
                    ReusableMethods.handleError(context, response);
                }


            }

            @Override
            public void onFailure(Call<ResponseAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(getContext(), t);
            }
        });

    }

    /**
     * Fetches account overviews for AppGlobals.bpid; with none it shows the no-account message,
     * otherwise it fills the contract ids and open balance of the first overview.
     */
    private void getAccountOverviewsAPI(Activity activity) {
        Call<AccountOverview> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .AccountOverviews(AppGlobals.bpid, "Basic " + AppGlobals.authInfo);

        ReusableMethods.Loading(activity);
        call.enqueue(new Callback<AccountOverview>() {
            @Override
            public void onResponse(Call<AccountOverview> call, Response<AccountOverview> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    if (response.body().getD().getResults().size() == 0) {
                        ReusableMethods.ShowNoDataAV(activity, getString(R.string.ACCOUNT_OVERVIEW_NO_ACCOUNT_FOUND));
                    } else {
                        Log.d("items", "" + response.body().getD().getResults().size());
                        reqset = response.body().getD().getResults();
                        tv_contractId.setText(reqset.get(0).getContractAccountID());
                        tv_contractId1.setText(reqset.get(0).getContractAccountID());
                        mBillAmt.setText(reqset.get(0).getOpenBalance() + " " + getString(R.string.SAUDI_CURRENCY));
                    }

                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<AccountOverview> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(activity, t);
            }
        });

    }

    /**
     * Writes 0 into the active and inactive counters; getView must not be null when this runs.
     */
    public void showCount() {


        TextView textCount2 = (TextView) getView().findViewById(R.id.txt_Active);
        TextView textCount3 = (TextView) getView().findViewById(R.id.txt_InActive);
        int contractCount = 0;

        textCount2.setText("" + contractCount);
        textCount3.setText("" + contractCount);
    }

    /*This is method can switch off locale change.
    * It need to be called if current Android version is less or equal to 7.1.1*/
    public void notifyLangChange() {
        // "ar" picks Arabic and any other value English; the default Locale of the whole process
        // changes too.
        Locale myLocale;
        if (AppGlobals.lang.equals("ar")) {
            myLocale = new Locale("ar");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
        } else {
            myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Dropping the listener keeps the detached fragment from calling the old host.
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Same index rule as getBillHistoryCASetAPI: acIndex -1 gives 0, and acIndex 5 with three
        // accounts gives 0; with result still null, a non-negative acIndex such as 2 is used as it
        // is.
        int i = AppGlobals.acIndex < 0 || result != null && AppGlobals.acIndex >= result.size() ? 0 : AppGlobals.acIndex;
        switch (v.getId()) {
            // Acts only while the current year is shown; it changes the label to the previous
            // year, which makes the generate methods pick the previous-year series, then redraws.
            case R.id.bt_prevyr:
                if (tv_year.getText().toString().contains(cYear)) {
                    // A single-year label such as "2022" when the last row's previous year
                    // matches, otherwise a span such as "2022 - 23".
                    if (billConsumptionHistorySetList.get(billConsumptionHistorySetList.size() - 1).getPYear().equals(pYear)) {
                        tv_year.setText(pYear);
                    } else {
                        tv_year.setText(String.format("%s - %s", pYear, billConsumptionHistorySetList.get(billConsumptionHistorySetList.size() - 1).getPYear().substring(2)));
                    }
                    setChartData(v.getContext(), generateBarData(v.getContext()), generateLineData(v.getContext()));
                }

                break;
            case R.id.bt_nextyr:
                // Mirror of the previous-year button: only while the previous year is shown, it
                // restores the current-year label and redraws.
                if (tv_year.getText().toString().contains(pYear)) {
                    if (billConsumptionHistorySetList.get(billConsumptionHistorySetList.size() - 1).getCYear().equals(cYear)) {
                        tv_year.setText(cYear);
                    } else {
                        tv_year.setText(String.format("%s - %s", cYear, billConsumptionHistorySetList.get(billConsumptionHistorySetList.size() - 1).getCYear().substring(2)));
                    }
                    setChartData(v.getContext(), generateBarData(v.getContext()), generateLineData(v.getContext()));
                }
                break;
            // Contact screen opened with request type 4; the outage button uses the same screen
            // with request type 3.
            case R.id.btn_qsvs3:
                Intent intent = new Intent(getContext(), ContactusActivity.class);
                intent.putExtra("requesttype", 4);
                startActivity(intent);
                break;
            case R.id.btn_currentbill:
                // The bill detail screen gets the selected account's item_id and cano extras, plus
                // the no string under fixedbill.
                Intent intent1 = new Intent(getActivity(), BillDetailActivity.class);
                if (result.get(i).getMcVkont().isEmpty()) {
                    intent1.putExtra("item_id", result.get(i).getMcVkont());
                    intent1.putExtra("cano", result.get(i).getContractAccountID());
                } else {
                    intent1.putExtra("item_id", result.get(i).getMcVkont());
                    intent1.putExtra("cano", result.get(i).getContractAccountID());
                }
                intent1.putExtra("fixedbill", getString(R.string.no));
                startActivity(intent1);

                break;
            case R.id.btn_submit:
                Intent intent2 = new Intent(getActivity(), FixedBillListNDActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_billcalc:
                Intent intent3 = new Intent(getContext(), AB_HasibatiActivity.class);
                intent3.putExtra("QuickService", false);
                startActivity(intent3);
                break;
            case R.id.btn_reconn:
                Intent intent4 = new Intent(getContext(), ReconnectionAfterActivity.class);
                intent4.putExtra("CatID", "0");
                intent4.putExtra("Title", getString(R.string.RECONNECTION_TITLE));
                startActivity(intent4);

                break;
            case R.id.btn_outages:
                Intent intent5 = new Intent(getContext(), ContactusActivity.class);
                intent5.putExtra("requesttype", 3);
                startActivity(intent5);

                break;
            case R.id.dropdown_menu:
                // Opens the account picker with the list loaded by getBillHistoryCASetAPI.
                displayAccountsView(result);
                break;
            case R.id.tv_viewall:
                Intent intent6 = new Intent(getContext(), AB_QuickServicesAfterLoginActivity.class);
                startActivity(intent6);
                break;
            case R.id.bt_paybill:
                Intent intent7 = new Intent(getContext(), PayBillListActivity.class);
                startActivity(intent7);
                break;
            case R.id.btn_qsvs6:
                // The target section is chosen through the static mdl.fragmentId, set before the
                // activity starts.
                mdl.fragmentId = R.id.nav_contactus2;
                Intent intent8 = new Intent(getContext(), AB_Fragment_Activity.class);
                startActivity(intent8);
                break;
            case R.id.btn_qsvs66:
                mdl.fragmentId = R.id.nav_contactus;
                Intent intent9 = new Intent(getContext(), AB_Fragment_Activity.class);
                startActivity(intent9);
                break;
            case R.id.bt_more:
                Intent intent10 = new Intent(v.getContext(), ConsumptionActivity.class);
                if (result.get(i).getMcVkont().isEmpty()) {
                    intent10.putExtra("item_id", result.get(i).getMcVkont());
                    intent10.putExtra("cano", result.get(i).getContractAccountID());
                } else {
                    intent10.putExtra("item_id", result.get(i).getMcVkont());
                    intent10.putExtra("cano", result.get(i).getContractAccountID());
                }
                startActivity(intent10);
                break;
            case R.id.btn_Complaints:
                Intent intent11 = new Intent(getContext(), RequestListActivity.class);
                intent11.putExtra("complaint", "1");
                startActivity(intent11);
                break;
            default:
                // Any clicked view whose id is not listed above throws IllegalStateException.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Adds the picker over the whole activity content; the back stack entry lets Back remove it,
     * and commitAllowingStateLoss lets the commit go through even after the activity saved its
     * state, at the cost of the transaction being lost on restore.
     */
    private void displayAccountsView(List<ContractAccountSet> accountList) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        AccountsFragment acFragment = new AccountsFragment(accountList);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction
                .add(android.R.id.content, acFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();

    }

    /**
     * A toggle group reports both the button losing its check and the one gaining it; state
     * changes and the redraw happen only on the checked call, so one tap redraws once.
     */
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (group.getId()) {
            case R.id.tb_graphtype: {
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

            case R.id.tb_period: {
                switch (checkedId) {
                    case R.id.button1:
                        if (isChecked) {
                            periodVal = 1;
                            if (unitVal == 1) {
                                // Month period: amounts get the money axis from the bill average,
                                // consumption gets the KWH axis from the first stored average.
                                setXYAxesBilled(getContext(), sum / billConsumptionHistorySetList.size());
                            } else {
                                setXYAxes(averageVals.get(0));
                            }
                        }


                        break;
                    case R.id.button2:
                        // Week and day need the averages stored by the smart-meter path; after
                        // 24-month data averageVals has one element, so periodVal stays as it was
                        // while the redraw below still runs.
                        if (isChecked && averageVals.size() > 1) {
                            periodVal = 2;
                            setXYAxes(averageVals.get(1));
                        }

                        break;
                    case R.id.button3:
                        if (isChecked && averageVals.size() > 2) {
                            periodVal = 3;
                            setXYAxes(averageVals.get(2));
                        }

                        break;
                    case R.id.button4:
                        if (isChecked) {
                            periodVal = 4;
                            // Period 4 shows monthly consumption with the monthly average.
                            setXYAxes(averageVals.get(0));
                        }

                        break;
                }
                break;
            }
            case R.id.tb_unit: {
                switch (checkedId) {
                    case R.id.bt_unit1:
                        if (isChecked) {
                            // Switching to amounts restores the money axis from the bill average
                            // before the redraw.
                            unitVal = 1;
                            setXYAxesBilled(getContext(), sum / billConsumptionHistorySetList.size());
                        }

                        break;
                    case R.id.bt_unit2:
                        if (isChecked) {
                            unitVal = 2;
                            setXYAxes(averageVals.get(0));
                        }
                        break;
                }
                break;
            }

            default:
                break;
        }
        if (isChecked) {
            // Rebuilds both series from the new selectors; setChartData then keeps only the one
            // graphVal asks for.
            setChartData(getContext(), generateBarData(getContext()), generateLineData(getContext()));
        }
    }

    /**
     * Registers for preference changes and offers the biometric consent dialog while sync is on
     * (default on) and biometric is off (default off).
     */
    private void setupSharedPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        boolean isSyncApplied = sharedPreferences.getBoolean("sync", true);
        boolean isBiometricApplied = sharedPreferences.getBoolean("biometric", false);
        if (isSyncApplied && !isBiometricApplied)
            displayBiometricConsentDialog();
    }

    private void displayBiometricConsentDialog() {
        // Yes turns biometric on, and No turns sync off; either way the condition in
        // setupSharedPreferences is false afterwards, so the dialog is not offered again.
        Runnable onYes = new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor preferencesEdit = sharedPreferences.edit();
                preferencesEdit.putBoolean("biometric", true);
                preferencesEdit.apply();
            }
        };
        Runnable onNo = new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor preferencesEdit = sharedPreferences.edit();
                preferencesEdit.putBoolean("sync", false);
                preferencesEdit.apply();
            }
        };
        ReusableMethods.displayMsgDialog(getContext(), getString(R.string.MainDashBordBiometric), getString(R.string.MainDashBordBiometricMsg), getString(R.string.yes), getString(R.string.no), onYes, onNo);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change of the biometric key is received but causes no action.
        switch (key) {
            case "biometric":
                break;
        }
    }

    /**
     * Callback through which a hosting activity can receive interactions
     * from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Full-screen account picker: shows a searchable list of contract accounts with one selectable
     * row; picking a row stores its index in the full list in AppGlobals.acIndex, rewrites the
     * dashboard's static header views, reloads the consumption chart and closes the dialog.
     */
    public static class AccountsFragment extends DialogFragment {

        private final List<ContractAccountSet> mAccountList;
        private LinearLayout ll_allacs;
        private RadioButton rb_allacs;
        /**
         * Kept static so the next click, even from a new adapter built by a search, can
         * un-highlight the previously picked row.
         */
        private static LinearLayout mSelectedRow;
        private static RadioButton mSelectedRB;
        private Toolbar toolbar;
        private ActionBar actionBar;
        /**
         * Copied from AppGlobals.acIndex when the dialog is built; a negative value means nothing
         * is picked yet.
         */
        private int mSelectedPosition = AppGlobals.acIndex;

        public AccountsFragment() {
            // The no-argument form gives an empty list, so a dialog built this way shows no
            // accounts.
            this(new ArrayList<>());
        }

        public AccountsFragment(List<ContractAccountSet> results) {
            mAccountList = results;
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
            View view;

            view = inflater.inflate(R.layout.accounts_layout, container, false);
            toolbar = view.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.my_accounts);
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ll_allacs = view.findViewById(R.id.ll_allacs);
            // The all-accounts row is hidden; only single accounts can be picked here.
            ll_allacs.setVisibility(View.GONE);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            SearchView searchView = view.findViewById(R.id.sv_mybill);
            RecyclerView recyclerView1 = view.findViewById(R.id.rv_aclist);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // filter accounts by the search query
                    List<ContractAccountSet> tempsearch = new ArrayList<>();
                    // Identify those items that contain the query string
                    // and store these in the search results buffer
                    for (int i = 0; i < mAccountList.size(); i++) {

                        // Case-insensitive substring match on the contract account id, so "12"
                        // matches "3001234".
                        if (mAccountList.get(i).getContractAccountID().toLowerCase().contains(newText.toLowerCase()))
                            tempsearch.add(mAccountList.get(i));
                    }
                    // An empty query shows the entire list
                    if (tempsearch.size() == 0 && newText.length() == 0) {
                        tempsearch = mAccountList;
                    }
                    // Each keystroke installs a new adapter over the filtered list.
                    recyclerView1.setAdapter(new AccountsListRecyclerViewAdapter(view.getContext(), tempsearch));
                    return false;
                }
            });
            recyclerView1.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
            // Rows flow left to right and wrap to a new line when the width is used up.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(view.getContext());
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setAlignItems(AlignItems.FLEX_START);

            recyclerView1.setLayoutManager(layoutManager);
            recyclerView1.setAdapter(new AccountsListRecyclerViewAdapter(getContext(), mAccountList));
            // Every account row stays cached rather than being recycled, up to the list size.
            recyclerView1.setItemViewCacheSize(mAccountList.size());
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Replaces any existing menu items with the full-screen dialog menu.
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.fullscreendialog, menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();

            // The save item is consumed without any other action.
            if (id == R.id.action_save) {
                return true;
            }
            if (id == android.R.id.home) {
                dismiss();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
                }
                return true;
            }
            return super.onOptionsItemSelected(item);
        }


        /**
         * Writes the picked account into the dashboard's static views with the same rules as
         * getBillHistoryCASetAPI, alias "-", red pending count, red past due date, pay button
         * flag, then reloads only the consumption history before closing the dialog.
         */
        private void setAccountView(View view, ContractAccountSet accountSet) {
            tv_contractId.setText(accountSet.getContractAccountID());
            tv_contractId1.setText(accountSet.getContractAccountID());
            if (accountSet.getAlias().isEmpty()) {
                tv_alias.setText("-");
                tv_alias1.setText("-");
            } else {
                tv_alias.setText(accountSet.getAlias());
                tv_alias1.setText(accountSet.getAlias());
            }
            if (accountSet.getPendingBillCount() > 0) {
                tv_pendingbills.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorStatusRed, null));
            } else {
                tv_pendingbills.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
            }
            tv_pendingbills.setText("" + accountSet.getPendingBillCount());
            mBillAmt.setText(accountSet.getTotalDueAmount() + " " + getString(R.string.SAUDI_CURRENCY));
            if (accountSet.getDueDate() != null) {
                // The due date is trimmed before parsing; a ParseException leaves the due date
                // color and text as they were.
                String s = ReusableMethods.extractDateFromMsStringforDisp(accountSet.getDueDate().trim(), "MMM d, yyyy");
                SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
                Date resultdate = null;
                if (s != null) {
                    try {
                        resultdate = sdf.parse(s);
                        if (resultdate != null) {
                            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
                            if (cal.getTimeInMillis() < resultdate.getTime()) {
                                mDueDate.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));
                            } else {
                                mDueDate.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorStatusRed, null));
                            }
                        }
                        mDueDate.setText(s);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }


            if (accountSet.getNoPayButton()) {
                bt_paybills.setVisibility(View.INVISIBLE);
                bt_paybills.setAlpha(0.5f);
            } else {
                bt_paybills.setVisibility(View.VISIBLE);
            }

            // The dialog's view supplies the context for the loader and error messages of the
            // request.
            getConsumptionHistorySetAPI(view, accountSet.getContractAccountID());

            dismiss();
        }

        /**
         * Binds one row per account with alias and id, and keeps a single highlighted row with a
         * checked radio button for the current pick.
         */
        private class AccountsListRecyclerViewAdapter extends RecyclerView.Adapter<AccountsListRecyclerViewAdapter.ViewHolder> {

            private ViewHolder mSelectedHolder;
            /**
             * Collects every holder this adapter creates; the count appears in the click log.
             */
            private List<ViewHolder> holderlist = new ArrayList<>();
            private final Context context;
            private final List<ContractAccountSet> mValues;

            public AccountsListRecyclerViewAdapter(Context context, List<ContractAccountSet> items) {
                this.context = context;
                mValues = items;
                holderlist.clear();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.accounts_item, parent, false);
                final AccountsListRecyclerViewAdapter.ViewHolder holder = new AccountsListRecyclerViewAdapter.ViewHolder(view);
                holderlist.add(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int i) {
                if (mValues.get(i).getAlias().isEmpty()) {
                    holder.tv_val1.setText("-");
                } else {
                    holder.tv_val1.setText(mValues.get(i).getAlias());
                }
                holder.tv_val2.setText(mValues.get(i).getContractAccountID());
                // The row at the remembered position is highlighted and its row and radio button
                // become the static current pick.
                if (mSelectedPosition == i) {
                    holder.mChecked = true;
                    mSelectedRow = holder.llitem;
                    mSelectedRB = holder.rbselect;
                    holder.llitem.setBackground(ContextCompat.getDrawable(this.context, R.color.colorSecOrange_10));
                    holder.rbselect.setChecked(true);
                }

                // With no pick yet, the first bound row becomes the pick and its index is written
                // to AppGlobals.acIndex.
                if (mSelectedPosition < 0 && i == 0) {
                    mSelectedHolder = holder;
                    mSelectedPosition = i;
                    mSelectedRow = holder.llitem;
                    mSelectedRB = holder.rbselect;
                    holder.mChecked = true;
                    mSelectedRB.setChecked(true);
                    AppGlobals.acIndex = mSelectedPosition;
                }

                holder.rbselect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("okhttp:", "Selected/Size: " + i + "/" + getItemCount() + "/" + holderlist.size());

                        // Clicking a different row first resets the old row's background and radio
                        // button.
                        if (i != mSelectedPosition && mSelectedRow != null) {
                            mSelectedRow.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));
                            mSelectedRB.setChecked(false);
                        }

                        holder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                        holder.rbselect.setChecked(true);
                        holder.mChecked = false;


                        mSelectedPosition = i;
                        // Stored as the index in the full list, since mValues may be a search
                        // result; an account shown first in a filtered list but fourth in the full
                        // list stores 3.
                        AppGlobals.acIndex = mAccountList.indexOf(mValues.get(i));
                        mSelectedRB = holder.rbselect;
                        mSelectedHolder = holder;
                        mSelectedRow = holder.llitem;

                        setAccountView(getView(), mValues.get(i));
                    }
                });
                // mChecked decides the final look on each bind, which also resets recycled rows.
                if (holder.mChecked) {
                    holder.rbselect.setChecked(true);
                    holder.llitem.setBackground(ContextCompat.getDrawable(this.context, R.color.colorSecOrange_10));
                } else {
                    holder.rbselect.setChecked(false);
                    holder.llitem.setBackground(ContextCompat.getDrawable(this.context, R.color.colorSecGray9_60));
                }
            }

            @Override
            public int getItemCount() {
                return mValues.size();
            }

            public class ViewHolder extends RecyclerView.ViewHolder {

                TextView tv_val1, tv_val2;
                LinearLayout llitem;
                RadioButton rbselect;
                boolean mChecked;

                public ViewHolder(View itemView) {
                    super(itemView);
                    tv_val1 = itemView.findViewById(R.id.aliasName);
                    tv_val2 = itemView.findViewById(R.id.contractId);
                    // The row layout's root view is the LinearLayout that is highlighted.
                    llitem = (LinearLayout) itemView;
                    rbselect = itemView.findViewById(R.id.rb_select1);
                    mChecked = false;

                }
            }
        }

    }

    /**
     * Pager adapter that inflates one page per entry in layouts.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated view is added to the pager and returned as the page key, which
            // isViewFromObject compares by identity.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes exactly the view that instantiateItem returned for this page.
            container.removeView(view);
        }
    }
}
