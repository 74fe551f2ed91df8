/*
 * Runs a multi-step sign-up for individual and business customers: identity, one-time code,
 * account details and success, switched by toggling layouts and a step indicator. The proceed
 * button sends the identity data to a lookup request, and its response, kept in shared fields such
 * as bpExists, idTypeinfo, calendarType and the name fields, decides whether the code step, the
 * details step or an activation-pending dialog comes next. Submitting details posts a registration
 * request, then activation requests that end on the success screen. Dates come from a
 * digit-formatting watcher or Gregorian and Hijri pickers; SMS codes reach the code boxes through
 * a consent receiver.
 */
package com.sec.alkahraba1.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sec.alkahraba1.Activities.ui.login.LoginActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.NetworkAvalability;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.CountriesModel;
import com.sec.alkahraba1.models.CountriesModelSetRespAdapter;
import com.sec.alkahraba1.models.FileUploadMobileSet;
import com.sec.alkahraba1.models.UserOTPSetResponse;
import com.sec.alkahraba1.models.UserRequestActivationRequestCollectionBody;
import com.sec.alkahraba1.models.UserRequestCollection;
import com.sec.alkahraba1.models.UserRequestCollectionResp;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.alhazmy13.hijridatepicker.date.gregorian.GregorianDatePickerDialog;
import net.alhazmy13.hijridatepicker.date.hijri.HijriDatePickerDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives results from the two date pickers through the onDateSet overloads and the chosen upload
 * source from the bottom sheet through onItemClick. All three write into this activity's fields
 * rather than returning values.
 */
