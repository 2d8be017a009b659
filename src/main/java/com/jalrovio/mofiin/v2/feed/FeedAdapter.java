/*
 * Binds a mixed list of feed rows into a RecyclerView, where each IFeedItem reports an integer
 * view type that drives three switches in step: getItemLayoutId picks the layout, createViewHolder
 * picks the holder class, and bindItem casts the item and holder to the matching types and fills
 * them. Taps are forwarded to a FeedActionListener, or to an UploadListener for pending uploads,
 * set through setListeners and setUploadListener. Changes made elsewhere, such as likes,
 * bookmarks, comment counts and topic follows, come back through the update methods, which change
 * the items in place and then request a rebind. Several objects are shared across rows: one topic
 * adapter, one category adapter, a RecycledViewPool for nested lists, and a cache of native ads
 * keyed by item id. The adapter also receives reward-ad callbacks and banner clicks. Any new view
 * type has to be added to all three switches consistently.
 */
package com.jalrovio.mofiin.v2.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.AdType;
import com.jalrovio.mofiin.ad.FacebookNativeAdLoader;
import com.jalrovio.mofiin.ad.adbonus.AdBonusEventListener;
import com.jalrovio.mofiin.ad.adbonus.RewardAdManager;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.FeedJob;
import com.jalrovio.mofiin.api.viewmodel.FeedPhoto;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.Publisher;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.base.PlaceholderRecyclerAdapter;
import com.jalrovio.mofiin.custom.timer.CountdownTimer;
import com.jalrovio.mofiin.custom.loader.FrescoImageLoader;
import com.jalrovio.mofiin.custom.recyclerview.decoration.LinearSpacingItemDecoration;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TimeUtils;
import com.jalrovio.mofiin.utils.UiUtils;
import com.jalrovio.mofiin.v2.feed.items.FeedBannerItem;
import com.jalrovio.mofiin.v2.feed.items.FeedDividerItem;
import com.jalrovio.mofiin.v2.feed.items.FeedFunUploadHeaderItem;
import com.jalrovio.mofiin.v2.feed.items.FeedFunUploadItem;
import com.jalrovio.mofiin.v2.feed.items.FeedGameItem;
import com.jalrovio.mofiin.v2.feed.items.FeedItem;
import com.jalrovio.mofiin.v2.feed.items.FeedSmallItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTitleItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTopicsItem;
import com.jalrovio.mofiin.v2.feed.items.FeedVideoTopicsItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.profile.ProfileCategoryAdapter;
import com.jalrovio.mofiin.v2.profile.item.ProfileTopicsItem;
import com.jalrovio.mofiin.v2.topic.TopicDetailActivity;
import com.youth.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Besides binding rows, the adapter takes reward-ad events from the ad bonus manager and banner
 * page clicks, and passes both on to the FeedActionListener.
 */
public class FeedAdapter extends PlaceholderRecyclerAdapter<IFeedItem> implements AdBonusEventListener, com.youth.banner.listener.OnBannerListener {

    private static final String LOG_TAG = FeedAdapter.class.getCanonicalName();

    /**
     * The loader pulls ads on demand the first time an ad row (type 31) is bound and its item id
     * has no cached ad yet.
     */
    private FacebookNativeAdLoader adManager;
    /**
     * Maps an item id to the NativeAd shown in that row, so scrolling an ad row away and back
     * rebinds the same ad instead of taking a new one from the loader. clearAdCache empties it.
     */
    private HashMap<String, NativeAd> nativeAdCache;

    /**
     * One adapter instance is passed to every type 4 holder in createViewHolder. All such rows
     * therefore display whichever FeedTopicsItem was bound last, and lastTopicsKey records which
     * one that is.
     */
    private FeedTopicAdapter topicAdapter = new FeedTopicAdapter(false);
    /**
     * Shared in the same way by every type 1001 holder, which all show the category list of the
     * last bound item.
     */
    private ProfileCategoryAdapter categoryAdapter = new ProfileCategoryAdapter();
    /**
     * Read by onAdFinished to stop the reward countdown and hide its panel. The steps run only
     * when this field holds a holder.
     */
    private BannerViewHolder bannerHolder;

    /**
     * Index of the banner page most recently selected. The page-change listener set in bindItem
     * writes it.
     */
    private int bannerPosition;

    private FeedActionListener listener;
    private UploadListener uploadListener;
    private FeedTopicAdapter.OnFollowButtonClickListener topicListener;
    /**
     * Given to every nested horizontal list so that item views scrolled out of one row can be
     * reused by another row of the same kind.
     */
    private final RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();

    /**
     * Id of the FeedTopicsItem that was last loaded into the shared topicAdapter.
     * updateTopicFollowState compares against it so it only notifies the shared adapter when the
     * changed item is the one currently shown.
     */
    private String lastTopicsKey;
    /**
     * Starts true and is set true again by clearAdCache. The next feed card bound receives it as
     * isBindPending and it is then cleared, so after each reset exactly one card bind sees true.
     * That value reaches the GIF image loader.
     */
    private boolean rebindPending = true;

    /**
     * The list goes to the base class as the backing data. The loader is stored and used later for
     * ad rows.
     */
    public FeedAdapter(List<IFeedItem> data, FacebookNativeAdLoader adLoader) {
        super(data);
        this.nativeAdCache = new HashMap<>();
        this.adManager = adLoader;
    }

