/*
 * Shows games in a lazy grid through GamesListPresenter, mixes native ad slots into the list, and
 * opens the detail screen on tap. The ad manager is created lazily. When ads arrive, its listener
 * calls insertAds, and the presenter reads ad interval, offset and readiness back through
 * GamesListView before calling showItems. Scroll direction calls the parent container's
 * showMainMenu or hideMainMenu.
 */
package com.jalrovio.mofiin.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.FacebookNativeAdLoader;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration2;
import com.jalrovio.mofiin.utils.NetworkUtils;
import com.jalrovio.mofiin.v2.main.Refreshable;

import java.util.ArrayList;
import java.util.List;

public class GamesFragment extends LazyListFragment implements ScrollViewCallbacks, GamesListView, Refreshable {
    public static String TAG = GamesFragment.class.getName();

    private FacebookNativeAdLoader adManager;

    @Override
    public int getAdInterval() {
        return getAdManager().getId();
    }

    @Override
    public int getAdOffset() {
        return 1;
    }

    protected FacebookNativeAdLoader getAdManager() {
        if (adManager != null)
            return adManager;

        adManager = new FacebookNativeAdLoader(getActivity(), getString(R.string.fb_fun_detail_ads), 3);
        adManager.setListener(() -> {
            insertAds();
        });
        return adManager;
    }

    private void insertAds() {
        try {
            // Guards against the ad callback arriving before the list or presenter exists.
            // Exceptions are only logged.
            if (adapter != null && rcvItems != null && presenter != null) {
                ((GamesListPresenter) presenter).insertAds(adapter.getData());
            }
        } catch (Exception e) {
            Log.v(TAG, "Error when insert ads");
        }

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
    }

    @Override
    protected int getDividerRes() {
        return 0;
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List dataList) {
        // The adapter gets a copy of the list and the same ad manager.
        return new GamesAdapter(new ArrayList<>(dataList), getAdManager());
    }

    @Override
    public void refresh() {
        // Only scrolls to the top. It does not reload.
        rcvItems.smoothScrollToPosition(0);
    }

    @Override
    protected void setupLayoutManager() {
        super.setupLayoutManager();
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_12);
        rcvItems.addItemDecoration(new GridSpacingItemDecoration2(0, margin, false));
    }

    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }

    protected PagingPresenter<Game> onAdFinished() {
        return new GamesListPresenter();
    }

    @Override
    public boolean getItemCount2() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    @Override
    public boolean isAdReady() {
        return getAdManager().hasAds();
    }

    @Override
    public void onItemSelected(View view, int position, Object itemData) {
        openGameDetail(view, position, (Game) itemData);
    }

    @Override
    public void onScrollChanged(int page, boolean isInitial, boolean hasNextPage) {

    }

    @Override
    public void onItemsLoaded(int count) {
        // Ads are requested only when a loaded page has more than 3 items and ads are enabled.
        if (count > 3 && SessionStore.isAdsEnabled()) {
            getAdManager().loadAds();
        }
    }

    public void openGameDetail(View view, int position, Game game) {
        // Only the Game is passed, under "GAME". With no GAME_ID extra, loadFromArgs takes the id
        // from the Game and follows the stored-copy path.
        Intent intent = new Intent(getActivity(), GameDetailActivity.class);
        intent.putExtra("GAME", game);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires the layout's list to be an ObservableRecyclerView.
        ObservableRecyclerView observableRecyclerView = (ObservableRecyclerView) rcvItems;
        observableRecyclerView.setScrollViewCallbacks(this);
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        // Upward scroll reaches hideMainMenu through showProgress, and downward scroll reaches
        // showMainMenu through isLoaded.
        if (scrollState == ScrollState.UP) {
            showProgress();
        } else if (scrollState == ScrollState.DOWN) {
            isLoaded();
        }
    }

    @Override
    public void showItems(List<Object> newItems) {
        // A full refresh follows because inserted ads shift every later position.
        adapter.setDataSilently(newItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownMotionEvent() {

    }

    protected void isLoaded() {
        if (getParentFragment() instanceof GamesContainerFragment) {
            ((GamesContainerFragment) getParentFragment()).showMainMenu();
        }
    }

    protected void showProgress() {
        if (getParentFragment() instanceof GamesContainerFragment) {
            ((GamesContainerFragment) getParentFragment()).hideMainMenu();
        }
    }
}
