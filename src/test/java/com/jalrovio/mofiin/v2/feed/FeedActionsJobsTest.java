/*
 * Tests actions on news feed rows against a backend reset before each test: liking, unliking and
 * bookmarking an article, a guest being asked to sign in, a banner that exchanges points, and a
 * reward video offer reached from a daily quest. article() reads an article's liked and bookmarked
 * state from the backend, row() finds a laid-out row of the topic feed by its title, and
 * openFootball() opens the second topic the backend lists. Checks compare backend state before and
 * after a tap, polled with host.await.
 */
package com.jalrovio.mofiin.v2.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.service.TopicApi;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.v2.topic.TopicDetailActivity;
import com.jalrovio.mofiin.v2.topic.TopicDetailFragment;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Accounts;
import host.AppHost;
import host.NewsUi;
import host.QuestHost;

@RunWith(RobolectricTestRunner.class)
public class FeedActionsJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        AppHost.resetBackendAndSignOut();
    }

    private static Job article(int id) {
        // Each call fetches fresh, so the flags reflect the backend's state for the signed-in user
        // at that moment.
        return ApiClient.createService(JobApi.class).getArticle(id).blockingFirst().getData().getObject();
    }

    /** The row of the topic feed that shows this title. */
    private static View row(AppHost host, TopicDetailActivity a, String title) {
        host.await("the topic's news", 5000, () -> NewsUi.shows(AppHost.fragment(a, TopicDetailFragment.class).getView(), title));
        RecyclerView list = AppHost.views(AppHost.fragment(a, TopicDetailFragment.class).getView(), RecyclerView.class).get(0);
        // Only children that are laid out are searched. A title that has loaded but is not
        // attached as a child fails with an AssertionError naming it.
        for (int i = 0; i < list.getChildCount(); i++) if (NewsUi.shows(list.getChildAt(i), title)) return list.getChildAt(i);
        throw new AssertionError(title);
    }

    private static TopicDetailActivity openFootball() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("TOPIC", ApiClient.createService(TopicApi.class).getTopics(new HashMap<>()).blockingFirst().getData().get(1));
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    /** J18: the heart and the bookmark of a feed row like and save the article (ArticleApi); a second tap unlikes. */
    @Test
    public void feedRowLikesAndSavesTheArticle() {
        AppHost host = new AppHost();
        Accounts.signIn("news-feed-actions");
        TopicDetailActivity a = openFootball();
        // The row is looked up again before each tap rather than kept, since a RecyclerView child
        // held across updates may by then show a different item.
        row(host, a, "Youth league opens registration").findViewById(R.id.feedItem_imgHeart).performClick();
        host.await("the like", 5000, () -> article(106).isLiked());
        row(host, a, "Youth league opens registration").findViewById(R.id.feedItem_imgBookmark).performClick();
        host.await("the bookmark", 5000, () -> article(106).isBookmarked());
        // a second tap on the heart unlikes
        row(host, a, "Youth league opens registration").findViewById(R.id.feedItem_imgHeart).performClick();
        host.await("the unlike", 5000, () -> !article(106).isLiked());
    }

    /** J18 rule: a guest's heart only asks to sign in; nothing is liked. */
    @Test
    public void guestHeartAsksToSignIn() {
        AppHost host = new AppHost();
        // Passing null leaves the app signed out as a guest.
        Accounts.signIn(null);
        TopicDetailActivity a = openFootball();
        row(host, a, "Local team wins the spring cup").findViewById(R.id.feedItem_imgHeart).performClick();
        // One step lets the click's dialog show. The backend article stays unliked.
        host.step();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.jalrovio.mofiin.custom.dialog.RequireLoginDialog);
        assertFalse(article(102).isLiked());
    }

    /** J18: a product banner at the top of a feed exchanges the user's points for the product (POST /orders). */
    @Test
    public void feedBannerExchangesPoints() {
        AppHost host = new AppHost();
        Accounts.signIn("news-feed-exchange");
        // Points are read before the exchange so the check at the end can compare them.
        int points = ApiClient.createService(com.jalrovio.mofiin.api.service.UserApi.class).getUser().blockingFirst().getData().getAvailablePoints();
        com.jalrovio.mofiin.v2.news.NewsActivity a = Robolectric.buildActivity(com.jalrovio.mofiin.v2.news.NewsActivity.class).setup().get();
        host.await("the banner", 5000, () -> {
            com.jalrovio.mofiin.v2.news.NewsFragment f = AppHost.fragment(a, com.jalrovio.mofiin.v2.news.NewsFragment.class);
            if (f == null) return false;
            // The feed's RecyclerViews are laid out by hand so their rows, the banner among them,
            // get created.
            for (RecyclerView rv : AppHost.views(f.getView(), RecyclerView.class)) NewsUi.layout(rv);
            return !AppHost.views(f.getView(), com.youth.banner.Banner.class).isEmpty();
        });
        com.youth.banner.Banner banner = AppHost.views(AppHost.fragment(a, com.jalrovio.mofiin.v2.news.NewsFragment.class).getView(),
                com.youth.banner.Banner.class).get(0);
        android.support.v4.view.ViewPager slides = AppHost.views(banner, android.support.v4.view.ViewPager.class).get(0);
        // Moves the banner's pager to page 2 without animation, then clicks its first child to
        // open the product dialog.
        slides.setCurrentItem(2, false);
        slides.getChildAt(0).performClick();
        host.step();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.exchangeProductDialog_btnAction).performClick();
        host.await("the exchange", 5000, () -> "Exchange successful!".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The product costs 100 points: with 500 points before the exchange, the user must have
        // 400 after.
        org.junit.Assert.assertEquals(points - 100, ApiClient.createService(com.jalrovio.mofiin.api.service.UserApi.class).getUser().blockingFirst().getData().getAvailablePoints());
    }

    /**
     * J18, J68: the reward offer under the news feed's banner (opened from the daily quest "Read 3
     * articles") plays the video; its watch (POST /reward_videos/{id}/watch) pays the video's coin.
     */
    @Test
    public void feedRewardOfferPaysTheVideoCoin() {
        AppHost host = new AppHost();
        Accounts.signIn("news-feed-reward");
        // The empty lambda passes nothing extra to the launch, and MainActivity is given up to 20
        // s to appear.
        android.app.Activity main = host.launch(x -> { }, com.jalrovio.mofiin.v2.main.MainActivity.class, 20000);
        float coins = ApiClient.createService(com.jalrovio.mofiin.api.service.UserApi.class).getUser().blockingFirst().getData().getAvailableCoins();
        main.findViewById(R.id.mainFragment_tvQuest).performClick();
        // One-element arrays let the polling lambdas hand back the view they found.
        View[] quest = {null};
        host.await("the daily quests", 15000, () -> {
            RecyclerView rv = AppHost.views(AppHost.fragment(main, com.jalrovio.mofiin.dailyquest.DailyQuestFragment.class).getView(), RecyclerView.class).get(0);
            NewsUi.layout(rv);
            return (quest[0] = AppHost.withText(rv, "Read 3 articles")) != null;
        });
        QuestHost.click(QuestHost.row(quest[0]).findViewById(R.id.dailyQuestItem_btnAction));
        // The quest's action button opens NewsActivity, which follow waits for and returns.
        com.jalrovio.mofiin.v2.news.NewsActivity a = (com.jalrovio.mofiin.v2.news.NewsActivity) host.follow(x -> { }, com.jalrovio.mofiin.v2.news.NewsActivity.class, 15000);
        View[] offer = {null};
        host.await("the reward offer", 5000, () -> {
            com.jalrovio.mofiin.v2.news.NewsFragment f = AppHost.fragment(a, com.jalrovio.mofiin.v2.news.NewsFragment.class);
            if (f == null) return false;
            for (RecyclerView rv : AppHost.views(f.getView(), RecyclerView.class)) NewsUi.layout(rv);
            offer[0] = f.getView().findViewById(R.id.articleDetailFragment_countdownText);
            return offer[0] != null && ((android.widget.TextView) offer[0]).getText().length() > 0; // the offer's countdown runs
        });
        offer[0].performClick();
        host.await("the reward", 5000, () -> ApiClient.createService(com.jalrovio.mofiin.api.service.UserApi.class)
                .getUser().blockingFirst().getData().getAvailableCoins() == coins + 1.0f);
        host.step();
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog shown after the reward must still be on screen and carry the "+1.0 coins"
        // message.
        assertTrue(shown.isShowing() && "+1.0 coins".equals(((android.widget.TextView) shown.findViewById(android.R.id.message)).getText().toString()));
    }
}
