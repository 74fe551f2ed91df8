/*
 * Shows a customer's current smart meter reading and reading history for a chosen contract
 * account. On creation it loads the accounts for the global business partner with a billing
 * contract query limited to the SMRT process type. It fills the dropdown, selects the first
 * account and fetches that account's history. Picking another account resets the panel and fetches
 * again. The history response can show today's reading directly and decides whether the request
 * button stays; pressing the button asks for the latest reading and shows it only if it was taken
 * today. Widgets and the selected account are static so the static helpers and callbacks can
 * update them, which means onCreate must assign them first.
 */
package com.sec.alkahraba1.Activities.newui.mybills;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Adapters.InstallmentPlansDetailsAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.models.DataItem;
import com.sec.alkahraba1.models.InstallmentPlansList;
import com.sec.alkahraba1.models.InstallmentPlansResult;
import com.sec.alkahraba1.models.SmartMeterReading;
import com.sec.alkahraba1.models.SmartMeterReadingRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.sec.alkahraba1.Utility.ReusableMethods.CloseLoading;
import static com.sec.alkahraba1.Utility.ReusableMethods.Loading;
import static com.sec.alkahraba1.Utility.ReusableMethods.extractDateFromMsStringforDisp;
import static com.sec.alkahraba1.Utility.ReusableMethods.extractLongFromMsString;
import static com.sec.alkahraba1.Utility.ReusableMethods.handleError;
import static com.sec.alkahraba1.Utility.ReusableMethods.handleFailure;
import static com.sec.alkahraba1.Utility.ReusableMethods.wrapInSingleQuotes;

public class CurrentConsumpActivity extends AppCompatActivity{
    private TextInputLayout caError;
    private AutoCompleteTextView et_ca;
    private int mSelectedPosition;
    /**
     * Held in static fields so the static callbacks and helpers below can reach them without an
     * activity reference; they point at the views of whichever activity ran onCreate last.
     */
    static private TextView tv_alias, tv_contractId;
    static private TextView tvCurrMR, tvText1, tvText2, tvNote;
    private static Button btCurrcons;
    private static View mHistory;
    /**
     * Contract list from the last successful billing contract query.
     */
    private List<InstallmentPlansResult> result;

