/*
 * Runs a three-step bill estimate: step 1 picks a contract account, step 2 shows its meter details
 * and takes a new reading, and step 3 shows the estimated bill with a pie chart of consumption per
 * slab. Only one llMoveInStep panel is visible at a time, and each successful step hides the
 * current panel and shows the next. Logged-in users choose from contracts loaded by
 * getBillingContractSetAPI through OpenAccountSelection, while quick-service or guest users type
 * an account number that getContractAccountInfoAPI looks up. The account number travels from step
 * 1 to step 2 in et_number, which NextStep2 reads.
 */
package com.sec.alkahraba1.ab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.sec.alkahraba1.Activities.ui.mybills.BillDetailFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.sapservice.ApiSAP;
import com.sec.alkahraba1.ab.sapservice.SAPNameValue;
import com.sec.alkahraba1.ab.sapservice.SAPResult;
import com.sec.alkahraba1.ab.sapservice.SapServiceListener;
import com.sec.alkahraba1.ab.utils.SpinSelect;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.BillEstimateResp;
import com.sec.alkahraba1.models.BillEstimateRespAdapter;
import com.sec.alkahraba1.models.BillEstimateSlab;
import com.sec.alkahraba1.models.ContractAccountInfo;
import com.sec.alkahraba1.models.ContractAccountInfoAdapter;
import com.sec.alkahraba1.models.InstallmentPlansList;
import com.sec.alkahraba1.models.InstallmentPlansResult;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_HasibatiActivity extends AB_Activity {

    /**
     * Billing contracts from getBillingContractSetAPI; null until a non-empty response arrives,
     * which is what NextStep1 checks before leaving step 1.
     */
    private List<InstallmentPlansResult> result;
    /**
     * Selection labels for SpinSelect; when getBillingContractSetAPI fills it, entry i is built
     * from result entry i, so a picked position indexes result directly.
     */
    private List<SAPNameValue> listAccounts;

    EditText et_number, et_meter_reading;

    /**
     * Index into result of the chosen account; it starts at 0, so without a selection NextStep1
     * uses the first contract.
     */
    private int mPosition=0;
    /**
     * Decides both how NextStep1 reaches step 2 and which estimate endpoint getBillEstimateSetAPI
     * calls.
     */
    private boolean flagQuickSvc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab_activity_hasibati);

        superTitleBackArray(R.string.HASIBATI_TITLE);

        // Guests always take the quick path, and a logged-in user also takes it when the launching
        // intent sets QuickService.
        flagQuickSvc=getIntent().getBooleanExtra("QuickService",false) || !mdl.IsUserLoggedIn(g);

        findViewById(R.id.llMoveInStep1).setVisibility(View.VISIBLE);
        findViewById(R.id.llMoveInStep2).setVisibility(View.GONE);
        findViewById(R.id.llMoveInStep3).setVisibility(View.GONE);

        et_number=findViewById(R.id.et_number);
        et_meter_reading=findViewById(R.id.et_meter_reading);

        // Visibility follows login state alone, not flagQuickSvc, so a logged-in user on the quick
        // path gets the account list; OpenAccountSelection also passes the choice to et_number,
        // which the quick path reads.
        if (mdl.IsUserLoggedIn(g)){
            this.getBillingContractSetAPI();
            findViewById(R.id.et_number).setVisibility(View.GONE);
            findViewById(R.id.et_numberList).setVisibility(View.VISIBLE);

        }else{
            findViewById(R.id.et_number).setVisibility(View.VISIBLE);
            findViewById(R.id.et_numberList).setVisibility(View.GONE);
        }
    }

    /**
     * On the quick path the typed number is sent to the server and the panel switch waits for its
     * response; otherwise step 2 is filled at once from the stored contract at mPosition, and its
     * account number is copied into et_number for NextStep2.
     */
    public void NextStep1(View view) {
        if (flagQuickSvc){
            if (et_number.getText().toString().trim().length() > 0) {
                getContractAccountInfoAPI(et_number.getText().toString());
            } else {
                mdl.Toaster(getString(R.string.enter_number), myContext);
            }
        }else{
            if (this.result == null || this.result.isEmpty()) {
                mdl.ShowMessage(myContext,getString(R.string.no_accounts_selected_yet));
                return;
            }
            findViewById(R.id.llMoveInStep1).setVisibility(View.GONE);
            findViewById(R.id.llMoveInStep2).setVisibility(View.VISIBLE);
            et_number.setText(this.result.get(mPosition).getContractAcc());

            mdl.SetTVText(myContext, R.id.tv_mi_2_0,this.result.get(mPosition).getContractAcc());
            mdl.SetTVText(myContext, R.id.tv_mi_3_0,this.result.get(mPosition).getContractAcc());

            mdl.SetTVText(myContext, R.id.tv_mi_2_1,this.result.get(mPosition).getMeterNo());


            mdl.SetTVText(myContext, R.id.tv_mi_2_2,ReusableMethods.extractDateFromMsStringforDisp(this.result.get(mPosition).getPrevBillDate(),
                    "MMM d, yyyy"));

            mdl.SetTVText(myContext, R.id.tv_mi_2_3,this.result.get(mPosition).getMultiplicationFactor());

            mdl.SetTVText(myContext, R.id.tv_mi_2_4,ReusableMethods.extractDateFromMsStringforDisp(this.result.get(mPosition).getPrevReadDate(),
                    "MMM d, yyyy"));

            mdl.SetTVText(myContext, R.id.tv_mi_2_5,this.result.get(mPosition).getPrevMeterRead());

        }
    }

    /**
     * Looks up one contract account by number for the quick path; the number is wrapped in single
     * quotes before being passed to the endpoint. On success with a body it moves to step 2 and
     * fills the same fields as NextStep1, but from the lookup's fromDate, prevBillDate and
     * preMeterRead; an unsuccessful response goes to handlePreloginError and leaves step 1
     * showing.
     */
    private void getContractAccountInfoAPI(final String contractAc){



        Call<ContractAccountInfoAdapter> items =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                        .getContractAccountInfo("'"+contractAc+"'");

        // Each request here is preceded by Loading, and both callbacks call CloseLoading first, so
        // the indicator is cleared whatever the outcome.
        ReusableMethods.Loading(myContext);

        items.enqueue(new Callback<ContractAccountInfoAdapter>() {
            @Override
            public void onResponse(Call<ContractAccountInfoAdapter> call, Response<ContractAccountInfoAdapter> response) {
                ReusableMethods.CloseLoading();

                mdl.LogJson(response.body());

                if (response.isSuccessful()) {

                    if (response.body() != null) {

                        findViewById(R.id.llMoveInStep1).setVisibility(View.GONE);
                        findViewById(R.id.llMoveInStep2).setVisibility(View.VISIBLE);

                        ContractAccountInfo d= response.body().getD();

                        mdl.SetTVText(myContext, R.id.tv_mi_2_0,contractAc);
                        mdl.SetTVText(myContext, R.id.tv_mi_3_0,contractAc);
                        mdl.SetTVText(myContext, R.id.tv_mi_2_1,d.getMeterNo());
                        mdl.SetTVText(myContext, R.id.tv_mi_2_2,ReusableMethods.extractDateFromMsStringforDisp(d.getFromDate(),"MMM d, yyyy"));
                        mdl.SetTVText(myContext, R.id.tv_mi_2_3,d.getMultiplicationFactor());
                        mdl.SetTVText(myContext, R.id.tv_mi_2_4,ReusableMethods.extractDateFromMsStringforDisp(d.getPrevBillDate(),"MMM d, yyyy"));
                        mdl.SetTVText(myContext, R.id.tv_mi_2_5,d.getPreMeterRead());


                    }

                } else {
                    ReusableMethods.handlePreloginError(myContext,response);
                }
            }
            @Override
            public void onFailure(Call<ContractAccountInfoAdapter> call, Throwable t) {
                // A network failure is logged and shown; the user stays on step 1.
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                ReusableMethods.handleFailure(myContext, t);

            }
        });
    }

    /**
     * The account comes from et_number, which step 1 filled on either path; an empty reading keeps
     * step 2 showing with a toast.
     */
    public void NextStep2(View view) {
        if (et_meter_reading.getText().toString().trim().length()>0){
            getBillEstimateSetAPI(et_number.getText().toString(),et_meter_reading.getText().toString());
        }else{
            mdl.Toaster(getString(R.string.enter_number),myContext);
        }
    }

    /**
     * Requests the estimate for an account and reading and, on success, fills step 3 and draws the
     * slab chart.
     */
    private void getBillEstimateSetAPI(final String contractAcc,final String MReading){

        final MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // quick service estimates need no login credentials
        Call<BillEstimateRespAdapter> call=null;
        if (flagQuickSvc){
             call =
                    apiService.getBillEstimateSetQS(contractAcc, MReading);
        }else{
             // The logged-in endpoint gets a Basic authorization value built from g.authInfo.
             call =
                    apiService.getBillEstimateSet(contractAcc, MReading,"Basic "+this.g.authInfo);

        }

        ReusableMethods.Loading(myContext);

        call.enqueue(new Callback<BillEstimateRespAdapter>() {
            @Override
            public void onResponse(Call<BillEstimateRespAdapter> call, Response<BillEstimateRespAdapter> response) {
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {
                    findViewById(R.id.llMoveInStep2).setVisibility(View.GONE);
                    findViewById(R.id.llMoveInStep3).setVisibility(View.VISIBLE);

                    BillEstimateResp d= response.body().getD();


                    mdl.SetTVText(myContext, R.id.tv_mi_3_1,d.getNoOfDays());
                    mdl.SetTVText(myContext, R.id.tv_mi_3_2,d.getConsumption()+" "+getString(R.string.KWH));
                    mdl.SetTVText(myContext, R.id.tv_mi_3_3,ReusableMethods.extractDateFromMsStringforDisp(d.getNextSmrd(),"MMM d, yyyy"));
                    mdl.SetTVText(myContext, R.id.tv_mi_3_4,ReusableMethods.extractDateFromMsStringforDisp(d.getNextSbild(),"MMM d, yyyy"));
                    mdl.SetTVText(myContext, R.id.tv_mi_3_5,d.getConsumptionAmt()+" "+getString(R.string.sr));

                    // The slab list comes from the nested BillEstimateSlabInfo results of the same
                    // response.
                    setConsumptionSlabPieChartData(d,d.getBillEstimateSlabInfo().getResults());



                } else {
                    // Any exception thrown while handling the error is logged, so the callback
                    // returns normally and step 2 stays visible.
                    try {
                        ReusableMethods.handleError(myContext,response);
                    }catch (Exception e){
                        Log.e("err_code ", e +"---"+e.getLocalizedMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<BillEstimateRespAdapter> call, Throwable t) {
                // A failure is logged and shown; the user stays on step 2.
                Log.e("items ", "" + t.getLocalizedMessage());
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(myContext, t);
            }
        });
    }


    /**
     * Builds one slice for each slab with non-zero consumption and a custom legend with one entry
     * per slice, then sets the data and animates. Example: slab consumptions "120", "0", "-30"
     * give two slices, 120 and 30. The zero slab is dropped, and the third slab becomes slice 1,
     * so its legend takes colorClassArray[1], the same colour the data set gives slice 1.
     */
    public void setConsumptionSlabPieChartData(final BillEstimateResp billCalcResp, final List<BillEstimateSlab> results) {

        List<PieEntry> pieEntries = new ArrayList<>();
        // Six entries, the three base colours repeated. The legend colour is picked by slice
        // index, matching the slice colour.
        final int[] colorClassArray = new int[]{
                ColorTemplate.rgb("#124A91"), ColorTemplate.rgb("#F78F3A"), ColorTemplate.rgb("#808080"),
                ColorTemplate.rgb("#124A91"), ColorTemplate.rgb("#F78F3A"), ColorTemplate.rgb("#808080")
        };

        final PieChart chart = findViewById(R.id.chart_hasibati);

        chart.setNoDataText("No Data"); // message to display when data set is empty
        chart.setNoDataTextColor(colorClassArray[0]); // set text color

        //set this if data changes
        chart.invalidate();

        chart.setHoleRadius(60f); // inner hole radius in percent of the chart radius
        chart.setDrawSlicesUnderHole(true);

        // total consumption shown in the centre of the chart
        chart.setCenterText(billCalcResp.getConsumption() + " " + getString(R.string.KWH));
        chart.setCenterTextSize(14f);
        chart.setCenterTextColor(ContextCompat.getColor(this, R.color.colorSecBlueMedium));
        chart.setCenterTextTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

        Legend l = chart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        List<LegendEntry> legendEntryList = new ArrayList<>();

        l.setForm(Legend.LegendForm.CIRCLE);
        for (int i = 0; i < results.size(); i++) {
            // Each value must parse as a number after trimming; otherwise Float.parseFloat throws
            // NumberFormatException and no data is set on the chart.
            float consumption = Float.parseFloat(results.get(i).getConsumptionPerSlab().trim());
            if (consumption < 0)
                consumption = Math.abs(consumption); // negative consumption is shown by its magnitude
            LegendEntry legendEntry = new LegendEntry();
            legendEntry.formColor = (colorClassArray[pieEntries.size() % colorClassArray.length]);
            legendEntry.label = getString(R.string.slab) + " " + results.get(i).getSlab().trim();
            // only slabs with consumption get a slice and a legend entry
            if (consumption > 0) {
                pieEntries.add(new PieEntry(consumption, ""));
                legendEntryList.add(legendEntry);
            }
        }

        // setCustom replaces the automatically generated legend, so only the entries built above
        // appear.
        l.setCustom(legendEntryList);
        PieDataSet dataSet = new PieDataSet(pieEntries, null);
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
       dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setValueFormatter(new BillDetailFragment.MyValueFormatter(1));

        // The data set cycles through the array by slice index, so slice i gets colorClassArray[i
        // % 6], the same index the legend used.
        dataSet.setColors(colorClassArray);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // empty description label for the chart
        Description description = new Description();
        description.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        description.setText("");
        chart.setDescription(description);
        chart.setData(data);

        chart.animateXY(5000, 5000);
    }



    /**
     * Fetches account overviews through ApiSAP and on success replaces listAccounts with the
     * returned list through an unchecked cast; the failure callback leaves listAccounts unchanged.
     */
    private void CallAPIAccounts(){
        ApiSAP api = new ApiSAP(myContext, new SapServiceListener() {
            @Override
            public void OnSuccessfull(SAPResult result) {
                listAccounts=(List<SAPNameValue>) result.Result;
            }

            @Override
            public void OnFailure(String error) {

            }
        });

        api.getAccountOverviewsAPI();
    }


    /**
     * Loads the logged-in partner's billing contracts and builds the selection list from them. An
     * empty result shows a no-data view and leaves result and listAccounts unchanged, so on a
     * first load NextStep1 and OpenAccountSelection both report that no accounts exist.
     */
    private void getBillingContractSetAPI() {

        // filter for the partner's BCAL billing contracts
        String Filter = "(PartnerNo eq '" + this.g.bpid + "' and ProcessType eq 'BCAL')";

        Call<InstallmentPlansList> call = RetroFitClientInstance.getRetrofitInstance()
                .create(MyApiEndpointInterface.class)
                .InstallmentBillingContractSet(Filter, "Basic " + this.g.authInfo);

        ReusableMethods.Loading(this);
        call.enqueue(new Callback<InstallmentPlansList>() {
            @Override
            public void onResponse(Call<InstallmentPlansList> call, Response<InstallmentPlansList> response) {
                ReusableMethods.CloseLoading();


                if (response.isSuccessful()) {
                    if(response.body().getD().getResults().size()==0){
                        ReusableMethods.ShowNoDataAV(AB_HasibatiActivity.this, getString(R.string.NO_DATA2));

                    }else {

                        listAccounts = new ArrayList<>();
                        result=response.body().getD().getResults();

                        // Labels are built from each contract's account and property name in the
                        // same order as result, keeping positions aligned.
                        for (int i = 0; i <result.size(); i++) {
                            listAccounts.add(
                                    new SAPNameValue(result.get(i).getContractAcc(),
                                    result.get(i).getPropertyName()));
                        }


                    }
                } else {
                    try {
                        // The error body is read once; if the message extracted from it is longer
                        // than five characters the raw body is shown, otherwise a general error
                        // carrying the HTTP code.
                        String errorBody = response.errorBody().string();
                        if (ReusableMethods.getMessage(errorBody).length() > 5)
                            ReusableMethods.showError(AB_HasibatiActivity.this, "", errorBody);
                        else {
                            ReusableMethods.ShowErrorMessage(AB_HasibatiActivity.this, getString(R.string.General_Error, "" + response.code()));
                        }
                    } catch (Exception ignored) {
                        mdl.Log(ignored);
                    }
                }

            }

            @Override
            public void onFailure(Call<InstallmentPlansList> call, Throwable t) {
                Log.d("items ", "" + t.getLocalizedMessage());
                ReusableMethods.CloseLoading();
                // A network failure shows an OK dialog, and the account list is not filled.
                ReusableMethods.displayMsgDialogOK(
                        AB_HasibatiActivity.this,
                        getString(R.string.NETWORK_ERROR),
                        getString(R.string.UNABLE_TO_CONNECT),
                        null,
                        null);
            }
        });
    }

    /**
     * Opens SpinSelect over listAccounts. A pick writes the label into both the list field and
     * et_number and stores its position for NextStep1.
     */
    public void OpenAccountSelection(View view) {
        if (listAccounts!=null && listAccounts.size()>0) {
            new SpinSelect(this, this.listAccounts, "", new SpinSelect.SpinSelectListener() {

                @Override
                public void OnSelection(String selected,int position) {
                    mdl.SetTVText(myContext, R.id.et_numberList,selected);
                    mdl.SetTVText(myContext, R.id.et_number,selected);

                    mPosition=position;

                }

                @Override
                public void OnCancel(String oldValue) {

                }
            }).show();
        }else{
            mdl.ShowMessage(myContext,getString(R.string.no_accounts_selected_yet));
        }
    }
}
