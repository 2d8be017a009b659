/*
 * Shows one newspaper's articles as category tabs in a ViewPager, with a promotional banner
 * carousel above and a timed video-reward offer overlay. The newspaper list comes in through
 * setNewspapers, and onViewCreated asks the presenter to show the selected item. The presenter
 * answers through showNewsPaper, which builds the header, tabs and adapter. A local
 * "SELECT_NEWSPAPER" broadcast, registered in onCreateView and unregistered in onDestroyView,
 * switches newspapers later. The reward offer starts in loadAdReward, counts down in
 * showVideoReward and is torn down in clearVideoRewardState, and countDownTimer and
 * videoRewardShowing stop offers from overlapping.
 */
package com.jalrovio.mofiin.article.ver2.news.pager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.nineoldandroids.view.ViewHelper
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.ad.AdType
import com.jalrovio.mofiin.ad.VideoRewardModel
import com.jalrovio.mofiin.ad.adbonus.AdBonusEventListener
import com.jalrovio.mofiin.ad.adbonus.RewardAdManager
import com.jalrovio.mofiin.api.viewmodel.Banner
import com.jalrovio.mofiin.api.viewmodel.category.CategoryItem
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.app.SessionStore
import com.jalrovio.mofiin.app.SettingsStore
import com.jalrovio.mofiin.article.ver2.base.NewsArticleFragment
import com.jalrovio.mofiin.article.ver2.menu.MenuNewsPaperActivity
import com.jalrovio.mofiin.article.ver2.search.SearchArticlesActivity
import com.jalrovio.mofiin.base.MvpFragment
import com.jalrovio.mofiin.custom.timer.CountdownTimer
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialogFragment
import com.jalrovio.mofiin.custom.loader.FrescoImageLoader
import com.jalrovio.mofiin.custom.recyclerview.ScrollState
import com.jalrovio.mofiin.custom.tablayout.CalligraphyDefaultTabLayout
import com.jalrovio.mofiin.quest.QuestActivity
import com.jalrovio.mofiin.quest.VideoRewardMainDialog
import com.jalrovio.mofiin.shared.WebViewActivity
import com.jalrovio.mofiin.shared.AdSlots
import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter's view and as the ad-bonus listener that loadAdReward registers on the
 * application's mainRewards.
 */
class NewsPagerFragment : MvpFragment<NewsPagerPresenter>(), AdBonusEventListener, NewsPagerView {
    override fun onAdLoadFailed() {
        showViewErrorToast()
    }

    /**
     * Set from the first item flagged isSelected in onViewCreated, or from the broadcast extra in
     * newspaperReceiver.
     */
    private var selectedNewspaper : NewsPaperItem? = null
    private var pagerAdapter: NewsPagerAdapter? = null
    /**
     * Index of the carousel page last selected, updated only by the carousel's page listener.
     */
    private var bannerPosition = 0
    /**
     * Non-null only while an offer is counting down; showVideoReward starts a new offer only when
     * this is null.
     */
    private var countDownTimer: CountdownTimer? = null
    /**
     * True from the start of showVideoReward until clearVideoRewardState resets it.
     */
    private var videoRewardShowing = false
    /**
     * Gates onScrollStateChanged, so the banner only slides in or out after showBanners received
     * at least one banner.
     */
    private var hasBanners = false
    /**
     * Each item's isSelected flag marks the current newspaper, and the menu button posts this list
     * as a sticky EventBus event.
     */
    private var newspapers: ArrayList<NewsPaperItem> = ArrayList()

    /**
     * Offers item.rewardCoin in a dialog; confirming hands the model to cacheRewardAd, which
     * stores it per network and starts the application's countdown.
     */
    override fun showAd(item: VideoRewardModel) {
        val dialog = VideoRewardMainDialog.create(item.rewardCoin)
        dialog.setListener(object : VideoRewardMainDialog.MainCallback {
            override fun callback() {
                cacheRewardAd(item)
            }
        })
        // Throws if the fragment has no fragment manager, for example when it is detached.
        dialog.show(fragmentManager!!, "VideoRewardMainDialog")
    }

