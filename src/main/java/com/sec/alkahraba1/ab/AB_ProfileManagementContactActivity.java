/*
 * Shows and edits a customer's contact details (account header, phone, mobile, email and
 * correspondence language), shows the first contact person, and lets a new contact person be
 * entered. onCreate calls getAccountsAPI. Its response leads to getContactPersonsAPI, which fills
 * the screen through setCustomerDetails, setContactDetails and setContactPersonDetails, and each
 * of these attaches click and text listeners to the layout views. A changed mobile number or email
 * must first be marked verified through getSendOTPSetAPI, which sets the shared validated flags
 * that the edit buttons check before they send a put or post request. Every successful update
 * calls getAccountsAPI again, so the screen is refilled from the server.
 */
package com.sec.alkahraba1.ab;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.APIError;
import com.sec.alkahraba1.Utility.ErrorUtils;
import com.sec.alkahraba1.Utility.NetworkAvalability;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.Account;
import com.sec.alkahraba1.models.AccountsResponseAdapter;
import com.sec.alkahraba1.models.AcctAddrIndEmailsResult;
import com.sec.alkahraba1.models.AcctAddrIndMobPhonesResult;
import com.sec.alkahraba1.models.AcctAddrIndPhonesResult;
import com.sec.alkahraba1.models.ContactPersonSet;
import com.sec.alkahraba1.models.ContactPersonSetRespAdapter;
import com.sec.alkahraba1.models.ContractAccount;
import com.sec.alkahraba1.models.CountriesModel;
import com.sec.alkahraba1.models.CountriesModelSetRespAdapter;
import com.sec.alkahraba1.models.SendOTPSet;
import com.sec.alkahraba1.models.SendOTPSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

/**
 * The fields are shared between the view setup methods, their listeners and the asynchronous
 * network callbacks. Views are looked up while the screen is being filled. Stored values are kept
 * as a baseline for change detection and for cancel. Validation flags are written by OTP responses
 * and text watchers and read by the edit buttons.
 */
public class AB_ProfileManagementContactActivity extends AB_Activity {

    /**
     * The alias editor, found in setCustomerDetails. It is shown only outside customer type 2, and
     * its update button reacts only for customer type 1.
     */
    private EditText et_value;
    private TextView tv_update;
    private TextView tv_update_vat;
    private EditText et_value_vat;
    Context context;
    /**
     * verify1 and verify2 belong to the account mobile and email and are looked up in
     * setContactDetails. verify10 and verify20 belong to the contact person and are looked up in
     * setContactPersonDetails. getSendOTPSetAPI draws the check mark on one of them, so each must
     * be looked up before an OTP response arrives for it.
     */
    private TextView verify1,verify2,verify10,verify20;
    /**
     * Filled from the alias and VAT fields when their update button is clicked a second time. Both
     * start empty.
     */
    private String newAlias = "", newVAT = "";
    /**
     * Trimmed first entries of the three expanded account lists. Each stays "" while its list is
     * empty. Text watchers compare against them to decide whether a verify button is needed, and
     * cancel restores them.
     */
    private String phNo = "", mobNo = "", emailID = "";
    /**
     * Set to true by a validated OTP response for the account mobile or email. The email flag is
     * also set to true when the email text returns to the stored address. Any other edit clears
     * them. The edit button refuses to save a changed value while its flag is false.
     */
    private boolean mobileOTPValidated = false, emailOTPValidated = false;
    private String aliasError, vatError;
    /**
     * The same pair for the contact person. putContactPersonSetAPI copies the new mobile number or
     * email into the record only when the matching flag is true, and it clears both flags after a
     * successful update.
     */
    private boolean contMobileOTPValidated = false, contEmailOTPValidated = false;
    public List<ContractAccount> accounts;
    /**
     * The contact person record filled by the add dialog and sent as the body by
     * postContactPersonSetAPI. It stays null until the dialog has been submitted once.
     */
    private ContactPersonSet contactPersonSet;
    /**
     * Set by a verify20 click so that an email OTP result with an empty mobile number marks
     * verify20 instead of verify2. It is cleared once that result reports validated.
     */
    private boolean contactEmailFlag = false;
    /**
     * True while a contact person mobile check is pending, so its OTP result updates verify10
     * instead of verify1.
     */
    private boolean contactMobileFlag = false;
    /**
     * Choices made in the add dialog: the selected country ID and the ID type code that goes with
     * it. The nationality listener writes them, and the submit handler copies them into the
     * record.
     */
    private String contactCountryId, contactIdTypeInfo;
    /**
     * spinneradapter is replaced each time the ID type choices change. countrycode holds the first
     * ID type list shown in the dialog.
     */
    private ArrayAdapter<String> spinneradapter;
    private ArrayList<String> countrycode;
    /**
     * langIndex is the language spinner position that matches the stored correspondence language:
     * 0 for the prompt, 1 for ARABIC, 2 for ENGLISH. langChanged is true while the spinner shows a
     * different position.
     */
    private int langIndex = 0;
    private boolean langChanged = false;


    /**
     * Sets up the layout and title, then starts loading. context must be assigned before
     * getAccountsAPI, because its loader, its callbacks and all later dialogs and toasts use it.
     * The two error texts are read once and reused by the update buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout
        setContentView(R.layout.ab_activity_profile_management_contactper);

        superTitleBackArray(R.string.contact_details);

        context = myContext;
        aliasError = getString(R.string.MSG041);
        vatError = getString(R.string.MSG039);
        getAccountsAPI();

    }

    /**
     * Unregisters the SMS receiver before the activity is torn down. The receiver is registered by
     * the mobile verify buttons and by the add dialog, so it can still be registered when the
     * activity ends.
     */
    @Override
    protected void onDestroy() {
        ReusableMethods.unregisterSmsReceiver(this);
        super.onDestroy();
    }

