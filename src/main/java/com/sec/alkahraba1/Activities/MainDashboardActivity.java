/*
 * Hosts the signed-in dashboard: a navigation-component fragment host driven by a bottom bar and a
 * side drawer, under a toolbar used as the action bar. onCreate brings the resource locale in line
 * with the language held in the Globals singleton, wires the navigation, registers for preference
 * changes, may ask for biometric consent, and fetches a server configuration set that sets
 * g.smEnable. State is shared through Globals and through static fields: the action bar, the
 * options menu, mdl.fragmentId and the AB_LanguageActivity fields. Picking an attachment runs
 * through onItemClick, then the permission result, then onActivityResult, which hands the prepared
 * file content to ContractAdapter.
 */
package com.sec.alkahraba1.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.sec.alkahraba1.ContractAdapter;
import com.sec.alkahraba1.Interfaces.MyApiEndpointInterface;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.ab.AB_FAQsActivity;
import com.sec.alkahraba1.ab.AB_Fragment_Activity;
import com.sec.alkahraba1.ab.AB_LanguageActivity;
import com.sec.alkahraba1.ab.AB_LocateUsMapsActivity;
import com.sec.alkahraba1.ab.AB_NotificationsActivity;
import com.sec.alkahraba1.ab.AB_ProfileManagementActivity;
import com.sec.alkahraba1.ab.ug.MaterialShowcaseSequence;
import com.sec.alkahraba1.ab.ug.ShowcaseConfig;
import com.sec.alkahraba1.ab.utils.mdl;
import com.sec.alkahraba1.models.ConfigurationRespAdapter;
import com.sec.alkahraba1.models.ConfigurationSet;
import com.sec.alkahraba1.models.PayLoadTawasulAttachment;
import com.sec.alkahraba1.network.RetroFitClientInstance;

import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Listens for its own clicks (the logout button), default shared-preference changes, and item
 * picks from ActionBottomDialogFragment (camera or gallery).
 */
public class MainDashboardActivity extends AppCompatActivity implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, ActionBottomDialogFragment.ItemClickListener {

    public static int navItemIndex = 0;
    private DrawerLayout drawer;
    /**
     * Search menu item and view, static so they can be reached without a reference to this
     * activity.
     */
    public static MenuItem mSearch;
    public static SearchView mSearchView;
    /**
     * Static copy of the support action bar, set in onCreate; the static show and hide helpers
     * depend on it being set first.
     */
    private static ActionBar actionBar;
    private AppBarConfiguration mAppBarConfiguration;
    NavController navController;
    BottomNavigationView bottomNavigationView;
    private TextView tv_name;
    /**
     * Options menu captured in onCreateOptionsMenu so showOverflowMenu can toggle its group from a
     * static context.
     */
    private static Menu menu;
    private Globals g = Globals.getInstance();
    /**
     * Last bottom-bar tab that navigated in place: 0 home, 1 bills, 2 services. The FAQ tab leaves
     * it unchanged, so the tab can be restored when FAQ returns.
     */
    int bnMenuSelected = 0;


    /**
     * Uses the static actionBar, so it must not be called before any onCreate has assigned it, or
     * it throws NullPointerException.
     */
    public static void showActionBar(){
        actionBar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the Globals language to the base context before inflating, so the layout strings
        // load in that language.
        ReusableMethods.changeLang(getBaseContext(), g.lang);
        setContentView(R.layout.maindashboardlayout);
        String locale;
        // API 24 added a locale list to Configuration; older releases expose only the single
        // deprecated locale field.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            locale = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            locale = getResources().getConfiguration().locale.getLanguage();
        }
        Log.d("MainDashboardActivity", "Lang Locale:" + locale);
        // If the resources still report another language, for example "en" while g.lang is "ar",
        // the configuration locale is set to g.locale and the activity is restarted so views
        // inflate again in the right language.
        if (!locale.equals(g.lang)){
            Log.d("MainDashboardActivity", "Lang Locale: Not same");
            getResources().getConfiguration().setLocale(g.locale);
            restart1();
        } else { Log.d("SignUpActivity", "Lang Locale: same"); }

