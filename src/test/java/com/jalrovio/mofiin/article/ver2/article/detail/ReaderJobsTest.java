package com.jalrovio.mofiin.article.ver2.article.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.custom.FlingLimitedScrollView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Accounts;
import host.AppHost;
import host.ForResult;
import host.NewsUi;
import host.Taps;

@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        AppHost.resetBackendAndSignOut();
    }

    private static NewArticleDetailsActivity open(int jobId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewArticleDetailsActivity.class).putExtra("JOB_ID", jobId);
        return Robolectric.buildActivity(NewArticleDetailsActivity.class, intent).setup().get();
    }

    private static NewArticleDetailsFragment page(AppHost host, NewArticleDetailsActivity a, String title) {
        host.await("the article", 10000, () -> {
            NewArticleDetailsFragment f = AppHost.fragment(a, NewArticleDetailsFragment.class);
            return f != null && title.equals(((TextView) f.getView().findViewById(R.id.articleDetailFragment_tvTitle)).getText().toString());
        });
        return AppHost.fragment(a, NewArticleDetailsFragment.class);
    }

    private static com.jalrovio.mofiin.api.viewmodel.User me() {
        return ApiClient.createService(UserApi.class).getUser().blockingFirst().getData();
    }

    /** J12: a signed-in reader earns the read reward (CLICK, then VIEW after the countdown and reaching the end), comments, likes the comment and bookmarks. */
    @Test
    public void readerEarnsCoinsForReadingThenCommentsAndBookmarks() {
        AppHost host = new AppHost();
        Accounts.signIn("reader-j12");
        float coins = me().getAvailableCoins();
        NewsUi.holdPhone();
        NewArticleDetailsActivity a = open(102);
        NewArticleDetailsFragment f = page(host, a, "Local team wins the spring cup");
        NewsUi.movePhone();
        ((FlingLimitedScrollView) f.getView().findViewById(R.id.articleDetailFragment_scrollView)).scrollTo(0, 100000);
        host.await("the read reward", 15000, () ->
                "You earned 1.0 coins for reading".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(coins + 1.0f, me().getAvailableCoins(), 0.001f);

        ((EditText) a.findViewById(R.id.commentInputView_edtInput)).setText("Great match report");
        a.findViewById(R.id.commentInputView_imgSend).performClick();
        host.step();
        a.findViewById(R.id.imgAddBookmark).performClick();
        host.await("the comment", 5000, () -> NewsUi.shows(f.getView(), "Great match report"));
        assertEquals("1", ((TextView) a.findViewById(R.id.commentView_tvCommentCount)).getText().toString());
        assertTrue(a.findViewById(R.id.imgAddBookmark).isSelected());
        assertEquals("Great match report", new ArticleApi().getComments(102).blockingFirst().getData().get(0).getContent());
        // liking the comment just posted
        android.support.v7.widget.RecyclerView comments = f.getView().findViewById(R.id.recyclerViewComments);
        NewsUi.layout(comments);
        comments.getChildAt(0).findViewById(R.id.commentItem_imgHeart).performClick();
        host.await("the comment's like", 5000, () -> new ArticleApi().getComments(102).blockingFirst().getData().get(0).isLiked());
        host.await("the bookmark", 5000, () -> ApiClient.createService(com.jalrovio.mofiin.api.service.FeedService.class).getBookmarks(new java.util.HashMap<>()).blockingFirst().getData().size() == 1);
    }

    /** J12 rule: on a phone that lies still (as an emulator's sensor does) reading to the end earns nothing; CLICK is still tracked. */
    @Test
    public void readingOnAStillPhoneEarnsNothing() {
        AppHost host = new AppHost();
        Accounts.signIn("reader-still");
        float coins = me().getAvailableCoins();
        NewsUi.holdPhone();
        NewArticleDetailsActivity a = open(103);
        NewArticleDetailsFragment f = page(host, a, "Five tips for a longer phone battery");
        ((FlingLimitedScrollView) f.getView().findViewById(R.id.articleDetailFragment_scrollView)).scrollTo(0, 100000);
        for (int i = 0; i < 120; i++) host.step();
        assertEquals(coins, me().getAvailableCoins(), 0.001f);
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().toString().contains("for reading"));
    }

    /** J12: an empty comment is refused; the share box copies the link; sharing to Facebook earns the share coins; a related article opens in place of this one. */
    @Test
    public void sharingEarnsCoinsAndARelatedArticleOpens() {
        AppHost host = new AppHost();
        Accounts.signIn("reader-share");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(new android.content.pm.PackageInfo() {{ packageName = "com.facebook.katana"; }});
        NewArticleDetailsActivity a = open(104);
        NewArticleDetailsFragment f = page(host, a, "A simple noodle soup for busy evenings");
        a.findViewById(R.id.commentInputView_imgSend).performClick();
        host.step();
        assertEquals("Please input your comment", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.commentView_lnlShare).performClick();
        host.step();
        a.findViewById(R.id.viewShareSocial).findViewById(R.id.shareSocialView_imgCopyLink).performClick();
        host.step();
        assertEquals(backendstub.BackendServer.BASE + "/pages/article-104.html?source=android", ((android.content.ClipboardManager) a
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.viewShareSocial).findViewById(R.id.shareSocialView_imgFb).performClick();
        ForResult.answer(a);
        host.await("the share reward", 5000, () -> "You earned 0.5 coins for sharing".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        android.support.v7.widget.RecyclerView related = f.getView().findViewById(R.id.rvRelatedArticles);
        related.scrollToPosition(related.getAdapter().getItemCount() - 1); // past a native ad, when one leads the row
        NewsUi.layout(related);
        org.robolectric.Shadows.shadowOf(a).clearNextStartedActivities();
        for (int i = 0; i < related.getChildCount(); i++) if (NewsUi.shows(related.getChildAt(i), "Weekend market")) related.getChildAt(i).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NewArticleDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(108, next.getIntExtra("JOB_ID", 0));
        assertTrue(a.isFinishing());
    }

    /** J12: a guest is asked to sign in (until "don't show again"), and the bookmark only asks to sign in. */
    @Test
    public void guestIsAskedToSignInAndCannotBookmark() {
        AppHost host = new AppHost();
        Accounts.signIn(null);
        NewArticleDetailsActivity a = open(105);
        page(host, a, "New bus line links the old town and the harbour");
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(com.jalrovio.mofiin.custom.dialog.RequireLoginArticleDialog.class, ask.getClass());
        ((android.widget.CheckBox) ask.findViewById(R.id.requireLoginDialog_cbNotShowAgain)).setChecked(true);
        ask.findViewById(R.id.requireLoginDialog_btnCancel).performClick();
        Taps.enable(); // the dialog's view left the window before the tap's re-enable ran

        a.findViewById(R.id.imgAddBookmark).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.jalrovio.mofiin.custom.dialog.RequireLoginDialog);
        assertFalse(a.findViewById(R.id.imgAddBookmark).isSelected());

        open(105);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.jalrovio.mofiin.custom.dialog.RequireLoginDialog);
    }
}
