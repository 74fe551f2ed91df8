/*
 * Runs the sign-in screen and turns a typed id, email or saved authorization value into a Basic
 * authorization string. It then walks a chain of asynchronous Retrofit calls in a fixed order:
 * account fetch, then account details (individual) or contact persons (business), then session id,
 * then either the change-password dialog or device registration, then an optional SMS
 * one-time-code check, and finally the dashboard. Each step starts the next one from its success
 * callback. Each step reads what the earlier ones wrote into the shared Globals instance
 * (authInfo, csrfToken, bpid, idnumber, mobileno) and into fields such as sessionID. Error
 * callbacks shown here close the loading view and, in most cases, re-enable the login button. The
 * screen also switches between English and Arabic and offers a biometric login that reuses the
 * authorization value saved in default preferences.
 */
package com.sec.alkahraba1.Activities.ui.login;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sec.alkahraba1.Activities.ActionBottomDialogFragment;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Activities.MainDashboardActivity;
import com.sec.alkahraba1.Activities.OrgRegFormActivity;
import com.sec.alkahraba1.Activities.R;
import com.sec.alkahraba1.Activities.newui.profilemgmt.MyProfileFragment;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.NetworkAvalability;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.Account;
import com.sec.alkahraba1.models.AccountsRespAdapter;
import com.sec.alkahraba1.models.AccountsResponseAdapter;
import com.sec.alkahraba1.models.ContactPersonSetRespAdapter;
import com.sec.alkahraba1.models.CurrentUser;
import com.sec.alkahraba1.models.CurrentUserRespAdapter;
import com.sec.alkahraba1.models.SessionIDResp;
import com.sec.alkahraba1.models.TwoFactorValidSetResp;
import com.sec.alkahraba1.models.UserAliasResp;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Listens for its own button taps through onClick and receives the sign-up bottom sheet's choice
 * through onItemClick.
 */
public class LoginActivity extends FragmentActivity implements View.OnClickListener, ActionBottomDialogFragment.ItemClickListener {

    private int responseCode = 0;
    private EditText userid, password, mobilenoedit;
    private EditText ed_otp;
    private Button loginbtn, posttestbtn, biometricLoginButton;
    private Button indbtn, bizbtn;
    private TextView updatebtn, link_forgotpwd, bpno, mobileno, langVal;

    /**
     * Login id sent to the server: the typed digits, with "CR" in front for business users, or the
     * alias decoded in postGetUserAliasAPI. It is cleared in onResume and on every login tap.
     */
    private String uid = "";
    private String FULLNAME = "";
    private ArrayList<String> customertypearray;
    /**
     * Base64 of "uid:password", sent as "Basic " + value by getAccountsAPI. It is copied into
     * AppGlobals.authInfo and preferences only after a non-biometric account fetch succeeds.
     */
    String Authorizationinfo = "";
    String responsestr = "";
    private String X_CSRF_TOKEN = "", cookieVal = "";

    String BPID = "";
    String Mobileno = "";
    String sequnecno = "";
    private Locale myLocale;
    ArrayAdapter<String> spinneradapter;
    JSONObject jsonObject, jsonObject1;
    JSONObject jsonObjectinner;

    /**
     * Stays empty until one of the two type buttons is tapped; the login tap refuses to continue
     * while it is empty.
     */
    private String customertype = "";
    JSONArray jsonArray;
    private static final String TAG = "LoginActivity.this";
    private int canAuth;
    /**
     * Filled by generateSecretKey after a successful biometric account fetch on API 23 and above.
     */
    private SecretKey secretKey;
    /**
     * Keystore alias shared by getSecretKey and both key specs built in getAccountsAPI, so they
     * all refer to the same AndroidKeyStore entry.
     */
    private static final String KEY_NAME = "Secret Key";
    private static final int VALIDITY_DURATION_SECONDS = 0;
    /**
     * Request code for the biometric enrollment screen; onActivityResult does not check for it and
     * only handles 4000.
     */
    private static final int BIOMETRIC_REQUEST_CODE = 3000;
    /**
     * Created during activity construction on the main thread, so anything posted through it runs
     * on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Shared state that later steps of the login chain read; getAccountsAPI re-reads it from
     * Globals.getInstance() when the signed-in identity changes.
     */
    private Globals AppGlobals = Globals.getInstance();
    /**
     * Set by getSessionIdAPI and sent with both the OTP send and the OTP validate requests.
     */
    private String sessionID = "";
    /**
     * Taken from the "DirectLogin" intent extra and forwarded to the device-info request.
     */
    private boolean directLoginFlag = false;
    /**
     * Runs the BiometricPrompt callbacks through the main-thread handler, so they can show Toasts
     * and start the account fetch directly.
     */
    private Executor executor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the layout inflates with the strings of the selected
        // language.
        ReusableMethods.changeLang(getBaseContext(), AppGlobals.lang);
        setContentView(R.layout.new_login);
        changeColor(R.color.colorWhite);
        Intent intent = getIntent();

        // Relaxes the thread policy for this thread so StrictMode does not flag disk or network
        // work done on the main thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        userid = (EditText) findViewById(R.id.input_email);
        password = (EditText) findViewById(R.id.input_password);
        loginbtn = (Button) findViewById(R.id.btn_login);
        updatebtn = (TextView) findViewById(R.id.btn_signup);
        link_forgotpwd = (TextView) findViewById(R.id.link_forgotpwd);
        link_forgotpwd.setOnClickListener(this);
        loginbtn.setOnClickListener(this);
        updatebtn.setOnClickListener(this);

        jsonObject = new JSONObject();
        jsonObject1 = new JSONObject();
        jsonArray = new JSONArray();
        jsonObjectinner = new JSONObject();

        langVal = (TextView) findViewById(R.id.link_lang);
        // Language link: flips the shared language, saves it to default preferences and relaunches
        // the screen so every view re-inflates in the new language.
        langVal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                langVal.setTextColor(getResources().getColor(R.color.colorSecOrange));

