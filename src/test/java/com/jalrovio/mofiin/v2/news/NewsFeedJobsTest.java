/*
 * Robolectric tests of the news screen against the backend, which is reset with the session signed
 * out before each test. They cover the category tabs, the "your news" page, and editing favourite
 * categories. The tab layout always starts with three fixed tabs, so categoryTabs skips those and
 * compares the rest as a set, making tab order irrelevant. Tests wait with host.await, which is
 * given a label for what it waits for. Saved categories are read back from GET /me rather than
 * from the screen.
 */
package com.jalrovio.mofiin.v2.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.article.ver1.AddFavoriteCategoryActivity;
import com.jalrovio.mofiin.article.ver1.AddFavoriteCategoryFragment;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Accounts;
import host.AppHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedJobsTest {

    @BeforeClass
    public static void backend() {
        // Starts the backend once for the class; fresh() then resets it before every test.
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        AppHost.resetBackendAndSignOut();
    }

    private static TabLayout tabs(NewsActivity a) {
        return a.findViewById(R.id.newsPagerFragment_tabLayout);
    }

    /** The titles of the tabs after the three fixed ones. */
    private static java.util.Set<String> categoryTabs(NewsActivity a) {
        java.util.Set<String> out = new java.util.HashSet<>();
        // Index 3 is the first category tab, right after the fixed ones.
        for (int i = 3; i < tabs(a).getTabCount(); i++) out.add(tabs(a).getTabAt(i).getText().toString());
        return out;
    }

    /** J14: the news screen has its three fixed pages and one per article category; the first lists the new articles. */
    @Test
    public void newsScreenShowsCategoryTabsAndTheNewArticles() {
        AppHost host = new AppHost();
        Accounts.signIn("news-feed");
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // 7 tabs are the three fixed ones plus the four categories checked next.
        host.await("the tabs", 5000, () -> tabs(a).getTabCount() == 7);
        assertEquals(new java.util.HashSet<>(Arrays.asList("News", "Sports", "Tech", "Life")), categoryTabs(a));
        // The first page is the NewsFragment; it must show the rain article.
        host.await("the new articles", 5000, () -> NewsUi.shows(AppHost.fragment(a, NewsFragment.class).getView(), "Rain expected across the city this weekend"));
        // only labelled tin-nong, so on the hot page
        assertFalse(NewsUi.shows(AppHost.fragment(a, NewsFragment.class).getView(), "New bus line links the old town and the harbour"));
    }

    /** J14: "your news" has a section per category (GET /articles) and one per followed topic (GET /topics/followed, /topics/{id}/news). */
    @Test
    public void yourNewsShowsCategoryAndFollowedTopicSections() {
        AppHost host = new AppHost();
        Accounts.signIn("news-yours");
        // Follows topic 4 before the screen opens, so its section can load with the page.
        new com.jalrovio.mofiin.api.request.TopicFollowApi().follow(4).blockingFirst();
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        host.await("the tabs", 5000, () -> tabs(a).getTabCount() == 7);
        ViewPager pager = a.findViewById(R.id.newsPagerFragment_viewPager);
        // Page 2 is "your news"; the step lets the pager set it up before its fragment is taken
        // from the adapter.
        pager.setCurrentItem(2);
        host.step();
        android.support.v4.app.Fragment yours = ((NewsPagerAdapter) pager.getAdapter()).getFragment(2);
        // Waits for the followed-topic content; Sports is then checked as one of the category
        // sections.
        host.await("the sections", 10000, () -> NewsUi.shows(yours.getView(), "Cooking")
                && NewsUi.shows(yours.getView(), "My first sourdough"));
        assertTrue(NewsUi.shows(yours.getView(), "Sports"));
    }

    /** J15: "+" opens the favourite categories; dropping one saves the choice (POST /me) and the news screen loses its tab. */
    @Test
    public void droppingAFavouriteCategorySavesItAndRemovesItsTab() {
        AppHost host = new AppHost();
        Accounts.signIn("news-favourites");
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        host.await("the tabs", 5000, () -> tabs(a).getTabCount() == 7);
        // The "+" button opens AddFavoriteCategoryActivity, which follow returns once it is
        // reached.
        a.findViewById(R.id.newsPagerFragment_btnAddCategory).performClick();
        AddFavoriteCategoryActivity pick = (AddFavoriteCategoryActivity) host.follow(x -> { }, AddFavoriteCategoryActivity.class, 15000);
        host.await("the categories", 5000, () -> NewsUi.shows(AppHost.fragment(pick, AddFavoriteCategoryFragment.class).getView(), "Sports"));
        android.support.v7.widget.RecyclerView list = AppHost.views(AppHost.fragment(pick, AddFavoriteCategoryFragment.class).getView(),
                android.support.v7.widget.RecyclerView.class).get(0);
        // Clicks every visible row that shows Sports, which drops it from the favourites.
        for (int i = 0; i < list.getChildCount(); i++) if (NewsUi.shows(list.getChildAt(i), "Sports")) list.getChildAt(i).performClick();
        // All four categories are ids 1 to 4; dropping Sports leaves 1, 3 and 4. The ids are
        // compared as sets, so the saved order doesn't matter.
        host.await("the saved categories", 5000, () -> new java.util.HashSet<>(Arrays.asList(1, 3, 4))
                .equals(new java.util.HashSet<>(ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getCategories())));
        // Finishing the picker returns to the news screen, which rebuilds its tabs with one
        // category fewer: 6 in all.
        pick.finish();
        host.await("the tabs", 5000, () -> tabs(a).getTabCount() == 6);
        assertEquals(new java.util.HashSet<>(Arrays.asList("News", "Tech", "Life")), categoryTabs(a));
    }

    /** J15 rule: dropping every category saves all of them, as an empty choice means all. */
    @Test
    public void droppingEveryCategorySavesAll() {
        AppHost host = new AppHost();
        Accounts.signIn("news-no-favourites");
        // The picker is opened on its own, without the news screen.
        AddFavoriteCategoryActivity pick = Robolectric.buildActivity(AddFavoriteCategoryActivity.class).setup().get();
        host.await("the categories", 5000, () -> NewsUi.shows(AppHost.fragment(pick, AddFavoriteCategoryFragment.class).getView(), "Sports"));
        android.support.v7.widget.RecyclerView list = AppHost.views(AppHost.fragment(pick, AddFavoriteCategoryFragment.class).getView(),
                android.support.v7.widget.RecyclerView.class).get(0);
        // Clicks the first four rows, every category, dropping them all. The saved list still
        // holds all four ids.
        for (int i = 0; i < 4; i++) list.getChildAt(i).performClick();
        host.await("the saved categories", 5000, () -> new java.util.HashSet<>(Arrays.asList(1, 2, 3, 4))
                .equals(new java.util.HashSet<>(ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getCategories())));
    }
}
