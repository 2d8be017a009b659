/*
 * Robolectric tests for the video screens, run on a 360dp by 3000dp screen against a backend that
 * AppHost starts once per class. MediaHost helpers launch screens, wait for text, find rows and
 * capture started intents. One test covers the Video tab of the main screen and the detail it
 * opens, including the detail's use of the motion sensor. Another checks that the standalone Video
 * screen lists videos. The last signs in, watches a video for its coin reward, then checks the
 * detail's layout, posts a comment and likes the video, confirming each through the backend API.
 */
package com.jalrovio.mofiin.v2.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.MediaHost.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.CommentService;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.Comment;

import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensorManager;

import host.Accounts;
import host.AppHost;
import host.MediaHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class VideoJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    /** J25: the Video tab lists the editor picks group and the videos; a tap opens the video's detail, which stops reading the motion sensor when left. */
    @Test
    public void videoTabListsPicksAndVideosAndOpensOne() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Activity main = host.current();
        host.click(main.findViewById(R.id.mainFragment_tvVideo));
        MediaHost.waitShown(host, main, main.getString(R.string.from_our_picks));
        MediaHost.waitShown(host, main, "How to fold a paper boat");
        host.click(MediaHost.awaitRow(host, main.getWindow().getDecorView(), "How to fold a paper boat"));
        Intent opened = MediaHost.nextStarted(VideoDetailActivity.class);
        // The paper boat video is job 203; the comment and like checks below query that same id.
        assertEquals(203, opened.getIntExtra("JOB_ID", 0));
        NewsUi.holdPhone();
        // The detail is built by hand from the captured intent, so its lifecycle can be driven
        // step by step below.
        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup();
        ShadowSensorManager sensors = shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE));
        // Exactly one sensor listener is registered while the detail runs.
        assertEquals(1, sensors.getListeners().size());
        detail.pause().stop().destroy();
        // After pause, stop and destroy, no listener remains, so leaving the detail unregisters
        // the sensor.
        assertTrue(sensors.getListeners().isEmpty());
    }

    /** J25: the Video screen (from quests, pushes and banners) lists the videos too. */
    @Test
    public void videoScreenListsTheVideos() {
        AppHost host = new AppHost();
        Activity videos = MediaHost.open(host, intent(VideoActivity.class));
        MediaHost.waitShown(host, videos, "Acoustic cover by the river");
    }

    /** J26: a video's detail shows it with its YouTube player and related videos, pays the coins of a view past 15 s, takes a comment and a like. */
    @Test
    public void videoDetailShowsRelatedVideosAndTakesAComment() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        // Signing in after the main screen launches makes the watch below pay the signed-in
        // account.
        Accounts.signIn("fb-video-viewer");
        Activity detail = MediaHost.watchVideo(host, host.current(), "How to fold a paper boat", "0.5");
        // The watch pays 0.5 coins, and the check expects exactly that balance, so the account
        // holds nothing else.
        assertEquals(0.5f, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailableCoins(), 0.001f);
        MediaHost.waitShown(host, detail, "How to fold a paper boat");
        MediaHost.waitShown(host, detail, "Cat tries to catch a laser dot"); // related: same category first
        assertEquals(View.VISIBLE, detail.findViewById(R.id.youtubePlayer).getVisibility());
        // The YouTube player is shown and the other player view is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.playerView).getVisibility());

        // The input area is tapped first so the comment field can take text.
        host.click(detail.findViewById(R.id.commentView_lnlInput));
        ((EditText) detail.findViewById(R.id.commentInputView_edtInput)).setText("Nice fold");
        host.click(detail.findViewById(R.id.commentInputView_imgSend));
        MediaHost.waitShown(host, detail, "Nice fold");
        // The comment must reach the backend as well as the screen; it is expected at index 0 of
        // job 203's comments.
        List<Comment> comments = ApiClient.createService(CommentService.class).getJobComments(203, new HashMap<>()).blockingFirst().getData();
        assertEquals("Nice fold", comments.get(0).getContent());

        host.click(MediaHost.byId(detail.getWindow().getDecorView(), R.id.videoInfoView_imgHeart));
        // The like is confirmed by polling job 203 until isLiked is true, for up to 15000 ms.
        assertTrue(host.until(() -> ApiClient.createService(JobApi.class).getJob(203).blockingFirst().getData().isLiked(), 15000));
    }
}
