/*
 * Binds a list of INewsItem entries to RecyclerView rows of several kinds: small and big job
 * cards, Facebook native ad cards, a rewarded-video offer, and a bare placeholder holder. The
 * item's own view type, read in getDataViewType, chooses the layout in getItemLayoutId and the
 * holder class in createViewHolder, and bindItem then casts the item and holder to match. Native
 * ads are cached per item id, so a row keeps the same ad when it is rebound. For the reward row
 * the adapter registers itself as the rewards manager's listener and passes finish, failure and
 * shown events on to the NewsJobView listener. Pinned job titles can start with a rounded red
 * category tag drawn by CategoryTagSpan.
 */
package com.jalrovio.mofiin.article.ver2.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.AdChoicesView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrovio.mofiin.AppResources
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.ad.AdType
import com.jalrovio.mofiin.ad.FacebookNativeAdLoader
import com.jalrovio.mofiin.ad.adbonus.AdBonusEventListener
import com.jalrovio.mofiin.ad.adbonus.RewardAdManager
import com.jalrovio.mofiin.api.viewmodel.Job
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.app.SettingsStore
import com.jalrovio.mofiin.article.ver2.base.items.INewsItem
import com.jalrovio.mofiin.article.ver2.base.items.NewsItem
import com.jalrovio.mofiin.article.ver2.news.list.ResultSearchArticlesActivity
import com.jalrovio.mofiin.base.PlaceholderRecyclerAdapter
import com.jalrovio.mofiin.custom.timer.CountdownTimer
import com.jalrovio.mofiin.utils.ImageUtils
import java.util.concurrent.TimeUnit

class NewsAdapter(private var activity: Activity, items: List<INewsItem>, private val adListProvider: FacebookNativeAdLoader) : PlaceholderRecyclerAdapter<INewsItem>(items), AdBonusEventListener {

    /**
     * Passes the shown ad's name to the listener's showError, and does nothing while no listener
     * is set.
     */
    override fun onAdShown(name: String) {
        listener?.showError(name)
    }

