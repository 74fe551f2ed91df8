/*
 * Runs a three-step change-of-ownership request: the user searches for a premise, picks how the
 * meter read and date are supplied, then reviews and confirms a connection agreement before the
 * request is posted. Control advances through a static stage counter (0 search, 1 premise chosen,
 * 2 meter read ready, 3 review), which the floating action button reads to decide which step to
 * run next. Retrofit calls chain through their callbacks: a premise search fills a card list, and
 * the chosen premise's meter records fill cOOSets. A consumption post then returns the agreement
 * and request numbers, and a final header post returns the reference shown on the success screen.
 * Shared mutable fields such as premiseItem, selectedCOOSet, the date lists and the meter-read
 * flags carry state between these steps, so most methods rely on an earlier one having run.
 */
package com.sec.alkahraba1.Activities.newui.services.account.coo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alespero.expandablecardview.ExpandableCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.AcServicesActivity;
import com.sec.alkahraba1.Activities.newui.services.account.movein.MoveInReqRecyclerViewAdapter;
import com.sec.alkahraba1.Activities.newui.services.account.propdeclare.DeclarationFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.COHeaderSet;
import com.sec.alkahraba1.models.COHeaderSetRespAdapter;
import com.sec.alkahraba1.models.COOSet;
import com.sec.alkahraba1.models.COOSetRespAdapter;
import com.sec.alkahraba1.models.COPremiseSearchSet;
import com.sec.alkahraba1.models.COPremiseSearchSetRespAdapter;
import com.sec.alkahraba1.models.ConsumptionGenrateSet;
import com.sec.alkahraba1.models.ConsumptionGenrateSetResp;
import com.sec.alkahraba1.models.ConsumptionGenrateSetRespAdapter;
import com.sec.alkahraba1.models.NonSaudiSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the listeners wired in onCreate, the activity itself is the click and touch listener for
 * the buyer toggle and the date-set callback for the smart-meter date picker it opens.
 */
