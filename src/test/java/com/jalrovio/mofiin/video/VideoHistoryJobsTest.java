/*
 * Checks the video history and the video browser against the local backend. The history test signs
 * in, watches two videos in turn from the main screen and goes back after each, then opens the
 * history from the Fun tab. It checks that only watched videos are listed and that the latest
 * comes first. The browser test opens VideoBrowserActivity by intent and waits for category tabs
 * and their videos.
 */
package com.jalrovio.mofiin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static host.MediaHost.intent;

import android.app.Activity;

import com.jalrovio.mofiin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Accounts;
import host.AppHost;
import host.MediaHost;

/**
 * The tall screen lets every history row be laid out at once, so AppHost.texts sees the full list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class VideoHistoryJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    /** J27: the history, from the Fun tab, lists the videos the user watched past 15 s (latest first). */
    @Test
    public void historyListsWatchedVideos() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-video-history");
        Activity main = host.current();
        // Each watch is left with back so the next one starts from main; the boat video is watched
        // second.
        MediaHost.watchVideo(host, main, "Goal of the week", "0.5").onBackPressed();
        MediaHost.watchVideo(host, main, "How to fold a paper boat", "0.5").onBackPressed();
        host.click(main.findViewById(R.id.mainFragment_tvFun));
        host.click(main.findViewById(R.id.funFragment_imgVideoHistory));
        // The history activity is started by the app, so it is taken from the started queue and
        // shown by hand.
        Activity history = AppHost.show(MediaHost.nextStarted(VideoHistoryActivity.class));
        MediaHost.waitShown(host, history, "Goal of the week");
        java.util.List<String> texts = AppHost.texts(history.getWindow().getDecorView());
        // The cat video was never watched, so it must be missing from the list.
        assertFalse(texts.contains("Cat tries to catch a laser dot"));
        // Latest first: the boat video, watched second, must come before the goal video.
        assertEquals(true, texts.indexOf("How to fold a paper boat") < texts.indexOf("Goal of the week"));
    }

    /** J28: the video browser shows a tab per video category and that category's videos. */
    @Test
    public void browserListsVideosByCategory() {
        AppHost host = new AppHost();
        // Opened straight by intent and without a sign-in, so the categories load with no session.
        Activity browser = MediaHost.open(host, intent(VideoBrowserActivity.class));
        MediaHost.waitShown(host, browser, "Funny clips");
        MediaHost.waitShown(host, browser, "Music");
        MediaHost.waitShown(host, browser, "Goal of the week");
        MediaHost.waitShown(host, browser, "Street drummer in the old town"); // on the Music page
    }
}