    /**
     * View type codes returned by each item's getViewType; getItemLayoutId has no case for
     * TYPE_SMALL_JOB or TYPE_PLACEHOLDER, so both get the small job layout from its else branch.
     */
    companion object {
        const val TYPE_AD = 3
        const val TYPE_VIDEO_REWARD = 2
        const val TYPE_BIG_JOB = 5
        const val TYPE_SMALL_JOB = 4
        const val TYPE_PLACEHOLDER = 1
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            TYPE_BIG_JOB -> {
                R.layout.list_item_feed_1_photo_big_v3
            }
            TYPE_VIDEO_REWARD -> {
                R.layout.item_new_articles_video_reward
            }
            TYPE_AD -> {
                R.layout.item_article_ads
            }
            else -> {
                R.layout.list_item_feed_1_photo_small_v3
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.list_item_feed_small_placeholder_v2
    }
    /**
     * Holder of the reward row bound most recently; onAdFinished hides it, so if more than one
     * reward row is bound only the last one is affected.
     */
    private var videoRewardHolder: VideoRewardViewHolder? = null

    /**
     * Keyed by the item's unique id, so scrolling an ad row off and back shows the same NativeAd
     * instead of taking a new one from the loader each time.
     */
    private val nativeAdCache = hashMapOf<String, NativeAd>()

    /**
     * The listener property has a private setter, so outside code sets it through this method.
     */
    fun setOnItemSelectedListener(listener: NewsJobView?) {
        this.listener = listener
    }

    var listener: NewsJobView? = null
        private set

    @SuppressLint("ClickableViewAccessibility")
    override fun bindItem(item: INewsItem?, viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder.itemView.setOnClickListener(null)
        // Each branch casts both the item and the holder by view type, which depends on
        // createViewHolder having built the matching holder class for that same type; a mismatch
        // throws ClassCastException.
        when (getDataViewType(position)) {
            TYPE_SMALL_JOB -> {
                val smallArticleViewHolder = viewHolder as SmallArticleViewHolder
                val newsItem = (item as NewsItem)
                val job = (newsItem.getFeed().`object` as Job)
                smallArticleViewHolder.bindSmallArticle(newsItem.isPinned(), job)
                // A tap hands the job, the item's view type, its url and 0 to the listener.
                smallArticleViewHolder.itemView.setOnClickListener { listener?.showJob(job, item.getViewType(), job.url, 0) }
            }

            TYPE_BIG_JOB -> {
                val bigArticleViewHolder = viewHolder as BigArticleViewHolder
                val newsItem = (item as NewsItem)
                val job = (newsItem.getFeed().`object` as Job)
                bigArticleViewHolder.bindBigArticle(newsItem.isPinned(), job)
                bigArticleViewHolder.itemView.setOnClickListener { listener?.showJob(job, item.getViewType(), job.url, 0) }
            }
            TYPE_AD -> {
                val nativeAdViewHolder = viewHolder as NativeAdViewHolder
                // The first bind of an ad item takes the loader's next ad and stores it. If the
                // loader yields null, getOrPut treats the stored null as absent and asks again on
                // the next bind, and bindNativeAd simply returns for null.
                val nativeAd = nativeAdCache.getOrPut(item!!.getUniqueId()) { adListProvider.getNextAd() }
                (nativeAdViewHolder).bindNativeAd(nativeAd)

            }

            // The holder is remembered even when no offer is bound, so onAdFinished can still hide
            // this row.
            TYPE_VIDEO_REWARD -> {
                val videoRewardViewHolder = viewHolder as VideoRewardViewHolder
                videoRewardHolder = videoRewardViewHolder
                // The offer is shown only inside ResultSearchArticlesActivity, only when a rewards
                // manager exists and only when rollAdChance succeeds.
                if(activity is ResultSearchArticlesActivity) {
                    if (MApplication.getInstance().mainRewards != null && MApplication.getInstance().rollAdChance()) {
                        if (MApplication.getInstance().mainRewards.selectAvailableNetwork()) {
                            MApplication.getInstance().mainRewards.setListener(this)
                            val selectedNetwork = MApplication.getInstance().mainRewards.getSelectedNetwork()
                            videoRewardViewHolder.bindVideoReward(MApplication.getInstance().mainRewards,
                                    selectedNetwork, MApplication.getInstance().getPrimaryAdRatio(selectedNetwork))
                        } else {
                            // When no network is available, the row is left unbound and all
                            // networks are reloaded, so a later bind may find one.
                            MApplication.getInstance().mainRewards.reloadAllNetworks()
                        }
                    }
                }
            }

        }
    }


    /**
     * Reads the type from the data item, so one adapter can mix rows of several layouts.
     */
    override fun getDataViewType(position: Int): Int {
        val item = data[position]
        return item.getViewType()
    }

    /**
     * The placeholder holder is an anonymous class with no bind logic; any type not listed falls
     * back to the small job holder.
     */
    override fun createViewHolder(container: View, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BIG_JOB -> {
                BigArticleViewHolder(container)
            }
            TYPE_SMALL_JOB -> {
                SmallArticleViewHolder(container)
            }
            TYPE_VIDEO_REWARD -> {
                VideoRewardViewHolder(container)
            }
            TYPE_PLACEHOLDER -> {
                object : RecyclerView.ViewHolder(container) {}
            }
            TYPE_AD -> {
                NativeAdViewHolder(container)
            }
            else -> {
                SmallArticleViewHolder(container)
            }
        }
    }

    /**
     * Acts only while a listener is attached: stops the offer countdown, collapses the reward row
     * and asks the listener to show progress.
     */
    override fun onAdFinished() {
        if (listener != null) {
            videoRewardHolder?.apply {
                countdown?.cancel()
                itemView.visibility = View.GONE
            }
            listener?.showProgress()
        }
    }

    /**
     * A failed reward load only hides the listener's progress indicator.
     */
    override fun onAdLoadFailed() {
        listener?.hideProgress()
    }

    /**
     * Holds a time-limited rewarded-video offer; a non-null countdown marks an offer already
     * running, so rebinding the row does not restart the timer.
     */
    class VideoRewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var countdown: CountdownTimer? = null
            private set

        fun bindVideoReward(adVideoRewardMainManger: RewardAdManager, name: String, adRatio: Float) {

            if (countdown == null) {

                //bind coins text
                val textCoins = itemView.context.getString(R.string.text_new_video_reward_coins)
                // The ratio is inserted as its string form, e.g. 1.5f becomes "1.5" in the coins
                // template.
                val textCoinsFormatted = String.format(textCoins, adRatio.toString())
                itemView.findViewById<TextView>(AppResources.ViewIds.articleDetailFragment_txtCoins).text = textCoinsFormatted

                // The offer's lifetime comes from settings and is counted in seconds.
                val secondFuture = SettingsStore.getVideoRewardBonusDisappear()
                countdown = object : CountdownTimer(secondFuture.toLong(), TimeUnit.SECONDS) {
                    override fun onFinish() {
                        resetViews()
                    }

                    // The offer view becomes visible only on a tick, and the millisUntilFinished
                    // value is formatted as-is into the countdown template.
                    override fun onTick(millisUntilFinished: Long) {
                        val textDisplay = itemView.context.getString(R.string.text_countdown_video_reward)
                        val text = String.format(textDisplay, millisUntilFinished.toString())
                        itemView.findViewById<TextView>(AppResources.ViewIds.articleDetailFragment_countdownText).text = text
                        itemView.findViewById<View>(AppResources.ViewIds.viewVideoReward).visibility = View.VISIBLE
                    }
                }

                //show countdown
                countdown?.start()
                // A tap first cancels and hides the offer, records the primary ad entry for this
                // network in NewsArticleFragment.videoRewardModel, then calls the show method
                // whose AdType value equals the name; a name matching none of the four shows
                // nothing.
                itemView.findViewById<TextView>(AppResources.ViewIds.articleDetailFragment_countdownText).setOnClickListener {
                    //hide ad
                    resetViews()
                    //call ad
                    NewsArticleFragment.videoRewardModel = MApplication.getInstance().findPrimaryAdEntry(name)
                    when (name) {
                        AdType.FACEBOOK.value -> adVideoRewardMainManger.showFacebook()
                        AdType.APPLOVIN.value -> adVideoRewardMainManger.showAppLovin()
                        AdType.VUNGLE.value -> adVideoRewardMainManger.showVungle()
                        AdType.ADMOB.value -> adVideoRewardMainManger.showAdmob()
                    }

                }
            }
        }

