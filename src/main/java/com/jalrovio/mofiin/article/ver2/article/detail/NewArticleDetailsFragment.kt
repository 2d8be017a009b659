/*
 * Shows one article job: showJob fills in the header, the body elements, an optional
 * rewarded-video offer and a strip of related articles, while showComments and addComment manage
 * the comment list. ArticleDetailPresenter2 supplies the data. onViewCreated starts it through
 * startJob or restoreState, the host pages drive its reading timer, and user actions trigger its
 * claim, like and reward calls. A shared BonusAdManager from MApplication is set up once and takes
 * this fragment as its listener, and its AdMob lifecycle follows onResume, onPause and onDestroy.
 * Coins granted for reading arrive by local broadcast while the fragment is resumed and are kept
 * in a field for the later reward toast.
 */
package com.jalrovio.mofiin.article.ver2.article.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import butterknife.ButterKnife
import com.animator.view.ViewAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.ads.NativeAd
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.ad.AdType
import com.jalrovio.mofiin.ad.VideoRewardModel
import com.jalrovio.mofiin.ad.adbonus.AdBonusCallback
import com.jalrovio.mofiin.ad.adbonus.BonusAdManager
import com.jalrovio.mofiin.api.viewmodel.ActionReward
import com.jalrovio.mofiin.api.viewmodel.Comment
import com.jalrovio.mofiin.api.viewmodel.Job
import com.jalrovio.mofiin.api.viewmodel.defination.ElementType
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.app.SessionStore
import com.jalrovio.mofiin.app.SettingsStore
import com.jalrovio.mofiin.article.ver1.NativeAdCache
import com.jalrovio.mofiin.article.ver2.article.model.ArticleItem
import com.jalrovio.mofiin.article.ver2.article.model.ArticleModel
import com.jalrovio.mofiin.article.ver2.article.model.NativeAdItem
import com.jalrovio.mofiin.article.ver2.article.model.RelatedArticleAdapter
import com.jalrovio.mofiin.base.CommentAdapter
import com.jalrovio.mofiin.base.MvpFragment
import com.jalrovio.mofiin.custom.FlingLimitedScrollView
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialogFragment
import com.jalrovio.mofiin.custom.recyclerview.ScrollState
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks
import com.jalrovio.mofiin.custom.recyclerview.decoration.LinearSpacingItemDecoration
import com.jalrovio.mofiin.custom.timer.CountdownTimer
import com.jalrovio.mofiin.helper.ShakeDetector
import com.jalrovio.mofiin.quest.VideoRewardArticleDialog
import com.jalrovio.mofiin.shared.AdSlots
import com.jalrovio.mofiin.utils.ImageUtils
import com.jalrovio.mofiin.utils.TimeUtils
import com.jalrovio.mofiin.utils.UiUtils
import android.widget.TextView
import java.util.concurrent.TimeUnit

