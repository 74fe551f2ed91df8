/*
 * Shows a menu of billing services where each button opens its own screen through an explicit
 * Intent. onCreate turns on the up arrow, sets the title, and shows or hides two buttons according
 * to the shared Globals.smEnable flag. The bill-history and payment-history handlers pass on the
 * cano, item_id and result extras that this activity was itself started with, so those screens get
 * the same account context. The other handlers send no extras, except for the reconnection title.
 */
package com.sec.alkahraba1.Activities.newui.services.billing

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.sec.alkahraba1.Activities.Globals
import com.sec.alkahraba1.Activities.R
import com.sec.alkahraba1.Activities.ReconnectionAfterActivity
import com.sec.alkahraba1.Activities.newui.mybills.BillHistoryActivity
import com.sec.alkahraba1.Activities.newui.mybills.CurrentConsumpActivity
import com.sec.alkahraba1.Activities.newui.mybills.PaymentHistoryActivity
import com.sec.alkahraba1.Activities.newui.paybills.PayBillListActivity
import com.sec.alkahraba1.Activities.newui.services.billing.consanalysis.SMConsumptionActivity
import com.sec.alkahraba1.Activities.newui.services.billing.fixedbill.FixedBillListActivity
import com.sec.alkahraba1.ab.AB_AccountInstallmentActivity
import com.sec.alkahraba1.ab.AB_HasibatiActivity

class BillingServicesActivity : AppCompatActivity() {

    /**
     * Globals is shared through getInstance, so smEnable reflects whatever state was set there
     * before this screen opened.
     */
    private val globals = Globals.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_services)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        title = getString(R.string.billing_services)

        // Both buttons follow the one flag together, so they are either both shown or both hidden.
        if(globals.smEnable){
            findViewById<View>(R.id.btn_acsvs8).visibility = View.VISIBLE
            findViewById<View>(R.id.btn_acsvs9).visibility = View.VISIBLE
        }else{
            // INVISIBLE, unlike GONE, keeps the hidden buttons' space in the layout, so the other
            // buttons do not shift.
            findViewById<View>(R.id.btn_acsvs8).visibility = View.INVISIBLE
            findViewById<View>(R.id.btn_acsvs9).visibility = View.INVISIBLE
        }
    }

    /**
     * Each open* method takes an unused View so that it has the signature an android:onClick
     * layout attribute needs.
     */
    fun openFixedBill(view: View) {
        startActivity(Intent(this, FixedBillListActivity::class.java))
    }

    fun openInstallPlan(view: View) {
        startActivity(Intent(this, AB_AccountInstallmentActivity::class.java))
    }

    fun openPayBills(view: View) {
        startActivity(Intent(this, PayBillListActivity::class.java))
    }

    fun openReconnAfterPmt(view: View) {
        // The target screen receives its title through the Title extra instead of choosing one
        // itself.
        startActivity(Intent(this, ReconnectionAfterActivity::class.java).putExtra("Title", getString(R.string.RECONNECTION_TITLE)))
    }

    fun openBillsHistory(view: View) {
        val intent: Intent = Intent(this, BillHistoryActivity::class.java)
        // getStringExtra returns null when the launching Intent lacks the key, and that null is
        // passed on unchanged.
        intent.putExtra("cano", getIntent().getStringExtra("cano"))
        intent.putExtra("item_id", getIntent().getStringExtra("item_id"))
        intent.putExtra("result",getIntent().getSerializableExtra("result"))
        startActivity(intent)
    }


    fun openConsumpPattern(view: View) {
        startActivity(Intent(this, SMConsumptionActivity::class.java))
    }

    fun openCurrentMR(view: View) {
        startActivity(Intent(this, CurrentConsumpActivity::class.java))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home (up) arrow acts like Back, and returning true marks the event as
                // handled.
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun openPaymentHistory(view: View) {
        val intent: Intent = Intent(this, PaymentHistoryActivity::class.java)
        intent.putExtra("cano", getIntent().getStringExtra("cano"))
        intent.putExtra("item_id", getIntent().getStringExtra("item_id"))
        intent.putExtra("result",getIntent().getSerializableExtra("result"))
        startActivity(intent)
    }

    fun openHasibati(view: View) {
        startActivity(Intent(this, AB_HasibatiActivity::class.java))
    }
    
}
