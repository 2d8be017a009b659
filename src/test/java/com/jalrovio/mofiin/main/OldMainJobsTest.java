/*
 * Drives the older main screen in Robolectric against the backend that AppHost.start brings up
 * once per class, checking its bottom-bar tabs, the features grid with its quest highlight and
 * product banner, and where each tap leads. Each test starts signed out with a fresh AppHost.
 * Started activities are read back one at a time from the shadow application's queue through next,
 * so every click expected to start a screen must be matched by exactly one read. The second test
 * signs in a member whose profile is incomplete and checks the prompt and the locked quest tile.
 */
package com.jalrovio.mofiin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.article.ver1.ArticleActivity;
import com.jalrovio.mofiin.contest.ContestsFragment;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.lockscreen.JobBrowserActivity;
import com.jalrovio.mofiin.monetization.MonetizationTabFragment;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;
import com.jalrovio.mofiin.quest.QuestActivity;
import com.jalrovio.mofiin.setting.SettingFragment;
import com.jalrovio.mofiin.store.StoreFragment;
import com.jalrovio.mofiin.video.VideoBrowserActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Accounts;
import host.AppHost;
import host.NewsUi;
import host.QuestHost;

@RunWith(RobolectricTestRunner.class)
public class OldMainJobsTest {
    private AppHost host;

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void signedOut() {
        SessionStore.logout();
        host = new AppHost();
    }

    /**
     * Each call removes and returns the oldest started intent not yet read, or null when none is
     * left, so an intent left unread would be matched against a later click.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Polls through the host's until for up to 10000, laying the list out again on every pass so
     * rows bound after the data arrives can be read; returns false if the text never shows.
     */
    private boolean listed(RecyclerView rv, String text) {
        return host.until(() -> {
            NewsUi.layout(rv);
            return AppHost.texts(rv).contains(text);
        }, 10000);
    }

    /** The first main screen, started on its own, shows its four tabs: features (games, videos, articles, quests, banners), contests, store and settings. */
    @Test
    public void oldMainShowsItsFourTabs() {
        // The new main screen is launched and waited for first; the old one is then built directly
        // with Robolectric rather than reached from it.
        host.launch(a -> { }, com.jalrovio.mofiin.v2.main.MainActivity.class, 20000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The labels must come in this order, which is also the pager order, so settings ends up
        // at index 3 below.
        assertEquals(java.util.Arrays.asList("Monetization", "Contests", "Store", "Settings"), AppHost.texts(main.findViewById(R.id.mainActivityBottomBar_vwContainer)));
        MonetizationTabFragment features = AppHost.fragment(main, MonetizationTabFragment.class);
        RecyclerView grid = features.getView().findViewById(R.id.monetizationTabFragment_rclFeatures);
        // Seeing "Games" means the feature data has loaded and the tiles are bound.
        assertTrue(listed(grid, "Games"));
        // the quest tile is highlighted while GET /fetch_data reports a new quest
        assertTrue(host.until(() -> grid.getAdapter().getItemViewType(4) == 3, 15000));
        Class<?>[] tiles = {GamesActivity.class, VideoBrowserActivity.class, ArticleActivity.class, QuestActivity.class};
        // The tiles sit at adapter positions 1 to 4, so index i clicks position i + 1; the quest
        // tile is the last, at position 4, the same position whose view type is polled.
        for (int i = 0; i < tiles.length; i++) {
            QuestHost.click(grid.findViewHolderForAdapterPosition(i + 1).itemView);
            // Each click must start exactly one activity, read in the order the tiles are clicked.
            assertEquals(tiles[i].getName(), next().getComponent().getClassName());
        }
        // opening the quest screen clears the highlight
        assertTrue(host.until(() -> grid.getAdapter().getItemViewType(4) != 3, 15000));
        // the product banner (GET /slides, /products/{id}): a guest short of points is sent to earn them
        assertTrue(host.until(() -> {
            NewsUi.layout(grid);
            // The banner is the first ViewPager inside the grid, and it needs more than 2 pages so
            // that page index 2 exists.
            return AppHost.views(grid, ViewPager.class).get(0).getAdapter().getCount() > 2;
        }, 15000));
        ViewPager slides = AppHost.views(grid, ViewPager.class).get(0);
        // Jumps to page 2 without a smooth scroll, so no animation frames have to run first.
        slides.setCurrentItem(2, false);
        slides.getChildAt(0).performClick();
        // For a guest without enough points, the dialog's action leads to the job browser instead
        // of an exchange.
        QuestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.exchangeProductDialog_btnAction));
        assertNotNull(AppHost.nextStarted(JobBrowserActivity.class));

