/*
 * Shows the services menu and turns each tap into a screen launch. onCreate copies the two
 * optional string arguments, onCreateView inflates fragment_services, and onViewCreated looks up
 * the buttons and registers the fragment itself as their shared click listener. onClick then picks
 * a branch by view id and starts the matching activity. Some branches first pass an age check or
 * show a dialog, and some attach a request type extra or set mdl.fragmentId. The fragment reads
 * Globals only for smEnable, which decides whether the two smart-meter buttons are shown.
 */
package com.sec.alkahraba1.Activities.newui.services

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.sec.alkahraba1.Activities.ContactusActivity
import com.sec.alkahraba1.Activities.Globals
import com.sec.alkahraba1.Activities.R
import com.sec.alkahraba1.Activities.newui.mybills.BillHistoryActivity
import com.sec.alkahraba1.Activities.newui.mybills.CurrentConsumpActivity
import com.sec.alkahraba1.Activities.newui.mybills.PaymentHistoryActivity
import com.sec.alkahraba1.Activities.newui.paybills.PayBillListActivity
import com.sec.alkahraba1.Activities.newui.services.account.AcServicesActivity
import com.sec.alkahraba1.Activities.newui.services.account.coo.OwnershipChangeActivity
import com.sec.alkahraba1.Activities.newui.services.account.disown.PropertyDisownActivity
import com.sec.alkahraba1.Activities.newui.services.account.movein.MoveInActivity
import com.sec.alkahraba1.Activities.newui.services.account.moveout.MoveOutRequestListActivity
import com.sec.alkahraba1.Activities.newui.services.account.propdeclare.DeclarationActivity
import com.sec.alkahraba1.Activities.newui.services.billing.BillingServicesActivity
import com.sec.alkahraba1.Activities.newui.services.billing.consanalysis.SMConsumptionActivity
import com.sec.alkahraba1.Activities.newui.services.billing.fixedbill.FixedBillListActivity
import com.sec.alkahraba1.Utility.ReusableMethods
import com.sec.alkahraba1.ab.AB_AccountInstallmentActivity
import com.sec.alkahraba1.ab.AB_Fragment_Activity
import com.sec.alkahraba1.ab.AB_HasibatiActivity
import com.sec.alkahraba1.ab.utils.mdl

/**
 * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads them
 * back, so the two must stay in step.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A single onClick serves every button, so each new button needs both a setOnClickListener(this)
 * call and a matching branch in the when.
 */
