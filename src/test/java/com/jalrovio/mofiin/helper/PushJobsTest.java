/*
 * Robolectric tests of push notifications and local reminders. PushHost delivers payloads, and the
 * tests check the posted Notification's title, text and picture and the intent its tap starts. In
 * the foreground a tap goes straight to the target screen. After inBackground() the tap goes to
 * SplashActivity with extras naming the target, and the open helper follows the app from the
 * splash to that screen. Other tests cover a payload without an action, token registration, the
 * daily alarm and the services that post the loto and quest reminders.
 */
package com.jalrovio.mofiin.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.PushHost.deliver;
import static host.PushHost.inBackground;
import static host.PushHost.push;
import static host.PushHost.tap;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.article.ver2.article.detail.NewArticleDetailsActivity;
import com.jalrovio.mofiin.game.GameDetailActivity;
import com.jalrovio.mofiin.helper.fcm.MyFirebaseMessagingService;
import com.jalrovio.mofiin.helper.notification.MyJobService;
import com.jalrovio.mofiin.helper.notification.NotificationService;
import com.jalrovio.mofiin.loto.LotoActivity;
import com.jalrovio.mofiin.quest.QuestActivity;
import com.jalrovio.mofiin.quest.SubmitQuestActivity;
import com.jalrovio.mofiin.splash.SplashActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;
import com.jalrovio.mofiin.v2.video.VideoDetailActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import host.MediaHost;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private AppHost host;
    private NotificationManager notifications;

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void signedOut() {
        // Logs out before each test, so pushes are handled for a guest unless a test signs in.
        SessionStore.logout();
        host = new AppHost();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String target(Intent i) {
        // Gives text such as ".v2.main.MainActivity" followed by the Bundle's key=value pairs,
        // which check() matches by prefix and substring.
        return i.getComponent().getShortClassName() + " " + i.getExtras();
    }

    /** J58: a hot-article push in the foreground opens the article; in the background each of three pushes goes through the splash to its own screen. */
    @Test
    public void pushOpensItsScreenDirectlyOrThroughTheSplash() throws Exception {
        host.launch(a -> { }, MainActivity.class, 20000);
        // The hot_article push carries id 101 and an image URL on the stub backend; the next
        // assertions check title, text and a loaded picture.
        Notification n = push(host, "hot_article", 101, "", "http://localhost:8765/img/news.png");
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("News for you", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        // tap returns the intent the notification would start without running it.
        Intent article = tap(n);
        assertEquals(NewArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(101, article.getIntExtra("JOB_ID", 0));

        inBackground();
        // Three pushes are posted while in the background before any is tapped, so each must keep
        // its own target.
        Notification game = push(host, "custom_message", 0, "mofiin://games?id=2", "");
        Notification quest = push(host, "new_quest", 402, "", "");
        Notification video = push(host, "custom_message", 0, "mofiin://videos?id=203", "");
        assertEquals(SplashActivity.class.getName(), tap(game).getComponent().getClassName());
        // open sends the real pending intent and follows the app from the splash to the game
        // screen.
        assertEquals(2, open(game, GameDetailActivity.class).getIntent().getIntExtra("GAME_ID", 0));
        assertEquals(402, open(quest, SubmitQuestActivity.class).getIntent().getIntExtra("JOB_ID", 0));
        Activity detail = open(video, VideoDetailActivity.class);
        assertEquals(203, detail.getIntent().getIntExtra("JOB_ID", 0));
        MediaHost.waitShown(host, detail, "How to fold a paper boat");
    }

    /** Taps the notification, as the user would, and follows the app to the screen it opens. */
    private Activity open(Notification n, Class<? extends Activity> target) throws Exception {
        // Sends the content intent as a tap would, instead of only reading it as tap() does.
        n.contentIntent.send();
        Activity opened = host.follow(a -> { }, target, 20000);
        // The class name serves as the failure message when another screen was reached.
        assertTrue(opened.getClass().getSimpleName(), target.isInstance(opened));
        return opened;
    }

    /** Deep-link hosts and actions, in the foreground and in the background. */
    @Test
    public void deepLinksAndActionsPickTheirTargets() throws Exception {
        // Each row lists the action, the link, the expected short class name, and strings that
        // must appear in the extras. A negative news id, for example, ends on MainActivity with
        // INDEX=0.
        String[][] foreground = {
                {"custom_message", "mofiin://photos?id=301&scroll_to=comments", ".v2.fun.funv2.FunDetailActivity", "JOB_ID=301", "SCROLL_TO=comments"},
                {"custom_message", "mofiin://contests", ".v2.main.MainActivity", "INDEX=2"},
                {"custom_message", "mofiin://upload_videos", ".uploadvideo.SelectUploadVideoCategoryActivity"},
                {"custom_message", "mofiin://products?id=7", ".order.OrderDetailActivity", "PRODUCT_ID=7"},
                {"custom_message", "mofiin://news?id=-3", ".v2.main.MainActivity", "INDEX=0"},
                {"job_result_approved", "", ".v2.main.MainActivity", "INDEX=3"},
        };
        // check() pushes with id 9, which is why the new_quest row expects JOB_ID=9.
        String[][] background = {
                {"custom_message", "mofiin://photos?id=301", ".splash.SplashActivity", "INDEX=2", "CLAZZ=FunDetailActivity", "JOB_ID=301"},
                {"order_approved", "", ".splash.SplashActivity", "INDEX=4", "CLAZZ=ExchangeProductHistoryActivity"},
                {"new_quest", "", ".splash.SplashActivity", "INDEX=0", "CLAZZ=SubmitQuestActivity", "JOB_ID=9"},
        };
        for (String[] c : foreground) check(c);
        inBackground();
        for (String[] c : background) check(c);
    }

    private void check(String[] c) throws Exception {
        Intent i = tap(push(host, c[0], 9, c[1], ""));
        String t = target(i);
        // The trailing space keeps a longer class name with the same start from matching.
        assertTrue(t, t.startsWith(c[2] + " "));
        for (int k = 3; k < c.length; k++) assertTrue(t + " lacks " + c[k], t.contains(c[k]));
    }

    /** A payload without "action" still shows its title and body, with no tap target. */
    @Test
    public void payloadWithoutActionStillNotifies() throws Exception {
        // The raw JSON has only a title and body, with no action key.
        Notification n = deliver(host, new JSONObject().put("title", "T").put("body", "B").toString());
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("B", n.extras.getString(Notification.EXTRA_TEXT));
        assertNull(n.contentIntent);
    }

    /** A new FCM token is registered with POST /register_push_noti. */
    @Test
    public void newTokenIsRegisteredWithTheBackend() {
        host.launch(a -> { }, MainActivity.class, 20000);
        android.content.SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("session", 0);
        // Waits for the registration made at start first. Otherwise that one could set the flag
        // after the reset below, and the second wait would pass without onNewToken.
        assertTrue(host.until(() -> session.getBoolean("is_registered_token", false), 15000)); // the start's registration
        SessionStore.setRegisteredToken(false);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fresh-token");
        assertTrue(host.until(() -> session.getBoolean("is_registered_token", false), 15000));
    }

    /** J61: the 10:00 alarm schedules the job; the job posts the loto and quest reminders. */
    @Test
    public void dailyAlarmPostsTheLotoAndQuestReminders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // No screen is launched in this test, so the alarm read here was scheduled before any
        // activity ran.
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Joins hour, minute, interval and the future check into one string so a single assertion
        // reports all three. MINUTE is not zero-padded, giving 10:0, and 86400000 ms is 24 hours.
        assertEquals("10:00 daily, next to come", "10:0 86400000 true", at.get(java.util.Calendar.HOUR_OF_DAY) + ":" + at.get(java.util.Calendar.MINUTE)
                + " " + alarm.interval + " " + (alarm.triggerAtTime > System.currentTimeMillis()));
        // Fires the alarm's PendingIntent; after the looper runs, the next started service must be
        // MyJobService.
        alarm.operation.send();
        host.step();
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        // Runs onStartCommand on a service built from the started intent, then checks the
        // reminders and that the service stopped itself.
        Service service = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1).get();
        assertReminders(app);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** NotificationService posts the same two reminders when started. */
    @Test
    public void notificationServicePostsTheRemindersWhenStarted() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(NotificationService.class, new Intent(app, NotificationService.class)).create().startCommand(0, 1);
        // The service posts asynchronously, so this waits for up to 15000 ms until exactly two
        // notifications exist.
        assertTrue("posted " + shadowOf(notifications).size(), host.until(() -> shadowOf(notifications).size() == 2, 15000));
        assertReminders(app);
    }

    private void assertReminders(Context app) {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        assertEquals(2, all.size());
        String[] texts = {app.getString(R.string.content_loto_local_push_notification), app.getString(R.string.content_quest_local_push_notification)};
        Class<?>[] targets = {LotoActivity.class, QuestActivity.class};
        for (Notification n : all) {
            // Picks the expected target by text. Any text other than the loto one is taken as the
            // quest reminder, and the assertion below fails if it is not.
            int k = n.extras.getString(Notification.EXTRA_TEXT).equals(texts[0]) ? 0 : 1;
            assertEquals(texts[k], n.extras.getString(Notification.EXTRA_TEXT));
            assertEquals("Mofiin", n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(targets[k].getName(), tap(n).getComponent().getClassName());
        }
    }
}
