/*
 * Runs the main screen: a bottom tab bar drives a non-swipeable pager, with a coin counter,
 * action-bar shortcuts and several dialogs raised by presenter callbacks. onViewCreated builds the
 * pager and registers a local receiver for "PROFILE_UPDATED". It also creates the share
 * CallbackManager and reads launch extras ("INDEX", "CLAZZ" and named value keys) to pick a tab
 * and forward to a detail activity. onBottomButtonClicked, selectTab and openCamera share the tab
 * state in currentTab and currentFragment. Presenter results return through the MainView methods,
 * and onResume re-runs the lucky code check, the unread count and the level-up check each time.
 */
package com.jalrovio.mofiin.v2.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.UserLevel;
import com.jalrovio.mofiin.api.viewmodel.defination.LotoState;
import com.jalrovio.mofiin.api.viewmodel.loto.Loto;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.article.ver2.article.detail.NewArticleDetailsActivity;
import com.jalrovio.mofiin.article.ver2.newspaper.MainPagerFragment;
import com.jalrovio.mofiin.article.ver2.search.SearchArticlesActivity;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.contest.ContestContainerFragment;
import com.jalrovio.mofiin.contest.ContestDetailActivity;
import com.jalrovio.mofiin.contest.ContestResultDetailActivity;
import com.jalrovio.mofiin.custom.NonSwipeableViewPager;
import com.jalrovio.mofiin.custom.dialog.EventLoginDialog;
import com.jalrovio.mofiin.custom.dialog.LevelUpDialog;
import com.jalrovio.mofiin.custom.dialog.ReceivedLuckyCodeDialog;
import com.jalrovio.mofiin.custom.dialog.ReceivedLuckyCodeShareDialog;
import com.jalrovio.mofiin.custom.dialog.RemainEventDialog;
import com.jalrovio.mofiin.custom.dialog.WarningBetCoinLotoDialog;
import com.jalrovio.mofiin.custom.photopicker.PhotoPicker;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.entertainment.EntertainmentFragment;
import com.jalrovio.mofiin.event.PopupDialog;
import com.jalrovio.mofiin.event.PopupListener;
import com.jalrovio.mofiin.game.GameDetailActivity;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.history.ExchangeProductHistoryActivity;
import com.jalrovio.mofiin.history.ExchangeProductHistoryDetailActivity;
import com.jalrovio.mofiin.invite.InviteActivity;
import com.jalrovio.mofiin.leaderboard.LeaderBoardActivity;
import com.jalrovio.mofiin.loto.LotoActivity;
import com.jalrovio.mofiin.order.OrderDetailActivity;
import com.jalrovio.mofiin.quest.QuestFragment;
import com.jalrovio.mofiin.quest.SubmitQuestActivity;
import com.jalrovio.mofiin.setting.SettingFragment;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.store.StoreDetailActivity;
import com.jalrovio.mofiin.uploadvideo.MyVideoActivity;
import com.jalrovio.mofiin.uploadvideo.SelectUploadVideoCategoryActivity;
import com.jalrovio.mofiin.utils.DecayingCosineInterpolator;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.v2.event.EventActivity;
import com.jalrovio.mofiin.v2.fun.UploadPhotoActivity;
import com.jalrovio.mofiin.v2.fun.funv3.FunDetailsActivity;
import com.jalrovio.mofiin.v2.video.VideoActivity;
import com.jalrovio.mofiin.v2.video.VideoDetailActivity;
import com.jalrovio.mofiin.v2.video.VideoFragment;
import com.jalrovio.mofiin.v2.wallet.MyWalletActivity;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends MvpFragment<MainPresenter> implements LevelUpDialog.LevelUpListener, MainView {


    @BindView(R.id.mainFragment_vwContentContainer)
    View vwContentContainer;

    @BindView(R.id.mainFragment_tvNews)
    TextView tvNews;

    @BindView(R.id.mainFragment_tvCoins)
    TextView tvCoins;

    @BindView(R.id.mainFragment_tvFun)
    TextView tvFun;

    @BindView(R.id.mainFragment_tvVideo)
    TextView tvVideo;


    @BindView(R.id.mainFragment_tvQuest)
    TextView tvQuest;

    @BindView(R.id.mainFragment_tvProfile)
    TextView tvProfile;

    @BindView(R.id.mainFragment_tvQuestCount)
    TextView tvQuestCount;

    @BindView(R.id.mainFragment_viewPager)
    NonSwipeableViewPager viewPager;

    @BindView(R.id.mainFragment_floatActionButton)
    com.getbase.floatingactionbutton.FloatingActionButton floatActionButton;

    @BindView(R.id.mainFragment_lnlActionBar)
    View lnlActionBar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.menuIconTet)
    ImageView menuIconTet;

    @BindView(R.id.tempView)
    View tempView;

    @BindView(R.id.mainActivity_imgInviteFriend)
    ImageView imgInviteFriend;

    /**
     * Set only in onBottomButtonClicked, so it stays null until a tab is tapped or picked by the
     * "INDEX" launch extra. While it is null, openCamera does nothing for signed-in users.
     */
    private Fragment currentFragment;
    /**
     * Index into tabTextViews, tabIcons and activeTabIcons. It starts at 0, the news tab, which is
     * first in tabTextViews.
     */
    private int currentTab = 0;

    private MainPagerAdapter pagerAdapter;
    private ReceivedLuckyCodeShareDialog luckyCodeShareDialog;
    private RemainEventDialog remainEventDialog;
    private ReceivedLuckyCodeDialog receivedLuckyCodeDialog;
    private EventLoginDialog eventLoginDialog;
    private CallbackManager callbackManager;
    /**
     * The order assigned in onViewCreated defines the tab indexes: news 0, fun 1, video 2, quest
     * 3, profile 4. onBottomButtonClicked uses the same index for the pager page, so this order,
     * both icon arrays and the pager pages must line up.
     */
    private TextView[] tabTextViews;
    /**
     * Parallel to tabIcons and indexed by tab position; selectTab uses the active icon for the
     * selected tab and the plain one for the tab it leaves.
     */
    private int[] activeTabIcons = new int[]{R.drawable.ic_tabv3_news_active,
            R.drawable.ic_tabv3_fun_active, R.drawable.ic_tabv3_video_active,
            R.drawable.ic_tabv3_mission_active, R.drawable.ic_tabv3_user_active
    };
    private int[] tabIcons = new int[]{R.drawable.ic_tabv3_news, R.drawable.ic_tabv3_fun,
            R.drawable.ic_tabv3_video,
            R.drawable.ic_tabv3_mission, R.drawable.ic_tabv3_user
    };
    /**
     * Taken from the referral highlight's background in onViewCreated; onResume starts it and
     * onPause stops it, so it only runs while the screen is in front.
     */
    private AnimationDrawable referralAnimation;

    @BindView(R.id.mainActivity_tvReferralHighlight)
    TextView tvReferralHighlight;

    /**
     * Request code sent with the overlay settings screen; its result arrives in onActivityResult
     * like any other, where the switch has no case for it.
     */
    public static int OVERLAY_PERMISSION_REQUEST_CODE = 5469;

    /**
     * True only when the user may claim, a next level exists, and that level is not the one stored
     * by onCancel. Example: the user dismisses the dialog at next level 5, so 5 is stored and this
     * returns false until the next level becomes 6.
     */
    private boolean hasClaimableLevelReward() {
        User user = SessionStore.getUser();
        UserLevel nextLevel = user.getNextLevel();
        return user.isCanClaimNextReward() && nextLevel != null &&
                SessionStore.getIgnoreClaimNextLevel() != nextLevel.getLevel();
    }

    /**
     * Registered for "PROFILE_UPDATED" through LocalBroadcastManager in onViewCreated and
     * unregistered in onDestroyView; the getActivity check skips the text update while the
     * fragment is detached.
     */
    BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                updateCoinsText();
            }
        }
    };


    /**
     * Tries two routes. If the SDK share dialog can show link content, it is shown, and a
     * successful share shows loading and asks the presenter to claim a lucky code with true;
     * cancel and error do nothing. Otherwise a plain-text ACTION_SEND intent is limited to one
     * package, and if nothing handles it the store page for that package opens.
     */
    private void shareLinkToFacebook() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("http://www.shareapp.example/iphonex?source=facebook"))
                    .build();
            // The cast requires the host context to be a BaseActivity.
            ShareDialog shareDialog = new ShareDialog((BaseActivity) getContext());
            shareDialog.show(linkContent);
            // Registering after show still works because the share result comes back later through
            // onActivityResult, which passes every result to callbackManager.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    handleShareResult(result);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {

                }

                private void handleShareResult(Sharer.Result result) {
                    showLoading();
                    presenter.claimLuckyCode(true);
                }
            });
        } else {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            // With the package set, startActivity throws ActivityNotFoundException when that app
            // is missing, which the catch below turns into a store page.
            share.setPackage("com.facebook.katana");
            share.putExtra(Intent.EXTRA_TEXT, "http://www.shareapp.example/iphonex?source=facebook");
            try {
                startActivity(share);
            } catch (ActivityNotFoundException e) {
                String message = "com.facebook.katana";
                if (!TextUtils.isEmpty(message)) {
                    ((BaseActivity) getActivity()).openPlayStore(message);
                }
            }
        }
    }

    /**
     * Used as the share action of the received lucky code dialog in showLuckyCode.
     */
    private void shareViaFacebook() {
        shareLinkToFacebook();
    }

    /**
     * Reached from the menu icon click after a 200 ms delay. Guests get the login prompt; others
     * get a web page whose URL comes from SessionStore.getTet().
     */
    private void openPromoWebPage() {
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
        } else {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", SessionStore.getTet().getUrl());
            startActivity(intent);
        }
    }

    /**
     * Bound to the coin counter click in onViewCreated. Guests get the login prompt instead of the
     * wallet.
     */
    private void openWallet(View view) {
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
        } else {
            openActivity(MyWalletActivity.class);
        }
    }

    /**
     * Restyles the old tab before updating currentTab, because currentTab indexes both the tab
     * being left and the new one. Example: going from 0 to 3 gives tab 0 the plain news icon in
     * gray and tab 3 the active mission icon in red. The pager is not moved here; the caller does
     * that.
     */
    private void selectTab(int position) {
        this.tabTextViews[currentTab].setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[currentTab], 0, 0);
        this.tabTextViews[currentTab].setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        currentTab = position;
        this.tabTextViews[currentTab].setCompoundDrawablesWithIntrinsicBounds(0, activeTabIcons[currentTab], 0, 0);
        this.tabTextViews[currentTab].setTextColor(ContextCompat.getColor(getContext(), R.color.red_ff));
    }

    /**
     * Like the other pager delegates in this class, it fetches the page's fragment from the
     * adapter and does nothing when the adapter returns null.
     */
    public void showSettingsPage() {
        SettingFragment settingFragment = pagerAdapter.getSettingFragment();
        if (settingFragment != null) {
            settingFragment.hideMainToolbar();
        }
    }

    public void showQuestPage() {
        QuestFragment questFragment = pagerAdapter.getQuestFragment();
        if (questFragment != null) {
            questFragment.notifyMainPageChanged();
        }
    }

    public void refreshQuestPage() {
        QuestFragment questFragment = pagerAdapter.getQuestFragment();
        if (questFragment != null) {
            questFragment.showMainBottomBar();
        }
    }

    public void showNewsPage() {
        MainPagerFragment mainPagerFragment = pagerAdapter.getMainPagerFragment();
        if (mainPagerFragment != null) {
            mainPagerFragment.refreshNewsPaper();
        }
    }

    public void refreshNewsPage() {
        MainPagerFragment mainPagerFragment = pagerAdapter.getMainPagerFragment();
        if (mainPagerFragment != null) {
            mainPagerFragment.resetNewsPaper();
        }
    }

    public void clearTabState() {

    }

    public void resetActionBar() {

    }

    /**
     * attachToRoot is false, so the container only supplies layout parameters and the view is
     * returned unattached.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_v2, container, false);
    }

    /**
     * LevelUpDialog callback. Reloading user data leads to showUserData, which shows the reward
     * and runs checkLevelUp again, so a further claimable level raises a new dialog.
     */
    @Override
    public void onClaimReward() {
        presenter.loadUserData();
    }


    /**
     * Zero and negative counts hide the badge; positive ones show the formatted number.
     */
    @Override
    public void showUnreadCount(int value) {
        if (value > 0) {
            tvQuestCount.setVisibility(View.VISIBLE);
            tvQuestCount.setText(NumberUtils.formatInteger(value));
        } else {
            tvQuestCount.setVisibility(View.GONE);
        }
    }

    public void showNewsPageAt(int pageIndex, boolean isHotDetail, boolean isCommentDetail) {
        MainPagerFragment mainPagerFragment = pagerAdapter.getMainPagerFragment();
        if (mainPagerFragment != null) {
            mainPagerFragment.updateNewsPaper(pageIndex, isHotDetail, isCommentDetail);
        }
    }

    /**
     * Returns early while the previous dialog is still showing, so repeated eligibility results do
     * not stack dialogs. Its share action feeds shareViaFacebook, whose success claims a lucky
     * code with true.
     */
    @Override
    public void showLuckyCode(LuckyCode luckyCode) {
        if (receivedLuckyCodeDialog != null && receivedLuckyCodeDialog.isShowing()) {
            return;
        }
        receivedLuckyCodeDialog = new ReceivedLuckyCodeDialog(getContext());
        receivedLuckyCodeDialog.setShareListener(() -> shareViaFacebook());
        receivedLuckyCodeDialog.show();
        receivedLuckyCodeDialog.showCode(luckyCode);
    }

    /**
     * The coin check applies only when the state matches AVAILABLE. Example: 50 available coins
     * against a bet of 100 shows the warning; exactly 100 is not less, so the activity opens. Any
     * other state opens the activity directly.
     */
    @Override
    public void showLoto(Loto lotoStatus) {
        if (lotoStatus.getState().equals(LotoState.AVAILABLE.getValue())) {
            if (SessionStore.getUser().getAvailableCoins() < lotoStatus.getBetCoins()) {
                new WarningBetCoinLotoDialog(getActivity(), getString(R.string.loto_warning_betcoin_not_found)).show();
            } else {
                openActivity(LotoActivity.class);
            }
        } else {
            openActivity(LotoActivity.class);
        }
    }

    public void updateNewsScroll(ScrollState scrollState) {
        MainPagerFragment mainPagerFragment = pagerAdapter.getMainPagerFragment();
        if (mainPagerFragment != null) {
            mainPagerFragment.applyScrollState(scrollState);
        }
    }

    /**
     * Used by the launch-extra routing in onViewCreated, where the key comes from "BUNDLE_NAME"
     * and the value is -1 when that key is missing.
     */
    public void startActivityWithExtra(Class<? extends Activity> clazz, String key, int value) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Puts both an int extra and a string extra; used for the article, fun and video detail routes
     * in onViewCreated.
     */
    public void startActivityWithExtras(Class<? extends Activity> clazz, String key, int value, String key2, String value2) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        startActivity(intent);
    }

    /**
     * Creates one PopupDialog per banner, all under the same tag, so several banners stack; an
     * empty list shows nothing. A login-required callback reloads loto status (answered in
     * showLoto), and an exchange callback forwards id, email and amount to the presenter.
     */
    @Override
    public void showPopupBanners(List<Banner> banners) {
        if (banners.size() != 0) {
            for (int i = 0; i < banners.size(); i++) {
                PopupDialog popupDialog = PopupDialog.newInstance(banners.get(i));
                popupDialog.setListener(new PopupListener() {
                    @Override
                    public void onLoginRequired() {
                        presenter.loadLotoStatus();
                    }

                    @Override
                    public void onExchange(int id, String email, int amount) {
                        presenter.exchangeProduct(id, email, amount);
                    }
                });
                popupDialog.show(getFragmentManager(), "PopupDialog");
            }

        }
    }

    /**
     * LevelUpDialog callback. Storing the next level makes hasClaimableLevelReward false for that
     * level, so the onResume check stops showing the dialog until a higher level becomes
     * claimable.
     */
    @Override
    public void onCancel() {
        SessionStore.setIgnoreClaimNextLevel(
                SessionStore.getUser().getNextLevel().getLevel());
        Toast.makeText(getContext(), R.string.message_reclaim_instruction, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Same showing guard as showLuckyCode. The dialog is kept in a field so onActivityResult can
     * pass results to it while it is showing.
     */
    @Override
    public void showShareLuckyCode(LuckyCode luckyCode) {
        if (luckyCodeShareDialog != null && luckyCodeShareDialog.isShowing()) {
            return;
        }
        luckyCodeShareDialog = new ReceivedLuckyCodeShareDialog(getContext());
        luckyCodeShareDialog.show();
        luckyCodeShareDialog.showCode(luckyCode);
    }

    /**
     * Returns early while the previous login dialog is still showing, so at most one stays on
     * screen.
     */
    @Override
    public void showEventLoginDialog() {
        if (eventLoginDialog != null && eventLoginDialog.isShowing()) {
            return;
        }
        eventLoginDialog = new EventLoginDialog(getContext());
        eventLoginDialog.show();
    }

    public void showNewsCategory(String categoryId) {
        MainPagerFragment mainPagerFragment = pagerAdapter.getMainPagerFragment();
        if (mainPagerFragment != null) {
            mainPagerFragment.selectCategory(categoryId);
        }
    }

    /**
     * The dialog is kept so onActivityResult can pass results to it while it is showing; the guard
     * prevents a second copy.
     */
    @Override
    public void showSignupPrompt() {
        if (remainEventDialog != null && remainEventDialog.isShowing()) {
            return;
        }
        remainEventDialog = new RemainEventDialog(getContext());
        remainEventDialog.show();
    }

    /**
     * Runs after loadUserData returns. The toast shows the reloaded user's current-level reward,
     * and then the level-up check runs again.
     */
    @Override
    public void showUserData() {
        String message = String.format(getString(R.string.message_level_up_success),
                NumberUtils.formatCompact(SessionStore.getUser().getCurrentLevel().getCoinsReward()));
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        checkLevelUp();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Only API 23 and higher have the canDrawOverlays check. Since it is called from
     * onViewCreated, the settings screen opens again each time the view is created while the
     * permission is missing.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getContext().getPackageName()));
                startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Every result goes to callbackManager first so share results reach the callback registered in
     * shareLinkToFacebook. The two dialogs get results only while showing. After that, only
     * RESULT_OK with data is handled, and a cancelled or empty photo pick launches nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (luckyCodeShareDialog != null && luckyCodeShareDialog.isShowing()) {
            luckyCodeShareDialog.handleActivityResult(requestCode, resultCode, data);
        }
        if (remainEventDialog != null && remainEventDialog.isShowing()) {
            remainEventDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // photo picker result
                case PhotoPicker.REQUEST_CODE:
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        Intent intent = new Intent(getActivity(), UploadPhotoActivity.class);
                        // Passes the whole selected-path list under "IMAGE_PATH"; openCamera
                        // starts the picker with multiSelect off.
                        intent.putExtra("IMAGE_PATH", selectedPhotos);
                        startActivity(intent);
                    }
                    break;
            }
        }

    }

    /**
     * The tab index comes from the clicked view's tag string, not its id; empty or non-digit tags
     * are ignored. Example: tapping the view tagged "3" while on 0 selects it, jumps the pager
     * without animation, hides the button, zeroes the stored quest count and badge, then sets the
     * quest title. Tapping the current tab refreshes its page instead.
     */
    @OnClick({R.id.mainFragment_tvNews, R.id.mainFragment_tvVideo, R.id.mainFragment_tvFun,
            R.id.mainFragment_tvQuest, R.id.mainFragment_tvProfile})
    void onBottomButtonClicked(View view) {
        String tag = (String) view.getTag();
        if (!TextUtils.isEmpty(tag) && TextUtils.isDigitsOnly(tag)) {
            int index = Integer.parseInt(tag);
            if (index != currentTab) {
                selectTab(Integer.parseInt(tag));
                viewPager.setCurrentItem(currentTab, false);
                // The adapter may return null for a page not yet created; every instanceof check
                // then fails and the button stays hidden.
                currentFragment = pagerAdapter.getFragment(index);
                // The floating button shows only on tab 1 when that page is the
                // EntertainmentFragment; every other case hides it while keeping its space.
                if (index == 1 && currentFragment instanceof EntertainmentFragment) {
                    floatActionButton.setVisibility(View.VISIBLE);
                } else if (index == 2 && currentFragment instanceof VideoFragment) {
                    floatActionButton.setVisibility(View.INVISIBLE);
                } else {
                    floatActionButton.setVisibility(View.INVISIBLE);
                }

                // Opening the quest page counts as reading it, so the stored count and the badge
                // both reset to zero.
                if (currentFragment instanceof QuestFragment) {
                    SessionStore.setLastReceivedQuestCount(0);
                    showUnreadCount(0);
                }

            } else {
                // Re-tapping the active tab refreshes its page: the fragment's type picks the
                // action, and other types get nothing.
                currentFragment = pagerAdapter.getFragment(index);
                if (currentFragment instanceof Refreshable) {
                    ((Refreshable) currentFragment).refresh();
                } else if (currentFragment instanceof
                        ContestContainerFragment) {
                    ((ContestContainerFragment) currentFragment).showAndRefresh();
                } else if (currentFragment instanceof QuestFragment) {
                    ((QuestFragment) currentFragment).refreshCurrentPage();
                } else if (currentFragment instanceof
                        SettingFragment) {
                    ((SettingFragment) currentFragment).scrollToTop();
                }
            }

            // Tabs above 0 show the action bar with a per-tab title. Quest and profile also notify
            // their pages. The news tab (0) hides the action bar.
            boolean isChange = (index > 0) ? true : false;
            if (isChange) {
                tvTitle.setText("");
                lnlActionBar.setVisibility(View.VISIBLE);
                resetActionBar();
                if (index == 1) {
                    tvTitle.setText(getString(R.string.fun_title));
                } else if (index == 2) {
                    tvTitle.setText(getString(R.string.video));
                } else if (index == 3) {
                    tvTitle.setText(getString(R.string.quest));
                    showQuestPage();
                } else if (index == 4) {
                    tvTitle.setText(getString(R.string.other));
                    showSettingsPage();
                }
            } else {
                if (index == 0) {
                    tvTitle.setText("");
                    lnlActionBar.setVisibility(View.GONE);
                } else {
                    tvTitle.setText("");
                    lnlActionBar.setVisibility(View.VISIBLE);
                    resetActionBar();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the start in onResume so the frame animation does not run while the screen is
        // paused.
        if (referralAnimation != null && referralAnimation.isRunning()) {
            referralAnimation.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewCreated, so each created view holds exactly one
        // registration.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(profileUpdateReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter answers these through the MainView callbacks, such as showUnreadCount for
        // the unread count.
        presenter.checkLuckyCodeEligibility();
        presenter.refreshUnreadCount();

        if (referralAnimation != null && !referralAnimation.isRunning()) {
            referralAnimation.start();
        }

        // Runs on every resume. onCancel's stored level is what stops the dialog from reappearing
        // each time.
        checkLevelUp();
    }

    @OnClick(R.id.menuIconTet)
    void onTetMenuIconClicked() {
        // Bounce animation whose interpolator uses frequency 0.2 and amplitude 20.0.
        final Animation bound = AnimationUtils.loadAnimation(getContext(), R.anim.bound);
        double frequency = 0.2;
        double amplitude = 20.0;
        bound.setInterpolator(new DecayingCosineInterpolator(frequency, amplitude));
        menuIconTet.startAnimation(bound);
        // The page opens 200 ms later on the current thread's looper, so the bounce has begun
        // before the new activity covers it.
        new Handler().postDelayed(() -> openPromoWebPage(), 200);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When a Tet config exists and is enabled, the menu icon replaces the fun tab text, and
        // tempView stays invisible but keeps its layout space. Otherwise tempView is removed and
        // the fun tab shows.
        if (SessionStore.getTet() != null && SessionStore.getTet().getEnabled()) {
            menuIconTet.setVisibility(View.VISIBLE);
            tempView.setVisibility(View.INVISIBLE);
            tvFun.setVisibility(View.GONE);
        }else{
            menuIconTet.setVisibility(View.INVISIBLE);
            tempView.setVisibility(View.GONE);
            tvFun.setVisibility(View.VISIBLE);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(profileUpdateReceiver, new IntentFilter("PROFILE_UPDATED"));

        // onActivityResult calls this manager without a null check, so it is created together with
        // the view.
        callbackManager = CallbackManager.Factory.create();

        tabTextViews = new TextView[]{tvNews, tvFun, tvVideo, tvQuest,
                tvProfile};
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every created page alive when off screen, so the
        // adapter getters used by the delegate methods keep finding them.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Launch routing works only when "INDEX" is 0 or more. The tab is picked by clicking that
        // tab's view, then "CLAZZ" names the target. "BUNDLE_NAME" and "BUNDLE_NAME_STRING" name
        // the keys of the int and string values to forward. Example: INDEX 3, CLAZZ
        // "SubmitQuestActivity", BUNDLE_NAME "QUEST_ID" and QUEST_ID 42 select the quest tab and
        // open SubmitQuestActivity with QUEST_ID 42.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            int bottomPosition = extras.getInt("INDEX", -1);
            if (bottomPosition >= 0) {
                onBottomButtonClicked(tabTextViews[bottomPosition]);
                String bundleName = extras.getString("BUNDLE_NAME", "");
                int bundleValue = extras.getInt(bundleName, -1);
                String bundleNameString = extras.getString("BUNDLE_NAME_STRING", "");
                String bundleValueString = extras.getString(bundleNameString, "");
                String mainClazz = extras.getString("CLAZZ", "");
                if (mainClazz.equals("SubmitQuestActivity")) {
                    startActivityWithExtra(SubmitQuestActivity.class, bundleName, bundleValue);
                }
                if (mainClazz.equals("OrderDetailActivity")) {
                    startActivityWithExtra(OrderDetailActivity.class, bundleName, bundleValue);
                }

                if (mainClazz.equals("ExchangeProductHistoryActivity")) {
                    openActivity(ExchangeProductHistoryActivity.class);
                }
                if (mainClazz.equals("ExchangeProductHistoryDetailActivity")) {
                    startActivityWithExtra(ExchangeProductHistoryDetailActivity.class, bundleName, bundleValue);
                }
                if (mainClazz.equals("GamesActivity")) {
                    openActivity(GamesActivity.class);
                }
                if (mainClazz.equals("GameDetailActivity")) {
                    startActivityWithExtra(GameDetailActivity.class, bundleName, bundleValue);
                }
                if (mainClazz.equals("MyVideoActivity")) {
                    openActivity(MyVideoActivity.class);
                }
                if (mainClazz.equals("SelectUploadVideoCategoryActivity")) {
                    openActivity(SelectUploadVideoCategoryActivity.class);
                }
                if (mainClazz.equals("ContestDetailActivity")) {
                    startActivityWithExtra(ContestDetailActivity.class, bundleName, bundleValue);
                }
                if (mainClazz.equals("ContestResultDetailActivity")) {
                    startActivityWithExtra(ContestResultDetailActivity.class, bundleName, bundleValue);
                }
                if (mainClazz.equals("EventActivity")) {
                    startActivityWithExtra(EventActivity.class, bundleName, bundleValue);
                }
                if (mainClazz.equals("VideoActivity")) {
                    openActivity(VideoActivity.class);
                }
                if (mainClazz.equals("StoreDetailActivity")) {
                    openActivity(StoreDetailActivity.class);
                }
                // Loto goes through the presenter, so showLoto applies its coin check before
                // opening the activity.
                if (mainClazz.equals("LotoActivity")) {
                    presenter.loadLotoStatus();
                }
                if (mainClazz.equals("ArticleDetailsActivity")) {
                    startActivityWithExtras(NewArticleDetailsActivity.class, bundleName, bundleValue, bundleNameString, bundleValueString);
                }

                if (mainClazz.equals("FunDetailActivity")) {
                    startActivityWithExtras(FunDetailsActivity.class, bundleName, bundleValue, bundleNameString, bundleValueString);
                }
                if (mainClazz.equals("VideoDetailActivity")) {
                    startActivityWithExtras(VideoDetailActivity.class, bundleName, bundleValue, bundleNameString, bundleValueString);
                }
            }
        }

        // Requires the highlight's background to be an AnimationDrawable. The fades are 6000 ms in
        // and 2000 ms out, and onResume, which runs after this, starts it.
        referralAnimation = (AnimationDrawable) tvReferralHighlight.getBackground();
        referralAnimation.setEnterFadeDuration(6000);
        referralAnimation.setExitFadeDuration(2000);


        tvCoins.setOnClickListener(view1 -> openWallet(view1));
        // Sets the first value; later changes arrive through the "PROFILE_UPDATED" receiver.
        updateCoinsText();

        // The banners come back through showPopupBanners.
        presenter.loadPopupBanners();
        requestOverlayPermission();
    }

    @OnClick(R.id.mainActivity_imgFunPhotoGallery)
    void openCamera() {
        // Entertainment opens the single-photo picker, whose result comes back with request code
        // PhotoPicker.REQUEST_CODE. Video opens the category picker. Any other page does nothing.
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
        } else {
            // currentFragment is set only by tab selection, so before any tab is picked neither
            // branch matches.
            if (currentFragment instanceof EntertainmentFragment) {
                PhotoPicker.builder()
                        .cameraEnabled(true)
                        .multiSelect(false)
                        .start(getActivity());
            } else if (currentFragment instanceof VideoFragment) {
                openActivity(SelectUploadVideoCategoryActivity.class);
            }
        }
    }

    @OnClick(R.id.mainActivity_imgInviteFriend)
    public void openInviteFriendActivity() {
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
        } else {
            // Clears the new referral promotion flag once the invite screen has been opened.
            openActivity(InviteActivity.class);
            SessionStore.setShowedNewReferralLevelPromotion(false);
        }
    }

    @OnClick(R.id.mainActivity_imgLeaderBoard)
    public void openLeaderBoardActivity() {
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
        } else {
            // The intent comes from the activity's companion factory rather than a class literal.
            startActivity(LeaderBoardActivity.Companion.createIntent(getContext()));

        }
    }

    @OnClick(R.id.search_btn)
    public void openSearchActivity() {
        // Unlike the other shortcuts, search has no guest check.
        openActivity(SearchArticlesActivity.class);
    }

    /**
     * Guests always see the formatted zero; signed-in users see their available coins in compact
     * form. Called when the view is created and on each "PROFILE_UPDATED" broadcast.
     */
    public void updateCoinsText() {
        if (SessionStore.isGuest()) {
            this.tvCoins.setText(NumberUtils.formatInteger(0));
        } else {
            this.tvCoins.setText(NumberUtils.formatCompact(SessionStore.getUser().getAvailableCoins()));
        }
    }

    /**
     * Guests are skipped before hasClaimableLevelReward reads the session user. The dialog gets
     * this fragment as listener, so its buttons lead to onClaimReward or onCancel. It runs on
     * every resume and after each claimed reward.
     */
    void checkLevelUp() {
        if(!SessionStore.isGuest()) {
            if (hasClaimableLevelReward()) {
                new LevelUpDialog(getContext(), this).show();
            }
        }

    }

}
