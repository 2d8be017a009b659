/*
 * Robolectric tests of what the app refreshes after start and on return from the background, run
 * against the backend and the RxJava TestScheduler held in clock. started launches the app and
 * builds one more MainActivity; backAndForth pauses it, installs clock as the computation
 * scheduler and resumes it, so timers set up on resume run on virtual time that after advances.
 * Interstitial requests are counted from log lines, and RxJava hooks are reset after each test.
 */
package com.jalrovio.mofiin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.CountdownTimerShowAdsService;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.api.viewmodel.param.TrackingParam;
import com.jalrovio.mofiin.v2.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class RefreshJobsTest {
    /**
     * Virtual clock that timers on the computation scheduler use once backAndForth installs it; it
     * moves only when after advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    private AppHost host;

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void signedOut() {
        SessionStore.logout();
        host = new AppHost();
    }

    @After
    public void realClock() {
        // Resets the RxJava scheduler hooks so later tests run on real schedulers again.
        RxJavaPlugins.reset();
    }

    /** The app on its main screen, plus one more activity of it that the test moves to the background and back. */
    private ActivityController<MainActivity> started() {
        host.launch(a -> { }, MainActivity.class, 20000);
        // This second MainActivity is the one paused and resumed; the launched one stays as it is.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void backAndForth(ActivityController<MainActivity> app) {
        app.pause();
        // Seven steps while paused give the app time to treat itself as in the background.
        for (int i = 0; i < 7; i++) host.step();
        // The clock is installed before resume, so the timers started on resume are created on
        // virtual time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        app.resume();
        host.step();
    }

    private static long fullscreenRequests() {
        // Counts the "showFullscreenAds" lines under MApplication's tag, one for each interstitial
        // the app asks for.
        return ShadowLog.getLogsForTag(MApplication.class.getName()).stream()
                .filter(l -> l.msg.equals("showFullscreenAds")).count();
    }

    private void after(long seconds) {
        host.step(); // lets timers that the app subscribes on a background thread reach the clock first
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Three steps let results posted to the main thread after the jump run.
        for (int i = 0; i < 3; i++) host.step();
    }

    /** J63: GET /fetch_data sets the badge status and broadcasts BADGE_STATUS_CHANGED; GET /today_views sets the video countdown. */
    @Test
    public void badgeStatusAndTodaysViewsComeFromTheBackend() {
        started();
        // Right after start the badge reports a new quest.
        assertTrue(host.until(() -> SessionStore.getBadgeStatus().isNewQuest(), 15000));
        int[] changed = {0};
        // Counts BADGE_STATUS_CHANGED broadcasts so the test can wait for exactly one.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changed[0]++;
            }
        }, new IntentFilter("BADGE_STATUS_CHANGED"));
        // Waiting for the quest list first keeps its own badge update from arriving during the
        // check below.
        assertTrue(host.until(() -> SessionStore.getLastReceivedQuest() > 0, 15000)); // the main screen's quest list came in
        MApplication.getInstance().updateBadgeStatus();
        assertTrue(host.until(() -> changed[0] == 1, 15000));
        // After the update, the backend reports no new quest.
        assertFalse(SessionStore.getBadgeStatus().isNewQuest());

        // three of the five views before the next video reward ad
        for (int video = 201; video <= 203; video++) {
            new ArticleApi().trackArticle(video, new TrackingParam(ArticleAction.VIEW)).blockingFirst();
        }
        MApplication.getInstance().updateUserCurrentView();
        Application app = RuntimeEnvironment.getApplication();
        // After three of five views the countdown stored in the session preferences is 5 - 3 = 2;
        // -1 means no value has been stored yet.
        assertTrue(host.until(() -> app.getSharedPreferences("session", 0).getInt("REMAIN_VIEW_VIDEO_COUNTDOWN", -1) == 2, 15000));
    }

    /** Returning to the foreground reloads /settings, /action_rewards and the referral levels at most once in five minutes, /me every time. */
    @Test
    public void foregroundRefreshReloadsSettingsOnceInFiveMinutes() {
        ActivityController<MainActivity> app = started();
        // 7 is a marker the backend never returns, so a 3 shows that settings were loaded again.
        SettingsStore.setUploadVideoLimit(7);
        SettingsStore.setActionRewards(null);
        SettingsStore.setReferralLevels(null);
        backAndForth(app);
        assertTrue(host.until(() -> SettingsStore.getUploadVideoLimit() == 3, 15000));
        // with them GET /action_rewards and GET /referrals/list_levels
        assertTrue(host.until(() -> SettingsStore.getActionRewards() != null && SettingsStore.getReferralLevels() != null, 15000));
        // Both sizes are joined into one string to check them in one assertion; each is 3.
        assertEquals("3 3", SettingsStore.getActionRewards().size() + " " + SettingsStore.getReferralLevels().getTotalLevels());

        // The marker is set again for the second return, which comes within five minutes of the
        // first.
        SettingsStore.setUploadVideoLimit(7);
        // Keeps the current user object, so a new object shows that /me was fetched again.
        User before = SessionStore.getUser();
        backAndForth(app);
        assertTrue(host.until(() -> SessionStore.getUser() != before, 15000));
        // The marker survives, so settings were not loaded a second time.
        assertEquals(7, SettingsStore.getUploadVideoLimit());
    }

    /** J67: back in the foreground, the interstitial comes after full_screen_ad_duration_sec (30 s from GET /settings). */
    @Test
    public void interstitialShowsAfterTheConfiguredDelayOnReturn() {
        ActivityController<MainActivity> app = started();
        assertTrue(SettingsStore.isFullScreenAdEnabled());
        backAndForth(app);
        long requests = fullscreenRequests();
        // One second before the delay nothing has been requested.
        after(29);
        assertEquals(requests, fullscreenRequests());
        // At exactly 30 seconds the interstitial is shown.
        after(1);
        // loaded, shown and dismissed: the app asks for the next one
        assertEquals(requests + 1, fullscreenRequests());

        // leaving before the delay drops the pending ad
        backAndForth(app);
        requests = fullscreenRequests();
        // Leaving again before the 30 seconds are up; even after 60 seconds of virtual time no
        // request follows.
        app.pause();
        for (int i = 0; i < 7; i++) host.step();
        after(60);
        assertEquals(requests, fullscreenRequests());
    }

    /** With the overlay permission, the 11-second countdown overlay runs first, then the ad shows. */
    @Test
    public void overlayCountdownRunsBeforeTheInterstitial() {
        // Allowing overlays makes the app start the countdown service instead of showing the ad at
        // once.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> app = started();
        backAndForth(app);
        long requests = fullscreenRequests();
        after(30);
        // The next started service is the countdown overlay, and no ad has been requested yet.
        Intent overlay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CountdownTimerShowAdsService.class.getName(), overlay.getComponent().getClassName());
        assertEquals(requests, fullscreenRequests());

        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // the countdown's interval starts on the clock at once
        ServiceController<CountdownTimerShowAdsService> service = Robolectric.buildService(CountdownTimerShowAdsService.class, overlay).create();
        // Clearing the hook again keeps later IO work off the trampoline.
        RxJavaPlugins.setIoSchedulerHandler(null);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // One second in, the overlay reads 10.
        after(1);
        assertEquals("10", overlay(wm).getText().toString());
        // Ten more seconds end the countdown: the overlay is removed, the ad is requested and the
        // service stops itself.
        after(10);
        assertEquals(null, overlay(wm));
        assertEquals(requests + 1, fullscreenRequests());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    private static TextView overlay(WindowManager wm) {
        // Searches the views added to the window manager for the countdown text, and returns null
        // once the overlay has been removed.
        for (android.view.View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.countdownText) != null) return v.findViewById(R.id.countdownText);
        }
        return null;
    }

    /** J66: logout clears the token, the push registration and the stored profile; the backend no longer knows the device's session. */
    @Test
    public void logoutClearsTheSession() {
        started();
        Application app = RuntimeEnvironment.getApplication();
        // Waits until the push token is registered, so logout has something to clear.
        assertTrue(host.until(() -> app.getSharedPreferences("session", 0).getBoolean("is_registered_token", false), 15000));
        assertTrue(new File(app.getFilesDir(), "profile").exists());

        SessionStore.logout();
        assertEquals("", SessionStore.getToken());
        assertTrue(SessionStore.isGuest());
        assertFalse(app.getSharedPreferences("session", 0).getBoolean("is_registered_token", true));
        // The stored profile file is removed after logout, not at once, hence the wait.
        assertTrue(host.until(() -> !new File(app.getFilesDir(), "profile").exists(), 15000));
        // With the token gone the user call is no longer answered as a success.
        assertFalse(ApiClient.createService(UserApi.class).getUser().blockingFirst().isOk());
    }
}