    /**
     * Keeps the caller's list itself, not a copy, so isSelected changes made in newspaperReceiver
     * are visible to the caller; call before onViewCreated so a selected item is picked up.
     */
    fun setNewspapers(items: java.util.ArrayList<NewsPaperItem>){
        newspapers = ArrayList()
        newspapers = items
    }

    /**
     * Returns without effect while a timer exists, so only one offer is shown at a time.
     */
    private fun showVideoReward(rewardManager: RewardAdManager, network: String, amount: Float) {
        if (countDownTimer == null) {
            videoRewardShowing = true

            //coins
            val coins = context!!.getString(R.string.text_new_video_reward_coins)
            // The float is printed with Kotlin's toString, so an amount of 2f shows as "2.0" and
            // 1.5f as "1.5".
            val coinsText = String.format(coins, amount.toString())
            view!!.findViewById<TextView>(R.id.articleDetailFragment_txtCoins).text = coinsText


            //seconds
            val value = SettingsStore.getVideoRewardBonusDisappear()
            // The offer lasts the number of seconds from settings; with a value of 10, onFinish
            // clears the offer after 10 seconds.
            countDownTimer = object : CountdownTimer(value.toLong(), TimeUnit.SECONDS) {
                override fun onTick(millisUntilFinished: Long) {
                    val counter = context!!.getString(R.string.text_countdown_video_reward)
                    val seconds = String.format(counter, millisUntilFinished.toString())
                    view!!.findViewById<TextView>(R.id.articleDetailFragment_countdownText).text = seconds
                    // The overlay becomes visible on the first tick rather than at start, and each
                    // tick refreshes the countdown text.
                    view!!.findViewById<View>(R.id.viewVideoReward).visibility = View.VISIBLE
                }

                override fun onFinish() {
                    clearVideoRewardState()
                }
            }
            countDownTimer!!.start()

            // Tapping the countdown ends the offer first, so a second tap cannot show another ad,
            // and then plays the chosen network's ad.
            view!!.findViewById<TextView>(R.id.articleDetailFragment_countdownText).setOnClickListener {
                clearVideoRewardState()
                //keep the ad data in cache
                var adEntry = MApplication.getInstance().findPrimaryAdEntry(network)
                // Stored in NewsArticleFragment's shared field so requestVideoReward can build the
                // guest login prompt from it after the ad.
                NewsArticleFragment.videoRewardModel = adEntry
                //show ad
                if (network == AdType.FACEBOOK.value) {
                    rewardManager.showFacebook()
                } else if (network == AdType.APPLOVIN.value) {
                    rewardManager.showAppLovin()
                } else if (network == AdType.VUNGLE.value) {
                    rewardManager.showVungle()
                } else if (network == AdType.ADMOB.value) {
                    rewardManager.showAdmob()
                }
            }
        }
    }

    /**
     * The checks run in order: external link, in-app web page, online product exchange (only with
     * a product), then the default URL open. A banner with an empty URL does nothing, even if it
     * carries a product.
     */
    private fun handleBanner(banner: Banner) {
        if (TextUtils.isEmpty(banner.url)) return
        if (banner.isExternal) {
            openUrl(banner.url)
        } else if (banner.isWebURL) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("URL", banner.url)
            startActivity(intent)
        } else if (banner.isProductDeliveryOnline && banner.product != null) {
            val dialog = ExchangeProductDialog(context!!)
            dialog.show()
            dialog.showProduct(banner.product)
            dialog.setListener(object : ExchangeProductDialog.ExchangeListener {
                override fun onButtonClicked(exchange: Boolean, productId: Int, productName: String, requestQuantity: Int) {
                    // Confirming asks the presenter to exchange the requested quantity; any other
                    // choice opens the quest screen instead.
                    if (exchange) {
                        presenter.exchangeProduct(productId, productName, requestQuantity)
                    } else {
                        val activity = this@NewsPagerFragment.activity
                        activity?.startActivity(Intent(activity, QuestActivity::class.java))
                    }
                }
            })
        } else {
            //if it is guest user, open webview
            if (!TextUtils.isEmpty(banner.url) && banner.url.contains("iphonex")) {
                val user = SessionStore.getUser()
                // Only guest users are sent to the fixed in-app page; logged-in users fall through
                // to openUrl with the banner's own URL.
                if (user.isGuestUser) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("URL", "http://www.newsapp.example/iphonex")
                    startActivity(intent)
                    return
                }
            }

