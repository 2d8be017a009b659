/*
 * Robolectric tests that drive the whole app against the backend started once per class by
 * AppHost.start. They cover reward videos, ad slot selection, native ads in lists, and analytics
 * logging. Each test starts signed out with a fresh AppHost, launches MainActivity, and then waits
 * on the UI or the backend through host.until, host.step and host.follow. Coin balances are read
 * straight from GET of the current user, so each check compares the balance before and after one
 * action.
 */
package com.jalrovio.mofiin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.adbonus.RewardAdManager;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.shared.AdSlots;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.article.ver2.article.detail.NewArticleDetailsActivity;
import com.jalrovio.mofiin.article.ver2.article.detail.NewArticleDetailsFragment;
import com.jalrovio.mofiin.article.ver2.news.list.NewsListFragment;
import com.jalrovio.mofiin.auth.RequireLoginActivity;
import com.jalrovio.mofiin.auth.RequireLoginFragment;
import com.jalrovio.mofiin.custom.dialog.ReferralCodeDialog;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialogFragment;
import com.jalrovio.mofiin.dailyquest.DailyQuestFragment;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.game.GamesFragment;
import com.jalrovio.mofiin.notification.NotificationsActivity;
import com.jalrovio.mofiin.quest.VideoRewardDialog;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import host.Accounts;
import host.AppHost;
import host.ForResult;
import host.NewsUi;
import host.QuestHost;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * A new AppHost for each test, so activities and waits from one test do not carry over to the
     * next.
     */
    private AppHost host;

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void signedOut() {
        // Logging out first means every test begins as a guest, which the login prompt in the
        // daily-quest test depends on.
        SessionStore.logout();
        host = new AppHost();
    }

    private static float backendCoins() {
        // Blocks on the user call made with whatever token SessionStore holds, so it reports the
        // coins of the account signed in at that moment.
        return ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailableCoins();
    }

    /** The daily quests' reward-video button, once its row is listed. */
    private View videoAction(FragmentActivity main) {
        // A one-element array, because the polling lambda cannot assign to a local variable.
        View[] action = {null};
        assertTrue(host.until(() -> {
            DailyQuestFragment f = AppHost.fragment(main, DailyQuestFragment.class);
            RecyclerView rv = AppHost.views(f.getView(), RecyclerView.class).get(0);
            // Lays out the RecyclerView on each poll so that rows arriving after the first pass
            // become child views that can be searched.
            NewsUi.layout(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                View button = row.findViewById(R.id.dailyQuestItem_btnAction);
                // A row counts only when it shows "View ads" and its action button is visible; if
                // several rows match, the last one found wins.
                if (AppHost.texts(row).contains("View ads") && button != null && button.getVisibility() == View.VISIBLE) action[0] = button;
            }
            return action[0] != null;
        }, 15000));
        return action[0];
    }

    /**
     * J40, J68: a guest taps the daily-quest reward video and signs up from the login prompt; the
     * video then plays and POST /reward_videos/{id}/watch pays its coin, which the reward dialog shows.
     */
    @Test
    public void dailyQuestRewardVideoPaysItsCoinsAfterSignUp() {
        FragmentActivity main = (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000);
        // Opens the quest tab so that DailyQuestFragment is attached before videoAction searches
        // it.
        main.findViewById(R.id.mainFragment_tvQuest).performClick();
        videoAction(main).performClick();
        // A guest who taps the reward video gets the login dialog instead of the video.
        assertTrue(host.until(() -> AppHost.fragment(main, RequireLoginDialogFragment.class) != null, 15000));
        AppHost.fragment(main, RequireLoginDialogFragment.class).getView().findViewById(R.id.requireLoginDialog_btnSignIn).performClick();
        Activity login = host.follow(a -> { }, RequireLoginActivity.class, 15000);
        AppHost.fragment(login, RequireLoginFragment.class).getView().findViewById(R.id.loginFragment_btnFBLogin).performClick();
        ForResult.answer(login);
        assertTrue(host.until(() -> AppHost.shownDialog(ReferralCodeDialog.class) != null, 15000));
        // Skipping the referral code ends the sign-up flow without a code.
        AppHost.shownDialog(ReferralCodeDialog.class).findViewById(R.id.referralCodeDialog_btnCancel).performClick();
        assertTrue(host.until(() -> SessionStore.getClaimVideoRewardId().isEmpty(), 15000)); // the video asked about is paid at sign-in
        // The balance is read after the sign-in payment, so the check at the end counts only the
        // coin from this second watch.
        float coins = backendCoins();
        videoAction(main).performClick();
        DailyQuestFragment f = AppHost.fragment(main, DailyQuestFragment.class);
        // The reward dialog is a child fragment of DailyQuestFragment, which is why it is looked
        // up in its child fragment manager by tag.
        assertTrue(host.until(() -> f.getChildFragmentManager().findFragmentByTag("VideoRewardDialog") != null, 15000));
        DialogFragment dialog = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("VideoRewardDialog");
        // One more step lets the dialog's view fill in before its texts are read.
        host.step();
        assertTrue(AppHost.texts(dialog.getDialog().getWindow().getDecorView()).contains("+1.0 coins"));
        assertEquals(coins + 1f, backendCoins(), 0.001);
    }

    /** The id in ID_CLAIM_VIDEO_REWARD is claimed at sign-in and kept until the claim succeeds. */
    @Test
    public void pendingVideoClaimIsKeptUntilItSucceeds() {
        host.launch(a -> { }, MainActivity.class, 20000);
        Accounts.signIn("fb-claim-" + System.nanoTime());
        // An id that the claim at the end of the test does not pay for; after ten steps the failed
        // claim must leave it stored.
        SessionStore.setClaimVideoRewardId("999");
        MApplication.getInstance().submitVideoReward();
        for (int i = 0; i < 10; i++) host.step();
        assertEquals("999", SessionStore.getClaimVideoRewardId());

        // With id 2 the claim succeeds, so the stored id is cleared.
        SessionStore.setClaimVideoRewardId("2");
        MApplication.getInstance().submitVideoReward();
        assertTrue(host.until(() -> SessionStore.getClaimVideoRewardId().isEmpty(), 15000));
        // The account is new in this run because its token contains System.nanoTime, so the whole
        // balance of 0.5 has to come from this one claim.
        assertEquals(0.5f, backendCoins(), 0.001);
    }

    /** Main placement: GET /reward_videos fills the Facebook slot, ready at once (countdown 0) for the manager to pick. */
    @Test
    public void mainRewardSlotIsReadyAtOnce() {
        host.launch(a -> { }, MainActivity.class, 20000);
        RewardAdManager rewards = MApplication.getInstance().getMainRewards();
        assertEquals(1L, AdSlots.mainFacebook.getId());
        // A primary ratio of 1 gives this ad type all of the weight, so selection has no other
        // network to pick.
        assertEquals(1f, MApplication.getInstance().getPrimaryAdRatio(AdType.FACEBOOK.getValue()), 0.001);
        // true means a network had a slot ready; the next line checks that it is the expected one.
        assertTrue(rewards.selectAvailableNetwork());
        assertEquals(AdType.FACEBOOK.getValue(), rewards.getSelectedNetwork());
    }

    /**
     * Article placement: the AdMob slot is ready once its countdown (10 s, GET /reward_videos) has
     * run out; an article opened from the News tab then offers the bonus video (probability 100 from
     * GET /settings); it plays, its watch pays 0.5 coins and the article dialog shows.
     */
    @Test
    public void articleBonusVideoPaysItsCoins() {
        FragmentActivity main = (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000);
        Accounts.signIn("fb-bonus-" + System.nanoTime());
        float coins = backendCoins();
        // Picks the first newspaper, whose list holds the article searched for below.
        NewsUi.pickNewspaper(host, main, 0);
        View[] article = {null};
        host.await("the articles", 10000, () -> {
            NewsListFragment list = AppHost.fragment(main, NewsListFragment.class);
            for (RecyclerView rv : AppHost.views(list.getView(), RecyclerView.class)) NewsUi.layout(rv);
            // The article is found by a word in its title text; QuestHost.row later turns that
            // text view into its clickable row.
            for (TextView t : AppHost.views(list.getView(), TextView.class)) if (t.getText().toString().contains("Rain expected")) article[0] = t;
            return article[0] != null;
        });
        for (int i = 0; i < 100; i++) host.step(); // the reader waits 10 s on the list
        QuestHost.row(article[0]).performClick();
        Activity a = host.follow(x -> { }, NewArticleDetailsActivity.class, 15000);
        TextView[] offer = {null};
        assertTrue(host.until(() -> {
            NewArticleDetailsFragment f = AppHost.fragment(a, NewArticleDetailsFragment.class);
            if (f == null || f.getView() == null) return false;
            offer[0] = f.getView().findViewById(R.id.articleDetailFragment_countdownText);
            // The offer is ready only when both the coin label reads "+0.5 coins" and the
            // countdown text is non-empty; the fragment or its view can still be null while the
            // activity starts, hence the early false.
            return "+0.5 coins".equals(((TextView) f.getView().findViewById(R.id.articleDetailFragment_txtCoins)).getText().toString())
                    && offer[0].getText().length() > 0;
        }, 10000));
        // Tapping the countdown text accepts the bonus video.
        offer[0].performClick();
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("+0.5 coins"), 15000));
        // The balance grows by exactly the 0.5 shown in the dialog.
        assertEquals(coins + 0.5f, backendCoins(), 0.001);
    }

    private List<String> gamesRows() {
        // A new GamesActivity on each call, so the list reflects SessionStore as it stands at that
        // moment, including the ads switch.
        GamesActivity a = Robolectric.buildActivity(GamesActivity.class).setup().get();
        GamesFragment f = AppHost.fragment(a, GamesFragment.class);
        RecyclerView rv = AppHost.views(f.getView(), RecyclerView.class).get(0);
        host.until(() -> {
            NewsUi.layout(rv);
            return AppHost.texts(rv).contains("Sample ad");
        }, 15000);
        // Turns the adapter's view types into strings in order; 0 is used by games and 1 by the ad
        // row in the assertions that follow.
        return java.util.stream.IntStream.range(0, rv.getAdapter().getItemCount())
                .mapToObj(i -> rv.getAdapter().getItemViewType(i) + "").collect(Collectors.toList());
    }

    /** J69: the games list gets a Facebook native ad after its first game; with ads off (Remote Config) none. */
    @Test
    public void gamesListCarriesANativeAdUnlessAdsAreOff() {
        host.launch(a -> { }, MainActivity.class, 20000);
        // Four games with the ad row placed second, right after the first game.
        assertEquals("[0, 1, 0, 0, 0]", gamesRows().toString());
        SessionStore.setAdsEnabled(false);
        // With ads turned off only the four game rows remain.
        assertEquals("[0, 0, 0, 0]", gamesRows().toString());
    }

    /** The fun feed puts a native ad after every fun_row_stride_for_ad_cell (3) posts. */
    @Test
    public void funFeedPlacesAdsAtTheRemoteConfigStride() {
        FragmentActivity main = (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000);
        // The stride read from SessionStore, which the placement checked below relies on.
        assertEquals(3, SessionStore.getFunAdsCount());
        main.findViewById(R.id.mainFragment_tvFun).performClick();
        assertTrue(host.until(() -> {
            com.jalrovio.mofiin.v2.fun.funv2.FunFragment f = AppHost.fragment(main, com.jalrovio.mofiin.v2.fun.funv2.FunFragment.class);
            if (f == null) return false;
            RecyclerView rv = AppHost.views(f.getView(), RecyclerView.class).get(0);
            NewsUi.layout(rv);
            return AppHost.texts(rv).contains("Sample ad");
        }, 10000));
        com.jalrovio.mofiin.v2.fun.funv2.FunFragment f = AppHost.fragment(main, com.jalrovio.mofiin.v2.fun.funv2.FunFragment.class);
        RecyclerView rv = AppHost.views(f.getView(), RecyclerView.class).get(0);
        List<String> texts = AppHost.texts(rv);
        // texts gathers every TextView of the list in layout order, so the fixed offset of 5 ties
        // the ad text to its place after the post titled "Match day crowd".
        assertEquals(texts.indexOf("Match day crowd") + 5, texts.indexOf("Sample ad"));
        // The ad must also come before this later post, so it sits between the two rather than at
        // the end.
        assertTrue(texts.indexOf("Sample ad") < texts.indexOf("New phone, old case"));
    }

    /** J70: screens are logged to AppsFlyer and Firebase Analytics; storing the signed-in user logs first_login. */
    @Test
    public void screensAreLoggedToTheAnalyticsStandIns() {
        host.launch(a -> { }, MainActivity.class, 20000);
        // Clearing the log first means that only lines written by the sign-in and the new activity
        // can match.
        ShadowLog.clear();
        Accounts.signIn("fb-analytics-" + System.nanoTime());
        // Building and setting up the activity is enough to make it log its screen.
        Robolectric.buildActivity(NotificationsActivity.class).setup();
        assertTrue(logged("AppsFlyer", "screen_view {screen_name=notification.NotificationsActivity}"));
        assertTrue(logged("FirebaseAnalytics", "select_content Bundle[{screen=NotificationsScreen}]"));
        assertTrue(logged("AppsFlyer", "first_login"));
    }

    private static boolean logged(String tag, String text) {
        // A prefix match, so messages with more text after the expected start still count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(text));
    }
}
