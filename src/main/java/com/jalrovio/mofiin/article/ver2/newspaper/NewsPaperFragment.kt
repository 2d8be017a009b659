/*
 * Shows a header with the user's coins and avatar above a paged grid of newspaper logos. The
 * presenter loads the list and calls showNewsPapers, which stores it and builds the pages. A logo
 * tap opens a pager fragment holding the full list. A local broadcast receiver keeps the header
 * current and lives from onCreateView to onDestroyView. The public forwarding methods only reach
 * that pager fragment after a logo has been tapped.
 */
package com.jalrovio.mofiin.article.ver2.newspaper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem
import com.jalrovio.mofiin.app.SessionStore
import com.jalrovio.mofiin.article.ver2.news.pager.NewsPagerFragment
import com.jalrovio.mofiin.base.MvpFragment
import com.jalrovio.mofiin.custom.recyclerview.ScrollState
import com.jalrovio.mofiin.utils.DisplayUtils
import com.jalrovio.mofiin.utils.ImageUtils
import com.jalrovio.mofiin.utils.NumberUtils
import com.jalrovio.mofiin.v2.profile.ProfileActivity
import com.jalrovio.mofiin.v2.wallet.MyWalletActivity
import android.widget.TextView

class NewsPaperFragment : MvpFragment<NewsPaperPresenter>(), NewsPaperView, NewsPaperViewHolder.OnItemClickListener {
    /**
     * The same tag is used to find an existing pager fragment and to name the back-stack entry, so
     * a later tap reuses the instance if the manager still holds it.
     */
    private var fragmentTag: String = "FragmentNewsPager";
    /**
     * These getters look the view up on every access and throw while the fragment has no view, so
     * they may only be used between view creation and destruction.
     */
    private val tvCoins get() = view!!.findViewById<TextView>(R.id.tvCoins)
    private val imgAvatar get() = view!!.findViewById<com.facebook.drawee.view.SimpleDraweeView>(R.id.imgAvatar)
    private val lnCoins get() = view!!.findViewById<View>(R.id.lnCoins)
    private val viewPager get() = view!!.findViewById<android.support.v4.view.ViewPager>(R.id.viewPager)
    private val indicator get() = view!!.findViewById<com.jalrovio.mofiin.custom.MCirclePageIndicator>(R.id.indicator)
    companion object {
        fun newInstance(): NewsPaperFragment = NewsPaperFragment();
    }

    private var newspapers: ArrayList<NewsPaperItem> = ArrayList();
    /**
     * Stays null until the first logo tap, and calls forwarded to it before then are dropped.
     */
    private var pagerFragment: NewsPagerFragment? = null;

    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateHeader();
        }
    };

    private fun initViews() {
        tvCoins.setOnClickListener({
            if (SessionStore.isGuest()) showRequireLoginDialog()
            else openActivity(MyWalletActivity::class.java)
        });

        imgAvatar.setOnClickListener({
            if (SessionStore.isGuest()) showRequireLoginDialog()
            else openActivity(ProfileActivity::class.java)
        });

        lnCoins.setOnClickListener({
            if (SessionStore.isGuest()) showRequireLoginDialog()
            else openActivity(MyWalletActivity::class.java)
        });

        // The pager is three quarters of the screen width tall: on a 1080-pixel-wide screen, 1080
        // / 4 = 270 and 3 * 270 = 810 pixels.
        val height = 3 * (DisplayUtils.getScreenWidth(context) / 4);
        viewPager.layoutParams.height = height
    }

    private fun refreshNewspapers() {
        // A list already received is shown again without a request; only an empty list triggers
        // loading.
        if (newspapers.size != 0)
            showNewsPapers(newspapers);
        else
            presenter.loadNewspapers();
    }

    override fun createContentView(inflater: LayoutInflater?, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_news_paper, viewGroup, false);
    }

    override fun createPresenter(): NewsPaperPresenter = NewsPaperPresenter();

    override fun onItemClick(position: Int, item: NewsPaperItem) {
        val length = newspapers.size;
        for (i in 0 until length) {
            val p = newspapers[i];
            // Every entry whose id equals the tapped item's is marked selected and all others are
            // cleared, so the pager receives the selection together with the full list.
            p.isSelected = p.id == item.id;
        }

        pagerFragment = FragmentFinder.findFragmentByTag(fragmentManager!!, fragmentTag) as NewsPagerFragment?
        if (pagerFragment == null)
            pagerFragment = NewsPagerFragment.create()
        pagerFragment?.setNewspapers(newspapers)

        val transaction = fragmentManager!!.beginTransaction()
        // The replacement goes on the back stack, so going back restores what the container held
        // before.
        transaction.replace(R.id.mainPager_frameLayout, pagerFragment!!)
        transaction.addToBackStack(fragmentTag)
        transaction.commit()
    }

    fun updatePager(position: Int, updateSelection: Boolean, updateHeader: Boolean) {
        pagerFragment?.onSelectionChanged(position, updateSelection, updateHeader)
    }

    fun updateScrollState(scrollState: ScrollState) {
        pagerFragment?.onScrollStateChanged(scrollState)
    }

    fun selectCategory(name: String) {
        pagerFragment?.requestVideoReward(name)
    }

    override fun showNewsPapers(items: List<NewsPaperItem>) {
        newspapers = ArrayList();
        newspapers.addAll(items);
        // 12 logos per page, laid out in a 4-column grid
        val pageSize = 12;
        // Ceiling division gives the page count: 25 items give (25 + 11) / 12 = 3 pages, 24 give
        // 35 / 12 = 2, and zero items give zero pages.
        val pageCount = (newspapers.size + pageSize - 1) / pageSize;
        val adapter = NewsPaperPagerAdapter(pageCount, pageSize, context!!, items, this);
        viewPager.adapter = adapter;

        if (pageCount > 1) {
            indicator.setViewPager(viewPager);
            indicator.visibility = View.VISIBLE;
        } else indicator.visibility = View.GONE;
    }

    fun updateHeader() {
        // Guests see "0" coins, and the avatar is left as it was.
        var coinText = "0";
        if (!SessionStore.isGuest()) {
            ImageUtils.loadImageUrl(imgAvatar, SessionStore.getUser().avatar);
            coinText = NumberUtils.formatCompact(SessionStore.getUser().availableCoins);
        }
        tvCoins.text = coinText;
    }

    override fun onResume() {
        refreshNewspapers();
        super.onResume()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews();
        updateHeader();
        presenter.loadNewspapers();
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState);
        // One receiver is registered for both actions, so either broadcast refreshes the header,
        // and the single unregister call removes both registrations.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(updateReceiver, IntentFilter("EXIT_GUEST_MODE"));
        LocalBroadcastManager.getInstance(context!!).registerReceiver(updateReceiver, IntentFilter("PROFILE_UPDATED"));
        return v;
    }

    fun pausePager() {
        pagerFragment?.showLoadErrorToast();
    }

    fun resumePager() {
        pagerFragment?.showViewErrorToast();
    }
}
