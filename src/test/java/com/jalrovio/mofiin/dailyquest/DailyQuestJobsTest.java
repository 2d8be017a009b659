/*
 * Drives the daily quest screen under Robolectric against the backend. The backend is started once
 * for the class, reset with the user signed out before each test, and all opened screens are
 * closed after each test. Tests open DailyQuestActivity, wait for quest titles loaded from GET
 * /daily_quests, and press a row's action button through action(). They then check the screen that
 * was started, a dialog, or the quest state that daily() reads back from the backend. Quest 4 is
 * the one whose done and claimed flags change when the reward video is watched.
 */
package com.jalrovio.mofiin.dailyquest;

import static host.QuestHost.awaitText;
import static host.QuestHost.click;
import static host.QuestHost.open;
import static host.QuestHost.row;
import static host.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.DailyQuestService;
import com.jalrovio.mofiin.api.viewmodel.DailyQuest;
import com.jalrovio.mofiin.invite.InviteActivity;
import com.jalrovio.mofiin.v2.news.NewsActivity;
import com.jalrovio.mofiin.v2.video.VideoActivity;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.Accounts;
import host.AppHost;
import host.QuestHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DailyQuestJobsTest {
    /**
     * Used for awaiting text and polling quest state with millisecond timeouts.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void reset() {
        // Signing out matters for the guest test, which relies on no account being left from an
        // earlier test.
        AppHost.resetBackendAndSignOut();
    }

    @After
    public void close() {
        QuestHost.closeAll();
    }

    /**
     * Fetches all quests with an empty query on every call, so polling sees fresh backend state.
     * Returns null when no quest has the id, which would make callers fail with a
     * NullPointerException.
     */
    private static DailyQuest daily(int id) {
        for (DailyQuest q : ApiClient.createService(DailyQuestService.class).getDailyQuests(new HashMap<>()).blockingFirst().getData()) {
            if (q.getId() == id) return q;
        }
        return null;
    }

    private static void action(View root, String quest) {
        // Finds the quest's row by its title and presses that row's action button. The title must
        // already be on screen.
        click(row(AppHost.withText(root, quest)).findViewById(R.id.dailyQuestItem_btnAction));
    }

    /** J40: the daily quests of GET /daily_quests open the screen of their action: news, videos, invite; the back icon closes the screen. */
    @Test
    public void dailyQuestActionsOpenTheirScreens() {
        signIn("EAA-j40");
        DailyQuestActivity screen = open(DailyQuestActivity.class, new Intent());
        View root = screen.getWindow().getDecorView();
        awaitText(host, root, "Watch a reward video");
        // The reward-video row's action label is awaited as well, since it appears separately from
        // the title.
        awaitText(host, root, screen.getString(R.string.text_view_ads));
        action(root, "Read 3 articles");
        assertNotNull(AppHost.nextStarted(NewsActivity.class));
        action(root, "Watch 2 videos");
        assertNotNull(AppHost.nextStarted(VideoActivity.class));
        action(root, "Invite a friend");
        assertNotNull(AppHost.nextStarted(InviteActivity.class));
        click(screen.findViewById(R.id.topToolbarView_ivBack));
        // The back icon finishes the activity instead of navigating elsewhere.
        assertTrue(screen.isFinishing());
    }

    /** J40: a reward video is played and counted by the backend, its row counts down; the done quest is then claimed. */
    @Test
    public void rewardVideoIsWatchedAndTheQuestClaimed() {
        signIn("EAA-j40b");
        DailyQuestActivity screen = open(DailyQuestActivity.class, new Intent());
        View root = screen.getWindow().getDecorView();
        awaitText(host, root, "Watch a reward video");
        action(root, "Watch a reward video");
        // The dialog appears after the reward video has been played, which is why it is polled
        // for.
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // By the time the dialog shows, the backend has already marked quest 4 done.
        assertTrue(daily(4).isDone());
        ShadowDialog.getLatestDialog().dismiss();
        host.step();
        View ad = row(AppHost.withText(root, "Watch a reward video"));
        // The action is hidden but still takes up its space in the row once the video has counted.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.dailyQuestItem_btnAction).getVisibility());

        // A new screen is opened to read the quest's claim state fresh from the backend.
        DailyQuestActivity again = open(DailyQuestActivity.class, new Intent());
        View root2 = again.getWindow().getDecorView();
        View quest = row(awaitText(host, root2, "Watch a reward video"));
        assertTrue(host.until(() -> quest.findViewById(R.id.dailyQuestItem_btnClaim).getVisibility() == View.VISIBLE, 15000));
        click(quest.findViewById(R.id.dailyQuestItem_btnClaim));
        // Claiming is asynchronous. The test polls until the backend reports quest 4 claimed.
        assertTrue(host.until(() -> daily(4).isClaimed(), 10000));
    }

    /** J40: a guest who watches a reward video is asked to log in, and nothing is counted. */
    @Test
    public void guestIsAskedToLogInForTheReward() {
        // No sign-in: the launch leaves the app with a guest session, and the quest screen opens
        // as that guest.
        host.launch(a -> { }, com.jalrovio.mofiin.v2.main.MainActivity.class, 20000);
        DailyQuestActivity screen = open(DailyQuestActivity.class, new Intent());
        View root = screen.getWindow().getDecorView();
        awaitText(host, root, "Watch a reward video");
        action(root, "Watch a reward video");
        host.step();
        // The login dialog is looked up by its tag in the child manager of the first fragment's
        // first child fragment.
        assertNotNull(screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("RequireLoginDialog_DailyQuest"));
        // A guest's attempt leaves quest 4 not done.
        assertTrue(!daily(4).isDone());
    }
}
