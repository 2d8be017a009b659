package com.jalrovio.mofiin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static host.MediaHost.intent;

import android.app.Activity;

import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.api.viewmodel.param.TrackingParam;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Accounts;
import host.AppHost;
import host.MediaHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VideoHistoryJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    /** J27: the history lists the videos the user watched (latest first) and opens one. */
    @Test
    public void historyListsWatchedVideos() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-video-history");
        ArticleApi api = new ArticleApi();
        api.trackArticle(204, new TrackingParam(ArticleAction.VIEW)).blockingFirst();
        api.trackArticle(202, new TrackingParam(ArticleAction.VIEW)).blockingFirst();
        Activity history = AppHost.show(intent(VideoHistoryActivity.class));
        MediaHost.waitShown(host, history, "Acoustic cover by the river");
        java.util.List<String> texts = AppHost.texts(history.getWindow().getDecorView());
        assertFalse(texts.contains("Cat tries to catch a laser dot"));
        assertEquals(true, texts.indexOf("Street drummer in the old town") < texts.indexOf("Acoustic cover by the river"));
    }

    /** J28: the video browser shows a tab per video category and that category's videos. */
    @Test
    public void browserListsVideosByCategory() {
        AppHost host = new AppHost();
        Activity browser = MediaHost.open(host, intent(VideoBrowserActivity.class));
        MediaHost.waitShown(host, browser, "Funny clips");
        MediaHost.waitShown(host, browser, "Music");
        MediaHost.waitShown(host, browser, "Goal of the week");
        MediaHost.waitShown(host, browser, "Street drummer in the old town"); // on the Music page
    }
}