    /**
     * Item-click handler for video-topic rows. Only FeedJob entries act: they report a job click
     * with view type 3, the job's URL and photo index 0. Entries of any other type are ignored.
     */
    private void onTopicItemClicked(View view, int position, Object item) {
        if (item instanceof FeedJob) {
            FeedJob jobFeed = (FeedJob) item;
            listener.onJobClicked(jobFeed.getObject(), 3, jobFeed.getObject().getUrl(), 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_feed_placeholder_v2;
    }

    /**
     * Checks every row, because one job can appear in several rows as a FeedItem or a
     * FeedSmallItem. Each matching row is updated and refreshed on its own. FeedItems whose object
     * is not a Job are skipped, and a null or empty list does nothing.
     */
    public void updateCommentCount(int objId, int commentCount) {
        if (data != null && data.size() > 0) {
            // find every item holding this job and update its comment count
            for (int i = 0; i < data.size(); i++) {
                Job job = null;
                if (data.get(i) instanceof FeedItem && ((FeedItem) data.get(i)).getFeed().getObject() instanceof Job) {
                    job = (Job) ((FeedItem) data.get(i)).getFeed().getObject();
                } else if (data.get(i) instanceof FeedSmallItem) {
                    job = ((FeedSmallItem) data.get(i)).getJob();
                }
                if (job != null && job.getId() == objId) {
                    job.setCommentCount(commentCount);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * The state flips only when it differs from the requested value, so repeating a call with the
     * same value changes nothing. Each real change triggers a full notifyDataSetChanged, not a
     * refresh of one row.
     */
    void updateLikedState(int objectId, boolean liked) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                Job job = null;
                if (data.get(i) instanceof FeedItem && ((FeedItem) data.get(i)).getFeed().getObject() instanceof Job) {
                    job = (Job) ((FeedItem) data.get(i)).getFeed().getObject();
                } else if (data.get(i) instanceof FeedSmallItem) {
                    job = ((FeedSmallItem) data.get(i)).getJob();
                }
                if (job != null && job.getId() == objectId) {
                    if (liked != job.isLiked()) {
                        job.setLiked(!job.isLiked());
                        // The count moves with the new state. Example: 10 likes and not liked;
                        // after liking, 11. A job without statistics has no count to move.
                        if (job.getStatistics() != null) {
                            job.getStatistics().setLike(job.getStatistics().getLike() + (job.isLiked() ? 1 : -1));
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * With the cache empty, the next bind of each ad row takes a fresh ad from the loader.
     * rebindPending is set again so the next feed card gets the pending flag.
     */
    void clearAdCache() {
        nativeAdCache.clear();
        rebindPending = true;
    }

    /**
     * Both listeners are read when a click happens, not when a row is bound. Rows bound before
     * this call still use the new listeners, except MoreNews and Title rows, which capture the
     * listener at bind time.
     */
    public void setListeners(FeedActionListener feedListener, FeedTopicAdapter.OnFollowButtonClickListener topicListener) {
        this.listener = feedListener;
        this.topicListener = topicListener;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Holders are recycled, so the row click listener is removed first. Without this, view types
     * that set no click listener would keep the previous row's handler. The switch then casts the
     * item and holder for the view type, and those casts rely on createViewHolder having built the
     * matching holder for the same type.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindItem(IFeedItem item, RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(null);

        int type = getDataViewType(position);

        switch (type) {
            case 20:
                FeedGameItem gameItem = (FeedGameItem) item;
                GameViewHolder gameHolder = (GameViewHolder) holder;
                gameHolder.bindGame(gameItem.getGame());

                gameHolder.itemView.setOnClickListener(v -> onGamePlayClicked(gameItem, v));
                gameHolder.btnPlay.setOnClickListener(v -> onGameClicked(gameItem, v));
                break;
            case 31:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // When an id has no cached ad, the next ad from the loader is cached under it. If
                // the loader returns null, null is stored; the lookup then misses again on the
                // next bind and another ad is requested. bindAd leaves the row unchanged when
                // given null.
                NativeAd nativeAd = nativeAdCache.get(item.getId());
                if (nativeAd == null) {
                    nativeAd = adManager.getNextAd();
                    nativeAdCache.put(item.getId(), nativeAd);
                }
                adViewHolder.bindAd(nativeAd);
                break;
            case 1001:
                // The category list is set without notification and then the whole shared adapter
                // is refreshed, so every type 1001 row shows this item's categories.
                List<Category> categories = ((ProfileTopicsItem) item).getTopics();
                ((HorizontalListViewHolder) holder).recyclerView.setRecycledViewPool(recycledPool);
                categoryAdapter.setDataSilently(categories);
                categoryAdapter.notifyDataSetChanged();
                break;
            case 10:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

                // Only page selection matters here; the other two callbacks are empty.
                bannerViewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        bannerPosition = i;
                    }
                });
                bannerViewHolder.banner.setOnBannerListener(this);
                // The image list is set and the slideshow is restarted on every bind of the banner
                // row.
                bannerViewHolder.banner.setImages(((FeedBannerItem) item).getImages()).start();
                bannerViewHolder.banner.setIndicatorGravity(bannerPosition);

                // The reward panel appears only when a main reward manager exists and the chance
                // roll passes. If a network can be selected, this adapter becomes the manager's
                // listener and the holder starts its countdown for that network, using the
                // network's ratio in the coins text. If no network is available, every network is
                // reloaded so that a later bind may find one.
                if (MApplication.getInstance().getMainRewards() != null && MApplication.getInstance().rollAdChance()) {
                    if (MApplication.getInstance().getMainRewards().selectAvailableNetwork()) {
                        MApplication.getInstance().getMainRewards().setListener(this);
                        String networkName = MApplication.getInstance().getMainRewards().getSelectedNetwork();
                        Log.d("MApplication", networkName);
                        bannerViewHolder.bindAdBonus(MApplication.getInstance().getMainRewards(), networkName,
                                MApplication.getInstance().getPrimaryAdRatio(networkName));
                    } else {
                        MApplication.getInstance().getMainRewards().reloadAllNetworks();
                    }
                }
                break;
            case 8:
                FeedSmallViewHolder articleItemHolder = (FeedSmallViewHolder) holder;
                Job smallJob = ((FeedSmallItem) item).getJob();
                articleItemHolder.bindSmallJob(smallJob);
                // Row, heart and bookmark each get their own handler. The heart and bookmark
                // report isPhoto and isGif as false.
                articleItemHolder.itemView.setOnClickListener(v -> onJobRowClicked(smallJob, item, v));
                articleItemHolder.imgHeart.setOnClickListener(v -> onJobLikeClicked(smallJob, v));
                articleItemHolder.imgBookmark.setOnClickListener(v -> onSmallJobBookmarkClicked(smallJob, v));
                break;
            case 7:
                FeedDividerItem dividerItem = (FeedDividerItem) item;
                int margin = dividerItem.getMargin();
                int color = dividerItem.getBackgroundColor();
                DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
                Context context = dividerViewHolder.itemView.getContext();
                // The item's margin and color are resource ids and are resolved here. The divider
                // height is set in pixels taken from the dimension resource.
                dividerViewHolder.itemView.getLayoutParams().height =
                        context.getResources().getDimensionPixelSize(margin);
                dividerViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, color));
                break;
            case 4:
                // A null item at this position ends the bind early and leaves the topic row as it
                // was.
                if (item == null) {
                    break;
                }
                FeedTopicsItem topicsItem = (FeedTopicsItem) item;
                List<Topic> topics = topicsItem.getTopics();
                HorizontalListViewHolder listViewHolder = (HorizontalListViewHolder) holder;
                listViewHolder.recyclerView.setRecycledViewPool(recycledPool);
                String newKey = item.getId();
                // Recorded before the shared adapter is refilled, so a later follow update can
                // tell whether this item is the one on screen.
                lastTopicsKey = newKey;
                topicAdapter.setSource(item.getId());
                topicAdapter.setOnFollowButtonClickListener(topicListener);
                topicAdapter.setDataSilently(topics);
                // The adapter's enabled state follows the item's loaded flag.
                topicAdapter.setEnabled(topicsItem.isLoaded());
                topicAdapter.setOnItemSelectedListener((view, position1, objectData) -> FeedAdapter.this.onTopicClicked(view, position1, objectData));
                topicAdapter.notifyDataSetChanged();
                break;
            case 5:
                TitleViewHolder titleViewHolder1 = (TitleViewHolder) holder;
                titleViewHolder1.bindTitle((FeedTitleItem) item, listener);
                break;
            case 12:
                FeedSmallViewHolder historyVideoHolder = (FeedSmallViewHolder) holder;
                Job job = (Job) ((FeedItem) item).getFeed().getObject();
                historyVideoHolder.bindSmallJob(job);
                historyVideoHolder.itemView.setOnClickListener(v -> onJobItemClicked(job, item, v));
                historyVideoHolder.imgHeart.setOnClickListener(v -> onJobHeartClicked(job, v));
                historyVideoHolder.imgBookmark.setOnClickListener(v -> onJobClicked(job, v));
                break;
            case 17:
                FeedVideoTopicsItem videoTopicsItem = (FeedVideoTopicsItem) item;
                List<Feed> feeds = videoTopicsItem.getFeeds();
                VideoTopicsViewHolder videoTopicsViewHolder = (VideoTopicsViewHolder) holder;
                videoTopicsViewHolder.rclItems.setRecycledViewPool(recycledPool);
                videoTopicsViewHolder.tvTitle.setText(videoTopicsItem.getTitle());
                // Only the row at position 0 gets top padding. For example, position 0 uses
                // view_padding_medium and position 5 uses 0. Left, right and bottom padding keep
                // their current values.
                int topPadding = position == 0
                        ? videoTopicsViewHolder.tvTitle.getContext().getResources().getDimensionPixelSize(R.dimen.view_padding_medium)
                        : 0;
                videoTopicsViewHolder.tvTitle.setPadding(
                        videoTopicsViewHolder.tvTitle.getPaddingLeft(),
                        topPadding,
                        videoTopicsViewHolder.tvTitle.getPaddingRight(),
                        videoTopicsViewHolder.tvTitle.getPaddingBottom()
                );
                // Each video-topics holder owns the adapter it created in its constructor, so
                // unlike topic rows these rows do not share data.
                if (videoTopicsViewHolder.topicAdapter != null) {
                    videoTopicsViewHolder.topicAdapter.setDataSilently(feeds);
                    videoTopicsViewHolder.topicAdapter.setEnabled(videoTopicsItem.isExpanded());
                    videoTopicsViewHolder.topicAdapter.setOnItemSelectedListener((view, position1, objectData) -> FeedAdapter.this.onTopicItemClicked(view, position1, objectData));
                    videoTopicsViewHolder.topicAdapter.notifyDataSetChanged();
                }
                break;
            case 18:
                UploadHeaderViewHolder uploadHolder = (UploadHeaderViewHolder) holder;
                FeedFunUploadHeaderItem uploadItem = (FeedFunUploadHeaderItem) item;
                uploadHolder.progressBar.setProgress(uploadItem.getCount());

                // Any photo count other than 3 shows the uploading panel and hides the action
                // panel; exactly 3 does the reverse. INVISIBLE is used so both panels keep their
                // layout space and the row height does not change.
                if (uploadItem.getPhotoCount() != 3) {
                    uploadHolder.lnlAction.setVisibility(View.INVISIBLE);
                    uploadHolder.lnlUploading.setVisibility(View.VISIBLE);
                } else {
                    uploadHolder.lnlAction.setVisibility(View.VISIBLE);
                    uploadHolder.lnlUploading.setVisibility(View.INVISIBLE);
                }

                // Retry and delete pass the item's timestamp, which identifies the upload to the
                // UploadListener.
                uploadHolder.imgRetry.setOnClickListener(v -> onUploadRetryClicked(uploadItem, v));
                uploadHolder.imgDelete.setOnClickListener(v -> onUploadDeleteClicked(uploadItem, v));
                break;
            case 1:
            case 2:
            case 3:
            case 13:
            case 14:
            case 15:
            case 16:
            case 100:
            case 101:
            case 105:
                // Every view type that uses FeedViewHolder comes here. Any exception thrown during
                // binding, such as a failed cast or a missing field, is logged at verbose level.
                // The row then keeps whatever the holder had already shown.
                try {
                    FeedViewHolder holder2 = (FeedViewHolder) holder;

                    // A pending local upload is drawn from its stored photo and score. Row, heart
                    // and follow clicks are cleared so the half-transparent upload row does not
                    // respond. The branch ends early so the feed binding below is skipped.
                    if (item instanceof FeedFunUploadItem) {
                        DBUploadPhoto photo = ((FeedFunUploadItem) item).getPhoto();
                        holder2.bindUploadPhoto(photo, photo.getScore());

                        holder2.itemView.setOnClickListener(null);
                        holder2.imgHeart.setOnClickListener(null);

                        if (holder2.btnFollow != null) {
                            holder2.lnlTrending.setOnTouchListener((v, event) -> isTouchConsumedByRow(v, event));
                            holder2.btnFollow.setOnClickListener(null);
                        }

                        break;
                    }

                    // Types 13 to 16 are the photo layouts. The flag is used to hide view counts
                    // for FeedPhoto feeds and is passed on to the like, bookmark and follow
                    // callbacks.
                    boolean isPhoto = type == 13
                            || type == 14
                            || type == 15
                            || type == 16;

                    Feed feed = ((FeedItem) item).getFeed();
                    // Only the first card bound after a reset receives rebindPending as true;
                    // clearing it straight after bindFeed ensures that.
                    holder2.bindFeed(feed, type, isPhoto, rebindPending, listener);
                    rebindPending = false;

                    boolean finalIsPhoto = isPhoto;
                    holder2.itemView.setOnClickListener(v -> onFeedItemClicked(feed, type, v));
                    holder2.imgHeart.setOnClickListener(v -> onFeedHeartClicked(feed, finalIsPhoto, v));
                    holder2.imgBookmark.setOnClickListener(v -> onFeedBookmarkClicked(feed, finalIsPhoto, v));

                    // The follow handler is only wired when the holder has a follow button. The
                    // trending strip consumes touches that no child takes, so taps around the
                    // button do not open the article.
                    if (holder2.btnFollow != null) {
                        holder2.lnlTrending.setOnTouchListener((v, event) -> isTouchConsumedByRow(v, event));
                        holder2.btnFollow.setOnClickListener(v -> onTrendingFollowClicked(feed, finalIsPhoto, item, v));
                    }
                } catch (Exception e) {
                    Log.v(LOG_TAG, "Error when bind view data");
                }
                break;
            case 9:
                SponsoredViewHolder sponsoredViewHolder = (SponsoredViewHolder) holder;
                Feed feed1 = ((FeedItem) item).getFeed();
                sponsoredViewHolder.bindSponsored(feed1);

                // Both the row and its action button open the first non-empty of the feed's target
                // schema, target URL or schema.
                sponsoredViewHolder.itemView.setOnClickListener(v -> onFeedClickedSchema(feed1, v));
                sponsoredViewHolder.btnAction.setOnClickListener(v -> onFeedActionClicked(feed1, v));
                break;
            case 102:
                MoreNewsViewHolder moreViewHolder = (MoreNewsViewHolder) holder;
                // The click handler is attached inside the holder, with the listener captured at
                // this moment.
                moreViewHolder.bindMoreNews(((FeedItem) item).getFeed(), listener);
                break;
            case 103:
                NewsCategoryLabelHolder labelHolder = (NewsCategoryLabelHolder) holder;
                labelHolder.bindCategoryLabel(((FeedItem) item).getFeed());
                break;
            case 104:
                TinySquareArticleViewHolder articleViewHolder = (TinySquareArticleViewHolder) holder;
                Job jobTiny = (Job) ((FeedItem) item).getFeed().getObject();
                articleViewHolder.bindJob(jobTiny);
                break;
            default:
                break;
        }
    }

    /**
     * The entry key from the ad manager is passed straight to the listener, which requests the
     * reward.
     */
    @Override
    public void onAdShown(String entryKey) {
        if (listener != null) {
            listener.onVideoRewardRequested(entryKey);
        }
    }

    /**
     * Every topics row gets the same list instance, so a change made through one row's list shows
     * up in all of them. Each row is refreshed individually.
     */
    void updateTopics(List<Topic> topics) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof FeedTopicsItem) {
                    ((FeedTopicsItem) data.get(i)).setTopics(topics);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Nothing happens without a listener. Otherwise the banner countdown is cancelled and the
     * reward panel hidden, if a banner holder is set, and then progress is shown while the reward
     * is processed.
     */
    @Override
    public void onAdFinished() {
        if (listener != null) {
            if (bannerHolder != null) {
                if (bannerHolder.adBonusCountdown != null) {
                    bannerHolder.adBonusCountdown.cancel();
                }
                bannerHolder.viewVideoRewar.setVisibility(View.GONE);
            }
            listener.showProgress();
        }
    }

    /**
     * Load failures are only reported to the listener; the banner panel is left as it is.
     */
    @Override
    public void onAdLoadFailed() {
        if (listener != null) {
            listener.onViewRewardError();
        }
    }

    /**
     * Works like updateLikedState but without a counter: the flag flips only on a real change, and
     * each change refreshes the whole list.
     */
    void updateBookmarkState(int objectId, boolean bookmarked) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                Job job = null;
                if (data.get(i) instanceof FeedItem && ((FeedItem) data.get(i)).getFeed().getObject() instanceof Job) {
                    job = (Job) ((FeedItem) data.get(i)).getFeed().getObject();
                } else if (data.get(i) instanceof FeedSmallItem) {
                    job = ((FeedSmallItem) data.get(i)).getJob();
                }
                if (job != null && job.getId() == objectId) {
                    if (bookmarked != job.isBookmarked()) {
                        job.setBookmarked(!job.isBookmarked());
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Flips the follow state of the entry at this index inside the shared topic adapter, which
     * holds the last bound topics item.
     */
    void refreshTopicAdapter(int position) {
        if (topicAdapter != null) {
            topicAdapter.toggleFollow(position);
        }
    }

    /**
     * Feed cards are matched only on their first topic, and a change refreshes that card. In
     * topics rows every topic with the id is flipped. The shared topicAdapter is notified at that
     * inner index only when the row is the one it currently shows; other topics rows pick up the
     * change the next time they are bound, because the outer row is not notified.
     */
    void updateTopicFollowState(int topicId, boolean isFollow) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof FeedItem && ((FeedItem) data.get(i)).getFeed().getObject() instanceof Job) {
                    Job job = (Job) ((FeedItem) data.get(i)).getFeed().getObject();
                    if (job.getTopics() != null && job.getTopics().size() > 0) {
                        if (job.getTopics().get(0).getId() == topicId) {
                            Topic topic = job.getTopics().get(0);
                            if (topic.isFollowed() != isFollow) {
                                topic.setFollowed(!topic.isFollowed());
                                notifyItemChanged(i);
                            }
                        }
                    }
                } else if (data.get(i) instanceof FeedTopicsItem) {
                    List<Topic> topics = ((FeedTopicsItem) data.get(i)).getTopics();
                    if (topics != null) {
                        for (int j = 0; j < topics.size(); j++) {
                            Topic topic = topics.get(j);
                            if (topic.getId() == topicId) {
                                if (topic.isFollowed() != isFollow) {
                                    topic.setFollowed(!topic.isFollowed());

                                    if (topicAdapter != null) {
                                        if (data.get(i).getId().equals(lastTopicsKey)) {
                                            topicAdapter.notifyItemChanged(j);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each topics row's list is emptied and refilled with one Topic marked as add-more.
     * onTopicClicked treats that entry as a request to open the topic list. The list the item
     * returns must be non-null and modifiable.
     */
    void resetTopicsToAddMore() {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof FeedTopicsItem) {
                    ((FeedTopicsItem) data.get(i)).getTopics().clear();

                    Topic topic = new Topic();
                    topic.setAddMore(true);
                    ((FeedTopicsItem) data.get(i)).getTopics().add(topic);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * The view type comes from the item itself, so the item alone decides the layout, holder and
     * binding path.
     */
    @Override
    protected int getDataViewType(int position) {
        return data.get(position).getViewType();
    }

    /**
     * Types not listed here, including 1 and 105, fall back to list_item_feed_article_v2. Types 4
     * and 1001 share the topics layout but get different adapters in createViewHolder.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 20:
                return R.layout.list_item_feed_games_v2;
            case 31:
                return R.layout.item_article_ads;
            case 1001:
                return R.layout.list_item_feed_topics_v2;
            case 2:
                return R.layout.list_item_feed_article_small_photo_3_v2;
            case 3:
                return R.layout.list_item_feed_video_v2;
            case 4:
                return R.layout.list_item_feed_topics_v2;
            case 5:
                return R.layout.list_item_feed_title_v2;
            case 7:
                return R.layout.list_item_feed_divider_v2;
            case 8:
                return R.layout.list_item_feed_small_v2;
            case 9:
                return R.layout.list_item_feed_sponsored_v2;
            case 10:
                return R.layout.view_slide_banner_header;
            case 11:
                return R.layout.list_item_feed_small_placeholder_v2;
            case 12:
                return R.layout.list_item_history_video_v2;
            case 13:
                return R.layout.list_item_feed_photo_1_v2;
            case 14:
                return R.layout.list_item_feed_photo_2_v2;
            case 15:
                return R.layout.list_item_feed_photo_3_v2;
            case 16:
                return R.layout.list_item_feed_photo_4_v2;
            case 17:
                return R.layout.list_item_feed_video_topics_v2;
            case 18:
                return R.layout.list_item_fun_upload_header;
            case 100:
                return R.layout.list_item_feed_article_small_v2;
            case 101:
                return R.layout.list_item_feed_video_small_v2;
            case 102:
                return R.layout.item_view_more_news;
            case 103:
                return R.layout.item_news_label;
            case 104:
                return R.layout.list_item_feed_article_square_v2;
            default:
                break;
        }
        return R.layout.list_item_feed_article_v2;
    }

    /**
     * Every type not listed, namely 1, 2, 3, 13 to 16, 100, 101 and 105, gets a FeedViewHolder;
     * these are the types bindItem handles in its shared try block. Types 8 and 12 share
     * FeedSmallViewHolder. Type 11 gets a bare holder, and bindItem has no case for it, so its
     * placeholder layout is never filled.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 20:
                return new GameViewHolder(view);
            case 31:
                return new AdViewHolder(view);
            case 1001:
                return new HorizontalListViewHolder(view, categoryAdapter);
            case 4:
                return new HorizontalListViewHolder(view, topicAdapter);
            case 5:
                return new TitleViewHolder(view);
            case 7:
                return new DividerViewHolder(view);
            case 8:
            case 12:
                return new FeedSmallViewHolder(view);
            case 9:
                return new SponsoredViewHolder(view);
            case 10:
                return new BannerViewHolder(view);
            case 11:
                return new RecyclerView.ViewHolder(view) {};
            case 17:
                return new VideoTopicsViewHolder(view);
            case 18:
                return new UploadHeaderViewHolder(view);
            case 102:
                return new MoreNewsViewHolder(view);
            case 103:
                return new NewsCategoryLabelHolder(view);
            case 104:
                return new TinySquareArticleViewHolder(view);
            default:
                break;
        }
        return new FeedViewHolder(view);
    }

    /**
     * Small rows always report isPhoto and isGif as false.
     */
    private void onSmallJobBookmarkClicked(Job job, View view) {
        if (listener != null) {
            listener.onJobBookmarkClicked(job, false, false);
        }
    }

    /**
     * The upload's timestamp identifies it for deletion.
     */
    private void onUploadDeleteClicked(FeedFunUploadHeaderItem item, View view) {
        if (uploadListener != null) {
            uploadListener.onUploadDelete(item.getTimestamp());
        }
    }

    /**
     * The same timestamp identifies the upload to retry.
     */
    private void onUploadRetryClicked(FeedFunUploadHeaderItem item, View view) {
        if (uploadListener != null) {
            uploadListener.onUploadRetry(item.getTimestamp());
        }
    }

    /**
     * The Play button opens the game detail.
     */
    private void onGameClicked(FeedGameItem gameItem, View view) {
        if (listener != null) {
            listener.openGameDetail(gameItem.getGame());
        }
    }

    /**
     * Tapping anywhere else on the game row opens the same detail as the Play button.
     */
    private void onGamePlayClicked(FeedGameItem gameItem, View view) {
        if (listener != null) {
            listener.openGameDetail(gameItem.getGame());
        }
    }

    /**
     * The add-more entry that resetTopicsToAddMore inserts opens the topic list through the
     * listener, and only when a listener is set. Any other topic starts TopicDetailActivity
     * directly with the Topic under the TOPIC extra, without going through the listener.
     */
    private void onTopicClicked(View view, int position, Object objectData) {
        Topic topic = (Topic) objectData;
        if (topic.isAddMore()) {
            if (listener != null) {
                listener.openTopics();
            }
        } else {
            Context context = view.getContext();
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra("TOPIC", topic);
            context.startActivity(intent);
        }
    }

    /**
     * Used for type 12 rows; the view type reported is the item's own.
     */
    private void onJobItemClicked(Job job, IFeedItem item, View view) {
        if (listener != null) {
            listener.onJobClicked(job, item.getViewType(), job.getUrl(), 0);
        }
    }

    /**
     * Used for type 8 rows, reporting the item's view type and photo index 0.
     */
    private void onJobRowClicked(Job job, IFeedItem item, View view) {
        if (listener != null) {
            listener.onJobClicked(job, item.getViewType(), job.getUrl(), 0);
        }
    }

    /**
     * History rows report the heart with isPhoto and isGif false.
     */
    private void onJobHeartClicked(Job job, View view) {
        if (listener != null) {
            listener.onJobLikeClicked(job, false, false);
        }
    }

    /**
     * Despite its name, this handler reports a bookmark click for the job, with isPhoto and isGif
     * false.
     */
    private void onJobClicked(Job job, View view) {
        if (listener != null) {
            listener.onJobBookmarkClicked(job, false, false);
        }
    }

    private void onJobLikeClicked(Job job, View view) {
        if (listener != null) {
            listener.onJobLikeClicked(job, false, false);
        }
    }

    /**
     * Links are tried in a fixed order: target schema, then target URL, then schema. Empty strings
     * count as missing. For example, an empty target schema with a non-empty target URL opens the
     * URL. If all three are empty, nothing opens.
     */
    private void onFeedClickedSchema(Feed feed, View v) {
        if (listener != null) {
            if (!TextUtils.isEmpty(feed.getTargetSchema())) {
                listener.openFeedLink(feed.getTargetSchema());
            } else if (!TextUtils.isEmpty(feed.getTargetURL())) {
                listener.openFeedLink(feed.getTargetURL());
            } else if (!TextUtils.isEmpty(feed.getSchema())) {
                listener.openFeedLink(feed.getSchema());
            } else {
                return;
            }
        }
    }

    /**
     * Same order as the row click: target schema, target URL, then schema.
     */
    private void onFeedActionClicked(Feed feed, View view) {
        if (listener != null) {
            if (!TextUtils.isEmpty(feed.getTargetSchema())) {
                listener.openFeedLink(feed.getTargetSchema());
            } else if (!TextUtils.isEmpty(feed.getTargetURL())) {
                listener.openFeedLink(feed.getTargetURL());
            } else if (!TextUtils.isEmpty(feed.getSchema())) {
                listener.openFeedLink(feed.getSchema());
            } else {
                return;
            }
        }
    }

    /**
     * The feed object is cast to Job, so only feeds that carry a Job can handle the heart tap. The
     * GIF flag comes from the feed.
     */
    private void onFeedHeartClicked(Feed feed, boolean isPhoto, View view) {
        if (listener != null) {
            listener.onJobLikeClicked((Job) feed.getObject(), isPhoto, feed.isGif());
        }
    }

    /**
     * Like the heart handler, the bookmark sends the Job together with the feed's photo and GIF
     * flags.
     */
    private void onFeedBookmarkClicked(Feed feed, boolean isPhoto, View view) {
        if (listener != null) {
            listener.onJobBookmarkClicked((Job) feed.getObject(), isPhoto, feed.isGif());
        }
    }

    /**
     * Only the first topic of the job is followed. A job with null or empty topics does nothing.
     * The item id is passed so the caller can tell which row started the follow.
     */
    private void onTrendingFollowClicked(Feed feed, boolean isPhoto, IFeedItem feedItem, View v) {
        if (listener != null) {
            Job job = (Job) feed.getObject();
            if (job.getTopics() == null || job.getTopics().size() <= 0) {
                return;
            }
            listener.onTopicFollowClicked(job.getTopics().get(0), isPhoto, feed.isGif(), feedItem.getId());
        }
    }

    // swallows touches so they don't reach the row
    private static boolean isTouchConsumedByRow(View view, MotionEvent event) {
        // Returning true for every event means the strip's own touch handling always wins.
        // Children still get touches first, because a ViewGroup only consults its touch listener
        // after no child has taken the event.
        return true;
    }

    /**
     * The view type passed is the card's type, so the listener can tell photo, video and article
     * cards apart.
     */
    private void onFeedItemClicked(Feed feed, int type, View view) {
        if (listener != null) {
            Job job = (Job) feed.getObject();
            listener.onJobClicked(job, type, job.getUrl(), 0);
        }
    }

    /**
     * Holds the upload header's two panels, its progress bar and its retry and delete buttons.
     * bindItem switches the panels and sets the progress.
     */
    static class UploadHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.funUploadHeader_lnlAction)
        View lnlAction;
        @BindView(R.id.funUploadHeader_lnlUploading)
        View lnlUploading;
        @BindView(R.id.funUploadHeader_progressBar)
        ProgressBar progressBar;
        @BindView(R.id.funUploadHeader_imgRetry)
        ImageView imgRetry;
        @BindView(R.id.funUploadHeader_imgDelete)
        ImageView imgDelete;

        public UploadHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The Play button and the row itself are both wired by the adapter to open the game detail.
     */
    static class GameViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feedItemGame_imgCover)
        SimpleDraweeView imgCover;
        @BindView(R.id.feedItemGame_tvTitle)
        TextView tvName;
        @BindView(R.id.feedItemGame_tvPlayerCount)
        TextView tvPlayerCount;
        @BindView(R.id.feedItemGame_btnPlay)
        Button btnPlay;

        public GameViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The play count is shortened by formatCompact and then placed into the people-played
         * format string from resources.
         */
        public void bindGame(Game game) {
            ImageUtils.loadImageUrl(imgCover, game.getIcon());
            tvName.setText(game.getName());

            String viewFormat = itemView.getContext().getString(R.string.people_played_format);
            String viewNumberFormat = NumberUtils.formatCompact(game.getPlayCount());
            String view = String.format(viewFormat, viewNumberFormat);
            tvPlayerCount.setText(view);
        }
    }

    /**
     * Square article card for type 104. The adapter sets no click handlers on it.
     */
    static class TinySquareArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feedItemTiny_imgCover)
        SimpleDraweeView imgCover;
        @BindView(R.id.feedItemTiny_tvTitle)
        TextView tvTitle;
        @BindView(R.id.feedItemTinyArticle_tvTime)
        TextView tvTime;
        @BindView(R.id.feedItemTinyArticle_imgAvatar)
        SimpleDraweeView imgAvatar;
        @BindView(R.id.feedItemTinyArticle_tvPublisher)
        TextView tvPublisher;

        public TinySquareArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The title is trimmed before display. A missing publisher hides both the name and the
         * avatar; a present one shows both and loads the logo.
         */
        public void bindJob(Job job) {
            String title = job.getTitle().trim();
            title = title.replaceAll("\\n", "\\\n");
            tvTitle.setText(title);
            ImageUtils.loadImageUrl(imgCover, job.getBanner());
            tvTime.setText(TimeUtils.timeAgo(job.getPublishedAt()));

            Publisher publisher = job.getPublisher();
            if (publisher != null) {
                tvPublisher.setVisibility(View.VISIBLE);
                tvPublisher.setText(publisher.getName());
                imgAvatar.setVisibility(View.VISIBLE);
                ImageUtils.loadImageUrl(imgAvatar, publisher.getLogo());
            } else {
                tvPublisher.setVisibility(View.GONE);
                imgAvatar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the feed title as a category label. A null feed leaves the previous text in place.
     */
    static class NewsCategoryLabelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newsCategoryLabel)
        TextView label;

        public NewsCategoryLabelHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindCategoryLabel(Feed feed) {
            if (feed == null) {
                return;
            }
            label.setText(feed.getTitle());
        }
    }

    /**
     * Only the button reacts; it sends the feed to onFeedClicked.
     */
    static class MoreNewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.MoreNew_btn)
        Button btnMore;

        public MoreNewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The listener captured here stays with the holder until the next bind, so it does not
         * follow later setListeners calls until the row is rebound.
         */
        public void bindMoreNews(Feed feed, FeedActionListener listener) {
            btnMore.setOnClickListener(v -> onMoreClicked(listener, feed, v));
        }

        private static void onMoreClicked(FeedActionListener listener, Feed feed, View v) {
            if (listener != null) {
                listener.onFeedClicked(feed);
            }
        }
    }

    /**
     * Shows a native ad's headline, media and call to action, plus an AdChoices marker.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.articleAdItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.articleAdItem_mediaView)
        MediaView mediaView;
        @BindView(R.id.articleAdItem_adChoicesContainer)
        ViewGroup adChoicesContainer;
        @BindView(R.id.articleAdItem_tvAction)
        TextView tvAction;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Unregistering first clears any earlier registration of this ad before the recycled item
         * view is registered with the title, media and action views as click targets.
         */
        private void registerAdView(NativeAd nativeAd, List<View> clickableViews) {
            nativeAd.unregisterView();
            nativeAd.registerViewForInteraction(itemView, mediaView, clickableViews);
        }

        /**
         * A null ad returns at once and leaves the previous ad's content on screen. The AdChoices
         * container is emptied before a new marker is added, so rebinding does not stack markers.
         * Registration is posted to run after the current pass on the UI thread.
         */
        public void bindAd(NativeAd nativeAd) {
            if (nativeAd == null) {
                return;
            }
            tvTitle.setText(nativeAd.getAdHeadline());
            tvAction.setText(nativeAd.getAdCallToAction());
            adChoicesContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(tvTitle);
            clickableViews.add(mediaView);
            clickableViews.add(tvAction);

            itemView.post(() -> registerAdView(nativeAd, clickableViews));
        }
    }

    /**
     * Row for type 9 sponsored feeds: a cover image, a title and an optional action button.
     */
    static class SponsoredViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sponsoredItem_imgCover)
        SimpleDraweeView imgCover;
        @BindView(R.id.sponsoredItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.sponsoredItem_btnAction)
        Button btnAction;

        SponsoredViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The action button is shown only for CONTEST, PRODUCT and GAME feeds and hidden for every
         * other type. Its label is set either way.
         */
        public void bindSponsored(Feed feed) {
            ImageUtils.loadImageUrl(imgCover, feed.getPhoto());
            String title = feed.getTitle().trim();
            title = title.replaceAll("\\n", "\\\n");
            tvTitle.setText(title);
            btnAction.setText(feed.getCta());

            switch (feed.getType()) {
                case CONTEST:
                case PRODUCT:
                case GAME:
                    btnAction.setVisibility(View.VISIBLE);
                    break;
                default:
                    btnAction.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Holds the slideshow banner and the video reward panel that bindAdBonus fills.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.slideBannerHeaderView_banner)
        public Banner banner;
        @BindView(R.id.mainFragment_viewVideoReward)
        View viewVideoRewar;
        @BindView(R.id.articleDetailFragment_txtCoins)
        TextView txtCoins;
        @BindView(R.id.articleDetailFragment_countdownText)
        TextView countdownText;

        /**
         * Created again on each bindAdBonus call. Cancelled by a reward click or by the adapter's
         * onAdFinished.
         */
        CountdownTimer adBonusCountdown;

        /**
         * The banner is sized to the full screen width with half that height. For example, a width
         * of 1080 px gives a 1080 by 540 banner. Images load through Fresco, and the page interval
         * is set to 5000.
         */
        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            int width = DisplayUtils.getScreenWidth(itemView.getContext());
            LinearLayout.LayoutParams imvParams = new LinearLayout.LayoutParams(width, width / 2);
            banner.setLayoutParams(imvParams);

            banner.setImageLoader(new FrescoImageLoader()).setDelayTime(5000);
        }

        /**
         * The coins text uses the network's ratio. The countdown length comes from settings and is
         * counted in seconds.
         */
        public void bindAdBonus(RewardAdManager rewardAdManager, String networkName, float adRatio) {

            String mess = String.format(itemView.getContext().getString(R.string.text_new_video_reward_coins), String.valueOf(adRatio));
            txtCoins.setText(mess);

            long countdownTime = SettingsStore.getVideoRewardBonusDisappear();

            // Each tick shows the panel with the seconds left. When the timer finishes, the panel
            // collapses and the text is cleared.
            adBonusCountdown = new CountdownTimer(countdownTime, TimeUnit.SECONDS) {
                @Override
                public void onFinish() {
                    UiUtils.collapseView(viewVideoRewar);
                    countdownText.setText("");
                }

                @Override
                public void onTick(long secondsUntilFinished) {
                    String text = String.format(itemView.getContext().getString(R.string.text_countdown_video_reward),
                            String.valueOf(secondsUntilFinished));
                    countdownText.setText(text);
                    viewVideoRewar.setVisibility(View.VISIBLE);
                }
            };
            adBonusCountdown.start();
            // Tapping the countdown text starts the reward for the network chosen when the panel
            // was bound.
            countdownText.setOnClickListener(v -> onRewardClicked(networkName, rewardAdManager, v));
        }

        /**
         * The countdown is stopped and the panel hidden before the ad opens, so the timer cannot
         * collapse the panel again afterwards. The matching entry is stored in
         * FeedFragment.rewardHolder, then the show method for that network is called. A network
         * name matching none of the four types only clears the panel.
         */
        private void onRewardClicked(String networkName, RewardAdManager rewardAdManager, View v) {
            adBonusCountdown.cancel();
            UiUtils.collapseView(viewVideoRewar);
            countdownText.setText("");
            FeedFragment.rewardHolder = MApplication.getInstance().findPrimaryAdEntry(networkName);
            if (networkName.equals(AdType.FACEBOOK.getValue()))
                rewardAdManager.showFacebook();
            else if (networkName.equals(AdType.APPLOVIN.getValue()))
                rewardAdManager.showAppLovin();
            else if (networkName.equals(AdType.VUNGLE.getValue()))
                rewardAdManager.showVungle();
            else if (networkName.equals(AdType.ADMOB.getValue()))
                rewardAdManager.showAdmob();
        }
    }

    /**
     * Has no bound views; bindItem sets the height and background of the item view directly.
     */
    static class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Title row with an optional view-more action that reports the FeedTitleItem to
     * onTitleClicked.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feedTitleItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.feedTitleItem_tvViewMore)
        TextView tvViewMore;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        private static void onViewMoreClicked(FeedActionListener listener, FeedTitleItem item, View v) {
            if (listener != null) {
                listener.onTitleClicked(item);
            }
        }

        /**
         * When the item's count is 1001 or 4, the view-more label becomes the edit text; for other
         * counts the label is left unchanged. The label is shown and clickable only for expanded
         * items, and collapsed items also lose the click handler.
         */
        public void bindTitle(FeedTitleItem item, FeedActionListener listener) {
            tvTitle.setText(item.getTitle());

            if (item.getCount() == 1001 || item.getCount() == 4) {
                tvViewMore.setText(R.string.edit);
            }
            tvViewMore.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);

            if (item.isExpanded()) {
                tvViewMore.setOnClickListener(v -> onViewMoreClicked(listener, item, v));
            } else {
                tvViewMore.setOnClickListener(null);
            }
        }
    }

    /**
     * Each holder builds its own FeedVideoTopicAdapter and a horizontal list with fixed-size items
     * and spacing. Nested scrolling is off so the list does not interfere with the outer list's
     * scrolling.
     */
    static class VideoTopicsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feedVideoTopicsItem_rclItems)
        RecyclerView rclItems;
        @BindView(R.id.feedVideoTopicsItem_tvTitle)
        TextView tvTitle;

        FeedVideoTopicAdapter topicAdapter;

        VideoTopicsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            topicAdapter = new FeedVideoTopicAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            rclItems.setLayoutManager(linearLayoutManager);
            rclItems.addItemDecoration(new LinearSpacingItemDecoration(view.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.view_margin_10), LinearLayoutManager.HORIZONTAL));

