/*
 * Hosts the leaderboard screen: a bottom navigation bar swaps between three LeadersInviteFragment
 * instances (types 1, 2 and 3), and toolbar menu items push a week or month filter into whichever
 * fragment is current. currentFragment is the shared state linking the two, since every navigation
 * choice replaces it and re-runs closeAndRate, and the toolbar listener casts it back to apply the
 * filter. The type 1 fragment is shown once from onCreate.
 */
package com.jalrovio.mofiin.leaderboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.jalrovio.mofiin.AppResources
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.base.BaseActivity
import com.jalrovio.mofiin.utils.UiUtils

class LeaderBoardActivity : BaseActivity() {
    /**
     * Starts as a plain placeholder; onCreate calls setupBottomNavigation, which replaces it with
     * a LeadersInviteFragment before any toolbar click can reach the cast.
     */
    private var currentFragment=Fragment()

    /**
     * Finishes directly instead of popping, so the back-stack entries added by showFragment are
     * never walked back one by one.
     */
    override fun onBackPressed() {
        finish();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_board)
        UiUtils.setTransparentStatusBar(this)
        MApplication.logScreenView(localClassName)
        closeAndRate()
        setupBottomNavigation()
    }


    private fun closeAndRate() {
        var toolbar = findViewById<Toolbar>(AppResources.ViewIds.toolbar)
        if (null != toolbar) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            if (null != supportActionBar) {
                supportActionBar!!.setTitle(R.string.label_leader_board)
            }
            toolbar.setNavigationIcon(R.drawable.ic_back_white)
            toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    item.isChecked = true
                    // The week or month item maps to a FilterType; any other item returns false so
                    // the click is not consumed, though it has already been marked checked.
                    var filterType = when (item.itemId) {
                        R.id.menu_view_by_week -> FilterType.this_week
                        R.id.menu_view_by_month -> FilterType.this_month
                        else -> return false
                    }
                    var fragment =currentFragment as LeadersInviteFragment
                    fragment.setFilter(filterType)
                    return true
                }
            })
        }
    }

    /**
     * The week and month items handled by the toolbar listener in closeAndRate come from this
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_leader_board, menu)
        return true
    }


    private fun setupBottomNavigation() {
        val bottomNavigationView = findViewById<BottomNavigationView>(AppResources.ViewIds.bottomNavigationView)
       bottomNavigationView!!.setOnNavigationItemSelectedListener(navigationListener)

        // Manually displaying the first fragment - one time only
         currentFragment =LeadersInviteFragment.newInstance(1)
        showFragment(currentFragment)
    }


    private val navigationListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            var fragment: Fragment
            when (item.itemId) {
                // Each branch builds a new fragment rather than reusing one, so switching tabs
                // reloads the list with the presenter's default filter of this_week.
                R.id.top_coin -> {
                    fragment = LeadersInviteFragment.newInstance(1)
                    currentFragment = fragment
                    showFragment(currentFragment)
                    closeAndRate()
                }
                R.id.top_invite -> {
                    fragment = LeadersInviteFragment.newInstance(2)
                    currentFragment = fragment
                   showFragment(currentFragment)
                   closeAndRate()
                }

                R.id.top_views -> {
                fragment = LeadersInviteFragment.newInstance(3)
                currentFragment = fragment
                showFragment(currentFragment)
                closeAndRate()
                }
                else -> return false
            }

            return true
        }
    }

    /**
     * replace swaps whatever sits in frameContainer; each call also pushes a back-stack entry.
     */
    private fun showFragment(fragment: Fragment) {
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameContainer, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    enum class FilterType {
        this_month, this_week
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var id = item.itemId
        // The up arrow enabled in closeAndRate arrives as android.R.id.home and finishes the
        // activity the same way back does.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        var go = super.onOptionsItemSelected(item)

        return go
    }


    companion object {

        fun createIntent(context: Context): Intent = Intent(context, LeaderBoardActivity::class.java)

    }
}
