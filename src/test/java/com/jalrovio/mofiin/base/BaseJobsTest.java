/*
 * Robolectric tests that check app-wide behaviour against a backend stub started once for the
 * class: a forced update, an expired session, and feedback polls answered in a dialog or inline in
 * the notification list. Each test signs in through Accounts or logs out, opens screens with
 * Robolectric or AppHost, and then uses host.until to wait for asynchronous results in the UI, in
 * SessionStore or on the backend. SessionStore keeps its state in static fields, so signOut runs
 * after every test and the tests do not depend on their order.
 */
package com.jalrovio.mofiin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.FeedbackApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.Feedback;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.auth.LoginActivity;
import com.jalrovio.mofiin.custom.dialog.FeedbackDialog;
import com.jalrovio.mofiin.custom.dialog.ThankForFeedbackDialog;
import com.jalrovio.mofiin.custom.dialog.UpdateAppRequireDialog;
import com.jalrovio.mofiin.helper.FeedbackManager;
import com.jalrovio.mofiin.notification.NotificationsActivity;
import com.jalrovio.mofiin.notification.NotificationsFragment;
import com.jalrovio.mofiin.quest.NewQuestListFragment;
import com.jalrovio.mofiin.setting.SettingJobsTest;
import com.jalrovio.mofiin.v2.main.MainActivity;
import com.jalrovio.mofiin.v2.profile.ProfileActivity;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendServer;
import host.Accounts;
import host.AppHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {

    @BeforeClass
    public static void backend() {
        // The stub is started once for the whole class, so its data carries over between tests
        // unless a test resets it, as expiredSessionGoesBackToLogin does.
        AppHost.start();
    }

    /**
     * Each test instance gets its own AppHost, which the tests use to launch screens and to wait
     * for conditions with a timeout in milliseconds.
     */
    private final AppHost host = new AppHost();

    /** Later tests start as a fresh install would: the session lives in static fields that outlive a test. */
    @After
    public void signOut() {
        SessionStore.logout();
    }

    /** J09: an app older than the server's minimum gets the update dialog; Update opens the store page and closes. */
    @Test
    public void outdatedAppIsSentToTheStore() {
        Accounts.signInNewFacebookUser();
        // Rebuilds the API client with the app's own URL and the signed-in token but with version
        // "0.9", so every request reports a version below the server's minimum.
        ApiClient.init(RuntimeEnvironment.getApplication().getString(R.string.api_url), "0.9", SessionStore.getToken());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the version check answers, so the test waits up to 15 s
        // for it instead of looking right after setup.
        assertTrue(host.until(() -> AppHost.shownDialog(UpdateAppRequireDialog.class) != null, 15000));
        UpdateAppRequireDialog dialog = AppHost.shownDialog(UpdateAppRequireDialog.class);
        dialog.onBackPressed(); // not cancelable
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.updateAppRequireDialog_btnUpdate).performClick();
        Intent store;
        // Other activities may have been started before the store page, so queued intents are
        // skipped until the first ACTION_VIEW intent.
        do store = shadowOf(main).getNextStartedActivity(); while (!Intent.ACTION_VIEW.equals(store.getAction()));
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(main.isFinishing());
    }

    /** J09: a session the server no longer knows is logged out and sent to the login screen, with a fresh task. */
    @Test
    public void expiredSessionGoesBackToLogin() {
        Accounts.signInNewFacebookUser();
        Accounts.readArticles(101, 102, 103, 104, 105);
        // Stores the server's copy of the user, taken after the article reads, before the profile
        // screen is built.
        SessionStore.setUser(ApiClient.createService(UserApi.class).getUser().blockingFirst().getData());
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(host.until(() -> profile.findViewById(R.id.tierInfoItem_tvClaimNextReward) != null, 15000));
        // After the reset, the click sends a token the server does not know, and that failed
        // request starts the logout.
        BackendServer.start().reset(); // the server forgets every session
        profile.findViewById(R.id.tierInfoItem_tvClaimNextReward).performClick();
        // Logout follows the failed response asynchronously, so the test waits for the stored user
        // to be cleared.
        assertTrue(host.until(() -> SessionStore.getUser() == null, 15000));
        Intent login = AppHost.nextStarted(LoginActivity.class);
        // Masking with both flags requires both to be set and ignores any other flags on the
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // After logout the stored token is an empty string, not null.
        assertEquals("", SessionStore.getToken());
    }

    /**
     * J10: the poll for the quest list (GET /feedbacks at start) pops up after its delay; the answer
     * is posted (POST /feedbacks/{id}/submit), thanked for, and not asked again.
     */
    @Test
    public void feedbackPollIsAnsweredOnce() {
        SessionStore.logout();
        host.launch(a -> { }, MainActivity.class, 20000);
        // The poll is looked up by the fragment's class name as its screen key, and the stub
        // serves poll id 1 for that screen.
        Feedback poll = FeedbackManager.getInstance().findFeedbackByScreen(NewQuestListFragment.class.getName());
        assertEquals(1, poll.getId());
        assertTrue(host.until(() -> AppHost.shownDialog(FeedbackDialog.class) != null, 15000));
        FeedbackDialog dialog = AppHost.shownDialog(FeedbackDialog.class);
        RecyclerView options = dialog.findViewById(R.id.feedbackDialog_rclOptions);
        // The RecyclerView binds its rows asynchronously, so the test waits for all three options
        // before it taps the second.
        assertTrue(host.until(() -> options.getChildCount() == 3, 15000));
        options.getChildAt(1).performClick(); // "It's ok"
        assertTrue(AppHost.shownDialog(ThankForFeedbackDialog.class) != null);
        // Once the poll is answered, FeedbackManager returns null for that screen, so the poll is
        // not shown again.
        assertNull(FeedbackManager.getInstance().findFeedbackByScreen(NewQuestListFragment.class.getName()));
        // Waits until GET /feedbacks no longer lists id 1, which shows that the submit reached the
        // server.
        assertTrue(host.until(() -> ApiClient.createService(FeedbackApi.class).getFeedbacks().blockingFirst().getData()
                .stream().noneMatch(f -> f.getId() == 1), 15000));
        assertTrue(host.until(() -> AppHost.shownDialog(ThankForFeedbackDialog.class) == null, 15000)); // closes itself after 2 s
    }

    /**
     * J10: the notification list's inline poll (screen "events", a row after every two news) sends
     * the tapped option: "No, too many" stores "noise"; the thank-you row goes 2 s later.
     */
    @Test
    public void inlinePollSendsTheTappedOption() {
        FragmentActivity main = (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000);
        // The nanoTime suffix gives a new account on every run, so poll 3 has not been answered by
        // this user before.
        Accounts.signIn("fb-inline-poll-" + System.nanoTime());
        // Taps the row in the other tab that opens the notifications screen, as the next step
        // expects.
        SettingJobsTest.row(SettingJobsTest.otherTab(host, main), 4, 2).performClick();
        Activity news = host.follow(a -> { }, NotificationsActivity.class, 15000);
        RecyclerView rv = AppHost.views(AppHost.fragment(news, NotificationsFragment.class).getView(), RecyclerView.class).get(0);
        // A one-element array lets the lambda pass the found view out, because a local captured by
        // a lambda must be effectively final.
        View[] no = {null};
        assertTrue(host.until(() -> {
            // Lays the list out again on each poll so rows bound since the last check are in the
            // view tree before the text search.
            NewsUi.layout(rv);
            return (no[0] = AppHost.withText(rv, "No, too many")) != null;
        }, 15000));
        no[0].performClick();
        // The stub's record of answers to poll 3 must be exactly one answer, "noise".
        assertTrue(host.until(() -> List.of("noise").equals(BackendServer.start().feedbackAnswers(3)), 15000));
        assertTrue(host.until(() -> !AppHost.texts(rv).contains("Are these notifications useful?"), 15000));
        // A fresh layout after the thank-you row is gone shows that the news rows around it
        // remain.
        NewsUi.layout(rv);
        assertTrue(AppHost.texts(rv).containsAll(List.of("New quests every Monday", "Store restocked", "Lottery draw rules")));
    }
}
