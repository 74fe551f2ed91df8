/*
 * Serves as a home screen whose button handlers open other activities, plays a four-step showcase
 * tour on creation, and runs a chained login. LoginAmmar builds a Basic credential, getAccountsAPI
 * fetches the accounts and saves the cookie and CSRF token, and LoginResponse copies the first
 * account into the shared Globals singleton. Individual customers then go through account details,
 * session ID, and either a current-user check or device registration with an OTP request. Each
 * step starts only from the previous step's success callback, and all steps read and write the
 * same Globals fields.
 */
package com.sec.alkahraba1.ab;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.ContactActivity;
import com.sec.alkahraba1.Activities.ContactusActivity;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.ShowSurveyNDActivity;
import com.sec.alkahraba1.Activities.newui.HomePageActivity;
import com.sec.alkahraba1.Activities.ui.login.LoginActivity;
import com.sec.alkahraba1.Activities.newui.profilemgmt.MyProfileActivity;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.NetworkAvalability;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.ug.MaterialShowcaseSequence;
import com.sec.alkahraba1.ab.ug.ShowcaseConfig;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.Account;
import com.sec.alkahraba1.models.AccountsRespAdapter;
import com.sec.alkahraba1.models.AccountsResponseAdapter;
import com.sec.alkahraba1.models.AcctAddrIndMobPhonesResult;
import com.sec.alkahraba1.models.CurrentUserRespAdapter;
import com.sec.alkahraba1.models.SessionIDResp;
import com.sec.alkahraba1.models.SurveyAnswer;
import com.sec.alkahraba1.models.SurveyAnswerResult;
import com.sec.alkahraba1.models.UserDeviceSetResp;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class AB_HomePageActivity extends AB_Activity {
    /**
     * Alias under which getSecretKey looks up, or else creates, its AES key in the
     * AndroidKeyStore.
     */
    private static final String KEY_NAME = "Secret Key";
    /**
     * Base64 of "ID:password", reset to "" at the start of every LoginAmmar call; getAccountsAPI
     * sends it trimmed after "Basic " and then copies it into globals.authInfo for the later
     * steps.
     */
    String Authorizationinfo = "";
    /**
     * Filled from a successful survey response and handed to ShowSurveyNDActivity through that
     * class's static field rather than through the intent.
     */
    public List<SurveyAnswerResult> Surveyitems;
    /**
     * Shared singleton that carries authInfo, bpid, idnumber, csrfToken, mobileno and the locale
     * between the asynchronous login steps and the other screens.
     */
    private Globals globals = Globals.getInstance();
    /**
     * Set to this in onCreate; the survey callbacks use it as their context for dialogs and for
     * starting the survey screen.
     */
    Activity activityHome;
    /**
     * Written by getSessionIdAPI and read later by postSendOTP2FAPI, so the OTP request sends "''"
     * if the session step has not run.
     */
    private String sessionID = "";
    /**
     * Stays false in this class and is passed unchanged to the device-info call.
     */
    private boolean directLoginFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_home_page);

        // Passes the INFO string resource to the superTitleBackArray method inherited from
        // AB_Activity.
        superTitleBackArray(R.string.INFO);

        mdl.UDID(this);
        activityHome=this;
        // Runs after setContentView because presentHelp looks up its target views with
        // findViewById, which only finds them once the layout is inflated.
        presentHelp();
    }

    @Override
    protected void onDestroy() {
        // Undoes the SMS receiver that getSaveUserDeviceInfoAPI registers when two-factor
        // validation is still pending.
        ReusableMethods.unregisterSmsReceiver(this);
        super.onDestroy();
    }

    public void OpenDashboard(View v)
    {
        startActivity(new Intent(AB_HomePageActivity.this, MainDashboardActivity.class));
    }
    public void OpenHome(View v)
    {
        startActivity(new Intent(AB_HomePageActivity.this, HomePageActivity.class));
    }
    /**
     * Logs in with a fixed individual-type ID, so LoginAmmar sends the ID without a prefix.
     */
    public void QuickLogin(View view) {
        LoginAmmar("1000000000","<PASSWORD>",getString(R.string.acTypeIndividual));
    }

    /**
     * Same as QuickLogin but with the business type, so LoginAmmar turns the ID into
     * "CR2000000000" before encoding.
     */
    public void QuickLoginB(View view) {
        LoginAmmar("2000000000","<PASSWORD>",getString(R.string.acTypeBusiness));
    }

    /**
     * Builds a MaterialShowcaseSequence keyed by getLocalClassName() with four items, shown in the
     * order they are added; the first and last use string resources, the middle two use a literal
     * title.
     */
    private void presentHelp() {

        ShowcaseConfig config = new ShowcaseConfig();
        // The key passed here is the activity's local class name.
        MaterialShowcaseSequence seq = new MaterialShowcaseSequence(this, getLocalClassName());

        seq.setConfig(config);

        seq.addSequenceItem(findViewById(R.id.ab_hp_ind), getString(R.string.we_have_created_your_fixed_bill_subscription_request_successfully), getString(R.string.next));
        seq.addSequenceItem(findViewById(R.id.ab_hp_lang), ("Move In Account"), getString(R.string.next));
        seq.addSequenceItem(findViewById(R.id.ab_hp_es), ("Move In Account"), getString(R.string.next));
        seq.addSequenceItem(findViewById(R.id.ab_hp_2), getString(R.string.check_if_your_meter_is_showing_lights_or_movement_in_the_display_if_it_s_working_normally_it_means_that_power_is_coming_into_your_property), "Next");

        seq.start();
    }


    public void LoginNow(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void ChangeLanguage(View view) {
        // Request code 101 is what onActivityResult matches to restart this screen after the
        // language screen closes.
        startActivityForResult(new Intent(this, AB_LanguageActivity.class),101);
    }

    /**
     * Builds the Basic credential and starts the login chain. An empty account type only shows an
     * error. An ID that is not all digits falls through both branches: no request is sent and
     * Authorizationinfo stays empty. Example: ID "2000000000" with the business type encodes
     * "CR2000000000:" followed by the password.
     */
    public void LoginAmmar(String LoginID, String Password, String AccountType) {
        Authorizationinfo = "";

        // Compared with equals, so a null AccountType would throw here instead of showing the
        // error.
        if (AccountType.equals(""))
        {
            ReusableMethods.displayError(myContext, getString(R.string.CUSTOMER_TYPE_ERROR));
        } else if (TextUtils.isDigitsOnly(LoginID)) {
            // Business logins prefix the ID with "CR", so the credential becomes "CR" plus the ID,
            // ":" and the password.
            if (AccountType.equals(getString(R.string.acTypeBusiness)))
                LoginID = "CR" + LoginID;
            mdl.Log("okhttp:", LoginID);
            Authorizationinfo = ReusableMethods.encodeBase64(LoginID + ":" + Password);
            // callCSRAPI true lets LoginResponse continue to account details for individual
            // customers; isBiometric false turns on the different-user check in getAccountsAPI.
            getAccountsAPI(true, false);
        }
    }

    /**
     * Sends the stored credential to the "Fetch" Retrofit instance. On success it saves the
     * session headers and hands the body to LoginResponse. Every failure path closes the loading
     * dialog that opens just before the call. Without a network connection it only shows the red
     * no-internet message and makes no request.
     */
    public void getAccountsAPI(boolean callCSRAPI, boolean isBiometric) {
        // The editor is created before the request so the callback and LoginResponse write into
        // the same editor.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(myContext).edit();
        if (NetworkAvalability.isNetworkConnected(myContext)) {
            MyApiEndpointInterface apiService =
                    RetroFitClientInstance.getRetrofitInstanceFetch().create(MyApiEndpointInterface.class);

            Call<AccountsRespAdapter> call = apiService.getAccounts("Fetch", "Basic " + Authorizationinfo.trim());
            ReusableMethods.Loading(myContext);
            call.enqueue(new Callback<AccountsRespAdapter>() {
                @Override
                public void onResponse(@NonNull Call<AccountsRespAdapter> call, @NonNull Response<AccountsRespAdapter> response) {
                    if (response.isSuccessful()) {
                        mdl.Log("getAccountsAPI", " Successful");
                        // A different user is logging in when this is not a biometric login, an ID
                        // number from an earlier login is held in Globals, and the first result's
                        // trimmed ID number differs from it. In that case the saved authinfo is
                        // cleared, biometric is switched off and sync is set.
                        if (response.body() != null && !isBiometric && !globals.idnumber.isEmpty() && response.body().getAccountsResp().getResults() != null && response.body().getAccountsResp().getResults().size() > 0 && !globals.idnumber.contentEquals(response.body().getAccountsResp().getResults().get(0).getIDNumber().trim())) {
                            globals = Globals.getInstance();
                            editor.putString("authinfo", null);
                            editor.putBoolean("biometric", false);
                            editor.putBoolean("sync", true);
                        }
                        //saving cookie value and xcsrf token of this session
                        globals.cookieVal = response.headers().get("set-cookie");
                        globals.csrfToken = response.headers().get("x-csrf-token");
                        editor.putString("cookieVal", globals.cookieVal);
                        editor.putString("csrfToken", globals.csrfToken);
                        // commit writes synchronously, so the cookie and token are on disk before
                        // LoginResponse runs.
                        editor.commit();
                        globals.authInfo = Authorizationinfo.trim();

                        // An empty result list closes the loading dialog and ends the chain
                        // without showing any message.
                        if (response.body() != null && !response.body().getAccountsResp().getResults().isEmpty()) {

                            LoginResponse(response.body(), editor, callCSRAPI, isBiometric);

                        } else {
                            // Closing the dialog here is the only action on this path.
                            ReusableMethods.CloseLoading();
                        }
                    } else {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleLoginError(myContext, response);
                    }
                }

                @Override
                public void onFailure(Call<AccountsRespAdapter> call, Throwable t) {
                    ReusableMethods.CloseLoading();
                    FirebaseCrashlytics.getInstance().recordException(t);
                    displayNetworkError();
                }
            });
        } else {
            ReusableMethods.show(getString(R.string.NoInternet), getResources().getColor(R.color.colorRed), myContext);
        }
    }

    /**
     * Persists the whole response as JSON under "login_response2", then fills Globals from the
     * first result only. An account type ID of "1" gives customertype 1, and any other value gives
     * 2. An empty full name is replaced by first name, a space and last name. With callCSRAPI,
     * type 2 ends here with a toast and type 1 moves on to getAccountDetailsAPI; without it the
     * loading dialog closes.
     */
    private void LoginResponse(AccountsRespAdapter accountsRespAdapter, SharedPreferences.Editor editor, boolean callCSRAPI, boolean isBiometric) {
        //Converting whole logic to JSON String for saving in Shared Preferences
        Gson gson = new Gson();
        String jsonResult = gson.toJson(accountsRespAdapter);

        editor.putString("login_response2", jsonResult);
        editor.commit();

        mdl.Log(jsonResult);
        globals.authInfo = Authorizationinfo.trim();
        // bpid is the key getAccountDetailsAPI later uses to request this account.
        globals.bpid = accountsRespAdapter.getAccountsResp().getResults().get(0).getAccountID().trim();
        globals.idnumber = accountsRespAdapter.getAccountsResp().getResults().get(0).getIDNumber().trim();
        if (accountsRespAdapter.getAccountsResp().getResults().get(0).getAccountTypeID().equals("1")) {
            globals.customertype = 1;
        } else
            globals.customertype = 2;

        globals.fullName = accountsRespAdapter.getAccountsResp().getResults().get(0).getFullName().trim();

        if (globals.fullName.isEmpty()) {
            globals.fullName = accountsRespAdapter.getAccountsResp().getResults().get(0).getFirstName() + " " + accountsRespAdapter.getAccountsResp().getResults().get(0).getLastName();
        }

        if (callCSRAPI) {
            if (globals.customertype == 2) {
                ReusableMethods.CloseLoading();
                mdl.Toaster("getContactPersonsAPI call blocked", myContext);
            } else
                getAccountDetailsAPI();
        } else
            ReusableMethods.CloseLoading();
        // Set after the next request is queued; Retrofit delivers callbacks on the main thread
        // after this method returns, so the value is in place before that response is handled.
        globals.isCAAvailable = accountsRespAdapter.getAccountsResp().getResults().get(0).getIsCAAvailable();
    }

    /**
     * Shared by the onFailure callbacks of the login chain; it shows an OK dialog built from the
     * ALERT and ERROR_401 string resources.
     */
    private void displayNetworkError() {
        ReusableMethods.displayMsgDialogOK(myContext, getResources().getString(R.string.ALERT), getResources().getString(R.string.ERROR_401), getResources().getString(R.string.OK_BUTTON), null);
    }

    /**
     * Requests the account by bpid and expands its address-independent phones, mobile phones and
     * emails. The loading dialog stays open because the chain continues. On an HTTP error it
     * closes the dialog and reports through handleLoginError.
     */
    private void getAccountDetailsAPI() {
        mdl.Log("");
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // The expansion list is one comma-separated string, so all three collections come back in
        // this single response.
        Call<AccountsResponseAdapter> call = apiService.getAccounts(globals.bpid, "AccountAddressIndependentPhones,AccountAddressIndependentMobilePhones,AccountAddressIndependentEmails", "Basic " + globals.authInfo);
        call.enqueue(new Callback<AccountsResponseAdapter>() {
            @Override
            public void onResponse(@NonNull Call<AccountsResponseAdapter> call, @NonNull Response<AccountsResponseAdapter> response) {
                if (response.isSuccessful()) {
                    Account account = response.body().getAccount();

                    // mobileno, aliasName and dob are updated only when the mobile-phone list has
                    // at least one entry; otherwise they keep whatever Globals already held, and
                    // getSessionIdAPI still runs.
                    if (account.getAccountAddressIndependentMobilePhones().getResults().size() != 0) {
                        if (account.getAccountAddressIndependentMobilePhones().getResults().get(0).getPhoneNo() != null)
                            globals.mobileno = account.getAccountAddressIndependentMobilePhones().getResults().get(0).getPhoneNo().trim();

                        if (account.getNickname() != null)
                            globals.aliasName = account.getNickname().trim();

                        if (account.getDOB() != null)
                            globals.dob = account.getDOB().trim();

                        mdl.Log("getAccountsAPI", "" + globals.mobileno);

                    }
                    // Called on every successful response, whether or not a mobile number was
                    // found.
                    getSessionIdAPI();

                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleLoginError(myContext, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AccountsResponseAdapter> call, @NonNull Throwable t) {
                ReusableMethods.CloseLoading();
                FirebaseCrashlytics.getInstance().recordException(t);
                displayNetworkError();
            }
        });
    }

    /**
     * Fetches a session ID and stores it trimmed for the OTP step. A true password-initial flag
     * sends the flow to getCurrentUserAPI; otherwise it goes on to device registration. Both
     * branches leave the loading dialog open for the next call to close.
     */
    private void getSessionIdAPI() {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<SessionIDResp> call = apiService.getSessionID();
        call.enqueue(new Callback<SessionIDResp>() {
            @Override
            public void onResponse(@NonNull Call<SessionIDResp> call, @NonNull Response<SessionIDResp> response) {
                if (response.isSuccessful()) {
                    sessionID = response.body().getD().getSessionId().trim();
                    if (response.body().getD().getPasswordInitial()) {
                        getCurrentUserAPI();
                    } else {
                        getSaveUserDeviceInfoAPI(myContext);
                    }
                    mdl.Log("getSessionIdAPI", " " + sessionID);
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleLoginError(myContext, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SessionIDResp> call, @NonNull Throwable t) {
                ReusableMethods.CloseLoading();
                FirebaseCrashlytics.getInstance().recordException(t);
                displayNetworkError();
            }
        });
    }

    /**
     * Uses the getRetrofitInstance1 client, unlike the other steps. It closes the loading dialog
     * first, then either logs the user name with a toast or reports the HTTP error. The chain ends
     * here.
     */
    private void getCurrentUserAPI() {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance1().create(MyApiEndpointInterface.class);
        Call<CurrentUserRespAdapter> call = apiService.getCurrentUser();
        call.enqueue(new Callback<CurrentUserRespAdapter>() {
            @Override
            public void onResponse(@NonNull Call<CurrentUserRespAdapter> call, @NonNull Response<CurrentUserRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    mdl.Log("getCurrentUserAPI", " " + response.body().getCurrentUserResp().getCurrentUser().getUserName());
                    mdl.Toaster("Change password dialog blocked", myContext);
                } else {
                    ReusableMethods.handleLoginError(myContext, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CurrentUserRespAdapter> call, @NonNull Throwable t) {
                ReusableMethods.CloseLoading();
                FirebaseCrashlytics.getInstance().recordException(t);
                displayNetworkError();
            }
        });
    }

    /**
     * Registers the device using ANDROID_ID, a fixed "'01'" value and the FCM ID, with the
     * credential and CSRF token from Globals. If the response says two-factor validation is still
     * pending, it listens for the SMS Retriever broadcast and then requests an OTP. Otherwise it
     * closes the loading dialog and shows the logged-in toast.
     */
    private void getSaveUserDeviceInfoAPI(final Context context) {
        globals.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        MyApiEndpointInterface apiService;
        Call<UserDeviceSetResp> call;

        apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        // Each string argument is wrapped in single quotes, so a device ID abc is sent as "'abc'".
        call = apiService.postSaveUserDeviceInfo("Basic " + globals.authInfo, globals.csrfToken, "application/json", "application/json", "'" + globals.deviceId + "'", "'01'", "'" + globals.fcmId + "'", directLoginFlag);

        call.enqueue(new Callback<UserDeviceSetResp>() {
            @Override
            public void onResponse(@NonNull Call<UserDeviceSetResp> call, @NonNull Response<UserDeviceSetResp> response) {
                if (response.isSuccessful()) {
                    mdl.Log("getSaveUserDeviceInfo", " Successful");
                    if (!response.body().getD().getTwoFactorValidated()) {
                        //Listening for the SMS verification code
                        IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                        // Registered before the OTP is requested so a fast SMS reply is not
                        // missed; onDestroy unregisters it.
                        ReusableMethods.registerSmsReceiver(AB_HomePageActivity.this, filter);

                        postSendOTP2FAPI();
                    } else {
                        mdl.Log("getSaveUserDeviceInfo", "2F Validation Done");
                        ReusableMethods.CloseLoading();
                        mdl.Toaster("Successfully logged in", myContext);
                    }
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleLoginError(context, response);
                }
            }


            @Override
            public void onFailure(Call<UserDeviceSetResp> call, Throwable t) {
                ReusableMethods.CloseLoading();
                FirebaseCrashlytics.getInstance().recordException(t);
                displayNetworkError();
            }
        });
    }

    /**
     * Requests an OTP for the stored ID number and mobile number with the "'2FA'" purpose and the
     * session ID, each wrapped in single quotes. The mobile number comes from
     * getAccountDetailsAPI, so it is empty or left over from an earlier login when that account
     * had no mobile phones. The loading dialog closes on every outcome.
     */
    private void postSendOTP2FAPI() {
        MyApiEndpointInterface apiService = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class);
        Call<JSONObject> call = apiService.postSendOTP2F("Basic " + globals.authInfo, globals.csrfToken, "'" + globals.idnumber + "'", "'" + globals.mobileno + "'", "'2FA'", "'" + sessionID + "'");
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(@NonNull Call<JSONObject> call, @NonNull Response<JSONObject> response) {
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    mdl.Log("postSendOTP2FAPI", " ");
                } else {
                    ReusableMethods.handleLoginError(myContext, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JSONObject> call, @NonNull Throwable t) {
                ReusableMethods.CloseLoading();
                // A failure here is logged and shown; nothing is recorded in Crashlytics.
                mdl.Log("Network Error :: ", "" + t.getLocalizedMessage());
                displayNetworkError();
            }
        });
    }

    /**
     * Returns the AES key stored under KEY_NAME, or generates one for encrypt and decrypt with
     * CBC, PKCS7 padding and user authentication required. The key spec builder needs API 23. If a
     * listed checked exception is thrown it prints the trace and returns null.
     */
    @TargetApi(23)
    private SecretKey getSecretKey() {
        SecretKey secretKey = null;

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded, here with a null parameter, before
            // getKey can be called.
            keyStore.load(null);
            secretKey = (SecretKey) keyStore.getKey(KEY_NAME, null);

            if (secretKey != null)
                return secretKey;

            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            secretKey = keyGenerator.generateKey();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException
                | UnrecoverableKeyException | NoSuchProviderException
                | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return secretKey;
    }

    /**
     * Builds "AES/CBC/PKCS7Padding", which matches the block mode and padding that getSecretKey
     * allows for its key; the keystore rejects a cipher that uses a mode or padding the key does
     * not allow.
     */
    private Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    /**
     * Reads "language" from the "CommonPrefs" file. A missing value yields "", and changeLang then
     * returns without doing anything.
     */
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String language = prefs.getString("language", "");
        changeLang(language);
    }

    /**
     * Sets Globals and the default locale. "en" maps to Locale("en"), and any other non-empty code
     * gets the country "EG", so "ar" becomes ar_EG. It saves the choice and updates the base
     * context's resource configuration; views that are already inflated keep their old text until
     * the activity is recreated.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        mdl.Log("Language selected is", "" + lang);
        globals.lang = lang;

        if (lang.equals("en"))
            globals.locale = new Locale(lang);
        else
            globals.locale = new Locale(lang, "EG");

        saveLocale(lang);
        Locale.setDefault(globals.locale);
        Configuration config = new Configuration();
        config.locale = globals.locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Writes to the default shared preferences with commit, so the value is stored before the
     * method returns.
     */
    public void saveLocale(String lang) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(myContext).edit();
        editor.putString("language", lang);
        editor.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts for request 101 whatever the result code, so backing out of the language screen
        // also restarts this one.
        if (requestCode == 101)
            restartActivity();
    }

    /**
     * Starting the same intent and then finishing creates a fresh instance, which inflates its
     * layout again under the current configuration.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        startActivity(intent);
        finish();
    }

    public void OpenAboutUs(View view) {
        startActivity(new Intent(this, AB_AboutUsActivity.class));
    }

    public void OpenContactUs(View view) {
        startActivity(new Intent(this, ContactActivity.class));
    }

    public void OpenFAQ(View view) {
        startActivity(new Intent(this, AB_FAQsActivity.class));
    }

    public void OpenFixedBill(View view) {
        startActivity(new Intent(this, AB_FixedBillActivity.class));
    }
    public void OpenPlannedOutage(View view) {
        startActivity(new Intent(this, AB_PlannedOutagesActivity.class));
    }
    public void OpenBillHistory(View view) {
        startActivity(new Intent(this, AB_BillHistoryActivity.class));
    }
    public void OpenMyRequests(View view) {
        startActivity(new Intent(this, AB_MyRequestsActivity.class));
    }

    public void OpenOutageComplaint(View view) {
        startActivity(new Intent(this, AB_OutageComplaintActivity.class));
    }

    public void OpenQuickServices(View view) {
        startActivity(new Intent(this, AB_QuickServicesActivity.class));
    }

    public void OpenServices(View view) {
        startActivity(new Intent(this, AB_ServicesMenuActivity.class));
    }

    public void OpenLocateUsMaps(View view) {
        startActivity(new Intent(this, AB_LocateUsMapsActivity.class));
    }

    public void OpenOnlineRefund(View view) {

    }

    public void OpenMoveIn(View view) {
        startActivity(new Intent(this, AB_AccountMoveInActivity.class));
    }

    public void OpenMoveOut(View view) {
        startActivity(new Intent(this, AB_AccountMoveOutActivity.class));
    }

    public void OpenDeclaration(View view) {
        startActivity(new Intent(this, AB_AccountMoveDeclarationActivity.class));
    }

    public void OpenGuestInformation(View view) {
        startActivity(new Intent(this, AB_GuestInformaitonActivity.class));
    }


    public void OpenInstallmentPlan(View view) {
        startActivity(new Intent(this, AB_AccountInstallmentActivity.class));
    }
    public void OpenNotifications(View view) {
        startActivity(new Intent(this, AB_NotificationsActivity.class));
    }
    public void OpenElecServices(View view) {
        startActivity(new Intent(this, AB_ElectricityServicesActivity.class));
    }
    public void OpenBillingServices(View view) {
        startActivity(new Intent(this, AB_BillingServicesActivity.class));
    }
    public void OpenBillingServicesGuest(View view) {
        startActivity(new Intent(this, AB_BillingServicesGuestActivity.class));
    }
    public void OpenSimulateMyBill(View view) {
        startActivity(new Intent(this, AB_SimulateMyBillActivity.class));
    }
    public void OpenBillManagement(View view) {
        startActivity(new Intent(this, AB_BillManagementActivity.class));
    }
    public void OpenHasibati(View view) {
        startActivity(new Intent(this, AB_HasibatiActivity.class));
    }
    public void OpenProfile0(View view) {
        // Opens the same imported MyProfileActivity class as OpenProfile1, which names it by its
        // full path.
        startActivity(new Intent(this, MyProfileActivity.class));
    }
    public void OpenProfile1(View view) {
        startActivity(new Intent(this, com.sec.alkahraba1.Activities.newui.profilemgmt.MyProfileActivity.class));
    }
    public void OpenProfile2(View view) {
        startActivity(new Intent(this, AB_ProfileManagementActivity.class));
    }

    public void AliOpenComplaint(View view) {
        startActivity(new Intent(this, ContactusActivity.class));
    }


    public void OpenSurvey1(View view) {
        getsurvye();
    }

    /**
     * Loads survey answers with the stored credential and shows ShowSurveyNDActivity when there is
     * at least one result. An empty credential is still sent when no login has run. An empty list
     * shows a no-data message. Any 4xx, other HTTP code or network failure ends in a message, with
     * the loading dialog closed first on every path.
     */
    private void getsurvye() {

            Call<SurveyAnswer> call = RetroFitClientInstance.getRetrofitInstance().create(MyApiEndpointInterface.class)
                    .SurveyAnswerSet("Basic " + globals.authInfo);
            ReusableMethods.Loading(activityHome);
            Callback<SurveyAnswer> cb = new Callback<SurveyAnswer>() {
                @Override
                public void onResponse(Call<SurveyAnswer> call, Response<SurveyAnswer> response) {
                    ReusableMethods.CloseLoading();

                //Handling success response
                if (response.isSuccessful()) {

                    int total_items = response.body().getD().getResults().size();
                    if (total_items == 0)
                        ReusableMethods.ShowNoDataAV(activityHome, "No Survey to display");
                    else {
                        Log.d("items", "" + total_items);

                        Log.d("No. of items received:", "" + new GsonBuilder().setPrettyPrinting().create().toJson(
                                response.body().getD().getResults()));


                        Surveyitems = response.body().getD().getResults();
                        // The list goes through this static field, so it must be assigned before
                        // startActivity; the intent carries only the extra "ID" with value 1.
                        ShowSurveyNDActivity.Surveyitems = Surveyitems;

                        Intent intent = new Intent(activityHome, ShowSurveyNDActivity.class);
                        intent.putExtra("ID", 1);
                        startActivity(intent);

                    }
                } else if (response.code() >= 400 && response.code() <
                        500) {

                    try {
                        String errorMessage = response.errorBody().string();
                        String error_message = ReusableMethods.getMessage(errorMessage);
                        // If the extracted message is longer than 5 characters, the dialog gets
                        // the full error body, whose message showError shows. Otherwise, or if
                        // reading the body throws, a generic error with the code is shown, e.g.
                        // "404".
                        if (error_message.length() > 5)
                            ReusableMethods.showError(activityHome, "", errorMessage);
                        else
                            ReusableMethods.ShowErrorMessage(activityHome,
                                    getString(R.string.General_Error, "" + response.code()));
                    } catch (Exception ex) {
                        ReusableMethods.ShowErrorMessage(activityHome,
                                getString(R.string.General_Error, "" + response.code()));
                    }
                } else {
                    ReusableMethods.ShowErrorMessage(activityHome,
                            getString(R.string.General_Error, "" + response.code()));
                }
            }

            @Override
            public void onFailure (Call < SurveyAnswer > call, Throwable t){
                ReusableMethods.CloseLoading();
                // Any transport failure, not only a missing connection, shows the no-internet
                // message.
                ReusableMethods.NoInternetMessage(activityHome);
                Log.d("items 0", "" + t.getLocalizedMessage());
            }
        };
        call.enqueue(cb);
    }

    public void OpenStationRent(View view)
    {
        startActivity(new Intent(this, AB_StationRentActivity.class));
    }

    public void OpenComplaintOld(View view)
    {
        // Opens the same ContactusActivity as AliOpenComplaint but adds the extra "requesttype"
        // set to 2.
        Intent intent = new Intent(this, ContactusActivity.class);
        intent.putExtra("requesttype",2);
        startActivity(intent);
    }
}