            rclItems.setHasFixedSize(true);
            rclItems.setNestedScrollingEnabled(false);
            rclItems.setAdapter(topicAdapter);
        }
    }

    /**
     * Compact job row shared by types 8 and 12.
     */
    static class FeedSmallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feedItemSmall_imgCover)
        SimpleDraweeView imgCover;
        @BindView(R.id.feedItemSmall_imgHeart)
        ImageView imgHeart;
        @BindView(R.id.feedItemSmall_tvTitle)
        TextView tvTitle;
        @BindView(R.id.feedItemSmall_tvLikeNumber)
        TextView tvLikeNumber;
        @BindView(R.id.feedItemSmall_imgBookmark)
        ImageView imgBookmark;
        @BindView(R.id.feedItemSmall_tvCommentNumber)
        TextView tvCommentNumber;
        @BindView(R.id.feedItemSmall_tvViewNumber)
        TextView tvViewNumber;
        @BindView(R.id.feedItemSmall_lnlInfo)
        View vwActionContainer;

        @SuppressLint("ClickableViewAccessibility")
        FeedSmallViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            vwActionContainer.setOnTouchListener((v, event) -> isTouchConsumed(v, event));
        }

        /**
         * The job must have statistics, since the like count is read from them. Large counts are
         * shortened by formatCompact. The bookmark uses the selected state and the heart swaps its
         * drawable depending on whether the job is liked.
         */
        public void bindSmallJob(Job job) {
            String title = job.getTitle().trim();
            title = title.replaceAll("\\n", "\\\n");
            tvTitle.setText(title);
            ImageUtils.loadImageUrl(imgCover, job.getBanner());
            tvLikeNumber.setText(NumberUtils.formatCompact(job.getStatistics().getLike()));
            tvCommentNumber.setText(NumberUtils.formatCompact(job.getCommentCount()));
            tvViewNumber.setText(NumberUtils.formatCompact(job.getClickCount()));
            imgBookmark.setSelected(job.isBookmarked());
            int heartImgRes = job.isLiked() ? R.drawable.ic_heart_v3_active : R.drawable.ic_heart_v3;
            imgHeart.setImageResource(heartImgRes);
        }

        private static boolean isTouchConsumed(View view, MotionEvent event) {
            return true;
        }
    }

    /**
     * One holder serves every article, video, multi-photo and photo layout, so each bind method
     * touches only the views its types use.
     */
    static class FeedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feedItem_imgCover)
        SimpleDraweeView imgCover;
        @BindView(R.id.feedItem_imgCover2)
        SimpleDraweeView imgCover2;
        @BindView(R.id.feedItem_imgCover3)
        SimpleDraweeView imgCover3;
        @BindView(R.id.feedItem_imgCover4)
        SimpleDraweeView imgCover4;
        @BindView(R.id.feedItem_imgHeart)
        ImageView imgHeart;
        @BindView(R.id.feedItem_imgBookmark)
        ImageView imgBookmark;
        @BindView(R.id.feedItem_imgView)
        ImageView imgViewNumber;
        @BindView(R.id.feedItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.feedItem_tvLikeNumber)
        TextView tvLikeNumber;
        @BindView(R.id.feedItem_tvCommentNumber)
        TextView tvCommentNumber;
        @BindView(R.id.feedItem_tvViewNumber)
        TextView tvViewNumber;
        @BindView(R.id.feedItemArticle_imgAvatar)
        SimpleDraweeView imgAvatar;
        @BindView(R.id.feedItemPhoto_imgPublisherAvatar)
        SimpleDraweeView imgPublisherAvatar;
        @BindView(R.id.feedItemPhoto_tvTag)
        TextView tvTag;
        @BindView(R.id.feedItem_imgHot)
        ImageView imgHot;
        @BindView(R.id.feedItemPhoto_imgGif)
        ImageView imgGif;
        @BindView(R.id.feedItemPhoto_tvName)
        TextView tvName;
        @BindView(R.id.feedItemArticle_tvTime)
        TextView tvTime;
        @BindView(R.id.feedItemArticle_tvPublisher)
        TextView tvPublisher;
        @BindView(R.id.feedItemArticle_tvCategory)
        TextView tvCategory;
        @BindView(R.id.feedItemVideo_imgPlay)
        ImageView imgPlay;
        @BindView(R.id.feedItemArticle_vwDot)
        View vwDot;
        @BindView(R.id.feedItem_imgMore)
        ImageView imgMore;
        @BindView(R.id.feedItemPhoto_tvRemainNumber)
        TextView tvRemainNumber;
        @BindView(R.id.feedItemArticle_tvTopics)
        TextView tvTopics;
        @BindView(R.id.feedItemArticle_lnlTrending)
        ViewGroup lnlTrending;
        @BindView(R.id.feedItemArticle_btnFollow)
        TextView btnFollow;
        @BindView(R.id.feedItem_lnlInteractiveInfo)
        View lnlInteractiveInfo;
        @BindView(R.id.feedItem_lnlCategoryInfo)
        View lnlCategoryInfo;

        @SuppressLint("ClickableViewAccessibility")
        FeedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // As in the small row, the interactive strip consumes touches that no child takes, so
            // they do not open the card.
            lnlInteractiveInfo.setOnTouchListener((v, event) -> isTouchConsumed(v, event));
        }

        /**
         * Reports which photo of a multi-photo card was tapped, by its index in the job's photo
         * list.
         */
        private static void onPhotoClicked(FeedActionListener listener, Job job, int type, int position, View v) {
            if (listener != null) {
                listener.onJobClicked(job, type, job.getUrl(), position);
            }
        }

        /**
         * A tap on the main cover always reports photo index 0.
         */
        private static void onCoverClicked(FeedActionListener listener, Job job, int type, View v) {
            if (listener != null) {
                listener.onJobClicked(job, type, job.getUrl(), 0);
            }
        }

        private static boolean isTouchConsumed(View view, MotionEvent event) {
            return true;
        }

        /**
         * Only feeds whose object is a Job are filled; any other object skips straight to
         * resetting alpha to 1, which undoes the half-transparency set by bindUploadPhoto. Type 2
         * fills up to three covers from the job's photos, and other types load the feed photo into
         * the main cover. The last switch hands off to the article or photo binder.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void bindFeed(Feed feed, int type, boolean isPhoto, boolean isBindPending, FeedActionListener listener) {
            if (feed.getObject() instanceof Job) {
                Job job = (Job) feed.getObject();
                if (type == 2) {
                    SimpleDraweeView[] images = new SimpleDraweeView[]{
                            imgCover,
                            imgCover2,
                            imgCover3
                    };
                    // At most three photos are shown and the rest become a counter. For example, 5
                    // photos load 3 covers and show "+2"; 2 photos load 2 and hide the counter.
                    int count = Math.min(3, job.getPhotos().size());
                    int remain = (job.getPhotos().size()) - count;
                    Log.d("admindev", "count: " + count + " remain: " + remain);
                    for (int i = 0; i < count; i++) {
                        ImageUtils.loadImageUrl(images[i], job.getPhotos().get(i));
                    }
                    if (tvRemainNumber != null) {
                        if (remain > 0) {
                            tvRemainNumber.setVisibility(View.VISIBLE);
                            tvRemainNumber.setText("+" + remain);
                        } else {
                            tvRemainNumber.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // GIFs go through the listener-based loader with the pending flag; other
                    // images use the plain loader.
                    if (feed.isGif()) {
                        ImageUtils.loadImageWithListener(imgCover, feed.getPhoto(), isBindPending, null);
                    } else {
                        ImageUtils.loadImageUrl(imgCover, feed.getPhoto());
                    }
                }
                String title = feed.getTitle().trim();
                title = title.replaceAll("\\n", "\\\n");
                tvTitle.setText(title);

                imgHot.setVisibility(job.isHot() ? View.VISIBLE : View.GONE);
                tvLikeNumber.setText(NumberUtils.formatCompact(job.getStatistics().getLike()));
                tvCommentNumber.setText(NumberUtils.formatCompact(job.getCommentCount()));
                tvViewNumber.setText(NumberUtils.formatCompact(job.getClickCount()));

                // View counts are hidden only on photo types whose feed is a FeedPhoto. Nothing
                // here makes them visible again.
                if (isPhoto) {
                    if (feed instanceof FeedPhoto) {
                        tvViewNumber.setVisibility(View.INVISIBLE);
                        imgViewNumber.setVisibility(View.INVISIBLE);
                    }
                }
                imgBookmark.setSelected(job.isBookmarked());

                // Types 3 and 101 get no further binding. Types 1, 2, 100 and 105 get article
                // details. All remaining types cast the feed to FeedPhoto for its ratio, so they
                // need FeedPhoto feeds.
                switch (type) {
                    case 3:
                    case 101:
                        bindEmptyJob(job);
                        break;
                    case 1:
                    case 2:
                    case 100:
                    case 105:
                        bindArticleFeed(job, feed, type);
                        break;
                    default:
                        float ratio = ((FeedPhoto) feed).getRatio();
                        bindPhotoFeed(job, ratio, feed.isGif(), listener, type);
                        break;
                }

                int heartImgRes = job.isLiked() ? R.drawable.ic_heart_v3_active : R.drawable.ic_heart_v3;
                imgHeart.setImageResource(heartImgRes);
            }
            itemView.setAlpha(1);
        }

        private void bindEmptyJob(Job job) {
        }

        /**
         * The trending strip appears only for types 1 and 2, and only when the job is trending and
         * has at least one topic; it shows the first topic and its follow state. The publisher
         * name, dot and avatar also appear only for types 1 and 2. hasCategory is true when there
         * is a publisher or a category. For example, a type 100 job with a publisher but no
         * category hides the publisher views yet still shows the category container.
         */
        private void bindArticleFeed(Job job, Feed feed, int type) {
            Context context = itemView.getContext();
            if (job.isTrending() && job.getTopics() != null && job.getTopics().size() > 0
                    && (type == 1 || type == 2)) {
                lnlTrending.setVisibility(View.VISIBLE);
                tvTopics.setText(job.getTopics().get(0).getName());
                btnFollow.setText(job.getTopics().get(0).isFollowed()
                        ? context.getString(R.string.following)
                        : context.getString(R.string.follow));
            } else {
                lnlTrending.setVisibility(View.GONE);
            }

            tvTime.setText(TimeUtils.timeAgo(feed.getPublishedAt()));

            boolean hasPublisher = job.getPublisher() != null && !TextUtils.isEmpty(job.getPublisher().getName());
            boolean hasCategory = hasPublisher || job.getCategory() != null;

            if (!hasPublisher || !(type == 1 || type == 2)) {
                vwDot.setVisibility(View.GONE);
                imgAvatar.setVisibility(View.GONE);
                tvPublisher.setVisibility(View.GONE);
            } else {
                vwDot.setVisibility(View.VISIBLE);
                tvPublisher.setVisibility(View.VISIBLE);
                tvPublisher.setText(job.getPublisher().getName());
                // The avatar depends on the job's publisher logo being non-empty; the name alone
                // does not show it.
                if (!TextUtils.isEmpty(job.getPublisherLogo())) {
                    imgAvatar.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageUrl(imgAvatar, job.getPublisherLogo());
                } else {
                    imgAvatar.setVisibility(View.GONE);
                }
            }

            if (job.getCategory() != null) {
                tvCategory.setVisibility(View.VISIBLE);
                tvCategory.setText(job.getCategory().getName());
            } else {
                tvCategory.setVisibility(View.GONE);
            }
            lnlCategoryInfo.setVisibility(hasCategory ? View.VISIBLE : View.GONE);
        }

        /**
         * The hashtag label and GIF badge follow the job's data. A ratio of -1 leaves the cover's
         * aspect ratio unchanged.
         */
        private void bindPhotoFeed(Job job, float ratio, boolean isGif, FeedActionListener listener, int type) {
            String hashTagString = job.getHashtagString();
            if (!TextUtils.isEmpty(hashTagString)) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(hashTagString);
            } else {
                tvTag.setVisibility(View.GONE);
            }
            imgGif.setVisibility(isGif ? View.VISIBLE : View.GONE);

            if (ratio != -1f) {
                imgCover.setAspectRatio(ratio);
            }
            imgCover.setOnClickListener(v -> onCoverClicked(listener, job, type, v));

            // The loop starts at index 1 because bindFeed already loaded the main cover. Each
            // extra cover reports its own index when tapped. For example, 6 photos give count 4,
            // load indexes 1 to 3, and show "+2".
            if (job.getPhotos() != null) {
                SimpleDraweeView[] images = new SimpleDraweeView[]{
                        imgCover,
                        imgCover2,
                        imgCover3,
                        imgCover4
                };
                int count = Math.min(4, job.getPhotos().size());
                int remain = (job.getPhotos().size()) - count;
                for (int i = 1; i < count; i++) {
                    ImageUtils.loadImageUrl(images[i], job.getPhotos().get(i));
                    int index = i;
                    images[i].setOnClickListener(v -> onPhotoClicked(listener, job, type, index, v));
                }
                if (tvRemainNumber != null) {
                    if (remain > 0) {
                        tvRemainNumber.setVisibility(View.VISIBLE);
                        tvRemainNumber.setText("+" + remain);
                    } else {
                        tvRemainNumber.setVisibility(View.GONE);
                    }
                }
            }

            // A job without a user shows the app name and the bundled publisher icon in place of a
            // user's name and avatar.
            if (job.getUser() == null) {
                tvName.setText(R.string.app_name);
                ImageUtils.loadResourceImage(imgPublisherAvatar, R.drawable.ic_publisher_mofiin);
            } else {
                tvName.setText(job.getUser().getFullName());
                ImageUtils.loadImageUrl(imgPublisherAvatar, job.getUser().getAvatar());
            }
        }

        /**
         * Fills a card for an upload that is still local, using the session user and photo files
         * from disk. The path list must hold at least one entry, because the first path is read
         * before anything else. Counters show zero, the heart is inactive, and the row is drawn at
         * half alpha until a feed bind resets it.
         */
        public void bindUploadPhoto(DBUploadPhoto photo, float ratio) {
            tvName.setText(SessionStore.getUser().getFullName());
            ImageUtils.loadImageUrl(imgPublisherAvatar, SessionStore.getUser().getAvatar());

            File file = new File(photo.getPhotoPaths().get(0));
            ImageUtils.loadFileImage(imgCover, file);
            tvTitle.setText(photo.getTitle());

            String hashTagString = photo.getHashtagsText();
            if (!TextUtils.isEmpty(hashTagString)) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(hashTagString);
            } else {
                tvTag.setVisibility(View.GONE);
            }

            imgHot.setVisibility(View.GONE);
            imgGif.setVisibility(View.GONE);

            tvLikeNumber.setText(NumberUtils.formatCompact(0));
            tvCommentNumber.setText(NumberUtils.formatCompact(0));
            tvViewNumber.setText(NumberUtils.formatCompact(0));

            // A ratio of -1 leaves the cover's aspect ratio as it is.
            if (ratio != -1f) {
                imgCover.setAspectRatio(ratio);
            }

            if (photo.getPhotoPaths() != null) {
                SimpleDraweeView[] images = new SimpleDraweeView[]{
                        imgCover,
                        imgCover2,
                        imgCover3,
                        imgCover4
                };
                int count = Math.min(4, photo.getPhotoPaths().size());
                int remain = (photo.getPhotoPaths().size()) - count;
                // As in bindPhotoFeed, extra photos start at index 1 and at most four are shown;
                // for example, 5 paths load 3 extra covers and show "+1". No click handlers are
                // attached here.
                for (int i = 1; i < count; i++) {
                    File photoFile = new File(photo.getPhotoPaths().get(i));
                    ImageUtils.loadFileImage(images[i], photoFile);
                }
                if (tvRemainNumber != null) {
                    if (remain > 0) {
                        tvRemainNumber.setVisibility(View.VISIBLE);
                        tvRemainNumber.setText("+" + remain);
                    } else {
                        tvRemainNumber.setVisibility(View.GONE);
                    }
                }
            }

            imgHeart.setImageResource(R.drawable.ic_heart_v3);
            itemView.setAlpha(0.5f);
        }
    }

    /**
     * The item view itself is the RecyclerView, so the layout's root must be one. The adapter
     * passed in is shared by every holder of the same view type.
     */
    public static class HorizontalListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        HorizontalListViewHolder(View view, HeaderFooterRecyclerAdapter adapter) {
            super(view);

            recyclerView = (RecyclerView) view;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new LinearSpacingItemDecoration(view.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.view_margin_medium), LinearLayoutManager.HORIZONTAL));

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The tapped banner page's position is passed to dismissItem.
     */
    @Override
    public void OnBannerClick(int position) {
        if (listener != null) {
            listener.dismissItem(position);
        }
    }

    /**
     * Callbacks through which rows report taps and reward-ad progress to the screen that hosts the
     * feed.
     */
    public interface FeedActionListener {
        /**
         * photoIndex is 0 except when a secondary photo of a multi-photo card is tapped, in which
         * case it is that photo's index.
         */
        void onJobClicked(Job job, int viewType, String url, int photoIndex);

        void onTitleClicked(FeedTitleItem item);

        void onJobBookmarkClicked(Job job, boolean isPhoto, boolean isGif);

        void onJobLikeClicked(Job job, boolean isPhoto, boolean isGif);

        void openFeedLink(String url);

        void openTopics();

        /**
         * itemId is the id of the feed row where follow was tapped.
         */
        void onTopicFollowClicked(Topic topic, boolean isPhoto, boolean isGif, String itemId);

        void dismissItem(int position);

        void onFeedClicked(Feed feed);

        void showProgress();

        void onVideoRewardRequested(String entryKey);

        void onViewRewardError();

        void openGameDetail(Game game);
    }

    /**
     * Both callbacks identify the pending upload by the timestamp held in its header item.
     */
    public interface UploadListener {
        void onUploadRetry(long timestamp);

        void onUploadDelete(long timestamp);
    }
}