    /*
    * Loads the account and then its contact person
    */
    private void getAccountsAPI() {

        // Fetches the account for g.bpid and starts the chain that fills the whole screen. The
        // loader opened here is closed in both callbacks. A successful response stores the trimmed
        // nickname in g.aliasName and hands the account to getContactPersonsAPI. An error response
        // goes to handleError and then, if it parses, to an error dialog with the server message.
        // A network failure is only logged.
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // The expand argument asks for the three address-independent lists in the same response.
        // setContactDetails reads the first entry of each, and the edit button reuses those
        // entries as the records to update.
        Call<AccountsResponseAdapter> call = apiService.getAccounts(g.bpid,
                "AccountAddressIndependentPhones,AccountAddressIndependentMobilePhones,AccountAddressIndependentEmails",//expand
                "Basic " + g.authInfo);

        ReusableMethods.Loading(context);

        call.enqueue(new Callback<AccountsResponseAdapter>() {
            @Override
            public void onResponse(Call<AccountsResponseAdapter> call, Response<AccountsResponseAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    Account account = response.body().getAccount();
                    g.aliasName = account.getNickname().trim();
                    mdl.Log("getAccountsAPI","" + g.mobileno);
                    getContactPersonsAPI(account);

                } else {
                    ReusableMethods.handleError(context, response);
                    APIError apiError = ErrorUtils.parseError(response);
                    if (apiError != null && apiError.getError() != null) {
                        List<String> errMsgs = new ArrayList<>();
                        errMsgs.add(apiError.getError().getMessage().getValue());
                        ReusableMethods.showError(context, "Error", errMsgs);
                        mdl.Log("getAccountsAPI::", apiError.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountsResponseAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage() + "");
            }
        });
    }

    private void displayOTPDialog(String mob, String email) {

        if (email.equals("Add Contact")) {
            getSendOTPSetAPI(g.bpid, mob, "", "", "", g.authInfo);
        } else {
            getSendOTPSetAPI(g.bpid, mob, "", email, "", g.authInfo);

        }
    }

    /**
     * Posts contactPersonSet as a new contact person, using the CSRF token and basic auth. On
     * success it shows a toast and reloads everything through getAccountsAPI. On an error response
     * it hands off to handleError, and on a network failure it only logs.
     */
    private void postContactPersonSetAPI() {
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JSONObject> call = apiService.postContactPersonSet("Basic " + g.authInfo, g.csrfToken, contactPersonSet);
        ReusableMethods.Loading(context);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    mdl.Log("postContactPersonSet", "");
                    Toast.makeText(context, R.string.CHANGE_CONTACT_INFO_SUCCESS, Toast.LENGTH_SHORT).show();
                    getAccountsAPI();
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage() + "");
            }

        });

    }


    /*
     * Gets the customer's contact persons
     * and shows the first one with setContactPersonDetails
     * */
    private void getContactPersonsAPI(Account account) {

        // Loads the contact persons for g.bpid. No loader is opened here, because this runs from
        // inside the getAccountsAPI response after that loader has closed. The account is passed
        // through unchanged to setCustomerDetails, so both responses are available when the screen
        // is filled.
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<ContactPersonSetRespAdapter> call = apiService.getContactPersons(g.bpid, "Basic " + g.authInfo);
        accounts = new ArrayList<>();
        call.enqueue(new Callback<ContactPersonSetRespAdapter>() {
            @Override
            public void onResponse(Call<ContactPersonSetRespAdapter> call, Response<ContactPersonSetRespAdapter> response) {
                if (response.isSuccessful()) {
                    // Only the first contact person is shown. With no contact person, only the
                    // account header is shown, and only for customer types other than 2.
                    ContactPersonSet contactPerson = response.body().getContactPersonSetResp().getResults().size() > 0
                            ? (ContactPersonSet) response.body().getContactPersonSetResp().getResults().get(0) : null;
                    mdl.Log("getContactPersonsAPI","" + g.mobileno);
                    if (contactPerson != null || g.customertype != 2) {
                        // android.R.id.content is the activity's root content view, so every
                        // lookup in setCustomerDetails and setContactDetails searches the whole
                        // layout.
                        setCustomerDetails(findViewById(android.R.id.content), account, contactPerson);
                    }
                    if (contactPerson != null) {
                        setContactPersonDetails(contactPerson);
                    }
                } else {
                    APIError apiError = ErrorUtils.parseError(response);
                    if (apiError != null && apiError.getError() != null) {
                        List<String> errMsgs = new ArrayList<>();
                        errMsgs.add(apiError.getError().getMessage().getValue());
                        ReusableMethods.showError(context, "Error", errMsgs);
                        mdl.Log("getAccountsAPI::", apiError.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactPersonSetRespAdapter> call, Throwable t) {
                mdl.Log("Network Error :: ", t.getLocalizedMessage() + "");
            }
        });
    }

    /**
     * Fills the account header, switches labels and visibility by customer type, attaches the VAT
     * and alias update buttons, and finally calls setContactDetails. The caller passes a non-null
     * contact person whenever the customer type is 2, because that branch reads the names, ID type
     * and ID number from it.
     */
    private void setCustomerDetails(View view, Account account, ContactPersonSet contactPersons) {

        TextView gcc_value, details_value, id_value, nationality_value, vatno_value, reg_date_value;
        TextView tv_label51;
        TextView tv_label8;
        TextView tv_label52, tv_label61, tv_label21;
        TextView tv_label9;
        EditText verify11;

        gcc_value = (TextView) view.findViewById(R.id.tv_value1);
        details_value = (TextView) view.findViewById(R.id.tv_value2);
        id_value = (TextView) view.findViewById(R.id.tv_value3);
        nationality_value = (TextView) view.findViewById(R.id.tv_value4);
        vatno_value = (TextView) view.findViewById(R.id.tv_value5);
        reg_date_value = (TextView) view.findViewById(R.id.tv_value6);
        verify11 = (EditText) view.findViewById(R.id.tv_value9);

        tv_label21 = (TextView) view.findViewById(R.id.tv_label2);
        tv_label61 = (TextView) view.findViewById(R.id.tv_label6);
        tv_label51 = (TextView) view.findViewById(R.id.tv_label5);
        tv_label8 = (TextView) view.findViewById(R.id.tv_label8);
        tv_label9 = (TextView) view.findViewById(R.id.tv_label7);
        tv_label52 = (TextView) view.findViewById(R.id.tv_label9);

        et_value = (EditText) view.findViewById(R.id.et_value);
        tv_update = (TextView) view.findViewById(R.id.tv_update);

        et_value_vat = (EditText) view.findViewById(R.id.et_vatno);
        tv_update_vat = (TextView) view.findViewById(R.id.tv_vatupdate);

        // The account ID and the VAT number are shown the same way for every customer type. The
        // rest of the header depends on the branch below.
        gcc_value.setText(account.getAccountID().trim());
        details_value.setSelected(true);
        et_value_vat.setText(account.getVATNumber());

        // For customer type 2 the labels switch to organization name and registration date, and
        // the ID number is shown in the tv_value9 field. The alias row and its divider are hidden.
        // The views named vatno_value, id_value and nationality_value then show the contact
        // person's full name, ID type description and ID number.
        if (g.customertype == 2) {
            tv_label21.setText(R.string.ORGANIZATION_NAME);
            details_value.setText(contactPersons.getOrgName());

            tv_label61.setText(R.string.ORGANIZATION_REG_DATE);
            if (account.getIDIssueDate() != null) {
                // The date is converted only when present, using the display pattern "MMM d,
                // yyyy". When it is null, the view keeps whatever text the layout gives it.
                reg_date_value.setText(ReusableMethods.extractDateFromMsStringforDisp(account.getIDIssueDate().trim(), "MMM d, yyyy"));
            }
            tv_label52.setVisibility(View.VISIBLE);
            verify11.setVisibility(View.VISIBLE);
            verify11.setText(account.getIDNumber());
            tv_label9.setVisibility(View.GONE);
            tv_update.setVisibility(View.GONE);
            et_value.setVisibility(View.GONE);
            View v4 = view.findViewById(R.id.divider_alias);
            v4.setVisibility(View.GONE);
            tv_label8.setVisibility(View.VISIBLE);
            tv_label8.setVisibility(View.VISIBLE);

            vatno_value.setText(contactPersons.getFname().trim() + " " + contactPersons.getLname().trim());
            tv_label51.setText(R.string.name);
            id_value.setText(contactPersons.getIDTypeDesc());
            nationality_value.setText(contactPersons.getIdNumber().trim());
        } else {
            tv_label21.setText(R.string.name);
            details_value.setText(account.getBPFullName().trim());//BPFullName
            tv_label61.setText(R.string.DOB);
            if (account.getDOB() != null) {
                reg_date_value.setText(ReusableMethods.extractDateFromMsStringforDisp(account.getDOB().trim(), "MMM d, yyyy"));
            }
            tv_label52.setVisibility(View.GONE);
            verify11.setVisibility(View.GONE);
            et_value.setText(account.getNickname().trim());
            tv_label9.setVisibility(View.VISIBLE);
            tv_update.setVisibility(View.VISIBLE);
            et_value.setVisibility(View.VISIBLE);
            View v4 = view.findViewById(R.id.divider_alias);
            v4.setVisibility(View.VISIBLE);
            tv_label8.setVisibility(View.GONE);
            tv_label8.setVisibility(View.GONE);

            vatno_value.setText(account.getNationalityDesc().trim());
            tv_label51.setText(R.string.NATIONALITY);
            id_value.setText(account.getIDTypeDesc().trim());
            nationality_value.setText(account.getIDNumber().trim());

        }

        // Works in two steps. While the field is disabled, a click enables it, shows the cursor,
        // clears any error and puts a check icon on the button. Once it is enabled, a click reads
        // the text into newVAT and marks the field with vatError if it is empty. The field is not
        // disabled again here.
        tv_update_vat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_value_vat.isEnabled()) {
                    newVAT = et_value_vat.getText().toString();

                    if (newVAT.isEmpty()) {
                        et_value_vat.setError(vatError);
                    }
                } else {
                    et_value_vat.setCursorVisible(true);
                    et_value_vat.setError(null);
                    et_value_vat.setEnabled(true);
                    Drawable img = ContextCompat.getDrawable(AB_ProfileManagementContactActivity.this.context, R.drawable.ic_checked);
                    tv_update_vat.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                }
            }
        });

        // The same two-step toggle for the alias, which reacts only for customer type 1. For type
        // 2 the button is hidden above, so clicks cannot reach it.
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (g.customertype == 1) {
                    if (et_value.isEnabled()) {
                        newAlias = et_value.getText().toString();

                        if (newAlias.isEmpty()) {
                            et_value.setError(aliasError);
                        }
                    } else {
                        et_value.setCursorVisible(true);
                        et_value.setEnabled(true);
                        Drawable img = ContextCompat.getDrawable(AB_ProfileManagementContactActivity.this.context, R.drawable.ic_checked);
                        tv_update.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                    }
                }
            }
        });

        // Runs last, so verify1 and verify2 are looked up and the stored phone, mobile and email
        // values are set before any verify button can be clicked.
        setContactDetails(view, account);
    }


    // GET API Call of sendotpset
    public SendOTPSet getSendOTPSetAPI(String orgbpid, String mobileno, String otp, String emailid, String proctyp, String token) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<SendOTPSetRespAdapter> call;
        // The same marker check as displayOTPDialog. An "Add Contact" value is never sent as an
        // email.
        if (emailid.equals("Add Contact"))
            call = apiService.getSendOTPSet(orgbpid, mobileno, otp, "", proctyp, "Basic " + token, g.csrfToken);
        else
            call = apiService.getSendOTPSet(orgbpid, mobileno, otp, emailid, proctyp, "Basic " + token, g.csrfToken);

        ReusableMethods.Loading(context);

        call.enqueue(new Callback<SendOTPSetRespAdapter>() {
            @Override
            public void onResponse(Call<SendOTPSetRespAdapter> call, Response<SendOTPSetRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    // A successful status can still carry an HTML page. That case goes to
                    // handleErrorHtml instead of being parsed as an OTP body.
                    String contentType = response.headers().get("Content-Type");
                    if (contentType.contains("text/html")) {
                        ReusableMethods.handleErrorHtml(context, response);
                    } else {
                        SendOTPSet sendOTPSet = response.body().getSendOTPSet();
                        if (sendOTPSet.getOTPValidated()) {
                            if (!mobileno.isEmpty()) {
                                // Customer type 1 verifies the account mobile on verify1 unless a
                                // contact person check is pending. Otherwise the contact person
                                // mobile is verified on verify10, or contactPersonSet is posted
                                // when emailid holds the "Add Contact" marker.
                                if (g.customertype == 1 && !contactMobileFlag && !emailid.equals("Add Contact")) {
                                    // Each verified branch sets its flag, replaces the button text
                                    // with a check icon, colors it green and shows a toast. The
                                    // edit buttons read these flags when saving.
                                    mobileOTPValidated = true;
                                    verify1.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_checked), null);
                                    verify1.setText("");
                                    verify1.setTextColor(Color.GREEN);
                                    Toast.makeText(context, R.string.VERIFIED_SUCCESSFULLY, Toast.LENGTH_LONG).show();
                                } else {
                                    if (emailid.equals("Add Contact")) {
                                        postContactPersonSetAPI();
                                    } else {
                                        contMobileOTPValidated = true;
                                        contactMobileFlag = false;
                                        verify10.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_checked), null);
                                        verify10.setText("");
                                        verify10.setTextColor(Color.GREEN);
                                        Toast.makeText(context, R.string.VERIFIED_SUCCESSFULLY, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else if (contactEmailFlag) {
                                contEmailOTPValidated = true;
                                verify20.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_checked), null);
                                verify20.setText("");
                                verify20.setTextColor(Color.GREEN);
                                contactEmailFlag = false;
                                Toast.makeText(context, R.string.VERIFIED_SUCCESSFULLY, Toast.LENGTH_LONG).show();
                            } else {
                                emailOTPValidated = true;
                                verify2.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.ic_checked), null);
                                verify2.setText("");
                                verify2.setTextColor(Color.GREEN);
                                Toast.makeText(context, R.string.VERIFIED_SUCCESSFULLY, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    ReusableMethods.handleError(context, response);

                }
            }

            @Override
            public void onFailure(Call<SendOTPSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage() + "");
            }
        });
        return null;
    }

    /**
     * Shows the first contact person's mobile number and email and attaches their verify buttons,
     * text watchers and the edit/save and cancel/add buttons. contMobNo and contEmail are trimmed
     * copies taken once per call. They are the baseline that every listener here compares against,
     * and cancel restores them.
     */
    private void setContactPersonDetails(ContactPersonSet contactPerson) {
        mdl.Log("contact person detials puttings ");

        final EditText tv_value01,tv_value02;
        Button bt_cancel01,bt_edit01;
        final String contMobNo = contactPerson.getMobileNumber().trim();
        final String contEmail = contactPerson.getEmail().trim();
        tv_value01 = (EditText)findViewById(R.id.tv_value01);
        tv_value02 = (EditText)findViewById(R.id.tv_value02);
        bt_edit01 = (Button)findViewById(R.id.bt_edit01);
        bt_cancel01 = (Button)findViewById(R.id.bt_cancel01);
        verify10 = (TextView) findViewById(R.id.tv_update10);
        verify20 = (TextView) findViewById(R.id.tv_update20);

        tv_value01.setText(contMobNo);
        tv_value02.setText(contEmail);

        verify10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A mobile number must be exactly 10 characters and start with "05". For example,
                // "0512345678" passes, "5512345678" gets MSG042, and "051234567" gets the length
                // error.
                if (tv_value01.length() < 10) {
                    tv_value01.setError(context.getString(R.string.VALIDATION_MOBILE_LENGTH_LESS_THAN_TEN));
                } else if (tv_value01.length() == 10) {
                    char[] sCharArray = tv_value01.getText().toString().toCharArray();
                    if (sCharArray[0] == '0' && sCharArray[1] == '5') {
                        // The flag is cleared first, so a failed check leaves the number
                        // unverified. contactMobileFlag makes the result go to verify10. The
                        // SmsRetriever receiver is registered before the request is sent and is
                        // unregistered in onDestroy.
                        contMobileOTPValidated = false;
                        contactMobileFlag = true;
                        IntentFilter intentFilter =
                                new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

                        ReusableMethods.registerSmsReceiver(context, intentFilter);
                        displayOTPDialog(tv_value01.getText().toString().trim(), "");

                    } else {
                        tv_value01.setError(context.getString(R.string.MSG042));
                    }
                }
            }
        });

        // A valid email sets contactEmailFlag before the request, so a reply with an empty mobile
        // number is shown on verify20 rather than on the account email button.
        verify20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ReusableMethods.isValidEmail(tv_value02.getText().toString().trim())) {
                    tv_value02.setError(context.getString(R.string.MSG043));
                } else {
                    contEmailOTPValidated = false;
                    contactEmailFlag = true;
                    displayOTPDialog("", tv_value02.getText().toString().trim());
                }

            }
        });

        tv_value01.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Going back to the stored number only hides verify10. No flag is needed then,
                // because the save button compares the text with contMobNo before it looks at
                // contMobileOTPValidated. Any other text shows a reset verify button without an
                // icon and clears the flag.
                if (contMobNo.equals(editable.toString())) {
                    verify10.setVisibility(View.GONE);

                } else {
                    verify10.setTextColor(Color.parseColor("#192B5C"));

                    verify10.setBackgroundColor(context.getResources()
                            .getColor(R.color.colorlightBlue));

                    verify10.setText(R.string.verify_mobile_number);
                    verify10.setVisibility(View.VISIBLE);

                    verify10.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    contMobileOTPValidated = false;

                }
            }
        });


        tv_value02.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Returning to the stored email counts as verified. Any other text clears the
                // flag.
                if (contEmail.equals(s.toString())) {
                    verify20.setVisibility(View.GONE);
                    contEmailOTPValidated = true;
                } else {
                    contEmailOTPValidated = false;
                    if (s.toString().isEmpty()) {
                        tv_value02.setError(null);
                    } else if (!ReusableMethods.isValidEmail(s.toString())) {
                        tv_value02.setError(context.getString(R.string.MSG043));
                    } else {
                        tv_value02.setError(null);
                        verify20.setTextColor(Color.parseColor("#192B5C"));

                        verify20.setBackgroundColor(context.getResources()
                                .getColor(R.color.colorlightBlue));

                        verify20.setText(R.string.verify_email_id);
                        verify20.setVisibility(View.VISIBLE);

                        verify20.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        contEmailOTPValidated = false;

                    }
                }

            }
        });

        // Toggles between view and edit. While editing, a changed mobile number is handled first,
        // and the email is checked only when the mobile number is unchanged. For example, if the
        // mobile is changed and verified but a changed email is not, putContactPersonSetAPI is
        // called and keeps the old email, because it applies the email only when
        // contEmailOTPValidated is set. An unverified change sets isEdit, which keeps the fields
        // editable. The update is sent only when the stored value of the field being changed is
        // not empty.
        bt_edit01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isEdit = false;

                if (tv_value01.isEnabled()) {

                    if (!contMobNo.equals(tv_value01.getText().toString())) {

                        if (!contMobileOTPValidated) {
                            isEdit = true;
                            Toast.makeText(context, R.string.ERROR_MOBILE_PHONE_NOT_VERIFIED, Toast.LENGTH_LONG).show();
                        } else {
                            if (!contactPerson.getMobileNumber().equals("")) {
                                putContactPersonSetAPI(contactPerson, tv_value01.getText().toString(), tv_value02.getText().toString());
                            }

                        }
                    } else {
                        if (!contEmail.equals(tv_value02.getText().toString())) {
                            if (!contEmailOTPValidated) {
                                isEdit = true;
                                Toast.makeText(context, R.string.ERROR_EMAIL_NOT_VERIFIED, Toast.LENGTH_LONG).show();

                            } else {
                                if (!contactPerson.getEmail().equals("")) {
                                    putContactPersonSetAPI(contactPerson, tv_value01.getText().toString(), tv_value02.getText().toString());
                                }
                            }
                        }
                    }
                    if (!isEdit) {
                        tv_value01.setEnabled(false);
                        tv_value02.setEnabled(false);
                        bt_edit01.setText(R.string.EDIT);
                        bt_cancel01.setVisibility(View.GONE);
                    }
                } else {
                    // Entering edit mode enables both fields, relabels the button SAVE and turns
                    // the second button into CANCEL_BUTTON.
                    tv_value01.setEnabled(true);
                    tv_value02.setEnabled(true);
                    bt_edit01.setText(R.string.SAVE);
                    bt_cancel01.setText(R.string.CANCEL_BUTTON);
                    bt_cancel01.setVisibility(View.VISIBLE);
                }
            }
        });

        // The second button has two roles. While editing, it restores the stored values, disables
        // the fields and is relabeled ADD_NEW_BUTTON. Restoring the text also fires the watchers,
        // which hide both verify buttons and set contEmailOTPValidated to true. While not editing,
        // it asks for confirmation and then starts the add flow.
        bt_cancel01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_value01.isEnabled()) {
                    tv_value01.setText(contMobNo);
                    tv_value02.setText(contEmail);
                    tv_value01.setEnabled(false);
                    tv_value02.setEnabled(false);
                    tv_value01.setError(null);
                    tv_value02.setError(null);
                    bt_edit01.setText(R.string.edit);
                    bt_cancel01.setText(R.string.ADD_NEW_BUTTON);
                } else {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after the user confirms the dialog.
                            // A copy: the stored contact person keeps its own data.
                            getCountrySet(new Gson().fromJson(new Gson().toJson(contactPerson), ContactPersonSet.class));
                        }
                    };

                    ReusableMethods.displayMsgDialog(context, context.getString(R.string.CONFIRMATION_TITLE),
                            context.getString(R.string.CONFIRMATION_ADD_NEW_CONTACT_PERSON), context.getString(R.string.OK_BUTTON),
                            context.getString(R.string.CANCEL_BUTTON), runnable, null);


                }
            }
        });

        // Both verify buttons start hidden. A watcher shows one only after its text differs from
        // the stored value.
        verify10.setVisibility(View.GONE);
        verify20.setVisibility(View.GONE);

        bt_edit01.setText(R.string.EDIT);

    }

    /**
     * Builds the non-cancelable add dialog from contactpersonlayout. It fills the nationality
     * suggestions and the ID type spinner from the country list, validates the input on Submit,
     * and then writes it into the passed record, which is the copy made by the cancel/add button.
     * After that it stores the record in contactPersonSet and starts an OTP request for the
     * entered mobile number with the "Add Contact" marker.
     */
    private void displayAddContactDialog(List<CountriesModel> countriesModelList,final ContactPersonSet contactPerson) {

        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(context);
        LayoutInflater layoutInflaterAndroid = ((Activity) context).getLayoutInflater();

        final View changeValueView = layoutInflaterAndroid.inflate(R.layout.contactpersonlayout, null);

        final AutoCompleteTextView contactNation = (AutoCompleteTextView) changeValueView.findViewById(R.id.nationalityval1);
        final ArrayList<String> countrylist = new ArrayList<>();

        final ArrayList<String> countrygulf = new ArrayList<>();
        final ArrayList<String> countryid = new ArrayList<>();
        final Spinner contactIdType = (Spinner) changeValueView.findViewById(R.id.idtypeval1);
        final EditText contactEmail = (EditText) changeValueView.findViewById(R.id.contemailid1);
        final EditText contactIdNo = (EditText) changeValueView.findViewById(R.id.idnoval1);
        final EditText contactMobNo = (EditText) changeValueView.findViewById(R.id.contmobno);

        final EditText famname = (EditText) changeValueView.findViewById(R.id.fname);
        final EditText fathername = (EditText) changeValueView.findViewById(R.id.famname);
        final EditText middlname = (EditText) changeValueView.findViewById(R.id.gfname);
        final EditText grandFathername = (EditText) changeValueView.findViewById(R.id.faname);

        final TextInputLayout wrapperEmail = (TextInputLayout) changeValueView.findViewById(R.id.tv_contemailid1);


        // The first entry of the list is skipped
        for (int i = 1; i < countriesModelList.size(); i++) {
            // The three lists are filled in the same order, so one index points to a country's
            // name, its GCC flag text and its ID. For example, the name at countrylist index 4 has
            // its flag at countrygulf index 4 and its ID at countryid index 4.
            CountriesModel countries = new CountriesModel();
            countries = countriesModelList.get(i);
            countrylist.add(countries.getName());
            countrygulf.add(countries.getGCC().toString());
            countryid.add(countries.getCountryID());
        }

        spinneradapter = new ArrayAdapter<String>(context, R.layout.spinner_item_bold, countrylist);
        spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrycode = new ArrayList<>();

        // The dialog opens with country ID "SA" preselected. The list must contain that ID for the
        // get calls below, which use the index of "SA". The ID type starts as ZNID with the NID
        // label and the national ID hint, which matches the SA case in the listener below.
        int selecCountryPosition = countryid.indexOf("SA");

        contactNation.setAdapter(spinneradapter);
        contactNation.setText(countrylist.get(selecCountryPosition));
        contactCountryId = countryid.get(selecCountryPosition);
        countrycode.add(context.getString(R.string.idtype_NID));

        contactIdNo.setHint(context.getString(R.string.national_id_no));
        contactIdTypeInfo = "ZNID";
        spinneradapter = new ArrayAdapter<String>(context, R.layout.spinner_item_bold, countrycode);

        contactIdType.setAdapter(spinneradapter);


        // A click opens the whole suggestion list without any typing.
        contactNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactNation.showDropDown();
            }
        });

        // Maps the chosen name back to its index through countrylist, then chooses the ID type
        // from the GCC flag text and the country ID. Flag "true" with ID "SA" gives ZNID. Flag
        // "true" with another ID gives ZGCD and the gccidno hint. Any other flag gives ZIQD and
        // the iqama_no hint.
        contactNation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectcountry = parent.getItemAtPosition(position).toString();
                int selectedcountryposition = countrylist.indexOf(selectcountry);
                String gccselecteditem = countrygulf.get(selectedcountryposition);
                contactCountryId = countryid.get(selectedcountryposition);
                ArrayList<String> cids = new ArrayList<>();

                if (gccselecteditem.contains("true")) {
                    if (contactCountryId.contains("SA")) {
                        cids.add(AB_ProfileManagementContactActivity.this.context.getString(R.string.NATIONAL_ID));
                        contactIdNo.setHint(context.getString(R.string.national_id_no));
                        contactIdTypeInfo = "ZNID";
                    } else {
                        cids.add(context.getString(R.string.idtype_GCD));
                        contactIdNo.setHint(context.getString(R.string.gccidno));
                        contactIdTypeInfo = "ZGCD";
                    }
                } else {
                    cids.add(context.getString(R.string.iqama_no));
                    contactIdNo.setHint(context.getString(R.string.iqama_no));
                    contactIdTypeInfo = "ZIQD";

                }
                // A new one-entry adapter replaces the old one, so the spinner only ever offers
                // the single type that matches contactIdTypeInfo.
                spinneradapter = new ArrayAdapter<String>(AB_ProfileManagementContactActivity.this.context, R.layout.spinner_item_bold, cids);
                contactIdType.setAdapter(spinneradapter);
            }
        });

        // Together with setCanceledOnTouchOutside below, this means the dialog can be closed only
        // by its buttons.
        builder.setCancelable(false);
        builder.setView(changeValueView)
                .setTitle(context.getString(R.string.ADD_NEW_CONTACT_PERSON))
                .setPositiveButton(context.getString(R.string.SUBMIT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(context.getString(R.string.CANCEL_BUTTON), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final androidx.appcompat.app.AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        // Replaces the default positive button handling so the dialog stays open on validation errors
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are trimmed before use. Family name and father name are required,
                // while the middle and grandfather names may be empty.
                final String sFam = famname.getText().toString().trim();
                final String faName = fathername.getText().toString().trim();
                final String midName = middlname.getText().toString().trim();
                final String grandFaName = grandFathername.getText().toString().trim();
                boolean anyError = false;
                // The email is optional: an empty field clears the error, and a non-empty one must
                // pass isValidEmail.
                if (contactEmail.getText().toString().isEmpty()) {

                    contactEmail.setError(null);
                } else if (!ReusableMethods.isValidEmail(contactEmail.getText().toString())) {
                    contactEmail.setError(context.getString(R.string.ERROR_EMAIL_VALIDATION));
                    anyError = true;
                } else {
                    contactEmail.setError(null);
                }
                if (sFam.isEmpty()) {
                    famname.setError(context.getString(R.string.NAME_MISSING));
                    anyError = true;
                } else {
                    famname.setError(null);
                }

                if (faName.isEmpty()) {
                    fathername.setError(context.getString(R.string.NAME_MISSING));
                    anyError = true;
                } else {
                    fathername.setError(null);
                }

                // The ID number error goes on the wrapping TextInputLayout instead of on the
                // EditText.
                final TextInputLayout wrapperIdNo = (TextInputLayout) changeValueView.findViewById(R.id.idno1_lbl);

                if (contactIdNo.getText().toString().isEmpty()) {
                    wrapperIdNo.setError(context.getString(R.string.CONTACT_ID_MSG));

                    anyError = true;
                } else {
                    wrapperIdNo.setError(null);
                }
                // The array is indexed only inside the length-10 branch, so indexing it at 0 and 1
                // is always in range there. The rule is the same as on the verify buttons: exactly
                // 10 characters starting with "05".
                char[] sCharArray = contactMobNo.getText().toString().toCharArray();

                if (contactMobNo.length() != 10) {
                    contactMobNo.setError(context.getString(R.string.PHONE_LENGTH_ERROR));

                    anyError = true;
                } else if (contactMobNo.length() == 10) {

                    if (!(sCharArray[0] == '0' && sCharArray[1] == '5')) {
                        contactMobNo.setError(context.getString(R.string.PHONE_INVALID));
                        anyError = true;
                    } else {
                        contactMobNo.setError(null);
                    }
                }

                if (contactEmail.getText().toString().isEmpty()) {
                    contactEmail.setError(null);
                } else if (!ReusableMethods.isValidEmail(contactEmail.getText().toString())) {
                    contactEmail.setError(context.getString(R.string.ERROR_EMAIL_VALIDATION));
                    anyError = true;
                } else {
                    contactEmail.setError(null);
                }


                if (!anyError) {
                    // Without errors, the values are copied into the record. The fname view goes
                    // to Fname, the famname view to Lname, the gfname view to NameLst2 and the
                    // faname view to Namemiddle. The record is then kept in contactPersonSet, the
                    // SMS receiver is registered, the OTP request is sent for the trimmed mobile
                    // number, and the dialog is closed.
                    contactPerson.setCountry(contactCountryId);
                    contactPerson.setEmail(contactEmail.getText().toString());
                    contactPerson.setFname(sFam);
                    contactPerson.setLname(faName);
                    contactPerson.setNamemiddle(grandFaName);
                    contactPerson.setNameLst2(midName);
                    contactPerson.setIdNumber(contactIdNo.getText().toString());
                    contactPerson.setIdType(contactIdTypeInfo);
                    contactPerson.setMobileNumber(contactMobNo.getText().toString());
                    contactPersonSet = contactPerson;

                    IntentFilter intentFilter =
                            new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

                    ReusableMethods.registerSmsReceiver(context, intentFilter);
                    displayOTPDialog(contactMobNo.getText().toString().trim(), "Add Contact");
                    mAlertDialog.dismiss();
                }

            }
        });


    }

    /**
     * Loads the countries needed by the add dialog, but only when NetworkAvalability reports a
     * connection; otherwise it shows a red "No Internet Connection" message. The loader is closed
     * on every response path. A non-empty result opens displayAddContactDialog with the passed
     * record, an empty one shows NO_RESULTS, and an error response goes to handleError.
     */
    public void getCountrySet(final ContactPersonSet contactPerson) {

        if(NetworkAvalability.isNetworkConnected(context)){
            MyApiEndpointInterface apiService =
                    RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
            final Call<CountriesModelSetRespAdapter> call = apiService.getCountrySet();

            ReusableMethods.Loading(context);
            call.enqueue(new Callback<CountriesModelSetRespAdapter>() {
                @Override
                public void onResponse(Call<CountriesModelSetRespAdapter> call, Response<CountriesModelSetRespAdapter> response) {

                    if (response.isSuccessful()) {
                        mdl.Log("SignUpActivity", " Successful");
                        ReusableMethods.CloseLoading();

                        if(response.body().getD().getResults().size() > 0) {
                            displayAddContactDialog(response.body().getD().getResults(), contactPerson);
                        }else{
                            List<String> messages = new ArrayList<>();
                            messages.add(AB_ProfileManagementContactActivity.this.context.getString(R.string.NO_RESULTS));
                            ReusableMethods.showError(AB_ProfileManagementContactActivity.this.context, "Error", messages);
                        }

                    } else {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleError(context, response);

                    }
                }

                @Override
                public void onFailure(Call<CountriesModelSetRespAdapter> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    mdl.Log("Network Error :: ", t.getLocalizedMessage() + "");
                }
            });
        }else {
            ReusableMethods.show("No Internet Connection", context.getResources().getColor(R.color.colorRed), context);
        }
    }

    /**
     * Fills the phone, mobile, email and language rows from the account, disables them, and
     * attaches the watchers, the verify buttons and the edit and cancel buttons. The mobile row
     * and the language row are shown only for customer type 1.
     */
    private void setContactDetails(View view, final Account account) {
        EditText et_cValue1;
        final EditText et_cValue2, et_cValue3;
        final Spinner et_cValue4;
        TextView label2, label4;
        final ArrayList<String> array_spinner = new ArrayList<>();
        Button editBtn, cancelBtn;

        et_cValue1 = (EditText) view.findViewById(R.id.tv_value21);
        et_cValue2 = (EditText) view.findViewById(R.id.tv_value22);
        et_cValue3 = (EditText) view.findViewById(R.id.tv_value23);
        et_cValue4 = (Spinner) view.findViewById(R.id.tv_value24);
        label2 = (TextView) view.findViewById(R.id.tv_label20);
        label4 = (TextView) view.findViewById(R.id.tv_label40);
        editBtn = (Button) view.findViewById(R.id.bt_edit);
        cancelBtn = (Button) view.findViewById(R.id.bt_cancel);
        verify1 = (TextView) view.findViewById(R.id.tv_update1);
        verify2 = (TextView) view.findViewById(R.id.tv_update2);

        // Only the first entry of each list is used, cast to its result type. An empty list leaves
        // the stored value unchanged.
        if (account.getAccountAddressIndependentPhones().getResults().size() > 0) {
            phNo = ((AcctAddrIndPhonesResult) account.getAccountAddressIndependentPhones().getResults().get(0)).getCompletePhoneNo().trim();
        }
        if (account.getAccountAddressIndependentMobilePhones().getResults().size() > 0) {
            mobNo = ((AcctAddrIndMobPhonesResult) account.getAccountAddressIndependentMobilePhones().getResults().get(0)).getCompletePhoneNo().trim();
        }

        if (account.getAccountAddressIndependentEmails().getResults().size() > 0) {
            emailID = ((AcctAddrIndEmailsResult) account.getAccountAddressIndependentEmails().getResults().get(0)).getEmail().trim();
        }

        et_cValue1.setText(phNo);
        if (g.customertype == 1)
            et_cValue2.setText(mobNo);
        else{
            label2.setVisibility(View.GONE);
            et_cValue2.setVisibility(View.GONE);
        }
        et_cValue3.setText(emailID);
        et_cValue1.setEnabled(false);
        et_cValue2.setEnabled(false);
        et_cValue3.setEnabled(false);

        if (g.customertype == 1) {
            array_spinner.add(context.getString(R.string.SELECT_LANGUAGE));
            array_spinner.add(context.getString(R.string.ARABIC));
            array_spinner.add(context.getString(R.string.ENGLISH));
            et_cValue4.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, array_spinner));

            // The stored correspondence language chooses the starting position. For example, "EN"
            // gives 2, "AR" gives 1, and anything else gives 0, the prompt.
            if (account.getCorrespondenceLanguageISO().contains("EN"))
                langIndex = 2;
            else if (account.getCorrespondenceLanguageISO().contains("AR"))
                langIndex = 1;
            else
                langIndex = 0;

            et_cValue4.setSelection(langIndex);
            et_cValue4.setEnabled(false);
        }
        else{
            label4.setVisibility(View.GONE);
            et_cValue4.setVisibility(View.GONE);
            view.findViewById(R.id.divider_lang).setVisibility(View.GONE);

        }

        verify1.setVisibility(View.GONE);
        verify2.setVisibility(View.GONE);

        editBtn.setText(context.getString(R.string.edit));
        cancelBtn.setVisibility(View.GONE);
        // Same rule as the contact mobile watcher: the stored number hides verify1, and any other
        // text shows a reset verify button and clears mobileOTPValidated.
        et_cValue2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mobNo.equals(editable.toString())) {
                    verify1.setVisibility(View.GONE);

                } else {
                    verify1.setTextColor(Color.parseColor("#192B5C"));

                    verify1.setBackgroundColor(context.getResources()
                            .getColor(R.color.colorlightBlue));

                    verify1.setText(R.string.verify_mobile_number);
                    verify1.setVisibility(View.VISIBLE);

                    verify1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mobileOTPValidated = false;

                }
            }
        });

        et_cValue3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The stored address counts as verified. Any other text clears the flag.
                if (emailID.equals(s.toString())) {
                    verify2.setVisibility(View.GONE);
                    emailOTPValidated = true;
                } else {
                    emailOTPValidated = false;
                    if (s.toString().isEmpty()) {
                        et_cValue3.setError(null);
                    } else if (!ReusableMethods.isValidEmail(s.toString())) {
                        et_cValue3.setError(context.getString(R.string.MSG043));
                    } else {
                        et_cValue3.setError(null);
                        verify2.setTextColor(Color.parseColor("#192B5C"));

                        verify2.setBackgroundColor(context.getResources()
                                .getColor(R.color.colorlightBlue));

                        verify2.setText(R.string.verify_email_id);
                        verify2.setVisibility(View.VISIBLE);

                        verify2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        emailOTPValidated = false;

                    }
                }

            }
        });

        // Uses the same 10-character "05" rule as the contact mobile. contactMobileFlag is cleared
        // so that, for customer type 1, the validated result marks verify1 and not verify10.
        verify1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_cValue2.length() < 10) {
                    et_cValue2.setError(context.getString(R.string.VALIDATION_MOBILE_LENGTH_LESS_THAN_TEN));
                } else if (et_cValue2.length() == 10) {
                    char[] sCharArray = et_cValue2.getText().toString().toCharArray();
                    if (sCharArray[0] == '0' && sCharArray[1] == '5') {
                        mobileOTPValidated = false;
                        contactMobileFlag = false;
                        IntentFilter intentFilter =
                                new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

                        ReusableMethods.registerSmsReceiver(context, intentFilter);
                        displayOTPDialog(et_cValue2.getText().toString().trim(), "");

                    } else {
                        et_cValue2.setError(context.getString(R.string.MSG042));
                    }
                }
            }
        });

        verify2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // No flag is set here. The result reaches verify2 because the mobile number
                    // sent is empty and contactEmailFlag is normally false.
                    if (!ReusableMethods.isValidEmail(et_cValue3.getText().toString().trim())) {
                        et_cValue3.setError(context.getString(R.string.MSG043));
                    } else {
                        emailOTPValidated = false;
                        displayOTPDialog("", et_cValue3.getText().toString().trim());
                    }



            }
        });
        et_cValue4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares the selection with the stored position. Choosing a language and then
                // returning to the stored one clears langChanged again.
                if (position != langIndex)
                    langChanged = true;
                else
                    langChanged = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The first click enables all four fields and shows SUBMIT. The second click handles
        // phone, mobile, email and language independently, so one click can send several requests,
        // and each successful one reloads the screen. The landline phone needs no verification. A
        // changed mobile number or email needs its validated flag, and a missing flag sets isEdit
        // to keep edit mode open.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isEdit = false;

                if (et_cValue1.isEnabled()) {

                    if (!phNo.equals(et_cValue1.getText().toString())) {
                        // An existing first entry is updated in place. Without one, a new record
                        // with an empty sequence number is built, which makes
                        // putAccountAddressIndependentPhonesAPI post it as new.
                        if (account.getAccountAddressIndependentPhones().getResults().size() > 0)
                            putAccountAddressIndependentPhonesAPI(et_cValue1.getText().toString().trim(), (AcctAddrIndPhonesResult) account.getAccountAddressIndependentPhones().getResults().get(0));
                        else {
                            AcctAddrIndPhonesResult acctAddrIndPhones = new AcctAddrIndPhonesResult();
                            acctAddrIndPhones.setAccountID(g.bpid);
                            acctAddrIndPhones.setPhoneNo(et_cValue1.getText().toString().trim());
                            acctAddrIndPhones.setHomeFlag(true);
                            acctAddrIndPhones.setSequenceNo("");
                            acctAddrIndPhones.setPhoneType("1");
                            putAccountAddressIndependentPhonesAPI(et_cValue1.getText().toString().trim(), acctAddrIndPhones);
                        }
                    }
                    if (!mobNo.equals(et_cValue2.getText().toString())) {

                        // An unverified change blocks only this field. The phone and email steps
                        // still run on the same click.
                        if (!mobileOTPValidated) {
                            isEdit = true;
                            Toast.makeText(context, R.string.ERROR_MOBILE_PHONE_NOT_VERIFIED, Toast.LENGTH_LONG).show();
                        } else {
                            if (account.getAccountAddressIndependentMobilePhones().getResults().size() > 0)
                                putAccountAddressIndependentMobilePhonesAPI(et_cValue2.getText().toString().trim(), (AcctAddrIndMobPhonesResult) account.getAccountAddressIndependentMobilePhones().getResults().get(0));
                            else {
                                // Same pattern as the phone: a new record with an empty sequence
                                // number, marked with DefaultFlag, so
                                // putAccountAddressIndependentMobilePhonesAPI posts it.
                                AcctAddrIndMobPhonesResult acctAddrIndMobPhone = new AcctAddrIndMobPhonesResult();
                                acctAddrIndMobPhone.setAccountID(g.bpid);
                                acctAddrIndMobPhone.setPhoneNo(et_cValue2.getText().toString().trim());
                                acctAddrIndMobPhone.setHomeFlag(false);
                                acctAddrIndMobPhone.setSequenceNo("");
                                acctAddrIndMobPhone.setDefaultFlag(true);
                                acctAddrIndMobPhone.setPhoneType("3");
                                putAccountAddressIndependentMobilePhonesAPI(et_cValue2.getText().toString().trim(), acctAddrIndMobPhone);
                            }

                        }

                    }

                    if (!emailID.equals(et_cValue3.getText().toString())) {

                        if (emailOTPValidated) {
                            if (account.getAccountAddressIndependentEmails().getResults().size() > 0)
                                putAccountAddressIndependentEmailsAPI(et_cValue3.getText().toString().trim(), (AcctAddrIndEmailsResult) account.getAccountAddressIndependentEmails().getResults().get(0));
                            else {
                                // No stored email: a new record is built with an empty sequence
                                // number, which makes putAccountAddressIndependentEmailsAPI create
                                // it.
                                AcctAddrIndEmailsResult acctAddrIndEmail = new AcctAddrIndEmailsResult();
                                acctAddrIndEmail.setAccountID(g.bpid);
                                acctAddrIndEmail.setEmail(et_cValue3.getText().toString().trim());
                                acctAddrIndEmail.setHomeFlag(true);
                                acctAddrIndEmail.setSequenceNo("");
                                acctAddrIndEmail.setStandardFlag(true);
                                putAccountAddressIndependentEmailsAPI(et_cValue3.getText().toString(), acctAddrIndEmail);
                            }
                        } else {
                            Toast.makeText(context, R.string.ERROR_EMAIL_NOT_VERIFIED, Toast.LENGTH_LONG).show();
                            isEdit = true;
                        }

                    }

                    if (langChanged) {
                        switch (et_cValue4.getSelectedItemPosition()) {
                            case 0:
                                // a language has to be selected once it is changed
                                Toast.makeText(context, R.string.SELECT_LANGUAGE, Toast.LENGTH_LONG).show();
                                et_cValue4.setSelection(langIndex);
                                break;
                            case 1:
                                // Cases 1 and 2 set all four language fields on the in-memory
                                // account object.
                                account.setLanguage("A");
                                account.setLanguageISO("AR");
                                account.setCorrespondenceLanguage("A");
                                account.setCorrespondenceLanguageISO("AR");
                                break;
                            case 2:
                                account.setLanguage("E");
                                account.setLanguageISO("EN");
                                account.setCorrespondenceLanguage("E");
                                account.setCorrespondenceLanguageISO("EN");
                                break;
                        }
                        // The flag is cleared whichever case ran. Case 0 has also moved the
                        // spinner back to langIndex.
                        langChanged = false;
                        if (et_cValue4.getSelectedItemPosition() > 0) {
                            AccountsResponseAdapter accountsResponseAdapter = new AccountsResponseAdapter();
                            accountsResponseAdapter.setAccount(account);
                        }
                    }

                    // Returns to read-only only when nothing was blocked. The requests started
                    // above finish later and reload the screen on success.
                    if (!isEdit) {
                        et_cValue1.setEnabled(false);
                        et_cValue2.setEnabled(false);
                        et_cValue3.setEnabled(false);
                        et_cValue4.setEnabled(false);
                        editBtn.setText(context.getString(R.string.edit));
                        cancelBtn.setVisibility(View.GONE);
                    }
                } else {
                    et_cValue1.setEnabled(true);
                    et_cValue2.setEnabled(true);
                    et_cValue3.setEnabled(true);
                    et_cValue4.setEnabled(true);

                    editBtn.setText(R.string.SUBMIT);
                    cancelBtn.setVisibility(View.VISIBLE);
                }
            }

        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the stored values and read-only mode without sending anything. setText
                // fires the watchers, which hide verify1 and verify2 and set emailOTPValidated to
                // true again.
                et_cValue1.setText(phNo);
                et_cValue2.setText(mobNo);
                et_cValue3.setText(emailID);
                et_cValue4.setSelection(langIndex);
                et_cValue1.setEnabled(false);
                et_cValue2.setEnabled(false);
                et_cValue3.setEnabled(false);
                et_cValue4.setEnabled(false);
                editBtn.setText(context.getString(R.string.edit));
                cancelBtn.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Reads the record's sequence number to pick the call. No sequence number and a non-empty
     * number means post the record as new. Otherwise the number is written into the record and put
     * to the entry addressed by g.bpid and that sequence number. For example, sequence "" with
     * "0512345678" posts, and a non-empty sequence puts. Success shows msgStr and reloads; an
     * error shows the parsed server message.
     */
    private void putAccountAddressIndependentMobilePhonesAPI(String mobNo, AcctAddrIndMobPhonesResult mobPhAcctsIdp) {
        String msgStr = "Mobile Number Updated";
        String MobileNo = mobPhAcctsIdp.getSequenceNo();
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JSONObject> call;
        if (MobileNo.isEmpty() && mobNo.length() > 0) {
            // no sequence number yet: create the mobile number
            call = apiService.postAccountAddressIndependentMobilePhones("Basic " + g.authInfo, g.csrfToken, "application/json", "application/json", g.cookieVal, mobPhAcctsIdp);
        } else {
            mobPhAcctsIdp.setPhoneNo(mobNo);
            call = apiService.putAccountAddressIndependentMobilePhones(g.bpid, mobPhAcctsIdp.getSequenceNo(),
                    "Basic " + g.authInfo, g.csrfToken, "application/json", "application/json", g.cookieVal, mobPhAcctsIdp);
        }

        ReusableMethods.Loading(context);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    mdl.Log("putAcctAddrIndMobPhAPI", "" + msgStr);
                    Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
                    getAccountsAPI();
                } else {
                    APIError apiError = ErrorUtils.parseError(response);
                    if (apiError != null && apiError.getError() != null) {
                        List<String> errMsgs = new ArrayList<>();
                        errMsgs.add(apiError.getError().getMessage().getValue());
                        ReusableMethods.showError(context, "Error", errMsgs);
                        mdl.Log("putAcctAddrIndMobPhAPI:", apiError.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage() + "");
            }


        });


    }

    /**
     * Success shows PROF_MNG_EMAIL_ADD_UPDATED and reloads through getAccountsAPI. An error
     * response shows the parsed server message, and a network failure is only logged.
     */
    private void putAccountAddressIndependentEmailsAPI(String email, AcctAddrIndEmailsResult emailAcctsIdp) {

        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // Only the email goes in the body. The record is addressed by g.bpid and the sequence
        // number of the passed record; a record without a sequence number is created instead.
        AcctAddrIndEmailsResult demoObjEmails = new AcctAddrIndEmailsResult();
        demoObjEmails.setEmail(email);
        Call<JSONObject> call;
        if (emailAcctsIdp.getSequenceNo().isEmpty()) {
            call = apiService.postAccountAddressIndependentEmails("Basic " + g.authInfo, g.csrfToken, "application/json", "application/json", g.cookieVal, emailAcctsIdp);
        } else {
            call = apiService.putAccountAddressIndependentEmails(g.bpid, emailAcctsIdp.getSequenceNo(),
                    "Basic " + g.authInfo, g.csrfToken, "application/json", "application/json", g.cookieVal, demoObjEmails);
        }
        mdl.Log("putAcctAddrIndEmailsAPI", "" + email);
        ReusableMethods.Loading(context);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    mdl.Log("putAcctAddrIndEmailsAPI", "Email ID Updated");
                    Toast.makeText(context, R.string.PROF_MNG_EMAIL_ADD_UPDATED, Toast.LENGTH_SHORT).show();
                    getAccountsAPI();
                } else {
                    APIError apiError = ErrorUtils.parseError(response);
                    if (apiError != null && apiError.getError() != null) {
                        List<String> errMsgs = new ArrayList<>();
                        errMsgs.add(apiError.getError().getMessage().getValue());
                        ReusableMethods.showError(context, "Error", errMsgs);
                        mdl.Log("putAcAddrIndEmailsAPI:", apiError.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage() + "");
            }
        });

    }

    /**
     * Picks one of three calls. No sequence number and non-empty input means post the record. A
     * sequence number and empty input means delete that entry, and msgStr becomes "Phone Number
     * Deleted". Anything else writes the input into the record and puts it. finalMsgStr is an
     * effectively final copy for the callback, where it is used only for logging. The toast text
     * is the same for every branch.
     */
    private void putAccountAddressIndependentPhonesAPI(String phoneno, AcctAddrIndPhonesResult phonesAcctsIdp) {
        String msgStr = "Phone Number Updated";
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        String PhoneNo = phonesAcctsIdp.getSequenceNo();
        Call<JSONObject> call;
        if (PhoneNo.isEmpty() && phoneno.length() > 0) {
            call = apiService.postAccountAddressIndependentPhones("Basic " + g.authInfo, g.csrfToken,
                    "application/json", "application/json", g.cookieVal, phonesAcctsIdp);
        } else if (!PhoneNo.isEmpty() && phoneno.isEmpty()) {
            msgStr = "Phone Number Deleted";
            phonesAcctsIdp.setPhoneNo("");
            call = apiService.delAccountAddressIndependentPhones(g.bpid, phonesAcctsIdp.getSequenceNo(),
                    "Basic " + g.authInfo, g.csrfToken, "application/json", "application/json", g.cookieVal);
        } else {
            phonesAcctsIdp.setPhoneNo(phoneno);
            call = apiService.putAccountAddressIndependentPhones(g.bpid, phonesAcctsIdp.getSequenceNo(),
                    "Basic " + g.authInfo, g.csrfToken, "application/json", "application/json", g.cookieVal, phonesAcctsIdp);
        }
        ReusableMethods.Loading(context);
        final String finalMsgStr = msgStr;
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    mdl.Log("putAcctAddrIndPhonesAPI", "" + finalMsgStr);
                    Toast.makeText(context, R.string.CHANGE_CONTACT_INFO_SUCCESS, Toast.LENGTH_SHORT).show();
                    getAccountsAPI();
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage() + "");
            }


        });

    }

    // Updates the contact person
    private void putContactPersonSetAPI(ContactPersonSet cPSet, String mobileNo, String emailId) {
        MyApiEndpointInterface apiService =
                RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // Only verified values are copied into the record. An unverified mobile number or email is
        // left as it was in cPSet, so the request keeps the old value for that field.
        if(contMobileOTPValidated) {
            cPSet.setMobileNumber(mobileNo);
        }
        if(contEmailOTPValidated) {
            cPSet.setEmail(emailId);
        }
        // The request addresses the contact person by the record's trimmed OrgBp and Partner
        // values and sends the whole record as the body.
        Call<JSONObject> call = apiService.putContactPersonSet(cPSet.getOrgBp().trim(), cPSet.getPartner().trim(), "Basic " + g.authInfo, g.csrfToken, cPSet);
        ReusableMethods.Loading(context);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    mdl.Log("putContactPersonSet", "");
                    // Both flags are cleared after success, so the next change has to be verified
                    // again before it can be saved.
                    contMobileOTPValidated = false;
                    contEmailOTPValidated = false;
                    Toast.makeText(context, R.string.CHANGE_CONTACT_INFO_SUCCESS, Toast.LENGTH_SHORT).show();
                    getAccountsAPI();
                } else {
                    ReusableMethods.handleError(context, response);
                }
            }


            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.Log("Network Error :: ", t.getLocalizedMessage() + "");
            }

        });
    }


}
