/*
 * Shows a swipeable pager of article detail pages with a collapsible top bar, a slide-in comment
 * box, bookmarking, sharing, coin-reward messages and an occasional full-screen ad. onViewCreated
 * sets up the views and hands the arguments and activity intent to the presenter, whose callbacks
 * such as showNextArticles, showArticle and showCommentAdded then drive the screen. bindArticle
 * builds the ArticleDetailsPagerAdapter that all job and child-fragment lookups go through.
 * currentPosition is shared state: the page listener updates it, and the comment, bookmark and
 * coin code read the job and cached fragment at that index. A local broadcast receiver, live only
 * while the view exists, shows a coin message after a share.
 */
package com.jalrovio.mofiin.article.ver2.article.detail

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
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.OnClick
import com.facebook.ads.NativeAd
import com.nineoldandroids.view.ViewHelper
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.ad.FbAdCache
import com.jalrovio.mofiin.api.viewmodel.ActionReward
import com.jalrovio.mofiin.api.viewmodel.Comment
import com.jalrovio.mofiin.api.viewmodel.Job
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.app.SessionStore
import com.jalrovio.mofiin.app.SettingsStore
import com.jalrovio.mofiin.base.MvpFragment
import com.jalrovio.mofiin.custom.FullscreenAdView
import com.jalrovio.mofiin.custom.MCirclePageIndicator
import com.jalrovio.mofiin.custom.SocialShareView
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen
import com.jalrovio.mofiin.helper.RewardTracker
import com.jalrovio.mofiin.utils.DisplayUtils
import com.jalrovio.mofiin.utils.NumberUtils
import com.jalrovio.mofiin.utils.TextHelper

/**
 * Implements ArticleDetailsPagerView so the presenter can call back into it; every view access
 * goes through the nullable findViewById helper below.
 */
class NewArticleDetailsPagerFragment : MvpFragment<ArticleDetailPresenter>(), ArticleDetailsPagerView {
    private var pagerAdapter: ArticleDetailsPagerAdapter? = null
    /**
     * True once the comment coin message has been shown for the current page, or when that page
     * offers no comment coin; updateCommentCount resets it from the job's commentCoin on each page
     * change.
     */
    private var coinRewarded = false
    /**
     * Makes the linking of next articles in bindArticle happen once per fragment instance, even if
     * bindArticle runs again.
     */
    private var nextArticlesLoaded = false

    /**
     * Pixel sizes read from resources in onViewCreated; animateActionBar interpolates between the
     * min and max heights and between the micro and medium paddings.
     */
    private var actionBarMinHeight: Int = 0
    private var actionBarMaxHeight: Int = 0
    private var actionBarMicroPadding: Int = 0
    private var actionBarMediumPadding: Int = 0
    private var statusBarHeight: Int = 0

    /**
     * Last state passed to animateActionBar; setActionBarShown compares against it to skip
     * animating to the state the bar is already in.
     */
    private var actionBarShown = true
    /**
     * Index of the page that the comment, bookmark and coin code act on; it is -1 until
     * bindArticle sets it to 0.
     */
    private var currentPosition = -1

