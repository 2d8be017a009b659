/*
 * Drives the version-1 article screen against the test backend. It opens ArticleActivity, waits
 * for its tabs and latest list, taps the first article and follows the reader that opens. In the
 * reader it posts two comments, checking the coin toast and the backend balance after each, then
 * likes the first-posted comment on screen and on the server. The backend starts once per class
 * and is reset, signed out, before each test, so the test signs in its own account.
 */
package com.jalrovio.mofiin.article.ver1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.jalrovio.mofiin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.Accounts;
import host.AppHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
public class LegacyArticleJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        AppHost.resetBackendAndSignOut();
    }

    /** J20: the version-1 article tab lists the latest articles and opens one in the version-1 reader, which shows it, posts two comments (one paid) and likes the older one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void legacyArticleTabOpensAnArticle() {
        AppHost host = new AppHost();
        Accounts.signIn("news-legacy");
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.articleFragment_tabLayout);
        // Six is the tab count the screen must reach before the list fragment is read.
        host.await("the tabs", 5000, () -> tabs.getTabCount() == 6);
        host.await("the latest articles", 5000, () -> NewsUi.shows(AppHost.fragment(a, ArticleListFragment.class).getView(), "Rain expected across the city this weekend"));
        RecyclerView list = AppHost.views(AppHost.fragment(a, ArticleListFragment.class).getView(), RecyclerView.class).get(0);
        // Taps the first row; the reader is then identified by the rain article's title, which
        // confirms the right row was opened.
        list.getChildAt(0).performClick();
        Activity reader = host.follow(x -> { }, ArticleDetailsActivity.class, 15000);
        host.await("the article on screen", 5000, () -> AppHost.withText(reader.getWindow().getDecorView(), "Rain expected across the city this weekend").getGlobalVisibleRect(new android.graphics.Rect()));
        NewsUi.postComment(host, reader, "Take an umbrella");
        // The comment is posted asynchronously, so this waits until article 101's comments on the
        // backend are no longer empty before the toast is read.
        host.await("the comment", 5000, () -> !new com.jalrovio.mofiin.api.request.ArticleApi().getComments(101).blockingFirst().getData().isEmpty());
        assertEquals("You earned 0.5 coins for commenting", ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the later check sees only toasts raised by the second
        // comment.
        ShadowToast.reset();
        com.jalrovio.mofiin.api.service.UserApi users = com.jalrovio.mofiin.api.ApiClient.createService(com.jalrovio.mofiin.api.service.UserApi.class);
        // Balance after the paid first comment; the short second comment must leave it unchanged,
        // within 0.001.
        float afterFirst = users.getUser().blockingFirst().getData().getAvailableCoins();
        NewsUi.postComment(host, reader, "And boots");
        java.util.List<RecyclerView> comments = new java.util.ArrayList<>();
        // Keeps every comments list in the reader's window that already shows the second comment;
        // the first match is used below.
        host.await("the comments on screen", 5000, () -> {
            for (RecyclerView rv : AppHost.views(reader.getWindow().getDecorView(), RecyclerView.class))
                if (rv.getId() == R.id.recyclerViewComments && NewsUi.shows(rv, "And boots")) comments.add(rv);
            return !comments.isEmpty();
        });
        assertFalse(ShadowToast.showedToast("You earned 0.5 coins for commenting")); // the server pays the first comment only
        assertEquals(afterFirst, users.getUser().blockingFirst().getData().getAvailableCoins(), 0.001f); // a short comment pays nothing
        // liking the older comment: the like shows on its row
        assertTrue(NewsUi.shows(comments.get(0).getChildAt(1), "Take an umbrella"));
        // Both the on-screen list and the backend list put the first-posted comment at index 1,
        // after the newer one, so row 1's heart and get(1) name the same comment.
        comments.get(0).getChildAt(1).findViewById(R.id.commentItem_imgHeart).performClick();
        host.await("the comment's like", 5000, () -> new com.jalrovio.mofiin.api.request.ArticleApi().getComments(101).blockingFirst().getData().get(1).isLiked());
        // The whole list's likes, as NewsUi.likes renders them, must reach exactly this string.
        host.await("the like on its row", 5000, () -> "[0, 1]".equals(NewsUi.likes(comments.get(0))));
    }
}
