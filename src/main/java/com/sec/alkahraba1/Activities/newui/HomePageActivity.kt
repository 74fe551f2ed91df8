/*
 * Hosts the home screen: a toolbar, a navigation drawer and a bottom navigation bar around one
 * fragment container. Bottom-bar taps swap one of three pre-built fragments into that container
 * and record the tab index in bnMenuSelected. The info tab instead launches the FAQ screen for a
 * result, and the result callback uses that index to reselect the earlier tab. Drawer items open
 * other screens, set a static title on TrackerActivity before launching it, or switch the saved
 * locale and relaunch this activity. A guided showcase of the bottom bar runs at the end of
 * onCreate and again from the drawer's user guide item, while login and sign-up buttons are routed
 * through onClick.
 */
package com.sec.alkahraba1.Activities.newui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import com.sec.alkahraba1.Activities.Globals
import com.sec.alkahraba1.Activities.OrgRegFormActivity
import com.sec.alkahraba1.Activities.R
import com.sec.alkahraba1.Activities.newui.guest.MyBillsGuestActivity
import com.sec.alkahraba1.Activities.newui.quickservices.tracker.TrackerActivity
import com.sec.alkahraba1.Activities.ui.login.LoginActivity
import com.sec.alkahraba1.Utility.ReusableMethods
import com.sec.alkahraba1.ab.AB_AboutUsActivity
import com.sec.alkahraba1.Activities.ContactActivity
import com.sec.alkahraba1.ab.AB_FAQsActivity
import com.sec.alkahraba1.ab.AB_LanguageActivity
import com.sec.alkahraba1.ab.AB_LocateUsMapsActivity
import com.sec.alkahraba1.ab.AB_ServicesMenuActivity
import com.sec.alkahraba1.ab.ug.MaterialShowcaseSequence
import com.sec.alkahraba1.ab.ug.ShowcaseConfig
import com.sec.alkahraba1.ab.utils.ReusableMethods2
import com.sec.alkahraba1.ab.utils.mdl
import sa.com.se.alkahrabasmart.ui.home.HomeFragment

class HomePageActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController

    /**
     * Index of the last bottom tab that showed a fragment: 0 home, 1 bills, 2 services. The info
     * tab leaves it unchanged, so the result callback can return to the tab that was showing.
     */
    var bnMenuSelected = 0

    private lateinit var splashBottomMenu: BottomNavigationView

    /**
     * Each fragment is built once per activity instance, and the same instance is passed to every
     * replace call for its tab.
     */
    val fragmentHome = HomeFragment()
    val fragmentBill = MyBillsGuestActivity()
    val fragmentService = AB_ServicesMenuActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_page)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        splashBottomMenu = findViewById(R.id.bottom_navigation)
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        // findNavController needs the layout set by setContentView, so this lookup must come after
        // it.
        navController = findNavController(R.id.nav_host_fragment)
        val btLogin: Button = findViewById(R.id.bt_login)
        val btSignUp: TextView = findViewById(R.id.bt_signup)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow
            )
        ).setOpenableLayout(drawerLayout).setFallbackOnNavigateUpListener { false }.build()
        NavigationUI.setupActionBarWithNavController(this, navController, drawerLayout)
        // The listener set later on navView replaces the one installed here, so drawer taps are
        // handled by that later block.
        NavigationUI.setupWithNavController(navView, navController)

        btLogin.setOnClickListener(this)
        btSignUp.setOnClickListener(this)

        val toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.nav_app_bar_open_drawer_description,
            R.string.nav_app_bar_open_drawer_description
        ) {
            /** Called when a drawer has settled in a completely closed state.  */
            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
            }

            /** Called when a drawer has settled in a completely open state.  */
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }
        }

        // Adding the toggle as a drawer listener animates the icon as the drawer moves, and
        // syncState matches the icon to the drawer's current open or closed state.
        toggle.isDrawerIndicatorEnabled = true
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()


        // The listener returns true for every item, including action_info, so the bar marks the
        // tapped item as selected even when it only opens the FAQ screen.
        splashBottomMenu.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.action_home -> {
                    bnMenuSelected = 0
                    // The container is replaced directly through the fragment manager, not through
                    // navController.
                    supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, fragmentHome).commit()
                }
                R.id.action_mybills -> {
                    bnMenuSelected = 1
                    supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, fragmentBill).commit()
                }
                R.id.action_services -> {
                    bnMenuSelected = 2
                    supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, fragmentService).commit()
                }
                R.id.action_info -> {
                    // Launching through resultLauncher rather than startActivity means returning
                    // from the FAQ screen triggers the callback that reselects the tab stored in
                    // bnMenuSelected.
                    openFAQ()
                }
            }
            true
        }

        navView.setNavigationItemSelectedListener { item->
            ReusableMethods2.Log(0)
            when(item.itemId){
                R.id.nav_my_home ->{
                    // Setting selectedItemId fires the bottom bar listener, so this drawer item
                    // reuses the home tab path and sets bnMenuSelected to 0.
                    splashBottomMenu.selectedItemId = R.id.action_home
                }

                R.id.action_services -> Toast.makeText(
                    this, "Cut clicked",
                    Toast.LENGTH_SHORT
                ).show()
                R.id.action_left_contact_us ->{
                    val dashIntent = Intent(this, ContactActivity::class.java)
                    startActivity(dashIntent)}
                R.id.action_left_faqs ->{
                    val dashIntent = Intent(this, AB_FAQsActivity::class.java)
                    startActivity(dashIntent)
                }
                R.id.action_left_locate_us ->{
                    val dashIntent = Intent(this, AB_LocateUsMapsActivity::class.java)
                    startActivity(dashIntent)
                }
                R.id.action_left_user_guide ->{
                    presentHelp(true)
                }
                R.id.my_request -> {
                    // TitleText is a static field on TrackerActivity, so it has to be set before
                    // startActivity; the two tracker entries differ only in this value.
                    TrackerActivity.TitleText = getString(R.string.my_requests)
                    val dashIntent = Intent(this, TrackerActivity::class.java)
                    startActivity(dashIntent)}
                R.id.my_complaint -> {
                    TrackerActivity.TitleText = getString(R.string.my_complaints)
                    val dashIntent = Intent(this, TrackerActivity::class.java)
                    startActivity(dashIntent)}

                R.id.grp6 -> {
                    // Toggles between two languages: "ar" becomes "en", and any other value,
                    // including "en", becomes "ar". The choice is saved, applied, and then this
                    // activity is relaunched so its views are rebuilt.
                    if (Globals.getInstance().lang == "ar") {
                        ReusableMethods2.saveLocale("en", this)
                        ReusableMethods.changeLang(this, "en")
                        restartActivity()
                    } else{
                        ReusableMethods2.saveLocale("ar", this)
                        ReusableMethods.changeLang(this, "ar")
                        restartActivity()
                    }
                }
                R.id.nav_lang ->{
                    // Before launch, the language screen receives this activity through a static
                    // field, and its other host field is cleared.
                    AB_LanguageActivity.mainDashboardActivity = null
                    AB_LanguageActivity.homePageActivity = this
                    val dashIntent = Intent(this, AB_LanguageActivity::class.java)
                    startActivity(dashIntent)}

            }
            // The drawer closes after any item, even one no branch matches, and returning true
            // marks that item as selected.
            drawerLayout.closeDrawer(GravityCompat.START)
            true
        }

        // Runs on every creation, including the relaunch after a language change, using the
        // constructor that also receives localClassName.
        presentHelp(false)
    }

    fun openFAQ() {
        val intent = Intent(this, AB_FAQsActivity::class.java)
        resultLauncher.launch(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }

    // Restores the bottom menu selection when returning from a launched screen
    var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()){ result ->
        if(bnMenuSelected == 0)
            // The callback ignores the result code and data, so any return reselects the stored
            // tab. For example, with bnMenuSelected at 1, returning from FAQ sets action_mybills,
            // which fires the bar listener and puts fragmentBill back. Registration happens in a
            // property initializer, during construction and before the activity starts, as
            // registerForActivityResult requires.
            splashBottomMenu.selectedItemId = R.id.action_home
        else if (bnMenuSelected == 1)
            splashBottomMenu.selectedItemId = R.id.action_mybills
        else if (bnMenuSelected == 2)
            splashBottomMenu.selectedItemId = R.id.action_services
    }

    /**
     * SideMenuFlag chooses the constructor: true builds the sequence from the context alone, while
     * false also passes localClassName.
     */
    private fun presentHelp(SideMenuFlag: Boolean){
        mdl.Log("presenting help HomePageActivity.kt")
        val config = ShowcaseConfig()

        val sequence: MaterialShowcaseSequence
        if (SideMenuFlag)
            sequence = MaterialShowcaseSequence(this)
        else
            sequence = MaterialShowcaseSequence(this, localClassName)

        sequence.setConfig(config)
        // Items are shown in the order they are added; each target view is looked up by id in this
        // activity's layout.
        sequence.addSequenceItem(findViewById<View>(R.id.action_home), getString(R.string.help_dashboard_1o7), "", "5")
        sequence.addSequenceItem(findViewById<View>(R.id.action_mybills), getString(R.string.help_dashboard_2o7), "", "5")
        sequence.addSequenceItem(findViewById<View>(R.id.action_services), getString(R.string.help_dashboard_3o7), "", "5")
        sequence.addSequenceItem(findViewById<View>(R.id.action_info), getString(R.string.help_dashboard_4o7), "", "5")
        sequence.addSequenceItem(findViewById<View>(R.id.action_support), getString(R.string.help_dashboard_5o7), "", "5")
        sequence.addSequenceItem(findViewById<View>(R.id.ug_btn1), getString(R.string.help_dashboard_7o7), "", "5")

        sequence.start()
    }

    private fun restartActivity(){
        // Reuses the intent that launched this activity, so its extras carry over. finish then
        // removes the current instance, leaving only the new one built under the changed locale.
        startActivity(intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true makes the inflated toolbar menu visible.
        menuInflater.inflate(R.menu.toolbarmenu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        ReusableMethods2.Log(0)
        // Handled ids return true; any other id falls through to the superclass.
        return when (item.itemId) {

            R.id.action_info -> {
                val dashIntent = Intent(this, AB_FAQsActivity::class.java)
                startActivity(dashIntent)
                true
            }
            R.id.action_mybills -> {
                val dashIntent = Intent(this, AB_AboutUsActivity::class.java)
                startActivity(dashIntent)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Public entry to restartActivity for callers outside this class.
     */
    fun restart1(){
        restartActivity()
    }

    override fun onClick(view: View) {
        // Both onCreate buttons share this listener, and the clicked view's id selects the branch.
        when (view.id) {
            R.id.bt_login -> {
                val dashIntent = Intent(this, LoginActivity::class.java)
                startActivity(dashIntent)
            }

            R.id.bt_signup -> {

                    // The sheet layout is inflated without a parent, because the dialog supplies
                    // the container through setContentView.
                    val modalbottomsheet: View = layoutInflater.inflate(R.layout.bottom_sheet_customer, null)
                    val dialog = BottomSheetDialog(this)
                    dialog.setContentView(modalbottomsheet)

                    val lvIndividual: View = modalbottomsheet.findViewById(R.id.lv_individual)
                    lvIndividual.setOnClickListener {
                        val dashIntent = Intent(this, OrgRegFormActivity::class.java)
                        // The CustType extra separates the two tiles: "1" for lv_individual and
                        // "2" for lv_business. The sheet is dismissed after the form is launched.
                        dashIntent.putExtra("CustType", "1")
                        startActivity(dashIntent)
                        dialog.dismiss()
                    }

                    val lvBusiness: View = modalbottomsheet.findViewById(R.id.lv_business)
                    lvBusiness.setOnClickListener {
                        val dashIntent = Intent(this, OrgRegFormActivity::class.java)
                        dashIntent.putExtra("CustType", "2")
                        startActivity(dashIntent)
                        dialog.dismiss()
                    }

                    dialog.show()
                }
        }
    }
}