            openUrl(banner.url)
        }
    }

    /**
     * The NEWSPAPER extra is cast without a check, so a broadcast without a NewsPaperItem extra
     * throws here.
     */
    private val newspaperReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                selectedNewspaper = intent.getSerializableExtra("NEWSPAPER") as NewsPaperItem
                presenter.showNewsPaper(selectedNewspaper!!)

                // update selected newspaper for the list
                for (i in newspapers.indices) {
                    // Every item whose id matches is flagged and all others are cleared; if no id
                    // matches, none stays selected.
                    newspapers[i].isSelected = newspapers[i].id == selectedNewspaper!!.id
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val manager = LocalBroadcastManager.getInstance(context!!)
        val filter = IntentFilter("SELECT_NEWSPAPER")
        // Registration here pairs with unregisterReceiver in onDestroyView, so the receiver lives
        // only as long as the view.
        manager.registerReceiver(newspaperReceiver, filter)
        return view
    }

    /**
     * Stores the model in the AdSlots field for its network; an unknown network returns early, and
     * no countdown is started.
     */
    private fun cacheRewardAd(model: VideoRewardModel) {
        if (model.adNetworkSource == AdType.FACEBOOK.value) {
            AdSlots.articleFacebook = model
        } else if (model.adNetworkSource == AdType.APPLOVIN.value) {
            AdSlots.articleAppLovin = model
        } else if (model.adNetworkSource == AdType.VUNGLE.value) {
            AdSlots.articleVungle = model
        } else if (model.adNetworkSource == AdType.ADMOB.value) {
            AdSlots.articleAdMob = model
        } else {
            return
        }
        MApplication.getInstance().startCountdownReversed(model)
    }

    override fun onDestroyView() {
        clearVideoRewardState()
        // The timer is cancelled before the view goes away because onTick calls view!!,
        // which throws once the view is destroyed.
        val manager = LocalBroadcastManager.getInstance(context!!)
        manager.unregisterReceiver(newspaperReceiver)
        super.onDestroyView()
    }

    /**
     * The logo loads only when non-empty, so an empty logo leaves the previous image in place
     * while the name is still replaced.
     */
    private fun bindNewspaperHeader(item: NewsPaperItem) {
        if (item.logo.isNotEmpty()) {
            val options = RequestOptions()
                    .transforms(FitCenter(), RoundedCorners(20))
            Glide.with(context!!).applyDefaultRequestOptions(options).load(item.logo).into(view!!.findViewById<ImageView>(R.id.imgNewsPaperSource))
        }
        view!!.findViewById<TextView>(R.id.tvNewsPaperSource).text = item.name
    }

    /**
     * Slides the content layout to translateY over 300 ms: 0 reveals the banner, and minus the
     * banner height (for example -200 for a 200 px banner) moves content up over it.
     */
    private fun animateBanner(translateY: Int) {
        view!!.findViewById<LinearLayout>(R.id.viewLayout).animate().setDuration(300).translationY(translateY.toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Uses view? because the animation can end after the view is destroyed.
                view?.findViewById<LinearLayout>(R.id.viewLayout)?.clearAnimation()
            }
        })
    }

    /**
     * A non-empty list sets up the carousel and shows its area; an empty list hides it and turns
     * off scroll-driven sliding.
     */
    override fun showBanners(banners: List<Banner>) {
        if (banners.isNotEmpty()) {
            hasBanners = true

            // The carousel loads images through Fresco and advances every 4000 ms.
            view!!.findViewById<com.youth.banner.Banner>(R.id.banner).setImageLoader(FrescoImageLoader()).setDelayTime(4000)


            view!!.findViewById<com.youth.banner.Banner>(R.id.banner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    bannerPosition = position
                }

                override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}

                override fun onPageScrollStateChanged(arg0: Int) {}
            })
            view!!.findViewById<com.youth.banner.Banner>(R.id.banner).setOnBannerListener(object : com.youth.banner.listener.OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    // Click positions index straight into banners, the same list the images are
                    // built from.
                    handleBanner(banners[position])
                }
            })
            val photos = ArrayList<Any>()
            for (b in banners) {
                // Only the first photo of each banner is shown, and banners without photos add no
                // image.
                if (b.photos != null && b.photos.size > 0)
                    photos.add(b.photos[0])
            }
            view!!.findViewById<com.youth.banner.Banner>(R.id.banner).setImages(photos).start()

            view!!.findViewById<com.youth.banner.Banner>(R.id.banner).setIndicatorGravity(bannerPosition)
            view!!.findViewById<RelativeLayout>(R.id.viewBanner).visibility = View.VISIBLE
        } else {
            hasBanners = false
            view!!.findViewById<RelativeLayout>(R.id.viewBanner).visibility = View.GONE
        }
    }

    override fun onAdFinished() {
        showLoadErrorToast()
    }

    override fun onAdShown(name: String) {
        requestVideoReward(name)
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_news_pager_anim, container, false)
    }

    fun requestVideoReward(name: String) {
        // Logged-in users load a product for the network's primary ad duration. Guests get a login
        // prompt only when NewsArticleFragment.videoRewardModel is set, and closing the prompt stores that
        // network's config through cacheRewardAd.
        if (!SessionStore.isGuest()) {
            // A logged-in user gets a product load sized by the primary ad duration for the
            // network name reported by onAdShown.
            val duration = MApplication.getInstance().getPrimaryAdDuration(name)
            presenter.loadProduct(duration)
        } else {
            if (NewsArticleFragment.videoRewardModel != null) {
                val message = getString(R.string.require_login_video_reward)
                val entry = NewsArticleFragment.videoRewardModel!!
                val dialog = RequireLoginDialogFragment.create(message, entry)
                dialog.setCloseListener(object : RequireLoginDialogFragment.CloseListener {
                    override fun onClose() {
                        // The model is looked up again by network source when the prompt closes,
                        // so it reflects the current ad configuration.
                        val model = MApplication.getInstance().mainRewards.getAdConfig(NewsArticleFragment.videoRewardModel!!.adNetworkSource)
                        cacheRewardAd(model)
                    }
                })
                dialog.show(getFragmentManager(), "RequireLoginDialog_NewsPagerFragment")
            }
        }
    }

    /**
     * Runs on each newspaper switch and replaces the adapter, so the tab pages are rebuilt for the
     * new newspaper.
     */
    override fun showNewsPaper(item: NewsPaperItem) {
        //init newspaper info
        bindNewspaperHeader(item)

        val tabItems = ArrayList<CategoryItem>()
        // A bare "All" category with only its name set is always the first tab, so a newspaper
        // with 3 categories gets 4 tabs.
        val categoryItem = CategoryItem()
        categoryItem.name = getString(R.string.text_category_all)
        tabItems.add(categoryItem)

        // Throws if the newspaper's categories are null.
        tabItems.addAll(item.categories!!)

        pagerAdapter = NewsPagerAdapter(childFragmentManager, item.id.toString(), tabItems)

        //load tabs
        val icons = IntArray(pagerAdapter!!.count)
        val iconsSelected = IntArray(pagerAdapter!!.count)
        val layout = view!!.findViewById<CalligraphyDefaultTabLayout>(R.id.tabLayout)
        layout.setIcons(icons, iconsSelected)
        val viewPager = view!!.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = pagerAdapter
    }

    /**
     * Order: try an offer, wire listeners (linking the tab layout to the pager before any adapter
     * exists), load banners, then show the first selected newspaper. With none selected, the pager
     * stays empty until a broadcast arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAdReward()
        setupListeners()
        presenter.loadBanners()
        for (i in newspapers.indices){
            if (newspapers[i].isSelected){
                selectedNewspaper = newspapers[i]
                break
            }
        }
        if(selectedNewspaper != null){
            presenter.showNewsPaper(selectedNewspaper!!)
        }
    }

    private fun setupListeners() {
        //home button
        view!!.findViewById<ImageView>(R.id.imgHomeNewspaper).setOnClickListener {
            // Ends any running offer before leaving, so its timer does not keep ticking.
            clearVideoRewardState()
            fragmentManager!!.popBackStack()
        }

        //search button
        view!!.findViewById<ImageView>(R.id.imgSearchNewspaper).setOnClickListener { openActivity(SearchArticlesActivity::class.java) }

        //menu button
        view!!.findViewById<LinearLayout>(R.id.layoutMenuNewspaper).setOnClickListener{
            var intent = Intent(context, MenuNewsPaperActivity::class.java)
            // Posted as sticky so the menu activity can still read the list after it starts.
            EventBus.getDefault().postSticky(newspapers)
            startActivity(intent)
        }


        //pager
        val viewPager = view!!.findViewById<ViewPager>(R.id.viewPager)

        // Keeps one page on each side of the current tab alive.
        viewPager.offscreenPageLimit = 1
        view!!.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Swiping tabs tries for a new offer only when none is running; showVideoReward
                // also refuses while a timer exists.
                if (countDownTimer == null || !videoRewardShowing) {
                    loadAdReward()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        //tab layout
        view!!.findViewById<CalligraphyDefaultTabLayout>(R.id.tabLayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewPager))
    }

    /**
     * Needs mainRewards and a successful rollAdChance. If no network is available, all networks
     * are reloaded and no offer appears this time. Otherwise this fragment becomes the listener
     * and the offer is shown with the network's primary ad ratio as the coin amount.
     */
    private fun loadAdReward() {
        if (MApplication.getInstance().mainRewards != null && MApplication.getInstance().rollAdChance()) {
            if (MApplication.getInstance().mainRewards.selectAvailableNetwork()) {
                MApplication.getInstance().mainRewards.setListener(this)
                var network = MApplication.getInstance().mainRewards.getSelectedNetwork()
                showVideoReward(MApplication.getInstance().mainRewards, network, MApplication.getInstance().getPrimaryAdRatio(network))
            } else {
                MApplication.getInstance().mainRewards.reloadAllNetworks()
            }
        }
    }

    /**
     * Can be called repeatedly; it uses view? so it does nothing to the views when there is no
     * view.
     */
    private fun clearVideoRewardState() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        view?.findViewById<View>(R.id.viewVideoReward)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.articleDetailFragment_countdownText)?.text = ""

        videoRewardShowing = false
    }

    /**
     * Animates back only when the content sits exactly one banner height up, that is, when it is
     * fully hidden; a partly moved layout is left as is.
     */
    private fun showBanner() {
        if (ViewHelper.getTranslationY(view!!.findViewById<LinearLayout>(R.id.viewLayout)) == -view!!.findViewById<RelativeLayout>(R.id.viewBanner).height.toFloat()) {
            animateBanner(0)
        }
    }

    private fun hideBanner() {
        // Hides only when the banner view itself has no vertical translation.
        if (ViewHelper.getTranslationY(view!!.findViewById<RelativeLayout>(R.id.viewBanner)) == 0f) {
            animateBanner(-view!!.findViewById<RelativeLayout>(R.id.viewBanner).height)
        }
    }

    fun showViewErrorToast() {
        Toast.makeText(context, getString(R.string.text_error_view_video_reward), Toast.LENGTH_SHORT).show()
    }

    fun showLoadErrorToast() {
        Toast.makeText(context, getString(R.string.text_error_load_video_reward), Toast.LENGTH_SHORT).show()
    }

    /**
     * A DOWN scroll reveals the banner and an UP scroll hides it; other states, or no banners,
     * change nothing.
     */
    fun onScrollStateChanged(scrollState: ScrollState) {
        if (hasBanners) {
            if (scrollState == ScrollState.DOWN) {
                showBanner()
            } else if (scrollState == ScrollState.UP) {
                hideBanner()
            }
        }
    }

    fun onSelectionChanged(currentScroll: Int, firstScroll: Boolean, dragging: Boolean) {
        //doing nothing
    }

    /**
     * Each call returns a new presenter.
     */
    override fun createPresenter(): NewsPagerPresenter {
        return NewsPagerPresenter()
    }

    companion object {
        /**
         * The new fragment has an empty newspaper list until setNewspapers is called.
         */
        fun create(): NewsPagerFragment {

            return NewsPagerFragment()
        }
    }


}