public class OwnershipChangeActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * Premise value sent as the header's Premise field. It holds the typed search text, then the
     * first search result's premise, then the premise of the card the user checks.
     */
    public String searchVal;
    /**
     * Premise card currently selected. It is set only when a card is checked, and the meter-read,
     * post and review steps all read it, so they can run only after stage 1.
     */
    private COPremiseSearchSet premiseItem;
    /**
     * Results of the latest premise search, replaced by a fresh list on each search; the review
     * screen reads its partner details from element 0.
     */
    private List<COPremiseSearchSet> result;
    /**
     * Says which search field the typed value fills: 0 contract account, 1 premise, 2
     * subscription, 3 meter number, matching the cases in getCOPremiseSearchSetAPI.
     */
    private int filterIndex = 0;
    private RecyclerView premiseListView;
    private LinearLayout cooSearchView;
    private LinearLayout ll_buyer;
    private TextView tv_buyer;
    private CheckBox cb_tnc;
    private TextView ctv5;
    private TextView ctv6;
    private ProgressBar progressBar;
    private ActionBar actionBar;
    /**
     * Current step of the flow, read by the floating action button. Being static, it is one value
     * for the class, and onCreate does not reset it.
     */
    private static int processStage;
    private View meterReadLayout;
    private Globals g = Globals.getInstance();
    private TextView et_mrDate;
    private TextView premiseEmptyView;
    private TextView moveOutEmptyView;
    /**
     * Starts true, so the owner button refuses with an error until getNonSaudiSetAPI reports
     * otherwise.
     */
    private boolean nonSaudiFlag = true;
    private View reviewLayout;
    private int responseCode;
    /**
     * Starts false, so the beneficiary button refuses until the eligibility response sets it.
     */
    private boolean ownerBeneficiaryFlag = false;
    private TextView step1;
    private TextView step2;
    private TextView step3;
    private TextView stepTitle;
    private TextView stepDesc;
    private View line1;
    private View line2;
    private View line3;
    private View stepperView;
    private List<String> msg = new ArrayList<>();
    private ExtendedFloatingActionButton fab;
    /**
     * ownerFlag and buyerBeneficiaryFlag are set as opposites by the two role buttons. ownerFlag
     * defaults to true and feeds formatMoveInSectionVisibility and the header's owner fields.
     */
    private boolean ownerFlag = true;
    private boolean buyerBeneficiaryFlag;
    /**
     * Agreement number returned by the consumption post. It is shown on the review screen, used to
     * fetch the agreement PDF and sent in the final header post.
     */
    private String consumptionAgmtNo;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Meter records of the chosen premise. getCOOwnershipSetAPI refills them, and so does the
     * header post response after a reading check.
     */
    private List<COOSet> cOOSets = new ArrayList<>();
    private boolean multiRegisterFlag = false;
    private COOSetRecyclerViewAdapter meterReadAdapter;
    /**
     * True only after setOptionsForYesCustomerMR accepts customer readings. When it and mRBySEC
     * are both false, validateMRSubmit treats no meter-read option as available.
     */
    private boolean mRByCustomer = false;
    /**
     * True when the first meter record offers a proposed or next meter read date. It also decides
     * whether both posts use the spinner's date or the current timestamp.
     */
    private boolean mRBySEC = false;
    /**
     * dateTypes, dateTypeId and dateVals are parallel lists indexed like the date spinner. For
     * each position they hold the label, the fixed id ("ProposedMR", "NextMR" or "SmartMR") and
     * the raw date string.
     */
    private ArrayList<String> dateTypes = new ArrayList<>();
    private ArrayList<String> relTypes = new ArrayList<>();
    private ArrayList<String> dateTypeId = new ArrayList<>();
    private List<String> dateVals = new ArrayList<>();
    private ArrayAdapter<String> spinneradapter1;
    private int dateTypeIndex = 0;
    /**
     * Records sent with the consumption and header posts. Depending on the path, the checkbox
     * handler, validateMRSubmit or getCOOwnershipSetAPI fills them.
     */
    private List<COOSet> selectedCOOSet = new ArrayList<>();
    /**
     * View holders created by the most recent COOSetRecyclerViewAdapter. Its constructor replaces
     * this list, and validateMRSubmit reads the typed readings from it.
     */
    private List<COOSetRecyclerViewAdapter.ViewHolder> holderList;
    private RecyclerView meterReadList;
    private boolean mRImplausible = false;
    /**
     * Request number from the consumption post, sent back as UserRequestNo in the final header
     * post.
     */
    private String requestNo;
    /**
     * Readings captured when meter checkboxes are checked. Each new adapter resets the list, and
     * it gets a "0" entry for every holder created.
     */
    private ArrayList<String> meterReadVal1;
    private DatePickerDialog dpd;
    private Spinner dateTypeSelector;
    private TextView dateTypeSelectLbl;
    private LinearLayout relationView;
    private Spinner relTypeSelector;
    private String relTypeVal = "";
    private TextView moveInDate;
    private boolean buyerPressed = false;
    private String mrDate;
    private Switch swMeterRead;
    private ArrayAdapter<String> spinneradapter;

    /**
     * Binds views and wires the role buttons, the meter-read Yes/No choice, the floating action
     * button and the relation spinner, then starts the eligibility lookup. The floating action
     * button stays hidden until a premise card is checked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownershipchangeactivity);
        setTitle(getString(R.string.acsrv_coo));
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        premiseListView = (RecyclerView) findViewById(R.id.moveinreqlist);
        moveOutEmptyView = (TextView) findViewById(R.id.no_moveout_view);
        cooSearchView = (LinearLayout) findViewById(R.id.coo_search);
        meterReadLayout = findViewById(R.id.meterreadlayout);
        relationView = (LinearLayout) findViewById(R.id.reltypelayout);
        swMeterRead = (Switch) findViewById(R.id.cust_mr_switch);

        progressBar = (ProgressBar) findViewById(R.id.movein_progressBar);
        meterReadList = (RecyclerView) findViewById(R.id.meterrdlist);
        reviewLayout = findViewById(R.id.mrconfirm_layout);

        dateTypeSelectLbl = (TextView) findViewById(R.id.tv_dateselectlbl);
        dateTypeSelector = (Spinner) findViewById(R.id.sp_dateselect);
        relTypeSelector = (Spinner) findViewById(R.id.sp_reltype);
        moveInDate = (TextView) findViewById(R.id.mrval);

        fab = (ExtendedFloatingActionButton) findViewById(R.id.fab);

        stepperView = (View) findViewById(R.id.stepper_layout);
        stepTitle = (TextView) stepperView.findViewById(R.id.steptitle);
        stepDesc = (TextView) stepperView.findViewById(R.id.steptext);
        step1 = (TextView) stepperView.findViewById(R.id.circle_one);
        line1 = (View) stepperView.findViewById(R.id.line_one);
        line2 = (View) stepperView.findViewById(R.id.line_two);
        step2 = (TextView) stepperView.findViewById(R.id.circle_two);
        step3 = (TextView) stepperView.findViewById(R.id.circle_three);
        final TextView ownerBtn = (TextView) findViewById(R.id.btn_ind);
        final TextView beneficiaryBtn = (TextView) findViewById(R.id.btn_biz);
        ll_buyer = (LinearLayout) findViewById(R.id.ll_buyer);
        tv_buyer = (TextView) findViewById(R.id.tv_buyer);
        cb_tnc = (CheckBox) findViewById(R.id.cbconsumpagmt);
        ctv5 = (TextView) findViewById(R.id.ctv_5);
        ctv6 = (TextView) findViewById(R.id.ctv_6);

        fab.hide();

        // Owner role is allowed only when the eligibility response cleared nonSaudiFlag; the
        // handler then switches to owner mode and opens the premise search. Button backgrounds
        // change before the check, so they reflect the tap even when it is refused.
        ownerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ownerBtn.setBackground(getDrawable(R.drawable.button_pressed));
                beneficiaryBtn.setBackground(getDrawable(R.drawable.button_bg));
                beneficiaryBtn.setTextColor(getResources().getColor(R.color.colorSecBlue));
                if (nonSaudiFlag) {
                    msg.clear();
                    msg.add(getString(R.string.NON_SAUDI_CHECK_FOR_OWNER_ONLY_NOT_ALLOWED_COO));
                    ReusableMethods.showError(OwnershipChangeActivity.this, "Error", msg);
                } else {
                    ownerFlag = true;
                    buyerBeneficiaryFlag = false;
                    relationView.setVisibility(View.GONE);
                    premiseListView.setVisibility(View.VISIBLE);
                    fab.hide();
                    showSearchPremiseScreen();
                }

            }
        });

        // Mirrors the owner button, but is gated on ownerBeneficiaryFlag and switches to
        // buyer-beneficiary mode.
        beneficiaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beneficiaryBtn.setBackground(getDrawable(R.drawable.button_pressed));
                beneficiaryBtn.setTextColor(getResources().getColor(android.R.color.white));
                ownerBtn.setPressed(false);
                ownerBtn.setBackground(getDrawable(R.drawable.button_bg));
                ownerBtn.setTextColor(getResources().getColor(R.color.colorSecBlue));

                if (!ownerBeneficiaryFlag) {
                    msg.clear();
                    msg.add(getString(R.string.NON_SAUDI_CHECK_COO_NOT_ALLOWED));
                    ReusableMethods.showError(OwnershipChangeActivity.this, "Error", msg);
                } else {
                    buyerBeneficiaryFlag = true;
                    ownerFlag = false;
                    relationView.setVisibility(View.GONE);
                    premiseListView.setVisibility(View.VISIBLE);
                    fab.hide();
                    showSearchPremiseScreen();
                }

            }
        });

        // Switch on means the customer enters readings; off means a date offered by the server is
        // used. The listener fires only when the checked state actually changes, so a repeated tap
        // on ctv5 or ctv6 does not rebuild the options.
        swMeterRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b == false) {
                    setOptionsForNoCustomerMR();
                } else {
                    setOptionsForYesCustomerMR();
                }
            }
        });

        // Dispatches on the stage. Stage 0 reopens search, 1 loads the meter-read options, 2
        // submits the meter-read step, and 3 submits the final request once the terms are
        // accepted.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (getProcessStage()) {
                    case 0:
                        showSearchPremiseScreen();
                        break;
                    case 1:
                        // At stage 1, a visible meter-read layout means the options are already
                        // shown but no meter card has been checked yet. Checking one moves the
                        // stage to 2.
                        if (meterReadLayout.getVisibility() == View.VISIBLE) {
                            ReusableMethods.displayMsgDialogOK(OwnershipChangeActivity.this, getString(R.string.ALERT), getString(R.string.PLEASE_SELECT_METER_READ_OPTION), getString(R.string.OK_BUTTON), null);
                        } else {
                            displayMeterReadScreen();
                        }

                        break;
                    case 2:
                        // Smart meters skip reading validation and go straight to the consumption
                        // post. For other meters, a customer reading is first posted with
                        // relationship "00" so implausible values come back flagged; the
                        // consumption post then follows from that callback.
                        if (premiseItem.getSmartMeterFlag()) {
                            postConsumptionGenrateSetAPI();
                        } else {
                            if (validateMRSubmit()) {
                                if (swMeterRead.isChecked()) {
                                    postCOHeaderSetAPI("00");
                                } else {
                                    postConsumptionGenrateSetAPI();
                                }
                            }
                        }
                        break;
                    // The final submit needs the connection agreement terms checkbox; otherwise
                    // only a toast appears.
                    case 3:
                        if (cb_tnc.isChecked())
                            submitCOORequest();
                        else
                            Toast.makeText(OwnershipChangeActivity.this,
                                    R.string.COO_VALIDATION_CHECK_CONSUMPTION_AGREEMENT_TERMS_AND_CONDITIONS,
                                    Toast.LENGTH_SHORT)
                                    .show();
                        break;
                }

            }
        });

        // Change of ownership Spinners

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.relation_types,
                R.layout.spinner_item);
        // Relation spinner positions map to relationship codes in submitCOORequest; relTypeVal
        // keeps the selected label text.
        relTypeSelector.setAdapter(adapter);
        relTypeSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                relTypeVal = relTypeSelector.getSelectedItem().toString().trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });

        // ctv5 and ctv6 act as Yes/No buttons for the choice held by swMeterRead. Each highlights
        // itself and sets the switch, whose listener rebuilds the meter-read options.
        ctv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv5.setBackground(ContextCompat.getDrawable(OwnershipChangeActivity.this, R.drawable.orange_btn_pressed));
                ctv6.setBackground(ContextCompat.getDrawable(OwnershipChangeActivity.this, R.drawable.orange_btn_unpressed));
                swMeterRead.setChecked(true);
            }
        });
        ctv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv6.setBackground(ContextCompat.getDrawable(OwnershipChangeActivity.this, R.drawable.orange_btn_pressed));
                ctv5.setBackground(ContextCompat.getDrawable(OwnershipChangeActivity.this, R.drawable.orange_btn_unpressed));
                swMeterRead.setChecked(false);
            }
        });

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The eligibility lookup runs once per creation. Until it answers, both role buttons
        // refuse because of their default flags.
        getNonSaudiSetAPI();
    }

    /**
     * Checks the non-smart meter-read step and fills selectedCOOSet, returning true only when the
     * caller should go on to post. When no option is available it handles the case itself and
     * returns false, so the caller does not post a second time.
     */
    private boolean validateMRSubmit() {
        msg.clear();
        boolean flag = true;
        // Neither option is available. Users who may enter readings (a beneficiary, or an owner
        // with OwnerFlag "M") are asked to choose; others proceed straight to the consumption
        // post.
        if (!(mRByCustomer || mRBySEC)) {
            if (formatMoveInSectionVisibility(ownerFlag, premiseItem.getOwnerFlag().trim())) {
                ReusableMethods.displayMsgDialogOK(OwnershipChangeActivity.this, getString(R.string.ALERT), getString(R.string.PLEASE_SELECT_METER_READ_OPTION), getString(R.string.OK_BUTTON), null);
            } else {
                postConsumptionGenrateSetAPI();
            }
            flag = false;
        } else if (swMeterRead.isChecked()) {
            // The two heading lines are always added, but the error shows only when at least one
            // reading is blank. The loop appends each blank meter's number, and meterNo keeps the
            // last one found.
            msg.add(getString(R.string.METER_READ_REQUIRED));
            msg.add(getString(R.string.PLEASE_ENTER_READING));
            String meterNo = "";
            for (int i = 0; i < holderList.size(); i++) {
                if (holderList.get(i).mMRView.getText().toString().isEmpty()) {
                    meterNo = holderList.get(i).mItem.getMeterNo().trim();
                    msg.add(meterNo);
                }
            }
            if (!meterNo.equals("")) {
                ReusableMethods.showError(this, "Error", msg);
                flag = false;
            } else {
                // All readings are present: each typed value is copied into its record, and
                // selectedCOOSet is rebuilt in holder order, replacing anything the checkboxes had
                // added.
                selectedCOOSet.clear();
                for (int j = 0; j < holderList.size(); j++) {
                    holderList.get(j).mItem.setMRCustomerValue(holderList.get(j).mMRView.getText().toString());

                    selectedCOOSet.add(j, holderList.get(j).mItem);
                }

            }
        } else {
            // Server-date path: a blank date field blocks submission; otherwise every meter record
            // is sent.
            if (moveInDate.getText().length() == 0) {
                msg.add(getString(R.string.PLEASE_SELECT_MOVE_OUT_DATE));
                ReusableMethods.showError(this, "Error", msg);
                flag = false;
            } else if (!swMeterRead.isChecked()) {
                selectedCOOSet.clear();
                selectedCOOSet.addAll(cOOSets);
            }
        }
        return flag;
    }

    /**
     * Shows the search panel with four mutually exclusive filters. Each filter sets filterIndex,
     * the input length limit, the hint and the keyboard type, and clears the typed text. The
     * method ends by selecting the contract-account filter, so each call starts at filter 0 with
     * an 11-character numeric field.
     */
    private void showSearchPremiseScreen() {
        final CheckedTextView ctv1 = (CheckedTextView) cooSearchView.findViewById(R.id.ctv_11);
        final CheckedTextView ctv2 = (CheckedTextView) cooSearchView.findViewById(R.id.ctv_21);
        final CheckedTextView ctv3 = (CheckedTextView) cooSearchView.findViewById(R.id.ctv_31);
        final CheckedTextView ctv4 = (CheckedTextView) cooSearchView.findViewById(R.id.ctv_41);
        final Button button = (Button) cooSearchView.findViewById(R.id.submit_btn);
        final EditText searchTxt = (EditText) cooSearchView.findViewById(R.id.et_val1);
        final TextInputLayout searchHint = (TextInputLayout) cooSearchView.findViewById(R.id.til_label1);

        progressBar.setVisibility(View.INVISIBLE);

        stepperView.setVisibility(View.VISIBLE);


        cooSearchView.setVisibility(View.VISIBLE);

        ctv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv1.setChecked(true);
                ctv2.setChecked(false);
                ctv3.setChecked(false);
                ctv4.setChecked(false);
                filterIndex = 0;
                // Contract account numbers: digits only, at most 11 characters. Premise numbers
                // allow 10 digits and subscription numbers 25 characters of text.
                InputFilter[] filterArray1 = new InputFilter[1];
                filterArray1[0] = new InputFilter.LengthFilter(11);
                searchHint.setHint(getString(R.string.ENTER_CONTRACT_ACCOUNT_NO_HERE));
                searchTxt.setFilters(filterArray1);
                searchTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
                searchTxt.setText("");
            }
        });

        ctv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv2.setChecked(true);
                ctv1.setChecked(false);
                ctv3.setChecked(false);
                ctv4.setChecked(false);
                filterIndex = 1;
                InputFilter[] filterArray1 = new InputFilter[1];
                filterArray1[0] = new InputFilter.LengthFilter(10);
                searchHint.setHint(getString(R.string.ENTER_PREMISE_NO_HERE));
                searchTxt.setFilters(filterArray1);
                searchTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
                searchTxt.setText("");
            }
        });

        ctv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv3.setChecked(true);
                ctv2.setChecked(false);
                ctv1.setChecked(false);
                ctv4.setChecked(false);
                filterIndex = 2;
                InputFilter[] filterArray1 = new InputFilter[1];
                filterArray1[0] = new InputFilter.LengthFilter(25);
                searchHint.setHint(getString(R.string.ENTER_SUBSCRIPTION_NO_HERE));
                searchTxt.setFilters(filterArray1);
                searchTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                searchTxt.setText("");
            }
        });

        ctv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv4.setChecked(true);
                ctv2.setChecked(false);
                ctv3.setChecked(false);
                ctv1.setChecked(false);
                filterIndex = 3;
                // Meter numbers allow up to 30 characters, further limited by the alphanumeric
                // filter from DeclarationFragment.
                InputFilter[] filterArray1 = new InputFilter[2];
                filterArray1[0] = new InputFilter.LengthFilter(30);
                filterArray1[1] = new DeclarationFragment.AlphaNumericInputFilter();
                searchHint.setHint(getString(R.string.ENTER_METER_NO_HERE));
                searchTxt.setFilters(filterArray1);
                searchTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC);
                searchTxt.setText("");
            }
        });

        // An empty or whitespace-only value is not searched, but the keyboard is hidden in either
        // case.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVal = searchTxt.getText().toString().trim();

                if (!searchVal.isEmpty())
                    getCOPremiseSearchSetAPI(filterIndex, searchVal);

                View view = v;
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        Drawable forward = getResources().getDrawable(R.drawable.ic_forward);

        // For RTL localization purposes
        forward.setAutoMirrored(true);


        ctv1.setChecked(true);
        ctv2.setChecked(false);
        ctv3.setChecked(false);
        ctv4.setChecked(false);

        searchTxt.setText("");
        filterIndex = 0;
        InputFilter[] filterArray1 = new InputFilter[1];
        filterArray1[0] = new InputFilter.LengthFilter(11);
        searchHint.setHint(getString(R.string.ENTER_CONTRACT_ACCOUNT_NO_HERE));
        searchTxt.setFilters(filterArray1);
        searchTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Asks the server whether this partner may start a change of ownership. A "not allowed" answer
     * shows an error whose OK closes the activity; otherwise the two role flags are stored for the
     * role buttons. A failure only reports, leaving the default flags in place.
     */
    private void getNonSaudiSetAPI() {
        MyApiEndpointInterface myApiEndpointInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<NonSaudiSetRespAdapter> responseAdapterCall = myApiEndpointInterface.getNonSaudiSet(g.bpid, "COO", "Basic " + g.authInfo);
        ReusableMethods.Loading(this);
        responseAdapterCall.enqueue(new Callback<NonSaudiSetRespAdapter>() {
            @Override
            public void onResponse(Call<NonSaudiSetRespAdapter> call, Response<NonSaudiSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    };
                    if (response.body().getNonSaudiSetResp().getNotAllowed()) {
                        ReusableMethods.displayMsgDialogOK(OwnershipChangeActivity.this, getString(R.string.error), getString(R.string.NON_SAUDI_CHECK_MOVE_IN_NOT_ALLOWED),
                                getString(R.string.OK_BUTTON), r);
                    } else {
                        nonSaudiFlag = response.body().getNonSaudiSetResp().getNonSaudiFlag();
                        ownerBeneficiaryFlag = response.body().getNonSaudiSetResp().getOwnerBeneficiary();
                    }
                } else {
                    ReusableMethods.handleError(OwnershipChangeActivity.this, response);
                }
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<NonSaudiSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(OwnershipChangeActivity.this, t);
            }

        });
    }

    /**
     * Maps the relation spinner position to the relationship code: position 1 gives "01", position
     * 2 gives "06", and any other position, including 0, gives "05".
     */
    private void submitCOORequest() {
        String relType = "05";
        if (relTypeSelector.getSelectedItemPosition() == 1)
            relType = "01";
        else if (relTypeSelector.getSelectedItemPosition() == 2)
            relType = "06";
        postCOHeaderSetAPI(relType);
    }

    /**
     * Lists one card per meter record. With customerMRFlag true each card takes a typed reading,
     * and with false it shows the proposed or next read date. Smart meters show subscription
     * number and breaker capacity instead. Checkbox clicks add records to selectedCOOSet and move
     * the stage to 2.
     */
    private class COOSetRecyclerViewAdapter
            extends RecyclerView.Adapter<COOSetRecyclerViewAdapter.ViewHolder> {
        private final List<COOSet> mValues;
        private final boolean customerMRFlag;

        public COOSetRecyclerViewAdapter(List<COOSet> items, boolean custMRFlag) {
            mValues = items;
            customerMRFlag = custMRFlag;
            // Building an adapter resets the outer holderList and meterReadVal1, so both always
            // belong to the latest adapter built.
            meterReadVal1 = new ArrayList<String>();
            holderList = new ArrayList<ViewHolder>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.meterreadcardlayout, parent, false);
            ViewHolder mViewHolder = new ViewHolder(view);
            // Holders are recorded when created, not when bound, so holderList grows only as the
            // RecyclerView inflates new rows.
            holderList.add(mViewHolder);
            meterReadVal1.add("0");
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            COOSet meterReadItem = mValues.get(position);
            holder.mItem = meterReadItem;
            // For non-smart meters each bind empties selectedCOOSet. The selection is rebuilt
            // afterwards by the checkbox handler or by validateMRSubmit.
            if (!premiseItem.getSmartMeterFlag()) {
                selectedCOOSet.clear();
            }

            String meterNo = "";
            // Any language other than "en" gets twelve leading spaces before the meter label in
            // the card title.
            if (g.lang.equals("en"))
                meterNo = getBaseContext().getResources().getString(R.string.Meter_No) + meterReadItem.getMeterNo();
            else
                meterNo = "            " + getBaseContext().getResources().getString(R.string.Meter_No) + meterReadItem.getMeterNo();

            (holder.mCardView).setTitle(meterNo);
            (holder).mUsageTypeView.setText(meterReadItem.getIndSector());

            // Smart meter cards reuse the reading labels for subscription number and breaker
            // capacity and hide the reading input. Their checkbox is checked but hidden.
            if (premiseItem.getSmartMeterFlag()) {
                holder.mPreviousMRLbl.setText(getString(R.string.subscription_no));
                holder.mPreviousMRView.setText(meterReadItem.getSubscriptionNo());
                holder.mPreviousMRDateLbl.setText(getString(R.string.breaker_capacity));
                holder.mPreviousMRDateView.setText(meterReadItem.getBreakerCapacity());
                holder.mCustomerMRLbl.setVisibility(View.GONE);
                holder.mMRView.setVisibility(View.GONE);

                holder.mExpectedMR.setVisibility(View.GONE);
                holder.mExpectedMRLbl.setVisibility(View.GONE);
                holder.mCbView.setChecked(true);
                holder.mCbView.setVisibility(View.GONE);

            } else {
                if (customerMRFlag) {

                    // The previous reading and its date show only when a previous reading exists.
                    // The expected reading appears when MRImplausible contains "X", as in the
                    // records returned by the header post. A reading typed before the list was
                    // rebuilt is restored from MRCustomerValue.
                    if (!meterReadItem.getPreviousMR().contentEquals("")) {
                        (holder).mPreviousMRView.setText(meterReadItem.getPreviousMR());
                        String prevMeterReadDate = ReusableMethods.extractDateFromMsString(meterReadItem.getPreviousMRDate(), "dd-MM-yyyy");
                        (holder).mPreviousMRDateView.setText(prevMeterReadDate);
                    }
                    holder.mMRView.setHint(meterReadItem.getMRCustomer());
                    if (meterReadItem.getMRImplausible().contains("X")) {
                        holder.mExpectedMR.setText(meterReadItem.getExpectedMR());
                        holder.mExpectedMR.setVisibility(View.VISIBLE);
                        holder.mExpectedMRLbl.setVisibility(View.VISIBLE);
                    } else {
                        holder.mExpectedMR.setVisibility(View.GONE);
                        holder.mExpectedMRLbl.setVisibility(View.GONE);
                    }
                    if (!(meterReadItem.getMRCustomerValue()).equals("")) {
                        holder.mMRView.setText(meterReadItem.getMRCustomerValue());
                    }


                } else {
                    // Server-date mode shows the proposed reading and date. Whether the next-read
                    // row appears depends on the first record's NextMRFlag for every card, not on
                    // each card's own flag.
                    holder.mPreviousMRLbl.setText(getString(R.string.PROPOSED_METER_READ));
                    holder.mPreviousMRView.setText(meterReadItem.getProposedMR());
                    holder.mPreviousMRDateLbl.setText(getString(R.string.SELECT_MOVE_IN_DATE_TYPE_PROPOSED_METER_READ));
                    String prevMeterReadDate = null;
                    if (meterReadItem.getProposedMRDate() != null) {
                        prevMeterReadDate = ReusableMethods.extractDateFromMsString(meterReadItem.getProposedMRDate(), "dd-MM-yyyy");
                        (holder).mPreviousMRDateView.setText(prevMeterReadDate);
                    }
                    holder.mCustomerMRLbl.setVisibility(View.GONE);
                    holder.mMRView.setVisibility(View.GONE);

                    if (mValues.get(0).getNextMRFlag()) {
                        String nextMeterReadDate = ReusableMethods.extractDateFromMsString(meterReadItem.getNextMrDate(), "dd-MM-yyyy");
                        holder.mExpectedMR.setText(nextMeterReadDate);
                        holder.mExpectedMR.setVisibility(View.VISIBLE);
                        holder.mExpectedMRLbl.setText(getString(R.string.NEXT_METER_READING));
                        holder.mExpectedMRLbl.setVisibility(View.VISIBLE);
                        holder.mCustomerMRLbl.setVisibility(View.GONE);
                        holder.mMRView.setVisibility(View.GONE);

                    } else {
                        holder.mExpectedMR.setVisibility(View.GONE);
                        holder.mExpectedMRLbl.setVisibility(View.GONE);
                        holder.mCardView.findViewById(R.id.divider_grey).setVisibility(View.GONE);
                        holder.mCardView.findViewById(R.id.divider_red).setVisibility(View.GONE);
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Returns true as soon as any created holder's checkbox is checked, and false when none is
         * or when holderList is empty.
         */
        public boolean checkMRSelection() {
            boolean isSelected = false;
            for (int i = 0; i < holderList.size(); i++) {
                if ((holderList.get(i)).mCbView.isChecked()) {
                    isSelected = true;
                }
                if (isSelected) {
                    break;
                } else
                    isSelected = false;
            }
            return isSelected;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final CheckBox mCbView;
            public final ExpandableCardView mCardView;
            public final TextView mUsageTypeView;
            public final TextView mPreviousMRView;
            public final TextView mPreviousMRDateView;
            public final EditText mMRView;
            public final TextView mExpectedMR;
            private final TextView mExpectedMRLbl;
            private final TextView mPreviousMRLbl;
            private final TextView mPreviousMRDateLbl;
            private final TextView mCustomerMRLbl;
            public COOSet mItem;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mCbView = (CheckBox) view.findViewById(R.id.meterread_cb);
                mCardView = (ExpandableCardView) view.findViewById(R.id.meterreadcard);
                mUsageTypeView = (TextView) mCardView.findViewById(R.id.usagetype);
                mPreviousMRView = (TextView) mCardView.findViewById(R.id.premeterread);
                mPreviousMRDateView = (TextView) mCardView.findViewById(R.id.premeterreaddate);
                mMRView = (EditText) mCardView.findViewById(R.id.meterreadval);
                mExpectedMR = (TextView) mCardView.findViewById(R.id.expmrdate);
                mExpectedMRLbl = (TextView) mCardView.findViewById(R.id.billlabel5);
                mPreviousMRLbl = (TextView) mCardView.findViewById(R.id.billlabel1);
                mPreviousMRDateLbl = (TextView) mCardView.findViewById(R.id.billlabel2);
                mCustomerMRLbl = (TextView) mCardView.findViewById(R.id.billlabel3);

                mCbView.setVisibility(View.VISIBLE);

                // Acts only when the box becomes checked; unchecking leaves selectedCOOSet and the
                // stage as they are.
                mCbView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> meterReadErrorList = new ArrayList<>();

                        if (mCbView.isChecked()){

                            // In customer-reading mode a blank reading cannot be selected: the box
                            // is unchecked again and a toast appears.
                            if (customerMRFlag && mMRView.getText().toString().isEmpty()) {
                                Toast.makeText(view.getContext(), "Enter Meter Read Value", Toast.LENGTH_SHORT).show();
                                mCbView.setChecked(false);
                            } else {

                                // A multi-register meter selects every card together. All boxes
                                // are checked, each reading is inserted at its holder index in
                                // meterReadVal1, and every record is added to selectedCOOSet.
                                if (mItem.getMultiRegisterFlag()) {
                                    meterReadErrorList.add(getString(R.string.MULTI_REGISTER_METER_MESSAGE));
                                    Runnable r = null;
                                    ReusableMethods.displayMsgDialogOK(view.getContext(), getString(R.string.INFO), meterReadErrorList.get(0), null, r);
                                    for (int k = 0; k < holderList.size(); k++) {
                                        (holderList.get(k)).mCbView.setChecked(true);
                                        meterReadVal1.add(k, (holderList.get(k)).mMRView.getText().toString());
                                    }
                                    selectedCOOSet.addAll(mValues);
                                } else {
                                    // A single meter inserts its reading at the front of
                                    // meterReadVal1 and appends the record. That reading is then
                                    // written into element 0 of selectedCOOSet.
                                    mCbView.setChecked(true);
                                    meterReadVal1.add(0, mMRView.getText().toString());
                                    selectedCOOSet.add(mItem);
                                    selectedCOOSet.get(0).setMRCustomerValue(meterReadVal1.get(0));
                                }
                                // Reaching stage 2 lets the floating action button run the submit
                                // branch.
                                setProcessStage(2);
                            }
                        }

                    }
                });
            }
        }

    }

    /**
     * Shows the success snackbar on the review layout and a confirmation dialog listing the given
     * reference number.
     */
    private void displayRequestSuccessScreen(String requestNo) {
        Snackbar snackbar = Snackbar.make(reviewLayout, R.string.COO_successful, Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        snackbar.show();
        ArrayList items = new ArrayList<>();
        items.add("Change of Ownership Request Created Successfully");
        items.add("Reference No. " + requestNo);
        items.add("*Please note the reference number for future communication");
        ReusableMethods.showSuccess(this, "Confirmation", items, this);
    }

    /**
     * Posts the ownership header with the selected meter records. With relationship "00" it is a
     * reading check: implausible readings in the response rebuild the list for correction,
     * otherwise the consumption post runs. With any other code it is the final request, and at
     * stage 3 the returned request number opens the success screen. It sends the CSRF token held
     * in g.csrfToken, which postConsumptionGenrateSetAPI refreshes.
     */
    private void postCOHeaderSetAPI(final String relationshipType) {
        MyApiEndpointInterface myApiEndpointInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        String dateTimeString = ReusableMethods.currentDateInSAPFormat();
        COHeaderSet cooHeaderItem = new COHeaderSet();
        // Every sent record is marked selected, and its implausibility markers are blanked before
        // sending.
        for (int n = 0; n < selectedCOOSet.size(); n++) {
            selectedCOOSet.get(n).setSelected(true);
            selectedCOOSet.get(n).setImplausibleTask("");
            selectedCOOSet.get(n).setMRImplausible("");
        }

        cooHeaderItem.setCOOwnerShip(selectedCOOSet);
        cooHeaderItem.setPartnerNo(g.bpid);
        cooHeaderItem.setRequestFrom(g.source);
        cooHeaderItem.setPremise(searchVal);
        cooHeaderItem.setSmartMeterFlag(premiseItem.getSmartMeterFlag());
        // Requested date: smart meters use dateVals[0] at midnight; a customer reading, or a
        // premise with no server date option, uses the current SAP timestamp; otherwise the date
        // chosen in the spinner is used at midnight. dateVals and the spinner positions must stay
        // index-aligned for the last case.
        if (premiseItem.getSmartMeterFlag()) {
            cooHeaderItem.setRequestedDate(ReusableMethods.extractDateFromMsString(dateVals.get(0),
                    "yyyy-MM-dd") + "T00:00:00");
        } else {
            if (swMeterRead.isChecked() || !mRBySEC) {
                cooHeaderItem.setRequestedDate(dateTimeString);
            } else {
                cooHeaderItem.setRequestedDate(ReusableMethods.extractDateFromMsString(dateVals.get(dateTypeSelector.getSelectedItemPosition()),
                        "yyyy-MM-dd") + "T00:00:00");
            }
        }
        // Code "00" sends only the ServiceNotification marker. Owner fields, agreement and request
        // numbers are added only for the final request.
        if (relationshipType.equals("00")) {
            cooHeaderItem.setServiceNotification("X");
        } else {
            cooHeaderItem.setOwnerFlag(ownerFlag);
            // PropertyUpdate is true only for an owner whose premise OwnerFlag is not "M". For
            // "M", or for a beneficiary, it is false.
            if (ownerFlag) {
                if (premiseItem.getOwnerFlag().equals("M"))
                    cooHeaderItem.setPropertyUpdate(false);
                else
                    cooHeaderItem.setPropertyUpdate(true);
            } else
                cooHeaderItem.setPropertyUpdate(false);

            cooHeaderItem.setRelationshipType(relationshipType);
            cooHeaderItem.setAgreementNo(consumptionAgmtNo);
            cooHeaderItem.setUserRequestNo(requestNo);
            cooHeaderItem.setDeedFlag(false);
            cooHeaderItem.setBaladiahFlag(false);
        }
        Call<COHeaderSetRespAdapter> cooHeaderSetRespAdapterCall = myApiEndpointInterface.postCOHeaderSet("Basic " + g.authInfo, g.csrfToken, cooHeaderItem);

        ReusableMethods.Loading(this);
        cooHeaderSetRespAdapterCall.enqueue(new Callback<COHeaderSetRespAdapter>() {
            @Override
            public void onResponse(Call<COHeaderSetRespAdapter> call, Response<COHeaderSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("postCOHeaderSetAPI", "");
                    // The stage tells the two uses apart: at 3 the review has been shown, so this
                    // response belongs to the final request.
                    if (getProcessStage() == 3) {
                        displaySuccessScreen(response.body().getResponseAdapter().getUserRequestNo().trim());
                    } else {
                        // A non-empty response replaces cOOSets. The scan stops at the first
                        // record whose MRImplausible contains "X".
                        if (!response.body().getResponseAdapter().getCOOwnerShip().getResults().isEmpty()) {
                            cOOSets.clear();
                            cOOSets.addAll(response.body().getResponseAdapter().getCOOwnerShip().getResults());
                            for (int i = 0; i < cOOSets.size(); i++) {
                                if (cOOSets.get(i).getMRImplausible().contains("X")) {
                                    mRImplausible = true;
                                    break;
                                }
                            }
                        }
                        // Implausible readings rebind the list in customer mode so the expected
                        // values show, and the flag is reset so the next check starts clear. The
                        // stage stays 2, so the next button press validates and posts again.
                        if (mRImplausible) {
                            msg.clear();
                            msg.add(getString(R.string.VALIDATION_METER_READ_IMPLAUSIBLE_MESSAGE));
                            ReusableMethods.showError(OwnershipChangeActivity.this, "Error", msg);
                            meterReadList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            meterReadAdapter = new COOSetRecyclerViewAdapter(cOOSets, true);
                            meterReadList.setAdapter(meterReadAdapter);
                            meterReadAdapter.notifyDataSetChanged();
                            meterReadList.setVisibility(View.VISIBLE);
                            mRImplausible = false;
                        } else {
                            postConsumptionGenrateSetAPI();
                        }
                    }
                } else {
                    ReusableMethods.handleError(OwnershipChangeActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<COHeaderSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(OwnershipChangeActivity.this, t);
            }
        });
    }

    /**
     * Builds the server-date options from the first meter record. A proposed read date and a next
     * read date each add one entry to the parallel date lists when flagged and non-empty. If both
     * are present, position 0 is "ProposedMR" and position 1 "NextMR"; if only the next date is,
     * position 0 is "NextMR". The proposed date is preselected when present, and mRBySEC records
     * whether any option exists; only then is the card list shown.
     */
    private void setOptionsForNoCustomerMR() {
        meterReadList.setVisibility(View.GONE);
        dateTypes.clear();
        dateVals.clear();
        dateTypeId.clear();
        dateTypeIndex = 0;
        // With no meter records there is nothing to offer, so only an error appears and mRBySEC
        // keeps its previous value.
        if (cOOSets.size() <= 0)
            ReusableMethods.displayError(this, getString(R.string.NO_SEC_OPTION_MESSAGE));
        else {
            if (cOOSets.get(0).getProposedMRFlag() && cOOSets.get(0).getProposedMRDate().length() > 0) {
                dateTypes.add(dateTypeIndex, getString(R.string.SELECT_MOVE_IN_DATE_TYPE_PROPOSED_METER_READ));
                dateTypeId.add(dateTypeIndex, "ProposedMR");
                String date = ReusableMethods.extractDateFromMsString(cOOSets.get(0).getProposedMRDate(), "dd-MM-yyyy");
                dateVals.add(dateTypeIndex, cOOSets.get(0).getProposedMRDate());
                Log.d("ProposedMR added::", "" + dateTypes.get(dateTypeIndex));
                dateTypeIndex++;
            }
            if (cOOSets.get(0).getNextMRFlag() && cOOSets.get(0).getNextMrDate().length() > 0) {
                dateTypes.add(dateTypeIndex, getString(R.string.SELECT_MOVE_IN_DATE_TYPE_NEXT_METER_READ));
                dateTypeId.add(dateTypeIndex, "NextMR");
                String date = ReusableMethods.extractDateFromMsString(cOOSets.get(0).getNextMrDate(), "dd-MM-yyyy");
                dateVals.add(dateTypeIndex, cOOSets.get(0).getNextMrDate());
                Log.d("NextMR added::", "" + dateTypes.get(dateTypeIndex));
                dateTypeIndex++;
            }
            // Date Spinner
            spinneradapter = new ArrayAdapter<>(this,
                    R.layout.spinner_item, dateTypes);
            dateTypeSelector.setAdapter(spinneradapter);

            // Picking an entry writes its date into the move-in field and disables it. Both server
            // ids disable the field, so the offered date cannot be edited.
            dateTypeSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String date = ReusableMethods.extractDateFromMsString(dateVals.get(i),
                            "dd-MM-yyyy");
                    moveInDate.setText(date);
                    if (dateTypeId.get(i).equals("ProposedMR")) {
                        moveInDate.setEnabled(false);
                    } else if (dateTypeId.get(i).equals("NextMR")) {
                        moveInDate.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Can leave this empty
                }
            });


            // Preselection repeats the flag checks, so the proposed date wins over the next read
            // date when both exist.
            if (cOOSets.get(0).getProposedMRFlag() && cOOSets.get(0).getProposedMRDate().length() > 0) {
                int pos = dateTypeId.indexOf("ProposedMR");
                dateTypeSelectLbl.setVisibility(View.VISIBLE);
                dateTypeSelector.setSelection(pos);
                dateTypeSelector.setVisibility(View.VISIBLE);
                String moveDate = ReusableMethods.extractDateFromMsString(dateVals.get(pos),
                        "dd-MM-yyyy");
                moveInDate.setText(moveDate);
                moveInDate.setEnabled(false);
                mRBySEC = true;
            } else if (cOOSets.get(0).getNextMRFlag() && cOOSets.get(0).getNextMrDate().length() > 0) {
                int pos = dateTypeId.indexOf("NextMR");
                dateTypeSelectLbl.setVisibility(View.VISIBLE);
                dateTypeSelector.setVisibility(View.VISIBLE);
                dateTypeSelector.setSelection(pos);
                String moveDate = ReusableMethods.extractDateFromMsString(dateVals.get(pos),
                        "dd-MM-yyyy");
                moveInDate.setText(moveDate);

                moveInDate.setEnabled(false);
                mRBySEC = true;
            } else {
                // Neither date is available: the spinner hides, and mRBySEC false makes later
                // posts use the current timestamp.
                dateTypeSelectLbl.setVisibility(View.GONE);
                dateTypeSelector.setVisibility(View.GONE);
                mRBySEC = false;
                ReusableMethods.displayError(this, getString(R.string.NO_SEC_OPTION_MESSAGE));
            }
            if (mRBySEC) {
                layoutManager = new LinearLayoutManager(getApplicationContext());
                meterReadList.setLayoutManager(layoutManager);
                meterReadAdapter = new COOSetRecyclerViewAdapter(cOOSets, false);
                meterReadList.setAdapter(meterReadAdapter);
                meterReadAdapter.notifyDataSetChanged();
                meterReadList.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Prepares customer-entered readings and puts today's date in the date field. Readings are
     * refused if any record is multi-register, if the first record has no current read, or if its
     * previous read was implausible; the last case also clears mRBySEC. Otherwise the list is
     * shown in customer mode, and with no records it is shown empty. et_mrDate must already have
     * been set by displayMeterReadScreen.
     */
    private void setOptionsForYesCustomerMR() {
        dateTypeSelectLbl.setVisibility(View.GONE);
        dateTypeSelector.setVisibility(View.GONE);
        mrDate = ReusableMethods.getCurrentDate();
        et_mrDate.setText(mrDate);
        multiRegisterFlag = false;
        for (int i = 0; i < cOOSets.size(); i++) {
            if (cOOSets.get(i).getMultiRegisterFlag()) {
                multiRegisterFlag = true;
                break;
            }
        }

        if (multiRegisterFlag) {
            mRByCustomer = false;
            ReusableMethods.displayError(this, getString(R.string.COO_MULTI_REGISTER_RECORD));
        } else if (cOOSets.size() > 0 && cOOSets.get(0).getNoCurrentRead()) {
            mRByCustomer = false;
            ReusableMethods.displayError(this, getString(R.string.NO_CALENDAR_OPTION_MESSAGE));
        } else if (cOOSets.size() > 0 && cOOSets.get(0).getPrvMRImplausible()) {
            mRByCustomer = false;
            mRBySEC = false;
            ReusableMethods.displayError(this, getString(R.string.VALIDATION_PREVIOUS_METER_READ_IMPLAUSIBLE));
        } else {
            mRByCustomer = true;
            layoutManager = new LinearLayoutManager(getApplicationContext());
            meterReadList.setLayoutManager(layoutManager);
            meterReadAdapter = new COOSetRecyclerViewAdapter(cOOSets, true);
            meterReadList.setAdapter(meterReadAdapter);
            meterReadAdapter.notifyDataSetChanged();
            meterReadList.setVisibility(View.VISIBLE);

        }
    }

    // change meter read option part
    private void displayMeterReadScreen() {
        // Opens step 2 for the chosen premise, then loads its meter records. Smart meters get an
        // editable date field that opens a bounded picker, and go straight to stage 2. For other
        // meters, users who may enter readings see the meter-read layout with today's date and
        // stay at stage 1 until a card is checked; others see the alternate heading and move to
        // stage 2.
        premiseListView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        if (premiseItem.getSmartMeterFlag()) {
            meterReadLayout.setVisibility(View.VISIBLE);
            mrDate = ReusableMethods.extractDateFromMsString(premiseItem.getDefaultDate(), "dd-MM-yyyy");
            et_mrDate = (TextView) meterReadLayout.findViewById(R.id.mrval);
            et_mrDate.setText(mrDate);
            et_mrDate.setEnabled(true);
            stepTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.cust_mr).setVisibility(View.GONE);
            ctv5.setVisibility(View.GONE);
            ctv6.setVisibility(View.GONE);
            dateTypeSelectLbl.setVisibility(View.GONE);
            dateTypeSelector.setVisibility(View.GONE);
            findViewById(R.id.mrhdr).setVisibility(View.GONE);

            et_mrDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minimum and maximum dates arrive as strings wrapping a millisecond
                    // count. The first six and last two characters are dropped, and the rest is
                    // parsed as a long for the picker's bounds. A value shorter than eight
                    // characters, or with a non-numeric middle, throws here.
                    String mindate = premiseItem.getMinimumDate().trim();
                    mindate = mindate.substring(6, (mindate.length() - 2));
                    Log.d("MinDate Value::", mindate);
                    long mindateval = Long.parseLong(mindate);
                    Calendar calendar = Calendar.getInstance();
                    // The picker opens on today's date from the default Calendar and reports the
                    // choice through onDateSet.
                    dpd = new DatePickerDialog(OwnershipChangeActivity.this, OwnershipChangeActivity.this,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    dpd.getDatePicker().setMinDate(mindateval);
                    String maxdate = premiseItem.getMaximumDate().trim();
                    maxdate = maxdate.substring(6, (maxdate.length() - 2));
                    Log.d("MaxDate Value::", maxdate);
                    long maxdateval = Long.parseLong(maxdate);
                    dpd.getDatePicker().setMaxDate(maxdateval);
                    dpd.show();
                }
            });
            // Smart meters reach stage 2 without any card checked, because getCOOwnershipSetAPI
            // selects all their records when they load.
            setProcessStage(2);
        } else {
            if (formatMoveInSectionVisibility(ownerFlag, premiseItem.getOwnerFlag().trim())) {
                meterReadLayout.setVisibility(View.VISIBLE);
                mrDate = ReusableMethods.getCurrentDate();
                et_mrDate = (TextView) meterReadLayout.findViewById(R.id.mrval);
                et_mrDate.setText(mrDate);
                et_mrDate.setEnabled(false);

            } else {
                TextView step2Heading = (TextView) findViewById(R.id.tvMoveInStep2Alt);
                step2Heading.setVisibility(View.VISIBLE);
                setProcessStage(2);
            }
        }
        // Marks the stepper's first two steps and the line between them as done.
        step1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step2.setTextColor(getResources().getColor(R.color.colorWhite));
        line1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        TextView tv_tvtwo = (TextView) findViewById(R.id.txt_two);
        tv_tvtwo.setTextColor(getResources().getColor(R.color.colorAccent));
        // "I" is passed as the move type in the meter record query.
        getCOOwnershipSetAPI(premiseItem.getPremise().trim(), "I", premiseItem.getPartnerNo().trim(),premiseItem.getSmartMeterFlag());

    }

    /**
     * Loads the premise's meter records with an OData filter. The filter combines premise, the
     * current timestamp as MoveOutDate, move type, subscription partner, smart flag and the
     * logged-in partner. Its shape is: (Premise eq 'P' and MoveOutDate eq datetime'T' and MoveType
     * eq 'I' and PartnerNo eq 'B' and SmartMeterFlag  eq false and LoginPartner eq 'L').
     */
    private void getCOOwnershipSetAPI(String premiseNumber, String moveType, String subscPartner, Boolean smartMeterFlag) {
        MyApiEndpointInterface myApiEndpointInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        String dateTimeInSAP = ReusableMethods.currentDateInSAPFormat();
        String query = "(Premise eq '" + premiseNumber +
                "' and MoveOutDate eq datetime'" + dateTimeInSAP +
                "' and MoveType eq '" + moveType +
                "' and PartnerNo eq '" + subscPartner +
                "' and SmartMeterFlag  eq " + smartMeterFlag.toString() +
                " and LoginPartner eq '" + g.bpid + "')";
        Call<COOSetRespAdapter> cooSetRespAdapterCall = myApiEndpointInterface.getCOOwnershipSet("Basic " + g.authInfo, query);
        Log.d("filterQuery:::", "" + query);
        cooSetRespAdapterCall.enqueue(new Callback<COOSetRespAdapter>() {
            @Override
            public void onResponse(Call<COOSetRespAdapter> call, Response<COOSetRespAdapter> response) {
                if (response.isSuccessful()) {
                    cOOSets.clear();
                    cOOSets.addAll(response.body().getCOOSetResponse().getResults());
                    Log.d("getCOOwnershipSetAPI", "" + cOOSets.size());

                    // Smart meters select all records and get the smart date setup. For non-smart
                    // meters, users who may enter readings get the Yes option preselected, and the
                    // rest select all records without a reading.
                    if (smartMeterFlag) {
                        selectedCOOSet.addAll(cOOSets);
                        setOptionsForSmartMR();
                    } else {
                        boolean displayCustomerMRFlag = formatMoveInSectionVisibility(ownerFlag, premiseItem.getOwnerFlag().trim());
                        if (displayCustomerMRFlag) {
                            // If the switch was off, setChecked(true) already fires its listener,
                            // so setOptionsForYesCustomerMR then runs a second time through the
                            // explicit call below.
                            swMeterRead.setChecked(true);
                            ctv5.setBackground(ContextCompat.getDrawable(OwnershipChangeActivity.this, R.drawable.orange_btn_pressed));
                            setOptionsForYesCustomerMR();
                        } else {
                            selectedCOOSet.addAll(cOOSets);
                        }
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    ReusableMethods.handleError(OwnershipChangeActivity.this, response);
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onFailure(Call<COOSetRespAdapter> call, Throwable t) {
                ReusableMethods.handleFailure(OwnershipChangeActivity.this, t);
            }
        });
    }

    /**
     * Smart meters have a single date. dateVals[0] starts as the premise default date, and
     * onDateSet replaces it when the user picks another. The card list is built here but stays
     * hidden until the review screen shows it.
     */
    private void setOptionsForSmartMR() {
        meterReadList.setVisibility(View.GONE);
        dateTypes.clear();
        dateVals.clear();
        dateTypeId.clear();
        dateTypeIndex = 0;
        dateTypeId.add(0, "SmartMR");
        TimeZone tz = TimeZone.getTimeZone("GMT+3");
        Calendar c = Calendar.getInstance(tz);
        Date currentDate = c.getTime();
        SimpleDateFormat targetDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = targetDateFormat.format(currentDate);

        // The dateTypes labels stay empty for smart meters; only dateTypeId and dateVals hold the
        // entry.
        dateVals.add(dateTypeIndex, premiseItem.getDefaultDate());
        dateTypeIndex++;
        layoutManager = new LinearLayoutManager(getApplicationContext());
        meterReadList.setLayoutManager(layoutManager);
        meterReadAdapter = new COOSetRecyclerViewAdapter(cOOSets, false);
        meterReadList.setAdapter(meterReadAdapter);
        meterReadAdapter.notifyDataSetChanged();
    }

    //Post Consumption Generate Set
    private void postConsumptionGenrateSetAPI() {
        // Creates the consumption agreement for the selected records. A GET with "Fetch" comes
        // first only to read the x-csrf-token response header into g.csrfToken; this POST and the
        // later header post send that token. Success stores the agreement and request numbers and
        // opens the review screen.
        final MyApiEndpointInterface myApiEndpointInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        String dateTimeString = ReusableMethods.currentDateInSAPFormat();
        ConsumptionGenrateSet consumptionGenrateSet = new ConsumptionGenrateSet();

        // Nothing is sent when no record is selected: the method returns silently and the stage is
        // unchanged.
        if (selectedCOOSet.size() <= 0)
            return;

        // Only element 0's installation, meter, premise and installation type are sent, even when
        // several meters are selected.
        consumptionGenrateSet.setInstallationNo(selectedCOOSet.get(0).getInstallation());
        consumptionGenrateSet.setMeterNo(selectedCOOSet.get(0).getMeterNo());
        consumptionGenrateSet.setAccountID(g.bpid);
        consumptionGenrateSet.setPremise(selectedCOOSet.get(0).getPremise());
        consumptionGenrateSet.setRentalAgreement(false);
        consumptionGenrateSet.setRequestDate(dateTimeString);
        consumptionGenrateSet.setSDAmount("0.00");
        if (premiseItem.getSmartMeterFlag()) {
            if (dateVals.size() > 0)
                consumptionGenrateSet.setServiceReqDate(ReusableMethods.extractDateFromMsString(dateVals.get(0),
                        "yyyy-MM-dd") + "T00:00:00");
        } else {
            // The service date follows the same rule as the header post: current timestamp for a
            // customer reading or when no server date applies, otherwise the spinner's date at
            // midnight.
            if (swMeterRead.isChecked() || !mRBySEC)
                consumptionGenrateSet.setServiceReqDate(dateTimeString);
            else
                consumptionGenrateSet.setServiceReqDate(ReusableMethods.extractDateFromMsString(dateVals.get(dateTypeSelector.getSelectedItemPosition()),
                        "yyyy-MM-dd") + "T00:00:00");
        }
        consumptionGenrateSet.setInstallationType(selectedCOOSet.get(0).getInstallationType());
        consumptionGenrateSet.setCOOFlag(true);
        Call<JSONObject> jsonObjectcall = myApiEndpointInterface.getParkedDocuments("Basic " + g.authInfo, "Fetch");
        ReusableMethods.Loading(this);
        jsonObjectcall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The token header from this response replaces g.csrfToken before the POST is
                    // built.
                    g.csrfToken = response.headers().get("x-csrf-token").trim();
                    Call<ConsumptionGenrateSetRespAdapter> consumptionGenrateSetRespAdapterCall = myApiEndpointInterface.postConsumptionGenrateSet("Basic " + g.authInfo, g.csrfToken, consumptionGenrateSet);

                    Log.d("postConsumpGenSetAPI:::", "" + String.valueOf(consumptionGenrateSet));
                    ReusableMethods.Loading(OwnershipChangeActivity.this);
                    consumptionGenrateSetRespAdapterCall.enqueue(new Callback<ConsumptionGenrateSetRespAdapter>() {
                        @Override
                        public void onResponse(Call<ConsumptionGenrateSetRespAdapter> call, Response<ConsumptionGenrateSetRespAdapter> response) {
                            ReusableMethods.CloseLoading();
                            if (response.isSuccessful()) {
                                ConsumptionGenrateSetResp consumpGenSetResp = response.body().getConsumptionGenrateSetResp();
                                consumptionAgmtNo = consumpGenSetResp.getConsumptionNo().trim();
                                requestNo = consumpGenSetResp.getRequestNo().trim();
                                displayReviewScreen(consumpGenSetResp);
                                Log.d("postConsumptionGenrate", "" + consumpGenSetResp);
                            } else {
                                ReusableMethods.handleError(OwnershipChangeActivity.this, response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ConsumptionGenrateSetRespAdapter> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            ReusableMethods.displayMsgDialogOK(OwnershipChangeActivity.this, getString(R.string.ALERT), getString(R.string.UNABLE_TO_CONNECT), getString(R.string.OK_BUTTON), null);
                            Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                        }
                    });
                } else {
                    ReusableMethods.handleError(OwnershipChangeActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(OwnershipChangeActivity.this, t);
            }
        });
    }

    /**
     * Fills the step-3 review. Partner details come from the first search result, the service date
     * and premise from the consumption response, and the address from premiseItem. The agreement
     * number becomes an underlined link that downloads the agreement PDF. The due-amount row is
     * reused to show the move-in date and is hidden for owners whose premise OwnerFlag is not "M".
     * The method ends at stage 3, where the button submits once the terms are accepted.
     */
    private void displayReviewScreen(final ConsumptionGenrateSetResp consumpGenSetResp) {

        TextView meterNoView = (TextView) reviewLayout.findViewById(R.id.meterNoValue);
        LinearLayout consumpAgreeLayout = (LinearLayout) reviewLayout.findViewById(R.id.consumpagree_layout);

        TextView premiseNoView = (TextView) reviewLayout.findViewById(R.id.premiseNo);
        TextView premiseAddrView = (TextView) reviewLayout.findViewById(R.id.premiseAddr1);
        TextView dueAmtLabelView = (TextView) reviewLayout.findViewById(R.id.dueamttxt);
        TextView dueAmtView = (TextView) reviewLayout.findViewById(R.id.dueamt);
        TextView consumpAgreeLabelView = (TextView) reviewLayout.findViewById(R.id.consumpagreelbl);
        TextView moveInDateView = (TextView) reviewLayout.findViewById(R.id.moveindate);
        TextView consumpAgreeView = (TextView) reviewLayout.findViewById(R.id.consumpagree);
        step3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step3.setTextColor(getResources().getColor(R.color.colorWhite));
        line2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        TextView tv_tvThree = (TextView) findViewById(R.id.txt_three);
        tv_tvThree.setTextColor(getResources().getColor(R.color.colorAccent));

        TextView step2Heading = (TextView) findViewById(R.id.tvMoveInStep2Alt);
        step2Heading.setVisibility(View.GONE);

        mdl.SetTVText(this, R.id.tv_mi_3_1, result.get(0).getPartnerName());
        mdl.SetTVText(this, R.id.tv_mi_3_2, result.get(0).getPartnerType());
        mdl.SetTVText(this, R.id.tv_mi_3_3, result.get(0).getSubscriptionNo());
        mdl.SetTVText(this, R.id.tv_mi_3_4, result.get(0).getRegionName());

        consumpAgreeLabelView.setText(R.string.connection_agmt);
        cb_tnc.setText(getString(R.string.i_agree_to_the_terms_and_conditions_of_the_connection_agreement));
        if(!formatMoveInSectionVisibility(ownerFlag, premiseItem.getOwnerFlag().trim())){
            dueAmtLabelView.setVisibility(View.GONE);
            dueAmtView.setVisibility(View.GONE);
            findViewById(R.id.dueDivider).setVisibility(View.GONE);
        }

        // The relationship shown is owner-and-beneficiary in buyer-beneficiary mode, and plain
        // owner otherwise.
        if(buyerBeneficiaryFlag)
            moveInDateView.setText(getString(R.string.OWNER_AND_BENEFICIARY));
        else
            moveInDateView.setText(getString(R.string.owner));
        premiseAddrView.setVisibility(View.VISIBLE);
        findViewById(R.id.premiseAddrLbl1).setVisibility(View.VISIBLE);
        findViewById(R.id.premiseDivider).setVisibility(View.VISIBLE);
        dueAmtLabelView.setText(getString(R.string.relation_type));

        dueAmtLabelView.setText(R.string.MOVE_IN_DATE);
        // The service date comes from the consumption response and is shown as dd-MM-yyyy.
        dueAmtView.setText(ReusableMethods.extractDateFromMsString(consumpGenSetResp.getServiceReqDate().trim(),
                "dd-MM-yyyy"));
        dueAmtView.setTextColor(getResources().getColor(R.color.colorBlack));

        premiseNoView.setText(consumpGenSetResp.getPremise().trim());
        premiseAddrView.setText(premiseItem.getAddress().trim());
        SpannableString ss = new SpannableString(consumptionAgmtNo);
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        consumpAgreeView.setText(ss);

        consumpAgreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApiEndpointInterface myApiEndpointInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                // Downloads the attachment of type "ZPCON" for this premise and agreement. It is
                // written to ConnectionAgreement.pdf in the app's external files directory and
                // opened only if the write succeeded.
                Call<ResponseBody> responseBodyCall = myApiEndpointInterface.getMoveAttachmentSet(consumpGenSetResp.getPremise().trim(),
                        consumptionAgmtNo, g.bpid, "ZPCON", "Basic " + g.authInfo);
                progressBar.setVisibility(View.VISIBLE);
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            File file = new File(getExternalFilesDir(null) + File.separator + "ConnectionAgreement.pdf");
                            progressBar.setVisibility(View.INVISIBLE);
                            boolean FileDownloadedFlag = writeResponseBodyToDisk(response.body(), file);
                            Log.d("File download success? ", String.valueOf(FileDownloadedFlag));
                            if (FileDownloadedFlag)
                                openFile(file);
                            else
                                ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.ERROR_DOWNLOAD));
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                            ReusableMethods.handleError(OwnershipChangeActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressBar.setVisibility(View.INVISIBLE);
                        ReusableMethods.handleFailure(OwnershipChangeActivity.this, t);
                    }
                });
            }
        });

        reviewLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        // Smart meters keep the meter card list and layout visible under a meter-info header;
        // other meters hide the meter-read layout.
        if (premiseItem.getSmartMeterFlag()) {
            meterReadList.setVisibility(View.VISIBLE);
            meterReadLayout.setVisibility(View.VISIBLE);
            View mrDateView = findViewById(R.id.tv_mrval);
            mrDateView.setVisibility(View.GONE);
            findViewById(R.id.mrhdr).setVisibility(View.VISIBLE);
            TextView meterReadheaderView = (TextView) findViewById(R.id.mrhdr);
            meterReadheaderView.setText(R.string.meter_info);
            stepTitle.setVisibility(View.VISIBLE);
            View step2Heading1 = findViewById(R.id.tvMoveInStep2);
            step2Heading1.setVisibility(View.GONE);
        } else {
            meterReadLayout.setVisibility(View.GONE);
        }
        meterNoView.setText(R.string.SELECTED_PROPERTY_OWNERSHIP_TYPE);
        cb_tnc.setVisibility(View.VISIBLE);
        setProcessStage(3);
    }

    /**
     * Streams the body to disk in 4096-byte chunks and logs progress. The file written is the one
     * built here, at the same path the caller passes and later opens. contentLength can be -1 when
     * the size is unknown, which affects only the log.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File fileVal) {
        try {
            File fileValue = new File(getExternalFilesDir(null) + File.separator + "ConnectionAgreement.pdf");
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(fileValue);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("File Download: ", fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                // Returns false on any read, write or close failure; the caller then does not
                // open the file.
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the PDF through a FileProvider content URI with temporary read permission. The
     * authority is the package name plus ".fileprovider", which must match the provider the app
     * declares. When no app can view PDFs, a toast appears instead of starting an activity.
     */
    void openFile(File url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", url);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(OwnershipChangeActivity.this, "This file cannot be opened on this device. Please download some compatible app from play store",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Final screen: hides the review, terms box and meter layout and shows the success panel with
     * the request number from the header response. Its cancel button closes the activity.
     */
    private void displaySuccessScreen(final String consumpagmtno) {

        final LinearLayout successLayout = (LinearLayout) findViewById(R.id.rl_successscreen);
        Button canButton = (Button) findViewById(R.id.btn_fb_cancel);
        TextView successView = (TextView) findViewById(R.id.tv_desc);
        TextView refnoView = (TextView) findViewById(R.id.tv_refno);
        successView.setText(R.string.COO_successful);
        refnoView.setText(consumpagmtno);
        findViewById(R.id.ll_warning).setVisibility(View.GONE);
        reviewLayout.setVisibility(View.GONE);
        cb_tnc.setVisibility(View.GONE);
        stepperView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        meterReadLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        fab.hide();

        canButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Decides whether the user may enter meter readings: true for a beneficiary, or for an owner
     * whose premise OwnerFlag is "M". (false, anything) gives true, (true, "M") gives true, and
     * (true, "") gives false.
     */
    private boolean formatMoveInSectionVisibility(boolean ownerFlagSelected, String ownerFlagVal) {
        if (
                (!ownerFlagSelected) ||
                        (ownerFlagSelected && ownerFlagVal.equals("M"))) {
            return true;
        }
        return false;
    }

    /**
     * Dialog form of the premise search. The spinner position sets filterIndex, and OK sends the
     * trimmed text, even when empty, then closes the dialog.
     */
    public void showSearchPremiseDialog() {
        String message = getString(R.string.congrats_msg);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_txt_title);
        txtTitle.setText("Search Premise");

        final ConstraintLayout txtHeader = (ConstraintLayout) dialog.findViewById(R.id.dialog_txt_header);

        final ImageView image = (ImageView) dialog.findViewById(R.id.dialog_image);
        image.setImageResource(R.drawable.ic_done);

        final Spinner searchSpinner = (Spinner) dialog.findViewById(R.id.search_spinner);

        ArrayAdapter<CharSequence> searchadapter = ArrayAdapter.createFromResource(this, R.array.searchpremise_array,
                R.layout.spinner_item);
        searchadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        searchSpinner.setAdapter(searchadapter);
        searchSpinner.setVisibility(View.VISIBLE);

        searchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                filterIndex = i;

                switch (i) {
                    case 0:
                        adapterView.getItemAtPosition(i).toString();
                        break;
                    case 1:
                        adapterView.getItemAtPosition(i).toString();
                        break;
                    case 2:
                        adapterView.getItemAtPosition(i).toString();
                        break;
                    case 3:
                        adapterView.getItemAtPosition(i).toString();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        final EditText message1 = (EditText) dialog.findViewById(R.id.dialog_txt_message);
        TextView btnOK = (TextView) dialog.findViewById(R.id.dialog_btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = message1.getText().toString().trim();
                getCOPremiseSearchSetAPI(filterIndex, message);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the OData premise filter. Each case opens the string and stops inside the
     * ContractAccount literal, so the suffix's leading quote closes it: with the value for case 0
     * and empty for the rest. For index 1 and value 123 the filter reads: (Premise eq '123' and
     * MeterNo eq '' and SubscriptionNo eq '' and ContractAccount eq '' and Installation eq '' ...
     * and OwnerFlag eq ''). The result list is replaced before the call, and a hit shows the card
     * list in place of the search panel.
     */
    private void getCOPremiseSearchSetAPI(int searchIndex, String searchval) {
        // Single quotes are doubled so the value stays inside its OData string literal
        String safeVal = searchval.replace("'", "''");
        String query = "";
        switch (searchIndex) {
            case 0:
                query = "(Premise eq '' and MeterNo eq '' and SubscriptionNo eq '' and ContractAccount eq '" + safeVal;
                break;
            case 1:
                query = "(Premise eq '" + safeVal + "' and MeterNo eq '' and SubscriptionNo eq '' and ContractAccount eq '";
                break;
            case 2:
                query = "(Premise eq '' and MeterNo eq '' and SubscriptionNo eq '" + safeVal + "' and ContractAccount eq '";
                break;
            case 3:
                query = "(Premise eq '' and MeterNo eq '" + safeVal + "' and SubscriptionNo eq '' and ContractAccount eq '";
                break;
        }
        query = query +
                "' and Installation eq '' and Contract eq '' and RegionId eq null and CityCode eq null and PartnerNo eq '" + g.bpid + "'" + " and OwnerFlag eq '')";

        result = new ArrayList<>();

        MyApiEndpointInterface myApiEndpointInterface = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<COPremiseSearchSetRespAdapter> premiseSearchSetRespAdapterCall = myApiEndpointInterface.getCOPremiseSearchSet("Basic " + g.authInfo, query);

        Log.d("filterQuery:::", "" + query);

        progressBar.setVisibility(View.VISIBLE);
        premiseSearchSetRespAdapterCall.enqueue(new Callback<COPremiseSearchSetRespAdapter>() {
            @Override
            public void onResponse(Call<COPremiseSearchSetRespAdapter> call, Response<COPremiseSearchSetRespAdapter> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    result.addAll(response.body().getCOPremiseSearchSetResp().getResults());
                    Log.d("No. of items received:", "" + result.size());
                    Log.d("getCOPremiseSearchSet", "" + String.valueOf(result));

                    if (result.size() > 0) {
                        // From here on searchVal holds the first result's premise number, not the
                        // text the user typed, until a card is checked and sets its own premise.
                        // postCOHeaderSetAPI later sends it as the Premise field.
                        searchVal = response.body().getCOPremiseSearchSetResp().getResults().get(0).getPremise().trim();

                        COOPremiseListViewAdapter premiseListViewAdapter = new COOPremiseListViewAdapter(result);
                        layoutManager = new LinearLayoutManager(getApplicationContext());
                        cooSearchView.setVisibility(View.GONE);
                        premiseListView.setLayoutManager(layoutManager);
                        premiseListView.setAdapter(premiseListViewAdapter);
                        premiseListView.setVisibility(View.VISIBLE);
                        moveOutEmptyView.setVisibility(View.GONE);
                        premiseListViewAdapter.notifyDataSetChanged();
                    } else {
                        // When nothing is found, the search panel stays visible and a toast
                        // appears.
                        Toast.makeText(getApplicationContext(), "No Premises found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    ReusableMethods.handleError(OwnershipChangeActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<COPremiseSearchSetRespAdapter> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                ReusableMethods.handleFailure(OwnershipChangeActivity.this, t);
            }
        });
    }

    /**
     * Premise result cards. A tap runs eligibility checks and toggles the card as the selected
     * premise.
     */
    class COOPremiseListViewAdapter
            extends RecyclerView.Adapter<COOPremiseListViewAdapter.ViewHolder> {

        private final List<COPremiseSearchSet> mValues;

        public COOPremiseListViewAdapter(List<COPremiseSearchSet> items) {
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.premisecardlayout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // This local premiseItem shadows the activity field; the click handler assigns it to
            // the field through OwnershipChangeActivity.this.
            final COPremiseSearchSet premiseItem = mValues.get(position);
            holder.mIdView.setText(premiseItem.getContractAccount());
            holder.mIdView.setChecked(false);
            holder.mName.setText(premiseItem.getPartnerName());
            holder.mMeterNo.setText(premiseItem.getMeterNo());
            holder.mAddrView.setText(premiseItem.getAddress());
            holder.mSubNoView.setText(premiseItem.getSubscriptionNo());
            holder.mPremNoView.setText(premiseItem.getPremise());

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The collective check runs on every tap before the other checks, though its
                    // result matters only when all earlier checks pass.
                    int collectiveCheckVal = MoveInReqRecyclerViewAdapter.getCollectiveCheckAPI(view.getContext(), premiseItem.getPartnerNo(), premiseItem.getPremise(), premiseItem.getContractAccount());

                    // Checks run in this order, and only the first match shows its message:
                    // MIMOCheck "X", premise not allowed, MIMOCheck "C", "I", "O", OwnerFlag "X",
                    // "B", OwnerFlag containing "N", the organisation flag, the declare flag, then
                    // collective value 1.
                    if (premiseItem.getMIMOCheck().equals("X")) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.mimocheckmsg));
                    } else if (!premiseItem.getPremiseAllowed()) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.NON_SAUDI_CHECK_FOR_COMMERCIAL_PROPERTIES));
                    } else if (premiseItem.getMIMOCheck().equals("C")) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.COO_ALREADY_EXISTS_IN_PROGRESS));
                    } else if (premiseItem.getMIMOCheck().equals("I")) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.MOVE_IN_ALREADY_EXISTS_IN_PROGRESS_YES_OPTION));
                    } else if (premiseItem.getMIMOCheck().equals("O")) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.MOVE_OUT_ALREADY_EXISTS_IN_PROGRESS_YES_OPTION));
                    } else if (premiseItem.getOwnerFlag().equals("X")) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.COO_VALIDATION_SELECTED_BP_SAME_AS_LOGGED_IN_BP));
                    } else if (premiseItem.getOwnerFlag().equals("B")) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.VALIDATION_MOVE_IN_NOT_ALLOWED_AS_A_OWNER));
                    } else if (premiseItem.getOwnerFlag().contains("N")) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.VALIDATION_MOVE_IN_NOT_ALLOWED_AS_A_OWNER_UPGRADE_TO_BENEFICIARY));
                    } else if (premiseItem.getOrgFlag()) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.VALIDATION_MOVE_IN_NOT_ALLOWED_AS_A_INDIVIDUAL));
                    } else if (premiseItem.getDeclareFlag()) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.VALIDATION_MOVE_IN_NOT_ALLOWED_DECLARE_FIRST));
                    } else if (collectiveCheckVal == 1) {
                        ReusableMethods.displayError(OwnershipChangeActivity.this, getString(R.string.VALIDATION_COLLECTIVE_MOVE_IN_USER_NOT_ALLOWED));
                    } else {
                        // Unchecking only hides the button; premiseItem and the stage keep their
                        // values. Checking selects this premise, points searchVal at it and moves
                        // to stage 1. Each card toggles on its own, so checking a second card
                        // replaces the selection.
                        if (holder.mIdView.isChecked()) {
                            holder.mIdView.setChecked(false);
                            holder.mIdView.setCheckMarkDrawable(R.drawable.ic_orange_circle);
                            fab.hide();
                        } else {
                            holder.mIdView.setChecked(true);
                            holder.mIdView.setCheckMarkDrawable(R.drawable.ic_ok_24);
                            OwnershipChangeActivity.this.premiseItem = premiseItem;
                            searchVal = premiseItem.getPremise().trim();
                            setProcessStage(1);
                            fab.show();
                        }
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final CheckedTextView mIdView;
            public final TextView mAddrView;
            public final TextView mSubNoView;
            public final TextView mPremNoView;
            public final TextView mName;
            public final TextView mMeterNo;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                mIdView = (CheckedTextView) view.findViewById(R.id.contractAcId);
                mAddrView = (TextView) view.findViewById(R.id.premiseAddr);
                mSubNoView = (TextView) view.findViewById(R.id.subscriptNo);
                mPremNoView = (TextView) view.findViewById(R.id.premiseNo);
                mName = (TextView) view.findViewById(R.id.tv_mi_1);
                mMeterNo = (TextView) view.findViewById(R.id.tv_mi_3);
                mIdView.setChecked(false);
                mIdView.setCheckMarkDrawable(R.drawable.ic_orange_circle);


            }
        }
    }

    /**
     * Public and static, so the nested adapters can advance the stage; the value is shared by all
     * instances.
     */
    public static void setProcessStage(int val) {
        processStage = val;
    }

    private int getProcessStage() {
        return processStage;
    }

    /**
     * Handles only the buyer toggle and throws for any other view. Each click flips buyerPressed,
     * restyles the toggle and shows or hides the ownership choices.
     */
    @Override
    public void onClick(View v) {
        if (!findViewById(R.id.ll_buyer).equals(v)) {
            throw new IllegalStateException("Unexpected value: " + v);
        }
        if (buyerPressed) {
            buyerPressed = false;
            ll_buyer.setBackground(getResources().getDrawable(R.drawable.button_bg));
            tv_buyer.setTextColor(getResources().getColor(R.color.colorSecBlue));
            findViewById(R.id.ll_ownershipsel).setVisibility(View.GONE);
            findViewById(R.id.ll_ownershipsel).animate();
        } else {
            buyerPressed = true;
            ll_buyer.setBackground(getResources().getDrawable(R.drawable.button_pressed));
            tv_buyer.setTextColor(getResources().getColor(R.color.colorWhite));
            findViewById(R.id.ll_ownershipsel).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_ownershipsel).animate();
        }
    }

    /**
     * Restyles the buyer toggle by its focus state and returns false, so the touch is not consumed
     * and a click can still follow. Any other view throws.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (!findViewById(R.id.ll_buyer).equals(v)) {
            throw new IllegalStateException("Unexpected value: " + v);
        }
        if (ll_buyer.isFocused()) {
            ll_buyer.setPressed(false);
            ll_buyer.setActivated(false);
            tv_buyer.setTextColor(getResources().getColor(R.color.colorSecBlue));
        } else {
            ll_buyer.setPressed(true);
            ll_buyer.setActivated(true);
            tv_buyer.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        return false;
    }

    /**
     * The month arrives zero-based, so it is increased by one. Parts are not zero-padded: day 5 of
     * month index 2 is displayed as "5-3-" followed by the year. The chosen date replaces the
     * dateVals entry at the spinner position, or at 0 for smart meters, so both posts send it. A
     * spinner with nothing selected gives -1, and then the date is not stored.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String dateString = year + "-" + (month + 1) + "-" + dayOfMonth;
        String uniformDate = dayOfMonth + "-" + (month + 1) + "-" + year;
        int pos = dateTypeSelector.getSelectedItemPosition();
        if (premiseItem.getSmartMeterFlag()) {
            pos = 0;
        }
        moveInDate.setText(uniformDate);
        if (pos >= 0) {
            String date = ReusableMethods.getDateInMsFormat(dateString);
            dateVals.set(pos, date);
        }
    }

    /**
     * Up navigation calls the superclass back handling directly, skipping the confirmation dialog
     * in onBackPressed, then navigates up to AcServicesActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            navigateUpTo(new Intent(this, AcServicesActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back asks for confirmation first. r1 finishes the activity and runs the default back
     * handling; r2 does nothing, so declining keeps the flow where it was.
     */
    @Override
    public void onBackPressed() {
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                finish();
                OwnershipChangeActivity.super.onBackPressed();
            }
        };
        Runnable r2 = new Runnable() {
            @Override
            public void run() {

            }
        };

        ReusableMethods.displayMsgDialog(OwnershipChangeActivity.this, getString(R.string.CONFIRM), getString(R.string.PROCESS_EXIT), getString(R.string.NO), getString(R.string.YES), r2, r1);
    }
}
