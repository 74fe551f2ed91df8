/*
 * Builds the home screen: a welcome slider with page dots, register and sign-in buttons, and a
 * grid of quick-service buttons. onCreateView inflates the layout, routes every button's click to
 * the fragment's own onClick, and connects the pager to its adapter and page-change listener. The
 * slider pages come from the layouts array, and dots must hold one filled ImageView per page.
 * addBottomDots runs at start and on every page change, and it highlights the dot at the selected
 * index. onClick picks a target activity by view id; the register button first opens a bottom
 * sheet where the user chooses a customer type.
 */
package sa.com.se.alkahrabasmart.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sec.alkahraba1.Activities.AlkahrabaFriendActivity
import com.sec.alkahraba1.Activities.OrgRegFormActivity
import com.sec.alkahraba1.Activities.newui.quickservices.ViewBillActivity
import com.sec.alkahraba1.Activities.newui.quickservices.tracker.TrackerActivity
import com.sec.alkahraba1.Activities.ui.login.LoginActivity
import com.sec.alkahraba1.Activities.ui.quickservices.ReconnectionQS_NDActivity
import com.sec.alkahraba1.Utility.CustomViewPager
import com.sec.alkahraba1.ab.AB_FixedBillActivity
import com.sec.alkahraba1.ab.AB_HasibatiActivity
import com.sec.alkahraba1.ab.AB_LanguageActivity
import com.sec.alkahraba1.ab.AB_OutageComplaintActivity
import com.sec.alkahraba1.ab.AB_QuickServicesActivity

import sa.com.se.alkahrabasmart.R

class HomeFragment : Fragment(), View.OnClickListener {

    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout?>? = null

    private lateinit var homeViewModel: HomeViewModel

    private var myViewPagerAdapter: MyViewPagerAdapter? = null
    /**
     * Each entry is a layout inflated as one slider page. The adapter's count and the size of dots
     * both come from this array, so adding a page also needs a matching dot view bound in
     * onCreateView.
     */
    var layouts: IntArray = intArrayOf(R.layout.slider_welcome)
    /**
     * Always true, so the register and sign-in branches in onClick always act.
     */
    private val updateOptional = true
    /**
     * Sized from layouts when the fragment is constructed. Entries start as null and are filled in
     * onCreateView.
     */
    var dots: Array<ImageView?> = arrayOfNulls(layouts.size)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the ViewModel instance outlives configuration changes that
        // recreate the view.
        homeViewModel =
            ViewModelProviders.of(this).get(HomeViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        getActivity()?.setTitle(R.string.home)

        val btnRegister = root.findViewById<Button>(R.id.bt_register)
        val btnSignIn = root.findViewById<Button>(R.id.splash_login)
        val btn1 = root.findViewById<Button>(R.id.btn_qsvs3)
        val btn2 = root.findViewById<Button>(R.id.btn_qsvs2)
        val btn3 = root.findViewById<Button>(R.id.btn_qsvs7)
        val btn4 = root.findViewById<Button>(R.id.btn_qsvs4)
        val btn5 = root.findViewById<Button>(R.id.btn_qsvs5)
        val btn6 = root.findViewById<Button>(R.id.btn_qsvs6)
        val btn7 = root.findViewById<Button>(R.id.btn_qsvs66)
        val btnViewAll = root.findViewById<TextView>(R.id.tv_viewall)
        val btnQsvs1 = root.findViewById<Button>(R.id.btn_qsvs1)
        // All eleven views share this fragment as their listener, and onClick tells them apart by
        // view id.
        btnRegister.setOnClickListener(this)
        btnSignIn.setOnClickListener(this)
        btn1.setOnClickListener(this)
        btn2.setOnClickListener(this)
        btn3.setOnClickListener(this)
        btn4.setOnClickListener(this)
        btn5.setOnClickListener(this)
        btn6.setOnClickListener(this)
        btn7.setOnClickListener(this)
        btnViewAll.setOnClickListener(this)
        btnQsvs1.setOnClickListener(this)

        val viewPager = root.findViewById<CustomViewPager>(R.id.view_pager)

        homeViewModel.text.observe(viewLifecycleOwner) {
        }

        // With one layout, only index 0 exists. It must be set before addBottomDots, which
        // dereferences every entry with !! and would throw on a null.
        dots[0] = root.findViewById<ImageView>(R.id.firstDotImageView)
        addBottomDots(0)

        myViewPagerAdapter = MyViewPagerAdapter()
        viewPager.adapter = myViewPagerAdapter
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener)


