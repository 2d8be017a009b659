/*
 * Tests search opened from the News tab. openSearch taps the newspaper's search button, follows
 * SearchArticlesActivity and waits until its trending tags show. A signed-in user first sees
 * trending tags with no history. An empty keyword starts nothing, while "rain" opens a result
 * screen with one match. Reopening search then shows "rain" in the history, and a trending tag
 * opens its own results.
 */
package com.jalrovio.mofiin.article.ver2.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.article.ver2.news.list.ResultSearchArticlesActivity;
import com.jalrovio.mofiin.article.ver2.news.list.ResultSearchArticlesFragment;
import com.jalrovio.mofiin.article.ver2.news.pager.NewsPagerFragment;
import com.jalrovio.mofiin.v2.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Accounts;
import host.AppHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        AppHost.resetBackendAndSignOut();
    }

    /** Opens the search screen from the newspaper's search button. */
    private static SearchArticlesActivity openSearch(AppHost host, NewsPagerFragment pager) {
        pager.getView().findViewById(R.id.imgSearchNewspaper).performClick();
        SearchArticlesActivity s = (SearchArticlesActivity) host.follow(a -> { }, SearchArticlesActivity.class, 15000);
        // The trending view turns visible only once the tags load, so callers can read them at
        // once.
        host.await("the trending tags", 5000, () -> s.findViewById(R.id.viewSearchTrending).getVisibility() == View.VISIBLE);
        return s;
    }

    /** J13: from the News tab, search shows the trending tags, a keyword opens its results (GET /v2/search), the keyword joins the history, and a trending tag lists its articles. */
    @Test
    public void searchShowsResultsAndRemembersTheKeyword() {
        AppHost host = new AppHost();
        FragmentActivity main = (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000);
        Accounts.signIn("news-search");
        NewsPagerFragment pager = NewsUi.pickNewspaper(host, main, 0);
        SearchArticlesActivity s = openSearch(host, pager);
        assertTrue(NewsUi.shows(s.findViewById(R.id.hashtagSearchTrend), "weather"));
        // A fresh backend holds no history, so that section is gone.
        assertEquals(View.GONE, s.findViewById(R.id.viewHistorySearch).getVisibility());

        EditText box = s.findViewById(R.id.editTextSearch);
        // Forgets earlier started activities, so the null check below sees only what the empty
        // submit started.
        AppHost.forgetStarted();
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Submitting with an empty box must start no screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(s).getNextStartedActivity());
        box.setText("rain");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ResultSearchArticlesActivity r = (ResultSearchArticlesActivity) host.follow(a -> { }, ResultSearchArticlesActivity.class, 15000);
        host.await("the results", 5000, () -> NewsUi.shows(AppHost.fragment(r, ResultSearchArticlesFragment.class).getView(), "Rain expected across the city this weekend"));
        // One article matches "rain", hence "1 results".
        assertEquals("1 results for \"rain\"", ((TextView) r.findViewById(R.id.tvTitle)).getText().toString());

        // A second search screen is opened from the same pager, and it has to show the keyword
        // saved by the first search.
        SearchArticlesActivity again = openSearch(host, pager);
        host.await("the history", 5000, () -> again.findViewById(R.id.viewHistorySearch).getVisibility() == View.VISIBLE);
        // The history holds exactly one entry, "rain".
        assertEquals("[rain]", NewsUi.texts(again.findViewById(R.id.hashtagSearchHistory)).toString());

        AppHost.withText(again.findViewById(R.id.hashtagSearchTrend), "phones").performClick();
        ResultSearchArticlesActivity tag = (ResultSearchArticlesActivity) host.follow(a -> { }, ResultSearchArticlesActivity.class, 15000);
        host.await("the tag's articles", 5000, () -> NewsUi.shows(AppHost.fragment(tag, ResultSearchArticlesFragment.class).getView(), "Tablets get cheaper this season"));
        // The "phones" tag lists both the tablets article and the battery article.
        assertTrue(NewsUi.shows(AppHost.fragment(tag, ResultSearchArticlesFragment.class).getView(), "Five tips for a longer phone battery"));
    }
}
