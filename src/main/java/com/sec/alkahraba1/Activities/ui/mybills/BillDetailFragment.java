/*
 * Shows one electricity bill for a contract account as a set of tabs, and loads the data for those
 * tabs from the server. onCreate reads the account and the fixed-bill flag from the arguments into
 * static fields. onViewCreated adds the invoice tab and requests the bill header. That header's
 * callback fills the invoice views, then adds a meter tab, an optional fixed-bill tab and, after a
 * second request, an installment tab. The header, the lists, the context and some views all live
 * in static fields. The nested tab fragments read those fields when their views are created, so a
 * tab shows data only if its field was filled first.
 */
package com.sec.alkahraba1.Activities.ui.mybills;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sec.alkahraba1.Activities.ActionBottomDialogFragment;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.TabAdapter;
import com.sec.alkahraba1.Adapters.InstallmentPlansDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.CustomViewPager;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.BillConsumptionHist;
import com.sec.alkahraba1.models.BillHistoryConsumptionSet;
import com.sec.alkahraba1.models.BillHistoryConsumptionSetRespAdapter;
import com.sec.alkahraba1.models.BillHistoryHdrSetRespAdapter;
import com.sec.alkahraba1.models.BillHistoryHeader;
import com.sec.alkahraba1.models.BillHistoryPaymentSet;
import com.sec.alkahraba1.models.BillHistoryPaymentSetRespAdapter;
import com.sec.alkahraba1.models.BillMessage;
import com.sec.alkahraba1.models.BillMultiMeter;
import com.sec.alkahraba1.models.BillSlabPrice;
import com.sec.alkahraba1.models.ConsumptionHistory;
import com.sec.alkahraba1.models.ConsumptionHistoryRespAdapter;
import com.sec.alkahraba1.models.ContractAccountSet;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.FixedBillAttachmentResp;
import com.sec.alkahraba1.models.FixedVsActual;
import com.sec.alkahraba1.models.FixedVsActualRespAdapter;
import com.sec.alkahraba1.models.InstallmentPlansDetails;
import com.sec.alkahraba1.models.InstallmentPlansDetailsResult;
import com.sec.alkahraba1.models.InstallmentPlansList;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Nearly all of the state is static, so every instance and every nested tab shares the most
 * recently loaded header and lists. Opening another bill replaces what the tabs of the previous
 * one would read.
 */
