/*
 * Shows the daily quest list and runs the rewarded-video flow for its ad rows. The adapter's
 * listener sends claims to DailyQuestPresenter. For ad rows, it records the row in
 * currentPosition, picks the matching AdSlots model as pendingAd and asks the shared
 * RewardedAdManager to show that network's ad. The manager reports back through the playback
 * callbacks: members then load the reward through the presenter, which answers with setCurrentAd
 * and showVideoRewardDialog, while guests get a login prompt. The AdSlots fields that onAction
 * reads are filled by showAds.
 */
package com.jalrovio.mofiin.dailyquest;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.AdType;
import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.ad.adbonus.AdBonusPlaybackListener;
import com.jalrovio.mofiin.ad.adbonus.RewardedAdManager;
import com.jalrovio.mofiin.api.viewmodel.DailyQuest;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialogFragment;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.quest.VideoRewardDialog;
import com.jalrovio.mofiin.shared.AdSlots;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.List;

public class DailyQuestFragment extends LazyListFragment
        implements DailyQuestView, AdBonusPlaybackListener, ScrollViewCallbacks {

    private RewardedAdManager adBonusManager;
    /**
     * Row index of the last ad row acted on or quest claimed; onAdStarted, refreshCurrentAd and
     * showVideoRewardDialog all read the adapter row at this index.
     */
    private int currentPosition;
    /**
     * Reward details set by setCurrentAd after the presenter loads them and cleared by
     * onAdFinished; the video dialog gets a close listener only while this is set.
     */
    private VideoRewardModel currentAd;
    /**
     * Starts as an empty model so onAdStarted and refreshCurrentAd have a value before any row is
     * acted on; onAction replaces it with the AdSlots model for the chosen network.
     */
    private VideoRewardModel pendingAd = new VideoRewardModel();

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        DailyQuestAdapter adapter = new DailyQuestAdapter(items);
        adapter.setOnItemActionListener(new DailyQuestAdapter.OnItemActionListener() {
            @Override
            public void onClaim(int position, DailyQuest item) {
                ((DailyQuestPresenter) presenter).claimQuest(item.getId(), position);
            }

            @Override
            public void onAction(int position, DailyQuest item) {
                currentPosition = position;
                // The row's ad network source picks both the slot model and the manager's show
                // call; any source matching none of the three compared types falls to the final
                // branch.
                if (item.getAdNetworkSource().equals(AdType.FACEBOOK.getValue())) {
                    pendingAd = AdSlots.dailyQuestFacebook;
                    adBonusManager.showFacebookAd();
                } else if (item.getAdNetworkSource().equals(AdType.APPLOVIN.getValue())) {
                    pendingAd = AdSlots.dailyQuestAppLovin;
                    adBonusManager.showAppLovin();

                } else if (item.getAdNetworkSource().equals(AdType.VUNGLE.getValue())) {
                    pendingAd = AdSlots.dailyQuestVungle;
                    adBonusManager.showVungle();
                } else {
                    pendingAd = AdSlots.dailyQuestAdMob;
                    adBonusManager.showAdMob();
                }
            }
        });
        return adapter;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void setCurrentPosition(int position) {
        // Called by the presenter after a successful claim so the claimed row is redrawn; with no
        // adapter, only the position is stored.
        currentPosition = position;
        if (adapter != null) {
            ((DailyQuestAdapter) adapter).refreshItem(currentPosition);
        }
    }

    @Override
    public void setCurrentAd(VideoRewardModel model) {
        this.currentAd = model;
    }

    protected PagingPresenter<DailyQuest> createPagingPresenter() {
        return new DailyQuestPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPagingPresenter();
    }


    protected void isLoaded() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).startMedia();
        }
    }

    protected void showProgress() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).stopMedia();
        }
    }

    public void scrollToTop() {
        rcvItems.smoothScrollToPosition(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager comes from the application instance, so it is shared; registering this
        // fragment routes its playback events here until onDestroy clears the callback.
        adBonusManager = MApplication.getInstance().getVideoRewardAds();
        adBonusManager.setCallback(this);
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        // Scrolling up stops the host's media and scrolling down starts it again, only when the
        // host is MainActivity; other scroll states do nothing.
        if (scrollState == ScrollState.UP) {
            showProgress();
        } else if (scrollState == ScrollState.DOWN) {
            isLoaded();
        }
    }

    @Override
    public void onScrollChanged(int state, boolean isAdLoaded, boolean isAdVisible) {
    }

    public void onQuestClick(View v, int position, DailyQuest item) {

    }

    @Override
    public void onAdStarted(String placement) {
        // Members fetch the reward for the row at currentPosition, which onAction set just before
        // asking the manager to show the ad. Guests instead get a login prompt carrying pendingAd,
        // and closing it restarts that row's countdown.
        if (!SessionStore.isGuest()) {
            ((DailyQuestPresenter) presenter).loadAdReward(((DailyQuest) adapter.getData().get(currentPosition)).getRewardedVideoId());
        } else {
            if (pendingAd != null) {
                RequireLoginDialogFragment dialog = RequireLoginDialogFragment.Companion.newInstance(getString(R.string.require_login_video_reward), pendingAd);
                dialog.setCloseListener(() -> {
                    refreshCurrentAd();
                });
                dialog.show(!isAdded() ? getFragmentManager() : getChildFragmentManager(), "RequireLoginDialog_DailyQuest");
            }
        }
    }

    @Override
    public void onAdFinished() {
        // Clearing currentAd first means the dialog opened with markSeen true gets no close
        // listener, so refreshAfterVideo does not run on this path.
        currentAd = null;
        showVideoRewardDialog(true);
    }

    @Override
    public void onPlaybackComplete() {
        Toast.makeText(getActivity(), getContext().getString(R.string.text_error_view_video_reward), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAds(List<VideoRewardModel> ads) {
        // Without an adapter the method returns before any ad is prepared or stored in AdSlots.
        if (adapter == null) {
            return;
        }
        // Each ad prepares its network's ad in the manager and is stored in the matching AdSlots
        // field; if two ads share a network, the later one overwrites the slot.
        for (VideoRewardModel ad : ads) {
            if (ad.getAdNetworkSource().equals(AdType.FACEBOOK.getValue())) {
                adBonusManager.createFacebookAd(ad.getPlacementId());
                adBonusManager.loadFacebookAd();
                AdSlots.dailyQuestFacebook = ad;
            } else if (ad.getAdNetworkSource().equals(AdType.APPLOVIN.getValue())) {
                adBonusManager.createAppLovinAd();
                adBonusManager.preloadAppLovin();
                AdSlots.dailyQuestAppLovin = ad;
            } else if (ad.getAdNetworkSource().equals(AdType.VUNGLE.getValue())) {
                adBonusManager.initVungle(ad.getAppId());
                adBonusManager.loadVungleAd(ad.getPlacementId());
                AdSlots.dailyQuestVungle = ad;
            } else {
                adBonusManager.setupAdMob(getContext());
                adBonusManager.loadAdMobAd(ad.getPlacementId());
                AdSlots.dailyQuestAdMob = ad;
            }
        }
        // Ad rows take the first ads.size() positions. A row that already has a nonzero rewarded
        // video id is replaced; otherwise the ad is inserted before it. For example, with 2 ads
        // and [ad, quest, quest], row 0 is replaced and the new ad goes in at 1: [ad, ad, quest,
        // quest]. When the list holds no row at i, the ad is appended.
        for (int i = 0; i < ads.size(); i++) {
            VideoRewardModel model = ads.get(i);
            DailyQuest item = new DailyQuest();
            item.mapFromRewardedVideo(getContext(), model);
            if (i < adapter.getData().size() && ((DailyQuest) adapter.getData().get(i)).getRewardedVideoId() != 0) {
                adapter.setItem(i, item);
            } else {
                adapter.insertItem(i, item);
            }
        }
        // The whole list is refreshed because rows may have been both replaced and inserted, and
        // the adapter is enabled only once the ad rows are in place.
        adapter.notifyDataSetChanged();
        adapter.setEnabled(true);
    }

    /**
     * Runs when the guest login prompt closes, restarting the current row's countdown from
     * pendingAd's countdown seconds.
     */
    private void refreshCurrentAd() {
        ((DailyQuestAdapter) adapter).setCountdownAndClaim(currentPosition, pendingAd.getCountdownSec());
    }

    @Override
    public void showVideoRewardDialog(boolean markSeen) {
        // The dialog is built from the row at currentPosition. Coming from the presenter, markSeen
        // is false and currentAd was just set, so the listener is attached; coming from
        // onAdFinished, currentAd is null and no listener is attached.
        VideoRewardDialog dialog = VideoRewardDialog.factory.newInstance((DailyQuest) adapter.getData().get(currentPosition), markSeen);
        if (currentAd != null) {
            dialog.setListener(this::refreshAfterVideo);
        }
        FragmentManager fragmentManager;
        // A fragment that is not added falls back to getFragmentManager and returns without
        // showing anything if that is null too.
        if (!isAdded()) {
            if (getFragmentManager() == null) {
                return;
            }
            fragmentManager = getFragmentManager();
        } else {
            fragmentManager = getChildFragmentManager();
        }
        dialog.show(fragmentManager, "VideoRewardDialog");
    }

    /**
     * Only an unclaimed reward resets the row's countdown, using currentAd's countdown seconds;
     * this listener is attached only while currentAd is set.
     */
    private void refreshAfterVideo(boolean isClaimed) {
        if (!isClaimed) {
            ((DailyQuestAdapter) adapter).setCountdownAndClaim(currentPosition, currentAd.getCountdownSec());
        }
    }

    @Override
    public void onDestroy() {
        // The callback is detached first, then the two named ad types are destroyed only while an
        // activity is attached.
        adBonusManager.setCallback(null);
        if (getActivity() != null) {
            adBonusManager.destroyAdMob();
            adBonusManager.destroyFacebookAd();
        }
        super.onDestroy();
    }

    @Override
    public void onItemSelected(View v, int position, Object itemObject) {
        // Row taps are forwarded to onQuestClick, whose body is empty.
        onQuestClick(v, position, (DailyQuest) itemObject);
    }

    @Override
    public void onPause() {
        if (getActivity() != null) {
            // Only the pauseAdMob and resumeAdMob calls are forwarded, and only while an activity
            // is attached.
            adBonusManager.pauseAdMob();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            adBonusManager.resumeAdMob();
        }
    }
}
