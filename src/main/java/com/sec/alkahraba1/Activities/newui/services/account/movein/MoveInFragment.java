/*
 * Runs a three-step move-in request: find a premise, set up the meter reading and move-in date,
 * then review the generated consumption agreement and submit it. onActivityCreated connects five
 * view models, and each LiveData observer moves the screen to the next state when its network
 * reply arrives. A getNonSaudiSetAPI check decides whether the search step opens at all. Data
 * passes between steps through fields and through static members shared with the list adapters and
 * ParkedDocumentViewModel, such as premiseItem, meterReadVal, searchVal and consumptionAgmtNo.
 * Later steps read values that earlier asynchronous calls stored, such as mimoValResp and the
 * open-balance fields, so the steps must run in order.
 */
package com.sec.alkahraba1.Activities.newui.services.account.movein;

import static com.sec.alkahraba1.Activities.newui.services.account.movein.MoveInReqRecyclerViewAdapter.premiseItem;
import static com.sec.alkahraba1.Activities.newui.services.account.movein.MoveInReqRecyclerViewAdapter.premiseOpenBalance;
import static com.sec.alkahraba1.Activities.newui.services.account.movein.MoveInReqRecyclerViewAdapter.premisePartnerNo;
import static com.sec.alkahraba1.Activities.newui.services.account.movein.MoveInReqRecyclerViewAdapter.premiseSelected;
import static com.sec.alkahraba1.Activities.newui.services.account.movein.MoveOutSetRecyclerViewAdapter.checkEmptyMRValues;
import static com.sec.alkahraba1.Activities.newui.services.account.movein.MoveOutSetRecyclerViewAdapter.checkMRSelection;
import static com.sec.alkahraba1.Activities.newui.services.account.movein.MoveOutSetRecyclerViewAdapter.holderList;
import static com.sec.alkahraba1.Activities.newui.services.account.movein.MoveOutSetRecyclerViewAdapter.meterReadVal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.services.account.propdeclare.DeclarationFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Interfaces.OnListFragmentInteractionListener;
import com.sec.alkahraba1.Utility.APIError;
import com.sec.alkahraba1.Utility.ErrorUtils;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.BPContractAccountBalanceSet;
import com.sec.alkahraba1.models.BPContractAccountBalanceSetRespAdapter;
import com.sec.alkahraba1.models.ConsumptionGenrateSet;
import com.sec.alkahraba1.models.ConsumptionGenrateSetResp;
import com.sec.alkahraba1.models.ConsumptionGenrateSetRespAdapter;
import com.sec.alkahraba1.models.MIMOValidationResp;
import com.sec.alkahraba1.models.MIMOValidationRespAdapter;
import com.sec.alkahraba1.models.MoveOutSet;
import com.sec.alkahraba1.models.NonSaudiSetRespAdapter;
import com.sec.alkahraba1.models.ParkedDocumentsResponse;
import com.sec.alkahraba1.models.PremiseSearchSet;
import com.sec.alkahraba1.models.RequestListResults;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every DatePickerDialog opened here passes this fragment as its listener, so onDateSet handles
 * each pick. The list-interaction callback only shows a toast.
 */
