/*
 * Checks the topics screen against the local backend: a signed-in user follows and unfollows a
 * topic, and each change is confirmed by asking the server for the followed topics. Rows of the
 * RecyclerView are reached by child index after NewsUi.layout relays the list, so the indices
 * depend on the seeded topic order. The second test follows a topic through the API before tapping
 * it on screen, and expects the button to fall back to Follow when the server refuses. Every test
 * resets the backend and the session first, so follows never leak from one test into the other.
 */
package com.jalrovio.mofiin.v2.topic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.TopicApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import host.Accounts;
import host.AppHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        // A follow left by one test would change the followed count the other test expects, so
        // each test starts from the seed with no session.
        AppHost.resetBackendAndSignOut();
    }

    /** J17: the topics screen lists the topics, follows one and unfollows it (TopicFollowApi) and opens its news. */
    @Test
    public void topicsScreenFollowsATopicAndOpensItsNews() {
        AppHost host = new AppHost();
        Accounts.signIn("news-topics");
        TopicsActivity a = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        host.await("the topics", 5000, () -> NewsUi.shows(a.findViewById(R.id.frameLayout), "Football"));
        RecyclerView list = AppHost.views(a.findViewById(R.id.frameLayout), RecyclerView.class).get(0);
        // Index 1 is the row the test expects to hold Football; the name check on the followed
        // list below confirms it.
        TextView follow = list.getChildAt(1).findViewById(R.id.topicItem_btnFollow);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        // Polls the server, not the button label, so the assertion rests on the follow having been
        // stored.
        host.await("the follow", 5000, () -> ApiClient.createService(TopicApi.class).getFollowedTopics().blockingFirst().getData().size() == 1);
        assertEquals("Football", ApiClient.createService(TopicApi.class).getFollowedTopics().blockingFirst().getData().get(0).getName());
        // Finishing sets the result a caller would receive: RESULT_OK with the followed topics
        // under TOPIC, one entry after the single follow.
        a.finish();
        Intent result = Shadows.shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertEquals(1, ((java.util.List<?>) result.getSerializableExtra("TOPIC")).size());
        // a second tap unfollows
        NewsUi.layout(list);
        // The row is looked up again after the relayout, since the adapter may have rebound the
        // rows after the follow.
        list.getChildAt(1).findViewById(R.id.topicItem_btnFollow).performClick();
        host.await("the unfollow", 5000, () -> ApiClient.createService(TopicApi.class).getFollowedTopics().blockingFirst().getData().isEmpty());

        NewsUi.layout(list);
        // A tap on the row itself, not on its button, opens the topic's detail screen.
        list.getChildAt(1).performClick();
        // follow opens each activity the app starts and stops once a TopicDetailActivity is
        // current, or returns whatever is current after 15 s.
        Activity detail = host.follow(x -> { }, TopicDetailActivity.class, 15000);
        assertEquals("Football", ((TextView) detail.findViewById(R.id.topicDetailActivity_tvTitle)).getText().toString());
        // The news list belongs to TopicDetailFragment, which is searched through the nested
        // fragment managers and must already have a view.
        host.await("the topic's news", 5000, () -> NewsUi.shows(AppHost.fragment((android.support.v4.app.FragmentActivity) detail,
                TopicDetailFragment.class).getView(), "Local team wins the spring cup"));
    }

    /** J17 error path: a follow that the server refuses (already followed elsewhere) is undone on screen. */
    @Test
    public void refusedFollowIsUndone() {
        AppHost host = new AppHost();
        Accounts.signIn("news-topics-twice");
        TopicsActivity a = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        host.await("the topics", 5000, () -> NewsUi.shows(a.findViewById(R.id.frameLayout), "Cooking"));
        // Follows topic 4 through the API before the tap, so the server already holds that follow
        // when the screen sends its own.
        new com.jalrovio.mofiin.api.request.TopicFollowApi().follow(4).blockingFirst();
        RecyclerView list = AppHost.views(a.findViewById(R.id.frameLayout), RecyclerView.class).get(0);
        // Index 3 is the row the test expects to hold that same topic.
        list.getChildAt(3).findViewById(R.id.topicItem_btnFollow).performClick();
        // Relays the list on each poll so the checked row is the one rebound after the refusal; it
        // passes once the button reads Follow again.
        host.await("the refusal", 5000, () -> {
            NewsUi.layout(list);
            return "Follow".equals(((TextView) list.getChildAt(3).findViewById(R.id.topicItem_btnFollow)).getText().toString());
        });
    }
}
