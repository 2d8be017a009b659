package com.jalrovio.mofiin.article.ver2.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.article.ver2.menu.MenuNewsPaperActivity;
import com.jalrovio.mofiin.article.ver2.news.list.NewsListFragment;
import com.jalrovio.mofiin.article.ver2.news.pager.NewsPagerFragment;
import com.jalrovio.mofiin.custom.tablayout.CalligraphyDefaultTabLayout;
import com.jalrovio.mofiin.v2.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Accounts;
import host.AppHost;
import host.NewsUi;

@RunWith(RobolectricTestRunner.class)
public class NewsTabJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @org.junit.Before
    public void fresh() {
        AppHost.resetBackendAndSignOut();
    }

    /** Opens the News tab and picks the newspaper at this grid position; returns the pager fragment. */
    public static NewsPagerFragment pickNewspaper(AppHost host, FragmentActivity main, int position) {
        host.await("the newspapers", 10000, () -> {
            NewsPaperFragment f = AppHost.fragment(main, NewsPaperFragment.class);
            return f != null && ((ViewPager) f.getView().findViewById(R.id.viewPager)).getAdapter() != null;
        });
        ViewPager grid = AppHost.fragment(main, NewsPaperFragment.class).getView().findViewById(R.id.viewPager);
        RecyclerView page = AppHost.views(grid, RecyclerView.class).get(0);
        NewsUi.layout(page);
        page.getChildAt(position).performClick();
        host.await("the newspaper's pager", 5000, () -> AppHost.fragment(main, NewsPagerFragment.class) != null);
        return AppHost.fragment(main, NewsPagerFragment.class);
    }

    private static String header(NewsPagerFragment pager) {
        return ((TextView) pager.getView().findViewById(R.id.tvNewsPaperSource)).getText().toString();
    }

    /** J11: the News tab lists the newspapers; picking one shows its categories and its own articles. */
    @Test
    public void pickingANewspaperShowsItsCategoriesAndArticles() {
        AppHost host = new AppHost();
        FragmentActivity main = (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000);
        host.await("the header", 5000, () -> AppHost.fragment(main, NewsPaperFragment.class) != null);
        // a guest's header shows no coins, and tapping them asks to sign in
        TextView coins = AppHost.fragment(main, NewsPaperFragment.class).getView().findViewById(R.id.tvCoins);
        assertEquals("0", coins.getText().toString());
        coins.performClick();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof com.jalrovio.mofiin.custom.dialog.RequireLoginDialog));
        NewsPagerFragment pager = pickNewspaper(host, main, 0);
        assertEquals("Morning Post", header(pager));
        CalligraphyDefaultTabLayout tabs = pager.getView().findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Sports", tabs.getTabAt(2).getText().toString());
        host.await("the articles", 10000, () -> {
            NewsListFragment list = AppHost.fragment(main, NewsListFragment.class);
            return list != null && NewsUi.shows(list.getView(), "Rain expected across the city this weekend");
        });
        // Five tips... belongs to the Daily Ledger
        assertFalse(NewsUi.shows(AppHost.fragment(main, NewsListFragment.class).getView(), "Five tips for a longer phone battery"));
    }

    /** J11: the newspaper menu (EventBus) switches the pager to another newspaper. */
    @Test
    public void newspaperMenuSwitchesToAnotherPaper() {
        AppHost host = new AppHost();
        FragmentActivity main = (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000);
        NewsPagerFragment pager = pickNewspaper(host, main, 0);
        pager.getView().findViewById(R.id.layoutMenuNewspaper).performClick();
        Activity menu = host.follow(a -> { }, MenuNewsPaperActivity.class, 15000);
        host.step();
        RecyclerView papers = AppHost.views(menu.findViewById(R.id.menuNewsPagerFragment_viewPager), RecyclerView.class).get(0);
        NewsUi.layout(papers);
        assertEquals(3, papers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, papers.getChildAt(0).findViewById(R.id.imgChecked).getVisibility());
        papers.getChildAt(1).performClick();
        host.step();
        assertTrue(menu.isFinishing());
        assertEquals("Daily Ledger", header(pager));
        assertEquals(3, ((CalligraphyDefaultTabLayout) pager.getView().findViewById(R.id.tabLayout)).getTabCount());
    }

    /** J11: a product banner (GET /slides, /products/{id}) exchanges the user's points for the product (POST /orders). */
    @Test
    public void productBannerExchangesPoints() {
        AppHost host = new AppHost();
        FragmentActivity main = (FragmentActivity) host.launch(a -> { }, MainActivity.class, 20000);
        Accounts.signIn("news-banner");
        int points = ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailablePoints();
        NewsPagerFragment pager = pickNewspaper(host, main, 0);
        host.await("the banners", 5000, () -> pager.getView().findViewById(R.id.viewBanner).getVisibility() == View.VISIBLE);
        ViewPager slides = AppHost.views(pager.getView().findViewById(R.id.banner), ViewPager.class).get(0);
        slides.setCurrentItem(2, false);
        slides.getChildAt(0).performClick();
        host.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.exchangeProductDialog_btnAction).performClick();
        host.await("the exchange", 5000, () -> "Exchange successful!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(points - 100, ApiClient.createService(UserApi.class).getUser().blockingFirst().getData().getAvailablePoints());
    }
}