        return root
    }

    //	viewpager change listener
    var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            addBottomDots(position)
        }

        override fun onPageScrollStateChanged(arg0: Int) {}
    }

    /**
     * Draws selpageindicator on the dot whose index equals currentPage and pageindicator on all
     * the others. For example, with three dots and currentPage 1, dots 0 and 2 get pageindicator
     * and dot 1 gets selpageindicator.
     */
    private fun addBottomDots(currentPage: Int) {
        for (i in dots.indices) {
            val dot = dots[i]!!
            if (i == currentPage) {
                dot.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.selpageindicator,
                        null
                    )
                )
            } else {
                dot.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.pageindicator,
                        null
                    )
                )
            }
        }
    }

    /**
     * [View.OnClickListener] method
     * */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_currentbill -> {
                startActivity(Intent(requireContext(), ViewBillActivity::class.java))
            }
            // The bottom sheet offers two choices, and both open OrgRegFormActivity. Individual
            // passes CustType "1" and business passes "2", and each choice dismisses the sheet
            // after starting the form.
            R.id.bt_register -> {
                if (updateOptional) {
                    // Inflated with no parent because the BottomSheetDialog becomes its container
                    // through setContentView.
                    val mView = layoutInflater.inflate(R.layout.bottom_sheet_customer, null)
                    val dialog = BottomSheetDialog(requireContext())
                    dialog.setContentView(mView)

                    mView.findViewById<View>(R.id.lv_individual).setOnClickListener {
                        startActivity(Intent(requireContext(), OrgRegFormActivity::class.java).apply {
                            putExtra("CustType", "1")
                        })
                        dialog.dismiss()
                    }

                    mView.findViewById<View>(R.id.lv_business).setOnClickListener {
                        startActivity(Intent(requireContext(), OrgRegFormActivity::class.java).apply {
                            putExtra("CustType", "2")
                        })
                        dialog.dismiss()
                    }

                    dialog.show()
                }
            }
            R.id.splash_login -> {
                if (updateOptional) startActivity(
                    Intent(
                        requireContext(),
                        LoginActivity::class.java
                    )
                )
            }

            R.id.btn_qsvs1 -> {
                startActivity(Intent(requireContext(), ViewBillActivity::class.java))
            }
            R.id.btn_qsvs2 -> {
                startActivity(Intent(requireContext(), AB_FixedBillActivity::class.java))
            }
            R.id.btn_qsvs3 -> {
                startActivity(
                    Intent(
                        requireContext(),
                        AlkahrabaFriendActivity::class.java
                    )
                )
            }
            R.id.btn_qsvs4 -> {
                startActivity(
                    Intent(
                        requireContext(),
                        AB_OutageComplaintActivity::class.java
                    )
                )
            }
            R.id.btn_qsvs5 -> {
                // The QuickService flag tells the opened screen that it was reached from the
                // quick-services grid.
                startActivity(Intent(requireContext(), AB_HasibatiActivity::class.java).apply {
                    putExtra("QuickService",true )
                })
            }
            // TitleText is a shared field on TrackerActivity. It is assigned before startActivity,
            // so this title is already in place when TrackerActivity launches.
            R.id.btn_qsvs6 -> { TrackerActivity.TitleText = getString(R.string.my_complaints)
                startActivity(Intent(requireContext(), TrackerActivity::class.java))
            }
            R.id.btn_qsvs66 -> {
                // This button opens the same TrackerActivity as btn_qsvs6, and only the TitleText
                // set here differs.
                TrackerActivity.TitleText = getString(R.string.my_requests)
                startActivity(Intent(requireContext(), TrackerActivity::class.java))
            }
            R.id.btn_qsvs7 -> {
                startActivity(
                    Intent(
                        requireContext(),
                        ReconnectionQS_NDActivity::class.java
                    )
                )
            }
            R.id.nav_lang -> {
                startActivity(
                    Intent(
                         getActivity(),
                        AB_LanguageActivity::class.java
                    )
                )
            }
            R.id.tv_viewall -> {
                startActivity(
                    Intent(
                        requireContext(),
                        AB_QuickServicesActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Inflates one page per entry of layouts into the pager's container. It returns the page view
     * itself as the page key, which is why isViewFromObject compares by identity.
     */
    inner class MyViewPagerAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutInflater = LayoutInflater.from(container.context)
            // The page is inflated with attachToRoot false and then added explicitly, so that the
            // same view can be returned as the key.
            val view = layoutInflater.inflate(layouts[position], container, false)
            container.addView(view)
            return view
        }

        override fun getCount(): Int {
            return layouts.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }


        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }
    }
}
