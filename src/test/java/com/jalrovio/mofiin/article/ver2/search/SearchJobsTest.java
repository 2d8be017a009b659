package com.jalrovio.mofiin.article.ver2.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.article.ver2.news.list.ResultSearchArticlesActivity;
import com.jalrovio.mofiin.article.ver2.news.list.ResultSearchArticlesFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    private static SearchArticlesActivity openSearch(AppHost host) {
        SearchArticlesActivity s = Robolectric.buildActivity(SearchArticlesActivity.class).setup().get();
        host.await("the trending tags", 5000, () -> s.findViewById(R.id.viewSearchTrending).getVisibility() == View.VISIBLE);
        return s;
    }

    /** J13: search shows the trending tags, a keyword opens its results (GET /v2/search), and the keyword joins the history. */
    @Test
    public void searchShowsResultsAndRemembersTheKeyword() {
        AppHost host = new AppHost();
        Accounts.signIn("news-search");
        SearchArticlesActivity s = openSearch(host);
        assertTrue(NewsUi.shows(s.findViewById(R.id.hashtagSearchTrend), "weather"));
        assertEquals(View.GONE, s.findViewById(R.id.viewHistorySearch).getVisibility());

        EditText box = s.findViewById(R.id.editTextSearch);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(null, org.robolectric.Shadows.shadowOf(s).getNextStartedActivity());
        box.setText("rain");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ResultSearchArticlesActivity r = (ResultSearchArticlesActivity) host.follow(a -> { }, ResultSearchArticlesActivity.class, 15000);
        host.await("the results", 5000, () -> NewsUi.shows(AppHost.fragment(r, ResultSearchArticlesFragment.class).getView(), "Rain expected across the city this weekend"));
        assertEquals("1 results for \"rain\"", ((TextView) r.findViewById(R.id.tvTitle)).getText().toString());

        SearchArticlesActivity again = openSearch(host);
        host.await("the history", 5000, () -> again.findViewById(R.id.viewHistorySearch).getVisibility() == View.VISIBLE);
        assertEquals("[rain]", NewsUi.texts(again.findViewById(R.id.hashtagSearchHistory)).toString());
    }
}