    //region activity lifecycles
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // Registered together with the view and unregistered in onDestroyView, so broadcasts are
        // only handled while the layout exists.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(coinReceiver, IntentFilter("COIN_ADDED_WHEN_SHARE_ARTICLE"))
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(coinReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Text selection, long press and the selection action mode are all turned off for the
        // comment input; ActionModeCallback refuses to start any action mode.
        findViewById<EditText>(R.id.commentInputView_edtInput)!!.customSelectionActionModeCallback = ActionModeCallback()
        findViewById<EditText>(R.id.commentInputView_edtInput)!!.isLongClickable = false
        findViewById<EditText>(R.id.commentInputView_edtInput)!!.setTextIsSelectable(false)

        findViewById<SocialShareViewFullScreen>(R.id.viewShareSocial)!!.setTitle(R.string.share_article_message)
        // After a successful share, the reward tracker is told about the current page's job, but
        // only when that job is not already marked as shared.
        findViewById<SocialShareViewFullScreen>(R.id.viewShareSocial)!!.setListener(object : SocialShareView.ShareSuccessListener {
            override fun onShareSuccess() {
                if (pagerAdapter != null) {
                    val job = pagerAdapter!!.getJobAt(currentPosition)
                    if (job != null && !job.isShared) {
                        RewardTracker.getInstance().shareArticle(job.id)
                    }
                }
            }
        })

        actionBarMinHeight = resources.getDimensionPixelSize(R.dimen.article_detail_action_bar_min_height)
        actionBarMaxHeight = resources.getDimensionPixelSize(R.dimen.article_detail_action_bar_max_height)
        actionBarMicroPadding = resources.getDimensionPixelSize(R.dimen.view_padding_micro)
        actionBarMediumPadding = resources.getDimensionPixelSize(R.dimen.view_padding_medium)
        statusBarHeight = DisplayUtils.getStatusBarHeight(context!!)
        // Both bars are set with duration 0, which jumps straight to the end state. post defers
        // the calls until the views have been laid out, because animateActionBar reads the sizes
        // of the back button and indicator for its pivots.
        findViewById<View>(R.id.viewStatusBarPadding)!!.post { animateStatusBarPadding(false, 0) }

        findViewById<RelativeLayout>(R.id.viewActionBar)!!.post { animateActionBar(false, 0) }

        // Each view creation counts as one article read for the ad countdown.
        loadFullscreenAd()

        // Adapter setup happens later, when the presenter calls back, for example through
        // showNextArticles.
        presenter.initFromArguments(arguments, activity!!.intent)
    }
    //endregion

    /**
     * Finds a view in the fragment layout, or null once the view is gone.
     */
    private fun <T : View> findViewById(id: Int): T? {
        return view?.findViewById(id)
    }

    //region view callbacks
    override fun showArticle(article: Job) {
        // Points the share sheet at this article's link, then toggles its animated display.
        findViewById<SocialShareViewFullScreen>(R.id.viewShareSocial)!!.setShareLink(article.shareLink)
        findViewById<SocialShareViewFullScreen>(R.id.viewShareSocial)!!.toggleAnimated()
    }

    override fun showCommentAdded(article: Job, comment: Comment) {
        // Only comments of 50 characters or more get this toast, which always shows a fixed amount
        // of 0.2.
        if (comment.getContent().length >= 50) {
            val msg = String.format(getString(R.string.added_coin_comment_article_message),
                    NumberUtils.floatToString(0.2f))
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }

        // The count is raised locally. pageChanged is false so coinRewarded keeps its value for
        // the reward check below.
        pagerAdapter!!.getJobAt(currentPosition)!!.commentCount =
                pagerAdapter!!.getJobAt(currentPosition)!!.commentCount + 1
        updateCommentCount(false)

        val fragment = pagerAdapter!!.getCachedFragment(currentPosition)
        if (fragment != null && fragment is NewArticleDetailsFragment) {
            fragment.addComment(comment)
        }

        findViewById<EditText>(R.id.commentInputView_edtInput)!!.setText("")
        TextHelper.hideKeyboard(activity)

        setCommentInputVisible(false)

        // The comment coin message shows at most once per page: coinRewarded is set here and is
        // only cleared when a page change lands on a job whose commentCoin is above 0.
        val actionReward = SettingsStore.getActionReward(ActionReward.ActionType.COMMENT_ARTICLE)
        // find correct fragment and adding coin
        if (actionReward != null && !coinRewarded) {
            (fragment as? NewArticleDetailsFragment)?.showAddedCoinMessage(actionReward.coin, ActionReward.ActionType.COMMENT_ARTICLE)
            coinRewarded = true
        }
    }

    override fun showNextArticles(article: Job, nextArticle: List<Job>) {
        // bindArticle replaces the adapter first, so the next articles list goes into the new
        // adapter.
        bindArticle(article)
        pagerAdapter!!.setJobs(nextArticle)
    }

    override fun showRequireLoginDialog(visible: Boolean) {
        // The keyboard is hidden before the login dialog shows.
        TextHelper.hideKeyboard(activity!!)
        super.showRequireLoginDialog(visible)
    }

    /**
     * Returns early when the requested state already matches actionBarShown; otherwise it animates
     * to it over 200 ms.
     */
    fun setActionBarShown(visible: Boolean) {
        if (!visible && !actionBarShown) {
            return
        }
        if (visible && actionBarShown) {
            return
        }

        val shown = visible
        animateActionBar(shown, 200)
    }