    private static ImageView iMeter;
    /**
     * Trimmed contract account numbers shown in the dropdown, in the order the server returned
     * them.
     */
    private ArrayList<String> caArray;
    /**
     * Selected contract account; the empty string means none is loaded or chosen yet, which the
     * request button reports as an error.
     */
    private static String mCANo = "";
    static private ListView lv_items;
    public static Globals g=Globals.getInstance(); //application-wide globals such as bpid


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_consump);
         btCurrcons = findViewById(R.id.bt_currcons);
        caError = findViewById(R.id.til_calist);
        et_ca = findViewById(R.id.calist);
        tv_alias= findViewById(R.id.aliasName);
        tv_contractId=findViewById(R.id.contractId);
        tvCurrMR=findViewById(R.id.pc_text1);
        tvNote=findViewById(R.id.tv_billnote);
        lv_items= findViewById(R.id.lv_meterreads); //meter reading history list view
        mHistory=  findViewById(R.id.ll_histlist);
        tvText1 = findViewById(R.id.pc_text);
        tvText2 = findViewById(R.id.pc_text4);
        iMeter = findViewById(R.id.iv_meter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.current_meter_reading));
        if (getIntent().getSerializableExtra("result")!=null){
            List<InstallmentPlansResult> result = (List<InstallmentPlansResult>) getIntent().getSerializableExtra("result");
        }
        btCurrcons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCANo is set by the dropdown listeners or by displayAccountsView.
                if(mCANo.equals(""))
                    caError.setError(getString(R.string.Contact_Us_Select_Accounts));
                else {
                    caError.setError("");
                    // Disabled so repeated taps do not queue duplicate requests. resetCurrentMR
                    // or a failed request enables it again.
                    btCurrcons.setEnabled(false);
                    getSmartMeterReadingSetAPI(CurrentConsumpActivity.this, mCANo);
                }
            }
        });
        et_ca.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCANo = (parent.getItemAtPosition(position)).toString();
                caArray.indexOf(mCANo);
                caError.setError("");
                // Cleared so the shared reading no longer holds the previous account's values
                // while the new history loads.
                g.mRead="";
                g.mReadDate = "";
                CurrentConsumpActivity.resetCurrentMR(view.getContext());
                CurrentConsumpActivity.getMRHistoryAPI(view.getContext(), mCANo); //Reset show current MR UIs, and make API call
            }
        });
        // A selection here only updates the account and clears the error; unlike a click it does
        // not reload the history.
        et_ca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCANo = (parent.getItemAtPosition(position)).toString();
                caError.setError("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                caError.setError(getString(R.string.Contact_Us_Select_Accounts));
            }
        });
        // Starts the load chain: contract list first, then history for the first account.
        getBillingContractSetAPI(this);
    }
    /**
     * Switches the panel to show a reading: hides the meter image and request button, shows the
     * reading text without icons and writes the formatted date into the note. mRDate is the server
     * date string, which extractDateFromMsStringforDisp renders as month name, day, year and
     * 12-hour time.
     */
    static void setCurrentMR(Context context, String mRead, String mRDate){
        tvText1.setVisibility(View.VISIBLE);
        tvText1.setText(context.getString(R.string.current_meter_read));
        tvText2.setVisibility(View.GONE);
        btCurrcons.setVisibility(View.GONE);
        iMeter.setVisibility(View.GONE);
        tvCurrMR.setText(mRead);
        tvCurrMR.setCompoundDrawables(null, null, null, null);
        tvCurrMR.setVisibility(View.VISIBLE);
        String mRDateDisp= extractDateFromMsStringforDisp(mRDate,"MMM d, yyyy h:mm a");
        tvNote.setText(context.getString(R.string.your_current_consumption_is_1s_on_2s, mRDateDisp));
        // Replaces the custom font that resetCurrentMR puts on the note.
        tvNote.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
    /**
     * Puts the panel back to its first state: meter image and enabled request button visible,
     * reading hidden, prompt note in the custom font. setCurrentMR, setRespMsg and this method all
     * write the same static views, so whichever runs last decides what the user sees.
     */
    static void resetCurrentMR(Context context){
        tvText1.setVisibility(View.GONE);
        tvText2.setVisibility(View.GONE);
        iMeter.setVisibility(View.VISIBLE);
        tvCurrMR.setVisibility(View.GONE);
        btCurrcons.setVisibility(View.VISIBLE);
        btCurrcons.setEnabled(true);
        tvNote.setText(R.string.press_the_button);
        tvNote.setTypeface(ResourcesCompat.getFont(context,R.font.gesstwo));
        // History stays hidden until getMRHistoryAPI finds dated entries for the account.
        mHistory.setVisibility(View.GONE);
    }
    /**
     * Requests the partner's contracts with an OData filter built from g.bpid and the SMRT process
     * type, using Basic authentication with g.authInfo. Only a non-empty result fills the
     * dropdown; an empty list leaves the screen unchanged. HTTP errors and transport failures go
     * to the shared handlers.
     */
    private void getBillingContractSetAPI(Context context) {
        String bpFilter = "(PartnerNo eq '" + g.bpid + "' and ProcessType eq 'SMRT')";
        Call<InstallmentPlansList> contractSetCall = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).InstallmentBillingContractSet(bpFilter, "Basic "+g.authInfo);
        // The loading indicator is shown before enqueue, and both callbacks close it first.
        Loading(context);
        contractSetCall.enqueue(new Callback<InstallmentPlansList>() {
            @Override
            public void onResponse(Call<InstallmentPlansList> call, Response<InstallmentPlansList> response) {
                CloseLoading();
                if (response.isSuccessful()){
                    if (response.body().getD().getResults().size()!=0){
                        result = response.body().getD().getResults();
                        displayAccountsView(context, result);
                    }
                } else {
                    handleError(context, response);
                }
            }
            @Override
            public void onFailure(Call<InstallmentPlansList> call, Throwable t) {
                CloseLoading();
                handleFailure(context, t);
            }
        });
    }
    /**
     * Rebuilds the dropdown from the contract list, selects the first entry and loads its history.
     * The list must not be empty because index 0 is read; getBillingContractSetAPI checks the size
     * before calling.
     */
    private void displayAccountsView(Context context, List<InstallmentPlansResult> calist ) {
        caArray = new ArrayList<>();
        populateCADropdown(caArray,calist);
        // Set adapter for the contract accounts dropdown
        ArrayAdapter adapterCa = new ArrayAdapter<>(context, R.layout.spinner_item, caArray);
        adapterCa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        et_ca.setAdapter(adapterCa);
        // Passing false sets the text without filtering, so the full list stays in the dropdown.
        et_ca.setText(caArray.get(0),false);
        mCANo = caArray.get(0);
        getMRHistoryAPI(context, mCANo);
    }
    /**
     * Appends each contract account trimmed of surrounding whitespace, so the dropdown text and
     * mCANo carry no padding.
     */
    private void populateCADropdown(ArrayList<String> caArray, List<InstallmentPlansResult> calist) {
        for (int i=0; i<calist.size(); i++){
            caArray.add(calist.get(i).getContractAcc().trim());
        }
    }
    /**
     * Fetches the latest smart meter reading with an OData filter on Vkont and Partner, each value
     * quoted by wrapInSingleQuotes. Only the first result counts, and only when it has a reading
     * dated today. An empty body, a missing reading or an older date shows the MR_SMS_MSG message
     * instead. On an HTTP error or a failure the button is enabled again so the user can retry.
     */
    static void getSmartMeterReadingSetAPI(Context context, String contractAc) {
        // to get the latest current meter reading
        Call<SmartMeterReadingRespAdapter> result = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .getSmartMeterReadingSet("Vkont eq " + wrapInSingleQuotes(contractAc) + " and Partner eq " + wrapInSingleQuotes(g.bpid));
        Loading(context);
        result.enqueue(new Callback<SmartMeterReadingRespAdapter>() {
            @Override
            public void onResponse(Call<SmartMeterReadingRespAdapter> call, Response<SmartMeterReadingRespAdapter> response) {
                CloseLoading();
                if (response.isSuccessful()){
                    // A null body and an empty result list are handled the same way.
                    if (response.body()== null || response.body().getD().getResults().size()<=0){
                        setRespMsg(context.getString(R.string.MR_SMS_MSG));
                        return;
                    }
                    SmartMeterReading smartMeterReading = response.body().getD().getResults().get(0);
                    if (smartMeterReading.getMeterRead() == null) {
                        setRespMsg(context.getString(R.string.MR_SMS_MSG));
                    } else {
                        g.mReadDate = response.body().getD().getResults().get(0).getReadingDate();
                        // extractLongFromMsString turns the date string into epoch milliseconds
                        // for DateUtils.isToday, which compares against the device's current day.
                        boolean isToday = DateUtils.isToday(extractLongFromMsString(g.mReadDate));
                        if (isToday) {  //if smart reading date = today then read it.
                            g.mRead = response.body().getD().getResults().get(0).getMeterRead();
                            setCurrentMR(context, g.mRead, g.mReadDate);
                        } else {
                            setRespMsg(context.getString(R.string.MR_SMS_MSG));
                            return;
                        }
                    }
                } else{
                    // On success the button stays disabled, because setCurrentMR and setRespMsg
                    // both hide it.
                    btCurrcons.setEnabled(true);
                    handleError(context, response);
                }
            }
            @Override
            public void onFailure(Call<SmartMeterReadingRespAdapter> call, Throwable t) {
                 CloseLoading();
                btCurrcons.setEnabled(true);
                handleFailure(context, t);
            }
        });
    }
    /**
     * Replaces the panel with a text message: hides the reading, meter image and request button
     * and clears the note.
     */
    private static void setRespMsg(String message) {
        tvText1.setVisibility(View.VISIBLE);
        tvText1.setText(message);
        tvText2.setVisibility(View.GONE);
        btCurrcons.setVisibility(View.GONE);
        iMeter.setVisibility(View.GONE);
        tvCurrMR.setVisibility(View.GONE);
        tvNote.setText("");
    }
    /**
     * Loads the reading history, treating the first result as the newest. If that entry is dated
     * today it becomes the current reading at the top, and each other dated entry becomes a
     * history row. The first entry's enableMrReq flag then decides whether the request button
     * stays visible or is replaced by the MR_SMS_MSG message.
     */
    static void getMRHistoryAPI(Context context, String contractAc) {
        Call<SmartMeterReadingRespAdapter> result = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                .getMRHistory(wrapInSingleQuotes(contractAc), wrapInSingleQuotes(g.bpid));
        Loading(context);
        result.enqueue(new Callback<SmartMeterReadingRespAdapter>() {
            @Override
            public void onResponse(Call<SmartMeterReadingRespAdapter> call, Response<SmartMeterReadingRespAdapter> response) {
                CloseLoading();
                if (response.isSuccessful()){
                    List<DataItem> historyList = new ArrayList<>();
                    List<SmartMeterReading> resultlist = response.body().getD().getResults();
                    // An empty list leaves the panel as resetCurrentMR left it, with history
                    // hidden.
                    if (resultlist.size() <= 0){
                        return;
                    }
                    boolean isToday=false;
                    for (int i = 0; i < resultlist.size(); i++) {
                        long readingDate = extractLongFromMsString(resultlist.get(i).getReadingDate());
                        isToday = DateUtils.isToday(readingDate);
                        // Only index 0 can become the current reading. With results [today,
                        // yesterday, last week] the top shows today's value and history gets 2
                        // rows; if index 0 is yesterday, all 3 go to history.
                        if (i == 0 && isToday) {
                            g.mRead = resultlist.get(i).getMeterRead();
                            g.mReadDate = resultlist.get(i).getReadingDate(); //Save globally
                            setCurrentMR(context, g.mRead, g.mReadDate);
                        } else {
                            // Entries without a date are left out of the history.
                            if (resultlist.get(i).getReadingDate()!=null) {
                                historyList.add(new DataItem(resultlist.get(i).getReadingDate(), resultlist.get(i).getMeterRead(), "2C"));
                            }
                        }
                    }
                    InstallmentPlansDetailsAdapter replacementAdapter = new InstallmentPlansDetailsAdapter(historyList, context);
                    // The list is attached and shown only when the first entry has a date.
                    if(resultlist.get(0).getReadingDate()!=null) {
                        lv_items.setAdapter(replacementAdapter);
                        mHistory.setVisibility(View.VISIBLE);
                    }
                    // When the flag is false the message replaces the whole panel, including a
                    // reading that setCurrentMR just showed.
                    boolean isEnable = response.body().getD().getResults().get(0).getEnableMrReq();
                    if (isEnable){
                        btCurrcons.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        setRespMsg(context.getString(R.string.MR_SMS_MSG));
                    }
                } else{
                    handleError(context, response);
                }
            }
            @Override
            public void onFailure(Call<SmartMeterReadingRespAdapter> call, Throwable t) {
                CloseLoading();
                handleFailure(context, t);
            }
        });
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onBackPressed();
        return true;
    }
}
