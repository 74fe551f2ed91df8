/*
 * Shows a customer's profile, parsed from the JSON extras "account" and "contactPerson", and lets
 * the user change the preferred language, the VAT number and the alias. Each editable field works
 * as a two-tap toggle: the first tap on its update label arms it and shows a check icon, the
 * second sends a Retrofit request, and success puts the edit icon back. All handlers read and
 * change the one Account parsed in onCreate, so it must be parsed before setCustomerDetails runs.
 * The VAT and alias handlers store the new value in it on success, while the language handler sets
 * the codes before sending the whole account through putAccountsAPI.
 */
package com.sec.alkahraba1.ab;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.Account;
import com.sec.alkahraba1.models.AccountsResponseAdapter;
import com.sec.alkahraba1.models.ContactPersonSet;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_ProfileManagementDetailActivity extends AB_Activity {
    /**
     * Alias text read from the alias box on a confirming tap; only non-empty text is sent.
     */
    private String newAlias="";
    private String newVAT="";
    private EditText et_lang;
    private EditText et_value;
    private EditText et_value_vat;
    private TextView tv_update;
    private TextView tv_update_vat;
    private TextView tv_langupdate;
    /**
     * Resolved once in onCreate and set as the error on the VAT or alias box when a confirming tap
     * finds it empty.
     */
    private String aliasError, vatError;
    /**
     * Parsed from the "account" extra and shared by every click handler and request callback in
     * this activity.
     */
    Account account;
    ContactPersonSet contactPerson;
    /**
     * 0 means Arabic and 1 means English, matching the order of the picker items and the branch
     * that sets the language codes.
     */
    int langIndex=0;
    /**
     * True between the first tap on the language label, which opens the picker, and the second,
     * which sends the request.
     */
    private boolean langChanged=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_custinfo);
        findViewById(R.id.app_bar).setVisibility(View.GONE);
        superTitleBackArray(R.string.profile_mgmt);

        // The "account" extra is required: setCustomerDetails reads its fields straight away.
        String accountDetails= getIntent().getStringExtra("account");
        String contactPersonDetails= getIntent().getStringExtra("contactPerson");
        Gson gson = new Gson();
        account= gson.fromJson(accountDetails,Account.class);
        contactPerson= gson.fromJson(contactPersonDetails,ContactPersonSet.class);
        aliasError= getString(R.string.MSG041);
        vatError= getString(R.string.MSG039);

        setCustomerDetails(account,contactPerson);

    }

    private void setCustomerDetails(Account account, ContactPersonSet contactPerson) {
        TextView tvAccountIdText,tvIdTypeText,tvNationalityText,tvDOBText;
        tvAccountIdText=findViewById(R.id.tv_value1);
        tvIdTypeText=findViewById(R.id.tv_value3);
        tvNationalityText=findViewById(R.id.tv_value5);
        tvDOBText=findViewById(R.id.tv_value6);
        TextView tv_label6 = findViewById(R.id.tv_label6);

        et_lang = findViewById(R.id.et_lang);
        et_value= findViewById(R.id.et_value);
        tv_update=findViewById(R.id.tv_update);
        et_value_vat= findViewById(R.id.et_vatno);
        tv_update_vat= findViewById(R.id.tv_vatupdate);
        tv_langupdate= findViewById(R.id.tv_langupdate);


        // The account ID and the VAT number are shown for every customer type.
        tvAccountIdText.setText(account.getAccountID().trim());
        et_value_vat.setText(account.getVATNumber());

        // Any ISO code other than "AR", in any case, shows English, so "EN" or "ar" give English
        // and Arabic respectively.
        if (account.getLanguageISO().equalsIgnoreCase("AR")) {
            et_lang.setText(getString(R.string.ARABIC));
        }else{
            et_lang.setText(getString(R.string.ENGLISH));
        }

        // Type 2 customers get no personal details or alias editing
        if(g.customertype!=2) {
            tv_label6.setText(R.string.DOB);
            // The date of birth is only formatted when present, using the display pattern "MMM d,
            // yyyy".
            if (account.getDOB()!=null)
                tvDOBText.setText(ReusableMethods.extractDateFromMsStringforDisp(account.getDOB().trim(),"MMM d, yyyy"));
            et_value.setText(account.getNickname().trim());
            tv_update.setVisibility(View.VISIBLE);
            et_value.setVisibility(View.VISIBLE);
            findViewById(R.id.divider_alias).setVisibility(View.VISIBLE);
            tvNationalityText.setText(account.getNationalityDesc().trim());
            tvIdTypeText.setText(account.getIDTypeDesc().trim());

        }

        tv_langupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-tap flow: the first tap opens the picker and arms the button (checked icon);
                // the next tap sends whatever langIndex holds. langIndex is set to the current
                // language on the first tap, so an armed button with no pick resends it.
                if(!langChanged) {
                    // Same mapping as the label above: "AR" gives 0, any other code gives 1.
                    langIndex = account.getLanguageISO().equalsIgnoreCase("AR") ? 0 : 1;
                    ArrayList<String> yearsList = new ArrayList<>();
                    yearsList.add(getString(R.string.ARABIC));
                    yearsList.add(getString(R.string.ENGLISH));

                    // setItems takes an array, so the list is converted; its order fixes the index
                    // meaning.
                    String[] langArr = yearsList.toArray(new String[yearsList.size()]);

                    AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
                    builder.setTitle(getString(R.string.SELECT_LANGUAGE));
                    // The second lambda parameter is the tapped item position and shadows the
                    // field, so the field is set through the outer this.
                    builder.setItems(langArr, (dialog, langIndex) -> {
                        AB_ProfileManagementDetailActivity.this.langIndex = langIndex;
                        if (langIndex == 0)
                            et_lang.setText(getString(R.string.ARABIC));
                        else
                            et_lang.setText(getString(R.string.ENGLISH));
                        dialog.dismiss();
                    });
                    builder.show();
                    // show() does not wait for a pick, so the icon and the flag change as soon as
                    // the dialog opens.
                    tv_langupdate.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_checked),null);
                    langChanged=true;
                }else{
                    //lang update method
                    if(langIndex==0) {
                        account.setLanguage("A");
                        account.setLanguageISO("AR");

                        account.setCorrespondenceLanguage("A");
                        account.setCorrespondenceLanguageISO("AR");
                    }else{
                        account.setLanguage("E");
                        account.setLanguageISO("EN");

                        account.setCorrespondenceLanguage("E");
                        account.setCorrespondenceLanguageISO("EN");
                    }

                    // putAccounts takes the account wrapped in an AccountsResponseAdapter.
                    AccountsResponseAdapter accountsAdapter=new AccountsResponseAdapter();
                    accountsAdapter.setAccount(account);

                    putAccountsAPI(accountsAdapter);
                    // Cleared as soon as the call is queued, so the next tap reopens the picker
                    // whatever the server answers.
                    langChanged=false;

                }


            }
        });

        tv_update_vat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The box's enabled state is the mode: disabled means viewing, so the first tap
                // enables it and clears any old error, and a tap while enabled validates and
                // sends.
                if(et_value_vat.isEnabled()){
                    // PUT call to vat
                    newVAT = et_value_vat.getText().toString();
                    // Only a zero-length value is rejected; text of spaces alone is sent as typed.
                    if(newVAT.isEmpty()){
                        et_value_vat.setError(vatError);
                    }else{
                        // The box stays enabled until the request succeeds, so after an error
                        // another tap sends again.
                        getAddVATNumberAPI(newVAT);

                    }
                }else{
                    et_value_vat.setCursorVisible(true);
                    et_value_vat.setError(null);
                    et_value_vat.setEnabled(true);
                    tv_update_vat.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_checked),null);

                }
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only customertype 1 can edit the alias; for any other value taps do nothing,
                // even where the button is visible.
                if(g.customertype==1) {
                    if(et_value.isEnabled()){
                        // PUT call to Nick
                        newAlias = et_value.getText().toString();
                        if(newAlias.isEmpty()){
                            et_value.setError(aliasError);
                        }else{
                            // The same enabled-state toggle as the VAT box, with the alias request
                            // holding the box in edit mode until success.
                            putPersonalInfoSetAPI(view,newAlias);
                        }


                    }else{
                        et_value.setCursorVisible(true);
                        et_value.setEnabled(true);
                        tv_update.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_checked),null);

                    }

                }
            }
        });

    }

    /**
     * Sends the VAT number with a header value of "Basic " plus g.authInfo, and wraps g.bpid and
     * the number in single quotes, so 300 becomes '300'. Unlike the other two requests it shows no
     * loading indicator.
     */
    private void getAddVATNumberAPI(String vatNumber) {
        MyApiEndpointInterface mService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JSONObject> callString= mService.getAddVATNumber("Basic " + g.authInfo,"'"+g.bpid+"'","'"+vatNumber+"'");


        callString.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Success locks the box, restores the edit icon and stores the number on the
                // account, so a later language update carries it.
                if(response.isSuccessful()){
                    et_value_vat.setEnabled(false);
                    tv_update_vat.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_edit),null);
                    Toast.makeText(myContext,myContext.getString(R.string.VAT_UPDATE_SUCCESS),Toast.LENGTH_LONG).show();
                    account.setVATNumber(vatNumber);
                }else{
                    // On an error response or failure the box stays enabled with the typed value.
                    ReusableMethods.handleError(myContext,response);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.handleFailure(myContext,t);
            }
        });

    }

    private void putPersonalInfoSetAPI(View view, String newAlias) {
        MyApiEndpointInterface mService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // The JSON body carries only AccountId and Nickname; g.bpid is also the first argument of
        // putPersonalInfoSet.
        JsonObject postParam = new JsonObject();
        postParam.addProperty("AccountId", g.bpid);
        postParam.addProperty("Nickname", newAlias);

        Call<JSONObject> callString= mService.putPersonalInfoSet(g.bpid,"Basic " + g.authInfo,
                g.csrfToken, "application/json","application/json",g.cookieVal, postParam);
        Log.d("putPersonalInfoSetAPI", ""+newAlias);
        // The loader opens before the call is queued, and both callbacks close it first, so it
        // goes away on success, error and failure alike.
        ReusableMethods.Loading(myContext);

        callString.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if(response.isSuccessful()){
                    Log.d("putPersonalInfoSetAPI", "Alias Updated");
                    et_value.setEnabled(false);
                    tv_update.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_edit),null);
                    Toast.makeText(myContext,R.string.NICKNAME_UPDATE_SUCCESS,Toast.LENGTH_LONG).show();
                    // The new alias is stored on the account and in g.aliasName only after the
                    // server accepts it.
                    account.setNickname(newAlias);
                    g.aliasName=newAlias;
                }else {
                    ReusableMethods.handleError(myContext, response);
                }
            }
            @Override
            public void onFailure(Call<JSONObject>call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(myContext,t);
            }
        });
    }

    /**
     * Clears every nested collection and related record on the account, so the PUT body carries
     * those fields as null, then sends it with the same headers as the alias request.
     */
    private void putAccountsAPI(AccountsResponseAdapter accountsPayload) {
        MyApiEndpointInterface mService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);

        // Making required NULL
        accountsPayload.getAccount().setAccountAddressIndependentEmails(null);
        accountsPayload.getAccount().setAccountAddressIndependentMobilePhones(null);
        accountsPayload.getAccount().setAccountAddressIndependentPhones(null);
        accountsPayload.getAccount().setAccountAddresses(null);
        accountsPayload.getAccount().setAccountAddressIndependentFaxes(null);
        accountsPayload.getAccount().setAccountAlerts(null);
        accountsPayload.getAccount().setAccountAttachment(null);
        accountsPayload.getAccount().setAccountBalance(null);
        accountsPayload.getAccount().setAccountBPBalance(null);
        accountsPayload.getAccount().setAccountContacts(null);
        accountsPayload.getAccount().setAccountOverviews(null);
        accountsPayload.getAccount().setAccountRelationships(null);
        accountsPayload.getAccount().setAccountSex(null);
        accountsPayload.getAccount().setAccountTitle(null);
        accountsPayload.getAccount().setAddressSearch(null);
        accountsPayload.getAccount().setBankAccounts(null);
        accountsPayload.getAccount().setAccountType(null);
        accountsPayload.getAccount().setCommunicationPreferences(null);
        accountsPayload.getAccount().setStandardAccountAddress(null);
        accountsPayload.getAccount().setServiceOrders(null);
        accountsPayload.getAccount().setServiceNotifications(null);
        accountsPayload.getAccount().setPaymentDocuments(null);
        accountsPayload.getAccount().setPaymentCards(null);
        accountsPayload.getAccount().setOutages(null);
        accountsPayload.getAccount().setInvoices(null);
        accountsPayload.getAccount().setCorrespondences(null);
        accountsPayload.getAccount().setContractAccounts(null);
        accountsPayload.getAccount().setContactPersons(null);


        // Uses the CSRF token and cookie value as well as Basic auth, like putPersonalInfoSetAPI.
        Call<JSONObject> callString= mService.putAccounts(g.bpid,"Basic " + g.authInfo,
                g.csrfToken, "application/json","application/json",g.cookieVal, accountsPayload);

        ReusableMethods.Loading(myContext);

        callString.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                // Success locks the language box and restores the edit icon; langChanged was
                // already reset when the call was queued.
                if (response.isSuccessful()) {
                    Toast.makeText(myContext,R.string.CONFIRM_LANGUAGE,Toast.LENGTH_LONG).show();
                    Log.d("putAccountsAPI", "" + response.body());
                    et_lang.setEnabled(false);
                    tv_langupdate.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_edit),null);

                } else {
                // On an error the account keeps the new language codes set before sending, and the
                // box shows the picked language.
                ReusableMethods.handleError(myContext, response);
              }
            }
            @Override
            public void onFailure(Call<JSONObject>call, Throwable t) {
                // A network failure closes the loader, logs and reports the error to the user.
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                ReusableMethods.handleFailure(myContext,t);
            }
        });
    }

}
