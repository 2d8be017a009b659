/*
 * Robolectric tests of the Fun photo screens against the started backend. They cover the list, the
 * detail page opened from the list, from an explicit intent or from a push, and what a guest sees.
 * Each test builds its own AppHost, and the backend is only started once per class with no
 * per-test reset, so each signed-in test uses its own account name. Each action goes through the
 * UI. The result is then confirmed by polling CommentService, FeedService or UserApi with
 * host.until, because the app's calls finish asynchronously.
 */
package com.jalrovio.mofiin.entertainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.MediaHost.intent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.CommentService;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.v2.fun.funv2.FunDetailActivity;
import com.jalrovio.mofiin.v2.fun.funv3.FunDetailsActivity;
import com.jalrovio.mofiin.video.VideoHistoryActivity;

import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.Accounts;
import host.AppHost;
import host.MediaHost;
import host.NewsUi;
import host.PushHost;
import host.SocialHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FunJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    /** J21: the Fun screen lists the newest photo posts; tapping a post opens its detail with JOB_ID. */
    @Test
    public void funScreenListsTheNewestPostsAndOpensOne() {
        AppHost host = new AppHost();
        Activity fun = MediaHost.open(host, intent(EntertainmentActivity.class));
        // Waits for the newest post's title, so the list has loaded before its cover is looked up.
        MediaHost.waitShown(host, fun, "Sunset over the bridge");
        // Clicks the cover that MediaHost.byId finds in the whole window; the next line expects it
        // to belong to post 301.
        host.click(MediaHost.byId(fun.getWindow().getDecorView(), R.id.feedItem_imgCover));
        Intent next = AppHost.nextStarted();
        assertEquals(FunDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing JOB_ID extra fail the check instead of matching by
        // chance.
        assertEquals(301, next.getIntExtra("JOB_ID", 0));
    }

    /** J21: the history button asks a guest to sign in and opens the video history for a user. */
    @Test
    public void historyButtonNeedsASignedInUser() {
        AppHost host = new AppHost();
        Activity fun = MediaHost.open(host, intent(EntertainmentActivity.class));
        host.click(fun.findViewById(R.id.funFragment_imgVideoHistory));
        // A guest's tap shows RequireLoginDialog, and the next line checks that no activity was
        // started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RequireLoginDialog);
        assertEquals(null, AppHost.nextStarted());
        // The same activity stays open after sign-in, so the second tap only succeeds if the app
        // checks the session at tap time.
        Accounts.signIn("fb-fun-history");
        host.click(fun.findViewById(R.id.funFragment_imgVideoHistory));
        assertEquals(VideoHistoryActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /** Launches the app, signs the user in and opens the post from the Fun tab (newest first). */
    private static Activity openFromFunTab(AppHost host, String user, String title) {
        // The main screen is launched before sign-in; the Fun tab is then opened on that same
        // activity.
        MediaHost.launchMain(host);
        Accounts.signIn(user);
        Activity main = host.current();
        host.click(main.findViewById(R.id.mainFragment_tvFun));
        View root = main.getWindow().getDecorView();
        // Waits for the first post's row, then lays out its RecyclerView so rows further down,
        // such as the requested title, exist for rowWithText.
        NewsUi.layout((RecyclerView) MediaHost.awaitRow(host, root, "Sunset over the bridge").getParent()); // scrolled down the list
        host.click(MediaHost.byId(MediaHost.rowWithText(root, title), R.id.feedItem_imgCover));
        // Follows the app for up to 20000 ms to the FunDetailsActivity the cover tap starts.
        Activity detail = host.follow(a -> { }, FunDetailsActivity.class, 20000);
        MediaHost.waitShown(host, detail, title);
        return detail;
    }

    /** J22: a signed-in user sees the post, comments on it and likes it; the backend keeps both and the heart shows the like. */
    @Test
    public void detailShowsThePostAndTakesACommentAndALike() {
        AppHost host = new AppHost();
        Activity detail = openFromFunTab(host, "fb-fun-detail", "Match day crowd");
        // Taps the input bar before typing into it, as a user would.
        host.click(detail.findViewById(R.id.commentView_lnlInput));
        ((EditText) detail.findViewById(R.id.commentInputView_edtInput)).setText("What a crowd!");
        host.click(detail.findViewById(R.id.commentInputView_imgSend));
        MediaHost.waitShown(host, detail, "What a crowd!");
        // Photo 303 is the post titled "Match day crowd". The new comment is expected at index 0
        // of the backend's list.
        List<Comment> comments = ApiClient.createService(CommentService.class).getPhotoComments(303, new HashMap<>()).blockingFirst().getData();
        assertEquals("What a crowd!", comments.get(0).getContent());
        View row = MediaHost.awaitRow(host, detail.getWindow().getDecorView(), "What a crowd!");
        host.click(MediaHost.byId(row, R.id.commentItem_imgHeart));
        // The comment's like reaches the backend asynchronously, so this polls for up to 15000 ms.
        assertTrue(host.until(() -> ApiClient.createService(CommentService.class).getPhotoComments(303, new HashMap<>())
                .blockingFirst().getData().get(0).isLiked(), 15000));

        // This heart is the post's footer heart, which likes the photo itself rather than the
        // comment.
        host.click(MediaHost.byId(detail.getWindow().getDecorView(), R.id.funcDetailFooterItem_imgHeart));
        FeedService feeds = ApiClient.createService(FeedService.class);
        assertTrue(host.until(() -> feeds.getPhoto(303).blockingFirst().getData().getObject().isLiked(), 15000));
        View root = detail.getWindow().getDecorView();
        // After the post's like, the footer's like count must read 13.
        assertEquals("13", ((TextView) MediaHost.byId(root, R.id.funcDetailFooterItem_tvLikeNumber)).getText().toString());
        // Liking the post must not also select the bookmark icon.
        assertFalse(MediaHost.byId(root, R.id.funcDetailFooterItem_imgBookmark).isSelected());
    }

    /** J22: bookmarking and sharing (through Zalo) reach the backend; tapping a photo opens the viewer on it. */
    @Test
    public void detailBookmarksSharesAndShowsThePhotos() {
        AppHost host = new AppHost();
        Activity detail = openFromFunTab(host, "fb-fun-share", "Match day crowd");
        // Registers a package named com.zing.zalo with the shadow package manager, so the app's
        // check for Zalo finds it installed.
        PackageInfo zalo = new PackageInfo();
        zalo.packageName = "com.zing.zalo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(zalo);
        View root = detail.getWindow().getDecorView();
        FeedService feeds = ApiClient.createService(FeedService.class);
        host.click(MediaHost.byId(root, R.id.funcDetailFooterItem_imgBookmark));
        assertTrue(host.until(() -> feeds.getPhoto(303).blockingFirst().getData().getObject().isBookmarked(), 15000));
        assertTrue(MediaHost.byId(root, R.id.funcDetailFooterItem_imgBookmark).isSelected());

        host.click(detail.findViewById(R.id.commentView_lnlShare));
        host.click(MediaHost.byId(root, R.id.shareSocialView_imgZalo));
        // One share through Zalo must bring the backend's share count for photo 303 to 3.
        assertTrue(host.until(() -> feeds.getPhoto(303).blockingFirst().getData().getObject().getShareCount() == 3, 15000));

        ViewGroup list = (ViewGroup) MediaHost.byId(root, R.id.listFragment_rcvItems);
        // Child 0 of the list is the header and child 1 the first photo, so index 2 is the second
        // photo.
        host.click(list.getChildAt(2)); // the second photo, below the header and the first photo
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The viewer is the first child of the dialog's content view.
        ViewPager viewer = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The viewer holds all 3 photos and, being zero-based, shows item 1, the photo that was
        // tapped.
        assertEquals(3, viewer.getAdapter().getCount());
        assertEquals(1, viewer.getCurrentItem());
    }

    /** J22: a guest's comment is not sent: the sign-in dialog shows instead. */
    @Test
    public void guestCommentAsksToSignIn() {
        AppHost host = new AppHost();
        // Opens the detail directly by JOB_ID without signing in, so the user is a guest.
        Activity detail = MediaHost.open(host, intent(FunDetailsActivity.class).putExtra("JOB_ID", 302));
        MediaHost.waitShown(host, detail, "My first sourdough");
        ((EditText) detail.findViewById(R.id.commentInputView_edtInput)).setText("Looks good");
        host.click(detail.findViewById(R.id.commentInputView_imgSend));
        // Runs the work the send tap posted so the dialog can appear before it is checked.
        host.step();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RequireLoginDialog);
        // The backend must hold no comments for photo 302 afterwards.
        assertTrue(ApiClient.createService(CommentService.class).getPhotoComments(302, new HashMap<>()).blockingFirst().getData().isEmpty());
    }

    /** J23: the push-opened detail (funv2) shows the post, takes a comment, a like of that comment, a bookmark and a share that pays; the backend keeps them. */
    @Test
    public void pushOpenedDetailShowsThePostAndTakesAComment() throws Exception {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-fun-push");
        // Posts a custom_message push whose link points at photo 304, then sends its content
        // intent as a tap would.
        PushHost.push(host, "custom_message", 0, "mofiin://photos?id=304", "").contentIntent.send();
        // The push opens the funv2 FunDetailActivity, not the funv3 FunDetailsActivity used from
        // the list.
        Activity detail = host.follow(a -> { }, FunDetailActivity.class, 20000);
        MediaHost.waitShown(host, detail, "New phone, old case");
        host.click(detail.findViewById(R.id.commentView_lnlInput));
        ((EditText) detail.findViewById(R.id.commentInputView_edtInput)).setText("Same case here");
        host.click(detail.findViewById(R.id.commentInputView_imgSend));
        MediaHost.waitShown(host, detail, "Same case here");
        List<Comment> comments = ApiClient.createService(CommentService.class).getPhotoComments(304, new HashMap<>()).blockingFirst().getData();
        assertEquals("Same case here", comments.get(0).getContent());
        // The comment counter on screen must show 1 once the comment appears.
        assertEquals("1", ((TextView) detail.findViewById(R.id.commentView_tvCommentCount)).getText().toString());

        View root = detail.getWindow().getDecorView();
        // The comment like and the bookmark are both tapped first; the two polls below then
        // confirm each on the backend.
        host.click(MediaHost.byId(MediaHost.awaitRow(host, root, "Same case here"), R.id.commentItem_imgHeart));
        host.click(MediaHost.byId(root, R.id.funcDetailFooterItem_imgBookmark));
        assertTrue(host.until(() -> ApiClient.createService(CommentService.class).getPhotoComments(304, new HashMap<>())
                .blockingFirst().getData().get(0).isLiked(), 15000));
        FeedService feeds = ApiClient.createService(FeedService.class);
        assertTrue(host.until(() -> feeds.getPhoto(304).blockingFirst().getData().getObject().isBookmarked(), 15000));

        UserApi users = ApiClient.createService(UserApi.class);
        // Records the coins before the share so the check below can be relative. For example, 10.0
        // coins must become 10.5.
        float coins = users.getUser().blockingFirst().getData().getAvailableCoins();
        SocialHost.install("com.zing.zalo");
        host.click(detail.findViewById(R.id.commentView_lnlShare));
        host.click(MediaHost.byId(root, R.id.shareSocialView_imgZalo));
        // Coins are floats, so the gain of 0.5 is compared within 0.01 rather than with equality.
        assertTrue(host.until(() -> Math.abs(users.getUser().blockingFirst().getData().getAvailableCoins() - coins - 0.5f) < 0.01f, 15000));
        // Read once with no polling: it assumes the share count was saved by the time the coins
        // moved.
        assertEquals(4, feeds.getPhoto(304).blockingFirst().getData().getObject().getShareCount());
    }
}
