/*
 * Runs a staged move-out request for one of the signed-in partner's active premises. The user
 * picks a premise, chooses how the meter is read and on what date, picks a bank account, reviews
 * and then submits. The static processStage decides what the floating button does, and each
 * display method moves it forward. Results from the three ViewModels arrive in LiveData observers
 * registered in onCreate, which read and write shared fields: meterReadSets, the parallel date
 * lists and the mRByCustomer/mRBySEC flags. The premise selection and validation result live in
 * static fields of PremisesRecyclerViewAdapter and must be set before the meter step. With
 * customer readings, a parked post checks the readings before the bank step, and a second post
 * submits the final request.
 */
package com.sec.alkahraba1.Activities.newui.services.account.moveout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.movein.MIMOValidationReqViewModel;
import com.sec.alkahraba1.Activities.newui.services.account.movein.MoveOutSetRecyclerViewAdapter;
import com.sec.alkahraba1.Activities.newui.services.account.movein.MoveOutSetViewModel;
import com.sec.alkahraba1.Activities.newui.services.account.movein.ParkedDocumentViewModel;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.APIError;
import com.sec.alkahraba1.Utility.ErrorUtils;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.AccountBPBalance;
import com.sec.alkahraba1.models.AccountsResponseAdapter;
import com.sec.alkahraba1.models.BPBalanceRespAdapter;
import com.sec.alkahraba1.models.BankAccountRespAdapter;
import com.sec.alkahraba1.models.BankAccounts;
import com.sec.alkahraba1.models.BankAccountsRespAdapter;
import com.sec.alkahraba1.models.ContractAccount;
import com.sec.alkahraba1.models.MIMOValidationResp;
import com.sec.alkahraba1.models.MIMOValidationRespAdapter;
import com.sec.alkahraba1.models.MoveOutSet;
import com.sec.alkahraba1.models.ParkedDocumentsResponse;
import com.sec.alkahraba1.models.PremiseSearchSet;
import com.sec.alkahraba1.models.PremiseSearchSetRespAdapter;
import com.sec.alkahraba1.models.RequestList;
import com.sec.alkahraba1.models.RequestListResults;
import com.sec.alkahraba1.models.SendOTPSet;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own DatePickerDialog listener: every picker built here passes this activity, so each
 * picked date lands in onDateSet.
 */
