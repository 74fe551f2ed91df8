/*
 * Runs a three-step property-declaration screen: pick a role, find contract accounts, then review
 * and submit them, with another path that resumes a declaration the server already holds. Once the
 * view exists it asks the server for pending declarations of AppGlobals.bpid and, if the user
 * agrees, lists them; resuming one loads its building properties into the same
 * primary-and-secondary account list that a fresh search builds. Search results fill primaryCA,
 * the rows flagged in ContractAdapter.itemStateArray are copied into declareCAs, and
 * submitBuildingPropertys posts declareCAs, called from the floating button or from
 * ContractAdapter through submitBuildingPropertysCb. The static refNo, qmnum, bldSeqNo and bpRole,
 * together with static flags and a counter on ContractAdapter, carry progress between these steps.
 * Every network call shows a loading indicator before it is queued and closes it in each of its
 * callbacks.
 */
package com.sec.alkahraba1.Activities.newui.services.account.propdeclare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.TabAdapter;
import com.sec.alkahraba1.ContractAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.BuildingPropertys;
import com.sec.alkahraba1.models.BuildingPropertysResp;
import com.sec.alkahraba1.models.BuildingPropertysRespAdapter;
import com.sec.alkahraba1.models.BuildingToAttachment;
import com.sec.alkahraba1.models.BuildingToPropertyDecl;
import com.sec.alkahraba1.models.BuildingToPropertyDeclAddtnl;
import com.sec.alkahraba1.models.MCContractAccounts;
import com.sec.alkahraba1.models.MCContractsRespAdapter;
import com.sec.alkahraba1.models.PropDeclNotification;
import com.sec.alkahraba1.models.PropDeclNotificationCA;
import com.sec.alkahraba1.models.PropDeclNotificationRespAdapter;
import com.sec.alkahraba1.models.RequestDetails;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ContractAdapter.submitPropsCallback so that rows inside the declaration list can
 * trigger a save of the whole declaration with a process code and their own contract account,
 * through submitBuildingPropertysCb.
 */
public class DeclarationFragment extends Fragment implements ContractAdapter.submitPropsCallback {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter adapter;
    private LinearLayout bottomLayout;
    private LinearLayout contractList, indbtn, bizbtn, addSearchView, declareList;
    private Toolbar toolbar;
    private RecyclerView.LayoutManager layoutManager, layoutManager1;
    private LinearLayout successScreen, reltypeView;
    private RecyclerView contractListView, declareListView, resumeListView;
    private ExtendedFloatingActionButton fabAddContract, fabDecContract, fabCancel;
    /**
     * Holds the accounts returned by the latest search; the duplicate check and the
     * primary/secondary sorting read from it.
     */
    private List<MCContractAccounts> result = new ArrayList<>();
    /**
     * Top-level rows of the contract list, shared by reference with the ContractAdapter shown in
     * contractListView, which is why updates go through notifyDataSetChanged instead of a new
     * adapter.
     */
    private List<MCContractAccounts> primaryCA = new ArrayList<>();
    /**
     * Only a staging list: secondary accounts collect here until they are nested under a matching
     * primary or promoted to rows, and then it is cleared again.
     */
    private List<MCContractAccounts> secondaryCAs = new ArrayList<>();
    private List<MCContractAccounts> result1 = new ArrayList<>();
    /**
     * Filled by setupDeclareContractsView from the selected primaryCA rows; populateBldgProps
     * serialises exactly this list, and save responses write qmnum and refNo back into its
     * entries.
     */
    private ArrayList<MCContractAccounts> declareCAs = new ArrayList<>(); // Declaration Contract Array
    private String token, responsestr = "", cookieVal = "", csrfToken;
    /**
     * filterIndex is the search type picked on the inline form and searchIndex the one picked in
     * the dialog; both use 0 for contract account, 1 for subscription number and 2 for meter
     * number, matching the cases in setupContractsRecyclerView.
     */
    private int statuscode = 0, filterIndex, searchIndex;
    private int tabIcons[] = {R.mipmap.saudipost, R.mipmap.postalcode, R.mipmap.qrcode};
    private BuildingPropertysResp bldgProps;
    private TextView viewById, stepTitle, stepDesc, tv_refno, caTitle, caTitle1, tv_desc;
    /**
     * Process-wide holder for the signed-in partner id, the Basic auth value, the request source
     * and the CSRF token that every request in this class reads.
     */
    Globals AppGlobals = Globals.getInstance();
    private CheckBox cb_connagmt;
    private ContractAdapter ca;
    private static int floatingActionButtonMode;
    private ImageView viewByIdImage;
    private String searchFilter;
    private View stepperHeader, line1, line2, line3, bt_dashboard;
    private TextView step1, step2, step3;

    /**
     * Static, so they outlive this fragment instance and are shared with any other code reading
     * them. refNo and qmnum are cleared when a flow starts, bpRole is set by the role buttons or
     * by a resumed declaration, and bldSeqNo is forced back to "1" before building a request.
     */
    public static String refNo, qmnum, bldSeqNo="1", bpRole;
    private LinearLayout ll_warning;
    /**
     * Pending declarations from the last notifications call; the resume adapter holds this same
     * list and removes rows from it after a cancel succeeds.
     */
    private List<PropDeclNotification> resumePDList;

    public static DeclarationFragment newInstance() {
        return new DeclarationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_propdec, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        contractListView = view.findViewById(R.id.contractlist);
        caTitle = view.findViewById(R.id.tv_mi_2_0);
        caTitle1 = view.findViewById(R.id.tv_mi_2_1);
        declareListView = view.findViewById(R.id.declarelist);
        declareList = view.findViewById(R.id.llMoveInStep3);
        resumeListView = view.findViewById(R.id.resumelist);
        fabAddContract = view.findViewById(R.id.fab_addcontract);
        fabDecContract = view.findViewById(R.id.fab_declare);
        fabCancel = view.findViewById(R.id.fab_cancel);
        viewById = view.findViewById(R.id.empty_view);
        viewByIdImage = view.findViewById(R.id.empty_view_img);

        stepperHeader = view.findViewById(R.id.stepper_layout);
        stepTitle = view.findViewById(R.id.steptitle);
        stepDesc = view.findViewById(R.id.steptext);
        cb_connagmt = view.findViewById(R.id.cbconsumpagmt);
        successScreen = view.findViewById(R.id.rl_successscreen);
        bottomLayout = view.findViewById(R.id.bottomlayout);

        tv_refno = view.findViewById(R.id.tv_refno);

        line1 = view.findViewById(R.id.line_one);
        line2 = view.findViewById(R.id.line_two);
        line3 = view.findViewById(R.id.line_three);

        step1 = view.findViewById(R.id.circle_one);
        step2 = view.findViewById(R.id.circle_two);
        step3 = view.findViewById(R.id.circle_three);
        bt_dashboard = view.findViewById(R.id.btn_fb_cancel);
        tv_desc = view.findViewById(R.id.tv_desc);
        ll_warning = view.findViewById(R.id.ll_warning);

        // Only the contract list gets its layout manager here; the declaration and resume lists
        // receive theirs when they are first shown.
        layoutManager = new LinearLayoutManager(getContext());
        contractListView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);