public class MoveInFragment extends Fragment implements OnListFragmentInteractionListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * Trimmed text from the search screen. It is passed as the key to the premise search, move-out
     * set, MIMO validation and parked-document calls, and showSearchPremiseScreen resets it to
     * empty.
     */
    public static String searchVal;
    /**
     * Shows the move-in date as dd-MM-yyyy text. A tap opens a date picker limited by a minimum
     * and a maximum date.
     */
    public static EditText moveInDate;
    /**
     * The FAB handler acts on the meter-read step only when this static stage value equals 3.
     */
    public static int processStage;
    /**
     * Looked up in displayMeterReadView, not in onViewCreated. Checked means the customer gives
     * the reading today, so the service date is the current date. Unchecked means a scheduled or
     * chosen date is used.
     */
    public static Switch swMeterRead;
    /**
     * Quoted flag sent with each MIMO validation call and read back by its observer. onDateSet
     * sets the value 'X', quotes included, and that makes the observer require a working day
     * first. Every other validation call sends the two-quote value.
     */
    public static String workingDayCheck = "";
    /**
     * Static, so the static-free helpers and callbacks in this class all share the single progress
     * bar found in onViewCreated.
     */
    private static ProgressBar progressBar;
    private RecyclerView moveInReqList;
    private LinearLayout moveInSearchList;
    private LinearLayout mRInputView;
    private ScrollView meterReadLayout;
    private ExtendedFloatingActionButton fabAddMoveIn;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager1;
    private RecyclerView.LayoutManager layoutManager2;
    private RecyclerView premiseListView;
    private TextView premiseEmptyView;
    private TextView tvHeader;
    private View meterReadConfirmView;
    private View line1, line2, line3;
    /**
     * Handed to the premise list adapter. It is set to null on detach and on destroy so the
     * fragment drops its reference.
     */
    private OnListFragmentInteractionListener mListener;
    private MoveInViewModel mViewModel;
    private RecyclerView meterReadList;
    private ParkedDocumentViewModel mParkedDocViewModel;
    private MoveInReqListViewModel mMoveInReqViewModel;
    private MoveInReqListRecyclerViewAdapter mirlAdapter;
    private MoveOutSetViewModel mViewModel1;
    /**
     * Reply from getDefaultValuesSetAPI. For non-smart premises its minimum and maximum dates
     * bound the picker and fill the Other date option.
     */
    private MIMOValidationResp mimoValResp;
    private MIMOValidationReqViewModel mMIMOValidReqViewModel;
    /**
     * Copy of the latest premise search results. The review screen reads its first entry for the
     * partner name, partner type, subscription and region.
     */
    private List<PremiseSearchSet> result;
    private TextView step1;
    private TextView step2;
    private TextView step3;
    private TextView caNo;
    private TextView ctv1, ctv2;
    private CardView cv_cano;
    private MoveOutSetRecyclerViewAdapter moAdapter;
    private MoveOutSetRecyclerViewAdapter moAdapter1;
    private String searchFilter;
    /**
     * Meter records for the chosen premise. The move-out set reply replaces the list, and so does
     * the parked-document reply. Index 0 supplies the flags and fields that drive the date options
     * and the consumption request.
     */
    private List<MoveOutSet> meterReadSets;
    private View view;
    /**
     * Passed to postParkedDocumentsAPI. displayReviewScreen sets it true, and the final submit
     * sets it false just before posting.
     */
    private boolean parkedDoc;
    private View stepperView;
    private int mColumnCount = 1;
    /**
     * Search type, 0 to 3 (contract account, premise, subscription, meter). The check boxes or the
     * dialog spinner set it, and it is passed to the premise search.
     */
    private int filterIndex = 0;
    private Spinner dateTypeSelector;
    private TextView dateTypeSelectLbl;
    private DatePickerDialog dpd;
    /**
     * True when any meter record has the multi-register flag. It is recomputed on each call to
     * setOptionsForYesCustomerMR.
     */
    private boolean multiRegisterFlag = false;
    /**
     * Move type sent to MIMO validation. Its quotes are part of the value.
     */
    private String mimoType = "'I'";
    /**
     * Shared message buffer for showError. Each check clears it before adding, so only the current
     * message appears.
     */
    private List<String> msg = new ArrayList<>();
    /**
     * Set when any record in a parked-document reply marks the reading implausible. It is reset
     * after the error is shown, so the next reply is judged on its own.
     */
    private boolean mRImplausible = false;
    private Globals AppGlobals = Globals.getInstance();
    /**
     * dateTypes holds the spinner labels and dateVals holds the matching raw date strings at the
     * same index. onDateSet and displayReviewScreen look up dateVals by the spinner's selected
     * position, so the two lists must stay the same length and order.
     */
    private List<String> dateTypes = new ArrayList<>();
    private List<String> dateVals = new ArrayList<>();
    TextView stepTitle;
    TextView stepDesc;
    /**
     * True when the balance call found a positive open balance. The review total then adds
     * openBalance and premiseOpenBalance to the deposit amount.
     */
    private boolean visibleOpenBalance = false;
    private double openBalance = 0.0;
    /**
     * Review-screen total. It stays zero unless an open balance was found, and the success screen
     * shows the payment warning only when it is above zero.
     */
    private double totalAmount = 0.0;
    /**
     * Balance records from getAccountBPBalanceAPI. The review screen's amount tap shows the first
     * of them in a dialog.
     */
    private List<BPContractAccountBalanceSet> totalOpenBalanceSet;
    /**
     * Move-in date sent when the switch is off, as a yyyy-MM-dd date followed by T00:00:00.
     * onDateSet builds it without zero padding, while displayReviewScreen and setOptionsForSmartMR
     * build it from a formatted date.
     */
    private String dateobj = "";
    /**
     * Passed unchanged to every MoveOutSetRecyclerViewAdapter built here.
     */
    private int processType = 1;
    public CheckBox cb_consumpagmt;
    private TextView tv_consumpagmt;
    private WebView myWebView;
    ArrayAdapter<String> spinneradapter;

    public MoveInFragment() {
    }

    @SuppressWarnings("unused")
    public static MoveInFragment newInstance() {
        return new MoveInFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept in a field because later steps look up views through it after
        // onCreateView has returned.
        view = inflater.inflate(R.layout.new_moveinfragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        premiseListView = view.findViewById(R.id.moveinreqlist);
        premiseEmptyView = view.findViewById(R.id.no_movein_view);
        meterReadLayout = view.findViewById(R.id.meterreadlayout);
        meterReadList = view.findViewById(R.id.meterrdlist);
        moveInReqList = view.findViewById(R.id.movein_reqlist);
        moveInSearchList = view.findViewById(R.id.movein_search);
        fabAddMoveIn = view.findViewById(R.id.fab_addcontract);
        meterReadConfirmView = view.findViewById(R.id.mrconfirm_layout);
        progressBar = view.findViewById(R.id.movein_progressBar);
        stepperView = view.findViewById(R.id.stepper_layout);
        moveInDate = view.findViewById(R.id.mrval);
        mRInputView = view.findViewById(R.id.meterrdupper);
        cb_consumpagmt = view.findViewById(R.id.cbconsumpagmt);
        tv_consumpagmt = meterReadConfirmView.findViewById(R.id.consumpagree);
        dateTypeSelectLbl = view.findViewById(R.id.tv_dateselectlbl);
        dateTypeSelector = view.findViewById(R.id.sp_dateselect);
        caNo = view.findViewById(R.id.tv_mi_2_0);
        cv_cano = view.findViewById(R.id.cv_cano);
        ctv1 = view.findViewById(R.id.ctv_5);
        ctv2 = view.findViewById(R.id.ctv_6);
        tvHeader = view.findViewById(R.id.tvMoveInStep2);

        // Three separate managers are created because a LayoutManager can be attached to only one
        // RecyclerView at a time. Reusing one for both lists would throw when the second list is
        // set up.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager2 = new LinearLayoutManager(getContext());
        premiseListView.setLayoutManager(layoutManager);
    }

    @Override
    @SuppressWarnings("IfStatementWithTooManyBranches")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes each view model to this fragment. Their LiveData
        // therefore outlive view recreation while the fragment lives, and the observers below are
        // bound to the view lifecycle.
        mViewModel = ViewModelProviders.of(this).get(MoveInViewModel.class);
        mViewModel1 = ViewModelProviders.of(this).get(MoveOutSetViewModel.class);
        mParkedDocViewModel = ViewModelProviders.of(this).get(ParkedDocumentViewModel.class);
        mMoveInReqViewModel = ViewModelProviders.of(this).get(MoveInReqListViewModel.class);
        mMIMOValidReqViewModel = ViewModelProviders.of(this).get(MIMOValidationReqViewModel.class);
        stepTitle = stepperView.findViewById(R.id.steptitle);
        // stepDesc is looked up from the whole fragment view. The other stepper parts come from
        // stepperView.
        stepDesc = getView().findViewById(R.id.steptext);
        line1 = stepperView.findViewById(R.id.line_one);
        step1 = stepperView.findViewById(R.id.circle_one);
        step2 = stepperView.findViewById(R.id.circle_two);
        line2 = stepperView.findViewById(R.id.line_two);
        step3 = stepperView.findViewById(R.id.circle_three);
        line3 = stepperView.findViewById(R.id.line_three);
        // One button advances every step. The action depends on which layout is visible, checked
        // from the last step back: first the confirmation view, then the meter-read layout, then
        // the premise list.
        fabAddMoveIn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("LongLogTag")
            @Override
            public void onClick(View view) {
                if (meterReadConfirmView.getVisibility() == View.VISIBLE) {
                    //Check whether the Check box of accept policy is checked
                    if (cb_consumpagmt.isChecked()) {
                        parkedDoc = false;
                        displayProgressIndicator();
                        // With the switch on, the service date is today in the service's date
                        // format. Otherwise it is the dateobj worked out during the date step and
                        // review.
                        String defDate = swMeterRead.isChecked() ? ReusableMethods.currentDateInSAPFormat() : dateobj;
                        // Final post. Because the confirmation view is visible, the
                        // parked-document observer opens the success screen instead of checking
                        // readings.
                        mParkedDocViewModel.postParkedDocumentsAPI(getContext(),searchVal, meterReadVal, meterReadSets, "", true, parkedDoc, defDate, swMeterRead.isChecked(), "", premiseItem.getSmartMeterFlag());
                    } else {
                        ReusableMethods.displayMsgDialog(getContext(), getString(R.string.ALERT),
                                getString(R.string.VALIDATION_CHECK_CONSUMPTION_AGREEMENT_TERMS_AND_CONDITIONS), getString(R.string.OK_BUTTON), null, null, null);
                    }
                } else {
                    if (meterReadLayout.getVisibility() == View.VISIBLE) {
                        // Meter-read step. It acts only when the static stage equals 3; otherwise
                        // the tap does nothing here.
                        if (processStage == 3) {
                            if (swMeterRead.isChecked()) {
                                // Switch on: a toast appears when checkEmptyMRValues reports true.
                                // Otherwise a selected record is needed before the readings are
                                // posted as a parked document for checking.
                                if (checkEmptyMRValues()) {
                                    Toast.makeText(view.getContext(), R.string.VALIDATION_METER_READ_MANDATORY,
                                            Toast.LENGTH_SHORT).show();
                                } else if (checkMRSelection()){
                                    // The readings are posted with today's date. The
                                    // parked-document observer then either shows implausible
                                    // readings or moves to review.
                                    mParkedDocViewModel.postParkedDocumentsAPI(getContext(), searchVal, meterReadVal, meterReadSets, "", true, parkedDoc, ReusableMethods.currentDateInSAPFormat(), swMeterRead.isChecked(), "", premiseItem.getSmartMeterFlag());
                                } else {
                                    ReusableMethods.displayMsgDialog(getContext(), getString(R.string.ALERT), getString(R.string.VALIDATION_SELECT_METER_READ_RECORD), getString(R.string.OK_BUTTON), null, null, null);
                                }
                            } else {
                                // Switch off: there is no reading to post. Smart meters go
                                // straight to review. Other meters go to review only once the
                                // meter list is visible, which the date-option and validation
                                // steps make happen.
                                if (premiseItem.getSmartMeterFlag()) {
                                    fabAddMoveIn.hide();
                                    displayReviewScreen(meterReadVal);
                                } else {
                                    if (meterReadList.getVisibility() == View.VISIBLE) {
                                        fabAddMoveIn.hide();
                                        displayReviewScreen(meterReadVal);
                                    } else {
                                        ReusableMethods.displayMsgDialogOK(getContext(), getString(R.string.ALERT), getString(R.string.VALIDATION_YES_NO_NOT_SELECTED), getString(R.string.OK_BUTTON), null);
                                    }
                                }
                            }
                        }
                    } else {
                        if (premiseListView.getVisibility() == View.VISIBLE) {
                            if (premiseSelected) {
                                // The premise's partner must differ from the logged-in partner.
                                // AppGlobals.bpid is compared with the partner number the adapter
                                // stored for the selected row.
                                if(!AppGlobals.bpid.equals(premisePartnerNo)) {
                                    // For non-smart premises the default values supply the date
                                    // limits. That call is asynchronous, and displayMeterReadView
                                    // then starts the move-out set call right away.
                                    if (!premiseItem.getSmartMeterFlag()) {
                                        getDefaultValuesSetAPI();
                                    }
                                    displayMeterReadView();
                                } else {
                                    msg.clear();
                                    msg.add(getString(R.string.VALIDATION_SELECTED_BP_SAME_AS_LOGGED_IN_BP));
                                    ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                                }
                            } else {
                                msg.clear();
                                msg.add(getString(R.string.VALIDATION_SELECT_PREMISE_RECORD));
                                ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                            }
                        }
                    }
                }
            }
        });
        mViewModel.getResult().observe(getViewLifecycleOwner(), new Observer<List<PremiseSearchSet>>() {
            @SuppressWarnings("LongLogTag")
            @Override
            public void onChanged(List<PremiseSearchSet> premises) {
                // The adapter records the tapped row in static fields (premiseSelected,
                // premiseItem, premisePartnerNo), and the FAB reads them.
                MoveInReqRecyclerViewAdapter mAdapter = new MoveInReqRecyclerViewAdapter(premises, mListener);
                result = new ArrayList<>();
                // When the first premise's MIMOCheck is X, an error appears and the list is not
                // replaced. Otherwise the results are copied into result and the list is shown.
                if (premises != null && !premises.isEmpty() && premises.get(0).getMIMOCheck().equals("X")) {
                    ReusableMethods.displayError(getContext(), getString(R.string.mimocheckmsg));
                } else {
                    if (premises != null) {
                        result.addAll(premises);
                    }
                    stepperView.setVisibility(View.VISIBLE);
                    line1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    stepDesc.setText(getString(R.string.please_insert_the_information_for_the_new_electricity_service));
                    fabAddMoveIn.show();
                    fabAddMoveIn.setVisibility(View.VISIBLE);
                    moveInReqList.setVisibility(View.GONE);
                    premiseListView.setAdapter(mAdapter);
                    premiseEmptyView.setVisibility(View.GONE);
                    premiseListView.setVisibility(View.VISIBLE);
                    // Cleared so that each new result list needs a fresh tap before the FAB moves
                    // on.
                    premiseSelected = false;
                }
            }
        });

        // Runs when the move-out set call started by displayMeterReadView returns. It lifts the
        // touch block set there, keeps a copy of the records and builds the date options for the
        // premise type.
        mViewModel1.getResult().observe(getViewLifecycleOwner(), new Observer<List<MoveOutSet>>() {
            @SuppressWarnings("LongLogTag")
            @Override
            public void onChanged(List<MoveOutSet> moveOutSets) {
                stepperView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                meterReadSets = new ArrayList<>();
                meterReadSets.addAll(moveOutSets);
                Log.d("meterReadSets  ", "" + moveOutSets.size());
                cv_cano.setVisibility(View.VISIBLE);
                // The first record's contract account fills the card. An empty reply leaves the
                // text blank.
                caNo.setText(moveOutSets.isEmpty() ? "" : moveOutSets.get(0).getContractAccount());
                if(premiseItem.getSmartMeterFlag()){
                    setOptionsForSmartMR();
                } else {
                    if (swMeterRead.isChecked()) {
                        setOptionsForYesCustomerMR();
                    } else {
                        setOptionsForNoCustomerMR();
                    }
                    // Only non-smart premises get a listener. Every switch change, including those
                    // made by the Yes and No buttons, rebuilds the options through the same two
                    // setup methods.
                    swMeterRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(premiseItem.getSmartMeterFlag()){
                                setOptionsForSmartMR();
                            } else {
                                if (!isChecked) {
                                    setOptionsForNoCustomerMR();
                                } else {
                                    setOptionsForYesCustomerMR();
                                }
                            }
                        }
                    });
                }
            }
        });

        // Handles both parked-document posts.
        mParkedDocViewModel.getResult().observe(getViewLifecycleOwner(), new Observer<ParkedDocumentsResponse>() {
            @Override
            public void onChanged(ParkedDocumentsResponse parkedDocumentsResponse) {
                // The confirmation view's visibility tells the two posts apart. Hidden means this
                // is the reading check from the meter-read step; visible means it is the final
                // submit.
                if (parkedDocumentsResponse != null && meterReadConfirmView.getVisibility() != View.VISIBLE) {
                    meterReadSets.clear();
                    meterReadSets.addAll(parkedDocumentsResponse.getParkDocuMoveOut().getResults());

                    // Scans the returned records and stops at the first whose implausible marker
                    // contains X.
                    for (int i = 0; i < meterReadSets.size(); i++) {
                        if (meterReadSets.get(i).getMRImplausible().contains("X")) {
                            mRImplausible = true;
                            break;
                        }
                    }
                    if (mRImplausible) {
                        msg.clear();
                        msg.add(getString(R.string.VALIDATION_METER_READ_IMPLAUSIBLE_MESSAGE));
                        ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                        // The list is rebuilt from the returned records so the implausible
                        // readings are shown for correction. The flag is then cleared for the next
                        // attempt.
                        moAdapter = new MoveOutSetRecyclerViewAdapter(meterReadSets, swMeterRead.isChecked(),processType, premiseItem.getSmartMeterFlag());
                        meterReadList.setAdapter(moAdapter);
                        meterReadList.setVisibility(View.VISIBLE);
                        moAdapter.notifyDataSetChanged();
                        mRImplausible = false;
                    } else {
                        // All readings are plausible, so the flow moves to review with the
                        // readings the adapter holds.
                        fabAddMoveIn.hide();
                        displayReviewScreen(meterReadVal);
                    }

                } else {

                    // A null reply only stops the progress indicator, and the user stays on the
                    // current view.
                    if (parkedDocumentsResponse == null) {
                        stopProgressIndicator();
                    } else {
                        stopProgressIndicator();
                        parkedDocumentsResponse.getRequestNo();
                        // The request number and deposit amount are trimmed before display. The
                        // deposit is shown only when no positive totalAmount was computed.
                        displaySuccessScreen(parkedDocumentsResponse.getRequestNo().trim(), parkedDocumentsResponse.getSDAmount().trim());
                    }
                }
            }
        });
        // Shows the list of earlier move-in requests from the request-list view model and hides
        // the empty view.
        mMoveInReqViewModel.getResult().observe(getViewLifecycleOwner(), new Observer<List<RequestListResults>>() {
            @Override
            public void onChanged(List<RequestListResults> requestListResults) {
                mirlAdapter = new MoveInReqListRecyclerViewAdapter(requestListResults);
                moveInReqList.setAdapter(mirlAdapter);
                moveInReqList.setVisibility(View.VISIBLE);
                premiseEmptyView.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // Reply to every MIMO validation call, from the setup methods, the Other date option and
        // onDateSet.
        mMIMOValidReqViewModel.getResult().observe(getViewLifecycleOwner(), new Observer<MIMOValidationResp>() {
            @Override
            public void onChanged(MIMOValidationResp mimoValidationResp) {
                // Only in-progress conflicts set this, and they send the user back to the search
                // screen. Completed-request messages leave the user on the current step.
                boolean hasErrors = false;
                msg.clear();
                if (workingDayCheck.equals("'X'")) {
                    // A picked date that is not a working day is refused before any other check
                    // runs.
                    if (!mimoValidationResp.getWorkingDay()) {
                        msg.add(getString(R.string.DATE_NOT_ALLOWED));
                        ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                    } else {
                        //MIMOCheck
                        if (mimoValidationResp.getMIMOCheck().contains("I") && !swMeterRead.isChecked()) {
                            // After a working-day pick, an in-progress move-in or move-out blocks
                            // only when the switch is off. A completed one also only shows a
                            // message when the switch is off.
                            hasErrors = true;
                            msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_IN_PROGRESS_NO_OPTION));
                            ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                        } else if (mimoValidationResp.getMIMOCheck().contains("O") && !swMeterRead.isChecked()) {
                            hasErrors = true;
                            msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_IN_PROGRESS_NO_OPTION));
                            ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                        } else {
                            //MIMOCheckCompleted
                            if (mimoValidationResp.getMIMOCompleted().contains("I") && !swMeterRead.isChecked()) {
                                msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_COMPLETED_NO_OPTION));
                                ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                            } else if (mimoValidationResp.getMIMOCompleted().contains("O") && !swMeterRead.isChecked()) {
                                msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_COMPLETED_NO_OPTION));
                                ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                            } else {
                                // The picked date passed every check. The meter list is rebuilt
                                // from the current records and stays hidden for smart meters.
                                Log.d("okhttp ::1", "");
                                meterReadList.setLayoutManager(layoutManager2);
                                moAdapter1 = new MoveOutSetRecyclerViewAdapter(meterReadSets, swMeterRead.isChecked(),processType, premiseItem.getSmartMeterFlag());
                                meterReadList.setAdapter(moAdapter1);
                                if(premiseItem.getSmartMeterFlag()){
                                    meterReadList.setVisibility(View.GONE);
                                } else {
                                    meterReadList.setVisibility(View.VISIBLE);
                                }
                                moAdapter1.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    //MIMOCheck
                    if (mimoValidationResp.getMIMOCheck().contains("I") && swMeterRead.isChecked()) {
                        // Without the working-day flag, any in-progress move-in blocks whatever
                        // the switch shows. An in-progress move-out blocks with the switch off but
                        // only shows a message with the switch on.
                        hasErrors = true;
                        msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_IN_PROGRESS_YES_OPTION));
                        ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                    } else if (mimoValidationResp.getMIMOCheck().contains("I") && !swMeterRead.isChecked()) {
                        hasErrors = true;
                        msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_IN_PROGRESS_NO_OPTION));
                        ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                    } else if (mimoValidationResp.getMIMOCheck().contains("O") && swMeterRead.isChecked()) {
                        msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_IN_PROGRESS_YES_OPTION));
                        ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                    } else if (mimoValidationResp.getMIMOCheck().contains("O") && !swMeterRead.isChecked()) {
                        hasErrors = true;
                        msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_IN_PROGRESS_NO_OPTION));
                        ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                    } else {
                        //MIMOCheckCompleted
                        if (mimoValidationResp.getMIMOCompleted().contains("I") && swMeterRead.isChecked()) {
                            // Completed requests produce a message matched to the type and the
                            // switch, and the user stays on this step.
                            msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_COMPLETED_YES_OPTION));
                            ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                        } else if (mimoValidationResp.getMIMOCompleted().contains("I") &&
                                !swMeterRead.isChecked()) {
                            msg.add(getString(R.string.MOVE_IN_ALREADY_EXISTS_COMPLETED_NO_OPTION));
                            ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                        } else if (mimoValidationResp.getMIMOCompleted().contains("O") && swMeterRead.isChecked()) {
                            msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_COMPLETED_YES_OPTION));
                            ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                        } else if (mimoValidationResp.getMIMOCompleted().contains("O") && !swMeterRead.isChecked()) {
                            msg.add(getString(R.string.MOVE_OUT_ALREADY_EXISTS_COMPLETED_NO_OPTION));
                            ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                        } else {
                            // Switch on: the reading is taken today, so the date field is fixed to
                            // the current date and the date-type selector is hidden.
                            if (swMeterRead.isChecked()) {
                                moveInDate.setText(ReusableMethods.getCurrentDate());
                                moveInDate.setEnabled(false);
                                dateTypeSelectLbl.setVisibility(View.GONE);
                                dateTypeSelector.setVisibility(View.GONE);
                            }

                            // This is the only path that shows the meter list for entry after a
                            // validation that did not use the working-day flag.
                            meterReadList.setLayoutManager(layoutManager2);
                            moAdapter = new MoveOutSetRecyclerViewAdapter(meterReadSets, swMeterRead.isChecked(),processType, premiseItem.getSmartMeterFlag());
                            meterReadList.setAdapter(moAdapter);
                            if(premiseItem.getSmartMeterFlag()){
                                meterReadList.setVisibility(View.GONE);
                            } else {
                                meterReadList.setVisibility(View.VISIBLE);
                            }
                            moAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // showSearchPremiseScreen also clears readings, records and shared request
                // numbers, so the user starts over.
                if (hasErrors) {
                    showSearchPremiseScreen();
                }
            }
        });

        // The Yes and No buttons mirror the switch. Changing the switch fires its listener, which
        // rebuilds the date options.
        ctv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv1.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.orange_btn_pressed));
                ctv2.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.orange_btn_unpressed));
                swMeterRead.setChecked(true);
            }
        });

        ctv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv2.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.orange_btn_pressed));
                ctv1.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.orange_btn_unpressed));
                swMeterRead.setChecked(false);
            }
        });
        // Runs after all observers are registered. Its reply either ends the activity or opens the
        // search screen, which is the first step.
        getNonSaudiSetAPI();
        // Date picker for the move-in field. setOptionsForNoCustomerMR replaces this listener with
        // an identical one when it shows the Other option.
        moveInDate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("LongLogTag")
            public void onClick(View view) {
                if(premiseItem.getSmartMeterFlag()){
                    String mindt = premiseItem.getMinimumDate().trim();
                    // Each date string wraps a millisecond count in six leading and two trailing
                    // characters. The substring removes them, and Long.parseLong reads the count
                    // that setMinDate expects. For a 21-character value, substring(6, 19) keeps
                    // the 13 characters at indices 6 to 18.
                    String extractDate = mindt.substring(6, (mindt.length())-2);
                    Log.d("MinDate Value::",""+extractDate);
                    long minLongVal = Long.parseLong(extractDate);
                    final Calendar c = Calendar.getInstance();
                    // The picker opens on today's date with this fragment as listener. Days
                    // outside the minimum and maximum set next cannot be picked.
                    dpd = new DatePickerDialog(requireContext(),
                            MoveInFragment.this,
                            c.get(Calendar.YEAR),
                            c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH));
                    dpd.getDatePicker().setMinDate(minLongVal);
                    String maxdt = premiseItem.getMaximumDate().trim();
                    String extractDateEnd = maxdt.substring(6, (maxdt.length())-2);
                    Log.d("MaxDate Value::",""+extractDateEnd);
                    long maxLongVal = Long.parseLong(extractDateEnd);
                    dpd.getDatePicker().setMaxDate(maxLongVal);
                    dpd.show();
                } else {
                    // Non-smart premises need the default values. While their minimum date is
                    // empty, no picker opens.
                    if (!mimoValResp.getMinimumDate().isEmpty()) {
                        String mindt = mimoValResp.getMinimumDate().trim();
                        String extractDate = mindt.substring(6, (mindt.length()) - 2);

                        Log.d("MinDate Value::", "" + extractDate);
                        long minLongVal = Long.parseLong(extractDate);
                        final Calendar c = Calendar.getInstance();
                        dpd = new DatePickerDialog(requireContext(),
                                MoveInFragment.this,
                                c.get(Calendar.YEAR),
                                c.get(Calendar.MONTH),
                                c.get(Calendar.DAY_OF_MONTH));
                        dpd.getDatePicker().setMinDate(minLongVal);
                        String maxdt = mimoValResp.getMaximumDate().trim();
                        String extractDateEnd = maxdt.substring(6, (maxdt.length()) - 2);
                        Log.d("MaxDate Value::", "" + extractDateEnd);
                        long maxLongVal = Long.parseLong(extractDateEnd);
                        dpd.getDatePicker().setMaxDate(maxLongVal);
                        dpd.show();
                    }

                }
            }
        });
    }

    /**
     * Smart-meter setup: a single "Smart Meter" date option that holds the premise's default date.
     * The local dateobj shadows the field, so the field is set here from the default date in
     * service format.
     */
    private void setOptionsForSmartMR(){
        dateVals.clear();
        dateVals.add(premiseItem.getDefaultDate());
        dateTypes.clear();
        dateTypes.add("Smart Meter");
        dateTypeSelector.setSelection(0);
        String dateobj = ReusableMethods.extractDateFromMsString(premiseItem.getDefaultDate(), "dd-MM-yyyy");
        this.dateobj = ReusableMethods.extractDateFromMsString(premiseItem.getDefaultDate(), "yyyy-MM-dd") + "T00:00:00";
        moveInDate.setText(dateobj);

        // The list gets an adapter for the smart-meter records even though it stays invisible, so
        // later code that rebuilds or reads the list finds one in place.
        meterReadList.setLayoutManager(layoutManager2);
        moAdapter1 = new MoveOutSetRecyclerViewAdapter(meterReadSets, swMeterRead.isChecked(),processType, premiseItem.getSmartMeterFlag());
        meterReadList.setAdapter(moAdapter1);
        moAdapter1.notifyDataSetChanged();
        meterReadList.setVisibility(View.INVISIBLE);
    }

    public void stopProgressIndicator() {
        progressBar.setVisibility(View.INVISIBLE);
        // Pairs with displayProgressIndicator. The activity check keeps requireActivity from
        // throwing when a reply arrives after the fragment has detached.
        if(getActivity() != null) {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void displayProgressIndicator() {
        // FLAG_NOT_TOUCHABLE makes the window ignore all touches until stopProgressIndicator
        // clears the flag, so nothing can be tapped twice while a call runs.
        progressBar.setVisibility(View.VISIBLE);
        if(getActivity() != null) {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Final step. It shows the request number and either the total to pay with a warning, or the
     * deposit amount in green when no open balance raised totalAmount.
     */
    private void displaySuccessScreen(String refNo, String balAmt) {
        LinearLayout rlv = view.findViewById(R.id.rl_successscreen);
        Button btn_cancel = view.findViewById(R.id.btn_fb_cancel);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_refno = view.findViewById(R.id.tv_refno);
        TextView tv_paymentval = view.findViewById(R.id.tv_paymentval);
        TextView tv_warning_subtext = view.findViewById(R.id.tv_warning_subtext);
        TextView tv_paymentlbl = view.findViewById(R.id.tv_paymentlbl);
        LinearLayout ll_warning = view.findViewById(R.id.ll_warning);
        line3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        tv_desc.setText(R.string.we_have_created_your_move_in_request_successfully);
        tv_refno.setText(refNo);
        cv_cano.setVisibility(View.GONE);
        // With totalAmount 150.5, the value and the warning text show 150.50, formatted in
        // AppGlobals.locale. Otherwise balAmt is parsed as a double and formatted the same way.
        if(totalAmount > 0.0){
            String totAmount = String.format(AppGlobals.locale,"%.2f",totalAmount);
            tv_paymentval.setText(totAmount);
            tv_warning_subtext.setText(getString(R.string.MOVE_IN_SUCCESS_WARNING_MESSAGE_TEXT,totAmount));
            ll_warning.setVisibility(View.VISIBLE);
        }else {
            tv_paymentlbl.setTextColor(getResources().getColor(R.color.colorStatusGreen));
            tv_paymentval.setTextColor(getResources().getColor(R.color.colorStatusGreen));
            tv_paymentval.setText(String.format(AppGlobals.locale,"%.2f",Double.parseDouble(balAmt)));
            tv_warning_subtext.setText(R.string.MOVE_IN_SUCCESS_WARNING_MESSAGE_TEXT_FOR_NO_BALANCE);
            ll_warning.setVisibility(View.GONE);
        }
        cb_consumpagmt.setVisibility(View.GONE);
        stepperView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        meterReadConfirmView.setVisibility(View.GONE);
        meterReadLayout.setVisibility(View.GONE);
        rlv.setVisibility(View.VISIBLE);
        fabAddMoveIn.hide();
        // Closing the success screen finishes the whole activity instead of going back to an
        // earlier step.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().finish();
            }
        });
    }

    @SuppressWarnings({"LongLogTag", "unused"})
    private void showSearchPremiseScreen() {
        // This is also called from network callbacks, so it returns early when the fragment no
        // longer has a context.
        if (getContext() == null) {
            return;
        }
        CheckedTextView ctv1 = moveInSearchList.findViewById(R.id.ctv_1);
        CheckedTextView ctv2 = moveInSearchList.findViewById(R.id.ctv_2);
        CheckedTextView ctv3 = moveInSearchList.findViewById(R.id.ctv_3);
        CheckedTextView ctv4 = moveInSearchList.findViewById(R.id.ctv_4);
        Button submitBtn = moveInSearchList.findViewById(R.id.submit_btn);
        final EditText searchTxt = moveInSearchList.findViewById(R.id.et_val1);
        final TextInputLayout searchHint = moveInSearchList.findViewById(R.id.til_label1);
        // Clears readings, records and adapter holders left from an earlier attempt, together with
        // the shared agreement and request numbers, so a new search starts empty.
        if(meterReadVal != null) {
            meterReadVal.clear();
        }
        if(meterReadSets != null) {
            meterReadSets.clear();
        }
        if(holderList != null) {
            holderList.clear();
        }
        moveInDate.setText("");
        ParkedDocumentViewModel.consumptionAgmtNo = "";
        searchVal = "";
        ParkedDocumentViewModel.requestNo = "";
        // Balance state is reset so a new premise does not carry over an earlier total.
        visibleOpenBalance = false;
        totalAmount = 0.0;
        openBalance = 0.0;
        premiseOpenBalance = 0.0F;
        premiseSelected = false;
        progressBar.setVisibility(View.INVISIBLE);
        stepperView.setVisibility(View.VISIBLE);
        meterReadLayout.setVisibility(View.GONE);
        moveInSearchList.setVisibility(View.VISIBLE);
        cv_cano.setVisibility(View.GONE);
        stepTitle.setText(getContext().getString(R.string.acsrv_movein));
        // Hide the float button
        fabAddMoveIn.hide();
        // Marks step one as active and greys out step two and the line between them.
        step1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_stepper_bg, null));
        step2.setTextColor(getResources().getColor(R.color.colorSecGrey));
        line1.setBackgroundColor(getResources().getColor(R.color.colorSecGrey));
        TextView txtStepTwo = view.findViewById(R.id.txt_two);
        txtStepTwo.setTextColor(getResources().getColor(R.color.colorSecGrey));
        // Each option checks itself, unchecks the other three, sets filterIndex and adapts the
        // input. The limits are: contract account up to 11 digits, premise up to 10 digits,
        // subscription up to 25 characters of text, meter up to 30 alphanumeric characters.
        ctv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv1.setChecked(true);
                ctv2.setChecked(false);
                ctv3.setChecked(false);
                ctv4.setChecked(false);
                filterIndex = 0;
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(11);
                searchHint.setHint(getString(R.string.ENTER_CONTRACT_ACCOUNT_NO_HERE));
                // setFilters replaces the whole filter array, so switching options never stacks an
                // old length limit on the new one.
                searchTxt.setFilters(fArray);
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
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(10);
                searchHint.setHint(getString(R.string.ENTER_PREMISE_NO_HERE));
                searchTxt.setFilters(fArray);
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
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(25);
                searchHint.setHint(getString(R.string.ENTER_SUBSCRIPTION_NO_HERE));
                searchTxt.setFilters(fArray);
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
                InputFilter[] fArray = new InputFilter[2];
                fArray[0] = new InputFilter.LengthFilter(30);
                // Two filters apply together here: the length cap and the alphanumeric filter
                // taken from DeclarationFragment.
                fArray[1] = new DeclarationFragment.AlphaNumericInputFilter();
                searchHint.setHint(getString(R.string.ENTER_METER_NO_HERE));
                searchTxt.setFilters(fArray);
                // Input type for the alphanumeric input characters
                searchTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC);
                searchTxt.setText("");
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is ignored. The keyboard is hidden in both cases.
                searchVal = searchTxt.getText().toString().trim();
                if (!searchVal.isEmpty()) {
                    setupPremisesRecyclerView(filterIndex, searchVal);
                }

                if (view != null) {
                    // Hides the soft keyboard using the tapped button's window token.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });

        // Default state each time the screen is shown: contract-account search, 11-digit numeric
        // input, empty text.
        InputFilter[] fArray = new InputFilter[1];
        ctv1.setChecked(true);
        ctv2.setChecked(false);
        ctv3.setChecked(false);
        ctv4.setChecked(false);
        searchTxt.setText("");
        filterIndex = 0;
        fArray[0] = new InputFilter.LengthFilter(11);
        searchHint.setHint(getString(R.string.ENTER_CONTRACT_ACCOUNT_NO_HERE));
        searchTxt.setFilters(fArray);
        searchTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @SuppressWarnings({"unused"})
    private void setOptionsForYesCustomerMR() {
        // Checks the records before a customer reading is allowed. With an empty or null list
        // nothing happens beyond clearing the message buffer.
        msg.clear();
        if(meterReadSets != null && meterReadSets.size() != 0) {
            multiRegisterFlag = false;
            // Any record with the multi-register flag sets multiRegisterFlag, and the loop stops
            // at the first one.
            for (int i = 0; i < meterReadSets.size(); i++) {
                if (meterReadSets.get(i).getMultiRegisterFlag()) {
                    multiRegisterFlag = true;
                    break;
                }
            }
            // With a multi-register record, the first record's no-calendar flag picks the message.
            // Off gives the multi-register error, and on gives the no-calendar error. Either way
            // the date field is cleared and locked, and the list and selector are hidden.
            if (multiRegisterFlag) {
                if (!meterReadSets.get(0).getNoCalendarFlag()) {
                    msg.add(getString(R.string.MULTI_REGISTER_RECORD));
                    ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                    meterReadList.setVisibility(View.GONE);
                    moveInDate.setText("");
                    moveInDate.setEnabled(false);
                    dateTypeSelectLbl.setVisibility(View.GONE);
                    dateTypeSelector.setVisibility(View.GONE);
                } else {
                    if (meterReadSets.get(0).getNoCalendarFlag()) {
                        msg.add(getString(R.string.NO_CALENDAR_OPTION_MESSAGE));
                        ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                        meterReadList.setVisibility(View.GONE);
                        moveInDate.setText("");
                        moveInDate.setEnabled(false);
                        dateTypeSelectLbl.setVisibility(View.GONE);
                        dateTypeSelector.setVisibility(View.GONE);
                    } else if (meterReadSets.get(0).getPrvMRImplausible()) {
                        msg.add(getString(R.string.VALIDATION_PREVIOUS_METER_READ_IMPLAUSIBLE));
                        ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                        meterReadList.setVisibility(View.GONE);
                        moveInDate.setText("");
                        moveInDate.setEnabled(false);
                        dateTypeSelectLbl.setVisibility(View.GONE);
                        dateTypeSelector.setVisibility(View.GONE);
                    } else {
                        // Checks passed. Validation runs for today with the two-quote working-day
                        // value, and the MIMO observer then builds the reading list or reports a
                        // conflict.
                        workingDayCheck = "''";
                        mMIMOValidReqViewModel.getMIMOValidationAPI(requireActivity(),
                                ReusableMethods.currentDateInSAPFormat(), mimoType, searchVal,
                                workingDayCheck,
                                "''");
                    }
                }
            } else {
                // Single-register meters are refused when the first record has no calendar or its
                // previous reading was implausible. Each refusal hides the list and locks the
                // cleared date field.
                if (meterReadSets.get(0).getNoCalendarFlag()) {
                    msg.add(getString(R.string.NO_CALENDAR_OPTION_MESSAGE));
                    ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                    meterReadList.setVisibility(View.GONE);
                    moveInDate.setText("");
                    moveInDate.setEnabled(false);
                    dateTypeSelectLbl.setVisibility(View.GONE);
                    dateTypeSelector.setVisibility(View.GONE);
                } else if (meterReadSets.get(0).getPrvMRImplausible()) {
                    msg.add(getString(R.string.VALIDATION_PREVIOUS_METER_READ_IMPLAUSIBLE));
                    ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                    meterReadList.setVisibility(View.GONE);
                    moveInDate.setText("");
                    moveInDate.setEnabled(false);
                    dateTypeSelectLbl.setVisibility(View.GONE);
                    dateTypeSelector.setVisibility(View.GONE);
                } else {
                    workingDayCheck = "''";
                    mMIMOValidReqViewModel.getMIMOValidationAPI(requireActivity(),
                            ReusableMethods.currentDateInSAPFormat(), mimoType, searchVal,
                            workingDayCheck,
                            "''");
                }

            }
        }
    }

    /**
     * Asks the service whether this partner may start a move-in, using process code MOIN. A
     * not-allowed reply shows an error whose OK button finishes the activity; an allowed reply
     * opens the search screen.
     */
    private void getNonSaudiSetAPI() {

        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<NonSaudiSetRespAdapter> call = apiService.getNonSaudiSet(AppGlobals.bpid, "MOIN", "Basic " + AppGlobals.authInfo);
        //Show the loading dialog
        ReusableMethods.Loading(getContext());
        call.enqueue(new Callback<NonSaudiSetRespAdapter>() {
            @SuppressWarnings("LongLogTag")
            @Override
            public void onResponse(Call<NonSaudiSetRespAdapter> call, Response<NonSaudiSetRespAdapter> response) {
                //Closing the loading dialog on getting response from API call.
                ReusableMethods.CloseLoading();
                // The loading dialog is closed before the result is checked, so it closes on
                // success and on error.
                if (response.isSuccessful()) {
                    if(response.body().getNonSaudiSetResp().getNotAllowed()){
                        Runnable run = new Runnable() {
                            @Override
                            public void run() {
                                requireActivity().finish();
                            }
                        };
                        ReusableMethods.displayMsgDialogOK(getContext(), getString(R.string.error), getString(R.string.NON_SAUDI_CHECK_MOVE_IN_NOT_ALLOWED), getString(R.string.OK_BUTTON), run);
                    } else {
                        showSearchPremiseScreen();
                    }
                } else {
                    // handleError runs first. When the error body can be parsed, its message is
                    // also shown in a dialog and logged.
                    ReusableMethods.handleError(getContext(), response);
                    APIError error = ErrorUtils.parseError(response);
                    if (error != null && error.getError() != null) {
                        List<String> msg = new ArrayList<>();
                        msg.add(error.getError().getMessage().getValue());
                        ReusableMethods.showError(requireActivity(), getString(R.string.error), msg);
                        Log.e("getNonSaudiSetAPI:", error.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<NonSaudiSetRespAdapter> call, Throwable t) {
                //Closing the loading dialog on failure call.
                ReusableMethods.CloseLoading();
                // Network failures close the loading dialog and report the failure. The search
                // screen is not opened.
                ReusableMethods.handleFailure(getContext(), t);
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });

    }

    @SuppressWarnings({"LongLogTag", "unused"})
    private void setOptionsForNoCustomerMR() {

        // Builds the date choices for a scheduled reading in dateTypes and dateVals, in this
        // order: proposed read, next read, other. Proposed and next each need their flag and a
        // non-null date.
        dateTypes.clear();
        dateVals.clear();
        int otherIndex = 0;
        if(meterReadSets != null && meterReadSets.size() != 0) {
            if (meterReadSets.get(0).getProposedMRFlag() && meterReadSets.get(0).getProposedMRDate() != null) {
                dateTypes.add(getString(R.string.SELECT_MOVE_IN_DATE_TYPE_PROPOSED_METER_READ));
                ReusableMethods.extractDateFromMsString(meterReadSets.get(0).getProposedMRDate(), "dd-MM-yyyy");
                dateVals.add(meterReadSets.get(0).getProposedMRDate());
            }
            if (meterReadSets.get(0).getNextMRFlag() && meterReadSets.get(0).getNextMrDate() != null) {
                dateTypes.add(getString(R.string.SELECT_MOVE_IN_DATE_TYPE_NEXT_METER_READ));
                ReusableMethods.extractDateFromMsString(meterReadSets.get(0).getNextMrDate(), "dd-MM-yyyy");
                dateVals.add(meterReadSets.get(0).getNextMrDate());
            }

            // Other needs both the calendar and off-cycle permissions and uses the default minimum
            // date. otherIndex records its position. For example, with the proposed read absent,
            // the next read present and other allowed, dateTypes is next then other, and
            // otherIndex is 1.
            if (!meterReadSets.get(0).getNoCalendarFlag() && !meterReadSets.get(0).getNoOffCycle()) {
                dateTypes.add(getString(R.string.SELECT_MOVE_IN_DATE_TYPE_OTHER));
                ReusableMethods.extractDateFromMsString(mimoValResp.getMinimumDate().trim(), "dd-MM-yyyy");
                dateVals.add(mimoValResp.getMinimumDate().trim());
                otherIndex = dateTypes.indexOf(getString(R.string.SELECT_MOVE_IN_DATE_TYPE_OTHER));
            }

            // Smart meters replace all choices with one Smart Meter entry holding the premise's
            // default date, and the reading list stays hidden.
            if(premiseItem.getSmartMeterFlag()){
                dateVals.clear();
                dateVals.add(premiseItem.getDefaultDate());
                dateTypes.clear();
                dateTypes.add("Smart Meter");
                dateTypeSelector.setSelection(0);
                String dateobj = ReusableMethods.extractDateFromMsString(premiseItem.getDefaultDate(), "dd-MM-yyyy");
                moveInDate.setText(dateobj);

                meterReadList.setLayoutManager(layoutManager2);
                moAdapter1 = new MoveOutSetRecyclerViewAdapter(meterReadSets, swMeterRead.isChecked(),processType, premiseItem.getSmartMeterFlag());
                meterReadList.setAdapter(moAdapter1);
                moAdapter1.notifyDataSetChanged();
                meterReadList.setVisibility(View.GONE);
            } else {
                // When no date entry was collected, there is no date to offer. The selector is
                // hidden and the premise is refused.
                if (dateVals.isEmpty()) {
                    dateTypeSelectLbl.setVisibility(View.GONE);
                    dateTypeSelector.setVisibility(View.GONE);
                    msg.clear();
                    msg.add(getString(R.string.VALIDATION_NO_OFF_CYCLE_METER_READ_ALLOWED));
                    ReusableMethods.showError(getContext(), getString(R.string.error), msg);
                    meterReadList.setVisibility(View.GONE);
                } else {
                    // The first entry's date is shown before any selection.
                    moveInDate.setText(ReusableMethods.extractDateFromMsString(dateVals.get(0), "dd-MM-yyyy"));
                    spinneradapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_item, dateTypes);
                    dateTypeSelector.setAdapter(spinneradapter);
                    // A proposed date sits at index 0 and is shown locked. Otherwise a next-read
                    // date at index 0 is shown locked. With neither, only Other remains, so the
                    // selector is hidden and the field opens the picker.
                    if (meterReadSets.get(0).getProposedMRFlag()) {
                        dateTypeSelectLbl.setVisibility(View.VISIBLE);
                        dateTypeSelector.setVisibility(View.VISIBLE);
                        dateTypeSelector.setSelection(0);
                        moveInDate.setText(ReusableMethods.extractDateFromMsString(dateVals.get(0), "dd-MM-yyyy"));
                        moveInDate.setEnabled(false);
                    }else if(meterReadSets.get(0).getNextMRFlag()) {
                        if (!meterReadSets.get(0).getProposedMRFlag()) {
                            dateTypeSelectLbl.setVisibility(View.VISIBLE);
                            dateTypeSelector.setVisibility(View.VISIBLE);
                            dateTypeSelector.setSelection(0);
                            moveInDate.setText(ReusableMethods.extractDateFromMsString(dateVals.get(0), "dd-MM-yyyy"));
                            moveInDate.setEnabled(false);
                        }
                    } else {
                        dateTypeSelectLbl.setVisibility(View.GONE);
                        dateTypeSelector.setVisibility(View.GONE);
                        moveInDate.setEnabled(true);
                        moveInDate.setText(ReusableMethods.extractDateFromMsString(dateVals.get(0), "dd-MM-yyyy"));
                        //Other option for working day check...
                        moveInDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SuppressWarnings("LongLogTag")
                            public void onClick(View view) {
                                // Same bounded picker as the one set in onActivityCreated. It
                                // replaces that listener for the field.
                                if(premiseItem.getSmartMeterFlag()){
                                    String mindt = premiseItem.getMinimumDate().trim();
                                    String extractDate = mindt.substring(6, (mindt.length())-2);
                                    Log.d("MinDate Value::",""+extractDate);
                                    long minLongVal = Long.parseLong(extractDate);
                                    final Calendar c = Calendar.getInstance();
                                    dpd = new DatePickerDialog(requireContext(),
                                            MoveInFragment.this,
                                            c.get(Calendar.YEAR),
                                            c.get(Calendar.MONTH),
                                            c.get(Calendar.DAY_OF_MONTH));
                                    dpd.getDatePicker().setMinDate(minLongVal);
                                    String maxdt = premiseItem.getMaximumDate().trim();
                                    String extractDateEnd = maxdt.substring(6, (maxdt.length())-2);
                                    Log.d("MaxDate Value::",""+extractDateEnd);
                                    long maxLongVal = Long.parseLong(extractDateEnd);
                                    dpd.getDatePicker().setMaxDate(maxLongVal);
                                    dpd.show();
                                } else {
                                    if (!mimoValResp.getMinimumDate().isEmpty()) {
                                        String mindt = mimoValResp.getMinimumDate().trim();
                                        String extractDate = mindt.substring(6, (mindt.length()) - 2);
                                        Log.d("MinDate Value::", "" + extractDate);
                                        long minLongVal = Long.parseLong(extractDate);
                                        final Calendar c = Calendar.getInstance();
                                        dpd = new DatePickerDialog(requireContext(),
                                                MoveInFragment.this,
                                                c.get(Calendar.YEAR),
                                                c.get(Calendar.MONTH),
                                                c.get(Calendar.DAY_OF_MONTH));
                                        dpd.getDatePicker().setMinDate(minLongVal);
                                        String maxdt = mimoValResp.getMaximumDate().trim();
                                        String extractDateEnd = maxdt.substring(6, (maxdt.length()) - 2);
                                        Log.d("MaxDate Value::", "" + extractDateEnd);
                                        long maxLongVal = Long.parseLong(extractDateEnd);
                                        dpd.getDatePicker().setMaxDate(maxLongVal);
                                        dpd.show();
                                    }
                                }
                            }
                        });
                        // Validates the minimum date at once with the two-quote working-day value,
                        // so the MIMO observer builds the reading list before the user picks a
                        // date.
                        workingDayCheck = "''";
                        String minDate = ReusableMethods.getDateInSAPFormatWithTime(mimoValResp.getMinimumDate().trim());
                        mMIMOValidReqViewModel.getMIMOValidationAPI(requireActivity(), minDate, mimoType, searchVal, workingDayCheck, "''");
                    }
                    // When otherIndex is 0, the label keeps the visibility set just above.
                    if (otherIndex != 0) {
                        dateTypeSelectLbl.setVisibility(View.VISIBLE);
                    }
                    final int finalOtherIndex = otherIndex;
                    // A proposed or next-read choice locks the date. Choosing Other at
                    // finalOtherIndex runs validation again on the minimum date and unlocks the
                    // field. For example, with dateTypes next then other, position 1 shows
                    // dateVals[1] and starts validation.
                    dateTypeSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            moveInDate.setText(ReusableMethods.extractDateFromMsString(dateVals.get(position), "dd-MM-yyyy"));
                            if (dateTypes.get(position).contentEquals(getString(R.string.SELECT_MOVE_IN_DATE_TYPE_PROPOSED_METER_READ)) ||
                                    dateTypes.get(position).contentEquals(getString(R.string.SELECT_MOVE_IN_DATE_TYPE_NEXT_METER_READ))) {
                                moveInDate.setEnabled(false);
                            } else {
                                if (finalOtherIndex == position) {
                                    workingDayCheck = "''";
                                    String minDate = ReusableMethods.getDateInSAPFormatWithTime(mimoValResp.getMinimumDate());
                                    mMIMOValidReqViewModel.getMIMOValidationAPI(requireActivity(), minDate, mimoType, searchVal, workingDayCheck, "''");
                                    moveInDate.setEnabled(true);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                    // The list is shown for the scheduled-read records whatever date type was
                    // chosen.
                    meterReadList.setLayoutManager(layoutManager2);
                    moAdapter1 = new MoveOutSetRecyclerViewAdapter(meterReadSets, swMeterRead.isChecked(), processType, premiseItem.getSmartMeterFlag());
                    meterReadList.setAdapter(moAdapter1);
                    meterReadList.setVisibility(View.VISIBLE);
                    moAdapter1.notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * Shows only the first balance record. With an empty list the labels appear without values.
     */
    private void displayOpenBalanceDialog(List<BPContractAccountBalanceSet>bpContractAccountBalanceSet) {
        Context context = getContext();
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.iv_open_bal_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside the dialog dismisses it, as does the OK button.
        dialog.setCanceledOnTouchOutside(true);
        TextView textViewTitle = dialog.findViewById(R.id.textView17);
        TextView label1 = dialog.findViewById(R.id.tv_label1);
        TextView label2 = dialog.findViewById(R.id.tv_label2);
        TextView label3 = dialog.findViewById(R.id.tv_label3);
        TextView resultValue1 = dialog.findViewById(R.id.tv_value211);
        TextView resultValue2 = dialog.findViewById(R.id.tv_value221);
        TextView resultValue3 = dialog.findViewById(R.id.tv_value231);
        Button okButton = dialog.findViewById(R.id.bt_changepass);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Setting all labels and values
        textViewTitle.setText(R.string.TOTAL_OPEN_BALANCE_OVERVIEW);
        label1.setText(R.string.BUSINESS_PARTNER);
        label2.setText(R.string.CONTRACT_ACCOUNT);
        label3.setText(R.string.OPEN_DUE_BALANCE);
        if(bpContractAccountBalanceSet.size() != 0) {
            resultValue1.setText(bpContractAccountBalanceSet.get(0).getPartnerID());
            resultValue2.setText(bpContractAccountBalanceSet.get(0).getContractAccount());
            // Locale.ENGLISH keeps a dot decimal separator and Latin digits, so 12.3456 appears as
            // 12.35.
            resultValue3.setText(String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(bpContractAccountBalanceSet.get(0).getTotalOpenBalance().trim())));

        }
        dialog.show();
    }

    @SuppressWarnings("LongLogTag")
    private void updateReviewScreen(ConsumptionGenrateSetResp consumptionGenrateSetResp, String displayDate) {
        TextView tvMoveInDate = meterReadConfirmView.findViewById(R.id.moveindate);
        TextView tvMoveInPremiseNo = meterReadConfirmView.findViewById(R.id.premiseNo);
        TextView tvPremIseAddr = meterReadConfirmView.findViewById(R.id.premiseAddr);
        TextView tvDueAmount = meterReadConfirmView.findViewById(R.id.dueamt);
        Button btn_submit = getView().findViewById(R.id.bt_submit);
        Button btn_cancel = getView().findViewById(R.id.bt_cancel);
        mdl.SetTVText(getContext(), R.id.tv_mi_3_1, result.get(0).getPartnerName());
        mdl.SetTVText(getContext(), R.id.tv_mi_3_2, result.get(0).getPartnerType());
        mdl.SetTVText(getContext(), R.id.tv_mi_3_3, result.get(0).getSubscriptionNo());
        mdl.SetTVText(getContext(), R.id.tv_mi_3_4, result.get(0).getRegionName());
        // The agreement number is underlined and made tappable to download the agreement document.
        SpannableString agreementNoText = new SpannableString(ParkedDocumentViewModel.consumptionAgmtNo);
        agreementNoText.setSpan(new UnderlineSpan(), 0, agreementNoText.length(), 0);
        tv_consumpagmt.setText(agreementNoText);
        // Smart meters show the date field's text. Other meters show the displayDate worked out in
        // displayReviewScreen.
        if(premiseItem.getSmartMeterFlag()){
            tvMoveInDate.setText(moveInDate.getText().toString());
        } else {
            tvMoveInDate.setText(displayDate);
        }
        tvMoveInPremiseNo.setText(consumptionGenrateSetResp.getPremise());
        meterReadLayout.findViewById(R.id.mrresultshdr).setVisibility(View.VISIBLE);
        ((TextView) meterReadLayout.findViewById(R.id.mrresultshdr)).setText(R.string.meter_info);
        String totalDueBalanceValues;
        // With an open balance, totalAmount is deposit plus openBalance plus premiseOpenBalance.
        // For example, 100.00 + 50.5 + 0 gives 150.50. Otherwise only the deposit is shown, and
        // totalAmount keeps its earlier value.
        if(visibleOpenBalance){
            totalAmount = Double.parseDouble(consumptionGenrateSetResp.getSDAmount().trim())+openBalance+premiseOpenBalance;
            totalDueBalanceValues = String.format(Locale.ENGLISH, "%.2f", totalAmount);
        }else {
            totalDueBalanceValues = String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(consumptionGenrateSetResp.getSDAmount()));
        }
        final SpannableString spnTotalDueBalance = new SpannableString(totalDueBalanceValues);
        Log.d("TotalAmt ", totalDueBalanceValues);
        spnTotalDueBalance.setSpan(new UnderlineSpan(), 0, spnTotalDueBalance.length(), 0);
        tvDueAmount.setText(spnTotalDueBalance);
        // The underlined total opens the dialog for the records stored by getAccountBPBalanceAPI.
        tvDueAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayOpenBalanceDialog(totalOpenBalanceSet);
            }
        });

        // Does the same as the FAB's confirmation branch. It requires the agreement check box
        // before posting the final request.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("LongLogTag")
            @Override
            public void onClick(View v) {
                if (meterReadConfirmView.getVisibility() == View.VISIBLE) {
                    //Check whether the Check box of accept policy is checked
                    if (cb_consumpagmt.isChecked()) {
                        parkedDoc = false;
                        displayProgressIndicator();
                        String defDate = swMeterRead.isChecked() ? ReusableMethods.currentDateInSAPFormat() : dateobj;
                        mParkedDocViewModel.postParkedDocumentsAPI(getContext(), searchVal, meterReadVal, meterReadSets, "", true, parkedDoc, defDate, swMeterRead.isChecked(), "", premiseItem.getSmartMeterFlag());
                    } else {
                        ReusableMethods.displayMsgDialog(getContext(), getString(R.string.ALERT),
                                getString(R.string.VALIDATION_CHECK_CONSUMPTION_AGREEMENT_TERMS_AND_CONDITIONS), getString(R.string.OK_BUTTON), null, null, null);
                    }

                }

            }
        });

        // Cancel returns to the meter-read step. displayMeterReadView starts the move-out set and
        // balance calls again.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                meterReadConfirmView.setVisibility(View.GONE);
                cb_consumpagmt.setVisibility(View.GONE);
                fabAddMoveIn.show();
                mRInputView.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.ll_buttons).setVisibility(View.GONE);
                displayMeterReadView();
            }
        });

        // Downloads the agreement for this premise and agreement number, with document type
        // ZCOSBEN.
        tv_consumpagmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApiEndpointInterface apiService =
                        RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                Call<ResponseBody> call = apiService.getMoveAttachmentSet(consumptionGenrateSetResp.getPremise().trim(), ParkedDocumentViewModel.consumptionAgmtNo, AppGlobals.bpid, "ZCOSBEN", "Basic " + AppGlobals.authInfo);
                displayProgressIndicator();
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        stopProgressIndicator();
                        // The progress block is lifted first, then the callback stops if the
                        // fragment has detached.
                        if (getContext() == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            boolean writtenInDisk = false;
                            // Saved as ConsumptionAgreement.pdf in the app's external downloads
                            // folder. It is opened only when writing succeeded.
                            final File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ConsumptionAgreement.pdf");
                            if (response.body() != null) {
                                writtenInDisk = ReusableMethods.writeResponseBodyToDisk(response.body(), file);
                            }
                            Log.d("File download success? ", String.valueOf(writtenInDisk));
                            if (writtenInDisk) {
                                ReusableMethods.openFile(file, requireActivity());
                            } else {
                                ReusableMethods.displayMsgDialogOK(getContext(), getString(R.string.ALERT), getString(R.string.ERROR_DOWNLOAD), getString(R.string.OK_BUTTON), null);
                            }
                        } else {
                            ReusableMethods.handleError(getContext(), response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        stopProgressIndicator();
                        ReusableMethods.handleFailure(getContext(), t);
                    }
                });
            }
        });


        // From here both the FAB's first branch and the submit button post the final request.
        meterReadConfirmView.setVisibility(View.VISIBLE);
        cb_consumpagmt.setVisibility(View.VISIBLE);
        fabAddMoveIn.hide();
        getView().findViewById(R.id.ll_buttons).setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);

        if (getContext() != null) {
            // Stepper styling needs resources, so it runs only while the fragment has a context.
            step3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
            step3.setTextColor(getResources().getColor(R.color.colorWhite));
            line2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            TextView txtStepThree = view.findViewById(R.id.txt_three);
            txtStepThree.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        stepTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a URL in a WebView inside an alert. Links open in the same WebView because
     * shouldOverrideUrlLoading loads them itself and returns true.
     */
    private void displayWebViewDialog(String moveAttachmentUrl) {


        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        Log.d("displayWebViewDialog::", moveAttachmentUrl);
        alert.setTitle("Consumption Agreement");
        WebView wv = new WebView(getContext());
        wv.loadUrl(moveAttachmentUrl);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });
        alert.setView(wv);
        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();

    }

    /**
     * Moves from meter entry to review. It works out the date to show and the date to send, turns
     * off reading edits and requests the consumption agreement, whose reply fills the review
     * screen.
     */
    private void displayReviewScreen(List<String> meterReadVal) {
        mRInputView.setVisibility(View.GONE);
        progressBar.setActivated(true);
        progressBar.setVisibility(View.VISIBLE);
        tvHeader.setText(getString(R.string.please_review_and_complete_the_provided_information));
        parkedDoc = true;
        // The spinner position chooses the dateVals entry, so the parallel lists must still match
        // here.
        int ii = dateTypeSelector.getSelectedItemPosition();
        String displayDate = "";
        if (swMeterRead.isChecked()) {
            displayDate = ReusableMethods.getCurrentDate();
        } else {
            // With no selection (position -1) or no entries, dateobj keeps its earlier value, for
            // example from onDateSet, and displayDate stays empty.
            if (dateVals.size() > 0 && ii >= 0) {
                dateobj = ReusableMethods.extractDateFromMsString(dateVals.get(ii), "yyyy-MM-dd") + "T00:00:00";
                displayDate = ReusableMethods.extractDateFromMsStringforDisp(dateVals.get(ii), "MMM d, y");

            }
        }
        // Turns off the adapter's shared MR-enabled setting before the list is shown again for
        // review.
        MoveOutSetRecyclerViewAdapter.setMREnabled(false);
        postConsumptionGenrateSetAPI(getContext(), meterReadSets, displayDate);
        progressBar.setActivated(false);
        meterReadList.setVisibility(View.VISIBLE);
    }

    private void postConsumptionGenrateSetAPI(Context context, List<MoveOutSet> meterReadSets, String displayDate) {
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        String currentDate = ReusableMethods.currentDateInSAPFormat();

        // The request is built from the first meter record, the logged-in partner and the chosen
        // service date. No rental agreement is sent.
        final ConsumptionGenrateSet newCons = new ConsumptionGenrateSet();
        newCons.setInstallationNo(meterReadSets.get(0).getInstallation());
        newCons.setMeterNo(meterReadSets.get(0).getMeterNo());
        newCons.setAccountID(AppGlobals.bpid);
        newCons.setPremise(meterReadSets.get(0).getPremise());
        newCons.setRentalAgreement(false);
        newCons.setRequestDate(currentDate);
        newCons.setSDAmount(meterReadSets.get(0).getSDAmount());
        // Switch on sends today's date. Otherwise it sends dateobj as set by displayReviewScreen.
        if (swMeterRead.isChecked()) {
            newCons.setServiceReqDate(currentDate);
        } else {
            newCons.setServiceReqDate(dateobj);
        }


        // Two calls in a row. A GET with the Fetch marker returns an x-csrf-token header, which is
        // stored in AppGlobals.csrfToken and sent with the POST that creates the consumption
        // agreement.
        apiService.getParkedDocuments("Basic " + AppGlobals.authInfo, "Fetch").enqueue(new Callback<JSONObject>() {
            @SuppressWarnings("LongLogTag")
            @Override
            public void onResponse(Call<JSONObject> call1, Response<JSONObject> response) {
                stopProgressIndicator();
                if (response.isSuccessful()) {
                    AppGlobals.csrfToken = response.headers().get("x-csrf-token").trim();
                    Call<ConsumptionGenrateSetRespAdapter> call = apiService.postConsumptionGenrateSet("Basic " + AppGlobals.authInfo, AppGlobals.csrfToken, newCons);
                    Log.d("ConsumptionGenrate:::","" + String.valueOf(newCons));
                    call.enqueue(new Callback<ConsumptionGenrateSetRespAdapter>() {
                        @SuppressWarnings("LongLogTag")
                        @Override
                        public void onResponse(Call<ConsumptionGenrateSetRespAdapter> call, Response<ConsumptionGenrateSetRespAdapter> response) {
                            progressBar.setActivated(false);
                            stopProgressIndicator();
                            if (response.isSuccessful()) {
                                final ConsumptionGenrateSetResp consumptionGenrateSetResp = response.body().getConsumptionGenrateSetResp();
                                // Both numbers are stored statically. The agreement link and the
                                // parked-document post read them later.
                                ParkedDocumentViewModel.consumptionAgmtNo = consumptionGenrateSetResp.getConsumptionNo().trim();
                                ParkedDocumentViewModel.requestNo = consumptionGenrateSetResp.getRequestNo().trim();
                                updateReviewScreen(consumptionGenrateSetResp, displayDate);

                                Log.d("postConsumptionGenrate", "" + consumptionGenrateSetResp);
                            } else {
                                ReusableMethods.handleError(context, response);
                            }
                        }

                        @Override
                        public void onFailure(Call<ConsumptionGenrateSetRespAdapter> call, Throwable t) {
                            ReusableMethods.handleFailure(context, t);
                            progressBar.setActivated(false);
                            stopProgressIndicator();
                        }
                    });
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call1, Throwable t) {
                stopProgressIndicator();
                ReusableMethods.handleFailure(context, t);
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    public void showSearchPremiseDialog() {
        getString(R.string.congrats_msg);
        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView textViewTitle = dialog.findViewById(R.id.dialog_txt_title);
        textViewTitle.setText("Search Premise");
        ConstraintLayout constDialogHeader = dialog.findViewById(R.id.dialog_txt_header);
        constDialogHeader.setBackgroundResource(R.drawable.succesdialogue);
        ImageView imgDialog = dialog.findViewById(R.id.dialog_image);
        imgDialog.setImageResource(R.drawable.ic_done);

        final Spinner spinner1 = dialog.findViewById(R.id.search_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.searchpremise_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        spinner1.setVisibility(View.VISIBLE);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                filterIndex = i;
                switch (i) {
                    case 0:
                        searchFilter = adapterView.getItemAtPosition(i).toString();
                        break;
                    case 1:
                        searchFilter = adapterView.getItemAtPosition(i).toString();
                        break;
                    case 2:
                        searchFilter = adapterView.getItemAtPosition(i).toString();
                        break;
                    case 3:
                        searchFilter = adapterView.getItemAtPosition(i).toString();
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        final EditText message = dialog.findViewById(R.id.dialog_txt_message);
        TextView textOK = dialog.findViewById(R.id.dialog_btn_ok);
        textOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVal = message.getText().toString();
                setupPremisesRecyclerView(filterIndex, searchVal);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the premise search. The reply arrives through mViewModel's observer in
     * onActivityCreated.
     */
    private void setupPremisesRecyclerView(int filterIndex, String searchVal) {
        mViewModel.getPremiseSearchSetAPI(getContext(), filterIndex, searchVal);
    }

    @Override
    public void onAttach(@SuppressWarnings("NullableProblems") Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so the fragment no longer holds it after detaching.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }

    /**
     * Step two. It hides the search panel, blocks touches until the move-out set reply arrives,
     * marks the stepper and sets the switch for the premise type. It then starts the move-out set
     * and balance calls.
     */
    public void displayMeterReadView() {
        tvHeader.setText(getString(R.string.please_complete_the_following_information_related_to_your_meter));
        moveInSearchList.setVisibility(View.GONE);
        premiseListView.setVisibility(View.GONE);
        meterReadLayout.setVisibility(View.VISIBLE);
        moveInSearchList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        stepperView.setVisibility(View.VISIBLE);
        step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step2.setTextColor(getResources().getColor(R.color.colorWhite));
        line1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        TextView txtStepTwo = view.findViewById(R.id.txt_two);
        txtStepTwo.setTextColor(getResources().getColor(R.color.colorAccent));
        step3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_stepper_bg, null));
        step3.setTextColor(getResources().getColor(R.color.colorSecGrey));
        line2.setBackgroundColor(getResources().getColor(R.color.colorSecGrey));
        TextView txtStepThree = view.findViewById(R.id.txt_three);
        txtStepThree.setTextColor(getResources().getColor(R.color.colorSecGrey));
        stepTitle.setVisibility(View.VISIBLE);
        stepDesc.setVisibility(View.GONE);
        // Smart meters hide the Yes/No chooser, the date selector and the list, and the switch is
        // forced off.
        if(premiseItem.getSmartMeterFlag()){
            View mrchooser = meterReadLayout.findViewById(R.id.cust_mr);
            mrchooser.setVisibility(View.GONE);
            ctv1.setVisibility(View.GONE);
            ctv2.setVisibility(View.GONE);
            dateTypeSelectLbl.setVisibility(View.GONE);
            dateTypeSelector.setVisibility(View.GONE);
            meterReadLayout.findViewById(R.id.mrresultshdr).setVisibility(View.GONE);
            meterReadList.setVisibility(View.GONE);
            swMeterRead = meterReadLayout.findViewById(R.id.cust_mr_switch);
            swMeterRead.setChecked(false);
        } else {
            // Other meters start with the switch on and the Yes button shown as pressed.
            swMeterRead = meterReadLayout.findViewById(R.id.cust_mr_switch);
            swMeterRead.setChecked(true);
            ctv1.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.orange_btn_pressed));
        }
        mViewModel1.getMoveOutSetAPI(requireActivity(), searchVal, "I", premisePartnerNo, premiseItem.getSmartMeterFlag());
        //Call the BpContractaccountbalancelist API
        getAccountBPBalanceAPI();
    }

    private void getAccountBPBalanceAPI() {
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<BPContractAccountBalanceSetRespAdapter> call = apiService.getAccountBPBalance(AppGlobals.bpid,"Basic " + AppGlobals.authInfo);
        // Cleared before the call, so the dialog shows an empty set if the reply fails.
        totalOpenBalanceSet =new ArrayList<>();
        call.enqueue(new Callback<BPContractAccountBalanceSetRespAdapter>() {
            @Override
            public void onResponse(Call<BPContractAccountBalanceSetRespAdapter> call, Response<BPContractAccountBalanceSetRespAdapter> response) {
                if(response.isSuccessful()){
            // Stops at the first record with a positive balance and keeps that value in
            // openBalance. If none is positive, visibleOpenBalance ends false. For example,
            // balances 0 and 75.25 give openBalance 75.25 and visibleOpenBalance true.
            if (response.body().getD().getResults().size() > 0) {
                for (int i = 0; i < response.body().getD().getResults().size(); i++) {
                    //Setting the openBalance Set
                    totalOpenBalanceSet = response.body().getD().getResults();
                    double totalOpenBalanceFloat = Float.parseFloat(response.body().getD().getResults().get(i).getTotalOpenBalance());

                    if (totalOpenBalanceFloat > 0) {
                        visibleOpenBalance = true;
                        openBalance = totalOpenBalanceFloat;
                        break;
                    } else {
                        visibleOpenBalance = false;
                    }
                }
            } else {
                visibleOpenBalance = false;
            }
                } else {
                    ReusableMethods.handleError(getContext(), response);

                }
            }

            @Override
            public void onFailure(Call<BPContractAccountBalanceSetRespAdapter> call, Throwable t) {
                ReusableMethods.handleFailure(getContext(), t);
            }
        });

    }

    private void getDefaultValuesSetAPI() {
        // Fetches default values with flag X. A successful reply replaces mimoValResp, which later
        // supplies the date limits. A parsed error is shown, and a network failure returns to the
        // search screen.
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<MIMOValidationRespAdapter> call = apiService.getDefaultValuesSet("X","Basic " + AppGlobals.authInfo);
        call.enqueue(new Callback<MIMOValidationRespAdapter>() {
            @SuppressWarnings("LongLogTag")
            @Override
            public void onResponse(Call<MIMOValidationRespAdapter> call, Response<MIMOValidationRespAdapter> response) {
                if (response.isSuccessful()) {
                    mimoValResp = new MIMOValidationResp();

                    mimoValResp = response.body().getMIMOValidationResp();
                    Log.d("getDefaultValuesSetAPI", "" + mimoValResp);
                } else {
                    APIError error = ErrorUtils.parseError(response);

                    if (error != null && error.getError() != null) {
                        List<String> msg = new ArrayList<>();
                        msg.add(error.getError().getMessage().getValue());
                        ReusableMethods.showError(requireActivity(), getString(R.string.error), msg);
                        Log.e("getDefaultValuesSetAPI:", error.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<MIMOValidationRespAdapter> call, Throwable t) {
                // Log error here since request failed
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                ReusableMethods.handleFailure(getContext(), t);
                showSearchPremiseScreen();
            }
        });
    }

    private void setDateTypeSpinner() {
        // Appends the default minimum date to dateVals without adding a matching label to
        // dateTypes.
        ReusableMethods.extractDateFromMsString(mimoValResp.getMinimumDate().trim(), "dd-MM-yyyy");
        dateVals.add(mimoValResp.getMinimumDate().trim());
    }

    @Override
    public void onListFragmentInteraction(View view, int index) {
        Toast.makeText(requireActivity(), "Got item no: " + index,
                Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("LongLogTag")
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, so one is added before the month is formatted.
        month = month + 1;
        // Built without zero padding. Picking day 9 of month index 2 gives month 3 and a value
        // ending in -3-9T00:00:00.
        dateobj = year + "-" + month + "-" + dayOfMonth + "T00:00:00";
        String dateDisp = dayOfMonth + "-" + month + "-" + year;
        int ii = dateTypeSelector.getSelectedItemPosition();

        // Non-smart picks are validated with the working-day flag 'X', so the observer checks the
        // working day before anything else.
        if(!premiseItem.getSmartMeterFlag()){
            workingDayCheck = "'X'";
            mMIMOValidReqViewModel.getMIMOValidationAPI(requireActivity(), dateobj, mimoType, searchVal, workingDayCheck, "''");
        }
        moveInDate.setText(dateDisp);
        // The picked date replaces the selected entry in dateVals, so displayReviewScreen rebuilds
        // dateobj from it. With no selection, the list is left as it is.
        if(ii >= 0)
            dateVals.set(ii, ReusableMethods.getDateInMsFormat(dateobj));

    }
}
