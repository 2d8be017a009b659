/*
 * Shows the loto guessing screen: a toolbar whose back arrow finishes the activity, and a tab row
 * tied to a non-swipeable pager with an introduction page and a number-picking page. The Loto
 * arrives in the arguments Bundle written by newInstance and is read in onViewCreated before the
 * pager adapter is built from it. Selecting a tab moves the pager and records the selected page in
 * currentFragment. Every setup step finds its views through view!!, so each one can run only after
 * the view exists.
 */
package com.jalrovio.mofiin.loto

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalrovio.mofiin.AppResources.ViewIds
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.loto.Loto
import com.jalrovio.mofiin.base.BaseFragment
import com.jalrovio.mofiin.custom.NonSwipeableViewPager

class LotoFragment : BaseFragment() {

    private lateinit var pagerAdapter: LotoPagerAdapter
    private lateinit var currentFragment: Fragment
    private lateinit var loto : Loto

    private fun setupToolbar() {
        // The cast requires the host activity to be LotoActivity, which supplies the support
        // action bar.
        val activity = activity as LotoActivity
        val toolbar = view!!.findViewById(ViewIds.toolbar) as Toolbar
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.title = getString(R.string.label_loto).uppercase()
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener({ this@LotoFragment.activity?.finish() })
    }

    private fun setupTabLayout() {
        val tabLayout = view!!.findViewById(ViewIds.tabLayout) as TabLayout
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.addOnTabSelectedListener(tabListener)
        tabLayout.setupWithViewPager(view!!.findViewById(ViewIds.viewpager))
    }

    private fun setupViewPager() {
        pagerAdapter = LotoPagerAdapter(childFragmentManager, context, loto)
        val viewPager = view!!.findViewById(ViewIds.viewpager) as NonSwipeableViewPager
        viewPager.adapter = pagerAdapter
        // With two pages, a limit of 2 keeps both page fragments alive while the user switches
        // tabs.
        viewPager.offscreenPageLimit = 2
        viewPager.currentItem = 0
    }

    private val tabListener : TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            val viewPager = view!!.findViewById(ViewIds.viewpager) as NonSwipeableViewPager
            viewPager.currentItem = tab.position
            // getItem returns the instance the adapter made when it was constructed, not a new
            // one.
            currentFragment = pagerAdapter.getItem(tab.position)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_loto, container, false)
    }

    fun selectTab(position: Int) {
        val tabLayout = view!!.findViewById(ViewIds.tabLayout) as TabLayout
        // getTabAt returns null for a position outside the tabs, and the safe call then does
        // nothing.
        tabLayout.getTabAt(position)?.select()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val serializable = arguments?.getSerializable("argument_loto")
        if (serializable != null) {
            loto = serializable as Loto
        }
        // Order matters here: loto must be read before setupViewPager builds the adapter from it,
        // and the pager needs its adapter before setupTabLayout links the tabs to it.
        setupToolbar()
        setupViewPager()
        setupTabLayout()
    }

    companion object {

        fun newInstance(loto: Loto): LotoFragment {
            val args = Bundle()
            args.putSerializable("argument_loto", loto)
            val fragment = LotoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
