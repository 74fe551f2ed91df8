/*
 * Shows a bill-services hub for one contract account: a header with the account number and alias
 * from the launching intent plus premise and office fetched from the server, a detail button, and
 * a grid of four service tiles. Tiles 0 and 1 open their screens directly, while tiles 2 and 3
 * first query the fixed-bill or installment contract set and pick a screen from the results. Each
 * of the three server calls is enqueued asynchronously through Retrofit with a Basic authorization
 * header taken from the shared Globals instance. Each call shows a loading indicator until its
 * callback runs and routes unsuccessful responses to shared error helpers. onCreate stores the
 * action bar in a static field that hideActionBar later uses, and the back key asks for
 * confirmation before the screen closes.
 */
package com.sec.alkahraba1.Activities.ui.mybills;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.mybills.PaymentHistoryActivity;
import com.sec.alkahraba1.Activities.newui.services.billing.fixedbill.FixedBillListActivity;
import com.sec.alkahraba1.Activities.newui.services.billing.fixedbill.FixedbillDetailsActivity;
import com.sec.alkahraba1.Activities.ui.acservices.installplan.InstallmentPlansCreateActivity;
import com.sec.alkahraba1.Activities.ui.acservices.installplan.InstallmentPlansDetailsActivity;
import com.sec.alkahraba1.Activities.ui.acservices.installplan.InstallmentPlansViewActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ProgressLoading;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_AccountInstallmentActivity;
import com.sec.alkahraba1.models.BillHistoryHdrSetRespAdapter;
import com.sec.alkahraba1.models.BillHistoryHeader;
import com.sec.alkahraba1.models.FixedBillList;
import com.sec.alkahraba1.models.FixedBillListResult;
import com.sec.alkahraba1.models.InstallmentPlansList;
import com.sec.alkahraba1.models.InstallmentPlansResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the "item_id", "cano" and "alias" string extras of its launching intent; item_id may be
 * absent or empty, in which case most paths substitute cano.
 */
public class BillServicesActivity extends AppCompatActivity {

    /**
     * Replaced with the header from every successful header response; it is static, so it is
     * shared across instances and stays null until the first such response.
     */
    public static BillHistoryHeader billHistoryHeader;
    /**
     * Static so hideActionBar can reach it without an instance; it holds the bar of whichever
     * instance ran onCreate last, and is null before any has.
     */
    private static ActionBar actionBar;
    /**
     * Shared singleton supplying the language, the Basic credentials and the business partner
     * number used in the filters below.
     */
    private Globals globals = Globals.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the layout and the strings fetched below resolve in the
        // chosen language.
        ReusableMethods.changeLang(getBaseContext(), globals.lang);

        setContentView(R.layout.billservicesactivity);

        getSupportActionBar().setTitle(getString(R.string.BILL_DETAILS));

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        Button button = findViewById(R.id.btn_billdetails);

        // Indexed by grid position; only entries 0 and 1 are launched from here, because positions
        // 2 and 3 are intercepted by the switch below.
        final Class[] services = {BillHistoryActivity.class, PaymentHistoryActivity.class, FixedBillListActivity.class,
                AB_AccountInstallmentActivity.class};