        // Hidden until a search returns at least one account; the same button later becomes the
        // submit button once the declaration layout is shown.
        fabAddContract.hide();
        fabAddContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button has two jobs chosen by ContractAdapter's static flag: before the
                // declaration step it opens the search dialog to add more accounts, and after
                // setupDeclareContractsView sets the flag it submits the declaration.
                if (!ContractAdapter.declareContractLayout) {
                    showSearchContractDialog();
                } else {
                    // Any role other than "02" must also pass ContractAdapter's beneficiary check
                    // before saving; bpRole has to be non-null here because contentEquals is
                    // called on it.
                    if (!bpRole.contentEquals("02")) {
                        if (!ContractAdapter.checkBeneficiarySelection()) {
                            Snackbar.make(view, R.string.MSG70, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                            return;
                        }
                    }
                    // With the agreement box ticked the save runs with process code 3, whose
                    // success handler submits the declaration by reference number; unticked it
                    // runs with code 2, which only saves the rows, and shows the MSG78 error right
                    // away without waiting for the save.
                    if (cb_connagmt.isChecked()) {
                        submitBuildingPropertys(3, null);
                    } else {
                        submitBuildingPropertys(2, null);
                        ReusableMethods.displayError(getContext(), getString(R.string.MSG78));
                    }
                }

            }
        });

        fabDecContract.hide();
        fabDecContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new declaration always starts at building sequence "1".
                bldSeqNo = "1";
                // The counter is kept by ContractAdapter as rows are selected; moving on with zero
                // would leave declareCAs empty, and setupDeclareContractsView reads its first
                // element.
                if (ContractAdapter.selectedContractsCounter > 0){
                    setupDeclareContractsView();
                }else {
                    Snackbar
                            .make(view, R.string.MSG81, Snackbar.LENGTH_LONG).setBackgroundTint(getResources().getColor(R.color.colorSecRedLight))
                            .setAction("Action", null).show();
                }
            }
        });

        reltypeView = view.findViewById(R.id.llMoveInStep0);
        addSearchView = view.findViewById(R.id.llMoveInStep1);
        contractList = view.findViewById(R.id.llMoveInStep2);

        indbtn = view.findViewById(R.id.ll_owner);
        bizbtn = view.findViewById(R.id.ll_tenant);

        // Tapping the ll_owner row sets role "01" and tapping ll_tenant sets "02"; the role goes
        // into every search filter and decides the agreement text and the beneficiary check later.
        indbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indbtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_pressed));
                bizbtn.setPressed(false);
                bizbtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg));
                bpRole = "01";
                displayAddContractScreen(view);
            }
        });

        bizbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bizbtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_pressed));
                indbtn.setPressed(false);
                indbtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_bg));
                bpRole = "02";
                displayAddContractScreen(view);
            }
        });

        // Runs last so every view the callbacks touch has already been looked up.
        checkResumePropDeclarations();

    }

    private void checkResumePropDeclarations() {
        getPropDeclNotificationsAPI();
    }

    /**
     * Fetches pending declarations for the signed-in partner, expanding each one's account list,
     * and offers to resume them when at least one comes back.
     */
    private void getPropDeclNotificationsAPI() {

        String filterStr;

        // OData filter on the partner id; for a partner id of 123 the filter reads CcPartnerId eq
        // '123'.
        filterStr = "CcPartnerId eq '" + AppGlobals.bpid + "'";

        Call<PropDeclNotificationRespAdapter> propDeclNotificationsCall = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).getPropDeclNotifications("Basic " + AppGlobals.authInfo,
                "PropDeclNotificationToNotificationCA",
                filterStr
        );
        ReusableMethods.Loading(getContext());
        propDeclNotificationsCall.enqueue(new Callback<PropDeclNotificationRespAdapter>() {
            @Override
            public void onResponse(Call<PropDeclNotificationRespAdapter> call, Response<PropDeclNotificationRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The context check skips the dialog if the fragment was detached while the
                    // request was in flight; an empty result shows nothing, leaving the role
                    // selection as laid out.
                    if (getContext() != null && response.body().getPropDeclNotificationResp().getResults().size() > 0) {
                        resumePDList = new ArrayList<>();
                        resumePDList.addAll(response.body().getPropDeclNotificationResp().getResults());
                        Runnable okAction, cancelAction;
                        okAction = new Runnable() {
                            public void run() {
                                // User pressed the OK button
                                setupResumeDeclareView(resumePDList);
                            }
                        };
                        // A null cancel action means "no" only closes the dialog and the user
                        // continues with a new declaration.
                        cancelAction = null; // User pressed CANCEL
                        ReusableMethods.displayMsgDialog(getContext(), getContext().getString(R.string.RESUME_HEADER), getContext().getString(R.string.RESUME_SUBTEXT), getContext().getString(R.string.yes), getContext().getString(R.string.no), okAction, cancelAction);
                    }
                } else {
                    ReusableMethods.handleError(getContext(), response);
                    Log.d("postDeclar Error:: ", "" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<PropDeclNotificationRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds a custom dialog from the shared dialog layout with one message and a yes button that
     * opens the resume list and closes the dialog; tapping outside cancels it because it is
     * cancelable.
     */
    private void showIncompleteDeclareDialog(Context context, String title, String message, List<PropDeclNotification> resumePDList) {

        List<String> itemsList = new ArrayList<>();
        itemsList.clear();
        itemsList.add(message);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView dialog_title = dialog.findViewById(R.id.dialog_txt_title);
        dialog_title.setText(title);
        ImageView dialogImage = dialog.findViewById(R.id.dialog_image);
        ConstraintLayout dialog_header = dialog.findViewById(R.id.dialog_txt_header);

        // Each message line is followed by a blank line, so a single message "abc" is shown as
        // "abc" plus two newlines.
        String message2 = "";
        Iterator<String> itemIterator = itemsList.iterator();

        while (itemIterator.hasNext()) {
            message2 += itemIterator.next() + "\n\n";
        }

        TextView dialog_message = dialog.findViewById(R.id.dialog_txt_message);
        dialog_message.setText(message2);
        dialog_message.setEnabled(false);
        dialog_message.setBackground(context.getResources().getDrawable(R.color.colorWhite));

        TextView ddialog_btnOK = dialog.findViewById(R.id.dialog_btn_ok);
        ddialog_btnOK.setText(context.getString(R.string.yes));
        ddialog_btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setupResumeDeclareView(resumePDList);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown when the last pending declaration has been cancelled: hides the resume list, brings
     * back the role buttons and marks only the first step as current.
     */
    private void setupRoleSelectView() {
        reltypeView.setVisibility(View.VISIBLE);
        resumeListView.setVisibility(View.GONE);

        step1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        line1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_stepper_bg, null));
        step1.setTextColor(getResources().getColor(R.color.colorWhite));
        ((TextView) getView().findViewById(R.id.txt_one)).setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Starts the resume path from a clean state: clears the static reference, notification number
     * and role, resets ContractAdapter's selection counter and layout flag, and empties all three
     * account lists so a resumed declaration cannot mix with earlier searches.
     */
    private void setupResumeDeclareView(List<PropDeclNotification> resumePDList) {
        refNo = null;
        qmnum = null;
        bpRole = null;
        ContractAdapter.selectedContractsCounter = 0;
        ContractAdapter.declareContractLayout = false;

        primaryCA.clear();
        secondaryCAs.clear();
        declareCAs.clear();

        reltypeView.setVisibility(View.GONE);
        resumeListView.setVisibility(View.VISIBLE);

        step1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        line1.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        // The adapter keeps the same list object, so removals made by the adapter are also seen
        // through resumePDList.
        resumeListView.setLayoutManager(new LinearLayoutManager(getContext()));
        resumeListView.setAdapter(new ResumeContractAdapter(resumePDList, getContext()));
    }

    /**
     * Starts a new search: clears state left by any earlier flow, hides the role buttons, shows
     * the search form and wires the search-type options and the submit button before selecting
     * contract-account search as the default.
     */
    private void displayAddContractScreen(View view) {
        refNo = null;
        qmnum = null;
        ContractAdapter.selectedContractsCounter = 0;
        ContractAdapter.declareContractLayout = false;

        primaryCA.clear();
        secondaryCAs.clear();
        declareCAs.clear();

        reltypeView.setVisibility(View.GONE);
        addSearchView.setVisibility(View.VISIBLE);

        CheckedTextView ctv1 = view.findViewById(R.id.ctv_1);
        CheckedTextView ctv2 = view.findViewById(R.id.ctv_2);
        CheckedTextView ctv3 = view.findViewById(R.id.ctv_3);
        CheckedTextView ctv4 = view.findViewById(R.id.ctv_4);

        Button submitBtn = view.findViewById(R.id.submit_btn);

        EditText searchTxt = view.findViewById(R.id.et_val1);
        TextInputLayout searchHint = view.findViewById(R.id.til_label1);

        step1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_stepper_bg, null));

        step1.setTextColor(getResources().getColor(R.color.colorWhite));
        step2.setTextColor(getResources().getColor(R.color.colorWhite));
        step3.setTextColor(getResources().getColor(R.color.colorSecGrey));

        line1.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        ((TextView) getView().findViewById(R.id.txt_two)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) getView().findViewById(R.id.txt_three)).setTextColor(getResources().getColor(R.color.colorSecGrey));

        // Contract-account search: digits only, at most 11 characters, and the field is cleared so
        // text typed under another type is not reused.
        ctv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv1.setChecked(true);
                ctv2.setChecked(false);
                ctv3.setChecked(false);
                ctv4.setChecked(false);
                filterIndex = 0;
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(11);
                searchHint.setHint(getString(R.string.ENTER_CONTRACT_ACCOUNT_NO_HERE));
                searchTxt.setFilters(FilterArray);
                searchTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
                searchTxt.setText("");
            }
        });

        // Subscription-number search: free text of at most 25 characters.
        ctv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv3.setChecked(true);
                ctv2.setChecked(false);
                ctv1.setChecked(false);
                ctv4.setChecked(false);
                filterIndex = 1;
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(25);
                searchHint.setHint(getString(R.string.ENTER_SUBSCRIPTION_NO_HERE));
                searchTxt.setFilters(FilterArray);
                searchTxt.setInputType(InputType.TYPE_CLASS_TEXT);
                searchTxt.setText("");
            }
        });

        // Meter-number search: at most 30 characters, and AlphaNumericInputFilter drops anything
        // that is not a letter or digit.
        ctv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctv4.setChecked(true);
                ctv2.setChecked(false);
                ctv3.setChecked(false);
                ctv1.setChecked(false);
                filterIndex = 2;
                InputFilter[] FilterArray = new InputFilter[2];
                FilterArray[0] = new InputFilter.LengthFilter(30);
                FilterArray[1] = new AlphaNumericInputFilter();
                searchHint.setHint(getString(R.string.ENTER_METER_NO_HERE));
                searchTxt.setFilters(FilterArray);
                searchTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC);
                searchTxt.setText("");
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputString = searchTxt.getText().toString().trim();
                // Blank or whitespace-only input sends no request; the keyboard is still closed
                // either way.
                if (!inputString.isEmpty()) {
                    setupContractsRecyclerView(filterIndex, inputString);
                }
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        // Puts the form in the same state as tapping ctv1, so a search made without touching the
        // options uses contract-account rules.
        ctv1.setChecked(true);
        ctv3.setChecked(false);
        ctv4.setChecked(false);
        searchTxt.setText("");
        filterIndex = 0;
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(11);
        searchHint.setHint(getString(R.string.ENTER_CONTRACT_ACCOUNT_NO_HERE));
        searchTxt.setFilters(FilterArray);
        searchTxt.setInputType(InputType.TYPE_CLASS_NUMBER);

    }

    /**
     * Turns a saved building declaration into the account rows used by the declaration list,
     * restores the declaration header into the static fields and jumps straight to the declaration
     * step with every row selected.
     */
    private void mapBldgPropsToMcCA(BuildingPropertysResp bldgProps) {
        MCContractAccounts mcCA;
        int i, noOfProps = bldgProps.getBuildingToPropertyDecl().getResults().size();
        Log.d("noOfProps:: ", String.valueOf(noOfProps));

        primaryCA.clear();
        secondaryCAs.clear();

        for (i = 0; i < noOfProps; i++) {
            mcCA = new MCContractAccounts();

            BuildingToPropertyDecl bldProp = bldgProps.getBuildingToPropertyDecl().getResults().get(i);

            // The amounts come back as strings; Double.parseDouble throws NumberFormatException
            // for non-numeric text and NullPointerException for null, so the server must send all
            // three.
            mcCA.setOpenCredits(Double.parseDouble(bldProp.getOpenCredits()));
            mcCA.setOpenDebits(Double.parseDouble(bldProp.getOpenDebits()));
            mcCA.setAdvAmt(Double.parseDouble(bldProp.getAdvAmt()));

            mcCA.setMcContractAccount(bldProp.getMcVkont());
            mcCA.setInstType(bldProp.getInstType());
            mcCA.setInstTypeDesc(bldProp.getInstTypeDesc());

            mcCA.setOfficeName(bldProp.getOfficeName());
            mcCA.setBpName(bldProp.getMcBpName());
            mcCA.setEgerrInfo(bldProp.getMeterNumber());
            mcCA.setIndSector(bldProp.getIndSector());
            mcCA.setInactiveFlag(bldProp.getInactiveFlag());
            mcCA.setOwnerDeclared(bldProp.getOwnerDeclared());
            mcCA.setBenfDeclared(bldProp.getBenfDeclared());

            mcCA.setMcInstallation(bldProp.getAnlage());
            mcCA.setCbCapVal(bldProp.getCbCapVal());
            mcCA.setCcPartnerId(bldProp.getCcPartner());
            mcCA.setMcPartnerId(bldProp.getMcPartner());
            mcCA.setMcSdAmount(bldProp.getMcSdAmount());
            mcCA.setMcVkont(bldProp.getMcVkont());
            mcCA.setMeterNumber(bldProp.getMeterNumber());
            mcCA.setQmnum(bldProp.getQmnum());
            mcCA.setRefNo(bldProp.getRefNo());
            mcCA.setRole(bldProp.getRole());
            mcCA.setSubscriptionNo(bldProp.getSubscriptionNo());
            mcCA.setVertrag(bldProp.getVertrag());
            mcCA.setAutoOwner(bldProp.getAutoOwner());
            mcCA.setNonSaudi(bldProp.getNonSaudi());
            mcCA.setBegru(bldProp.getBegru());
            mcCA.setParentAnlage(bldProp.getParentAnlage());

            // Install types SE and SC are treated as secondary and nested later; PR, MC, MR, SN,
            // SR and CC become rows; any other type is dropped from both lists.
            if (bldProp.getInstType().contentEquals("SE") || bldProp.getInstType().contentEquals("SC")) {
                secondaryCAs.add(mcCA);
            } else if (bldProp.getInstType().contentEquals("PR") || bldProp.getInstType().contentEquals("MC") || bldProp.getInstType().contentEquals("MR") || bldProp.getInstType().contentEquals("SN") || bldProp.getInstType().contentEquals("SR") || bldProp.getInstType().contentEquals("CC")) {
                Log.d("Copying ", mcCA.getMcContractAccount());
                primaryCA.add(mcCA);
                // Marks the slot by the response index i, not by the row's position in primaryCA;
                // the loop after nesting marks every primary row position anyway.
                ContractAdapter.itemStateArray.put(i, true);
            }

            // Load Building Seq No
            bpRole = bldgProps.getRole();
            // These are header values, so every iteration writes the same role, sequence number
            // and reference; an empty result leaves the static fields unchanged.
            bldSeqNo = bldgProps.getBldSeqNo();
            refNo = bldgProps.getRefNo();

        }

        // Nests each secondary under every primary whose installation equals its parent
        // installation. Example: primary A with installation 100 and secondaries S1 (parent 100)
        // and S2 (parent 200) give A one child S1, while S2 is cleared without being shown. With
        // no primaries at all, the secondaries become the rows themselves.
        if (secondaryCAs.size() > 0) {
            if (primaryCA.size() > 0) {
                for (int k = 0; k < primaryCA.size(); k++) {
                    for (int j = 0; j < secondaryCAs.size(); j++) {
                        if (primaryCA.get(k).getMcInstallation().contentEquals(secondaryCAs.get(j).getParentAnlage())) {
                            primaryCA.get(k).addSecondaryCA(secondaryCAs.get(j));
                        }
                    }
                }
            } else {
                primaryCA.addAll(secondaryCAs);
            }
            secondaryCAs.clear();
        }

        resumeListView.setVisibility(View.GONE);
        // Selects every row so setupDeclareContractsView copies them all into declareCAs; hiding
        // the resume list first makes room for the declaration list.
        for (i=0; i< primaryCA.size(); i++){
            ContractAdapter.itemStateArray.put(i, true);
        }
        setupDeclareContractsView();
    }

    /**
     * Posts the current declaration and then runs the follow-up chosen by procID: 1 loads
     * attachments for one account, 4 posts attachments for one account, 3 submits the whole
     * declaration, and 2 stops after the save. mcContractAccount names the account the follow-up
     * is for and may be null.
     */
    private void submitBuildingPropertys(int procID, String mcContractAccount) {

        BuildingPropertys newBldgProps = new BuildingPropertys();
        String responseStr = null;
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // The request body is built from declareCAs at the moment of the call, with the static
        // refNo when one exists from an earlier save.
        populateBldgProps(newBldgProps, procID);
        Call<BuildingPropertysRespAdapter> call = apiService.postBuildingPropertys(
                "Basic " + AppGlobals.authInfo,
                AppGlobals.csrfToken,
                newBldgProps);
        ReusableMethods.Loading(getContext());

        call.enqueue(new Callback<BuildingPropertysRespAdapter>() {
            @Override
            public void onResponse(Call<BuildingPropertysRespAdapter> call, Response<BuildingPropertysRespAdapter> response) {

                int found = 0;
                int resultCA = 0;

                if (response.isSuccessful()) {
                    try {
                        refNo = response.body().getResponseAdapter().getRefNo();
                        // For codes other than 3 the response's sequence number is kept and each
                        // returned row's qmnum and refNo are copied onto the declareCAs entry with
                        // the same contract account, so later saves carry them back.
                        if(procID != 3){
                            bldSeqNo = response.body().getResponseAdapter().getBldSeqNo();
                            for (int i=0;i < response.body().getResponseAdapter().getBuildingToPropertyDecl().getResults().size(); i++){
                                found = 0;
                                // Stops at the first entry matching the returned account. resultCA
                                // becomes the index of the entry equal to mcContractAccount; with
                                // a null account or no match it stays 0, so codes 1 and 4 then act
                                // on declareCAs index 0.
                                for (int j = 0; j < declareCAs.size(); j++){
                                    if(declareCAs.get(j).getMcContractAccount().contentEquals(response.body().getResponseAdapter().getBuildingToPropertyDecl().getResults().get(i).getMcVkont())){
                                        found = 1;
                                        declareCAs.get(j).setQmnum(response.body().getResponseAdapter().getBuildingToPropertyDecl().getResults().get(i).getQmnum());
                                        declareCAs.get(j).setRefNo(response.body().getResponseAdapter().getBuildingToPropertyDecl().getResults().get(i).getRefNo());
                                        if(declareCAs.get(j).getMcContractAccount().equals(mcContractAccount)){
                                            resultCA = j;
                                        }
                                    }
                                    if( found == 1) {
                                        break;
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        // A malformed body is only logged; the loading indicator still closes and
                        // the switch below still runs with whatever refNo was read.
                        e.printStackTrace();
                    }
                    ReusableMethods.CloseLoading();
                    Log.d("Reference No:: ", "" + refNo);
                    Log.d("Response:: ", "" + responseStr);
                    // Codes 1 and 4 index declareCAs with resultCA, so declareCAs must hold at
                    // least one entry by the time they run.
                    switch (procID) {
                        case 1:
                            ContractAdapter.getDeclarationAttachmentsAPI(bldSeqNo, refNo, declareCAs.get(resultCA).getMcContractAccount(), declareCAs.get(resultCA).getRole(), declareCAs.get(resultCA).getQmnum());
                            break;

                        case 4:
                            ContractAdapter.postDeclarationAttachmentsAPI(refNo, declareCAs.get(resultCA).getMcContractAccount());
                            break;

                        case 3:
                            postDeclarationSubmitAPI(refNo);
                            break;

                    }
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(getContext(), response);
                    Log.d("BuildingProper Error:: ", "" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<BuildingPropertysRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Submits the declaration identified by refNo; the reference is wrapped in single quotes, as
     * an OData string key needs, so reference 42 is sent as '42'. Success leads to the success
     * screen.
     */
    private void postDeclarationSubmitAPI(String refNo) {

        Call<JSONObject> call = RetroFitClientInstance
                .getRetrofitInstance()
                .create(MyApiEndpointInterface.class)
                .postDeclarationSubmit("'" + refNo + "'",
                        "Basic " + AppGlobals.authInfo,
                        AppGlobals.csrfToken);
        ReusableMethods.Loading(getContext());

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("postDeclar Success:: ", "Declaration submitted with Ref No: " + refNo);
                    displaySuccessScreen(refNo);
                } else {
                    ReusableMethods.handleError(getContext(), response);
                    Log.d("postDeclar Error:: ", "" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Completes the stepper, replaces the declaration list and bottom bar with the success panel
     * showing the reference number, and reuses the warning block to show MSG82 in black without
     * its title or payment section.
     */
    private void displaySuccessScreen(String refNo) {
        
        TextView txt5 = ll_warning.findViewById(R.id.tv_warning_subtext);
        line3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        declareListView.setVisibility(View.GONE);
        declareList.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        tv_refno.setText(refNo);
        successScreen.setVisibility(View.VISIBLE);
        fabCancel.hide();

        tv_desc.setText(R.string.we_have_reported_your_property_declaration_successfully);
        ll_warning.findViewById(R.id.ll_payment).setVisibility(View.GONE);
        ll_warning.findViewById(R.id.tv_warningtitle).setVisibility(View.GONE);
        txt5.setText(R.string.MSG82);
        txt5.setTextColor(Color.BLACK);
        txt5.setTextSize(14);

        // When ContractAdapter's propdecActivityFlag is false the screen lives in the dashboard's
        // navigation graph, so it navigates up and restores the action bar; otherwise it closes
        // the hosting activity.
        bt_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ContractAdapter.propdecActivityFlag){
                    Log.d("Activity :: ", "MainDashboardActivity");
                    NavHostFragment.findNavController(DeclarationFragment.this).navigateUp();
                    MainDashboardActivity.showActionBar();
                }else {
                    Log.d("Activity :: ", "DeclarationActivity");
                    requireActivity().finish();
                }
            }
        });
    }

    /**
     * Fills the request body: header with partner id and reference, empty additional-data and
     * attachment tables, and one declaration row per declareCAs entry. Nulls are replaced by
     * fallbacks or empty strings.
     */
    private void populateBldgProps(BuildingPropertys newBldgProps, int procID) {

        List<BuildingToPropertyDecl> bldgPropDeclTable = new ArrayList<>();
        int i;
        ArrayList<BuildingToPropertyDeclAddtnl> bldgPropDeclAddtnlTable = new ArrayList<>();
        ArrayList<BuildingToAttachment> bldAttTable = new ArrayList<>();

        newBldgProps.setBuildingToPropertyDeclAddtnl(bldgPropDeclAddtnlTable);
        newBldgProps.setBuildingToAttachment(bldAttTable);
        newBldgProps.setCcPartnerId(AppGlobals.bpid);

        // The reference starts empty and takes the static refNo once a save has returned one, so
        // the first save of a new declaration sends an empty reference.
        newBldgProps.setRefNo("");
        if (refNo != null) newBldgProps.setRefNo(refNo);

        // A procID of 0 or less sends the header with an empty declaration table.
        if (procID > 0) {
            for (i = 0; i < declareCAs.size(); i++) {

                Log.d("Position/Index/Flag :: ", i+"/"+ContractAdapter.itemStateArray.get(i));

                BuildingToPropertyDecl mBldPropDecl = new BuildingToPropertyDecl();
                mBldPropDecl.setAnlage(declareCAs.get(i).getMcInstallation());
                if (declareCAs.get(i).getBegru() != null){
                    mBldPropDecl.setBegru(declareCAs.get(i).getBegru());
                }else {
                    mBldPropDecl.setBegru("");
                }
                // Every row and the static field are set to sequence "1", whatever the last
                // response returned.
                bldSeqNo = "1";
                mBldPropDecl.setBldSeqNo("1");
                // Accounts from a search and accounts from a resumed declaration carry some values
                // under different fields, so each pair falls back from the declaration field to
                // the search field, for example CbCapVal to BrCapValue and Zexvko to
                // SubscriptionNo.
                if (declareCAs.get(i).getCbCapVal() != null){
                    mBldPropDecl.setCbCapVal(declareCAs.get(i).getCbCapVal());
                }else {
                    mBldPropDecl.setCbCapVal(declareCAs.get(i).getBrCapValue());
                }
                mBldPropDecl.setCcPartner(declareCAs.get(i).getCcPartnerId());
                mBldPropDecl.setInstType(declareCAs.get(i).getInstType());
                mBldPropDecl.setInstTypeDesc(declareCAs.get(i).getInstTypeDesc());
                mBldPropDecl.setMcPartner(declareCAs.get(i).getMcPartnerId());
                mBldPropDecl.setMcSdAmount(declareCAs.get(i).getMcSdAmount());
                mBldPropDecl.setMcVkont(declareCAs.get(i).getMcContractAccount());
                mBldPropDecl.setMeterNumber(declareCAs.get(i).getEgerrInfo());
                mBldPropDecl.setOpenCredits(String.valueOf(declareCAs.get(i).getOpenCredits()));
                mBldPropDecl.setOpenDebits(String.valueOf(declareCAs.get(i).getOpenDebits()));
                mBldPropDecl.setAdvAmt(String.valueOf(declareCAs.get(i).getAdvAmt()));
                mBldPropDecl.setParentAnlage(declareCAs.get(i).getParentAnlage());
                mBldPropDecl.setRequestFrom(AppGlobals.source);
                if (declareCAs.get(i).getRole() != null){
                    mBldPropDecl.setRole(declareCAs.get(i).getRole());
                }
                if (declareCAs.get(i).getZexvko() != null){
                    mBldPropDecl.setSubscriptionNo(declareCAs.get(i).getZexvko());
                }else {
                    mBldPropDecl.setSubscriptionNo(declareCAs.get(i).getSubscriptionNo());
                }
                if (declareCAs.get(i).getVertrag() != null){
                    mBldPropDecl.setVertrag(declareCAs.get(i).getVertrag());
                }else {
                    mBldPropDecl.setVertrag(declareCAs.get(i).getMcContract());
                }
                // Without explicit owner data the row's own contract account and partner stand in
                // as owner account and owner partner; the tenant partner defaults to an empty
                // string.
                if (declareCAs.get(i).getOwnerCa() != null){
                    mBldPropDecl.setOwnerCa(declareCAs.get(i).getOwnerCa());
                }else {
                    mBldPropDecl.setOwnerCa(declareCAs.get(i).getMcContractAccount());
                }
                if (declareCAs.get(i).getOwnerBp() != null){
                    mBldPropDecl.setOwnerBp(declareCAs.get(i).getOwnerBp());
                }else {
                    mBldPropDecl.setOwnerBp(declareCAs.get(i).getMcPartnerId());
                }
                if (declareCAs.get(i).getTenantBp() != null){
                    mBldPropDecl.setTenantBp(declareCAs.get(i).getTenantBp());
                }else {
                    mBldPropDecl.setTenantBp("");
                }
                // Both branches send the account's own isAutoOwner value.
                if (declareCAs.get(i).isAutoOwner()){
                    mBldPropDecl.setAutoOwner(declareCAs.get(i).isAutoOwner());
                }else {
                    mBldPropDecl.setAutoOwner(false);
                }
                mBldPropDecl.setBanka("");
                mBldPropDecl.setIban("");
                if (declareCAs.get(i).getQmnum() != null){
                    mBldPropDecl.setQmnum(declareCAs.get(i).getQmnum());
                }else {
                    mBldPropDecl.setQmnum("");
                }
                mBldPropDecl.setReason("");
                // A row reference returned by an earlier save wins; otherwise the header reference
                // is used, which is empty on the first save.
                if (declareCAs.get(i).getRefNo() != null){
                    mBldPropDecl.setRefNo(declareCAs.get(i).getRefNo());
                }else {
                    mBldPropDecl.setRefNo(newBldgProps.getRefNo());
                }
                mBldPropDecl.setDisputeAmount(String.valueOf(declareCAs.get(i).getDisputeAmount()));
                bldgPropDeclTable.add(mBldPropDecl);
            }
        }
        newBldgProps.setBuildingToPropertyDecl(bldgPropDeclTable);
    }

    /**
     * Moves to the third step: hides the search results, shows the declaration list built from
     * selected rows, sets the agreement text by role and turns the add button into submit.
     * Preconditions: bpRole is non-null and at least one row is selected, because the first entry
     * of declareCAs is shown as the title.
     */
    private void setupDeclareContractsView() {
        contractListView.setVisibility(View.GONE);
        contractList.setVisibility(View.GONE);
        fabDecContract.setVisibility(View.GONE);
        // Role "02" gets the COM_AGREEMENT text and any other role the CON_COM_AGREEMENT text.
        if (bpRole.contentEquals("02")){
            cb_connagmt.setText(R.string.COM_AGREEMENT);
        }else {
            cb_connagmt.setText(R.string.CON_COM_AGREEMENT);
        }
        cb_connagmt.setVisibility(View.VISIBLE);

        step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step2.setTextColor(getResources().getColor(R.color.colorWhite));
        line2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        step3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
        step3.setTextColor(getResources().getColor(R.color.colorWhite));

        ((TextView) getView().findViewById(R.id.txt_two)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) getView().findViewById(R.id.txt_three)).setTextColor(getResources().getColor(R.color.colorAccent));

        // Copies rows whose slot in itemStateArray is true, in list order; declareCAs is appended
        // to, so callers clear it when a flow starts.
        for (int i = 0; i < primaryCA.size(); i++) {
            if (ContractAdapter.itemStateArray.get(i)){
                declareCAs.add(primaryCA.get(i));
            }
        }

        // From here on the add button submits instead of searching, and ContractAdapter reads the
        // same static flag when drawing its rows.
        ContractAdapter.declareContractLayout = true;
        declareListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows in this list call submitBuildingPropertysCb to save and then load or post
        // attachments for their own account.
        declareListView.setAdapter(new ContractAdapter(declareCAs, getContext(), this::submitBuildingPropertysCb));

        declareListView.setVisibility(View.VISIBLE);
        declareList.setVisibility(View.VISIBLE);

        caTitle1.setText(declareCAs.get(0).getMcContractAccount());

        fabCancel.show();
        // Leaves the flow the same way the success screen does: up in the navigation graph when
        // embedded in the dashboard, otherwise by finishing the activity.
        fabCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ContractAdapter.propdecActivityFlag){
                    NavHostFragment.findNavController(DeclarationFragment.this).navigateUp();
                    MainDashboardActivity.showActionBar();
                }else {
                    requireActivity().finish();
                }
            }
        });

        fabAddContract.setText(getString(R.string.SUBMIT));
        fabAddContract.setIcon(null);
        fabAddContract.show();
    }

    /**
     * Offers a further search from the contract list: a spinner chooses the search type, the text
     * field takes the value and the add button runs the search and closes the dialog.
     */
    public void showSearchContractDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView dialog_title = dialog.findViewById(R.id.dialog_txt_title);
        dialog_title.setText(getString(R.string.PDECL_Search_Contract));
        dialog_title.setTextColor(getResources().getColor(R.color.colorSecBlue));

        ConstraintLayout dialog_header = dialog.findViewById(R.id.dialog_txt_header);
        ImageView dialogImage = dialog.findViewById(R.id.dialog_image);
        Spinner search_spinner = dialog.findViewById(R.id.search_spinner);
        EditText dialog_message = dialog.findViewById(R.id.dialog_txt_message);

        String[] searchBy = getResources().getStringArray(R.array.searchcontracts_array);

        // The three filter sets match the inline form: 11 characters for contract accounts, 25 for
        // subscription numbers, and 30 letters or digits for meter numbers.
        final InputFilter[] filterContract = new InputFilter[1];
        filterContract[0] = new InputFilter.LengthFilter(11);

        final InputFilter[] filterSub = new InputFilter[1];
        filterSub[0] = new InputFilter.LengthFilter(25);

        final InputFilter[] filterMtr = new InputFilter[2];
        filterMtr[0] = new InputFilter.LengthFilter(30);
        filterMtr[1] = new AlphaNumericInputFilter();

        Log.d("CA Array value:::", ""+ searchBy[0]);
        // Starts in contract-account mode, matching spinner position 0 and the default value of
        // searchIndex.
        dialog_message.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog_message.setHint(searchBy[0]);
        dialog_message.setFilters(filterContract);

        ArrayAdapter<CharSequence> arrAdapter = ArrayAdapter.createFromResource(getContext(), R.array.searchcontracts_array, R.layout.spinner_item);
        arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        search_spinner.setAdapter(arrAdapter);
        search_spinner.setVisibility(View.VISIBLE);
        // Each selection clears the field, stores the position in searchIndex and applies that
        // type's hint, length limit and input type; the cases follow the order of the
        // searchcontracts_array resource.
        search_spinner.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                dialog_message.getText().clear();
                searchIndex = arg2;
                switch (arg2) {
                    case 0:

                        dialog_message.setHint(searchBy[arg2]);
                        dialog_message.setFilters(filterContract);
                        dialog_message.setInputType(InputType.TYPE_CLASS_NUMBER);
                        searchFilter = arg0.getItemAtPosition(arg2).toString();
                        break;

                    case 1:
                        dialog_message.setHint(searchBy[arg2]);
                        dialog_message.setFilters(filterSub);
                        dialog_message.setInputType(InputType.TYPE_CLASS_TEXT);
                        searchFilter = arg0.getItemAtPosition(arg2).toString();
                        break;

                    case 2:
                        dialog_message.setHint(searchBy[arg2]);
                        dialog_message.setFilters(filterMtr);
                        dialog_message.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC);
                        searchFilter = arg0.getItemAtPosition(arg2).toString();
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        }));

        TextView dialog_btnOK = dialog.findViewById(R.id.dialog_btn_ok);
        dialog_btnOK.setText(getString(R.string.add_account));
        dialog_btnOK.setTextSize(15);
        dialog_btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The value is passed as typed, without trimming or an empty check, so an empty
                // field still sends a search.
                String inputString = dialog_message.getText().toString();
                setupContractsRecyclerView(searchIndex, inputString);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Called by ContractAdapter rows; forwards to submitBuildingPropertys so rows and the submit
     * button share one save path.
     */
    @Override
    public void submitBuildingPropertysCb(int procID, String ContractAccount) {
        Log.d("submitBldingPropertysCb", "");
        submitBuildingPropertys(procID, ContractAccount);
    }

    /**
     * Searches accounts by contract account, subscription number or meter number for the current
     * role and partner, rejects a result already on screen, and adds the new accounts to
     * primaryCA, nesting secondaries under their parent installation.
     */
    private void setupContractsRecyclerView(int index, String inputStr) {
        String filterStr = "";
        // Escape quotes so the input stays a literal in the OData filter
        inputStr = inputStr.replace("'", "''");

        // Example: index 0 with input 123, role 01 and partner 9 gives (McContractAccount eq '123'
        // and CcBpRole eq '01' and CcPartnerId eq '9'). An index outside 0 to 2 leaves the filter
        // empty.
        switch (index) {
            case 0:
                filterStr = "(McContractAccount eq '" + inputStr + "' and CcBpRole eq '"+ bpRole + "' and CcPartnerId eq '" + AppGlobals.bpid + "')";
                break;

            case 1:
                filterStr = "(Zexvko eq '" + inputStr + "' and CcBpRole eq '" + bpRole + "' and CcPartnerId eq '" + AppGlobals.bpid + "')";
                break;

            case 2:
                filterStr = "(EgerrInfo eq '" + inputStr + "' and CcBpRole eq '" + bpRole + "' and CcPartnerId eq '" + AppGlobals.bpid + "')";
                break;
        }

        // The first argument is sent as the fetch parameter of the request, and the auth value is
        // trimmed before use.
        Call<MCContractsRespAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).getMCContractAccounts("Fetch", "Basic " + AppGlobals.authInfo.trim(), filterStr);
        ReusableMethods.Loading(getContext());

        call.enqueue(new Callback<MCContractsRespAdapter>() {
            @Override
            public void onResponse(final Call<MCContractsRespAdapter> call, Response<MCContractsRespAdapter> response) {

                boolean dupCA = false;
                int addItems = 0;

                if (response.isSuccessful()) {
                    ReusableMethods.CloseLoading();

                    // The token from this response header replaces AppGlobals.csrfToken; later
                    // posts and the resume load send whatever value it holds.
                    AppGlobals.csrfToken = response.headers().get("x-csrf-token");

                    if (response.body() != null) result = response.body().getResponseAdapter().getResults();

                    // Only the first returned account is compared with the rows on screen and
                    // their nested secondaries; a match rejects the whole result with MSG013 and
                    // adds nothing.
                    if (result.size() > 0) {

                        for (int k = 0; k < primaryCA.size(); k++) {

                            if (result.get(0).getMcContractAccount().contentEquals(primaryCA.get(k).getMcContractAccount())) {
                                dupCA = true;
                            }else if(primaryCA.get(k).getSecondaryCAs() != null){
                                for(int l=0; l< primaryCA.get(k).getSecondaryCAs().size(); l++){
                                    if(result.get(0).getMcContractAccount().contentEquals(primaryCA.get(k).getSecondaryCAs().get(l).getMcContractAccount())){
                                        dupCA = true;
                                    }
                                    if(dupCA){
                                        break;
                                    }
                                }
                            }

                            if (dupCA) {
                                break;
                            }
                        }

                        if (!dupCA) {

                            for (int i = 0, itemsSize = result.size(); i < itemsSize; i++) {

                                // Same split as in mapBldgPropsToMcCA: SE and SC wait for nesting,
                                // the six primary types become rows and other types are dropped.
                                if (result.get(i).getInstType().contentEquals("SE") || result.get(i).getInstType().contentEquals("SC")) {
                                    secondaryCAs.add((MCContractAccounts) result.get(i));

                                } else if (result.get(i).getInstType().contentEquals("PR") || result.get(i).getInstType().contentEquals("MC") || result.get(i).getInstType().contentEquals("MR") || result.get(i).getInstType().contentEquals("SN") || result.get(i).getInstType().contentEquals("SR") || result.get(i).getInstType().contentEquals("CC")) {

                                    primaryCA.add((MCContractAccounts) result.get(i));
                                    addItems++;
                                }
                            }

                            // New secondaries may attach to primaries added by earlier searches as
                            // well as new ones, because all of primaryCA is scanned.
                            if (secondaryCAs.size() > 0) {
                                if (primaryCA.size() > 0) {
                                    for (int j = 0; j < primaryCA.size(); j++) {
                                        for (int k = 0; k < secondaryCAs.size(); k++) {
                                            if (primaryCA.get(j).getMcInstallation().contentEquals(secondaryCAs.get(k).getParentAnlage())) {
                                                primaryCA.get(j).addSecondaryCA(secondaryCAs.get(k));
                                            }
                                        }
                                    }
                                } else {
                                    primaryCA.addAll(secondaryCAs);
                                }
                                secondaryCAs.clear();

                            }

                            // The first search that yields accounts switches from the search form
                            // to the list and creates the adapter. Later searches reuse that
                            // adapter and only notify it of the change.
                            if (contractList.getVisibility() == View.GONE) {

                                // Results with only unknown install types leave primaryCA empty,
                                // which shows NO_ACCOUNT and keeps the search form on screen.
                                if (primaryCA.size() > 0) {
                                    addSearchView.setVisibility(View.GONE);
                                    contractList.setVisibility(View.VISIBLE);
                                    contractListView.setVisibility(View.VISIBLE);
                                    caTitle.setText(primaryCA.get(0).getMcContractAccount());

                                    // The adapter is created once and shares primaryCA, so later
                                    // searches only notify it.
                                    ca = new ContractAdapter(primaryCA, getContext(), DeclarationFragment.this::submitBuildingPropertysCb);
                                    contractListView.setAdapter(ca);

                                    fabAddContract.show();
                                    fabDecContract.show();

                                } else {
                                    ReusableMethods.displayError(getContext(), getString(R.string.NO_ACCOUNT));
                                }

                            } else {
                                if (result.size() > 0) {
                                    // New primaries and secondaries nested under existing rows
                                    // may both change the list, so all rows are rebound.
                                    ca.notifyDataSetChanged();
                                } else {
                                    ReusableMethods.displayError(getContext(), getString(R.string.NO_ACCOUNT));
                                }
                            }
                        } else {
                            // Shown when the first returned account is already listed.
                            ReusableMethods.displayError(getContext(), getString(R.string.MSG013));
                        }

                    } else {
                        // The call succeeded but no account matched the filter.
                        ReusableMethods.displayError(getContext(), getString(R.string.NO_ACCOUNT));
                    }

                } else {

                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(getContext(), response);

                }
            }

            @Override
            public void onFailure(Call<MCContractsRespAdapter> call, Throwable t) {

                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                // Network failures are also shown to the user, not only logged.
                ReusableMethods.displayError(getContext(), t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Keeps only letters and digits in typed or pasted text. Character.isLetterOrDigit accepts
     * Unicode letters and digits, not only ASCII.
     */
    public static class AlphaNumericInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only keep characters that are alphanumeric
            StringBuilder builder = new StringBuilder();

            // Example: pasting "AB-12" gives "AB12", four kept out of five, so "AB12" replaces the
            // paste; typing "7" keeps all characters and returns null, which leaves the edit
            // unchanged.
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    builder.append(c);
                    Log.d("AlphaNumericInputFilter", String.valueOf(c));
                }
            }

            // If all characters are valid, return null, otherwise only return the filtered characters
            boolean allCharactersValid = (builder.length() == end - start);
            // A deletion has start equal to end, so the builder and the range are both empty and
            // null lets the deletion through.
            if (allCharactersValid) {
                return null;
            } else {
                return builder.toString();
            }
        }
    }
    /**
     * Fills the nested account list inside one resume card with the accounts attached to that
     * pending declaration.
     */
    private void setCAListView(Context context, ScrollView secmeterView, List<PropDeclNotificationCA> results) {

        RecyclerView rv_secmeters = secmeterView.findViewById(R.id.rv_secmeters);
        rv_secmeters.setLayoutManager(new LinearLayoutManager(context));
        rv_secmeters.setAdapter(new CARecyclerViewAdapter(results));
    }
    /**
     * Read-only list of the accounts inside one pending declaration: contract account, contract,
     * subscription number and capacity value per row.
     */
    private class CARecyclerViewAdapter extends RecyclerView.Adapter<CARecyclerViewAdapter.ViewHolder> {

        private final List<PropDeclNotificationCA> mValues;

        public CARecyclerViewAdapter(List<PropDeclNotificationCA> items) {
            mValues = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.secmeter_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.tv_val1.setText(mValues.get(position).getMcVkont());
            holder.tv_val2.setText(mValues.get(position).getVertrag());
            holder.tv_val3.setText(mValues.get(position).getSubscriptionNo());
            holder.tv_val4.setText(mValues.get(position).getCbCapVal());

        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView
                    tv_val1,
                    tv_val2,
                    tv_val3,
                    tv_val4;

            public ViewHolder(View view) {
                super(view);

                tv_val1 = view.findViewById(R.id.tv_val1);
                tv_val2 = view.findViewById(R.id.tv_val2);
                tv_val3 = view.findViewById(R.id.tv_val3);
                tv_val4 = view.findViewById(R.id.tv_val4);
            }
        }

    }

    /**
     * Lists pending declarations with their reference, creation date, first account's name and
     * declaration type, and lets the user expand their accounts, cancel one or resume it.
     */
    private class ResumeContractAdapter extends RecyclerView.Adapter<ResumeContractAdapter.ContractViewHolder> {
        private ResumeContractAdapter.ContractViewHolder holder;
        private final List<PropDeclNotification> mValues;
        Context context;
        /**
         * Row index shared by the delete and resume buttons; the cancel callback removes whichever
         * row was tapped last, so it must be set before any cancel request starts.
         */
        private int position;

        public ResumeContractAdapter(List<PropDeclNotification> resumePDList, Context context) {
            mValues = resumePDList;
            this.context = context;
        }


        @Override
        public ResumeContractAdapter.ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.resumecardlayout, parent, false);
            return new ResumeContractAdapter.ContractViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ResumeContractAdapter.ContractViewHolder holder, final int position) {

            holder.tv_val1.setText(mValues.get(position).getRefNo());
            if (mValues.get(position).getErdat() != null) {
                // The creation date arrives as a string that
                // ReusableMethods.extractDateFromMsString turns into the "dd MMM yyyy" pattern; a
                // missing date shows an empty field.
                String formatDate = ReusableMethods.extractDateFromMsString(mValues.get(position).getErdat().trim(), "dd MMM yyyy");
                holder.tv_val2.setText(formatDate);
            } else {
                holder.tv_val2.setText("");
            }
            // Reads the first attached account, so each pending declaration must carry at least
            // one account or get(0) throws.
            holder.tv_val3.setText(mValues.get(position).getPropDeclNotificationToNotificationCA().getResults().get(0).getBpName().trim());
            // Declaration type "O" shows the owner label, "T" the tenant label and any other value
            // the unknown label; a null type throws on contentEquals.
            if (mValues.get(position).getDeclType().contentEquals("O")){
                holder.tv_val4.setText(getString(R.string.owner));
            }else {
                if (mValues.get(position).getDeclType().contentEquals("T")){
                    holder.tv_val4.setText(getString(R.string.tenant));
                }else {
                    holder.tv_val4.setText(getString(R.string.unknown));
                }
            }
            // A nested adapter is set on every bind, so a recycled card always lists the accounts
            // of the declaration it now shows.
            setCAListView(context, holder.secmeterView, mValues.get(position).getPropDeclNotificationToNotificationCA().getResults());


            // Toggles the nested account list and swaps the label between less and more details.
            holder.tv_val7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.secmeterView.getVisibility() == View.GONE) {
                        holder.tv_val7.setText(R.string.LESS_DETAILS);
                        holder.secmeterView.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_val7.setText(R.string.MORE_DETAILS);
                        holder.secmeterView.setVisibility(View.GONE);
                    }
                }
            });

            holder.delbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remember the row so the cancel callback removes this item
                    ResumeContractAdapter.this.position = position;
                    Runnable okAction, cancelAction;
                    okAction = null;
                    cancelAction = new Runnable() {
                        public void run() {
                            getCancelDeclarationAPI(mValues.get(position).getRefNo());
                        }
                    };
                    // The dialog's first button is labelled no with no action; the second,
                    // labelled yes, is passed in the cancel slot and runs the cancellation for
                    // this row's reference.
                    ReusableMethods.displayMsgDialog(context, getString(R.string.DELETE_CONFIRM), getString(R.string.REQ_DEL), getString(R.string.no), getString(R.string.yes), okAction, cancelAction);

                }
            });

            holder.resumebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remember the row so a later cancel refers to this item
                    ResumeContractAdapter.this.position = position;
                    // Loads the saved declaration using the static bldSeqNo, which is "1" unless
                    // an earlier save or resume changed it.
                    getBuildingPropertysAPI(mValues.get(position).getRefNo(), bldSeqNo);
                }
            });
        }

        /**
         * Loads a saved declaration with its property rows, additional data and attachments
         * expanded; if the first row is already declared the user is told and the declaration is
         * cancelled, otherwise the rows are mapped into the declaration step.
         */
        private void getBuildingPropertysAPI(String refNo, String bldSeqNo) {
            bldgProps = new BuildingPropertysResp();
            Call<BuildingPropertysRespAdapter> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).getBuildingPropertys(
                    "Basic " + AppGlobals.authInfo,
                    AppGlobals.csrfToken,
                    refNo,
                    bldSeqNo,
                    "BuildingToPropertyDecl,BuildingToPropertyDeclAddtnl,BuildingToAttachment"
            );
            ReusableMethods.Loading(getContext());

            call.enqueue(new Callback<BuildingPropertysRespAdapter>() {
                @Override
                public void onResponse(final Call<BuildingPropertysRespAdapter> call, Response<BuildingPropertysRespAdapter> response) {

                    ReusableMethods.CloseLoading();

                    if (response.isSuccessful()) {

                        Log.d("No. of items received:", "" + result.size());
                        Log.d("getBuildingPropertys", "" + result);
                        Log.d("csrfToken", "" + (AppGlobals.csrfToken != null));

                        // A body with no property rows does nothing beyond closing the loading
                        // indicator.
                        if (response.body() != null && response.body().getResponseAdapter().getBuildingToPropertyDecl().getResults().size() > 0){
                            // Only the first property row's declared flag is checked to decide
                            // between cancelling and resuming.
                            if (response.body().getResponseAdapter().getBuildingToPropertyDecl().getResults().get(0).getDeclared()){
                                Runnable cancelAction;
                                cancelAction = new Runnable() {
                                    public void run() {
                                        getCancelDeclarationAPI(mValues.get(position).getRefNo());
                                    }
                                };
                                List<String> errorLogs = new ArrayList<>();
                                errorLogs.add(getString(R.string.MSG77));
                                errorLogs.add(response.body().getResponseAdapter().getBuildingToPropertyDecl().getResults().get(0).getMcVkont());
                                // The message is the string form of a two-item list, so it reads
                                // as [MSG77 text, contract account]; pressing OK cancels the
                                // declaration at the stored row position.
                                ReusableMethods.displayMsgDialogOK(getContext(), getString(R.string.PLEASE_NOTE), errorLogs.toString(), getString(R.string.OK_BUTTON), cancelAction);

                            }else {
                                // Restores role, sequence number and reference, then opens the
                                // declaration list with every row selected.
                                mapBldgPropsToMcCA(response.body().getResponseAdapter());
                            }
                        }
                    } else {
                        ReusableMethods.handleError(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<BuildingPropertysRespAdapter> call, Throwable t) {

                    ReusableMethods.CloseLoading();
                    Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                }
            });
        }

        /**
         * Cancels a pending declaration by quoted reference and, on success, removes the row at
         * the stored position and tells the user with MSG62.
         */
        private void getCancelDeclarationAPI(String refno) {
            Call<RequestDetails> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class).CancelDeclaration(
                    "'" + refno + "'",
                    "Basic " + AppGlobals.authInfo);

            ReusableMethods.Loading(getContext());
            call.enqueue(new Callback<RequestDetails>() {
                @Override
                public void onResponse(Call<RequestDetails> call, Response<RequestDetails> response) {
                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        // Removing from mValues also removes from resumePDList, since both refer
                        // to one list. Rebinding the rows after the removed one refreshes the
                        // positions their click handlers captured.
                        mValues.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());
                        Toast.makeText(getContext(), getString(R.string.MSG62), Toast.LENGTH_LONG).show();
                        // With no pending declarations left, the screen returns to role selection.
                        if (getItemCount() == 0) {
                            setupRoleSelectView();
                        }
                    } else {
                        ReusableMethods.handleError(getContext(), response);
                        Log.d("CancelDecl Error::", "" + response.errorBody());
                    }
                }

                @Override
                public void onFailure(Call<RequestDetails> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    // Any transport failure here is reported as a missing internet connection;
                    // requireActivity throws if the fragment is no longer attached.
                    ReusableMethods.NoInternetMessage(requireActivity());
                    Log.d("items ", "" + t.getLocalizedMessage());

                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        /**
         * Holds one resume card: reference, date, name, type, a details toggle, delete and resume
         * buttons and the scrollable nested account list; tv_val5 and tv_val6 are looked up but
         * not filled by onBindViewHolder.
         */
        private class ContractViewHolder extends RecyclerView.ViewHolder {

            TextView
                    delbutton,
                    resumebutton,
                    tv_val1,
                    tv_val2,
                    tv_val3,
                    tv_val4,
                    tv_val5,
                    tv_val6,
                    tv_val7;
            ScrollView secmeterView;

            public ContractViewHolder(View view) {
                super(view);

                tv_val1 = view.findViewById(R.id.tv_resume1);
                tv_val2 = view.findViewById(R.id.tv_resume2);
                tv_val3 = view.findViewById(R.id.tv_resume3);
                tv_val4 = view.findViewById(R.id.tv_resume4);
                tv_val5 = view.findViewById(R.id.tv_resume5);
                tv_val6 = view.findViewById(R.id.tv_resume6);
                tv_val7 = view.findViewById(R.id.tv_resume7);
                delbutton = view.findViewById(R.id.delBtn);
                resumebutton = view.findViewById(R.id.resumeBtn);

                secmeterView = view.findViewById(R.id.secmeterlayout);

            }
        }

    }
}