        Toolbar toolbar = findViewById(R.id.toolbar);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationView navigationView = findViewById(R.id.nav_view);
        View navigationHeader = navigationView.getHeaderView(0);
        tv_name = navigationHeader.findViewById(R.id.tv_name);
        TextView tv_alias = navigationHeader.findViewById(R.id.tv_alias);
        TextView tv_email = navigationHeader.findViewById(R.id.tv_email);
        Button bt_profile = navigationHeader.findViewById(R.id.bt_profile);
        Button bt_logout = findViewById(R.id.bt_logout);

        bt_logout.setOnClickListener(this);
        navigationView.setItemIconTintList(null);

        // The greeting prefers the alias and falls back to the full name only when the alias is
        // the empty string; onResume repeats this so edits made on the profile screen show up.
        if (g.aliasName.equals("")) {
            tv_name.setText(getString(R.string.WELCOME_AGAIN, g.fullName));
        } else {
            tv_name.setText(getString(R.string.WELCOME_AGAIN, g.aliasName));
        }

        bt_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent((MainDashboardActivity.this), AB_ProfileManagementActivity.class);
                startActivity(intent);
            }
        });
        bt_profile.setVisibility(View.VISIBLE);

        // Home, bills and services navigate inside this activity and record their index. Info
        // opens FAQ with request code 9001, which onActivityResult uses to reselect the previous
        // tab. Returning true always lets the tapped item appear selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_home: {
                        navController.navigate(R.id.nav_dashboard);
                        bnMenuSelected = 0;
                        break;
                    }
                    case R.id.action_info: {
                        startActivityForResult(new Intent(MainDashboardActivity.this, AB_FAQsActivity.class), 9001);
                        break;
                    }
                    case R.id.action_mybills: {
                        navController.navigate(R.id.nav_mybills);
                        bnMenuSelected = 1;
                        break;
                    }
                    case R.id.action_services: {
                        navController.navigate(R.id.nav_myservices);
                        bnMenuSelected = 2;
                        break;
                    }
                }
                return true;
            }
        });

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        drawer = findViewById(R.id.drawer_layout);
        // Only opening needs handling: it hides the soft keyboard for whatever view has focus, so
        // the drawer is not covered. With no focused view there is no window token to pass, so
        // nothing is done.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                InputMethodManager inputMethodManager = (InputMethodManager) MainDashboardActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    if(getCurrentFocus()!=null) {
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }

                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_acservices
                , R.id.nav_mybills
                , R.id.nav_myservices
                , R.id.nav_info
                , R.id.nav_moreservices
                , R.id.nav_custsugg
                , R.id.nav_reqstatus
                , R.id.nav_declare
                , R.id.nav_dashboard
                , R.id.nav_logout
                , R.id.nav_complaints
                , R.id.nav_msgcenter
        )
                .setDrawerLayout(drawer)
                .build();

        // Forces the dashboard as start destination whatever the graph XML declares; setGraph must
        // be called again for the change to take effect.
        NavGraph graph = navController.getGraph();
        graph.setStartDestination(R.id.nav_dashboard);
        navController.setGraph(graph);

        // At the top-level destinations listed above, the toolbar shows the drawer icon instead of
        // an Up arrow.
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);


        // Lets NavigationUI handle drawer item clicks at first; MenuSelected later replaces this
        // listener.
        NavigationUI.setupWithNavController(navigationView, navController);


        // setupSharedPreferences registers the same listener again just below; both calls hand
        // over the same object.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        setupSharedPreferences();
        getConfigurationSetAPI(this);
        // On API 25 and lower the locale and layout direction are also pushed into the resources
        // after setup.
        if (Build.VERSION.SDK_INT <= 25) notifyLangChangeInDashboard();
        // false gives the help sequence the activity's class name as its identifier; the drawer's
        // user-guide entry passes true instead.
        presentHelp(false);
    }

    /**
     * Fetches the configuration set with a Basic authorization header built from g.authInfo. A
     * loading indicator is shown before the call and closed first thing in both callbacks. Only
     * the SM_ENABLE entry matters: g.smEnable becomes true when its low value is "X" and false for
     * any other value. If several SM_ENABLE entries arrive, the last one wins.
     */
    private void getConfigurationSetAPI(Context context) {
        Call<ConfigurationRespAdapter> getConfigurationSetCall = null;
        Retrofit retrofit = RetroFitClientInstance.getRetrofitInstance();
        MyApiEndpointInterface api_nointercept2 = retrofit.create(MyApiEndpointInterface.class);
        getConfigurationSetCall = api_nointercept2.getConfigurationSet("Basic " + g.authInfo);
        ReusableMethods.Loading(context);
        getConfigurationSetCall.enqueue(new Callback<ConfigurationRespAdapter>() {
            @Override
            public void onResponse(Call<ConfigurationRespAdapter> call, Response<ConfigurationRespAdapter> response) {
                ReusableMethods.CloseLoading();
                if (context == null) {
                    return;
                }
                // A non-2xx response goes to ReusableMethods.handleError; network or parsing
                // failures go to handleFailure in onFailure.
                if (response.isSuccessful()) {
                            for (int i = 0; i < response.body().getD().getResults().size(); i++) {
                                if (((ConfigurationSet) response.body().getD().getResults().get(i)).getName().equals("SM_ENABLE")) {
                                    if (((ConfigurationSet) response.body().getD().getResults().get(i)).getValueLow().equals("X"))
                                    { g.smEnable = true; Log.d("okhttp:", "smEnable = true"); }
                                    else
                                    { g.smEnable = false; Log.d("okhttp:", "smEnable = false"); }
                                }
                            }
                } else { ReusableMethods.handleError(context, response); }
            }
            @Override
            public void onFailure(Call<ConfigurationRespAdapter> call, Throwable t) {
                ReusableMethods.CloseLoading();
                ReusableMethods.handleFailure(context, t);
            }

        });
    }

    /**
     * Replaces the drawer's item listener, including the one NavigationUI installed. It is
     * attached only from onOptionsItemSelected, so until an options item has been selected, drawer
     * clicks still go through NavigationUI. Every branch closes the drawer afterwards. Returning
     * false keeps the tapped item from being shown as checked.
     */
    private void MenuSelected(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                switch (menuItem.getItemId()){

                    case R.id.nav_my_home:
                    {
                        // Goes through the bottom bar instead of navController so the tab
                        // highlight and bnMenuSelected stay in step with the destination.
                        bottomNavigationView.setSelectedItemId(R.id.action_home);
                        break;
                    }

                    case R.id.nav_faq:
                    {
                        Intent intent = new Intent((MainDashboardActivity.this), AB_FAQsActivity.class);
                        startActivity(intent);
                        break;
                    }

                    case R.id.nav_ContactUs:
                    {
                        Intent intent = new Intent((MainDashboardActivity.this), ContactActivity.class);
                        startActivity(intent);
                        break;
                    }

                    case R.id.nav_messeage_center_action:
                    {
                        Intent intent = new Intent((MainDashboardActivity.this), AB_NotificationsActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case R.id.nav_our_offices:
                    {
                        Intent intent = new Intent((MainDashboardActivity.this), AB_LocateUsMapsActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case R.id.nav_userguide:
                    {
                        presentHelp(true);
                        break;
                    }
                        case R.id.nav_lang:
                    {

                        // Static handoff to the language screen: it gets a reference to this
                        // dashboard and none to a home page, so it knows which screen to refresh.
                        AB_LanguageActivity.homePageActivity = null;
                        AB_LanguageActivity.mainDashboardActivity = MainDashboardActivity.this;
                        Intent i = new Intent(MainDashboardActivity.this, AB_LanguageActivity.class);
                        startActivity(i);
                        break;
                    }

                    default:
                    {
                        // Any other drawer id is passed through the static mdl.fragmentId, which
                        // must be set before AB_Fragment_Activity starts so that activity can read
                        // it.
                        mdl.fragmentId = menuItem.getItemId();
                        Intent intent = new Intent((MainDashboardActivity.this), AB_Fragment_Activity.class);
                        startActivity(intent);
                        break;
                    }
                }
                drawer.closeDrawer(GravityCompat.START);
                return false;
            }
        });
    }

    /**
     * From the dashboard, Back asks to confirm logout. On confirm it clears the Globals cookies,
     * finishes, runs the default back handling and shows a toast. From bills, the contact-us
     * destinations or the survey it returns to the dashboard rather than popping the back stack.
     * Any other destination uses the default behaviour.
     */
    @Override
    public void onBackPressed() {

        mdl.Log("navController " + navController.getCurrentDestination().getId());

        if(navController.getCurrentDestination().getId() == R.id.nav_dashboard) {
            Runnable onConfirm = new Runnable() {
                @Override
                public void run() {
                    g.clearCookies();
                    finish();
                    MainDashboardActivity.super.onBackPressed();
                    Toast.makeText(MainDashboardActivity.this, R.string.LOGOUT_MSG, Toast.LENGTH_SHORT).show();
                }
            };
            Runnable onCancel = new Runnable() {
                @Override
                public void run() {
                }
            };
            // The NO label is passed next to onCancel and YES next to onConfirm; keep each label
            // beside its runnable when editing this call.
            ReusableMethods.displayMsgDialog(MainDashboardActivity.this, getString(R.string.ALERT), getString(R.string.Mainlogoutmsg), getString(R.string.NO), getString(R.string.YES), onCancel,
                    onConfirm);
        }
        else if(navController.getCurrentDestination().getId() == R.id.nav_mybills)
        {
            navController.navigate(R.id.nav_dashboard);
        }

        else if(navController.getCurrentDestination().getId() == R.id.nav_contactus)
        {
            navController.navigate(R.id.nav_dashboard);
        }
        else if(navController.getCurrentDestination().getId() == R.id.nav_survey)
        {
            navController.navigate(R.id.nav_dashboard);
        }
        else if(navController.getCurrentDestination().getId() == R.id.nav_contactus2)
        {
            navController.navigate(R.id.nav_dashboard);
        }

        else super.onBackPressed();
    }

    /**
     * Builds a seven-step guided tour over the four bottom-bar tabs, the support action, the
     * toolbar home button and ug_btn1, in that order. test false passes the local class name as
     * the sequence identifier; true builds it without one.
     */
    public void presentHelp(boolean test) {
        ShowcaseConfig config = new ShowcaseConfig();
        MaterialShowcaseSequence sequence;
        if (test) {
            sequence = new MaterialShowcaseSequence(this);
        } else {
            sequence = new MaterialShowcaseSequence(this, getLocalClassName());
        }
        sequence.setConfig(config);
        sequence.addSequenceItem(findViewById(R.id.action_home),
                getString(R.string.help_dashboard_1o7), "");
        sequence.addSequenceItem(findViewById(R.id.action_mybills),
                getString(R.string.help_dashboard_2o7), "");
        sequence.addSequenceItem(findViewById(R.id.action_services),
                getString(R.string.help_dashboard_3o7), "");
        sequence.addSequenceItem(findViewById(R.id.action_info),
                getString(R.string.help_dashboard_4o7), "");
        sequence.addSequenceItem(findViewById(R.id.action_support),
                getString(R.string.help_dashboard_5o7), "");
        sequence.addSequenceItem(findViewById(android.R.id.home),
                getString(R.string.help_dashboard_6o7), "");
        sequence.addSequenceItem(findViewById(R.id.ug_btn1),
                getString(R.string.help_dashboard_7o7), "");
        sequence.start();


    }


    /**
     * Runs only on API 25 and lower. First it sets the layout direction on the current
     * configuration, then applies a fresh Configuration that carries only the locale, and it also
     * changes the JVM default Locale. Any g.lang other than "ar" is treated as English.
     */
    private void notifyLangChangeInDashboard() {
        if (g.lang.equals("ar")) {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("ar"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config2 = new Configuration();
            config2.locale = locale;
            getResources().updateConfiguration(config2, getResources().getDisplayMetrics());

        } else
            {
            Configuration config = getResources().getConfiguration();
            config.setLayoutDirection(new Locale("en"));
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config2 = new Configuration();
                config2.locale = locale;
                getResources().updateConfiguration(config2, getResources().getDisplayMetrics());
        }
    }

    /**
     * The notifications item opens its screen directly. Any other item, such as the toolbar home
     * button, registers the preference listener again, lets the superclass handle it, and then
     * installs the MenuSelected drawer listener.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        mdl.Log("onOptionsItemSelected called");
        if(item.getItemId() == R.id.action_notif) {
            startActivity(new Intent(MainDashboardActivity.this, AB_NotificationsActivity.class));
            return super.onOptionsItemSelected(item);
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        boolean res = super.onOptionsItemSelected(item);
        MenuSelected(navigationView);
        return res;
    }

    /**
     * Refreshes the greeting and shows the action bar again, since other code can hide it through
     * the static hideActionBar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (g.aliasName.equals("")) {
            tv_name.setText(getString(R.string.WELCOME_AGAIN, g.fullName));
        } else {
            tv_name.setText(getString(R.string.WELCOME_AGAIN, g.aliasName));
        }
        actionBar.show();
    }
    /**
     * Reads the default preferences: sync defaults to true and biometric to false. Both defaults
     * hold on a first launch, so the consent dialog appears until the user answers it.
     */
    private void setupSharedPreferences() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        if (sharedPreferences.getBoolean("sync", true) && !sharedPreferences.getBoolean("biometric", false)) {
            displayBiometricConsentDialog();
        }
    }

    /**
     * Yes stores biometric=true, which fires onSharedPreferenceChanged. No stores sync=false, so
     * the setupSharedPreferences check fails on later launches and the dialog stays hidden. commit
     * writes synchronously before the runnable returns.
     */
    private void displayBiometricConsentDialog() {
        Runnable onConfirm = new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainDashboardActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("biometric", true);
                editor.commit();
            }
        };

        Runnable onCancel = new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainDashboardActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("sync", false);
                editor.commit();
            }
        };
        ReusableMethods.displayMsgDialog(MainDashboardActivity.this, getString(R.string.MainDashBordBiometric), getString(R.string.MainDashBordBiometricMsg),
                getString(R.string.yes),
                getString(R.string.no), onConfirm, onCancel);
    }

    /**
     * Saving the menu statically lets showOverflowMenu work from outside the activity; returning
     * true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        MainDashboardActivity.menu = menu;
        getMenuInflater().inflate(R.menu.main_dashboard, menu);
        MenuItem item = menu.findItem(R.id.action_notif);
        return true;
    }

    /**
     * Does nothing while no menu has been created yet; otherwise it shows or hides every item in
     * main_menu_group at once.
     */
    public static void showOverflowMenu(boolean visible) {
        if (menu == null) {
            return;
        }
        menu.setGroupVisible(R.id.main_menu_group, visible);
    }

    /**
     * NavigationUI opens the drawer at top-level destinations or pops back elsewhere; the
     * superclass handles the case it declines.
     */
    @Override
    public boolean onSupportNavigateUp() {

        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Only the biometric key is forwarded, along with its stored value.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("biometric")) {
            setBiometricEnable(sharedPreferences.getBoolean(key, true));
        }
    }

    private void setBiometricEnable(boolean enable) {
    }

    /**
     * Request code 1000 (camera) and 2000 (storage) are the codes used in onItemClick. Only the
     * first grant result decides; for 1000 that is the camera permission, whatever happened to the
     * storage permission that was requested with it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    ReusableMethods.openCamera(this);
                else Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                break;
            case 2000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    ReusableMethods.openDocument(this);
                else Toast.makeText(this, R.string.PERMISSION_DENIED, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent fileReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, fileReturnedIntent);
        // Returning from FAQ reselects the recorded tab, which runs the bottom-bar listener and
        // navigates there again. For example, with bnMenuSelected 1, the bills tab is highlighted
        // and nav_mybills is shown.
        if(requestCode == 9001) {
            switch (bnMenuSelected) {
                case 0: {
                    bottomNavigationView.setSelectedItemId(R.id.action_home);
                    break;
                }
                case 1: {
                    bottomNavigationView.setSelectedItemId(R.id.action_mybills);
                    break;
                }
                case 2: {
                    bottomNavigationView.setSelectedItemId(R.id.action_services);
                    break;
                }
            }
        }

        // Results with code 1001 are treated as camera images with a fixed JPEG MIME type; code 42
        // as picked documents. A null from the prepare helpers means nothing is uploaded.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String json = ReusableMethods.prepareCameraImageForUpload(this, fileReturnedIntent);
            if (json != null) {
                String mimeType = "image/jpeg";

                Log.d("onActivityResult ==", "[image/jpeg]" + json);
                        PayLoadTawasulAttachment payLoadTawasulAttachment = new PayLoadTawasulAttachment();
                        payLoadTawasulAttachment.setFileContent(json);


                ContractAdapter.prepPostDeclarationAttachmentsAPI(payLoadTawasulAttachment, mimeType);
            }
        } else if (requestCode == 42 && resultCode == RESULT_OK) {
            String json = ReusableMethods.prepareFileForUpload(this, fileReturnedIntent);
            if (json != null) {
                PayLoadTawasulAttachment payLoadTawasulAttachment = new PayLoadTawasulAttachment();
                // The MIME type comes from the content resolver for the returned URI; a result
                // with no data URI throws here.
                String mimeType = getContentResolver().getType(Objects.requireNonNull(fileReturnedIntent.getData()));
                payLoadTawasulAttachment.setFileContent(json);
                ContractAdapter.prepPostDeclarationAttachmentsAPI(payLoadTawasulAttachment, mimeType);
            }
        }
    }

    /**
     * Same precondition as showActionBar: actionBar must already be set by onCreate.
     */
    public static void hideActionBar(){
        actionBar.hide();
    }

    /**
     * Matches the chosen label by substring, checking "Camera" before "Gallery". Any earlier
     * process-wide StrictMode VM policy is replaced by one with no detections. On API levels below
     * 23 neither branch opens anything. With permission missing, the request is made and
     * onRequestPermissionsResult continues the flow.
     */
    @Override
    public void onItemClick(String item) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (item.contains("Camera")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (
                        checkSelfPermission(Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                } else {
                    ReusableMethods.openCamera(this);
                }
            }
        } else if (item.contains("Gallery")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
                } else {
                    ReusableMethods.openDocument(this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Logging out clears the Globals cookies and finishes the dashboard without the
        // confirmation used by Back.
        switch (view.getId()) {
            case R.id.bt_logout: {
                Globals g = Globals.getInstance();
                g.clearCookies();
                finish();
                break;
            }
        }
    }

    /**
     * From API 25 it uses recreate(). Below that it finishes and restarts the same intent, with
     * pending transitions set to 0, 0 before and after so the restart shows no animation. For
     * example, on API 24 the finish-and-start branch runs.
     */
    public void restart1() {
        if (Build.VERSION.SDK_INT >= 25) {
            Log.d("MainDashboardActivity", "Recreating Activity");
            recreate();
        } else {
            Log.d("MainDashboardActivity", "Restarting Activity");
            Intent intent = getIntent();
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
