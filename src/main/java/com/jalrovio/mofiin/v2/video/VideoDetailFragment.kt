/*
 * Shows one video job with its related videos and comments, and records a view for signed-in users
 * after a 15-second countdown. onViewCreated reads screen sizes and hands the activity intent to
 * the presenter, which calls back into showJob. showJob picks a player from job.source: a YouTube
 * child fragment, a WebView holding an iframe, or an ExoPlayer PlayerView with IMA ads around it.
 * The fields job, countdownTimer, playerController and the IMA objects are shared by those paths
 * and by the lifecycle callbacks, which pause, resume and release them. A local coin broadcast
 * sets addedCoin and isRewardPending, and those two fields change what the toast and the countdown
 * do.
 */
package com.jalrovio.mofiin.v2.video

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ui.PlayerView
import com.jalrovio.mofiin.AppResources.ViewIds
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.api.viewmodel.Comment
import com.jalrovio.mofiin.api.viewmodel.Job
import com.jalrovio.mofiin.api.viewmodel.defination.VideoSource
import com.jalrovio.mofiin.app.SessionStore
import com.jalrovio.mofiin.base.BasePresenter
import com.jalrovio.mofiin.base.MvpFragment
import com.jalrovio.mofiin.custom.CountDownTimerPausable
import com.jalrovio.mofiin.helper.ShakeDetector
import com.jalrovio.mofiin.shared.YoutubeVideoFragment
import com.jalrovio.mofiin.utils.NumberUtils
import com.jalrovio.mofiin.utils.VideoPlayer
import com.jalrovio.mofiin.v2.main.MainActivity
import com.jalrovio.mofiin.video.ArticleDetailPresenter
import com.jalrovio.mofiin.video.RelatedVideoFragment
import com.jalrovio.mofiin.video.VideoDetailView
import com.jalrovio.mofiin.video.custom.ScreenUtils
import com.jalrovio.mofiin.video.custom.VideoEnabledWebChromeClient
import com.jalrovio.mofiin.video.custom.VideoEnabledWebView
import com.jalrovio.mofiin.video.custom.VideoEnabledWebViewClient

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class VideoDetailFragment : MvpFragment<ArticleDetailPresenter>(), VideoDetailView {

    private var playerController: VideoPlayer? = null
    private var fullscreenDialog: Dialog? = null
    /**
     * Starts false and is set true by the first resumeContent. After that, an IMA resume or error
     * only resumes the player and does not repeat the first-start work.
     */
    private var isAdLoaded = false
    private var timerDisposable: Disposable? = null
    /**
     * resumeContent starts the one-second Rx countdown only when this is above zero.
     */
    private var remainingSeconds = 0
    private var shakeDetector: ShakeDetector? = null
    private var screenWidth: Int = 0
    private var videoWidth: Int = 0
    private var leftMargin: Float = 0f
    private var rightMargin: Float = 0f
    /**
     * The two flags are set together by the WebView fullscreen callback. isLandscape is re-applied
     * in onResume, and isNormalScreen decides the bottom-view visibility, the status-bar flags and
     * the height of nonVideoLayout.
     */
    private var isNormalScreen = true
    private var isLandscape = false

    private var job: Job? = null
    private var chromeClient: VideoEnabledWebChromeClient? = null
    private var webViewClient: VideoEnabledWebViewClient? = null
    private var isContentPaused = false
    private var isAdPlaying = false
    private lateinit var html: String
    private var youtubeFragment: YoutubeVideoFragment? = null
    private var relatedFragment: RelatedVideoFragment? = null
    private var countdownTimer: CountDownTimerPausable? = null
    /**
     * showAddedCoinMessage reads this and shows its toast only when the value is positive.
     */
    private var addedCoin: Float = 0f
    /**
     * Once true, the YouTube playback callbacks no longer start or pause countdownTimer. The shown
     * code never sets it back to false.
     */
    private var isRewardPending = false

    private var sdkFactory: ImaSdkFactory? = null
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so broadcasts arrive only
     * while the view exists. Broadcasts for guests are ignored entirely.
     */
    private val coinReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!SessionStore.isGuest()) {
                // addedCoin is overwritten even when the extra is missing or zero, which stops the
                // added-coin toast. isRewardPending is set only for a positive amount.
                addedCoin = intent.getFloatExtra("ADDED_COIN", 0f)
                val jobId = intent.getIntExtra("JOB_ID", 0)
                if (addedCoin > 0) {
                    // The presenter is told which job the reward was for, and only when the amount
                    // is positive.
                    presenter.onJobChanged(jobId)
                    isRewardPending = true
                }
            }
        }
    }

    /**
     * Builds a page whose only content is an iframe sized to fill the WebView, with job.url as its
     * source. It must run after showJob has set job, because with a null job the string template
     * puts the literal text "null" into src.
     */
    private fun loadIframeHtml(){
        html =
            "<!DOCTYPE HTML>\n" +
                    "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:og=\"http://opengraphprotocol.org/schema/\" xmlns:fb=\"http://www.facebook.com/2008/fbml\">\n" +
                    "    <head>\n" +
                    "        <style>\n" +
                    "            #iframeVideo {\n" +
                    "                position: absolute;\n" +
                    "                top:0;\n" +
                    "                left: 0;\n" +
                    "                width: 100%;\n" +
                    "                height: 100%;\n" +
                    "            }\n" +
                    "        </style>\n" +
                    "    </head>\n" +
                    "    <body style=\"margin: 0; padding: 0;\">\n" +
                    "            <iframe id=\"iframeVideo\" src=\"" + job?.url + "\" frameborder=\"0\" scrolling=\"no\" allowfullscreen webkitallowfullscreen mozallowfullscreen oallowfullscreen msallowfullscreen></iframe>\n" +
                    "    </body>\n" +
                    "</html>"
        view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView).loadData(html, "text/html", "UTF-8")

    }
    /**
     * Reads isNormalScreen after the fullscreen callback has already updated it. The bottom view
     * is shown when isNormalScreen is true and hidden otherwise, and the activity receives the
     * same value.
     */
    private fun toggleFullscreen() {
        val entering = isNormalScreen
        setStatusBarFlags(!isNormalScreen)
        // Ẩn/Hiện bottom view
        view!!.findViewById<RelativeLayout>(ViewIds.bottomView).visibility =
            if (entering) View.VISIBLE else View.GONE
        (activity as VideoDetailActivity).setNormalScreen(isNormalScreen)
    }
    /**
     * The two window flags are always set as a pair, one added and the other cleared, so the
     * window never carries both at once.
     */
    private fun setStatusBarFlags(fullscreen: Boolean) {
        activity?.let {
            if (fullscreen) {
                it.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                it.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            } else {
                it.window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                it.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }
    /**
     * Only called from the YOUTUBE branch of showJob. That branch creates countdownTimer first, so
     * these callbacks have a timer to drive.
     */
    private fun setupYoutubePlayer() {
        youtubeFragment = YoutubeVideoFragment.newInstance(job?.slug)

        // A null job or a completed job gets no listener, so YouTube playback never drives the
        // countdown in those cases.
        if (job?.isCompleted == false) {
            youtubeFragment?.setListener(object :
                YoutubeVideoFragment.PlaybackCallback {

                override fun onAdStarted() {
                    isContentPaused = true
                }

                override fun onVideoEnded() {
                    // The takeIf guard pauses only a timer that is running, so repeated end, pause
                    // and stop events do not pause it twice.
                    if (!isRewardPending) countdownTimer?.takeIf { !it.isPaused }?.pause()
                }

                override fun onVideoStarted(position: Int) {
                }

                override fun onPaused() {
                    if (!isRewardPending) countdownTimer?.takeIf { !it.isPaused }?.pause()
                }

                override fun onPlaying() {
                    // Playback resumes the same timer object, so time counted before a pause is
                    // kept rather than restarted.
                    if (!isRewardPending) countdownTimer?.start()

                }

                override fun onStopped() {
                    if (!isRewardPending) countdownTimer?.takeIf { !it.isPaused }?.pause()
                }
            })
        }


        // Đưa Fragment vào container
        youtubeFragment?.let {
            // replace swaps out any YouTube fragment already in the container instead of stacking
            // a second one.
            childFragmentManager.beginTransaction()
                .replace(R.id.youtubePlayer, it)
                .commit()
        }
    }
    private fun createFullscreenDialog() {
        // A full-screen dialog that has no content yet. enterFullscreen moves the PlayerView into
        // it when needed.
        fullscreenDialog = object : Dialog(context!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                // Nếu đang Fullscreen -> thoát Fullscreen trước khi đóng dialog
                if (playerController?.isFullscreen == true) {
                    exitFullscreen()
                }
                // exitFullscreen already dismisses the dialog, and the default back handling then
                // runs on top of that.
                super.onBackPressed()
            }
        }
    }

    /**
     * Detaches the PlayerView from its current parent before adding it to the dialog. A view can
     * have only one parent, so adding it without removing it first would throw.
     */
    private fun enterFullscreen() {
        val act = activity ?: return
        act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val playerView = view!!.findViewById<PlayerView>(ViewIds.playerView)

        (playerView.parent as ViewGroup).removeView(playerView)
        fullscreenDialog?.addContentView(playerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // isFullscreen is the flag that makes the player's fullscreen toggle in initPlayer call
        // exitFullscreen next time.
        playerController?.isFullscreen = true

        fullscreenDialog?.show()
    }

    private fun exitFullscreen() {
        val act = activity ?: return
        act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Once the PlayerView has moved into the dialog, the fragment's view no longer contains
        // it, so the lookup falls back to the dialog. The method returns if the view is found in
        // neither place.
        val playerView = view!!.findViewById<PlayerView>(ViewIds.playerView)
            ?: fullscreenDialog?.findViewById<PlayerView>(ViewIds.playerView)
            ?: return

        // Đưa PlayerView về lại nonVideoLayout
        (playerView.parent as ViewGroup).removeView(playerView)
        val nonVideoLayout = view!!.findViewById<RelativeLayout>(ViewIds.nonVideoLayout)
        // The player always comes back into nonVideoLayout, whatever its parent was before
        // entering fullscreen.
        nonVideoLayout.addView(playerView)

        playerController?.isFullscreen = false

        fullscreenDialog?.dismiss()
    }
    /**
     * Sets up the IMA flow. The loader reports load errors, and when an ads manager arrives it
     * gets error and event listeners and is then initialised. A LOADED event starts the ads,
     * CONTENT_PAUSE_REQUESTED pauses the player, and CONTENT_RESUME_REQUESTED resumes it. The end
     * listener at the bottom needs playerController to exist, which is why initPlayer creates it
     * before calling this.
     */
    private fun setupAds() {
        sdkFactory = ImaSdkFactory.getInstance()
        adsLoader = sdkFactory?.createAdsLoader(context)

        // Lắng nghe lỗi nếu link quảng cáo hỏng hoặc không có quảng cáo
        adsLoader?.addAdErrorListener { adErrorEvent ->
            Log.e("ADS_ERROR", adErrorEvent.error.message)
            // Nếu lỗi, cho video chính chạy ngay lập tức
            resumeContent()
        }
        // Khi Loader sẵn sàng -> Khởi tạo Manager để chạy
        adsLoader?.addAdsLoadedListener { event ->
            adsManager = event.adsManager

            // An error before the content has ever started goes through resumeContent so that
            // first-start work still happens. A later error only resumes the player.
            adsManager?.addAdErrorListener { adErrorEvent ->
                if (!isAdLoaded) {
                    resumeContent()
                } else {
                    playerController?.resume()
                }
            }

            adsManager?.addAdEventListener { adEvent ->
                if (adEvent.type == AdEvent.AdEventType.LOADED) {
                    hideProgressBarIfBound()
                    // The ads start as soon as IMA reports them loaded, and the spinner is hidden
                    // at the same moment.
                    adsManager?.start()
                } else if (adEvent.type == AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED) {
                    Log.d("admindev_ads_exo", "ad started")
                    // While this is true, getContentProgress reports that content time is not
                    // ready.
                    isAdPlaying = true

                    playerController?.pause()

                } else if (adEvent.type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
                    isAdPlaying = false
                    if (!isAdLoaded) {
                        resumeContent()
                    } else {
                        playerController?.resume()
                    }

                } else if (adEvent.type == AdEvent.AdEventType.ALL_ADS_COMPLETED && adsManager != null) {
                    // The manager is destroyed once all ads are done. Setting it to null stops
                    // onDestroy from destroying it a second time.
                    adsManager?.destroy()
                    adsManager = null
                }
            }
            adsManager?.init()
        }

        // Khi Video Chính phát xong -> báo cho SDK
        playerController?.setEndListener(object : VideoPlayer.PlaybackEndListener {
            override fun onPlaybackEnded() {
                // Tells IMA the main video has finished, so it can play any ads scheduled for
                // after the content.
                adsLoader?.contentComplete()
            }
        })
    }

    private fun hideProgressBarIfBound() {
        if (pgbLoading != null) {
            pgbLoading.visibility = View.GONE
        }
    }

    /**
     * Runs when content should start after ads or after an ad error. It resumes playback, marks
     * the first start done through isAdLoaded, and starts the Rx countdown only if seconds remain.
     */
    private fun resumeContent() {
        hideProgressBarIfBound()

        playerController?.resume()

        isAdLoaded = true

        if (remainingSeconds > 0) {
            startCountdown()
        }
    }


    private fun startCountdown() {
        // Dọn dẹp timer cũ (nếu có) để tránh đếm hai lần cùng lúc
        timerDisposable?.dispose()

        // Emits once per second and delivers each tick on the main thread, so remainingSeconds and
        // the view update are only touched from that thread.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<Long> { l: Long? ->
                if (playerController == null || playerController?.isPlaying == false) {
                    remainingSeconds--
                    updateCountdownView(remainingSeconds)

                }
            })
    }

    private fun updateCountdownView(seconds: Int) {
    }

    /**
     * The order matters. play creates the player and connects its fullscreen toggle, setupAds
     * creates sdkFactory and adsLoader, and requestAds then uses both.
     */
    private fun initPlayer(url: String) {
        playerController = VideoPlayer()

        playerController?.play(context, url, view!!.findViewById<PlayerView>(ViewIds.playerView)){
            // The toggle reads isFullscreen each time it fires, so the same button enters
            // fullscreen or leaves it depending on the current state.
            if (playerController?.isFullscreen == false) enterFullscreen() else exitFullscreen()
        }
        setupAds()

        val adTagUrl = getString(R.string.api_vast)
        requestAds(adTagUrl)
    }

    private fun applyScreenOrientation(isLandscape: Boolean) {
        val act = activity ?: return

        // Assigning systemUiVisibility replaces the whole set of flags. In portrait, the lone
        // LAYOUT_STABLE flag therefore clears the hide and immersive flags that landscape had set.
        val uiFlags = if (isLandscape) {
            act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

       act.window.decorView.systemUiVisibility = uiFlags
    }
    private fun requestAds(adTagUrl: String) {
        // Tạo vùng chứa (Container) cho quảng cáo
        val adDisplayContainer = sdkFactory?.createAdDisplayContainer()?.apply {
            // Ads are drawn inside nonVideoLayout, which is the layout the PlayerView goes back to
            // when fullscreen ends.
            adContainer = view!!.findViewById<RelativeLayout>(ViewIds.nonVideoLayout)
        }

        val request = sdkFactory?.createAdsRequest()?.apply {
            this.adTagUrl = adTagUrl
            this.adDisplayContainer = adDisplayContainer


            // Cho SDK biết video chính đang phát tới đâu
            this.contentProgressProvider = object : ContentProgressProvider {

                // Gives IMA the content position and duration in milliseconds, for example 30000
                // of 120000, so it can time mid-roll ads. While an ad is playing, or while the
                // duration is still zero, it reports that time is not ready.
                override fun getContentProgress(): VideoProgressUpdate {
                    if (!isAdPlaying && playerController != null && playerController?.duration!! > 0L) {
                        return VideoProgressUpdate(
                            playerController?.currentPosition!!,
                            playerController?.duration!!
                        )
                    }
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY
                }
            }
        }

        // If sdkFactory is null, request is null too, and it is passed on as null.
        adsLoader?.requestAds(request)
    }
    /**
     * Installs the chrome and web clients on the WebView. Every page load that reaches 100 percent
     * gets a new countdown, and a change in the WebView's video fullscreen state is passed through
     * to orientation, flags and layout.
     */
    private fun setupWebView(){
        view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView).configure()
        chromeClient = object : VideoEnabledWebChromeClient(view!!.findViewById<RelativeLayout>(ViewIds.nonVideoLayout), view!!.findViewById<RelativeLayout>(ViewIds.videoLayout), view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView)) {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    // Every page load that reaches 100 builds a fresh timer.
                    startAutoHideTimerFor()
                }
            }


        }
        chromeClient?.setOnToggledFullscreen(object : VideoEnabledWebChromeClient.ToggledFullscreenCallback {
            override fun toggledFullscreen(isFullscreen: Boolean) {
                // isLandscape and isNormalScreen are updated before toggleFullscreen runs, because
                // toggleFullscreen reads isNormalScreen.
                if (isFullscreen) {
                    applyScreenOrientation(true)
                    isLandscape = true
                    isNormalScreen = false
                } else {
                    applyScreenOrientation(false)
                    isLandscape = false
                    isNormalScreen = true
                }
                toggleFullscreen()


            }
        })
        view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView).setWebChromeClient(chromeClient)
        webViewClient = VideoEnabledWebViewClient()
        view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView).setWebViewClient(webViewClient)
    }
    /**
     * Sizes nonVideoLayout, shows it and hides videoLayout. videoWidth must already be set by
     * onViewCreated; with videoWidth at 0 the height would be 0.
     */
    private fun showNonVideoLayout() {
        val params = view!!.findViewById<RelativeLayout>(ViewIds.nonVideoLayout).layoutParams

        // Chiều cao: màn hình thường thì lấy tỉ lệ 16:9, ngược lại Full Screen
        params.height = if (isNormalScreen) {
            (videoWidth * 9) / 16
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }

        view!!.findViewById<RelativeLayout>(ViewIds.nonVideoLayout).requestLayout()
        view!!.findViewById<RelativeLayout>(ViewIds.nonVideoLayout).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(ViewIds.videoLayout).visibility = View.GONE


        // In a normal screen this shows the status bar, and in fullscreen it hides it.
        setStatusBarFlags(!isNormalScreen)
    }
    override fun createContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater!!.inflate(R.layout.fragment_video_detail_v2, container, false)
    }



    protected fun createVideoPresenter(): ArticleDetailPresenter {
        return ArticleDetailPresenter()
    }

    companion object {
        fun create(): VideoDetailFragment {
            return VideoDetailFragment()
        }
    }

    override fun showCommentCount(count: Int) {
        (activity as VideoDetailActivity).updateCommentCount(count)
        relatedFragment?.markCommentAt(count)
    }

    /**
     * A comment of at least 50 characters shows a toast with a fixed amount of 0.2. Shorter
     * comments skip the toast but are still passed to the activity and to the related fragment.
     */
    override fun showComment(comment: Comment) {
        val isQualified = comment.content.length >= 50

        if (isQualified) {
            val message = String.format(getString(R.string.added_coin_comment_article_message), NumberUtils.floatToString(0.2f))
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        (activity as VideoDetailActivity).onCommentAdded()
        relatedFragment?.submitComment(comment)
    }
    /**
     * job must be non-null and must have a shareLink, because the !! operator throws otherwise.
     * The related fragment is replaced for every job. After that, exactly one of the three player
     * views is made visible, based on source.
     */
    override fun showJob(job: Job?, from: String?) {
        this.job = job
        (activity as VideoDetailActivity).setShareLink(job?.shareLink!!)
        (activity as VideoDetailActivity).bindJob(job)
        relatedFragment = RelatedVideoFragment.newInstance(this.job, from)
        relatedFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.videoDetailFragment_relatedVideoContainer, it).commit()
        }

        when (job?.source) {
            VideoSource.YOUTUBE -> {
                view!!.findViewById<FrameLayout>(ViewIds.youtubePlayer).visibility = View.VISIBLE
                view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView).visibility =View.GONE
                view!!.findViewById<PlayerView>(ViewIds.playerView).visibility = View.GONE
                // The countdown is created before setupYoutubePlayer so that its listener can
                // start and pause it.
                startAutoHideTimerFor()

                setupYoutubePlayer()

            }
            VideoSource.YEAH1NEWS -> {
                view!!.findViewById<FrameLayout>(ViewIds.youtubePlayer).visibility = View.GONE
                view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView).visibility =View.VISIBLE
                view!!.findViewById<PlayerView>(ViewIds.playerView).visibility = View.GONE
                // The layout has to be sized and the clients installed before loadIframeHtml loads
                // the page, so that progress and fullscreen events are handled. This branch gets
                // its countdown later, when the page reaches 100 percent.
                showNonVideoLayout()
                setupWebView()
                loadIframeHtml()

            }
            else -> {
                view!!.findViewById<FrameLayout>(ViewIds.youtubePlayer).visibility = View.GONE
                view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView).visibility =View.GONE
                view!!.findViewById<PlayerView>(ViewIds.playerView).visibility = View.VISIBLE
                // The dialog must exist before initPlayer, because the player's fullscreen toggle
                // moves the PlayerView into it.
                createFullscreenDialog()
                startAutoHideTimerFor()
                initPlayer(job!!.url)
            }
        }



    }

    override fun navigateToMain() {
        val redirect = Intent(activity, MainActivity::class.java)
        // The extra named INDEX, with value 2, goes to MainActivity, and this activity then
        // finishes so that it does not stay on the back stack.
        redirect.putExtra("INDEX", 2)
        startActivity(redirect)

        activity?.finish()
    }

    override fun showCommentInput() {
        (activity as VideoDetailActivity).showInputCommentBox()
    }

    /**
     * Shares the same gate as requestCommentInput, through isRelatedLoaded.
     */
    fun submitComment(comment: String) {
         // Comments are posted only when a related fragment exists and isEmpty returns
         // false.
         if (!isRelatedLoaded()) {
             presenter.postComment(comment)
         }
     }

    override fun scrollToComments() {
        relatedFragment?.getItemCount2()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The receiver is registered on the application's local broadcast manager, so only
        // broadcasts sent through LocalBroadcastManager with this action reach it.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(coinReceiver,
            IntentFilter("COIN_ADDED_WHEN_WATCH_VIDEO_REWARD")
        )
        return view
    }
    override fun isShakeDetectorEnabled(): Boolean {
        // Returns false until onViewCreated creates shakeDetector.
        return shakeDetector?.isEnabled ?: false
    }

    /**
     * The amount is inserted into the string resource as a float. A zero or negative addedCoin
     * shows nothing.
     */
    override fun showAddedCoinMessage() {
        if (addedCoin > 0) {
            val message =
                String.format(
                    getString(R.string.added_coin_read_article_message),
                    addedCoin
                )

            Toast.makeText(context, message, Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun createPresenter(): ArticleDetailPresenter {
        return createVideoPresenter()
    }

    /**
     * Returns true when there is no related fragment or when that fragment reports empty. Callers
     * act only when this returns false.
     */
    private fun isRelatedLoaded(): Boolean {
        return relatedFragment == null || relatedFragment!!.isEmpty()
    }

    fun requestCommentInput() {
        if (!isRelatedLoaded()) {
            presenter.updateCommentEmptyState()
        }
    }

    // Tạo timer 15 giây; khi hết giờ thì ghi nhận lượt xem
    private fun startAutoHideTimerFor() {
        // The timer is built to run for 15000 ms, ticking every 1000 ms, but building it does not
        // start it. Playback callbacks start it, and so does onResume when the timer is paused.
        // Each call replaces the countdownTimer reference.
        countdownTimer = object : CountDownTimerPausable(15000L, 1000L) {
            override fun onFinish() {
                if (!SessionStore.isGuest()) {
                    // Guests reach the end of the countdown without a view being recorded.
                    presenter.recordView()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
    }

    /**
     * Disposes the Rx countdown, releases the ExoPlayer and destroys any ads manager still held.
     * The views and the countdownTimer have already been handled in onDestroyView.
     */
    override fun onDestroy() {
        timerDisposable?.let { it ->
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        playerController?.release()
        adsManager?.destroy()
        adsManager = null

        super.onDestroy()
    }
    override fun onDestroyView() {
        // Hủy đăng ký khi rời khỏi màn hình
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(coinReceiver) }
        // The countdown timer and the shake detector end with the view. The Rx subscription and
        // player are released in onDestroy.
        countdownTimer?.cancel()
        countdownTimer = null
        shakeDetector?.stop()
        super.onDestroyView()
    }

    /**
     * Pauses every kind of player and the countdown, so that time spent in the background does not
     * count toward the 15 seconds.
     */
    override fun onPause() {
        youtubeFragment?.pauseVideo()

        playerController?.pause()

        countdownTimer?.takeIf { !it.isPaused }?.pause()

        super.onPause()
    }
    override fun onResume() {


        // super.onResume runs first, and only then are the players and a paused countdown resumed.
        super.onResume()

        youtubeFragment?.playVideo()

        playerController?.resume()

        countdownTimer?.takeIf { it.isPaused }?.start()

        // The saved orientation is applied again, because leaving and coming back can reset the
        // system UI flags.
        applyScreenOrientation(isLandscape)
    }

    /**
     * Only the WebView source has its own back handling. The chrome client first gets a chance to
     * consume back, for example to leave video fullscreen. If it does not, the WebView's history
     * is used, and the activity finishes only when there is no history left.
     */
    fun handleBack() {
        if (job?.source != VideoSource.YEAH1NEWS) {
            activity?.finish()
            return
        }

        val webChrome = chromeClient
        if (webChrome != null && !webChrome.onBackPressed()) {
            if (view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView).canGoBack()) {
                view!!.findViewById<VideoEnabledWebView>(ViewIds.videoWebView).goBack()
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * The ScreenUtils values are read before presenter.handleIntent, so any showJob that follows
     * already sees videoWidth. The shake detector is created last, and until then
     * isShakeDetectorEnabled returns false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenWidth =  ScreenUtils.getScreenWidth(context)
        videoWidth =  ScreenUtils.getVideoWidth(context)
        leftMargin =  ScreenUtils.getLeftMargin(context)
        rightMargin =  ScreenUtils.getRightMargin(context)
        presenter.handleIntent(activity?.intent)

        shakeDetector = ShakeDetector(context)
        shakeDetector?.start()

    }

}
