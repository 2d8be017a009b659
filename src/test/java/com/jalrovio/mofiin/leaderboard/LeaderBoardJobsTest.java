/*
 * A Robolectric test of the leaderboard screen opened from the main screen's icon. The board
 * helper polls the LeadersInviteFragment list until its first row holds an expected name, then
 * returns the rows' texts. The coin board, each tab switch and the month menu are all checked
 * through it. The backend starts once per class, and SocialHost.reset runs before each test.
 */
package com.jalrovio.mofiin.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Accounts;
import host.AppHost;
import host.SocialHost;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void seed() {
        SocialHost.reset();
    }

    /** Waits until the shown board's first row is the given user's; the rows' texts. */
    private static List<List<String>> board(AppHost host, Activity a, String first) {
        host.await(first, 15000, () -> {
            List<List<String>> rows = SocialHost.rows(AppHost.fragment(a, LeadersInviteFragment.class).rcvItems);
            return rows.size() > 0 && rows.get(0).contains(first);
        });
        return SocialHost.rows(AppHost.fragment(a, LeadersInviteFragment.class).rcvItems);
    }

    /** J52: the leaderboard icon opens this week's coin board; the tabs switch to views and referrals, the menu to the month. */
    @Test
    public void leaderBoardIconShowsTheBoards() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-board");
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        main.findViewById(R.id.mainFragment_icLeaderBoard).performClick();
        Activity a = host.follow(x -> { }, LeaderBoardActivity.class, 10000);
        List<List<String>> coins = board(host, a, "Lan Pham");
        // The coin board lists three users in order, and the first row shows "40".
        assertTrue(coins.toString(), coins.get(0).contains("40") && coins.get(1).contains("Minh Tran") && coins.get(2).contains("Hoa Le"));

        BottomNavigationView nav = a.findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.top_views);
        // board is nested inside await: the inner wait finds the expected first name, and the
        // outer one repeats until that row shows the views count "25".
        host.await("views", 15000, () -> board(host, a, "Lan Pham").get(0).contains("25"));
        nav.setSelectedItemId(R.id.top_invite);
        host.await("referrals", 15000, () -> board(host, a, "Lan Pham").get(0).contains("3"));
        // The referral board holds exactly two rows, fewer than the three of the coin board.
        assertEquals(2, board(host, a, "Lan Pham").size());

        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the item is handled; afterwards the month
        // item must be checked.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_view_by_month, 0));
        assertTrue(toolbar.getMenu().findItem(R.id.menu_view_by_month).isChecked());
        assertTrue(board(host, a, "Lan Pham").get(1).contains("Minh Tran"));
    }
}