public class OrgRegFormActivity extends AppCompatActivity
        implements
        GregorianDatePickerDialog.OnDateSetListener,
        HijriDatePickerDialog.OnDateSetListener,
        ActionBottomDialogFragment.ItemClickListener {
    public static final String TAG = "OrgRegFormActivity";
    /**
     * The step layouts: mainLayout holds the identity form, otpLayout the code entry and
     * submitLayout the account details. showOtpScreen, displayAcctSetupScreen, handleELMError and
     * showRegSuccessScreen switch between them by visibility.
     */
    private LinearLayout mainLayout, contactLayout, orgForm, custDetLayout, docUploadLayout;
    private RelativeLayout otpLayout, submitLayout;
    private Button submt, proceedbtn;
    private ActionBar actionBar;
    /**
     * Holds the localized label of the account type, not a code, and branches test it with
     * contains or contentEquals against getString(R.string.acTypeIndividual) or acTypeBusiness. It
     * stays empty when the starting intent has no CustType extra, and then matches neither label.
     */
    private String customertype = "";
    private EditText idno, dobval;
    private TextInputLayout layoutUser;
    private EditText firstName, familyName, grandFName, lastName, passwd;
    private EditText mobno, email, ppno, contactIdNo, contactEmail, contactMobNo, cpasswd;
    private AutoCompleteTextView nationality, idtype;
    private TextInputLayout nationalityTxt, tv_ppnolabel;
    /**
     * Shared by every dropdown in this screen and reassigned each time one is filled, so after any
     * assignment it refers only to the adapter most recently built.
     */
    ArrayAdapter<String> spinneradapter;
    private String cpass, oneTimeCode;
    private List<CountriesModel> countrylist;
    private String fname = "", lname = "", faname = "", gfname = "";
    /**
     * countryarray, countrystatus and countryidarray are parallel lists filled together in
     * getCountrySet: entry i holds the country name, its GCC flag as a string such as "true", and
     * its country ID. The nationality handlers look up a name with indexOf and read the other two
     * lists at that index, so the three must keep the same order and length; with duplicate names
     * the first one wins.
     */
    private ArrayList<String> countryarray;
    private ArrayList<String> countrystatus;
    private ArrayList<String> countryidarray;
    private int responseCode = 0;
    /**
     * countryId belongs to the applicant's nationality field and contactCountryId to the business
     * contact person; both are sent as country IDs and are also overwritten from lookup responses.
     */
    private String countryId = "";
    private String contactCountryId = "";
    /**
     * The ID type code sent with the requests, usually quoted: ZNID, ZGCD or ZIQD for individuals,
     * ZOCRN or ZLNP chosen for businesses, and replaced with ZPCRN whenever a lookup reports
     * crnType "P". Many branches below compare against these exact strings.
     */
    private String idTypeinfo = "";
    /**
     * selecteddate holds a Gregorian date as yyyy-MM-dd followed by T00:00:00, and
     * selectedHijri2Greg the Gregorian date converted from a Hijri entry. An empty string means
     * not yet computed: the lookup methods then rebuild the value from the text of dobval before
     * sending it.
     */
    private String contactIdTypeInfo = "", selecteddate = "", selectedHijri2Greg = "";
    private String responsestr = "";
    /**
     * calendarType true means the date field is Gregorian (Gregorian picker, typed years clamped
     * to 1900..2100); false means Hijri (Hijri picker, years clamped to minYear..maxYear). As a
     * boolean field it starts false.
     */
    private boolean calendarType, otpStatus = false;
    private CheckBox cbTnc;
    public String mCurrentPhotoPath = "";
    /**
     * Details of an existing business contact, filled only by checkForOrgWithExistBp1 and read by
     * displayOrgContactScreen when bpExists is true; they stay null until that response arrives.
     */
    private String contactIdNum, acctId, contactEmailId;
    private AutoCompleteTextView contactNation;
    private MaterialAutoCompleteTextView contactIdType;
    Uri imageUri;
    private TextView tvSelectedItem, step1, step2, step3, stepTitle, stepDesc, docUpload,
            tv_doblbl, tv_linkterms, calalt;
    /**
     * notificationNo is shown as the reference number on the success screen; errorCode and
     * extValidated are copied from registration responses and steer postUserRequestCollectionAPI
     * toward handleELMError.
     */
    private String notificationNo = "", errorCode = "", extValidated = "";
    boolean manualProcess, otpValidated;
    Globals g = Globals.getInstance();
    private EditText otp1, otp2, otp3, otp4, otp5, otp6;
    private String selectedNationality = "", mob = "";
    /**
     * otprayah keeps the most recent code between requests so later calls, such as the retry in
     * postUserRequestCollectionAPI or userRegforExistBpMethod1, can resend it. pass, mob and
     * emailid are read from the details form on submit, and mob and emailid are also overwritten
     * by lookup responses.
     */
    private String otprayah = "", emailid = "", ppNo = "", requestID = "", activationID = "", ownerCPId = "", pass = "";
    /**
     * orgName is the concatenation of the two name parts returned by a lookup and is split again
     * at 40 characters when sent.
     */
    private String orgName = "";
    /**
     * crnType is the type letter from a lookup; "O" selects ZOCRN and "P" selects ZPCRN in the
     * registration requests.
     */
    private String crnType = "";
    /**
     * Issue date string from the organization lookup; null until then, and handed to
     * ReusableMethods both for sending and for display.
     */
    private String issueDate = null;
    private String landline;
    private View stepperLayout, line1, line2, line3;
    private String engFName = "", engSName = "", engTName = "", engLName = "";
    /**
     * Set to true once a lookup finds an existing account. From then on the submit button calls
     * userRegforExistBpMethod1, the code screen's submit repeats the lookup with the code, and the
     * success screen's button leads to login.
     */
    private boolean bpExists = false;
    /**
     * True only after postFileUploadMobileSetAPI gets a successful response, and false again after
     * the removal dialog is confirmed; a new business account cannot be submitted while it is
     * false.
     */
    private boolean authFlag = false;
    /**
     * Counts business re-sends in postUserRequestCollectionAPI so that an unconfirmed response
     * triggers at most one repeat request.
     */
    private int counter = 0;
    /**
     * The running resend countdown; each showOtpScreen call cancels the old one before storing a
     * new one, and onDestroy cancels it.
     */
    private CountDownTimer otpTimer;
    /**
     * initYear, initMonth and initDay keep the last picked date so a picker can reopen on it;
     * initMonth is zero-based as the pickers report it. minYear and maxYear bound both the Hijri
     * picker's year range and the year clamp in the Hijri branch of the date watcher.
     */
    private int initYear = 0, initMonth = 0, initDay = 0, minYear = 1356, maxYear = 1499;
    /**
     * actPending equals "X" when a lookup reports an activation already pending; usercategory is
     * sent as "1" for individuals and "2" for businesses.
     */
    private String actPending = "", usercategory = "";

    private IntentFilter intentFilter;

    /**
     * Handles the SMS user-consent broadcast started by startSmsTask. On SUCCESS it takes the
     * consent intent from the extras and launches it for result with request code 4000, which
     * onActivityResult turns into the four code boxes; other status codes do nothing.
     */
    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (smsRetrieverStatus.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get consent intent
                        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        // Check if the app can resolve the outgoing intent
                        ComponentName componentName = consentIntent.resolveActivity(context.getPackageManager());
                        // The consent intent is launched only when it resolves to the Play
                        // services consent activity by exact package and class name; any other
                        // target is ignored.
                        if (componentName.getPackageName().equals("com.google.android.gms")
                                && componentName.getClassName().equals("com.google.android.gms.auth.api.phone.ui.UserConsentPromptActivity")) {
                            try {
                                // An ActivityNotFoundException here is swallowed, leaving the code
                                // to be typed by hand.
                                startActivityForResult(consentIntent, 4000);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored language before the layout is inflated so strings and layout
        // direction come out in that language; API 25 and lower also get the configuration rewrite
        // in notifyLangChange.
        ReusableMethods.changeLang(getBaseContext(), g.lang);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            notifyLangChange();
        }
        setContentView(R.layout.layout_register_organization);

        setTitle(getString(R.string.REG_ID_INFO));
        String deflang;
        // Reads the active language from the configuration: the locale list from API 24 on, the
        // single locale field before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deflang = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            deflang = getResources().getConfiguration().locale.getLanguage();
        }
        Log.d(TAG, "Lang Locale:" + deflang);

        // When the active language differs from g.lang, the locale is set on the configuration and
        // the screen is rebuilt, by recreate from API 25 and otherwise by finishing and restarting
        // the same intent with animations turned off. The rest of onCreate still runs on this
        // instance first.
        if (!deflang.equals(g.lang)) {
            Log.d(TAG, "Lang Locale: Not same");
            getResources().getConfiguration().setLocale(g.locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                Log.d(TAG, "Lang Recreating Activity");
                recreate();
            } else {
                Log.d(TAG, "Lang Restarting Activity");
                Intent intent = getIntent();
                finish();
                overridePendingTransition(0, 0);

                startActivity(intent);
                overridePendingTransition(0, 0);
            }

        } else {
            Log.d(TAG, "Lang Locale: same");
        }
        Intent custData = getIntent();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // CustType "1" selects the individual label; any other non-null value selects the business
        // label.
        String custType = custData.getStringExtra("CustType");

        if (custType != null) {
            if (custType.equals("1")) customertype = getString(R.string.acTypeIndividual);
            else customertype = getString(R.string.acTypeBusiness);
        }
        mainLayout = findViewById(R.id.mainheader);
        submitLayout = findViewById(R.id.submitheader);
        otpLayout = findViewById(R.id.otpform);
        contactLayout = findViewById(R.id.contactlayout);
        orgForm = findViewById(R.id.orgform);
        custDetLayout = findViewById(R.id.custdetlayout);
        stepperLayout = findViewById(R.id.stepper_layout);
        stepTitle = findViewById(R.id.steptitle);
        stepDesc = findViewById(R.id.steptext);

        tvSelectedItem = findViewById(R.id.tvSelectedItem);
        docUploadLayout = findViewById(R.id.docuploadlayout);
        layoutUser = findViewById(R.id.tv_idnoval);
        tv_ppnolabel = findViewById(R.id.ppnolabel);
        tv_doblbl = findViewById(R.id.tv_doblbl);
        tv_linkterms = findViewById(R.id.link_terms);
        otp1 = findViewById(R.id.otpno1);
        otp2 = findViewById(R.id.otpno2);
        otp3 = findViewById(R.id.otpno3);
        otp4 = findViewById(R.id.otpno4);

        step1 = findViewById(R.id.circle_one);
        step2 = findViewById(R.id.circle_two);
        step3 = findViewById(R.id.circle_three);
        line1 = findViewById(R.id.line_one);
        line2 = findViewById(R.id.line_two);
        line3 = findViewById(R.id.line_three);


        // The screen opens on the identity step with the code and details layouts hidden.
        mainLayout.setVisibility(View.VISIBLE);
        otpLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        nationality = findViewById(R.id.nationalityval);
        nationalityTxt = findViewById(R.id.nationalitytxt);
        contactNation = findViewById(R.id.nationalityval1);
        contactIdType = findViewById(R.id.idtypeval1);

        contactEmail = findViewById(R.id.contemailid);
        contactIdNo = findViewById(R.id.idnoval1);
        contactMobNo = findViewById(R.id.contmobno);
        idtype = findViewById(R.id.idtypeval);
        dobval = findViewById(R.id.dobval);
        calalt = findViewById(R.id.link_dob);
        firstName = findViewById(R.id.fname);
        familyName = findViewById(R.id.famname);
        grandFName = findViewById(R.id.gfname);
        lastName = findViewById(R.id.faname);
        idno = findViewById(R.id.idnoval);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsVerificationReceiver, intentFilter);
        // Business setup: the ID type list offers CRN and LNP with ZOCRN as the default, the ID
        // field is cut to 10 characters to match the proceed check, and the nationality and date
        // fields are hidden. The date field stays hidden until inputOrgRegDate reveals it after
        // the first lookup finds an account.
        if (customertype.contains(getString(R.string.acTypeBusiness))) {
            bizIdType = new ArrayList<>();
            bizIdType.add(getString(R.string.CRN));
            bizIdType.add(getString(R.string.LNP));

            idTypeinfo = "ZOCRN";
            layoutUser.setHint(getString(R.string.ID_NUMBER));
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(10);
            idno.setFilters(FilterArray);

            spinneradapter = new ArrayAdapter<>(OrgRegFormActivity.this, R.layout.spinner_item_16dp, bizIdType);
            idtype.setAdapter(spinneradapter);

            nationalityTxt.setVisibility(View.GONE);
            nationality.setVisibility(View.GONE);
            tv_doblbl.setVisibility(View.GONE);
            dobval.setVisibility(View.GONE);
            findViewById(R.id.tv_dobval).setVisibility(View.GONE);
            calalt.setVisibility(View.GONE);
            findViewById(R.id.txt_absher).setVisibility(View.GONE);

        }

        ppno = findViewById(R.id.ppnoval);

        proceedbtn = findViewById(R.id.proceedbtn);
        countrylist = new ArrayList<>();
        countryarray = new ArrayList<>();
        countrystatus = new ArrayList<>();
        countryidarray = new ArrayList<>();
        submt = findViewById(R.id.submit_btn);
        // Starts the asynchronous country request; the lists stay empty and the nationality
        // dropdown unset until the response arrives.
        getCountrySet();

        email = findViewById(R.id.emailid);
        mobno = findViewById(R.id.landlineno);
        passwd = findViewById(R.id.pwd);
        cpasswd = findViewById(R.id.cpwd);
        docUpload = findViewById(R.id.docupload);
        cbTnc = findViewById(R.id.cb_terms);
        Log.d("Lang in Signup2:", g.lang);
        cbTnc.setOnClickListener(v -> {

        });
        // Maps the chosen business ID type to its code by matching the label text: CRN gives ZOCRN
        // and LNP gives ZLNP, each with its own hint. It reads bizIdType, which only the business
        // setup fills.
        AdapterView.OnItemSelectedListener idTypeListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selection = bizIdType.get(position);
                if (selection.contains(getString(R.string.CRN))) {
                    idTypeinfo = "ZOCRN";
                    idno.setHint(getString(R.string.ID_NUMBER));
                } else if (selection.contains(getString(R.string.LNP))) {
                    idTypeinfo = "ZLNP";
                    layoutUser.setHint(R.string.ZLNP_HINT);
                }
                Log.d("ID Type for Business", "" + idTypeinfo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        idtype.setOnItemSelectedListener(idTypeListener);
        // A dropdown tap on an AutoCompleteTextView reports an item click, not a selection.
        if (bizIdType != null)
            idtype.setOnItemClickListener((parent, view, position, id) -> idTypeListener.onItemSelected(parent, view, position, id));
        // Shows the email error only for non-empty text that fails ReusableMethods.isValidEmail;
        // clearing the field clears the error, so email stays optional.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TextInputLayout mTextInputLayout = findViewById(R.id.tv_emailid);
                if (s.toString().isEmpty()) {
                    mTextInputLayout.setError(null);
                } else if (!ReusableMethods.isValidEmail(s.toString())) {
                    mTextInputLayout.setError(getString(R.string.ERROR_EMAIL_VALIDATION));
                } else {
                    mTextInputLayout.setError(null);
                }
            }
        });
        mobno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TextInputLayout mTextInputLayout = findViewById(R.id.tv_landlineno);
                char[] mob1 = mob.toCharArray();
            }
        });
        passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TextInputLayout mTextInputLayout = findViewById(R.id.tv_cpwd);

            }
        });

        // Validates the details step and starts registration. errValid is set to 1 by each failed
        // check instead of returning early, so every field error shows in one pass.
        submt.setOnClickListener(view -> {
            int errValid = 0;
            emailid = email.getText().toString();
            mob = mobno.getText().toString();
            pass = passwd.getText().toString();
            cpass = cpasswd.getText().toString();
            char[] mob1 = mob.toCharArray();

            // Both password fields must be filled and equal; in either failure the error goes on
            // the confirmation field's layout.
            if (pass.isEmpty() || cpass.isEmpty()) {
                TextInputLayout mTextInputLayout = findViewById(R.id.tv_cpwd);
                mTextInputLayout.setError(getString(R.string.ENTER_PASSWORD));
                errValid = 1;
            } else if (!pass.equals(cpass)) {
                TextInputLayout mTextInputLayout = findViewById(R.id.tv_cpwd);
                mTextInputLayout.setError(getString(R.string.CHANGE_PASSWORD_ERROR_MESSAGE2));
                errValid = 1;
            } else {
                TextInputLayout mTextInputLayout = findViewById(R.id.tv_cpwd);
                mTextInputLayout.setError(null);
            }


            // Individuals must give a mobile number and both passwords; the mobile must be exactly
            // 10 characters beginning with 05. For example "0551234567" passes, "055123" fails the
            // length test and "0661234567" is reported invalid.
            if (customertype.contains(getString(R.string.acTypeIndividual))) {
                if (mob.isEmpty() || pass.isEmpty() || cpass.isEmpty()) {
                    ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.MISSING_FIELDS));
                    errValid = 1;
                } else {

                    TextInputLayout mTextInputLayout_email = findViewById(R.id.tv_emailid);
                    if (emailid.length() == 0) {
                        mTextInputLayout_email.setError(null);
                    } else if (!ReusableMethods.isValidEmail(emailid)) {
                        mTextInputLayout_email.setError(getString(R.string.ERROR_EMAIL_VALIDATION));
                        errValid = 1;
                    } else {
                        mTextInputLayout_email.setError(null);
                    }
                    if (!mob.isEmpty()) {
                        TextInputLayout mTextInputLayout_mobno = findViewById(R.id.tv_landlineno);
                        // The length test comes first, so the prefix test reads mob1[0] and
                        // mob1[1] only from text of at least ten characters.
                        if (mob.length() < 10) {
                            mTextInputLayout_mobno.setError(getString(R.string.PHONE_LENGTH_ERROR));
                            errValid = 1;
                        } else if (mob.length() == 10 && (mob1[0] == '0' && mob1[1] == '5')) {
                            mTextInputLayout_mobno.setError(null);
                        } else {
                            mTextInputLayout_mobno.setError(getString(R.string.PHONE_INVALID));
                            errValid = 1;
                        }
                    }

                }
            } else {
                // Businesses read the four name fields; first and family name are required, and
                // email is optional but must be valid when present.
                fname = firstName.getText().toString().trim();
                faname = lastName.getText().toString().trim();
                gfname = grandFName.getText().toString().trim();
                lname = familyName.getText().toString().trim();
                TextInputLayout mTextInputLayout_email1 = findViewById(R.id.tv_emailid);
                if (emailid.length() == 0) {
                    mTextInputLayout_email1.setError(null);
                } else if (ReusableMethods.isValidEmail(emailid)) {
                    mTextInputLayout_email1.setError(null);
                } else {
                    mTextInputLayout_email1.setError(getString(R.string.ERROR_EMAIL_VALIDATION));
                    errValid = 1;
                }


                if (fname.isEmpty()) {
                    firstName.setError(getString(R.string.NAME_MISSING));
                    errValid = 1;
                } else {
                    firstName.setError(null);
                }
                if (lname.isEmpty()) {
                    familyName.setError(getString(R.string.NAME_MISSING));
                    errValid = 1;
                } else {
                    familyName.setError(null);
                }
                // layoutUser is reassigned here to the contact ID layout, and from then on later
                // setError calls through layoutUser, including those in the proceed handler, use
                // this layout.
                layoutUser = findViewById(R.id.idno1_lbl);
                if (contactIdNo.getText().toString().isEmpty()) {
                    layoutUser.setError(getString(R.string.CONTACT_ID_MSG));
                    errValid = 1;
                } else {
                    layoutUser.setError(null);
                }

                TextInputLayout mTextInputLayout_contmobno = findViewById(R.id.tv_contmobno);
                char[] mob2 = contactMobNo.getText().toString().toCharArray();
                // The contact mobile must be exactly 10 characters starting with 05: "0512345678"
                // passes, "051234567" fails the length test. The prefix is read only after the
                // length is known to be 10.
                if (contactMobNo.length() != 10) {
                    mTextInputLayout_contmobno.setError(getString(R.string.PHONE_LENGTH_ERROR));
                    errValid = 1;
                } else if (contactMobNo.length() == 10 && (mob2[0] == '0' && mob2[1] == '5')) {
                    mTextInputLayout_contmobno.setError(null);
                } else {
                    mTextInputLayout_contmobno.setError(getString(R.string.PHONE_INVALID));
                    errValid = 1;
                }
                TextInputLayout mTextInputLayout_contemail = findViewById(R.id.tv_contemailid);
                if (contactEmail.getText().toString().isEmpty()) {
                    mTextInputLayout_contemail.setError(null);
                } else {
                    if (ReusableMethods.isValidEmail(contactEmail.getText().toString())) {
                        mTextInputLayout_contemail.setError(null);
                    } else {
                        mTextInputLayout_contemail.setError(getString(R.string.ERROR_EMAIL_VALIDATION));
                        errValid = 1;
                    }
                }
            }
            // The terms box is checked only when every field passed, so its message never stacks
            // on top of field errors.
            if (errValid == 0) {
                if (!cbTnc.isChecked()) {
                    ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.TC_ERROR));
                    errValid = 1;
                }
            }
            // Existing accounts of either type go to userRegforExistBpMethod1 with only email and
            // password. New individuals go to userRegistrationMethod1; new businesses also need
            // authFlag, meaning the authorization letter was uploaded, otherwise an error is set
            // on the upload link.
            if (errValid == 0) {

                if (customertype.contains(getString(R.string.acTypeIndividual))) {
                    if (bpExists) {
                        userRegforExistBpMethod1(emailid, pass);
                    } else {
                        userRegistrationMethod1(mob, emailid, pass);
                    }
                } else if (customertype.contains(getString(R.string.acTypeBusiness))) {
                    if (bpExists) {
                        userRegforExistBpMethod1(emailid, pass);
                    } else {
                        if (!authFlag) {
                            docUpload.setError(getString(R.string.NO_AUTH_FILE));
                        } else {
                            docUpload.setError(null);
                            userRegistrationMethod1(mob, emailid, pass);
                        }
                    }
                }
            }
        });

        // Validates the identity step and sends the first lookup.
        proceedbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Individual checks run in order and stop at the first failure: nationality, ID
                // number, then date of birth, plus the passport number when the ID type is ZGCD.
                if (customertype.contains(getString(R.string.acTypeIndividual))) {
                    if (nationality.getText().toString().isEmpty()) {
                        ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.NATIONALITY_MISSING));
                    } else if (idno.getText().toString().isEmpty()) {
                        ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.ID_LENGTH_ERROR));
                    } else if (dobval.getText().toString().isEmpty() || (idTypeinfo.equals("ZGCD") && ppno.getText().toString().isEmpty())) {
                        ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.MISSING_FIELDS));
                    } else {
                        postCheckExistingCustomerAPI(null);
                    }
                } else {
                    // Business IDs must be exactly 10 characters, and an LNP ID must start with 7:
                    // "7001234567" passes, "1001234567" is rejected with INVALID_SPECIAL_CRN.
                    char[] idNoCheck = idno.getText().toString().toCharArray();
                    if (idno.length() != 10) {
                        layoutUser.setError(getString(R.string.ID_MINIMUM_LENGTH));
                    } else if (idTypeinfo.contains("ZLNP") && idNoCheck[0] != '7') {
                        layoutUser.setError(getString(R.string.INVALID_SPECIAL_CRN));
                    } else {
                        // The date field is visible only after inputOrgRegDate ran, that is after
                        // the first lookup found an existing account; the second press then sends
                        // the date through checkForOrgWithExistBp1. Passing "" rather than null
                        // sends the same empty quoted code '' but also sets otprayah to "".
                        if (dobval.getVisibility() == View.VISIBLE) {
                            layoutUser.setError(null);
                            if (dobval.getText().toString().isEmpty())
                                ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.MISSING_FIELDS));
                            else checkForOrgWithExistBp1("");
                        } else {
                            layoutUser.setError(null);
                            postCheckExistingOrganizationAPI();
                        }
                    }

                }
            }
        });
        // Opens the picker that matches calendarType, preset to the date already in the field,
        // else the last picked date, else today in GMT+3.
        dobval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarType) {
                    Calendar now;
                    if (dobval.getText().toString().isEmpty()) {
                        now = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
                    } else if (dobval.getText().toString().length() == 10) {
                        Date convertedDate;
                        String existingDate = dobval.getText().toString();
                        String dateFormat = "dd/MM/yyyy";
                        // Only ten-character text is parsed as dd/MM/yyyy; Date.getYear counts
                        // from 1900, so 1900 is added back, and a failed parse falls back to
                        // today.
                        convertedDate = ReusableMethods.convertStr2Date(existingDate, dateFormat);
                        if (convertedDate != null) {
                            now = new GregorianCalendar(convertedDate.getYear() + 1900, convertedDate.getMonth(), convertedDate.getDate());
                        } else {
                            now = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
                        }

                    } else {
                        // Partial text reopens the picker at the last picked date when one was
                        // stored.
                        if (initYear > 0) {
                            now = new GregorianCalendar(initYear, initMonth, initDay);
                        } else
                            now = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
                    }

                    int dayInt = now.get(Calendar.DAY_OF_MONTH);
                    int monthInt = now.get(Calendar.MONTH);
                    int yearInt = now.get(Calendar.YEAR);

                    GregorianDatePickerDialog gregdialog = GregorianDatePickerDialog.newInstance(
                            OrgRegFormActivity.this,
                            yearInt,
                            monthInt,
                            dayInt
                    );
                    gregdialog.show(getSupportFragmentManager(), "Datepickerdialog");

                } else {
                    // In Hijri mode the picker starts at today's Umm al-Qura date whether the
                    // field is empty or holds a full date; only partial text reopens at the last
                    // picked date when one exists.
                    Calendar now;

                    if (dobval.getText().toString().isEmpty()) {
                        now = new UmmalquraCalendar(TimeZone.getTimeZone("GMT+3"), Locale.ENGLISH);
                        Log.d("Date: ", now.toString());

                    } else if (dobval.getText().toString().length() == 10) {
                        now = new UmmalquraCalendar(TimeZone.getTimeZone("GMT+3"), Locale.ENGLISH);

                    } else {
                        if (initYear > 0) {
                            Log.d("Date: ", initDay + "/" + initMonth + "/" + initYear);
                            now = new UmmalquraCalendar(initYear, initMonth, initDay);
                        } else
                            now = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
                    }

                    int dayInt = now.get(Calendar.DAY_OF_MONTH);
                    int monthInt = now.get(Calendar.MONTH);
                    int yearInt = now.get(Calendar.YEAR);
                    HijriDatePickerDialog hijdialog = HijriDatePickerDialog.newInstance(
                            OrgRegFormActivity.this,
                            yearInt,
                            monthInt,
                            dayInt
                    );
                    // Restricts selectable Hijri years to minYear..maxYear, the same range the
                    // date watcher clamps typed years to.
                    hijdialog.setYearRange(minYear, maxYear);
                    hijdialog.show(getSupportFragmentManager(), "Datepickerdialog");

                }
            }
        });

        // formats typed digits as dd/MM/yyyy and clamps the date to valid values
        TextWatcher dobWatcher = new TextWatcher() {
            // The last text this watcher wrote. Because dobval.setText re-enters onTextChanged,
            // the equality check against current makes that nested call do nothing.
            private String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Gregorian branch: rebuilds the field text from its digits on each change
                    // and, once eight digits exist, clamps the date and sets selecteddate.
                    if (calendarType) {
                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"), Locale.ENGLISH);
                        String ddmmyyyy = "DDMMYYYY";
                        if (!s.toString().equals(current)) {
                            // The pattern removes every non-digit and every dot, leaving digits
                            // only; "12/03/YYYY" becomes "1203".
                            String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                            String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                            // sel is where the cursor should go: one position per digit plus one
                            // per slash already passed. With four digits the loop runs for i = 2
                            // and 4, so sel goes from 4 to 6, just after "12/03/". A deletion that
                            // changed no digit, such as removing a slash, leaves clean equal to
                            // the previous digits and moves the cursor back one.
                            int cl = clean.length();
                            int sel = cl;
                            for (int i = 2; i <= cl && i < 6; i += 2) {
                                sel++;
                            }
                            //Fix for pressing delete next to a forward slash
                            if (clean.equals(cleanC)) sel--;

                            // Fewer than eight digits are padded from the template, so "1203"
                            // becomes "1203YYYY" and displays as "12/03/YYYY"; with eight or more,
                            // only the first eight digits are read below.
                            if (clean.length() < 8) {
                                clean = clean + ddmmyyyy.substring(clean.length());
                            } else {
                                //This part makes sure that when we finish entering numbers
                                //the date is correct, fixing it otherwise
                                int day = Integer.parseInt(clean.substring(0, 2));
                                int mon = Integer.parseInt(clean.substring(2, 4));
                                int year = Integer.parseInt(clean.substring(4, 8));

                                // Month is clamped to 1..12 and year to 1900..2100, and the
                                // calendar gets both so getActualMaximum gives that month's
                                // length. For "29022013" the month is February 2013, which has 28
                                // days, so the day becomes 28 and the text "28/02/2013".
                                mon = mon < 1 ? 1 : mon > 12 ? 12 : mon;
                                cal.set(Calendar.MONTH, mon - 1);
                                year = year < 1900 ? 1900 : year > 2100 ? 2100 : year;
                                cal.set(Calendar.YEAR, year);
                                // ^ first set year for the line below to work correctly
                                //with leap years - otherwise, date e.g. 29/02/2012
                                //would be automatically corrected to 28/02/2012

                                day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal.getActualMaximum(Calendar.DATE) : day;
                                // Rebuilds eight digits and derives selecteddate from them;
                                // "28022013" gives "2013-02-28T00:00:00".
                                clean = String.format(Locale.ENGLISH, "%02d%02d%02d", day, mon, year);
                                selecteddate = String.format(Locale.ENGLISH, "%s-%s-%s", clean.substring(4, 8), clean.substring(2, 4), clean.substring(0, 2)) + "T00:00:00";

                            }

                            // Inserts slashes after the day and month digits; clean has at least
                            // eight characters here, so all three substrings exist.
                            clean = String.format(Locale.ENGLISH, "%s/%s/%s", clean.substring(0, 2),
                                    clean.substring(2, 4),
                                    clean.substring(4, 8));
                            // Keeps the cursor between 0 and the text length; current is updated
                            // before setText so the re-entrant call sees equal text and returns.
                            sel = sel < 0 ? 0 : sel;
                            current = clean;
                            dobval.setText(current);
                            dobval.setSelection(sel < current.length() ? sel : current.length());
                        }
                    } else {
                        // Hijri branch: same formatting and cursor rules, with years clamped to
                        // minYear..maxYear and the day limited by UmmalquraCalendar.lengthOfMonth
                        // for that Hijri month.
                        UmmalquraCalendar cal = new UmmalquraCalendar(TimeZone.getTimeZone("GMT+3"), Locale.ENGLISH);
                        String ddmmyyyy = "DDMMYYYY";
                        // Any change clears the converted date, so the lookup methods convert the
                        // field text again; the Hijri onDateSet therefore assigns
                        // selectedHijri2Greg only after its own setText.
                        selectedHijri2Greg = "";
                        if (!s.toString().equals(current)) {
                            String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                            String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                            int cl = clean.length();
                            int sel = cl;
                            for (int i = 2; i <= cl && i < 6; i += 2) {
                                sel++;
                            }
                            //Fix for pressing delete next to a forward slash
                            if (clean.equals(cleanC)) sel--;

                            if (clean.length() < 8) {
                                clean = clean + ddmmyyyy.substring(clean.length());
                            } else {
                                //This part makes sure that when we finish entering numbers
                                //the date is correct, fixing it otherwise
                                int day = Integer.parseInt(clean.substring(0, 2));
                                int mon = Integer.parseInt(clean.substring(2, 4));
                                int year = Integer.parseInt(clean.substring(4, 8));

                                mon = mon < 1 ? 1 : mon > 12 ? 12 : mon;
                                cal.set(Calendar.MONTH, mon - 1);
                                // For "30121600" the year 1600 is clamped to maxYear, month 12
                                // stays, and the day is capped at that month's length as the
                                // calendar library reports it.
                                year = year < minYear ? minYear : year > maxYear ? maxYear : year;
                                cal.set(Calendar.YEAR, year);
                                day = day > UmmalquraCalendar.lengthOfMonth(year, mon - 1) ? UmmalquraCalendar.lengthOfMonth(year, mon - 1) : day;
                                clean = String.format(Locale.ENGLISH, "%02d%02d%02d", day, mon, year);
                            }

                            clean = String.format(Locale.ENGLISH, "%s/%s/%s", clean.substring(0, 2),
                                    clean.substring(2, 4),
                                    clean.substring(4, 8));
                            sel = sel < 0 ? 0 : sel;
                            current = clean;
                            dobval.setText(current);
                            dobval.setSelection(sel < current.length() ? sel : current.length());
                        }
                    }
                } catch (Exception e) {
                    // Any parse or index failure is reported to Crashlytics and swallowed, leaving
                    // the text as typed.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        dobval.addTextChangedListener(dobWatcher);
        nationality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Once the Saudi entry is chosen, every edit sets the completion threshold to 0.
                if (countryId.contains("SA")) {
                    nationality.setThreshold(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Tapping the nationality field sets the completion threshold, 13 while the Saudi entry is
        // chosen and 0 otherwise, then opens the list directly.
        nationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (countryId.contains("SA")) {
                    nationality.setThreshold(13);
                } else {
                    nationality.setThreshold(0);
                }
                nationality.showDropDown();
            }
        });
        // Gaining focus also opens the list, skipped while the activity is finishing.
        nationality.setOnFocusChangeListener((view, hasfocus) -> {
            if (hasfocus) {
                if (!isFinishing()) {
                    nationality.showDropDown();

                }
            }
        });
        // Maps the chosen name to its index in the parallel country lists, then picks the ID type
        // from the GCC flag: Saudi Arabia gives ZNID with Hijri dates and no passport field;
        // another GCC country gives ZGCD with a passport field and the calendar chosen by the
        // calalt link; any other country gives ZIQD with Gregorian dates.
        nationality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String selectedItemName = adapterView.getItemAtPosition(position).toString();
                int selectedIndex = countryarray.indexOf(selectedItemName);
                String selectedItemID = countrystatus.get(selectedIndex);
                selectedNationality = (countryarray.get(selectedIndex));

                ArrayList<String> arrayIdtype = new ArrayList<String>();

                countryId = countryidarray.get(selectedIndex);
                Log.d("Selected Item", "" + selectedItemName);
                Log.d("Selected Position", "" + position);
                Log.d("Selected Index", "" + selectedIndex);
                Log.d("Country ID", "" + selectedItemID);
                if (selectedItemID.contains("true")) {
                    if (countryId.contains("SA")) {
                        arrayIdtype.add(getString(R.string.NATIONAL_ID));
                        idno.setHint(getString(R.string.national_id_no));
                        idtype.setText(getString(R.string.NATIONAL_ID));
                        idTypeinfo = "ZNID";
                        calalt.setVisibility(View.GONE);
                        calendarType = false;
                        tv_ppnolabel.setVisibility(View.GONE);
                        ppno.setVisibility(View.GONE);
                    } else {
                        arrayIdtype.add(getString(R.string.idtype_GCD));
                        idno.setHint(getString(R.string.gccidno));
                        idtype.setText(getString(R.string.idtype_GCD));
                        idTypeinfo = "ZGCD";
                        calalt.setVisibility(View.VISIBLE);
                        tv_ppnolabel.setVisibility(View.VISIBLE);
                        ppno.setVisibility(View.VISIBLE);
                        // The link names the calendar the user can switch to, so caltype_greg on
                        // the link means Hijri is in use.
                        if (calalt.getText().toString().contains(getString(R.string.caltype_greg))) {
                            calendarType = false;
                        } else calendarType = true;
                    }

                } else {
                    arrayIdtype.add(getString(R.string.idtype_IQD));
                    idno.setHint(getString(R.string.idtype_IQD));
                    idtype.setText(getString(R.string.idtype_IQD));
                    idTypeinfo = "ZIQD";
                    calendarType = true;
                    calalt.setVisibility(View.GONE);
                    tv_ppnolabel.setVisibility(View.GONE);
                    ppno.setVisibility(View.GONE);

                }
                // The ID type dropdown holds only the one type derived above, and the date is
                // cleared because the calendar may have changed.
                spinneradapter = new ArrayAdapter<>(OrgRegFormActivity.this, R.layout.spinner_item_h3, arrayIdtype);
                idtype.setAdapter(spinneradapter);
                idno.requestFocus();
                dobval.setText(null);

            }
        });
        contactNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactNation.showDropDown();
            }
        });
        // Same mapping for the business contact person, setting contactCountryId and
        // contactIdTypeInfo; ZNID, ZGCD or ZIQD are chosen the same way, but no calendar or
        // passport field changes.
        contactNation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String selectedItemName = adapterView.getItemAtPosition(position).toString();
                int selectedIndex = countryarray.indexOf(selectedItemName);
                String selectedItemID = countrystatus.get(selectedIndex);
                contactCountryId = countryidarray.get(selectedIndex);
                ArrayList<String> arrayIdtype = new ArrayList<String>();
                if (selectedItemID.contains("true")) {
                    if (contactCountryId.contains("SA")) {
                        arrayIdtype.add(getString(R.string.NATIONAL_ID));
                        contactIdNo.setHint(getString(R.string.national_id_no));
                        contactIdTypeInfo = "ZNID";
                    } else {
                        arrayIdtype.add(getString(R.string.idtype_GCD));
                        contactIdNo.setHint(getString(R.string.gccidno));
                        contactIdTypeInfo = "ZGCD";
                    }
                } else {
                    arrayIdtype.add(getString(R.string.iqama_no));
                    contactIdNo.setHint(getString(R.string.iqama_no));
                    contactIdTypeInfo = "ZIQD";
                }
                spinneradapter = new ArrayAdapter<>(OrgRegFormActivity.this, R.layout.spinner_item_h3, arrayIdtype);
                contactIdType.setAdapter(spinneradapter);
            }
        });
        // Toggles calendarType and the link text together and clears the date, so a date typed for
        // one calendar is never read as the other.
        calalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (calalt.getText().toString().contains(getString(R.string.caltype_greg))) {
                    calalt.setText(getString(R.string.caltype_hijri));
                    calendarType = true;
                    dobval.setText(null);
                } else {
                    calalt.setText(getString(R.string.caltype_greg));
                    calendarType = false;
                    dobval.setText(null);
                }
            }
        });

        // Opens the source chooser; the user's pick returns through onItemClick.
        docUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionBottomDialogFragment addPhotoBottomDialogFragment =
                        ActionBottomDialogFragment.newInstance(2);

                addPhotoBottomDialogFragment.show(getSupportFragmentManager(),
                        OrgRegFormActivity.class.getSimpleName());
            }
        });
        // Tapping the shown file name offers to remove it.
        tvSelectedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDelDocDialog();
            }
        });


        // Opens the terms document in whatever app handles the link.
        tv_linkterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openWebPage("https://portal.example/Style%20Library/SAP_Hosting/PortalTermsConditions.pdf");
            }
        });
        Log.d("Lang in Signup3:", g.lang);

        // Reads the language again for the log only; nothing uses deflang afterward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deflang = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            deflang = getResources().getConfiguration().locale.getLanguage();
        }
        Log.d(TAG, "Lang Locale:" + deflang);


    }

    /**
     * Sets the layout direction and default locale to Arabic when g.lang is "ar" and to English
     * for any other value, applying them through updateConfiguration twice, first on the current
     * configuration and then on a fresh one carrying the locale.
     */
    private void notifyLangChange() {
        if (g.lang.equals("ar")) {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("ar"));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);

            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            Configuration configuration = getResources().getConfiguration();
            configuration.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            Locale locale = new Locale("en");
            Locale.setDefault(locale);

            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    /**
     * Replaces the incoming override with a copy of the base context's configuration but keeps the
     * override's first locale, read from the locale list on API 24 and later and left null before
     * it.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            Locale overrideLocale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                overrideLocale = overrideConfiguration.getLocales().get(0);
            } else overrideLocale = null;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.setLocale(overrideLocale);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Starts the viewer only when some activity can handle the intent; otherwise nothing happens.
     */
    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Shows the contact, organization and details sections; the upload section appears only for a
     * new account. For an existing account it fills and locks the names, contact nationality,
     * contact ID type, ID, email and mobile from the checkForOrgWithExistBp1 response.
     */
    private void displayOrgContactScreen() {
        ArrayList<String> arrayIdtype = new ArrayList<String>();
        //Displays the Contact Information for the Business
        contactLayout.setVisibility(View.VISIBLE);
        orgForm.setVisibility(View.VISIBLE);
        custDetLayout.setVisibility(View.VISIBLE);
        if (!bpExists)
            docUploadLayout.setVisibility(View.VISIBLE);
        spinneradapter = new ArrayAdapter<>(OrgRegFormActivity.this, R.layout.spinner_item, countryarray);
        spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contactNation.setAdapter(spinneradapter);
        contactIdNo.setText(ownerCPId);
        if (bpExists) {
            // The name fields are locked only when the first name came back non-empty.
            if (!fname.isEmpty()) {
                firstName.setText(fname);
                firstName.setEnabled(false);
                grandFName.setEnabled(false);
                familyName.setEnabled(false);
                lastName.setEnabled(false);
            }
            if (!faname.isEmpty())
                lastName.setText(faname);
            if (!gfname.isEmpty())
                grandFName.setText(gfname);
            if (!lname.isEmpty())
                familyName.setText(lname);

            Log.d("countryidarray.size() ", "" + countryidarray.size());
            // contactCountryId must be one of the loaded country IDs; otherwise indexOf returns -1
            // and the get below throws.
            int selectedCountry = countryidarray.indexOf(contactCountryId);
            contactNation.setAdapter(spinneradapter);
            contactNation.setText(countryarray.get(selectedCountry));
            contactNation.setEnabled(false);
            Log.d("contactIdTypeInfo", contactIdTypeInfo);
            if (contactIdTypeInfo.contentEquals("ZNID")) {
                arrayIdtype.add(getString(R.string.idtype_NID));
                contactIdNo.setHint(getString(R.string.national_id_no));
            } else if (contactIdTypeInfo.contentEquals("ZGCD")) {
                arrayIdtype.add(getString(R.string.idtype_GCD));
                contactIdNo.setHint(getString(R.string.gccidno));
            } else if (contactIdTypeInfo.contentEquals("ZIQD")) {
                arrayIdtype.add(getString(R.string.idtype_IQD));
                contactIdNo.setHint(getString(R.string.iqama_no));
            }
            ArrayAdapter<String> idTypeAdapter = new ArrayAdapter<>(OrgRegFormActivity.this, R.layout.spinner_item_h3, arrayIdtype);
            contactIdType.setAdapter(idTypeAdapter);
            // contactIdNum and contactEmailId are read here without a null check, so this branch
            // expects the lookup to have filled them.
            if (!contactIdNum.isEmpty()) {
                contactIdNo.setText(contactIdNum);
                contactIdNo.setEnabled(false);
                contactIdNo.setTextColor(getResources().getColor(R.color.colorBlackalf));
                if (arrayIdtype.size() > 0)
                    contactIdType.setEnabled(false);
            }
            if (!contactEmailId.isEmpty()) {
                contactEmail.setText(contactEmailId);
                contactEmail.setEnabled(false);
                contactEmail.setTextColor(getResources().getColor(R.color.colorBlackalf));

            }
            if (!mob.isEmpty()) {
                contactMobNo.setText(mob);
                contactMobNo.setEnabled(false);
                contactMobNo.setTextColor(getResources().getColor(R.color.colorBlackalf));

            }
        }
    }

    /**
     * Dispatches on request code: 1001 is a camera thumbnail, 42 a picked document, 4000 the SMS
     * consent screen. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent fileReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, fileReturnedIntent);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The camera returns a thumbnail bitmap in the data extra; it is compressed to JPEG at
            // quality 100, size-checked and sent as Base64.
            Bitmap thumbnail = (Bitmap) fileReturnedIntent.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            double fileSize = ReusableMethods.getFileSizeinKB(bytes.size());
            Log.d("fileSize ", String.valueOf(fileSize));
            // The size computed by getFileSizeinKB must not exceed 2000; a larger file only sets
            // an error on the upload link with its readable size, and nothing is sent.
            if (fileSize > 2000) {
                String message = getString(R.string.VALIDATION_FILE_SIZE_PART1) + " " + ReusableMethods.readableFileSize(bytes.size()) + getString(R.string.VALIDATION_FILE_SIZE_PART2);
                docUpload.setError(message);
            } else {
                String strBuffer = android.util.Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                Log.d("Byte Straem", "" + strBuffer);
                Log.d("onActivityResult ==", "[image/jpeg]" + strBuffer);
                postFileUploadMobileSetAPI(strBuffer, "image/jpeg");
            }

        } else if (requestCode == 42 && resultCode == RESULT_OK) {

            //take permission to access files over custom access
            Uri currentUri = fileReturnedIntent.getData();
            // Keeps only the read and write grant flags that came with the result and takes them
            // as persistable permissions on the picked URI.
            int takeFlags = fileReturnedIntent.getFlags();
            takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(currentUri, takeFlags);
            InputStream in = null;
            String mimeType = null;
            ByteArrayOutputStream out = null;
            try {
                in = getContentResolver().openInputStream(currentUri);
                mimeType = getContentResolver().getType(currentUri);
                out = new ByteArrayOutputStream();

                int len;
                // Copies the whole document into memory in 11 KB chunks before the size check, so
                // the check runs on the full content.
                byte[] buffer = new byte[11 * 1024];
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                double fileSize = ReusableMethods.getFileSizeinKB(out.size());
                Log.d("fileSize ", String.valueOf(fileSize));
                if (fileSize > 2000) {
                    String message = getString(R.string.VALIDATION_FILE_SIZE_PART1) + " " + ReusableMethods.readableFileSize(out.size()) + getString(R.string.VALIDATION_FILE_SIZE_PART2);
                    docUpload.setError(message);
                } else {
                    docUpload.setError(null);
                    String strBuffer = android.util.Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                    Log.d("mimeType ==", "" + mimeType);
                    Log.d("strBuffer ==", "" + strBuffer);
                    postFileUploadMobileSetAPI(strBuffer, mimeType);
                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(OrgRegFormActivity.this, R.string.UPLOAD_ERROR, Toast.LENGTH_LONG).show();
            } finally {
                // Only the input stream is closed; the output stream lives in memory.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else if (requestCode == 4000 && resultCode == RESULT_OK) {
            // Only a code of exactly four characters is used, one character per box; "4821" fills
            // the boxes with 4, 8, 2 and 1, and any other length leaves them untouched.
            oneTimeCode = ReusableMethods.parseOneTimeCode(fileReturnedIntent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE));
            Log.d("okhttp", "oneTimeCode ==" + oneTimeCode);
            if (oneTimeCode.length() == 4) {
                otp1.setText(oneTimeCode.substring(0, 1));
                otp2.setText(oneTimeCode.substring(1, 2));
                otp3.setText(oneTimeCode.substring(2, 3));
                otp4.setText(oneTimeCode.substring(3, 4));
            }
        }
    }

    /**
     * Unregisters the receiver registered in onCreate and stops the countdown so it no longer
     * updates this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsVerificationReceiver);
        if (otpTimer != null) otpTimer.cancel();
    }

    /**
     * Uploads the encoded file for the number in g.idnumber, so it must run after a lookup has set
     * that number. The type is ZAUTH for businesses and ZGCD for individuals; on success the file
     * name with its extension is shown and authFlag set, which the submit handler requires for new
     * businesses.
     */
    private void postFileUploadMobileSetAPI(String strBuffer, String mimeType) {
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        FileUploadMobileSet fileUploadMobileSet = new FileUploadMobileSet();
        fileUploadMobileSet.setIdNumber(g.idnumber);
        if (customertype.contains(getString(R.string.acTypeBusiness)))
            fileUploadMobileSet.setIdType("ZAUTH");
        else if (customertype.contains(getString(R.string.acTypeIndividual)))
            fileUploadMobileSet.setIdType("ZGCD");
        fileUploadMobileSet.setProcessType("NREG");
        fileUploadMobileSet.setFileName("AuthorizationLetter");
        fileUploadMobileSet.setFileContent(strBuffer);
        fileUploadMobileSet.setMimeType(mimeType);
        Call<JSONObject> call = maei.postFileUploadMobileSet(fileUploadMobileSet);
        ReusableMethods.Loading(OrgRegFormActivity.this);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    tvSelectedItem.setVisibility(View.VISIBLE);
                    tvSelectedItem.setText(String.format("%s.%s", getString(R.string.AuthLetter), ReusableMethods.getExt(mimeType)));
                    authFlag = true;
                    docUpload.setError(null);
                } else {
                    Toast.makeText(OrgRegFormActivity.this, R.string.UPLOAD_ERROR, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                        getString(R.string.NETWORK_ERROR),
                        getString(R.string.UNABLE_TO_CONNECT),
                        getString(R.string.OK_BUTTON),
                        null);
                Log.e("Network Error", "" + t.getLocalizedMessage());
            }
        });
    }

    public void openDocument() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType(ReusableMethods.mimeTypes.length == 1 ? ReusableMethods.mimeTypes[0] : "*/*");
            if (ReusableMethods.mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, ReusableMethods.mimeTypes);
            }
        } else {
            StringBuilder mimeTypes = new StringBuilder();
            for (String mimeType : ReusableMethods.mimeTypes) {
                mimeTypes.append(mimeType).append("|");
            }
            intent.setType(mimeTypes.substring(0, mimeTypes.length() - 1));
        }
        startActivityForResult(intent, 42);

    }

    public void cameracall() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * Request code 1001 is the one onActivityResult treats as a camera thumbnail.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, 1001);
    }

    /**
     * Replaces the VM policy with one built from an empty builder, then starts the chosen source,
     * camera or document import. Both act only from API 23, where runtime permissions apply; a
     * missing permission is requested first with code 1000 or 2000, and the source then starts
     * from onRequestPermissionsResult.
     */
    @Override
    public void onItemClick(String item) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (item.contains(getString(R.string.action_camera))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    final String[] PERMISSIONS = {
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    requestPermissions(PERMISSIONS, 1000);
                } else {
                    openCamera();
                }
            }
        } else if (item.contains(getString(R.string.action_import))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    final String[] PERMISSIONS = {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    requestPermissions(PERMISSIONS, 2000);
                } else {
                    openDocument();
                }
            }
        }
    }

    /**
     * Only the first grant result is checked, which for code 1000 is CAMERA and for 2000
     * READ_EXTERNAL_STORAGE.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openDocument();
                } else {
                    Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Registers an existing account found by a lookup, sending acctId, email, password, the ID as
     * user name and the stored code. When the response has an activation ID, it stores in
     * g.authInfo the Base64 of ID:password, with "CR" before the ID for businesses, so ID
     * 7001234567 with password Abc encodes "CR7001234567:Abc"; businesses then continue with
     * postGetUserRequestAPI and individuals with postDirectActivationAPI.
     */
    public void userRegforExistBpMethod1(String EmailId, String Password) {
        g.idnumber = idno.getText().toString();
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        UserRequestCollection userRg = new UserRequestCollection();
        try {
            userRg.setAccountID(acctId);
            userRg.setEmailAddress(EmailId);
            userRg.setUserName(g.idnumber);
            userRg.setPassword(Password);
            // A crnType of "P" forces ZPCRN, matching what the lookups already stored.
            if (crnType.contentEquals("P"))
                idTypeinfo = "ZPCRN";
            userRg.setIdType(idTypeinfo);
            userRg.setIdNumber(g.idnumber);
            userRg.setOTP(otprayah);
            if (cbTnc.isChecked()) {
                userRg.setTnC("X");
            } else {
                userRg.setTnC("");
            }
        } catch (Exception ignored) {
            // Errors while filling the request are printed and the request is still sent with
            // whatever was set.
            ignored.printStackTrace();
        }


        if (NetworkAvalability.isNetworkConnected(OrgRegFormActivity.this)) {
            ReusableMethods.Loading(OrgRegFormActivity.this);
            Call<UserRequestCollectionResp> call = maei.postUserRequestCollection(userRg);
            call.enqueue(new Callback<UserRequestCollectionResp>() {
                @Override
                public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        Log.d("SUCCESS RESPONSE", "" + response);
                        if (response.body() != null) {
                            requestID = response.body().getUserRequestCollection().getID();
                            activationID = response.body().getUserRequestCollection().getActivationID();

                            // An empty activation ID only logs an error; no screen changes.
                            if (!activationID.isEmpty()) {

                                if (customertype.contains(getString(R.string.acTypeIndividual))) {
                                    g.customertype = 1;
                                    String authInfo = g.idnumber.trim() + ":" + Password.trim();
                                    String authInfo64 = ReusableMethods.encodeBase64(authInfo);
                                    g.authInfo = authInfo64.trim();


                                } else {
                                    g.customertype = 2;
                                    String authInfo = "CR" + g.idnumber.trim() + ":" + Password.trim();
                                    String authInfo64 = ReusableMethods.encodeBase64(authInfo);
                                    g.authInfo = authInfo64.trim();
                                }


                                Log.d("Successful Reg of ", fname + lname);
                                Log.d("ID Number", idno.getText().toString());

                                Log.d("USER REG SUCCESS===", "" + response);
                                if (customertype.contentEquals(getString(R.string.acTypeBusiness))) {
                                    postGetUserRequestAPI();

                                } else {
                                    postDirectActivationAPI();
                                }

                            } else {
                                Log.e("okhttp::Error", "No Activation ID");
                            }
                        }
                    } else {
                        ReusableMethods.handleRegError(OrgRegFormActivity.this, response);
                        Log.e("okhttp::Error", "userRegforExistBpMethod1");
                    }
                }

                @Override
                public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                            getString(R.string.NETWORK_ERROR),
                            getString(R.string.UNABLE_TO_CONNECT),
                            getString(R.string.OK_BUTTON),
                            null);
                    Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                }
            });

        } else {
            ReusableMethods.show(getString(R.string.NoInternet), getResources().getColor(R.color.colorRed), OrgRegFormActivity.this);
        }

    }

    /**
     * Fetches the pending request for a business by the quoted ID type and "CR" plus the ID, for
     * example 'ZOCRN' and 'CR7001234567'. When both the trimmed request ID and activation ID are
     * non-empty it activates them through putUserRequestActivationRequestCollectionAPI; otherwise
     * the screen stays as it is.
     */
    private void postGetUserRequestAPI() {
        if (NetworkAvalability.isNetworkConnected(OrgRegFormActivity.this)) {
            MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

            Call<UserRequestCollectionResp> call = maei.postGetUserRequest(
                    "'" + idTypeinfo + "'",
                    "'" + "CR" + g.idnumber + "'");

            ReusableMethods.Loading(OrgRegFormActivity.this);
            call.enqueue(new Callback<UserRequestCollectionResp>() {
                @Override
                public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                    if (response.isSuccessful()) {
                        Log.d("okhttp::", " postGetUserRequestAPI");
                        ReusableMethods.CloseLoading();
                        if (response.body() != null) {
                            requestID = response.body().getUserRequestCollection().getID().trim();
                            activationID = response.body().getUserRequestCollection().getActivationID().trim();
                            if (!requestID.isEmpty() && !activationID.isEmpty()) {
                                putUserRequestActivationRequestCollectionAPI();
                            }
                        }
                    } else {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleError(OrgRegFormActivity.this, response);
                        Log.e("okhttp::Error", "postGetUserRequestAPI");
                    }
                }

                @Override
                public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                            getString(R.string.NETWORK_ERROR),
                            getString(R.string.UNABLE_TO_CONNECT),
                            getString(R.string.OK_BUTTON),
                            null);
                    Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                }
            });
        } else {
            ReusableMethods.show("No Internet Connection", getResources().getColor(R.color.colorRed), OrgRegFormActivity.this);

        }
    }

    /**
     * Builds the success screen. A new business or a new ZGCD individual gets the thanks texts,
     * the notification number and an OK button that closes the screen; every other case gets a
     * congratulation line and a button that opens LoginActivity with DirectLogin set.
     */
    private void showRegSuccessScreen() {
        LinearLayout successscreen = findViewById(R.id.rl_successscreen);
        Button dashbtn = findViewById(R.id.bt_dashboard);
        String fullname;
        String text = getString(R.string.dear);
        TextView desc = findViewById(R.id.tv_desc);
        TextView refNoText = findViewById(R.id.tv_refno);
        TextView warningTitle = findViewById(R.id.tv_warningtitle);
        TextView paymentMsg = findViewById(R.id.tv_paymentlbl);
        TextView warningMsg = findViewById(R.id.tv_warning_subtext);

        getSupportActionBar();
        setProgressIndicator(3, true);

        // An existing business whose lookup returned no first name takes the names from the form
        // and stores the joined name in g.fullName.
        if (bpExists && customertype.contentEquals(getString(R.string.acTypeBusiness)) && fname.isEmpty()) {
            fname = firstName.getText().toString().trim();
            faname = lastName.getText().toString().trim();
            gfname = grandFName.getText().toString().trim();
            lname = familyName.getText().toString().trim();
            // Parts are joined with single spaces and empty ones skipped: first "Ali", father "",
            // grandfather "Hasan", family "Saleh" give "Ali Hasan Saleh".
            fullname = fname;
            if (!faname.isEmpty())
                fullname = fullname + " " + faname;
            if (!gfname.isEmpty())
                fullname = fullname + " " + gfname;
            if (!lname.isEmpty())
                fullname = fullname + " " + lname;
            g.fullName = fullname;

        }
        // g.customertype is 2 after a business registration response, so this tests for a new
        // business or a new ZGCD individual.
        if (!bpExists && (g.customertype == 2 || idTypeinfo.contentEquals("ZGCD"))) {
            if (g.lang.equals("en")) {
                // In English the English name parts win when first or last is present; otherwise
                // the other name parts are used. Other languages always use the other parts.
                if (!engFName.isEmpty() || !engLName.isEmpty()) {
                    fullname = engFName;
                    if (!engSName.isEmpty())
                        fullname = fullname + " " + engSName;
                    if (!engTName.isEmpty())
                        fullname = fullname + " " + engTName;
                    if (!engLName.isEmpty())
                        fullname = fullname + " " + engLName;
                } else {
                    fullname = fname;
                    if (!faname.isEmpty())
                        fullname = fullname + " " + faname;
                    if (!gfname.isEmpty())
                        fullname = fullname + " " + gfname;
                    if (!lname.isEmpty())
                        fullname = fullname + " " + lname;
                }
            } else {
                fullname = fname;
                if (!faname.isEmpty())
                    fullname = fullname + " " + faname;
                if (!gfname.isEmpty())
                    fullname = fullname + " " + gfname;
                if (!lname.isEmpty())
                    fullname = fullname + " " + lname;
            }
            desc.setText(R.string.REG_SUCCESS);
            warningTitle.setText(text + " " + fullname);
            paymentMsg.setText(R.string.REG_MESSAGE);
            paymentMsg.setTextColor(Color.BLACK);
            warningMsg.setText(R.string.REG_THANKS);
        } else {
            if (g.lang.equals("en")) {
                if (!engFName.isEmpty() || !engLName.isEmpty()) {
                    fullname = engFName;
                    if (!engSName.isEmpty())
                        fullname = fullname + " " + engSName;
                    if (!engTName.isEmpty())
                        fullname = fullname + " " + engTName;
                    if (!engLName.isEmpty())
                        fullname = fullname + " " + engLName;
                    fullname = text + " " + fullname;
                } else {
                    // When g.fullName was already filled, by displayAcctSetupScreen or the
                    // business branch above, it is used as is.
                    if (g.fullName.isEmpty()) {
                        fullname = fname;
                        if (!faname.isEmpty())
                            fullname = fullname + " " + faname;
                        if (!gfname.isEmpty())
                            fullname = fullname + " " + gfname;
                        if (!lname.isEmpty())
                            fullname = fullname + " " + lname;
                        fullname = text + " " + fullname;
                    } else fullname = text + " " + g.fullName;
                }
            } else {
                fullname = fname;
                if (!faname.isEmpty())
                    fullname = fullname + " " + faname;
                if (!gfname.isEmpty())
                    fullname = fullname + " " + gfname;
                if (!lname.isEmpty())
                    fullname = fullname + " " + lname;
                fullname = text + " " + fullname;
            }
            desc.setText(fullname + getString(R.string.congrats_msg));
        }

        // Same condition as above, choosing the reference-number layout and the button label.
        if (!bpExists && (g.customertype == 2 || idTypeinfo.contentEquals("ZGCD"))) {
            dashbtn.setText(getString(R.string.OK_BUTTON));
            refNoText.setText(notificationNo);
            findViewById(R.id.ll_refno).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_warning).setVisibility(View.VISIBLE);

        } else {
            dashbtn.setText(getString(R.string.declare));
            findViewById(R.id.ll_refno).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_warning).setVisibility(View.GONE);

        }
        successscreen.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_subtext).setVisibility(View.GONE);
        otpLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        stepperLayout.setVisibility(View.VISIBLE);

        dashbtn.setOnClickListener(view -> {
            // Exactly the negation of the condition above, so the login path goes with the declare
            // label and finishing goes with the OK label.
            if (bpExists || (g.customertype != 2 && !idTypeinfo.contentEquals("ZGCD"))) {
                Intent regSuccess = new Intent(OrgRegFormActivity.this, LoginActivity.class);
                regSuccess.putExtra("DirectLogin", true);
                startActivity(regSuccess);
            } else {
                finish();
            }
        });
    }

    /**
     * Registers a new account from the details form. Individuals send the code and the birthday
     * for the active calendar; businesses send English names, issue date, contact fields,
     * landline, country SA and the split organization name. On success it stores the Base64 login
     * pair as userRegforExistBpMethod1 does and opens the code screen for the returned mobile
     * number with process type NREG, or EREG when bpExists.
     */
    public void userRegistrationMethod1(String MobileNo, String EmailId, String Password) {
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        UserRequestCollection userRg = new UserRequestCollection();
        int orgNameLength = 0;
        try {
            if (customertype != null) {
                if (customertype.contains(getString(R.string.acTypeIndividual))) {
                    usercategory = "1";
                    userRg.setOTPRayah(otprayah);
                    // In Gregorian mode the birthday is selecteddate; in Hijri mode it is the
                    // converted selectedHijri2Greg, so both send a Gregorian date string.
                    if (calendarType) {
                        userRg.setBirthday(selecteddate);
                    } else {
                        userRg.setBirthday(selectedHijri2Greg);
                    }
                } else {
                    usercategory = "2";
                    orgNameLength = orgName.length();
                    userRg.setEngFirst(engFName);
                    userRg.setEngSecond(engSName);
                    userRg.setEngThird(engTName);
                    userRg.setEngLast(engLName);
                }
            }
            g.idnumber = idno.getText().toString();
            userRg.setFirstName(fname);
            userRg.setLastName(lname);
            userRg.setFatherName(faname);
            userRg.setGrandFatherName(gfname);
            userRg.setIdType(idTypeinfo);
            userRg.setUserCategory(usercategory);
            userRg.setIdNumber(g.idnumber);
            userRg.setIssueDate(null);
            userRg.setPhoneNumber(MobileNo);
            userRg.setEmailAddress(EmailId);
            userRg.setCountryID(countryId);
            userRg.setUserName(g.idnumber);
            userRg.setPassword(Password);
            userRg.setOTP("");
            userRg.setSource(g.source);
            if (customertype.contains(getString(R.string.acTypeBusiness))) {


                // The issue date is sent only when ReusableMethods produced one and the type is
                // not ZLNP.
                String regdate = ReusableMethods.getDateInSAPFormatWithTimeForReg(issueDate);
                if (regdate != null && !idTypeinfo.equals("ZLNP"))
                    userRg.setIssueDate(regdate);
                else
                    userRg.setIssueDate(null);
                // For businesses the phone field carries the contact mobile, and the details
                // form's number goes into the landline field instead.
                userRg.setPhoneNumber(contactMobNo.getText().toString().trim());
                userRg.setContactEmail(contactEmail.getText().toString().trim());
                userRg.setContactIdNumber(contactIdNo.getText().toString().trim());
                userRg.setContactIdType(contactIdTypeInfo);
                userRg.setContactCountry(contactCountryId);
                userRg.setOwnerCPId(ownerCPId);
                userRg.setLandline(MobileNo);
                userRg.setCountryID("SA");
                Log.d("okhttp:: OrgName Length", "" + orgNameLength);
                // organisation name is split into two fields of at most 40 characters
                if (orgNameLength > 40) {
                    userRg.setOrgName2(orgName.substring(40, orgNameLength));
                    orgNameLength = 40;
                } else {
                    userRg.setOrgName2("");
                }
                // For a 55-character name the branch above sent characters 40 to 54 as OrgName2
                // and capped the length at 40, so this sends characters 0 to 39; a 25-character
                // name goes here whole with OrgName2 empty.
                userRg.setOrgName(orgName.substring(0, orgNameLength));


                // crnType from the lookup overrides the ID type chosen on the form, and idTypeinfo
                // follows it for the later requests.
                if (crnType.contentEquals("O")) {
                    userRg.setIdType("ZOCRN");
                    idTypeinfo = "ZOCRN";
                } else if (crnType.contentEquals("P")) {
                    userRg.setIdType("ZPCRN");
                    idTypeinfo = "ZPCRN";
                }
            }
            if (cbTnc.isChecked()) {
                userRg.setTnC("X");
            } else {
                userRg.setTnC("");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }


        if (NetworkAvalability.isNetworkConnected(OrgRegFormActivity.this)) {
            ReusableMethods.Loading(OrgRegFormActivity.this);
            Call<UserRequestCollectionResp> call = maei.postUserRequestCollection(userRg);

            call.enqueue(new Callback<UserRequestCollectionResp>() {
                @Override
                public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        Log.d("SUCCESS RESPONSE", "" + response);
                        if (response.body() != null) {
                            if (customertype.contains(getString(R.string.acTypeIndividual))) {
                                g.customertype = 1;
                                String authInfo = g.idnumber.trim() + ":" + Password.trim();
                                String authInfo64 = ReusableMethods.encodeBase64(authInfo);
                                g.authInfo = authInfo64.trim();
                            } else {
                                g.customertype = 2;
                                String authInfo = "CR" + g.idnumber.trim() + ":" + Password.trim();
                                String authInfo64 = ReusableMethods.encodeBase64(authInfo);
                                g.authInfo = authInfo64.trim();
                            }
                            String mobNo = response.body().getUserRequestCollection().getPhoneNumber();

                            String processType = "'NREG'";
                            if (bpExists)
                                processType = "'EREG'";
                            showOtpScreen(true, true, mobNo, processType);

                        }
                    } else {
                        ReusableMethods.handleRegError(OrgRegFormActivity.this, response);
                        Log.e("okhttp::Error", "userRegistrationMethod1");
                    }

                }

                @Override
                public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                            getString(R.string.NETWORK_ERROR),
                            getString(R.string.UNABLE_TO_CONNECT),
                            getString(R.string.OK_BUTTON),
                            null);
                    Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                }
            });

        } else {
            ReusableMethods.show(getString(R.string.NoInternet), getResources().getColor(R.color.colorRed), OrgRegFormActivity.this);

        }

    }

    /**
     * Activates by the quoted ID type and g.idnumber, stores the returned request and activation
     * IDs and shows the success screen; an error response goes to ReusableMethods.handleError.
     */
    private void postDirectActivationAPI() {
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<UserRequestCollectionResp> call = maei.postDirectActivation("'" + idTypeinfo + "'", "'" + g.idnumber + "'");
        ReusableMethods.Loading(OrgRegFormActivity.this);
        call.enqueue(new Callback<UserRequestCollectionResp>() {
            @Override
            public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Log.d("postDirectActivation", "");
                    requestID = response.body().getUserRequestCollection().getID();
                    activationID = response.body().getUserRequestCollection().getActivationID();
                    showRegSuccessScreen();
                } else {
                    ReusableMethods.handleError(OrgRegFormActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                        getString(R.string.NETWORK_ERROR),
                        getString(R.string.UNABLE_TO_CONNECT),
                        getString(R.string.OK_BUTTON), null);
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends activationID and requestID, both set by postGetUserRequestAPI, with requestID also as
     * the path key. Only a 204 response leads to the success screen; any other successful code
     * leaves the screen unchanged.
     */
    public void putUserRequestActivationRequestCollectionAPI() {

        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        UserRequestActivationRequestCollectionBody userRqActColbody = new UserRequestActivationRequestCollectionBody();
        userRqActColbody.setActivationKey(activationID);
        userRqActColbody.setRequestID(requestID);

        Call<JSONObject> call1 = maei.putUserRequestActivationRequestCollection(requestID, userRqActColbody);
        ReusableMethods.Loading(OrgRegFormActivity.this);
        call1.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    if (response.code() == 204) {

                        showRegSuccessScreen();
                    }
                } else {
                    ReusableMethods.handleRegError(OrgRegFormActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                        getString(R.string.NETWORK_ERROR),
                        getString(R.string.UNABLE_TO_CONNECT),
                        getString(R.string.OK_BUTTON),
                        null);
                Log.e("Network Error", "" + t.getLocalizedMessage());
            }
        });

    }

    /**
     * Posts the full registration record for three cases. status false: the lookup found no phone,
     * so both code fields are empty and only the ID is checked. status true with otpflag true: the
     * code typed after registration goes as OTP and the stored otprayah as OTPRayah. status true
     * with otpflag false: the typed code goes as OTPRayah and is saved to otprayah.
     */
    public void postUserRequestCollectionAPI(String OtpValue, final boolean otpflag, final boolean status) {
        MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        UserRequestCollection userRg = new UserRequestCollection();
        int orgNameLength = 0;
        try {
            if (customertype != null) {
                if (customertype.contains(getString(R.string.acTypeIndividual))) {
                    usercategory = "1";
                    if (calendarType) {
                        userRg.setBirthday(selecteddate);
                    } else {
                        userRg.setBirthday(selectedHijri2Greg);
                    }
                    if (status) {
                        if (otpflag)
                            userRg.setOTPRayah(otprayah);
                        else {
                            userRg.setOTPRayah(OtpValue);
                            otprayah = OtpValue;
                        }
                    } else {
                        userRg.setOTPRayah("");
                    }
                } else {
                    usercategory = "2";
                    userRg.setEngFirst(engFName);
                    userRg.setEngSecond(engSName);
                    userRg.setEngThird(engTName);
                    userRg.setEngLast(engLName);
                }
            }
            userRg.setFirstName(fname);
            userRg.setLastName(lname);
            userRg.setFatherName(faname);
            userRg.setGrandFatherName(gfname);
            userRg.setIdType(idTypeinfo);
            userRg.setUserCategory(usercategory);
            userRg.setIdNumber(g.idnumber);
            // Defaults to JSONObject.NULL; only the business branch replaces it.
            userRg.setIssueDate(JSONObject.NULL);
            userRg.setPhoneNumber(mob);
            userRg.setEmailAddress(emailid);
            userRg.setCountryID(countryId);
            userRg.setUserName(g.idnumber);
            userRg.setPassword(pass);
            userRg.setSource(g.source);
            userRg.setPassportNumber(ppNo);

            if (otpflag)
                userRg.setOTP(OtpValue);
            else
                userRg.setOTP("");
            if (cbTnc.isChecked()) {
                userRg.setTnC("X");
            } else {
                userRg.setTnC("");
            }
            if (customertype.contains(getString(R.string.acTypeBusiness))) {
                String regdate;

                orgNameLength = orgName.length();
                regdate = ReusableMethods.getDateInSAPFormatWithTimeForReg(issueDate);
                if (regdate != null && !idTypeinfo.equals("ZLNP"))
                    userRg.setIssueDate(regdate);
                else
                    userRg.setIssueDate(null);
                userRg.setPhoneNumber(contactMobNo.getText().toString().trim());
                userRg.setContactCountry(contactCountryId);
                userRg.setContactEmail(contactEmail.getText().toString().trim());
                userRg.setContactIdNumber(contactIdNo.getText().toString().trim());
                userRg.setContactIdType(contactIdTypeInfo);
                userRg.setLandline(mob);
                userRg.setCountryID("SA");

                if (orgNameLength > 40) {
                    userRg.setOrgName2(orgName.substring(40, orgNameLength));
                    orgNameLength = 40;
                } else {
                    userRg.setOrgName2("");
                }
                userRg.setOrgName(orgName.substring(0, orgNameLength));

                // Businesses save the submitted code so the single retry below resends it.
                otprayah = OtpValue;
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        if (NetworkAvalability.isNetworkConnected(OrgRegFormActivity.this)) {
            ReusableMethods.Loading(OrgRegFormActivity.this);
            Call<UserRequestCollectionResp> call2 = maei.postUserRequestCollection(userRg);
            call2.enqueue(new Callback<UserRequestCollectionResp>() {
                @Override
                public void onResponse(Call<UserRequestCollectionResp> call, final Response<UserRequestCollectionResp> response) {
                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        Log.d("SUCCESS RESPONSE", "" + response);
                        if (response.body() != null) {
                            String mobNo = response.body().getUserRequestCollection().getPhoneNumber();
                            extValidated = response.body().getUserRequestCollection().getExtValidated();
                            manualProcess = response.body().getUserRequestCollection().getManualProcess();
                            errorCode = response.body().getUserRequestCollection().getErrorCode();

                            boolean otpValidatedRayah = response.body().getUserRequestCollection().getOTPValidatedRayah();
                            // A response without "X" in extValidated, with manualProcess set and a
                            // non-empty errorCode, shows the mapped error through handleELMError
                            // instead of moving on.
                            if ((!extValidated.contains("X") && manualProcess) && !errorCode.equals("")) {

                                Log.e("Show ELM Error", errorCode);
                                handleELMError(errorCode);

                            } else {
                                // After the ID-only check, a ZGCD applicant gets the names from
                                // the response and goes straight to the details step; others get
                                // the code screen with otpflag false, so the next code is sent as
                                // OTPRayah.
                                if (!status) {

                                    extValidated = response.body().getUserRequestCollection().getExtValidated();
                                    manualProcess = response.body().getUserRequestCollection().getManualProcess();
                                    errorCode = response.body().getUserRequestCollection().getErrorCode();
                                    if ((!extValidated.contains("X") && manualProcess) && !errorCode.equals("")) {
                                        Log.e("Show ELM Error", errorCode);
                                        handleELMError(errorCode);
                                    } else if (idTypeinfo.contentEquals("ZGCD")) {
                                        engFName = response.body().getUserRequestCollection().getEngFirst();
                                        engSName = response.body().getUserRequestCollection().getEngSecond();
                                        engTName = response.body().getUserRequestCollection().getEngThird();
                                        engLName = response.body().getUserRequestCollection().getEngLast();
                                        fname = response.body().getUserRequestCollection().getFirstName();
                                        lname = response.body().getUserRequestCollection().getLastName();
                                        faname = response.body().getUserRequestCollection().getFatherName();
                                        gfname = response.body().getUserRequestCollection().getGrandFatherName();
                                        displayAcctSetupScreen();
                                    } else {
                                        String processType = "'NREG'";
                                        if (bpExists)
                                            processType = "'EREG'";
                                        showOtpScreen(false, true, mobNo, processType);
                                    }
                                } else {
                                    // For ZGCD, otpValidated together with manualProcess leads to
                                    // the success screen; otherwise, with manualProcess set and a
                                    // non-empty errorCode, the error dialog appears.
                                    if (idTypeinfo.contentEquals("ZGCD")) {
                                        otpValidated = response.body().getUserRequestCollection().getOTPValidated();
                                        extValidated = response.body().getUserRequestCollection().getExtValidated();
                                        manualProcess = response.body().getUserRequestCollection().getManualProcess();
                                        notificationNo = response.body().getUserRequestCollection().getNotification();
                                        errorCode = response.body().getUserRequestCollection().getErrorCode();
                                        if (otpValidated && ((extValidated.contains("X") || extValidated.contains(""))
                                                && manualProcess)) {
                                            showRegSuccessScreen();
                                        } else if ((extValidated.contains("X") || extValidated.contains(""))
                                                && manualProcess && !errorCode.equals("")) {
                                            Log.e("Show ELM Error", errorCode);
                                            handleELMError(errorCode);
                                        }
                                    } else if (customertype.contains(getString(R.string.acTypeBusiness))) {
                                        otpValidated = response.body().getUserRequestCollection().getOTPValidated();
                                        extValidated = response.body().getUserRequestCollection().getExtValidated();
                                        manualProcess = response.body().getUserRequestCollection().getManualProcess();
                                        notificationNo = response.body().getUserRequestCollection().getNotification();
                                        // A business that is not yet confirmed is re-sent once
                                        // with the stored code. The post-increment sits inside the
                                        // log call's argument, which Java evaluates before the
                                        // call, so counter becomes 1 and later unconfirmed
                                        // responses only log.
                                        if (otpValidated && extValidated.contains("X")
                                                && manualProcess) {
                                            showRegSuccessScreen();
                                        } else if (counter == 0) {
                                            Log.d("Rpt otpValidationMethod", "" + counter++);
                                            postUserRequestCollectionAPI(otprayah, true, true);
                                        } else {
                                            Log.d("otpValidatMd sent twice", "" + counter);

                                        }
                                    } else {
                                        engFName = response.body().getUserRequestCollection().getEngFirst();
                                        engSName = response.body().getUserRequestCollection().getEngSecond();
                                        engTName = response.body().getUserRequestCollection().getEngThird();
                                        engLName = response.body().getUserRequestCollection().getEngLast();
                                        fname = response.body().getUserRequestCollection().getFirstName();
                                        lname = response.body().getUserRequestCollection().getLastName();
                                        faname = response.body().getUserRequestCollection().getFatherName();
                                        gfname = response.body().getUserRequestCollection().getGrandFatherName();
                                        requestID = response.body().getUserRequestCollection().getID();
                                        activationID = response.body().getUserRequestCollection().getActivationID();
                                        // The details step opens when this was the
                                        // post-registration code or the server reports the
                                        // OTPRayah code validated; otherwise the boxes are cleared
                                        // after a mismatch message.
                                        if (otpflag || otpValidatedRayah) {
                                            displayAcctSetupScreen();
                                        } else {
                                            Runnable actionTask = new Runnable() {
                                                @Override
                                                public void run() {
                                                    otp1.getText().clear();
                                                    otp2.getText().clear();
                                                    otp3.getText().clear();
                                                    otp4.getText().clear();
                                                    otp1.requestFocus();
                                                }
                                            };
                                            ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                                                    getString(R.string.error),
                                                    getString(R.string.OTP_MISMATCH),
                                                    getString(R.string.OK_BUTTON),
                                                    actionTask);
                                        }
                                    }


                                }
                            }
                            // Runs after every branch above whenever the activationID field is
                            // non-empty, including a value kept from an earlier response, and ends
                            // with postDirectActivationAPI; individuals also copy the mobile to
                            // g.mobileno first.
                            if (activationID.length() != 0) {
                                if (customertype.contains(getString(R.string.acTypeIndividual))) {
                                    g.mobileno = mob;
                                }
                                postDirectActivationAPI(); //Place where Successful Registration takes place
                            }
                        }
                    } else {
                        // A rejected request clears the four boxes and refocuses the first so the
                        // code can be typed again.
                        ReusableMethods.handleRegError(OrgRegFormActivity.this, response);
                        Log.e("okhttp::Error", "postUserRequestCollectionAPI");
                        otp1.getText().clear();
                        otp2.getText().clear();
                        otp3.getText().clear();
                        otp4.getText().clear();
                        otp1.requestFocus();
                    }
                }

                @Override
                public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                            getString(R.string.NETWORK_ERROR),
                            getString(R.string.UNABLE_TO_CONNECT),
                            getString(R.string.OK_BUTTON),
                            null);
                    Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                }
            });
        } else {
            ReusableMethods.show(getString(R.string.NoInternet), getResources().getColor(R.color.colorRed), OrgRegFormActivity.this);

        }
    }

    /**
     * Maps the server's error code string to its message; unknown codes keep the ELM_ERROR_100
     * default. Confirming the dialog clears the code boxes and returns to the identity step with
     * the indicator reset.
     */
    private void handleELMError(String errorCode) {
        String errorMsg = getString(R.string.ELM_ERROR_100);
        switch (errorCode) {
            case "1":
                errorMsg = getString(R.string.ELM_ERROR_1);
                break;
            case "2":
                errorMsg = getString(R.string.ELM_ERROR_2);
                break;
            case "3":
                errorMsg = getString(R.string.ELM_ERROR_3);
                break;
            case "5":
                errorMsg = getString(R.string.ELM_ERROR_5);
                break;
            case "6":
                errorMsg = getString(R.string.ELM_ERROR_6);
                break;
            case "7":
                errorMsg = getString(R.string.ELM_ERROR_7);
                break;
            case "8":
                errorMsg = getString(R.string.ELM_ERROR_8);
                break;
            case "9":
                errorMsg = getString(R.string.ELM_ERROR_9);
                break;
            case "10":
                errorMsg = getString(R.string.ELM_ERROR_10);
                break;
            case "11":
                errorMsg = getString(R.string.ELM_ERROR_11);
                break;
            case "12":
                errorMsg = getString(R.string.ELM_ERROR_12);
                break;
            case "13":
                errorMsg = getString(R.string.ELM_ERROR_13);
                break;
            case "14":
                errorMsg = getString(R.string.ELM_ERROR_14);
                break;
            case "15":
                errorMsg = getString(R.string.ELM_ERROR_15);
                break;
            case "16":
                errorMsg = getString(R.string.ELM_ERROR_16);
                break;
            case "100":
                errorMsg = getString(R.string.ELM_ERROR_100);
                break;
        }
        Runnable actionTask = new Runnable() {
            @Override
            public void run() {
                otp1.getText().clear();
                otp2.getText().clear();
                otp3.getText().clear();
                otp4.getText().clear();
                otp1.requestFocus();
                setProgressIndicator(1, true);
                setTitle(getString(R.string.REG_ID_INFO));
                mainLayout.setVisibility(View.VISIBLE);
                otpLayout.setVisibility(View.GONE);


            }
        };
        ReusableMethods.displayMsgDialog(OrgRegFormActivity.this, getString(R.string.error), errorMsg, getString(R.string.OK_BUTTON), null, actionTask, null);


    }

    /**
     * Shows the details step at indicator step 2. The local idno here is a TextView on this layout
     * and hides the EditText field of the same name within this method.
     */
    private void displayAcctSetupScreen() {
        TextView custname = findViewById(R.id.custname);
        TextView idno = findViewById(R.id.idnovalue);
        TextView regOrgDate = findViewById(R.id.regdate);
        TextView regOrgdateval = findViewById(R.id.regdateval);
        EditText custDetaNo = findViewById(R.id.landlineno);
        EditText custdetEmailid = findViewById(R.id.emailid);

        mainLayout.setVisibility(View.GONE);
        otpLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.VISIBLE);
        setProgressIndicator(2, true);
        setTitle(getString(R.string.steptitlereg));
        idno.setText(g.idnumber);

        // Individuals see the date of birth as typed and a name built the same way as on the
        // success screen; g.fullName is set only if still empty. An existing account locks the
        // email and mobile fields when the lookup supplied them.
        if (customertype.contains(getString(R.string.acTypeIndividual))) {
            regOrgdateval.setText(dobval.getText().toString().trim());
            regOrgDate.setText(R.string.DATE_OF_BIRTH);
            if (g.lang.equals("en")) {
                if (!engFName.isEmpty() || !engLName.isEmpty()) {
                    String engName = engFName;
                    if (!engSName.isEmpty())
                        engName = engName + " " + engSName;
                    if (!engTName.isEmpty())
                        engName = engName + " " + engTName;
                    if (!engLName.isEmpty())
                        engName = engName + " " + engLName;
                    custname.setText(engName);
                    if (g.fullName.isEmpty())
                        g.fullName = engName;

                } else {
                    String fullname = fname;
                    if (!faname.isEmpty())
                        fullname = fullname + " " + faname;
                    if (!gfname.isEmpty())
                        fullname = fullname + " " + gfname;
                    if (!lname.isEmpty())
                        fullname = fullname + " " + lname;
                    custname.setText(fullname);
                    if (g.fullName.isEmpty())
                        g.fullName = fullname;
                }
            } else {
                String fullname = fname;
                if (!faname.isEmpty())
                    fullname = fullname + " " + faname;
                if (!gfname.isEmpty())
                    fullname = fullname + " " + gfname;
                if (!lname.isEmpty())
                    fullname = fullname + " " + lname;
                custname.setText(fullname);
                if (g.fullName.isEmpty())
                    g.fullName = fullname;
            }
            if (bpExists) {
                if (!emailid.isEmpty()) {
                    custdetEmailid.setText(emailid);
                    custdetEmailid.setEnabled(false);
                } else {
                    custdetEmailid.setEnabled(true);
                }
                if (!mob.isEmpty()) {
                    custDetaNo.setText(mob);
                    custDetaNo.setEnabled(false);
                } else {
                    custDetaNo.setEnabled(true);
                }

            }

            // A new ZGCD individual must upload an ID document; every other individual has the
            // upload section hidden.
            if (idTypeinfo.equals("ZGCD") && !bpExists) {
                docUploadLayout.setVisibility(View.VISIBLE);
                docUpload.setVisibility(View.VISIBLE);
                docUpload.setText(R.string.UPLOAD_ID);
                docUpload.setTextColor(getResources().getColor(R.color.colorBlackalf));
            } else
                docUploadLayout.setVisibility(View.GONE);
        } else if (customertype.contains(getString(R.string.acTypeBusiness))) {
            displayOrgContactScreen();
            custname.setText(orgName);
            // ZLNP organizations have no registration date row; others show issueDate converted to
            // Hijri with the AFTER_HIJRAH suffix.
            if (idTypeinfo.contentEquals("ZLNP")) {
                findViewById(R.id.ll_regdate).setVisibility(View.GONE);

            } else {
                regOrgdateval.setText(String.format("%s %s", ReusableMethods.extractHijriDateFromMsString(issueDate, "MMM. dd, yyyy"), getString(R.string.AFTER_HIJRAH)));
            }

            // The landline from the organization lookup is shown and left editable for new
            // businesses; existing ones get it locked.
            custDetaNo.setText(landline);
            custDetaNo.setEnabled(true);

            if (bpExists) {
                custDetaNo.setEnabled(false);
                custDetaNo.setTextColor(getResources().getColor(R.color.colorBlackalf));

                if (!landline.isEmpty()) {
                    custDetaNo.setText(landline);
                }

                if (!emailid.isEmpty()) {
                    custdetEmailid.setText(emailid);
                    custdetEmailid.setEnabled(false);
                    custdetEmailid.setTextColor(getResources().getColor(R.color.colorBlackalf));
                }

                if (!ownerCPId.isEmpty())
                    contactIdNo.setEnabled(false);
            } else {
                docUploadLayout.setVisibility(View.VISIBLE);
            }
        } else
            docUpload.setVisibility(View.GONE);
    }

    /**
     * Paints the three-step indicator. Step 1 greys the first connector; step 2 marks the first
     * circle done and the second active, or pending when success is false; step 3 marks the second
     * circle done and, when success is true, the third active. Values other than 1, 2 and 3 change
     * nothing.
     */
    private void setProgressIndicator(int step, boolean success) {
        switch (step) {
            case 1:
                line1.setBackground(ContextCompat.getDrawable(OrgRegFormActivity.this, R.color.colorSecGrey));
                break;
            case 2:
                step1.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
                step1.setBackgroundTintList(getResources().getColorStateList(R.color.color_state_list));
                line1.setBackgroundTintList(getResources().getColorStateList(R.color.color_state_list));
                if (success) {
                    step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
                    step2.setBackgroundTintList(getResources().getColorStateList(R.color.color_state_list));
                    step2.setTextColor(getResources().getColor(R.color.colorWhite));
                    ((TextView) findViewById(R.id.txt_two)).setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_stepper_bg, null));
                    step2.setTextColor(getResources().getColor(R.color.colorSecGrey));
                }
                break;
            case 3:
                step2.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
                step2.setBackgroundTintList(getResources().getColorStateList(R.color.color_state_list));
                step2.setTextColor(getResources().getColor(R.color.colorWhite));
                line2.setBackgroundTintList(getResources().getColorStateList(R.color.color_state_list));
                ((TextView) findViewById(R.id.txt_two)).setTextColor(getResources().getColor(R.color.colorAccent));

                if (success) {
                    step3.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.new_btn_pressed, null));
                    step3.setTextColor(getResources().getColor(R.color.colorWhite));
                    line3.setBackground(ContextCompat.getDrawable(OrgRegFormActivity.this, R.color.colorSecOrange));
                    ((TextView) findViewById(R.id.txt_three)).setTextColor(getResources().getColor(R.color.colorAccent));
                }
                break;
        }
    }

    /**
     * Switches to the code step and wires the four code boxes, the submit button and the resend
     * link. otpflag true means the code follows a registration request; processType, a quoted NREG
     * or EREG, is passed back on resend. Each call also starts SMS consent and a new 59-second
     * resend countdown.
     */
    public void showOtpScreen(final boolean otpflag, final boolean status, String mobileNo, String processType) {
        TextView resendBtn = findViewById(R.id.otpresend_link);
        TextView txt_resendmsq = findViewById(R.id.txt_resendmsq);
        mainLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        otpLayout.setVisibility(View.VISIBLE);
        Button otpSubmitBtn = findViewById(R.id.otpsubmit_btn);
        setProgressIndicator(2, false);
        stepTitle = findViewById(R.id.steptitle);
        stepDesc = findViewById(R.id.steptext);
        otp1.requestFocus();
        if (otpflag) {
            setTitle(getString(R.string.steptitleotpmob));
            ((TextView) findViewById(R.id.tv_otptext2)).setText(getString(R.string.steptextotpmob));
            // A code after registration moves the indicator to step 3 without marking it complete.
            setProgressIndicator(3, false);
            if (!bpExists)
                setProgressIndicator(3, false);
        } else {
            setTitle(getString(R.string.steptitleotpmob));
            ((TextView) findViewById(R.id.tv_otptext2)).setText(getString(R.string.steptextotp));
        }

        // Typing a character in a box moves focus to the next one. For otp2 and otp3,
        // beforeTextChanged first moves focus back to the previous box, so a deletion leaves focus
        // there while an entry moves it forward again.
        otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otp1.setBackground(getDrawable(R.drawable.circle));

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (otp1.getText().toString().trim().length() >= 1) {
                    otp1.setBackground(getDrawable(R.drawable.circle_active));
                    otp1.clearFocus();
                    otp2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        otp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otp2.setBackground(getDrawable(R.drawable.circle));
                otp1.requestFocus();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (otp2.getText().toString().trim().length() >= 1) {
                    otp2.setBackground(getDrawable(R.drawable.circle_active));
                    otp2.clearFocus();
                    otp3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        otp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otp3.setBackground(getDrawable(R.drawable.circle));
                otp2.requestFocus();

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (otp3.getText().toString().trim().length() >= 1) {
                    otp3.setBackground(getDrawable(R.drawable.circle_active));
                    otp3.clearFocus();
                    otp4.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        otp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                otp4.setBackground(getDrawable(R.drawable.circle));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The last box hides the keyboard once filled; afterTextChanged then focuses the
                // submit button, or returns to otp3 when the box is emptied.
                if (otp4.getText().toString().trim().length() >= 1) {
                    otp4.setBackground(getDrawable(R.drawable.circle_active));
                    otp4.clearFocus();
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (otp4.getText().toString().trim().length() >= 1) {
                    otpSubmitBtn.requestFocus();
                } else {
                    otp3.requestFocus();

                }
            }
        });

        // After a registration the boxes start empty.
        if (otpflag) {
            otp1.getText().clear();
            otp2.getText().clear();
            otp3.getText().clear();
            otp4.getText().clear();
            otp1.requestFocus();
        }
        startSmsTask();
        if (otpTimer != null) otpTimer.cancel();
        // Ticks once a second for 59 seconds, showing the remaining whole seconds, for example 45
        // from 45300 ms, and keeps the resend link disabled until onFinish.
        CountDownTimer counter = new CountDownTimer(59 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                txt_resendmsq.setText(getString(R.string.OTP_RESEND_TEXT, "" + l / 1000));
                resendBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                resendBtn.setEnabled(true);
                txt_resendmsq.setText("");

            }
        }.start();
        otpTimer = counter;

        // Joins the four boxes; fewer than four characters is an error. An existing individual
        // repeats postCheckExistingCustomerAPI with the code, an existing business repeats
        // checkForOrgWithExistBp1, and a new account goes to postUserRequestCollectionAPI with the
        // flags this screen was opened with.
        otpSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otpValue = otp1.getText().toString().trim()
                        + otp2.getText().toString().trim()
                        + otp3.getText().toString().trim()
                        + otp4.getText().toString().trim();
                if (otpValue.length() < 4) {
                    ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.OTP_LENGTH_ERROR));
                } else {
                    Log.d("otpValue", "" + otpValue);
                    if (bpExists) {
                        if (customertype.contains(getString(R.string.acTypeIndividual))) {
                            postCheckExistingCustomerAPI(otpValue);
                        } else
                            checkForOrgWithExistBp1(otpValue);
                    } else {
                        postUserRequestCollectionAPI(otpValue, otpflag, status);

                    }
                }

            }
        });

        // Asks for a new code: after registration by ID, mobile and process type, otherwise by ID
        // alone. On success the boxes are cleared and the countdown restarts; on failure the link
        // is enabled again, and a 4xx error body is shown.
        resendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendBtn.setEnabled(false);

                ReusableMethods.Loading(OrgRegFormActivity.this);
                MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                Call<UserOTPSetResponse> call;
                if (otpflag)
                    call = maei.postSendOTP("'" + g.idnumber + "'", "'" + mobileNo.trim() + "'", processType);
                else
                    call = maei.postSendOTPRayah("'" + g.idnumber + "'");
                call.enqueue(new Callback<UserOTPSetResponse>() {
                    @Override
                    public void onResponse(Call<UserOTPSetResponse> call, Response<UserOTPSetResponse> response) {
                        ReusableMethods.CloseLoading();
                        resendBtn.setEnabled(!response.isSuccessful());
                        if (response.isSuccessful()) {
                            ReusableMethods.displayMsg(OrgRegFormActivity.this, getString(R.string.INFO), getString(R.string.OTP_RESENT_SUCCESS));
                            otp1.getText().clear();
                            otp2.getText().clear();
                            otp3.getText().clear();
                            otp4.getText().clear();
                            otp1.requestFocus();
                            // counter here is the local countdown above, which shadows the field
                            // of the same name.
                            counter.start();
                        } else {
                            if (response.code() >= 400 && response.code() < 500) {
                                try {
                                    if (response.errorBody() != null) {
                                        String jsonResp = response.errorBody().string();
                                        ReusableMethods.showError(OrgRegFormActivity.this, "", jsonResp);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<UserOTPSetResponse> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        resendBtn.setEnabled(true);
                        ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                                getString(R.string.NETWORK_ERROR),
                                getString(R.string.UNABLE_TO_CONNECT),
                                getString(R.string.OK_BUTTON), null);

                    }
                });

            }
        });


    }

    /**
     * Starts SMS user consent with no sender filter; the matching message arrives later as a
     * broadcast to smsVerificationReceiver, and a start failure is only printed.
     */
    private void startSmsTask() {
        SmsRetrieverClient client = SmsRetriever.getClient(OrgRegFormActivity.this);
        Task<Void> task = client.startSmsUserConsent(null);
        task.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                // Successfully started retriever, expect broadcast intent
                Log.d(TAG, "SMS User Consent Success");
            } else {
                task1.getException().printStackTrace();
            }
        });
    }


    // dialog to remove the uploaded authorization letter
    public void showDelDocDialog() {
        // Confirming hides the file name and clears authFlag, so the submit handler asks for a new
        // upload; no request is sent.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = dialog.findViewById(R.id.dialog_txt_title);
        ((title)).setText(R.string.remove_authletter);

        ConstraintLayout dialogHeader = dialog.findViewById(R.id.dialog_txt_header);
        ImageView dialogStatus = dialog.findViewById(R.id.dialog_image);
        ((dialogStatus)).setImageResource(R.drawable.ic_done);
        TextView message = dialog.findViewById(R.id.dialog_txt_message);
        ((message)).setVisibility(View.INVISIBLE);
        TextView okbtn = dialog.findViewById(R.id.dialog_btn_ok);
        okbtn.setTextColor(getResources().getColor(R.color.colorWhite));
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSelectedItem.setVisibility(View.GONE);
                authFlag = false;
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Filled only in the business setup of onCreate and left null for individuals, which the
     * item-click wiring in onCreate checks.
     */
    ArrayList<String> bizIdType;

    /**
     * Returns false and sets an error on layoutUser when the ID number is longer than 15
     * characters.
     */
    private boolean validateFields() {
        if (idno.getText().length() > 15) {
            layoutUser.setError("Please enter numbers only");
            return false;
        }
        return true;

    }

    /**
     * First lookup for a business, sent without a date; for ZLNP the code parameter is the empty
     * quoted value '', for other types null. A pending activation offers OnlineActivationActivity,
     * an account ID marks bpExists and asks for the code or registration date, and no account ID
     * opens the details step for a new registration.
     */
    public void postCheckExistingOrganizationAPI() {
        g.idnumber = idno.getText().toString().trim();
        String otpRayah = null;
        if (idTypeinfo.contains("ZLNP")) {
            otpRayah = "''";
        }

        if (NetworkAvalability.isNetworkConnected(OrgRegFormActivity.this)) {
            MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
            Call<UserRequestCollectionResp> call = maei.postCheckExistingOrganization("'" + idTypeinfo + "'", "'" + g.idnumber + "'", otpRayah, null);
            ReusableMethods.Loading(OrgRegFormActivity.this);
            call.enqueue(new Callback<UserRequestCollectionResp>() {
                @Override
                public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            orgName = response.body().getUserRequestCollection().getOrgName() + response.body().getUserRequestCollection().getOrgName2();
                            crnType = response.body().getUserRequestCollection().getCRNType();
                            // A "P" crnType switches the ID type to ZPCRN for every later request.
                            if (crnType.contentEquals("P"))
                                idTypeinfo = "ZPCRN";
                            issueDate = (String) response.body().getUserRequestCollection().getIssueDate();
                            // The number kept in mob is the landline, except for ZLNP, where the
                            // response's phone number replaces it.
                            mob = response.body().getUserRequestCollection().getLandline();
                            acctId = response.body().getUserRequestCollection().getAccountID();
                            ownerCPId = response.body().getUserRequestCollection().getOwnerCPId();
                            actPending = response.body().getUserRequestCollection().getActivationPending();
                            otpValidated = response.body().getUserRequestCollection().getOTPValidated();
                            if (idTypeinfo.equals("ZLNP"))
                                mob = response.body().getUserRequestCollection().getPhoneNumber();
                        }
                        // actPending keeps its earlier value when the body is null; it starts as
                        // "", so contentEquals never sees null on the first call.
                        if (actPending.contentEquals("X")) {
                            Runnable actionTask = new Runnable() {
                                @Override
                                public void run() {
                                    Intent actIntent = new Intent(OrgRegFormActivity.this, OnlineActivationActivity.class);
                                    startActivity(actIntent);
                                }
                            };

                            ReusableMethods.displayMsgDialog(OrgRegFormActivity.this,
                                    getString(R.string.INFO), getString(R.string.ACTIVATION_PENDING),
                                    getString(R.string.ACTIVATION), getString(R.string.OK_BUTTON), actionTask, null);
                        } else if (acctId.length() > 0) {
                            bpExists = true;
                            // ZLNP accounts go to the code screen when the code is not yet
                            // validated and a number is known, otherwise straight to
                            // checkForOrgWithExistBp1; other types reveal the registration date
                            // field, and the next proceed press sends it.
                            if (idTypeinfo.contains("ZLNP")) {
                                if (!otpValidated && mob.length() > 0) {
                                    showOtpScreen(true, true, mob.trim(), "'EREG'");
                                } else checkForOrgWithExistBp1(null);
                            } else inputOrgRegDate();

                        } else {
                            displayAcctSetupScreen();
                        }
                    } else {
                        ReusableMethods.handleRegError(OrgRegFormActivity.this, response);
                        Log.e("okhttp::Error", "postCheckExistingOrgAPI");
                    }
                }

                @Override
                public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                            getString(R.string.NETWORK_ERROR),
                            getString(R.string.UNABLE_TO_CONNECT),
                            getString(R.string.OK_BUTTON), null);
                    Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                }
            });
        } else {
            ReusableMethods.show("No Internet Connection", getResources().getColor(R.color.colorRed), OrgRegFormActivity.this);
        }
    }

    /**
     * Second lookup for an existing business, sending the registration date and the code. On
     * success it copies the organization, names, contact details and flags into the fields, then
     * opens the code screen when the code is not validated and a mobile is known, or the details
     * step otherwise.
     */
    public void checkForOrgWithExistBp1(String otpValue) {

        g.idnumber = idno.getText().toString().trim();
        if (crnType.contentEquals("P"))
            idTypeinfo = "ZPCRN";

        String otpRayah;
        // A null code sends the empty quoted value ''; a typed code "4821" is sent as '4821' and
        // stored in otprayah.
        if (otpValue == null) otpRayah = "''";
        else {
            otpRayah = "'" + otpValue + "'";
            otprayah = otpValue;

        }
        String regdate = null;
        // ZLNP sends no date; other types send the Gregorian date wrapped as datetime'...'.
        if (!idTypeinfo.equals("ZLNP")) {
            if (!calendarType) {
                if (selectedHijri2Greg.equals("")) {
                    try {
                        // Reads the Hijri text as dd/MM/yyyy: characters 6 to 9 are the year, 3
                        // and 4 the month, made zero-based, and 0 and 1 the day, so "15/09/1410"
                        // converts year 1410, month 8, day 15. Placeholder text such as
                        // "12/03/YYYY" fails parseInt and shows MISSING_FIELDS instead.
                        selectedHijri2Greg = ReusableMethods.convertHijri2Gregorian(Integer.parseInt(dobval.getText().toString().substring(6, 10)), Integer.parseInt(dobval.getText().toString().substring(3, 5)) - 1, Integer.parseInt(dobval.getText().toString().substring(0, 2)));
                    } catch (NumberFormatException e) {
                        ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.MISSING_FIELDS));
                        return;
                    }
                }
                regdate = "datetime'" + selectedHijri2Greg + "'";
            } else {
                if (selecteddate.equals("")) {
                    Date dobcal = ReusableMethods.convertStr2Date(dobval.getText().toString(), "dd/MM/yyyy");
                    if (dobcal == null) {
                        ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.MISSING_FIELDS));
                        return;
                    }
                    // Rebuilds selecteddate zero-padded from the parsed text, so "12/03/1990"
                    // gives "1990-03-12T00:00:00", then rewrites the field in MMM d, y form.
                    Calendar convdateval = new GregorianCalendar(dobcal.getYear() + 1900, dobcal.getMonth(), dobcal.getDate());
                    selecteddate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", convdateval.get(Calendar.YEAR), convdateval.get(Calendar.MONTH) + 1, convdateval.get(Calendar.DATE)) + "T00:00:00";
                    String date1 = convdateval.get(Calendar.YEAR) + "-" + (convdateval.get(Calendar.MONTH) + 1) + "-" + convdateval.get(Calendar.DATE);
                    dobval.setText(ReusableMethods.convertDate(date1, "yyyy-MM-dd", "MMM d, y"));
                }
                regdate = "datetime'" + selecteddate + "'";
            }
        }
        if (NetworkAvalability.isNetworkConnected(OrgRegFormActivity.this)) {
            MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
            Call<UserRequestCollectionResp> call = maei.postCheckExistingOrganization("'" + idTypeinfo + "'", "'" + g.idnumber + "'", otpRayah, regdate);
            ReusableMethods.Loading(OrgRegFormActivity.this);
            call.enqueue(new Callback<UserRequestCollectionResp>() {
                @Override
                public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            orgName = response.body().getUserRequestCollection().getOrgName() + response.body().getUserRequestCollection().getOrgName2();
                            crnType = response.body().getUserRequestCollection().getCRNType();
                            if (crnType.contentEquals("P"))
                                idTypeinfo = "ZPCRN";
                            issueDate = (String) response.body().getUserRequestCollection().getIssueDate();
                            landline = response.body().getUserRequestCollection().getLandline();
                            acctId = response.body().getUserRequestCollection().getAccountID();
                            mob = response.body().getUserRequestCollection().getPhoneNumber();
                            otpValidated = response.body().getUserRequestCollection().getOTPValidated();
                            engFName = response.body().getUserRequestCollection().getEngFirst();
                            engSName = response.body().getUserRequestCollection().getEngSecond();
                            engTName = response.body().getUserRequestCollection().getEngThird();
                            engLName = response.body().getUserRequestCollection().getEngLast();
                            fname = response.body().getUserRequestCollection().getFirstName();
                            lname = response.body().getUserRequestCollection().getLastName();
                            faname = response.body().getUserRequestCollection().getFatherName();
                            gfname = response.body().getUserRequestCollection().getGrandFatherName();
                            ownerCPId = response.body().getUserRequestCollection().getOwnerCPId();
                            actPending = response.body().getUserRequestCollection().getActivationPending();
                            manualProcess = response.body().getUserRequestCollection().getManualProcess();
                            emailid = response.body().getUserRequestCollection().getEmailAddress();
                            countryId = response.body().getUserRequestCollection().getCountryID();
                            contactEmailId = response.body().getUserRequestCollection().getContactEmail();
                            contactIdNum = response.body().getUserRequestCollection().getContactIdNumber();
                            contactIdTypeInfo = response.body().getUserRequestCollection().getContactIdType();
                            contactCountryId = response.body().getUserRequestCollection().getContactCountry();

                            // The code screen opens with process type EREG.
                            if (!otpValidated && mob.length() > 0) {
                                Log.d("OTPVal:moblen", "" + otpValidated + ":" + mob.length());
                                showOtpScreen(true, true, mob.trim(), "'EREG'");
                            } else displayAcctSetupScreen();

                        }
                    } else {
                        ReusableMethods.handleRegError(OrgRegFormActivity.this, response);
                        Log.e("okhttp::Error", "postCheckExistingOrgAPI");
                    }
                }

                @Override
                public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                            getString(R.string.NETWORK_ERROR),
                            getString(R.string.UNABLE_TO_CONNECT),
                            getString(R.string.OK_BUTTON), null);
                    Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                }
            });
        } else {
            ReusableMethods.show(getString(R.string.NoInternet), getResources().getColor(R.color.colorRed), OrgRegFormActivity.this);
        }
    }

    /**
     * Reveals the date field, relabelled for the registration date, together with the calendar
     * link, so the proceed handler's visibility check now routes to checkForOrgWithExistBp1.
     */
    private void inputOrgRegDate() {
        calalt.setVisibility(View.VISIBLE);

        EditText date = findViewById(R.id.dobval);
        TextInputLayout inlayout = findViewById(R.id.tv_dobval);
        inlayout.setHint(getString(R.string.regdate));
        inlayout.setVisibility(View.VISIBLE);
        tv_doblbl.setText(getString(R.string.REG_DATE));
        tv_doblbl.setVisibility(View.VISIBLE);
        date.setVisibility(View.VISIBLE);

    }

    /**
     * Looks up an individual by ID type, ID, date of birth, code and passport number. It is called
     * with null from the proceed button and with the typed code from the code screen of an
     * existing account; otprayah is reset to "" before any code is stored.
     */
    public void postCheckExistingCustomerAPI(String otpValue) {
        otprayah = "";
        g.idnumber = idno.getText().toString().trim();
        // The passport number is sent only for ZGCD, otherwise as ''.
        if (idTypeinfo.contains("ZGCD"))
            ppNo = ppno.getText().toString().trim();
        else ppNo = "";
        String otpRayahparam;
        if (otpValue != null) {
            otprayah = otpValue;
            otpRayahparam = "'" + otpValue + "'";
        } else otpRayahparam = "''";

        if (NetworkAvalability.isNetworkConnected(OrgRegFormActivity.this)) {
            MyApiEndpointInterface maei = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
            Call<UserRequestCollectionResp> call;

            // Hijri mode converts the field text as checkForOrgWithExistBp1 does when no converted
            // date is stored; Gregorian mode parses it into selecteddate. Both send the date
            // wrapped as datetime'...'.
            if (!calendarType) {
                String regdate;
                if (selectedHijri2Greg.equals("")) {
                    try {
                        selectedHijri2Greg = ReusableMethods.convertHijri2Gregorian(Integer.parseInt(dobval.getText().toString().substring(6, 10)), Integer.parseInt(dobval.getText().toString().substring(3, 5)) - 1, Integer.parseInt(dobval.getText().toString().substring(0, 2)));
                    } catch (NumberFormatException e) {
                        ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.MISSING_FIELDS));
                        return;
                    }
                }
                regdate = "datetime'" + selectedHijri2Greg + "'";
                call = maei.postCheckExistingCustomer("'" + idTypeinfo + "'", "'" + g.idnumber + "'", regdate, otpRayahparam, "'" + ppNo + "'");
            } else {
                if (selecteddate.equals("")) {
                    Date dobcal = ReusableMethods.convertStr2Date(dobval.getText().toString(), "dd/MM/yyyy");
                    if (dobcal == null) {
                        ReusableMethods.displayError(OrgRegFormActivity.this, getString(R.string.MISSING_FIELDS));
                        return;
                    }
                    Calendar convdateval = new GregorianCalendar(dobcal.getYear() + 1900, dobcal.getMonth(), dobcal.getDate());
                    selecteddate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", convdateval.get(Calendar.YEAR), convdateval.get(Calendar.MONTH) + 1, convdateval.get(Calendar.DATE)) + "T00:00:00";
                    String date1 = convdateval.get(Calendar.YEAR) + "-" + (convdateval.get(Calendar.MONTH) + 1) + "-" + convdateval.get(Calendar.DATE);
                    dobval.setText(ReusableMethods.convertDate(date1, "yyyy-MM-dd", "MMM d, y"));
                }
                call = maei.postCheckExistingCustomer("'" + idTypeinfo + "'", "'" + g.idnumber + "'", "datetime'" + selecteddate + "'", otpRayahparam, "'" + ppNo + "'");
            }
            ReusableMethods.Loading(OrgRegFormActivity.this);
            call.enqueue(new Callback<UserRequestCollectionResp>() {
                @Override
                public void onResponse(Call<UserRequestCollectionResp> call, Response<UserRequestCollectionResp> response) {
                    ReusableMethods.CloseLoading();
                    if (response.isSuccessful()) {
                        Log.d("SUCCESS RESPONSE", "" + response);
                        if (response.body() != null) {
                            actPending = response.body().getUserRequestCollection().getActivationPending();
                            // A pending activation offers OnlineActivationActivity; an empty phone
                            // number sends the ID-only check through postUserRequestCollectionAPI;
                            // with bpExists already true this answers a code, so the details are
                            // copied and the details step opens; otherwise the account exists,
                            // bpExists is set and the code is sent with process type EREG.
                            if (actPending.contentEquals("X")) {
                                Runnable actionTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent actIntent = new Intent(OrgRegFormActivity.this, OnlineActivationActivity.class);
                                        startActivity(actIntent);
                                    }
                                };

                                ReusableMethods.displayMsgDialog(OrgRegFormActivity.this,
                                        getString(R.string.INFO), getString(R.string.ACTIVATION_PENDING),
                                        getString(R.string.ACTIVATION),
                                        getString(R.string.OK_BUTTON), actionTask, null);
                            } else if (response.body().getUserRequestCollection().getPhoneNumber().isEmpty()) {
                                postUserRequestCollectionAPI(otprayah, false, false);
                            } else if (bpExists) {
                                engFName = response.body().getUserRequestCollection().getEngFirst();
                                engSName = response.body().getUserRequestCollection().getEngSecond();
                                engTName = response.body().getUserRequestCollection().getEngThird();
                                engLName = response.body().getUserRequestCollection().getEngLast();
                                fname = response.body().getUserRequestCollection().getFirstName();
                                lname = response.body().getUserRequestCollection().getLastName();
                                faname = response.body().getUserRequestCollection().getFatherName();
                                gfname = response.body().getUserRequestCollection().getGrandFatherName();
                                otpValidated = response.body().getUserRequestCollection().getOTPValidated();
                                manualProcess = response.body().getUserRequestCollection().getManualProcess();
                                acctId = response.body().getUserRequestCollection().getAccountID();
                                emailid = response.body().getUserRequestCollection().getEmailAddress();
                                mob = response.body().getUserRequestCollection().getPhoneNumber();
                                actPending = response.body().getUserRequestCollection().getActivationPending();
                                displayAcctSetupScreen();
                            } else {
                                bpExists = true;
                                mob = response.body().getUserRequestCollection().getPhoneNumber();
                                Log.d("BP Exists for User", "" + mob);
                                showOtpScreen(true, true, mob.trim(), "'EREG'");

                            }
                        }
                    } else {
                        ReusableMethods.handlePreloginError(OrgRegFormActivity.this, response);
                        Log.e("okhttp::Error", "postCheckExistingCustomerAPI");

                    }
                }

                @Override
                public void onFailure(Call<UserRequestCollectionResp> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.displayMsgDialogOK(OrgRegFormActivity.this,
                            getString(R.string.NETWORK_ERROR),
                            getString(R.string.UNABLE_TO_CONNECT),
                            getString(R.string.OK_BUTTON), null);
                    Log.d("Network Error :: ", "" + t.getLocalizedMessage());

                }
            });


        } else {
            ReusableMethods.show("No Internet Connection", getResources().getColor(R.color.colorRed), OrgRegFormActivity.this);
        }
    }

    /**
     * Loads the country list into the parallel lists and then preselects the SA entry with the
     * national ID type, for the applicant's nationality when the customer is an individual and for
     * the contact person otherwise. An empty result shows "No results"; a network failure is only
     * logged.
     */
    public void getCountrySet() {
        if (NetworkAvalability.isNetworkConnected(this)) {
            MyApiEndpointInterface myapi = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
            Call<CountriesModelSetRespAdapter> getcountryset = myapi.getCountrySet();
            getcountryset.enqueue(new Callback<CountriesModelSetRespAdapter>() {
                @Override
                public void onResponse(Call<CountriesModelSetRespAdapter> call, Response<CountriesModelSetRespAdapter> response) {
                    if (response.isSuccessful()) {
                        Log.d("OrgRegFormActivity", " Successful");
                        if (response.body().getD().getResults().size() > 0) {
                            // The loop starts at index 1, so the first result is never added to
                            // the lists.
                            for (int i = 1; i < response.body().getD().getResults().size(); i++) {
                                CountriesModel cntrmodel = new CountriesModel();
                                cntrmodel = (CountriesModel) response.body().getD().getResults().get(i);
                                Log.d("Checking ", "" + cntrmodel.getName());
                                countryarray.add(cntrmodel.getName());
                                countrystatus.add(cntrmodel.getGCC().toString());
                                countryidarray.add(cntrmodel.getCountryID());
                            }
                            spinneradapter = new ArrayAdapter<>(OrgRegFormActivity.this, R.layout.spinner_item, countryarray);
                            spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            if (customertype.contains(getString(R.string.acTypeIndividual))) {
                                ArrayList<String> list = new ArrayList<String>();
                                // "SA" must be among the loaded IDs; otherwise indexOf returns -1
                                // and the get below throws.
                                int selectedCountry = countryidarray.indexOf("SA");
                                nationality.setAdapter(spinneradapter);
                                nationality.setText(countryarray.get(selectedCountry));
                                countryId = countryidarray.get(selectedCountry);
                                list.add(getString(R.string.idtype_NID));
                                layoutUser.setHint(getString(R.string.national_id_no));
                                idTypeinfo = "ZNID";
                                calalt.setVisibility(View.GONE);
                                calendarType = false;
                                findViewById(R.id.ppnolabel).setVisibility(View.GONE);
                                findViewById(R.id.ppnoval).setVisibility(View.GONE);

                                spinneradapter = new ArrayAdapter<>(OrgRegFormActivity.this, R.layout.spinner_item_h3, list);
                                idtype.setAdapter(spinneradapter);
                                idtype.setText(getString(R.string.idtype_NID));

                            } else {
                                ArrayList<String> list = new ArrayList<String>();
                                int selectedCountry = countryidarray.indexOf("SA");
                                contactNation.setAdapter(spinneradapter);
                                contactNation.setText(countryarray.get(selectedCountry));
                                contactCountryId = countryidarray.get(selectedCountry);
                                list.add(getString(R.string.idtype_NID));
                                contactIdNo.setHint(getString(R.string.national_id_no));
                                contactIdTypeInfo = "ZNID";
                                spinneradapter = new ArrayAdapter<>(OrgRegFormActivity.this, R.layout.spinner_item_h3, list);
                                contactIdType.setAdapter(spinneradapter);

                            }

                        } else {
                            List<String> error = new ArrayList<>();
                            error.add("No results");
                            ReusableMethods.showError(OrgRegFormActivity.this, "Error", error);
                        }


                    } else {
                        ReusableMethods.handleError(OrgRegFormActivity.this, response);
                    }

                }

                @Override
                public void onFailure(Call<CountriesModelSetRespAdapter> call, Throwable t) {
                    Log.e("Network Error :: ", "" + t.getLocalizedMessage());
                }
            });
        } else {
            ReusableMethods.show(getString(R.string.NoInternet), getResources().getColor(R.color.colorRed), OrgRegFormActivity.this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button calls the superclass back handling directly, so it leaves without the
        // confirmation dialog of onBackPressed.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before leaving; the first button, NO, does nothing and the second, YES, finishes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        Runnable actionTask = new Runnable() {
            @Override
            public void run() {
                finish();
                OrgRegFormActivity.super.onBackPressed();
            }
        };
        Runnable noAction = new Runnable() {
            @Override
            public void run() {
            }
        };
        ReusableMethods.displayMsgDialog(OrgRegFormActivity.this, getString(R.string.CONFIRM),
                getString(R.string.LEAVE_SCREEN), getString(R.string.NO),
                getString(R.string.YES), noAction, actionTask);
    }

    /**
     * Stores the pick for reopening, builds selecteddate from the one-based month without zero
     * padding, and writes the date as dd/MM/yyyy. Setting the text runs the date watcher, which in
     * Gregorian mode rebuilds selecteddate zero-padded once the text holds eight digits.
     */
    @Override
    public void onDateSet(GregorianDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        initYear = year;
        initMonth = monthOfYear;
        initDay = dayOfMonth;
        String datepickervalue;
        String date;
        monthOfYear = monthOfYear + 1;
        selecteddate = year + "-" + (monthOfYear) + "-" + dayOfMonth + "T00:00:00";
        datepickervalue = dayOfMonth + "/" + (monthOfYear) + "/" + year;

        date = ReusableMethods.convertDate(datepickervalue, "dd/MM/yyyy", "dd/MM/yyyy");

        dobval.setText(date);
        Log.d("Gregori", "" + selecteddate);

    }

    /**
     * Stores the Hijri pick, writes it zero-padded as dd/MM/yyyy and converts it to Gregorian for
     * selectedHijri2Greg; picking 1410, month index 8, day 15 gives the text "15/09/1410". Both
     * language branches produce the same text. selecteddate receives the Hijri numbers, while the
     * requests read selectedHijri2Greg when calendarType is false.
     */
    @Override
    public void onDateSet(HijriDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String datepickervalue;
        UmmalquraCalendar uq = new UmmalquraCalendar(year, monthOfYear, dayOfMonth);
        initYear = year;
        initMonth = monthOfYear;
        initDay = dayOfMonth;
        monthOfYear = monthOfYear + 1;
        selecteddate = year + "-" + (monthOfYear) + "-" + dayOfMonth + "T00:00:00";
        if (g.lang.equals("en")) {
            datepickervalue = String.format(Locale.ENGLISH, "%02d", dayOfMonth) + "/" + String.format(Locale.ENGLISH, "%02d", monthOfYear) + "/" + year;
            Log.d("Hijri :", "" + datepickervalue);
        } else {
            datepickervalue = String.format(Locale.ENGLISH, "%02d", dayOfMonth) + "/" + String.format(Locale.ENGLISH, "%02d", monthOfYear) + "/" + year;
            Log.d("Hijri :", "" + datepickervalue);
        }

        dobval.setText(datepickervalue);
        // Assigned after setText because the date watcher clears selectedHijri2Greg on every
        // change.
        selectedHijri2Greg = ReusableMethods.convertHijri2Gregorian(year, monthOfYear - 1, dayOfMonth);

        Log.d("Hijri", "" + selecteddate);

    }

}
