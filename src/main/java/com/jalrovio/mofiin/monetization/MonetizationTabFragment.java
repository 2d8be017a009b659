/*
 * Shows the monetization tab: a user info strip above a two-column grid of feature tiles, headed
 * by a banner carousel. showFeatures and showBanners receive the loaded data. The adapter is built
 * on the first showFeatures and reused afterwards, and bannerUrls carries the URLs to it on either
 * path. Tapping a tile opens an activity chosen by position, some only with a completed profile.
 * Banner taps go to the presenter through openBanner, and onBannerSelected acts on the chosen
 * Banner. Four local broadcast receivers live from onCreateView to onDestroyView and reload tiles
 * or refresh the user strip.
 */
package com.jalrovio.mofiin.monetization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.ContestPrize;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.article.ver1.ArticleActivity;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.UserInfoView;
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog;
import com.jalrovio.mofiin.custom.dialog.WinContestDialog;
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.invite.InviteActivity;
import com.jalrovio.mofiin.lockscreen.JobBrowserActivity;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;
import com.jalrovio.mofiin.quest.QuestActivity;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.v2.main.MainFragment;
import com.jalrovio.mofiin.video.VideoBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class MonetizationTabFragment extends MvpFragment<MonetizationPresenter> implements MonetizationView {

    public static Fragment newInstance() {
        return new MonetizationTabFragment();
    }

    @BindView(R.id.monetizationTabFragment_rclFeatures)
    public RecyclerView rclFeatures;

    @BindView(R.id.monetizationTabFragment_userInfo)
    public UserInfoView vwUserInfo;

    private MonetizationAdapter adapter;

    /**
     * Starts empty so the adapter gets a non-null list before banners load; showBanners replaces
     * this reference rather than filling the list.
     */
    private List<String> bannerUrls = new ArrayList<>();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monetization_tab, container, false);
    }

    private void handleBannerClick(int position) {
        // The page index is passed unchanged, and the presenter maps it to a Banner.
        presenter.openBanner(position);
    }

    private void onItemClicked(View view, int position, Object item) {
        Class activity = null;

        // Position picks the target: 0 games, 1 videos, 2 articles, 3 quests; any other position
        // does nothing. For example, position 2 sets ArticleActivity and opens it below with no
        // profile check.
        switch (position) {
            case 0: activity = GamesActivity.class; break;
            case 1: activity = VideoBrowserActivity.class; break;
            case 2: activity = ArticleActivity.class; break;
            case 3:
                // Quests need a completed profile; without one the user is sent to
                // CompleteProfileActivity instead. With one, the new-quest badge flag is cleared
                // and the tiles reload right away.
                openActivity(QuestActivity.class, true);
                if (SessionStore.getUser() != null && SessionStore.getUser().hasCompleteUpdateProfile()) {
                    SessionStore.getBadgeStatus().setNewQuest(false);

                    presenter.loadMonetizationItems();
                }
                break;
        }

        // Case 3 leaves activity null, so the quest screen is not opened a second time here.
        if (activity != null) {
            openActivity(activity, false);
        }
    }

    private void onPrizeClaimed(ContestPrize prize) {
        presenter.markContestPrizeSeen(prize);
    }

    private void openActivity(Class activity, boolean requireProfile) {
        openActivityForResult(activity, requireProfile, 0);
    }

    /**
     * There are three outcomes. If a profile is required and missing, CompleteProfileActivity
     * opens with IS_NEW_USER false and the target is skipped. Otherwise a non-zero requestCode
     * starts the target for a result, and anything else falls through to the one-argument
     * openActivity. For example, openActivity(QuestActivity.class, true) with a complete profile
     * has requestCode 0, so it ends at that last call.
     */
    private void openActivityForResult(Class activity, boolean requireProfile, int requestCode) {
        if (requireProfile) {
            boolean hasProfile = SessionStore.getUser() != null && SessionStore.getUser().hasCompleteUpdateProfile();

            if (!hasProfile) {
                Intent intent = new Intent(getActivity(), CompleteProfileActivity.class);
                intent.putExtra("IS_NEW_USER", false);
                startActivity(intent);

                return;
            }
            else if (requestCode != 0) {
                Intent intent = new Intent(getActivity(), activity);
                startActivityForResult(intent, requestCode);
                return;
            }
        }
        else if (requestCode != 0) {
            Intent intent = new Intent(getActivity(), activity);
            startActivityForResult(intent, requestCode);
            return;
        }

        openActivity(activity);
    }

    private void onExchangeRequested(boolean isApproved, int productId, String email, int quantity) {
        // An unapproved exchange opens JobBrowserActivity instead of asking the presenter to
        // exchange.
        if (isApproved) {
            presenter.exchangeProduct(productId, email, quantity);
        }
        else {
            openActivity(JobBrowserActivity.class);
        }
    }

    private void onInviteClicked() {
        openActivity(InviteActivity.class);
    }

    @Override
    public void onBannerSelected(Banner banner) {
        // TextUtils.isEmpty is true for both null and "", so a banner with either does nothing
        // when selected.
        if (TextUtils.isEmpty(banner.getUrl())) {
            return;
        }

        Intent intent;

        // Order matters: a web URL wins over the product check, and anything else is tried as a
        // generic ACTION_VIEW intent.
        if (banner.isWebURL()) {
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", banner.getUrl());
        }
        else if (banner.isProductDeliveryOnline() && banner.getProduct() != null) {
            // The dialog's callback hands approval, product ID, email and quantity to
            // onExchangeRequested.
            ExchangeProductDialog dialog = new ExchangeProductDialog(getContext());
            dialog.show();

            dialog.showProduct(banner.getProduct());
            dialog.setListener((isApproved, productId, email, quantity) -> onExchangeRequested(isApproved, productId, email, quantity));

            return;
        }
        else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl()));

            // resolveActivity returns null when no installed app handles the URI; starting such an
            // intent would throw ActivityNotFoundException, so the tap is only logged.
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                Log.d(MonetizationTabFragment.class.getName(), "No Intent available to handle action");
                return;
            }
        }

        startActivity(intent);
    }

    @Override
    public void showFeatures(List<MonetizationItem> data) {
        // The first call builds and wires the adapter; later calls keep it with its header and
        // listeners and only swap the data.
        if (adapter == null) {
            adapter = new MonetizationAdapter(data);
            // This single header row is where HeaderViewHolder finds the banner view.
            adapter.addHeader(R.layout.view_slide_banner_header);
            Log.v(MainFragment.class.getName(), "MonetizationTabFragment");

            // Passes whatever bannerUrls holds now: an empty list before banners load, or the URLs
            // already set by showBanners.
            adapter.setBannerImages(bannerUrls);
            adapter.setBannerListener(position -> handleBannerClick(position));

            adapter.setOnItemSelectedListener((view, position, item) -> onItemClicked(view, position, item));

            rclFeatures.setAdapter(adapter);
        }
        else {
            adapter.replaceData(data);

            // A recreated view has a new RecyclerView that does not have the adapter yet.
            if (rclFeatures.getAdapter() != adapter) {
                rclFeatures.setAdapter(adapter);
            }
        }
    }

    protected MonetizationPresenter buildPresenter() {
        return new MonetizationPresenter();
    }

    @Override
    public void showBanners(List<Banner> banners) {
        // Builds a new list from the first photo of each banner, skipping banners whose photo list
        // is null or empty. For example, banners with 2, 0 and 1 photos give two URLs, from the
        // first and the third banner.
        List<String> urls = new ArrayList<>();

        if (banners != null && banners.size() > 0) {
            for (Banner b : banners) {
                if (b.getPhotos() != null && b.getPhotos().size() > 0) {
                    urls.add(b.getPhotos().get(0));
                }
            }
        }

        bannerUrls = urls;
        adapter.setBannerImages(bannerUrls);

        // notifyDataSetChanged also rebinds the header, which is where the banner picks up the new
        // list.
        adapter.notifyDataSetChanged();
    }



    @Override
    protected MonetizationPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 clears the new-quest badge flag and reloads the tiles; other codes only
        // reach the superclass.
        if (requestCode == 1) {
            SessionStore.getBadgeStatus().setNewQuest(false);

            presenter.loadMonetizationItems();
        }
    }

    /**
     * On PROFILE_UPDATED, refreshes the points in the user strip, or skips the refresh if
     * vwUserInfo is null.
     */
    private BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (vwUserInfo != null) {
                vwUserInfo.refreshPoints();
            }
        }
    };

    /**
     * On UPDATE_PROFILE_COMPLETED, reloads the tiles, but only once both the list and the adapter
     * exist, that is after the first showFeatures.
     */
    private BroadcastReceiver profileCompletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (rclFeatures != null && adapter != null) {
                presenter.loadMonetizationItems();
            }
        }
    };

    private BroadcastReceiver badgeStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (rclFeatures != null && adapter != null) {
                presenter.loadMonetizationItems();
            }
        }
    };

    /**
     * On EXIT_GUEST_MODE, refreshes the user info and reloads the tiles; it checks only
     * vwUserInfo, not the adapter.
     */
    private BroadcastReceiver exitGuestModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (vwUserInfo != null) {
                vwUserInfo.refreshUserInfo();

                presenter.loadMonetizationItems();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Each registerReceiver here is matched by an unregisterReceiver in onDestroyView, so a
        // recreated view does not stack duplicate receivers.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdatedReceiver, new IntentFilter("PROFILE_UPDATED"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileCompletedReceiver, new IntentFilter("UPDATE_PROFILE_COMPLETED"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(badgeStatusReceiver, new IntentFilter("BADGE_STATUS_CHANGED"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(exitGuestModeReceiver, new IntentFilter("EXIT_GUEST_MODE"));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // All four must be removed, or LocalBroadcastManager keeps delivering to a fragment whose
        // view is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(exitGuestModeReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdatedReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileCompletedReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(badgeStatusReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the presenter's banners under "BANNERS" so onViewCreated can show them again
        // without reloading; the cast needs an ArrayList at run time.
        outState.putSerializable("BANNERS", (ArrayList)presenter.getBanners());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The decoration is set up for 2 columns, the same count as the GridLayoutManager below,
        // and the two must stay equal.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                2, getResources().getDimensionPixelSize(R.dimen.view_grid_item_padding), true);

        rclFeatures.addItemDecoration(itemDecoration);

        rclFeatures.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Tiles reload on every new view; only the banners can be restored from saved state.
        presenter.loadMonetizationItems();

        // Saved banners go back into the presenter and are shown directly; without them a fresh
        // banner load starts.
        if (savedInstanceState != null && savedInstanceState.getSerializable("BANNERS") != null) {
            List<Banner> b = (List<Banner>) savedInstanceState.getSerializable("BANNERS");
            presenter.setBanners(b);
            showBanners(b);
        }
        else {
            presenter.loadHomeBanners();
        }

        vwUserInfo.setListener(() -> onInviteClicked());

        User user = SessionStore.getUser();

        if (user != null) {
            // Puts the user's referral code into the referral_code_format string; with no user,
            // the info message is left as it is.
            vwUserInfo.setInfoMessage(String.format(getContext().getString(R.string.referral_code_format), user.getReferralCode()));
        }

        // Only the first stored contest prize is shown; claiming it calls markContestPrizeSeen
        // through onPrizeClaimed.
        if (MApplication.getInstance().hasContestPrizes()) {
            ContestPrize prize = SessionStore.getBadgeStatus().getContestPrizes().get(0);

            WinContestDialog dialog = new WinContestDialog(getContext());
            dialog.show();
            dialog.showPrize(prize);
            dialog.setListener(() -> onPrizeClaimed(prize));
        }
    }
}