        // titles, subtitles and icons must line up by index, and the adapter's count comes from
        // titles.length, so each of the other arrays needs at least as many entries.
        final String[] titles = {getString(R.string.BILL_HISTORY), getString(R.string.PAYMENT_HISTORY), getString(R.string.FIXED_BILL), getString(R.string.INSTALLMENT_PLAN)};
        final String[] subtitles = {getString(R.string.BILL_HISTORY_SUBTITLE), getString(R.string.PAYMENT_HISTORY_SUBTITLE),
                getString(R.string.FIXED_BILL_SUBTITLE), getString(R.string.INSTALLMENT_PLAN_SUBTITLE)};
        final Drawable[] icons = {getDrawable(R.drawable.billhistory), getDrawable(R.drawable.payhistory), getDrawable(R.drawable.payhistory),getDrawable(R.drawable.instalplan)};

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), BillDetailActivity.class);
                // item_id and cano are forwarded unchanged, including null when they are absent;
                // fixedbill, which the detail screen reads, is "no" as the dashboard passes it.
                intent.putExtra("item_id", getIntent().getStringExtra("item_id"));
                intent.putExtra("cano", getIntent().getStringExtra("cano"));
                intent.putExtra("fixedbill", getString(R.string.no));
                startActivity(intent);
            }
        });

        GridView gridview = findViewById(R.id.gridview);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 is the fixed bill tile and position 3 the installment plan tile; both
                // defer the choice of screen to a server lookup.
                switch (position) {
                    case 2:
                        getBillingContractSetAPI(getIntent().getStringExtra("cano"));
                        break;
                    // The installment lookup is filtered by item_id when it has text and by cano
                    // otherwise; TextUtils.isEmpty treats null and "" alike here.
                    case 3:
                        if (TextUtils.isEmpty(getIntent().getStringExtra("item_id"))) {
                            getIPBillingContractSetAPI(getIntent().getStringExtra("cano"));
                        } else {
                            getIPBillingContractSetAPI(getIntent().getStringExtra("item_id"));
                        }
                        break;
                    default:
                        // item_id is sent as cano when it is empty, so the target screen always
                        // receives a single identifier; cano goes on too, for screens that read it.
                        Intent intent = new Intent(view.getContext(), services[position]);
                        if (TextUtils.isEmpty(getIntent().getStringExtra("item_id"))) {
                            intent.putExtra("item_id", getIntent().getStringExtra("cano"));
                        } else {
                            intent.putExtra("item_id", getIntent().getStringExtra("item_id"));
                        }
                        intent.putExtra("cano", getIntent().getStringExtra("cano"));
                        startActivity(intent);
                }

            }
        });

        // Passing true makes every tile title take two lines; the colour array is handed to the
        // adapter alongside the other per-tile arrays.
        gridview.setAdapter(new BillServicesAdapter(BillServicesActivity.this, true,
                titles, subtitles, new int[]{R.color.colorSecCode1, R.color.colorSecCode2, R.color.colorSecCode3, R.color.colorSecCode4},
                icons));

        // Called after the adapter is set, so the helper sees the four items it will lay out.
        ReusableMethods.updateGridView(this, gridview, 2, 2);

        //Bind header
        ((TextView) findViewById(R.id.tv_cano)).setText(getIntent().getStringExtra("cano"));
        ((TextView) findViewById(R.id.tv_alias)).setText(getIntent().getStringExtra("alias"));

        // Only an item_id that is present but empty falls back to cano; a null item_id goes to the
        // else branch and is sent as is, unlike the TextUtils.isEmpty checks used elsewhere in
        // this class.
        if (getIntent().getStringExtra("item_id") != null && getIntent().getStringExtra("item_id").isEmpty()) {
            getBillHistoryHeaderSetAPI(getIntent().getStringExtra("cano"));
        } else {
            getBillHistoryHeaderSetAPI(getIntent().getStringExtra("item_id"));
        }
    }

    /**
     * Fetches the bill header for the given identifier and, on success, fills the premise and
     * office fields of the header view; the parameter is named cano but receives item_id on most
     * paths.
     */
    private void getBillHistoryHeaderSetAPI(String cano) {

        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // The second argument is a comma-separated list of related bill sets requested with the
        // header; the credentials are sent as "Basic " followed by globals.authInfo.
        Call<BillHistoryHdrSetRespAdapter> call = apiService.getBillHistoryHeaderSet(cano, "Bill_InstallmentPlanInfo,Bill_ConsumptionHistory,Bill_SlabPriceInfo,Bill_OtherCharges,Bill_MultiMeterDetail,Bill_BillMessage", "Basic " + globals.authInfo);
        // The loader is opened before enqueue and closed first in both callbacks, so it never
        // outlives the request.
        ProgressLoading loading = new ProgressLoading(BillServicesActivity.this);
        loading.ProgressOpenLoad();
        call.enqueue(new Callback<BillHistoryHdrSetRespAdapter>() {
            @Override
            public void onResponse(Call<BillHistoryHdrSetRespAdapter> call, Response<BillHistoryHdrSetRespAdapter> response) {
                loading.ProgressOpenClose();
                if (response.isSuccessful()) {
                    Log.d("getBillHistoryHdrSetAPI", "" + response.body());
                    // Stored before binding so the static field reflects the response the view now
                    // shows.
                    billHistoryHeader = response.body().getBillHistoryHeader();
                    //Bind header
                    ((TextView) findViewById(R.id.tv_premiseno)).setText(billHistoryHeader.getPremise());
                    ((TextView) findViewById(R.id.tv_office)).setText(billHistoryHeader.getOffice());
                } else {
                    ReusableMethods.handleError(BillServicesActivity.this, response);
                }
            }

            // A transport failure is only logged; the user sees no message and the premise and
            // office fields keep their layout values.
            @Override
            public void onFailure(Call<BillHistoryHdrSetRespAdapter> call, Throwable t) {
                loading.ProgressOpenClose();
                Log.d("Network Error :: ", t.getLocalizedMessage() + "");
            }
        });
    }


    /**
     * Looks up installment-plan contracts ("INSC" process type) for the given account and partner,
     * then opens the matching installment screen or, if none applies, the account-installment
     * entry screen.
     */
    private void getIPBillingContractSetAPI(String CContractAcc) {
        // Single quotes are doubled so the value stays inside the OData string literal
        String Filter = "(ContractAcc eq '" + String.valueOf(CContractAcc).replace("'", "''") + "' and PartnerNo eq '" + globals.bpid + "' and ProcessType eq 'INSC')";

        final Context context = this;
        ReusableMethods.Loading(context);
        // Uses the shared loading helper rather than a ProgressLoading instance; CloseLoading in
        // each callback pairs with this call.
        Call<InstallmentPlansList> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).InstallmentBillingContractSet(Filter, "Basic " + globals.authInfo);
        call.enqueue(new Callback<InstallmentPlansList>() {
            @Override
            public void onResponse(Call<InstallmentPlansList> call, Response<InstallmentPlansList> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("items", "" + response.body().getD().getResults().size());
                    boolean people_exist = false;
                    // No contract at all means no plan exists yet, so the user is sent to
                    // AB_AccountInstallmentActivity with item_id, or cano when item_id is empty.
                    if (response.body().getD().getResults().size() == 0) {
                        Intent intent = new Intent(context, AB_AccountInstallmentActivity.class);
                        if (TextUtils.isEmpty(getIntent().getStringExtra("item_id"))) {
                            intent.putExtra("item_id", getIntent().getStringExtra("cano"));
                        } else {
                            intent.putExtra("item_id", getIntent().getStringExtra("item_id"));
                        }
                        startActivity(intent);
                    } else {
                        Log.d("No. of items received:", new GsonBuilder()
                                .setPrettyPrinting()
                                .create()
                                .toJson(response.body().getD().getResults()));
                        List<InstallmentPlansResult> resultItems = response.body().getD().getResults();
                        // Every result is checked, so several results matching cano each trigger
                        // their own branch and may start several screens in turn.
                        for (int i = 0; i < resultItems.size(); i++) {
                            // Matching is against the cano extra, whichever identifier built the
                            // filter; with item_id "X" and cano "Y" the results are filtered by X
                            // but only those whose ContractAcc equals Y are acted on.
                            if (resultItems.get(i).getContractAcc().equals(getIntent().getStringExtra("cano"))){
                                // Both sides are lowercased, so an InsPlanStatus of "A" or "a"
                                // counts as an active plan and opens its details, with the
                                // contract account as ReqID.
                                if (response.body().getD().getResults().get(i).getInsPlanStatus().toLowerCase().equals("A".toLowerCase())){
                                    Intent intent = new Intent(BillServicesActivity.this, InstallmentPlansDetailsActivity.class);
                                    intent.putExtra("ReqID", response.body().getD().getResults().get(i).getContractAcc());
                                    startActivityForResult(intent, 1);
                                }
                                else {
                                    // Without an active plan the Status field decides: "01" opens
                                    // plan creation, "02" shows the server's reason, and "03"
                                    // opens the existing request; any other status starts nothing.
                                    if (response.body().getD().getResults().get(i).getStatus().toLowerCase().equals("01".toLowerCase())) {
                                        Intent intent = new Intent(BillServicesActivity.this, InstallmentPlansCreateActivity.class);
                                        // The amount string is parsed here, so a non-numeric
                                        // amount throws NumberFormatException inside the callback.
                                        intent.putExtra("IPAmount", Double.parseDouble(response.body().getD().getResults().get(i).getAmount()));
                                        intent.putExtra("CANumber", response.body().getD().getResults().get(i).getContractAcc());
                                        intent.putExtra("PartnerNo", globals.bpid);
                                        startActivityForResult(intent, 1);
                                    } else if (response.body().getD().getResults().get(i).getStatus().toLowerCase().equals("02".toLowerCase())) {
                                        ReusableMethods.ShowErrorMessage(BillServicesActivity.this, response.body().getD().getResults().get(i).getReason());
                                    } else if (response.body().getD().getResults().get(i).getStatus().toLowerCase().equals("03".toLowerCase())) {
                                        Intent intent = new Intent(BillServicesActivity.this, InstallmentPlansViewActivity.class);
                                        intent.putExtra("IPAmount", Double.parseDouble(response.body().getD().getResults().get(i).getAmount()));
                                        intent.putExtra("RequestNo", response.body().getD().getResults().get(i).getRequestNo());
                                        intent.putExtra("NoOfInstallment", response.body().getD().getResults().get(i).getNoOfInstallment());
                                        startActivity(intent);
                                    }
                                }
                                // Set for any matching result, including one whose status starts
                                // no screen, which then suppresses the fallback below.
                                people_exist = true;
                            }
                        }
                        // Reached when results exist but none carries the cano account; the user
                        // gets the same entry screen as for an empty result.
                        if (!people_exist) {
                            Intent intent = new Intent(context, AB_AccountInstallmentActivity.class);
                            if (TextUtils.isEmpty(getIntent().getStringExtra("item_id"))) {
                                intent.putExtra("item_id", getIntent().getStringExtra("cano"));
                            } else {
                                intent.putExtra("item_id", getIntent().getStringExtra("item_id"));
                            }
                            startActivity(intent);
                        }
                    }
                } else {
                    try {
                        String responseError = response.errorBody().string();
                        String message = ReusableMethods.getMessage(responseError);
                        // A message longer than 5 characters shows the raw error body. A shorter
                        // one shows the generic error with the HTTP code. Any exception while
                        // reading the body shows the generic error with the HTTP code.
                        if (message.length() > 5) {
                            ReusableMethods.showError(BillServicesActivity.this, "", responseError);
                        } else {
                            ReusableMethods.ShowErrorMessage(BillServicesActivity.this, getString(R.string.General_Error, response.code() + ""));
                        }
                    } catch (Exception e) {
                        ReusableMethods.ShowErrorMessage(BillServicesActivity.this, getString(R.string.General_Error, response.code() + ""));
                    }
                }
            }

            // Unlike the fixed-bill lookup, a transport failure here is only logged and the loader
            // closed, with no message to the user.
            @Override
            public void onFailure(Call<InstallmentPlansList> call, Throwable t) {
                Log.d("items ", t.getLocalizedMessage() + "");
                ReusableMethods.CloseLoading();
            }
        });
    }


    /**
     * Looks up fixed-bill contracts for the account and partner, then opens the fixed bill list or
     * the details of an existing contract.
     */
    private void getBillingContractSetAPI(String CANumber) {
        // Single quotes are doubled so the value stays inside the OData string literal
        String strFilter = "ContractAcc eq '" + String.valueOf(CANumber).replace("'", "''") + "' and PartnerNo eq '" + globals.bpid + "'";
        Call<FixedBillList> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).FixedBillingContractSet(strFilter, "Basic " + globals.authInfo);

        // Started after the call is built but before enqueue, and closed first in both callbacks.
        ReusableMethods.Loading(BillServicesActivity.this);
        call.enqueue(new Callback<FixedBillList>() {
            @Override
            public void onResponse(Call<FixedBillList> call, Response<FixedBillList> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // An empty result opens the list screen with the lookup account as "cano",
                    // whereas the status "03" path below passes "item_id" instead.
                    if (response.body().getD().getResults().size() == 0) {
                        Intent intent = new Intent(BillServicesActivity.this, FixedBillListActivity.class);
                        intent.putExtra("cano", CANumber);
                        startActivity(intent);
                    } else {
                        Log.d("items", "" + response.body().getD().getResults().size());
                        Log.d("No. of items received:", new GsonBuilder()
                                .setPrettyPrinting()
                                .create()
                                .toJson(response.body().getD().getResults()));
                        List<FixedBillListResult> fixedbills_items = response.body().getD().getResults();
                        // Only the first result is inspected. Status "03" reopens the fixed bill
                        // entry screen, and any other status shows the details screen with that
                        // first item.
                        if (fixedbills_items.get(0).getStatus().equals("03")) {
                            Intent intent = new Intent(BillServicesActivity.this, FixedBillListActivity.class);
                            if (TextUtils.isEmpty(getIntent().getStringExtra("item_id"))) {
                                intent.putExtra("item_id", getIntent().getStringExtra("cano"));
                            } else {
                                intent.putExtra("item_id", getIntent().getStringExtra("item_id"));
                            }
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(BillServicesActivity.this, FixedbillDetailsActivity.class);
                            intent.putExtra("ReqID", fixedbills_items.get(0).getContract());
                            intent.putExtra("FixedBillSet", fixedbills_items.get(0));
                            startActivityForResult(intent, 1);
                        }
                    }
                } else {
                    // Same error handling as the installment lookup: a message over 5 characters
                    // shows the raw body, otherwise or on any exception the generic error with the
                    // HTTP code.
                    try {
                        String responseError = response.errorBody().string();
                        String message = ReusableMethods.getMessage(responseError);
                        if (message.length() > 5) {
                            ReusableMethods.showError(BillServicesActivity.this, "", responseError);
                        } else {
                            ReusableMethods.ShowErrorMessage(BillServicesActivity.this, getString(R.string.General_Error, response.code() + ""));
                        }
                    } catch (Exception e) {
                        ReusableMethods.ShowErrorMessage(BillServicesActivity.this, getString(R.string.General_Error, response.code() + ""));
                    }
                }
            }

            // A transport failure closes the loader and shows the no-connection message before
            // logging.
            @Override
            public void onFailure(Call<FixedBillList> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.NoInternetMessage(BillServicesActivity.this);
                Log.d("items ", t.getLocalizedMessage() + "");
            }
        });
    }

    /**
     * Builds one tile per title from the parallel arrays given to the constructor.
     */
    private class BillServicesAdapter extends BaseAdapter {
        Context context;
        /**
         * True gives each tile title two lines, false one.
         */
        boolean numlinesflag;
        String[] titles;
        String[] subtitles;
        int[] colors;
        Drawable[] icons;
        LayoutInflater inflater;

        public BillServicesAdapter(Context cont, boolean lines_flag, String[] topics, String[] statuses, int[] bgcolor, Drawable[] microicons) {
            context = cont;
            titles = topics;
            subtitles = statuses;
            numlinesflag = lines_flag;
            colors = bgcolor;
            icons = microicons;
            inflater = LayoutInflater.from(cont);
        }

        /**
         * The tile count comes only from titles, so subtitles and icons are indexed with the same
         * positions and must not be shorter.
         */
        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Returns null for every position and 0 as every id; the click listener works from the
         * position alone, so no item lookup is needed.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view argument is ignored, which
            // is acceptable for four tiles.
            view = inflater.inflate(R.layout.billsrvsitemlayout, null);
            ConstraintLayout cl_billsrvs = view.findViewById(R.id.cl_billsrvs);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_subtitle = view.findViewById(R.id.tv_subtitle);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);

            iv_icon.setImageDrawable(icons[i]);
            tv_title.setText(titles[i]);
            if (numlinesflag) {
                tv_title.setLines(2);
            } else {
                tv_title.setLines(1);
            }
            tv_subtitle.setText(subtitles[i]);

            return view;
        }
    }

    /**
     * Up goes back and then navigates up to BillListActivity, so the screen does not stay on the
     * stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button;
            case android.R.id.home:
                // Calls the superclass directly, so the confirmation dialog of this class's
                // onBackPressed is skipped for Up.
                super.onBackPressed();
                navigateUpTo(new Intent(this, BillListActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Throws NullPointerException if no instance has run onCreate yet, since actionBar is assigned
     * only there.
     */
    public static void hideActionBar() {
        actionBar.hide();
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog; the screen closes only if
     * the dialog runs r2.
     */
    @Override
    public void onBackPressed() {

        // Finishes the activity and then runs the default back handling through the superclass,
        // bypassing this override so the dialog does not reappear.
        Runnable r2 = new Runnable() {
            public void run() {
                BillServicesActivity.this.finish();
                BillServicesActivity.super.onBackPressed();
            }
        };

        // Does nothing, so choosing this action leaves the user on the screen.
        Runnable r1 = new Runnable() {
            public void run() {
            }
        };

        String title = this.getString(R.string.CONFIRM),
                content = this.getString(R.string.LEAVE_SCREEN),
                nLabel = this.getString(R.string.NO),
                pLabel = this.getString(R.string.YES);
        // The No and Yes labels are passed in the same order as r1 and r2.
        ReusableMethods.displayMsgDialog(this, title, content, nLabel, pLabel, r1, r2);
    }
}