    /**
     * Animates the height of the status bar spacer between statusBarHeight and 0. With visible
     * false it shrinks: for a statusBarHeight of 72 at interpolatedTime 0.5 the height is 72 - 36
     * = 36, and it reaches 0 at the end.
     */
    fun animateStatusBarPadding(visible: Boolean, duration: Int) {
        var animation: Animation?
        if (!visible) {
            animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    findViewById<View>(R.id.viewStatusBarPadding)!!.layoutParams.height =
                            statusBarHeight - (statusBarHeight * interpolatedTime).toInt()
                    findViewById<View>(R.id.viewStatusBarPadding)!!.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
        } else {
            animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    findViewById<View>(R.id.viewStatusBarPadding)!!.layoutParams.height =
                            (statusBarHeight * interpolatedTime).toInt()
                    findViewById<View>(R.id.viewStatusBarPadding)!!.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
        }

        // A duration of 0 applies the end state at once.
        animation.duration = duration.toLong()
        if (findViewById<View>(R.id.viewStatusBarPadding) != null) {
            findViewById<View>(R.id.viewStatusBarPadding)!!.startAnimation(animation)
        }
    }

    /**
     * Stores shown in actionBarShown, then animates. shown false grows the bar to
     * actionBarMaxHeight, with the back button and indicator at full scale and medium left
     * padding. shown true shrinks the bar to actionBarMinHeight at 0.8 scale with micro padding.
     */
    private fun animateActionBar(shown: Boolean, duration: Int) {
        actionBarShown = shown

        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val params = findViewById<RelativeLayout>(R.id.viewActionBar)!!.layoutParams
                val scale: Float
                val padding: Int
                val paddingVertical: Int
                if (!shown) {
                    // Example with a min of 48 and a max of 96 px at interpolatedTime 0.5: height
                    // 48 + 48 * 0.5 = 72, scale 0.2 * 0.5 + 0.8 = 0.9, vertical padding 8 - 4 = 4.
                    params.height = (actionBarMinHeight + (actionBarMaxHeight - actionBarMinHeight) * interpolatedTime).toInt()
                    scale = (1f - 0.8f) * interpolatedTime + 0.8f
                    padding = (actionBarMicroPadding + (actionBarMediumPadding - actionBarMicroPadding) * interpolatedTime).toInt()
                    paddingVertical = (8f - interpolatedTime * 8f).toInt()
                } else {
                    params.height = (actionBarMaxHeight - (actionBarMaxHeight - actionBarMinHeight) * interpolatedTime).toInt()
                    scale = 1 - (1f - 0.8f) * interpolatedTime
                    padding = (actionBarMediumPadding - (actionBarMediumPadding - actionBarMicroPadding) * interpolatedTime).toInt()
                    paddingVertical = (0 + 8 * interpolatedTime).toInt()
                }

                findViewById<RelativeLayout>(R.id.viewActionBar)!!.layoutParams = params
                // The back button scales from its left middle, and the indicator container scales
                // about the indicator's centre, so both stay anchored while shrinking.
                findViewById<ImageView>(R.id.btnBack)!!.pivotX = 0f
                findViewById<ImageView>(R.id.btnBack)!!.pivotY = (findViewById<ImageView>(R.id.btnBack)!!.height / 2).toFloat()
                findViewById<LinearLayout>(R.id.indicatorContainer)!!.pivotX = (findViewById<MCirclePageIndicator>(R.id.indicator)!!.width / 2).toFloat()
                findViewById<LinearLayout>(R.id.indicatorContainer)!!.pivotY = (findViewById<MCirclePageIndicator>(R.id.indicator)!!.height / 2).toFloat()
                findViewById<ImageView>(R.id.btnBack)!!.scaleX = scale
                findViewById<ImageView>(R.id.btnBack)!!.scaleY = scale
                findViewById<LinearLayout>(R.id.indicatorContainer)!!.scaleX = scale
                findViewById<LinearLayout>(R.id.indicatorContainer)!!.scaleY = scale
                findViewById<ImageView>(R.id.btnBack)!!.setPadding(padding, paddingVertical, 0, paddingVertical)
            }
        }
        animation.duration = duration.toLong()
        if (findViewById<RelativeLayout>(R.id.viewActionBar) != null) {
            findViewById<RelativeLayout>(R.id.viewActionBar)!!.startAnimation(animation)
        }
    }

    /**
     * Slides the comment box vertically over 200 ms. A target of 0 puts it in place, and a target
     * equal to its height pushes it fully down.
     */
    private fun animateCommentBox(toY: Int) {
        findViewById<View>(R.id.viewCommentBox)!!
                .animate().setDuration(200).translationY(toY.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // some times layout can be destroyed during animation
                        if (findViewById<View>(R.id.viewCommentBox) != null) {
                            findViewById<View>(R.id.viewCommentBox)!!.clearAnimation()
                        }
                    }
                })
    }
    //endregion

    //region public apis
    fun bindArticle(selectedArticle: Job) {
        // The read is logged only when the article has a non-empty category name.
        if (selectedArticle.category != null && selectedArticle.category!!.name != null
                && !TextUtils.isEmpty(selectedArticle.category!!.name)) {
            MApplication.logReadArticle(selectedArticle.id, selectedArticle.title,
                    selectedArticle.category!!.name)
        }

        val fbAdId = getString(R.string.fb_article_detail_related_ads)

        // next articles are logged and linked only once
        if (selectedArticle.nextArticle != null && selectedArticle.nextArticle.size != 0 && !nextArticlesLoaded) {
            for (i in selectedArticle.nextArticle.indices) {
                if (selectedArticle.nextArticle[i].category != null && selectedArticle.nextArticle[i].category!!.name != null
                        && !TextUtils.isEmpty(selectedArticle.nextArticle[i].category!!.name)) {
                    MApplication.logReadArticle(selectedArticle.nextArticle[i].id, selectedArticle.nextArticle[i].title,
                            selectedArticle.nextArticle[i].category!!.name)
                }

                // Each next article gets the whole list appended to its own nextArticle list,
                // itself included.
                selectedArticle.nextArticle[i].nextArticle!!.addAll(selectedArticle.nextArticle)
            }
            nextArticlesLoaded = true
        }

        // A fresh adapter replaces any earlier one, so later getJobAt and getCachedFragment calls
        // use this article set.
        pagerAdapter = ArticleDetailsPagerAdapter(childFragmentManager, selectedArticle, fbAdId)
        findViewById<ViewPager>(R.id.viewPager)!!.adapter = pagerAdapter
        findViewById<ViewPager>(R.id.viewPager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // -1 means no page has been current yet, so there is no previous fragment to
                // notify.
                if (currentPosition > -1) {
                    val fragment = pagerAdapter!!.getCachedFragment(currentPosition)
                    if (fragment != null && fragment is NewArticleDetailsFragment) {
                        fragment.onPageHidden()
                    }
                }

                // The new page is told it is shown. If its job is an external article, the comment
                // box slides away.
                currentPosition = position
                val fragment = pagerAdapter!!.getCachedFragment(currentPosition)
                if (fragment != null && fragment is NewArticleDetailsFragment) {
                    fragment.onPageShown()
                    val job = pagerAdapter!!.getJobAt(currentPosition)
                    if (job != null && job.isExternalArticle) {
                        hideCommentBox()
                    }
                }

                // On page index 3 while SessionStore.tutorialDefault is set, the bar jumps to its
                // expanded state and the comment box becomes invisible; any other page makes the
                // box visible again.
                if (currentPosition == 3 && SessionStore.tutorialDefault) {
                    if (actionBarShown) {
                        animateActionBar(false, 0)
                    }
                    findViewById<View>(R.id.viewCommentBox)!!.setVisibility(View.INVISIBLE)
                } else {
                    findViewById<View>(R.id.viewCommentBox)!!.setVisibility(View.VISIBLE)
                }
                updateCommentCount()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        findViewById<MCirclePageIndicator>(R.id.indicator)!!.setViewPager(findViewById<ViewPager>(R.id.viewPager))

        // The first page is made current directly, and its comment count is refreshed without
        // waiting for the page listener.
        currentPosition = 0
        updateCommentCount()
    }

    /**
     * Refreshes the comment count badge and bookmark button for the job at currentPosition. The
     * badge is hidden when there is no job or the count is 0, and otherwise shows the
     * compact-formatted count.
     */
    private fun updateCommentCount(pageChanged: Boolean = true) {
        val job = pagerAdapter?.getJobAt(currentPosition)
        if (job == null) {
            findViewById<TextView>(R.id.commentView_tvCommentCount)!!.visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.imgAddBookmark)!!.isSelected = job.isBookmarked
            if (job.commentCount == 0) {
                findViewById<TextView>(R.id.commentView_tvCommentCount)!!.visibility = View.INVISIBLE
            } else {
                findViewById<TextView>(R.id.commentView_tvCommentCount)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.commentView_tvCommentCount)!!.text =
                        NumberUtils.formatCompact(job.commentCount)
            }

            // On a page change, a job with commentCoin 0 sets coinRewarded to true, so no coin
            // message appears; a job with commentCoin 2 sets it to false.
            if (pageChanged) coinRewarded = job.commentCoin <= 0
        }
    }

    @OnClick(R.id.imgAddBookmark)
    internal fun addBookmark() {
        toggleBookmark()
    }

    private fun toggleBookmark() {
        // Guests never change bookmarks; they get the login dialog instead.
        if (SessionStore.isGuest()) {
            // Guests never change bookmarks. The login dialog is shown instead.
            showRequireLoginDialog()
        } else {
            // The flag is flipped, and the job and button are updated at once from the new value,
            // right after the presenter call.
            val job = pagerAdapter!!.getJobAt(currentPosition)
            val bookmarked = !job!!.isBookmarked
            presenter.setBookmark(job.id, bookmarked)
            job.isBookmarked = bookmarked
            findViewById<ImageView>(R.id.imgAddBookmark)!!.isSelected = bookmarked
        }
    }

    @OnClick(R.id.imgBack)
    internal fun backToPrevious() {
        if (activity != null) {
            activity!!.finish()
        }
    }

    @OnClick(R.id.imgComment)
    internal fun onCommentClicked() {
        // The current page scrolls to its comments. If the job has no comments yet, the input box
        // also opens.
        val fragment = pagerAdapter!!.getCachedFragment(currentPosition)
        if (fragment != null && fragment is NewArticleDetailsFragment) {
            fragment.scrollToComments()
            if (pagerAdapter!!.getJobAt(currentPosition)!!.commentCount == 0) {
                showInputCommentBox()
            }
        }
    }

    fun showCommentBox() {
        // Only a box pushed down by exactly its height slides back. With a height of 120 and a
        // translationY of 60, neither showCommentBox nor hideCommentBox acts.
        if (ViewHelper.getTranslationY(findViewById<View>(R.id.viewCommentBox)).toInt() == findViewById<View>(R.id.viewCommentBox)!!.height) {
            animateCommentBox(0)
        }
    }

    fun hideCommentBox() {
        if (ViewHelper.getTranslationY(findViewById<View>(R.id.viewCommentBox)) == 0f) {
            animateCommentBox(findViewById<View>(R.id.viewCommentBox)!!.height)
        }
    }

    @OnClick(R.id.imgComment1)
    fun showInputCommentBox() {
        // Alpha is reset to 1 because hiding fades it to 0 before setting GONE.
        findViewById<View>(R.id.viewCommentInput)!!.visibility = View.VISIBLE
        findViewById<View>(R.id.viewCommentInput)!!.alpha = 1f
        findViewById<EditText>(R.id.commentInputView_edtInput)!!.requestFocus()
        TextHelper.showKeyboard(activity)
    }

    @OnClick(R.id.viewButtonSendComment)
    internal fun sendComment() {
        // The comment goes to the presenter with the current job's id; with no job at
        // currentPosition, an error toast shows instead.
        if (pagerAdapter!!.getJobAt(currentPosition) != null) {
            presenter.addComment(pagerAdapter!!.getJobAt(currentPosition)!!.id,
                    findViewById<EditText>(R.id.commentInputView_edtInput)!!.text.toString())
        } else {
            Toast.makeText(context, getString(R.string.text_send_comment_error), Toast.LENGTH_SHORT).show()
        }
    }

    @OnClick(R.id.imgShare)
    internal fun shareArticle() {
        // Passes the pager's own currentItem to the presenter rather than currentPosition.
        presenter.openArticle(findViewById<ViewPager>(R.id.viewPager)!!.currentItem)
    }

    /**
     * Only the hide path is handled: passing true does nothing here, and showInputCommentBox is
     * what shows the box. Hiding fades the input out over 100 ms and then sets it to GONE.
     */
    fun setCommentInputVisible(visible: Boolean) {
        // view may already be destroyed
        if (findViewById<View>(R.id.viewCommentInput) == null) {
            return
        }

        if (!visible) {
            findViewById<View>(R.id.viewCommentInput)!!.animate()
                    .setDuration(100)
                    .alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // some times layout can be destroyed during animation
                            if (findViewById<View>(R.id.viewCommentInput) != null) {
                                findViewById<View>(R.id.viewCommentInput)!!.visibility = View.GONE
                                findViewById<View>(R.id.viewCommentInput)!!.clearAnimation()
                            }
                        }
                    })
        }
    }
    //endregion

    //region private apis
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share view so it can finish a share started from it.
        findViewById<SocialShareViewFullScreen>(R.id.viewShareSocial)!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Handles the share coin broadcast. It does nothing when the layout or activity is gone, the
     * intent is null, or no adapter exists yet.
     */
    private val coinReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (findViewById<View>(R.id.viewShareSocial) == null || activity == null || intent == null) {
                return
            }

            if (pagerAdapter == null) {
                return
            }

            // A missing extra reads as 0, which shows nothing. A positive amount toggles the share
            // view and shows the coin message on the current page's fragment.
            val coin = intent.getFloatExtra("ADDED_COIN", 0f)
            val fragment = pagerAdapter!!.getCachedFragment(currentPosition)
            if (coin > 0 && fragment is NewArticleDetailsFragment) {
                findViewById<SocialShareViewFullScreen>(R.id.viewShareSocial)!!.toggleAnimated()
                (fragment as NewArticleDetailsFragment).showAddedCoinMessage(coin, ActionReward.ActionType.SHARE_ARTICLE)
            }
        }
    }

    /**
     * Only logged-in, non-guest users with ads enabled go further. The others return with the
     * countdown untouched.
     */
    private fun loadFullscreenAd() {
        if (SessionStore.isLoggedIn() && !SessionStore.isGuest()) {
            if (!SessionStore.adsEnabledDefault) return
        } else return

        // Each call with a positive countdown only lowers it. Starting from 2, the first view
        // stores 1, the next stores 0, and the one after that tries to show the ad.
        var countDown = SessionStore.getReadNewsShowAdsCountdown()
        if (countDown > 0) {
            countDown--
            SessionStore.setReadNewsShowAdsCountdown(countDown)
        } else {
            val key = context!!.getString(R.string.fb_article_detail_related_ads)
            val ad: NativeAd?
            ad = FbAdCache.getInstance().getAd(key) as NativeAd?
            if (FbAdCache.getInstance().hasAd(key)) {
                findViewById<FullscreenAdView>(R.id.viewFullscreen)!!.visibility = View.VISIBLE
                findViewById<FullscreenAdView>(R.id.viewFullscreen)!!.bindAd(ad)
                SessionStore.resetReadNewsShowAdsCountdown()
            }
        }
    }

    /**
     * Prevent copy and paste, along with select and share
     */
    private class ActionModeCallback : ActionMode.Callback {

        /**
         * Returning false here stops the action mode from starting, so no selection menu appears.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {

        }
    }
    //endregion

    override fun createPresenter(): ArticleDetailPresenter {
        return ArticleDetailPresenter()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_v2_article_detail_pager, container, false)
    }

    companion object {

        /**
         * Stores the job id under JOB_ID in the arguments bundle, which onViewCreated passes to
         * the presenter together with the activity intent.
         */
        fun newInstance(jobId: Int): NewArticleDetailsPagerFragment {
            val fragment = NewArticleDetailsPagerFragment()
            val args = Bundle()
            args.putInt("JOB_ID", jobId)
            fragment.arguments = args
            return fragment
        }
    }
}
