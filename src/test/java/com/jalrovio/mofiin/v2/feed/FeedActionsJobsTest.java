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

import host.AppHost;
import host.NewsUi;
import host.Taps;

@RunWith(RobolectricTestRunner.class)
public class FeedActionsJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void log() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Taps.enable();
    }

    private static Job article(int id) {
        return ApiClient.createService(JobApi.class).getArticle(id).blockingFirst().getData().getObject();
    }

    /** The row of the topic feed that shows this title. */
    private static View row(AppHost host, TopicDetailActivity a, String title) {
        NewsUi.await(host, "the topic's news", 5000, () -> NewsUi.shows(NewsUi.fragment(a, TopicDetailFragment.class).getView(), title));
        RecyclerView list = NewsUi.views(NewsUi.fragment(a, TopicDetailFragment.class).getView(), RecyclerView.class).get(0);
        for (int i = 0; i < list.getChildCount(); i++) if (NewsUi.shows(list.getChildAt(i), title)) return list.getChildAt(i);
        throw new AssertionError(title);
    }

    private static TopicDetailActivity openFootball() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("TOPIC", ApiClient.createService(TopicApi.class).getTopics(new HashMap<>()).blockingFirst().getData().get(1));
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    /** J18: the heart and the bookmark of a feed row like and save the article (ArticleApi). */
    @Test
    public void feedRowLikesAndSavesTheArticle() {
        AppHost host = new AppHost();
        NewsUi.signIn("news-feed-actions");
        TopicDetailActivity a = openFootball();
        row(host, a, "Youth league opens registration").findViewById(R.id.feedItem_imgHeart).performClick();
        NewsUi.await(host, "the like", 5000, () -> article(106).isLiked());
        row(host, a, "Youth league opens registration").findViewById(R.id.feedItem_imgBookmark).performClick();
        NewsUi.await(host, "the bookmark", 5000, () -> article(106).isBookmarked());
    }

    /** J18 rule: a guest's heart only asks to sign in; nothing is liked. */
    @Test
    public void guestHeartAsksToSignIn() {
        AppHost host = new AppHost();
        NewsUi.signIn(null);
        TopicDetailActivity a = openFootball();
        row(host, a, "Local team wins the spring cup").findViewById(R.id.feedItem_imgHeart).performClick();
        host.step();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.jalrovio.mofiin.custom.dialog.RequireLoginDialog);
        assertFalse(article(102).isLiked());
    }
}
