package com.jalrovio.mofiin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.contest.ContestsFragment;
import com.jalrovio.mofiin.game.GamesActivity;
import com.jalrovio.mofiin.lockscreen.JobBrowserActivity;
import com.jalrovio.mofiin.monetization.MonetizationTabFragment;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;
import com.jalrovio.mofiin.setting.SettingFragment;
import com.jalrovio.mofiin.store.StoreFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;
import host.MediaHost;
import host.NewsUi;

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

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private boolean listed(RecyclerView rv, String text) {
        return MediaHost.until(host, () -> {
            NewsUi.layout(rv);
            return MediaHost.texts(rv).contains(text);
        }, 10000);
    }

    /** Issue 21: the first main screen, started on its own, shows its four tabs: features, contests, store and settings. */
    @Test
    public void oldMainShowsItsFourTabs() {
        host.launch(a -> { }, com.jalrovio.mofiin.v2.main.MainActivity.class, 20000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MonetizationTabFragment features = NewsUi.fragment(main, MonetizationTabFragment.class);
        RecyclerView grid = features.getView().findViewById(R.id.monetizationTabFragment_rclFeatures);
        assertTrue(listed(grid, "Games"));
        // the quest tile is highlighted while GET /fetch_data reports a new quest
        assertTrue(MediaHost.until(host, () -> grid.getAdapter().getItemViewType(4) == 3, 5000));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(GamesActivity.class.getName(), next().getComponent().getClassName());

        main.findViewById(R.id.mainActivityBottomBar_lnlStore).performClick();
        host.step();
        ContestsFragment contests = NewsUi.fragment(main, ContestsFragment.class);
        RecyclerView list = NewsUi.views(contests.getView(), RecyclerView.class).get(0);
        assertTrue(listed(list, "Best city photo"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Best city photo", ((com.jalrovio.mofiin.api.viewmodel.Contest) next().getSerializableExtra("CONTEST")).getTitle());

        main.findViewById(R.id.mainActivityBottomBar_lnlNotification).performClick();
        host.step();
        StoreFragment store = NewsUi.fragment(main, StoreFragment.class);
        assertNotNull(store);
        RecyclerView products = NewsUi.views(store.getView(), RecyclerView.class).get(0);
        assertTrue(listed(products, "Vouchers"));

        main.findViewById(R.id.mainActivityBottomBar_lnlMore).performClick();
        host.step();
        assertNotNull(NewsUi.fragment(main, SettingFragment.class));
        main.findViewById(R.id.mainActivityBottomBar_imgFeature).performClick();
        assertEquals(JobBrowserActivity.class.getName(), next().getComponent().getClassName());
    }

    /** A member with an incomplete profile is asked to complete it; the quest tile stays locked; INDEX picks the start tab. */
    @Test
    public void incompleteProfileIsAskedForAndLocksTheQuestTile() {
        host.launch(a -> { }, com.jalrovio.mofiin.v2.main.MainActivity.class, 20000);
        MediaHost.signIn("fb-old-main-" + System.nanoTime());
        while (next() != null) {
            // what the new main screen started
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("INDEX", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertEquals(3, main.viewPager.getCurrentItem());
        host.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.warningUpdateProfileDialog_btnOk).performClick();
        assertEquals(CompleteProfileActivity.class.getName(), next().getComponent().getClassName());

        RecyclerView grid = NewsUi.fragment(main, MonetizationTabFragment.class).getView().findViewById(R.id.monetizationTabFragment_rclFeatures);
        assertTrue(listed(grid, "Update profile to unlock"));
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(CompleteProfileActivity.class.getName(), next().getComponent().getClassName());
    }
}