        // The lnlStore view opens the contests tab, as the fragment looked up next shows; step
        // lets the tab switch finish before that lookup.
        QuestHost.click(main.findViewById(R.id.mainActivityBottomBar_lnlStore));
        host.step();
        ContestsFragment contests = AppHost.fragment(main, ContestsFragment.class);
        RecyclerView list = AppHost.views(contests.getView(), RecyclerView.class).get(0);
        assertTrue(listed(list, "Best city photo"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first contest row starts the detail screen with the Contest passed as a serializable
        // extra under "CONTEST", whose title must match the row.
        assertEquals("Best city photo", ((com.jalrovio.mofiin.api.viewmodel.Contest) AppHost.nextStarted(com.jalrovio.mofiin.contest.ContestDetailActivity.class).getSerializableExtra("CONTEST")).getTitle());

        // The lnlNotification view leads to the store tab.
        QuestHost.click(main.findViewById(R.id.mainActivityBottomBar_lnlNotification));
        host.step();
        StoreFragment store = AppHost.fragment(main, StoreFragment.class);
        assertNotNull(store);
        RecyclerView products = AppHost.views(store.getView(), RecyclerView.class).get(0);
        assertTrue(listed(products, "Vouchers"));

        // The lnlMore view selects the last page, index 3, which holds the settings.
        QuestHost.click(main.findViewById(R.id.mainActivityBottomBar_lnlMore));
        host.step();
        assertNotNull(AppHost.fragment(main, SettingFragment.class));
        assertEquals(3, main.viewPager.getCurrentItem());
        // The bar's imgFeature view starts the job browser directly, from any tab.
        QuestHost.click(main.findViewById(R.id.mainActivityBottomBar_imgFeature));
        assertNotNull(AppHost.nextStarted(JobBrowserActivity.class));
    }

    /** A member with an incomplete profile is asked to complete it; the quest tile stays locked; INDEX picks the start tab. */
    @Test
    public void incompleteProfileIsAskedForAndLocksTheQuestTile() {
        host.launch(a -> { }, com.jalrovio.mofiin.v2.main.MainActivity.class, 20000);
        // A nanoTime suffix makes a new account on every run, so its profile starts incomplete.
        Accounts.signIn("fb-old-main-" + System.nanoTime());
        // Empties the queue so that next, further down, can only return what the old screen
        // starts.
        while (next() != null) {
            // what the new main screen started
        }
        // INDEX 3 makes the screen open on the settings page, checked right after setup.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("INDEX", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertEquals(3, main.viewPager.getCurrentItem());
        // step lets the incomplete-profile dialog show before it is read as the latest dialog.
        host.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.warningUpdateProfileDialog_btnOk).performClick();
        assertEquals(CompleteProfileActivity.class.getName(), next().getComponent().getClassName());

        RecyclerView grid = AppHost.fragment(main, MonetizationTabFragment.class).getView().findViewById(R.id.monetizationTabFragment_rclFeatures);
        // While the profile is incomplete, the quest tile carries this label, and tapping it at
        // position 4 sends the member to complete the profile instead of the quest screen.
        assertTrue(listed(grid, "Update profile to unlock"));
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(CompleteProfileActivity.class.getName(), next().getComponent().getClassName());
    }
}
