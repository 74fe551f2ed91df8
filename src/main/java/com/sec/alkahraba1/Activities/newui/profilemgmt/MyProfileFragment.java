/*
 * Runs the profile screen for the signed-in customer: loads the account over Retrofit, then its
 * contact persons, and fills in name, account ID, first mobile number and first email. From there
 * the user can change the mobile number after an OTP check, turn the biometric preference on or
 * off, open the password screen, or open a customer-info page where alias and VAT number are
 * edited. Helpers edit the standard address through a search dialog and add a contact person
 * through an OTP dialog. Nearly all state sits in static fields, so the async callbacks and static
 * helpers all read the same views, flags and loaded models. The load always runs in order:
 * accounts, then contact persons, then view binding.
 */
package com.sec.alkahraba1.Activities.newui.profilemgmt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.APIError;
import com.sec.alkahraba1.Utility.ErrorUtils;
import com.sec.alkahraba1.Utility.NetworkAvalability;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.EditPopup;
import com.sec.alkahraba1.ab.utils.EditPopupListener;
import com.sec.alkahraba1.ab.utils.OTPService;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.Account;
import com.sec.alkahraba1.models.AccountsResponseAdapter;
import com.sec.alkahraba1.models.AcctAddrIndMobPhonesResult;
import com.sec.alkahraba1.models.AddressModel;
import com.sec.alkahraba1.models.AddressModelRespAdapter;
import com.sec.alkahraba1.models.ContactPersonSet;
import com.sec.alkahraba1.models.ContactPersonSetRespAdapter;
import com.sec.alkahraba1.models.ContractAccount;
import com.sec.alkahraba1.models.CountriesModel;
import com.sec.alkahraba1.models.CountriesModelSetRespAdapter;
import com.sec.alkahraba1.models.SendOTPSet;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
import com.sec.alkahraba1.models.StdAcAddrResp;
import com.sec.alkahraba1.models.StdAcAddrRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the two buttons wired in onViewCreated. Almost every helper is static and
 * works through the static fields below, so data loaded by one request is what the next step and
 * each click handler reads.
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Context used by every static helper for toasts, dialogs and the loading indicator. It is set
     * in onViewCreated and set again in setCustomerDetails, so later callbacks use whichever view
     * assigned it last. Several helpers cast it to Activity.
     */
    private static Context context;
    /**
     * Account from the latest getAccountsAPI response. UpdateMobileNumberOTP, displayCustInfo and
     * CustInfoFragment read it, and the VAT and alias success handlers write their new values into
     * it.
     */
    private static Account account;
    /**
     * Replaced with a new empty list each time getContactPersonsAPI runs.
     */
    public static List<ContractAccount> accounts;
    /**
     * This flag and the three below are set to true only in getSendOTPSetAPI, after the server
     * reports a validated OTP; customertype and contactEmailFlag decide which one is set.
     */
    private static boolean mobileOTPValidated = false;
    private static boolean contMobileOTPValidated = false;
    private static boolean emailOTPValidated = false;
    private static boolean contEmailOTPValidated = false;
    /**
     * Picks the verify20 branch over verify2 when an email OTP is validated; that branch resets it
     * to false.
     */
    private static boolean contactEmailFlag = false;
    /**
     * Premise the user picked from the search results; null means none is picked. It is cleared
     * when the search dialog opens and when edit mode is left, and it is read by Save, Select and
     * postAccountsAPI.
     */
    private static AddressModel address;

    /**
     * Shows the first independent mobile number; EditPhone compares the entered number against its
     * text.
     */
    private static TextView tvPhNo;

    /**
     * Address search dialog; tapping a result row dismisses it.
     */
    private static Dialog dialog;

    /**
     * pOBox, postalCode and bldg copy the three search fields through text watchers. The OK
     * handler reads only these copies, and they are reset to "" each time the dialog opens.
     */
    private static String pOBox = "";
    private static String postalCode = "";
    /**
     * floorNo, unitNo and dispAddr keep the values loaded by setCustomerAddr, so Cancel can
     * restore the fields and Save can tell whether anything changed.
     */
    private static String floorNo;
    private static String bldg = "", unitNo, dispAddr;

    /**
     * The three error texts are read in onViewCreated. contactIdTypeInfo and contactCountryId
     * follow the country chosen in the add-contact dialog and are copied into the contact person
     * on submit.
     */
    private static String contactIdTypeInfo, contactCountryId, addlnoError, poboxError, bldgnoError;
    private static String mobinitErr;
    private static String moblenErr;
    /**
     * countrycode holds the single ID-type label shown when the add-contact dialog opens;
     * spinneradapter is rebuilt for the country list and for each ID-type list.
     */
    private static ArrayList<String> countrycode;
    private static ArrayAdapter<String> spinneradapter;
    /**
     * contactPerson is the first contact from getContactPersonsAPI. contactPersonSet is pointed at
     * that same object once the add-contact form passes validation, and postContactPersonSetAPI
     * sends it.
     */
    private static ContactPersonSet contactPerson, contactPersonSet;
    private Button btCustInfo;
    private static Button selectBtn;
    private static ListView premisesList;
    /**
     * bt_edit switches between view and edit mode; bt_cancel acts as Save in edit mode and as Add
     * new in view mode.
     */
    private static Button bt_edit;
    private static Button bt_cancel;
    static EditText et_newpass;
    static EditText et_current;
    static EditText et_rptpass;
    static Button cancelBtn;
    static Button changeBtn;
    /**
     * The four verify views get a check icon, empty text and green colour when their OTP is
     * validated.
     */
    private static TextView verify1;
    private static TextView verify10;
    private static TextView verify2;
    private static TextView verify20;
    /**
     * Loaded in onViewCreated and shown when the alias or VAT field is submitted empty.
     */
    private static String aliasError, vatError;
    private static RecyclerView recyclerView;
    /**
     * Shared Globals instance; bpid, authInfo, csrfToken, cookieVal, lang and customertype are
     * read from it to build each request and choose branches.
     */
    private static Globals g = Globals.getInstance();
    /**
     * Last alias and VAT values read from the edit fields at submit time.
     */
    private static String newAlias = "", newVAT = "";
    /**
     * OTP dialog; getSendOTPSetAPI dismisses it after a validated OTP, and its dismiss listener
     * stops the resend countdown.
     */
    private static Dialog MessageDialog;
    /**
     * Alias and VAT fields and their toggle buttons from the customer-info layout, set in
     * setCustomerDetails.
     */
    private static EditText et_value;
    private static TextView tv_update;
    private static EditText et_value_vat;
    private static TextView tv_update_vat;
    /**
     * Unit, floor and full-address fields of the address block, set in setCustomerAddr.
     */
    private static EditText tv_value1;
    private static EditText tv_value2;
    private static EditText tv_value3;
    /**
     * Root view kept so that callbacks finishing later can reload data without a view passed to
     * them.
     */
    private static View myView;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Sets an empty argument Bundle; nothing in this class reads arguments.
     */
    public static MyProfileFragment newInstance() {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The fragment manager attaches the inflated layout, so it is not attached to the container
     * here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.new_manageprofile, container, false);
    }

    /**
     * Binds the toolbar and listeners, stores the context and root view, and starts the account
     * load. The static error texts are read here because getString needs an attached fragment, and
     * the static helpers cannot call it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btCustInfo = view.findViewById(R.id.bt_custinfo);
        TextView btChangePass = view.findViewById(R.id.bt_changepass);
        SwitchMaterial drawerSwitch = view.findViewById(R.id.drawer_switch);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        aliasError = getString(R.string.MSG041);
        vatError = getString(R.string.MSG039);
        poboxError = getString(R.string.VALIDATION_POSTAL_CODE_LESS_THAN_REQUIRED);
        bldgnoError = getString(R.string.VALIDATION_BUILDING_NUMBER_LESS_THAN_REQUIRED);
        addlnoError = getString(R.string.VALIDATION_ADDITIONAL_NUMBER_LESS_THAN_REQUIRED);
        // getView() returns the view passed in, because onCreateView has already returned it.
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.MANAGE_PROFILE);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On API 25 and below, notifyLangChange reapplies the locale chosen in g.lang before the
        // rest of the screen is bound.
        if(Build.VERSION.SDK_INT<=25){
            notifyLangChange();
        }

        // The context is stored before the load starts because the later steps of the chain use
        // the static context and not the argument.
        context = view.getContext();
        myView = view;
        // onResume also calls this, so the first display sends the account request twice: once
        // here and once on resume.
        getAccountsAPI(view, context);

        btCustInfo.setOnClickListener(this);
        btChangePass.setOnClickListener(this);

        // The stored value is applied before the listener is attached, so setting the starting
        // state does not write it back. The default is false when the "biometric" key is missing.
        drawerSwitch.setChecked(preferences.getBoolean("biometric", false));
        drawerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // apply() saves the new state to the default preferences in the background, under
                // the same "biometric" key read above.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("biometric", b);
                editor.apply();
            }
        });

    }

    /**
     * Reloads the account each time the screen comes back, for example after ChangePassActivity,
     * so the number and alias reflect server changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAccountsAPI(getView(), context);
    }

    /**
     * Sets the default Locale and the activity's resource configuration to Arabic when g.lang is
     * "ar" and to English for any other value. Strings loaded after this call use that language.
     */
    public void notifyLangChange() {
        if (g.lang.equals("ar")) {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getResources().updateConfiguration(config,
                    getActivity().getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getActivity().getResources().updateConfiguration(config,
                    getActivity().getResources().getDisplayMetrics());
        }


    }

    /**
     * Fills the search dialog's list with one two-line row per result. Titles and subtitles are
     * parallel lists built in the same loop, so both lines of a row come from the same address.
     * For example, building "B1", room "3" and street "S" give the title "B1 3 - S".
     */
    private static void displayContractAcList(final List<AddressModel> result) {
        List<String> titles = new ArrayList<>();
        List<String> subtitles = new ArrayList<>();

        for (int i = 0; i < result.size(); i++) {
            titles.add(result.get(i).getBuilding() + " " + result.get(i).getRoomNo() + " - " + result.get(i).getStreet());
            subtitles.add(result.get(i).getDistrict() + " " + result.get(i).getPostalCode() + " " + result.get(i).getPOBoxPostalCode());
        }

        // simple_list_item_2 with text1 as the bound field; getView fills text2 as well, using the
        // same position in the subtitle list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_2, android.R.id.text1,
                titles) {
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                TextView text2 = (TextView) view.findViewById(android.R.id.text2);

                text1.setText(titles.get(position));
                text2.setText(subtitles.get(position));
                return view;
            }
        };

        // premisesList is the list inside the search dialog, so showAddressSearchDialog must have
        // run first to assign it.
        premisesList.setAdapter(adapter);

        premisesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
                // Picking a row stores the premise, puts the address block in edit mode with
                // Cancel and Save labels, shows the row's text in the address field and closes the
                // dialog. The user then confirms with Save, which sends the premise.
                address = result.get(which);
                tv_value1.setEnabled(true);
                tv_value2.setEnabled(true);
                bt_edit.setText(R.string.cancel);
                bt_cancel.setText(R.string.save);
                String str = titles.get(which)+" "+subtitles.get(which);
                tv_value3.setText(str);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the account's standard address with Basic auth. It rebinds the address block only
     * when both the body and its StdAcAddrResp are non-null. A non-2xx reply goes to handleError,
     * and a network failure is only logged.
     */
    private static void getStandardAccountAddressAPI(final View view, final Context context) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<StdAcAddrRespAdapter> call = apiService.getStandardAccountAddress(g.bpid, "Basic " + g.authInfo);
        call.enqueue(new Callback<StdAcAddrRespAdapter>() {
            @Override
            public void onResponse(Call<StdAcAddrRespAdapter> call, Response<StdAcAddrRespAdapter> response) {
                if (response.isSuccessful()) {
                    StdAcAddrResp addrResp = null;

                    if (response.body() != null)
                        addrResp = response.body().getStdAcAddrResp();

                    Log.d("getStdAccountAddrAPI", "" + addrResp);
                    if (addrResp != null)
                        setCustomerAddr(view, addrResp);
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<StdAcAddrRespAdapter> call, Throwable t) {
                // Log error here since request failed
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Second step of the load chain. It takes the first contact person; when the list is empty the
     * previous contactPerson is kept, which is null on a first load. It then binds the basic info
     * either way, using the account passed from getAccountsAPI.
     */
    private static void getContactPersonsAPI(final View view, final Account account) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<ContactPersonSetRespAdapter> call = apiService.getContactPersons(g.bpid, "Basic " + g.authInfo);
        accounts = new ArrayList<>();
        call.enqueue(new Callback<ContactPersonSetRespAdapter>() {
            @Override
            public void onResponse(Call<ContactPersonSetRespAdapter> call, Response<ContactPersonSetRespAdapter> response) {
                if (response.isSuccessful()) {
                    // A successful response is expected to carry a body with a result list.
                    if (!response.body().getContactPersonSetResp().getResults().isEmpty())
                        contactPerson = response.body().getContactPersonSetResp().getResults().get(0);
                    Log.d("getContactPersonsAPI", "" + g.mobileno);
                    setBasicCustInfo(view, account, contactPerson);
                } else {
                    APIError apiError = ErrorUtils.parseError(response);
                    if (apiError != null && apiError.getError() != null) {
                        List<String> msg = new ArrayList<String>();
                        msg.add(apiError.getError().getMessage().getValue());

                        ReusableMethods.showError(context, "Error", msg);
                        Log.e("getAccountsAPI::", apiError.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactPersonSetRespAdapter> call, Throwable t) {
                // Log error here since request failed
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Opens an edit popup preset with the current number. If the entered number matches the shown
     * one, ignoring case, only a toast appears; otherwise the OTP step starts for the new number.
     */
    private static void EditPhone() {
        mdl.Log("clicked on edit phone");
        EditPopup editPopup = new EditPopup(context, new EditPopupListener() {
            @Override
            public void OnUpdate(String message) {
                if (message.equalsIgnoreCase(tvPhNo.getText().toString())) {
                    mdl.Toaster("Please enter a different mobile number to update", context);
                } else {
                    mdl.Toaster("Updating mobile number...", context);
                    UpdateMobileNumberOTP(message);
                }
            }

            @Override
            public void OnCancel() {
                mdl.Log("nothing entered");
            }
        });
        editPopup.ShowEdit(context.getString(R.string.phone_number), tvPhNo.getText().toString(), context.getString(R.string.enter_number), context.getString(R.string.please_enter_mobile_number));
    }


    /**
     * Shows trimmed name and account ID, and the first mobile number and first email when those
     * lists are non-empty. The tap-to-edit listener is added only when a mobile entry exists, so
     * with no entry the number cannot be changed from here.
     */
    private static void setBasicCustInfo(final View view, Account account, ContactPersonSet contactPerson) {
        TextView tv_value2 = view.findViewById(R.id.tv_value2);
        TextView tv_value4 = view.findViewById(R.id.tv_value4);
        TextView tv_value23 = view.findViewById(R.id.tv_value23);
        tvPhNo = view.findViewById(R.id.tv_value22);
        tv_value2.setText(account.getBPFullName().trim());
        tv_value4.setText(account.getAccountID().trim());
        if (account.getAccountAddressIndependentMobilePhones().getResults().size()>0) {
            tvPhNo.setText(account.getAccountAddressIndependentMobilePhones().getResults().get(0).getCompletePhoneNo().trim());
            tvPhNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditPhone();
                }
            });
        }
        if (account.getAccountAddressIndependentEmails().getResults().size()>0) {
            tv_value23.setText(account.getAccountAddressIndependentEmails().getResults().get(0).getEmail().trim());
        }
    }

    /**
     * Sends the OTP to g.mobileno, the stored number, not to the new one. When the OTP succeeds,
     * MobNo is written into the account's first mobile entry and sent to the server. That entry
     * exists because EditPhone can only be reached through the listener set when the list is
     * non-empty.
     */
    private static void UpdateMobileNumberOTP(String MobNo) {
        OTPService otpService = new OTPService(context, new OTPService.OTPListener() {
            @Override
            public void OnSuccessfull() {
                putAccountAddressIndependentMobilePhonesAPI(MobNo, account.getAccountAddressIndependentMobilePhones().getResults().get(0));
            }

            @Override
            public void OnFailure() {
                mdl.Log("Failure");
            }
        });

        otpService.getOTP((Activity) context, "", g.mobileno);
    }

    /**
     * First step of the load chain. It asks for the account with its independent phones, mobile
     * phones and emails expanded, and shows the loading indicator. Both callbacks close the
     * indicator. On success it stores the account and alias, then continues with
     * getContactPersonsAPI.
     */
    private static void getAccountsAPI(final View view, final Context context) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<AccountsResponseAdapter> call = apiService.getAccounts(g.bpid,
                "AccountAddressIndependentPhones,AccountAddressIndependentMobilePhones,AccountAddressIndependentEmails",
                "Basic " + g.authInfo);
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<AccountsResponseAdapter>() {
            @Override
            public void onResponse(Call<AccountsResponseAdapter> call, Response<AccountsResponseAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // The response body and nickname are expected to be non-null here; the alias
                    // copied into g is trimmed.
                    account = response.body().getAccount();
                    g.aliasName = account.getNickname().trim();
                    Log.d("getAccountsAPI", "" + g.mobileno);
                    getContactPersonsAPI(view, account);
                } else {
                    // handleError runs first. If the error body parses into an APIError with a
                    // message, that message is shown as well.
                    ReusableMethods.handleError(context, response);
                    APIError apiError = ErrorUtils.parseError(response);

                    if (apiError != null && apiError.getError() != null) {
                        List<String> msg = new ArrayList<String>();
                        msg.add(apiError.getError().getMessage().getValue());

                        ReusableMethods.showError(context, "Error", msg);
                        Log.e("getAccountsAPI::", apiError.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountsResponseAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Log error here since request failed
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Binds the address block and its buttons. When the server gives no full address text,
     * dispAddr is built from its parts, each added after ", ". For example, building "B1", empty
     * street, district "D", city "C", postal code "P" and empty PO box and region give "B1, D, C,
     * P". With an empty building the text starts with ", ". City is added untrimmed.
     */
    private static void setCustomerAddr(final View view, final StdAcAddrResp addrResp) {
        AddressModel addressInfo = addrResp.getAddressInfo();
        tv_value1 = view.findViewById(R.id.tv_value11);
        tv_value2 = view.findViewById(R.id.tv_value12);
        tv_value3 = view.findViewById(R.id.tv_value13);
        bt_edit = view.findViewById(R.id.bt_edit1);
        bt_cancel = view.findViewById(R.id.bt_cancel1);

        // Floor and room are trimmed before they are stored, so Save compares them against the
        // trimmed field text.
        floorNo = addressInfo.getFloor().trim();

        if (addressInfo.getAddress() != null)
            dispAddr = addressInfo.getAddress();
        else {
            dispAddr = "";
            if (!addressInfo.getBuilding().isEmpty()) {
                dispAddr = addressInfo.getBuilding().trim();
            }
            // Street and district are joined with " - " when both are present; when only one is
            // present, it is added on its own.
            if (!addressInfo.getStreet().isEmpty() && !addressInfo.getDistrict().isEmpty()) {
                dispAddr = dispAddr + ", " + addressInfo.getStreet().trim() + " - " + addressInfo.getDistrict().trim();
            } else if (!addressInfo.getStreet().isEmpty() && addressInfo.getDistrict().isEmpty())
                dispAddr = dispAddr + ", " + addressInfo.getStreet().trim();
            else if (addressInfo.getStreet().isEmpty() && !addressInfo.getDistrict().isEmpty()) {
                dispAddr = dispAddr + ", " + addressInfo.getDistrict().trim();
            }
            if (!addressInfo.getCity().isEmpty()) {
                dispAddr = dispAddr + ", " + addressInfo.getCity();
            }

            // Postal code and PO box follow the same pattern: joined with " - " when both exist,
            // otherwise the one that exists.
            if (!addressInfo.getPostalCode().isEmpty() && !addressInfo.getPOBoxPostalCode().isEmpty()) {
                dispAddr = dispAddr + ", " + addressInfo.getPostalCode().trim() + " - " + addressInfo.getPOBoxPostalCode().trim();
            } else if (!addressInfo.getPostalCode().isEmpty() && addressInfo.getPOBoxPostalCode().isEmpty())
                dispAddr = dispAddr + ", " + addressInfo.getPostalCode().trim();
            else if (addressInfo.getPostalCode().isEmpty() && !addressInfo.getPOBoxPostalCode().isEmpty()) {
                dispAddr = dispAddr + ", " + addressInfo.getPOBoxPostalCode().trim();
            }
            if (!addressInfo.getRegionName().isEmpty()) {
                dispAddr = dispAddr + ", " + addressInfo.getRegionName().trim();
            }
        }

        unitNo = addressInfo.getRoomNo().trim();

        tv_value1.setText(unitNo);
        tv_value2.setText(floorNo);
        tv_value3.setText(dispAddr);

        // The fields start locked. Edit unlocks only unit and floor; the address field changes
        // only when a premise is picked.
        tv_value1.setEnabled(false);
        tv_value2.setEnabled(false);
        tv_value3.setEnabled(false);

        // This toggles edit mode. In edit mode the buttons read Cancel and Save, and in view mode
        // they read Edit and Add new. Leaving edit mode restores the loaded texts and drops a
        // picked premise.
        bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_value1.isEnabled()) {
                    address = null;
                    tv_value1.setText(unitNo);
                    tv_value2.setText(floorNo);
                    tv_value3.setText(dispAddr);
                    tv_value1.setEnabled(false);
                    tv_value2.setEnabled(false);
                    bt_edit.setText(R.string.edit);
                    bt_edit.setTextColor(context.getResources().getColor(R.color.colorSecOrange));
                    bt_cancel.setText(R.string.addnew);
                } else {
                    tv_value1.setEnabled(true);
                    tv_value2.setEnabled(true);
                    bt_edit.setText(R.string.cancel);
                    bt_cancel.setText(R.string.save);
                }
            }
        });

        // In edit mode this is Save. The trimmed unit and floor are compared with the loaded
        // values, and if they match and no premise was picked, nothing is sent. In view mode it is
        // Add new and opens the address search.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_value1.isEnabled()) {
                    // The search copy of the building number is cleared on each Save.
                    bldg = "";
                    if (tv_value1.getText().toString().trim().equals(unitNo) &&
                            tv_value2.getText().toString().trim().equals(floorNo) && address == null) {
                        // nothing changed
                    } else {
                        // A picked premise replaces the address inside addrResp before the unit
                        // and floor from the fields are applied to it.
                        if (address != null)
                            addrResp.setAddressInfo(address);
                        putAccountAddressesAPI(tv_value1.getText().toString().trim(), tv_value2.getText().toString().trim(), false, addrResp);
                    }

                } else
                    showAddressSearchDialog(addrResp, null);
            }
        });
        tv_value1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Builds and shows the address search dialog. The OK button searches when all three fields are
     * filled, and the results appear in the dialog's list. A premise is then chosen either by
     * tapping a row or by Select.
     */
    private static void showAddressSearchDialog(final StdAcAddrResp addrResp,
                                                final ContractAccount contractAccount) {
        dialog = new Dialog(context);
        EditText et_pOBox;
        EditText et_postalCode;
        EditText et_bldgno;
        TextView dialog_txt_title, dialog_txt_message;
        ImageView dialog_image;
        Button bt_ok;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.addrsearchdialog);
        et_pOBox = dialog.findViewById(R.id.et_value2);
        et_postalCode = dialog.findViewById(R.id.et_value3);
        et_bldgno = dialog.findViewById(R.id.et_value1);
        premisesList = dialog.findViewById(R.id.lv_premises);
        selectBtn = dialog.findViewById(R.id.bt_select);

        // The window background is made transparent so that only the layout's own background
        // shows.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_txt_title = dialog.findViewById(R.id.dialog_txt_title);
        dialog_txt_title.setText(R.string.SEARCH_ADDRESS);

        ConstraintLayout dialog_txt_header = dialog.findViewById(R.id.dialog_txt_header);

        dialog_image = dialog.findViewById(R.id.dialog_image);
        dialog_image.setImageResource(R.drawable.ic_done);
        dialog_txt_message = dialog.findViewById(R.id.dialog_txt_message);

        bt_ok = dialog.findViewById(R.id.dialog_btn_ok);

        bt_ok.setTextColor(context.getResources().getColor(R.color.colorWhite));
        // Clears the copies of the search fields and any earlier pick, so a search never reuses
        // values from a previous opening.
        pOBox = "";
        postalCode = "";
        bldg = "";
        address = null;

        // With a null addrResp this only closes the dialog. Otherwise a premise must be picked;
        // its own room and floor are sent with addrUpdate true. With no pick, a short toast asks
        // for one.
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addrResp == null) {
                    dialog.dismiss();
                } else {
                    if (address != null) {
                        addrResp.setAddressInfo(address);
                        putAccountAddressesAPI(address.getRoomNo(), address.getFloor(), true, addrResp);

                        dialog.dismiss();
                    } else
                        Toast.makeText(context, R.string.select_premise, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each watcher copies its field into the matching static string after every edit, since
        // the OK handler reads only those strings.
        et_pOBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                pOBox = editable.toString();
            }
        });

        et_postalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                postalCode = editable.toString();
            }
        });
        et_bldgno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bldg = editable.toString();
            }
        });

        // All three values must be non-empty before a search is sent. For example, PO box "1",
        // empty postal code and building "5" mark only the postal code field, show a toast, and
        // send no request.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pOBox.isEmpty() && !postalCode.isEmpty() && !bldg.isEmpty()) {
                    getAddressSearchSetAPI(pOBox, postalCode, bldg);
                } else {//show validation
                    if (pOBox.isEmpty()) {
                        et_pOBox.setError(addlnoError);
                    }
                    if (bldg.isEmpty()) {
                        et_bldgno.setError(bldgnoError);
                    }
                    if (postalCode.isEmpty()) {
                        et_postalCode.setError(poboxError);
                    }
                    Toast.makeText(context, R.string.VALIDATION_ADDRESS_FIELDS_REQUIRED, Toast.LENGTH_LONG).show();
                }

            }
        });
        // The dialog is not shown while the host activity is finishing; context must be an
        // Activity for this cast.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    // Doubles single quotes so user input cannot break out of an OData string literal
    private static String escapeODataLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Searches premises by PO box, postal code, building and account ID through an OData filter.
     * For example, building "A'1" turns into Building eq 'A''1'. Results go to the search list; an
     * empty result shows a no-address message instead.
     */
    public static void getAddressSearchSetAPI(String pobox, String postalcode, String bldg) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        String filterStr = "(POBoxPostalCode eq \'" + escapeODataLiteral(pobox)
                + "\' and PostalCode eq \'" + escapeODataLiteral(postalcode)
                + "\' and Building eq \'" + escapeODataLiteral(bldg)
                + "\' and AccountID eq \'" + g.bpid + "\')";
        Call<AddressModelRespAdapter> call = apiService.getAddressSearchSet("Basic " + g.authInfo, filterStr);
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<AddressModelRespAdapter>() {
            @Override
            public void onResponse(Call<AddressModelRespAdapter> call, Response<AddressModelRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    List<AddressModel> addrList = new ArrayList<>();
                    // A successful response is expected to carry a body; its results are copied
                    // into a new list before the size check.
                    addrList.addAll(response.body().getResponseAdapter().getResults());
                    if (addrList.size() > 0) {
                        displayContractAcList(addrList);
                    } else {
                        ReusableMethods.displayMsgDialog(context, context.getString(R.string.error),
                                context.getString(R.string.VALIDATION_NO_ADDRESS_FOUND),
                                context.getString(R.string.OK_BUTTON), null, null, null);
                    }

                    Log.d("getAddressSearchSetAPI", "" + addrList);
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<AddressModelRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Log error here since request failed
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Prepares addrResp in place and PUTs it to the account's address ID. It sets the standard
     * flag to "X" and the given room and floor, and sets the account ID, additional number, full
     * address text, national ID fields and the dependent contact and usage lists to null. Because
     * the object is changed in place, later saves from the same block start from these values.
     */
    private static void putAccountAddressesAPI(String roomNo, String floor,
                                               final boolean addrUpdate,
                                               final StdAcAddrResp addrResp) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Log.d("putAccountAddressesAPI", " Called");
        addrResp.getAddressInfo().setStandardFlag("X");
        addrResp.getAddressInfo().setRoomNo(roomNo);
        addrResp.getAddressInfo().setFloor(floor);
        addrResp.getAddressInfo().setAccountID(null);
        addrResp.getAddressInfo().setAdditionalNo(null);
        addrResp.getAddressInfo().setAddress(null);
        addrResp.getAddressInfo().setNationalID(null);
        addrResp.getAddressInfo().setNationalIDFlag(null);
        addrResp.setAccountAddressDependentEmails(null);
        addrResp.setAccountAddressDependentFaxes(null);
        addrResp.setAccountAddressDependentMobilePhones(null);
        addrResp.setAccountAddressDependentPhones(null);
        addrResp.setAccountAddressUsages(null);

        // Sent with Basic auth, the CSRF token, JSON accept and content types, and the stored
        // cookie.
        Call<JSONObject> call = apiService.putAccountAddresses(g.bpid,addrResp.getAddressID(),
                "Basic " + g.authInfo, g.csrfToken, "application/json", "application/json",
                g.cookieVal, addrResp);
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                // On success the buttons go back to their view-mode labels and the address is
                // loaded again. setCustomerAddr then rebinds the fields, locks them and sets up
                // new listeners.
                if (response.isSuccessful()) {
                    bt_cancel.setText(R.string.addnew);
                    bt_edit.setText(R.string.edit);
                    Log.d("putAccountAddressesAPI", "Address Updated");
                    Toast.makeText(context, R.string.CHANGE_CONTACT_INFO_SUCCESS, Toast.LENGTH_LONG).show();
                    getStandardAccountAddressAPI(myView, context);
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Log error here since request failed
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fills the customer-info page. DOB, alias, nationality and ID type are shown only when
     * customertype is not 2, while the alias button reacts only when customertype is 1. The VAT
     * field can be edited for every type. It also points the static context at this page's view
     * context.
     */
    private static void setCustomerDetails(final View view, Account account, ContactPersonSet contactPerson) {
        TextView tv_value1 = view.findViewById(R.id.tv_value1);
        TextView tv_value3 = view.findViewById(R.id.tv_value3);

        TextView tv_value5 = view.findViewById(R.id.tv_value5);
        TextView tv_value6 = view.findViewById(R.id.tv_value6);
        TextView tv_label6 = view.findViewById(R.id.tv_label6);
        TextView tv_label7 = view.findViewById(R.id.tv_label7);
        TextView tv_label5 = view.findViewById(R.id.tv_label5);

        et_value = view.findViewById(R.id.et_value);
        tv_update = view.findViewById(R.id.tv_update);

        et_value_vat = view.findViewById(R.id.et_vatno);
        tv_update_vat = view.findViewById(R.id.tv_vatupdate);

        context = view.getContext();
        tv_value1.setText(account.getAccountID().trim());
        et_value_vat.setText(account.getVATNumber());

        if (g.customertype != 2) {
            tv_label6.setText(R.string.DOB);

            // The DOB text is converted by extractDateFromMsStringforDisp into the "MMM d, yyyy"
            // pattern; a null DOB leaves the field as it is.
            if (account.getDOB() != null)
                tv_value6.setText(ReusableMethods.extractDateFromMsStringforDisp(account.getDOB().trim(), "MMM d, yyyy"));
            et_value.setText(account.getNickname().trim());
            tv_update.setVisibility(View.VISIBLE);
            et_value.setVisibility(View.VISIBLE);
            view.findViewById(R.id.divider_alias).setVisibility(View.VISIBLE);
            tv_value5.setText(account.getNationalityDesc().trim());
            tv_value3.setText(account.getIDTypeDesc().trim());
        }

        // The first tap enables the VAT field and shows a check icon. A second tap, with the field
        // enabled, submits the value, or shows vatError when it is empty. Only a successful submit
        // locks the field again.
        tv_update_vat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_value_vat.isEnabled()) {
                    newVAT = et_value_vat.getText().toString();
                    if (newVAT.isEmpty()) {
                        et_value_vat.setError(vatError);
                    } else {

                        getAddVATNumberAPI(newVAT);
                    }
                } else {
                    et_value_vat.setCursorVisible(true);
                    et_value_vat.setError(null);
                    et_value_vat.setEnabled(true);
                    tv_update_vat.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_checked),
                            null);
                }
            }
        });


        // Same two-tap pattern for the alias: the first tap unlocks the field, the next submits a
        // non-empty alias through putPersonalInfoSetAPI.
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (g.customertype == 1) {
                    if (et_value.isEnabled()) {
                        newAlias = et_value.getText().toString();
                        if (newAlias.isEmpty()) {
                            et_value.setError(aliasError);
                        } else {

                            putPersonalInfoSetAPI(view, newAlias);
                        }
                    } else {
                        et_value.setCursorVisible(true);
                        et_value.setEnabled(true);
                        tv_update.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(view.getContext(), R.drawable.ic_checked),
                                null);
                    }
                }
            }

        });
    }

    /**
     * Sends the VAT number with the bpid and the number each wrapped in single quotes; only the
     * number is escaped, so "3001" goes as '3001'. No loading indicator is shown. On success the
     * field is locked again, the edit icon returns and the cached account gets the new number.
     */
    private static void getAddVATNumberAPI(final String vatNo) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JSONObject> call = apiService.getAddVATNumber("Basic " + g.authInfo,
                "\'" + g.bpid + "\'", "\'" + escapeODataLiteral(vatNo) + "\'");
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (response.isSuccessful()) {
                    et_value_vat.setEnabled(false);
                    tv_update_vat.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_edit),
                            null);
                    Toast.makeText(context, context.getString(R.string.VAT_UPDATE_SUCCESS), Toast.LENGTH_LONG).show();
                    account.setVATNumber(vatNo);
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * PUTs {"AccountId": bpid, "Nickname": alias} with the CSRF token and cookie. On success it
     * locks the field and updates the cached account's nickname. g.aliasName changes only on the
     * next account load.
     */
    private static void putPersonalInfoSetAPI(final View view, final String newAlias) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("AccountId", g.bpid);
        jsonParams.addProperty("Nickname", newAlias);
        Call<JSONObject> call = apiService.putPersonalInfoSet(g.bpid, "Basic " + g.authInfo,
                g.csrfToken, "application/json", "application/json", g.cookieVal, jsonParams);
        Log.d("putPersonalInfoSetAPI", "" + newAlias);
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {
                    Log.d("putPersonalInfoSetAPI", "Alias Updated");
                    et_value.setEnabled(false);
                    tv_update.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_edit),
                            null);
                    Toast.makeText(context, R.string.NICKNAME_UPDATE_SUCCESS, Toast.LENGTH_LONG).show();
                    account.setNickname(newAlias);
                } else {
                    ReusableMethods.handleError(context, response);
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
     * Builds the add-contact dialog. Countries fill three parallel lists from the second entry on,
     * so the first entry is never offered. The list must contain ID "SA", which is the default
     * selection. The ID-type spinner always holds exactly one entry, and it follows the chosen
     * country.
     */
    private static void displayAddContactDialog(List<CountriesModel> countryModels, ContactPersonSet contactPerson) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.contactpersonlayout, null);
        AutoCompleteTextView acTvCountry = dialogLayout.findViewById(R.id.nationalityval1);
        List<String> countrylist = new ArrayList<>();
        List<String> statuslist = new ArrayList<>();
        List<String> countrycodelist = new ArrayList<String>();
        Spinner spinnerIdType = dialogLayout.findViewById(R.id.idtypeval1);
        EditText editTextEmail = dialogLayout.findViewById(R.id.contemailid1);
        EditText editTextIDNo = dialogLayout.findViewById(R.id.idnoval1);
        EditText editTextMobNo = dialogLayout.findViewById(R.id.contmobno);
        EditText editTextFname = dialogLayout.findViewById(R.id.fname);
        EditText editTextSname = dialogLayout.findViewById(R.id.famname);
        EditText editTextGfname = dialogLayout.findViewById(R.id.gfname);
        EditText editTextLname = dialogLayout.findViewById(R.id.faname);

        TextInputLayout tv_contactEmail = dialogLayout.findViewById(R.id.tv_contemailid1);
        for (int i = 1; i < countryModels.size(); i++) {
            new CountriesModel();
            CountriesModel country = countryModels.get(i);
            countrylist.add(country.getName());
            statuslist.add(country.getGCC().toString());
            countrycodelist.add(country.getCountryID());
        }
        spinneradapter = new ArrayAdapter<String>(context, R.layout.spinner_item_bold, countrylist);
        spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrycode = new ArrayList<>();
        // indexOf gives -1 when no country has ID "SA", and the get calls below expect a real
        // index.
        int indexSA = countrycodelist.indexOf("SA");
        acTvCountry.setAdapter(spinneradapter);
        acTvCountry.setText(countrylist.get(indexSA));
        contactCountryId = countrycodelist.get(indexSA);

        countrycode.add(context.getString(R.string.idtype_NID));
        editTextIDNo.setHint(context.getString(R.string.national_id_no));
        contactIdTypeInfo = "ZNID";

        spinneradapter = new ArrayAdapter<String>(context, R.layout.spinner_item_bold, countrycode);
        spinnerIdType.setAdapter(spinneradapter);

        acTvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acTvCountry.showDropDown();
            }
        });

        // The chosen name is looked up in countrylist, and that index is used in the other lists;
        // with duplicate names the first match wins. A GCC country with ID "SA" gets the national
        // ID type, any other GCC country gets the GCC type, and a non-GCC country gets the iqama
        // type.
        acTvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String selectedCountry = adapterView.getItemAtPosition(position).toString();
                int idx = countrylist.indexOf(selectedCountry);
                // statuslist holds the text of getGCC(), so contains("true") tests the boolean as
                // text.
                String status = statuslist.get(idx);
                contactCountryId = countrycodelist.get(idx);

                List<String> idTypeList = new ArrayList<>();
                if (status.contains("true")) {
                    if (contactCountryId.contains("SA")) {
                        idTypeList.add(context.getString(R.string.NATIONAL_ID));
                        editTextIDNo.setHint(context.getString(R.string.national_id_no));
                        contactIdTypeInfo = "ZNID";

                    } else {
                        idTypeList.add(context.getString(R.string.idtype_GCD));
                        editTextIDNo.setHint(context.getString(R.string.gccidno));
                        contactIdTypeInfo = "ZGCD";

                    }
                } else {
                    idTypeList.add(context.getString(R.string.iqama_no));
                    editTextIDNo.setHint(context.getString(R.string.iqama_no));
                    contactIdTypeInfo = "ZIQD";


                }

                spinneradapter = new ArrayAdapter<String>(context, R.layout.spinner_item_bold, idTypeList);
                spinnerIdType.setAdapter(spinneradapter);

            }
        });

        // The positive button's builder listener does nothing. After show() the button gets its
        // own listener, which replaces the builder's auto-dismiss, so the form stays open while
        // input is invalid.
        builder.setCancelable(false);
        builder.setView(dialogLayout)
                .setTitle(context.getString(R.string.ADD_NEW_CONTACT_PERSON))
                .setPositiveButton(context.getString(R.string.SUBMIT), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setNegativeButton(context.getString(R.string.CANCEL_BUTTON), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });


        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton returns the button only after the dialog has been shown, which is why this
        // runs after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Every check runs and only sets cancel, so all invalid fields show their
                        // errors together. An empty email is allowed, and a non-empty one must
                        // pass isValidEmail.
                        boolean cancel = false;

                        // mname comes from the faname field and lname from the famname field; only
                        // fname and lname are required.
                        String fname = editTextFname.getText().toString().trim();
                        String mname = editTextLname.getText().toString().trim();
                        String gfatherName = editTextGfname.getText().toString().trim();
                        String lname = editTextSname.getText().toString().trim();
                        if (editTextEmail.getText().toString().isEmpty()) {
                            editTextEmail.setError(null);
                        } else {
                            if (!ReusableMethods.isValidEmail(editTextEmail.getText().toString())) {
                                editTextEmail.setError(context.getString(R.string.ERROR_EMAIL_VALIDATION));
                                cancel = true;
                            } else {
                                editTextEmail.setError(null);
                            }
                        }

                        if (fname.isEmpty()) {
                            editTextFname.setError(context.getString(R.string.NAME_MISSING));
                            cancel = true;
                        } else {
                            editTextFname.setError(null);
                        }

                        if (lname.isEmpty()) {
                            editTextSname.setError(context.getString(R.string.NAME_MISSING));
                            cancel = true;
                        } else {
                            editTextSname.setError(null);
                        }
                        TextInputLayout idnoError = dialogLayout.findViewById(R.id.idno1_lbl);
                        if (editTextIDNo.getText().toString().isEmpty()) {
                            idnoError.setError(context.getString(R.string.CONTACT_ID_MSG));
                            cancel = true;
                        } else {
                            idnoError.setError(null);
                        }
                        // The mobile number must be exactly 10 characters and start with "05". For
                        // example, "0512345678" passes, "0612345678" gets PHONE_INVALID, and
                        // "051234" gets PHONE_LENGTH_ERROR.
                        char[] cPhone = editTextMobNo.getText().toString().toCharArray();
                        if (editTextMobNo.length() != 10) {
                            editTextMobNo.setError(context.getString(R.string.PHONE_LENGTH_ERROR));
                            cancel = true;
                        } else if (!((editTextMobNo.length() != 10) || (cPhone[0] == '0' && cPhone[1] == '5'))) {
                            editTextMobNo.setError(context.getString(R.string.PHONE_INVALID));
                            cancel = true;

                        } else {
                            editTextMobNo.setError(null);
                        }
                        if (editTextEmail.getText().toString().isEmpty()) {
                            editTextEmail.setError(null);
                        } else {
                            if (!ReusableMethods.isValidEmail(editTextEmail.getText().toString())) {
                                editTextEmail.setError(context.getString(R.string.ERROR_EMAIL_VALIDATION));
                                cancel = true;
                            } else {
                                editTextEmail.setError(null);
                            }
                        }
                        // Writes the form into the contact person passed in and keeps it as
                        // contactPersonSet for postContactPersonSetAPI. The SMS-retrieved receiver
                        // is registered before the OTP dialog opens; onDestroyView unregisters it.
                        // "Add Contact" marks this flow in the OTP helpers.
                        if (!cancel) {
                            contactPerson.setCountry(contactCountryId);
                            contactPerson.setEmail(editTextEmail.getText().toString());
                            contactPerson.setFname(fname);
                            contactPerson.setLname(lname);
                            contactPerson.setNamemiddle(mname);
                            contactPerson.setNameLst2(gfatherName);
                            contactPerson.setIdNumber(editTextIDNo.getText().toString());
                            contactPerson.setIdType(contactIdTypeInfo);
                            contactPerson.setMobileNumber(editTextMobNo.getText().toString());
                            contactPersonSet = contactPerson;
                            IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                            ReusableMethods.registerSmsReceiver(context, filter);
                            displayOTPDialog(editTextMobNo.getText().toString().trim(), "Add Contact");
                            dialog.dismiss();

                        }
                    }
                });
    }

    /**
     * Loads the country list with no auth header, but only when the network is available;
     * otherwise a red "No Internet Connection" message is shown. Each response path closes the
     * loading indicator before any dialog opens. An empty list shows NO_RESULTS.
     */
    public static void getCountrySet(final ContactPersonSet contactPerson) {
        if (NetworkAvalability.isNetworkConnected(context)) {
            MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

            Call<CountriesModelSetRespAdapter> call = apiService.getCountrySet();
            ReusableMethods.Loading(context);
            call.enqueue(new Callback<CountriesModelSetRespAdapter>() {
                @Override
                public void onResponse(Call<CountriesModelSetRespAdapter> call, Response<CountriesModelSetRespAdapter> response) {
                    if (response.isSuccessful()) {
                        Log.d("SignUpActivity", " Successful");

                        ReusableMethods.CloseLoading();

                        if (response.body().getD().getResults().size() > 0) {

                            displayAddContactDialog(response.body().getD().getResults(), contactPerson);
                        } else {

                            List<String> msg = new ArrayList<String>();
                            msg.add(context.getString(R.string.NO_RESULTS));

                            ReusableMethods.showError(context, "Error", msg);
                        }
                    } else {

                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleError(context, response);
                    }
                }

                @Override
                public void onFailure(Call<CountriesModelSetRespAdapter> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    // Log error here since request failed
                    Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                }
            });
        } else {
            ReusableMethods.show("No Internet Connection", context.getResources().getColor(R.color.colorRed), context);
        }
    }

    /**
     * Sends the new mobile number for the account's first independent mobile entry. When the
     * sequence number is empty and MobNo is also empty, the PUT branch is taken with the empty
     * sequence number. On success the account is loaded again so the screen shows the new number.
     */
    private static void putAccountAddressIndependentMobilePhonesAPI(final String MobNo,
                                                                    final AcctAddrIndMobPhonesResult acctAddrIndMobPhonesResult) {
        String seqNo = acctAddrIndMobPhonesResult.getSequenceNo();
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        Call<JSONObject> call;
        // An entry with no sequence number yet is created with POST. Any other entry is updated
        // with PUT at its sequence number. The new number is written into the entry in both cases.
        acctAddrIndMobPhonesResult.setPhoneNo(MobNo);
        if (seqNo.isEmpty() && MobNo.length() > 0) {
            call = apiService.postAccountAddressIndependentMobilePhones("Basic " + g.authInfo,
                    g.csrfToken, "application/json", "application/json",
                    g.cookieVal, acctAddrIndMobPhonesResult);
        } else {
            call = apiService.putAccountAddressIndependentMobilePhones(g.bpid, acctAddrIndMobPhonesResult.getSequenceNo(),
                    "Basic " + g.authInfo, g.csrfToken, "application/json", "application/json",
                    g.cookieVal, acctAddrIndMobPhonesResult);
        }

        ReusableMethods.Loading(context);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {

                    Log.d("putAcctAddrIndMobPhAPI", "" + "Mobile Number Updated");
                    Toast.makeText(context, "Mobile Number Updated", Toast.LENGTH_SHORT).show();
                    getAccountsAPI(myView, context);

                } else {
                    // Errors are shown only when the body parses into an APIError with a message;
                    // otherwise nothing is shown.
                    APIError apiError = ErrorUtils.parseError(response);
                    if (apiError != null && apiError.getError() != null) {
                        List<String> msg = new ArrayList<String>();
                        msg.add(apiError.getError().getMessage().getValue());

                        ReusableMethods.showError(context, "Error", msg);
                        Log.e("putAcctAddrIndMobPhAPI:", apiError.getError().getMessage().getValue());
                    }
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
     * Sends the first OTP request, with an empty OTP and empty proctype, then opens the OTP
     * dialog. "Add Contact" is turned into an empty email for the request but is passed on to the
     * dialog as it is.
     */
    private static void displayOTPDialog(final String mobNo, final String emailID) {
        String proctype = "";
        if (emailID.equals("Add Contact")) {
            getSendOTPSetAPI(g.bpid, mobNo, "", "", proctype, g.authInfo);
        } else {
            getSendOTPSetAPI(g.bpid, mobNo, "", emailID, proctype, g.authInfo);
        }
        showOtpDialog(context, g.bpid, mobNo, emailID, proctype, g.authInfo);
    }

    /**
     * Shows the OTP dialog. The heading names mobile when a number is given and email otherwise.
     * Resend is disabled during a countdown of 59000 ms in 1000 ms ticks, which shows the
     * remaining whole seconds from 59 down. Dismissing the dialog cancels the countdown.
     */
    private static void showOtpDialog(final Context context, final String bpid, String mobno,
                                      String email, final String proctype, final String authinfo) {

        MessageDialog = new Dialog(context);
        MessageDialog.setContentView(R.layout.otp_dialog);
        MessageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        MessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MessageDialog.setCanceledOnTouchOutside(false);

        TextView heading = (TextView) MessageDialog.findViewById(R.id.textView17);
        Button btnverify = (Button) MessageDialog.findViewById(R.id.btn_Verify);
        Button btnresend = (Button) MessageDialog.findViewById(R.id.btn_Resend);
        Button btncancel = (Button) MessageDialog.findViewById(R.id.btn_cancel);
        // The OTP field is stored in MyProfileActivity.ed_otp, and Verify reads it from there.
        MyProfileActivity.ed_otp = (EditText) MessageDialog.findViewById(R.id.ed_otp);
        final TextView txt_mobmsg = (TextView) MessageDialog.findViewById(R.id.txt_mobmsg);
        final TextView txt_resendmsq = (TextView) MessageDialog.findViewById(R.id.txt_resendmsq);
        final String mobileNumber = mobno;
        final String emailAddr = email;
        final String service = proctype;

        if (!mobno.isEmpty()) {
            heading.setText(R.string.MOBILE_OTP);
            txt_mobmsg.setText(context.getString(R.string.MESSAGE_MOBILE, mobno));
        } else {
            heading.setText(R.string.EMAIL_OTP);
            txt_mobmsg.setText(context.getString(R.string.MESSAGE_EMAIL, email));
        }
        btnresend.setEnabled(false);
        // startSmsTask is called before the countdown starts.
        ReusableMethods.startSmsTask(context);
        final CountDownTimer countDownTimer = new CountDownTimer(59000, 1000) {

            public void onTick(long millisUntilFinished) {
                txt_resendmsq.setText(context.getString(R.string.OTP_RESEND_TEXT,
                        "" + millisUntilFinished / 1000));
                btnresend.setEnabled(false);
            }

            public void onFinish() {
                btnresend.setEnabled(true);
                txt_resendmsq.setText("");
            }

        }.start();
        MessageDialog.setOnDismissListener(d -> countDownTimer.cancel());

        btnverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Verify reacts only to exactly four characters. The same send request is
                // repeated, now carrying the trimmed code, and nothing happens for any other
                // length.
                if (MyProfileActivity.ed_otp.getText().toString().length() == 4) {
                    ReusableMethods.Loading(context);
                    getSendOTPSetAPI(g.bpid, mobileNumber, MyProfileActivity.ed_otp.getText().toString().trim(), emailAddr,
                            service, g.authInfo);
                }
            }
        });
        btnresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnresend.setEnabled(false);
                ReusableMethods.Loading(context);
                MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
                // Resend asks for a new code with an empty OTP and turns the "Add Contact" marker
                // into an empty email.
                Call<SendOTPSetRespAdapter> call = apiService.getSendOTPSet(g.bpid, mobileNumber, "",
                        emailAddr.equals("Add Contact") ? "" : emailAddr, service,
                        "Basic " + g.authInfo, g.csrfToken);
                call.enqueue(new Callback<SendOTPSetRespAdapter>() {
                    @Override
                    public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                        ReusableMethods.CloseLoading();
                        // Resend becomes available again only when the request fails; a success
                        // restarts the countdown, which disables it again.
                        btnresend.setEnabled(!response.isSuccessful());
                        if (response.isSuccessful()) {
                            ReusableMethods.ShowErrorMessage(context, context.getString(R.string.OTP_RESENT_SUCCESS));
                            countDownTimer.start();
                        } else {

                            // For 4xx replies the raw error body is shown; 5xx replies show
                            // nothing, and an exception while reading the body is dropped.
                            if (response.code() < 500 && response.code() >= 400) {
                                try {
                                    String errMsg = response.errorBody().string();
                                    ReusableMethods.showError(context, "Error", errMsg);
                                } catch (Exception exception) {

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                        ReusableMethods.CloseLoading();
                        btnresend.setEnabled(true);
                        ReusableMethods.NoInternetMessage((Activity) context);
                    }
                });
            }

        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog.dismiss();
            }
        });

        MessageDialog.show();
    }

    /**
     * Uses one endpoint both to send a code (empty otpval) and to verify one. An HTML Content-Type
     * is handled as an error page. When the server reports a validated OTP, the flag and view for
     * the case are updated and the OTP dialog is closed. A reply that is not validated leaves the
     * dialog open. The result is handled only in the callback, and the method returns null.
     */
    public static SendOTPSet getSendOTPSetAPI(String bpid, String mobno,
                                              String otpval, String email, final String proctype,
                                              String authinfo) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().
                create(MyApiEndpointInterface.class);

        Call<SendOTPSetRespAdapter> call;
        if (email.equals("Add Contact")) {
            call = apiService.getSendOTPSet(bpid, mobno, otpval, "", proctype, "Basic " + authinfo,
                    g.csrfToken);
        } else {
            call = apiService.getSendOTPSet(bpid, mobno, otpval, email, proctype,
                    "Basic " + authinfo, g.csrfToken);
        }
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<SendOTPSetRespAdapter>() {
            @Override
            public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {

                    if (response.headers().get("Content-Type").contains("text/html")) {
                        ReusableMethods.handleErrorHtml(context, response);
                    } else {

                        // A mobile OTP checks the "Add Contact" marker first, then customertype 1
                        // against the rest. An email OTP checks contactEmailFlag.
                        if (response.body().getSendOTPSet().getOTPValidated()) {
                            if (!mobno.isEmpty()) {
                                // The "Add Contact" marker is checked first, so the contact person
                                // is posted for every customer type.
                                if (email.equals("Add Contact")) {

                                    postContactPersonSetAPI();

                                } else if (g.customertype == 1) {
                                    mobileOTPValidated = true;
                                    verify1.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            ContextCompat.getDrawable(context, R.drawable.ic_checked),
                                            null);
                                    verify1.setText("");
                                    verify1.setTextColor(Color.GREEN);
                                    Toast.makeText(context, R.string.VERIFIED_SUCCESSFULLY, Toast.LENGTH_LONG).show();
                                } else {
                                    contMobileOTPValidated = true;
                                    verify10.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            ContextCompat.getDrawable(context, R.drawable.ic_checked),
                                            null);
                                    verify10.setText("");
                                    verify10.setTextColor(Color.GREEN);
                                    Toast.makeText(context, R.string.VERIFIED_SUCCESSFULLY, Toast.LENGTH_LONG).show();
                                }

                            } else {

                                if (contactEmailFlag) {
                                    contEmailOTPValidated = true;
                                    verify20.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            ContextCompat.getDrawable(context, R.drawable.ic_checked),
                                            null);
                                    verify20.setText("");
                                    verify20.setTextColor(Color.GREEN);
                                    contactEmailFlag = false;
                                    Toast.makeText(context, R.string.VERIFIED_SUCCESSFULLY, Toast.LENGTH_LONG).show();
                                } else {
                                    emailOTPValidated = true;
                                    verify2.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                            ContextCompat.getDrawable(context, R.drawable.ic_checked),
                                            null);
                                    verify2.setText("");
                                    verify2.setTextColor(Color.GREEN);
                                    Toast.makeText(context, R.string.VERIFIED_SUCCESSFULLY, Toast.LENGTH_LONG).show();
                                }

                            }
                            MessageDialog.dismiss();
                        }

                    }
                } else {

                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
        return null;
    }

    /**
     * POSTs contactPersonSet with Basic auth and the CSRF token. On success the account is loaded
     * again so the screen refreshes.
     */
    private static void postContactPersonSetAPI() {

        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JSONObject> call = apiService.postContactPersonSet("Basic " + g.authInfo, g.csrfToken, contactPersonSet);
        ReusableMethods.Loading(context);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {

                    Log.d("postContactPersonSet", "");
                    Toast.makeText(context, R.string.CHANGE_CONTACT_INFO_SUCCESS, Toast.LENGTH_SHORT).show();
                    getAccountsAPI(myView, context);
                } else {
                    ReusableMethods.handleError(context, response);
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();

                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Unregisters the SMS receiver that the add-contact flow registered, before the view is torn
     * down.
     */
    @Override
    public void onDestroyView() {
        ReusableMethods.unregisterSmsReceiver(requireActivity());
        super.onDestroyView();
    }

    /**
     * Dispatches on view ID: the password button opens ChangePassActivity, and the customer-info
     * button adds the info page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_changepass:
                Intent intent = new Intent(getContext(), ChangePassActivity.class);
                startActivity(intent);
                break;

            case R.id.bt_custinfo:
                displayCustInfo();
                break;


        }
    }

    /**
     * Adds the info page over android.R.id.content with an open transition and puts it on the back
     * stack, so Back removes it. commitAllowingStateLoss lets the commit go through even after the
     * activity state has been saved.
     */
    private void displayCustInfo() {
        FragmentManager fm = getActivity().getSupportFragmentManager();


        CustInfoFragment custInfoFragment = new CustInfoFragment(account, contactPerson);

        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, custInfoFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Customer-info page shown over the profile screen. It binds its fields through the outer
     * class's static setCustomerDetails, so its edits update the same static account.
     */
    public static class CustInfoFragment extends DialogFragment {
        private Account mAccount;
        ContactPersonSet mContactPerson;
        private Toolbar toolbar;
        private ActionBar actionBar;

        public CustInfoFragment() {
        }

        /**
         * Keeps the given account and contact person in its own fields; onViewCreated reads the
         * outer class's static account and contactPerson.
         */
        public CustInfoFragment(Account account, ContactPersonSet contactPerson) {
            this.mAccount = account;
            this.mContactPerson = contactPerson;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.new_custinfo, container, false);
            toolbar = view.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.cust_info);
            // The toolbar becomes the support action bar, with Up enabled, only while an activity
            // is attached.
            if ((AppCompatActivity) getActivity() != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
            // Inflate the layout for this fragment
            return view;
        }


        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // The fields are filled only after an account has been loaded.
            if (account != null)
                setCustomerDetails(view, account, contactPerson);

        }


        /**
         * Removes the window title for the case where this fragment is shown as a dialog.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }


    }


    /**
     * The contract-account update that the national-address screen sends for one account: the
     * address picked here (newAlias null) or a new alias.
     */
    public static class ContractAcsRecyclerViewAdapter {
        /**
         * Posts {"AccountID": bpid, "ContractAccounts": [one entry]}. With newAlias null the entry
         * carries UpdateAddress, the trimmed address number and the static address converted by
         * Gson. Otherwise it carries UpdateAlias and AliasName. The success toast follows the same
         * choice, and a failure shows the no-internet message.
         */
        public static void postAccountsAPI(String newAlias, ContractAccount contractAccount) {
            JsonObject ca = new JsonObject();
            ca.addProperty("ContractAccountID", contractAccount.getContractAccountID());
            ca.addProperty("AccountID", g.bpid);
            if (newAlias == null) {
                ca.addProperty("UpdateAddress", true);
                ca.addProperty("AddressNumber", contractAccount.getAddressNumber().trim());
                ca.add("AddressInfo", new com.google.gson.Gson().toJsonTree(address));
            } else {
                ca.addProperty("UpdateAlias", true);
                ca.addProperty("AliasName", newAlias);
            }
            com.google.gson.JsonArray array = new com.google.gson.JsonArray();
            array.add(ca);
            JsonObject accountID = new JsonObject();
            accountID.addProperty("AccountID", g.bpid);
            accountID.add("ContractAccounts", array);
            Call<JSONObject> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                    .postAccounts("Basic " + g.authInfo, g.csrfToken, "application/json", "application/json", g.cookieVal, accountID);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(context, newAlias == null ? R.string.PROF_MNG_ADDR_UPDATED : R.string.PROF_MNG_PROPNAME_UPDATED, Toast.LENGTH_SHORT).show();
                    } else {
                        ReusableMethods.handleError(context, response);
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    ReusableMethods.NoInternetMessage(context);
                }
            });
        }
    }
}