                // Only "en" and "ar" are swapped, for example "en" becomes "ar". Any other value
                // is saved and applied unchanged.
                if (AppGlobals.lang.equals("en")) {
                    AppGlobals.lang = "ar";
                } else if (AppGlobals.lang.equals("ar")) {
                    AppGlobals.lang = "en";
                }
                ReusableMethods.changeLang(getBaseContext(), AppGlobals.lang);
                saveLocale(AppGlobals.lang);
                restartActivity();


            }

        });

        indbtn = (Button) findViewById(R.id.btn_ind);
        bizbtn = (Button) findViewById(R.id.btn_biz);

        // Both type buttons mirror each other: the tapped one gets the pressed background and the
        // other is reset. customertype gets the localized resource string, which onResume and
        // onClick compare against.
        indbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                indbtn.setBackgroundResource(R.drawable.new_btn_pressed1);
                bizbtn.setBackgroundResource(R.drawable.new_btn_bg);
                customertype = getString(R.string.acTypeIndividual);
            }
        });


        bizbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bizbtn.setBackgroundResource(R.drawable.new_btn_pressed1);
                indbtn.setBackgroundResource(R.drawable.new_btn_bg);
                customertype = getString(R.string.acTypeBusiness);
            }
        });

        // The biometric button starts invisible and becomes visible only when the capability check
        // below reports BIOMETRIC_SUCCESS.
        biometricLoginButton = (Button) findViewById(R.id.btn_biometric);
        biometricLoginButton.setVisibility(View.INVISIBLE);
        BiometricManager biometricManager = BiometricManager.from(this);
        // When nothing is enrolled on API 30 and above, opens system enrollment and allows weak
        // biometrics or a device credential. The missing-hardware and unavailable cases only log.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e(TAG, "No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // Prompts the user to create credentials that your app accepts.
                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    final Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BIOMETRIC_WEAK | DEVICE_CREDENTIAL);
                    startActivityForResult(enrollIntent, BIOMETRIC_REQUEST_CODE);
                }
                break;

            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d(TAG, "App can authenticate using biometrics.");
                biometricLoginButton.setVisibility(View.VISIBLE);
                break;

            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e(TAG, "Biometric features are currently unavailable.");
                break;
        }

        // Biometric login needs the "biometric" preference set to true, which the consent dialog's
        // yes action writes, and a saved "authinfo" value. Capability is checked again at tap time
        // because enrollment can change after onCreate.
        biometricLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                if (prefs.getBoolean("biometric", false)) {
                    AppGlobals.authInfo = prefs.getString("authinfo", null);
                    if (!AppGlobals.authInfo.isEmpty()) {
                        BiometricManager biometricManager = BiometricManager.from(LoginActivity.this);

                        switch (biometricManager.canAuthenticate()) {
                            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                                Log.e(TAG, "No biometric features available on this device.");
                                break;
                            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                                // Prompts the user to create credentials that your app accepts.
                                if (android.os.Build.VERSION.SDK_INT >= 30) {
                                    final Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                                            BIOMETRIC_WEAK | DEVICE_CREDENTIAL);
                                    startActivityForResult(enrollIntent, BIOMETRIC_REQUEST_CODE);
                                }
                                break;

                            case BiometricManager.BIOMETRIC_SUCCESS:
                                Log.d(TAG, "App can authenticate using biometrics.");
                                showBiometricPrompt();
                                break;

                            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                                Log.e(TAG, "Biometric features are currently unavailable.");
                                break;
                        }
                    }
                    else
                        Toast.makeText(LoginActivity.this, "First time user: Login using credentials", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this,R.string.BIOMETRIC_AUTH_AFTER_LOGIN, Toast.LENGTH_LONG).show();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("sync", true);
                    editor.commit();
                }
            }
        });


        // A direct-login launch skips the credential form and starts the chain at the account
        // fetch, using the authorization value already held in Globals.
        directLoginFlag = intent.getBooleanExtra("DirectLogin", false);

        if (directLoginFlag) {
            Authorizationinfo = AppGlobals.authInfo.trim();
            getAccountsAPI(true, false);
        }
        Log.d(TAG, "Locale:" + getResources().getConfiguration().locale);
    }

    private void changeColor(int resourseColor) {
        // Light status bar (dark icons)
        getWindow().getDecorView().setSystemUiVisibility(8192);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), resourseColor));
        // Status-bar contrast enforcement exists only from API 29 (Q), hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) getWindow().setStatusBarContrastEnforced(true);
    }

    /**
     * Applies the saved "language" preference (default "en"), and restarts only when it differs
     * from the current shared language. Without that check every restart would trigger another
     * restart.
     */
    private void setLanguagePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = prefs.getString("language", "en"); //en is the default value
        if (!AppGlobals.lang.contentEquals(lang)) {
            changeLang(lang);
            restartActivity();
        }
    }

    /**
     * Clears the previous id and authorization on every return to the screen, then restores the
     * pressed look of whichever customer-type button was chosen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        uid = "";
        Authorizationinfo = "";
        userid.setCursorVisible(true);
        if (customertype.equals(getString(R.string.acTypeBusiness))) {
            indbtn.setPressed(false);
            bizbtn.setPressed(true);
        } else if (customertype.equals(getString(R.string.acTypeIndividual))) {
            indbtn.setPressed(true);
            bizbtn.setPressed(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the SMS receiver that getSaveUserDeviceInfoAPI registers before requesting a
        // two-factor code.
        ReusableMethods.unregisterSmsReceiver(this);
        super.onDestroy();
    }

    /**
     * Finishes and relaunches with the same intent so its extras, such as DirectLogin, are kept.
     * The two zero-animation overrides suppress the exit and the enter transition.
     */
    private void restartActivity() {
        // Relaunches this activity's intent without transition animation
        Intent intent = getIntent();
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.btn_login:
                // Reset before validation so a failed earlier attempt leaves nothing behind in the
                // id or authorization.
                Authorizationinfo = "";
                uid = "";
                // Checks run in order: customer type chosen, then both fields filled, then the id
                // is classified as all digits or as an email address.
                if (customertype.equals("")) {
                    ReusableMethods.displayError(this, getString(R.string.CUSTOMER_TYPE_ERROR));
                } else if (userid.getText().toString().isEmpty() || password.getText().toString().isEmpty()) {
                    ReusableMethods.displayError(this, getString(R.string.ALL_FIELDS));
                } else {
                    // An all-digit id is used directly. For a business user with id "12345" and
                    // password "pw", uid becomes "CR12345" and the Basic value is base64 of
                    // "CR12345:pw". Empty ids never reach this point because the empty check comes
                    // first.
                    if (TextUtils.isDigitsOnly(userid.getText().toString())) {
                        if (customertype.equals(getString(R.string.acTypeBusiness)))
                            uid = "CR";
                        uid += userid.getText().toString().trim();
                        String pwd = password.getText().toString().trim();
                        Log.d("okhttp:", uid);
                        Authorizationinfo = ReusableMethods.encodeBase64((uid + ":" + pwd));
                        // Disabled so repeated taps cannot start parallel chains. The error and
                        // completion paths of later steps turn it back on.
                        loginbtn.setEnabled(false);
                        getAccountsAPI(true, false);
                    } else if (!ReusableMethods.isValidEmail(userid.getText().toString())) {
                        userid.setError(getString(R.string.ERROR_EMAIL_VALIDATION));
                    } else {
                        userid.setError(null);
                        String pwd = password.getText().toString().trim();
                        loginbtn.setEnabled(false);
                        // An email login must first be mapped to the server-side user alias before
                        // any Basic authorization can be built.
                        postGetUserAliasAPI(userid.getText().toString().trim(), pwd);
                    }
                }


                break;

            // Opens the sign-up bottom sheet; the user's choice comes back through onItemClick.
            case R.id.btn_signup:
                ActionBottomDialogFragment addPhotoBottomDialogFragment =
                        ActionBottomDialogFragment.newInstance(1);
                addPhotoBottomDialogFragment.show(getSupportFragmentManager(),
                        "SplashSliderActivity");
                break;
            case R.id.link_forgotpwd:
                Intent i = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Asks the server for the alias linked to the email. The response holds it base64-encoded, and
     * it is decoded into uid. The loading view opened here stays up through the rest of the chain
     * started from this callback.
     */
    private void postGetUserAliasAPI(String userId, String pwd) {
        if (NetworkAvalability.isNetworkConnected(this)) {

            Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance();
            MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
            // the service expects the user id wrapped in single quotes
            Call<UserAliasResp> call = apiService.postGetUserAlias("\'" + userId + "\'");
            ReusableMethods.Loading(this);
            call.enqueue(new Callback<UserAliasResp>() {
                @Override
                public void onResponse(Call<UserAliasResp> call, Response<UserAliasResp> response) {

                    if (response.isSuccessful()) {
                        if (response.body().getD().getUserAlias() != null) {
                            uid = ReusableMethods.decodeBase64(response.body().getD().getUserAlias().trim());
                            Log.d("postGetUserAliasAPI:", uid);

                            // A decoded alias equal to the typed email is treated as a failed
                            // login and shows the error dialog. Any other alias becomes the Basic
                            // credential and continues to getAccountsAPI.
                            if (!uid.equals(userId)) {
                                Authorizationinfo = ReusableMethods.encodeBase64((uid + ":" + pwd));
                                getAccountsAPI(true, false);
                            } else {

                                ReusableMethods.CloseLoading();
                                Runnable buttonTask1 = new Runnable() {
                                    @Override
                                    public void run() {
                                        loginbtn.setEnabled(true);
                                    }
                                };
                                ReusableMethods.displayMsgDialogOK(LoginActivity.this, getResources().getString(R.string.ALERT), getResources().getString(R.string.ERROR_401), getResources().getString(R.string.OK_BUTTON), buttonTask1);
                            }
                        } else {
                            ReusableMethods.CloseLoading();
                            displayNetworkError();
                        }
                    } else {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleLoginError(LoginActivity.this, response);
                        loginbtn.setEnabled(true);

                    }
                }

                @Override
                public void onFailure(Call<UserAliasResp> call, Throwable t) {

                    ReusableMethods.CloseLoading();
                    FirebaseCrashlytics.getInstance().recordException(t);
                    displayNetworkError();
                }
            });
        } else {
            // Without a connection no request is made, and the button is re-enabled at once.
            ReusableMethods.show("No Internet Connection", getResources().getColor(R.color.colorRed), this);
            loginbtn.setEnabled(true);
        }
    }

    /**
     * Sign-up choices "1" and "2" both open the registration form, passed through as the
     * "CustType" extra; any other value is ignored.
     */
    @Override
    public void onItemClick(String item) {
        if (item.equals("1")) {
            Intent SignUp = new Intent(LoginActivity.this, OrgRegFormActivity.class);
            SignUp.putExtra("CustType", "1");
            startActivity(SignUp);
        } else if (item.equals("2")) {
            Intent SignUp = new Intent(LoginActivity.this, OrgRegFormActivity.class);
            SignUp.putExtra("CustType", "2");
            startActivity(SignUp);
        }
    }

    /**
     * Shows a weak-biometric prompt without an explicit confirmation step. Its negative button
     * reads as "use account password". On success it reuses the stored authorization value and
     * calls getAccountsAPI with biometricLogin true.
     */
    private void showBiometricPrompt() {
        BiometricPrompt.PromptInfo promptInfo =
                new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.BIOMETRIC_LOGIN_SEC))
                        .setSubtitle(getString(R.string.BIOMETRIC_LOGIN_SUBTEXT))
                        .setConfirmationRequired(false)
                        .setAllowedAuthenticators(BIOMETRIC_WEAK)
                        .setNegativeButtonText(getString(R.string.use_account_password))
                        .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(LoginActivity.this,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Also reached when the user presses the negative button or cancels, with the
                // system message appended to the error text.
                Toast.makeText(getApplicationContext(), getString(R.string.AUTH_ERROR)
                                + errString, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Toast.makeText(getApplicationContext(),
                                R.string.BIOMETRIC_AUTH_SUCCESS, Toast.LENGTH_SHORT)
                        .show();
                // The authorization value loaded from preferences by the button handler becomes
                // the credential for this run of the chain.
                Authorizationinfo = AppGlobals.authInfo;
                getAccountsAPI(true, true);
                BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(getApplicationContext(), R.string.BIOMETRIC_AUTH_FAIL,
                                Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // The prompt is only attempted on API 23 (M) and above; older devices just see a
        // not-supported Toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            biometricPrompt.authenticate(promptInfo);
        else
            Toast.makeText(LoginActivity.this, R.string.BIOMETRIC_NOT_SUPPORTED, Toast.LENGTH_SHORT)
                    .show();


    }

    /**
     * Generates an AES key in AndroidKeyStore from the given spec and keeps it in secretKey. It
     * does nothing below API 23, and on a generator or spec error it prints the trace and leaves
     * secretKey unchanged.
     */
    private void generateSecretKey(KeyGenParameterSpec keyGenParameterSpec) {
        try {

            KeyGenerator keyGenerator = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");


                keyGenerator.init(keyGenParameterSpec);


                secretKey = keyGenerator.generateKey();
            }

        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the existing key under KEY_NAME, or creates an AES/CBC/PKCS7 key that needs user
     * authentication. Any of the listed keystore or generator errors yields null.
     */
    private SecretKey getSecretKey() {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded, here with a null parameter, before
            // entries can be read from it.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            // Create new key if needed

            if (key != null) return key;
            KeyGenerator keyGenerator = null;
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(
                            KEY_NAME,
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)

                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());

            return keyGenerator.generateKey();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds "AES/CBC/PKCS7Padding" from the same KeyProperties constants used in the key specs,
     * so the cipher matches the key's allowed block mode and padding.
     */
    private Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        String transformation = KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7;
        return Cipher.getInstance(transformation);
    }



    /**
     * Reads "language" from the private "CommonPrefs" file, not from the default preferences that
     * saveLocale writes. An empty result makes changeLang return without changing anything.
     */
    public void loadLocale() {
        String langPref = "language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String language1 = prefs.getString(langPref, "");
        changeLang(language1);

    }

    /**
     * Empty input is a no-op. "en" maps to Locale("en") and any other code gets the "EG" region,
     * so "ar" becomes ar_EG. The language is saved, set as the JVM default, and pushed into the
     * base context's resources.
     */
    public void changeLang(String lang) {
        if (lang.equalsIgnoreCase("")) {
            return;
        }

        Log.d("Language selected is", "" + lang);
        AppGlobals.lang = lang;


        if (lang.equals("en"))
            AppGlobals.locale = new Locale(lang);
        else
            AppGlobals.locale = new Locale(lang, "EG");
        saveLocale(lang);
        Locale.setDefault(AppGlobals.locale);
        Configuration config = new Configuration();
        config.locale = AppGlobals.locale;
        // Only resources fetched after this call use the new configuration; views already inflated
        // keep their text until the activity is recreated.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * commit writes synchronously, so the value is on disk before a following restart reads it.
     */
    public void saveLocale(String lang) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", lang);
        editor.commit();

    }

    /**
     * Second step for individual customers: loads the account for AppGlobals.bpid, with its
     * phones, mobile numbers and emails expanded, using the saved Basic credential.
     */
    private void getAccountDetailsAPI() {
        Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance();
        MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
        Call<AccountsResponseAdapter> call = apiService.getAccounts(AppGlobals.bpid, "AccountAddressIndependentPhones,AccountAddressIndependentMobilePhones,AccountAddressIndependentEmails", "Basic " + AppGlobals.authInfo);

        call.enqueue(new Callback<AccountsResponseAdapter>() {
            @Override
            public void onResponse(Call<AccountsResponseAdapter> call, Response<AccountsResponseAdapter> response) {
                if (response.isSuccessful()) {
                    Account accountsResult = response.body().getAccount();
                    // Mobile number, nickname and date of birth are copied only when at least one
                    // mobile-phone entry exists. The session step runs either way.
                    if (accountsResult.getAccountAddressIndependentMobilePhones().getResults().size() != 0) {
                        if (accountsResult.getAccountAddressIndependentMobilePhones().getResults().get(0).getPhoneNo() != null) {
                            AppGlobals.mobileno = accountsResult.getAccountAddressIndependentMobilePhones().getResults().get(0).getPhoneNo().trim();
                        }
                        if (accountsResult.getNickname() != null)
                            AppGlobals.aliasName = accountsResult.getNickname().trim();
                        if (accountsResult.getDOB() != null)
                            AppGlobals.dob = accountsResult.getDOB().trim();

                        Log.d("getAccountsAPI", "" + AppGlobals.mobileno);
                    }
                    // Continues the chain while the loading view opened by the caller is still
                    // showing.
                    getSessionIdAPI();
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleLoginError(LoginActivity.this, response);
                    loginbtn.setEnabled(true);

                }


            }

            @Override
            public void onFailure(Call<AccountsResponseAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                FirebaseCrashlytics.getInstance().recordException(t);
                displayNetworkError();
            }
        });

    }


    /**
     * Core login step: calls the "Fetch" accounts query with the Basic credential. On success it
     * captures the cookie and CSRF headers, stores or secures the credential, copies the first
     * account into Globals, and routes to the individual or business follow-up call.
     */
    public void getAccountsAPI(boolean csrfRequired, boolean biometricLogin) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
        final SharedPreferences.Editor editor = prefs.edit();
        if (NetworkAvalability.isNetworkConnected(this)) {

            Retrofit retrofit = RetroFitClientInstance.getRetrofitInstanceFetch();
            MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
            Call<AccountsRespAdapter> call1 = apiService.getAccounts("Fetch", "Basic " + Authorizationinfo.trim());
            ReusableMethods.Loading(this);
            call1.enqueue(new Callback<AccountsRespAdapter>() {
                @Override
                public void onResponse(Call<AccountsRespAdapter> call, Response<AccountsRespAdapter> response) {

                    if (response.isSuccessful()) {
                        Log.d("getAccountsAPI", " Successful");
                        // Identity-change check for credential logins only: if a previous id
                        // number is known and the first returned account has a different one, the
                        // saved biometric credential is dropped. For example, stored "A" and
                        // returned "B" clears "authinfo", disables "biometric" and sets "sync".
                        if (response.body() != null && !biometricLogin) {
                            if (!AppGlobals.idnumber.isEmpty() && response.body().getAccountsResp().getResults() != null && response.body().getAccountsResp().getResults().size() > 0) {
                                if (!AppGlobals.idnumber.contentEquals(response.body().getAccountsResp().getResults().get(0).getIDNumber().trim())) {
                                    // Re-reads the shared Globals instance before the preference
                                    // flags are cleared.
                                    AppGlobals = Globals.getInstance();
                                    editor.putString("authinfo", null);
                                    editor.putBoolean("biometric", false);
                                    editor.putBoolean("sync", true);
                                    editor.commit();
                                }
                            }
                        }

                        // The session cookie and CSRF token from this response are what the later
                        // device-info, OTP and password-change requests send back.
                        AppGlobals.cookieVal = response.headers().get("set-cookie");
                        AppGlobals.csrfToken = response.headers().get("x-csrf-token");

                        // A credential login saves the working Basic value for later biometric
                        // use. A biometric login instead creates the keystore key described below.
                        if (!biometricLogin) {
                            AppGlobals.authInfo = Authorizationinfo.trim();
                            editor.putString("authinfo", AppGlobals.authInfo.trim());
                            editor.commit();
                        } else {
                            // On API 30 and above the key needs a strong biometric or a device
                            // credential, and the timeout of 0 means authentication is required
                            // for each use. API 23 to 29 get the same key without those
                            // parameters.
                            if (Build.VERSION.SDK_INT >= 30)
                                generateSecretKey(new KeyGenParameterSpec.Builder(
                                        KEY_NAME,
                                        KeyProperties.PURPOSE_ENCRYPT |
                                                KeyProperties.PURPOSE_DECRYPT)
                                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                        .setUserAuthenticationRequired(true)
                                        .setUserAuthenticationParameters(0,
                                                KeyProperties.AUTH_BIOMETRIC_STRONG |
                                                        KeyProperties.AUTH_DEVICE_CREDENTIAL)
                                        .build());

                            else if (android.os.Build.VERSION.SDK_INT >= 23)
                                generateSecretKey(new KeyGenParameterSpec.Builder(
                                        KEY_NAME,
                                        KeyProperties.PURPOSE_ENCRYPT |
                                                KeyProperties.PURPOSE_DECRYPT)
                                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                        .setUserAuthenticationRequired(true)
                                        .build());

                        }
                        // Account fields are taken from the first result only; an empty result
                        // list goes to the error branch instead.
                        if (response.body() != null && !response.body().getAccountsResp().getResults().isEmpty()) {
                            AppGlobals.bpid = response.body().getAccountsResp().getResults().get(0).getAccountID().trim();
                            AppGlobals.idnumber = response.body().getAccountsResp().getResults().get(0).getIDNumber().trim();
                            // Account type "1" is stored as 1 (individual); every other type id is
                            // stored as 2 and takes the contact-person path.
                            if (response.body().getAccountsResp().getResults().get(0).getAccountTypeID().equals("1")) {
                                AppGlobals.customertype = 1;
                            } else {
                                AppGlobals.customertype = 2;
                            }

                            AppGlobals.fullName = response.body().getAccountsResp().getResults().get(0).getFullName().trim();
                            // Falls back to first and last name when the full name is blank, for
                            // example "" becomes "Ali Hassan".
                            if (AppGlobals.fullName.isEmpty())
                                AppGlobals.fullName = response.body().getAccountsResp().getResults().get(0).getFirstName() + " " + response.body().getAccountsResp().getResults().get(0).getLastName();

                            // Every call shown here passes true. When it is false, no follow-up
                            // request is started from this step.
                            if (csrfRequired) {
                                if (AppGlobals.customertype == 1) { // individual 1/2 org
                                    getAccountDetailsAPI();
                                } else
                                    getContactPersonsAPI();

                            }
                            // Set after the next request is enqueued. Retrofit delivers callbacks
                            // on the main thread, so this line runs before that response is
                            // handled.
                            AppGlobals.isCAAvailable = response.body().getAccountsResp().getResults().get(0).getIsCAAvailable();

                        } else {
                            // A successful response with no accounts shows an error list with the
                            // navigation hint.
                            ReusableMethods.CloseLoading();
                            List<String> items = new ArrayList<>();
                            items.add(getString(R.string.NAVIGATE_TEXT));
                            ReusableMethods.showError(LoginActivity.this, "Error", items);
                        }
                    } else {
                        ReusableMethods.CloseLoading();
                        ReusableMethods.handleLoginError(LoginActivity.this, response);
                        loginbtn.setEnabled(true);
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
            ReusableMethods.show(getString(R.string.NoInternet), getResources().getColor(R.color.colorRed), this);
            loginbtn.setEnabled(true);
        }
    }

    /**
     * Shows the shared alert with the ERROR_401 text; its OK action re-enables the login button so
     * the user can retry.
     */
    private void displayNetworkError() {
        Runnable buttonTask = new Runnable() {
            @Override
            public void run() {
                loginbtn.setEnabled(true);
            }
        };
        ReusableMethods.displayMsgDialogOK(LoginActivity.this, getResources().getString(R.string.ALERT), getResources().getString(R.string.ERROR_401), getResources().getString(R.string.OK_BUTTON), buttonTask);
    }

    /**
     * Second step for business customers: reads the contact persons of AppGlobals.bpid and takes
     * the first one's mobile number for the OTP step. The profile screen's static accounts list is
     * replaced with an empty one first.
     */
    private void getContactPersonsAPI() {
        Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance();
        MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
        Call<ContactPersonSetRespAdapter> call = apiService.getContactPersons(AppGlobals.bpid, "Basic " + AppGlobals.authInfo);
        MyProfileFragment.accounts = new ArrayList<>();
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<ContactPersonSetRespAdapter>() {
            @Override
            public void onResponse(Call<ContactPersonSetRespAdapter> call, Response<ContactPersonSetRespAdapter> response) {
                // Closes the loading view as soon as the response arrives, even though the success
                // path goes on to the session step.
                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    if (!response.body().getContactPersonSetResp().getResults().isEmpty())
                        AppGlobals.mobileno = response.body().getContactPersonSetResp().getResults().get(0).getMobileNumber().trim();
                    Log.d("getContactPersonsAPI", "" + AppGlobals.mobileno);

                    getSessionIdAPI();
                } else {
                    ReusableMethods.handleLoginError(LoginActivity.this, response);
                    loginbtn.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ContactPersonSetRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                FirebaseCrashlytics.getInstance().recordException(t);
                displayNetworkError();
            }
        });

    }

    /**
     * Registers this device, using ANDROID_ID, the FCM id and a fixed "'01'" value, all
     * single-quoted, plus the direct-login flag. The reply decides whether an SMS second factor is
     * still needed before the dashboard.
     */
    private void getSaveUserDeviceInfoAPI(Context context) {
        // Device Info
        AppGlobals.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance();
        MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
        Call<UserDeviceSetResp> call = apiService.postSaveUserDeviceInfo("Basic " + AppGlobals.authInfo, AppGlobals.csrfToken, "application/json", "application/json", "\'" + AppGlobals.deviceId + "\'", "\'01\'", "\'" + AppGlobals.fcmId + "\'", directLoginFlag);
        call.enqueue(new Callback<UserDeviceSetResp>() {
            @Override
            public void onResponse(Call<UserDeviceSetResp> call, Response<UserDeviceSetResp> response) {

                if (response.isSuccessful()) {
                    Log.d("getSaveUserDeviceInfo", " Successful");

                    // Not yet two-factor validated: the SMS retriever receiver is registered
                    // before the code is requested, so an incoming message can be caught.
                    if (!response.body().getD().getTwoFactorValidated()) { //Not Validated 2F
                        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                        ReusableMethods.registerSmsReceiver(LoginActivity.this, intentFilter);
                        postSendOTP2FAPI();
                    } else {
                        Log.d("getSaveUserDeviceInfo", "2F Validation Done");
                        // Already validated: clears the form, re-enables the button and closes
                        // loading before opening the dashboard.
                        Intent MainDashBoard = new Intent(LoginActivity.this, MainDashboardActivity.class);
                        userid.setText("");
                        password.setText("");
                        loginbtn.setEnabled(true);
                        ReusableMethods.CloseLoading();
                        startActivity(MainDashBoard);
                    }

                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleLoginError(context, response);
                    loginbtn.setEnabled(true);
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
     * Consent dialog: the yes action stores "biometric" true, which the biometric button handler
     * requires. The no action leaves the preference unchanged.
     */
    private void displayBiometricConsentDialog() {

        Runnable buttonTask = new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                editor.putBoolean("biometric", true);
                editor.commit();
            }
        };
        ReusableMethods.displayMsgDialog(this, "Biometric Login", "Would you like to enable biometric authentication for Acme Utility App?", getString(R.string.yes), getString(R.string.no), buttonTask, null);
    }

    /**
     * Fetches a server session id, which the OTP calls need. A "password initial" flag sends the
     * user to the change-password flow instead of device registration.
     */
    private void getSessionIdAPI() {
        Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance();
        MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
        Call<SessionIDResp> call = apiService.getSessionID();
        call.enqueue(new Callback<SessionIDResp>() {
            @Override
            public void onResponse(Call<SessionIDResp> call, Response<SessionIDResp> response) {

                if (response.isSuccessful()) {
                    sessionID = response.body().getD().getSessionId().trim();

                    if (response.body().getD().getPasswordInitial()) {
                        getCurrentUserAPI();
                    } else {
                        getSaveUserDeviceInfoAPI(LoginActivity.this);
                    }

                    Log.d("getSessionIdAPI", " " + sessionID);
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleLoginError(LoginActivity.this, response);
                    loginbtn.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<SessionIDResp> call, Throwable t) {
                ReusableMethods.CloseLoading();
                FirebaseCrashlytics.getInstance().recordException(t);
                displayNetworkError();

            }
        });

    }


    /**
     * Uses the separate getRetrofitInstance1 client to read the signed-in user's name, which the
     * change-password dialog needs.
     */
    private void getCurrentUserAPI() {
        Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance1();
        MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
        Call<CurrentUserRespAdapter> call = apiService.getCurrentUser();
        call.enqueue(new Callback<CurrentUserRespAdapter>() {
            @Override
            public void onResponse(Call<CurrentUserRespAdapter> call, Response<CurrentUserRespAdapter> response) {

                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    String userName = response.body().getCurrentUserResp().getCurrentUser().getUserName();
                    Log.d("getCurrentUserAPI", " " + userName);
                    loginbtn.setEnabled(true);
                    displayChangePasswordDialog(userName);
                } else {
                    ReusableMethods.handleLoginError(LoginActivity.this, response);
                    loginbtn.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<CurrentUserRespAdapter> call, Throwable t) {

                ReusableMethods.CloseLoading();
                FirebaseCrashlytics.getInstance().recordException(t);
                displayNetworkError();

            }
        });
    }

    /**
     * Change-password dialog: the first empty field, checked in order current, new, repeat, gets
     * an error. The new password must match the repeat exactly before putCredentialCollectionAPI
     * runs.
     */
    private void displayChangePasswordDialog(String userName) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.iv_change_pass_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(R.string.CHANGE_PASSWORD));

        EditText et_current = dialog.findViewById(R.id.tv_value211);
        EditText et_newpass = dialog.findViewById(R.id.tv_value221);
        EditText et_rptpass = dialog.findViewById(R.id.tv_value231);

        Button saveButton = dialog.findViewById(R.id.bt_save);
        Button cancelButton = dialog.findViewById(R.id.bt_cancelpass);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String currentPwd = et_current.getText().toString();
                String newPwd = et_newpass.getText().toString();
                String rePwd = et_rptpass.getText().toString();

                // For example, with both current and new empty, only the current-password field is
                // flagged.
                if (currentPwd.isEmpty() || newPwd.isEmpty() || rePwd.isEmpty()) {
                    if (currentPwd.isEmpty())
                        et_current.setError(getString(R.string.CHANGE_PASSWORD_EMPTY_OLD_PASSWORD));
                    else if (newPwd.isEmpty())
                        et_newpass.setError(getString(R.string.CHANGE_PASSWORD_ERROR_MESSAGE1));
                    else
                        et_rptpass.setError(getString(R.string.CHANGE_PASSWORD_ERROR_MESSAGE2));
                } else if (newPwd.contentEquals(rePwd)) {
                    putCredentialCollectionAPI(userName, currentPwd, newPwd, dialog);
                } else {
                    ReusableMethods.displayMsgDialog(LoginActivity.this, getString(R.string.error), getString(R.string.CHANGE_PASSWORD_ERROR_MESSAGE2), getString(R.string.OK_BUTTON), "", null, null);
                }
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Not shown while the activity is finishing, because a dialog needs a live activity
        // window.
        if (!isFinishing())
            dialog.show();


    }

    /**
     * Sends the user name, current password and new password with the CSRF token. On success it
     * shows a confirmation and closes the dialog. On error the dialog stays open so the user can
     * correct the input. Login does not continue from here.
     */
    private void putCredentialCollectionAPI(String userName, String currentPassword, String newPassword, Dialog dialog) {
        Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance1();
        MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
        CurrentUser currentUser = new CurrentUser();
        currentUser.setUserName(userName);
        currentUser.setCurrentPassword(currentPassword);
        currentUser.setPassword(newPassword);

        Call<CurrentUserRespAdapter> call = apiService.putCredentialCollection(AppGlobals.csrfToken, userName, currentUser);
        ReusableMethods.Loading(this);
        call.enqueue(new Callback<CurrentUserRespAdapter>() {
            @Override
            public void onResponse(Call<CurrentUserRespAdapter> call, Response<CurrentUserRespAdapter> response) {

                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {
                    ReusableMethods.displayMsgDialog(LoginActivity.this, getString(R.string.SUCCESS), getString(R.string.CONFIRMATION), getString(R.string.OK_BUTTON), "", null, null);
                    dialog.dismiss();

                    Log.d("putCredCollectionAPI", " ");
                } else {
                    ReusableMethods.handleLoginError(LoginActivity.this, response);

                }
            }

            @Override
            public void onFailure(Call<CurrentUserRespAdapter> call, Throwable t) {
                // Network failures here only close loading and log; the password dialog stays
                // open.
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
            }
        });
    }


    /**
     * Requests a two-factor SMS code for the current id number, mobile number and session, with
     * purpose "'2FA'". On success it opens the code-entry dialog.
     */
    private void postSendOTP2FAPI() {
        Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance();
        MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
        Call<JSONObject> call = apiService.postSendOTP2F("Basic " + AppGlobals.authInfo, AppGlobals.csrfToken, "\'" + AppGlobals.idnumber + "\'", "\'" + AppGlobals.mobileno + "\'", "\'2FA\'", "\'" + sessionID + "\'");
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                ReusableMethods.CloseLoading();
                if (response.isSuccessful()) {

                    displayOTP2FDialog();
                    loginbtn.setEnabled(true);
                    Log.d("postSendOTP2FAPI", " ");
                } else {
                    ReusableMethods.handleLoginError(LoginActivity.this, response);
                    loginbtn.setEnabled(true);

                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                displayNetworkError();
            }
        });
    }

    /**
     * Code-entry dialog: starts the SMS retriever task and a 59-second countdown during which
     * Resend stays disabled. Verify accepts exactly four characters. Tapping outside does not
     * close it.
     */
    private void displayOTP2FDialog() {
        Dialog MessageDialog = new Dialog(this);
        MessageDialog.setContentView(R.layout.otp_dialog);
        MessageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        MessageDialog.getWindow().setBackgroundDrawable(colorDrawable);
        MessageDialog.setCanceledOnTouchOutside(false);

        Button btn_Verify = (Button) MessageDialog.findViewById(R.id.btn_Verify);
        Button Resend = (Button) MessageDialog.findViewById(R.id.btn_Resend);
        Button CancelButton = (Button) MessageDialog.findViewById(R.id.btn_cancel);
        ed_otp = (EditText) MessageDialog.findViewById(R.id.ed_otp);
        TextView titleMsg = (TextView) MessageDialog.findViewById(R.id.textView17);
        TextView txt_msg = (TextView) MessageDialog.findViewById(R.id.txt_mobmsg);
        TextView txt_resendmsq = (TextView) MessageDialog.findViewById(R.id.txt_resendmsq);

        titleMsg.setText(getString(R.string.TWO_FACTOR));
        txt_msg.setText(getString(R.string.OTP_MESSAGE_2F));

        Resend.setEnabled(false);
        ReusableMethods.startSmsTask(this);
        LoginActivity context = LoginActivity.this;
        // Ticks every second and shows whole seconds left, for example 42500 ms shows "42".
        // onFinish enables Resend and clears the hint.
        CountDownTimer wait = new CountDownTimer(59000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txt_resendmsq.setText(context.getString(R.string.OTP_RESEND_TEXT, "" + millisUntilFinished / 1000));
                Resend.setEnabled(false);
            }

            @Override
            public void onFinish() {
                Resend.setEnabled(true);
                txt_resendmsq.setText("");
            }
        }.start();
        // Cancelling on dismiss stops ticks from updating views of a closed dialog.
        MessageDialog.setOnDismissListener(d -> wait.cancel());

        btn_Verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the length is checked here; the server decides whether the code is right.
                if (ed_otp.getText().toString().length() == 4) {
                    postValidateOTP2FAPI(ed_otp.getText().toString(), MessageDialog);
                } else {
                    ed_otp.setError(context.getString(R.string.OTP_LENGTH_ERROR));
                }
            }
        });

        CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog.dismiss();
            }
        });

        // Resend is disabled at once so a second tap cannot send a duplicate request while one is
        // in flight.
        Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Resend.setEnabled(false);
                if (NetworkAvalability.isNetworkConnected(LoginActivity.this)) {
                    Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance();
                    MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
                    Call<JSONObject> call = apiService.postSendOTP2F("Basic " + AppGlobals.authInfo, AppGlobals.csrfToken, "\'" + AppGlobals.idnumber + "\'", "\'" + AppGlobals.mobileno + "\'", "\'2FA\'", "\'" + sessionID + "\'");
                    ReusableMethods.Loading(context);
                    call.enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            ReusableMethods.CloseLoading();
                            // After a successful resend the button stays disabled until the
                            // restarted countdown ends; after a failed one it can be used again.
                            Resend.setEnabled(!response.isSuccessful());
                            if (response.isSuccessful()) {

                                ReusableMethods.displayMsg(context, context.getString(R.string.INFO), context.getString(R.string.OTP_RESENT_SUCCESS));
                                ed_otp.setText("");
                                // start() on a running or finished CountDownTimer begins the full
                                // 59 seconds again.
                                wait.start();

                            } else if (response.code() >= 400 && response.code() < 500) { //Just to display the exception
                                try {
                                    ReusableMethods.handleError(context, response);
                                } catch (Exception e) {
                                    Log.e("err_code ", e + "---" + e.getLocalizedMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            ReusableMethods.CloseLoading();
                            Resend.setEnabled(true);
                            ReusableMethods.NoInternetMessage(LoginActivity.this);
                        }
                    });
                }
            }
        });

        MessageDialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();

    }

    /**
     * Validates the entered code against the id number, mobile number, session and device id. A
     * valid code sets "biometric" false, closes the dialog, clears the form and opens the
     * dashboard.
     */
    private void postValidateOTP2FAPI(String Sms_Message_string, Dialog messagdialog) {
        Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance();
        MyApiEndpointInterface apiService = retrofit.create(MyApiEndpointInterface.class);
        Call<TwoFactorValidSetResp> call = apiService.postValidate2FOTP("Basic " + AppGlobals.authInfo, AppGlobals.csrfToken, "\'" + AppGlobals.idnumber + "\'", "\'" + AppGlobals.mobileno + "\'", "\'" + Sms_Message_string + "\'", "\'" + sessionID + "\'", "\'" + AppGlobals.deviceId + "\'");
        ReusableMethods.Loading(LoginActivity.this);
        call.enqueue(new Callback<TwoFactorValidSetResp>() {
            @Override
            public void onResponse(Call<TwoFactorValidSetResp> call, Response<TwoFactorValidSetResp> response) {
                if (response.isSuccessful()) {
                    if (response.body().getD().getOTPValidated()) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                        editor.putBoolean("biometric", false);
                        editor.commit();
                        messagdialog.dismiss();

                        Intent MainDashBoard = new Intent(LoginActivity.this, MainDashboardActivity.class);
                        userid.setText("");
                        password.setText("");
                        userid.requestFocus();
                        ReusableMethods.CloseLoading();
                        loginbtn.setEnabled(true);
                        startActivity(MainDashBoard);
                    } else {
                        // A wrong code shows a message on top of the code dialog, which stays open
                        // for another attempt.
                        ReusableMethods.CloseLoading();
                        ReusableMethods.displayMsgDialog(LoginActivity.this, getString(R.string.INFO), getString(R.string.VALIDATION_OTP_DOESNOT_MATCH), getString(R.string.OK_BUTTON), null, null, null);
                    }
                    Log.d("postSendOTP2FAPI", " ");
                } else {
                    ReusableMethods.CloseLoading();
                    ReusableMethods.handleLoginError(LoginActivity.this, response);

                }
            }

            @Override
            public void onFailure(Call<TwoFactorValidSetResp> call, Throwable t) {
                ReusableMethods.CloseLoading();
                Log.d("Network Error :: ", "" + t.getLocalizedMessage());
                ReusableMethods.NoInternetMessage(LoginActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4000 with RESULT_OK and data is handled. The SMS text is reduced to
        // its code by parseOneTimeCode.
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK && data != null) {
            final String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            String oneTimeCode = ReusableMethods.parseOneTimeCode(message); //extract the real msg
            Log.d("okhttp", "oneTimeCode length ==" + oneTimeCode.length());
            int maxOTPLen = 4;
            // Only a four-character code is copied in, matching the length the Verify button
            // requires. ed_otp is null until the code dialog has been shown once.
            if (oneTimeCode.length() == maxOTPLen) {
                if (ed_otp != null)
                    ed_otp.setText(oneTimeCode);


            }
        }
    }

}
