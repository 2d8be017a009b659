/*
 * Tests the version-2 reader, NewArticleDetailsActivity, against the test backend. Each test
 * either reaches it from the News tab or opens it directly with a JOB_ID through open(). It then
 * waits with page() until the details fragment shows the expected title, and reads balances fresh
 * from the backend through me(). The tests cover the read reward and its dependence on phone
 * movement, paid comments, likes, bookmarks, sharing, related articles and the guest sign-in
 * prompts. The backend is reset and the user signed out before every test.
 */
package com.jalrovio.mofiin.article.ver2.article.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.request.ArticleApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.article.ver2.news.list.NewsListFragment;
import com.jalrovio.mofiin.v2.main.MainActivity;
import com.jalrovio.mofiin.custom.FlingLimitedScrollView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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

    /**
     * Opens the reader straight on an article id passed as the JOB_ID extra. setup() takes the
     * activity through its create, start and resume steps before returning it.
     */
    private static NewArticleDetailsActivity open(int jobId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewArticleDetailsActivity.class).putExtra("JOB_ID", jobId);
        return Robolectric.buildActivity(NewArticleDetailsActivity.class, intent).setup().get();
    }

    /**
     * Waits until the details fragment is attached and its title view holds exactly the given
     * title, then returns that fragment. The null check covers the early checks made before the
     * fragment exists.
     */
    private static NewArticleDetailsFragment page(AppHost host, NewArticleDetailsActivity a, String title) {
        host.await("the article", 10000, () -> {
            NewArticleDetailsFragment f = AppHost.fragment(a, NewArticleDetailsFragment.class);
            return f != null && title.equals(((TextView) f.getView().findViewById(R.id.articleDetailFragment_tvTitle)).getText().toString());
        });
        return AppHost.fragment(a, NewArticleDetailsFragment.class);
    }

    /**
     * Queries the backend on every call, so each balance read reflects rewards granted since the
     * last one.
     */
    private static com.jalrovio.mofiin.api.viewmodel.User me() {
        return ApiClient.createService(UserApi.class).getUser().blockingFirst().getData();
    }

    /** J12: from the News tab a signed-in reader sees the article text, earns the read reward (CLICK, then VIEW after the countdown and reaching the end), comments twice (the first paid, the second for its 50 characters), likes the older comment and bookmarks. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void readerEarnsCoinsForReadingThenCommentsAndBookmarks() {
        AppHost host = new AppHost();
        // holdPhone before the launch and movePhone once the article is visible give the movement
        // the read reward needs; the still-phone test below leaves out movePhone and earns
        // nothing.
        NewsUi.holdPhone();
        FragmentActivity main = (FragmentActivity) host.launch(x -> { }, MainActivity.class, 20000);
        Accounts.signIn("reader-j12");
        // Balance before reading. For example, 3.0 here must read 4.0 after the reward.
        float coins = me().getAvailableCoins();
        NewsUi.pickNewspaper(host, main, 0);
        host.await("the articles", 10000, () -> NewsUi.shows(AppHost.fragment(main, NewsListFragment.class).getView(), "Local team wins the spring cup"));
        RecyclerView list = AppHost.views(AppHost.fragment(main, NewsListFragment.class).getView(), RecyclerView.class).get(0);
        // Clicks every row that shows the title; the list is expected to show it once.
        for (int i = 0; i < list.getChildCount(); i++) if (NewsUi.shows(list.getChildAt(i), "Local team wins the spring cup")) list.getChildAt(i).performClick();
        NewArticleDetailsActivity a = (NewArticleDetailsActivity) host.follow(x -> { }, NewArticleDetailsActivity.class, 15000);
        NewArticleDetailsFragment f = page(host, a, "Local team wins the spring cup");
        host.await("the article on screen", 5000, () -> AppHost.withText(f.getView(), "Local team wins the spring cup").getGlobalVisibleRect(new Rect()));
        // Moving the phone, then scrolling with a y far beyond the text to reach the end, meets
        // both reading conditions. The countdown then has the 15-second wait below to finish.
        NewsUi.movePhone();
        ((FlingLimitedScrollView) f.getView().findViewById(R.id.articleDetailFragment_scrollView)).scrollTo(0, 100000);
        host.await("the read reward", 15000, () ->
                "You earned 1.0 coins for reading".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(coins + 1.0f, me().getAvailableCoins(), 0.001f);

        NewsUi.postComment(host, a, "Great match report");
        // The bookmark is tapped right after posting. Its selected state and the server's bookmark
        // list are checked only later, once the comment has shown.
        a.findViewById(R.id.imgAddBookmark).performClick();
        host.await("the comment", 5000, () -> NewsUi.shows(f.getView(), "Great match report"));
        assertEquals("You earned 0.5 coins for commenting", ShadowToast.getTextOfLatestToast());
        // Clears toasts so the second comment's toast is judged on its own.
        ShadowToast.reset();
        float afterFirst = me().getAvailableCoins();
        // This question is over 50 characters long, so the server pays it 0.2 even though the
        // first-comment 0.5 is already spent.
        String longer = "Who scored the goals in the second half of the final?";
        NewsUi.postComment(host, a, longer);
        host.await("the second comment", 5000, () -> NewsUi.shows(f.getView(), longer));
        assertFalse(ShadowToast.showedToast("You earned 0.5 coins for commenting")); // the server pays the first comment only
        assertEquals("You earned 0.2 coins for commenting", ShadowToast.getTextOfLatestToast()); // 50 characters or more
        assertEquals(afterFirst + 0.2f, me().getAvailableCoins(), 0.001f);
        // The counter must read 2 once both comments are in.
        assertEquals("2", ((TextView) a.findViewById(R.id.commentView_tvCommentCount)).getText().toString());
        assertTrue(a.findViewById(R.id.imgAddBookmark).isSelected());
        // liking the older comment: the like shows on its row
        RecyclerView comments = f.getView().findViewById(R.id.recyclerViewComments);
        // Lays out the comments list so its rows exist as children before they are read.
        NewsUi.layout(comments);
        // Row 1 holds the first-posted comment, below the newer question; the backend's get(1)
        // refers to the same comment.
        assertTrue(NewsUi.shows(comments.getChildAt(1), "Great match report"));
        comments.getChildAt(1).findViewById(R.id.commentItem_imgHeart).performClick();
        host.await("the comment's like", 5000, () -> new ArticleApi().getComments(102).blockingFirst().getData().get(1).isLiked());
        host.await("the like on its row", 5000, () -> "[0, 1]".equals(NewsUi.likes(comments)));
        // Exactly one bookmark must exist on the server; the request passes an empty map of query
        // values.
        host.await("the bookmark", 5000, () -> ApiClient.createService(com.jalrovio.mofiin.api.service.FeedService.class).getBookmarks(new java.util.HashMap<>()).blockingFirst().getData().size() == 1);
    }

    /** J12 rule: on a phone that lies still (as an emulator's sensor does) reading to the end earns nothing; CLICK is still tracked. */
    @Test
    public void readingOnAStillPhoneEarnsNothing() {
        AppHost host = new AppHost();
        Accounts.signIn("reader-still");
        float coins = me().getAvailableCoins();
        NewsUi.holdPhone();
        // holdPhone is never followed by movePhone here, so the phone stays still from opening to
        // the end of the article.
        NewArticleDetailsActivity a = open(103);
        NewArticleDetailsFragment f = page(host, a, "Five tips for a longer phone battery");
        ((FlingLimitedScrollView) f.getView().findViewById(R.id.articleDetailFragment_scrollView)).scrollTo(0, 100000);
        // Steps the host 120 times, giving any countdown room to run, before the balance is
        // checked for no change.
        for (int i = 0; i < 120; i++) host.step();
        assertEquals(coins, me().getAvailableCoins(), 0.001f);
        // The null check covers a run in which no toast was shown at all.
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().toString().contains("for reading"));
    }

    /** J12: an empty comment is refused; the share box copies the link; sharing to Facebook earns the share coins; a related article opens in place of this one. */
    @Test
    public void sharingEarnsCoinsAndARelatedArticleOpens() {
        AppHost host = new AppHost();
        Accounts.signIn("reader-share");
        // Registers an installed package under this name, ahead of the Facebook share tapped
        // below.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(new android.content.pm.PackageInfo() {{ packageName = "com.facebook.katana"; }});
        NewArticleDetailsActivity a = open(104);
        NewArticleDetailsFragment f = page(host, a, "A simple noodle soup for busy evenings");
        // Tapping send with the input still empty must only raise the refusal toast.
        a.findViewById(R.id.commentInputView_imgSend).performClick();
        host.step();
        assertEquals("Please input your comment", ShadowToast.getTextOfLatestToast());

        // Opens the share box; each step lets the tap's result show before the next view is used.
        a.findViewById(R.id.commentView_lnlShare).performClick();
        host.step();
        a.findViewById(R.id.viewShareSocial).findViewById(R.id.shareSocialView_imgCopyLink).performClick();
        host.step();
        // The copied link is the backend base, the page of article 104, and source=android as its
        // query.
        assertEquals(backendstub.BackendServer.BASE + "/pages/article-104.html?source=android", ((android.content.ClipboardManager) a
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.viewShareSocial).findViewById(R.id.shareSocialView_imgFb).performClick();
        // Completes the share that was started for a result; only after that does the 0.5 share
        // reward arrive.
        ForResult.answer(a);
        host.await("the share reward", 5000, () -> "You earned 0.5 coins for sharing".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        android.support.v7.widget.RecyclerView related = f.getView().findViewById(R.id.rvRelatedArticles);
        related.scrollToPosition(related.getAdapter().getItemCount() - 1); // past a native ad, when one leads the row
        // Lays out the related row after the scroll, so the clicked row below is a real child.
        NewsUi.layout(related);
        // Drops the earlier started intents, so the next one read is the one started by the
        // related article's tap.
        org.robolectric.Shadows.shadowOf(a).clearNextStartedActivities();
        for (int i = 0; i < related.getChildCount(); i++) if (NewsUi.shows(related.getChildAt(i), "Weekend market")) related.getChildAt(i).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NewArticleDetailsActivity.class.getName(), next.getComponent().getClassName());
        // 108 is the backend's id for the related article, passed on as JOB_ID.
        assertEquals(108, next.getIntExtra("JOB_ID", 0));
        // The reader finishes, so the related article replaces it instead of stacking on top.
        assertTrue(a.isFinishing());
    }

    /** J12: a guest is asked to sign in (until "don't show again"), and the bookmark only asks to sign in. */
    @Test
    public void guestIsAskedToSignInAndCannotBookmark() {
        AppHost host = new AppHost();
        // Signing in with null leaves the app as a guest.
        Accounts.signIn(null);
        NewArticleDetailsActivity a = open(105);
        page(host, a, "New bus line links the old town and the harbour");
        // Loading the page as a guest raises the article sign-in prompt, matched by exact class
        // rather than instanceof.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(com.jalrovio.mofiin.custom.dialog.RequireLoginArticleDialog.class, ask.getClass());
        ((android.widget.CheckBox) ask.findViewById(R.id.requireLoginDialog_cbNotShowAgain)).setChecked(true);
        // Cancels with "don't show again" checked, so a later open of the article should not raise
        // the article prompt.
        ask.findViewById(R.id.requireLoginDialog_btnCancel).performClick();
        Taps.enable(); // the dialog's view left the window before the tap's re-enable ran

        a.findViewById(R.id.imgAddBookmark).performClick();
        // As a guest the bookmark only raises the plain sign-in dialog and stays unselected.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.jalrovio.mofiin.custom.dialog.RequireLoginDialog);
        assertFalse(a.findViewById(R.id.imgAddBookmark).isSelected());

        // Reopens the article without waiting for the page; the latest dialog must still be a
        // RequireLoginDialog.
        open(105);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.jalrovio.mofiin.custom.dialog.RequireLoginDialog);
    }
}