class NewArticleDetailsFragment : MvpFragment<ArticleDetailPresenter2>(), ArticleDetailView, ScrollViewCallbacks, AdBonusCallback {
    /**
     * Each view accessor below looks its view up again on every read through view!!, so reading
     * any of them before the view exists or after it is destroyed throws.
     */
    private val articleDetailFragment_countdownText get() = view!!.findViewById<TextView>(R.id.articleDetailFragment_countdownText)
    private val articleDetailFragment_grpRelatedArticles get() = view!!.findViewById<View>(R.id.articleDetailFragment_grpRelatedArticles)
    private val articleDetailFragment_htmlView get() = view!!.findViewById<com.jalrovio.mofiin.article.ver1.htmlview.HtmlView>(R.id.articleDetailFragment_htmlView)
    private val articleDetailFragment_imgBanner get() = view!!.findViewById<com.facebook.drawee.view.SimpleDraweeView>(R.id.articleDetailFragment_imgBanner)
    private val articleDetailFragment_imgNewsPaper get() = view!!.findViewById<android.widget.ImageView>(R.id.articleDetailFragment_imgNewsPaper)
    private val articleDetailFragment_scrollView get() = view!!.findViewById<FlingLimitedScrollView>(R.id.articleDetailFragment_scrollView)
    private val articleDetailFragment_tvTitle get() = view!!.findViewById<TextView>(R.id.articleDetailFragment_tvTitle)
    private val articleDetailFragment_txtCoins get() = view!!.findViewById<TextView>(R.id.articleDetailFragment_txtCoins)
    private val articleDetailFragment_viewVideoReward get() = view!!.findViewById<View>(R.id.articleDetailFragment_viewVideoReward)
    private val itemArticle_tvComment get() = view!!.findViewById<TextView>(R.id.itemArticle_tvComment)
    private val itemArticle_tvShare get() = view!!.findViewById<TextView>(R.id.itemArticle_tvShare)
    private val itemArticle_tvTime get() = view!!.findViewById<TextView>(R.id.itemArticle_tvTime)
    private val itemArticle_tvViewed get() = view!!.findViewById<TextView>(R.id.itemArticle_tvViewed)
    private val layoutComments get() = view!!.findViewById<View>(R.id.layoutComments)
    private val rvRelatedArticles get() = view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.rvRelatedArticles)
    private val recyclerViewComments get() = view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.recyclerViewComments)
    private val tvNumberCmt get() = view!!.findViewById<TextView>(R.id.tvNumberCmt)
    private val tvSuggestInputCmt get() = view!!.findViewById<View>(R.id.tvSuggestInputCmt)

    /**
     * The job from the JOB argument. It stays null when the arguments hold none, and it feeds the
     * comment count in the comments header.
     */
    private var article: Job? = null
    /**
     * Holds the coins from the most recent reading broadcast. showActionReward reads this field,
     * so the toast shows the amount from the last broadcast and not one passed by the presenter.
     */
    private var coins: Float = 0.toFloat()
    private var helper: ShakeDetector? = null
    private var commentAdapter: CommentAdapter<Comment>? = null
    private var commentCount: Int = 0
    private var adBonus: BonusAdManager? = null
    /**
     * The reward entry shown in the login prompt for guests. It starts as a default model, and
     * findSecondaryAdEntry replaces it once pendingName is set, which may leave it null.
     */
    private var rewardItem: VideoRewardModel? = VideoRewardModel()
    /**
     * The network name captured when the user taps the countdown, so that onAdLoaded can look up
     * the matching reward entry for a guest.
     */
    private var pendingName: String? = ""
    /**
     * Kept so that a tap, an ad close or onDestroy can cancel the running offer countdown.
     */
    private var countdownTimer: CountdownTimer? = null

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts sent while the fragment is
     * paused are not received.
     */
    private val rewardReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            coins = intent.getFloatExtra("ADDED_COIN", 0f)
            val id = intent.getIntExtra("JOB_ID", 0)
            // A missing ADDED_COIN extra yields 0, and then no reward action is reported. JOB_ID
            // likewise defaults to 0.
            if (coins > 0f) {
                presenter.onActionRewarded(id, ActionReward.ActionType.READ_ARTICLE)
            }
        }
    }

    /**
     * Offers a rewarded video. It sets the coin text, then starts a countdown of
     * getVideoRewardBonusDisappear seconds that reveals the offer on every tick and collapses it
     * when the countdown ends. The countdown text becomes a tap target that plays an ad from
     * adBonus's current network.
     */
    private fun showRewardCountdown(coins: Float) {
        val content = context!!.getString(R.string.text_new_video_reward_coins)
        // The coin amount goes into the template as a string, so 2.5f appears as "2.5".
        val message = String.format(content, coins.toString())
        articleDetailFragment_txtCoins.text = message

        val time = SettingsStore.getVideoRewardBonusDisappear().toLong()
        countdownTimer = object : CountdownTimer(time, TimeUnit.SECONDS) {
            override fun onTick(tick: Long) {
                val countdownText = context!!.getString(R.string.text_countdown_video_reward)
                val formattedText = String.format(countdownText, tick.toString())
                articleDetailFragment_countdownText.text = formattedText
                // Visibility is set on every tick instead of before start, so the offer first
                // appears on the first tick.
                articleDetailFragment_viewVideoReward.visibility = View.VISIBLE
            }

            override fun onFinish() {
                UiUtils.collapseView(articleDetailFragment_viewVideoReward)
                articleDetailFragment_countdownText.text = ""
            }
        }
        countdownTimer!!.start()
        // A tap stops the timer and hides the offer before showing the ad, so the countdown does
        // not keep ticking behind the ad.
        articleDetailFragment_countdownText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                countdownTimer?.cancel()
                UiUtils.collapseView(articleDetailFragment_viewVideoReward)
                articleDetailFragment_countdownText.text = ""
                // Stored before the ad is shown, so that onAdLoaded can map it back to a reward
                // entry for a guest.
                pendingName = adBonus!!.getCurrentNetwork()
                if (adBonus!!.getCurrentNetwork() == AdType.FACEBOOK.value) {
                    adBonus!!.showFacebookAd()
                } else if (adBonus!!.getCurrentNetwork() == AdType.APPLOVIN.value) {
                    adBonus!!.showAppLovinAd()
                } else if (adBonus!!.getCurrentNetwork() == AdType.VUNGLE.value) {
                    adBonus!!.showVungleAd()
                } else if (adBonus!!.getCurrentNetwork() == AdType.ADMOB.value) {
                    // AdMob is loaded on demand with setShowWhenLoaded(true) so it plays once
                    // ready. The progress indicator is hidden after a fixed 1200 ms, whether or
                    // not the ad has loaded by then.
                    presenter.showProgress()
                    adBonus!!.setShowWhenLoaded(true)
                    adBonus!!.loadAdmobAd()
                    Handler().postDelayed(Runnable{
                        presenter.hideProgress()
                    }, 1200)
                }
            }
        })
    }

    /**
     * Saves the item into the AdSlots slot for its network and starts that slot's countdown in
     * MApplication. A source that matches none of the four networks is ignored.
     */
    private fun storeAdItem(item: VideoRewardModel) {
        if (item.adNetworkSource == AdType.FACEBOOK.value) {
            AdSlots.articleFacebook = item
            MApplication.getInstance().startCountdown(AdSlots.articleFacebook)
        } else if (item.adNetworkSource == AdType.APPLOVIN.value) {
            AdSlots.articleAppLovin = item
            MApplication.getInstance().startCountdown(AdSlots.articleAppLovin)
        } else if (item.adNetworkSource == AdType.VUNGLE.value) {
            AdSlots.articleVungle = item
            MApplication.getInstance().startCountdown(AdSlots.articleVungle)
        } else if (item.adNetworkSource == AdType.ADMOB.value) {
            AdSlots.articleAdMob = item
            MApplication.getInstance().startCountdown(AdSlots.articleAdMob)
        }
    }

    /**
     * Builds the horizontal related-articles strip. A cached native ad goes first when one is
     * available, followed by one ArticleItem per job in the given order.
     */
    private fun showRelatedArticles(items: List<Job>) {
        val adItems: MutableList<ArticleModel> = mutableListOf()
        val adItem: NativeAdItem? = buildRelatedAdItem()
        if (adItem != null) {
            adItems.add(adItem)
        }
        items.forEach {
            val item = ArticleItem()
            // The item's count field carries the job id, which the click listener receives back as
            // id.
            item.count = it.id
            item.imageUrl = it.banner
            item.title = it.title
            item.viewed = it.viewCount.toString()
            item.commentText = it.commentCount.toString()
            item.shareText = it.shareCount.toString()
            adItems.add(item)
        }

        val relatedArticleAdapter = RelatedArticleAdapter(adItems)

        relatedArticleAdapter.setOnItemClickListener(object : RelatedArticleAdapter.OnItemClickListener {
            override fun onItemClick(id: Int) {
                val intent = Intent(activity, NewArticleDetailsActivity::class.java)
                intent.putExtra("JOB_ID",id)
                startActivity(intent)
                // Opens the chosen article in a new activity, then backs out of the current one so
                // that two detail screens do not pile up.
                activity!!.onBackPressed()
            }

        })

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvRelatedArticles.layoutManager = linearLayoutManager
        //add decoration
        rvRelatedArticles.addItemDecoration(LinearSpacingItemDecoration(context!!.resources.getDimensionPixelSize(R.dimen.space_16),0))
        rvRelatedArticles.isNestedScrollingEnabled = false
        rvRelatedArticles.adapter = relatedArticleAdapter
    }

    /**
     * Takes one native ad from the shared cache under the related-ads placement key. It returns
     * null when the cache has none, and the strip then starts with articles.
     */
    private fun buildRelatedAdItem(): NativeAdItem? {
        val ad = NativeAdCache.getInstance().takeAd(getString(R.string.fb_article_detail_related_ads)) as NativeAd?
        return if (ad != null) NativeAdItem(ad) else null
    }

    override fun isBookmarked(): Boolean {
        return helper!!.isEnabled
    }

    /**
     * Reads the CHECK_FEEDBACK flag and falls back to false when either the flag or the arguments
     * are missing.
     */
    override fun shouldShowFeedback(): Boolean {
        return arguments?.getBoolean("CHECK_FEEDBACK", false) ?: false
    }

    override fun createPresenter(): ArticleDetailPresenter2 {
        return ArticleDetailPresenter2()
    }

    /**
     * Passes the presenter's reading progress on to the scroll view, which tracks it.
     */
    override fun setReadingProgress(progress: Float) {
        articleDetailFragment_scrollView.setTrackedRate(progress)
    }

    /**
     * Maps the action to its message template and shows it in a toast with the coin amount. A
     * read-article reward also sends RELOAD_DAILYQUEST as a local broadcast before the toast.
     */
    fun showAddedCoinMessage(coins: Float, type: ActionReward.ActionType) {
        val messageResId = when (type) {
            ActionReward.ActionType.READ_ARTICLE -> {
                // lets the daily quest screen refresh its progress
                val intent = Intent("RELOAD_DAILYQUEST")
                LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent)
                R.string.added_coin_read_article_message
            }
            ActionReward.ActionType.COMMENT_ARTICLE -> R.string.added_coin_comment_article_message
            ActionReward.ActionType.SHARE_ARTICLE -> R.string.added_coin_share_article_message
            else -> 0
        }
        // coins is passed to the format as a Float, so 5.0f fills the template's placeholder.
        val message = String.format(getString(messageResId), coins)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * No ad is played here. The dialog's callback only stores the item in its AdSlots slot, which
     * starts that slot's countdown.
     */
    override fun showAd(item: VideoRewardModel) {
        val dialog = VideoRewardArticleDialog.newInstance(item.rewardCoin)
        dialog.setCallback(object : VideoRewardArticleDialog.Callback {
            override fun callback() {
                storeAdItem(item)
            }
        })
        dialog.show(childFragmentManager, "VideoRewardArticleDialog")
    }

    override fun showActionReward(action: ActionReward.ActionType) {
        // Passes along the coins field from the last broadcast.
        showAddedCoinMessage(coins, action)
    }

    override fun showJob(article: Job) {
        // The publisher logo is scaled to fit and given corners rounded by 20 pixels.
        val options = RequestOptions().transforms(FitCenter(), RoundedCorners(20))
        Glide.with(context!!).applyDefaultRequestOptions(options).load(article.publisherLogo).into(articleDetailFragment_imgNewsPaper)

        itemArticle_tvTime.text = TimeUtils.timeAgo(article.publishedAt)
        itemArticle_tvViewed.text = article.viewCount.toString()
        itemArticle_tvComment.text = article.commentCount.toString()
        itemArticle_tvShare.text = article.shareCount.toString()

        ImageUtils.loadImageUrl(articleDetailFragment_imgBanner, article.banner)
        // Removes every character up to and including the space character from both ends, such as
        // leading newlines and tabs.
        articleDetailFragment_tvTitle.text = article.title.trim { it <= ' ' }

        // Marks only the first image element as first and then stops. An article without images
        // gets no mark.
        for (i in 0 until article.contentElements.size) {
            if (article.contentElements[i].type === ElementType.IMAGE) {
                article.contentElements[i].setFirst(true)
                break
            }
        }

        articleDetailFragment_htmlView.setElements(article.contentElements)
        // The guard exists because View.setNestedScrollingEnabled is only available from Lollipop
        // (API 21) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            articleDetailFragment_htmlView.setNestedScrollingEnabled(false)
        }

        // The offer depends on a random roll. On a hit, an available network gets a countdown that
        // uses that network's ratio as the coin amount. Otherwise the ads are reloaded and no
        // offer appears this time.
        if (MApplication.getInstance().rollAdChance()) {
            if (adBonus!!.selectAvailableNetwork()) {
                showRewardCountdown(MApplication.getInstance().getSecondaryAdRatio(adBonus!!.getCurrentNetwork()))
            } else {
                adBonus!!.reloadAds()
            }
        }

        //show related job.
        val relatedArticles: List<Job>? = article.nextArticle
        // A null or empty nextArticle list hides the whole related group.
        if (relatedArticles == null || relatedArticles.size == 0){
            articleDetailFragment_grpRelatedArticles.visibility = View.GONE
        }else{
            articleDetailFragment_grpRelatedArticles.visibility = View.VISIBLE
            showRelatedArticles(relatedArticles)
        }
    }

    /**
     * Scroll position changes need no handling here; only the end of a touch is acted on.
     */
    override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {

    }

    override fun onDownMotionEvent() {

    }

    /**
     * When a touch ends, UP shows the host activity's action bar and comment box and DOWN hides
     * them. Other states, a detached fragment, a missing view or a different host activity leave
     * them unchanged.
     */
    override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {
        if (activity != null && scrollState != null) {
            if (view == null) {
                return
            }
            if (scrollState === ScrollState.UP) {
                if (activity is NewArticleDetailsActivity) {
                    (activity as NewArticleDetailsActivity).setActionBarShown(true)
                    (activity as NewArticleDetailsActivity).showCommentBox()
                }
            } else if (scrollState === ScrollState.DOWN) {
                if (activity is NewArticleDetailsActivity) {
                    (activity as NewArticleDetailsActivity).setActionBarShown(false)
                    (activity as NewArticleDetailsActivity).hideCommentBox()
                }
            }
        }
    }

    /**
     * Signed-in users claim the bonus right away with the duration for the named network. Guests
     * instead get a login prompt built from the reward entry of the last tapped network. If
     * pendingName is empty, the earlier rewardItem is used, and a null entry shows nothing.
     */
    override fun onAdLoaded(name: String) {
        if (!SessionStore.isGuest()) {
            presenter.claimBonus(MApplication.getInstance().getSecondaryAdDuration(name))
        } else {
            if (!TextUtils.isEmpty(pendingName)) {
                rewardItem = MApplication.getInstance().findSecondaryAdEntry(pendingName)
            }
            if (rewardItem != null) {
                // Closing the prompt stores adBonus's item for the entry's network, which starts
                // that slot's countdown.
                val dialog = RequireLoginDialogFragment.create(getString(R.string.require_login_video_reward), rewardItem!!)
                dialog.setCloseListener(object : RequireLoginDialogFragment.CloseListener {
                    override fun onClose() {
                        // Closing the prompt stores the entry for the item's network.
                        storeAdItem(adBonus!!.getNetworkItem(rewardItem!!.adNetworkSource))
                    }
                })
                dialog.show(childFragmentManager, "RequireLoginDialog_Article")
            }
        }
    }

    /**
     * Stops the countdown and hides the offer. The view check is needed because the accessors go
     * through view!! and would throw once the view is gone.
     */
    override fun onAdClosed() {
        countdownTimer?.cancel()
        if (view != null) {
            articleDetailFragment_viewVideoReward.visibility = View.GONE
        }
        Toast.makeText(activity, context!!.getString(R.string.text_error_load_video_reward), Toast.LENGTH_SHORT).show()
    }

    override fun onRewardGranted() {
        Toast.makeText(activity, context!!.getString(R.string.text_error_view_video_reward), Toast.LENGTH_SHORT).show()
    }

    /**
     * A non-empty list replaces the adapter and hides the comment suggestion. An empty list only
     * shows the suggestion and leaves any list already shown untouched.
     */
    override fun showComments(listComments: List<Comment>) {
        if (!listComments.isEmpty()) {
            commentAdapter = object : CommentAdapter<Comment>(listComments) {
                override fun getLayoutId(): Int {
                    return R.layout.list_item_video_history_placeholder_v2
                }
            }
            // The like action toggles on the item's current isLiked value: a liked comment is
            // unliked and any other comment is liked.
            commentAdapter!!.setListener(object : CommentAdapter.OnLikeCommentListener {
                override fun onLikeComment(item: Comment) {
                    if (item.isLiked) {
                        presenter.unlikeComment(item.id)
                    } else {
                        presenter.likeComment(item.id)
                    }
                }
            })

            commentCount = if (article != null) article!!.commentCount else 0
            tvNumberCmt.text = String.format(getString(R.string.number_comment_count), article!!.commentCount.toString())

            //disable input sugesstion
            tvSuggestInputCmt.visibility = View.GONE
            recyclerViewComments.adapter = commentAdapter
            recyclerViewComments.visibility = View.VISIBLE
        } else {
            //show suggest input comment
            tvSuggestInputCmt.visibility = View.VISIBLE
        }
    }

    /**
     * Scrolls to the comments first, then inserts the comment at position 0. When no adapter
     * exists yet, one is created with this single comment. A null comment only causes the scroll.
     */
    fun addComment(comment: Comment?) {
        //scroll to comments
        scrollToComments()
        if (comment != null) {
            if (commentAdapter != null) {
                commentAdapter!!.addItem(comment, 0)
            } else {
                val comments = ArrayList<Comment>()
                comments.add(comment)
                commentAdapter = object : CommentAdapter<Comment>(comments) {
                    override fun getLayoutId(): Int {
                        return R.layout.list_item_video_history_placeholder_v2
                    }
                }
                commentAdapter!!.setListener(object : CommentAdapter.OnLikeCommentListener {
                    override fun onLikeComment(item: Comment) {
                        if (item.isLiked) {
                            presenter.unlikeComment(item.id)
                        } else {
                            presenter.likeComment(item.id)
                        }
                    }
                })
                recyclerViewComments.adapter = commentAdapter
            }

            //disable input sugesstion
            tvSuggestInputCmt.visibility = View.GONE

            commentCount = if (article != null) article!!.commentCount + 1 else 0
            tvNumberCmt.text = String.format(getString(R.string.number_comment_count), article!!.commentCount.toString())

            recyclerViewComments.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * AdMob is resumed before super.onResume, and the receiver is registered afterwards. onPause
     * undoes both.
     */
    override fun onResume() {
        if (activity != null) {
            adBonus!!.resumeAdmob(context!!)
        }
        super.onResume()
        LocalBroadcastManager.getInstance(context!!).registerReceiver(rewardReceiver, IntentFilter("COIN_ADDED_WHEN_READ_ARTICLE"))
    }

    /**
     * Mirrors onResume: AdMob is paused first and the reading receiver is unregistered last.
     */
    override fun onPause() {
        if (activity != null) {
            adBonus!!.pauseAdmob(context!!)
        }
        super.onPause()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(rewardReceiver)
    }

    /**
     * Tears down the shared ad manager and marks it uninitialized, so that the next onViewCreated
     * sets it up again. The offer timer is cancelled after super.onDestroy.
     */
    override fun onDestroy() {
        if (activity != null) {
            adBonus!!.destroyAdmob(context!!)
            adBonus!!.destroyFacebookAd()
            adBonus!!.setInitialized(false)
        }
        super.onDestroy()
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
        }
    }

    override fun onDestroyView() {
        // Stops the detector that onViewCreated started, before the view is torn down.
        helper!!.stop()
        super.onDestroyView()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_v2_article_detail, container, false)
    }

    /**
     * Called by the host when this page is hidden, to pause the presenter's reading timer.
     * onPageShown restarts it.
     */
    fun onPageHidden() {
        presenter.pauseTimer()
    }

    fun onPageShown() {
        presenter.startTimer()
    }

    /**
     * Animates the outer scroll view to the top edge of the comments layout. That value is
     * measured relative to the layout's parent.
     */
    fun scrollToComments() {
        ViewAnimator
            .animate(articleDetailFragment_scrollView)
            .scrollY(layoutComments.top)
            .start()
    }

    /**
     * Starts the presenter on another job without changing the arguments or reloading the
     * comments.
     */
    fun loadArticle(photo: Job) {
        presenter.startJob(photo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        // The shared ad manager is set up once and stays set up until onDestroy clears its flag.
        // Facebook is initialized and loaded only when an article Facebook slot exists.
        if (!MApplication.getInstance().getArticleRewards().isInitialized()) {
            MApplication.getInstance().getArticleRewards().initAdmobAd(context!!)
            if (AdSlots.articleFacebook != null) {
                MApplication.getInstance().getArticleRewards().initFacebookAd(context!!, AdSlots.articleFacebook.placementId)
                MApplication.getInstance().getArticleRewards().loadFacebookAd()
            }
            MApplication.getInstance().getArticleRewards().setInitialized(true)
        }

        adBonus = MApplication.getInstance().getArticleRewards()
        // Registers this fragment as the manager's listener, so that ad callbacks such as
        // onAdLoaded and onAdClosed arrive here.
        adBonus!!.setListener(this)

        articleDetailFragment_scrollView.setOnScrollListener(object : FlingLimitedScrollView.OnScrollListener {
            override fun onScrolled(webView: FlingLimitedScrollView, l: Int, t: Int, oldL: Int, oldT: Int) {
                // diff is how far the last child's bottom lies below the visible area. For
                // example, bottom 3000, height 1000 and scrollY 2000 give 0, meaning the end is
                // exactly in view, and the comment box is then hidden.
                val lastChild = articleDetailFragment_scrollView.getChildAt(articleDetailFragment_scrollView.childCount - 1)
                val diff = lastChild.bottom - (articleDetailFragment_scrollView.height + articleDetailFragment_scrollView.scrollY)
                if (diff == 0) {
                    (activity as NewArticleDetailsActivity).hideCommentBox()
                }
            }

            override fun onReachedBottom(webView: FlingLimitedScrollView) {
                // Reaching the bottom calls the presenter's onResume.
                presenter.onResume()
            }
        })
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerViewComments.layoutManager = linearLayoutManager

        recyclerViewComments.isNestedScrollingEnabled = false


        // With a JOB argument and CHECK_FEEDBACK false, the job is started fresh and its comments
        // are loaded. Otherwise the presenter restores its state from the arguments, and comments
        // load only when a JOB is present.
        if (arguments != null && !arguments!!.getBoolean("CHECK_FEEDBACK", false) && arguments!!.getSerializable("JOB") != null) {
            article = arguments!!.getSerializable("JOB") as Job
            presenter.startJob(article)
            if (article != null) {
                presenter.loadComments(article!!.id)
            }
        } else {
            presenter.restoreState(arguments)
            article = null
            if (arguments != null) {
                article = arguments!!.getSerializable("JOB") as Job
            }
            if (article != null) {
                presenter.loadComments(article!!.id)
            }
        }

        // Registers this fragment for the scroll view's touch callbacks, so that
        // onUpOrCancelMotionEvent can drive the host's bars.
        articleDetailFragment_scrollView.setScrollViewCallbacks(this)

        // The detector is created and started last; onDestroyView stops it.
        helper = ShakeDetector(context!!)
        helper!!.start()
    }

    companion object Factory {
        /**
         * Creates a fragment with no arguments, so onViewCreated takes the restoreState branch
         * with null arguments.
         */
        fun newInstance(): NewArticleDetailsFragment {
            return NewArticleDetailsFragment()
        }

        /**
         * isReading is stored as CHECK_FEEDBACK. When true, onViewCreated uses restoreState
         * instead of startJob, and shouldShowFeedback returns true.
         */
        fun newInstance(article: Job, isReading: Boolean): NewArticleDetailsFragment {
            val fragment = NewArticleDetailsFragment()
            val args = Bundle()
            args.putSerializable("JOB", article)
            args.putSerializable("CHECK_FEEDBACK", isReading)
            fragment.arguments = args
            return fragment
        }
    }
}
