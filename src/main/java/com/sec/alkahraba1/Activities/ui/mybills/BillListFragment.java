/*
 * Shows the bill summary for one contract account of the signed-in partner, or a summary across
 * all of the partner's accounts, and opens the bill, consumption, payment and service screens.
 * Once the view is bound, two chains of network calls start side by side. One loads the account
 * list, picks the selected account, loads its bill header and then its fixed-bill status. The
 * other reads a configuration flag and, when the flag is set, loads the payable total. Nearly all
 * state sits in static fields, so the static helpers and the nested AccountsFragment picker can
 * redraw the main screen, and each chart shows whatever those calls have stored when it is drawn.
 */
package com.sec.alkahraba1.Activities.ui.mybills;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.ReconnectionAfterActivity;
import com.sec.alkahraba1.Activities.newui.mybills.BillHistoryActivity;
import com.sec.alkahraba1.Activities.newui.mybills.ConsumptionActivity;
import com.sec.alkahraba1.Activities.newui.mybills.CurrentConsumpActivity;
import com.sec.alkahraba1.Activities.newui.mybills.PaymentHistoryActivity;
import com.sec.alkahraba1.Activities.newui.paybills.PayBillListActivity;
import com.sec.alkahraba1.Activities.newui.services.billing.BillingServicesActivity;
import com.sec.alkahraba1.Activities.newui.services.billing.consanalysis.SMConsumptionActivity;
import com.sec.alkahraba1.Activities.newui.services.billing.fixedbill.FixedBillListActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.APIError;
import com.sec.alkahraba1.Utility.ErrorUtils;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_AccountInstallmentActivity;
import com.sec.alkahraba1.ab.AB_HasibatiActivity;
import com.sec.alkahraba1.ab.AB_SimulateMyBillActivity;
import com.sec.alkahraba1.models.ContractAccountSets;
import com.sec.alkahraba1.models.BillHistoryHdrSetRespAdapter;
import com.sec.alkahraba1.models.BillHistoryHeader;
import com.sec.alkahraba1.models.ConfigurationRespAdapter;
import com.sec.alkahraba1.models.ConfigurationSet;
import com.sec.alkahraba1.models.ContractAccountSet;
import com.sec.alkahraba1.models.FixedBillAttachmentResp;
import com.sec.alkahraba1.models.FixedBillList;
import com.sec.alkahraba1.models.PayFortCA;
import com.sec.alkahraba1.models.PayFortResp;
import com.sec.alkahraba1.models.PayFortRespAdapter;
import com.sec.alkahraba1.models.ResponseAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles every registered button by switching on the view id, and onButtonChecked
 * handles both chart toggle groups.
 */