        /**
         * Reached from onFinish and the tap handler, which exist only after countdown was set;
         * nulling it lets the next bindVideoReward build a fresh timer.
         */
        private fun resetViews() {
            countdown!!.cancel()
            countdown = null
            itemView.findViewById<View>(AppResources.ViewIds.viewVideoReward).visibility = View.GONE
            itemView.findViewById<TextView>(AppResources.ViewIds.articleDetailFragment_countdownText).text = ""
        }

    }

    /**
     * Fills an ad row with a native ad's headline, call to action and AdChoices view, and
     * registers the row with the ad for click and impression handling.
     */
    class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindNativeAd(nativeAd: NativeAd?) {
            nativeAd ?: return

            val tvTitleItem = itemView.findViewById<TextView>(AppResources.ViewIds.articleAdItem_tvTitle)
            val tvActionItem = itemView.findViewById<Button>(AppResources.ViewIds.articleAdItem_tvAction)
            val llAdChoicesContainer = itemView.findViewById<LinearLayout>(AppResources.ViewIds.articleAdItem_adChoicesContainer)


            tvTitleItem.text = nativeAd.adHeadline
            tvActionItem.text = nativeAd.adCallToAction
            // Clearing the container first keeps rebinds from stacking one AdChoices view on
            // another.
            llAdChoicesContainer.removeAllViews()
            val adChoicesView = AdChoicesView(itemView.context, nativeAd as NativeAdBase, true)
            llAdChoicesContainer
                    .addView(adChoicesView)

            // Only the title, the media view and the action button are passed as clickable views
            // for the ad.
            val clickableViews = ArrayList<View>().apply {
                add(itemView.findViewById<TextView>(AppResources.ViewIds.articleAdItem_tvTitle))
                add(itemView.findViewById<MediaView>(AppResources.ViewIds.articleAdItem_mediaView))
                add(itemView.findViewById<Button>(AppResources.ViewIds.articleAdItem_tvAction))
            }


            // Registration is posted to the view's message queue so it runs after the current
            // pass; unregisterView first detaches this ad from any views it was attached to
            // before.
            itemView.post {
                nativeAd.unregisterView()
                nativeAd.registerViewForInteraction(itemView, itemView.findViewById<MediaView>(AppResources.ViewIds.articleAdItem_mediaView), clickableViews)

            }


        }

    }

    /**
     * [RecyclerView.ViewHolder] for a job article shown with a small cover image.
     */
    class SmallArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Loads the cover image, then sets the title, with the category shown either as a separate
         * label or as an inline tag, and then the view, comment and share counts.
         */
        fun bindSmallArticle(isPinned: Boolean, article: Job) {
            ImageUtils.loadImageUrl(itemView.findViewById<SimpleDraweeView>(AppResources.ViewIds.itemArticleSmall_imgCover), article.banner)

            // Trimming every char up to the space character removes leading and trailing
            // whitespace and control characters.
            val title = article.title.trim { it <= ' ' }

            // In the replacement string the backslash escapes the following character, so each
            // matched newline is replaced by a newline.
            val newTitle = title.replace("(\n)".toRegex(), "\\\n")

            val category = article.category

            // A category name of 12 or more characters is shown in its own label, and only when
            // the article is pinned; shorter names go inline as a tag.
            if (category.name.length >= 12) {
                if (isPinned) {
                    itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleSmall_tvCategory).text = category.name
                    itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleSmall_tvCategory).visibility = View.VISIBLE
                }
                itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleSmall_tvTitle).text = newTitle
            } else {
                itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleSmall_tvCategory).visibility = View.GONE
                if (isPinned) {
                    // Example: name "IT Job" gives the tag "  IT Job  " (10 chars) and 2 words, so
                    // the span covers positions 0 to 12: the tag plus two of the four spaces
                    // before the title.
                    val categoryTag = "  " + category.name + "  "
                    val whiteSpaceLength = category.name.split(" ").toTypedArray().size
                    val categoryTagPos = categoryTag.length + whiteSpaceLength
                    val newSpan = categoryTag + "    " + newTitle
                    val tagSpan = Spannable.Factory.getInstance().newSpannable(newSpan).apply {
                        setSpan(CategoryTagSpan(itemView.context), 0, categoryTagPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleSmall_tvTitle).setText(tagSpan, TextView.BufferType.SPANNABLE)
                } else {
                    itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleSmall_tvTitle).text = newTitle
                }
            }

            itemView.findViewById<TextView>(AppResources.ViewIds.itemArticle_tvViewed).text = article.viewCount.toString()
            itemView.findViewById<TextView>(AppResources.ViewIds.itemArticle_tvComment).text = article.commentCount.toString()
            itemView.findViewById<TextView>(AppResources.ViewIds.itemArticle_tvShare).text = article.shareCount.toString()
        }

    }


    /**
     * Draws the covered text uppercased in white on a rounded red box; getSize records the
     * measured width that draw then uses to size the box.
     */
    class CategoryTagSpan(context: Context) : ReplacementSpan() {

        private val strokePaint: Paint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.red_e9) // border color
        }

        private val fillPaint: Paint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.red_e9) // background color
        }

        private var textColor = Color.WHITE // text color

        /**
         * Written by getSize and read by draw, so it depends on layout measuring the span before
         * drawing it.
         */
        private var textWidth: Int =0


        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val textWith = 5f
            val textHeight = 5f
            // Example: textWidth 80, x 0, bottom 40 gives the box (0, -5, 85, 35), i.e. 5px wider
            // than the text and raised 5px.
            val rect = RectF(x, -textHeight, (textWidth + x + textWith), (bottom - textHeight))
            // The fill is drawn first and the same-colored stroke over it, giving one solid
            // rounded shape with anti-aliased edges.
            canvas.drawRoundRect(rect, 6f, 6f, fillPaint)
            canvas.drawRoundRect(rect, 6f, 6f, strokePaint)
            // The TextView's own paint is reused and recolored white for the tag text.
            paint.color = textColor
            canvas.drawText(text.toString().uppercase(), start, end, x, y.toFloat(), paint)
        }

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            // The returned width is the plain text width, so the box's extra 5px on the right
            // falls into the following characters.
            textWidth = paint.measureText(text, start, end).toInt()
            return textWidth
        }
    }

    /**
     * Same binding rules as SmallArticleViewHolder, applied to the big-cover layout's image, title
     * and category views.
     */
    class BigArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindBigArticle(isPinned: Boolean, article: Job) {
            ImageUtils.loadImageUrl(itemView.findViewById<SimpleDraweeView>(AppResources.ViewIds.itemArticleBig_imgCover), article.banner)

            val title = article.title.trim { it <= ' ' }

            val newTitle = title.replace("(\n)".toRegex(), "\\\n")

            val category = article.category

            // The 12-character limit decides label versus inline tag here too, and the tag example
            // given for the small holder applies unchanged.
            if (category.name.length >= 12) {
                if (isPinned) {
                    itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleBig_tvCategory).text = category.name
                    itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleBig_tvCategory).visibility = View.VISIBLE
                }
                itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleBig_tvTitle).text = newTitle
            } else {
                itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleBig_tvCategory).visibility = View.GONE
                if (isPinned) {
                    val categoryTag = "  " + category.name + "  "
                    val whiteSpaceLength = category.name.split(" ").toTypedArray().size
                    val categoryTagPos = categoryTag.length + whiteSpaceLength
                    val newSpan = categoryTag + "    " + newTitle
                    val tagSpan = Spannable.Factory.getInstance().newSpannable(newSpan).apply {
                        setSpan(CategoryTagSpan(itemView.context), 0, categoryTagPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleBig_tvTitle).setText(tagSpan, TextView.BufferType.SPANNABLE)
                } else {
                    itemView.findViewById<TextView>(AppResources.ViewIds.itemArticleBig_tvTitle).text = newTitle
                }
            }

            itemView.findViewById<TextView>(AppResources.ViewIds.itemArticle_tvViewed).text = article.viewCount.toString()
            itemView.findViewById<TextView>(AppResources.ViewIds.itemArticle_tvComment).text = article.commentCount.toString()
            itemView.findViewById<TextView>(AppResources.ViewIds.itemArticle_tvShare).text = article.shareCount.toString()
        }

    }

}
