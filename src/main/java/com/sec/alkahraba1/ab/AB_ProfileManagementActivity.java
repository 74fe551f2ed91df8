/*
 * Shows the signed-in customer's profile summary and lets the customer edit the account's first
 * mobile number and first email. On creation it binds a biometric switch to the shared preference
 * "biometric", then starts a chain of calls. getAccountsAPI opens a loading indicator and fetches
 * the account, get2ContactPersonsAPI fetches the contact person, and set3BasicCustInfo fills the
 * views and closes the indicator. The account and contactPerson fields hold the latest results and
 * feed both the edit callbacks and the detail screen. A mobile edit must pass an OTP check before
 * it is written, an email edit is written directly, and each successful write reruns the whole
 * chain to refresh the screen.
 */
package com.sec.alkahraba1.ab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.newui.profilemgmt.ChangePassActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.APIError;
import com.sec.alkahraba1.Utility.ErrorUtils;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.utils.EditPopupListener;
import com.sec.alkahraba1.ab.utils.EditTextHandler;
import com.sec.alkahraba1.ab.utils.OTPService;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.Account;
import com.sec.alkahraba1.models.AccountsResponseAdapter;
import com.sec.alkahraba1.models.AcctAddrIndEmailsResult;
import com.sec.alkahraba1.models.AcctAddrIndMobPhonesResult;
import com.sec.alkahraba1.models.ContactPersonSet;
import com.sec.alkahraba1.models.ContactPersonSetRespAdapter;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_ProfileManagementActivity extends AB_Activity {
    /**
     * Latest account from getAccountsAPI, with its address-independent phones, mobile phones and
     * emails; null until the first response arrives, and replaced on each refresh.
     */
    Account account;
    /**
     * First contact person from the last contact-person fetch; null when that list was empty or no
     * fetch has finished yet.
     */
    ContactPersonSet contactPerson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_profile_management);
        superTitleBackArray(R.string.profile_mgmt);

        // The switch only records the preference. The stored value is read once here so the switch
        // starts in the saved state, and each toggle writes it back with apply, which saves
        // asynchronously.
        SwitchMaterial drawerToggle = (SwitchMaterial) findViewById(R.id.drawer_switch);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(myContext);
        boolean isBiometericOn = prefs.getBoolean("biometric", false);
        drawerToggle.setChecked(isBiometericOn);
        drawerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("biometric", isChecked);
                editor.apply();
            }
        });
        // Customer type 1 gets no contact-person entry; for other types the view stays as laid
        // out.
        if(g.customertype==1){
            findViewById(R.id.tv_view_contact_person).setVisibility(View.GONE);
        }
        // Starts the load chain; the value views stay as laid out until the chain reaches
        // set3BasicCustInfo.
        getAccountsAPI();

    }

    /**
     * Click handler named from the layout. It passes the account and contact person to the detail
     * screen as JSON strings, which the receiver must parse back. If tapped before the fetches
     * finish, the fields are null and Gson writes the JSON literal null.
     */
    public void OpenDetailInfo(View v){
        Intent intent=new Intent(myContext, AB_ProfileManagementDetailActivity.class);

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        intent.putExtra("account", gson.toJson(account));
        intent.putExtra("contactPerson", gson.toJson(contactPerson));
        startActivity(intent);
    }
    /**
     * This handler and the three below open their screens with no extras, so those screens get no
     * data from this activity.
     */
    public void ChangePassword(View v){
        Intent intent=new Intent(myContext, ChangePassActivity.class);

        startActivity(intent);

    }
    public void ViewContactPerson(View v){
        Intent intent=new Intent(myContext, AB_ProfileManagementContactActivity.class);
        startActivity(intent);
    }
    public void ViewNationalAddress(View v){
        Intent intent=new Intent(myContext, AB_ProfileManagementNationalAddActivity.class);

        startActivity(intent);
    }
    public void ViewContractAccounts(View v){
        Intent intent=new Intent(myContext, AB_ProfileManagementContractsActivity.class);
        startActivity(intent);
    }
    /**
     * Forwards to mdl.Log. Calls written as Log.d or Log.e still go to the Android Log class,
     * because a qualified name resolves to the type, not to this method.
     */
    private void Log(String logname,String value){
        mdl.Log(logname,value);
    }
    /**
     * First step of the load chain. It requests the account for g.bpid with its independent
     * phones, mobile phones and emails expanded in the same response, using the stored basic
     * credentials. The indicator opened here stays up until set3BasicCustInfo or an error path
     * closes it.
     */
    private void getAccountsAPI() {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<AccountsResponseAdapter> call = apiService.getAccounts(g.bpid, "AccountAddressIndependentPhones,AccountAddressIndependentMobilePhones,AccountAddressIndependentEmails", "Basic " + g.authInfo);
        ReusableMethods.Loading(myContext);

        call.enqueue(new Callback<AccountsResponseAdapter>() {
            @Override
            public void onResponse(Call<AccountsResponseAdapter> call, Response<AccountsResponseAdapter> response) {

                if (response.isSuccessful()) {

                    account = response.body().getAccount();
                    // The trimmed nickname goes into g.aliasName, so it is shared beyond this
                    // screen.
                    g.aliasName=account.getNickname().trim();
                    Log("getAccountsAPI",g.mobileno+"");
                    // The indicator stays open on success, and the next request runs under it.
                    get2ContactPersonsAPI(account);

                } else {
                    // On an HTTP error the indicator closes first and handleError runs. A dialog
                    // appears only when the body parses into an error that carries a message.
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleError(myContext,response);
                    APIError err = ErrorUtils.parseError(response);
                    if (err != null && err.getError() != null) {
                        List<String> err_list = new ArrayList<String>();
                        err_list.add(err.getError().getMessage().getValue());
                        ReusableMethods.showError(myContext, "Error", err_list);
                        Log("getAccountsAPI::" , err.getError().getMessage().getValue());
                    }
                }

            }

            @Override
            public void onFailure(Call<AccountsResponseAdapter> call, Throwable t) {
                mdl.onFailure(t, myContext);
                ReusableMethods.CloseLoading();
            }
        });
    }
    /**
     * Second step. It fetches the contact persons for g.bpid and hands the account and the first
     * contact person to set3BasicCustInfo. It opens no indicator of its own and relies on the one
     * from getAccountsAPI.
     */
    private void get2ContactPersonsAPI(final Account account) {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        Call<ContactPersonSetRespAdapter> call = apiService.getContactPersons(g.bpid, "Basic " + g.authInfo);
        call.enqueue(new Callback<ContactPersonSetRespAdapter>() {
            @Override
            public void onResponse(Call<ContactPersonSetRespAdapter> call, Response<ContactPersonSetRespAdapter> response) {

                if (response.isSuccessful()) {

                    // Only the first contact person is used, and an empty results list leaves it
                    // null.
                    contactPerson = response.body().getContactPersonSetResp().getResults().size() > 0
                            ? response.body().getContactPersonSetResp().getResults().get(0) : null;
                    Log("getContactPersonsAPI",g.mobileno+"");
                    set3BasicCustInfo(account, contactPerson);

                } else {


                    // This error path closes the shared indicator and shows the parsed message,
                    // which ends the chain before the views are filled.
                    ReusableMethods.CloseLoading();
                    APIError err = ErrorUtils.parseError(response);
                    if (err != null && err.getError() != null) {
                        List<String> err_list = new ArrayList<String>();
                        err_list.add(err.getError().getMessage().getValue());
                        ReusableMethods.showError(myContext, "Error", err_list);
                        Log("getAccountsAPI::" , err.getError().getMessage().getValue());
                    }


                }

            }

            @Override
            public void onFailure(Call<ContactPersonSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                mdl.onFailure(t, myContext);
            }
        });
    }
    /**
     * Last step. It writes the name and ID number, then the first mobile number and first email
     * when each list has entries. Only a non-empty list makes its field editable, so an account
     * with no email shows no email edit.
     */
    private void set3BasicCustInfo(final Account account, ContactPersonSet contactPerson){
        TextView tv_value2=(TextView)findViewById(R.id.tv_value2);
        TextView tv_value4=(TextView)findViewById(R.id.tv_value4);
        TextView tv_value22=(TextView)findViewById(R.id.tv_value22);
        TextView tv_value23=(TextView)findViewById(R.id.tv_value23);


        tv_value2.setText(account.getBPFullName().trim());
        tv_value4.setText(account.getIDNumber().trim());
        if(account.getAccountAddressIndependentMobilePhones().getResults().size()>0) {
            tv_value22.setText(account.getAccountAddressIndependentMobilePhones().getResults().get(0).getCompletePhoneNo().trim());
            // The handler pairs the value view with its edit view. OnUpdate receives the entered
            // text and starts the OTP step, and cancel does nothing.
            EditTextHandler tv_value22_Editable= new EditTextHandler(myContext,R.id.tv_value22, R.id.tv_value22_edit, new EditPopupListener() {
                @Override
                public void OnUpdate(String text) {
                    UpdateMobileNumberOTP(text);
                }

                @Override
                public void OnCancel() {

                }
            });
            tv_value22_Editable.MakeEditible();
        }
        if(account.getAccountAddressIndependentEmails().getResults().size()>0) {
            tv_value23.setText(account.getAccountAddressIndependentEmails().getResults().get(0).getEmail().trim());
            EditTextHandler tv_value23_Editable= new EditTextHandler(myContext,R.id.tv_value23, R.id.tv_value23_edit, new EditPopupListener() {
                @Override
                public void OnUpdate(String text) {
                    // Targets the entry at index 0 of the email list in the account, so edits
                    // always change the first email.
                    putAccountAddressIndependentEmailsAPI(text, account.getAccountAddressIndependentEmails().getResults().get(0));
                }

                @Override
                public void OnCancel() {

                }
            });
            tv_value23_Editable.MakeEditible();
        }

        // Closing here ends the indicator opened in getAccountsAPI.
        ReusableMethods.CloseLoading();

    }
    /**
     * Requests an OTP for g.mobileno, the number held in g rather than the newly entered one. Only
     * after the OTP succeeds is the new number written into the first mobile entry of the current
     * account field. A failed OTP is only logged.
     */
    private void UpdateMobileNumberOTP(String mobileNumber){
        new OTPService(myContext, new OTPService.OTPListener() {
            @Override
            public void OnSuccessfull() {
                UpdateMobileNumber(mobileNumber,account.getAccountAddressIndependentMobilePhones().getResults().get(0));
            }

            @Override
            public void OnFailure() {
                mdl.Log("Failure");
            }
        }).getOTP(this,"",g.mobileno);
    }
    /**
     * The new number is set on the passed entry object before sending, so the in-memory account
     * changes even if the request then fails.
     */
    private void UpdateMobileNumber(String MobNo, AcctAddrIndMobPhonesResult acctAddrIndMobPhonesResult) {
        String isNewMobNo = acctAddrIndMobPhonesResult.getSequenceNo();
        Call<JSONObject> call;

        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // No sequence number yet: create the phone entry, otherwise update the existing one
        if (isNewMobNo.isEmpty() && MobNo.length() > 0) {
            // For example, an empty sequence number with a non-empty number posts a new entry. A
            // sequence number such as 0001 sends a PUT keyed by g.bpid and 0001.
            acctAddrIndMobPhonesResult.setPhoneNo(MobNo);
            // Write calls carry the CSRF token and cookie kept in g as well as the basic
            // credentials.
            call = apiService.postAccountAddressIndependentMobilePhones("Basic " + g.authInfo
                    , g.csrfToken
                    , "application/json", "application/json", g.cookieVal, acctAddrIndMobPhonesResult);
        } else {
            acctAddrIndMobPhonesResult.setPhoneNo(MobNo);
            call = apiService.putAccountAddressIndependentMobilePhones(g.bpid, acctAddrIndMobPhonesResult.getSequenceNo()
                    , "Basic " + g.authInfo
                    , g.csrfToken
                    ,"application/json", "application/json", g.cookieVal, acctAddrIndMobPhonesResult);

        }

        // The indicator opens only after the call is built and closes first in both callbacks.
        ReusableMethods.Loading(myContext);

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {
                    Log.d("putAcctAddrIndMobPhAPI", "" + "Mobile Number Updated");
                    Toast.makeText(myContext, "Mobile Number Updated", Toast.LENGTH_SHORT).show();

                    // A successful write reruns the whole load chain, so the screen shows the
                    // values the server stored.
                    getAccountsAPI();
                } else {

                    APIError err = ErrorUtils.parseError(response);

                    if (err != null && err.getError() != null) {
                        List<String> err_list = new ArrayList<String>();
                        err_list.add(err.getError().getMessage().getValue());
                        ReusableMethods.showError(myContext, "Error", err_list);
                        Log.e("putAcctAddrIndMobPhAPI:", err.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                // Network failures are only logged here, with no message to the user.
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }
    /**
     * Sends a fresh entry that holds only the new email, addressed by g.bpid and the sequence
     * number of the existing entry. The other fields of that entry are not sent in the body.
     */
    private void putAccountAddressIndependentEmailsAPI(String email,AcctAddrIndEmailsResult acctAddrIndEmailsResult){
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        AcctAddrIndEmailsResult acctResult=new AcctAddrIndEmailsResult();
        acctResult.setEmail(email);
        Call<JSONObject> call= apiService.putAccountAddressIndependentEmails(g.bpid, acctAddrIndEmailsResult.getSequenceNo()
                , "Basic " + g.authInfo, g.csrfToken,"application/json", "application/json", g.cookieVal, acctResult);

        Log.d("putAcctAddrIndEmailsAPI", "" + email);
        ReusableMethods.Loading(myContext);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();

                if (response.isSuccessful()) {

                    Log.d("putAcctAddrIndEmailsAPI", "" + "Email ID Updated");
                    Toast.makeText(myContext, R.string.PROF_MNG_EMAIL_ADD_UPDATED, Toast.LENGTH_SHORT).show();
                    // As with the mobile number, the refresh reloads the account so the edited
                    // field shows the server's value.
                    getAccountsAPI();
                } else {
                    APIError err = ErrorUtils.parseError(response);
                    if (err != null && err.getError() != null) {
                        List<String> err_list = new ArrayList<String>();
                        err_list.add(err.getError().getMessage().getValue());
                        ReusableMethods.showError(myContext, "Error", err_list);
                        Log.e("putAcAddrIndEmailsAPI:", err.getError().getMessage().getValue());
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                Log.e("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });


    }


}