public class MoveOutRequestListActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Singleton supplying the partner number (bpid), Basic auth string, CSRF token, cookie and
     * mobile number used to build the requests in this class.
     */
    Globals AppGlobals = Globals.getInstance();
    /**
     * Static, so the ViewModel can be reached without a reference to this activity; each onCreate
     * reassigns it, so the most recently created instance wins.
     */
    public static ParkedDocumentViewModel mParkedDocViewModel;
    private MoveOutSetViewModel mMoveOutSetViewModel;
    private SearchView et_search;
    private RecyclerView premiseListView,meterReadList;
    private View reviewLayout,bankDetailsLayout,meterReadLayout,mrResults;
    private TextView stepTitle,stepDesc,tvHeader,dateTypeSelectLbl,step1,step2,step3,caNo;
    private EditText moveInDate;
    private Spinner dateTypeSelector;
    private View stepperView;
    private CheckedTextView ctv1,ctv2;
    /**
     * Bank account ID chosen in BankAccountsAdapter and sent with the parked document; empty means
     * none is chosen. Being static, it outlives this instance and onCreate does not reset it.
     */
    private static String selectedBankKey="";

    private EditText ed_otp;
    /**
     * mrDate is the date text shown while customer reading is active; displayMeterReadScreen sets
     * it to today or to the smart meter default. workingDayCheck is sent with each MIMO validation
     * and read back in its observer: it is "'X'" only after onDateSet, and "''" for the automatic
     * checks.
     */
    private String mrDate = "",workingDayCheck;
    private Switch swMeterRead;
    /**
     * Meter rows for the chosen premise. Element 0 carries the premise-level flags (proposed or
     * next read, no-calendar, no-off-cycle) that are consulted throughout, and the parked-document
     * results replace the rows when readings come back.
     */
    private ArrayList<MoveOutSet> meterReadSets;
    /**
     * Shared buffer of error lines. Every path that adds to it clears it first, because
     * ReusableMethods.showError receives the whole list.
     */
    private List<String> msg = new ArrayList<>();
    /**
     * True when any move-out set row has the multi-register flag; blocks customer readings unless
     * the no-calendar flag is also set.
     */
    private boolean multiRegisterFlag = false;
    /**
     * dateTypes (spinner labels), dateTypeId (ProposedMR, NextMR, OtherMR or Smart Meter) and
     * dateVals (raw date strings) are parallel lists: spinner position i selects label i, id i and
     * value i.
     */
    private ArrayList<String> dateTypes = new ArrayList<>();
    private ArrayList<String> dateTypeId = new ArrayList<>();
    /**
     * Next free slot while the move-out set observer fills the parallel date lists; reset to 0
     * each time a set arrives.
     */
    private int dateTypeIndex = 0;
    private List<String> dateVals = new ArrayList<>();
    /**
     * Which meter-read option is active: mRByCustomer when the customer types readings, mRBySEC
     * when no reading is entered. validateMRSubmit refuses to continue while both are false.
     */
    private boolean mRByCustomer = false,mRBySEC = false;
    /**
     * Current step: 1 premise list, 2 premise chosen, 3 meter read, 4 bank account, 5 review. It
     * is static so setProcessStage works without an instance, and the fab switch in onCreate acts
     * on it.
     */
    private static int processStage;
    /**
     * Passed as isParked: true for the reading check after the meter step, false for the final
     * submission.
     */
    private boolean parkedDoc;
    /**
     * Last parked-document response, kept so the review screen can show the move-out date and
     * premise it returned.
     */
    private ParkedDocumentsResponse parkedDocResp;
    private View stepperHeader;
    private ProgressBar progressBar;
    private MaterialButton fab,miniFab;
    private View line1,line2,line3;
    /**
     * Set in onCreate when the layout contains the detail container; decides whether a request row
     * opens a fragment or a new activity.
     */
    private boolean mTwoPane;
    /**
     * Static flag read by getSendOTPSetAPI(): once it is true, the OTP dialog is skipped and the
     * request is posted directly.
     */
    public static boolean OTPValidated;
    private DatePickerDialog dpd;
    private SimpleItemRecyclerViewAdapter moAdapter;
    private PremisesRecyclerViewAdapter moPremisesAdapter;
    private MoveOutSetRecyclerViewAdapter meterReadAdapter;
    private LinearLayout llListHdr;
    private TextView moveOutEmptyView;
    private List<PremiseSearchSet> premiseDetails;
    private ArrayAdapter<String> spinneradapter;
    private String dateobj = "";
    private ActionBar actionBar;
    private LinearLayoutManager layoutManager,layoutManager1,layoutManager2;
    /**
     * Last bank returned by the lookup in the add-account dialog. Save copies its IBAN and bank
     * ID, so Save needs a lookup first; the value stays across dialog openings.
     */
    private BankAccounts result;
    private RecyclerView bankAccountsLayout;
    private CheckBox cb_tnc;
    /**
     * Balance fetched after the meter step. Its balance string is parsed as a double on the review
     * and success screens and in the balance dialog.
     */
    private AccountBPBalance acBPBalance;
    private MIMOValidationReqViewModel mMIMOValidReqViewModel;
    /**
     * Default validation values (minimum and maximum date) loaded by getDefaultValuesSetAPI. Only
     * the non-smart path fills it, so smart-meter code reads
     * PremisesRecyclerViewAdapter.mIMOValidationResp instead.
     */
    private MIMOValidationResp mimoValResp;
    private CardView cv_cano;

    /**
     * Process type passed to every MoveOutSetRecyclerViewAdapter built in this class.
     */
    private int processType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moveoutrequest_list);
        Toolbar toolbar = findViewById(R.id.toolbar);

        llListHdr = findViewById(R.id.ll_listhdr);
        moveOutEmptyView = findViewById(R.id.no_moveout_view);
        premiseListView = findViewById(R.id.moveinreqlist);
        et_search =  findViewById(R.id.searchview);
        meterReadLayout = findViewById(R.id.meterreadlayout);
        meterReadList = findViewById(R.id.meterrdlist);
        bankDetailsLayout = findViewById(R.id.bankdetailslayout);
        reviewLayout = findViewById(R.id.mrconfirm_layout);
        progressBar = findViewById(R.id.movein_progressBar);
        stepperHeader=findViewById(R.id.stepper_layout);
        swMeterRead = findViewById(R.id.cust_mr_switch);
        dateTypeSelectLbl = findViewById(R.id.tv_dateselectlbl);
        dateTypeSelector = findViewById(R.id.sp_dateselect);
        stepperView = findViewById(R.id.stepper_layout);
        // The stepper header owns the step title, text, circles and connecting lines; later
        // screens recolour them to show progress.
        stepTitle = (TextView) stepperView.findViewById(R.id.steptitle);
        stepDesc = (TextView) stepperView.findViewById(R.id.steptext);
        moveInDate = findViewById(R.id.mrval);
        mrResults = findViewById(R.id.meterreadresults);
        ctv1 = findViewById(R.id.ctv_5);
        ctv2 = findViewById(R.id.ctv_6);
        cv_cano = findViewById(R.id.cv_cano);
        caNo = findViewById(R.id.tv_mi_2_0);
        tvHeader = findViewById(R.id.tvMoveInStep2);
        bankAccountsLayout = findViewById(R.id.bankdetails);

        step1 = (TextView) stepperView.findViewById(R.id.circle_one);
        line1 = stepperView.findViewById(R.id.line_one);
        step2 = (TextView) stepperView.findViewById(R.id.circle_two);
        line2 = stepperView.findViewById(R.id.line_two);
        step3 = (TextView) stepperView.findViewById(R.id.circle_three);
        line3 = stepperView.findViewById(R.id.line_three);

        // Each ViewModel is scoped to this activity, so its LiveData keeps delivering to the
        // observers below across configuration changes.
        mMoveOutSetViewModel = ViewModelProviders.of(this).get(MoveOutSetViewModel.class);
        mParkedDocViewModel = ViewModelProviders.of(this).get(ParkedDocumentViewModel.class);
        mMIMOValidReqViewModel = ViewModelProviders.of(this).get(MIMOValidationReqViewModel.class);
        setTitle(getString(R.string.account_services));
        // Runs when the move-out set for the selected premise arrives, requested by
        // displayMeterReadScreen or getDefaultValuesSetAPI. It builds the date choices, configures
        // the meter-read option and moves to stage 3. Element 0 is read without a size check, so a
        // non-empty list is expected.
        mMoveOutSetViewModel.getResult().observe(this, new Observer<List<MoveOutSet>>() {
            @Override
            public void onChanged(List<MoveOutSet> moveOutSets) {

                // One flagged row is enough to treat the whole premise as multi-register.
                multiRegisterFlag = false;
                for (int i = 0; i < moveOutSets.size(); i++) {
                    if (moveOutSets.get(i).getMultiRegisterFlag()) {
                        multiRegisterFlag = true;
                        break;
                    }
                }

                // Entries are added in a fixed order (ProposedMR, NextMR, then OtherMR), each only
                // when its date is available. Example: a non-smart meter with proposed and next
                // dates that allows calendar dates ends with ids [ProposedMR, NextMR, OtherMR] at
                // positions 0, 1 and 2.
                dateTypeIndex = 0;
                if (moveOutSets.get(0).getProposedMRFlag() && moveOutSets.get(0).getProposedMRDate().length() > 0) {
                    dateTypes.add(dateTypeIndex, getString(R.string.SELECT_MOVE_OUT_DATE_TYPE_PROPOSED_METER_READ));
                    dateTypeId.add(dateTypeIndex, "ProposedMR");
                    ReusableMethods.extractDateFromMsString(moveOutSets.get(0).getProposedMRDate(), "dd-MM-yyyy");
                    dateVals.add(dateTypeIndex, moveOutSets.get(0).getProposedMRDate());
                    Log.d("ProposedMR added::", "" + dateTypes.get(dateTypeIndex));
                    dateTypeIndex++;
                }
                if (moveOutSets.get(0).getNextMRFlag() && moveOutSets.get(0).getNextMrDate().length() > 0) {
                    dateTypes.add(dateTypeIndex, getString(R.string.SELECT_MOVE_OUT_DATE_TYPE_NEXT_METER_READ));
                    dateTypeId.add(dateTypeIndex, "NextMR");
                    ReusableMethods.extractDateFromMsString(moveOutSets.get(0).getNextMrDate(), "dd-MM-yyyy");
                    dateVals.add(dateTypeIndex, moveOutSets.get(0).getNextMrDate());
                    Log.d("NextMR added::", "" + dateTypes.get(dateTypeIndex));
                    dateTypeIndex++;
                }
                // OtherMR, a free date from the picker, is offered only for non-smart meters that
                // allow both calendar dates and off-cycle reads. Its starting value is the minimum
                // date from getDefaultValuesSetAPI.
                if (!(PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag()) && (!(moveOutSets.get(0).getNoCalendarFlag()) && !moveOutSets.get(0).getNoOffCycle())) {
                    dateTypes.add(dateTypeIndex, getString(R.string.SELECT_DATE));
                    dateTypeId.add(dateTypeIndex, "OtherMR");
                    dateVals.add(dateTypeIndex, mimoValResp.getMinimumDate().trim());
                    Log.d("OtherMR added::", "" + dateTypes.get(dateTypeIndex));
                    dateTypeIndex++;
                }
                else if(PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag()){
                    // A smart meter gets no choice entry; its default date is shown only while
                    // customer reading is off, so a customer-reading date is not overwritten.
                    String mrDate = ReusableMethods.extractDateFromMsString(PremisesRecyclerViewAdapter.mIMOValidationResp.getDefaultDate(),"dd-MM-yyyy");
                    if(!swMeterRead.isChecked()) {
                        moveInDate.setText(mrDate);
                    }
                }
                else if(mimoValResp != null){
                    // Non-smart meter that bars calendar or off-cycle dates: the minimum date is
                    // shown instead of a selectable OtherMR entry.
                    String mrDate = ReusableMethods.extractDateFromMsString(mimoValResp.getMinimumDate().trim(),"dd-MM-yyyy");
                    if(!swMeterRead.isChecked()) {
                        moveInDate.setText(mrDate);
                    }
                }

                // A copy is kept, so the later clear and refill in the parked-document observer do
                // not alter the list the LiveData delivered.
                meterReadSets = new ArrayList<>();
                meterReadSets.addAll(moveOutSets);
                // Smart meters go to the no-reading setup with an editable date. Other meters
                // start in the customer-reading setup with the date locked, which sets
                // mRByCustomer only if its checks pass.
                if (PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag()) {
                    moveInDate.setEnabled(true);
                    setOptionsForNoCustomerMR(PremisesRecyclerViewAdapter.mIMOValidationResp);
                }
                else {
                    moveInDate.setEnabled(false);
                    setOptionsForYesCustomerMR(mimoValResp);
                }
                // Editable reading rows (true) are built only when customer reading survived the
                // checks above.
                if(mRByCustomer) {
                    layoutManager2 = new LinearLayoutManager(getApplicationContext());
                    meterReadList.setLayoutManager(layoutManager2);
                    meterReadAdapter = new MoveOutSetRecyclerViewAdapter(moveOutSets,true,processType,PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag());
                    meterReadList.setAdapter(meterReadAdapter);
                    meterReadAdapter.notifyDataSetChanged();
                }
                // Restores touch and hides the progress bar, then marks stage 3 so the fab
                // validates readings next.
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                setProcessStage(3);
            }
        });
        // Handles both parked-document posts. Before stage 5 the response is the reading check:
        // any implausible row keeps the user on the meter step with the returned rows, otherwise
        // the bank step opens. At stage 5 it is the final submission and leads to the success
        // screen.
        mParkedDocViewModel.getResult().observe(this, new Observer<ParkedDocumentsResponse>() {
            @Override
            public void onChanged(ParkedDocumentsResponse parkedDocumentsResponse) {
                if(getProcessStage() != 5){
                    parkedDocResp = parkedDocumentsResponse;
                    meterReadSets.clear();
                    meterReadSets.addAll(parkedDocumentsResponse.getParkDocuMoveOut().getResults());
                    boolean implausible = false;
                    for (int i = 0; i < parkedDocumentsResponse.getParkDocuMoveOut().getResults().size(); i++) {
                        // A row whose MRImplausible contains "X" marks its reading as implausible;
                        // the first match ends the scan.
                        if (parkedDocumentsResponse.getParkDocuMoveOut().getResults().get(i).getMRImplausible().contains("X")) {
                            implausible = true;
                            break;
                        }
                    }
                    if (implausible) {
                        msg.clear();
                        msg.add(getString(R.string.VALIDATION_METER_READ_IMPLAUSIBLE_MESSAGE));
                        ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                        meterReadList.setAdapter(moAdapter);
                        // The list is rebuilt from the returned rows so the user sees what was
                        // checked. The switch state decides whether the rows stay editable.
                        meterReadAdapter = new MoveOutSetRecyclerViewAdapter(parkedDocumentsResponse.getParkDocuMoveOut().getResults(), swMeterRead.isChecked(), processType,PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag());
                        meterReadList.setAdapter(meterReadAdapter);
                        meterReadList.setVisibility(View.VISIBLE);
                        meterReadAdapter.notifyDataSetChanged();
                    } else {
                        meterReadLayout.setVisibility(View.GONE);
                        Log.d("MoveOutReqActivity", "Move-Out Request Submitted");
                        displayBankDetailsScreen();
                    }
                }
                else{
                    parkedDocResp = parkedDocumentsResponse;
                    // The balance comes from the earlier balance fetch; the premise and date come
                    // from the submitted move-out.
                    displaySuccessScreen(parkedDocumentsResponse.getParkedDocumentID(), acBPBalance.getBalance(), parkedDocumentsResponse.getMoveOut().getPremiseID(), parkedDocumentsResponse.getMoveOut().getDate());
                }
            }
        });
        // Receives every MIMO validation result. For a picked date (workingDayCheck "'X'") a
        // non-working day is rejected first. The flags are then tested in order (in-progress
        // move-in, in-progress move-out, completed move-in, completed move-out) and the first
        // match shows its message. The meter screen is finished only when nothing matches in the
        // automatic path.
        mMIMOValidReqViewModel.getResult().observe(this, new Observer<MIMOValidationResp>() {
            @Override
            public void onChanged(MIMOValidationResp mimoValidationResp)
            {
                msg.clear();
                boolean showMessagePopup = false;
                // Only onDateSet sets "'X'", so this branch validates a date the user has just
                // picked.
                if (workingDayCheck.equals("'X'")) {
                    if (!mimoValidationResp.getWorkingDay()) {
                        msg.add(getString(R.string.MO_DATE_NOT_ALLOWED));
                        ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                    } else {
                        if (mimoValidationResp.getMIMOCheck().contains("I")) {
                            msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_IN_PROGRESS_NO_OPTION));
                            ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                            showMessagePopup = true;
                        } else if (mimoValidationResp.getMIMOCheck().contains("O")) {
                            msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_IN_PROGRESS_NO_OPTION));
                            ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                            showMessagePopup = true;
                        } else if ((mimoValidationResp.getMIMOCompleted().contains("I"))) {
                            msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_COMPLETED_NO_OPTION));
                            ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                            showMessagePopup = true;
                        } else if ((mimoValidationResp.getMIMOCompleted().contains("O"))) {
                            msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_COMPLETED_NO_OPTION));
                            ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                        }
                    }
                }
                else {
                    // Without the working-day check, only the in-progress matches send the user
                    // back to the premise list; completed ones show a message and leave the screen
                    // as it is.
                    if (mimoValidationResp.getMIMOCheck().contains("I")) {
                        msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_IN_PROGRESS_NO_OPTION));
                        ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                        showMessagePopup = true;
                    } else if (mimoValidationResp.getMIMOCheck().contains("O")) {
                        msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_IN_PROGRESS_NO_OPTION));
                        ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                        showMessagePopup = true;
                    } else if ((mimoValidationResp.getMIMOCompleted().contains("I"))) {
                        msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_COMPLETED_NO_OPTION));
                        ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                    } else if ((mimoValidationResp.getMIMOCompleted().contains("O"))) {
                        msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_COMPLETED_NO_OPTION));
                        ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                    } else {
                        cv_cano.setVisibility(View.VISIBLE);
                        caNo.setText(meterReadSets.get(0).getContractAccount());
                        tvHeader.setText(R.string.please_complete_the_following_information_related_to_your_meter);
                        dateTypeId.indexOf("OtherMR");

                        // Customer-read rows are editable and the date is locked; rows for the
                        // other option are read-only and stay hidden for smart meters.
                        if (mRByCustomer) {
                            layoutManager2 = new LinearLayoutManager(getApplicationContext());
                            meterReadList.setLayoutManager(layoutManager2);
                            meterReadAdapter = new MoveOutSetRecyclerViewAdapter(meterReadSets,true,processType,PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag());
                            meterReadList.setAdapter(meterReadAdapter);
                            meterReadAdapter.notifyDataSetChanged();
                            moveInDate.setEnabled(false);
                        }
                        else if(mRBySEC){
                            layoutManager2 = new LinearLayoutManager(getApplicationContext());
                            meterReadList.setLayoutManager(layoutManager2);
                            meterReadAdapter = new MoveOutSetRecyclerViewAdapter(meterReadSets,false,processType,PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag());
                            meterReadList.setAdapter(meterReadAdapter);
                            meterReadAdapter.notifyDataSetChanged();
                            if(PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag()){
                                meterReadList.setVisibility(View.GONE);
                            }
                            else {
                                meterReadList.setVisibility(View.VISIBLE);
                            }
                        }

                        // The spinner is hidden here even if ProposedMR or NextMR entries exist,
                        // leaving the date field as the visible choice.
                        dateTypeSelectLbl.setVisibility(View.GONE);
                        dateTypeSelector.setVisibility(View.GONE);

                        // Replaces the smart-meter-only listener set in onCreate. This one opens a
                        // bounded picker for both meter kinds, taking its limits from the shared
                        // smart meter result or from mimoValResp.
                        moveInDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag()) {
                                    // An empty minimum date leaves the tap without effect.
                                    if (!PremisesRecyclerViewAdapter.mIMOValidationResp.getMinimumDate().isEmpty()) {
                                        String minDate = PremisesRecyclerViewAdapter.mIMOValidationResp.getMinimumDate().trim();
                                        // Strips a six-character prefix and a two-character suffix
                                        // from around the millisecond count. For a value shaped
                                        // like /Date(1700000000000)/ this leaves 1700000000000,
                                        // parsed as epoch milliseconds for setMinDate.
                                        minDate = minDate.substring(6, minDate.length() - 2);
                                        Log.d("MinDate Value::", minDate);
                                        long minval = Long.parseLong(minDate);
                                        final Calendar c = Calendar.getInstance();
                                        int year, month, day;
                                        year = c.get(Calendar.YEAR);
                                        month = c.get(Calendar.MONTH);
                                        day = c.get(Calendar.DAY_OF_MONTH);
                                        // The picker opens on today and is then clamped to the
                                        // minimum and maximum; the chosen date goes to onDateSet.
                                        dpd = new DatePickerDialog(MoveOutRequestListActivity.this, MoveOutRequestListActivity.this, year, month, day);
                                        dpd.getDatePicker().setMinDate(minval);
                                        String maxDate = PremisesRecyclerViewAdapter.mIMOValidationResp.getMaximumDate().trim();
                                        maxDate = maxDate.substring(6, maxDate.length() - 2);
                                        Log.d("MaxDate Value::", maxDate);
                                        long maxval = Long.parseLong(maxDate);
                                        dpd.getDatePicker().setMaxDate(maxval);
                                        dpd.show();
                                    }
                                } else {
                                    // Non-smart meters take the same limits from the default
                                    // values loaded into mimoValResp.
                                    if (!mimoValResp.getMinimumDate().isEmpty()) {
                                        String minDate = mimoValResp.getMinimumDate().trim();
                                        minDate = minDate.substring(6, minDate.length() - 2);
                                        Log.d("MinDate Value::", minDate);
                                        long minval = Long.parseLong(minDate);
                                        final Calendar c = Calendar.getInstance();
                                        int year, month, day;
                                        year = c.get(Calendar.YEAR);
                                        month = c.get(Calendar.MONTH);
                                        day = c.get(Calendar.DAY_OF_MONTH);
                                        dpd = new DatePickerDialog(MoveOutRequestListActivity.this, MoveOutRequestListActivity.this, year, month, day);
                                        dpd.getDatePicker().setMinDate(minval);
                                        String maxDate = mimoValResp.getMaximumDate().trim();
                                        maxDate = maxDate.substring(6, maxDate.length() - 2);
                                        Log.d("MaxDate Value::", maxDate);
                                        long maxval = Long.parseLong(maxDate);
                                        dpd.getDatePicker().setMaxDate(maxval);
                                        dpd.show();
                                    }
                                }
                            }
                        });

                    }
                }
                // A conflicting request returns the user to the premise list and resets the stage,
                // so the fab asks for a new premise.
                if (showMessagePopup) {
                    displayMoveInPremiseList();
                    setProcessStage(1);
                }
            }
        });
        // ctv1 picks customer reading. It highlights itself, checks the switch (whose listener
        // reruns the customer checks) and clears the other option's flag. setChecked fires that
        // listener only when the state actually changes.
        ctv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv1.setBackground(ContextCompat.getDrawable(MoveOutRequestListActivity.this, R.drawable.orange_btn_pressed));
                ctv2.setBackground(ContextCompat.getDrawable(MoveOutRequestListActivity.this, R.drawable.orange_btn_unpressed));
                swMeterRead.setChecked(true);
                mRBySEC = false;
            }
        });

        // ctv2 picks no customer reading. It unchecks the switch, so the listener runs the
        // no-reading setup, and clears mRByCustomer.
        ctv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv2.setBackground(ContextCompat.getDrawable(MoveOutRequestListActivity.this, R.drawable.orange_btn_pressed));
                ctv1.setBackground(ContextCompat.getDrawable(MoveOutRequestListActivity.this, R.drawable.orange_btn_unpressed));
                swMeterRead.setChecked(false);
                mRByCustomer = false;
            }
        });

        // Starting stage: until a premise is selected, the fab only shows a prompt.
        setProcessStage(1);

        fab = findViewById(R.id.fab);
        miniFab = findViewById(R.id.fab_mini);
        // The small button opens the add-bank-account dialog; displayBankDetailsScreen shows it
        // and the review screen hides it.
        miniFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayAddBankAccountDialog();
            }
        });
        // Dispatches on processStage. Stage 1 prompts for a premise; 2 opens the meter step once
        // PremisesRecyclerViewAdapter.selectedPremiseNo is set; 3 validates and fetches the
        // balance; 4 loads premise details for the review; 5 submits and hides the fab so it is
        // not tapped again.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Process Stage = ", String.valueOf(processStage));
                switch (processStage){
                    case 1:
                        Toast.makeText(MoveOutRequestListActivity.this,getString(R.string.select_premise),Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        if(!PremisesRecyclerViewAdapter.selectedPremiseNo.isEmpty()){
                            displayMeterReadScreen();
                        }
                        else{
                            Toast.makeText(MoveOutRequestListActivity.this,getString(R.string.select_premise),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if(validateMRSubmit()){
                            // The balance callback carries the flow on: with customer readings it
                            // posts a parked check, otherwise it opens the bank step.
                            getBPBalanceAPI();
                        }
                        break;
                    case 4:
                        if(selectedBankKey.length() > 0){
                        }
                        // Moves on to the review whether or not a bank account is selected.
                        getPremiseSearchSetAPI(PremisesRecyclerViewAdapter.selectedPremiseNo);
                        break;
                    case 5:
                        parkedDoc = false;
                        postParkedDocumentsAPIInterface(parkedDoc);
                        fab.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Unchecked means no customer reading: smart meters use the shared validation result,
        // other meters use mimoValResp. Checked reruns the customer-reading checks.
        swMeterRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    if(PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag()) {
                        setOptionsForNoCustomerMR(PremisesRecyclerViewAdapter.mIMOValidationResp);
                    }
                    else{
                        setOptionsForNoCustomerMR(mimoValResp);
                    }
                }
                else{
                    setOptionsForYesCustomerMR(mimoValResp);
                }
            }
        });

        // Selecting a date type shows its stored date. ProposedMR and NextMR dates are fixed,
        // while OtherMR and Smart Meter keep the field editable. The setSelection calls in
        // setOptionsForNoCustomerMR lead here as well.
        dateTypeSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // dateVals holds the raw string; it is formatted dd-MM-yyyy for display.
                String formattedDate = ReusableMethods.extractDateFromMsString(dateVals.get(position),"dd-MM-yyyy");
                moveInDate.setText(formattedDate);
                if (dateTypeId.get(position).equals("ProposedMR")){
                    moveInDate.setEnabled(false);
                }
                else if (dateTypeId.get(position).equals("NextMR")) {
                    moveInDate.setEnabled(false);
                }
                else {
                    moveInDate.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (findViewById(R.id.moveoutrequest_detail_container) != null) {
            // The detail container is present only in two-pane layouts.
            mTwoPane = true;
        }

        findViewById(R.id.moveoutrequest_list);

        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // First date listener, handling smart meters only; the MIMO validation observer later
        // replaces it with one that covers both kinds.
        moveInDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag()) {
                    if (!PremisesRecyclerViewAdapter.mIMOValidationResp.getMinimumDate().isEmpty()) {
                        String minDate = PremisesRecyclerViewAdapter.mIMOValidationResp.getMinimumDate().trim();
                        minDate = minDate.substring(6, minDate.length() - 2);
                        Log.d("MinDate Value::", minDate);
                        long minval = Long.parseLong(minDate);
                        final Calendar c = Calendar.getInstance();
                        int year, month, day;
                        year = c.get(Calendar.YEAR);
                        month = c.get(Calendar.MONTH);
                        day = c.get(Calendar.DAY_OF_MONTH);
                        dpd = new DatePickerDialog(MoveOutRequestListActivity.this, MoveOutRequestListActivity.this, year, month, day);
                        dpd.getDatePicker().setMinDate(minval);
                        String maxDate = PremisesRecyclerViewAdapter.mIMOValidationResp.getMaximumDate().trim();
                        maxDate = maxDate.substring(6, maxDate.length() - 2);
                        Log.d("MaxDate Value::", maxDate);
                        long maxval = Long.parseLong(maxDate);
                        dpd.getDatePicker().setMaxDate(maxval);
                        dpd.show();
                    }
                }
            }
        });

        // Loads the active premises; the rest of the flow starts from the premise the user
        // selects.
        displayMoveInPremiseList();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the SMS receiver that getAccountAddressIndependentMobilePhonesAPI registers.
        ReusableMethods.unregisterSmsReceiver(this);
        super.onDestroy();
    }

    /**
     * Gate for stage 3. It returns false after an error when no option is active, when any
     * customer reading is empty, or when no date is set. On success it fills
     * MoveOutSetRecyclerViewAdapter.selectedMoveOutSet, which postParkedDocumentsAPIInterface
     * sends.
     */
    private boolean validateMRSubmit(){
        msg.clear();
        if (!mRByCustomer && !mRBySEC) {
            msg.add(getString(R.string.PLEASE_SELECT_METER_READ_OPTION));
            ReusableMethods.showError(this, "Error", msg);
            return false;
        }
        else if (mRByCustomer) {
            msg.add(getString(R.string.METER_READ_REQUIRED));
            msg.add(getString(R.string.PLEASE_ENTER_READING));
            String mErrMsg = "";
            for (int i = 0; i < MoveOutSetRecyclerViewAdapter.holderList.size(); i++) {
                if (MoveOutSetRecyclerViewAdapter.holderList.get(i).mMRView.getText().toString().isEmpty()) {
                    mErrMsg = MoveOutSetRecyclerViewAdapter.holderList.get(i).mItem.getMeterNo().trim();
                    msg.add(mErrMsg);
                }
            }
            if (!mErrMsg.equals("")) {
                ReusableMethods.showError(this, "Error", msg);
                return false;
            }
            else {
                // Each row's typed text is copied into its item before the item is added, so the
                // submitted set carries the readings.
                MoveOutSetRecyclerViewAdapter.selectedMoveOutSet.clear();
                for (int i = 0; i < MoveOutSetRecyclerViewAdapter.holderList.size(); i++) {
                    MoveOutSetRecyclerViewAdapter.holderList.get(i).mItem.setMRCustomerValue(MoveOutSetRecyclerViewAdapter.holderList.get(i).mMRView.getText().toString());
                    MoveOutSetRecyclerViewAdapter.selectedMoveOutSet.add(MoveOutSetRecyclerViewAdapter.holderList.get(i).mItem);
                }
                return true;
            }
        }
        else {
            if(moveInDate.getText().length() == 0){
                msg.add(getString(R.string.PLEASE_SELECT_MOVE_OUT_DATE));
                ReusableMethods.showError(this, "Error", msg);
                return false;
            }
            else {
                // Without customer readings, every meter row is submitted unchanged.
                if(!swMeterRead.isChecked()) {
                    MoveOutSetRecyclerViewAdapter.selectedMoveOutSet.clear();
                    MoveOutSetRecyclerViewAdapter.selectedMoveOutSet.addAll(meterReadSets);
                }
                return true;
            }
        }
    }

    /**
     * Builds a filter that fixes the premise and partner and leaves the other keys empty or null.
     * Example: premise P1 and bpid B1 give (Premise eq 'P1' and MeterNo eq '' and SubscriptionNo
     * eq '' and ContractAccount eq '' and Installation eq '' and Contract eq '' and RegionId eq
     * null and CityCode eq null and PartnerNo eq 'B1'). The results feed displayReviewScreen.
     */
    private void getPremiseSearchSetAPI(String propertyNo) {
        String filterQuery = "(Premise eq '" + propertyNo + "' and MeterNo eq '"
                + "' and SubscriptionNo eq '" + "" + "' and " +
                "ContractAccount eq '" + "";
        filterQuery += "' and Installation eq '" + ""
                + "' and Contract eq '" + "" + "'" +
                " and RegionId eq null and CityCode eq null" +
                " and PartnerNo eq '" + AppGlobals.bpid + "')";

        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<PremiseSearchSetRespAdapter> call = apiService.getPremiseSearchSet("Basic " + AppGlobals.authInfo, filterQuery);
        // The loading indicator opened here is closed first thing in both callbacks.
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<PremiseSearchSetRespAdapter>() {
            @Override
            public void onResponse(Call<PremiseSearchSetRespAdapter> call, Response<PremiseSearchSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    displayReviewScreen(response.body().getPremiseSearchSetResponse().getResults());
                } else {
                    ReusableMethods.handleError(MoveOutRequestListActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<PremiseSearchSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(MoveOutRequestListActivity.this, t);
            }
        });
    }

    /**
     * Fetches the balance using the first contract of the selected premise and its contract
     * account, each wrapped in single quotes. On success it stores the CSRF token and picks the
     * next step from the switch.
     */
    private void getBPBalanceAPI() {

        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<BPBalanceRespAdapter> call = apiService.getBPBalance("Fetch","Basic " + AppGlobals.authInfo, "'"+ PremisesRecyclerViewAdapter.premiseItem.getContracts().getResults().get(0).getContractID() + "'","'"+
                PremisesRecyclerViewAdapter.premiseItem.getContractAccountID().trim() + "'");
        // A placeholder until the response replaces it.
        acBPBalance = new AccountBPBalance();
        call.enqueue(new Callback<BPBalanceRespAdapter>() {
            @Override
            public void onResponse(Call<BPBalanceRespAdapter> call, Response<BPBalanceRespAdapter> response) {
                if (response.isSuccessful()) {
                    // The x-csrf-token header is trimmed and stored in AppGlobals through setCsrf
                    // for the later posts that send a CSRF header.
                    AppGlobals.setCsrf(response.headers().get("x-csrf-token").trim());
                    acBPBalance = response.body().getAccountBPBalance();
                    // Customer readings are first checked by a parked post; without them the bank
                    // step opens directly.
                    if(swMeterRead.isChecked()){
                        parkedDoc = true;
                        postParkedDocumentsAPIInterface(parkedDoc);
                    }
                    else{
                        displayBankDetailsScreen();
                    }

                } else {
                    APIError message = ErrorUtils.parseError(response);
                    if (message != null && message.getError() != null) {
                        List<String> msgs = new ArrayList<>();
                        msgs.add(message.getError().getMessage().getValue());
                        ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msgs);
                        Log.e("getBPBalance::", message.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<BPBalanceRespAdapter> call, Throwable t) {
                // A network failure is only logged; the stage stays 3, so tapping the fab retries.
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Two-phase dialog. A focus change on the first field with text looks up the bank by that
     * value and fills the name and account fields read-only. Save posts a new account for the
     * partner, built from that lookup and the holder name, and reloads the bank list on success.
     */
    private void displayAddBankAccountDialog(){
        final Dialog dialog = new Dialog(MoveOutRequestListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.addbankacctdialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView dialog_title = dialog.findViewById(R.id.dialog_txt_title);
        ConstraintLayout dialog_header = dialog.findViewById(R.id.dialog_txt_header);

        ImageView dialog_image = dialog.findViewById(R.id.dialog_image);
        final EditText et_value1 = dialog.findViewById(R.id.et_value1);
        final EditText et_value2 = dialog.findViewById(R.id.et_value2);
        final EditText et_value3 = dialog.findViewById(R.id.et_value3);
        final EditText et_value4 = dialog.findViewById(R.id.et_value4);
        Button btn_cancel = dialog.findViewById(R.id.bt_cancel);
        Button btn_save = dialog.findViewById(R.id.bt_save);
        // Focus changes fire on both gain and loss, so each change with text sends a new lookup.
        et_value1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v.getId() == R.id.et_value1) {
                    if (et_value1.getText().length() > 0) {

                        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                        Call<BankAccountRespAdapter> call = apiService.getBankDetail("'" + et_value1.getText().toString().trim() + "'", "Basic " + AppGlobals.authInfo);
                        layoutManager = new LinearLayoutManager(MoveOutRequestListActivity.this);
                        call.enqueue(new Callback<BankAccountRespAdapter>() {
                            @Override
                            public void onResponse(Call<BankAccountRespAdapter> call, Response<BankAccountRespAdapter> response) {
                                if (response.isSuccessful()) {
                                    result = new BankAccounts();
                                    if (response.body() != null) {
                                        result = response.body().getBankAccounts();
                                        // Name and bank ID are shown only when a name came back;
                                        // the account number is filled either way.
                                        if(result.getBankAccountName() != null) {
                                            et_value3.setText(result.getBankAccountName().trim() + " - " + result.getBankID().trim());
                                        }
                                        et_value4.setText(result.getBankAccountNo().trim());
                                        et_value3.setEnabled(false);
                                        et_value4.setEnabled(false);
                                    }
                                } else {
                                    APIError message = ErrorUtils.parseError(response);
                                    if (message != null && message.getError() != null) {
                                        List<String> msgs = new ArrayList<>();
                                        msgs.add(message.getError().getMessage().getValue());
                                        ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msgs);
                                        Log.e("getBankDetail::", message.getError().getMessage().getValue());
                                    }
                                }
                                progressBar.setVisibility(View.INVISIBLE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }

                            @Override
                            public void onFailure(Call<BankAccountRespAdapter> call, Throwable t) {
                                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                                progressBar.setVisibility(View.INVISIBLE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }
                }
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save needs a completed lookup in result; otherwise an alert asks for bank
                // details.
                if ((result != null) && (et_value2.getText() != null)){
                    MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                    BankAccounts bankAccount = new BankAccounts();
                    bankAccount.setIBAN(result.getIBAN());
                    bankAccount.setBankID(result.getBankID());
                    bankAccount.setAccountHolder(et_value2.getText().toString().trim());
                    bankAccount.setAccountID(AppGlobals.bpid);
                    apiService.postBankAccounts("Basic " + AppGlobals.authInfo, AppGlobals.csrfToken, "application/json", "application/json", AppGlobals.cookieVal, bankAccount).enqueue(new Callback<BankAccountRespAdapter>() {
                        @Override
                        public void onResponse(Call<BankAccountRespAdapter> call, Response<BankAccountRespAdapter> response) {
                            if (response.isSuccessful()) {
                                Log.d("postBankAccounts", " Successful");
                                dialog.dismiss();
                                // Reloads the list so the new account can be selected.
                                getBankAccountsAPI();
                            } else {
                                ReusableMethods.handleError(MoveOutRequestListActivity.this, response);
                            }
                        }

                        @Override
                        public void onFailure(Call<BankAccountRespAdapter> call, Throwable t) {
                            Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                        }
                    });
                }
                else{
                    ReusableMethods.displayMsgDialogOK(MoveOutRequestListActivity.this, getString(R.string.ALERT), getString(R.string.ADD_BANK_DETAILS), getString(R.string.OK_BUTTON), null);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Sets up the option where the customer enters no reading. Smart meters get one fixed entry
     * holding the default date. Other meters are tried in order: the proposed read date, then the
     * next read date, then an error when off-cycle reads are barred, else a free date that starts
     * at the minimum and is validated. mRBySEC records whether a date was found and controls the
     * read-only meter list.
     */
    private void setOptionsForNoCustomerMR(MIMOValidationResp mimoValResp){
        spinneradapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dateTypes);
        dateTypeSelector.setAdapter(spinneradapter);
        if (mimoValResp.getSmartMeterFlag()) {
            // The id and value lists shrink to one entry, so position 0 maps to the default date.
            dateTypeId.clear();
            dateTypeId.add("Smart Meter");
            dateTypeSelector.setSelection(0);
            dateTypeSelectLbl.setVisibility(View.GONE);
            dateTypeSelector.setVisibility(View.GONE);
            workingDayCheck = "''";
            dateVals.clear();
            dateVals.add(PremisesRecyclerViewAdapter.mIMOValidationResp.getDefaultDate());
            String mrDate = ReusableMethods.extractDateFromMsString(PremisesRecyclerViewAdapter.mIMOValidationResp.getDefaultDate(), "dd-MM-yyyy");
            moveInDate.setText(mrDate);
            moveInDate.setEnabled(true);
            cv_cano.setVisibility(View.VISIBLE);
            caNo.setText(PremisesRecyclerViewAdapter.premiseItem.getContractAccountID());
            TextView tvMimoTitle = findViewById(R.id.tv_listhdr);
            tvMimoTitle.setText(getString(R.string.meter_info));
            tvHeader.setText(R.string.please_complete_the_following_information_related_to_your_meter);
            mRBySEC = true;
        }
        else {
            // These are the conditions the move-out set observer used to add ProposedMR and
            // NextMR, so indexOf finds those entries.
            if ((meterReadSets != null) && (meterReadSets.get(0).getProposedMRFlag() && meterReadSets.get(0).getProposedMRDate().length() > 0)) {
                int dateTypeIndex = dateTypeId.indexOf("ProposedMR");
                dateTypeSelectLbl.setVisibility(View.VISIBLE);
                dateTypeSelector.setSelection(dateTypeIndex);
                dateTypeSelector.setVisibility(View.VISIBLE);
                String mrDate = ReusableMethods.extractDateFromMsString(dateVals.get(dateTypeIndex), "dd-MM-yyyy");
                moveInDate.setText(mrDate);
                moveInDate.setEnabled(false);
                mRBySEC = true;
            } else if ((meterReadSets != null) && (meterReadSets.get(0).getNextMRFlag() && meterReadSets.get(0).getNextMrDate().length() > 0)) {
                int dateTypeIndex = dateTypeId.indexOf("NextMR");
                dateTypeSelectLbl.setVisibility(View.VISIBLE);
                dateTypeSelector.setVisibility(View.VISIBLE);
                dateTypeSelector.setSelection(dateTypeIndex);
                String mrDate = ReusableMethods.extractDateFromMsString(dateVals.get(dateTypeIndex), "dd-MM-yyyy");
                moveInDate.setText(mrDate);
                moveInDate.setEnabled(false);
                mRBySEC = true;
            } else if ((meterReadSets != null) && (meterReadSets.get(0).getNoOffCycle()) && !meterReadSets.get(0).getProposedMRFlag() && !meterReadSets.get(0).getNextMRFlag()) {
                mRBySEC = false;
                msg.clear();
                msg.add(getString(R.string.MO_VALIDATION_NO_OFF_CYCLE_METER_READ_ALLOWED));
                ReusableMethods.showError(this, "Error", msg);
            } else {
                int dateTypeIndex = dateTypeId.indexOf("OtherMR");
                dateTypeSelector.setSelection(dateTypeIndex);
                dateTypeSelectLbl.setVisibility(View.GONE);
                dateTypeSelector.setVisibility(View.GONE);
                workingDayCheck = "''";
                // The minimum date is converted for the request and validated without the
                // working-day check.
                String currentDate = ReusableMethods.getDateInSAPFormatWithTime(mimoValResp.getMinimumDate().trim());
                mMIMOValidReqViewModel.getMIMOValidationAPI(this, currentDate, "'O'", PremisesRecyclerViewAdapter.selectedPremiseNo, workingDayCheck, "''");
                String mrDate = ReusableMethods.extractDateFromMsString(mimoValResp.getMinimumDate().trim(), "dd-MM-yyyy");
                moveInDate.setText(mrDate);
                moveInDate.setEnabled(true);
                mRBySEC = true;
            }
        }

        // Rows are built read-only (false) because no reading is entered on this option.
        if(mRBySEC){
            meterReadList.setVisibility(View.VISIBLE);
            layoutManager2 = new LinearLayoutManager(getApplicationContext());
            meterReadList.setLayoutManager(layoutManager2);
            meterReadAdapter = new MoveOutSetRecyclerViewAdapter(meterReadSets,false,processType,PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag());
            meterReadList.setAdapter(meterReadAdapter);
            meterReadAdapter.notifyDataSetChanged();
        }
        else{
            meterReadList.setVisibility(View.GONE);
            mRBySEC = false;
        }
    }

    /**
     * Checks whether customer readings are allowed, in order: multi-register without the
     * no-calendar flag, then the no-calendar flag, then an implausible previous reading. Each
     * failure shows its message and hides the meter list. When none applies, today's date is
     * validated through the MIMO validation call and mRByCustomer is set.
     */
    private void setOptionsForYesCustomerMR(MIMOValidationResp mimoValResp){
        msg.clear();
        // The date shown is the screen-level mrDate, and it cannot be edited while the customer
        // reads.
        moveInDate.setText(mrDate);
        moveInDate.setEnabled(false);
        if (multiRegisterFlag && !meterReadSets.get(0).getNoCalendarFlag()) {
            msg.add(getString(R.string.MO_MULTI_REGISTER_RECORD));
            ReusableMethods.showError(this, "Error", msg);
            meterReadList.setVisibility(View.GONE);
            mRByCustomer = false;
        }
        else if (meterReadSets.get(0).getNoCalendarFlag()) {
            msg.add(getString(R.string.NO_CALENDAR_OPTION_MESSAGE));
            ReusableMethods.showError(this, "Error", msg);
            meterReadList.setVisibility(View.GONE);
            mRByCustomer = false;
        } else if (meterReadSets.get(0).getPrvMRImplausible()) {
            msg.add(getString(R.string.VALIDATION_PREVIOUS_METER_READ_IMPLAUSIBLE));
            ReusableMethods.showError(this, "Error", msg);
            meterReadList.setVisibility(View.GONE);
            mRByCustomer = false;
            mRBySEC = false;
        } else {
            workingDayCheck = "''";
            String currentDate = ReusableMethods.currentDateInSAPFormat();
            mMIMOValidReqViewModel.getMIMOValidationAPI(this, currentDate, "'O'", PremisesRecyclerViewAdapter.selectedPremiseNo, workingDayCheck, "''");
            mRByCustomer = true;
            meterReadList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so the adapters can move the stage without an instance.
     */
    public static void setProcessStage(int i){
        processStage = i;
    }

    private int getProcessStage(){
        return processStage;
    }

    /**
     * Summary before submission: partner details from the first premise search result, the
     * move-out date, premise, move-in date and balance, then stage 5. Confirm submits the request
     * and Cancel closes the activity.
     */
    private void displayReviewScreen(List<PremiseSearchSet> premiseDet) {

        TextView tvMeterRevHdr = reviewLayout.findViewById(R.id.meterNoValue);
        LinearLayout llConsumpLayout = reviewLayout.findViewById(R.id.consumpagree_layout);
        TextView tvMoveInDate = reviewLayout.findViewById(R.id.moveindateval);
        TextView tvDate = reviewLayout.findViewById(R.id.moveindate);
        TextView tvPremNo = reviewLayout.findViewById(R.id.premiseNo);
        TextView tvPremAddr = reviewLayout.findViewById(R.id.premiseAddr);
        TextView tvBalance = reviewLayout.findViewById(R.id.dueamt);
        int selectedPosition = dateTypeSelector.getSelectedItemPosition();
        // The balance is parsed as a double and printed with two decimals in Locale.ENGLISH; for
        // example "1234.5" becomes "1234.50".
        String txtBalance=String.format(Locale.ENGLISH,"%.2f",Double.parseDouble(acBPBalance.getBalance().trim()));
        SpannableString balText = new SpannableString(txtBalance);

        Button btnConfirm = (Button) findViewById(R.id.bt_submit);
        Button btnCancel = (Button) findViewById(R.id.bt_cancel);
        MoveOutSetRecyclerViewAdapter.setMREnabled(false);

        mdl.SetTVText(this,R.id.tv_mi_3_1,premiseDet.get(0).getPartnerName());
        mdl.SetTVText(this,R.id.tv_mi_3_2,premiseDet.get(0).getPartnerType());
        mdl.SetTVText(this,R.id.tv_mi_3_3,premiseDet.get(0).getSubscriptionNo());
        mdl.SetTVText(this,R.id.tv_mi_3_4,premiseDet.get(0).getRegionName());
        // The third stepper circle and its label switch to the active colours.
        step3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step3.setTextColor(getResources().getColor(R.color.colorWhite));
        ((TextView)findViewById(R.id.txt_three)).setTextColor(getResources().getColor(R.color.colorAccent));
        // With customer readings, the date and premise come from the parked-document response.
        // Otherwise they come from the dateVals entry selected in the spinner, skipped when there
        // are no dates or no selection (position -1).
        if(swMeterRead.isChecked()){
            tvDate.setText(ReusableMethods.extractDateFromMsString(parkedDocResp.getMoveOut().getDate(),"dd-MM-yyyy"));

            tvPremNo.setText(parkedDocResp.getMoveOut().getPremiseID());
        }
        else {
            if(dateVals.size() > 0) {
                if (selectedPosition >= 0) {
                    tvDate.setText(ReusableMethods.extractDateFromMsString(dateVals.get(selectedPosition), "dd-MM-yyyy"));
                }
            }
            tvPremNo.setText(PremisesRecyclerViewAdapter.selectedPremiseNo);
        }
        tvMoveInDate.setText(ReusableMethods.extractDateFromMsStringforDisp(PremisesRecyclerViewAdapter.premiseItem.getContracts().getResults().get(0).getMoveInDate(),"dd-MM-yyyy"));

        balText.setSpan(new UnderlineSpan(), 0, balText.length(), 0);
        tvBalance.setText(balText);

        tvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayOpenBalanceDialog(acBPBalance);
            }
        });

        progressBar.setVisibility(View.INVISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same final submission as the fab at stage 5; the fab is hidden so the request is
                // not sent again from it.
                parkedDoc = false;
                postParkedDocumentsAPIInterface(parkedDoc);
                fab.setVisibility(View.GONE);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bankDetailsLayout.setVisibility(View.GONE);
        miniFab.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        findViewById(R.id.ll_buttons).setVisibility(View.VISIBLE);
        reviewLayout.setVisibility(View.VISIBLE);
        caNo.setVisibility(View.VISIBLE);
        tvHeader.setText(getString(R.string.please_review_the_provided_information));
        TextView tvMimoTitle = findViewById(R.id.tvMimoTitle);
        tvMimoTitle.setText(getString(R.string.move_out_information));
        tvMeterRevHdr.setText(getString(R.string.MOVE_OUT_DATE));
        moveOutEmptyView.setVisibility(View.GONE);
        mrResults.setVisibility(View.VISIBLE);
        setProcessStage(5);
    }

    /**
     * Shows the contract, balance and SD amount; both amounts are formatted to two decimals in
     * Locale.ENGLISH.
     */
    private void displayOpenBalanceDialog(AccountBPBalance acBPBalance){
        Dialog ivOpenBalDialg = new Dialog(this);
        ivOpenBalDialg.setContentView(R.layout.iv_open_bal_dialog);
        ivOpenBalDialg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivOpenBalDialg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ivOpenBalDialg.setCanceledOnTouchOutside(true);
        TextView tv_contractdata = ivOpenBalDialg.findViewById(R.id.tv_value211);
        TextView tv_balancedata = ivOpenBalDialg.findViewById(R.id.tv_value221);
        TextView tv_accountdata = ivOpenBalDialg.findViewById(R.id.tv_value231);
        Button changepass_done=ivOpenBalDialg.findViewById(R.id.bt_changepass);
        changepass_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivOpenBalDialg.dismiss();
            }
        });
        String txtBalance=String.format(Locale.ENGLISH,"%.2f",Double.parseDouble(acBPBalance.getBalance().trim()));

        tv_contractdata.setText(acBPBalance.getContract());
        tv_balancedata.setText(txtBalance);
        tv_accountdata.setText(String.format(Locale.ENGLISH,"%.2f",Double.parseDouble(acBPBalance.getSDAmount().trim())));
        ivOpenBalDialg.show();
    }

    /**
     * Stage 4: hides the meter views, shows the add-account button, colours the second line and
     * loads the partner's bank accounts.
     */
    private void displayBankDetailsScreen() {
        meterReadLayout.setVisibility(View.GONE);
        mrResults.setVisibility(View.GONE);
        miniFab.setVisibility(View.VISIBLE);
        line2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        tvHeader.setText(R.string.please_select_bank_account);
        moveOutEmptyView.setText(R.string.no_bank_account);
        getBankAccountsAPI();
        setProcessStage(4);
    }

    /**
     * Opens the meter step. Smart meters hide the reading choice, force the switch off and request
     * the move-out set directly with the default date. Other meters load default validation values
     * first, whose callback requests the set, and the date starts at today.
     */
    private void displayMeterReadScreen(){
        premiseListView.setVisibility(View.GONE);
        et_search.setVisibility(View.GONE);
        llListHdr.setVisibility(View.GONE);
        meterReadLayout.setVisibility(View.VISIBLE);
        moveOutEmptyView.setVisibility(View.GONE);
        if(PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag()){
            mrResults.setVisibility(View.GONE);
            meterReadList.setVisibility(View.GONE);
            findViewById(R.id.cust_mr).setVisibility(View.GONE);
            ctv1.setVisibility(View.GONE);
            ctv2.setVisibility(View.GONE);
            // Unchecking fires the switch listener only if the switch was checked.
            swMeterRead.setChecked(false);
            mrDate = ReusableMethods.extractDateFromMsString(PremisesRecyclerViewAdapter.mIMOValidationResp.getDefaultDate(),"dd-MM-yyyy");
            moveInDate.setText(mrDate);
            mMoveOutSetViewModel.getMoveOutSetAPI(this, PremisesRecyclerViewAdapter.selectedPremiseNo, "O", AppGlobals.bpid,PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag());
        }
        else {
            mrResults.setVisibility(View.VISIBLE);
            getDefaultValuesSetAPI();
            mrDate = ReusableMethods.getCurrentDate();
            moveInDate.setText(mrDate);
        }
        // The first stepper line and the second circle and label turn to the active colours.
        line1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step2.setTextColor(getResources().getColor(R.color.colorWhite));
        ((TextView)findViewById(R.id.txt_two)).setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Loads default validation values into mimoValResp before requesting the move-out set, so the
     * set observer can read its minimum date. Customer reading is then preselected by checking the
     * switch and highlighting ctv1.
     */
    private void getDefaultValuesSetAPI(){
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<MIMOValidationRespAdapter> call = apiService.getDefaultValuesSet("X","Basic "+ AppGlobals.authInfo);
        call.enqueue(new Callback<MIMOValidationRespAdapter>() {
            @Override
            public void onResponse(Call<MIMOValidationRespAdapter> call, Response<MIMOValidationRespAdapter> response) {
                if (response.isSuccessful()) {
                    mimoValResp = new MIMOValidationResp();
                    mimoValResp = response.body().getMIMOValidationResp();
                    // false here because this path serves only non-smart meters.
                    mMoveOutSetViewModel.getMoveOutSetAPI(MoveOutRequestListActivity.this, PremisesRecyclerViewAdapter.selectedPremiseNo, "O", AppGlobals.bpid, false);
                    // Checking the switch runs its listener, which starts the customer-reading
                    // checks, when the state changes.
                    swMeterRead.setChecked(true);
                    ctv1.setBackground(ContextCompat.getDrawable(MoveOutRequestListActivity.this, R.drawable.orange_btn_pressed));
                    Log.d("getDefaultValuesSetAPI","" + mimoValResp);
                }
                else{
                    APIError message = ErrorUtils.parseError(response);
                    if (message != null && message.getError() != null) {
                        List<String> msgs = new ArrayList<>();
                        msgs.add(message.getError().getMessage().getValue());
                        ReusableMethods.showError(MoveOutRequestListActivity.this,"Error",msgs);
                        Log.e("getDefaultValuesSetAPI:",message.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<MIMOValidationRespAdapter> call, Throwable t) {
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                ReusableMethods.handleFailure(MoveOutRequestListActivity.this, t);
            }
        });
    }

    /**
     * Stage 1 view: shows the stepper, search box and premise list, hides the meter views and
     * reloads the accounts.
     */
    private void displayMoveInPremiseList(){
        stepperHeader.setVisibility(View.VISIBLE);
        premiseListView.setVisibility(View.VISIBLE);
        et_search.setVisibility(View.VISIBLE);
        meterReadLayout.setVisibility(View.GONE);
        moveOutEmptyView.setVisibility(View.GONE);
        Drawable d1= getResources().getDrawable(R.drawable.ic_forward);
        d1.setAutoMirrored(true);
        mrResults.setVisibility(View.GONE);
        getAccountsAPI();
    }

    /**
     * Fetches the partner's mobile phones and keeps the first number in AppGlobals.mobileno. It
     * then registers the SMS retriever receiver for SMS_RETRIEVED_ACTION and continues to
     * displayOTPDialog.
     */
    private void getAccountAddressIndependentMobilePhonesAPI() {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<AccountsResponseAdapter> call = apiService.getAccounts(AppGlobals.bpid, "AccountAddressIndependentMobilePhones", "Basic " + AppGlobals.authInfo);
        call.enqueue(new Callback<AccountsResponseAdapter>() {

            @Override
            public void onResponse(Call<AccountsResponseAdapter> call, Response<AccountsResponseAdapter> response) {
                if (response.isSuccessful()) {
                    AppGlobals.mobileno=response.body().getAccount().getAccountAddressIndependentMobilePhones().getResults().get(0).getPhoneNo().trim();
                    Log.d("getMobilePhonesAPI","" + AppGlobals.mobileno);
                    IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                    ReusableMethods.registerSmsReceiver(MoveOutRequestListActivity.this, intentFilter);
                    displayOTPDialog();
                }
                else{
                    APIError message = ErrorUtils.parseError(response);
                    if (message != null && message.getError() != null) {
                        List<String> msgs = new ArrayList<>();
                        msgs.add(message.getError().getMessage().getValue());
                        ReusableMethods.showError(MoveOutRequestListActivity.this,"Error",msgs);
                        Log.e("getAccountsAPI::",message.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountsResponseAdapter> call, Throwable t) {
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    private void displayOTPScreen(){

    }

    /**
     * Loads contract accounts with their contracts and premises and keeps the accounts whose first
     * contract's move-out date contains the marker value. It lists them with a divider and a
     * search box that filters by contract account ID.
     */
    private void getAccountsAPI() {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<AccountsResponseAdapter> call = apiService.getAccounts(AppGlobals.bpid, "ContractAccounts/Contracts/Premise", "Basic " + AppGlobals.authInfo);
        final List<ContractAccount> result = new ArrayList<>();
        final List<ContractAccount> activeAccounts = new ArrayList<>();
        layoutManager1 = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        premiseListView.addItemDecoration(dividerItemDecoration);
        premiseListView.setLayoutManager(layoutManager1);
        call.enqueue(new Callback<AccountsResponseAdapter>() {

            @Override
            public void onResponse(Call<AccountsResponseAdapter> call, Response<AccountsResponseAdapter> response) {
                if (response.isSuccessful()) {
                    result.addAll(response.body().getAccount().getContractAccounts().getResults());
                    // Active accounts carry the open-ended move-out date
                    for(int i = 0;i<result.size();i++){
                        // Accounts without contracts are skipped before element 0 is read.
                        if(result.get(i).getContracts().getResults().size() > 0){
                            if(result.get(i).getContracts().getResults().get(0).getMoveOutDate().contains("253402214400000")){
                                activeAccounts.add(result.get(i));
                            }
                        }
                    }
                    Log.d("No. of items received:", "" + result.size());
                    Log.d("getAccountsAPI", "" + String.valueOf(result));
                    if(activeAccounts.size() > 0) {
                        moPremisesAdapter = new PremisesRecyclerViewAdapter(MoveOutRequestListActivity.this, activeAccounts);
                        premiseListView.setAdapter(moPremisesAdapter);
                        // The cache size equals the list size, so rows scrolled off screen are
                        // cached rather than rebound.
                        premiseListView.setItemViewCacheSize(activeAccounts.size());
                        moPremisesAdapter.notifyDataSetChanged();

                        // The search view's inner text field gets a plain sans-serif typeface.
                        TextView textView = et_search.findViewById(R.id.search_src_text);
                        Typeface typeFace = Typeface.create("sans-serif", Typeface.NORMAL);

                        textView.setTypeface(typeFace);
                        et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                // Every keystroke builds a new adapter from the accounts whose ID
                                // contains the text, ignoring case. Example: typing "12" keeps
                                // 10012 and 1203 and drops 2210.
                                List<ContractAccount> actListTemp = new ArrayList<>();
                                for (int i = 0; i < activeAccounts.size(); i++) {
                                    if (activeAccounts.get(i).getContractAccountID().toLowerCase().contains(newText.toLowerCase()))
                                        actListTemp.add(activeAccounts.get(i));
                                }
                                if ((actListTemp.size() == 0) && (newText.length() == 0)) {
                                    actListTemp = activeAccounts;
                                }
                                PremisesRecyclerViewAdapter moPremisesAdapter = new PremisesRecyclerViewAdapter(MoveOutRequestListActivity.this, actListTemp);
                                premiseListView.setAdapter(moPremisesAdapter);
                                premiseListView.setItemViewCacheSize(actListTemp.size());
                                return false;
                            }
                        });
                    }
                    else{
                        // With no active account, the user is told there is no premise and stays
                        // at stage 1.
                        msg.clear();
                        msg.add(getString(R.string.NO_PREIMISE));
                        ReusableMethods.showError(MoveOutRequestListActivity.this, "Error", msg);
                    }
                }else{
                    APIError message = ErrorUtils.parseError(response);
                    if (message != null && message.getError() != null) {
                        List<String> msgs = new ArrayList<>();
                        msgs.add(message.getError().getMessage().getValue());
                        ReusableMethods.showError(MoveOutRequestListActivity.this,"Error",msgs);
                        Log.e("getAccountsAPI::",message.getError().getMessage().getValue());
                    }
                }
                // Progress and touch are restored after both success and error responses.
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<AccountsResponseAdapter> call, Throwable t) {
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                ReusableMethods.handleFailure(MoveOutRequestListActivity.this, t);
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sends the move-out through the ParkedDocumentViewModel, whose result reaches the observer in
     * onCreate. With customer readings the date is today. Otherwise it is the dateVals entry at
     * the spinner position, formatted yyyy-MM-dd with T00:00:00 appended. The readings, selected
     * rows and bank key come from static adapter fields and selectedBankKey.
     */
    public void postParkedDocumentsAPIInterface(boolean isParked){
        String mDate;
        int dIndex = dateTypeSelector.getSelectedItemPosition();
        if(swMeterRead.isChecked()){
            mDate = ReusableMethods.currentDateInSAPFormat();
        }
        else{
           mDate = ReusableMethods.extractDateFromMsString(dateVals.get(dIndex),"yyyy-MM-dd")+"T00:00:00";
        }
        mParkedDocViewModel.postParkedDocumentsAPI(this, PremisesRecyclerViewAdapter.selectedPremiseNo, MoveOutSetRecyclerViewAdapter.meterReadVal, MoveOutSetRecyclerViewAdapter.selectedMoveOutSet, selectedBankKey, false,isParked,mDate,swMeterRead.isChecked(),PremisesRecyclerViewAdapter.premiseItem.getContractAccountID(),PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag());
    }


    /**
     * Generic dialog variant: the text typed into the message view is taken as the OTP and checked
     * through getSendOTPSetAPI with the captured partner, phone, email, service and auth values.
     */
    public void showOtpDialog1(Context cxt, String bpid,String mobno,String email,String serviceid,String authid) {

        final String bp =  bpid ;
        final String mob = mobno ;
        final String mail = email;
        final String serv = serviceid;
        final String auth = authid;
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView dialog_title = dialog.findViewById(R.id.dialog_txt_title);
        dialog_title.setText("Enter OTP");
        ConstraintLayout dialog_header = dialog.findViewById(R.id.dialog_txt_header);

        ImageView dialog_image = dialog.findViewById(R.id.dialog_image);
        dialog_image.setImageResource(R.drawable.ic_done);
        TextView message = dialog.findViewById(R.id.dialog_txt_message);
        message.setCursorVisible(true);
        TextView ok = dialog.findViewById(R.id.dialog_btn_ok);
        ok.setTextColor(cxt.getResources().getColor(R.color.colorWhite));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String mobileOtp = message.getText().toString().trim();
                getSendOTPSetAPI(bp,mob,mobileOtp,mail,serv,auth);
            }
        });
        dialog.show();

    }

    /**
     * Joins the lines, each followed by a blank line, so [A, B] becomes A, blank, B, blank. The
     * dialog cannot be cancelled; OK dismisses it and finishes the given activity.
     */
    public static void showSuccess(Context context, String title, List<String> messages, Activity activity) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView dialog_title = dialog.findViewById(R.id.dialog_txt_title);
        dialog_title.setText(title);
        ConstraintLayout dialog_header = dialog.findViewById(R.id.dialog_txt_header);
        dialog_header.setBackgroundResource(R.drawable.succesdialogue);
        ImageView dialog_image = dialog.findViewById(R.id.dialog_image);
        dialog_image.setImageResource(R.drawable.ic_done);
        String message = "";
        for(String str:messages){
            message += str + "\n\n";
        }
        TextView dialog_message = dialog.findViewById(R.id.dialog_txt_message);
        dialog_message.setText(message);
        TextView ok = dialog.findViewById(R.id.dialog_btn_ok);
        ok.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }


    /**
     * Sends the OTP request synchronously with execute(), so it blocks the calling thread. If the
     * server reports not validated, it returns the set; if validated, it posts the final request
     * and returns null. Error responses show a message and return null; an IOException is printed
     * and returns null.
     */
    public SendOTPSet getSendOTPSetAPI(String bpid,String mobno,String otpid,String email,String serviceid,String authinfo){
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<SendOTPSetRespAdapter> call = apiService.getSendOTPSet(bpid, mobno,otpid,email,serviceid,"Basic " + authinfo, AppGlobals.csrfToken);
        try {
            Response<SendOTPSetRespAdapter> response = call.execute();
            if (response.isSuccessful()) {
                boolean flag = response.body().getSendOTPSet().getOTPValidated();
                if(!flag){
                    return response.body().getSendOTPSet();
                }
                parkedDoc = false;
                postParkedDocumentsAPIInterface(parkedDoc);
            }
            else{
                APIError message = ErrorUtils.parseError(response);
                if (message != null && message.getError() != null) {
                    List<String> msgs = new ArrayList<>();
                    msgs.add(message.getError().getMessage().getValue());
                    ReusableMethods.showError(this,"Error",msgs);
                    Log.e("getSendOTPSetAPI::",message.getError().getMessage().getValue());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a five-line summary and shows it through showSuccess, whose OK finishes this
     * activity.
     */
    private void displayRequestSuccessScreen(ParkedDocumentsResponse parkedDocumentsResponse){
        Snackbar.make(reviewLayout,"Move-Out Request created successfully", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
        List<String> msgs = new ArrayList<>();
        msgs.add("User Request No. "+parkedDocumentsResponse.getParkedDocumentID());
        msgs.add("Requested Move-Out Date "+ReusableMethods.extractDateFromMsString(parkedDocumentsResponse.getMoveOut().getDate(),"MMMM dd, yyyy"));
        msgs.add("Premise No. "+parkedDocumentsResponse.getMoveOut().getPremiseID());
        msgs.add("Warning Message");
        msgs.add("Please pay outstanding balance of SAR "+acBPBalance.getBalance()+" till date and final bill will be sent shortly.");
        showSuccess(this,"Move-Out Request Created Successfully",msgs,this);
    }

    /**
     * Final screen. It shows the reference number and, when the formatted balance is not 0.00, a
     * warning with the amount. Example: "12.5" becomes "12.50" and shows the warning, while "0"
     * becomes "0.00" and hides it (INVISIBLE keeps its space).
     */
    private void displaySuccessScreen(String parkDocNo,String balance,String premiseNo,String mrDate){

        LinearLayout successLayout = findViewById(R.id.rl_successscreen);
        Button btnok = findViewById(R.id.btn_fb_cancel);
        TextView tvRefNo = findViewById(R.id.tv_refno);
        TextView tvBalance = findViewById(R.id.tv_paymentval);
        TextView tvHdrMsg = findViewById(R.id.tv_desc);
        TextView tvMoveInDate = findViewById(R.id.tv_subtext);
        TextView tvGsbMsg = findViewById(R.id.tv_warning_subtext);
        tvHdrMsg.setText(R.string.we_have_created_your_move_out_request_successfully);
        tvRefNo.setText(parkDocNo);

        String strPrem = getString(R.string.ACCOUNT_OVERVIEW_PREMISE_NO)+": "+premiseNo;
        String toDisp = ReusableMethods.extractDateFromMsString(mrDate,"MMM dd, yyyy");
        strPrem = ""+getString(R.string.MOVE_OUT_DATE)+": "+toDisp;
        String payAmt= String.format(AppGlobals.locale, "%.2f", Double.parseDouble(balance));
        if(!payAmt.equals("0.00")) {
            tvBalance.setText(payAmt);
            findViewById(R.id.ll_warning).setVisibility(View.VISIBLE);
            tvGsbMsg.setText(getString(R.string.MOVE_OUT_SUCCESS_WARNING_MESSAGE_TEXT,payAmt));
        }
        else{
            findViewById(R.id.ll_warning).setVisibility(View.INVISIBLE);
        }

        // Colours the last stepper line, hides the working views and fab, and restores touch
        // before the success layout appears.
        line3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        progressBar.setVisibility(View.GONE);
        tvHeader.setVisibility(View.GONE);
        cv_cano.setVisibility(View.GONE);
        findViewById(R.id.ll_buttons).setVisibility(View.GONE);
        stepperView.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        reviewLayout.setVisibility(View.GONE);
        mrResults.setVisibility(View.GONE);
        meterReadList.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);

        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Loads the partner's bank accounts and passes them to displayBanklist; progress and touch are
     * restored on every outcome.
     */
    private void getBankAccountsAPI() {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<BankAccountsRespAdapter> call = apiService.getBankAccounts(AppGlobals.bpid, "Bank", "Basic " + AppGlobals.authInfo);
        final List<BankAccounts> result = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        call.enqueue(new Callback<BankAccountsRespAdapter>() {
            @Override
            public void onResponse(Call<BankAccountsRespAdapter> call, Response<BankAccountsRespAdapter> response) {
                if (response.isSuccessful()) {
                    result.addAll(response.body().getD().getResults());
                    Log.d("No. of items received:", "" + result.size());
                    Log.d("getBankAccounts", "" + String.valueOf(response.body()));
                    displayBanklist(result);
                } else {
                    APIError message = ErrorUtils.parseError(response);
                    if (message != null && message.getError() != null) {
                        List<String> msgs = new ArrayList<>();
                        msgs.add(message.getError().getMessage().getValue());
                        ReusableMethods.showError(getApplicationContext(), "Error", msgs);
                        Log.e("getBankAccounts::", message.getError().getMessage().getValue());
                    }
                }
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<BankAccountsRespAdapter> call, Throwable t) {
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * An empty list shows the empty view. Otherwise the rows are laid out left to right with
     * wrapping, and the bank section becomes visible.
     */
    private void displayBanklist(List<BankAccounts> banklist) {
        if (banklist.isEmpty()) {
            moveOutEmptyView.setVisibility(View.VISIBLE);
        } else {
            moveOutEmptyView.setVisibility(View.GONE);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            bankAccountsLayout.addItemDecoration(dividerItemDecoration);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setAlignItems(AlignItems.FLEX_START);
            bankAccountsLayout.setLayoutManager(layoutManager);
            BankAccountsAdapter bankAccountsAdapter = new BankAccountsAdapter(banklist);
            bankAccountsLayout.setAdapter(bankAccountsAdapter);
            bankAccountsLayout.setItemViewCacheSize(banklist.size());
            bankDetailsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry to OTP confirmation: once OTPValidated is set the request is posted at once; otherwise
     * the mobile number is fetched, which leads to the OTP dialog.
     */
    private void getSendOTPSetAPI(){
        if (OTPValidated) {
            postParkedDocumentsAPIInterface(parkedDoc);
        } else {
            getAccountAddressIndependentMobilePhonesAPI();
        }
    }

    /**
     * Asks for the OTP state with fixed values and opens the OTP dialog when a set comes back not
     * yet validated. Any null return, including the error paths of getSendOTPSetAPI, takes the
     * else branch and sets OTPValidated.
     */
    private void displayOTPDialog(){
        SendOTPSet sendOTPSet = getSendOTPSetAPI(AppGlobals.bpid, AppGlobals.mobileno, "0000", "", "MOUT",AppGlobals.authInfo);
        if (sendOTPSet != null && !sendOTPSet.getOTPValidated()) {
            showOtpDialog(this, AppGlobals.bpid, AppGlobals.mobileno, "", "MOUT",AppGlobals.authInfo);
        } else {
            OTPValidated = true;
        }
    }

    /**
     * OTP entry dialog. It shows the last four digits of the mobile number and starts SMS
     * retrieval and a 59-second resend countdown. Verify accepts exactly four characters; Resend
     * is enabled only after the countdown and restarts it on success.
     */
    private void showOtpDialog(Context context,String bpid,String mobileno,String otpid,String servid,String authid) {
        final String serv = servid;
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.otp_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        Button otpVerify = dialog.findViewById(R.id.btn_Verify);
        Button otpResend = dialog.findViewById(R.id.btn_Resend);
        ed_otp = dialog.findViewById(R.id.ed_otp);
        TextView txt_otp = dialog.findViewById(R.id.txt_mobmsg);
        final TextView txt_resendmsq = dialog.findViewById(R.id.txt_resendmsq);
        // substring(length - 4) keeps the final four characters, so a ten-digit number shows only
        // its last four; the number needs at least four characters.
        txt_otp.setText(context.getString(R.string.OTP_MESSAGE_MOBILE) + AppGlobals.mobileno.substring(AppGlobals.mobileno.length() -4));
        otpResend.setEnabled(false);
        ReusableMethods.startSmsTask(context);
        // 59000 ms with 1000 ms ticks: the label counts down from 58 or 59 to 1, then onFinish
        // enables Resend and clears the label.
        final CountDownTimer timer = new CountDownTimer(59000, 1000) {
            public void onTick(long millisUntilFinished) {
                txt_resendmsq.setText(context.getString(R.string.OTP_RESEND_TEXT, "" + millisUntilFinished / 1000));
                otpResend.setEnabled(false);
            }

            public void onFinish() {
                otpResend.setEnabled(true);
                txt_resendmsq.setText("");
            }
        }.start();
        // Dismissing the dialog stops the timer, so it no longer updates views of the closed
        // dialog.
        dialog.setOnDismissListener(d -> timer.cancel());

        otpVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes of any other length are ignored without a message.
                if (ed_otp.getText().toString().length() == 4) {
                    ReusableMethods.Loading(context);
                    MyApiEndpointInterface apiService =
                            RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                    Call<SendOTPSetRespAdapter> call = apiService.getSendOTPSet(AppGlobals.bpid, AppGlobals.mobileno, ed_otp.getText().toString(), "", serv, "Basic " + AppGlobals.authInfo, AppGlobals.csrfToken);
                    call.enqueue(new Callback<SendOTPSetRespAdapter>() {
                        @Override
                        public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                            ReusableMethods.CloseLoading();
                            if (response.isSuccessful()) {
                                response.body().getSendOTPSet().getOTPValidated();
                            }
                            else if ((response.code() >= 400) && (response.code() < 500)) {
                                // 4xx error bodies are shown as raw text.
                                try {
                                    String bodyString = response.errorBody().string();
                                    ReusableMethods.showError(context,"",bodyString);
                                } catch (Exception e) {
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            ReusableMethods.NoInternetMessage(MoveOutRequestListActivity.this);
                        }
                    });
                }
            }
        });
        otpResend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                otpResend.setEnabled(false);
                ReusableMethods.Loading(context);
                MyApiEndpointInterface apiService =
                        RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                Call<SendOTPSetRespAdapter> call = apiService.getSendOTPSet(AppGlobals.bpid, AppGlobals.mobileno, "", "", serv, "Basic " + AppGlobals.authInfo, AppGlobals.csrfToken);
                call.enqueue(new Callback<SendOTPSetRespAdapter>() {

                    @Override
                    public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                        ReusableMethods.CloseLoading();
                        // After success Resend stays disabled until the restarted timer finishes;
                        // any error response enables it right away.
                        otpResend.setEnabled(!response.isSuccessful());
                        if (response.isSuccessful()) {
                            ReusableMethods.ShowErrorMessage(context, context.getString(R.string.OTP_RESENT_SUCCESS));
                            timer.start();
                        } else if ((response.code() >= 400) && (response.code() < 500)) {
                            try {
                                String bodyString = response.errorBody().string();
                                ReusableMethods.showError(context,"",bodyString);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        otpResend.setEnabled(true);
                        ReusableMethods.NoInternetMessage(MoveOutRequestListActivity.this);
                    }
                });
            }

        });
        dialog.show();

    }

    /**
     * Loads this partner's MOUT requests with a filter such as (PartnerNo eq 'B1' and ProcessType
     * eq 'MOUT') for bpid B1, and builds a SimpleItemRecyclerViewAdapter over the results.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        final List<RequestListResults> result = new ArrayList<>();
        String filterQuery = "(PartnerNo eq '"+AppGlobals.bpid+"' and ProcessType eq 'MOUT')";
        Call<RequestList> call =  apiService.getUserRefereneSet(filterQuery, "Basic "+AppGlobals.authInfo);
        Log.d("filterQuery:::","" + filterQuery);
        layoutManager = new LinearLayoutManager(this);
        call.enqueue(new Callback<RequestList>() {

            @Override
            public void onResponse(Call<RequestList> call, Response<RequestList> response) {
                if (response.isSuccessful()) {
                    result.addAll(response.body().getD().getResults());
                    Log.d("No. of items received:",""+result.size());
                    Log.d("getUserRefereneSet","" + String.valueOf(response.body()));
                    moAdapter = new SimpleItemRecyclerViewAdapter(MoveOutRequestListActivity.this, result, mTwoPane);
                    moAdapter.notifyDataSetChanged();
                    moveOutEmptyView.setVisibility(View.GONE);
                }else{APIError message = ErrorUtils.parseError(response);
                    if (message != null && message.getError() != null) {
                        List<String> msgs = new ArrayList<>();
                        msgs.add(message.getError().getMessage().getValue());
                        ReusableMethods.showError(MoveOutRequestListActivity.this,"Error",msgs);
                        Log.e("getUserRefereneSet::",message.getError().getMessage().getValue());
                    }
                }
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            @Override
            public void onFailure(Call<RequestList> call, Throwable t) {
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Receives a picked date. DatePicker months are zero-based, so index 2 becomes 3, and fields
     * are not zero-padded, so day 5 of that month gives year-3-5T00:00:00 and 5-3-year. Non-smart
     * meters revalidate with the working-day check. The converted value replaces the dateVals
     * entry at the spinner position, so review and submission use it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        month = month+1;
        dateobj = year + "-" + month + "-" +dayOfMonth+"T00:00:00";
        String dateDisp = dayOfMonth + "-" + month +"-" +year;
        int dateTypeIndex = dateTypeSelector.getSelectedItemPosition();
        if(!(PremisesRecyclerViewAdapter.mIMOValidationResp.getSmartMeterFlag())) {
            workingDayCheck = "'X'";
            mMIMOValidReqViewModel.getMIMOValidationAPI(this, dateobj, "'O'", PremisesRecyclerViewAdapter.selectedPremiseNo, workingDayCheck, "''");
        }
        moveInDate.setText(dateDisp);
        dateVals.set(dateTypeIndex,ReusableMethods.getDateInMsFormat(dateobj));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow calls the superclass back handler directly, so it skips the leave-screen
        // confirmation in onBackPressed.
        int id = item.getItemId();
        if(id == android.R.id.home){
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        final Runnable no = new Runnable() {
            @Override
            public void run() {

            }
        };
        final Runnable yes = new Runnable() {
            @Override
            public void run() {
                finish();
                MoveOutRequestListActivity.super.onBackPressed();
            }
        };
        ReusableMethods.displayMsgDialog(MoveOutRequestListActivity.this,getString(R.string.CONFIRM),
                getString(R.string.LEAVE_SCREEN),getString(R.string.NO),getString(R.string.YES),no,yes);
    }

    /**
     * Lists earlier move-out requests with creation date, number and status. A tap opens details
     * beside the list in two-pane mode, or in MoveOutRequestDetailActivity otherwise.
     */
    public static class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> {

        private final MoveOutRequestListActivity mParentActivity;
        private final List<RequestListResults> mValues;
        private final boolean mTwoPane;
        /**
         * One shared listener for all rows; the clicked item is read back from the view tag set in
         * onBindViewHolder.
         */
        private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestListResults item = (RequestListResults) view.getTag();
                if (mTwoPane) {
                    Bundle arguments = new Bundle();
                    arguments.putString("item_id", item.getUserRequestNo());
                    MoveOutRequestDetailFragment fragment = new MoveOutRequestDetailFragment();
                    fragment.setArguments(arguments);
                    mParentActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.moveoutrequest_detail_container, fragment)
                            .commit();
                } else {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, MoveOutRequestDetailActivity.class);
                    intent.putExtra("RequestNo", item.getUserRequestNo());
                    context.startActivity(intent);
                }
            }
        };

        SimpleItemRecyclerViewAdapter(MoveOutRequestListActivity parent,
                                      List<RequestListResults> items,
                                      boolean twoPane) {
            mValues = items;
            mParentActivity = parent;
            mTwoPane = twoPane;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.reqlist_content, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            String reddate = " Created on " + ReusableMethods.extractDateFromMsString(mValues.get(position).getCreatedOn(),"dd-MM-yyyy");
            holder.mDate.setText(reddate);
            holder.mReqNo.setText(mValues.get(position).getUserRequestNo());
            holder.mStatus.setText(mValues.get(position).getStatus());
            // Status colours: InProgress orange, Cancelled red, any other value green; the match
            // is exact and case-sensitive.
            if(mValues.get(position).getStatus().equals("InProgress")){
                holder.mStatus.setBackgroundColor(Color.rgb(255,153,51));
            }
            else if(mValues.get(position).getStatus().equals("Cancelled")){
                holder.mStatus.setBackgroundColor(Color.rgb(255,51,51));
            }
            else {
                holder.mStatus.setBackgroundColor(Color.rgb(102, 204, 0));
            }
            // The tag carries the row's item to the shared click listener.
            holder.itemView.setTag(mValues.get(position));
            holder.itemView.setOnClickListener(mOnClickListener);
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView mDate;
            public final TextView mReqNo;
            public final TextView mStatus;

            ViewHolder(View view) {
                super(view);
                mDate = view.findViewById(R.id.creationdate);
                mReqNo = view.findViewById(R.id.requestno);
                mStatus = view.findViewById(R.id.reqstatus);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // SMS user consent request
            case 4000:
                // Only a successful consent result with data is used, and only a four-character
                // code is copied into the OTP field, which exists once showOtpDialog has run.
                if (resultCode == RESULT_OK && data != null) {
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    String oneTimeCode = ReusableMethods.parseOneTimeCode(message);
                    Log.d("okhttp", "oneTimeCode received");
                    if (oneTimeCode.length() == 4) {
                        if (ed_otp != null) {
                            ed_otp.setText(oneTimeCode);
                        }
                    }
                }
        }
    }

    /**
     * Single-choice bank list. The current choice is tracked by position and holder, so the
     * previous row can be unchecked without rebinding. Choosing a row sets selectedBankKey and
     * stage 4; unchoosing clears the key and sets stage 3.
     */
    private class BankAccountsAdapter
            extends RecyclerView.Adapter<BankAccountsAdapter.ViewHolder> {
        private final List<BankAccounts> mValues;
        private Context mContext;
        private int mSelectedPosition = RecyclerView.NO_POSITION;

        public BankAccountsAdapter(List<BankAccounts> bankList) {
            mValues = bankList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Context kept for the background drawables used when binding and clicking.
            mContext = parent.getContext();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_accounts_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Holder of the current choice, null when nothing is chosen; always changed together with
         * mSelectedPosition.
         */
        private ViewHolder mSelectedHolder = null;

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.mBankName.setText(String.format("%s - %s", mValues.get(position).getBankAccountName(), mValues.get(position).getBankID()));
            holder.mAccountNo.setText(mValues.get(position).getBankAccountNo());
            // Each row is bound unchecked with the grey background unless the holder's mChecked is
            // set.
            holder.mSelected.setChecked(false);
            if (holder.mChecked) {
                holder.mSelected.setChecked(true);
                holder.mView.setBackground(ContextCompat.getDrawable(mContext, R.color.colorSecOrange_10));
            } else {
                holder.mSelected.setChecked(false);
                holder.mView.setBackground(ContextCompat.getDrawable(mContext, R.color.colorSecGray9_60));
            }

            holder.mSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping another row moves the choice: the old holder is unchecked and greyed
                    // if one exists, and the new row is highlighted. Tapping the chosen row again
                    // toggles it off, or back on if it was off.
                    if (position != mSelectedPosition) {
                        // Deselect the previously selected account, if any
                        if (mSelectedPosition != RecyclerView.NO_POSITION) {
                            mSelectedHolder.mSelected.setChecked(false);
                            mSelectedHolder.mView.setBackground(ContextCompat.getDrawable(mContext, R.color.colorSecGray9_60));

                        }

                        holder.mView.setBackground(ContextCompat.getDrawable(mContext, R.color.colorSecOrange_10));
                        holder.mSelected.setChecked(true);
                        mSelectedPosition = position;
                        mSelectedHolder = holder;
                        selectedBankKey = mValues.get(position).getBankAccountID().trim();
                        setProcessStage(4);
                    } else {
                        if (holder.mSelected.isChecked()) {
                            holder.mView.setBackground(ContextCompat.getDrawable(mContext, R.color.colorSecGray9_60));
                            holder.mSelected.setChecked(false);
                            mSelectedPosition = RecyclerView.NO_POSITION;
                            mSelectedHolder = null;
                            selectedBankKey = "";
                            setProcessStage(3);
                        } else {
                            holder.mView.setBackground(ContextCompat.getDrawable(mContext, R.color.colorSecOrange_10));
                            holder.mSelected.setChecked(true);
                            mSelectedPosition = position;
                            mSelectedHolder = holder;
                            selectedBankKey = mValues.get(position).getBankAccountID().trim();
                            setProcessStage(4);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView mBankName, mAccountNo;
            private final RadioButton mSelected;
            private final View mView;
            /**
             * Bind-time selection flag read in onBindViewHolder; it starts false.
             */
            public boolean mChecked;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mBankName = view.findViewById(R.id.contractAcId);
                mAccountNo = view.findViewById(R.id.tvAcctNo);
                mSelected = view.findViewById(R.id.rb_select1);
                mChecked = false;
            }
        }

    }
}
