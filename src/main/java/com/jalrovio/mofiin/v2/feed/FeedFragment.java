/*
 * Shows a scrolling feed of mixed items (articles, topic groups, video groups, games, banners and
 * native ads) on top of LazyListFragment, with FeedPresenter as the presenter and FeedAdapter as
 * the adapter. The presenter pushes results back through the FeedListView callbacks, which edit
 * the adapter's list in place and then send the matching notify call. User taps arrive through the
 * FeedActionListener callbacks and either go to the presenter or open another activity. Native ads
 * come from a lazily built loader and are inserted after every new list and whenever the loader
 * reports more ads. EventCenter listeners and two local broadcast receivers are registered in
 * onCreateView and removed in onDestroyView, which keeps like, bookmark, follow and comment counts
 * in step with other screens.
 */
package com.jalrovio.mofiin.v2.feed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.AdType;
import com.jalrovio.mofiin.ad.FacebookNativeAdLoader;
import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.article.ver1.AddFavoriteCategoryActivity;
import com.jalrovio.mofiin.article.ver2.article.detail.NewArticleDetailsActivity;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialogFragment;
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.game.GameDetailActivity;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.monetization.MonetizationTabFragment;
import com.jalrovio.mofiin.quest.QuestActivity;
import com.jalrovio.mofiin.quest.VideoRewardMainDialog;
import com.jalrovio.mofiin.shared.AdSlots;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.feed.items.FeedAdsItem;
import com.jalrovio.mofiin.v2.feed.items.FeedGameItem;
import com.jalrovio.mofiin.v2.feed.items.FeedItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTitleItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTopicsDetailTitleItem;
import com.jalrovio.mofiin.v2.feed.items.FeedTopicsItem;
import com.jalrovio.mofiin.v2.feed.items.FeedVideoTopicsItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.fun.funv2.FunFragment;
import com.jalrovio.mofiin.v2.fun.funv3.FunDetailsActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;
import com.jalrovio.mofiin.v2.main.Refreshable;
import com.jalrovio.mofiin.v2.news.NewsFragment;
import com.jalrovio.mofiin.v2.topic.TopicDetailActivity;
import com.jalrovio.mofiin.v2.topic.TopicsActivity;
import com.jalrovio.mofiin.v2.video.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends LazyListFragment implements
        ScrollViewCallbacks,
        EventCenter.Listener,
        FeedAdapter.FeedActionListener,
        FeedListView, Refreshable {
    /**
     * Tag used for the log lines written by the catch blocks below.
     */
    private String logTag = FeedFragment.class.getName();

    /**
     * Request code that onActivityResult matches to fire FAVORITE_CATEGORIES_CHANGED when the
     * category screen returns RESULT_OK. It is static and not final, so every instance shares it.
     */
    private static int favoriteCategoryRequestCode = 837;
    /**
     * Request code for TopicsActivity, whose OK result carries the chosen topics under the "TOPIC"
     * extra.
     */
    private static int topicsRequestCode = 1107;

    /**
     * Static placement id, read only when the ad loader is first built, so it must be set before
     * the first getAdManager call to have any effect on that loader.
     */
    public static String adPlacementId;
    /**
     * Built lazily by getAdManager and then reused, so the adapter, hasMore and insertAds all
     * share one loader per fragment instance.
     */
    private FacebookNativeAdLoader adManager;

    /**
     * Shared across all instances; its ad network source picks the cached config that loadAds
     * registers, and it is handed to the login dialog shown to guests.
     */
    public static VideoRewardModel rewardHolder = new VideoRewardModel();


    /**
     * Returns the cached loader, or builds one, starts loading and attaches a listener that
     * inserts ads into the current list. The ad count depends on the runtime subclass: FunFragment
     * reads the fun ads count, NewsFragment the general ads count, and any other class keeps the
     * default.
     */
    protected FacebookNativeAdLoader getAdManager() {
        if (adManager != null) {
            return adManager;
        }
        // Default used by a plain FeedFragment and any subclass other than the two checked below,
        // e.g. a FeedFragment asks for 10 ads.
        int adCount = 10;
        if (this instanceof FunFragment) {
            adCount = SessionStore.getFunAdsCount();
        } else if (this instanceof NewsFragment) {
            adCount = SessionStore.getAdsCount();
        }
        adManager = new FacebookNativeAdLoader(getActivity(), adPlacementId, adCount);

        adManager.loadAds();
        // The listener is attached after loadAds has started; insertAds does nothing until the
        // adapter, list view and presenter all exist.
        adManager.setListener(() -> insertAds());
        return adManager;
    }

    @Override
    public boolean hasMore() {
        // Reports whether the loader holds ads; the first call may create and start the loader as
        // a side effect.
        return getAdManager().hasAds();
    }

    @Override
    public int getAdInterval() {
        return getAdManager().getId();
    }

    /**
     * Hands the adapter's live list to the presenter so ads are placed into it. The cast requires
     * buildPresenter to return a FeedPresenter; a failing cast or any other exception is logged
     * and the insert is dropped.
     */
    private void insertAds() {
        try {
            if (adapter != null && rcvItems != null && presenter != null) {
                ((FeedPresenter) presenter).insertAdsIntoList(adapter.getData());
            }
        } catch (Exception ex) {
            Log.v(logTag, "Error when insert ads");
        }
    }

    @Override
    public void setKeyword(String id) {
        // A missing id gives -1 from indexOfItem, so nothing is changed.
        int indexFound = indexOfItem(id);
        if (indexFound >= 0) removeItemAt(indexFound);
    }

    @Override
    public int indexOfItem(String id) {
        // Linear scan that compares each item's id with the given id. Any exception, such as a
        // null adapter, a non-feed item or an item with a null id, stops the scan and yields -1
        // even if a later item would have matched.
        try {
            int len = adapter.getDataSize();
            for (int i = 0; i < len; i++) {
                IFeedItem item = (IFeedItem) adapter.getItem(i);
                if (item.getId().equals(id)) {
                    return i;
                }
            }
        } catch (Exception ex) {
            Log.v(logTag, "error when find index by id");
        }
        return -1;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
    }

    /**
     * Hook for subclasses to supply their own paging presenter; the many casts to FeedPresenter in
     * this class require the returned object to be one.
     */
    protected PagingPresenter<IFeedItem> buildPresenter() {
        return new FeedPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }


    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        // The image cache is cleared every time a new adapter is built.
        ImageUtils.clearCache(MApplication.getInstance());
        FeedAdapter adapter = createFeedAdapter(items);
        // This fragment receives the item actions, and the method reference routes follow taps
        // inside topic groups to toggleTopicFollow.
        adapter.setListeners(this, this::toggleTopicFollow);
        return adapter;
    }

    protected FeedAdapter createFeedAdapter(List<IFeedItem> items) {
        // Passes the shared loader so the adapter draws ads from the same pool that hasMore
        // checks.
        return new FeedAdapter(items, getAdManager());
    }

    @Override
    protected int getDividerRes() {
        return 0;
    }

    public static Fragment newInstance() {
        return new FeedFragment();
    }

    @Override
    public void refresh() {
        // Refreshing here only scrolls back to the first row; it does not reload data.
        rcvItems.smoothScrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Favorite categories only fire an event on RESULT_OK. Topic results need RESULT_OK, a
        // non-null intent and a non-null list; an empty list resets the topics row to its add-more
        // state, a non-empty one updates it, and either way the presenter reloads the feed.
        if (requestCode == favoriteCategoryRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                EventCenter.getInstance().notifyListeners(EventCenter.FAVORITE_CATEGORIES_CHANGED);
            }
        } else if (requestCode == topicsRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Unchecked cast of the serialized extra; a missing extra gives null and skips the
            // refresh.
            List<Topic> result = (List<Topic>) data.getSerializableExtra("TOPIC");
            if (result != null) {
                if (result.size() == 0) {
                    ((FeedAdapter) adapter).resetTopicsToAddMore();
                } else {
                    ((FeedAdapter) adapter).updateTopics(result);
                }
                ((PagingPresenter) presenter).refresh();
            }
        }
    }

    @Override
    public void openTopics() {
        startActivityForResult(new Intent(getActivity(), TopicsActivity.class), topicsRequestCode);
    }

    @Override
    public void dismissItem(int i) {
        ((FeedPresenter) presenter).showBanner(i);
    }

    @Override
    public void toggleFollow(int index) {
        ((FeedAdapter) adapter).refreshTopicAdapter(index);
    }

    @Override
    public void onScrollChanged(int i, boolean isPlay, boolean isReady) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Before the base class restores the list, ad rows are stripped from the saved LIST_DATA.
        // Their positions are collected in ascending order and then removed from the highest down,
        // so earlier removals never shift the positions still to come. Example: ads at 2 and 5 are
        // removed as 5 then 2; removing 2 first would move the second ad to 4, and index 5 would
        // then hit a different item.
        if (savedInstanceState != null) {
            // ad items are not restored from saved state
            List lst = (List) savedInstanceState.getSerializable("LIST_DATA");
            if (lst != null) {
                List<Integer> ids = new ArrayList<> ();
                for (int i = 0; i < lst.size(); i ++) {
                    if (lst.get(i) instanceof FeedAdsItem) {
                        ids.add(i);
                    }
                }
                for (int i = ids.size() - 1; i >= 0; i --) {
                    // intValue selects the List.remove(int) index overload rather than
                    // remove(Object), which would look for an Integer element.
                    lst.remove(ids.get(i).intValue());
                }
            }
            // Writes the filtered list back so super.onViewCreated reads it without the ads.
            savedInstanceState.putSerializable("LIST_DATA", (ArrayList) lst);
        }
        super.onViewCreated(view, savedInstanceState);
        // Banners saved by onSaveInstanceState are handed back to the presenter; a missing or
        // empty list is ignored.
        if (savedInstanceState != null && savedInstanceState.getSerializable("BANNERS") != null) {
            List banners = (List) savedInstanceState.getSerializable("BANNERS");
            if (banners != null && banners.size() != 0) {
                ((FeedPresenter) presenter).setBanners(banners);
            }
        }
        // Main reward ads are set up once, guarded by the application-wide initialized flag. AdMob
        // is always initialized but only loads when its slot is set, Facebook is initialized and
        // loaded only when its slot is set, and the flag is set either way, so later fragments
        // skip this block.
        if (!MApplication.getInstance().getMainRewards().isInitialized()) {
            MApplication.getInstance().getMainRewards().initAdmob(getContext());
            if (AdSlots.mainAdMob != null) {
                MApplication.getInstance().getMainRewards().loadAdmob(AdSlots.mainAdMob.getPlacementId());
            }
            if (AdSlots.mainFacebook != null) {
                MApplication.getInstance().getMainRewards().initFacebook(getContext(), AdSlots.mainFacebook.getPlacementId());
                MApplication.getInstance().getMainRewards().loadFacebookAd();
            }
            MApplication.getInstance().getMainRewards().setInitialized(true);
        }

        // animations of covers run only while the item is fully visible
        rcvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) rcvItems.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                // count is last minus first, so the loop covers the first through the last visible
                // position inclusive.
                int count = manager.findLastVisibleItemPosition() - position;
                for (int i = position; i <= position + count; ++i) {
                    RecyclerView.ViewHolder holder = rcvItems.findViewHolderForAdapterPosition(i);
                    if (holder != null && holder instanceof FeedAdapter.FeedViewHolder) {
                        FeedAdapter.FeedViewHolder item = (FeedAdapter.FeedViewHolder) holder;
                        if (item.imgCover.getController() == null) {
                            return;
                        }
                        Animatable animatable = item.imgCover.getController().getAnimatable();
                        if (animatable != null) {
                            // && binds tighter than ||, so either group alone lets the animation
                            // run. findFirstCompletelyVisibleItemPosition returns -1 when no row
                            // is fully shown, which the >= 0 check rules out.
                            if (manager.findFirstCompletelyVisibleItemPosition() >= 0 && i >= manager.findFirstCompletelyVisibleItemPosition() && i <= manager.findLastCompletelyVisibleItemPosition()
                                    || i == 0 && rcvItems.computeVerticalScrollOffset() < 50) {
                                if (!animatable.isRunning()) {
                                    animatable.start();
                                }
                            } else {
                                if (animatable.isRunning()) {
                                    animatable.stop();
                                }
                            }
                        }
                    }
                }
            }
        });

        ((ObservableRecyclerView) rcvItems).setScrollViewCallbacks(this);
    }


    /**
     * Collapses a topic row's detail block only when the row is a FeedTopicsItem with its header
     * shown, the next row is a detail title and that title's topic count equals topicIndex. The
     * title plus getNewCount detail rows are removed; e.g. a count of 3 removes 4 rows starting at
     * actualIndex + 1. While the header is shown, a row must exist at actualIndex + 1.
     */
    @Override
    public void removeTopicDetails(int topicIndex, int actualIndex) {
        if (adapter.getData().get(actualIndex) instanceof FeedTopicsItem) {
            if (((FeedTopicsItem) adapter.getData().get(actualIndex)).isShowHeader()) {
                if (adapter.getData().get(actualIndex + 1) instanceof FeedTopicsDetailTitleItem) {
                    FeedTopicsDetailTitleItem tmp = (FeedTopicsDetailTitleItem) adapter.getData().get(actualIndex + 1);
                    if (topicIndex == tmp.getTopicCount()) {
                        adapter.removeRange(actualIndex + 1, tmp.getNewCount() + 1);
                        ((FeedTopicsItem) adapter.getData().get(actualIndex)).setShowHeader(false);
                        adapter.notifyItemRangeRemoved(actualIndex + 1, tmp.getNewCount() + 1);
                    }
                }
            }
        }
    }

    /**
     * Unlike removeTopicDetails, any open detail block under the row is collapsed whatever its
     * topic count. Then the header is marked shown and the new items go right after the row, so a
     * topic row holds at most one detail block at a time.
     */
    @Override
    public void insertItems(int topicIndex, int actualIndex, List<IFeedItem> items) {
        if (adapter.getData().get(actualIndex) instanceof FeedTopicsItem) {
            if (((FeedTopicsItem) adapter.getData().get(actualIndex)).isShowHeader()) {
                if (adapter.getData().get(actualIndex + 1) instanceof FeedTopicsDetailTitleItem) {
                    FeedTopicsDetailTitleItem tmp = (FeedTopicsDetailTitleItem) adapter.getData().get(actualIndex + 1);
                    adapter.removeRange(actualIndex + 1, tmp.getNewCount() + 1);
                    ((FeedTopicsItem) adapter.getData().get(actualIndex)).setShowHeader(false);
                    adapter.notifyItemRangeRemoved(actualIndex + 1, tmp.getNewCount() + 1);
                }
            }
        }
        if (adapter.getData().get(actualIndex) instanceof FeedTopicsItem) {
            ((FeedTopicsItem) adapter.getData().get(actualIndex)).setShowHeader(true);
        }
        adapter.addItemsAt(actualIndex + 1, items);
        adapter.notifyItemRangeInserted(actualIndex + 1, items.size());
    }

    /**
     * Each event carries an int id in params[0] and a boolean in params[1]; ids of zero or below
     * are ignored. Wrong parameter types or a missing adapter raise an exception that is caught
     * and logged.
     */
    @Override
    public void onEvent(int event, Object... params) {
        try {
            if (event == EventCenter.TOPIC_FOLLOW_CHANGED) {
                // update topic follow state
                int topicId = (int) params[0];
                boolean followed = (boolean) params[1];
                if (topicId > 0) {
                    ((FeedAdapter) adapter).updateTopicFollowState(topicId, followed);
                }
            } else if (event == EventCenter.JOB_LIKE_CHANGED) {
                // update liked state
                int jobId = (int) params[0];
                boolean liked = (boolean) params[1];
                if (jobId > 0) {
                    ((FeedAdapter) adapter).updateLikedState(jobId, liked);
                }
            } else if (event == EventCenter.JOB_BOOKMARK_CHANGED) {
                // update bookmark state
                int jobId = (int) params[0];
                boolean saved = (boolean) params[1];
                if (jobId > 0) {
                    ((FeedAdapter) adapter).updateBookmarkState(jobId, saved);
                }
            }
        } catch (Exception ex) {
            Log.v(logTag, "Error when receive notification");
        }
    }

    @Override
    public void setItems(List<IFeedItem> items) {
        // Replaces the data without the adapter's own notifications, then redraws the whole list
        // once.
        adapter.setDataSilently(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showData(List items) {
        // Cached ads are cleared before the base class shows the new list, then the presenter
        // places ads into that list.
        if (adapter != null) {
            ((FeedAdapter) adapter).clearAdCache();
        }
        super.showData(items);
        if (adapter != null && adapter.getData() != null) {
            ((FeedPresenter) presenter).insertAdsIntoList(adapter.getData());
        }
    }

    /**
     * Fills the topic group at index with topics and marks it loaded; a negative index or a row of
     * another type is ignored.
     */
    @Override
    public void addTopics(int index, List<Topic> topics) {
        if (index < 0) return;
        IFeedItem temp = (IFeedItem) adapter.getItem(index);
        if (temp instanceof FeedTopicsItem) {
            FeedTopicsItem popularTopics = (FeedTopicsItem) temp;
            popularTopics.setLoaded(true);
            popularTopics.setTopics(topics);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Despite the name, nothing is removed: a FeedTopicsItem at index has its footer flag flipped,
     * and no adapter notification is sent. Other row types are left alone.
     */
    @Override
    public void removeItemAt(final int index) {
        if (adapter.getData().get(index) instanceof FeedTopicsItem) {
            boolean isVisible = ((FeedTopicsItem) adapter.getData().get(index)).isShowFooter();
            ((FeedTopicsItem) adapter.getData().get(index)).setShowFooter(!isVisible);
        }
    }

    /**
     * Returns true only when this call switched the footer from hidden to shown. A missing id, a
     * non-topic row or an already shown footer returns false, so a second call for the same id
     * returns false.
     */
    public boolean markTopicFollowed(String id) {
        boolean doFollowed = false;
        int index = indexOfItem(id);
        if (index >= 0 && adapter.getData().get(index) instanceof FeedTopicsItem) {
            final boolean isFooterShown = ((FeedTopicsItem) adapter.getData().get(index)).isShowFooter();
            if (!isFooterShown) {
                ((FeedTopicsItem) adapter.getData().get(index)).setShowFooter(true);
                doFollowed = true;
            }
        }
        return doFollowed;
    }

    /**
     * Same pattern as addTopics: marks the video group expanded, stores the feeds and redraws that
     * row; a negative index or another row type is ignored.
     */
    @Override
    public void addVideos(int index, List<Feed> videos) {
        if (index < 0) return;
        IFeedItem item = (IFeedItem) adapter.getItem(index);
        if (item instanceof FeedVideoTopicsItem) {
            FeedVideoTopicsItem feedVideoItem = (FeedVideoTopicsItem) item;
            feedVideoItem.setExpanded(true);
            feedVideoItem.setFeeds(videos);
            adapter.notifyItemChanged(index);
        }

    }

    /**
     * Wraps each game in a FeedGameItem and inserts them right after index; a null or empty list
     * changes nothing.
     */
    @Override
    public void addGames(int index, List<Game> gameList) {
        if (index < 0) {
            return;
        }
        if (gameList != null && gameList.size() > 0) {
            List list = new ArrayList<>();
            for (Game game : gameList) {
                list.add(new FeedGameItem(game));
            }
            adapter.addItemsAt(index + 1, list);
            adapter.notifyItemRangeInserted(index + 1, list.size());
        }
    }

    /**
     * Removes count rows starting at i; a negative start is ignored.
     */
    @Override
    public void replaceRange(int i, int count) {
        if (i < 0) {
            return;
        }
        adapter.removeRange(i, count);
        adapter.notifyItemRangeRemoved(i, count);
    }

    /**
     * Overwrites up to three rows after index with the new items, and any of those three rows left
     * without a new item is removed. Example: one item replaces row index + 1 and then rows index
     * + 2 and index + 3 are removed; five items fill all three rows and the last two are dropped.
     * Three rows must exist after index.
     */
    @Override
    public void addItems(int index, List<IFeedItem> items) {
        if (index < 0) return;
        final int MAX_ITEM_ALLOWED = 3;
        int i = 0;
        int to = Math.min(MAX_ITEM_ALLOWED, items.size());
        while ((i < to)) {
            adapter.setItemSilently(index + 1 + i, items.get(i));
            i = i + 1;
        }
        adapter.notifyItemRangeChanged(index + 1, to);


        if (to < MAX_ITEM_ALLOWED) {
            // drop the slots that got no new item
            final int startRemovedIndex = index + 1 + to;
            // Removes at the same position each time, because each removal shifts the next row
            // down into it.
            for (int removed = 0; removed < MAX_ITEM_ALLOWED - to; removed++) {
                adapter.removeItem(startRemovedIndex);
            }
            adapter.notifyItemRangeRemoved(startRemovedIndex, MAX_ITEM_ALLOWED - to);
        }
    }

    @Override
    public void onScrollStateChanged(ScrollState state) {
        // Scrolling up pauses media and scrolling down scrolls the host to the top, and only when
        // the host is a MainActivity; other states and hosts do nothing.
        if (state == ScrollState.UP) {
            onScrolledUp();
        } else if (state == ScrollState.DOWN) {
            onScrolledDown();
        }
    }

    protected void onScrolledUp() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).pauseMedia();
        }
    }

    protected void onScrolledDown() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).scrollToTop();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes exactly the listeners and receivers that onCreateView registered, before the
        // view is torn down.
        EventCenter.getInstance().removeListener(this, EventCenter.TOPIC_FOLLOW_CHANGED);
        EventCenter.getInstance().removeListener(this, EventCenter.JOB_LIKE_CHANGED);
        EventCenter.getInstance().removeListener(this, EventCenter.JOB_BOOKMARK_CHANGED);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(guestModeReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(commentCountReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onItemSelected(View v, int index, Object item) {
        // Casts the item and forwards it to onFeedItemClicked, which does nothing here and is
        // meant to be overridden.
        onFeedItemClicked(v, index, (IFeedItem) item);
    }

    public void onFeedItemClicked(View view, int index, IFeedItem item) {
    }


    @Override
    public void onTitleClicked(FeedTitleItem titleItem) {
        if (titleItem == null) {
            return;
        }
        // Routes on the title's count: 4 opens TopicsActivity and 1001 opens
        // AddFavoriteCategoryActivity, both for results that onActivityResult handles through the
        // matching request code; 20 opens GamesActivity; 32 opens the topic detail only when the
        // extra is a Topic. Any other count does nothing.
        switch (titleItem.getCount()) {
            case 4:
            case 1001:
                Intent intent = null;
                int requestCode = 0;
                if (titleItem.getCount() == 4) {
                    intent = new Intent(getActivity(), TopicsActivity.class);
                    requestCode = topicsRequestCode;
                } else if (titleItem.getCount() == 1001) {
                    intent = new Intent(getActivity(), AddFavoriteCategoryActivity.class);
                    requestCode = favoriteCategoryRequestCode;
                }
                startActivityForResult(intent, requestCode);
                break;
            case 20:
                this.openActivity(GamesActivity.class);
                break;
            case 32:
                if (titleItem.getExtra() instanceof Topic) {
                    Intent intentTopic = new Intent (getContext(), TopicDetailActivity.class);
                    intentTopic.putExtra("TOPIC", (Topic) titleItem.getExtra());
                    startActivity(intentTopic);
                }
                break;
        }
    }

    @Override
    public void onFeedClicked(Feed data) {
        if (data == null) {
            return;
        }
        // A Topic object opens its detail screen through the context, and an Integer object is
        // broadcast as FEED_OBJECT_SELECTED; other object types are ignored.
        if (data.getObject() instanceof Topic) {
            Context context = getContext();
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra("TOPIC", (Topic) data.getObject());
            context.startActivity(intent);
        } else if (data.getObject() instanceof Integer) {
            EventCenter.getInstance().notifyListeners(EventCenter.FEED_OBJECT_SELECTED,
                    ((Integer) data.getObject())
            );
        }
    }

    @Override
    public void openGameDetail(Game game) {
        Intent intent = new Intent(getActivity(), GameDetailActivity.class);
        intent.putExtra("GAME", game);
        startActivity(intent);
    }

    @Override
    public void onJobClicked(Job data, int type, String url, int position) {
        // External links open the given url regardless of type. Otherwise types 1, 2, 8, 100, 104
        // and 105 open the article details, types 3, 101 and 12 open the video detail, types 13 to
        // 16 open the fun details with the list position, and any other type does nothing.
        if (data.isExternalLink()) {
            openUrl(url);
            return;
        }

        switch (type) {
            case 1:
            case 2:
            case 8:
            case 100:
            case 104:
            case 105:
                Intent i = new Intent(getActivity(), NewArticleDetailsActivity.class);
                i.putExtra("JOB_ID", data.getId());
                startActivity(i);
                break;
            case 3:
            case 101:
                startActivity(VideoDetailActivity.Companion.newIntent(getContext(), data.getId()));
                break;
            case 12:
                startActivity(VideoDetailActivity.Companion.newIntent(getContext(), data.getId()));
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                Intent intent = new Intent(getContext(), FunDetailsActivity.class);
                intent.putExtra("JOB_ID", data.getId());
                intent.putExtra("INDEX", position);
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    public void onJobLikeClicked(Job data, boolean isPinnedJob, boolean isAds) {
        // Guests get the login dialog and nothing changes. Otherwise the current liked flag picks
        // like or unlike, and the adapter gets the new state in the same call. Clearing the ad
        // cache applies only to pinned ad rows.
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();

            return;
        }

        boolean updateLiked = false;
        if (data.isLiked()) {
            ((FeedPresenter) presenter).unlikeJob(data, isPinnedJob);
            updateLiked = false;
        } else {
            ((FeedPresenter) presenter).likeJob(data, isPinnedJob);
            updateLiked = true;
        }

        if (isAds && isPinnedJob) {
            ((FeedAdapter) adapter).clearAdCache();
        }
        ((FeedAdapter) adapter).updateLikedState(data.getId(), updateLiked);
    }

    @Override
    public void onJobBookmarkClicked(Job data, boolean isPinnedJob, boolean isAds) {
        // Same flow as the like handler but for bookmarks; the local named updateLiked holds the
        // new bookmark state.
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();

            return;
        }
        boolean updateLiked = false;
        if (data.isBookmarked()) {
            ((FeedPresenter) presenter).unsaveJob(data, isPinnedJob);
            updateLiked = false;
        } else {
            ((FeedPresenter) presenter).saveJob(data, isPinnedJob);
            updateLiked = true;
        }

        if (isAds && isPinnedJob) {
            ((FeedAdapter) adapter).clearAdCache();
        }
        ((FeedAdapter) adapter).updateBookmarkState(data.getId(), updateLiked);
    }

    @Override
    public void onTopicFollowClicked(Topic item, boolean isPinnedJob, boolean isAds, String id) {
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
            return;
        }
        // The new state is taken before the presenter is called, from the topic's current flag.
        // The row found by id then gets that state on the first topic of its job, which requires
        // that row's feed object to be a Job with at least one topic.
        boolean nowFollowed = !item.isFollowed();
        if (!item.isFollowed()) {
            ((FeedPresenter) presenter).followTopic(item);
        } else {
            ((FeedPresenter) presenter).unfollowTopic(item);
        }

        if (isAds && isPinnedJob) {
            ((FeedAdapter) adapter).clearAdCache();
        }
        int indexFound = indexOfItem(id);
        if (indexFound >= 0 && adapter.getData().get(indexFound) instanceof FeedItem) {
            ((Topic) ((Job) ((FeedItem) adapter.getData().get(indexFound)).getFeed().getObject()).getTopics().get(0)).setFollowed(nowFollowed);
            adapter.notifyItemChanged(indexFound);
        }

    }

    @Override
    public void openFeedLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The link is only started when some installed activity can handle ACTION_VIEW for it;
        // otherwise a debug line is logged.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Log.d(MonetizationTabFragment.class.getName(), "No Intent available to handle action");
        }
    }

    @Override
    public void showProgress() {
        Toast.makeText(getActivity(),
                getString(R.string.text_error_load_video_reward),
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onViewRewardError() {
        Toast.makeText(getActivity(),
                getString(R.string.text_error_view_video_reward),
                Toast.LENGTH_SHORT)
                .show();
    }

    private void loadAds() {
        // Fetches the cached config for the network named by rewardHolder and registers it into
        // the matching ad slot.
        VideoRewardModel cachedAds = MApplication.getInstance().getMainRewards().getAdConfig(rewardHolder.getAdNetworkSource());
        registerAd(cachedAds);
    }

    @Override
    public void onVideoRewardRequested(String rewardId) {
        // Only proceed if user logged in
        if (!SessionStore.isGuest()) {
            ((FeedPresenter) presenter).markArticleRead(MApplication.getInstance().getPrimaryAdDuration(rewardId));
        } else {
            // rewardHolder is public and static, so it can be reassigned elsewhere; a null holder
            // skips the dialog.
            if (rewardHolder == null) {
                return;
            }
            RequireLoginDialogFragment requireLoginDialogFragment
                    = RequireLoginDialogFragment.companion.newInstance(
                    getString(R.string.require_login_video_reward),
                    rewardHolder);
            requireLoginDialogFragment.setCloseListener(() -> FeedFragment.this.loadAds());
            requireLoginDialogFragment.show(getChildFragmentManager(), "RequireLoginDialog_Feed");
        }

    }

    private void toggleTopicFollow(Topic item, int index, String id) {
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();

            return;
        }
        // markTopicFollowed acts as a gate: the presenter is called only when this tap switched
        // the footer on, and the topic's current flag picks follow or unfollow.
        boolean doFollowed = markTopicFollowed(id);

        if (doFollowed) {
            if (!item.isFollowed()) {
                ((FeedPresenter) presenter).followTopicInGroup(item, id);
            } else {
                ((FeedPresenter) presenter).unfollowTopicInGroup(item, id);
            }

            toggleFollow(item.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registrations happen after the base view is built and are undone in onDestroyView.
        // EXIT_GUEST_MODE triggers a full reload and COMMENT_COUNT_CHANGED updates a single job's
        // count.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventCenter.getInstance().addListener(this, EventCenter.TOPIC_FOLLOW_CHANGED);
        EventCenter.getInstance().addListener(this, EventCenter.JOB_LIKE_CHANGED);
        EventCenter.getInstance().addListener(this, EventCenter.JOB_BOOKMARK_CHANGED);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(guestModeReceiver, new IntentFilter("EXIT_GUEST_MODE"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(commentCountReceiver,
                new IntentFilter("COMMENT_COUNT_CHANGED"));
        return view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the presenter's banners under "BANNERS" for onViewCreated to restore; the cast
        // requires getBanners to return an ArrayList.
        outState.putSerializable("BANNERS", (ArrayList)((FeedPresenter) presenter).getBanners());
    }

    private void handleVideoReward(boolean hasVerifyingReward, int start, String currentPath, int currentVolume) {
        // A pending reward lets the presenter exchange the product with the dialog's values;
        // otherwise the quest screen opens.
        if (hasVerifyingReward) {
            ((FeedPresenter) presenter).exchangeProduct(start, currentPath, currentVolume);
        } else {
            openActivity(QuestActivity.class);
        }
    }

    @Override
    public void showBanner(Banner banner) {
        // An empty URL is ignored. The first matching flag wins: external links open directly, web
        // URLs open in WebViewActivity, online product delivery with a product shows the exchange
        // dialog, and anything else opens the URL, except that a guest whose URL contains a fixed
        // keyword is sent to a fixed promo page in the web view.
        if (TextUtils.isEmpty(banner.getUrl())) {
            return;
        }
        if (banner.isExternal()) {
            openUrl(banner.getUrl());
        } else if (banner.isWebURL()) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", banner.getUrl());
            startActivity(intent);
        } else if (banner.isProductDeliveryOnline() && banner.getProduct() != null) {
            ExchangeProductDialog dialog = new ExchangeProductDialog(getContext());
            dialog.show();
            dialog.showProduct(banner.getProduct());
            // The dialog's result goes to handleVideoReward, which picks between exchanging the
            // product and opening the quest screen.
            dialog.setListener((hasVerifyingReward, start, currentPath, currentVolume) -> handleVideoReward(hasVerifyingReward, start, currentPath, currentVolume));
        } else {
            if (!TextUtils.isEmpty(banner.getUrl()) && banner.getUrl().contains("iphonex") && SessionStore.getUser().isGuestUser()) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("URL", "http://www.promo.example/iphonex");
                startActivity(intent);
                return;
            }
            openUrl(banner.getUrl());
        }
    }

    private BroadcastReceiver guestModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload happens only while the list view and adapter exist.
            if (adapter != null && rcvItems != null) {
                // reload the whole list
                ((PagingPresenter) presenter).refresh();
            }
        }
    };

    private BroadcastReceiver commentCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null && rcvItems != null) {
                // notify adapter about refreshing comment count
                int jobId = intent.getIntExtra("JOB_ID", 0);
                int countUpdate = intent.getIntExtra("COMMENT_COUNT", 0);
                if (jobId > 0) {
                    ((FeedAdapter) adapter).updateCommentCount(jobId, countUpdate);
                }
            }
        }
    };

    private void registerAd(VideoRewardModel videoRewardModel) {
        // Compares the model's network source with each AdType value, stores the model in the
        // matching static slot and starts its reversed countdown. An unknown source changes
        // nothing, and a null source throws.
        if (videoRewardModel.getAdNetworkSource().equals(AdType.FACEBOOK.getValue())) {
            AdSlots.mainFacebook = videoRewardModel;
            MApplication.getInstance().startCountdownReversed(AdSlots.mainFacebook);
        } else if (videoRewardModel.getAdNetworkSource().equals(AdType.APPLOVIN.getValue())) {
            AdSlots.mainAppLovin = videoRewardModel;
            MApplication.getInstance().startCountdownReversed(AdSlots.mainAppLovin);
        } else if (videoRewardModel.getAdNetworkSource().equals(AdType.VUNGLE.getValue())) {
            AdSlots.mainVungle = videoRewardModel;
            MApplication.getInstance().startCountdownReversed(AdSlots.mainVungle);
        } else if (videoRewardModel.getAdNetworkSource().equals(AdType.ADMOB.getValue())) {
            AdSlots.mainAdMob = videoRewardModel;
            MApplication.getInstance().startCountdownReversed(AdSlots.mainAdMob);
        }
    }

    @Override
    public void addAd(VideoRewardModel videoRewardModel) {
        // Shows the reward dialog with the model's coin amount; the dialog's listener registers
        // the same model again through reregisterAd.
        VideoRewardMainDialog dialog = VideoRewardMainDialog.factory.newInstance(videoRewardModel.getRewardCoin());
        dialog.setListener(() -> reregisterAd(videoRewardModel));
        dialog.show(getChildFragmentManager(), "VideoRewardMainDialog");
    }

    private void reregisterAd(VideoRewardModel videoRewardModel) {
        registerAd(videoRewardModel);
    }
}