class ServicesFragment : Fragment(),View.OnClickListener {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Globals.getInstance() is resolved once, when the fragment object is constructed, and that
     * reference is then used for the smEnable check.
     */
    private val AppGlobals = Globals.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was not built through newInstance. The let block is
        // then skipped and both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }


    }

     /**
      * The layout is inflated with attachToRoot false because the fragment manager adds the
      * returned view to container itself.
      */
     override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_services, container, false)
    }

    /**
     * View lookups and listener setup happen here, not in onCreateView, because the inflated view
     * is only guaranteed to exist once onCreateView has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // findViewById<Button> returns a platform type, so if an id is missing from
        // fragment_services the setOnClickListener call below throws NullPointerException.
        val btn_acsvs1=view.findViewById<Button>(R.id.btn_acsvs1)
        val btn_acsvs2=view.findViewById<Button>(R.id.btn_acsvs2)
        val btn_acsvs3=view.findViewById<Button>(R.id.btn_acsvs3)
        val btn_outage1=view.findViewById<Button>(R.id.btn_outage1)
        val btn_outage2=view.findViewById<Button>(R.id.btn_outage2)
        val btn_outage3=view.findViewById<Button>(R.id.btn_outage3)
        val btn_acsvs4=view.findViewById<Button>(R.id.btn_acsvs4)
        val btn_acsvs5=view.findViewById<Button>(R.id.btn_acsvs5)
        val btn_billsvcs3=view.findViewById<Button>(R.id.btn_billsvcs3)
        val btn_custsvcs1=view.findViewById<Button>(R.id.btn_custsvcs1)
        val btn_custsvcs2=view.findViewById<Button>(R.id.btn_custsvcs2)
        val tv_viewall1=view.findViewById<TextView>(R.id.tv_viewall1)
        val tv_viewall3=view.findViewById<TextView>(R.id.tv_viewall3)

        // Each registration below hands this fragment to the view, so every click ends up in
        // onClick, where v.id picks the branch.
        btn_acsvs1.setOnClickListener(this)
        btn_acsvs2.setOnClickListener(this)
        btn_acsvs3.setOnClickListener(this)
        tv_viewall3.setOnClickListener(this)
        tv_viewall1.setOnClickListener(this)
        btn_outage1.setOnClickListener(this)
        btn_outage2.setOnClickListener(this)
        btn_outage3.setOnClickListener(this)
        btn_acsvs4.setOnClickListener(this)
        btn_acsvs5.setOnClickListener(this)
        btn_billsvcs3.setOnClickListener(this)
        btn_custsvcs1.setOnClickListener(this)
        btn_custsvcs2.setOnClickListener(this)


        // These are the billing-section shortcuts. They are registered the same way, and their ids
        // have their own branches in onClick.
        val btn_bs_fixedbill=view.findViewById<Button>(R.id.btn_bs_fixedbill)
        val btn_bs_installmentplan=view.findViewById<Button>(R.id.btn_bs_installmentplan)
        val btn_bs_billhistory=view.findViewById<Button>(R.id.btn_bs_billhistory)
        val btn_bs_paymybill=view.findViewById<Button>(R.id.btn_bs_paymybill)
        val btn_bs_paymenthistory=view.findViewById<Button>(R.id.btn_bs_paymenthistory)
        val btn_bs_hasibati=view.findViewById<Button>(R.id.btn_bs_hasibati)
        val btn_bs_conspattern=view.findViewById<Button>(R.id.btn_bs_conspattern)
        val btn_bs_currentmr=view.findViewById<Button>(R.id.btn_bs_currentmr)

        btn_bs_fixedbill.setOnClickListener(this)
        btn_bs_installmentplan.setOnClickListener(this)
        btn_bs_billhistory.setOnClickListener(this)
        btn_bs_paymybill.setOnClickListener(this)
        btn_bs_paymenthistory.setOnClickListener(this)
        btn_bs_hasibati.setOnClickListener(this)
        btn_bs_conspattern.setOnClickListener(this)
        btn_bs_currentmr.setOnClickListener(this)

        // smEnable only changes visibility. Both listeners stay attached, but a GONE view takes no
        // layout space and cannot be tapped.
        if (AppGlobals.smEnable) {
            view.findViewById<View>(R.id.btn_bs_conspattern).visibility = View.VISIBLE
            view.findViewById<View>(R.id.btn_bs_currentmr).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.btn_bs_conspattern).visibility = View.GONE
            view.findViewById<View>(R.id.btn_bs_currentmr).visibility = View.GONE
        }

    }

    /**
     * Every branch builds an explicit Intent from requireContext(), which throws
     * IllegalStateException if the fragment is no longer attached when the click arrives.
     */
    override fun onClick(v: View?) {
       // Any id without a branch falls through the when, and nothing happens.
       if(v!=null) {
           when(v.id){
               R.id.btn_billsvcs1 ->{
                   var intent = Intent(requireContext(), AB_AccountInstallmentActivity::class.java)
                   startActivity(intent)
               }
               // The same ContactusActivity is opened with different requesttype extras. Tapping
               // this button sends 5, btn_outage1 sends 3, and btn_outage2 and btn_outage3 send no
               // extra at all.
               R.id.btn_billsvcs3 ->{
                   var intent = Intent(requireContext(), ContactusActivity::class.java)
                   intent.putExtra("requesttype",5)
                   startActivity(intent)
               }
               R.id.btn_acsvs1 ->{
                   var intent = Intent(requireContext(), DeclarationActivity::class.java)
                   startActivity(intent)
               }
               R.id.btn_acsvs4 ->{
                   var intent = Intent(requireContext(), PropertyDisownActivity::class.java)
                   startActivity(intent)
               }

               // Move-in, move-out and ownership change all depend on
               // ReusableMethods.validateAge(this.context) returning true. When it returns false,
               // this branch starts nothing.
               R.id.btn_acsvs2 ->{
                   if (ReusableMethods.validateAge(this.context))
                   {
                       var intent = Intent(requireContext(), MoveInActivity::class.java)
                       startActivity(intent)
                   }
               }
               R.id.btn_acsvs3 ->{
                   if (ReusableMethods.validateAge(this.context))
                   {
                       var intent = Intent(requireContext(), MoveOutRequestListActivity::class.java)
                       startActivity(intent)
                   }
               }
               // Ownership change adds a second step after the age check: a dialog built from the
               // COO_PANEL_HEADER and COO_PANEL_CONTENT strings.
               R.id.btn_acsvs5 ->{
                   if (ReusableMethods.validateAge(this.context))
                   {
                       // The launch is wrapped in a Runnable instead of being started here, so
                       // OwnershipChangeActivity opens only if and when displayMsgDialogOK runs
                       // it. This Intent uses the nullable context rather than requireContext().
                       var competed = Runnable { val intent = Intent(context, OwnershipChangeActivity::class.java)
                           startActivity(intent)}

                       // All three texts are resolved with getString at click time, so they follow
                       // the current locale.
                       ReusableMethods.displayMsgDialogOK(context, getString(R.string.COO_PANEL_HEADER), getString(R.string.COO_PANEL_CONTENT), getString(R.string.OK_BUTTON), competed)

                   }
               }
               // Both customer-service buttons open the same AB_Fragment_Activity. They differ
               // only in the id written to mdl.fragmentId, which is assigned before startActivity
               // so that the value is already set when the activity starts.
               R.id.btn_custsvcs1 ->{
                   mdl.fragmentId = R.id.nav_contactus
                   var intent = Intent(requireContext(), AB_Fragment_Activity::class.java)
                   startActivity(intent)
               }
               // Here the id is nav_contactus2, against nav_contactus in the branch above.
               R.id.btn_custsvcs2 ->{
                   mdl.fragmentId = R.id.nav_contactus2
                   var intent = Intent(requireContext(), AB_Fragment_Activity::class.java)
                   startActivity(intent)
               }

               // requesttype 3 is added only for this outage button. The next two outage branches
               // start ContactusActivity with no extras.
               R.id.btn_outage1 ->{
                   var intent = Intent(requireContext(), ContactusActivity::class.java)
                   intent.putExtra("requesttype",3)
                   startActivity(intent)
               }

               R.id.btn_outage2 ->{
                   var intent = Intent(requireContext(), ContactusActivity::class.java)
                   startActivity(intent)
               }
               R.id.btn_outage3 ->{
                   var intent = Intent(requireContext(), ContactusActivity::class.java)
                   startActivity(intent)
               }
               // The view-all links open the full account and billing service lists,
               // AcServicesActivity and BillingServicesActivity, rather than a single service.
               R.id.tv_viewall1 ->{
                   var intent = Intent(requireContext(), AcServicesActivity::class.java)
                   startActivity(intent)
               }
               R.id.tv_viewall3 ->{
                   var intent = Intent(requireContext(), BillingServicesActivity::class.java)
                   startActivity(intent)
               }
               // Each billing shortcut from here on starts its activity directly, with no age
               // check or dialog in between.
               R.id.btn_bs_fixedbill ->{
                   var intent = Intent(requireContext(), FixedBillListActivity::class.java)
                   startActivity(intent)
               }
               R.id.btn_bs_hasibati ->{
                   var intent: Intent = Intent(requireContext(), AB_HasibatiActivity::class.java)
                   startActivity(intent)
               }
               R.id.btn_bs_installmentplan ->{
                   var intent = Intent(requireContext(), AB_AccountInstallmentActivity::class.java)
                   startActivity(intent)
               }
               // This branch and the payment-history branch put the cano and item_id extras on the
               // intent before starting it.
               R.id.btn_bs_billhistory ->{
                   val intent = Intent(requireContext(), BillHistoryActivity::class.java)
                   intent.putExtra("cano", intent.getStringExtra("cano"))
                   intent.putExtra("item_id", intent.getStringExtra("item_id"))
                   startActivity(intent)
               }
               R.id.btn_bs_paymenthistory  ->{
                   val intent = Intent(requireContext(), PaymentHistoryActivity::class.java)
                   intent.putExtra("cano", intent.getStringExtra("cano"))
                   intent.putExtra("item_id", intent.getStringExtra("item_id"))
                   startActivity(intent)
               }
               R.id.btn_bs_paymybill  ->{
                   val intent = Intent(requireContext(), PayBillListActivity::class.java)
                   startActivity(intent)
               }
               // This branch and btn_bs_currentmr can only be reached when smEnable was true in
               // onViewCreated, because otherwise their buttons are GONE.
               R.id.btn_bs_conspattern ->{
                   val intent = Intent(requireContext(), SMConsumptionActivity::class.java)
                   startActivity(intent)
               }
               R.id.btn_bs_currentmr  ->{
                   val intent = Intent(requireContext(), CurrentConsumpActivity::class.java)
                   startActivity(intent)
               }
           }
       }
    }

    /**
     * The factory stores its parameters as fragment arguments, not in fields. The framework
     * recreates fragments through the no-argument constructor and keeps only the arguments Bundle.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ServicesFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ServicesFragment().apply {
                // The Bundle is attached before the fragment is returned, so onCreate finds both
                // strings under ARG_PARAM1 and ARG_PARAM2.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
