/*
 * Builds the settings screen as an ordered list of sections and routes taps on its rows to
 * screens, dialogs or web pages. loadSettings fills parallel lists of resource ids and target
 * activities, turns them into SettingSection objects and hands them to the view. onItemClick later
 * reads those same lists by section and row index, so loadSettings must run first, and the section
 * order it builds must match the switch cases. SessionStore login state gates most destinations,
 * and the lottery entry fetches the current lottery asynchronously before deciding whether to open
 * it.
 */
package com.jalrovio.mofiin.setting;

import android.content.Intent;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.LotteryApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.defination.LotoState;
import com.jalrovio.mofiin.api.viewmodel.defination.SettingItemType;
import com.jalrovio.mofiin.api.viewmodel.loto.Loto;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.auth.RequireLoginActivity;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.entertainment.EntertainmentActivity;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.history.ExchangeProductHistoryActivity;
import com.jalrovio.mofiin.history.RewardedPointSummaryActivity;
import com.jalrovio.mofiin.invite.InviteActivity;
import com.jalrovio.mofiin.leaderboard.LeaderBoardActivity;
import com.jalrovio.mofiin.loto.LotoActivity;
import com.jalrovio.mofiin.notification.NotificationsActivity;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;
import com.jalrovio.mofiin.quest.QuestActivity;
import com.jalrovio.mofiin.store.StoreDetailActivity;
import com.jalrovio.mofiin.utils.TimeUtils;
import com.jalrovio.mofiin.v2.event.EventActivity;
import com.jalrovio.mofiin.v2.profile.ProfileActivity;
import com.jalrovio.mofiin.v2.wallet.MyWalletActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter extends BasePresenter<SettingView> {


    /**
     * Holds one title, which serves both as the first section's title and as its only row.
     */
    private List<Integer> sectionTitles;

    /**
     * Hot-section rows are described by three lists that share an index: the title, icon and
     * target at position i belong to the same row, so entries must be added in the same order
     * under the same conditions.
     */
    private List<Integer> itemTitles;
    private List<Integer> itemIcons;
    private List<Class> itemTargets;
    /**
     * Parallel lists for the history rows, where index i pairs a title with its activity.
     */
    private List<Integer> historyTitles;
    private List<Class> historyTargets;
    /**
     * Parallel lists for the help rows; helpUrls holds string ids that are resolved only for rows
     * not opened by a fixed id in onItemClick.
     */
    private List<Integer> helpTitles;
    private List<Integer> helpUrls;

    /**
     * Section numbers follow the order in which loadSettings adds sections: 0 utilities, 1 wallet,
     * 2 invite, 3 hot items, 4 history, 5 help. The version section would be 6 and has no case, so
     * tapping it does nothing.
     */
    public void onItemClick(int section, int index) {
        switch (section) {
            case 0:
                if (SessionStore.isGuest()) {
                    view.openActivity(RequireLoginActivity.class);
                } else {
                    view.openActivity(ProfileActivity.class);
                }
                break;
            case 1:
                if (SessionStore.isGuest()) {
                    view.openActivity(RequireLoginActivity.class);
                } else {
                    view.openActivity(MyWalletActivity.class);
                }
                break;
            case 2:
                // Guests only get the login dialog. Opening the invite screen also marks the new referral
                // level promotion as shown.
                if (SessionStore.isGuest()) {
                    view.showRequireLoginDialog();
                    break;
                }
                view.openActivity(InviteActivity.class);
                SessionStore.setShowedNewReferralLevelPromotion(true);
                break;
            case 3:
                // The row index maps straight into itemTargets, so its meaning shifts with the
                // optional rows. With the event and entertainment rows both absent, index 1 is
                // LotoActivity; with the event row present, index 1 is StoreDetailActivity.
                Class selectedTarget = itemTargets.get(index);
                if (SessionStore.isGuest()) {
                    // Guests are stopped only for these targets; the store, games and
                    // entertainment screens still open for them.
                    if (selectedTarget == EventActivity.class
                            || selectedTarget == InviteActivity.class
                            || selectedTarget == LotoActivity.class
                            || selectedTarget == LeaderBoardActivity.class) {
                        view.showRequireLoginDialog();
                        return;
                    }

                }
                // Opening the lottery waits for the network reply. Guests have already returned
                // above, so only signed-in users reach checkLotoAndOpen, which reads
                // SessionStore.getUser().
                if (selectedTarget == LotoActivity.class) {
                    loadLoto(loto -> {
                        checkLotoAndOpen(selectedTarget, loto);
                    });
                    break;
                }
                // A signed-in user with an incomplete profile is sent to profile completion
                // instead of the quest screen.
                if (!SessionStore.isGuest() && !SessionStore.getUser().hasCompleteUpdateProfile()
                        && selectedTarget == QuestActivity.class) {
                    view.openCompleteProfile(CompleteProfileActivity.class);
                    break;
                }
                view.openActivity(selectedTarget);
                break;
            case 4:
                if (SessionStore.isGuest()) {
                    view.showRequireLoginDialog();
                    break;
                }
                // The index selects from historyTargets in this order: rewarded points, exchanged
                // products, notifications.
                view.openActivity(historyTargets.get(index));
                break;
            case 5:
                // Rows 0 and 2 open fixed links by string id. The other rows resolve their URL and
                // title from the parallel help lists; for example, index 1 yields faq_url with the
                // title question.
                if (index == 0) {
                    view.openWebPageById(R.string.fanpage_url);
                } else if (index == 2) {
                    view.openWebPageById(R.string.fb_support_link);
                } else {
                    String url = context.getString(helpUrls.get(index));
                    String title = context.getString(helpTitles.get(index));
                    view.openWebPage(url, title);
                }
                break;
        }
    }
    /**
     * Rebuilds every list from scratch on each call, so the rows reflect the SessionStore and
     * TimeUtils values at the time of the call.
     */
    public void loadSettings() {
        sectionTitles = new ArrayList<>();
        sectionTitles.add(R.string.setting_utilities);

        itemTitles = new ArrayList<>();
        itemIcons = new ArrayList<>();
        itemTargets = new ArrayList<>();

        // The event-code row is added only when TimeUtils.isNot2017() returns false, and it then
        // sits at index 0 of all three hot lists.
        if (!TimeUtils.isNot2017()) {
            itemTitles.add(R.string.my_event_code);

            itemIcons.add(R.drawable.ic_setting_event);

            itemTargets.add(EventActivity.class);
        }

        itemTitles.add(R.string.store);
        itemTitles.add(R.string.label_loto);
        // The entertainment row needs the Tet setting to be present and enabled. The same test
        // guards the title, icon and target additions, which keeps the lists aligned.
        if (SessionStore.getTet() != null && SessionStore.getTet().getEnabled()) {
            itemTitles.add(R.string.fun_title);
        }
        itemTitles.add(R.string.games);
        itemTitles.add(R.string.label_leader_board);

        itemIcons.add(R.drawable.ic_setting_store);
        itemIcons.add(R.drawable.ic_loto);
        if (SessionStore.getTet() != null && SessionStore.getTet().getEnabled()) {
            itemIcons.add(R.drawable.ic_fun_v2);
        }
        itemIcons.add(R.drawable.ic_setting_play_game);
        itemIcons.add(R.drawable.ic_setting_leaderboard);

        itemTargets.add(StoreDetailActivity.class);
        itemTargets.add(LotoActivity.class);
        if (SessionStore.getTet() != null && SessionStore.getTet().getEnabled()) {
            itemTargets.add(EntertainmentActivity.class);
        }
        itemTargets.add(GamesActivity.class);
        itemTargets.add(LeaderBoardActivity.class);

        historyTitles = new ArrayList<>();
        historyTitles.add(R.string.rewarded_point_history);
        historyTitles.add(R.string.exchange_product_history);
        historyTitles.add(R.string.notification);

        historyTargets = new ArrayList<>();
        historyTargets.add(RewardedPointSummaryActivity.class);
        historyTargets.add(ExchangeProductHistoryActivity.class);
        historyTargets.add(NotificationsActivity.class);

        helpTitles = new ArrayList<>();
        helpTitles.add(R.string.connect_to_fanpage);
        helpTitles.add(R.string.question);
        helpTitles.add(R.string.contact_us);
        helpTitles.add(R.string.terms_and_condition);
        helpTitles.add(R.string.privacy_policy);

        // entries 0 and 2 are placeholders; onItemClick opens those links by id
        helpUrls = new ArrayList<>();
        helpUrls.add(0);
        helpUrls.add(R.string.faq_url);
        helpUrls.add(0);
        helpUrls.add(R.string.terms_and_conditions_url);
        helpUrls.add(R.string.privacy_policy_url);


        // Sections are appended in the order that onItemClick's switch expects, so reordering them
        // changes which case a tap reaches.
        List<SettingSection> sections = new ArrayList<>();
        SettingSection section = new SettingSection();
        section.setTitleRes(sectionTitles.get(0));
        // The first three sections start collapsed; later sections keep SettingSection's default
        // of expanded.
        section.setExpanded(false);
        List<SettingItem> sectionItems = new ArrayList<>();
        // With one entry in sectionTitles, this loop yields a single PROFILE row titled
        // setting_utilities.
        for (int i = 0; i < sectionTitles.size(); i++) {
            SettingItem item = new SettingItem();
            item.setTitleRes(sectionTitles.get(i));
            item.setType(SettingItemType.PROFILE);
            sectionItems.add(item);
        }

        section.setItems(sectionItems);

        sections.add(section);

        SettingSection walletSection = new SettingSection();
        walletSection.setTitleRes(R.string.section_my_wallet);
        walletSection.setExpanded(false);
        List<SettingItem> walletItems = new ArrayList<>();
        SettingItem walletItem = new SettingItem();
        walletItem.setTitleRes(R.string.section_my_wallet);
        walletItem.setType(SettingItemType.WALLET);
        walletItems.add(walletItem);
        walletSection.setItems(walletItems);
        sections.add(walletSection);

        // hotSection is created here but filled and appended only after the invite section, so it
        // lands at position 3.
        SettingSection hotSection = new SettingSection();
        SettingSection inviteSection = new SettingSection();
        inviteSection.setTitleRes(R.string.invite_friend);
        inviteSection.setExpanded(false);
        List<SettingItem> inviteItems = new ArrayList<>();
        SettingItem inviteItem = new SettingItem();
        inviteItem.setTitleRes(R.string.invite_friend);
        inviteItem.setType(SettingItemType.INVITE);
        inviteItems.add(inviteItem);
        inviteSection.setItems(inviteItems);
        sections.add(inviteSection);

        hotSection.setTitleRes(R.string.app_name);

        List<SettingItem> hotItems = new ArrayList<>();
        for (int i = 0; i < itemTitles.size(); i++) {
            SettingItem item = new SettingItem();
            item.setTitleRes(itemTitles.get(i));
            item.setType(SettingItemType.HOT);
            item.setIconRes(itemIcons.get(i));

            // Integer.equals compares the boxed resource id by value, so only the event-code row
            // is highlighted.
            if (itemTitles.get(i).equals(R.string.my_event_code)) {
                item.setHighlighted(true);
            }
            hotItems.add(item);
        }

        hotSection.setItems(hotItems);
        sections.add(hotSection);

        SettingSection historySection = new SettingSection();
        historySection.setTitleRes(R.string.personal);
        List<SettingItem> historyItems = new ArrayList<>();
        for (int i = 0; i < historyTitles.size(); i++) {
            SettingItem item = new SettingItem();
            item.setTitleRes(historyTitles.get(i));
            item.setType(SettingItemType.NORMAL);
            historyItems.add(item);
        }
        historySection.setItems(historyItems);
        sections.add(historySection);

        SettingSection helpSection = new SettingSection();
        helpSection.setTitleRes(R.string.help);
        List<SettingItem> helpItems = new ArrayList<>();
        for (int i = 0; i < helpTitles.size(); i++) {
            SettingItem item = new SettingItem();
            item.setTitleRes(helpTitles.get(i));
            item.setType(SettingItemType.NORMAL);
            helpItems.add(item);
        }
        helpSection.setItems(helpItems);
        sections.add(helpSection);


        // The version section gets no rows and keeps its default empty list.
        SettingSection versionInfoSection = new SettingSection();
        versionInfoSection.setTitleRes(R.string.text_version_name);
        sections.add(versionInfoSection);

        view.showSettings(sections);
    }

    /**
     * Runs the lottery request on the IO scheduler and delivers the reply on the Android main
     * thread. Failures are only printed, so the tap then has no visible effect. The subscription
     * is added to the presenter's disposables.
     */
    private void loadLoto(LotoView lotoView) {
        io.reactivex.disposables.Disposable lotoDisposable = ApiClient.createService(LotteryApi.class).getLottery()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleLotoResponse(lotoView, response);
                }, Throwable::printStackTrace);

        disposables.add(lotoDisposable);
    }

    /**
     * A response that is not ok does nothing. An ok response with data goes to the callback, while
     * an ok response without data opens LotoActivity directly through the context and skips the
     * coin check. The throws clause lets the RxJava consumer lambda call this method.
     */
    private void handleLotoResponse(LotoView lotoView, BaseResponse<Loto> response) throws Exception {
        if (response.isOk()) {
            if (response.getData() != null) {
                lotoView.showLoto(response.getData());
            } else {
                Intent intent = new Intent(context, LotoActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Entry is blocked only when the lottery is AVAILABLE and the user cannot cover the bet. With
     * betCoins at 100, a user with 40 available coins sees the not-enough-coins message, while a
     * user with 100 gets the screen.
     */
    private void checkLotoAndOpen(Class targetClass, Loto loto) {
        if (loto.getState().equals(LotoState.AVAILABLE.getValue())
                && SessionStore.getUser().getAvailableCoins() < loto.getBetCoins()) {
            view.showNotEnoughCoins();
            return;
        }
        if (!SessionStore.isGuest() && !SessionStore.getUser().hasCompleteUpdateProfile()
                && targetClass == QuestActivity.class) {
            view.openCompleteProfile(CompleteProfileActivity.class);
            return;
        }
        view.openActivity(targetClass);
    }

    /**
     * Callback that receives the lottery fetched by loadLoto when the response carries data.
     */
    public interface LotoView {
        void showLoto(Loto loto);
    }

}