public class BillDetailFragment extends Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    public static final String ARG_ALIAS = "alias";
    public static final String ARG_RESULT = "result";
    /**
     * The value stored under this key is compared with the yes string once the header arrives, and
     * the result decides whether the fixed-bill tab is added. onCreate reads it only when
     * ARG_CONTRACT_ACCOUNT is present, and the comparison dereferences it, so both keys must be
     * supplied together.
     */
    public static final String ARG_FIXED_BILL = "fixedbill";
    /**
     * Only the presence of this key makes onCreate read any arguments. Its value is also always
     * the collapsing-toolbar title.
     */
    public static final String ARG_CONTRACT_ACCOUNT = "cano";
    /**
     * Holds the last bill header the server returned, and stays null until the first header call
     * succeeds. Each view setter either returns early or leaves its views blank while it is null.
     */
    private static BillHistoryHeader billHistoryHdr;
    /**
     * Reset to an empty list on every technical-info render and then replaced with the header's
     * meter rows, so it never keeps an earlier header's meters.
     */
    private static List<BillMultiMeter> techInfoList;
    /**
     * Filled by getBillHistoryConsumptionSetAPI. BillHistoryFragment reads it when its view is
     * created, and showBillHistoryDialog also reads it.
     */
    private static List<BillHistoryConsumptionSet> billHistoryConsumptionSetList;
    /**
     * Assigned only when the consumption-history request succeeds. Until then it is null, and
     * set24MonthConsumptionBarChartData returns without drawing anything.
     */
    private static List<ConsumptionHistory> billConsumptionHistorySetList;
    /**
     * Assigned only by a successful payment-history request. PaymentHistoryFragment calls
     * isEmpty() on it directly, so that request must finish before the tab's view is created.
     */
    private static List<BillHistoryPaymentSet> billHistoryPaymentSetList;
    /**
     * Replaced with an empty list when an installment request starts, and with the server's plans
     * when the request succeeds. InstallmentPlanFragment reads it both when its view is created
     * and on each details click.
     */
    private static List<InstallmentPlansDetailsResult> billInstallmentPlanSetList;
    /**
     * The contract account used in every request filter and in both PDF download calls. onCreate
     * sets it from the arguments, and later instances overwrite it.
     */
    static String contractID = "";
    static String mcAcID = "";
    /**
     * Localised word for slab, set in onCreate. The pie chart puts it in front of each legend
     * label, for example the word followed by a space and the price block.
     */
    static String slab;
    private ContractAccountSet mItem;
    /**
     * Raw string from ARG_FIXED_BILL. The header callback shows the fixed-bill tab only when it
     * equals the yes string resource exactly.
     */
    private static String boolFbEnabled;
    /**
     * Localised unit suffix for consumption. It is set in onCreate and set again by both list
     * adapters every time they bind a row.
     */
    private static String kwh;
    private static String noOfSlabs;
    /**
     * Host context, assigned in onAttach and again in onCreate. The static helpers and the network
     * callbacks use it for resources, loaders and dialogs. Some of them cast it to Activity or
     * FragmentActivity, so it has to be the hosting activity.
     */
    private static Context context;
    /**
     * myView is the root view of the invoice tab, stored by InvoiceInfoFragment so that the header
     * callback can fill it later. finView is the root view of the financial tab, stored by
     * FinancialInfoFragment.
     */
    private static View myView, finView;
    /**
     * These hold the charts the bar-chart builders last drew on. The monthly chart and the
     * 24-month chart each take their own field.
     */
    private static BarChart bar, bar1;
    private static PieChart pie;
    /**
     * The month-wise details button of the fixed-bill tab. It is stored statically so that the
     * fixed-vs-actual response can switch its text and arrow icon when it arrives.
     */
    private static MaterialButton btFbDetails;
    /**
     * Row status colours. They are read from resources in onCreate and read again by the adapters
     * on every bind, using each adapter's own context.
     */
    private static int successColor, failColor, inProgressColor;
    /**
     * Shared globals that supply the partner number and the credential. The credential gets a
     * "Basic " prefix and is passed as the authorisation argument of every request here.
     */
    private static Globals AppGlobals = Globals.getInstance();
    /**
     * Messages of the current bill, replaced by setNotificationsView. Because the field is public
     * and static, code outside this class can read it without holding a fragment.
     */
    public static List<BillMessage> billNotifications;
    /**
     * Set by the pie-chart builder when at least one slab total is negative. MyValueFormatter
     * reads it for every slice.
     */
    public static boolean negVal;

    //adding tab icons for TabLayout
    private static int[] tabIcons = {
            R.mipmap.saudipost,
            R.mipmap.postalcode,
            R.mipmap.qrcode,
    };
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter adapter;
    private BillListFragment.OnFragmentInteractionListener mListener;
    private TextView tv_value, tv_value1, tv_value2, tv_value3, tv_value4;

    /**
     * Creates the fragment without arguments. onCreate dereferences getArguments(), so the caller
     * must call setArguments before the fragment is attached.
     */
    public static BillDetailFragment newInstance() {
        BillDetailFragment fragment = new BillDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours and strings are cached in static fields here so that the static helpers and the
        // nested adapters can use them without holding a fragment reference.
        successColor = getResources().getColor(R.color.colorStatusGreen);
        failColor = getResources().getColor(R.color.colorStatusRed);
        inProgressColor = getResources().getColor(R.color.colorStatusOrange);
        kwh = getString(R.string.KWH);
        slab = getString(R.string.slab);
        noOfSlabs = getString(R.string.no_of_slabs);
        // A retained instance survives configuration changes and is not created again, so the
        // argument parsing below runs once for each instance.
        setRetainInstance(true);
        // getArguments() is dereferenced before any null check, so arguments must be set before
        // the fragment is created. ARG_ITEM_ID must also be present whenever ARG_CONTRACT_ACCOUNT
        // is, because its value is tested with isEmpty().
        if (getArguments().containsKey(ARG_CONTRACT_ACCOUNT)) {
            Bundle args = getArguments();
            if (args != null) {
                // A non-empty ARG_ITEM_ID takes precedence. Otherwise the value under
                // ARG_CONTRACT_ACCOUNT is used as the contract account.
                if (args.getString(ARG_ITEM_ID).isEmpty()) {
                    contractID = args.getString(ARG_CONTRACT_ACCOUNT);
                } else {
                    contractID = args.getString(ARG_ITEM_ID);
                }
                boolFbEnabled = args.getString(ARG_FIXED_BILL);
            }
            // Looks up the toolbar in the host activity's layout rather than in this fragment's
            // view. A host without that toolbar skips the title.
            Activity activity = this.getActivity();
            // context is also set here, which covers code that runs between onCreate and later
            // lifecycle steps.
            context = getContext();
            CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout);
            if (appBarLayout != null) {
                // The collapsing toolbar title always shows the ARG_CONTRACT_ACCOUNT value, even
                // when contractID came from ARG_ITEM_ID.
                appBarLayout.setTitle(args.getString(ARG_CONTRACT_ACCOUNT));
            }
        }

    }

    /**
     * Inflates without attaching to the container, because the framework adds the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.billdetailfragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These locals shadow the fields with the same names, and those fields are not assigned
        // here. The tab adapter lives only in this method and in the callbacks it is passed to.
        CustomViewPager viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // Uses the child fragment manager, so the tab fragments belong to this fragment and not to
        // the activity.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager());
        ProgressLoading progressLoading = new ProgressLoading(this.getActivity());
        ReusableMethods.Loading(context);
        // This call only enqueues the header request and returns at once. The close on the next
        // line therefore runs before any response arrives. The tabs the response adds show up
        // later through notifyDataSetChanged in its callback.
        getBillHistoryHeaderSetAPI(view, contractID, adapter);
        ReusableMethods.CloseLoading();
        // The invoice tab is added before any asynchronous response adds its own tab, so it is the
        // first tab. The header callback appends the meter tab and then the fixed-bill tab. The
        // installment tab comes last, after its own request.
        adapter.addFragment(new InvoiceInfoFragment(), getString(R.string.billinvoiceinfo), tabIcons[0]);
        Log.d("okhttp::", "boolFbEnabled"+boolFbEnabled);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab for each adapter page, and rebuilds the tabs whenever
        // the adapter reports a change.
        tabLayout.setupWithViewPager(viewPager);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds an OData filter by string concatenation from the account, the partner number in the
     * globals and process type INSC. On success it only reads the size of the result list, and
     * nothing else is done with the response.
     */
    private void getIPBillingContractSetAPI(View view, String cano) {
        String filter = "(ContractAcc eq '" + cano + "' and PartnerNo eq '" + AppGlobals.bpid + "' and ProcessType eq 'INSC')";
        ReusableMethods.Loading(getContext());
        Call<InstallmentPlansList> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .InstallmentBillingContractSet(filter, "Basic " + AppGlobals.authInfo);
        getContext();
        call.enqueue(new Callback<InstallmentPlansList>() {
            @Override
            public void onResponse(Call<InstallmentPlansList> call, Response<InstallmentPlansList> response) {
                // The loader is closed before the status is checked, so any HTTP response closes
                // it, whether or not it succeeded.
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    response.body().getD().getResults().size();
                }
            }

            @Override
            public void onFailure(Call<InstallmentPlansList> call, Throwable t) {
            }
        });
    }

    /**
     * Static, because the static header callback calls it, and only when the header lists at least
     * one installment plan. The full plan details come from this second request.
     */
    private static void getBillInstallmentPlanSetAPI(View view, String cano, TabAdapter adapter) {
        Call<InstallmentPlansDetails> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .BillInstallmentPlanSet("(ContractAccount eq '" + cano + "' and ProcessType eq 'INSC')",
                        "Basic " + AppGlobals.authInfo);
        // The list is reset before the request, so nothing can read the previous account's plans
        // while this one is in flight.
        billInstallmentPlanSetList = new ArrayList<>();
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<InstallmentPlansDetails>() {
            @Override
            public void onResponse(Call<InstallmentPlansDetails> call, Response<InstallmentPlansDetails> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    billInstallmentPlanSetList = response.body().getD().getResults();
                    // A tab is added only for a non-empty result. Each successful call with plans
                    // appends one more installment tab.
                    if (billInstallmentPlanSetList.size() > 0) {
                        adapter.addFragment(new InstallmentPlanFragment(), context.getString(R.string.INSTALLMENT_PLAN), tabIcons[0]);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<InstallmentPlansDetails> call, Throwable t) {
                ReusableMethods.CloseLoading();
               ReusableMethods.handleFailure(context, t);
            }
        });

    }


    /**
     * The filter is a single equality, so contractID 1001 gives ContractAccount eq '1001'. On
     * success the results replace the static list that BillHistoryFragment and
     * showBillHistoryDialog read.
     */
    private void getBillHistoryConsumptionSetAPI(View view, String contractID) {
        MyApiEndpointInterface api = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        String filter = "ContractAccount" + " eq '" + contractID + "'";
        Call<BillHistoryConsumptionSetRespAdapter> call = api.getBillHistoryConsumptionSet("Basic " + AppGlobals.authInfo, filter);
        billHistoryConsumptionSetList = new ArrayList<>();
        // Each call creates its own ProgressLoading, and all three of its callback paths close
        // that same loader.
        ProgressLoading progress = new ProgressLoading(this.getActivity());
        progress.ProgressOpenLoad();
        call.enqueue(new Callback<BillHistoryConsumptionSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryConsumptionSetRespAdapter> call, Response<BillHistoryConsumptionSetRespAdapter> response) {
                progress.ProgressOpenClose();
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryConsAPI", "" + String.valueOf(response.body()));
                    billHistoryConsumptionSetList = response.body().getBillHistoryConsumptionSetResp().getResults();
                } else {
                    progress.ProgressOpenClose();
                    ReusableMethods.handleError(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<BillHistoryConsumptionSetRespAdapter> call, Throwable t) {
                progress.ProgressOpenClose();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Same filter shape as the bill-history call. This response wraps its results under getD()
     * rather than under a named result object. It fills the list that the 24-month chart reads.
     */
    private void getConsumptionHistorySetAPI(View view, String contractID) {
        MyApiEndpointInterface api = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        String filter = "ContractAccount" + " eq '" + contractID + "'";
        Call<ConsumptionHistoryRespAdapter> call = api.getConsumptionHistorySet("Basic " + AppGlobals.authInfo, filter);
        ProgressLoading progress = new ProgressLoading(this.getActivity());
        progress.ProgressOpenLoad();
        call.enqueue(new Callback<ConsumptionHistoryRespAdapter>() {
            @Override
            public void onResponse(Call<ConsumptionHistoryRespAdapter> call, Response<ConsumptionHistoryRespAdapter> response) {
                progress.ProgressOpenClose();
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryConsAPI", "" + String.valueOf(response.body()));
                    billConsumptionHistorySetList = response.body().getD().getResults();
                } else {
                    progress.ProgressOpenClose();
                    ReusableMethods.handleError(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<ConsumptionHistoryRespAdapter> call, Throwable t) {
                progress.ProgressOpenClose();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Same filter shape again. The results replace the static list that PaymentHistoryFragment
     * checks before rendering.
     */
    private void getBillHistoryPaymentSetAPI(View view, String contractID) {
        MyApiEndpointInterface api = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        String filter = "ContractAccount" + " eq '" + contractID + "'";
        Call<BillHistoryPaymentSetRespAdapter> call = api.getBillHistoryPaymentSet("Basic " + AppGlobals.authInfo, filter);
        ProgressLoading progress = new ProgressLoading(this.getActivity());
        progress.ProgressOpenLoad();
        call.enqueue(new Callback<BillHistoryPaymentSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryPaymentSetRespAdapter> call, Response<BillHistoryPaymentSetRespAdapter> response) {
                progress.ProgressOpenClose();
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryPaySetAPI", "" + String.valueOf(response.body()));
                    billHistoryPaymentSetList = response.body().getBillHistoryPaymentSetResp().getResults();

                } else {

                    progress.ProgressOpenClose();
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<BillHistoryPaymentSetRespAdapter> call, Throwable t) {
                progress.ProgressOpenClose();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Hides the no-data text and shows one row per payment. PaymentHistoryFragment calls this only
     * when the list has entries.
     */
    private static void setPaymentHistoryView(View paymentView, List<BillHistoryPaymentSet> billHistoryList) {
        TextView empty_txt = (TextView) paymentView.findViewById(R.id.tv_nodata);
        empty_txt.setVisibility(View.GONE);
        RecyclerView recyclerViewBillHistory = (RecyclerView) paymentView.findViewById(R.id.rv_payhistory);
        recyclerViewBillHistory.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewBillHistory.setAdapter(new PayHistoryRecyclerViewAdapter(context, billHistoryList));
    }

    /**
     * The expand argument asks the server to return six navigation collections inside the header:
     * installment info, consumption history, slab prices, other charges, multi-meter details and
     * bill messages. The setters read these collections through the getBill...().getResults()
     * calls, so removing one name from this list leaves its getter with nothing to return.
     */
    private static void getBillHistoryHeaderSetAPI(final View view, final String cano, final TabAdapter adapter) {

        Call<BillHistoryHdrSetRespAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .getBillHistoryHeaderSet(cano,
                        "Bill_InstallmentPlanInfo,Bill_ConsumptionHistory,Bill_SlabPriceInfo,Bill_OtherCharges,Bill_MultiMeterDetail,Bill_BillMessage",
                        "Basic " + AppGlobals.authInfo);

        ProgressLoading progress = new ProgressLoading(context);
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<BillHistoryHdrSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryHdrSetRespAdapter> call, Response<BillHistoryHdrSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The header is stored before any tab is added, so a tab created after this
                    // point finds it when its view is built.
                    billHistoryHdr = response.body().getBillHistoryHeader();
                    // These calls fill the invoice tab through myView, which InvoiceInfoFragment
                    // stores when its view is created. If that tab was first built while the
                    // header was null, these calls fill in its blank fields.
                    setInvoiceInfoView(myView, billHistoryHdr);
                    setInvoiceSummaryView(myView, billHistoryHdr);
                    InvoiceInfoFragment.setNotificationsView(myView, billHistoryHdr);

                    // On success the meter-information tab is always added, whatever the header
                    // contains.
                    adapter.addFragment(new TechnicalInfoFragment(), context.getString(R.string.meter_information), tabIcons[0]);


                    // The flag is compared with the yes string. It must be non-null here, or the
                    // equals call throws inside the callback.
                    if (boolFbEnabled.equals(context.getString(R.string.yes))) {
                        adapter.addFragment(new FixedBillFragment(), context.getString(R.string.FIXED_BILL_QS), tabIcons[0]);
                    }
                    // One notification covers both additions, and the TabLayout rebuilds its tabs
                    // from it.
                    adapter.notifyDataSetChanged();
                    // The installment request starts only when the header's own plan list is
                    // non-empty. An empty list leaves the tab set as it is.
                    if (billHistoryHdr.getBillInstallmentPlanInfo().getResults().size() != 0) {
                        getBillInstallmentPlanSetAPI(view, cano, adapter);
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
     * Fills the invoice fields and the financial fields of a single view from the same header.
     */
    private static void setMyBillsDetailView(View myBillsDetailView, BillHistoryHeader billHistoryHdr) {
        setInvoiceInfoView(myBillsDetailView, billHistoryHdr);
        setFinancialInfoView(myBillsDetailView, billHistoryHdr);
    }

    /**
     * Binds the history list in a tab view to the adapter, which shows one row for each past bill.
     */
    private static void setBillHistoryView(View briefListView, List<BillHistoryConsumptionSet> billHistoryList) {
        RecyclerView recyclerViewBillHistory = (RecyclerView) briefListView.findViewById(R.id.rv_billhistory);
        recyclerViewBillHistory.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewBillHistory.setAdapter(new BillHistoryRecyclerViewAdapter(context, billHistoryList));
    }

    /**
     * The adapter is given the static billHistoryConsumptionSetList rather than the
     * billHistoryList argument.
     */
    private void showBillHistoryDialog(List<BillHistoryConsumptionSet> billHistoryList) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so the back key does not close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.bill_hist_list);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the shape of the layout show in place of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ConstraintLayout headerLayout = (ConstraintLayout) dialog.findViewById(R.id.dialog_txt_header);
        RecyclerView recyclerViewBillHistory = (RecyclerView) dialog.findViewById(R.id.rv_billhistory);
        recyclerViewBillHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBillHistory.setAdapter(new BillHistoryRecyclerViewAdapter(context, billHistoryConsumptionSetList));
        dialog.show();
    }

    /**
     * The button is looked up before the null check. A null header leaves both charts and the
     * button untouched. The click handler reads the slab list from the header captured when this
     * method ran.
     */
    private static void setConsumptionInfoView(View consumptionView, BillHistoryHeader billHistoryHdr) {
        Button btn_slabwise = (Button) consumptionView.findViewById(R.id.btn_slabwise);

        if (billHistoryHdr == null)
            return;
        setMonthlyConsumptionBarChartData(consumptionView, billHistoryHdr.getBillConsumptionHistory().getResults());
        setConsumptionSlabPieChartData(consumptionView, billHistoryHdr.getBillSlabPriceInfo().getResults());
        btn_slabwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DataItem> categories = new ArrayList<DataItem>();
                // The title row goes in first, so the list adapter receives the column titles at
                // index 0, followed by one row per slab in server order.
                categories.add(new DataItem(context.getString(R.string.slab), context.getString(R.string.RATE), context.getString(R.string.CONSUMPTION), context.getString(R.string.AMOUNT_SAR), "4C"));
                List<BillSlabPrice> slabPrice = billHistoryHdr.getBillSlabPriceInfo().getResults();
                for (int i = 0; i < slabPrice.size(); i++) {
                    categories.add(new DataItem(slabPrice.get(i).getPriceBlock(), slabPrice.get(i).getPricePerSlab(), slabPrice.get(i).getConsumptionPerSlab(), slabPrice.get(i).getConsumptionAmountPerSlab(), "4C"));
                }
                displayConsumpSlabInfoDialog(categories);

            }
        });
    }

    /**
     * Returns when no context is attached. The dialog reuses a ListView from the account-list
     * layout as its body.
     */
    private static void displayConsumpSlabInfoDialog(List<DataItem> categories) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.activity_u_d_s_account_list, null);
        ListView listView = (ListView) mView.findViewById(R.id.accountlist);
        builder.setCancelable(false);
        builder.setView(mView).setTitle(context.getString(R.string.CONSUMPTION_SLAB_INFO)).setNeutralButton(context.getString(R.string.OK_BUTTON), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        listView.setAdapter(new InstallmentPlansDetailsAdapter(categories, context));
        AlertDialog alertDialog = builder.create();
        // Showing a dialog on an activity that is finishing can fail with a window-token error, so
        // the dialog is skipped in that case.
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Turns each slab total into a pie slice. Zero totals are skipped, negative totals are drawn
     * by their absolute value with a sign flag, and one legend entry is kept for each drawn slice.
     * For example, the totals "120.5", "0" and "-12.5" give two slices, 120.5 in the first colour
     * and 12.5 in the second with the flag set, and two legend entries.
     */
    public static void setConsumptionSlabPieChartData(View consumptionView, List<BillSlabPrice> consumpSlabInfoList) {

        List<PieEntry> pentries = new ArrayList<>();

        // Colours are indexed by slice position, so the list can hold at most six non-zero slabs.
        // A seventh one would index past the end of this array.
        int[] customColors = {
                Color.rgb(18,74,145),
                Color.rgb(247,143,58),
                Color.rgb(128,128,128),
                Color.rgb(18,74,145),
                Color.rgb(247,143,58),
                Color.rgb(128,128,128)
        };
        // negVal is a single flag for the whole chart, and MyValueFormatter reads it for every
        // slice. Each slice also carries its own sign, so with totals -12.5 and 30, both slices
        // are drawn positive and labelled "-12.5" and "30".
        negVal = false;


        pie = (PieChart) consumptionView.findViewById(R.id.piechart);
        pie.setNoDataText("No Data");
        // The no-data text uses the first slice colour.
        pie.setNoDataTextColor(customColors[0]);
        pie.invalidate();
        Legend l = pie.getLegend();
        List<LegendEntry> legendEntries = new ArrayList<>();

        for (int i = 0; i < consumpSlabInfoList.size(); i++) {
            // Float.parseFloat trims whitespace by itself. A null or non-numeric total throws and
            // stops the whole chart.
            float slabAmt = Float.parseFloat(consumpSlabInfoList.get(i).getSlabTotal().trim());
            boolean slabNeg = slabAmt < 0;
            if(slabAmt < 0){
                slabAmt = Math.abs(slabAmt);
                negVal = true;
            }
            LegendEntry entry = new LegendEntry();
            entry.label = slab + " " + consumpSlabInfoList.get(i).getPriceBlock();
            // A zero total gets neither a slice nor a legend entry. This keeps the colour index,
            // which is the count of slices so far, in step with the slice order.
            if (slabAmt > 0) {
                entry.formColor = customColors[pentries.size()];
                // The third argument is the entry's data object. MyValueFormatter reads it back
                // through entry.getData() to decide whether to put a minus sign in front of the
                // label.
                pentries.add(new PieEntry(slabAmt, "", slabNeg));
                legendEntries.add(entry);
            }
        }
        // A custom legend replaces the automatic one, so the labels come from the price blocks
        // rather than from the empty slice labels.
        l.setCustom(legendEntries);
        PieDataSet dataSet = new PieDataSet(pentries, null);
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        // Formatter type 1 is the only type that restores the sign. The bar charts use type 2.
        dataSet.setValueFormatter(new MyValueFormatter(1));

        // The dataset applies these colours by slice index, in the same order used for each legend
        // entry's formColor above.
        dataSet.setColors(customColors);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        Description description = new Description();
        description.setTextColor(ContextCompat.getColor(consumptionView.getContext(), R.color.colorPrimary));
        description.setText("");
        pie.setDescription(description);
        pie.setData(data);
        // Both axes animate over 5000 ms each time the chart is rebuilt.
        pie.animateXY(5000, 5000);
    }

    /**
     * Draws one bar per month, using the list index as x and the parsed consumption amount as y,
     * with a dashed line at the mean. For the amounts 100, 200 and 300, the sum is 600 and the
     * line sits at 200.
     */
    private static void setMonthlyConsumptionBarChartData(View consumptionView, List<BillConsumptionHist> consumpMthList) {
        bar = (BarChart) consumptionView.findViewById(R.id.chart);
        List<BarEntry> bentries = new ArrayList<>();
        float avg = 0;
        for (int i = 0; i < consumpMthList.size(); i++) {
            bentries.add(new BarEntry(i, Float.parseFloat(consumpMthList.get(i).getConsAmt())));
            avg = avg + Float.parseFloat(consumpMthList.get(i).getConsAmt());
        }
        // This is float division, so an empty list gives 0/0, which is NaN rather than an
        // exception.
        avg = avg / consumpMthList.size();
        // dashed line marking the average consumption
        LimitLine ll = new LimitLine(avg, "");
        ll.setLineWidth(2f);
        ll.enableDashedLine(5f, 30f, 0f);
        YAxis bleft = bar.getAxisLeft();
        // Old limit lines are removed first, so redrawing the same chart does not pile up average
        // lines.
        bleft.removeAllLimitLines();
        bleft.addLimitLine(ll);

        BarDataSet bardataset = new BarDataSet(bentries, "");
        // All bars share one colour.
        bardataset.setColors(new int[]{ColorTemplate.rgb("#F78F3A")});
        bardataset.setValueFormatter(new MyValueFormatter(2));


        ArrayList<String> labelList = new ArrayList<>();
        for (int i = 0; i < consumpMthList.size(); i++) {
            // One label per bar index, taken from the year-period string in the "MMM y" pattern.
            // IndexAxisValueFormatter maps x = i to labelList.get(i).
            labelList.add(ReusableMethods.convertDateforBarChart(consumpMthList.get(i).getYearperiod(),"MMM y"));
        }

        YAxis right = bar.getAxisRight();
        right.setEnabled(false);
        right.setDrawGridLines(false);

        XAxis xAxis = bar.getXAxis();
        // A granularity of 1 keeps the axis labels on whole indices, which are the only x values
        // that have labels.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        BarData data = new BarData(bardataset);
        data.setBarWidth(.9f);
        data.setValueTextSize(8f);
        Description description = new Description();
        description.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        description.setText(context.getString(R.string.CONSUMP_CHART_SUBTEXT));
        bar.setDescription(description);
        bar.setData(data);
        // setFitBars pads the x range by half a bar width, so the first and last bars are not cut
        // off at the edges.
        bar.setFitBars(true);
        bar.invalidate();
        bar.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labelList));
        bar.getLegend().setEnabled(false);
    }

    /**
     * Plots two bars for each month, current-year and previous-year consumption, at the same
     * index, and groupBars then places them side by side. The chart is looked up before the null
     * check, so a null list leaves it without data.
     */
    private static void set24MonthConsumptionBarChartData(View consumptionView, List<ConsumptionHistory> consumpMthList) {
        bar1 = (BarChart) consumptionView.findViewById(R.id.chart1);
        List<BarEntry> cybentries = new ArrayList<>();
        List<BarEntry> pybentries = new ArrayList<>();
        if (consumpMthList == null) {
            return;
        }
        for (int i = 0; i < consumpMthList.size(); i++) {
            // Both values are parsed for every row, so each row must carry numeric current-year
            // and previous-year strings.
            cybentries.add(new BarEntry(i, Float.parseFloat(consumpMthList.get(i).getCyConsumption())));
            pybentries.add(new BarEntry(i, Float.parseFloat(consumpMthList.get(i).getPyConsumption())));

        }

        YAxis bleft = bar1.getAxisLeft();

        BarDataSet cybarDataSet = new BarDataSet(cybentries, "");
        BarDataSet pybarDataSet = new BarDataSet(pybentries, "");

        // The current-year bars are orange and the previous-year bars are blue, and each dataset
        // uses the type 2 formatter.
        cybarDataSet.setColors(new int[]{context.getResources().getColor(R.color.colorSecOrange)});
        pybarDataSet.setColors(new int[]{context.getResources().getColor(R.color.colorSecBlue)});
        cybarDataSet.setValueFormatter(new MyValueFormatter(2));
        pybarDataSet.setValueFormatter(new MyValueFormatter(2));

        ArrayList<String> labelList = new ArrayList<>();
        for (int i = 0; i < consumpMthList.size(); i++) {
            // The labels come straight from each row's month string, one for each group index.
            labelList.add(consumpMthList.get(i).getMonth());
        }

        // The current-year dataset goes first, so inside each group it is drawn to the left of the
        // previous-year dataset.
        BarData data = new BarData(cybarDataSet, pybarDataSet);
        data.setBarWidth(0.4f);
        bar1.setData(data);
        // groupBars works on the data already set on the chart, so setData and setBarWidth must
        // come first. Each group spans 2 × (0.4 + 0.02) + 0.16 = 1 x-unit, starting at 0.
        bar1.groupBars(0f, 0.16f, 0.02f);
        bar1.invalidate();


        XAxis xAxis = bar1.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // At most six groups are visible at once, and the user scrolls to see the rest. Twelve
        // months of data, for example, fill two screen widths.
        bar1.setVisibleXRangeMaximum(6f);
        // Centred labels sit under the middle of each group, not at its start, which matches the
        // one-unit group width computed above.
        xAxis.setCenterAxisLabels(true);

        YAxis right = bar1.getAxisRight();
        right.setEnabled(false);
        right.setDrawGridLines(false);

        data.setValueTextSize(8f);
        Description description = new Description();
        description.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        description.setText(context.getString(R.string.CONSUMP_CHART_SUBTEXT));
        bar1.setDescription(description);
        bar1.setFitBars(true);
        bar1.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labelList));
        bar1.getLegend().setEnabled(false);
    }

    /**
     * Formats chart values for both chart kinds. Type 1 is for the pie chart and can add a minus
     * sign. Type 2 is for the bar charts.
     */
    public static class MyValueFormatter implements IValueFormatter {
        private DecimalFormat mFormat;
        private int chartType;
        /**
         * An English number format is created for each instance. It is kept only when the
         * constructor receives a type other than 1 or 2.
         */
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

        /**
         * Both known types replace the English format with "#.##", which shows at most two
         * decimals and no trailing zeros: 12.5 stays "12.5", 30 becomes "30" and 3.14159 becomes
         * "3.14". new DecimalFormat(pattern) takes its symbols from the default locale. With any
         * other type, chartType stays 0 and the cast English instance is used.
         */
        public MyValueFormatter(int chartType) {
            mFormat = (DecimalFormat) numberFormat;
            switch (chartType) {
                case 1:
                    mFormat = new DecimalFormat("#.##");
                    this.chartType = chartType;
                    break;
                case 2:
                    mFormat = new DecimalFormat("#.##");
                    this.chartType = chartType;
                    break;
            }
        }

        /**
         * Type 2 labels are never given a sign here. A negative bar value keeps its own minus sign
         * through the format call.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // pie slices are drawn with absolute values, so restore the sign here
            if (this.chartType == 1 && negVal && entry != null && Boolean.TRUE.equals(entry.getData())) {
                return "-" + mFormat.format(value);
            } else {
                return mFormat.format(value);
            }
        }
    }

    /**
     * Fills the fixed-bill tab. A start date shows the details panel and hides the info texts.
     * Without one, the details panel and the month-wise button are hidden, and the not-eligible
     * panel shows the account number. The numeric fields further down are filled in both cases.
     */
    private static void setFixedBillInfoView(View view, BillHistoryHeader billHistoryHdr) {
        if (billHistoryHdr == null)
            return;
        TextView tv_fbp_info = (TextView) view.findViewById(R.id.tv_fbp_info);
        TextView tv_fbp_subtext = (TextView) view.findViewById(R.id.tv_fbp_subtext);
        LinearLayout ll_fbpinfo = (LinearLayout) view.findViewById(R.id.ll_fbpinfo);

        TextView billinstartdatefbp = (TextView) view.findViewById(R.id.billinvalue);
        TextView billinenddatefbp = (TextView) view.findViewById(R.id.billinvalue1);
        TextView billincperiodfbp = (TextView) view.findViewById(R.id.billinvalue2);
        TextView billinreminvfbp = (TextView) view.findViewById(R.id.billinvalue3);
        TextView billinpaidinvfbp = (TextView) view.findViewById(R.id.billinvalue4);
        TextView billinopeninvfbp = (TextView) view.findViewById(R.id.billinvalue5);
        TextView billinamountfbp = (TextView) view.findViewById(R.id.billinvalue6);
        TextView billinamtpaidfbp = (TextView) view.findViewById(R.id.billinvalue7);
        TextView billinopenbalfbp = (TextView) view.findViewById(R.id.billinvalue8);
        TextView billinrembalfbp = (TextView) view.findViewById(R.id.billinvalue9);
        TextView billinactualfixfbp = (TextView) view.findViewById(R.id.billinvalue10);
        TextView billintotaldiffbp = (TextView) view.findViewById(R.id.billinvalue11);

        View billvalue11 = view.findViewById(R.id.billinlabel11);
        // Selecting a TextView is what lets marquee ellipsizing scroll it.
        billvalue11.setSelected(true);

        TextView fbpbillvalue = (TextView) view.findViewById(R.id.fbpbillvalue);
        TextView fbpbillvalue1 = (TextView) view.findViewById(R.id.fbpbillvalue1);
        TextView fbpbillvalue2 = (TextView) view.findViewById(R.id.fbpbillvalue2);
        TextView fbpbillvalue3 = (TextView) view.findViewById(R.id.fbpbillvalue3);
        LinearLayout ll_no_eligible = (LinearLayout) view.findViewById(R.id.ll_noteligible);
        Button btn_fbpmonth = (Button) view.findViewById(R.id.btn_fbpmonth);
        Button btn_unsubscribe = (Button) view.findViewById(R.id.btn_unsubscribe);

        // This looks up the same view as btn_fbpmonth, but stores it in the static field, because
        // the fixed-vs-actual response runs later and has no local variable to use.
        btFbDetails = (MaterialButton) view.findViewById(R.id.btn_fbpmonth);

        if (billHistoryHdr.getFbStartDate() != null) {
            // The start date is shown as month and year only, in the "MMM, yyyy" pattern.
            billinstartdatefbp.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getFbStartDate().trim(), "MMM, yyyy"));
            ll_fbpinfo.setVisibility(View.VISIBLE);
            tv_fbp_info.setVisibility(View.GONE);
            tv_fbp_subtext.setVisibility(View.GONE);
        } else {
            ll_fbpinfo.setVisibility(View.GONE);
            ll_no_eligible.setVisibility(View.VISIBLE);
            // The not-eligible panel shows the static contractID, not the account number inside
            // the header.
            TextView tv_contract = (TextView) view.findViewById(R.id.txt_ACCOUNT_NUMBER);
            tv_contract.setText(contractID);
            btn_fbpmonth.setVisibility(View.GONE);
        }

        if (billHistoryHdr.getFbEndDate() != null) {
            billinenddatefbp.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getFbEndDate().trim(), "MMM, yyyy"));
        }
        // toString() is called on these four values and trim() on the six strings after them
        // without null checks, so the header must carry every one of them, even for an account
        // without a start date.
        billincperiodfbp.setText(billHistoryHdr.getFbCperiod().toString().trim());
        billinreminvfbp.setText(billHistoryHdr.getFbRemInv().toString().trim());
        billinpaidinvfbp.setText(billHistoryHdr.getFbPaidInv().toString().trim());
        billinopeninvfbp.setText(billHistoryHdr.getFbOpenInv().toString().trim());
        billinamountfbp.setText(billHistoryHdr.getFbAmount().trim());
        billinamtpaidfbp.setText(billHistoryHdr.getFbAmtPaid().trim());
        billinopenbalfbp.setText(billHistoryHdr.getFbOpenBal().trim());
        billinrembalfbp.setText(billHistoryHdr.getFbRemBal().trim());
        billinactualfixfbp.setText(billHistoryHdr.getFbActFixed().trim());
        billintotaldiffbp.setText(billHistoryHdr.getFbTotalDif().trim());

        // Each click sends a fresh request, and the expand or collapse happens in its response.
        // Collapsing therefore also waits for a network round trip.
        btFbDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFixedVsActualSetAPI(view, contractID);
            }
        });
    }

    /**
     * Requests the month-by-month comparison between the fixed amount and the actual amount for
     * the account. On success the response is passed to displayFBPMonthwiseView with the same tab
     * view.
     */
    private static void getFixedVsActualSetAPI(View view, String contractID) {
        String finalFilter = "ContractAccount" + " eq '" + contractID + "'";
        Call<FixedVsActualRespAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .getFixedVsActualSet(finalFilter, "Basic " + AppGlobals.authInfo);
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<FixedVsActualRespAdapter>() {
            @Override
            public void onResponse(Call<FixedVsActualRespAdapter> call, Response<FixedVsActualRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    List<FixedVsActual> billFbList = response.body().getD().getResults();
                    displayFBPMonthwiseView(view, billFbList);
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<FixedVsActualRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context, t);
            }
        });
    }

    /**
     * Toggles the month-wise panel. When the panel is hidden, it shows it with a title row, one
     * row per month, a note and the total difference. When the panel is visible, it hides it. Each
     * month label is the month name from periodMonth, then a comma and the start year.
     */
    private static void displayFBPMonthwiseView(View view, List<FixedVsActual> billFbList) {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(context);
        ListView lv_fbpayment = (ListView) view.findViewById(R.id.lv_fbpayments);
        LinearLayout ll_fbdetails = (LinearLayout) view.findViewById(R.id.fbdetails);
        List<DataItem> categories = new ArrayList<DataItem>();
        TextView tv_note = (TextView) view.findViewById(R.id.tv_fbdetails_note);
        categories.add(new DataItem(context.getString(R.string.BILL_PERIOD), context.getString(R.string.ACTUAL_AMOUNT), context.getString(R.string.FIXED_AMOUNT), context.getString(R.string.DIFFERENCE), "4R"));
        for (int i = 0; i < billFbList.size(); i++) {
            categories.add(new DataItem(ReusableMethods.getMonth(billFbList.get(i).getPeriodMonth()) + ", " + billFbList.get(i).getStartYear(), billFbList.get(i).getConsumptionAmount(), billFbList.get(i).getFPAmount(), billFbList.get(i).getDiffAmount(), "4R"));
        }
        // The rows are built before this check, but an empty result returns here, leaving the
        // panel and the button as they were.
        if (billFbList.size() == 0) {
            return;
        }
        // The note is filled from the first row's current period and fixed amount.
        tv_note.setText(context.getString(R.string.note_fb, billFbList.get(0).getCurrentPeriod(), billFbList.get(0).getFPAmount()));

        // The current visibility is the only toggle state. GONE means expand and anything else
        // means collapse.
        if (ll_fbdetails.getVisibility() == View.GONE) {
            btFbDetails.setText(context.getString(R.string.LESS_DETAILS));
            btFbDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ab_ic_up), null);
            ll_fbdetails.setVisibility(View.VISIBLE);
            TextView tv_dueamt = (TextView) view.findViewById(R.id.tv_dueamt);
            // The due amount also comes from the first row, as its total difference.
            tv_dueamt.setText(billFbList.get(0).getTotalDiffAmount());

            lv_fbpayment.setAdapter(new InstallmentPlansDetailsAdapter(categories, context));
        } else {
            btFbDetails.setText(context.getString(R.string.MORE_DETAILS));
            btFbDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.arrow_down), null);
            ll_fbdetails.setVisibility(View.GONE);
        }
    }

    /**
     * One meter fills the single-meter panel and hides the list. Two or more meters fill the list
     * and hide the single panel. Zero meters change neither view.
     */
    private static void setTechnicalInfoView(View view, BillHistoryHeader billHistoryHdr) {
        // The list is reset before the null check, so a null header still clears the previous
        // account's meters.
        techInfoList = new ArrayList<>();
        if (billHistoryHdr == null)
            return;
        techInfoList = billHistoryHdr.getBillMultiMeterDetail().getResults();
        if (techInfoList.size() > 0) {
            if (techInfoList.size() > 1) {
                RecyclerView recyclerViewTechInfo = (RecyclerView) view.findViewById(R.id.bill_list);
                recyclerViewTechInfo.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewTechInfo.setAdapter(new BillTechInfoRecyclerViewAdapter(techInfoList, billHistoryHdr.getMeterTypeDesc().trim()));
                view.findViewById(R.id.bill_tech).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.bill_list).setVisibility(View.GONE);
                TextView consumptionbill = (TextView) view.findViewById(R.id.billvalue);
                TextView prevNBill = (TextView) view.findViewById(R.id.billvalue1);
                TextView prevReadDateTV = (TextView) view.findViewById(R.id.billvalue11);
                TextView curNBill = (TextView) view.findViewById(R.id.billvalue2);
                TextView curReadDateTV = (TextView) view.findViewById(R.id.billvalue21);
                TextView mSNBill = (TextView) view.findViewById(R.id.billvalue3);
                TextView mNBill = (TextView) view.findViewById(R.id.billvalue4);
                TextView bCNBill = (TextView) view.findViewById(R.id.billvalue5);
                TextView mFNBill = (TextView) view.findViewById(R.id.billvalue6);
                TextView mTypeBill = view.findViewById(R.id.billvalue7);

                // Consumption, readings and reading dates are each set only when present. The
                // subscription number, the meter number, the breaker capacity and the factor below
                // have no checks and must be present.
                if (techInfoList.get(0).getConsumption() != null) {
                    consumptionbill.setText(techInfoList.get(0).getConsumption().trim());
                }
                if (techInfoList.get(0).getPreMeterRead() != null) {
                    prevNBill.setText(techInfoList.get(0).getPreMeterRead().trim());
                }
                if (techInfoList.get(0).getPreReadDate() != null) {
                    prevReadDateTV.setText(ReusableMethods.extractDateFromMsStringforDisp(techInfoList.get(0).getPreReadDate().trim(), "MMM d, yyyy"));
                }
                if (techInfoList.get(0).getCurrentMtrRead() != null) {
                    curNBill.setText(techInfoList.get(0).getCurrentMtrRead().trim());
                }
                if (techInfoList.get(0).getCurrentReadDate() != null) {
                    curReadDateTV.setText(ReusableMethods.extractDateFromMsStringforDisp(techInfoList.get(0).getCurrentReadDate().trim(), "MMM d, yyyy"));
                }
                mSNBill.setText(techInfoList.get(0).getSubscriptionNo().trim());
                mNBill.setText(techInfoList.get(0).getMeterNo().trim());
                // "%.0f" rounds to a whole number in English digits, so "63.0" is shown as 63.
                bCNBill.setText(String.format(Locale.ENGLISH, "%.0f", Double.valueOf(techInfoList.get(0).getBreakerCap())));
                mFNBill.setText(String.format(Locale.ENGLISH, "%.0f", Double.valueOf(techInfoList.get(0).getMultiplicationFactor())));
                mTypeBill.setText(billHistoryHdr.getMeterTypeDesc().trim());
                mTypeBill.setSelected(true);
            }

        }
    }

    /**
     * The title bar uses the success background and icon. The meter-type description comes from
     * the static header, which must already be loaded. Tapping OK shows a toast and closes the
     * dialog.
     */
    private void showBillTechInfoDialog(List<BillMultiMeter> techInfoList) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.billtechinfodialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView myMsg = (TextView) dialog.findViewById(R.id.dialog_txt_title);
        myMsg.setText("Technical Information");
        ConstraintLayout headerLayout = (ConstraintLayout) dialog.findViewById(R.id.dialog_txt_header);
        headerLayout.setBackgroundResource(R.drawable.succesdialogue);
        ImageView headImage = (ImageView) dialog.findViewById(R.id.dialog_image);
        headImage.setImageResource(R.drawable.ic_done);

        RecyclerView recyclerViewTechInfo = (RecyclerView) dialog.findViewById(R.id.bill_list);
        recyclerViewTechInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewTechInfo.setAdapter(new BillTechInfoRecyclerViewAdapter(techInfoList, billHistoryHdr.getMeterTypeDesc().trim()));

        TextView btnYes = (TextView) dialog.findViewById(R.id.dialog_btn_ok);
        btnYes.setTextColor(getResources().getColor(R.color.colorWhite));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "Enter Search Criteria", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * All views are looked up before the null check. The six optional charge rows and their
     * dividers are hidden first, and then revealed in order as charges of each kind appear in the
     * list.
     */
    private static void setFinancialInfoView(View view, BillHistoryHeader billHistoryHdr) {
        TextView tvBillInValue = (TextView) view.findViewById(R.id.billinvalue);
        TextView tvConsumption = (TextView) view.findViewById(R.id.billinvalue1);
        TextView tvMeterRent = (TextView) view.findViewById(R.id.billinvalue2);
        TextView tvTaxedChargeLabel1 = (TextView) view.findViewById(R.id.billinlabel3);
        TextView tvTaxedChargeLabel2 = (TextView) view.findViewById(R.id.billinlabel31);
        TextView tvTaxedChargeLabel3 = (TextView) view.findViewById(R.id.billinlabel34);
        TextView tvTaxedChargeLabel4 = (TextView) view.findViewById(R.id.billinlabel35);
        TextView tvTaxedCharge1 = (TextView) view.findViewById(R.id.billinvalue3);
        TextView tvTaxedCharge2 = (TextView) view.findViewById(R.id.billinvalue31);
        TextView tvTaxedCharge3 = (TextView) view.findViewById(R.id.billinvalue34);
        TextView tvTaxedCharge4 = (TextView) view.findViewById(R.id.billinvalue35);
        TextView tvUntaxedChargeLabel1 = (TextView) view.findViewById(R.id.billinlabel32);
        TextView tvUntaxedChargeLabel2 = (TextView) view.findViewById(R.id.billinlabel33);
        TextView tvUntaxedCharge1 = (TextView) view.findViewById(R.id.billinvalue32);
        TextView tvUntaxedCharge2 = (TextView) view.findViewById(R.id.billinvalue33);
        TextView tvTotalExTax = (TextView) view.findViewById(R.id.billinvalue4);
        TextView tvVat5 = (TextView) view.findViewById(R.id.billinvalue5);
        TextView tvVat5Label = (TextView) view.findViewById(R.id.billinlabel5);
        TextView tvVat15 = (TextView) view.findViewById(R.id.billinvalue51);
        TextView tvVat15Label = (TextView) view.findViewById(R.id.billinlabel51);
        TextView tvTotal = (TextView) view.findViewById(R.id.billinvalue6);
        TextView tvInstallment = (TextView) view.findViewById(R.id.billinvalue61);
        TextView tvCredit = (TextView) view.findViewById(R.id.billinvalue62);
        TextView tvPreviousBalance = (TextView) view.findViewById(R.id.billinvalue7);
        TextView tvBudgetBill = (TextView) view.findViewById(R.id.billinvalue8);
        TextView tvAdjustment = (TextView) view.findViewById(R.id.billinvalue9);
        TextView tvTotalDue = (TextView) view.findViewById(R.id.billinvalue10);
        TextView tvDisputed = (TextView) view.findViewById(R.id.billinvalue11);

        if (billHistoryHdr == null)
            return;
        tvBillInValue.setSelected(true);
        // "%,.2f" with the English locale adds grouping and two decimals, so 1234.5 is shown as
        // "1,234.50".
        tvConsumption.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getConsumptionAmt())));

        tvMeterRent.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getMeterRent().trim())));

        tvTaxedChargeLabel1.setVisibility(View.GONE);
        tvTaxedCharge1.setVisibility(View.GONE);
        tvTaxedChargeLabel2.setVisibility(View.GONE);
        tvTaxedCharge2.setVisibility(View.GONE);
        tvTaxedChargeLabel3.setVisibility(View.GONE);
        tvTaxedCharge3.setVisibility(View.GONE);
        tvTaxedChargeLabel4.setVisibility(View.GONE);
        tvTaxedCharge4.setVisibility(View.GONE);
        tvUntaxedChargeLabel1.setVisibility(View.GONE);
        tvUntaxedCharge1.setVisibility(View.GONE);
        tvUntaxedChargeLabel2.setVisibility(View.GONE);
        tvUntaxedCharge2.setVisibility(View.GONE);
        view.findViewById(R.id.divider3).setVisibility(View.GONE);
        view.findViewById(R.id.dividerv3).setVisibility(View.GONE);
        view.findViewById(R.id.divider31).setVisibility(View.GONE);
        view.findViewById(R.id.dividerv31).setVisibility(View.GONE);
        view.findViewById(R.id.divider34).setVisibility(View.GONE);
        view.findViewById(R.id.dividerv34).setVisibility(View.GONE);
        view.findViewById(R.id.divider35).setVisibility(View.GONE);
        view.findViewById(R.id.dividerv35).setVisibility(View.GONE);
        view.findViewById(R.id.divider32).setVisibility(View.GONE);
        view.findViewById(R.id.dividerv32).setVisibility(View.GONE);
        view.findViewById(R.id.divider33).setVisibility(View.GONE);
        view.findViewById(R.id.dividerv33).setVisibility(View.GONE);

        if (billHistoryHdr.getBillOtherCharges().getResults().size() > 0) {
            String label, value;
            // up to four taxed and two untaxed charges get their own row
            int taxCount = 0, noTaxCount = 0;
            // Taxed and untaxed charges fill separate slots in arrival order. The charges [taxed
            // A, untaxed B, taxed C] give taxed slot 1 = A, untaxed slot 1 = B and taxed slot 2 =
            // C. A fifth taxed or third untaxed charge matches no case and is not shown.
            for (int i = 0; i < billHistoryHdr.getBillOtherCharges().getResults().size(); i++) {

                // The count is logged on each pass from the eighth charge onward. Display is not
                // affected.
                if (i > 6) {
                    Log.d("No. of OtherCharges: ", String.valueOf(billHistoryHdr.getBillOtherCharges().getResults().size()));
                }

                if (!billHistoryHdr.getBillOtherCharges().getResults().get(i).getNoTax()) {
                    switch (taxCount) {
                        case 0:
                            tvTaxedChargeLabel1.setText(billHistoryHdr.getBillOtherCharges().getResults().get(i).getChargeLabel());
                            tvTaxedCharge1.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getBillOtherCharges().getResults().get(i).getAmount())));
                            tvTaxedChargeLabel1.setVisibility(View.VISIBLE);
                            tvTaxedCharge1.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.divider3).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.dividerv3).setVisibility(View.VISIBLE);
                            taxCount++;
                            break;
                        case 1:
                            tvTaxedChargeLabel2.setText(billHistoryHdr.getBillOtherCharges().getResults().get(i).getChargeLabel());
                            tvTaxedCharge2.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getBillOtherCharges().getResults().get(i).getAmount())));
                            tvTaxedChargeLabel2.setVisibility(View.VISIBLE);
                            tvTaxedCharge2.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.divider31).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.dividerv31).setVisibility(View.VISIBLE);
                            taxCount++;
                            break;
                        case 2:
                            tvTaxedChargeLabel3.setText(billHistoryHdr.getBillOtherCharges().getResults().get(i).getChargeLabel());
                            tvTaxedCharge3.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getBillOtherCharges().getResults().get(i).getAmount())));
                            tvTaxedChargeLabel3.setVisibility(View.VISIBLE);
                            tvTaxedCharge3.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.divider34).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.dividerv34).setVisibility(View.VISIBLE);
                            taxCount++;
                            break;
                        case 3:
                            tvTaxedChargeLabel4.setText(billHistoryHdr.getBillOtherCharges().getResults().get(i).getChargeLabel());
                            tvTaxedCharge4.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getBillOtherCharges().getResults().get(i).getAmount())));
                            tvTaxedChargeLabel4.setVisibility(View.VISIBLE);
                            tvTaxedCharge4.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.divider35).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.dividerv35).setVisibility(View.VISIBLE);
                            taxCount++;
                            break;
                    }
                } else {
                    switch (noTaxCount) {
                        case 0:
                            tvUntaxedChargeLabel1.setText(billHistoryHdr.getBillOtherCharges().getResults().get(i).getChargeLabel());
                            tvUntaxedCharge1.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getBillOtherCharges().getResults().get(i).getAmount())));
                            tvUntaxedChargeLabel1.setVisibility(View.VISIBLE);
                            tvUntaxedCharge1.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.divider32).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.dividerv32).setVisibility(View.VISIBLE);
                            noTaxCount++;
                            break;
                        case 1:
                            tvUntaxedChargeLabel2.setText(billHistoryHdr.getBillOtherCharges().getResults().get(i).getChargeLabel());
                            tvUntaxedCharge2.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getBillOtherCharges().getResults().get(i).getAmount())));
                            tvUntaxedChargeLabel2.setVisibility(View.VISIBLE);
                            tvUntaxedCharge2.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.divider33).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.dividerv33).setVisibility(View.VISIBLE);
                            noTaxCount++;
                            break;
                    }
                }
            }
        }

        tvTotalExTax.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getTotalAmtExTax().trim())));
        // The text is compared, not the parsed number. Only exactly "0.00" hides the VAT 5 row, so
        // "0" or "0.0" would still show it.
        if (!billHistoryHdr.getVat5Amt().equals("0.00")) {
            tvVat5.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getVat5Amt().trim())));
            tvVat5Label.setVisibility(View.VISIBLE);
            tvVat5.setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider5).setVisibility(View.VISIBLE);
        } else {
            tvVat5Label.setVisibility(View.GONE);
            tvVat5.setVisibility(View.GONE);
            view.findViewById(R.id.divider5).setVisibility(View.GONE);
        }
        // The VAT 15 row is shown whenever the VAT 5 text is "0.00", so at least one VAT row
        // always appears. If both are "0.00", only the 15 row shows, with 0.00. If VAT 5 is
        // "10.00" and VAT 15 is "0.00", only the 5 row shows.
        if (billHistoryHdr.getVat5Amt().equals("0.00") || !billHistoryHdr.getVat15Amt().equals("0.00")) {
            tvVat15.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getVat15Amt().trim())));
            tvVat15Label.setVisibility(View.VISIBLE);
            tvVat15.setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider51).setVisibility(View.VISIBLE);
        } else {
            tvVat15Label.setVisibility(View.GONE);
            tvVat15.setVisibility(View.GONE);
            view.findViewById(R.id.divider51).setVisibility(View.GONE);
        }


        // When the tax rate changed during the period, both VAT labels become light-blue links,
        // and each opens a dialog with that rate's period and amounts. Otherwise they are grey and
        // not clickable, and any listener set earlier stays attached.
        final boolean isChangeVat = billHistoryHdr.getVatTaxrateChange();
        if (isChangeVat) {
            tvVat5Label.setClickable(true);
            tvVat5Label.setTextColor(context.getResources().getColor(R.color.colorSecLightBlue));
            tvVat5Label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayVAT5Dialog(billHistoryHdr);
                }
            });
            tvVat15Label.setClickable(true);
            tvVat15Label.setTextColor(context.getResources().getColor(R.color.colorSecLightBlue));
            tvVat15Label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayVAT15Dialog(billHistoryHdr);
                }
            });
        } else {
            tvVat5Label.setClickable(false);
            tvVat5Label.setTextColor(context.getResources().getColor(R.color.colorSecGrey));
            tvVat15Label.setClickable(false);
            tvVat15Label.setTextColor(context.getResources().getColor(R.color.colorSecGrey));
        }
        tvTotal.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getTotalAmt().trim())));

        // The installment, credit and budget-bill rows appear only for non-zero amounts. Each
        // value is parsed, so it must be numeric.
        if (Double.parseDouble(billHistoryHdr.getInstAmount()) != 0) {
            tvInstallment.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getInstAmount())));
            view.findViewById(R.id.billinlabel61).setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider61).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dividerv61).setVisibility(View.VISIBLE);
            tvInstallment.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.billinlabel61).setVisibility(View.GONE);
            view.findViewById(R.id.divider61).setVisibility(View.GONE);
            view.findViewById(R.id.dividerv61).setVisibility(View.GONE);
            tvInstallment.setVisibility(View.GONE);
        }
        if (Double.parseDouble(billHistoryHdr.getCreditAmt()) != 0) {
            tvCredit.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getCreditAmt())));
            view.findViewById(R.id.billinlabel62).setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider62).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dividerv62).setVisibility(View.VISIBLE);
            tvCredit.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.billinlabel62).setVisibility(View.GONE);
            view.findViewById(R.id.divider62).setVisibility(View.GONE);
            view.findViewById(R.id.dividerv62).setVisibility(View.GONE);
            tvCredit.setVisibility(View.GONE);
        }

        // The previous balance row is always shown, even when the balance is zero.
        tvPreviousBalance.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getPreBal())));
        view.findViewById(R.id.billinlabel7).setVisibility(View.VISIBLE);
        view.findViewById(R.id.divider7).setVisibility(View.VISIBLE);
        view.findViewById(R.id.dividerv7).setVisibility(View.VISIBLE);
        tvPreviousBalance.setVisibility(View.VISIBLE);

        if (Double.parseDouble(billHistoryHdr.getBudgetBillAmt()) != 0) {
            tvBudgetBill.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getBudgetBillAmt())));
            view.findViewById(R.id.billinlabel8).setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider8).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dividerv8).setVisibility(View.VISIBLE);
            tvBudgetBill.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.billinlabel8).setVisibility(View.GONE);
            view.findViewById(R.id.divider8).setVisibility(View.GONE);
            view.findViewById(R.id.dividerv8).setVisibility(View.GONE);
            tvBudgetBill.setVisibility(View.GONE);
        }

        // The adjustment row is always hidden, whatever the header holds.
        view.findViewById(R.id.billinlabel9).setVisibility(View.GONE);
        view.findViewById(R.id.divider9).setVisibility(View.GONE);
        view.findViewById(R.id.dividerv9).setVisibility(View.GONE);
        tvAdjustment.setVisibility(View.GONE);

        tvTotalDue.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getTotalDueAmt())));

        // A non-zero disputed amount only sets the text and leaves the row's visibility as it is.
        // A zero amount hides the label, both dividers and the value.
        if (Double.parseDouble(billHistoryHdr.getDisputedAmount()) != 0) {
            tvDisputed.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getDisputedAmount())));
        } else {
            view.findViewById(R.id.billinlabel11).setVisibility(View.GONE);
            view.findViewById(R.id.divider11).setVisibility(View.GONE);
            view.findViewById(R.id.dividerv11).setVisibility(View.GONE);
            tvDisputed.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the 5% VAT part of a bill whose tax rate changed: its from and to dates, percent,
     * base, VAT amount and total including VAT, all taken from the Vt5 getters. Touching outside
     * the dialog or pressing OK closes it.
     */
    private static void displayVAT5Dialog(BillHistoryHeader billHistoryHdr) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.vat_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // A full-width window lets the dialog's transparent background and its own layout span
            // the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        TextView billvalue1 = (TextView) dialog.findViewById(R.id.vatvalue1);
        TextView billvalue2 = (TextView) dialog.findViewById(R.id.vatvalue2);
        TextView billvalue3 = (TextView) dialog.findViewById(R.id.vatvalue3);
        TextView billvalue4 = (TextView) dialog.findViewById(R.id.vatvalue4);
        TextView billvalue5 = (TextView) dialog.findViewById(R.id.vatvalue5);
        TextView billvalue6 = (TextView) dialog.findViewById(R.id.vatvalue6);
        Button btn_ok = (Button) dialog.findViewById(R.id.bt_ok);

        // set data
        billvalue1.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getVt5FromDate().trim(), "MMM d, yyyy"));
        billvalue2.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getVt5ToDate().trim(), "MMM d, yyyy"));
        billvalue3.setText(billHistoryHdr.getVt5TaxPercent());
        billvalue4.setText(billHistoryHdr.getVt5VatBase());
        billvalue5.setText(billHistoryHdr.getVt5VatAmount());
        billvalue6.setText(billHistoryHdr.getVt5TotalInclVat());

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same layout and behaviour as the 5% dialog, filled from the Vt15 getters.
     */
    private static void displayVAT15Dialog(BillHistoryHeader billHistoryHdr) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.vat_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        TextView billvalue1 = (TextView) dialog.findViewById(R.id.vatvalue1);
        TextView billvalue2 = (TextView) dialog.findViewById(R.id.vatvalue2);
        TextView billvalue3 = (TextView) dialog.findViewById(R.id.vatvalue3);
        TextView billvalue4 = (TextView) dialog.findViewById(R.id.vatvalue4);
        TextView billvalue5 = (TextView) dialog.findViewById(R.id.vatvalue5);
        TextView billvalue6 = (TextView) dialog.findViewById(R.id.vatvalue6);
        Button btn_ok = (Button) dialog.findViewById(R.id.bt_ok);

        // set data
        billvalue1.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getVt15FromDate().trim(), "MMM d, yyyy"));
        billvalue2.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getVt15ToDate().trim(), "MMM d, yyyy"));
        billvalue3.setText(billHistoryHdr.getVt15TaxPercent());
        billvalue4.setText(billHistoryHdr.getVt15VatBase());
        billvalue5.setText(billHistoryHdr.getVt15VatAmount());
        billvalue6.setText(billHistoryHdr.getVt15TotalInclVat());

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets the payment status and the invoice fields, then wires the invoice button. The button
     * first asks whether a PDF exists, then downloads it and opens it. Each optional field is
     * written only when it is non-null, so a missing value keeps whatever the view showed before.
     */
    private static void setInvoiceInfoView(View invoiceView, BillHistoryHeader billHistoryHdr) {
        TextView tvTariff = invoiceView.findViewById(R.id.billinvalue0);
        TextView tvFromDate = invoiceView.findViewById(R.id.billinvalue1);
        TextView tvToDate = invoiceView.findViewById(R.id.billinvalue2);
        TextView tvDays = invoiceView.findViewById(R.id.billinvalue3);
        TextView tvConsumption = invoiceView.findViewById(R.id.billinvalue4);
        TextView tvBillType = invoiceView.findViewById(R.id.billinfovalue5);
        TextView tvInvoiceNo = invoiceView.findViewById(R.id.billinvalue6);
        TextView tvFixedBillStart = invoiceView.findViewById(R.id.billinvalue7);
        TextView tvPaymentStatus = invoiceView.findViewById(R.id.tv_status);
        ExtendedFloatingActionButton fabviewInvoice = invoiceView.findViewById(R.id.fab_invoice);

        if (billHistoryHdr == null)
            return;
        // The paid flag is read as a boolean, so the header must always carry it.
        if (billHistoryHdr.getInvPaymentStat()) {
            tvPaymentStatus.setText(R.string.paid);
            tvPaymentStatus.setTextColor(context.getResources().getColor(R.color.colorSecGreen));
        } else {
            tvPaymentStatus.setText(R.string.notpaid);
            tvPaymentStatus.setTextColor(context.getResources().getColor(R.color.colorSecRed));
        }
        if (billHistoryHdr.getTarifType() != null) {
            tvTariff.setText(billHistoryHdr.getTarifType().trim());
        }
        // Selecting the tariff text lets a marquee scroll a long tariff name.
        tvTariff.setSelected(true);
        if (billHistoryHdr.getFromDate() != null) {
            tvFromDate.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getFromDate().trim(), "MMM d, yyyy"));
        }
        if (billHistoryHdr.getToDate() != null) {
            tvToDate.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getToDate().trim(), "MMM d, yyyy"));
        }
        if (billHistoryHdr.getNoOfDays() != null) {
            tvDays.setText(billHistoryHdr.getNoOfDays().trim());
        }
        if (billHistoryHdr.getTotalConsumption() != null) {
            tvConsumption.setText(billHistoryHdr.getTotalConsumption().trim());
        }
        if (billHistoryHdr.getBillType() != null) {
            tvBillType.setText(billHistoryHdr.getBillType().trim());
        }
        if (billHistoryHdr.getOpbel() != null) {
            tvInvoiceNo.setText(billHistoryHdr.getOpbel().trim());
        }
        if (billHistoryHdr.getFbStartDate() != null) {
            tvFixedBillStart.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getFbStartDate().trim(), "MMM d, yyyy"));
        }
        fabviewInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check that a PDF exists for the invoice, then download and open it
                if (billHistoryHdr.getOpbel() != null && !billHistoryHdr.getOpbel().isEmpty()) {
                    // The check endpoint takes the account first and the invoice number second.
                    // The download endpoint further down takes them in the opposite order.
                    Call<FixedBillAttachmentResp> call1 = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).getFixedBillAttachments(contractID, billHistoryHdr.getOpbel().trim(), "Basic " + AppGlobals.authInfo);
                    ReusableMethods.Loading(context);
                    call1.enqueue(new Callback<FixedBillAttachmentResp>() {
                        @Override
                        public void onResponse(Call<FixedBillAttachmentResp> call, Response<FixedBillAttachmentResp> response) {
                            ReusableMethods.CloseLoading();
                            if (response.isSuccessful()) {
                                // A successful check with the PDF flag false shows the
                                // not-available message, and no download is made.
                                if (response.body().getD().getPDFFlag()) {
                                    Call<ResponseBody> call2 = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).getFixedBillAttachments1(billHistoryHdr.getOpbel().trim(), contractID, "Basic " + AppGlobals.authInfo);
                                    ReusableMethods.Loading(context);
                                    call2.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call1, Response<ResponseBody> response) {
                                            ReusableMethods.CloseLoading();
                                            if (response.isSuccessful()) {
                                                // The app-specific external files directory needs no
                                                // storage permission. The fixed name means each
                                                // download overwrites the previous Invoice.pdf.
                                                File file = new File(context.getExternalFilesDir(null) + File.separator + "Invoice.pdf");
                                                boolean fileSaveSuccess = ReusableMethods.writeResponseBodyToDisk(response.body(), file);
                                                Log.d("File download success? ", String.valueOf(fileSaveSuccess));
                                                if (fileSaveSuccess) {
                                                    ReusableMethods.openFile(file, context);
                                                } else {
                                                    ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.ALERT), context.getString(R.string.ERROR_DOWNLOAD), context.getString(R.string.OK_BUTTON), null);
                                                }
                                            } else {
                                                ReusableMethods.handleError(context, response);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call1, Throwable t) {
                                            ReusableMethods.CloseLoading();
                                            ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.ALERT), context.getString(R.string.UNABLE_TO_CONNECT), context.getString(R.string.OK_BUTTON), null);
                                            Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                                        }
                                    });
                                } else {
                                    ReusableMethods.displayError(context, context.getString(R.string.BILL_PDF_NOT_AVAILABLE));
                                }
                            } else {
                                ReusableMethods.handleError(context, response);
                            }

                        }

                        @Override
                        public void onFailure(Call<FixedBillAttachmentResp> call1, Throwable t) {
                            ReusableMethods.CloseLoading();
                            ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.ALERT), context.getString(R.string.UNABLE_TO_CONNECT), context.getString(R.string.OK_BUTTON), null);
                            Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                        }
                    });
                } else {
                    ReusableMethods.displayError(context, context.getString(R.string.BILL_PDF_NOT_AVAILABLE));
                }
            }
        });
    }

    /**
     * Works inside the bill_invoice child of the given view. It clears all eight fields first, so
     * a null header shows blanks rather than the previous bill's values.
     */
    private static void setInvoiceSummaryView(View view, BillHistoryHeader billHistoryHdr) {
        TextView tvContractAccount, tvInvoiceDate, tvLastPaymentDate, tvNextReadingDate, tvNextBillDate, tvDueDate, tvTotalDue, tvDisputedAmount;

        view = view.findViewById(R.id.bill_invoice);
        tvContractAccount = (TextView) view.findViewById(R.id.billvalue);
        tvInvoiceDate = (TextView) view.findViewById(R.id.billvalue1);
        tvLastPaymentDate = (TextView) view.findViewById(R.id.billvalue2);
        tvNextReadingDate = (TextView) view.findViewById(R.id.billvalue30);
        tvNextBillDate = (TextView) view.findViewById(R.id.billvalue3);
        tvDueDate = (TextView) view.findViewById(R.id.billvalue4);
        tvTotalDue = (TextView) view.findViewById(R.id.billvalue5);
        tvDisputedAmount = (TextView) view.findViewById(R.id.billvalue6);

        tvInvoiceDate.setText("");
        tvLastPaymentDate.setText("");
        tvNextReadingDate.setText("");
        tvNextBillDate.setText("");
        tvDueDate.setText("");
        tvTotalDue.setText("");
        tvDisputedAmount.setText("");
        tvContractAccount.setText("");

        if (billHistoryHdr == null)
            return;
        // The contract account and the total due are used without null checks. The dates are
        // optional.
        tvContractAccount.setText(billHistoryHdr.getContractAccount().trim());
        if (billHistoryHdr.getInvDate() != null) {
            tvInvoiceDate.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getInvDate().trim(), "MMM d, yyyy"));
        }
        if (billHistoryHdr.getLastDatePayment() != null) {
            tvLastPaymentDate.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getLastDatePayment().trim(), "MMM d, yyyy"));
        }
        if (billHistoryHdr.getNextSmrd() != null) {
            tvNextReadingDate.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getNextSmrd().trim(), "MMM d, yyyy"));
        }
        if (billHistoryHdr.getNextSbild() != null) {
            tvNextBillDate.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getNextSbild().trim(), "MMM d, yyyy"));
        }
        if (billHistoryHdr.getDueDate() != null) {
            tvDueDate.setText(ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getDueDate().trim(), "MMM d, yyyy"));
        }

        tvTotalDue.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getTotalDueAmt().trim())));
        // A null disputed amount leaves the row's visibility unchanged. A zero amount hides the
        // row, and a non-zero amount shows it with the formatted value.
        if (billHistoryHdr.getDisputedAmount() != null) {
            if (Double.parseDouble(billHistoryHdr.getDisputedAmount()) != 0.00) {
                tvDisputedAmount.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(billHistoryHdr.getDisputedAmount().trim())));
                tvDisputedAmount.setVisibility(View.VISIBLE);
                view.findViewById(R.id.billlabel6).setVisibility(View.VISIBLE);
                view.findViewById(R.id.divider6).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dividerv6).setVisibility(View.VISIBLE);
            } else {
                tvDisputedAmount.setVisibility(View.GONE);
                view.findViewById(R.id.billlabel6).setVisibility(View.GONE);
                view.findViewById(R.id.divider6).setVisibility(View.GONE);
                view.findViewById(R.id.dividerv6).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach overwrites the shared static context, so every static helper then uses the
        // most recently attached host.
        BillDetailFragment.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The first tab. It stores its root view in myView so the header callback can refill it, then
     * renders with whatever header is loaded at that moment, which is null before the first
     * response.
     */
    public static class InvoiceInfoFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The retained flag is set during view creation here, not in onCreate.
            setRetainInstance(true);
            return inflater.inflate(R.layout.bill_invoiceinfo, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            myView = view;
            getContext();
            // Notifications start empty until setNotificationsView replaces them with the header's
            // messages.
            billNotifications = new ArrayList<>();

            ProgressLoading progress = new ProgressLoading(this.getActivity());
            progress.ProgressOpenLoad();
            setInvoiceInfoView(view, billHistoryHdr);
            setInvoiceSummaryView(view, billHistoryHdr);
            setNotificationsView(view, billHistoryHdr);
            progress.ProgressOpenClose();
        }

        /**
         * Stores the bill's messages in the static list and makes the notifications button open
         * the bottom sheet. A null header leaves the button without a listener.
         */
        public static void setNotificationsView(View view, BillHistoryHeader billHistoryHdr) {
            ExtendedFloatingActionButton notifs = view.findViewById(R.id.fab_notifs);

            if (billHistoryHdr == null)
                return;
            billNotifications = billHistoryHdr.getBillBillMessage().getResults();
            notifs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show Alert
                    ActionBottomDialogFragment actionBottomDialogFragment = ActionBottomDialogFragment.newInstance(3);
                    try {
                        // Showing a fragment after the host has saved its state throws
                        // IllegalStateException. That case is sent to Crashlytics instead of
                        // crashing, and a finishing host is skipped altogether.
                        if (!((FragmentActivity) context).isFinishing()) {
                            actionBottomDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), context.getString(R.string.BILL_NOTIFICATIONS));
                        }
                    } catch (IllegalStateException exception) {
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.recordException(exception);
                    }
                }
            });
        }
    }

    /**
     * Renders the financial breakdown from the static header as soon as its view exists, and
     * stores the view in finView.
     */
    public static class FinancialInfoFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.bill_financial, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            finView = view;
            getContext();
            ProgressLoading progress = new ProgressLoading(this.getActivity());
            progress.ProgressOpenLoad();
            setFinancialInfoView(view, billHistoryHdr);
            progress.ProgressOpenClose();
        }
    }

    /**
     * The header callback adds this tab only after it has stored the header, so the header is
     * already set when this view is first created.
     */
    public static class TechnicalInfoFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.bill_techinfo, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            getContext();
            setTechnicalInfoView(view, billHistoryHdr);
        }
    }

    /**
     * Draws the monthly bar chart and the slab pie chart from the static header, and does nothing
     * if the header is null.
     */
    public static class ConsumpInfoFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.consumptionchartlayout, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            getContext();
            setConsumptionInfoView(view, billHistoryHdr);
        }
    }

    /**
     * Draws the 24-month comparison from the static consumption-history list. That list stays
     * null, and the chart empty, until its request succeeds.
     */
    public static class AnnualConsumpInfoFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.consumptionanalysislayout, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            getContext();
            set24MonthConsumptionBarChartData(view, billConsumptionHistorySetList);
        }
    }

    /**
     * Lists past bills from the static bill-history list when the view is created.
     */
    public static class BillHistoryFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.bill_hist_list, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            getContext();
            setBillHistoryView(view, billHistoryConsumptionSetList);
        }
    }

    public static class PaymentHistoryFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.bill_payment, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            getContext();
            // Both conditions test the same thing. The list is dereferenced here, so it must
            // already have been assigned by the payment request.
            if (!billHistoryPaymentSetList.isEmpty() && billHistoryPaymentSetList.size() > 0) {
                setPaymentHistoryView(view, billHistoryPaymentSetList);
            } else {
                TextView empty_txt = (TextView) view.findViewById(R.id.tv_nodata);
                empty_txt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the fixed-bill tab from the static header. The header callback adds this tab only when
     * the fixed-bill flag equals the yes string.
     */
    public static class FixedBillFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.bill_fixedbillinfo, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            getContext();
            setFixedBillInfoView(view, billHistoryHdr);
        }
    }

    private void setInstallmentPlanView(View view, List<InstallmentPlansDetailsResult> result) {

    }

    /**
     * Shows the first plan's summary and expands a full installment schedule on demand. It reads
     * the static plan list, which is non-empty whenever this tab has been added.
     */
    public static class InstallmentPlanFragment extends Fragment {
        private MaterialButton bt_details;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.new_activeinstallplan, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {

            setInstallmentPlanInfoView(view, billInstallmentPlanSetList);
        }

        /**
         * A null list leaves the views blank. The summary always uses index 0, which holds because
         * the tab is added only for a non-empty list.
         */
        private void setInstallmentPlanInfoView(View view, List<InstallmentPlansDetailsResult> results) {
            if (results == null)
                return;
            TextView billipvalue0 = (TextView) view.findViewById(R.id.billipvalue0);
            TextView billipvalue = (TextView) view.findViewById(R.id.billipvalue);
            TextView billipvalue2 = (TextView) view.findViewById(R.id.billipvalue2);
            TextView billipvalue3 = (TextView) view.findViewById(R.id.billipvalue3);
            TextView billipvalue4 = (TextView) view.findViewById(R.id.billipvalue4);
            bt_details = (MaterialButton) view.findViewById(R.id.btn_ipdetails);

            // Remaining balance followed by the currency string. The installment amount on the
            // next line uses the same form.
            billipvalue0.setText(String.format("%s %s", results.get(0).getRemBalance(), getString(R.string.SAUDI_CURRENCY)));  // remaining amount
            billipvalue.setText(String.format("%s %s", results.get(0).getInstallmentAmount(), getString(R.string.SAUDI_CURRENCY)));
            // Leading zeros are removed, keeping at least one digit: "0012" becomes "12" and
            // "0200" becomes "200".
            billipvalue3.setText(String.format("%s", results.get(0).getNoOfInstallment().replaceFirst("^0+(?!$)", ""))); // installment no.
            // The start period is converted by a shared date helper before display.
            billipvalue4.setText(String.format("%s", ReusableMethods.getDateInSAPFormatRequestStatus(results.get(0).getStartPeriod()))); // Start Period

            bt_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click passes the static list, so it sees whatever plans were loaded most
                    // recently.
                    displayInstallmentsView(view, billInstallmentPlanSetList);
                }
            });
        }

        /**
         * Toggles the schedule panel. When it is hidden, it shows it with a title row, one row per
         * installment, a note, the remaining balance and the list. When it is shown, it hides it
         * again.
         */
        private void displayInstallmentsView(View view, List<InstallmentPlansDetailsResult> ipList) {
            LayoutInflater inflater;
            inflater = LayoutInflater.from(context);

            ListView lv_ipayments = (ListView) view.findViewById(R.id.lv_installments);
            LinearLayout ll_ipdetails = (LinearLayout) view.findViewById(R.id.ipdetails);
            List<DataItem> categories = new ArrayList<DataItem>();
            TextView tv_note = (TextView) view.findViewById(R.id.tv_ipdetails_note);

            categories.add(new DataItem(context.getString(R.string.installments), context.getString(R.string.STATUS), context.getString(R.string.due_date), context.getString(R.string.amount), "4C"));
            for (int i = 0; i < ipList.size(); i++) {
                // Each installment date is shown as "dd/MM/yy", with the same leading-zero
                // stripping applied to the item number.
                categories.add(new DataItem(ipList.get(i).getInstItemNo().replaceFirst("^0+(?!$)", ""), ipList.get(i).getPaidStatus(), ReusableMethods.extractDateFromMsString(ipList.get(i).getInstallmentDate(), "dd/MM/yy"), String.format("%s %s", ipList.get(i).getInstallmentAmount(), getString(R.string.SAUDI_CURRENCY)), "4C"));
            }
            // The note is filled from the first plan's remaining balance and installment count,
            // with leading zeros stripped from the count.
            tv_note.setText(getString(R.string.note_ipdetails, ipList.get(0).getRemBalance(), ipList.get(0).getNoOfInstallment().replaceFirst("^0+(?!$)", "")));

            // Visibility is the toggle state, in the same way as the fixed-bill details panel.
            if (ll_ipdetails.getVisibility() == View.GONE) {
                bt_details.setText(getString(R.string.LESS_DETAILS));
                bt_details.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ab_ic_up), null);
                ll_ipdetails.setVisibility(View.VISIBLE);
                TextView tv_dueamt = (TextView) view.findViewById(R.id.tv_dueamt);
                tv_dueamt.setText(String.format("%s %s", ipList.get(0).getRemBalance(), getString(R.string.SAUDI_CURRENCY)));

                lv_ipayments.setAdapter(new InstallmentPlansDetailsAdapter(categories, context));
            } else {
                bt_details.setText(getString(R.string.MORE_DETAILS));
                bt_details.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.arrow_down), null);
                ll_ipdetails.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one card for each past bill, with the amount, the status, the payment date, the
     * consumption, the invoice date and the meter reading. Rows with a PDF can download and open
     * it.
     */
    public static class BillHistoryRecyclerViewAdapter extends RecyclerView.Adapter<BillHistoryRecyclerViewAdapter.ViewHolder> {

        private final List<BillHistoryConsumptionSet> mValues;
        private final Context context;
        /**
         * Holds the last downloaded bill PDF, shared by every row of this adapter.
         */
        private File pdfFile;

        public BillHistoryRecyclerViewAdapter(Context context, List<BillHistoryConsumptionSet> billHistoryList) {
            mValues = billHistoryList;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_hist_content, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final BillHistoryConsumptionSet billHistory = mValues.get(position);

            // Double.valueOf parses the amount, so it must be numeric. It is shown with grouping
            // and two decimals, after the currency.
            String amt = String.format(Locale.ENGLISH, "%,.2f", Double.valueOf(billHistory.getAmount()));
            // These writes go to the outer static fields, using this adapter's context on every
            // bind.
            successColor = context.getResources().getColor(R.color.colorStatusGreen);
            failColor = context.getResources().getColor(R.color.colorStatusRed);
            inProgressColor = context.getResources().getColor(R.color.colorStatusOrange);
            kwh = context.getString(R.string.KWH);
            // The flag is stored on the reused holder, and the listener is set again on each bind.
            // At click time the flag and the captured row therefore belong to the row currently
            // shown.
            holder.bpdf_flag = billHistory.getPDFFlag();

            holder.tv_val1.setText(billHistory.getCurrency().trim() + " " + amt);

            // The status codes are "01" for paid with a date, "02" for not paid, "03" for parked,
            // and any other value for paid. contentEquals needs a non-null status.
            if (billHistory.getStatus().contentEquals("01")) {
                holder.tv_val2.setText(R.string.paid);
                holder.tv_val2.setTextColor(successColor);
                // The "01" branch trims the payment date without a null check. The fallback branch
                // checks for null and uses "MMM d yyyy", without a comma.
                String date = ReusableMethods.extractDateFromMsStringforDisp(billHistory.getPaymentDate().trim(), "MMM d, yyyy");
                holder.tv_val4.setText(date);

            } else if (billHistory.getStatus().contentEquals("02")) {
                holder.tv_val2.setText(R.string.notpaid);
                holder.tv_val2.setTextColor(failColor);
                holder.tv_val4.setText((""));
            } else if (billHistory.getStatus().contentEquals("03")) {
                holder.tv_val2.setText(R.string.PARKED);
                holder.tv_val2.setTextColor(successColor);
                holder.tv_val4.setText((""));
            } else {
                holder.tv_val2.setText(R.string.paid);
                holder.tv_val2.setTextColor(successColor);


                if (billHistory.getPaymentDate() != null) {
                    String date = ReusableMethods.extractDateFromMsStringforDisp(billHistory.getPaymentDate().trim(), "MMM d yyyy");
                    holder.tv_val4.setText(date);
                } else {
                    holder.tv_val4.setText((""));
                }
            }

            holder.tv_val5.setText(billHistory.getConsumption().trim() + " " + kwh);

            String date4 = ReusableMethods.extractDateFromMsStringforDisp(billHistory.getInvDate().trim(), "MMM d, yyyy");
            holder.tv_val6.setText(date4);
            holder.tv_val7.setText(billHistory.getReading().trim());
            // Without a PDF the row gets a different icon, and its visibility is left as it was.
            if (holder.bpdf_flag) {
                holder.tv_val3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_download, 0, 0);
                holder.tv_val3.setVisibility(View.VISIBLE);
            } else {
                holder.tv_val3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_download1, 0, 0);
            }
            holder.tv_val3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.bpdf_flag) {
                        // Uses the same download endpoint as the invoice button, with this row's
                        // invoice number and the static contractID.
                        Call<ResponseBody> call3 = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).getFixedBillAttachments1(billHistory.getInvoiceNo().trim(), contractID, "Basic " + AppGlobals.authInfo);
                        ProgressLoading progress = new ProgressLoading(context);
                        progress.ProgressOpenLoad();
                        call3.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call2, Response<ResponseBody> response) {
                                progress.ProgressOpenClose();
                                if (response.isSuccessful()) {
                                    // The fixed name means every download overwrites Bill.pdf. The
                                    // invoice button uses a separate file, Invoice.pdf.
                                    pdfFile = new File(context.getExternalFilesDir(null) + File.separator + "Bill.pdf");
                                    boolean fileSaveSuccess = ReusableMethods.writeResponseBodyToDisk(response.body(), pdfFile);
                                    Log.d("File download success? ", String.valueOf(fileSaveSuccess));
                                    if (fileSaveSuccess) {
                                        ReusableMethods.openFile(pdfFile, context);
                                    }
                                } else{
                                    ReusableMethods.handleError(context, response);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call2, Throwable t) {
                                progress.ProgressOpenClose();
                                ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.ALERT), context.getString(R.string.UNABLE_TO_CONNECT), context.getString(R.string.OK_BUTTON), null);
                                Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                            }
                        });

                    } else {
                        // A row without a PDF shows an error dialog, and no request is made.
                        ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.error), context.getString(R.string.BILL_PDF_NOT_AVAILABLE), context.getString(R.string.OK_BUTTON), null);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_val1;
            TextView tv_val2;
            TextView tv_val3;
            TextView tv_val4;
            TextView tv_val5;
            TextView tv_val6;
            TextView tv_val7;
            boolean bpdf_flag;

            public ViewHolder(View view) {
                super(view);
                tv_val1 = view.findViewById(R.id.tv_val1);
                tv_val2 = view.findViewById(R.id.tv_val2);
                tv_val3 = view.findViewById(R.id.tv_val3);
                tv_val4 = view.findViewById(R.id.tv_val4);
                tv_val5 = view.findViewById(R.id.tv_val5);
                tv_val6 = view.findViewById(R.id.tv_val6);
                tv_val7 = view.findViewById(R.id.tv_val7);
                // The flag stays true until a bind replaces it with the row's PDF flag.
                bpdf_flag = true;
            }
        }
    }

    /**
     * Shows one card for each meter. The meter-type description passed in is the same on every
     * card.
     */
    public static class BillTechInfoRecyclerViewAdapter extends RecyclerView.Adapter<BillTechInfoRecyclerViewAdapter.ViewHolder> {

        private final List<BillMultiMeter> mValues;
        private final String mMeterType;

        public BillTechInfoRecyclerViewAdapter(List<BillMultiMeter> items, String meterType) {
            mValues = items;
            mMeterType = meterType;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_techinfo_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Every meter field is trimmed or parsed without a null check, so every row must carry
            // all of them. The single-meter panel checks most of these fields for null.
            holder.tv_value1.setText(mValues.get(position).getMeterNo().trim());
            holder.tv_value2.setText(mValues.get(position).getSubscriptionNo().trim());
            // String.format without a Locale uses the default locale, so these whole numbers
            // follow the device's digits. The single-meter panel formats the same values with the
            // English locale.
            String mfn = String.format("%.0f", Double.valueOf(mValues.get(position).getMultiplicationFactor()));
            holder.tv_value3.setText(mfn);
            String bll = String.format("%.0f", Double.valueOf(mValues.get(position).getBreakerCap().trim()));
            holder.tv_value4.setText(bll);
            holder.tv_value5.setText(mValues.get(position).getConsumption().trim());
            holder.tv_value6.setText(mValues.get(position).getPreMeterRead().trim());
            // Both reading dates are shown in the "MMM d, yyyy" pattern.
            String predate = ReusableMethods.extractDateFromMsStringforDisp(mValues.get(position).getPreReadDate().trim(), "MMM d, yyyy");
            holder.tv_value7.setText(predate);
            holder.tv_value8.setText(mValues.get(position).getCurrentMtrRead().trim());
            String curdate = ReusableMethods.extractDateFromMsStringforDisp(mValues.get(position).getCurrentReadDate().trim(), "MMM d, yyyy");
            holder.tv_value9.setText(curdate);
            holder.tv_value10.setText(mMeterType);
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_value1;
            TextView tv_value2;
            TextView tv_value3;
            TextView tv_value4;
            TextView tv_value5;
            TextView tv_value6;
            TextView tv_value7;
            TextView tv_value8;
            TextView tv_value9;
            TextView tv_value10;


            public ViewHolder(View view) {
                super(view);
                tv_value1 = (TextView) view.findViewById(R.id.tv_value1);
                tv_value2 = (TextView) view.findViewById(R.id.tv_value2);
                tv_value3 = (TextView) view.findViewById(R.id.tv_value3);
                tv_value4 = (TextView) view.findViewById(R.id.tv_value4);
                tv_value5 = (TextView) view.findViewById(R.id.tv_value5);
                tv_value6 = (TextView) view.findViewById(R.id.tv_value6);
                tv_value7 = (TextView) view.findViewById(R.id.tv_value7);
                tv_value8 = (TextView) view.findViewById(R.id.tv_value8);
                tv_value9 = (TextView) view.findViewById(R.id.tv_value9);
                tv_value10 = (TextView) view.findViewById(R.id.tv_value10);
            }
        }
    }

    /**
     * Shows one card for each payment, with the amount, the status, the date, the reference and
     * the channel. The status and channel codes are mapped to localised strings.
     */
    public static class PayHistoryRecyclerViewAdapter extends RecyclerView.Adapter<PayHistoryRecyclerViewAdapter.ViewHolder> {

        private final List<BillHistoryPaymentSet> mValues;
        private final Context context;

        public PayHistoryRecyclerViewAdapter(Context context, List<BillHistoryPaymentSet> items) {
            this.context = context;
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_payment_content, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The amount is trimmed and parsed, then shown with grouping and two decimals, after
            // the currency.
            String amt = String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(mValues.get(position).getAmountPayment().trim()));
            successColor = context.getResources().getColor(R.color.colorStatusGreen);
            failColor = context.getResources().getColor(R.color.colorStatusRed);
            inProgressColor = context.getResources().getColor(R.color.colorStatusOrange);
            kwh = context.getString(R.string.KWH);

            holder.tv_val1.setText(mValues.get(position).getCurrency().trim() + " " + amt);

            // The codes are "01" for success in green, "02" for failed in red and "03" for in
            // progress in orange. Any other non-empty code shows unknown in red.
            if (mValues.get(position).getStatus().contentEquals("01")) {
                holder.tv_val2.setText(R.string.success1);
                holder.tv_val2.setTextColor(successColor);
            } else if (mValues.get(position).getStatus().contentEquals("02")) {
                holder.tv_val2.setText(R.string.failed);
                holder.tv_val2.setTextColor(failColor);
            } else if (mValues.get(position).getStatus().contentEquals("03")) {
                holder.tv_val2.setText(R.string.inprogress);
                holder.tv_val2.setTextColor(inProgressColor);
            } else if (mValues.get(position).getStatus().contentEquals("")) {
                // An empty status clears the text but leaves the colour as it was.
                holder.tv_val2.setText("");
            } else {
                holder.tv_val2.setText(R.string.unknown);
                holder.tv_val2.setTextColor(failColor);
            }
            // The payment date, reference and channel are used without null checks, so every
            // payment must carry them.
            String Date3 = ReusableMethods.extractDateFromMsStringforDisp(mValues.get(position).getPaymentDate().trim(), "MMM d, yyyy");
            holder.tv_val3.setText(Date3);
            holder.tv_val4.setText(mValues.get(position).getPaymentRef().trim());
            // The channel codes PY, CC, CP and CD each select their own string. Any other code
            // also shows the CD string.
            if (mValues.get(position).getPaymentChannel().contentEquals("PY")) {
                holder.tv_val5.setText(R.string.payment_sadad);
            } else if (mValues.get(position).getPaymentChannel().contentEquals("CC")) {
                holder.tv_val5.setText(R.string.payment_cc);
            } else if (mValues.get(position).getPaymentChannel().contentEquals("CP")) {
                holder.tv_val5.setText(R.string.payment_cp);
            } else if (mValues.get(position).getPaymentChannel().contentEquals("CD")) {
                holder.tv_val5.setText(R.string.payment_cd);
            } else {
                holder.tv_val5.setText(R.string.payment_cd);
            }
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_val1;
            TextView tv_val2;
            TextView tv_val3;
            TextView tv_val4;
            TextView tv_val5;

            public ViewHolder(View view) {
                super(view);
                tv_val1 = view.findViewById(R.id.tv_val1);
                tv_val2 = view.findViewById(R.id.tv_val2);
                tv_val3 = view.findViewById(R.id.tv_val3);
                tv_val4 = view.findViewById(R.id.tv_val4);
                tv_val5 = view.findViewById(R.id.tv_val5);
            }
        }
    }
}