public class BillListFragment extends Fragment implements View.OnClickListener, MaterialButtonToggleGroup.OnButtonCheckedListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private TextView tv_nodata;
    /**
     * Shows the payable total from getTotalPayableAmt, with the currency label in front.
     */
    private TextView tv_dueamt;
    /**
     * Context captured in onViewCreated. The static helpers, the summary adapter and the picker
     * use it for strings, colors, dialogs and starting activities, so they only work after the
     * view has been created.
     */
    private static Context context;
    /**
     * Header views for the selected account. They are static so that AccountsFragment can rewrite
     * them when the user picks a different account or all accounts.
     */
    private static   TextView tv_contractId;
    private static TextView tv_alias;
    /**
     * The search box over the all-accounts summary list, and its inner text field. The text field
     * is found by the support library's search_src_text id so that setPayBillsView can change its
     * typeface.
     */
    private static SearchView et_search;
    private static EditText et_search1;
    /**
     * The payable total as the server string, taken from the first entry of the payable response.
     * The all-accounts charts show it unchanged and parse it for the remaining slice.
     */
    private static String dueAmt = null;
    /**
     * Invoice summary values filled by setInvoiceSummaryView. Most are cleared at the start of
     * every fill, so a field missing for the new account does not keep the previous account's
     * text.
     */
    private static TextView tv_value;
    private static TextView tv_value1;
    private static TextView tv_value2;
    private static TextView tv_value30;
    private static TextView tv_value3;
    private static TextView tv_value4;
    private static TextView tv_value5;
    private static TextView tv_billtype;
    /**
     * Yes or no labels for the installment plan and the fixed-bill contract. The fixed-bill text
     * is also copied into bill-detail intents.
     */
    private static TextView tv_ipenabled;
    private static TextView tv_fbenabled;
    /**
     * The disputed amount value, its label and both dividers are shown or hidden together.
     */
    private static TextView tv_value6;
    private static TextView tv_billlabel6;
    private static View divider6;
    private static View dividerv6;
    /**
     * Paid or not-paid status text; its color follows the status.
     */
    private static TextView tv_value8;

    Response<ResponseAdapter> response;
    /**
     * Contract accounts of the partner from the account list call. It is replaced with an empty
     * list when that call starts, and mSelectedPosition indexes into it everywhere.
     */
    private static List<ContractAccountSet> result;
    private ContractAccountSets resultArray;
    /**
     * 1 shows the paid versus remaining pie and 2 the breakdown chart. Both toggle groups share
     * it. It is read when a new bill header arrives or an account is picked, so the chosen mode
     * carries over to the next account.
     */
    private static int chartType = 1;
    /**
     * The single-account card and the all-accounts card, shown one at a time.
     */
    private static CardView cvSingleAc;
    private static CardView cvAllAcs;
    private static ConstraintLayout llAcSummary;
    private static RecyclerView recyclerView;
    /**
     * The bill summary panel for pie mode and the financial breakdown panel for breakdown mode.
     */
    private static LinearLayout ll_billsummary;
    private static ConstraintLayout ll_financial;
    /**
     * Center labels drawn over the charts: pcText and pcText1 for the single-account chart,
     * pcText2 and pcText3 for the all-accounts chart.
     */
    private static TextView pcText;
    private static TextView pcText1;
    private static TextView pcText2;
    private static TextView pcText3;
    private static TextView tvSubtext;
    private static TextView tvNote;
    private static TextView tvSubtext1;
    private static TextView tvNote1;
    private static PieChart pc_bill;
    private static PieChart pc_allacs;
    private static Globals AppGlobals = Globals.getInstance();
    /**
     * Index into result of the chosen account. -1 marks the all-accounts choice, and -2 makes the
     * picker select its first row when that row is bound. It starts from AppGlobals.acIndex when
     * the class loads and is re-read from it before most navigation.
     */
    private static int mSelectedPosition = AppGlobals.acIndex;
    /**
     * The row and radio button last highlighted in the picker, kept so that a later selection can
     * reset their look.
     */
    private static LinearLayout mSelectedRow;
    private static RadioButton mSelectedRB;
    /**
     * Sent to PayBillListActivity as SelectedItem. It holds the chosen account's index, or -1 once
     * all accounts has been picked.
     */
    private static int selectedCAPos = 0;
    private MaterialButtonToggleGroup tb_pietype;
    private MaterialButtonToggleGroup tb_pietype1;
    private LinearLayout ll_dropdown;
    /**
     * Bill header of the selected account from the last successful header call. The download
     * button, the breakout chart and the all-accounts overview all dereference it.
     */
    private static BillHistoryHeader billHistoryHdr;
    /**
     * Intent that opens bill details. It is created when the account list arrives and is null if
     * that list is empty. Later callbacks add the item_id, cano and fixedbill extras. The summary
     * list's detail button replaces it with an intent for its own account.
     */
    private static Intent intent;
    private OnFragmentInteractionListener mListener;
    private Button bt_paybills;
    /**
     * Account id used by the header, fixed-bill and PDF calls. It holds the McVkont value when
     * that is non-empty, otherwise the contract account id.
     */
    private static String contractID;
    /**
     * The last payable response with its per-account entries. Both payable calls replace it, and
     * the pay button and the all-accounts views read it.
     */
    private static PayFortResp acList;
    /**
     * Raw due-date string from the first payable entry. The charts convert it for their reminder
     * text.
     */
    private static String dueDate;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BillListFragment() {
    }

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static BillListFragment newInstance(String param1, String param2) {
        BillListFragment fragment = new BillListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Turns on options-menu callbacks and inflates the layout without attaching it, because the
     * fragment manager adds the returned view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.new_mybills, container, false);
    }

    /**
     * Binds every view into fields, registers the click and toggle listeners, then starts the two
     * load chains.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_paybills = view.findViewById(R.id.bt_paybill);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        tv_dueamt = view.findViewById(R.id.tv_dueamt);
        tv_alias = view.findViewById(R.id.aliasName);
        tv_contractId = view.findViewById(R.id.contractId);
        ll_dropdown = view.findViewById(R.id.dropdown_menu);
        pc_bill = view.findViewById(R.id.bill_pie_chart);
        pc_allacs = view.findViewById(R.id.allacs_chart);
        cvSingleAc = view.findViewById(R.id.cv_singleac);
        cvAllAcs = view.findViewById(R.id.cv_allacs);
        llAcSummary = view.findViewById(R.id.ll_acsummary);
        recyclerView = view.findViewById(R.id.allaclist);
        et_search = view.findViewById(R.id.sv_allacs);
        // search_src_text is the id of the text field inside the support-library SearchView, so
        // this reaches the editable part of et_search.
        et_search1 = et_search.findViewById(R.id.search_src_text);

        MaterialButton bt_billdetails = view.findViewById(R.id.bt_billdetails);
        Button btn_acsvs1 = view.findViewById(R.id.btn_acsvs1);
        Button btn_acsvs2 = view.findViewById(R.id.btn_acsvs2);
        Button btn_acsvs9 = view.findViewById(R.id.btn_acsvs9);
        Button btn_billsvcs4 = view.findViewById(R.id.btn_billsvcs4);
        Button btn_billsvcs5 = view.findViewById(R.id.btn_billsvcs5);
        FloatingActionButton fab_download = view.findViewById(R.id.fab_download);
        tv_value = view.findViewById(R.id.billvalue);
        tv_value1 = view.findViewById(R.id.billvalue1);
        tv_value2 = view.findViewById(R.id.billvalue2);
        tv_value30 = view.findViewById(R.id.billvalue30);
        tv_value3 = view.findViewById(R.id.billvalue3);
        tv_value4 = view.findViewById(R.id.billvalue4);
        tv_value5 = view.findViewById(R.id.billvalue5);
        tv_billtype = view.findViewById(R.id.billinvalue5);
        tv_ipenabled = view.findViewById(R.id.billinvalue51);
        tv_fbenabled = view.findViewById(R.id.billinvalue52);
        tv_value8 = view.findViewById(R.id.tv_status);
        tv_value6 = view.findViewById(R.id.billvalue6);
        tv_billlabel6 = view.findViewById(R.id.billlabel6);
        divider6 = view.findViewById(R.id.divider6);
        dividerv6 = view.findViewById(R.id.dividerv6);
        tb_pietype = view.findViewById(R.id.toggleButton);
        tb_pietype1 = view.findViewById(R.id.toggleButton1);
        ll_billsummary = view.findViewById(R.id.ll_billsummary);
        ll_financial = view.findViewById(R.id.ll_financial);
        tvSubtext = view.findViewById(R.id.tv_billnote);
        tvSubtext1 = view.findViewById(R.id.tv_billnote1);
        tvNote = view.findViewById(R.id.tv_billsubtext);
        tvNote1 = view.findViewById(R.id.tv_billsubtext1);
        pcText = view.findViewById(R.id.pc_text);
        pcText1 = view.findViewById(R.id.pc_text1);
        pcText2 = view.findViewById(R.id.pc_text2);
        pcText3 = view.findViewById(R.id.pc_text3);
        View btn_billsvcs1 = view.findViewById(R.id.btn_billsvcs1);
        View btn_billsvcs2 = view.findViewById(R.id.btn_billsvcs2);
        View btn_billsvcs3 = view.findViewById(R.id.btn_billsvcs3);
        View btn_billsvcs6 = view.findViewById(R.id.btn_billsvcs6);
        View btn_billsvcs7 = view.findViewById(R.id.btn_billsvcs7);
        View btn_billsvcs8 = view.findViewById(R.id.btn_billsvcs8);
        View tv_viewallbilling = view.findViewById(R.id.tv_viewallbilling);
        View tv_bs1 = view.findViewById(R.id.bt_paybill1);
        View btn_acsvs8 = view.findViewById(R.id.btn_acsvs8);

        // Both toggle groups report to onButtonChecked, which tells them apart by group id.
        tb_pietype.addOnButtonCheckedListener(this);
        tb_pietype1.addOnButtonCheckedListener(this);

        fab_download.setOnClickListener(this);
        bt_billdetails.setOnClickListener(this);
        ll_dropdown.setOnClickListener(this);
        btn_acsvs1.setOnClickListener(this);
        btn_acsvs2.setOnClickListener(this);
        btn_acsvs9.setOnClickListener(this);
        btn_billsvcs1.setOnClickListener(this);
        btn_billsvcs2.setOnClickListener(this);
        btn_billsvcs3.setOnClickListener(this);
        btn_billsvcs6.setOnClickListener(this);
        btn_billsvcs7.setOnClickListener(this);
        btn_billsvcs8.setOnClickListener(this);
        tv_viewallbilling.setOnClickListener(this);
        tv_bs1.setOnClickListener(this);
        btn_acsvs8.setOnClickListener(this);
        btn_billsvcs4.setOnClickListener(this);
        btn_billsvcs5.setOnClickListener(this);
        // Stored before any network call starts, because the static callbacks reached from the
        // calls below use it.
        context = getContext();

        // Passes the last payable response and the selected position. acList stays null until
        // getTotalPayableAmt succeeds, which is why the button starts disabled below.
        bt_paybills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PayBillListActivity.class);
                intent.putExtra("PayFortResp", acList);
                intent.putExtra("SelectedItem",selectedCAPos);
                startActivity(intent);
            }
        });
        // Stays disabled until the account list or the payable total arrives; the callbacks of
        // both calls can enable it.
        bt_paybills.setEnabled(false);

        // The two smart-meter consumption buttons appear only when the global smEnable flag is
        // set.
        if(AppGlobals.smEnable){
            btn_acsvs8.setVisibility(View.VISIBLE);
            btn_acsvs9.setVisibility(View.VISIBLE);
        }
        else{
            btn_acsvs8.setVisibility(View.GONE);
            btn_acsvs9.setVisibility(View.GONE);
        }

        // The two calls run with no ordering between them. The account chain fills the header and
        // the charts, and the configuration chain fills acList, dueAmt and dueDate.
        setupRecyclerView1(view);
        getConfigurationSetAPI(view);
    }

    /**
     * Loads the bill header for one account, with its related sets expanded. It then fills the
     * summary, the financial panel and the fixed-bill status, and redraws the single-account chart
     * in the current mode. It uses the static context, so the fragment's view must already exist.
     */
    private static void getBillHistoryHeaderSetAPI(View view, String contractID) {
        // The second argument names the related sets to expand in the same response, such as the
        // installment plans and the consumption history. setInvoiceSummaryView reads the
        // installment plan set from it.
        Call<BillHistoryHdrSetRespAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).getBillHistoryHeaderSet(
                contractID,"Bill_InstallmentPlanInfo,Bill_ConsumptionHistory,Bill_SlabPriceInfo,Bill_OtherCharges,Bill_MultiMeterDetail,Bill_BillMessage",
                "Basic " + AppGlobals.authInfo);
        // The progress dialog opens here and is closed in both callbacks.
        ProgressLoading progressLoading = new ProgressLoading(context);
        progressLoading.ProgressOpenLoad();
        call.enqueue(new Callback<BillHistoryHdrSetRespAdapter>() {
                         @Override
                         public void onResponse(Call<BillHistoryHdrSetRespAdapter> call, Response<BillHistoryHdrSetRespAdapter> response) {
                             progressLoading.ProgressOpenClose();
                             if (response.isSuccessful()){
                                 Log.d("getBillHistoryHdrSetAPI", "" + response.body());
                                 // Stored before the views are filled, so later actions such as
                                 // the PDF download and the chart toggles use this account's
                                 // header.
                                 billHistoryHdr = response.body().getBillHistoryHeader();
                                 setInvoiceSummaryView(view, billHistoryHdr);
                                 setFinancialInfoView(ll_financial, billHistoryHdr);
                                 // Chained here so the fixed-bill call runs only after a header
                                 // exists. That call writes into intent, which setupRecyclerView1
                                 // created before starting this chain.
                                 getBillingContractSetAPI(contractID);
                                 // chartType 1 redraws the paid versus remaining pie from the
                                 // account list entry at mSelectedPosition. Any other value draws
                                 // the breakdown from the header just received.
                                 if(chartType ==1) {
                                     setBillPieChart(view, result);
                                 }
                                 else{
                                     setBillBreakoutChart(view, billHistoryHdr);
                                 }
                             }
                             else {
                                 // Parses the server's error body. A dialog with the server's
                                 // message appears only when an error object with a message is
                                 // found; otherwise nothing is shown.
                                 APIError error = ErrorUtils.parseError(response);
                                 final List<String> errmsg = new ArrayList<>();
                                 if (error != null && error.getError() != null) {
                                     errmsg.add(error.getError().getMessage().getValue());
                                     // The OK action has nothing to do beyond closing the dialog.
                                     Runnable actionOk = new Runnable() {
                                         public void run() {
                                         }
                                     };
                                     ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.error), error.getError().getMessage().getValue(),
                                             context.getString(R.string.OK_BUTTON), actionOk);
                                     Log.e("getBillHistoryHdrSetAPI",error.getError().getMessage().getValue());
                                 }
                             }
                         }

                         @Override
                         public void onFailure(Call<BillHistoryHdrSetRespAdapter> call, Throwable t) {
                             // A transport failure only closes the progress dialog and logs the
                             // message.
                             progressLoading.ProgressOpenClose();
                             Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                         }
                     }

        );
    }

    /**
     * Finds out whether the account has a fixed-bill contract for the signed-in partner. The yes
     * or no text goes both to the summary field and, as the fixedbill extra, into intent. intent
     * must be non-null when the response arrives.
     */
    private static void getBillingContractSetAPI(String contractID){
        // Builds a filter expression with both values in single quotes. For example, account 1001
        // and partner 77 give ContractAcc eq '1001' and PartnerNo eq '77'.
        String CA = "ContractAcc eq '" + contractID + "' and PartnerNo eq '" + AppGlobals.bpid + "'";
        Call<FixedBillList> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).FixedBillingContractSet(CA, "Basic " + AppGlobals.authInfo);
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<FixedBillList>() {
            @Override
            public void onResponse(Call<FixedBillList> call, Response<FixedBillList> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // No contracts means no. Otherwise only the first contract is checked: status
                    // 03 means yes, and any other status means no.
                    if (response.body().getD().getResults().size() == 0) {
                        tv_fbenabled.setText(context.getString(R.string.no));
                        intent.putExtra("fixedbill",context.getString(R.string.no));
                    } else {
                        if (response.body().getD().getResults().get(0).getStatus().equals("03")) {
                            tv_fbenabled.setText(context.getString(R.string.yes));
                            intent.putExtra("fixedbill",context.getString(R.string.yes));
                        } else {
                            tv_fbenabled.setText(context.getString(R.string.no));
                            intent.putExtra("fixedbill",context.getString(R.string.no));
                        }
                    }
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<FixedBillList> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context, t);
            }
        });

    }

    /**
     * Fills the invoice summary from a header through the static views. Amounts go through
     * Double.parseDouble, so the total due amount, and any disputed amount, must be numeric
     * strings.
     */
    private static void setInvoiceSummaryView(View viewer, BillHistoryHeader billHistoryHdr) {
        tv_value1.setText("");
        tv_value2.setText("");
        tv_value30.setText("");
        tv_value3.setText("");
        tv_value4.setText("");
        tv_value5.setText("");
        tv_value6.setText("");
        tv_value.setText("");
        tv_billtype.setText("");

        // Returns after clearing, so a null header leaves the summary blank.
        if (billHistoryHdr == null) {
            return;
        }

        if(billHistoryHdr.getBillType()!=null){
            tv_billtype.setText(billHistoryHdr.getBillType().trim());
        }

        // Any entry in the installment plan set means yes. The expanded set itself must be present
        // in the response.
        if (billHistoryHdr.getBillInstallmentPlanInfo().getResults().size() != 0){
            tv_ipenabled.setText(context.getString(R.string.yes));
        }
        else{
            tv_ipenabled.setText(context.getString(R.string.no));
        }

        tv_value.setText(billHistoryHdr.getContractAccount().trim());
        // ReusableMethods turns each server date into the pattern MMM d, yyyy. A null date leaves
        // its field blank.
        if (billHistoryHdr.getInvDate() != null) {
            String filteredMsStringDate = ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getInvDate().trim(), "MMM d, yyyy");
            tv_value1.setText(filteredMsStringDate);
        }
        if (billHistoryHdr.getLastDatePayment() != null) {
            String filteredMsStringDate = ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getLastDatePayment().trim(), "MMM d, yyyy");
            tv_value2.setText(filteredMsStringDate);
        }

        if (billHistoryHdr.getNextSmrd() != null) {
            String filteredMsStringDate = ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getNextSmrd().trim(), "MMM d, yyyy");
            tv_value30.setText(filteredMsStringDate);
        }
        if (billHistoryHdr.getNextSbild() != null) {
            String filteredMsStringDate = ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getNextSbild().trim(), "MMM d, yyyy");
            tv_value3.setText(filteredMsStringDate);
        }
        if (billHistoryHdr.getDueDate() != null) {
            // The due date is formatted, then parsed back with the same pattern in the default
            // locale to get a Date to compare. If parsing fails, the text color stays unchanged
            // but the text is still shown.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
            String filteredMsStringDate = ReusableMethods.extractDateFromMsStringforDisp(billHistoryHdr.getDueDate().trim(), "MMM d, yyyy");
            Date date = null;
            try {
                date = sdf.parse(filteredMsStringDate);
                // getTimeInMillis gives the current instant in epoch milliseconds whatever time
                // zone the calendar has. The parsed date is midnight at the start of the due day,
                // so the text turns red from that midnight on, including the due day itself.
                Calendar cal=Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
                long present = cal.getTimeInMillis();
                long end_date = date.getTime();
                if(present<end_date)
                {
                    tv_value4.setTextColor(context.getResources().getColor(R.color.colorBlack));
                }
                else
                {
                    tv_value4.setTextColor(context.getResources().getColor(R.color.colorStatusRed));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_value4.setText(filteredMsStringDate);
        }
        // Formats with thousands grouping and two decimals in English digits; for example, 1234.5
        // becomes 1,234.50.
        double d=Double.parseDouble(billHistoryHdr.getTotalDueAmt().trim());
        String d1=String.format(Locale.ENGLISH, "%,.2f", d);

        tv_value5.setText(d1);
        // A disputed amount of zero hides the row, the label and both dividers. A null amount
        // leaves their visibility as it was for the previous account.
        if (billHistoryHdr.getDisputedAmount() != null) {
            if(Double.parseDouble(billHistoryHdr.getDisputedAmount()) != 0) {
                double d2=Double.parseDouble(billHistoryHdr.getDisputedAmount().trim());
                String d3=String.format(Locale.ENGLISH, "%,.2f", d2);
                tv_value6.setText(d3);
                tv_value6.setVisibility(View.VISIBLE);
                tv_billlabel6.setVisibility(View.VISIBLE);
                divider6.setVisibility(View.VISIBLE);
                dividerv6.setVisibility(View.VISIBLE);
            }
            else{
                tv_value6.setVisibility(View.GONE);
                tv_billlabel6.setVisibility(View.GONE);
                divider6.setVisibility(View.GONE);
                dividerv6.setVisibility(View.GONE);
            }
        }
        // Paid shows in green; any other status shows as not paid in red.
        if (billHistoryHdr.getInvPaymentStat() == true) {
            tv_value8.setText(R.string.paid);
            tv_value8.setTextColor(context.getResources().getColor(R.color.colorSecGreen));
        } else {
            tv_value8.setText(R.string.notpaid);
            tv_value8.setTextColor(context.getResources().getColor(R.color.colorStatusRed));
        }
    }

    /**
     * Fills the financial breakdown by looking up its value views inside the container passed in,
     * which callers give as ll_financial.
     */
    private static void setFinancialInfoView(View viewer, BillHistoryHeader billHistoryHdr){

        TextView consumption = viewer.findViewById(R.id.billinvalue1);
        TextView meterRent = viewer.findViewById(R.id.billinvalue2);
        TextView fees = viewer.findViewById(R.id.billinvalue3);
        TextView vat = viewer.findViewById(R.id.billinvalue51);
        TextView total = viewer.findViewById(R.id.billinvalue6);

        if(billHistoryHdr==null){
            return;
        }

        // Consumption, the pre-tax total, meter rent, VAT and the total must all be numeric
        // strings. Meter rent is shown trimmed but not reformatted.
        double d=Double.parseDouble(billHistoryHdr.getConsumptionAmt());
        String d1=String.format(Locale.ENGLISH, "%,.2f", d);
        consumption.setText(d1);
        meterRent.setText(billHistoryHdr.getMeterRent().trim());
        // Fees are what is left of the pre-tax total after consumption and meter rent; for
        // example, 120.00 - 100.00 - 10.00 gives 10.00.
        double feesAmt1 = Double.parseDouble(billHistoryHdr.getTotalAmtExTax());
        double feesAmt2 = Double.parseDouble(billHistoryHdr.getConsumptionAmt());
        double feesAmt3 = Double.parseDouble(billHistoryHdr.getMeterRent());
        fees.setText(String.format(Locale.ENGLISH, "%,.2f", feesAmt1-feesAmt2-feesAmt3));
        double vatAmt=Double.parseDouble(billHistoryHdr.getVat15Amt().trim());
        String vatAmt1=String.format(Locale.ENGLISH, "%,.2f", vatAmt);
        vat.setText(vatAmt1);
        double totalAmt=Double.parseDouble(billHistoryHdr.getTotalAmt().trim());
        String totalAmt1=String.format(Locale.ENGLISH, "%,.2f", totalAmt);
        total.setText(totalAmt1);
    }

    /**
     * Reads the configuration list and shows the pay button only when the PF_MOBILE_ENABLE entry
     * has the low value X; in that case it then loads the payable total. If the entry is absent,
     * the button keeps its layout visibility.
     */
    private void getConfigurationSetAPI(View view) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<ConfigurationRespAdapter> call = apiService.getConfigurationSet("Basic " + AppGlobals.authInfo);
        ReusableMethods.Loading(view.getContext());
        call.enqueue(new Callback<ConfigurationRespAdapter>() {
            @Override
            public void onResponse(Call<ConfigurationRespAdapter> call, Response<ConfigurationRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if( view.getContext() == null )
                {
                    return;
                }
                if (response.isSuccessful()) {
                    // Every entry is scanned. If the flag appears more than once, the last match
                    // decides the visibility, and each X match starts another payable call.
                    for (int i = 0; i < response.body().getD().getResults().size(); i++) {
                        if (response.body().getD().getResults().get(i).getName().equals("PF_MOBILE_ENABLE")) {
                            if (((ConfigurationSet) response.body().getD().getResults().get(i)).getValueLow().equals("X")) {
                                view.findViewById(R.id.bt_paybill).setVisibility(View.VISIBLE);
                                getTotalPayableAmt(view);
                            } else {
                                view.findViewById(R.id.bt_paybill).setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ReusableMethods.handleError(view.getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<ConfigurationRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // A transport failure shows an unable-to-connect alert.
                ReusableMethods.displayMsgDialogOK(view.getContext(), view.getContext().getString(R.string.ALERT), view.getContext().getString(R.string.UNABLE_TO_CONNECT),
                        view.getContext().getString(R.string.OK_BUTTON), null);
                Log.e("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Loads the partner's payable data with the PayFortCA set expanded. When at least one entry
     * comes back, the whole response goes to acList, and the first entry's total due amount and
     * due date become dueAmt and dueDate. The pay button, the all-accounts charts and every
     * chart's date text use these.
     */
    private void getTotalPayableAmt(View view) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<PayFortRespAdapter> call = apiService.getPayFortPayment(AppGlobals.bpid, "PayFortCA");
        ReusableMethods.Loading(view.getContext());
        call.enqueue(new Callback<PayFortRespAdapter>() {
            @Override
            public void onResponse(Call<PayFortRespAdapter> call, Response<PayFortRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (view.getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().getD().getPayFortCA().getResults().size() > 0) {
                        acList = response.body().getD();
                        dueAmt = response.body().getD().getPayFortCA().getResults().get(0).getTotalDueAmount();
                        dueDate = response.body().getD().getPayFortCA().getResults().get(0).getDueDate();
                        // The text and color are set only while the host activity is alive.
                        // getResources throws if the fragment is no longer attached, and any such
                        // exception is recorded rather than thrown.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            try {
                                String paybillsAmtLabel = view.getContext().getString(R.string.SAUDI_CURRENCY) + " " + dueAmt;
                                tv_dueamt.setText(paybillsAmtLabel);
                                // Compared as text, so only the exact string 0.00 keeps the
                                // default color; 0.0 or 0 would turn red.
                                if (!dueAmt.equals("0.00")) {
                                    tv_dueamt.setTextColor(getResources().getColor(R.color.colorSecRed));
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                        // Enabled even when the activity check above failed, so a later tap can
                        // still open the pay list with acList.
                        bt_paybills.setEnabled(true);
                        bt_paybills.setAlpha(1.0f);
                    }
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(view.getContext(), response);
                }
            }
            @Override
            public void onFailure(Call<PayFortRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayMsgDialogOK(view.getContext(), view.getContext().getString(R.string.ALERT), view.getContext().getString(R.string.UNABLE_TO_CONNECT),
                        view.getContext().getString(R.string.OK_BUTTON), null);
                ReusableMethods.displayError(view.getContext(), "Network Error :: " + t.getLocalizedMessage());

            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Loads the partner's contract accounts, picks the selected one, fills the header texts and
     * the detail intent, and starts the header chain for that account.
     */
    private void setupRecyclerView1(View view) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<ResponseAdapter> call = apiService.getBillHistoryCASet("Basic " + AppGlobals.authInfo, "Partner eq '" + AppGlobals.bpid + "'");
        // Reset before the call, so the static list is empty rather than stale while the request
        // is in flight.
        result = new ArrayList<ContractAccountSet>();
        ReusableMethods.Loading(getContext());
        call.enqueue(new Callback<ResponseAdapter>() {
            @Override
            public void onResponse(Call<ResponseAdapter> call, Response<ResponseAdapter> response) {
                ReusableMethods.CloseLoading();
                if( getContext() == null )
                {
                    return;
                }
                if (response.isSuccessful()) {
                    Log.d("setupRecyclerView1", "" + response.body());
                    resultArray = response.body().getResponseAdapter();
                    result = resultArray.getResults();
                    // A fresh detail intent for each load. Its extras are added here and by later
                    // callbacks, so it is only complete after the fixed-bill call.
                    intent = new Intent(getContext(), BillDetailActivity.class);
                    // With no accounts, there is no detail intent, the pay button is disabled and
                    // dimmed, and no header is requested.
                    if (result.size() == 0) {
                        intent = null;
                        bt_paybills.setEnabled(false);
                        bt_paybills.setAlpha(0.5f);
                        return;
                    }
                    // A negative global index, such as -1 after choosing all accounts, falls back
                    // to the first account. A non-negative index is used directly, so it must be
                    // below result.size().
                    if(AppGlobals.acIndex<0){
                        mSelectedPosition = 0;
                    }
                    else {
                        mSelectedPosition = AppGlobals.acIndex;
                    }
                    tv_contractId.setText(result.get(mSelectedPosition).getContractAccountID());
                    if (result.get(mSelectedPosition).getAlias().isEmpty()) {
                        tv_alias.setText("-");
                    } else {
                        tv_alias.setText(result.get(mSelectedPosition).getAlias());
                    }
                    // Both branches store the same extras: item_id holds McVkont, which may be
                    // empty, and cano holds the account id.
                    if (result.get(mSelectedPosition).getMcVkont().isEmpty()) {
                        intent.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                        intent.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                    } else {
                        intent.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                        intent.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                    }

                    // Reads the extras back to choose the id for the header call: McVkont when
                    // non-empty, otherwise the account id. For example, an empty McVkont with
                    // account 1001 gives contractID 1001.
                    Bundle keyValuePairs = intent.getExtras();
                    if (keyValuePairs.containsKey("cano")) {
                        if (keyValuePairs.getString("item_id").isEmpty()) {
                            contractID = keyValuePairs.getString("cano");
                            getBillHistoryHeaderSetAPI(view, contractID);
                        } else {
                            contractID = keyValuePairs.getString("item_id");
                            getBillHistoryHeaderSetAPI(view, contractID);
                        }
                    }
                    // Only the non-empty case reaches this point, so the button ends enabled; its
                    // alpha is left as it is.
                    if (result.size() == 0) {
                        bt_paybills.setEnabled(false);
                        bt_paybills.setAlpha(0.5f);
                    } else {
                        bt_paybills.setEnabled(true);
                    }
                } else {
                    ReusableMethods.handleError(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<ResponseAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Shows an unable-to-connect alert; getContext must still be non-null when this
                // runs.
                ReusableMethods.displayMsgDialogOK(getContext(), getContext().getString(R.string.ALERT), getContext().getString(R.string.UNABLE_TO_CONNECT),
                        getContext().getString(R.string.OK_BUTTON), null);
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Draws the single-account chart as four slices from the header: consumption, meter rent, fees
     * and VAT, in that order and in the four colors set below. Touch and the legend are off, so
     * the center labels always show the header's total due and the note text.
     */
    private static void setBillBreakoutChart(View view, BillHistoryHeader billHistoryHeader) {
        final ArrayList<PieEntry> yValues = new ArrayList<>();
        final int[] colorArray = {ColorTemplate.rgb("#D86D02"), ColorTemplate.rgb("#F78F3A"), ColorTemplate.rgb("#F8D2A6"), ColorTemplate.rgb("#FBEBD1"), ColorTemplate.rgb("#1E4691"), ColorTemplate.rgb("#FFFFFF")};
        Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        // dueDate is whatever getTotalPayableAmt last stored; it goes to the formatter for the
        // reminder text.
        String date = ReusableMethods.extractDateFromMsStringforDisp(dueDate, "MMM d, yyyy");

        pc_bill.setNoDataText("No Data");
        pc_bill.invalidate();
        // An 80 percent hole with the slices drawn beneath it makes a thin ring. The center labels
        // are separate TextViews, not the chart's own center text.
        pc_bill.setHoleRadius(80f);
        pc_bill.setHoleColor(colorArray[4]);
        pc_bill.setDrawSlicesUnderHole(true);

        pcText.setText(context.getString(R.string.due_amount));
        pcText1.setText(billHistoryHeader.getTotalDueAmt());
        tvSubtext.setText(context.getString(R.string.you_still_need_to_pay, billHistoryHeader.getTotalDueAmt(), date));
        tvNote.setText(context.getString(R.string.scroll_down_to_view_more_details_on_your_accounts));

        pc_bill.setCenterTextSize(14f);
        pc_bill.setCenterTextColor(colorArray[5]);
        pc_bill.setCenterTextTypeface(typeface);

        // These legend entries only supply the slice labels, because the legend itself is disabled
        // below.
        LegendEntry e = new LegendEntry();
        e.label = context.getString(R.string.energy_conservation);
        Float chartValue1 = Float.parseFloat(billHistoryHeader.getConsumptionAmt());
        yValues.add(new PieEntry(chartValue1, e.label));
        LegendEntry e1 = new LegendEntry();
        e1.formColor = colorArray[1];
        e1.label = context.getString(R.string.meter_rent);
        Float chartValue2 = Float.parseFloat(billHistoryHeader.getMeterRent());
        yValues.add(new PieEntry(chartValue2, e1.label));
        LegendEntry e2 = new LegendEntry();
        e2.formColor = colorArray[2];
        e2.label = context.getString(R.string.fees);
        // The fees slice is derived as in setFinancialInfoView: pre-tax total minus consumption
        // minus meter rent, for example 120 - 100 - 10 = 10.
        Float chartValue3 = Float.parseFloat(billHistoryHeader.getTotalAmtExTax()) - chartValue1 - chartValue2;
        yValues.add(new PieEntry(chartValue3, e2.label));
        LegendEntry e3 = new LegendEntry();
        e3.formColor = colorArray[3];
        e3.label = context.getString(R.string.vat);
        Float chartValue4 = Float.parseFloat(billHistoryHeader.getVat15Amt());
        yValues.add(new PieEntry(chartValue4, e3.label));

        PieDataSet dataSet = new PieDataSet(yValues, null);
        dataSet.setDrawIcons(false);
        // Slice values are not drawn on the chart; amounts appear only in the labels and panels.
        dataSet.setDrawValues(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setValueFormatter(new BillDetailFragment.MyValueFormatter(1));

        dataSet.setColors(ColorTemplate.rgb("#D86D02"), ColorTemplate.rgb("#F78F3A"),ColorTemplate.rgb("#F8D2A6"),ColorTemplate.rgb("#FBEBD1"));

        PieData data = new PieData(dataSet);

        Description description = new Description();
        description.setTextColor(Color.WHITE);
        description.setText("");
        pc_bill.setTouchEnabled(false);
        pc_bill.getLegend().setEnabled(false);
        pc_bill.setDescription(description);
        pc_bill.setData(data);

        // Animates both axes over 5000 milliseconds each time the chart is redrawn.
        pc_bill.animateXY(5000, 5000);
    }

    /**
     * Draws the selected account's paid and remaining amounts as two slices, from the account list
     * entry at mSelectedPosition. Paid is total minus due: 500.00 total with 200.00 due gives
     * slices of 300 and 200. Tapping a slice switches the center labels and the reminder between
     * the two amounts.
     */
    private static void setBillPieChart(View view, List<ContractAccountSet> result) {
        final ArrayList<PieEntry> yValues = new ArrayList<>();
        final int[] colorArray = {ColorTemplate.rgb("#F8D2A6"), ColorTemplate.rgb("#F78F3A"), ColorTemplate.rgb("#1E4691"), ColorTemplate.rgb("#FFFFFF")};
        float dueAmt = Float.parseFloat(result.get(mSelectedPosition).getTotalDueAmount());
        float totalAmt = Float.parseFloat(result.get(mSelectedPosition).getTotalAmt());
        float paidAmt = totalAmt - dueAmt;
        String date = ReusableMethods.extractDateFromMsStringforDisp(dueDate, "MMM d, yyyy");

        pc_bill.setNoDataText("No Data");
        pc_bill.invalidate();
        pc_bill.setHoleRadius(80f);
        pc_bill.setHoleColor(colorArray[2]);
        pc_bill.setDrawSlicesUnderHole(true);

        // Requires billHistoryHdr to be loaded, because its total due amount is read here.
        String bAmount = billHistoryHdr.getTotalDueAmt();
        SpannableString ss1=  new SpannableString(bAmount);
        ss1.setSpan(new AbsoluteSizeSpan(60),0,bAmount.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, bAmount.length(), 0);
        String text = context.getString(R.string.SAUDI_CURRENCY);
        SpannableString ss2 =  new SpannableString(text);
        ss2.setSpan(new AbsoluteSizeSpan(50),0,text.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), 0);

        pcText.setText(context.getString(R.string.due_amount));
        // Float.toString gives text such as 200.0, while the paid amount shown on selection is
        // formatted with two decimals.
        pcText1.setText(Float.toString(dueAmt));
        tvSubtext.setText(context.getString(R.string.you_still_need_to_pay, Float.toString(dueAmt), date));
        tvNote.setText(context.getString(R.string.click_on_the_chart_to_change_from_paid_amount_to_remaining_to_pay));

        Typeface tfLight = Typeface.create("sans-serif-condensed", Typeface.BOLD);

        // A custom legend with one circle per slice, in slice order, centered at the top in white.
        Legend l = pc_bill.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        final List<LegendEntry> legendEntries = new ArrayList<>();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextColor(ColorTemplate.rgb("#FFFFFF"));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setXEntrySpace(50f);

        final LegendEntry e = new LegendEntry();
        e.formColor = ColorTemplate.rgb("#F8D2A6");
        e.label = context.getString(R.string.paid_amount);
        yValues.add(new PieEntry(paidAmt, ""));
        legendEntries.add(e);
        final LegendEntry e1 = new LegendEntry();
        e1.formColor = ColorTemplate.rgb("#F78F3A");
        e1.label = context.getString(R.string.remaining_to_pay);
        yValues.add(new PieEntry(dueAmt, ""));
        legendEntries.add(e1);
        l.setCustom(legendEntries);

        PieDataSet dataSet = new PieDataSet(yValues, null);
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setValueFormatter(new BillDetailFragment.MyValueFormatter(1));

        dataSet.setColors(ColorTemplate.rgb("#F8D2A6"), ColorTemplate.rgb("#F78F3A"));

        PieData data = new PieData(dataSet);

        Description description = new Description();
        description.setTextColor(Color.WHITE);
        description.setText("");
        pc_bill.setDescription(description);
        pc_bill.setData(data);
        pc_bill.getLegend().setEnabled(true);

        pc_bill.animateXY(5000, 5000);
        pc_bill.setTouchEnabled(true);

        // The highlight's x value is the slice index: 0 is the paid slice added first and 1 the
        // remaining slice. The listener keeps paidAmt, dueAmt and date from this draw, so it shows
        // the values as of the last redraw.
        pc_bill.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int ix = (int) h.getX();
                switch (ix){
                    case 0:
                        pcText.setText(context.getString(R.string.paid_amount));
                        pcText1.setText(String.format(Locale.ENGLISH, "%,.2f", paidAmt));
                        tvSubtext.setText(context.getString(R.string.you_have_partially_paid_your_bill,
                                date));
                        break;
                    case 1:
                        pcText.setText(context.getString(R.string.due_amount));
                        pcText1.setText(Float.toString(dueAmt));
                        tvSubtext.setText(context.getString(R.string.you_still_need_to_pay, Float.toString(dueAmt), date));
                        break;
                }
            }
            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Forwards a URI to the attached listener, if there is one.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Closes any loading dialog still open from an unfinished call, and drops the listener.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ReusableMethods.CloseLoading();
        mListener = null;
    }

    /**
     * Each case acts only when isChecked, so the uncheck event from the button that loses the
     * check in a single-selection group causes no redraw. The first group switches the
     * single-account view between the pie with the bill summary and the breakdown with the
     * financial panel. The second group redraws the all-accounts chart and keeps both
     * single-account panels hidden.
     */
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, final int checkedId, boolean isChecked) {
        switch (group.getId()){
            case R.id.toggleButton:
                switch (checkedId){
                    case R.id.button2:
                        if(isChecked){
                            chartType = 2;
                            setBillBreakoutChart(getView(), billHistoryHdr);
                            ll_billsummary.setVisibility(View.GONE);
                            ll_financial.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.button1:
                        if (isChecked) {
                            chartType = 1;
                            setBillPieChart(getView(), result);
                            ll_billsummary.setVisibility(View.VISIBLE);
                            ll_financial.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
            case R.id.toggleButton1:
                // Shown on every change in the all-accounts group, including unchecks.
                llAcSummary.setVisibility(View.VISIBLE);
                switch (checkedId){
                    case R.id.button21:
                        if(isChecked){
                            chartType = 2;
                            // acList must hold a payable response with at least one entry at this
                            // point.
                            setAllAcsBreakoutChart(acList);
                            ll_billsummary.setVisibility(View.GONE);
                            ll_financial.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.button11:
                        if (isChecked) {
                            chartType = 1;
                            setAllAcsOverviewPieChart(result);
                            ll_billsummary.setVisibility(View.GONE);
                            ll_financial.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Splits the partner's total due across accounts: one slice for each of the first three
     * entries and, when there are three or more entries, an other-accounts slice for the
     * remainder. Entries whose due amount is zero or negative get a zero-size slice, so the slice
     * positions still match the list markers' colors.
     */
    private static void setAllAcsBreakoutChart(PayFortResp acList) {
        final ArrayList<PieEntry> yValues = new ArrayList<>();
        final int[] colorArray = {ColorTemplate.rgb("#D86D02"), ColorTemplate.rgb("#F78F3A"), ColorTemplate.rgb("#F8D2A6"), ColorTemplate.rgb("#FBEBD1"), ColorTemplate.rgb("#1E4691"), ColorTemplate.rgb("#FFFFFF")};
        Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        String date = ReusableMethods.extractDateFromMsStringforDisp(dueDate, "MMM d, yyyy");

        pc_allacs.setNoDataText("No Data");
        pc_allacs.invalidate();
        pc_allacs.setHoleRadius(80f);
        pc_allacs.setHoleColor(colorArray[4]);
        pc_allacs.setDrawSlicesUnderHole(true);
        pcText2.setText(context.getString(R.string.due_amount));
        pcText3.setText(dueAmt);
        tvSubtext1.setText(context.getString(R.string.you_still_need_to_pay, dueAmt, date));

        pc_allacs.setCenterTextSize(14f);
        pc_allacs.setCenterTextColor(colorArray[5]);
        pc_allacs.setCenterTextTypeface(typeface);

        LegendEntry e = new LegendEntry();
        e.label = acList.getPayFortCA().getResults().get(0).getAlias();
        Float chartValue1 = Float.parseFloat(acList.getPayFortCA().getResults().get(0).getDueAmount());
        // A zero or negative due amount becomes a zero-size slice.
        if (chartValue1 > 0) {
            yValues.add(new PieEntry(chartValue1, e.label));
        } else {
            yValues.add(new PieEntry(0.00f, e.label));
        }
        Float chartValue2 = 0.00f;
        if (acList.getPayFortCA().getResults().size() > 1) {
            LegendEntry e1 = new LegendEntry();
            e1.label = acList.getPayFortCA().getResults().get(1).getAlias();
            chartValue2 = Float.parseFloat(acList.getPayFortCA().getResults().get(1).getDueAmount());
            if (chartValue2 > 0) {
                yValues.add(new PieEntry(Math.abs(chartValue2), e1.label));
            } else {
                yValues.add(new PieEntry(0.00f, e1.label));
            }
        }
        Float chartValue3 = 0.00f;
        if (acList.getPayFortCA().getResults().size() > 2) {
            LegendEntry e2 = new LegendEntry();
            e2.label = acList.getPayFortCA().getResults().get(2).getAlias();
            chartValue3 = Float.parseFloat(acList.getPayFortCA().getResults().get(2).getDueAmount());
            if (chartValue3 > 0) {
                yValues.add(new PieEntry(Math.abs(chartValue3), e2.label));
            } else {
                yValues.add(new PieEntry(0.00f, e2.label));
            }
        }
        // The partner-wide total is read from the first entry.
        Float totalDueAmt = Float.parseFloat(acList.getPayFortCA().getResults().get(0).getTotalDueAmount());
        // With three or more entries, for example a total of 1000 and dues of 400, 300 and 200,
        // the other-accounts slice is 1000 - 400 - 300 - 200 = 100. A zero or negative remainder
        // becomes a zero-size slice.
        if (acList.getPayFortCA().getResults().size() >= 3) {
            LegendEntry e3 = new LegendEntry();
            e3.label = context.getString(R.string.other_accounts);
            Float chartValue4 = totalDueAmt - chartValue1 - chartValue2 - chartValue3;
            if (chartValue4 > 0.00) {
                yValues.add(new PieEntry(Math.abs(chartValue4), e3.label));
            } else {
                yValues.add(new PieEntry(0.00f, e3.label));
            }
        }
        pc_allacs.getLegend().setEnabled(false);

        PieDataSet dataSet = new PieDataSet(yValues, null);

        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setValueFormatter(new BillDetailFragment.MyValueFormatter(1));

        // The same four colors, in the same order, tint the first four rows of
        // AcSummaryRecyclerViewAdapter, so each row's marker matches its slice.
        dataSet.setColors(ColorTemplate.rgb("#D86D02"), ColorTemplate.rgb("#F78F3A"),ColorTemplate.rgb("#F8D2A6"),ColorTemplate.rgb("#FBEBD1"));

        PieData data = new PieData(dataSet);

        Description description = new Description();
        description.setTextColor(Color.WHITE);
        description.setText("");
        pc_allacs.setTouchEnabled(false);
        pc_allacs.setDescription(description);
        pc_allacs.setData(data);

        pc_allacs.animateXY(5000, 5000);
    }

    /**
     * Draws the all-accounts overview. The paid slice is always zero-size and the remaining slice
     * is the absolute payable total, so the ring shows only the remaining part. The paid figure
     * shown on tapping slice 0 is the first account's BP due amount minus the payable total, for
     * example 800 - 500 = 300.
     */
    private static void setAllAcsOverviewPieChart(List<ContractAccountSet> result) {
        final ArrayList<PieEntry> yValues = new ArrayList<>();
        final int[] colorArray = {ColorTemplate.rgb("#F8D2A6"), ColorTemplate.rgb("#F78F3A"), ColorTemplate.rgb("#1E4691"), ColorTemplate.rgb("#FFFFFF")};

        pc_allacs.setNoDataText("No Data");
        pc_allacs.invalidate();
        pc_allacs.setHoleRadius(80f);
        pc_allacs.setHoleColor(colorArray[2]);
        pc_allacs.setDrawSlicesUnderHole(true);
        pc_allacs.setCenterTextSize(14f);
        pc_allacs.setCenterTextColor(colorArray[3]);
        Typeface tfLight = Typeface.create("sans-serif-condensed", Typeface.BOLD);

        String date = ReusableMethods.extractDateFromMsStringforDisp(dueDate, "MMM d, yyyy");
        pcText2.setText(context.getString(R.string.due_amount));
        pcText3.setText(dueAmt);
        tvSubtext1.setText(context.getString(R.string.you_still_need_to_pay, dueAmt, date));
        tvNote1.setText(context.getString(R.string.click_on_the_chart_to_change_from_paid_amount_to_remaining_to_pay));

        Legend l = pc_allacs.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        final List<LegendEntry> legendEntries = new ArrayList<>();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextColor(ColorTemplate.rgb("#FFFFFF"));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setXEntrySpace(24f);

        LegendEntry e = new LegendEntry();
        e.formColor = ColorTemplate.rgb("#F8D2A6");
        e.label = context.getString(R.string.paid_amount);
        // Reads the first account, so result must not be empty. A null dueAmt counts as zero.
        Float chartValue1 = Float.parseFloat(result.get(0).getBPDueAmount());
        Float chartValue2 = 0.00f;
        if (dueAmt != null) {
            chartValue2 = Float.parseFloat(dueAmt);
        }
        Float paidAmt = chartValue1 - chartValue2;
        Float paidAmt1 = 0.00f;
        // Dereferences billHistoryHdr, so a header must be loaded before this chart is drawn.
        if (billHistoryHdr.getInvAmt() != null) {
            paidAmt1 = Float.parseFloat(billHistoryHdr.getInvAmt());
        }
        // The slice order matches the legend entries and the switch below: 0 is paid, 1 is
        // remaining.
        yValues.add(new PieEntry(0.00f, ""));
        legendEntries.add(e);
        LegendEntry e1 = new LegendEntry();
        e1.formColor = ColorTemplate.rgb("#F78F3A");
        e1.label = context.getString(R.string.remaining_to_pay);
        yValues.add(new PieEntry(Math.abs(chartValue2), ""));
        legendEntries.add(e1);
        l.setCustom(legendEntries);

        PieDataSet dataSet = new PieDataSet(yValues, null);

        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setValueFormatter(new BillDetailFragment.MyValueFormatter(1));
        dataSet.setColors(ColorTemplate.rgb("#F8D2A6"), ColorTemplate.rgb("#F78F3A"));
        PieData data = new PieData(dataSet);
        Description description = new Description();
        description.setTextColor(Color.WHITE);
        description.setText("");
        pc_allacs.setTouchEnabled(true);
        pc_allacs.getLegend().setEnabled(true);
        pc_allacs.setDescription(description);
        pc_allacs.setData(data);
        pc_allacs.animateXY(5000, 5000);

        pc_allacs.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The date is re-read on each tap, so it reflects dueDate at tap time, while
                // paidAmt stays fixed from this draw.
                String date = ReusableMethods.extractDateFromMsStringforDisp(dueDate, "MMM d, yyyy");
                int ix = (int) h.getX();
                switch (ix){
                    case 0:
                        pcText2.setText(context.getString(R.string.paid_amount));
                        pcText3.setText(String.format(Locale.ENGLISH, "%,.2f", paidAmt));
                        tvSubtext1.setText(context.getString(R.string.you_have_partially_paid_your_bill,
                                date));
                        break;
                    case 1:
                        pcText2.setText(context.getString(R.string.due_amount));
                        pcText3.setText(dueAmt);
                        tvSubtext1.setText(context.getString(R.string.you_still_need_to_pay, dueAmt, date));
                        break;
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Dispatches every registered click by view id. The account service cases first re-read
     * AppGlobals.acIndex and map any negative value, such as -1 for all accounts, to the first
     * account. They then pass item_id, cano and, for several screens, the whole account list as
     * extras.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_download:
                // Uses the loaded header's document number, so billHistoryHdr must be non-null. A
                // null or empty number means no PDF is available.
                if(billHistoryHdr.getOpbel() == null || billHistoryHdr.getOpbel().isEmpty()){
                    ReusableMethods.displayError(context, context.getString(R.string.BILL_PDF_NOT_AVAILABLE));
                }
                else {
                    // Two steps: first ask whether a PDF exists for this account and document,
                    // then download it only when the PDF flag is true.
                    Call<FixedBillAttachmentResp> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                            .getFixedBillAttachments(contractID, billHistoryHdr.getOpbel().trim(), "Basic " + AppGlobals.authInfo);
                    ReusableMethods.Loading(context);
                    call.enqueue(new Callback<FixedBillAttachmentResp>() {
                        @Override
                        public void onResponse(Call<FixedBillAttachmentResp> call, Response<FixedBillAttachmentResp> response) {
                            ReusableMethods.CloseLoading();
                            if (response.isSuccessful()) {
                                if (response.body().getD().getPDFFlag() == true) {
                                    Call<ResponseBody> call2 = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                                            .getFixedBillAttachments1(billHistoryHdr.getOpbel().trim(), contractID, "Basic " + AppGlobals.authInfo);
                                    ReusableMethods.Loading(context);
                                    call2.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            ReusableMethods.CloseLoading();
                                            if (response.isSuccessful()) {
                                                // Always writes to Invoice.pdf in the app's external
                                                // files directory, so each download replaces the
                                                // previous one.
                                                File file = new File(context.getExternalFilesDir(null) + File.separator + "Invoice.pdf");
                                                boolean result = ReusableMethods.writeResponseBodyToDisk(response.body(), file);
                                                Log.d("File download success? ", String.valueOf(result));
                                                if (result) {
                                                    // A successful write opens the file through
                                                    // ReusableMethods; a failed write shows the
                                                    // download-error alert.
                                                    ReusableMethods.openFile(file, context);
                                                }
                                                else{
                                                    ReusableMethods.displayMsgDialogOK(context,
                                                            context.getString(R.string.ALERT), context.getString(R.string.ERROR_DOWNLOAD),
                                                            context.getString(R.string.OK_BUTTON), null);
                                                }
                                            } else {
                                                ReusableMethods.handleError(context, response);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            ReusableMethods.CloseLoading();
                                            ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.ALERT), context.getString(R.string.UNABLE_TO_CONNECT),
                                                    context.getString(R.string.OK_BUTTON), null);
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
                        public void onFailure(Call<FixedBillAttachmentResp> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            ReusableMethods.displayMsgDialogOK(context, context.getString(R.string.ALERT), context.getString(R.string.UNABLE_TO_CONNECT),
                                    context.getString(R.string.OK_BUTTON), null);
                            Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                        }

                    });
                }
                break;
            case R.id.dropdown_menu:
                // Opens the account picker over the whole screen with the current account list.
                displayAccountsView(result);
                break;
            case R.id.bt_billdetails:
                // intent is null before the account list arrives or when the list is empty, so the
                // tap does nothing then.
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.bt_paybill1:
                // Opens the pay list without the extras that the pay button passes.
                startActivity(new Intent(getContext(), PayBillListActivity.class));
                break;
            case R.id.btn_acsvs1:
                if(AppGlobals.acIndex<0){
                    mSelectedPosition = 0;
                }
                else {
                    mSelectedPosition = AppGlobals.acIndex;
                }
                Intent intent2 = new Intent(context, BillHistoryActivity.class);
                if (result.get(mSelectedPosition).getMcVkont().isEmpty()) {
                    intent2.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                    intent2.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                } else {
                    intent2.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                    intent2.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                }
                // The list goes as a Serializable extra, so its runtime class must be serializable
                // or the cast fails.
                intent2.putExtra("result", (Serializable) result);
                startActivity(intent2);
                break;
            case R.id.btn_acsvs2:
                if(AppGlobals.acIndex<0){
                    mSelectedPosition = 0;
                }
                else {
                    mSelectedPosition = AppGlobals.acIndex;
                }
                Intent intent3 = new Intent(context, ConsumptionActivity.class);
                // Both branches put the selected account's McVkont and id.
                if (result.get(mSelectedPosition).getMcVkont().isEmpty()) {
                    intent3.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                    intent3.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                } else {
                    intent3.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                    intent3.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                }
                startActivity(intent3);
                break;
            case R.id.btn_acsvs9:
                if(AppGlobals.acIndex<0){
                    mSelectedPosition = 0;
                }
                else {
                    mSelectedPosition = AppGlobals.acIndex;
                }
                Intent intent4=new Intent(context, CurrentConsumpActivity.class);
                intent4.putExtra("item_id",result.get(mSelectedPosition).getMcVkont());
                intent4.putExtra("cano",result.get(mSelectedPosition).getContractAccountID());
                intent4.putExtra("result",(Serializable) result);
                // The selected account's alias goes along for the consumption screen.
                intent4.putExtra("alias", (Serializable) result.get(mSelectedPosition).getAlias());
                startActivity(intent4);
                break;
            case R.id.btn_billsvcs1:
                startActivity(new Intent(context, AB_SimulateMyBillActivity.class));
                break;
            case R.id.btn_billsvcs2:
                startActivity(new Intent(context, AB_AccountInstallmentActivity.class));
                break;
            case R.id.btn_billsvcs3:
                startActivity(new Intent(context, PayBillListActivity.class));
                break;
            case R.id.btn_billsvcs4:
                if(AppGlobals.acIndex<0){
                    mSelectedPosition = 0;
                }
                else {
                    mSelectedPosition = AppGlobals.acIndex;
                }
                Intent intent7 = new Intent(context, PaymentHistoryActivity.class);
                // Both branches put the selected account's extras.
                if (result.get(0).getMcVkont().isEmpty()) {
                    intent7.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                    intent7.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                } else {
                    intent7.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                    intent7.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                }
                intent7.putExtra("result", (Serializable) result);
                startActivity(intent7);
                break;
            case R.id.btn_billsvcs5:
                startActivity(new Intent(context, AB_HasibatiActivity.class));
                break;
            case R.id.btn_billsvcs6:
                startActivity(new Intent(context, ReconnectionAfterActivity.class));
                break;
            case R.id.btn_billsvcs7:
                if(AppGlobals.acIndex<0){
                    mSelectedPosition = 0;
                }
                else {
                    mSelectedPosition = AppGlobals.acIndex;
                }
                Intent intent6 = new Intent(context, BillHistoryActivity.class);
                // History opens for the selected account.
                intent6.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                intent6.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                intent6.putExtra("result", (Serializable) result);
                startActivity(intent6);
                break;
            case R.id.tv_viewallbilling:
                if(AppGlobals.acIndex<0){
                    mSelectedPosition = 0;
                }
                else {
                    mSelectedPosition = AppGlobals.acIndex;
                }
                Intent intent5 = new Intent(context, BillingServicesActivity.class);
                if (result.get(0).getMcVkont().isEmpty()) {
                    intent5.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                    intent5.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                } else {
                    intent5.putExtra("item_id", result.get(mSelectedPosition).getMcVkont());
                    intent5.putExtra("cano", result.get(mSelectedPosition).getContractAccountID());
                }
                intent5.putExtra("result", (Serializable) result);
                startActivity(intent5);
                break;
            case R.id.btn_billsvcs8:
                startActivity(new Intent(context, FixedBillListActivity.class));
                break;
            case R.id.btn_acsvs8:
                startActivity(new Intent(getContext(), SMConsumptionActivity.class));
                break;
        }
    }

    /**
     * Adds AccountsFragment as an ordinary fragment over android.R.id.content rather than showing
     * it as a dialog. The back-stack entry lets Back remove it. commitAllowingStateLoss avoids an
     * exception when the activity state has already been saved, and the transaction may then be
     * lost on restore.
     */
    private void displayAccountsView(List<ContractAccountSet> result) {
        FragmentManager ft;
        ft = getActivity().getSupportFragmentManager();
        AccountsFragment accountsFragment = new AccountsFragment(result);
        FragmentTransaction ft1 = ft.beginTransaction();
        ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft1.add(android.R.id.content, accountsFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Lists the per-account entries of the payable response with the account id, the due amount
     * with currency, and the alias. Each row can open that account's bill details or download its
     * invoice PDF.
     */
    private static class AcSummaryRecyclerViewAdapter extends RecyclerView.Adapter<AcSummaryRecyclerViewAdapter.ViewHolder> {

        private final List<PayFortCA> mValues;

        public AcSummaryRecyclerViewAdapter(List<PayFortCA> items) {
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.acsummary_listitem, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final PayFortCA caItem = mValues.get(position);
            final int[] colorArray = {ColorTemplate.rgb("#D86D02"), ColorTemplate.rgb("#F78F3A"), ColorTemplate.rgb("#F8D2A6"), ColorTemplate.rgb("#FBEBD1"), ColorTemplate.rgb("#1E4691"),
                    ColorTemplate.rgb("#FFFFFF")};
            // The first four rows take the four slice colors of setAllAcsBreakoutChart in order,
            // and every later row shares the fourth color, that of the other-accounts slice. The
            // item layout must give billinlabel1 a start compound drawable to tint.
            if (position == 0 || position == 1 || position == 2 || position ==3) {
                holder.tv_val5.getCompoundDrawablesRelative()[0].setTint(colorArray[position]);
            }
            else{
                holder.tv_val5.getCompoundDrawablesRelative()[0].setTint(colorArray[3]);
            }
            holder.tv_val1.setText(caItem.getContractAccount());
            holder.tv_val2.setText(String.format("%s %s", caItem.getDueAmount(), context.getString(R.string.SAUDI_CURRENCY)));
            holder.tv_val4.setText(caItem.getAlias());
            holder.iv_val6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces the shared static intent, so the main bill-details button opens
                    // this account afterwards. The fixedbill extra copies whatever the summary
                    // field shows now, which belongs to the last header loaded.
                    intent = new Intent(context, BillDetailActivity.class);
                    intent.putExtra("item_id", "");
                    intent.putExtra("cano", caItem.getContractAccount());
                    intent.putExtra("fixedbill",tv_fbenabled.getText().toString());
                    context.startActivity(intent);
                }
            });
            holder.tv_val3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getInvoiceNo must be non-null; an empty number shows the not-available
                    // message.
                    if(caItem.getInvoiceNo().isEmpty()){
                        ReusableMethods.displayError(context, context.getString(R.string.BILL_PDF_NOT_AVAILABLE));
                    }
                    else {
                        // Same two-step check and download as the header's PDF button, keyed by
                        // this row's account and invoice number.
                        Call<FixedBillAttachmentResp> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                                .getFixedBillAttachments(caItem.getContractAccount(), caItem.getInvoiceNo(), "Basic " + AppGlobals.authInfo);
                        ReusableMethods.Loading(context);
                        call.enqueue(new Callback<FixedBillAttachmentResp>() {
                            @Override
                            public void onResponse(Call<FixedBillAttachmentResp> call, Response<FixedBillAttachmentResp> response) {
                                ReusableMethods.CloseLoading();
                                if (response.isSuccessful()) {
                                    if (response.body().getD().getPDFFlag() == true) {
                                        Call<ResponseBody> call2 = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                                                .getFixedBillAttachments1(caItem.getInvoiceNo(), caItem.getContractAccount(), "Basic " + AppGlobals.authInfo);
                                        ReusableMethods.Loading(context);
                                        call2.enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                ReusableMethods.CloseLoading();
                                                if (response.isSuccessful()) {
                                                    // Shares the Invoice.pdf file with the header
                                                    // download, so each download replaces the last.
                                                    File file = new File(context.getExternalFilesDir(null) + File.separator + "Invoice.pdf");
                                                    boolean result = ReusableMethods.writeResponseBodyToDisk(response.body(), file);
                                                    Log.d("File download success? ", String.valueOf(result));
                                                    if (result) {
                                                        ReusableMethods.openFile(file, context);
                                                    }
                                                    else{
                                                        ReusableMethods.displayMsgDialogOK(context,
                                                                context.getString(R.string.ALERT), context.getString(R.string.ERROR_DOWNLOAD),
                                                                context.getString(R.string.OK_BUTTON), null);
                                                    }
                                                } else {
                                                    ReusableMethods.handleError(context, response);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                ReusableMethods.CloseLoading();
                                                ReusableMethods.handleFailure(context, t);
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
                            public void onFailure(Call<FixedBillAttachmentResp> call, Throwable t) {
                                ReusableMethods.CloseLoading();
                                ReusableMethods.handleFailure(context, t);
                            }

                        });
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Holds the row's account id, amount, download link, alias, color marker and detail
         * button.
         */
        private static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_val1, tv_val2, tv_val3, tv_val4, tv_val5;
            ImageView iv_val6;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_val1 = itemView.findViewById(R.id.contractId);
                tv_val2 = itemView.findViewById(R.id.item_number);
                tv_val3 = itemView.findViewById(R.id.content);
                tv_val4 = itemView.findViewById(R.id.aliasName);
                tv_val5 = itemView.findViewById(R.id.billinlabel1);
                iv_val6 = itemView.findViewById(R.id.iv_more);
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Full-screen account picker. Picking a row makes that account current in mSelectedPosition,
     * AppGlobals.acIndex and selectedCAPos and reloads its header. Picking all accounts switches
     * the main screen to the all-accounts card and loads the payable summary. As a static nested
     * class, it updates the main screen through BillListFragment's static fields, not through a
     * fragment reference.
     */
    public static class AccountsFragment extends DialogFragment {

        private List<ContractAccountSet> mAccountList;
        private Toolbar toolbar;
        private ActionBar actionBar;

        /**
         * No-argument constructor for re-creation by the framework. It takes the static account
         * list, or an empty list if none has loaded yet.
         */
        public AccountsFragment() {
            this(result == null ? new ArrayList<ContractAccountSet>() : result);
        }

        public AccountsFragment(List<ContractAccountSet> result) {
            mAccountList = result;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.accounts_layout, container, false);
            toolbar = view.findViewById(R.id.toolbar);
            // The layout's own toolbar carries the title and the close navigation set later.
            toolbar.setTitle(R.string.my_accounts);
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // These locals hide the outer static views of the same names inside this method only.
            // setAllAccountsView and setMyBillsView are separate methods, so they update the outer
            // main-screen views.
            TextView tv_alias;
            TextView tv_contractId;
            RecyclerView recyclerView;
            RadioButton rbSelect1;
            RadioButton rbSelectAll;
            LinearLayout llprimaryac;
            LinearLayout ll_allacs;
            tv_alias = view.findViewById(R.id.aliasName);
            tv_contractId = view.findViewById(R.id.contractId);
            recyclerView = view.findViewById(R.id.rv_aclist);
            rbSelect1 = view.findViewById(R.id.rb_select1);
            rbSelectAll = view.findViewById(R.id.rb_select);
            llprimaryac = view.findViewById(R.id.ll_primaryac);
            ll_allacs = view.findViewById(R.id.ll_allacs);
            SearchView et_search = view.findViewById(R.id.sv_mybill);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountsFragment.this.dismiss();
                }
            });

            // Filters the static account list by a case-insensitive substring of the account id
            // and sets a new adapter. Every string contains the empty string, so clearing the
            // query lists all accounts, and the fallback below only matters when result itself is
            // empty.
            et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String searchQuery) {
                    List<ContractAccountSet> filteredModelList = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        final String item = result.get(i).getContractAccountID().toLowerCase();
                        if (item.contains(searchQuery.toLowerCase())) {
                            filteredModelList.add(result.get(i));
                        }
                    }

                    if (filteredModelList.size() == 0 && searchQuery.length() == 0) {
                        filteredModelList = result;
                    }
                    // A new adapter on each keystroke. Rows keep their selection look because
                    // binding compares against mSelectedPosition in the full list.
                    recyclerView.setAdapter(new AccountsListRecyclerViewAdapter(context,filteredModelList));
                    return false;
                }
            });

            // When all accounts is the current choice, moves the highlight to the all-accounts
            // row. This needs mSelectedRow and mSelectedRB from an earlier selection to be
            // non-null.
            if(mSelectedPosition == -1){
                mSelectedRow.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecGray9_60));
                mSelectedRB.setChecked(false);
                mSelectedRow = ll_allacs;
                mSelectedRB = rbSelectAll;
                ll_allacs.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorSecOrange_10));
                rbSelectAll.setChecked(true);
            }

            rbSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int prevItem = mSelectedPosition;
                        mSelectedPosition = -1;
                        AppGlobals.acIndex = mSelectedPosition;
                        mSelectedRow = ll_allacs;
                        mSelectedRB = rbSelectAll;
                        ll_allacs.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                        rbSelectAll.setChecked(true);
                        // view here is this dialog's root view from onViewCreated, not the clicked
                        // radio button.
                        setAllAccountsView(view);
                    }
            });

            // With no accounts, the list gets no layout manager or adapter here.
            if (mAccountList.size() > 0) {
                DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                recyclerView.addItemDecoration(divider);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(new AccountsListRecyclerViewAdapter(getContext(),mAccountList));
            }
        }

        /**
         * Switches the main screen to all accounts: header text, no alias, the all-accounts card
         * and summary shown, and the single-account panels hidden. It draws the overview chart at
         * once from the current values, then requests fresh payable data for the summary list. The
         * picker closes before that response arrives.
         */
        private void setAllAccountsView(View view) {
            tv_contractId.setText(getString(R.string.all_accounts));
            selectedCAPos = -1;
            tv_alias.setVisibility(View.GONE);
            cvSingleAc.setVisibility(View.GONE);
            cvAllAcs.setVisibility(View.VISIBLE);
            llAcSummary.setVisibility(View.VISIBLE);
            ll_billsummary.setVisibility(View.GONE);
            ll_financial.setVisibility(View.GONE);
            // The overview needs a non-empty result and a loaded billHistoryHdr.
            setAllAcsOverviewPieChart(result);
            setAllAccountsSummary(view);
            dismiss();
        }

        private void setAllAccountsSummary(View view) {
            getPayFortPaymentAPI(getContext(),view);
        }

        /**
         * Works like getTotalPayableAmt but with the PayFortCA/PayFortPayment expansion. A
         * non-empty result replaces acList and fills the summary list, while dueAmt, dueDate and
         * the chart keep their values.
         */
        private void getPayFortPaymentAPI(Context context, View view) {
            MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
            Call<PayFortRespAdapter> call = apiService.getPayFortPayment(AppGlobals.bpid, "PayFortCA/PayFortPayment");
            ReusableMethods.Loading(context);
            call.enqueue(new Callback<PayFortRespAdapter>() {
                @Override
                public void onResponse(Call<PayFortRespAdapter> call, Response<PayFortRespAdapter> response) {
                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        if (!response.body().getD().getPayFortCA().getResults().isEmpty()) {
                            acList = response.body().getD();
                            setPayBillsView(view, response.body().getD());
                        }
                    } else {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleError(context, response);
                    }
                }

                @Override
                public void onFailure(Call<PayFortRespAdapter> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleFailure(context, t);
                }
            });
        }

        /**
         * Binds the main screen's all-accounts summary list to acList's entries, and makes the
         * main search box filter them by a case-insensitive substring of the account id.
         */
        private void setPayBillsView(View view, PayFortResp acList) {
            et_search1.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                   return false;
                }

                @Override
                public boolean onQueryTextChange(String searchQuery) {
                    List<PayFortCA> filteredModelList = new ArrayList<>();
                    for (int i = 0; i < acList.getPayFortCA().getResults().size(); i++) {
                        final String item = acList.getPayFortCA().getResults().get(i).getContractAccount().toLowerCase();
                        if (item.contains(searchQuery.toLowerCase())) {
                            filteredModelList.add(acList.getPayFortCA().getResults().get(i));
                        }
                    }

                    if (filteredModelList.size() == 0 && searchQuery.length() == 0) {
                        filteredModelList = acList.getPayFortCA().getResults();
                    }
                    recyclerView.setAdapter(new AcSummaryRecyclerViewAdapter(filteredModelList));

                    return false;
                }
            });
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            // The list view outlives this picker, and this method can run on every all-accounts
            // choice, so a divider is added only when none is present.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(divider);
            }
            // Flexbox wraps rows left to right, so several account cards share a line when they
            // fit.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setAlignItems(AlignItems.FLEX_START);
            recyclerView.setLayoutManager(layoutManager);
            AcSummaryRecyclerViewAdapter adapter = new AcSummaryRecyclerViewAdapter(acList.getPayFortCA().getResults());
            recyclerView.setAdapter(adapter);
            // A cache size equal to the entry count keeps every bound row off-screen without
            // rebinding.
            recyclerView.setItemViewCacheSize(acList.getPayFortCA().getResults().size());

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // No title bar, because the layout carries its own toolbar.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Replaces the host's menu items with the full-screen dialog menu.
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.fullscreendialog, menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_save:
                    // The save item is consumed without doing anything; home closes the picker.
                    return true;
                case android.R.id.home:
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
         * Makes the picked account current on the main screen: header texts, the detail intent's
         * extras, contractID and a fresh header request. It then shows the single-account card
         * with the panel that matches chartType. The static intent must be non-null, which is the
         * case once the account list has loaded with at least one account.
         */
        private void setMyBillsView(View view, ContractAccountSet caItem) {
            tv_contractId.setText(caItem.getContractAccountID());
            tv_alias.setVisibility(View.VISIBLE);
            if (caItem.getAlias().isEmpty()) {
                tv_alias.setText("-");
            } else {
                tv_alias.setText(caItem.getAlias());
            }
            if (caItem.getMcVkont().isEmpty()) {
                intent.putExtra("item_id", caItem.getMcVkont());
                intent.putExtra("cano", caItem.getContractAccountID());
            } else {
                intent.putExtra("item_id", caItem.getMcVkont());
                intent.putExtra("cano", caItem.getContractAccountID());
            }

            // Picks the id for the header call as in setupRecyclerView1: McVkont when non-empty,
            // otherwise the account id.
            Bundle keyValuePairs = intent.getExtras();
            if (keyValuePairs.containsKey("cano")) {
                if (keyValuePairs.getString("item_id").isEmpty()) {
                    contractID = keyValuePairs.getString("cano");
                    // getView here is the picker's own root view, which the header chain only
                    // passes along; the main-screen views it fills are the static fields.
                    getBillHistoryHeaderSetAPI(getView(), contractID);
                } else {
                    contractID = keyValuePairs.getString("item_id");
                    getBillHistoryHeaderSetAPI(getView(), contractID);
                }
            }
            cvSingleAc.setVisibility(View.VISIBLE);
            cvAllAcs.setVisibility(View.GONE);
            llAcSummary.setVisibility(View.GONE);
            if (chartType == 1) {
                ll_billsummary.setVisibility(View.VISIBLE);
                ll_financial.setVisibility(View.GONE);
            } else {
                ll_billsummary.setVisibility(View.GONE);
                ll_financial.setVisibility(View.VISIBLE);
            }
            dismiss();
        }

        /**
         * Lists accounts in the picker with a radio button on each row. The adapter may hold a
         * filtered subset, so the selection is always stored as the row's index in the full static
         * result list, found with indexOf.
         */
        public class AccountsListRecyclerViewAdapter extends RecyclerView.Adapter<AccountsListRecyclerViewAdapter.ViewHolder> {

            private final List<ContractAccountSet> mValues;
            private ViewHolder mSelectedHolder;
            private final Context context;

            public AccountsListRecyclerViewAdapter(Context context, List<ContractAccountSet> result) {
                this.context = context;
                mValues = result;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.accounts_item, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                if(mValues.get(position).getAlias().isEmpty()){
                    holder.tv_val1.setText("-");
                }
                else {
                    holder.tv_val1.setText(mValues.get(position).getAlias());
                }
                holder.tv_val2.setText(mValues.get(position).getContractAccountID());
                // Reset on every bind because holders are recycled; the row is checked only when
                // its account is the current selection.
                holder.mChecked = false;
                if (mSelectedPosition == result.indexOf(mValues.get(position))) {
                    holder.mChecked = true;
                    holder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                    holder.rbselect.setChecked(true);
                }

                holder.rbselect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When coming from the all-accounts choice, clears that row's highlight
                        // and radio button first.
                        if (position != mSelectedPosition) {
                            if (mSelectedPosition == -1) {
                                mSelectedRow.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));
                                mSelectedRB.setChecked(false);
                            }
                        }
                        holder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                        holder.rbselect.setChecked(true);
                        holder.mChecked = false;
                        // Stored as the index in the full list, and copied into AppGlobals.acIndex
                        // and selectedCAPos so the main screen and the pay list agree.
                        mSelectedPosition = result.indexOf(mValues.get(position));
                        AppGlobals.acIndex = mSelectedPosition;
                        mSelectedHolder = holder;
                        mSelectedRow = holder.llitem;
                        mSelectedRB = holder.rbselect;
                        selectedCAPos = mSelectedPosition;
                        setMyBillsView(view, mValues.get(position));
                    }
                });

                // -2 asks for a default: the row at position 0 becomes the selection when it is
                // bound.
                if(mSelectedPosition == -2) {
                    if(position == 0) {
                        mSelectedHolder = holder;
                        mSelectedPosition = position;
                        AppGlobals.acIndex = mSelectedPosition;
                        mSelectedRow = holder.llitem;
                        mSelectedRB = holder.rbselect;
                        holder.mChecked = true;
                        mSelectedRB.setChecked(true);
                    }
                }

                // Applies the checked or unchecked look explicitly, so a recycled row never keeps
                // another account's highlight.
                if (holder.mChecked) {
                    holder.rbselect.setChecked(true);
                    holder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecOrange_10));
                } else {
                    holder.rbselect.setChecked(false);
                    holder.llitem.setBackground(ContextCompat.getDrawable(context, R.color.colorSecGray9_60));
                }

            }

            @Override
            public int getItemCount() {
                return mValues.size();
            }

            public class ViewHolder extends RecyclerView.ViewHolder {
                TextView tv_val1;
                TextView tv_val2;
                LinearLayout llitem;
                RadioButton rbselect;
                boolean mChecked;

                public ViewHolder(View view) {
                    super(view);
                    tv_val1 = view.findViewById(R.id.aliasName);
                    tv_val2 = view.findViewById(R.id.contractId);
                    // The item layout's root must be a LinearLayout, or this cast fails.
                    llitem = (LinearLayout) view;
                    rbselect = view.findViewById(R.id.rb_select1);
                    mChecked = false;
                }
            }
        }
    }
}
