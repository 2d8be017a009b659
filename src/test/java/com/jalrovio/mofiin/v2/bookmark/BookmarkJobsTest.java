/*
 * Checks that the bookmarks screen lists what the signed-in user saved and nothing else: article
 * 103 is saved through ArticleApi, then BookmarkActivity is opened, its fragment must show that
 * article's title, and an unsaved article's title must be absent.
 */
package com.jalrovio.mofiin.v2.bookmark;

import static org.junit.Assert.assertFalse;

import com.jalrovio.mofiin.api.request.ArticleApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Accounts;
import host.AppHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
public class BookmarkJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        // Resets the backend and signs out before each test, so saves from an earlier test cannot
        // show up in the list.
        AppHost.resetBackendAndSignOut();
    }

    /** J16: the bookmarks screen lists what the user saved (GET /v2/bookmarks). */
    @Test
    public void bookmarksScreenListsTheSavedArticles() {
        AppHost host = new AppHost();
        Accounts.signIn("news-bookmarks");
        new ArticleApi().save(103).blockingFirst();
        BookmarkActivity a = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        host.await("the bookmark", 5000, () -> NewsUi.shows(AppHost.fragment(a, BookmarkFragment.class).getView(), "Five tips for a longer phone battery"));
        // Checked only after the saved title has appeared, so an empty, still-loading list cannot
        // pass this assertion.
        assertFalse(NewsUi.shows(AppHost.fragment(a, BookmarkFragment.class).getView(), "Rain expected across the city this weekend"));
    }
}
